package android;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorretec.compat.BookApplication;

/**
 * Screen sizes and dp conversion, read from the application's display metrics.
 */
public class DisplayUtil {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built object.
     */
    public static volatile DisplayUtil instance;

    public static DisplayUtil getInstance() {
        if (instance == null) {
            synchronized (DisplayUtil.class) {
                if (instance == null) {
                    instance = new DisplayUtil();
                }
            }
        }
        return instance;
    }

    private DisplayMetrics getDisplayMetrics() {
        return BookApplication.getInstance().getContext().getResources().getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public int dpToPx(float dp) {
        return Math.round(dp * getDisplayMetrics().density);
    }

    /**
     * Screen width in px.
     */
    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Screen width in dp: 360 on a 1080 px wide screen at density 3.
     */
    public float getContentWidth() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Height of the system status bar in px, 0 when the framework has none.
     */
    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Clips the view to a rounded rect of the given radius in px. Outlines exist from API 21
     * (Lollipop); older devices show the view unrounded.
     */
    public void setRoundCorner(View view, int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new RoundOutlineProvider(radius));
        }
    }
}

package android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorretec.compat.mob.photo.BaseToastView;

/**
 * Closes the toast windows (BaseToastView) shown in an activity.
 */
public class ToastWindowManager {

    public static volatile ToastWindowManager instance;

    public static ToastWindowManager getInstance() {
        if (instance == null) {
            synchronized (ToastWindowManager.class) {
                if (instance == null) {
                    instance = new ToastWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes every BaseToastView in the activity's window; a null activity does nothing.
     */
    public void closeAll(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        removeToasts((ViewGroup) activity.getWindow().getDecorView());
    }

    private void removeToasts(ViewGroup group) {
        // Backwards, so removing a child does not skip the next one.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof BaseToastView) {
                group.removeView(child);
            } else if (child instanceof ViewGroup) {
                removeToasts((ViewGroup) child);
            }
        }
    }
}

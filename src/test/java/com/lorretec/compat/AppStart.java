/*
 * Resolves the launch intent to an activity class and builds that activity. It then pumps the main
 * looper until firstPageShown holds or 20 seconds pass, prints the visible texts, and draws the
 * decor view at its laid-out size into a PNG. Robolectric's main looper is idled in 50 ms steps,
 * so work posted from background threads is run as it arrives.
 */
package com.lorretec.compat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretec.compat.cartoon.activity.RecommendsBaseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this host: launches the manifest's launcher activity under Robolectric against
 * the API server of the base URL setting (the stub server, see README), waits for its first page,
 * prints the texts on screen and saves the screen as target/app-start.png. Not run by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName on the intent's component name lets the test follow whatever launcher the
        // manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A wall-clock deadline, not looper time: idle runs the tasks already due, and the sleep
        // gives background loads time to post their results.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && !firstPageShown(activity)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/app-start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen saved to " + out.getAbsolutePath());
    }

    private static boolean firstPageShown(Activity activity) {
        // Any other launcher counts as shown at once, so the loop ends on its first check.
        if (!(activity instanceof RecommendsBaseActivity)) {
            return true;
        }
        RecommendsBaseActivity screen = (RecommendsBaseActivity) activity;
        // The wait also ends when the loading view shows its status icon instead of data.
        return screen.moreAdapter.getData().size() > 0 || screen.loadingView.statusIcon.getVisibility() == View.VISIBLE;
    }

    private static void printTexts(View view) {
        // An invisible or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

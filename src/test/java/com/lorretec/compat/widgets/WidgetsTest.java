/*
 * Shows each widget as the content of a running activity and drives it with real touch events sent
 * through the decor view, idling the main looper to run layout and posted work. The float window
 * gets the stub config's cpl_ad entry: its cover can be dragged within bounds and opens the web
 * activity on a tap. The loading view refreshes only from its error state, and the toast view
 * counts down on the looper clock and removes itself. The APK file provider's URI mapping is
 * checked by reading a file back.
 */
package com.lorretec.compat.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.ConfigManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lorretec.compat.R;
import com.lorretec.compat.TestSupport;
import com.lorretec.compat.game.WebBaseActivity;
import com.lorretec.compat.mob.photo.ToastTaskView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first commit's widgets and its file provider, each in a running activity. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Activity activity;
    /**
     * Counts refresh callbacks; set up again for each case.
     */
    private int refreshes;

    @Before
    public void setUp() {
        TestSupport.newDevice();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends View> T show(T view) {
        activity.setContentView(view);
        // idle(0) runs pending layout and posted messages without moving the clock.
        idle(0);
        return view;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger at (x, y) on the screen; the window starts at its top-left. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sent to the decor view so the event is routed down the view tree as a real touch would
        // be.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle(0);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private Intent started() {
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void floatWindowShowsCoverFollowsFingerAndOpensH5() {
        FloatWindow window = show(new FloatWindow(activity));
        window.bindConfig(ConfigManager.getInstance().getAppConfig().getCpl_ad());
        // Waits until Glide has loaded the animated cover.
        TestSupport.waitFor(() -> window.coverView.getDrawable() instanceof GifDrawable);
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 110, 170);
        touch(MotionEvent.ACTION_UP, 110, 170);
        // The drag moves the cover by the finger's delta: (110 − 10, 170 − 20) = (100, 150).
        assertEquals(100f, window.coverView.getX(), 0);
        assertEquals(150f, window.coverView.getY(), 0);
        // Lifting after a drag is not taken as a click.
        assertNull(started());
        // A tap at (120, 180), inside the moved cover, opens the H5 page.
        tap(120, 180);
        Intent web = started();
        assertEquals(WebBaseActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + TestSupport.server.getPort() + "/images/cpl.png", web.getStringExtra("url"));
    }

    @Test
    public void floatWindowKeepsCoverInsideAndIgnoresEmptyH5OrNullConfig() {
        FloatWindow window = show(new FloatWindow(activity));
        window.bindConfig(ConfigManager.getInstance().getAppConfig().getCpl_ad());
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // A drag far past the edge stops the cover where its right and bottom edges meet the
        // window's measured size.
        touch(MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(window.measuredWidth - window.coverView.getWidth(), window.coverView.getX(), 0);
        assertEquals(window.measuredHeight - window.coverView.getHeight(), window.coverView.getY(), 0);
        // A negative position clamps to 0 on both axes.
        touch(MotionEvent.ACTION_MOVE, -50, -50);
        touch(MotionEvent.ACTION_UP, -50, -50);
        assertEquals(0f, window.coverView.getX(), 0);
        assertEquals(0f, window.coverView.getY(), 0);

        ConfigManager.getInstance().getAppConfig().getCpl_ad().setH5("");
        // With an empty H5 address, a tap opens nothing.
        tap(10, 10);
        assertNull(started());

        FloatWindow inert = show(new FloatWindow(activity));
        // With a null config, the tab doesn't follow the finger and nothing is started.
        inert.bindConfig(null);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals(0f, inert.findViewById(R.id.window_tab).getX(), 0);
        assertNull(started());
    }

    @Test
    public void wrappedFloatWindowTakesItsCoverAndPaddingOnEveryPass() {
        FrameLayout parent = show(new FrameLayout(activity));
        FloatWindow window = new FloatWindow(activity);
        window.setPadding(10, 10, 10, 10);
        // Wrapped, the window takes its size from its cover plus padding.
        parent.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        idle(0);
        int side = window.findViewById(R.id.window_tab).getWidth();
        assertTrue(side > 0);
        // 10 px of padding on each side gives side + 20.
        assertEquals(side + 20, window.getWidth());
        // A second layout pass gives the same square size.
        window.requestLayout();
        idle(0);
        assertEquals(side + 20, window.getWidth());
        assertEquals(side + 20, window.getHeight());
    }

    @Test
    public void loadingViewShowsLoadingEmptyAndErrorThatRefreshesOnTap() {
        LoadingView view = show(new LoadingView(activity));
        view.setOnRefreshListener(() -> refreshes++);
        view.showLoading();
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        assertTrue(view.progressBar.isIndeterminate());
        assertEquals("正在加载", view.statusText.getText().toString());
        view.showEmpty();
        assertStatus(view, "暂无更多内容", R.drawable.status_wpvgt_ezy_tiixg_bqvs_empty);
        view.showError();
        assertStatus(view, "网络异常，请重试", R.drawable.status_mjp_xwxjk_jiv_usbq_error);
        // A tap in the error state calls the listener once.
        tap(100, 100);
        assertEquals(1, refreshes);
    }

    private static void assertStatus(LoadingView view, String text, int icon) {
        assertEquals(text, view.statusText.getText().toString());
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals(View.VISIBLE, view.statusIcon.getVisibility());
        assertEquals(icon, shadowOf(view.statusIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loadingViewRefreshesOnlyFromErrorAndClears() {
        LoadingView view = show(new LoadingView(activity));
        view.setOnRefreshListener(() -> refreshes++);
        // Taps in the empty and loading states call nothing, even after an earlier error state.
        view.showError();
        view.showEmpty();
        tap(100, 100);
        view.showError();
        view.showLoading();
        tap(100, 100);
        assertEquals(0, refreshes);

        // hideAll hides the view and clears every part of it.
        view.hideAll();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, view.statusIcon.getVisibility());
        assertEquals("", view.statusText.getText().toString());
        // The listener survives hideAll, so an error tap still counts.
        view.showError();
        tap(100, 100);
        assertEquals(1, refreshes);

        // After reset, a tap in the error state no longer adds to the count.
        view.reset();
        view.showError();
        tap(100, 100);
        assertEquals(1, refreshes);
    }

    @Test
    public void toastTaskViewStylesCountsDownAndClosesItself() {
        ToastTaskView toast = show(new ToastTaskView(activity));
        // The font tag becomes a span, so only the plain words remain as text.
        toast.setText("<font color='#FF7800'>看完</font>领取奖励");
        toast.setTextColor(Color.RED);
        toast.setBackGroundColor(Color.BLUE);
        toast.setTextSize(18);
        toast.setViewHeight(100);
        idle(0);
        TextView text = toast.findViewById(R.id.window_text);
        assertEquals("看完领取奖励", text.getText().toString());
        assertTrue(text.getText() instanceof Spanned);
        assertEquals(Color.RED, text.getCurrentTextColor());
        // Text size is given in sp and converted using scaledDensity.
        assertEquals(18 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        View root = toast.findViewById(R.id.window_root);
        assertEquals(Color.BLUE, ((ColorDrawable) root.getBackground()).getColor());
        // The view height is set in pixels.
        assertEquals(100, root.getHeight());

        TextView delayed = toast.findViewById(R.id.window_delayed);
        // Checked at each half second: the label shows the remaining seconds, and the view stays
        // attached through 5000 ms.
        toast.startCountdown(5);
        for (int s = 5; s >= 1; s--) {
            idle(500);
            assertEquals("(" + s + "秒)", delayed.getText().toString());
            idle(500);
            assertTrue(toast.isAttachedToWindow());
        }
        // At 5250 ms the label still reads one second; by 5500 ms the view has removed itself.
        idle(250);
        assertEquals("(1秒)", delayed.getText().toString());
        idle(250);
        assertFalse(toast.isAttachedToWindow());
    }

    @Test
    public void detachedToastCountsNoMore() {
        FrameLayout frame = show(new FrameLayout(activity));
        ToastTaskView counting = new ToastTaskView(activity);
        ToastTaskView other = new ToastTaskView(activity);
        frame.addView(counting);
        frame.addView(other);
        counting.startCountdown(5);
        // After 1500 ms the label reads four seconds.
        idle(1500);
        frame.removeView(counting);
        // Once detached, 6 s more changes nothing, and the sibling toast stays attached.
        idle(6000);
        assertEquals("(4秒)", ((TextView) counting.findViewById(R.id.window_delayed)).getText().toString());
        assertTrue(other.isAttachedToWindow());
    }

    @Test
    public void apkProviderServesFilesUnderItsPath() throws Exception {
        File file = new File(activity.getFilesDir(), "apk/app.apk");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write('a');
        }
        // A file under the apk directory in the app's files maps to the path "apk/app.apk" under
        // the provider's authority.
        Uri uri = FileProvider.getUriForFile(activity, "com.lorretec.compat.apkprovider", file);
        assertEquals("content://com.lorretec.compat.apkprovider/apk/app.apk", uri.toString());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Reading the single byte back shows the provider serves the file's content.
            assertEquals('a', in.read());
        }
    }
}

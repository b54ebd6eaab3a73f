/*
 * Drives the recommendation list activity under Robolectric against the stub server. Each case
 * starts from a fresh device with its config loaded, then opens the activity for an intent
 * carrying a "type" extra. It scrolls, taps or swipes, waits on the presenter's loading flag, and
 * then reads the adapter data, the page counter and the loading view. The open, scrollToEnd and
 * tap helpers all idle the main looper, so network answers have landed before any assert runs.
 */
package com.lorretec.compat.cartoon.activity;

import static com.lorretec.compat.TestSupport.newDevice;
import static com.lorretec.compat.TestSupport.server;
import static com.lorretec.compat.TestSupport.serverDown;
import static com.lorretec.compat.TestSupport.serverUp;
import static com.lorretec.compat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.ConfigManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretec.compat.R;
import com.lorretec.compat.game.WebBaseActivity;
import com.lorretec.compat.widgets.ToolBar;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RecommendsBaseActivityTest {

    @Before
    public void setUp() {
        // Gives each case a new random device id and a freshly loaded config, so user ids and
        // config from earlier cases don't carry over.
        newDevice();
    }

    @Test
    public void launcherShowsLoadingThenFirstPageThenNextPageOnScroll() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RecommendsBaseActivity.class.getName(), launch.getComponent().getClassName());
        // Only create() has run at this point, so the loading state is checked before the activity
        // is started, resumed and shown.
        ActivityController<RecommendsBaseActivity> c = Robolectric.buildActivity(RecommendsBaseActivity.class, launch).create();
        RecommendsBaseActivity a = c.get();
        assertEquals("正在加载", a.loadingView.statusText.getText().toString());
        assertEquals(View.VISIBLE, a.loadingView.progressBar.getVisibility());
        c.start().resume().visible();
        waitFor(() -> !a.presenter.isLoading());
        // The first page holds 12 rows. The scroll below appends a second 12 whose first id is
        // "13", so ids run on across pages.
        assertEquals(12, a.moreAdapter.getData().size());
        View row = list(a).getChildAt(0);
        assertEquals("星河物语", text(row, R.id.item_book_title));
        assertEquals("第1部，精彩连载", text(row, R.id.item_book_desc));
        TextView chip = (TextView) ((ViewGroup) row.findViewById(R.id.item_book_category)).getChildAt(0);
        assertEquals("热血", chip.getText().toString());
        assertEquals(Color.parseColor("#E05A5A"), chip.getCurrentTextColor());
        scrollToEnd(a);
        assertEquals(24, a.moreAdapter.getData().size());
        assertEquals("13", a.moreAdapter.getData().get(12).getId());
    }

    @Test
    public void lastPageEndsLoadMoreAndEmptyTypeShowsEmptyText() {
        // Type "1" paging: four scrolls bring the counter to 5. A fifth scroll leaves both the
        // counter and the 40 rows unchanged, so once the end is reached no further page is
        // requested.
        RecommendsBaseActivity a = open(type("1"));
        scrollToEnd(a);
        scrollToEnd(a);
        scrollToEnd(a);
        scrollToEnd(a);
        assertEquals(5, a.page);
        scrollToEnd(a);
        assertEquals(5, a.page);
        assertEquals(40, a.moreAdapter.getData().size());

        // Type "9" answers with no rows. The empty text shows, and a tap on it starts no load,
        // unlike a tap on the error state.
        RecommendsBaseActivity e = open(type("9"));
        assertEquals("暂无更多内容", e.loadingView.statusText.getText().toString());
        e.loadingView.performClick();
        assertFalse(e.presenter.isLoading());
    }

    @Test
    public void failedLoadShowsErrorRetriesOnTapAndAsksSamePageAgain() {
        // The base URL now names a port where nothing listens, so the first load fails and the
        // error text shows.
        serverDown();
        RecommendsBaseActivity a = open(type("1"));
        assertEquals("网络异常，请重试", a.loadingView.statusText.getText().toString());
        serverUp();
        // A tap in the error state retries. Once the server is back up, the 12 rows arrive and the
        // loading view is hidden.
        a.loadingView.performClick();
        waitFor(() -> !a.presenter.isLoading());
        assertEquals(12, a.moreAdapter.getData().size());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        // A failed page-2 request leaves the counter at 1. The next scroll then adds rows from id
        // "13", so the failed page is asked for again rather than skipped.
        serverDown();
        scrollToEnd(a);
        assertEquals(1, a.page);
        serverUp();
        scrollToEnd(a);
        assertEquals(24, a.moreAdapter.getData().size());
        assertEquals("13", a.moreAdapter.getData().get(12).getId());
    }

    @Test
    public void pullToRefreshReloadsFirstPageInPlaceOfTheList() throws Exception {
        RecommendsBaseActivity a = open(type("1"));
        scrollToEnd(a);
        assertEquals(24, a.moreAdapter.getData().size());
        // Returns the list to its top so the swipe layout takes the downward drag as a pull
        // instead of handing it to the list.
        list(a).scrollBy(0, -100000);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves to 40 and 400, up at 800, all at x 100: a 790 px downward drag.
        int[] ys = {10, 40, 400, 800};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            a.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, ys[i], 0));
        }
        assertTrue(a.swipeRefreshLayout.isRefreshing());
        // Views are not drawn here, so the spinner's animation is ended by hand.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(a.swipeRefreshLayout)).onAnimationEnd(null);
        // The refresh replaces the 24 rows with a fresh first page of 12 and sets the page counter
        // back to 1.
        waitFor(() -> !a.presenter.isLoading());
        assertEquals(12, a.moreAdapter.getData().size());
        assertEquals(1, a.page);
        assertFalse(a.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void rowTapsOpenAppJumpWebPageOrDetailsWithChapters() {
        RecommendsBaseActivity a = open(type("1"));
        // Row 2 opens another instance of the same activity. Opened in turn, it shows a toolbar
        // title and 4 rows.
        Intent jump = tap(a, 2);
        assertEquals(RecommendsBaseActivity.class.getName(), jump.getComponent().getClassName());
        RecommendsBaseActivity topic = open(jump);
        assertEquals("精选专题", ((ToolBar) topic.findViewById(R.id.title_view)).titleView.getText().toString());
        assertEquals(4, topic.moreAdapter.getData().size());

        // Row 6 opens the web activity, with a URL built on the stub server's port.
        Intent web = tap(a, 6);
        assertEquals(WebBaseActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/images/banner.png", web.getStringExtra("url"));

        // Row 0 opens the details activity with the book id and cover URL as extras.
        Intent details = tap(a, 0);
        assertEquals(DetailsBaseActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/images/cover1.png", details.getStringExtra("cover"));
        DetailsBaseActivity d = Robolectric.buildActivity(DetailsBaseActivity.class, details).setup().get();
        ImageView cover = d.findViewById(R.id.details_cover);
        // The 4 chapters, and the cover cropped to its 200 dp high view in place of the placeholder.
        waitFor(() -> d.chaptersAdapter.getData().size() == 4 && cover.getDrawable().getIntrinsicHeight() == 200);
    }

    @Test
    public void toolbarBackClosesAndPauseReportsSecondsShown() {
        ActivityController<RecommendsBaseActivity> c = Robolectric.buildActivity(RecommendsBaseActivity.class, type("2")).setup();
        // Advancing the looper clock 5 s before pause makes the reported time 5 seconds, logged
        // under the MobclickAgent tag and keyed by the user id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        c.pause();
        String user = ConfigManager.getInstance().getUserInfo().getUserid();
        assertEquals("event page {" + user + "=5}", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        // Resumes first so the back tap reaches a resumed activity.
        c.resume();
        ((ToolBar) c.get().findViewById(R.id.title_view)).backView.performClick();
        assertTrue(c.get().isFinishing());
    }

    private static Intent type(String type) {
        // Builds an intent for the activity with only the "type" extra set.
        return new Intent(RuntimeEnvironment.getApplication(), RecommendsBaseActivity.class).putExtra("type", type);
    }

    private static RecommendsBaseActivity open(Intent intent) {
        RecommendsBaseActivity a = Robolectric.buildActivity(RecommendsBaseActivity.class, intent).setup().get();
        // Returns only after the first load has finished, so callers see the first page or the
        // error or empty state.
        waitFor(() -> !a.presenter.isLoading());
        return a;
    }

    private static RecyclerView list(RecommendsBaseActivity a) {
        return (RecyclerView) a.findViewById(R.id.cat_recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Moves the list back a little and then to its end, as a finger would, and waits for the answer. */
    private static void scrollToEnd(RecommendsBaseActivity a) {
        // The one-pixel move back makes the list really scroll on every call, even when an earlier
        // call already left it at its end.
        list(a).scrollBy(0, -1);
        list(a).scrollBy(0, 100000);
        waitFor(() -> !a.presenter.isLoading());
    }

    private static Intent tap(RecommendsBaseActivity a, int position) {
        // Scrolls and idles first so the row is laid out. Without that,
        // findViewHolderForAdapterPosition returns null for a position off screen.
        list(a).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list(a).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The intent the click started, or null when it started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

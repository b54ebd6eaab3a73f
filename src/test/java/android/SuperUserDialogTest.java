/*
 * Drives SuperUserDialog under Robolectric against the test server. It covers the dialog's texts
 * and video on show, and the unlock flow that posts config, fetches an unlock code and unlocks,
 * counting steps on the submit label up to three. It also covers the close buttons that appear
 * after a delay. setUp swaps in an ApiService that records every post URL and can run one hook
 * just before a chosen URL goes out. Tests use the hook to make the code stale, take the server
 * down, or tap again in the middle of a request. tearDown restores the default service and brings
 * the server back up.
 */
package android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorretec.compat.R;
import com.lorretec.compat.TestSupport;
import com.lorretec.compat.game.WebBaseActivity;
import com.lorretec.compat.index.entity.Deblocking;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuperUserDialogTest {

    /**
     * Error and loading texts, compared against the submit label and the confirm dialog.
     */
    private Texts texts;
    /**
     * The page config, changed in place (show_close, bgm) before a new dialog is shown.
     */
    private Deblocking page;
    private SuperUserDialog dialog;
    /**
     * Every post URL, in order. Tests clear it by hand when they need a fresh count.
     */
    private final List<String> requests = new ArrayList<>();
    private String hookUrl;
    private Runnable hook;

    @Before
    public void setUp() {
        TestSupport.newDevice();
        texts = ConfigManager.getInstance().getTexts();
        page = ConfigManager.getInstance().getPageConfig().getDeblocking();
        // The real service, noting each request and running the hook just before the hooked one.
        ApiService.instance = new ApiService() {
            @Override
            public Request postRequest(String url, String version, int attempts, Map<String, String> params) {
                requests.add(url);
                if (url.equals(hookUrl)) {
                    // Cleared before the hook runs, so a hook can arm the next one with before()
                    // without that being overwritten afterwards.
                    hookUrl = null;
                    // Runs before the real request is made, so whatever it changes is already in
                    // place when that request is sent.
                    hook.run();
                }
                return super.postRequest(url, version, attempts, params);
            }
        };
    }

    @After
    public void tearDown() {
        // Nulling the instance lets getInstance build a plain service for the next test.
        ApiService.instance = null;
        // A test may have left the server down.
        TestSupport.serverUp();
    }

    /**
     * Arms a one-shot hook that runs just before the next post to url.
     */
    private void before(String url, Runnable action) {
        hookUrl = url;
        hook = action;
    }

    /** A newer unlock code from the server, so the one the dialog holds is stale. */
    private void postConfigNow() {
        try {
            // Uses the service's HTTP client directly, so this post bypasses postRequest and is
            // neither recorded nor hooked.
            ApiService.getInstance().httpClient.newCall(new okhttp3.Request.Builder()
                    .url(UrlProvider.getInstance().getUrl(ApiConstants.URL_POST_CONFIG))
                    .post(new FormBody.Builder().add("device_id", UserSession.getInstance().getDeviceId()).build())
                    .build()).execute().close();
        } catch (IOException e) {
            // An IO failure fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private int visibility(int id) {
        return dialog.findViewById(id).getVisibility();
    }

    private String video() {
        // The player's first child is the VideoView, and its shadow gives the URI set on it.
        return shadowOf((VideoView) ((ViewGroup) dialog.findViewById(R.id.video_player)).getChildAt(0)).getVideoURIString();
    }

    private void waitForHandle() {
        // Polls until a view with this id exists anywhere in the dialog's window.
        TestSupport.waitFor(() -> dialog.getWindow().getDecorView().findViewById(R.id.super_user_handel) != null);
    }

    private void show() {
        // setupActivity provides a resumed activity to host the dialog.
        dialog = new SuperUserDialog(Robolectric.setupActivity(Activity.class));
        dialog.show();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void tap() {
        // Taps the super_set5 view; the tests read the step count from the submit label.
        dialog.findViewById(R.id.super_set5).performClick();
    }

    private void waitForLabel(String label) {
        // Polls because the label changes only as the requests complete.
        TestSupport.waitFor(() -> label.equals(text(R.id.super_deblocking_submit)));
    }

    @Test
    public void showThenUnlockToTheTotalCloses() {
        show();
        // With no bgm set, the video is a resource URI of the app's own package.
        assertEquals("android.resource://com.lorretec.compat/2131492864", video());
        assertTrue(PlayerManager.getInstance().playing);
        assertEquals("漫画", text(R.id.tv_app_name));
        assertEquals("完成全部步骤即可免费阅读", text(R.id.super_tips_2));
        assertEquals("免广告", text(R.id.super_sub_tab1_2));
        assertEquals("离线阅读", text(R.id.super_sub_tab4_2));
        assertEquals("ID：" + UserSession.getInstance().getUserId(), text(R.id.super_userid_2));
        TextView attribute = dialog.findViewById(R.id.tv_tips);
        assertEquals("限时免费", attribute.getText().toString());
        // The tag's text colour is compared as a full ARGB value.
        assertEquals(0xFFFF7800, attribute.getCurrentTextColor());
        assertEquals(View.VISIBLE, visibility(R.id.root_dialog_view));
        // The second panel starts invisible, not gone, when no step has been done.
        assertEquals(View.INVISIBLE, visibility(R.id.root_dialog_view_2));
        // The label counts completed steps out of 3, starting at 0.
        assertEquals("立即解锁（0/3）", text(R.id.super_deblocking_submit));

        tap();
        waitForLabel("立即解锁（1/3）");
        // The first step sends three posts in this order: config, unlock code, unlock.
        assertEquals(Arrays.asList(ApiConstants.URL_POST_CONFIG, ApiConstants.URL_UNLOCK_CODE, ApiConstants.URL_UNLOCK), requests);
        tap();
        waitForLabel("立即解锁（2/3）");
        // After two steps the second panel is showing.
        assertEquals(View.VISIBLE, visibility(R.id.root_dialog_view_2));
        // Waits until the handle view exists before the last tap.
        waitForHandle();
        tap();
        // The third step closes the dialog, shows a success toast and stops the player.
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertFalse(PlayerManager.getInstance().playing);
    }

    @Test
    public void staleCodeConfirmsAndRestartsOtherCodeErrorsShowSyncError() {
        show();
        // Posts config just before the code request, so the code the dialog holds no longer
        // matches.
        before(ApiConstants.URL_UNLOCK_CODE, this::postConfigNow);
        tap();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // A stale code asks for confirmation with the invalid text, and meanwhile the label shows
        // the loading error.
        assertEquals(texts.getVip_free_invalid(), shadowOf(confirm).getMessage().toString());
        assertEquals(texts.getLoading_error(), text(R.id.super_deblocking_submit));
        // Confirming restarts the flow, which then completes the first step.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForLabel("立即解锁（1/3）");

        // In the second round the server goes down just before the code request.
        before(ApiConstants.URL_UNLOCK_CODE, TestSupport::serverDown);
        tap();
        waitForLabel(texts.getSync_error());
        // Any other code failure puts the sync error on the label and shows a toast starting with
        // code:-1.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("code:-1,msg:"));
    }

    @Test
    public void closeButtonsShowAfterTheDelayOnlyWhenEnabled() {
        show();
        // The close buttons appear after a delay between 2450 and 2550 ms. Both are invisible at
        // 2450 and visible 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2450));
        assertEquals(View.INVISIBLE, visibility(R.id.super_dialog_close));
        assertEquals(View.INVISIBLE, visibility(R.id.super_dialog_close_2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, visibility(R.id.super_dialog_close));
        assertEquals(View.VISIBLE, visibility(R.id.super_dialog_close_2));
        // Clicking the first close button dismisses the dialog at once.
        dialog.findViewById(R.id.super_dialog_close).performClick();
        assertFalse(dialog.isShowing());

        // With show_close set to "0", both buttons stay invisible even after 3 seconds.
        page.show_close = "0";
        show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, visibility(R.id.super_dialog_close));
        assertEquals(View.INVISIBLE, visibility(R.id.super_dialog_close_2));
    }

    @Test
    public void aStepDoneOpensOnTheSecondPanelAndBgmPlays() {
        show();
        // One step is completed before the dialog is dismissed.
        tap();
        waitForLabel("立即解锁（1/3）");
        dialog.dismiss();
        // A bgm URL in the page config replaces the default video on the next show.
        page.bgm = "http://127.0.0.1/clip.mp4";
        show();
        assertEquals(page.bgm, video());
        // A dialog shown after a completed step opens straight on the second panel and keeps the
        // count.
        assertEquals(View.INVISIBLE, visibility(R.id.root_dialog_view));
        assertEquals(View.VISIBLE, visibility(R.id.root_dialog_view_2));
        assertEquals("立即解锁（1/3）", text(R.id.super_deblocking_submit));
        waitForHandle();
    }

    @Test
    public void labelGuardsTapsAndVipTakesTheVipPath() {
        show();
        // Runs while the flow is at the code request: the label reads loading, a tap at that point
        // is ignored, and the server is set to go down for the unlock post.
        before(ApiConstants.URL_UNLOCK_CODE, () -> {
            assertEquals(texts.getLoading(), text(R.id.super_deblocking_submit));
            tap(); // ignored while loading
            before(ApiConstants.URL_UNLOCK, TestSupport::serverDown);
        });
        tap();
        waitForLabel(texts.getLoading_error());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("code:-1,msg:"));
        // The ignored tap added no requests, so there are still exactly three posts.
        assertEquals(Arrays.asList(ApiConstants.URL_POST_CONFIG, ApiConstants.URL_UNLOCK_CODE, ApiConstants.URL_UNLOCK), requests);
        TestSupport.serverUp();
        requests.clear();
        // After a failed unlock, a tap retries only the unlock post and skips config and code.
        tap(); // retries the unlock step alone
        waitForLabel("立即解锁（1/3）");
        assertEquals(Collections.singletonList(ApiConstants.URL_UNLOCK), requests);

        // A VIP user's tap opens WebBaseActivity with the vip.png url instead of sending an unlock
        // request.
        ConfigManager.getInstance().getUserInfo().is_book_vip = "1";
        tap();
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBaseActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("url").endsWith("images/vip.png"));
        assertEquals(Collections.singletonList(ApiConstants.URL_UNLOCK), requests);
    }
}

/*
 * Shows a dialog that cannot be cancelled, in which the user unlocks content either through a
 * config-driven code unlock or a plain session unlock. show() plays a video, then fills the views
 * from the page's Deblocking config and picks one of two panels, root_dialog_view or
 * root_dialog_view_2, based on the remaining free count. Taps go through one shared listener to
 * fetchConfigAndUnlock, startUnlock or dismiss. Each unlock path switches to the second panel,
 * shows a loading text and ends in updateSubmitText, which closes the dialog once the session
 * reports unlocked. The submit label doubles as state: its loading and loading-error values decide
 * what the next tap does.
 */
package android;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretec.compat.R;
import com.lorretec.compat.cartoon.view.CustomAttributeTextView;
import com.lorretec.compat.cartoon.view.SuperUserView;
import com.lorretec.compat.index.entity.Deblocking;
import com.lorretec.compat.mob.bean.PostConfig;

import pl.droidsonroids.gif.GifImageView;

public class SuperUserDialog extends BaseDialog {
    /**
     * Pulsing unlock view; it stays null until initViews runs, which is why dismiss,
     * fetchConfigAndUnlock and startUnlock check it before calling stopPulse.
     */
    public SuperUserView superView;

    public SuperUserDialog(Context context) {
        super(context);
        // Back and outside touches are both disabled, so the dialog closes only through the close
        // buttons (when config shows them) or through updateSubmitText once the session is
        // unlocked.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Every findViewById call in this class looks up ids in this layout, so it must be set
        // before initDialog and before any view lookup.
        setContentView(R.layout.dialog_super3);

        initDialog();
    }

    /**
     * Refreshes the submit label, and doubles as the success check: the show methods call it,
     * initViews calls it, and startUnlock calls it after a successful unlock.
     */
    private void updateSubmitText() {
        // Once unlocked, it shows the success toast and closes the dialog instead of updating the
        // label; when this happens during show, the dialog is no longer showing, so initViews is
        // skipped.
        if (UserSession.getInstance().isUnlocked()) {
            ToastUtils.show(ConfigManager.getInstance().getTexts().getSuper_recive_success());
            dismiss();
            return;
        }
        Deblocking deblocking = ConfigManager.getInstance().getPageConfig().getDeblocking();
        // With a Deblocking config, its submit text is a format string filled with the free count
        // and then the total count, in that order.
        if (deblocking != null) {
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(String.format(deblocking.getDeblocking_submit(), UserSession.getInstance().getFreeCount(), UserSession.getInstance().getTotalCount()));
        } else {
            // Without that config, the shown number is getRemaining of the total count minus
            // getRemaining of the free count; for example, if those return 5 and 2, the label
            // shows 3.
            int free = ConfigManager.getInstance().getRemaining(UserSession.getInstance().getTotalCount()) - ConfigManager.getInstance().getRemaining(UserSession.getInstance().getFreeCount());
            String format = String.format(ConfigManager.getInstance().getTexts().getSuper_unlocker(), free);
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(format);
        }
        // Runs after the label changes so that the hand pointer is placed against the newly
        // laid-out second panel.
        waitForLayout();
    }

    /**
     * Registers a one-shot layout listener on whichever panel is not the visible first one. Each
     * listener removes itself on its first call, so repeated calls never pile up callbacks.
     */
    private void waitForLayout() {
        int visible = findViewById(R.id.root_dialog_view).getVisibility();
        // While the first panel is visible, the listener only detaches itself, so no hand pointer
        // is added over that panel.
        if (visible == View.VISIBLE) {
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    findViewById(R.id.root_dialog_view).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            };
            findViewById(R.id.root_dialog_view).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        } else {
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    findViewById(R.id.root_dialog_view_2).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Runs only after root_dialog_view_2 has been laid out, so super_handel_2 has
                    // its final window position when the pointer is placed against it.
                    showHandleView(findViewById(R.id.super_handel_2));
                }
            };
            findViewById(R.id.root_dialog_view_2).getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }



    /**
     * The code-unlock path. VIP users skip it entirely; everyone else needs a PostConfig whose
     * is_click value is then passed to unlockWithCode.
     */
    private void fetchConfigAndUnlock() {
        if (VipManager.getInstance().isVip()) {
            VipManager.getInstance().openVip();
            return;
        }
        // If the result is null or its is_click is empty, nothing changes on screen and the label
        // keeps its current text.
        ApiService.getInstance().postRequest(ApiConstants.URL_POST_CONFIG, ApiConstants.PARAM_VERSION, 1, null).subscribe(new ResultCallback<PostConfig>() {
            @Override
            public void call(PostConfig result) {
                if (result != null && !TextUtils.isEmpty(result.getIs_click())) {
                    // Switches to the second panel and stops the pulse before waiting for layout,
                    // so the pointer anchors to the panel that is now visible.
                    findViewById(R.id.root_dialog_view_2).setVisibility(View.VISIBLE);
                    findViewById(R.id.root_dialog_view).setVisibility(View.GONE);
                    if (superView != null)
                        superView.stopPulse();
                    waitForLayout();
                    ((TextView) (findViewById(R.id.super_deblocking_submit))).setText(ConfigManager.getInstance().getTexts().getLoading());
                    // Once the code unlock succeeds, startUnlock runs the session unlock, which in
                    // turn ends in updateSubmitText.
                    UserSession.getInstance().unlockWithCode(null, null, ApiConstants.PARAM_VERSION, result.getIs_click(), new UnlockCallback() {
                        @Override
                        public void onSuccess(Object value) {
                            startUnlock();
                        }

                        @Override
                        public void onError(int code, String message) {
                            // Error code 4100 sets the loading-error label, so a later tap on
                            // super_set5 calls startUnlock directly. It also opens a confirm
                            // dialog whose confirm button repeats this whole fetch.
                            if (4100 == code) {
                                ((TextView) (findViewById(R.id.super_deblocking_submit))).setText(ConfigManager.getInstance().getTexts().getLoading_error());
                                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                                confirmDialog.setMessage(ConfigManager.getInstance().getTexts().getVip_free_invalid());
                                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        fetchConfigAndUnlock();
                                    }
                                });
                                confirmDialog.show();
                            } else {
                                ((TextView) (findViewById(R.id.super_deblocking_submit))).setText(ConfigManager.getInstance().getTexts().getSync_error());
                                // Any other code shows the sync-error label, which matches neither
                                // special text, so the next tap on super_set5 repeats the fetch.
                                Toast.makeText(getContext(), "code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows both close buttons at once when the delay is zero or negative. Otherwise it hides them
     * without removing their space and reveals them after the delay, posted on dialogRoot.
     */
    private void scheduleCloseButtons(double delayInSeconds) {
        try {
            final View superDialogClose = findViewById(R.id.super_dialog_close);
            final View superDialogClose2 = findViewById(R.id.super_dialog_close_2);

            if (delayInSeconds <= 0) {
                superDialogClose.setVisibility(View.VISIBLE);
                superDialogClose2.setVisibility(View.VISIBLE);
            } else {
                superDialogClose.setVisibility(View.INVISIBLE);
                superDialogClose2.setVisibility(View.INVISIBLE);

                try {

                    // Seconds become milliseconds by truncation; for example, 2.5 gives 2500 ms
                    // and 0.0004 gives 0 ms.
                    long delay = (long) (delayInSeconds * 1000);

                    dialogRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Looks the views up again inside the runnable rather than reusing the
                            // earlier locals.
                            findViewById(R.id.super_dialog_close).setVisibility(View.VISIBLE);
                            findViewById(R.id.super_dialog_close_2).setVisibility(View.VISIBLE);
                        }
                    }, delay);
                } catch (
                        RuntimeException ex0) {
                    ex0.printStackTrace();
                }
            }

        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the comma-separated sub-tab names, or null when the field is empty or reading it
     * throws. String.split drops trailing empty entries, so "a,b,c," yields three names.
     */
    private String[] splitSubTabs(Deblocking deblocking) {
        try {
            if (!TextUtils.isEmpty(deblocking.getSub_tab()))
                return deblocking.getSub_tab().split(",");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initViews() {
        // Sizes the spacer views for the two panels to the status bar height.
        findViewById(R.id.super_status_bar).getLayoutParams().height = DisplayUtil.getInstance().getStatusBarHeight(getContext());
        findViewById(R.id.super_status_bar2).getLayoutParams().height = DisplayUtil.getInstance().getStatusBarHeight(getContext());
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppInfo.getInstance().getAppName());
        // One listener serves the unlock view, super_set5 and both close buttons, dispatching on
        // the id of the clicked view.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.el_init) {
                    fetchConfigAndUnlock();
                } else if (id == R.id.super_dialog_close || id == R.id.super_dialog_close_2) {
                    dismiss();
                } else if (id == R.id.super_set5) {
                    // The label's current text decides the action: after a loading error the tap
                    // retries startUnlock, while the loading text means a request is already
                    // running and the tap is ignored.
                    String submitText = ((TextView) findViewById(R.id.super_deblocking_submit)).getText().toString();
                    if (ConfigManager.getInstance().getTexts().getLoading_error().equals(submitText)) {
                        startUnlock();
                        return;
                    }
                    if (ConfigManager.getInstance().getTexts().getLoading().equals(submitText)) {
                        return;
                    }
                    fetchConfigAndUnlock();
                }
            }
        };
        // Assigned here, so superView is non-null from this point onward.
        superView = findViewById(R.id.el_init);
        superView.setOnClickListener(onClickListener);
        findViewById(R.id.super_set5).setOnClickListener(onClickListener);
        Deblocking deblocking = ConfigManager.getInstance().getPageConfig().getDeblocking();
        if (deblocking != null) {
            String[] subTabs = splitSubTabs(deblocking);
            // Fewer than four names leaves all four sub-tab labels at their layout text; any names
            // beyond the fourth are ignored.
            if (subTabs != null && subTabs.length >= 4) {
                ((TextView) findViewById(R.id.super_sub_tab1_2)).setText(subTabs[0]);
                ((TextView) findViewById(R.id.super_sub_tab2_2)).setText(subTabs[1]);
                ((TextView) findViewById(R.id.super_sub_tab3_2)).setText(subTabs[2]);
                ((TextView) findViewById(R.id.super_sub_tab4_2)).setText(subTabs[3]);

            }
            ((TextView) findViewById(R.id.super_tips_2)).setText(ConfigManager.getInstance().resolveText(deblocking.getTips()));
            ((TextView) findViewById(R.id.super_deblocking_tips)).setText(ConfigManager.getInstance().resolveText(deblocking.getDeblocking_tips()));
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().resolveText(deblocking.getDeblocking_submit()));
            // The second panel shows a fixed nickname, the session's user id and its avatar image.
            ImageView super_avatar = findViewById(R.id.super_avatar_2);
            ((TextView) findViewById(R.id.super_nickname_2)).setText("游客");
            ((TextView) findViewById(R.id.super_userid_2)).setText("ID：" + UserSession.getInstance().getUserId());
            ImageLoader.getInstance().loadImageDefault(super_avatar, UserSession.getInstance().getAvatarUrl());
            View super_dialog_close = findViewById(R.id.super_dialog_close);
            View super_dialog_close2 = findViewById(R.id.super_dialog_close_2);
            // Close buttons get click listeners only when show_close is "1"; otherwise they stay
            // invisible and have no listeners.
            if ("1".equals(deblocking.getShow_close())) {
                if (!TextUtils.isEmpty(deblocking.getShow_close_display())) {
                    // show_close_display is turned into a delay in seconds by
                    // ConfigManager.parseSeconds before being passed to scheduleCloseButtons.
                    double seconds = ConfigManager.getInstance().parseSeconds(deblocking.getShow_close_display());
                    scheduleCloseButtons(seconds);
                } else {
                    super_dialog_close.setVisibility(View.VISIBLE);
                    super_dialog_close2.setVisibility(View.VISIBLE);
                }
                super_dialog_close.setOnClickListener(onClickListener);
                super_dialog_close2.setOnClickListener(onClickListener);
            } else {
                super_dialog_close.setVisibility(View.INVISIBLE);
                super_dialog_close2.setVisibility(View.INVISIBLE);
            }
            ((CustomAttributeTextView) findViewById(R.id.tv_tips)).setText(deblocking.getText_attribute());
        }
        View root_dialog_view = findViewById(R.id.root_dialog_view);
        View root_dialog_view_2 = findViewById(R.id.root_dialog_view_2);
        // A positive remaining free count opens directly on the second panel with no pulse;
        // otherwise the first panel is shown with the pulsing view.
        if (ConfigManager.getInstance().getRemaining(UserSession.getInstance().getFreeCount()) > 0) {
            root_dialog_view.setVisibility(View.INVISIBLE);
            root_dialog_view_2.setVisibility(View.VISIBLE);
            superView.stopPulse();
        } else {
            superView.startPulse();
            root_dialog_view.setVisibility(View.VISIBLE);
            root_dialog_view_2.setVisibility(View.INVISIBLE);
        }
        // Overwrites the submit text set from resolveText above with the count-based text, and
        // closes the dialog if the session is already unlocked.
        updateSubmitText();
    }

    /**
     * Places a hand GIF over the window's decor view rather than inside the layout, so it can
     * overlap any panel; it is positioned against the given anchor view.
     */
    private void showHandleView(View anchorView) {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Removes any earlier pointer first, so at most one view with this id sits in the decor
        // view.
        if (decorView.findViewById(R.id.super_user_handel) != null)
            decorView.removeView(decorView.findViewById(R.id.super_user_handel));
        GifImageView imageView = new GifImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.yww_wixw_jsnnz_ced_hander);
        // The pointer is 50 dp wide, and its height follows the image's aspect ratio through
        // adjustViewBounds.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.getInstance().dpToPx(50.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setId(R.id.super_user_handel);
        imageView.setLayoutParams(layoutParams);
        decorView.addView(imageView);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // x is half the screen width plus 20 dp and y is the anchor's window top plus 27 dp; for
        // example, with a 1080 px wide screen, dpToPx(20) returning 60, an anchor at 900 and
        // dpToPx(27) returning 81, the pointer lands at (600, 981).
        int x = DisplayUtil.getInstance().getScreenWidth() / 2 + DisplayUtil.getInstance().dpToPx(20.0F);
        int y = location[1] + DisplayUtil.getInstance().dpToPx(27.0F);
        imageView.setX(x);
        imageView.setY(y);
    }

    /**
     * The plain session unlock, used both directly from a tap and after a successful code unlock;
     * like the code path, it switches to the second panel and shows the loading text first.
     */
    private void startUnlock() {
        findViewById(R.id.root_dialog_view_2).setVisibility(View.VISIBLE);
        findViewById(R.id.root_dialog_view).setVisibility(View.GONE);
        if (superView != null)
            superView.stopPulse();
        waitForLayout();
        ((TextView) (findViewById(R.id.super_deblocking_submit))).setText(ConfigManager.getInstance().getTexts().getLoading());
        UserSession.getInstance().unlock(new UnlockCallback() {
            @Override
            public void onError(int code, String message) {
                ((TextView) (findViewById(R.id.super_deblocking_submit))).setText(ConfigManager.getInstance().getTexts().getLoading_error());
                // On failure, the label becomes the loading-error text, so the next tap on
                // super_set5 retries this method.
                Toast.makeText(getContext(), "code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object value) {
                // On success, updateSubmitText either dismisses the dialog, if the session now
                // reports unlocked, or refreshes the counts in the label.
                updateSubmitText();
            }
        });
    }

    /**
     * The pointer lives in the decor view, outside the dialog's content, so it has to be removed
     * explicitly here.
     */
    private void removeHandleView() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView.findViewById(R.id.super_user_handel) != null)
            decorView.removeView(decorView.findViewById(R.id.super_user_handel));
    }

    /**
     * Used when the config has no bgm or no Deblocking at all; it plays the bundled raw video
     * through an android.resource URI.
     */
    private void showWithDefaultVideo() {
        super.show();
        PlayerManager.getInstance().setPlaying(true);
        try {
            playVideo(findViewById(R.id.video_player), "android.resource://" + getContext().getPackageName() + "/" + R.raw.super_video);
        } catch (Throwable e2) {
            e2.printStackTrace();
        } finally {
            // Runs in a finally block so the label is set, or the dialog closed, even if video
            // playback throws.
            updateSubmitText();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Removes the pointer and stops the pulse before closing, and only afterwards clears the
     * player's playing flag that the show methods set.
     */
    @Override
    public void dismiss() {
        removeHandleView();
        if (superView != null)
            superView.stopPulse();
        super.dismiss();
        PlayerManager.getInstance().setPlaying(false);
    }

    @Override
    public void show() {
        // A non-empty bgm in the Deblocking config selects showWithBgm; in every other case the
        // bundled video plays.
        Deblocking deblocking = ConfigManager.getInstance().getPageConfig().getDeblocking();
        if (deblocking != null) {
            if (!TextUtils.isEmpty(deblocking.getBgm())) {
                showWithBgm(deblocking.getBgm());
            } else {
                showWithDefaultVideo();
            }
        } else {
            showWithDefaultVideo();
        }
        // Runs after the dialog is shown, so the views exist when they are filled in. A session
        // that is already unlocked was closed by the show above, so it is skipped then.
        if (isShowing())
            initViews();
    }

    /**
     * Shows the dialog with the given bgm string passed to playVideo as the source for
     * video_player. When called directly rather than through show(), initViews does not run.
     */
    public void showWithBgm(String bgm) {
        super.show();
        PlayerManager.getInstance().setPlaying(true);
        try {
            playVideo(findViewById(R.id.video_player), bgm);
        } catch (Throwable e2) {
            e2.printStackTrace();
        } finally {
            updateSubmitText();
        }
    }
}

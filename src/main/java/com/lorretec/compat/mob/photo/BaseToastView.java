/*
 * Forms the base for small overlay views: the constructor inflates the layout named by the
 * subclass, and an optional countdown updates a label each second and closes the toast windows
 * when it ends. The appearance setters and onAdEvent are empty hooks that subclasses override. The
 * timer is held in a field so starting a new countdown or detaching the view cancels the running
 * one.
 */
package com.lorretec.compat.mob.photo;

import android.content.Context;
import android.ActivityUtils;
import android.ToastWindowManager;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorretec.compat.R;

import java.util.Locale;

public abstract class BaseToastView extends FrameLayout {
    public CountDownTimer countDownTimer;
    public TextView delayedText;

    public BaseToastView(Context context) {
        this(context,null);
    }

    public BaseToastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId runs here, inside the superclass constructor and before any subclass field
        // initializers, so overrides must not depend on subclass fields.
        inflate(context,getLayoutId(),this);
    }

    public abstract int getLayoutId();

    public void onAdEvent(String eventId,String eventMessage){

    }

    public void setBackGroundColor(int color){

    }

    public void setText(String text){

    }

    public void setTextColor(int color){

    }

    public void setTextSize(float size){

    }

    public void setViewHeight(int height){

    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startCountdown(int duration) {
        // Does nothing when duration is zero or negative, or when the inflated layout has no
        // R.id.window_delayed view.
        if (duration > 0 && findViewById(R.id.window_delayed) != null) {
            // Cancel any running countdown first so two timers from this view never update the
            // same label or close the windows twice.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            delayedText = findViewById(R.id.window_delayed);
            // Extra half second so the first tick shows the full duration
            countDownTimer = new CountDownTimer(duration * 1000 + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (delayedText != null) {
                        // Integer division rounds down; the last half second still reads 1. With
                        // duration 5 the timer runs 5500 ms, so the ticks read 5, 4, 3, 2, 1.
                        long seconds = Math.max(1, millisUntilFinished / 1000);
                        delayedText.setText(String.format(Locale.CHINESE, "(%d秒)", seconds));
                    }
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, ToastWindowManager.closeAll is called with the
                    // activity resolved from this view's context.
                    ToastWindowManager.getInstance().closeAll(ActivityUtils.getInstance().getActivity(getContext()));
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer here keeps onFinish from firing and closing windows after the view
        // has left the window.
        cancelTimer();
    }
}

package com.lorretec.compat.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The unlock button of SuperUserDialog. It pulses while it waits for a tap.
 */
public class SuperUserView extends View {

    public SuperUserView(Context context) {
        super(context);
    }

    public SuperUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the pulse: the view grows by a tenth around its centre and back, until stopPulse().
     */
    public void startPulse() {
        ScaleAnimation pulse = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    /**
     * Stops the pulse and puts the view back to its size.
     */
    public void stopPulse() {
        clearAnimation();
    }
}

/*
 * Toast overlay that inflates R.layout.view_toast_task_layout and fills the base class's
 * appearance hooks by styling its R.id.window_root and R.id.window_text views; countdown handling
 * is inherited unchanged.
 */
package com.lorretec.compat.mob.photo;

import android.content.Context;
import android.ConfigManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lorretec.compat.R;

public class ToastTaskView extends BaseToastView {
    public ToastTaskView(@NonNull Context context) {
        this(context,null);
    }

    public ToastTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ToastTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // Read by the base constructor before this class's constructor body runs, which works
        // because it returns a constant and needs no fields.
        return R.layout.view_toast_task_layout;
    }

    @Override
    public void onAdEvent(String eventId, String eventMessage) {
        super.onAdEvent(eventId, eventMessage);
    }

    @Override
    public void setBackGroundColor(int color) {
        super.setBackGroundColor(color);
        // Each override calls the empty base hook first, then changes the inflated view; these
        // calls depend on the layout holding R.id.window_root and R.id.window_text, the latter a
        // TextView.
        findViewById(R.id.window_root).setBackgroundColor(color);
    }

    @Override
    public void setText(String text) {
        // The text is displayed only after passing through resolveText(...), not as given.
        super.setText(text);
        ((TextView)findViewById(R.id.window_text)).setText(ConfigManager.getInstance().resolveText(text));
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        ((TextView)findViewById(R.id.window_text)).setTextColor(color);
    }

    @Override
    public void setTextSize(float size) {
        // The size is applied in sp through TypedValue.COMPLEX_UNIT_SP, so it scales with the
        // user's font setting.
        super.setTextSize(size);
        ((TextView)findViewById(R.id.window_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    @Override
    public void setViewHeight(int height) {
        super.setViewHeight(height);
        // Only the layout params object is changed, so the new height, in pixels, shows on the
        // next layout pass.
        findViewById(R.id.window_root).getLayoutParams().height = height;
    }
}

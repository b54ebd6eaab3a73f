/*
 * An AppCompatTextView that always reports itself as focused. TextView checks focus when it
 * decides whether to run a marquee, so an ellipsize marquee can scroll without the view really
 * having focus.
 */
package com.lorretec.compat.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/*
 * 自定义控件：始终视为已获得焦点
 */
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // This ignores the real focus state.
        return true;
    }
}

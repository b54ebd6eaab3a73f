package com.lorretec.compat.widgets;

import android.DisplayUtil;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.compat.R;

/**
 * Title bar of a screen: a back button on the left and the title in the remaining width. Its
 * views are made in code, so a layout only places the bar.
 */
public class ToolBar extends LinearLayout {

    public TextView backView;
    public TextView titleView;
    public OnToolBarListener listener;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.getInstance().dpToPx(12);

        backView = new TextView(context);
        backView.setText(R.string.back);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the back button does nothing.
                if (listener != null) {
                    listener.onBackClick(v);
                }
            }
        });
        addView(backView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(0, padding, padding, padding);
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(OnToolBarListener listener) {
        this.listener = listener;
    }

    /**
     * A class rather than an interface, so a listener overrides only what it needs.
     */
    public static class OnToolBarListener {
        public void onBackClick(View v) {
        }
    }
}

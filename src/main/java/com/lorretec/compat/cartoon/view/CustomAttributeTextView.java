package com.lorretec.compat.cartoon.view;

import android.ConfigManager;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lorretec.compat.index.entity.TextAttribute;

/**
 * A TextView that shows a TextAttribute from the server: its text, colour and size.
 */
public class CustomAttributeTextView extends AppCompatTextView {

    public CustomAttributeTextView(Context context) {
        super(context);
    }

    public CustomAttributeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null attribute leaves the view as it is. An empty colour keeps the current colour, and a
     * size that is not a positive number keeps the current size.
     */
    public void setText(TextAttribute attribute) {
        if (attribute == null) {
            return;
        }
        setText(attribute.getText());
        if (!TextUtils.isEmpty(attribute.getColor())) {
            setTextColor(Color.parseColor(attribute.getColor()));
        }
        float size = ConfigManager.getInstance().parseFloat(attribute.getSize(), 0);
        if (size > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}

package com.lorretec.compat.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView with a rounded, stroked background drawn in code. The background has a colour for
 * the selected state and one for every other state.
 */
public class CustomTextView extends AppCompatTextView {

    public int backGroundColor = Color.TRANSPARENT;
    public int backGroundSelectedColor = Color.TRANSPARENT;
    public int radius;
    public int stroke;
    public int strokeColor = Color.TRANSPARENT;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
        updateBackground();
    }

    public void setBackGroundSelectedColor(int backGroundSelectedColor) {
        this.backGroundSelectedColor = backGroundSelectedColor;
        updateBackground();
    }

    /**
     * The corner radius in px.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        updateBackground();
    }

    /**
     * The stroke width in px. 0 draws no stroke.
     */
    public void setStroke(int stroke) {
        this.stroke = stroke;
        updateBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, createShape(backGroundSelectedColor));
        // The empty state set matches every other state, so it must come last.
        background.addState(new int[]{}, createShape(backGroundColor));
        setBackground(background);
    }

    private GradientDrawable createShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        shape.setStroke(stroke, strokeColor);
        return shape;
    }
}

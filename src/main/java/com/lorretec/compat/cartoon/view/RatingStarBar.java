package com.lorretec.compat.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The star rating of a cartoon; its stars and steps come from the layout.
 */
public class RatingStarBar extends RatingBar {

    public RatingStarBar(Context context) {
        super(context);
    }

    public RatingStarBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

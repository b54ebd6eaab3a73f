package com.lorretec.compat.cartoon.view;

import android.ImageLoader;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorretec.compat.cartoon.bean.CartoonItem;

import java.util.List;

/**
 * A row of banner images, one per banner cover, sharing the width equally.
 */
public class CartoonBanner extends LinearLayout {

    public CartoonBanner(Context context) {
        this(context, null);
    }

    public CartoonBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNewData(List<CartoonItem> banners) {
        // The row is recycled, so the previous banners are removed first.
        removeAllViews();
        if (banners == null) {
            return;
        }
        for (CartoonItem banner : banners) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            ImageLoader.getInstance().loadUrl(imageView, banner.getCover());
        }
    }
}

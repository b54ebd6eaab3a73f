/*
 * Shows an index section's books as a grid. setBooks installs a grid layout manager and a new
 * CartoonsVerticalGridAdapter over the section's books.
 */
package com.lorretec.compat.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lorretec.compat.cartoon.adapter.CartoonsVerticalGridAdapter;
import com.lorretec.compat.cartoon.bean.CartoonIndex;
import com.lorretec.compat.model.AppGridLayoutManager;

/**
 * The books of an index section as a grid of two columns.
 */
public class CartoonsVerticalGrid extends RecyclerView {

    public CartoonsVerticalGrid(Context context) {
        this(context, null);
    }

    public CartoonsVerticalGrid(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the layout manager and adapter. index must not be null.
     */
    public void setBooks(CartoonIndex index) {
        // Two columns, so six books fill three rows and five books leave the last row half full.
        setLayoutManager(new AppGridLayoutManager(getContext(), 2));
        setAdapter(new CartoonsVerticalGridAdapter(index.getBooks()));
    }
}

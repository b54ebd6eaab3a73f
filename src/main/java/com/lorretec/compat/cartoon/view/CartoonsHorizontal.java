/*
 * Shows an index section's books as a horizontal row. setBooks installs a horizontal linear layout
 * manager and a new CartoonsHorizontalAdapter over the section's book list.
 */
package com.lorretec.compat.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lorretec.compat.cartoon.adapter.CartoonsHorizontalAdapter;
import com.lorretec.compat.cartoon.bean.CartoonIndex;
import com.lorretec.compat.model.AppLinerLayoutManager;

/**
 * The books of an index section as a horizontal row.
 */
public class CartoonsHorizontal extends RecyclerView {

    public CartoonsHorizontal(Context context) {
        this(context, null);
    }

    public CartoonsHorizontal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new layout manager and adapter, so a reused view shows only the latest
     * section. index must not be null.
     */
    public void setBooks(CartoonIndex index) {
        setLayoutManager(new AppLinerLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new CartoonsHorizontalAdapter(index.getBooks()));
    }
}

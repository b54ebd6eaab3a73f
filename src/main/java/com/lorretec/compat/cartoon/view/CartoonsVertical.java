/*
 * Shows an index section's books as a vertical list. setBooks installs a vertical linear layout
 * manager and a new CartoonsVerticalAdapter over the section's books.
 */
package com.lorretec.compat.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lorretec.compat.cartoon.adapter.CartoonsVerticalAdapter;
import com.lorretec.compat.cartoon.bean.CartoonIndex;
import com.lorretec.compat.model.AppLinerLayoutManager;

/**
 * The books of an index section as a vertical list.
 */
public class CartoonsVertical extends RecyclerView {

    public CartoonsVertical(Context context) {
        this(context, null);
    }

    public CartoonsVertical(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the layout manager and adapter, so a reused view drops the previous
     * section. index must not be null.
     */
    public void setBooks(CartoonIndex index) {
        setLayoutManager(new AppLinerLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter(new CartoonsVerticalAdapter(index.getBooks()));
    }
}

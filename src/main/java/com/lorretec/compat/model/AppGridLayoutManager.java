package com.lorretec.compat.model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * CartoonClassAdapter installs its span lookup only on this manager.
 */
public class AppGridLayoutManager extends GridLayoutManager {

    public AppGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

/*
 * A LinearLayoutManager subclass whose constructor passes its three arguments straight to the
 * parent.
 */
package com.lorretec.compat.model;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class AppLinerLayoutManager extends LinearLayoutManager {

    public AppLinerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

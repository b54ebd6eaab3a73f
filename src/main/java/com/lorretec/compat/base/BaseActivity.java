package com.lorretec.compat.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base screen. Setting the layout runs onInitView and then inInitData, so a subclass finds its
 * views before it loads data.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    public P presenter;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onInitView();
        inInitData();
    }

    public Context getContext() {
        return this;
    }

    public void onRefresh() {

    }

    public abstract void onInitView();

    public abstract void inInitData();
}

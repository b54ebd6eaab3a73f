package com.lorretec.compat;

import android.ConfigManager;
import android.ResourceMemoryCache;
import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

public class BookApplication extends Application {

    public static volatile BookApplication instance;

    public static BookApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Glide gets the app's own memory cache, as large as the one Glide would size itself,
        // before the first image load.
        Glide.init(this, new GlideBuilder()
                .setMemoryCache(new ResourceMemoryCache(new MemorySizeCalculator.Builder(this).build().getMemoryCacheSize())));
        ConfigManager.getInstance().load();
    }
}

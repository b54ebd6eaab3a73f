package com.lorretec.compat.mob.photo;

import android.content.Context;
import android.e2;
import android.e3;
import android.i2;
import android.DisplayUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.z1;

import com.lorretec.compat.R;
import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

/**
 * Hosts one ad inside R.id.ad_container. Set type, source, post and width before calling loadAd().
 * A width of 0 or less is replaced by DisplayUtil.getInstance().getContentWidth().
 */
public class ExpressAdView extends FrameLayout {
    public String adType;
    public String adSource;
    public String adPost;
    public FrameLayout adContainer;
    public float adWidth;
    public float adHeight;
    /**
     * Listener shared by both load paths. Every callback checks adContainer for null first. On
     * error or close the container is emptied and given height 0 so it takes no space.
     */
    public e2 adListener = new e2() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }
        }

        @Override
        public void inClose() {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.getLayoutParams().height = 0;
            }
        }

        @Override
        public void c(ATBannerView bannerView) {
            if (adContainer != null && bannerView != null) {
                adContainer.removeAllViews();
                // Banners use a 600x90 aspect ratio
                adHeight = adWidth * 90.0f / 600.0f;
                // Example: adWidth 360 gives adHeight 54. The container width goes through
                // DisplayUtil.getInstance().dpToPx(...), while its height wraps the banner.
                adContainer.getLayoutParams().width = DisplayUtil.getInstance().dpToPx(adWidth);
                adContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                adContainer.addView(bannerView);
            }
        }

        @Override
        public void l(ATNative atNative) {
            if (adContainer != null && atNative != null) {
                NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd != null) {
                    ATNativeAdView nativeAdView = new ATNativeAdView(adContainer.getContext());
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdView);
                    // Native ads use a 3:2 ratio, so adWidth 360 gives adHeight 240.
                    adHeight = adWidth * 2.0f / 3.0f;
                    adContainer.getLayoutParams().width = DisplayUtil.getInstance().dpToPx(adWidth);
                    adContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    nativeAd.renderAdContainer(nativeAdView, null);
                    nativeAd.prepare(nativeAdView, null);
                }
            }
        }
    };

    public ExpressAdView(@NonNull Context context) {
        this(context, null);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_express_layout, this);
    }

    /**
     * A height is computed only if none was set, so a value from setAdHeight() takes priority over
     * the 600x90 ratio.
     */
    private void loadBannerAd() {
        if (adHeight <= 0) {
            adHeight = adWidth * 90.0f / 600.0f;
        }
        i2.t().C(e3.h().g(getContext()), adPost, adWidth, adHeight, adListener);
    }

    private void loadNativeAd() {
        if (adWidth <= 0) {
            adWidth = DisplayUtil.getInstance().getContentWidth();
        }
        i2.t().H(e3.h().g(getContext()), adPost, 1, adWidth, adListener);
    }

    /**
     * Returns false without loading in three cases: source, type or post is empty; the type is
     * neither z1.m nor z1.o; or type z1.m comes with a source other than z1.k. True only means a
     * load was requested. Results arrive through adListener.
     */
    public boolean loadAd() {
        if (TextUtils.isEmpty(adSource) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(adPost)) {
            return false;
        }
        if (adWidth <= 0) {
            adWidth = DisplayUtil.getInstance().getContentWidth();
        }
        // The container must be looked up before either load starts. Until then the listener
        // callbacks find adContainer null and do nothing.
        adContainer = findViewById(R.id.ad_container);
        if (z1.m.equals(adType)) {
            if (!z1.k.equals(adSource)) {
                return false;
            }
            loadNativeAd();
        } else if (z1.o.equals(adType)) {
            loadBannerAd();
        } else {
            return false;
        }
        return true;
    }

    public void release() {
    }

    public void setAdHeight(float adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdPost(String adPost) {
        this.adPost = adPost;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }
}

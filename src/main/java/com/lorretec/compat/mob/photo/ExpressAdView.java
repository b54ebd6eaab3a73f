/*
 * Loads a banner or native ad into the R.id.ad_container child of its inflated layout and sizes
 * that container from the requested width. loadAd checks the type, source and post strings, fills
 * in a missing width, caches the container, then hands off to AdLoader; the shared adListener
 * later fills or clears the container. Because the listener reads adContainer and adWidth from the
 * view, loadAd must run first, and a layout without R.id.ad_container leaves every callback doing
 * nothing.
 */
package com.lorretec.compat.mob.photo;

import android.content.Context;
import android.AdListener;
import android.ActivityUtils;
import android.AdLoader;
import android.DisplayUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.AdConstants;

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
    /**
     * Type and source are compared against AdConstants in loadAd; post is passed to AdLoader
     * unchanged.
     */
    public String adType;
    public String adSource;
    public String adPost;
    public FrameLayout adContainer;
    /**
     * Read again by the listener callbacks after loading, so changing width between loadAd and a
     * callback changes the resulting size.
     */
    public float adWidth;
    public float adHeight;
    public AdListener adListener = new AdListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            // On failure the container is emptied and its height set to 0 so it takes no space;
            // the change shows when the container is next laid out.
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
        public void onBannerLoaded(ATBannerView bannerView) {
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
        public void onNativeLoaded(ATNative atNative) {
            if (adContainer != null && atNative != null) {
                NativeAd nativeAd = atNative.getNativeAd();
                // A null NativeAd adds nothing and leaves the container as it was.
                if (nativeAd != null) {
                    ATNativeAdView nativeAdView = new ATNativeAdView(adContainer.getContext());
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdView);
                    // Example: adWidth 360 gives adHeight 240, a 3:2 ratio; as with banners, the
                    // container height still wraps its content.
                    adHeight = adWidth * 2.0f / 3.0f;
                    adContainer.getLayoutParams().width = DisplayUtil.getInstance().dpToPx(adWidth);
                    adContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    // The ad view is attached to the container before rendering, and rendering
                    // comes before prepare, both with null as the second argument.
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

    private void loadBannerAd() {
        // Only a height of 0 or less is replaced, so a height set through setAdHeight reaches
        // AdLoader as given; with width 300 the default is 45.
        if (adHeight <= 0) {
            adHeight = adWidth * 90.0f / 600.0f;
        }
        AdLoader.getInstance().loadBanner(ActivityUtils.getInstance().getActivity(getContext()), adPost, adWidth, adHeight, adListener);
    }

    private void loadNativeAd() {
        if (adWidth <= 0) {
            adWidth = DisplayUtil.getInstance().getContentWidth();
        }
        AdLoader.getInstance().loadNative(ActivityUtils.getInstance().getActivity(getContext()), adPost, 1, adWidth, adListener);
    }

    /**
     * Returns false without loading in three cases: source, type or post is empty; the type is
     * neither AdConstants.TYPE_NATIVE nor AdConstants.TYPE_BANNER; or type AdConstants.TYPE_NATIVE
     * comes with a source other than AdConstants.SOURCE_ANYTHINK. True only means a load was
     * requested. Results arrive through adListener.
     */
    public boolean loadAd() {
        if (TextUtils.isEmpty(adSource) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(adPost)) {
            return false;
        }
        if (adWidth <= 0) {
            adWidth = DisplayUtil.getInstance().getContentWidth();
        }
        // Looked up before loading so the listener callbacks have a container to fill or clear.
        adContainer = findViewById(R.id.ad_container);
        if (AdConstants.TYPE_NATIVE.equals(adType)) {
            // Native ads are requested only from AdConstants.SOURCE_ANYTHINK, while banners accept
            // any non-empty source.
            if (!AdConstants.SOURCE_ANYTHINK.equals(adSource)) {
                return false;
            }
            loadNativeAd();
        } else if (AdConstants.TYPE_BANNER.equals(adType)) {
            loadBannerAd();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Has an empty body, so the container and its ad stay in place after the call.
     */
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

    /**
     * A value of 0 or less is kept as is and replaced with the content width when loadAd runs.
     */
    public void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }
}

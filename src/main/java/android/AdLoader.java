package android;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

/**
 * Ad loader: loads banners and native ads through the ad SDK and hands them to an AdListener.
 */
public class AdLoader {

    public static volatile AdLoader instance;

    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Loads a banner of width x height dp. Without an activity to show it in, the load fails at
     * once.
     */
    public void loadBanner(Activity activity, String placement, float width, float height, final AdListener listener) {
        if (activity == null) {
            listener.onError(-1, "no activity");
            return;
        }
        final ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtil.getInstance().dpToPx(width),
                DisplayUtil.getInstance().dpToPx(height)));
        bannerView.setPlacementId(placement);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                listener.onBannerLoaded(bannerView);
            }

            @Override
            public void onBannerFailed(AdError error) {
                listener.onError(error.getCode(), error.getDesc());
            }

            @Override
            public void onBannerClose() {
                listener.inClose();
            }
        });
        bannerView.loadAd();
    }

    /**
     * Requests a native ad; the listener gets the request once its ad is loaded. The SDK serves
     * one ad that fits any width, so count and width are not passed on.
     */
    public void loadNative(Activity activity, String placement, int count, float width, AdListener listener) {
        NativeLoadListener loadListener = new NativeLoadListener(listener);
        loadListener.atNative = new ATNative(activity, placement, loadListener);
        loadListener.atNative.makeAdRequest();
    }

    private static class NativeLoadListener implements ATNativeNetworkListener {
        public final AdListener listener;
        public ATNative atNative;

        public NativeLoadListener(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNativeAdLoaded() {
            listener.onNativeLoaded(atNative);
        }

        @Override
        public void onNativeAdLoadFail(AdError error) {
            listener.onError(error.getCode(), error.getDesc());
        }
    }
}

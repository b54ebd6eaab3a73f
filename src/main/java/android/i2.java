package android;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

/**
 * Ad loader: loads banners and native ads through the ad SDK and hands them to an e2.
 */
public class i2 {

    public static volatile i2 instance;

    public static i2 t() {
        if (instance == null) {
            synchronized (i2.class) {
                if (instance == null) {
                    instance = new i2();
                }
            }
        }
        return instance;
    }

    /**
     * Loads a banner of width x height dp. Without an activity to show it in, the load fails at
     * once.
     */
    public void C(Activity activity, String placement, float width, float height, final e2 listener) {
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
                listener.c(bannerView);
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
    public void H(Activity activity, String placement, int count, float width, e2 listener) {
        NativeLoadListener loadListener = new NativeLoadListener(listener);
        loadListener.atNative = new ATNative(activity, placement, loadListener);
        loadListener.atNative.makeAdRequest();
    }

    private static class NativeLoadListener implements ATNativeNetworkListener {
        public final e2 listener;
        public ATNative atNative;

        public NativeLoadListener(e2 listener) {
            this.listener = listener;
        }

        @Override
        public void onNativeAdLoaded() {
            listener.l(atNative);
        }

        @Override
        public void onNativeAdLoadFail(AdError error) {
            listener.onError(error.getCode(), error.getDesc());
        }
    }
}

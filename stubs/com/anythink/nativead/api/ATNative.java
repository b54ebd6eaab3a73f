// Stand-in for the ad service's SDK (com.anythink), not served by any registry here and not
// rebuilt: a native ad request. It answers on the main looper: a NativeAd for a placement id,
// a failure for an empty one.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.AdError;

public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onNativeAdLoadFail(new AdError(AdError.EMPTY_PLACEMENT, "empty placement id"));
                } else {
                    nativeAd = new NativeAd();
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    /**
     * The loaded ad, or null before a load succeeds.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}

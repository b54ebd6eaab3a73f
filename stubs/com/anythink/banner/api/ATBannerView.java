// Stand-in for the ad service's SDK (com.anythink), not served by any registry here and not
// rebuilt: a blank banner view. A load answers on the main looper: loaded for a placement id,
// failed for an empty one.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener bannerAdListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.bannerAdListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerAdListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    bannerAdListener.onBannerFailed(new AdError(AdError.EMPTY_PLACEMENT, "empty placement id"));
                } else {
                    bannerAdListener.onBannerLoaded();
                }
            }
        });
    }
}

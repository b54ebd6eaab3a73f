// Stand-in for the ad service's SDK (com.anythink), not served by any registry here and not
// rebuilt: a loaded native ad with no content of its own.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class NativeAd {

    /**
     * Shows the given view (null: nothing) as the ad's content in the ad view.
     */
    public void renderAdContainer(ATNativeAdView adView, View renderView) {
        adView.removeAllViews();
        if (renderView != null) {
            adView.addView(renderView);
        }
    }

    /**
     * Makes the given views open the ad on a tap; the blank stand-in has no ad to open.
     */
    public void prepare(ATNativeAdView adView, List<View> clickViews) {
    }
}

// Stand-in for the ad service's SDK (com.anythink), not served by any registry here and not
// rebuilt: what an ATBannerView tells about its load.
package com.anythink.banner.api;

import com.anythink.core.api.AdError;

public interface ATBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError error);

    /**
     * The user closed the banner; the blank stand-in has no close control.
     */
    void onBannerClose();
}

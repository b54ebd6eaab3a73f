// Stand-in for the ad service's SDK (com.anythink), not served by any registry here and not
// rebuilt: what an ATNative tells about its request.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}

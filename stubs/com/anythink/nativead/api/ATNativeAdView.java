// Stand-in for the ad service's SDK (com.anythink), not served by any registry here and not
// rebuilt: the blank view a NativeAd is shown in.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }
}

package android;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;

/**
 * Ad listener: what an AdLoader load hands back, a banner view, a native ad request, an error or
 * a close.
 */
public interface AdListener {
    void onError(int errorCode, String errorMessage);

    void inClose();

    void onBannerLoaded(ATBannerView bannerView);

    void onNativeLoaded(ATNative atNative);
}

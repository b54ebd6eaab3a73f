package android;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;

/**
 * Ad listener: what an i2 load hands back, a banner view, a native ad request, an error or a close.
 */
public interface e2 {
    void onError(int errorCode, String errorMessage);

    void inClose();

    void c(ATBannerView bannerView);

    void l(ATNative atNative);
}

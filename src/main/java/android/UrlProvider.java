package android;

import android.text.TextUtils;

import com.lorretec.compat.BookApplication;
import com.lorretec.compat.R;

/**
 * Builds every server URL from one base URL: the system property api.base.url when set, else the
 * api_base_url string resource. It is read on every call, so a changed property takes effect at
 * once.
 */
public class UrlProvider {

    public static volatile UrlProvider instance;

    public static UrlProvider getInstance() {
        if (instance == null) {
            synchronized (UrlProvider.class) {
                if (instance == null) {
                    instance = new UrlProvider();
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        String baseUrl = System.getProperty("api.base.url");
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        return BookApplication.getInstance().getContext().getString(R.string.api_base_url);
    }

    /**
     * Path is appended as given, e.g. "api/config" gives "http://127.0.0.1:8917/api/config".
     */
    public String getUrl(String path) {
        return getBaseUrl() + path;
    }

    public String getAdEventUrl() {
        return getUrl(ApiConstants.URL_AD_EVENT);
    }

    public String getUvReportUrl() {
        return getUrl(ApiConstants.URL_UV_REPORT);
    }
}

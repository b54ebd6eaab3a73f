package android;

/**
 * Paths of the API server, relative to UrlProvider's base URL, and the version sent with each
 * request.
 */
public class ApiConstants {

    public static final String PARAM_VERSION = "1.0";

    public static final String URL_CONFIG = "api/config";
    public static final String URL_POST_CONFIG = "api/post_config";
    public static final String URL_UNLOCK_CODE = "api/unlock_code";
    public static final String URL_UNLOCK = "api/unlock";
    public static final String URL_RECOMMENDS = "api/recommends";
    public static final String URL_CHAPTERS = "api/chapters";
    public static final String URL_AD_EVENT = "api/ad_event";
    public static final String URL_UV_REPORT = "api/uv_report";
}

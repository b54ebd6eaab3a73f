package android;

/**
 * Ad constants: the ad source that serves native ads and the ad types.
 */
public class AdConstants {
    public static final String SOURCE_ANYTHINK = "anythink";
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_BANNER = "banner";
}

package android;

/**
 * Ad constants: the ad source that serves native ads and the ad types.
 */
public class z1 {
    public static final String k = "anythink";
    public static final String m = "native";
    public static final String o = "banner";
}

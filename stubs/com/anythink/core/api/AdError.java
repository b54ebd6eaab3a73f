// Stand-in for the ad service's SDK (com.anythink), not served by any registry here and not
// rebuilt: the error a failed ad load answers with.
package com.anythink.core.api;

public class AdError {

    /**
     * Code of a load without a placement id.
     */
    public static final int EMPTY_PLACEMENT = 1;

    private final int code;
    private final String desc;

    public AdError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

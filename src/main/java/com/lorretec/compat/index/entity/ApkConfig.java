package com.lorretec.compat.index.entity;

/**
 * The channel of this build, read from the channel.json asset. Reports send these ids.
 */
public class ApkConfig {

    public String site_id;
    public String soft_id;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }
}

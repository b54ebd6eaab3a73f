/*
 * Describes one ad entry as String fields with plain getters and setters; every value,
 * delayed_second and prob included, stays a String, so any parsing is left to callers. Only
 * delayed_second has a default, "0"; the other fields start null.
 */
package com.lorretec.compat.mob.bean;

public class PostConfig {
    public String ad_code;
    public String ad_source;
    public String ad_type;
    public String delayed_second;
    public String is_click;
    public String prob;

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getDelayed_second() {
        return delayed_second;
    }

    public String getIs_click() {
        return is_click;
    }

    public String getProb() {
        return prob;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    /**
     * Declared after its accessors; field position in a Java class does not matter, so
     * getShow_index and setShow_index above use this field.
     */
    public String show_index;

    /**
     * Without setDelayed_second, readers get "0" here rather than null.
     */
    public PostConfig(){
        this.delayed_second = "0";
    }
}

/*
 * Holds one event record as public String fields, each paired with a getter and setter that read
 * or write the field directly with no checks or conversion. A new instance starts with site_id and
 * soft_id set to "0" and every other field null, so callers must set the rest themselves.
 */
package com.lorretec.compat.mob.bean;

public class Event {
    /**
     * All fields are public, so code can write them directly and skip the setters; the accessors
     * add no behavior of their own.
     */
    public String userid;
    public String app_version;
    public String package_name;
    public String site_id;
    public String soft_id;
    public String device_id;
    public String event;
    public String ad_status;
    public String ad_position;
    public String ad_code;
    public String ad_source;
    public String ad_type;
    public String error_code;

    /**
     * Only these two fields get defaults; a record built without setters still carries "0" for
     * both, while userid, device_id, event and the ad fields stay null.
     */
    public Event(){
        this.site_id = "0";
        this.soft_id = "0";
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_position() {
        return ad_position;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_status() {
        return ad_status;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getError_code() {
        return error_code;
    }

    public String getEvent() {
        return event;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * Passing null here replaces the "0" default with null; nothing restores it later.
     */
    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

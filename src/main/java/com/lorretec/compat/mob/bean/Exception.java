/*
 * Carries an error record: an int code, a message and the ad code and scene it belongs to, filled
 * by the four-argument constructor or by setters. Inside this package the simple name Exception
 * means this class, not java.lang.Exception, and since it extends no Throwable it cannot be
 * thrown.
 */
package com.lorretec.compat.mob.bean;

public class Exception {
    public String ad_code;
    public String ad_scene;
    public int code;
    public String message;

    public Exception(){}

    public Exception(int code, String message, String ad_code, String ad_scene){
        this.code = code;
        this.message = message;
        this.ad_code = ad_code;
        this.ad_scene = ad_scene;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_scene() {
        return ad_scene;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_scene(String ad_scene) {
        this.ad_scene = ad_scene;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

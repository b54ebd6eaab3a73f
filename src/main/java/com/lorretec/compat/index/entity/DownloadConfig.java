/*
 * Holds four strings naming an APK file, its path, a web URL and a package name, with direct
 * getters and setters and no checks on format.
 */
package com.lorretec.compat.index.entity;

public class DownloadConfig {

    public String apk_name;
    public String apk_path;
    /**
     * The URL is kept as text, so it is neither validated nor parsed here.
     */
    public String h5_url;
    public String package_name;

    public String getApk_name() {
        return apk_name;
    }

    public String getApk_path() {
        return apk_path;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setApk_name(String apk_name) {
        this.apk_name = apk_name;
    }

    public void setApk_path(String apk_path) {
        this.apk_path = apk_path;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}

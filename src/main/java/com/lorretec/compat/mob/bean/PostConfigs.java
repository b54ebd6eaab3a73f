/*
 * Groups PostConfig entries into six lists, one per ad slot kind named by each field, with plain
 * getters and setters. No constructor sets them, so every list is null until assigned.
 */
package com.lorretec.compat.mob.bean;

import java.util.List;

public class PostConfigs {
    public List<PostConfig> ad_banner;
    public List<PostConfig> ad_full;
    public List<PostConfig> ad_insert;
    public List<PostConfig> ad_reward;
    public List<PostConfig> ad_splash;
    public List<PostConfig> ad_stream;

    /**
     * Each getter returns the stored list itself, so a caller that adds or removes entries changes
     * this object's contents too.
     */
    public List<PostConfig> getAd_banner() {
        return ad_banner;
    }

    public List<PostConfig> getAd_full() {
        return ad_full;
    }

    public List<PostConfig> getAd_insert() {
        return ad_insert;
    }

    public List<PostConfig> getAd_reward() {
        return ad_reward;
    }

    public List<PostConfig> getAd_splash() {
        return ad_splash;
    }

    public List<PostConfig> getAd_stream() {
        return ad_stream;
    }

    /**
     * Each setter stores the given reference, not a copy, so later changes made through the
     * caller's list show up here as well.
     */
    public void setAd_banner(List<PostConfig> ad_banner) {
        this.ad_banner = ad_banner;
    }

    public void setAd_full(List<PostConfig> ad_full) {
        this.ad_full = ad_full;
    }

    public void setAd_insert(List<PostConfig> ad_insert) {
        this.ad_insert = ad_insert;
    }

    public void setAd_reward(List<PostConfig> ad_reward) {
        this.ad_reward = ad_reward;
    }

    public void setAd_splash(List<PostConfig> ad_splash) {
        this.ad_splash = ad_splash;
    }

    public void setAd_stream(List<PostConfig> ad_stream) {
        this.ad_stream = ad_stream;
    }
}

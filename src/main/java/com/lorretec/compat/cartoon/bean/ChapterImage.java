package com.lorretec.compat.cartoon.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorretec.compat.mob.bean.PostConfig;

/**
 * One page image of a chapter, or an ad slot between pages. width and height are the image's
 * pixel size as strings; item_type 1 is an image and 2 an ad slot with ad_config.
 */
public class ChapterImage implements MultiItemEntity {

    public String width;
    public String height;
    public String img_path;
    public PostConfig ad_config;
    public int item_type = 1;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public PostConfig getAd_config() {
        return ad_config;
    }

    public void setAd_config(PostConfig ad_config) {
        this.ad_config = ad_config;
    }

    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}

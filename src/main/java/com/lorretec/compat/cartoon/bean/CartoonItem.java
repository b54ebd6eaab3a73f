/*
 * Holds one cartoon for the lists. Each field is a plain string, a category list or an int, with a
 * getter and setter pair. getItemType hands item_type to the multi-type adapters, which pick the
 * row layout from it. jump_url decides whether a tap leaves for a URL or for the details screen.
 */
package com.lorretec.compat.cartoon.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One cartoon as the lists show it. item_type picks the row layout in the multi-type adapters;
 * 1 is a plain book row.
 */
public class CartoonItem implements MultiItemEntity {

    public String id;
    public String title;
    public String cover;
    public String intro;
    /**
     * When not empty, a tap opens this URL instead of the details screen.
     */
    public String jump_url;
    public String crosswise_img;
    public String star;
    public String tags;
    /**
     * The cartoon's category chips. Stays null until set.
     */
    public List<Category> category;
    /**
     * Defaults to 1, so an item whose type is never set shows as a plain book row.
     */
    public int item_type = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getCrosswise_img() {
        return crosswise_img;
    }

    public void setCrosswise_img(String crosswise_img) {
        this.crosswise_img = crosswise_img;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    /**
     * The multi-type adapters read this value to choose a layout for each item.
     */
    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}

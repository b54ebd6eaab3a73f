package com.lorretec.compat.cartoon.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One section of the index. item_type picks how CartoonAdapter shows it: banners for the banner
 * type, books for the list types.
 */
public class CartoonIndex implements MultiItemEntity {

    public int item_type;
    public String title;
    public List<CartoonItem> banners;
    public List<CartoonItem> books;

    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CartoonItem> getBanners() {
        return banners;
    }

    public void setBanners(List<CartoonItem> banners) {
        this.banners = banners;
    }

    public List<CartoonItem> getBooks() {
        return books;
    }

    public void setBooks(List<CartoonItem> books) {
        this.books = books;
    }
}

package com.lorretec.compat.cartoon.bean;

/**
 * A category tab: its title and its icon URL.
 */
public class ClassTab {

    public String title;
    public String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

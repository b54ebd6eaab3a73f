package com.lorretec.compat.cartoon.bean;

/**
 * A category chip of a cartoon. color is a "#RRGGBB" string, empty when the chip takes the
 * default colour.
 */
public class Category {

    public String title;
    public String color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

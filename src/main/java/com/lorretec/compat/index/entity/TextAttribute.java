package com.lorretec.compat.index.entity;

/**
 * A styled text from the server. color is a "#RRGGBB" string and size a number of sp, both kept
 * as strings; CustomAttributeTextView applies them.
 */
public class TextAttribute {

    public String text;
    public String color;
    public String size;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}

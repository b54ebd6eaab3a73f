/*
 * Describes one tab by its text, target id and two icon strings, set through constructors or
 * setters.
 */
package com.lorretec.compat.index.entity;

public class MainTab {

    public String text;
    public String target_id;
    public String normal_icon;
    public String select_icon;

    /**
     * Written out because the other constructors exist; without it the class would have no
     * no-argument constructor.
     */
    public MainTab() {}

    public String getNormal_icon() {
        return normal_icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }

    public void setNormal_icon(String normal_icon) {
        this.normal_icon = normal_icon;
    }

    public void setSelect_icon(String select_icon) {
        this.select_icon = select_icon;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Leaves both icon fields null, so callers must handle a tab with no icons.
     */
    public MainTab(String text, String target_id) {
        this.text = text;
        this.target_id = target_id;
    }

    /**
     * Sets all four fields at once; any of them may be null.
     */
    public MainTab(String text, String target_id, String normal_icon, String select_icon) {
        this.text = text;
        this.target_id = target_id;
        this.normal_icon = normal_icon;
        this.select_icon = select_icon;
    }

}

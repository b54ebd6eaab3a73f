/*
 * Groups display text and settings as a flat set of public string fields plus one nested
 * TextAttribute object, each with a getter and setter that read or write the field directly.
 * Nothing is computed, validated or defaulted, so every value is null until it is set. Callers may
 * use the fields or the accessors interchangeably, since both touch the same storage.
 */
package com.lorretec.compat.index.entity;

public class Deblocking {

    public String tips;
    /**
     * The only non-string member; the reference is stored and returned as given, so changes made
     * through it are seen by every holder of this object.
     */
    public TextAttribute text_attribute;
    /**
     * Flags like this one are strings, not booleans, so callers decide what counts as on or off.
     */
    public String show_close;
    public String show_close_display;

    /**
     * set_try and set_recrive are separate strings; nothing here keeps them consistent with each
     * other.
     */
    public String set_try;
    public String set_recrive;

    public String tag;
    public String sub_tab;
    public String bgm ;

    /**
     * First of three parallel groups; each group has a current amount, an old amount and a title,
     * and the groups share no code or checks.
     */
    public String set_1_money;
    /**
     * Amounts are kept as text, so any arithmetic or comparison with the current amount needs the
     * caller to parse both first.
     */
    public String set_1_money_old;
    public String set_1_title;

    public String set_2_money;
    public String set_2_money_old;
    public String set_2_title;

    public String set_3_money;
    public String set_3_money_old;
    public String set_3_title;

    /**
     * The submit and tips texts are independent of the three groups above.
     */
    public String deblocking_submit;
    public String deblocking_tips;

    public String sub_title1;
    public String sub_title2;

    public String getBgm() {
        return bgm;
    }

    public String getDeblocking_submit() {
        return deblocking_submit;
    }

    public String getDeblocking_tips() {
        return deblocking_tips;
    }

    public String getSet_1_money() {
        return set_1_money;
    }

    public String getSet_1_money_old() {
        return set_1_money_old;
    }

    public String getSet_1_title() {
        return set_1_title;
    }

    public String getSet_2_money() {
        return set_2_money;
    }

    public String getSet_2_money_old() {
        return set_2_money_old;
    }

    public String getSet_2_title() {
        return set_2_title;
    }

    public String getSet_3_money() {
        return set_3_money;
    }

    public String getSet_3_money_old() {
        return set_3_money_old;
    }

    public String getSet_3_title() {
        return set_3_title;
    }

    public String getSet_recrive() {
        return set_recrive;
    }

    public String getSet_try() {
        return set_try;
    }

    public String getShow_close() {
        return show_close;
    }

    public String getShow_close_display() {
        return show_close_display;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public String getSub_title1() {
        return sub_title1;
    }

    public String getSub_title2() {
        return sub_title2;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the stored reference itself, not a copy, so edits made through it change this
     * object's state.
     */
    public TextAttribute getText_attribute() {
        return text_attribute;
    }

    public String getTips() {
        return tips;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public void setDeblocking_submit(String deblocking_submit) {
        this.deblocking_submit = deblocking_submit;
    }

    public void setDeblocking_tips(String deblocking_tips) {
        this.deblocking_tips = deblocking_tips;
    }

    public void setSet_1_money(String set_1_money) {
        this.set_1_money = set_1_money;
    }

    public void setSet_1_money_old(String set_1_money_old) {
        this.set_1_money_old = set_1_money_old;
    }

    public void setSet_1_title(String set_1_title) {
        this.set_1_title = set_1_title;
    }

    public void setSet_2_money(String set_2_money) {
        this.set_2_money = set_2_money;
    }

    public void setSet_2_money_old(String set_2_money_old) {
        this.set_2_money_old = set_2_money_old;
    }

    public void setSet_2_title(String set_2_title) {
        this.set_2_title = set_2_title;
    }

    public void setSet_3_money(String set_3_money) {
        this.set_3_money = set_3_money;
    }

    public void setSet_3_money_old(String set_3_money_old) {
        this.set_3_money_old = set_3_money_old;
    }

    public void setSet_3_title(String set_3_title) {
        this.set_3_title = set_3_title;
    }

    public void setSet_recrive(String set_recrive) {
        this.set_recrive = set_recrive;
    }

    public void setSet_try(String set_try) {
        this.set_try = set_try;
    }

    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public void setShow_close_display(String show_close_display) {
        this.show_close_display = show_close_display;
    }

    public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
    }

    public void setSub_title1(String sub_title1) {
        this.sub_title1 = sub_title1;
    }

    public void setSub_title2(String sub_title2) {
        this.sub_title2 = sub_title2;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Accepts null, which clears the nested attribute.
     */
    public void setText_attribute(TextAttribute text_attribute) {
        this.text_attribute = text_attribute;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}

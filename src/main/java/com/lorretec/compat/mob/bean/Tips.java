/*
 * Holds a set of display settings as public String fields with plain getters and setters that
 * neither check nor convert values. The constructor sets offon, offon_window and both delayed
 * fields to "0"; the rest, including chapter_more, chapter_txt, jump, show_second, super_user,
 * task, toast_window_task and toast_window_vip, start null. All values stay Strings, so callers do
 * any numeric or flag parsing.
 */
package com.lorretec.compat.mob.bean;

public class Tips {
    public String chapter_more;
    public String chapter_txt;
    public String jump;
    public String offon;
    public String offon_window;

    /**
     * These accessors sit above the super_user field declaration; their position in the class does
     * not affect them.
     */
    public String getSuper_user() {
        return super_user;
    }

    public void setSuper_user(String super_user) {
        this.super_user = super_user;
    }

    public String show_second;
    public String super_user;
    public String task;
    public String toast_window_task;
    public String toast_window_task_delayed;
    public String toast_window_vip;
    public String toast_window_vip_delayed;

    /**
     * The two delayed fields default to "0" rather than null, so code reading them before any
     * setter still gets a value Integer.parseInt accepts.
     */
    public Tips(){
        this.offon = "0";
        this.offon_window = "0";
        this.toast_window_task_delayed = "0";
        this.toast_window_vip_delayed = "0";
    }

    public String getChapter_more() {
        return chapter_more;
    }

    public String getChapter_txt() {
        return chapter_txt;
    }

    public String getJump() {
        return jump;
    }

    public String getOffon() {
        return offon;
    }

    public String getOffon_window() {
        return offon_window;
    }

    public String getShow_second() {
        return show_second;
    }

    public String getTask() {
        return task;
    }

    public String getToast_window_task() {
        return toast_window_task;
    }

    public String getToast_window_task_delayed() {
        return toast_window_task_delayed;
    }

    public String getToast_window_vip() {
        return toast_window_vip;
    }

    public String getToast_window_vip_delayed() {
        return toast_window_vip_delayed;
    }

    public void setChapter_more(String chapter_more) {
        this.chapter_more = chapter_more;
    }

    public void setChapter_txt(String chapter_txt) {
        this.chapter_txt = chapter_txt;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    /**
     * Any string, null included, replaces the "0" default unchecked.
     */
    public void setOffon(String offon) {
        this.offon = offon;
    }

    public void setOffon_window(String offon_window) {
        this.offon_window = offon_window;
    }

    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setToast_window_task(String toast_window_task) {
        this.toast_window_task = toast_window_task;
    }

    public void setToast_window_task_delayed(String toast_window_task_delayed) {
        this.toast_window_task_delayed = toast_window_task_delayed;
    }

    public void setToast_window_vip(String toast_window_vip) {
        this.toast_window_vip = toast_window_vip;
    }

    public void setToast_window_vip_delayed(String toast_window_vip_delayed) {
        this.toast_window_vip_delayed = toast_window_vip_delayed;
    }
}

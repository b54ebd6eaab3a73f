/*
 * Three raw strings with no defaults. FloatWindow loads cover as its image, and a tap opens h5 in
 * WebBaseActivity.
 */
package com.lorretec.compat.user.entity;

public class WinConfig {

    public String is_forbid;
    public String cover;
    public String h5;//点击跳转地址

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getIs_forbid() {
        return is_forbid;
    }

    public void setIs_forbid(String is_forbid) {
        this.is_forbid = is_forbid;
    }
}

/*
 * Holds a user's profile as strings plus a nested UserGuide. Most getters return their field
 * unchanged. getIs_book_vip and getBook_vip turn null or empty into "0" and write that back, so
 * the first read changes the object and the public field is no longer null after it.
 */
package com.lorretec.compat.user.entity;

import android.text.TextUtils;

/*
 *  用户信息类
 */
public class UserInfo {

    public String userid; //用户id
    public String phone;
    public String nickname;//昵称
    public String avatar;//用户头像
    public String sex;
    public String position;
    public String signature;//个性签名
    public String is_book_vip;// 0不是vip 1 vip
    public String config_book_num;//获取小说数量
    public String book_vip;
    /**
     * May be null; getGuide returns it as is.
     */
    public UserGuide guide;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /*用于获取VIP状态*/
    public String getIs_book_vip() {
        // TextUtils.isEmpty is true for both null and "". The assignment stores "0" in the field,
        // not just in the return value, so a null from input becomes "0" after one read.
        if (TextUtils.isEmpty(is_book_vip)) {
            is_book_vip = "0";
        }
        return is_book_vip;
    }

    public void setIs_book_vip(String is_book_vip) {
        this.is_book_vip = is_book_vip;
    }

    public String getConfig_book_num() {
        return config_book_num;
    }

    public void setConfig_book_num(String config_book_num) {
        this.config_book_num = config_book_num;
    }

    /**
     * Same fallback as getIs_book_vip: null or empty becomes "0" and is stored.
     */
    public String getBook_vip() {
        if (TextUtils.isEmpty(book_vip)) {
            book_vip = "0";
        }
        return book_vip;
    }

    public void setBook_vip(String book_vip) {
        this.book_vip = book_vip;
    }

    public UserGuide getGuide() {
        return guide;
    }

    public void setGuide(UserGuide guide) {
        this.guide = guide;
    }
}

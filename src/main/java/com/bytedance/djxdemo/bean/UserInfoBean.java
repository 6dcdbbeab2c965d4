/*
 * A mutable holder for the user profile and balance. Every field has a matching getter and setter,
 * and the two VIP fields keep their underscores in the accessor names.
 */
package com.bytedance.djxdemo.bean;

/**
 * Reply of api/user/info.
 */
public class UserInfoBean {
    private String avatar;
    private String nickname;
    /**
     * Coin count as an int; amount carries its cash value as text.
     */
    private int point;
    // cash value of the coins, e.g. "0.35"
    private String amount;
    // 0 = no VIP
    private int vip;
    private String vip_name;
    // VIP expiry, epoch seconds
    private long vip_time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public long getVip_time() {
        return vip_time;
    }

    public void setVip_time(long vip_time) {
        this.vip_time = vip_time;
    }
}

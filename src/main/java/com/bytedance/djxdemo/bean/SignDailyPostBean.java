package com.bytedance.djxdemo.bean;

/**
 * Coins granted by a sign or gift claim.
 */
public class SignDailyPostBean {
    private int point;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}

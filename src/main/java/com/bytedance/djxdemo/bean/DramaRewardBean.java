package com.bytedance.djxdemo.bean;

/**
 * Lucky bag level (api/reward/config/tv and config/next-tv).
 */
public class DramaRewardBean {
    // JSON key "show"
    private boolean show;
    // coins this device got from lucky bags today
    private int devicePoint;
    // daily cap of lucky bag coins
    private int maxPoint;
    // seconds the bag takes to fill
    private int second;
    private int point;
    // level number
    private int num;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getDevicePoint() {
        return devicePoint;
    }

    public void setDevicePoint(int devicePoint) {
        this.devicePoint = devicePoint;
    }

    public int getMaxPoint() {
        return maxPoint;
    }

    public void setMaxPoint(int maxPoint) {
        this.maxPoint = maxPoint;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

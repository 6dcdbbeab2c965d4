package com.bytedance.djxdemo.bean;

/**
 * One day of the daily sign cycle (api/reward/signin).
 */
public class SignDailyBean {
    // yyyy-MM-dd
    private String day;
    // 0 = later, 1 = today not signed, 2 = signed
    private int state;
    private int point;
    // days signed in the cycle so far
    private int num;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

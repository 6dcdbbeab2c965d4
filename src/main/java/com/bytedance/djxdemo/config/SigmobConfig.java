/*
 * Static, mutable strings holding the app id, the app key and the ad slot ids that the ad setup
 * reads.
 */
package com.bytedance.djxdemo.config;

/**
 * 汇川网的配置文件
 */
public class SigmobConfig {
    //汇川的相关配置
    public static String appId  = "YOUR_APP_ID";
    public static String appKey  = "YOUR_APP_KEY";
    public static String splashId  = "YOUR_SPLASH_ID";
    public static String rewardId  = "YOUR_REWARD_ID";

    public static String tobitsplashId  = "YOUR_TOBIT_SPLASH_ID";
}

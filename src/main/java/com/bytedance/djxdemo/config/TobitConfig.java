/*
 * Holds static, process-wide ad configuration: app id, key and slot ids for reward, banner, splash
 * and interstitial ads. It also holds mutable runtime state shared by any caller: the user id, the
 * foreground and background timestamps, the install package name and a guide flag. getKeepTime
 * turns the two timestamps into a duration.
 */
package com.bytedance.djxdemo.config;

/**
 * 磊石的配置
 */
public class TobitConfig {
    //appID
    public static String appId  = "YOUR_APP_ID";
    public static String appKey  = "YOUR_APP_KEY";
    //激励视频广告
    public static String rewardId = "YOUR_REWARD_ID";

    public static String bannerId = "YOUR_BANNER_ID";
    //开屏广告
    public static String splashId  = "YOUR_SPLASH_ID";
    //插屏广告
    public static String interstitialId  = "YOUR_INTERSTITIAL_ID";

    public static String userID;

    public static long onForegroundTime = 0;
    public static long onBackgroundTime = 0;

    public static String installPackageName;

    public static boolean SHOW_GUIDE  = false;

    /**
     * Returns whole seconds between the two timestamps, which are treated as milliseconds, or 0
     * unless both are nonzero. The order does not matter because of Math.abs. For example, 10500
     * and 4000 give 6500 / 1000 = 6.
     */
    public static int getKeepTime() {
        if (onForegroundTime!=0 && onBackgroundTime !=0) {
            return (int) Math.abs(TobitConfig.onForegroundTime - TobitConfig.onBackgroundTime) / 1000;
        } else {
            return 0;
        }
    }

}

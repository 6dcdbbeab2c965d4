package com.bytedance.djxdemo.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the CSJ ad SDK: init with the app id first, then start; the callback comes on the main thread.
 */
public class CsjAdHolder {
    public static void init(String appId, Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
    }

    public static void start(TTAdSdk.Callback callback) {
        TTAdSdk.start(callback);
    }
}

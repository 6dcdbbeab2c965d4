// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: versions and ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public static final String VERSION = "1.0.0-standin";

    public String getSdkVersion() {
        return VERSION;
    }

    public String getPluginVersion() {
        return VERSION;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}

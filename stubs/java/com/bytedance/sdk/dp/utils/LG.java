// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the SDK log.
package com.bytedance.sdk.dp.utils;

import android.util.Log;

public class LG {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

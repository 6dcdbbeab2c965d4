// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the report of ad slots left empty.
package com.bytedance.sdk.dp.proguard.i;

import com.bytedance.sdk.dp.utils.LG;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public void a(b config, int firstPos, int followSep, int followPos, int total) {
        LG.d("AdLog", "ad fill fail: ad_id=" + (config == null ? null : config.a()) + ", first=" + firstPos
                + ", sep=" + followSep + ", pos=" + followPos + ", total=" + total);
    }
}

// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the event sent when an ad has loaded.
package com.bytedance.sdk.dp.proguard.az;

public class a extends com.bytedance.sdk.dp.proguard.by.a {
    private final String codeId;

    public a(String codeId) {
        this.codeId = codeId;
    }

    /** Code id of the ad that loaded. */
    public String b() {
        return codeId;
    }
}

// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the config of an ad slot.
package com.bytedance.sdk.dp.proguard.i;

public class b {
    private final String codeId;

    public b(String codeId) {
        this.codeId = codeId;
    }

    /** Ad code id. */
    public String a() {
        return codeId;
    }
}

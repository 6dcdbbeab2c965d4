// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the ad timing settings.
package com.bytedance.sdk.dp.proguard.i;

public class e {
    private static final e INSTANCE = new e();
    private long waitTime = 2000;

    public static e a() {
        return INSTANCE;
    }

    /** How long (ms) a page waits for its first ad. */
    public void setWaitTime(long ms) {
        waitTime = ms;
    }

    public long d() {
        return waitTime;
    }
}

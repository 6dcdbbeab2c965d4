// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the author of a video.
package com.bytedance.sdk.dp.proguard.ay;

public class a {
    private final String name;

    public a(String name) {
        this.name = name;
    }

    /** Author name. */
    public String i() {
        return name;
    }
}

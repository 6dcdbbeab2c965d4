// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: a video-card request.
package com.bytedance.sdk.dp.proguard.f;

public class i {
    /** "open" / "refresh" start from the first item, "loadmore" goes on after the last page. */
    public String refreshType;
    /** Only items of this category; null or empty: all. */
    public String category;
    public String scene;

    public static i a() {
        return new i();
    }

    public i e(String refreshType) {
        this.refreshType = refreshType;
        return this;
    }

    public i d(String category) {
        this.category = category;
        return this;
    }

    /** The ad info is not used by the content source. */
    public i g(String adInfo) {
        return this;
    }

    public i c(String scene) {
        this.scene = scene;
        return this;
    }
}

// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the answer to a video-card request.
package com.bytedance.sdk.dp.proguard.g;

import com.bytedance.sdk.dp.proguard.ay.h;

import java.util.List;

public class k {
    private final String reqId;
    private final List<h> items;

    public k(String reqId, List<h> items) {
        this.reqId = reqId;
        this.items = items;
    }

    /** The page of items. */
    public List<h> c() {
        return items;
    }

    /** Id of the request answered. */
    public String j() {
        return reqId;
    }
}

// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: extra data of an answer.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
    /** Whether more pages follow the one answered. */
    public boolean hasMore;

    public DJXOthers(boolean hasMore) {
        this.hasMore = hasMore;
    }
}

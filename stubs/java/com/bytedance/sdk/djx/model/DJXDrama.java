// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: a drama of the catalog.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
    public String coverImage;
    /** Category name. */
    public String type;
    public String desc;
    /** Number of episodes. */
    public int total;
    /** Episode reached (history lists) or to start from; 0 when none. */
    public int index;

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", type=" + type + ", index=" + index + ", total=" + total + "}";
    }
}

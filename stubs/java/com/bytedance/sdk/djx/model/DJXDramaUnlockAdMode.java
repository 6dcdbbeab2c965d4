// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: how locked episodes unlock.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    /** Locked episodes are unlocked through the config's IDJXDramaUnlockListener. */
    MODE_COMMON
}

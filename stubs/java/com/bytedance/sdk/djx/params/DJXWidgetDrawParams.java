// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: settings of the draw feed.
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDrawParams {
    /** The feed plays the free episodes of each drama; its detail opens with this config. */
    public final DJXDramaDetailConfig detailConfig;

    private DJXWidgetDrawParams(DJXDramaDetailConfig detailConfig) {
        this.detailConfig = detailConfig;
    }

    public static DJXWidgetDrawParams obtain(DJXDramaDetailConfig detailConfig) {
        return new DJXWidgetDrawParams(detailConfig);
    }
}

// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: events of the drama home.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

public abstract class IDJXDramaHomeListener {
    /** A drama was tapped (extra: "position", "category"); the widget opens its detail afterwards. */
    public void onItemClick(DJXDrama drama, Map<String, Object> extra) {
    }
}

// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: a filter taking networks out of a placement's waterfall.
package com.windmill.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WMWaterfallFilter {
    public static final String KEY_CHANNEL_ID = "channel_id";
    private final String placementId;
    private final Map<String, String> conditions = new HashMap<>();

    public WMWaterfallFilter(String placementId) {
        this.placementId = placementId;
    }

    public WMWaterfallFilter equalTo(String key, String value) {
        conditions.put(key, value);
        return this;
    }

    /** All conditions must hold; the stand-in knows only the channel id of a network. */
    boolean removes(String placementId, int networkId) {
        return this.placementId.equals(placementId)
                && conditions.equals(Collections.singletonMap(KEY_CHANNEL_ID, String.valueOf(networkId)));
    }
}

// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: the SDK entry (settings, start, networks, waterfall filters).
package com.windmill.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    private final List<WMWaterfallFilter> filters = new ArrayList<>();
    private List<WMAdnInitConfig> networks = new ArrayList<>();
    private String appId;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    /** Settings a real network reads; the stand-in's plain ads don't depend on them. */
    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean debug) {
    }

    public void initCustomMap(Map<String, ?> map) {
    }

    public void setInitNetworkConfig(WMNetworkConfig config) {
        networks = config.getInitConfigs();
    }

    public void startWithAppId(Context context, String appId) {
        this.appId = appId;
    }

    public void addFilter(WMWaterfallFilter filter) {
        filters.add(filter);
    }

    public void removeFilters() {
        filters.clear();
    }

    public boolean isStarted() {
        return appId != null && !appId.isEmpty();
    }

    /** The first configured network that no filter removes from the placement's waterfall, or null. */
    public WMAdnInitConfig networkFor(String placementId) {
        for (WMAdnInitConfig network : networks) {
            boolean removed = false;
            for (WMWaterfallFilter f : filters) removed |= f.removes(placementId, network.getNetworkId());
            if (!removed) return network;
        }
        return null;
    }
}

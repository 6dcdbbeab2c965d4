// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: what one filled ad was (request + the network that filled it).
package com.windmill.sdk.models;

import com.windmill.sdk.WMAdnInitConfig;
import com.windmill.sdk.base.WMAdRequest;

import java.util.UUID;

public class AdInfo {
    public static final int TYPE_REWARD = 1, TYPE_SPLASH = 2, TYPE_INTERSTITIAL = 3, TYPE_BANNER = 4;
    private final String loadId = UUID.randomUUID().toString();
    private final int adType;
    private final String placementId;
    private final int networkId;
    private final String networkPlacementId;

    public AdInfo(int adType, WMAdRequest request, WMAdnInitConfig network) {
        this.adType = adType;
        this.placementId = request.getPlacementId();
        this.networkId = network.getNetworkId();
        this.networkPlacementId = network.getAppId() + "_" + placementId;
    }

    public String getLoadId() {
        return loadId;
    }

    /** No bidding in the stand-in: the price is 0. */
    public String geteCPM() {
        return "0";
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public int getAdType() {
        return adType;
    }

    /** One waterfall group, no rules, no A/B test in the stand-in. */
    public String getGroupId() {
        return "0";
    }

    public String getRuleId() {
        return "0";
    }

    public int getAbFlag() {
        return 0;
    }
}

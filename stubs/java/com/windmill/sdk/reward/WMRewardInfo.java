// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: the reward of a played video.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final boolean isReward;
    private final String userId;

    public WMRewardInfo(boolean isReward, String userId) {
        this.isReward = isReward;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{isReward=" + isReward + ", userId=" + userId + "}";
    }
}

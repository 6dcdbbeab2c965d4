// Stand-in for the WindMill ad SDK (com.windmill.sdk), which is not served: the ad networks to start with.
package com.windmill.sdk;

import java.util.ArrayList;
import java.util.List;

public class WMNetworkConfig {
    private final List<WMAdnInitConfig> initConfigs;

    private WMNetworkConfig(List<WMAdnInitConfig> initConfigs) {
        this.initConfigs = initConfigs;
    }

    public List<WMAdnInitConfig> getInitConfigs() {
        return initConfigs;
    }

    public static class Builder {
        private final List<WMAdnInitConfig> configs = new ArrayList<>();

        public Builder addInitConfig(WMAdnInitConfig config) {
            configs.add(config);
            return this;
        }

        public WMNetworkConfig build() {
            return new WMNetworkConfig(new ArrayList<>(configs));
        }
    }
}

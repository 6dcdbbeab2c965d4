// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the result of a custom reward ad.
package com.bytedance.sdk.nov.api;

import java.util.Map;

public class NovRewardAdResult {
    private final boolean valid;

    public NovRewardAdResult(boolean valid) {
        this.valid = valid;
    }

    public NovRewardAdResult(boolean valid, Map<String, Object> extra) {
        this(valid);
    }

    public boolean isValid() { return valid; }
}

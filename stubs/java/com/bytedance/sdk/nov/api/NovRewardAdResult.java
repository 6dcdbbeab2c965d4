// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the result of a custom reward ad.
package com.bytedance.sdk.nov.api;

import java.util.Map;

public class NovRewardAdResult {
    private final boolean valid;
    private final Map<String, Object> extra;

    public NovRewardAdResult(boolean valid) {
        this(valid, null);
    }

    public NovRewardAdResult(boolean valid, Map<String, Object> extra) {
        this.valid = valid;
        this.extra = extra;
    }

    public boolean isValid() { return valid; }
    public Map<String, Object> getExtra() { return extra; }
}

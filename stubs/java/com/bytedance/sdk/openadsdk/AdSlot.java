// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served: what an ad request asks for
// (the stand-in's plain ads don't depend on the code id or load type).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}

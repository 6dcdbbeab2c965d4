// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: reports of the ads shown between the cards.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    /** An ad slot was reached but no ad was loaded (ad_id, ad_first_pos, ad_follow_sep, ad_follow_pos). */
    public void onDPAdFillFail(Map<String, Object> map) {
    }
}

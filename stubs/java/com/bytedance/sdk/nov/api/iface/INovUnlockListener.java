// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: events of a chapter unlock.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;

public interface INovUnlockListener {
    void onUnlockStart(NovStory story, NovPage page);

    /** status is null on success. */
    void onUnlockEnd(boolean success, UnlockErrorStatus status, NovStory story, NovPage page);

    /** Custom reward mode: the host shows its own reward ad and reports through the callback. */
    void onShowCustomAd(CustomAdCallback callback);

    enum UnlockErrorStatus { REWARD_INVALID }

    interface CustomAdCallback {
        void onShow(String msg);

        void onRewardVerify(NovRewardAdResult result);
    }
}

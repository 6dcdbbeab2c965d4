// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: the host's unlock of
// locked episodes.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.model.DJXDrama;

public interface IDJXDramaUnlockListener {
    /** The detail reached a locked episode (drama.index); the host answers through callback. */
    void unlockFlowStart(DJXDrama drama, UnlockCallback callback);

    interface UnlockCallback {
        /** Unlocks count episodes from the locked one on; 0 leaves it locked. */
        void onConfirm(int count);
    }
}

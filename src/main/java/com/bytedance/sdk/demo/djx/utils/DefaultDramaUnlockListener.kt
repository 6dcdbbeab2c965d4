package com.bytedance.sdk.demo.djx.utils

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama

/**
 * Unlocks [count] episodes each time the detail reaches a locked one; [listener], when given, hears of
 * each unlock (the drama with the first unlocked episode as index, and the count).
 */
class DefaultDramaUnlockListener(
    private val count: Int,
    private val listener: ((drama: DJXDrama, count: Int) -> Unit)?
) : IDJXDramaUnlockListener {
    override fun unlockFlowStart(drama: DJXDrama, callback: IDJXDramaUnlockListener.UnlockCallback) {
        callback.onConfirm(count)
        listener?.invoke(drama, count)
    }
}

/*
 * Handles unlock events from the story reader. Unlock start and end are only logged. When a custom
 * ad is requested, it builds an ad slot, creates an ad loader bound to the activity and loads a
 * reward video. It passes the SDK's callback on to CustomAdRewardVideoListener, which shows the ad
 * and reports the reward.
 */
package com.bytedance.sdk.demo.novel.story

import com.bytedance.sdk.demo.base.bus.utils.DemoLog
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener.CustomAdCallback
import com.bytedance.sdk.nov.api.iface.INovUnlockListener.UnlockErrorStatus
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

class StoryHomeUnlockListener(private val activity: StoryHomeActivity) : INovUnlockListener {

    override fun onUnlockStart(story: NovStory, page: NovPage) {
        DemoLog.d("DramaHomeActivity","onUnlockStart story=$story, page=$page")
    }

    override fun onUnlockEnd(
        isSuccess: Boolean,
        status: UnlockErrorStatus?,
        story: NovStory?,
        page: NovPage?
    ) {
        DemoLog.d("DramaHomeActivity","onUnlockEnd isSuccess=$isSuccess status=${status} story=${story}, page=${page}")
    }


    override fun onShowCustomAd(callback: CustomAdCallback) {
        DemoLog.d("DramaHomeActivity","onShowCustomAd")
        /** 真实的展示自定义广告逻辑 **/
        val codeId = "YOUR_REWARD_CODE_ID" //广告位ID
        // The slot carries only the code id and the LOAD load type.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // A new loader is created on each call, so each unlock request loads a fresh ad.
        val ttAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        // The callback is passed through so the show and reward results reach the SDK that asked
        // for the ad.
        ttAdNative.loadRewardVideoAd(adSlot, CustomAdRewardVideoListener(activity, callback))
    }
}

/*
 * Receives the load result of a reward video requested for a custom-ad unlock, then shows that ad
 * on the story home activity. Before showing, it attaches an interaction listener that reports the
 * ad's display and reward outcome back to the SDK's CustomAdCallback. Every other load and
 * interaction callback is left empty.
 */
package com.bytedance.sdk.demo.novel.story

import android.os.Bundle
import android.widget.Toast
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class CustomAdRewardVideoListener(
    private val activity: StoryHomeActivity,
    private val callback: INovUnlockListener.CustomAdCallback
) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        // A null ad means nothing is shown and the callback is never invoked.
        ad?.let {
            // The listener is attached before showRewardVideoAd so that onAdShow and
            // onRewardArrived are not missed.
            it.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    // Shows a toast on the activity, then tells the unlock callback that the ad is
                    // on screen.
                    Toast.makeText(activity, "自定义广告展示", Toast.LENGTH_LONG).show()
                    callback.onShow("")
                }

                override fun onAdVideoBarClick() {

                }

                override fun onAdClose() {

                }

                override fun onVideoComplete() {

                }

                override fun onVideoError() {

                }

                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {

                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
                    // Only the validity flag is passed on as a NovRewardAdResult; rewardType and
                    // extraInfo are ignored.
                    val adResult = NovRewardAdResult(isRewardValid)
                    callback.onRewardVerify(adResult)
                }

                override fun onSkippedVideo() {

                }

            })
            // Shows the ad on the activity that was passed to the constructor.
            it.showRewardVideoAd(activity)
        }
    }

    override fun onRewardVideoCached() {
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {

    }
}

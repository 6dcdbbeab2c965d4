/*
 * Shows the story home widget in custom reward-ad mode, so unlocking content goes through
 * StoryHomeUnlockListener, which loads and shows the ad itself. Setup happens either in onCreate,
 * if the DJX SDK has already started, or when a successful DJXStartEvent arrives on the Bus. The
 * isInited flag keeps the two paths from adding the widget twice.
 */
package com.bytedance.sdk.demo.novel.story

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.BusEvent
import com.bytedance.sdk.demo.base.bus.IBusListener
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.demo.novel.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams

/**
 * 故事首页示例
 */
class StoryHomeActivity: AppCompatActivity() {
    companion object {
        private const val TAG = "DramaHomeActivity"
    }

    private var dpWidget: IDJXWidget? = null
    /**
     * Set only after the fragment transaction is committed, so a failed widget creation allows a
     * retry on a later start event.
     */
    private var isInited: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity_home)
        // Registered before the start check so a later start still reaches init; onDestroy removes
        // it.
        Bus.getInstance().addListener(busListener)
        if (DJXSdk.isStartSuccess()){
            init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(busListener)
    }

    private val busListener = object :IBusListener{
        override fun onBusEvent(event: BusEvent) {
            if (event is DJXStartEvent && event.isSuccess){
                init()
            }
        }
    }

    private fun init() {
        // Guards against init being reached both from onCreate and from the bus listener.
        if (isInited){
            return
        }
        val config = NovReaderConfig()
        // Custom mode pairs with the unlock listener below, whose onShowCustomAd loads and shows
        // the reward ad.
        config.setRewardAdMode(NovReaderConfig.NovRewardAdMode.MODE_CUSTOM)
        config.setUnlockListener(createUnlockListener())

        val widget = NovSdk.factory()?.createStoryHome(NovWidgetHomeParams(config))
        widget?.let {
            // A plain commit is scheduled rather than run at once, unlike the fragment version's
            // commitNow.
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, it.getFragment()).commit()
            isInited = true
        }
    }

    /**
     * 自定义激励广告的解锁监听
     */
    private fun createUnlockListener(): INovUnlockListener {
        // Passes the activity so the listener can create the ad loader and show ads on it.
        return StoryHomeUnlockListener(this)
    }
}

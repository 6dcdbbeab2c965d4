/*
 * Hosts the novel SDK's story home widget as a child fragment inside this fragment's own layout.
 * The widget is built right away if the DJX SDK has already started; otherwise it waits for a
 * successful DJXStartEvent on the Bus. The reader listener given to the constructor goes into the
 * reader config, so the caller receives reader callbacks. Lifecycle, hidden-state and visibility
 * calls are passed on to the widget's fragment by hand, and scrollToTop is handed to the widget.
 */
package com.bytedance.sdk.demo.novel.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.IBusListener
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.demo.novel.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams

/**
 * 首页故事 Fragment
 */
class MyStoryHomeFragment(val novReaderListener: INovReaderListener) : Fragment() {
    /**
     * Stays null until init creates a widget; every forwarding method uses safe calls, so before
     * then they do nothing.
     */
    private var novWidget: IDJXWidget? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.story_frag_main,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering before the start check lets a start that finishes later still trigger init;
        // onDestroy removes the same instance.
        Bus.getInstance().addListener(listener)
        // If the SDK has not started yet, nothing is created here and init waits for the bus
        // event.
        if (DJXSdk.isStartSuccess()){
            init()
        }
    }

    private fun init() {
        // If factory() or createStoryHome returns null, novWidget stays null and no child fragment
        // is attached.
        novWidget = NovSdk.factory()?.createStoryHome(getHomeParams())
        // Copies the host's current visibility hint to the new child, because later changes reach
        // it only through the setUserVisibleHint override.
        novWidget?.getFragment()?.setUserVisibleHint(userVisibleHint)
        novWidget?.let {
            // commitNow attaches the child before init returns; the state-loss variant still runs
            // if the start event arrives after the host's state is saved.
            childFragmentManager.beginTransaction().replace(R.id.fl_container, it.getFragment()).commitNowAllowingStateLoss()
        }
    }

    /**
     * Wraps a reader config that carries the reward code id and the constructor's reader listener.
     */
    private fun getHomeParams(): NovWidgetHomeParams? {
        val readerParams = NovReaderConfig()
        readerParams.setRewardCodeId("YOUR_REWARD_CODE_ID")
        readerParams.setReaderListener(novReaderListener)
        return NovWidgetHomeParams(readerParams)
    }

    /**
     * The child's onResume, onPause, onHiddenChanged and visibility hint are not driven for it
     * here, so each override passes them on.
     */
    override fun onResume() {
        super.onResume()
        novWidget?.getFragment()?.onResume()
    }

    override fun onPause() {
        super.onPause()
        novWidget?.getFragment()?.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        novWidget?.getFragment()?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        novWidget?.getFragment()?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(listener)
    }

    // 同一个监听实例，保证 onDestroy 时能被移除
    private val listener = IBusListener {
        // Only successful starts create the widget; a failed start leaves the container empty.
        if (it is DJXStartEvent && it.isSuccess){
            init()
        }
    }

    /**
     * Does nothing if no widget was created.
     */
    fun scrollToTop() {
        novWidget?.scrollToTop()
    }
}

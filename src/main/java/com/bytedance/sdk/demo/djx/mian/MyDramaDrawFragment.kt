/*
 * Creates the drama SDK draw widget lazily. onViewCreated registers a Bus listener and builds the
 * widget at once if the SDK has already started; otherwise a successful DJXStartEvent triggers the
 * build later. init() uses the same unlock settings as the detail screen (5 free episodes, 2 per
 * unlock), keeps the widget in drawWidget and commits its fragment into fl_draw_container as a
 * child. The lifecycle and visibility overrides do nothing until that widget exists.
 */
package com.bytedance.sdk.demo.djx.mian

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.djxdemo.R
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.IBusListener
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.demo.djx.utils.DefaultDramaUnlockListener
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams

/**
 * 首页推荐：hosts the drama SDK's draw feed once the SDK has started, and passes the lifecycle calls
 * its host forwards on to the widget fragment.
 */
class MyDramaDrawFragment : Fragment() {
    /**
     * Null until init() has run, and the forwarding overrides below skip their call while it is
     * null.
     */
    private var drawWidget: IDJXWidget? = null

    /**
     * Bus delivers on the main thread, so init() triggered from here runs where fragment
     * transactions are allowed.
     */
    private val listener = IBusListener {
        if (it is DJXStartEvent && it.isSuccess) init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_drama_draw, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Bus.getInstance().addListener(listener)
        if (DJXSdk.isStartSuccess()) init()
    }

    private fun init() {
        // Both SDK start events arrive here; the widget is made once, and only while the view exists.
        if (drawWidget != null || view == null) return
        val params = DJXWidgetDrawParams.obtain(
            DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON, 5, DefaultDramaUnlockListener(2, null))
        )
        val widget = DJXSdk.factory().createDraw(params)
        drawWidget = widget
        // The child starts with this fragment's current hint, because setUserVisibleHint calls
        // made before the widget existed were not forwarded.
        widget.fragment.userVisibleHint = userVisibleHint
        // Adds the child synchronously and does not throw if state was already saved, for example
        // when a start event arrives after onSaveInstanceState.
        childFragmentManager.beginTransaction().replace(R.id.fl_draw_container, widget.fragment)
            .commitNowAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        drawWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        drawWidget?.fragment?.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        drawWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        drawWidget?.fragment?.userVisibleHint = isVisibleToUser
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addListener in onViewCreated, so start events stop reaching this fragment
        // once its view is gone.
        Bus.getInstance().removeListener(listener)
    }
}

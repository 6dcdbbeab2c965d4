/*
 * Shows three buttons that each open a demo activity, plus a version text view that stays empty
 * until its FourClickListener fires onTimesClick. The version handler is wired in onViewCreated
 * and again on each DJXStartEvent from the shared Bus. The fragment joins the Bus in onViewCreated
 * and leaves it in onDestroy. The text is also cleared on resume and on pause.
 */
package com.bytedance.djxdemo.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.AppLog
import com.bytedance.djxdemo.R
import com.bytedance.djxdemo.utils.FourClickListener
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.BusEvent
import com.bytedance.sdk.demo.base.bus.IBusListener
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.demo.djx.drama.DramaActivity
import com.bytedance.sdk.demo.novel.story.StoryActivity
import com.bytedance.sdk.demo.video.view.VideoActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.openadsdk.TTAdSdk

class MoreFragment : Fragment() {
    /**
     * Looked up in the current view at each use, so a new view of the fragment gets its own.
     */
    private val tvVersions get() = view?.findViewById<TextView>(R.id.tv_more_versions)
    /**
     * A DJXStartEvent re-runs initVersions, which re-attaches the click handler and empties the
     * text; other event types are ignored.
     */
    private val listener = object : IBusListener {
        override fun onBusEvent(event: BusEvent) {
            when (event) {
                is DJXStartEvent -> initVersions()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_main_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Bus.getInstance().addListener(listener)
        initVersions()

        // Each of the three buttons is forced visible, whatever the layout sets, and starts its
        // activity with the button's own context.
        view.findViewById<View>(R.id.btn_more_drama).let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { _ ->
                startActivity(Intent(it.context, DramaActivity::class.java))
            }
        }

        view.findViewById<View>(R.id.btn_more_story).let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { _ ->
                startActivity(Intent(it.context, StoryActivity::class.java))
            }
        }

        view.findViewById<View>(R.id.btn_more_video).let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { _ ->
                startActivity(Intent(it.context, VideoActivity::class.java))
            }
        }
    }

    private fun initVersions() {
        tvVersions?.setOnClickListener(object : FourClickListener() {
            override fun onTimesClick(v: View) {
                // Cleared first so that a repeated trigger replaces the list instead of appending
                // a second copy.
                tvVersions?.text = ""
                tvVersions?.append("applog: ${AppLog.getSdkVersion()}")
                tvVersions?.append("\n")
                tvVersions?.append("djxsdk: ${DJXSdk.getVersion()}")
                tvVersions?.append("\n")
                // With no ad manager, the two ad-SDK lines are left out and the list goes straight
                // to the environment line.
                TTAdSdk.getAdManager()?.apply {
                    tvVersions?.append("穿山甲: $sdkVersion")
                    tvVersions?.append("\n")
                    tvVersions?.append("穿山甲Plugin: $pluginVersion")
                    tvVersions?.append("\n")
                }
                tvVersions?.append("环境: ${isAndroidX()}")
                tvVersions?.append("\n")
            }
        })
        tvVersions?.text = ""
    }

    /**
     * Checks the runtime name of the linked RecyclerView class; for example,
     * androidx.recyclerview.widget.RecyclerView contains androidx, so this returns androidx,
     * otherwise support.
     */
    private fun isAndroidX() =
        if (RecyclerView::class.java.name.indexOf("androidx") != -1) "androidx" else "support"

    /**
     * Clearing here and in onPause hides the versions whenever the fragment returns to or leaves
     * the foreground, so they show only after a new trigger.
     */
    override fun onResume() {
        super.onResume()
        tvVersions?.text = ""
    }

    override fun onPause() {
        super.onPause()
        tvVersions?.text = ""
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(listener)
    }

}

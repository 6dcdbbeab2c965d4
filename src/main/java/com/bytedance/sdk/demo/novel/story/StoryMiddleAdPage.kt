/*
 * Lays out a full-size page in code: a horizontally centred vertical box with a fixed label above
 * contentLayout, an empty FrameLayout for callers to fill. contentLayout matches the page's width
 * but wraps its height, so whatever view is added decides how tall the ad area is.
 */
package com.bytedance.sdk.demo.novel.story

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.nov.api.widget.AbsNovPageView

/**
 * 章间全屏广告页：广告视图放进 contentLayout
 */
class StoryMiddleAdPage(context: Context) : AbsNovPageView(context) {
    val contentLayout: ViewGroup = FrameLayout(context)

    init {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER_HORIZONTAL
        box.addView(TextView(context).apply { text = "广告" })
        box.addView(contentLayout, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}

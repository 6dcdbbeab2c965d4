/*
 * Builds a small ad line entirely in code: a vertical box holds a bold title and a grey
 * description. Below them a row places the source text on the left and an orange action label on
 * the right. Each of the four String properties stores its value in its backing field and copies
 * it into its TextView when set. They start empty, so the views show no text until the caller
 * assigns them.
 */
package com.bytedance.sdk.demo.novel.story

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.nov.api.widget.AbsNovLineView

/**
 * 文中广告条：标题、描述、来源和按钮文字由调用方设置
 */
class StoryMiddleAdLine(context: Context) : AbsNovLineView(context) {
    private val tvTitle = TextView(context).apply { textSize = 15f; setTypeface(typeface, Typeface.BOLD) }
    private val tvDesc = TextView(context).apply { textSize = 13f; setTextColor(Color.DKGRAY) }
    private val tvFrom = TextView(context).apply { textSize = 12f; setTextColor(Color.GRAY) }
    private val tvAction = TextView(context).apply {
        textSize = 13f
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(255, 120, 0))
        // These paddings, like the box's 16, are raw pixels rather than dp, so they look smaller
        // on denser screens.
        setPadding(20, 8, 20, 8)
    }

    var title: String = ""
        set(value) {
            field = value
            tvTitle.text = value
        }
    var desc: String = ""
        set(value) {
            field = value
            tvDesc.text = value
        }
    var adFrom: String = ""
        set(value) {
            field = value
            tvFrom.text = value
        }
    var actionText: String = ""
        set(value) {
            field = value
            tvAction.text = value
        }

    init {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.setPadding(0, 16, 0, 16)
        box.addView(tvTitle)
        box.addView(tvDesc)
        val bottom = LinearLayout(context)
        // Width 0 with weight 1 gives the source text all the width the action label leaves, which
        // pushes the label to the row's right end.
        bottom.addView(tvFrom, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bottom.addView(tvAction)
        box.addView(bottom)
        addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}

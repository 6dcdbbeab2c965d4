/*
 * Custom lock view for the novel SDK. It stores whatever unlock button the SDK sets and returns it
 * on request. Its reported height defaults to 400 dp, converted to pixels, and can be overridden.
 */
package com.bytedance.sdk.demo.novel.story

import android.content.Context
import android.view.View
import android.widget.Toast
import com.bytedance.sdk.demo.base.bus.utils.UIUtil
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView

class StoryLockerView(context: Context) : AbsNovLockerView(context) {
    private var view: View? = null
    /**
     * The pixel value depends on screen density through UIUtil.dp2px.
     */
    private var realMeasureHeight = UIUtil.dp2px(400f)

    /**
     * Returns null until setUnlockButton has been called.
     */
    override fun getUnlockButton(): View? {
        return view
    }

    override fun setUnlockButton(view: View?) {
        this.view = view
    }

    override fun getRealMeasureHeight(): Int {
        return realMeasureHeight
    }

    fun setRealMeasureHeight(realMeasureHeight: Int) {
        this.realMeasureHeight = realMeasureHeight
    }

    override fun updateByTheme(themeColor: Int) {
        Toast.makeText(context,"当前主题色：@ColorInt=" + themeColor, Toast.LENGTH_LONG).show()
    }
}

/*
 * Custom banner view for the novel SDK. The height it reports is whatever setRealMeasureHeight
 * last stored, and a theme change only shows the colour value in a toast.
 */
package com.bytedance.sdk.demo.novel.story

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView

class StoryBannerView(
    context: Context,
    attrs: AttributeSet? = null,
) : AbsNovBannerView(context, attrs) {
    /**
     * Starts at 0 and is returned unchanged by getRealMeasureHeight until the setter is called.
     */
    private var realMeasureHeight = 0

    override fun getRealMeasureHeight(): Int {
        return realMeasureHeight
    }

    fun setRealMeasureHeight(realMeasureHeight: Int) {
        this.realMeasureHeight = realMeasureHeight
    }

    override fun updateByTheme(themeColor: Int) {
        // Shows the raw colour int as a number, not as a hex string.
        Toast.makeText(context, "当前主题色：@ColorInt=" + themeColor, Toast.LENGTH_LONG).show()
    }
}

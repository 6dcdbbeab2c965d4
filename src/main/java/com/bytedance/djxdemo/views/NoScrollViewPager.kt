/*
 * Declares a pager whose page changes can come only from code.
 */
package com.bytedance.djxdemo.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

// ViewPager that ignores all touch input, so pages only change programmatically.
@Suppress("unused")
class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ViewPager(context, attrs) {
    /**
     * Returning false here lets child views keep their touches rather than the pager claiming them
     * as a swipe.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Not consuming the event means no drag ever starts.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}

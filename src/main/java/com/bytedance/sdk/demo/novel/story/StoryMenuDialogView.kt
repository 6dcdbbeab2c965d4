/*
 * Custom menu panel for the novel SDK that only shows short toasts when the panel appears, hides,
 * or the theme changes.
 */
package com.bytedance.sdk.demo.novel.story

import android.content.Context
import android.widget.Toast
import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView

/**
 * 高阶功能：*自定义弹层
 */
class StoryMenuDialogView(context: Context) : AbsNovMenuDialogView(context) {
    override fun onMenuDialogShow() {
        Toast.makeText(context,"面板展示", Toast.LENGTH_SHORT).show()
    }

    override fun onMenuDialogHide() {
        Toast.makeText(context,"面板隐藏", Toast.LENGTH_SHORT).show()
    }

    override fun updateByTheme(themeColor: Int) {
        // The themeColor value itself is not used.
        Toast.makeText(context,"主题变化", Toast.LENGTH_SHORT).show()
    }
}

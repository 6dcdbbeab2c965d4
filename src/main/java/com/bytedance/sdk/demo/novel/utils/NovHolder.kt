package com.bytedance.sdk.demo.novel.utils

import android.app.Application
import com.bytedance.sdk.nov.api.NovSdk

/**
 * Initialises and starts the story SDK. start's callback arrives once, on the main thread.
 */
object NovHolder {
    fun init(app: Application) {
        NovSdk.init(app)
    }

    fun start(callback: (Boolean) -> Unit) {
        NovSdk.start { success, _ -> callback(success) }
    }
}

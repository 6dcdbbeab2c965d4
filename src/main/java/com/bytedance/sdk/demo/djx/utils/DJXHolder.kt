package com.bytedance.sdk.demo.djx.utils

import android.app.Application
import com.bytedance.sdk.demo.base.DemoConst
import com.bytedance.sdk.djx.DJXSdk

/**
 * Initialises the drama SDK with the settings asset and starts it.
 */
object DJXHolder {
    fun init(app: Application) {
        // A missing asset leaves empty settings, so start() reports the failure.
        val settings = runCatching {
            app.assets.open(DemoConst.SDK_SETTINGS_CONFIG).bufferedReader().use { it.readText() }
        }.getOrDefault("")
        DJXSdk.init(app, settings)
    }

    fun start(callback: (Boolean) -> Unit) {
        DJXSdk.start { success, _ -> callback(success) }
    }
}

/*
 * Holds the process-wide Application and weak references to activities in a companion object, and
 * sets up MMKV storage when the process starts.
 */
package com.bytedance.sdk.demo.base.bus

import android.app.Activity
import android.app.Application
import androidx.multidex.MultiDexApplication
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

open class BaseApplication : MultiDexApplication() {

    companion object {

        @Volatile
        lateinit var instance: Application

        @Volatile
        lateinit var weakTopActivity: WeakReference<Activity>

        @Volatile
        lateinit var weakTopRunningActivity: WeakReference<Activity>

        /**
         * Both getters need their reference assigned first, since reading an unassigned lateinit
         * throws; a collected activity yields null.
         */
        fun getTopActivity(): Activity? = weakTopActivity.get()

        fun getTopRunningActivity(): Activity? = weakTopRunningActivity.get()

    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
    }

}

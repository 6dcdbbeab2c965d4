/*
 * Application subclass that, at startup, registers an activity-lifecycle observer and then
 * initialises the Hawk storage, utility, update, OkGo HTTP and API helpers in that order. The
 * nested lifecycle observer keeps weak references to the most recently created and the most
 * recently resumed activity. It also shows a LuckyBag over the drama detail screen each time that
 * screen starts.
 */
package com.bytedance.djxdemo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.bytedance.djxdemo.http.API
import com.bytedance.djxdemo.widget.LuckyBag
import com.bytedance.sdk.demo.base.bus.BaseApplication
import com.lzy.okgo.OkGo
import com.orhanobut.hawk.Hawk
import java.lang.ref.WeakReference
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import update.UpdateAppUtils

class App : BaseApplication() {

    override fun onCreate() {
        // The lifecycle callback is registered before super.onCreate and the library setup, so
        // activity events are observed from the earliest point.
        registerActivityLifecycleCallbacks(DemoLife())
        super.onCreate()
        Hawk.init(this).build()
        Utils.init(this)
        UpdateAppUtils.init(this)
        OkGo.getInstance().init(this)
        API.initApi()
    }

    private fun createSSLSocketFactory(): SSLSocketFactory {
        try {
            val sc: SSLContext = SSLContext.getInstance("TLS")
            // null trust managers: the platform's default certificate validation applies
            sc.init(
                null,
                null,
                SecureRandom(),
            )

            return sc.getSocketFactory()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    private fun initForeground() {
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                Log.d("Test", "我在前台: " + activity.getLocalClassName())
            }
            override fun onBackground(activity: Activity) {
                Log.d("Test", "我在后台: " + activity.getLocalClassName())
            }
        })
    }

    class DemoLife : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Weak references let a finished activity be garbage-collected while still referenced
            // here; this one is replaced on every creation, while the resumed one below follows
            // whatever comes to the front.
            weakTopActivity = WeakReference(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            Log.d("Test", "当前activty: " + activity.getLocalClassName())
            // Matches on the activity's toString, which by default holds its class name, so any
            // class whose name contains this text qualifies; onStart also runs when returning from
            // the background or another screen, so the bag is shown again each time.
            if(((""+activity).contains("DJXDramaDetailActivity"))){
                LuckyBag(activity).show()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            weakTopRunningActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private const val TAG = "App"
    }
}

/*
 * Runs the app's launch sequence as a chain of callbacks. requestInit fetches the server's init
 * data, copies its URLs and decrypted keys into shared config objects, and handles the
 * first-launch agreement and security setup. It then hands off to startSigmobAd, which initialises
 * the WindMill ad SDK and either continues at once or waits for a splash ad to end.
 * startDramaNovelSdk starts the base ad SDK and then two content holders, and a main-thread poll
 * compares startSdkCount with totalSdkCount, opening MainActivity when they match. Each stage runs
 * only from the previous stage's callback.
 */
package com.bytedance.djxdemo

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.djxdemo.config.TobitConfig
import com.bytedance.djxdemo.dialog.AgreementDialog
import com.bytedance.djxdemo.http.API
import com.bytedance.djxdemo.http.DialogCallBack
import com.bytedance.djxdemo.http.LzyResponse
import com.bytedance.djxdemo.tobit.AdApiUtils
import com.bytedance.djxdemo.tobit.SplashAdHelper
import com.bytedance.djxdemo.tobit.SplashAdListener
import com.bytedance.djxdemo.utils.AesUtil
import com.bytedance.djxdemo.utils.Constant
import com.bytedance.djxdemo.utils.CsjAdHolder
import com.bytedance.djxdemo.widget.LoadingDialog
import com.bytedance.sdk.demo.base.DemoConst
import com.bytedance.sdk.demo.base.bus.BaseApplication
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.demo.djx.utils.DJXHolder
import com.bytedance.sdk.demo.novel.utils.NovHolder
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.windmill.sdk.WMAdnInitConfig
import com.windmill.sdk.WMNetworkConfig
import com.windmill.sdk.WindMillAd

class SplashActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SplashActivity"
    }

    /**
     * Set to the application in onCreate before any stage runs; being lateinit, reading it earlier
     * throws.
     */
    @Volatile
    lateinit var instance: Application
    /**
     * Created only in the agreement branch, so on later launches it stays null and the cancel in
     * gotoMainActivity does nothing.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Kept in a field so a repeated startSigmobAd call reuses the same helper.
     */
    private var splashAdHelper: SplashAdHelper? = null

    /**
     * Count of holder start callbacks received so far; the poll compares it with totalSdkCount.
     */
    private var startSdkCount = 0
    /**
     * Count of holders started; raised to 2 after both start calls are issued.
     */
    private var totalSdkCount = 0
    /**
     * Main-looper handler, so the poll runs on the UI thread; its pending callbacks are removed in
     * onDestroy.
     */
    private val sHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = application
        setContentView(R.layout.activity_splash)
        // onCreate only starts the chain: this callback starts the splash ad stage, and that
        // stage's callback starts the SDKs.
        requestInit(object : IRequestInitCB {
            override fun onSuccess(isFirstOpen: Boolean) {
                startSigmobAd(
                    isFirstOpen,
                    object : IStartSigmobAd {
                        override fun onSuccess() {
                            startDramaNovelSdk()
                        }
                    })
            }
        })
    }

    private fun startDramaNovelSdk() {
        // The ad holder is initialised with BaseApplication.instance, while the two content
        // holders below use this activity's instance field.
        CsjAdHolder.init("YOUR_CSJ_APP_ID", BaseApplication.instance)
        DJXHolder.init(instance)
        NovHolder.init(instance)
        CsjAdHolder.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.e(TAG, "CsjAdHolder init success")
                // Both counters are reset before the holders start, so a repeated success call
                // counts from zero again.
                startSdkCount = 0
                totalSdkCount = 0
                // Each holder's callback posts its result on the Bus and counts toward
                // startSdkCount whether it succeeded or not.
                DJXHolder.start { success: Boolean ->
                    Bus.getInstance()
                        .sendEvent(DJXStartEvent(success))
                    startSdkCount++
                    Log.e("test", "DJXHolder start")
                }
                NovHolder.start { success: Boolean ->
                    Bus.getInstance()
                        .sendEvent(DJXStartEvent(success))
                    startSdkCount++
                    Log.e("test", "NovHolder start")
                }
                // The total is raised and the poll posted only after both start calls, so a
                // callback that fires immediately is already counted at the first comparison; with
                // both callbacks in, 2 == 2 opens the main screen.
                totalSdkCount++
                totalSdkCount++
                sHandler.post(timeCounterRunnable)
            }

            // On failure the drama and novel holders are not started; the main screen opens
            // without them.
            override fun fail(code: Int, msg: String?) {
                Log.e(TAG, "start fail,code = $code ,msg = $msg")
                gotoMainActivity()
            }
        })
    }

    /**
     * A single Runnable instance, so removeCallbacks in the poll and in onDestroy target the same
     * posted object.
     */
    private val timeCounterRunnable = object : Runnable {
        override fun run() = handleTimerCounterLogic()
    }

    // Polls every 100 ms until every started SDK has reported back, then opens the main screen.
    private fun handleTimerCounterLogic() {
        Log.e("test", "totalSdkCount：$totalSdkCount")
        Log.e("test", "startSdkCount：$startSdkCount")
        if (totalSdkCount == startSdkCount) {
            sHandler.removeCallbacks(timeCounterRunnable)
            // Set only on this path; the fail path in startDramaNovelSdk leaves the flag
            // unchanged.
            DemoConst.isStartSuccess = true
            Log.e("test", "gotoMainActivity call")
            gotoMainActivity()
            return
        }
        // Re-posts itself with no attempt limit, so polling goes on until the counts match or
        // onDestroy removes it.
        sHandler.postDelayed(timeCounterRunnable, 100)
    }

    private fun gotoMainActivity() {
        loadingDialog?.cancelDialog()
        ActivityUtils.startActivity(MainActivity::class.java)
        // finish takes the splash off the back stack, so pressing back in MainActivity does not
        // return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps a pending poll from calling gotoMainActivity after the activity is gone.
        sHandler.removeCallbacks(timeCounterRunnable)
    }

    /**
     * Calls iRequestInitCB.onSuccess with true after a first-launch agreement and false on later
     * launches; refusing the agreement finishes the activity without calling it.
     */
    private fun requestInit(iRequestInitCB: IRequestInitCB) {
        // The h-time header holds the current time in whole seconds, e.g. 12345678 ms gives
        // "12345".
        OkGo.get<LzyResponse<String>>(API.INIT_INFO)
            .headers("h-time", (System.currentTimeMillis() / 1000).toString())
            .execute(object : DialogCallBack<LzyResponse<String>>(false) {
                override fun onSuccess(response: Response<LzyResponse<String>>) {
                    try {
                        // Empty data reads as an empty object. Exceptions below are logged, and
                        // startup goes on with the values set so far.
                        val info = JSON.parseObject(response.body().data) ?: JSONObject()
                        // Each block is guarded by containsKey, so a response without common or
                        // key leaves the earlier values of those settings in place.
                        if (info.containsKey("common")) {
                            val common = info.getJSONObject("common")
                            val app_privice_url = common.getString("app_privice_url")
                            val app_user_url = common.getString("app_user_url")
                            val h5_url = common.getString("h5_url")
                            Constant.setHeadWeb(h5_url)
                            API.URL_PRIVICE = app_privice_url
                            API.URL_USER = app_user_url

                            Log.d("Test", "h5_url数据: $h5_url")
                        }
                        if (info.containsKey("key")) {
                            // The key field holds an encrypted JSON string; once decrypted, each
                            // entry is copied only if present, so a missing entry keeps the
                            // setting's current value.
                            val decrypt = AesUtil.aesDecrypt(info.getString("key"))
                            val keyInfo = JSON.parseObject(decrypt)
                            if (keyInfo.containsKey("sigomod_appid"))
                                TobitConfig.appId = keyInfo.getString("sigomod_appid")
                            if (keyInfo.containsKey("sigomod_key"))
                                TobitConfig.appKey = keyInfo.getString("sigomod_key")
                            if (keyInfo.containsKey("sigomod_ad_video"))
                                TobitConfig.rewardId = keyInfo.getString("sigomod_ad_video")
                            if (keyInfo.containsKey("sigomod_ad_banner"))
                                TobitConfig.bannerId = keyInfo.getString("sigomod_ad_banner")
                            if (keyInfo.containsKey("sigomod_ad_open"))
                                TobitConfig.splashId = keyInfo.getString("sigomod_ad_open")
                            if (keyInfo.containsKey("sigomod_ad_screen"))
                                TobitConfig.interstitialId = keyInfo.getString("sigomod_ad_screen")
                            if (keyInfo.containsKey("wechat_appid"))
                                Constant.WECHAT_APP_ID = keyInfo.getString("wechat_appid")
                            if (keyInfo.containsKey("wechat_key"))
                                Constant.WECHAT_SECORC = keyInfo.getString("wechat_key")
                            if (keyInfo.containsKey("val_appid"))
                                Constant.appID = keyInfo.getString("val_appid")
                            if (keyInfo.containsKey("val_lission"))
                                Constant.licenseStr = keyInfo.getString("val_lission")
                        }
                    } catch (e: Exception) {
                        Log.d("Test", "test/info接口请求失败: ", e)
                    }
                    // Reached whether parsing succeeded or threw, so the agreement check runs even
                    // when the info could not be applied.
                    val isFirstOpen = Constant.isFirstOpen()
                    if (isFirstOpen) {
                        AgreementDialog(this@SplashActivity).showAgreementDialog(
                            object : AgreementDialog.IShowAgreementDialog {
                                override fun agreement() {
                                    // The loading dialog stays up while security setup runs and is
                                    // dismissed in gotoMainActivity.
                                    if (loadingDialog == null) loadingDialog =
                                        LoadingDialog(this@SplashActivity)
                                    loadingDialog?.showDialog()
                                    // Cleared only after agreement, so a refusal keeps the
                                    // first-launch state for the next start.
                                    Constant.setFirstOpen(false)
                                    // Common headers are added before initMetaSec, so OkGo
                                    // requests made after this point carry them.
                                    OkGo.getInstance().addCommonHeaders(Constant.getHttpHeadParams())
                                    Constant.initMetaSec(this@SplashActivity, object : Constant.IInitMetaSec{
                                        override fun onGoAhead() {
                                            AdApiUtils.adDeviceCheck()
                                            iRequestInitCB.onSuccess(true);
                                        }
                                    })
                                }

                                // Refusal ends the launch: the callback is never made, so no SDK
                                // is started.
                                override fun refuse() {
                                    finish()
                                }
                            })
                    } else {
                        // Same steps as the agreement branch, without the dialog or the flag
                        // change; the callback reports false.
                        OkGo.getInstance().addCommonHeaders(Constant.getHttpHeadParams())
                        Constant.initMetaSec(this@SplashActivity, object : Constant.IInitMetaSec{
                            override fun onGoAhead() {
                                AdApiUtils.adDeviceCheck()
                                iRequestInitCB.onSuccess(false);
                            }
                        })
                    }
                }
            })
    }

    interface IRequestInitCB {
        fun onSuccess(isFirstOpen: Boolean)
    }

    /**
     * Second stage; each path ends in iStartSigmobAd.onSuccess, either directly when the rules
     * below skip the ad or from the splash listener.
     */
    fun startSigmobAd(isFirstOpen: Boolean, iStartSigmobAd: IStartSigmobAd) {
        // The ad SDK is initialised on every path, including those that show no splash ad.
        initToBit()
        // No splash ad on first launch, for the energy channel, when the device check has not
        // passed, or for VIP users.
        if (isFirstOpen || "energy" == Constant.CHANNEL || !Constant.isAdDeviceCheck() || Constant.isVip()) {
            iStartSigmobAd.onSuccess()
            return
        }
        if (splashAdHelper == null) splashAdHelper = SplashAdHelper(this)
        // Finish, skip and error all continue the same way, so a failed ad does not stop startup.
        splashAdHelper?.loadAd(object : SplashAdListener {
            override fun onFinish() = iStartSigmobAd.onSuccess()
            override fun onSkip() = iStartSigmobAd.onSuccess()
            override fun onError() = iStartSigmobAd.onSuccess()
        })
    }

    interface IStartSigmobAd {
        fun onSuccess()
    }

    fun initToBit() {
        // The channel is passed to the ad SDK as a custom map entry.
        val customMaps: MutableMap<String, String> = HashMap()
        customMaps["channel"] = Constant.CHANNEL
        val ad = WindMillAd.sharedAds()
        ad.setAdult(true) //是否是成年人，true（成年人），false（针对未成年人处理）
        ad.setPersonalizedAdvertisingOn(true)
        ad.setDebugEnable(true)
        ad.initCustomMap(customMaps)
        val config = WMNetworkConfig.Builder()
            .addInitConfig(WMAdnInitConfig(10298, "YOUR_NETWORK_APP_ID_1"))
            .addInitConfig(WMAdnInitConfig(10338, "YOUR_NETWORK_APP_ID_2"))
            .build()
        // The network config and custom map are both set before startWithAppId.
        ad.setInitNetworkConfig(config)
        // Debug was enabled above and is switched off here, before the SDK starts.
        ad.setDebugEnable(false)
        // Uses TobitConfig.appId, which requestInit fills from sigomod_appid when that entry is
        // present; otherwise the existing value is used.
        ad.startWithAppId(this, TobitConfig.appId)
    }
}

/*
 * Bridges an AgentWeb page and native Android features for a host activity or fragment, exposing
 * AndroidInterface methods that page scripts call. Those methods store login tokens, start a
 * WeChat authorization, open the daily sign-in dialog, run an Alipay payment or forward ad and
 * navigation requests to a listener, and most answer by evaluating a named JavaScript function in
 * the same WebView. work() must run first: it creates the LoginViewModel and subscribes to
 * EventBus, so a WeChat token event can be turned into login info. The login info is then pushed
 * back to the page through either a login callback or a bind callback, chosen by shared mode
 * fields.
 */
package com.bytedance.djxdemo.webview;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.djxdemo.MainActivity;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.config.ReleaseConfig;
import com.bytedance.djxdemo.dialog.SignDailyDialog;
import com.bytedance.djxdemo.login.WxTokenInfo;
import com.bytedance.djxdemo.login.viewmodel.LoginViewModel;
import com.bytedance.djxdemo.utils.AesUtil;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.CsjLoginUtils;
import com.bytedance.djxdemo.utils.ExitUtils;
import com.bytedance.djxdemo.utils.NumberformatUtil;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.OkGo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * js 交互管理
 */
public class WebJsUtils {
    public static final String INTENT_WEB_URL = "weburl";
    public static final int ALIPAY_REQUEST_CODE = 1001;

    /**
     * Set only by the fragment constructor, so in activity mode it stays null and ad and page-jump
     * requests from the page are ignored.
     */
    private AndroidWebMoneyListener androidWebMoneyListener;
    /**
     * Exactly one of activity and fragment is set, depending on the constructor, and getActivity()
     * and isActivity() rely on that.
     */
    private AppCompatActivity activity;
    private AgentWeb mAgentWeb;
    private Fragment fragment;
    /**
     * Picks which page callback receives the WeChat result; the bind and login handlers set it
     * just before sending the auth request, so the most recent page call wins.
     */
    private String wxDealType = "login";  //登录或者绑定
    private String wxLoginShareCode = ""; //填写的分享码
    /**
     * Only the login handler assigns this, so a bind request reuses whatever source an earlier
     * login stored.
     */
    private String wxLoginSource = "";  //推广来源
    private String wxLoginSuccessInfo;

    private LoginViewModel loginViewModel;
    /**
     * Created only inside the bind and login handlers, right before wechatLogin(), which
     * dereferences it.
     */
    private IWXAPI wxApi;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it; each showFailTip call
     * replaces it.
     */
    private DialogPlus tipDialog;

    public WebJsUtils(AppCompatActivity activity, AgentWeb mAgentWeb) {
        this.activity = activity;
        this.mAgentWeb = mAgentWeb;
    }

    public WebJsUtils(Fragment fragment, AgentWeb mAgentWeb, AndroidWebMoneyListener androidWebMoneyListener) {
        this.fragment = fragment;
        this.androidWebMoneyListener = androidWebMoneyListener;
        this.mAgentWeb = mAgentWeb;
    }

    public FragmentActivity getActivity() {
        // In fragment mode this is the fragment's host, which Fragment returns as null when the
        // fragment is not attached.
        return activity != null ? activity : fragment.getActivity();
    }

    public boolean isActivity() {
        return activity != null;
    }

    /**
     * Must be called before page scripts trigger WeChat flows, because onMessageEventToken uses
     * loginViewModel, and in fragment mode only once the fragment's view exists, since
     * getViewLifecycleOwner() requires it.
     */
    public void work() {
        loginViewModel = new LoginViewModel();
        EventBus.getDefault().register(this);
        // 页面（或fragment的视图）销毁时注销
        LifecycleOwner owner = isActivity() ? activity : fragment.getViewLifecycleOwner();
        // Unregisters at ON_DESTROY so EventBus stops holding and calling this object after the
        // page or fragment view is gone.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(this);
            }
        });
        // Observed with the activity as owner, so in fragment mode the observer lives as long as
        // the host activity rather than the fragment view.
        loginViewModel.getWxLoginInfo().observe(getActivity(), info -> {
            if (!TextUtils.isEmpty(info)) {
                Log.e("test", "share_code:" + wxLoginShareCode);
                Log.e("test", "source:" + wxLoginSource);
                // Adds the shared code and source captured from the page, copies headimgurl into
                // avatar and stamps seconds, for example 1234567 ms becomes 1234.
                JSONObject jsonObject = JSONObject.parseObject(info);
                jsonObject.put("share_code", wxLoginShareCode);
                jsonObject.put("source", wxLoginSource);
                jsonObject.put("avatar", jsonObject.get("headimgurl"));
                jsonObject.put("req_timestamp", System.currentTimeMillis() / 1000);
                String formatInfo = jsonObject.toJSONString();
                Log.e("test", "handleGetWechatLoginInfo call:" + formatInfo);
                // Only "login" and "bind" are ever assigned, and any other value would send
                // nothing to the page.
                if (wxDealType.equals("login")) {
                    // WebView calls must happen on the UI thread; the payload goes inside single
                    // quotes as one string argument.
                    getActivity().runOnUiThread(() -> {
                        mAgentWeb.getWebCreator().getWebView().evaluateJavascript("javascript:handleGetWechatLoginInfo('" + AesUtil.aesEncoder(formatInfo) + "')", null);
                    });
                } else if (wxDealType.equals("bind")) {
                    getActivity().runOnUiThread(() -> {
                        mAgentWeb.getWebCreator().getWebView().evaluateJavascript("javascript:handleGetWechatBindInfo('" + AesUtil.aesEncoder(formatInfo) + "')", null);
                    });
                }
            }
        });

        loginViewModel.getLoginFail().observe(getActivity(), msg -> {
            if (!TextUtils.isEmpty(msg)) {
                showFailTip(msg);
            }
        });
    }

    /**
     * 微信登录请求
     */
    private void wechatLogin() {
        // Stops with a toast when WeChat is missing, so no request is sent and no token event
        // follows.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is sent with the request and returned by WeChat with its response.
        req.state = "chegnyu_" + AppUtils.getAppPackageName();
        wxApi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventToken(WxTokenInfo message) {
        // Waits 500 ms on the UI thread before asking the view model to exchange the token for
        // login info, which the observer in work() then forwards to the page.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            if (message != null) {
                loginViewModel.requestWxLogin(message);
            }
        }, 500);
    }

    private void showFailTip(String msg) {
        // Builds a new centered, cancelable dialog each time from dialog_tip, with 50 px side
        // margins.
        tipDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_tip))
                .setContentBackgroundResource(ColorUtils.getColor(R.color.translate))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only the ll_next view closes the dialog; clicks on other views do
                        // nothing.
                        switch (view.getId()) {
                            case R.id.ll_next:
                                if (tipDialog != null) {
                                    tipDialog.dismiss();
                                }
                                break;
                        }
                    }

                }).setGravity(Gravity.CENTER)
                .setMargin(50, 0, 50, 0)
                .setCancelable(true)
                .create();

        View holderView = tipDialog.getHolderView();
        TextView tvTip = holderView.findViewById(R.id.tv_tip);
        // Appending "" turns a null message into the text "null" instead of passing null.
        tvTip.setText(msg + "");
        tipDialog.show();
    }

    /**
     * WebView calls these methods on a background thread rather than the UI thread, which is why
     * every UI or WebView action below is posted to the UI thread; as an inner class it shares the
     * outer mode fields and WebView.
     */
    public class AndroidInterface {

        /**
         * H5传递token给app
         * csj 頭条登录
         */
        @JavascriptInterface
        public void handleSendTokenToApp(String token) {
            Log.e("test", "handleSendTokenToApp call");
            // The token and login flag are stored before the header params are read into OkGo's
            // common headers.
            Constant.setToken(token);
            Constant.setLogin(true);
            CsjLoginUtils loginUtils = new CsjLoginUtils();
            loginUtils.handleLogin(token, new CsjLoginUtils.IHandleLogin() {
                @Override
                public void onSuccess(String uid) {
                    Log.d("test", "csj handleLoginSuccess uid:" + uid);
                }

                @Override
                public void onError(int errCode, String msg) {
                    Log.d("test", "csj handleLoginError code:" + errCode + " msg:" + msg);
                }
            });
            OkGo.getInstance().addCommonHeaders(Constant.getHttpHeadParams());
            // Navigation does not wait for handleLogin, whose callbacks only log; the current page
            // closes and MainActivity starts.
            getActivity().finish();
            ActivityUtils.startActivity(MainActivity.class);
        }

        /**
         * H5传递token给app
         * csj 測試登录
         */
        @JavascriptInterface
        public void handleTestToken(String token) {
            Log.e("test", "handleTestToken call");
            Constant.setToken(token);
            Constant.setLogin(true);
            CsjLoginUtils loginUtils = new CsjLoginUtils();
            loginUtils.handleLogin(token, new CsjLoginUtils.IHandleLogin() {
                @Override
                public void onSuccess(String uid) {
                    Log.d("test", "csj handleLoginSuccess uid:" + uid);
                }

                @Override
                public void onError(int errCode, String msg) {
                    Log.d("test", "csj handleLoginError code:" + errCode + " msg:" + msg);
                }
            });
            OkGo.getInstance().addCommonHeaders(Constant.getHttpHeadParams());
        }

        /**
         * H5请求app
         * 用户注销完成，退出登录
         */
        @JavascriptInterface
        public void handleCanceledAccount() {
            Log.e("test", "handleCanceledAccount call");
            new ExitUtils(getActivity()).exit();
        }

        /**
         * h5请求app
         * 把请求头参数传给H5
         */
        @JavascriptInterface
        public void handleSetRequestHeadersInfo() {
            Log.e("test", "handleSetRequestHeadersInfo call");
            Log.e("test", "Constant.getWebUrlParams() :" + Constant.getWebUrlParams());
            getActivity().runOnUiThread(() -> {
                // Replies asynchronously by calling handleGetRequestHeadersInfo with the params as
                // one quoted string.
                mAgentWeb.getWebCreator().getWebView().evaluateJavascript("javascript:handleGetRequestHeadersInfo('" + Constant.getWebUrlParams() + "')", null);
            });
        }

        /**
         * H5请求app
         * 调用原生打开每日签到的弹窗
         */
        @JavascriptInterface
        public void handleOpenDailySignInDialog() {
            Log.e("test", "handleOpenDailySignInDialog call");
            SignDailyDialog dailyDialog = new SignDailyDialog(getActivity());
            // The callback handed to showDailySign tells the page through handleDailySignIned.
            dailyDialog.showDailySign(() -> {
                getActivity().runOnUiThread(() -> {
                    mAgentWeb.getWebCreator().getWebView().evaluateJavascript("javascript:handleDailySignIned()", null);
                });
            });
        }

        /**
         * H5请求app
         * 是否显示阅读模块
         * 1- 显示
         * 0 - 不显示
         */
        @JavascriptInterface
        public void handleSetShowReadModule() {
            Log.e("test", "handleSetShowReadModule call");
            // Sent unquoted, so the page receives the number 1 or 0 rather than a string.
            int isShowNovel = ReleaseConfig.isShowNovel ? 1 : 0;
            getActivity().runOnUiThread(() -> {
                mAgentWeb.getWebCreator().getWebView().evaluateJavascript("javascript:handleGetShowReadModule(" + isShowNovel + ")", null);
            });
        }

        /**
         * H5请求app
         * 微信绑定,不是登录
         * <p>
         * js调用后微信返回，
         */
        @JavascriptInterface
        public void handleBindWechat(String formatJson) {
            // Bind mode reads only share_code from the page's JSON.
            wxDealType = "bind";
            Log.e("test", "handleBindWechat call");
            JSONObject jsonObject = JSONObject.parseObject(formatJson);
            wxLoginShareCode = jsonObject.getString("share_code");
            Log.e("test", "share_code:" + wxLoginShareCode);
            // A new API instance is created and registered on every call, replacing the previous
            // one.
            wxApi = WXAPIFactory.createWXAPI(getActivity(), Constant.WECHAT_APP_ID, true);
            wxApi.registerApp(Constant.WECHAT_APP_ID);
            wechatLogin();
        }

        /**
         * H5请求app
         * 微信 登录
         * js调用后微信返回，
         */
        @JavascriptInterface
        public void handleLoginWithWechat(String formatJson) {
            // Login mode reads both share_code and source from the page's JSON.
            wxDealType = "login";
            Log.e("test", "handleLoginWithWechat call");
            JSONObject jsonObject = JSONObject.parseObject(formatJson);
            wxLoginShareCode = jsonObject.getString("share_code");
            wxLoginSource = jsonObject.getString("source");
            Log.e("test", "share_code:" + wxLoginShareCode);
            Log.e("test", "source:" + wxLoginSource);
            wxApi = WXAPIFactory.createWXAPI(getActivity(), Constant.WECHAT_APP_ID, true);
            wxApi.registerApp(Constant.WECHAT_APP_ID);
            wechatLogin();
        }

        /**
         * H5调用，展示激励视频广告
         *
         * @param type 广告类型
         */
        @JavascriptInterface
        public void showMotivationalVideo(String type) {
            Log.e("test", "showMotivationalVideo type:" + type);
            if (androidWebMoneyListener != null) {
                // The type string is converted by NumberformatUtil.parseInt before reaching the
                // host's listener.
                androidWebMoneyListener.showMotivationalVideo(NumberformatUtil.parseInt(type));
            }
        }

        /**
         * H5 调用app跳转页面
         *
         * @param type 页面类型
         */
        @JavascriptInterface
        public void handleToAppPage(String type) {
            if (androidWebMoneyListener != null) {
                androidWebMoneyListener.handleToAppPage(NumberformatUtil.parseInt(type));
            }
        }

        /**
         * H5请求app 返回app
         */
        @JavascriptInterface
        public void handleReturnApp() {
            // Only closes in activity mode; in fragment mode the call has no effect.
            if (isActivity()) {
                getActivity().finish();
            }
        }

        /**
         * H5请求app支付宝支付
         */
        @JavascriptInterface
        public void handlePayWithAli(String orderInfo) {
            Log.d("test", "handlePayWithAli orderInfo:" + orderInfo);
            try {
                // payV2 blocks while the payment runs, so it executes on a cached background
                // thread; onSuccess then hands the result map, serialized as JSON, to
                // handleGetAliPayInfo on the page.
                ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
                    @Override
                    public String doInBackground() throws Throwable {
                        PayTask alipay = new PayTask(getActivity());
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        return JSON.toJSONString(result);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("test", "handlePayWithAli result:" + result);
                        mAgentWeb.getJsAccessEntrace().quickCallJs("handleGetAliPayInfo", result);
                    }
                });
            } catch (Exception e) {
                Log.e("test", "handlePayWithAli e:" + e.getMessage());
                Toast.makeText(getActivity(), "请安装支付宝", Toast.LENGTH_SHORT).show();
            }
        }

    }
}

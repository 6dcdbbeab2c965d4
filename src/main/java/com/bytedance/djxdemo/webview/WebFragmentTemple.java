/*
 * Hosts the earning web page and links page requests to reward-video ads and to app tab switching.
 * initView loads the constructor's URL into an AgentWeb view and adds a client that logs when a
 * page starts and finishes. A WebJsUtils built with an AndroidWebMoneyListener is exposed to the
 * page as "android". Its video request leads to showVideoAdvertising, whose outcome goes back to
 * page functions as "1" or "0". Its tab request goes to tabListener. When the fragment is shown
 * again while the reward page is open, that page reloads.
 */
package com.bytedance.djxdemo.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.listener.TabListener;
import com.bytedance.djxdemo.tobit.AdApiUtils;
import com.bytedance.djxdemo.tobit.RewardVideoHelperV2;
import com.bytedance.djxdemo.tobit.RewardVideoListener;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.widget.LoadingDialog;
import com.just.agentweb.AgentWeb;

/**
 * 描述：赚钱页面
 */

public class WebFragmentTemple extends Fragment {
    AgentWeb mAgentWeb;
    private WebJsUtils webJsUtils;
    private String webUrl = "";
    /**
     * Created on the first ad request and reused for every later one.
     */
    private LoadingDialog loadingDialog;

    /**
     * The URL is only stored here; initView loads it once the view is created.
     */
    public WebFragmentTemple(String weburl) {
        webUrl = weburl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_money, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        ViewGroup webContainer = view.findViewById(R.id.web_container);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(webUrl);

        // 隐藏滚动条
        mAgentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        mAgentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);

        //支持js策略
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        WebSettings webSetting = mAgentWeb.getAgentWebSettings().getWebSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);

        // Both hooks call super first and add nothing beyond logging the URL.
        mAgentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 打印加载的 URL
                Log.d("AgentWeb", "开始加载 URL: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 当前网页加载完成
                Log.d("AgentWeb", "网页加载完成: " + url);
            }
        });

        //注入Java对象
        webJsUtils = new WebJsUtils(this, mAgentWeb, new AndroidWebMoneyListener() {
            @Override
            public void showMotivationalVideo(int level) {
                // The work is posted to the main thread, so the toast and the loading dialog are
                // built there whatever thread the call arrives on.
                getActivity().runOnUiThread(() -> {
                    if (Constant.isAdDeviceCheck()) {
                        showVideoAdvertising(level);
                    } else {
                        ToastUtils.showShort("今日广告已用完，请明日再来");
                    }
                });
            }

            @Override
            public void handleToAppPage(int tab) {
                if (tabListener != null) {
                    // Page tab numbers map to app tab indexes: page 1 selects tab 3 and page 3
                    // selects tab 0. Any other value, or a missing tabListener, does nothing.
                    if (tab == 1) {
                        tabListener.selectTab(3);
                    } else if (tab == 3) {
                        tabListener.selectTab(0);
                    }
                }
            }
        });
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", webJsUtils.new AndroidInterface());

        webJsUtils.work();

    }


    /**
     * 获取激励视频广告
     *
     * @param type 1看视频广告 其他开宝箱广告
     */
    private void showVideoAdvertising(int type) {
        // The dialog shows before the request chain starts. It closes either when the ad load
        // callback fires or when no ad is available.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showDialog();

        AdApiUtils.requestADPush(getActivity(), () -> {
            RewardVideoHelperV2.INSTANCE.initInfo();
            RewardVideoHelperV2.INSTANCE.clearCacheAd();
            RewardVideoHelperV2.INSTANCE.loadAd(() -> {
                // 广告加载监听
                if (loadingDialog != null) {
                    loadingDialog.cancelDialog();
                }
            }, new RewardVideoListener() {
                @Override
                public void videoComplete() {
                    Log.d("test", "handleGetWatchVideoAdResult type:" + type);
                    // The result goes to the page function that matches the request. Type 1 calls
                    // handleGetWatchVideoAdResult("1"), while type 2 calls
                    // handleGetOpenCratesAdResult("1").
                    if (type == 1) {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("handleGetWatchVideoAdResult", "1");
                    } else {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("handleGetOpenCratesAdResult", "1");
                    }
                }

                // This callback and the next one send nothing to the page, so after a skipped
                // video the page receives neither "1" nor "0".
                @Override
                public void handleCheckInstalled() {

                }

                @Override
                public void skipMotivationalVideo() {

                }

                @Override
                public void noAdvertising() {
                    // Reports "0" to the same function a success would use. For example, type 3
                    // ends in handleGetOpenCratesAdResult("0").
                    if (loadingDialog != null) {
                        loadingDialog.cancelDialog();
                    }
                    if (type == 1) {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("handleGetWatchVideoAdResult", "0");
                    } else {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("handleGetOpenCratesAdResult", "0");
                    }
                }

                @Override
                public void advertiseClick() {
                    Log.d("Test", "广告出现了点击: ");
                }

                @Override
                public void onInstalled(@Nullable String packageName, @Nullable String error) {

                }
            });
        });
    }

    /**
     * This stays null until setTabListener is called. handleToAppPage reads it at call time, so
     * setting it after the view exists still takes effect.
     */
    private TabListener tabListener;

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The page reloads only when the fragment becomes visible and the current URL equals
        // Constant.getHeadWeb() plus "reward" exactly. Any other page keeps its state. mAgentWeb
        // is null until the view is created.
        if (!hidden) {
            if (mAgentWeb != null) {
                if ((Constant.getHeadWeb() + "reward").equals(mAgentWeb.getWebCreator().getWebView().getUrl())) {
                    reloadAgentWeb();
                }
            }
        }
    }

    /**
     * Before onCreateView runs, mAgentWeb is null and this call does nothing.
     */
    public void reloadAgentWeb() {
        if (mAgentWeb != null) {
            // 刷新当前页面
            mAgentWeb.getUrlLoader().reload();
        }
    }

}

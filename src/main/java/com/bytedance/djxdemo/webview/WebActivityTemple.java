/*
 * Shows a full-screen web page whose address comes from the launching intent's "weburl" extra.
 * onCreate builds an AgentWeb view inside web_container and turns on script, DOM storage and file
 * access. It then exposes a WebJsUtils bridge object to the page as "android" and calls work().
 * The lifecycle overrides pass pause, resume and destroy to the web view, each before the
 * activity's own super call.
 */
package com.bytedance.djxdemo.webview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.djxdemo.R;
import com.just.agentweb.AgentWeb;

public class WebActivityTemple extends AppCompatActivity {
    private String webUrl = "";
    private AgentWeb mAgentWeb;
    private WebJsUtils webJsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_activity_temple);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra makes this null, and go() receives that null. With no intent at all,
            // the URL stays empty.
            webUrl = intent.getStringExtra("weburl");
            Log.e("test", "weburl:" + webUrl);
        }

        ViewGroup webContainer = findViewById(R.id.web_container);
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

        //注入Java对象
        webJsUtils = new WebJsUtils(this, mAgentWeb);
        // This is an inner instance bound to webJsUtils, so page calls to window.android reach
        // this activity's WebJsUtils. It must be registered before work() runs in initData.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", webJsUtils.new AndroidInterface());

        initData();

    }


    private void initData() {
        webJsUtils.work();
    }


    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}

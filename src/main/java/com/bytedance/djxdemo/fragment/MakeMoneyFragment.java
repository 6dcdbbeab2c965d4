/*
 * Shows a web page at the Constant.getHeadWeb() base plus "reward" inside an AgentWeb view that
 * fills web_container. The fragment's resume, pause and view-destroy callbacks are passed to
 * AgentWeb's web lifecycle. mAgentWeb exists only from onCreateView until onDestroyView.
 */
package com.bytedance.djxdemo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.utils.Constant;
import com.just.agentweb.AgentWeb;

public class MakeMoneyFragment extends Fragment {
    private AgentWeb mAgentWeb;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make_money, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ViewGroup viewGroup = view.findViewById(R.id.web_container);
        String headUrl = Constant.getHeadWeb();
        // The suffix is appended as is, so the base URL must already end with a path separator.
        String url = headUrl + "reward";
        Log.e("test", "make money ulr:" + url);

        // closeIndicator turns off AgentWeb's loading indicator.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Only the scrollbars are hidden; the page content can still scroll.
        mAgentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        mAgentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false); //水平不滚动
    }

    @Override
    public void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before super.onPause(), the reverse of the order used in
        // onResume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // onResume and onPause use mAgentWeb without a null check, so they rely on being called
        // only while the view exists.
        mAgentWeb.getWebLifeCycle().onDestroy();
        mAgentWeb = null;
        super.onDestroyView();
    }

    /**
     * Does nothing before the view is created or after it is gone. clearCache(true) also drops disk
     * files, so the reload fetches the page again.
     */
    public void reloadAgentWeb() {
        if (mAgentWeb != null) {
            // 清空 WebView 的缓存
            mAgentWeb.getWebCreator().getWebView().clearCache(true);

            // 重新加载页面
            mAgentWeb.getUrlLoader().reload();

        }
    }
}

// Stand-in for the AgentWeb library (com.just.agentweb), which is not served: the builder chain over a
// platform WebView added to the given parent, with its JS bridge, JS calls, life cycle and reload.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(Context context, ViewGroup parent, ViewGroup.LayoutParams params) {
        // The platform WebView keeps its default settings here, so JavaScript stays off until it
        // is enabled through getAgentWebSettings; AgentWeb's own default settings turn it on.
        webView = new WebView(context);
        // Pages open inside this view rather than handing links to a browser.
        webView.setWebViewClient(new WebViewClient());
        parent.addView(webView, params);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireContext());
    }

    public WebCreator getWebCreator() { return new WebCreator(); }

    public AgentWebSettings getAgentWebSettings() { return new AgentWebSettings(); }

    public JsInterfaceHolder getJsInterfaceHolder() { return new JsInterfaceHolder(); }

    public JsAccessEntrace getJsAccessEntrace() { return new JsAccessEntrace(); }

    public WebLifeCycle getWebLifeCycle() { return new WebLifeCycle(); }

    public UrlLoader getUrlLoader() { return new UrlLoader(); }

    public class WebCreator {
        public WebView getWebView() { return webView; }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() { return webView.getSettings(); }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            // Any object is added as given, while AgentWeb's holder first checks that the object
            // has a @JavascriptInterface method and throws when it has none.
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsAccessEntrace {
        /** Evaluates javascript:method('p1','p2') on the main thread. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                js.append(i > 0 ? "," : "").append('\'').append(params[i]).append('\'');
            }
            String script = js.append(')').toString();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(script, null);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
            }
        }
    }

    public class WebLifeCycle {
        public void onPause() { webView.onPause(); }

        public void onResume() { webView.onResume(); }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public class UrlLoader {
        public void reload() { webView.reload(); }
    }

    public static class Builder {
        private final Context context;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private AgentWeb agentWeb;

        Builder(Context context) { this.context = context; }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /** This stand-in draws no loading indicator, so there is nothing to close. */
        public Builder closeIndicator() { return this; }

        public Builder createAgentWeb() {
            agentWeb = new AgentWeb(context, parent, params);
            return this;
        }

        public Builder ready() { return this; }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}

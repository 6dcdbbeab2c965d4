/*
 * Base OkGo callback that shows a loading dialog while a request runs and parses each reply body
 * as JSON into the subclass's type argument. The dialog is built in the constructor on the top
 * activity, shown in onStart and dismissed in onFinish or onError. convertResponse also checks
 * LzyResponse and LzyListResponse results for login-expiry codes; on a match it clears the login
 * state and opens the web login page. Subclasses must give a concrete type argument, because the
 * target type is read from the generic superclass.
 */
package com.bytedance.djxdemo.http;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.djxdemo.tobit.RewardVideoHelperV2;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.webview.WebActivityTemple;
import com.bytedance.djxdemo.widget.LoadingDialog;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 带加载框的接口回调
 */
public abstract class DialogCallBack<T> extends AbsCallback<T> {

    /**
     * Passed to LoadingDialog as its message; it stays null unless the tip constructor is used.
     */
    private String tip = null;
    private boolean showDialog = true;
    private boolean showErrorMessage = true;
    /**
     * Null when showDialog is false, when no activity was on top at construction, or after
     * dismissDialog.
     */
    LoadingDialog dialog;

    public DialogCallBack() {
        initDialog();
    }

    public DialogCallBack(String tip) {
        this.tip = tip;
        initDialog();
    }

    public DialogCallBack(boolean showDialog) {
        this.showDialog = showDialog;
        initDialog();
    }

    public DialogCallBack(boolean showDialog, boolean showErrorMessage) {
        this.showDialog = showDialog;
        this.showErrorMessage = showErrorMessage;
        initDialog();
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields a null result, with no login check.
        if(body == null) return null;
        // An OkHttp body can be read only once, so the string is kept for the fallback parse
        // below.
        String bodyString = body.string();
        T result =  null;
        try {
            // Reads T from the direct superclass, so new DialogCallBack<Foo>() { ... } resolves
            // Foo. A subclass of a subclass, or a raw use, makes this cast throw a
            // ClassCastException; the catch swallows it and result stays null.
            Type type = ((ParameterizedType) this.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            result = JSON.parseObject(bodyString, type);
            // 登录失效时强制跳转登录页面、重新登录
            if(result != null) {
                if(result instanceof LzyResponse) {
                    // 此处根据业务数据封装调整（401、1000判断）
                    if(((LzyResponse)result).getCode() == 401 || ((LzyResponse)result).getCode() == 1000) {
                        jumpLogin();
                        if(!TextUtils.isEmpty(((LzyResponse) result).getMsg())) {
                            ToastUtils.showShort(((LzyResponse) result).getMsg());
                        }
                    }
                } else if(result instanceof LzyListResponse) {
                    // 此处根据业务数据封装调整（1000判断）
                    if(((LzyListResponse)result).getCode() == 1000) {
                        jumpLogin();
                        if(!TextUtils.isEmpty(((LzyListResponse) result).getMsg())) {
                            ToastUtils.showShort(((LzyListResponse) result).getMsg());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors are printed and swallowed, which leaves result null so the fallback
            // below runs.
            e.printStackTrace();
        }

        // When the typed parse gives nothing, the body is parsed again as a plain LzyResponse only
        // to detect code 1000; the caller still receives null.
        if(result == null) {
            LzyResponse fallbackResponse = JSON.parseObject(bodyString, LzyResponse.class);
            if(fallbackResponse != null && fallbackResponse.getCode() == 1000) {
                jumpLogin();
            }
        }
        return result;
    }

    /**
     * 跳转登录
     */
    private synchronized void jumpLogin() {
        // The lock is this callback instance, so separate callbacks do not wait for each other
        // here.
        Constant.setLogin(false);
        Constant.setVip(false);
        Constant.setToken("");
        // 登录过期、打开登录页面
        Intent intent = new Intent(ActivityUtils.getTopActivity(), WebActivityTemple.class);
        // The login page address is the web base from Constant with login appended.
        intent.putExtra("weburl", Constant.getHeadWeb() + "login");
        ActivityUtils.startActivity(intent);
        // 释放广告
        RewardVideoHelperV2.INSTANCE.destroy();
    }

    private void initDialog() {
        // Without a top activity at construction, the request runs with no dialog, even when
        // showDialog is true.
        if(showDialog && dialog == null && ActivityUtils.getTopActivity() != null) {
            dialog = new LoadingDialog(ActivityUtils.getTopActivity(), tip);
        }

    }


    /**
     * Later calls do nothing, because the first call nulls dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancelDialog();
            dialog = null;
        }
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null && showDialog) {
            dialog.showDialog();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dismissDialog();
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        // dismissDialog runs again in onFinish; the nulled field makes that second call a no-op.
        super.onError(response);
        dismissDialog();
    }
}

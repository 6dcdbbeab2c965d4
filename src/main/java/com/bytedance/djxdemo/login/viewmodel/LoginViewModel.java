/*
 * Runs the app's login and version-check requests and a three-step WeChat OAuth chain, and
 * publishes each outcome through a MutableLiveData field that observers reach via the getters at
 * the end. The WeChat chain runs requestWxLogin, then getAccessToken, refreshToken and getUerInfo.
 * Each step starts the next only from its success callback, and the final user-info body lands in
 * wxLoginInfo. One loading dialog is shared across calls: initDialog creates it, showDialog shows
 * it, and dismissDialog cancels it and drops the reference.
 */
package com.bytedance.djxdemo.login.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.http.DialogCallBack;
import com.bytedance.djxdemo.http.LzyResponse;
import com.bytedance.djxdemo.login.WxTokenInfo;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.widget.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class LoginViewModel extends ViewModel {
    /**
     * Receives the token string from a successful app login.
     */
    private MutableLiveData<String> loginResult = new MutableLiveData<>();
    /**
     * Receives the server's message when login returns a non-success code.
     */
    private MutableLiveData<String> loginFail = new MutableLiveData<>();
    /**
     * Receives the raw data string of the version response.
     */
    private MutableLiveData<String> updateVersion = new MutableLiveData<>();
    /**
     * Shared loading dialog, or null when none is live; dismissDialog resets it to null.
     */
    LoadingDialog dialog;
    /**
     * Receives the raw user-info JSON body at the end of the WeChat chain.
     */
    private MutableLiveData<String> wxLoginInfo = new MutableLiveData<>();
    private void initDialog(){
        // The dialog is built only once, and only while a top activity exists; otherwise it stays
        // null and showDialog does nothing.
        if (dialog==null && ActivityUtils.getTopActivity()!=null){
            dialog = new LoadingDialog(ActivityUtils.getTopActivity());
        }
    }

    public void dismissDialog() {

        if (dialog!=null) {
            dialog.cancelDialog();
            // Dropping the reference makes the next initDialog build a fresh dialog instead of
            // reusing a cancelled one.
            dialog = null;
        }
    }

    public void showDialog() {
        if (dialog!=null){
            dialog.showDialog();
        }
    }

    /**
     * Posts params as a JSON body with an h-time header of the current time in whole seconds, for
     * example 12345678 ms / 1000 gives "12345".
     */
    public void requestLogin(String params) {
        PostRequest<LzyResponse<String>> request = OkGo.<LzyResponse<String>>post(API.LOGIN)
                .upJson(params)
                .headers("h-time", (System.currentTimeMillis() / 1000) + "");
        request.execute(new DialogCallBack<LzyResponse<String>>(false) {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                try {
                    LzyResponse<String> body = response.body();
                    if (body == null) {
                        return;
                    }
                    // Codes 4000 and 4050 flag exit in Constant and close the whole app before any
                    // LiveData is set.
                    if (body.getCode() == 4000 || body.getCode() == 4050) {
                        Constant.setExitApp(true);
                        AppUtils.exitApp();
                        return;
                    }
                    // Only 2000 counts as success; its data is itself a JSON string, and the token
                    // is published only when that object has a token key, so a success without one
                    // notifies nobody.
                    if (body.getCode() == 2000) {
                        String data = body.getData();
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject.containsKey("token")) {
                            loginResult.setValue(jsonObject.getString("token"));
                        }
                    } else {
                        // A failure with an empty message raises no event.
                        if (!TextUtils.isEmpty(body.getMsg())) {
                            loginFail.setValue(body.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on both success and error paths, so the shared dialog is always closed
                // after login.
                dismissDialog();
            }
        });
    }

    public void requestUpdate(boolean showDialog) {
        GetRequest<LzyResponse<String>> request = OkGo.<LzyResponse<String>>get(API.USER_VERSION)
                .headers("h-time", (System.currentTimeMillis() / 1000) + "");
        request.execute(new DialogCallBack<LzyResponse<String>>(showDialog) {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                try {
                    LzyResponse<String> body = response.body();
                    if (body == null) {
                        return;
                    }
                    // The data is published whatever the response code is, including null.
                    updateVersion.setValue(body.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                super.onError(response);
            }
        });
    }


    public void requestWxLogin(WxTokenInfo info) {
        // The token field of info is used as the OAuth authorization code.
        String code = info.getToken();
        getAccessToken(code);
    }


    /**
     * Each step starts the next one only from its success path; every failure, and the last step's
     * success, dismisses the dialog.
     */
    private void getAccessToken(String code) {
        // The dialog opened here stays up until one of the dismissDialog calls further down the
        // chain.
        initDialog();
        showDialog();
        // Exchanges the authorization code for tokens; only refresh_token is read from the reply.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Constant.WECHAT_APP_ID + "&secret=" + Constant.WECHAT_SECORC + "&code=" + code + "&grant_type=authorization_code";
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body carries tokens, so it is not logged
                        Log.e("Test", "getAccessToken: received");
                        try {
                            JSONObject json = JSON.parseObject(response.body());
                            String refresh_token = json.getString("refresh_token");
                            refreshToken(refresh_token);
                        } catch (Exception e) {
                            Log.e("Test", "getAccessToken: ", e);
                            // A parse failure ends the chain here, so the dialog must be closed
                            // now.
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("Test", "获取Token 失败:" + response);
                        dismissDialog();
                    }
                });
    }

    private void refreshToken(String refreshToken) {
        // Trades the refresh token for a current access_token and the openid that the user-info
        // call needs.
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + Constant.WECHAT_APP_ID + "&grant_type=refresh_token&refresh_token=" + refreshToken;
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body carries tokens, so it is not logged
                        Log.e("Test", "refreshToken: received");
                        try {
                            JSONObject json = JSON.parseObject(response.body());
                            String access_token = json.getString("access_token");
                            String openid = json.getString("openid");
                            getUerInfo(access_token, openid);
                        } catch (Exception e) {
                            Log.e("Test", "getAccessToken: ", e);
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("Test", "获取Token 失败:" + response);
                        dismissDialog();
                    }
                });
    }

    private void getUerInfo(String accessToken, String openid) {
        // Fetches the user's profile with the access token and openid from the previous step.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("Test", "getUerInfo:" + response.body());
                        try {
                            // Last step: publish the raw profile JSON, then close the dialog.
                            wxLoginInfo.setValue(response.body());
                            dismissDialog();
                        } catch (Exception e) {
                            Log.e("Test", "getAccessToken: ", e);
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("Test", "获取Token 失败:" + response);
                        dismissDialog();
                    }
                });
    }

    /**
     * Maps profile fields to the login body, renaming headimgurl to avatar, and adds vol_id plus
     * device model and brand. It then calls requestLogin, so the result arrives in loginResult or
     * loginFail. Each + "" turns a value into text, and null becomes "null".
     */
    private void dealLogin(String info) {
        JSONObject json = JSON.parseObject(info);
        String unionId = json.getString("unionid");
        String openId = json.getString("openid");
        String nickname = json.getString("nickname");
        String avatar = json.getString("headimgurl");
        JSONObject param = new JSONObject();
        param.put("unionid", unionId);
        param.put("openid", openId);
        param.put("nickname", nickname);
        param.put("avatar", avatar);
        param.put("vol_id", Constant.getMSToken() + "");
        param.put("device_type", DeviceUtils.getModel() + "");
        param.put("device_brand", DeviceUtils.getManufacturer() + "");
        requestLogin(param.toJSONString());
    }


    /**
     * These getters return the live fields themselves, so callers can both observe and set them.
     */
    public MutableLiveData<String> getUpdateVersion() {
        return updateVersion;
    }

    public MutableLiveData<String> getLoginFail() {
        return loginFail;
    }

    public MutableLiveData<String> getLoginResult() {
        return loginResult;
    }

    public MutableLiveData<String> getWxLoginInfo() {
        return wxLoginInfo;
    }
}

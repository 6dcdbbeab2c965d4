package com.bytedance.djxdemo.utils;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

/**
 * Logs the user of the app's token in to the drama SDK; answers on the main thread.
 */
public class CsjLoginUtils {
    public interface IHandleLogin {
        void onSuccess(String uid);

        void onError(int errCode, String msg);
    }

    public void handleLogin(String token, IHandleLogin handleLogin) {
        DJXSdk.service().login(token, new IDJXService.IDJXCallback<String>() {
            @Override
            public void onSuccess(String uid, DJXOthers other) {
                handleLogin.onSuccess(uid);
            }

            @Override
            public void onError(DJXError error) {
                handleLogin.onError(error.code, error.msg);
            }
        });
    }
}

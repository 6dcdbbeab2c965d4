/*
 * Receives the intents WeChat's open SDK sends back to the app, whether the activity is created
 * for them or reused through onNewIntent. handleIntent dispatches each one to onReq or onResp on
 * this activity. Both callbacks end in finish(), so the screen does not stay open. Only an OK
 * SendAuth answer leaves anything behind: its code is posted on the default EventBus.
 */
package com.bytedance.djxdemo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.djxdemo.login.WxTokenInfo;
import com.bytedance.djxdemo.utils.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen: a successful sign-in answer is posted as {@link WxTokenInfo}, then the
 * screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handle() uses api, so api has to be created before the first intent is handled.
        api = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this newer intent instead of the one that first
        // created the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Not an answer from WeChat: nothing to deliver.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied sign-ins, and all other response types, post nothing, but the
        // activity still closes.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxTokenInfo(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}

/*
 * Takes the scheme-specific part of each broadcast's data URI, then logs it and shows it in a long
 * toast. For example, "package:com.example.app" yields "com.example.app".
 */
package com.bytedance.djxdemo.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getData().getSchemeSpecificPart();
        Log.d("Test", "监听到安装应用啦；；；" + name);
        ToastUtils.showLong("监听到安装应用啦；；；" + name);
    }
}

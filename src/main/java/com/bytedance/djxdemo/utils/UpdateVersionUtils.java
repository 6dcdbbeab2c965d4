/*
 * Parses the JSON with fastjson and compares its version_code against the installed app's version
 * code from AppUtils. Only a strictly greater code opens UpdateAppUtils with the download URL,
 * title and content. JSON that fails to parse is logged and treated as no update, so with
 * showLatest set the user still gets the up-to-date toast.
 */
package com.bytedance.djxdemo.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import update.UpdateAppUtils;

/**
 * Reads the version info of api/version/info ({version_code, version_name, title, content,
 * download_url}) and offers the update when it is newer than the installed app.
 */
public class UpdateVersionUtils {

    public static void upateVersion(String json, boolean showLatest) {
        JSONObject info = null;
        int versionCode = 0;
        try {
            info = JSON.parseObject(json);
            // Equal codes give no update: server 12 against installed 12 falls through to the
            // showLatest branch.
            versionCode = info == null ? 0 : info.getIntValue("version_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null && versionCode > AppUtils.getAppVersionCode()) {
            // An empty or missing title is replaced by a fixed heading followed by version_name.
            String title = info.getString("title");
            UpdateAppUtils.getInstance()
                    .apkUrl(info.getString("download_url"))
                    .updateTitle(TextUtils.isEmpty(title) ? "发现新版本 " + info.getString("version_name") : title)
                    .updateContent(info.getString("content"))
                    .update();
        } else if (showLatest) {
            Toast.makeText(Utils.getApp(), "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}

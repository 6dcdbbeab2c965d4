package com.bytedance.djxdemo.utils;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.djxdemo.MainActivity;
import com.lzy.okgo.OkGo;

/**
 * Logs the user out: clears the login state, refreshes the common headers and goes back to a fresh
 * main screen, closing the calling screen.
 */
public class ExitUtils {
    private final Activity activity;

    public ExitUtils(Activity activity) {
        this.activity = activity;
    }

    public void exit() {
        Constant.setLogin(false);
        Constant.setVip(false);
        Constant.setToken("");
        OkGo.getInstance().addCommonHeaders(Constant.getHttpHeadParams());
        // The web bridge calls this off the main thread.
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        });
    }
}

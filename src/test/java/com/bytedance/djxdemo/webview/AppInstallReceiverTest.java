package com.bytedance.djxdemo.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.djxdemo.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The manifest's receiver answers an installed package with a toast naming it. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {
    @BeforeClass
    public static void server() {
        AppDriver.server();
    }

    /**
     * Robolectric registers manifest receivers with their actions only (no data scheme), so a
     * package: broadcast never reaches them through sendBroadcast; resolve it as Android does
     * (action + scheme) and deliver it to what the package manager finds.
     */
    @Test
    public void packageAddedShowsToastWithName() throws Exception {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        List<ResolveInfo> found = AppDriver.app().getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(1, found.size());
        assertEquals(AppInstallReceiver.class.getName(), found.get(0).activityInfo.name);
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(AppDriver.app(), added);
        shadowOf(Looper.getMainLooper()).idle();
        // utilcode's ToastUtils shows a Toast with its own view; the text sits in android:id/message.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("监听到安装应用啦；；；com.example.game", text.getText().toString());
    }
}

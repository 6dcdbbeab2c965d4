/*
 * Returns device identifiers through fallback chains. getId tries IMEI, then OAID, then
 * ANDROID_ID, and finally "0", so it never returns an empty string. getIdNew tries OAID, then
 * ANDROID_ID, then the caller's default. OAID, AAID and VAID come from the MsaIdHelper singleton
 * only when it reports support. In every other case those getters return "", and the IMEI and
 * ANDROID_ID readers print any exception and return "" instead of throwing.
 */
package com.gallalio.qx.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * <p>
 * Description: 获取设备的唯一标识
 */
public class DeviceIdUtil {
    private static final String TAG = DeviceIdUtil.class.getName();

    public static void init(Context context) {
        init(context, false);
    }

    public static void init(Context context, boolean isDebug) {
        // The debug flag is set on the shared MsaIdHelper before its init runs.
        MsaIdHelper.getInstance(context).setDebug(isDebug).init();
    }

    /**
     * 优先获取imei
     */
    public static String getId(Context context) {
        String id = getImei(context);
        // TextUtils.isEmpty treats null and "" alike, so a null IMEI also falls through to the
        // next source.
        if (TextUtils.isEmpty(id)) {
            id = getOaid(context);
        }
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
        }
        if (TextUtils.isEmpty(id)) {
            id = "0";
        }

        return id;
    }

    public static String getIdNew(Context context) {
        // With the "" default, the result is empty when neither OAID nor ANDROID_ID is available.
        return getIdNew(context, "");
    }

    /**
     * 优先获取oaid
     */
    public static String getIdNew(Context context, String defValue) {
        String oaid = getOaid(context);
        if (TextUtils.isEmpty(oaid)) {
            oaid = getAndroidId(context);
        }

        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return defValue;
    }


    public static String getOaid(Context context) {
        String oaid = "";
        if (MsaIdHelper.getInstance(context).isSupportOaid()) {
            oaid = MsaIdHelper.getInstance(context).getOaid();
        }
        return oaid;
    }

    public static String getAaid(Context context) {
        return MsaIdHelper.getInstance(context).isSupportOaid() ?
                MsaIdHelper.getInstance(context).getAaid() : "";
    }

    public static String getVaid(Context context) {
        return MsaIdHelper.getInstance(context).isSupportOaid() ?
                MsaIdHelper.getInstance(context).getVaid() : "";
    }

    /**
     * 需要权限：READ_PHONE_STATE
     */
    @SuppressLint("MissingPermission,HardwareIds")
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // From API 26 the IMEI is read with getImei; older versions use getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 取出IMEI
                    imei = telephonyManager.getImei();
                } else {
                    // 取出IMEI
                    imei = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }
}

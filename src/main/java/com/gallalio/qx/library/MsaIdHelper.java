/*
 * getInstance keeps one helper per application context and replaces it when a different context
 * arrives. init asks MdidSdkHelper at most once per helper, and the SDK's callback writes the
 * support flag and the three ids through PreferencesUtils. The getters read only those stored
 * values, so before the first callback on a fresh install they return whatever PreferencesUtils
 * gives for an absent key, with the ids defaulting to empty strings.
 */
package com.gallalio.qx.library;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the device's OAID service once (MSA SDK) and keeps the answer with PreferencesUtils, so the
 * ids are known on later starts too.
 */
public class MsaIdHelper {
    private static final String KEY_SUPPORT = "msa_support_oaid";
    private static final String KEY_OAID = "msa_oaid";
    private static final String KEY_AAID = "msa_aaid";
    private static final String KEY_VAID = "msa_vaid";

    private static MsaIdHelper instance;

    private final Context context;
    private boolean debug;
    private boolean asked;

    private MsaIdHelper(Context context) {
        this.context = context;
    }

    public static synchronized MsaIdHelper getInstance(Context context) {
        // Keying on the application context lets calls from different activities of one app share
        // a single helper.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new MsaIdHelper(app);
        }
        return instance;
    }

    /**
     * Must be called before init(); a later change never reaches the SDK, because init asks only
     * once.
     */
    public MsaIdHelper setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public synchronized void init() {
        // asked is set before the SDK answers, so a second call while waiting, or after a failed
        // answer, does not ask again.
        if (asked) return;
        asked = true;
        MdidSdkHelper.initSdk(context, debug, supplier -> {
            // A null supplier or an unsupported device stores false and empty ids, overwriting any
            // values kept from an earlier start.
            boolean supported = supplier != null && supplier.isSupported();
            PreferencesUtils.putBoolean(context, KEY_SUPPORT, supported);
            PreferencesUtils.putString(context, KEY_OAID, supported ? supplier.getOAID() : "");
            PreferencesUtils.putString(context, KEY_AAID, supported ? supplier.getAAID() : "");
            PreferencesUtils.putString(context, KEY_VAID, supported ? supplier.getVAID() : "");
        });
    }

    public boolean isSupportOaid() {
        return PreferencesUtils.getBoolean(context, KEY_SUPPORT);
    }

    public String getOaid() {
        return PreferencesUtils.getString(context, KEY_OAID, "");
    }

    public String getAaid() {
        return PreferencesUtils.getString(context, KEY_AAID, "");
    }

    public String getVaid() {
        return PreferencesUtils.getString(context, KEY_VAID, "");
    }
}

/*
 * Checks, under Robolectric with its test Application, how DeviceIdUtil picks a device id and how
 * PreferencesUtils stores typed values. The first test takes one device through three states.
 * First only ANDROID_ID is set. Then READ_PHONE_STATE is granted and an IMEI is set. Last, both
 * ids are cleared. The asserts show that getId prefers the IMEI and ends at "0", while getIdNew
 * never uses the IMEI and ends at "" or the caller's default. The second test checks typed round
 * trips, the defaults for missing keys and the sample usage.
 */
package com.gallalio.qx.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bytedance.djxdemo.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void idsFallBackFromImeiAndOaidToAndroidIdThenDefault() {
        // ANDROID_ID is set before init and before any read, so every fallback below has this
        // value to fall back to.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        DeviceIdUtil.init(context);
        // OAID is asserted unsupported first, so the empty OAID below makes getIdNew fall back to
        // ANDROID_ID.
        assertFalse(MsaIdHelper.getInstance(context).isSupportOaid());
        assertEquals("", DeviceIdUtil.getOaid(context));
        assertEquals("a1b2c3", DeviceIdUtil.getIdNew(context));
        // After init, the MS token is expected to carry the same ANDROID_ID.
        assertEquals("a1b2c3", Constant.getMSToken());
        assertEquals("a1b2c3", DeviceIdUtil.getId(context)); // no READ_PHONE_STATE: no imei

        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both the permission and an IMEI are needed, since getId returned ANDROID_ID above
        // without the permission.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        assertEquals("860000000000001", DeviceIdUtil.getId(context));
        // getIdNew skips the IMEI even once it is readable.
        assertEquals("a1b2c3", DeviceIdUtil.getIdNew(context));

        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setImei(null);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // With IMEI and ANDROID_ID both null, getId falls to "0", while getIdNew gives "" or the
        // default passed in.
        assertEquals("0", DeviceIdUtil.getId(context));
        assertEquals("", DeviceIdUtil.getIdNew(context));
        assertEquals("none", DeviceIdUtil.getIdNew(context, "none"));
    }

    @Test
    public void preferencesKeepTypedValuesAndTheReadmeExampleRuns() {
        assertTrue(PreferencesUtils.putInt(context, "i", 7));
        PreferencesUtils.putLong(context, "l", 1L << 40);
        PreferencesUtils.putFloat(context, "f", 1.5f);
        PreferencesUtils.putBoolean(context, "b", true);
        assertEquals(7, PreferencesUtils.getInt(context, "i"));
        assertEquals(1L << 40, PreferencesUtils.getLong(context, "l"));
        assertEquals(1.5f, PreferencesUtils.getFloat(context, "f"), 0f);
        assertTrue(PreferencesUtils.getBoolean(context, "b"));
        // Missing keys give -1 for int, null for String and false for boolean.
        assertEquals(-1, PreferencesUtils.getInt(context, "missing"));
        assertNull(PreferencesUtils.getString(context, "missing"));
        assertFalse(PreferencesUtils.getBoolean(context, "missing"));
        // Values keep their stored type: reading the int under "i" as a String throws instead of
        // converting.
        assertThrows(ClassCastException.class, () -> PreferencesUtils.getString(context, "i"));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "readme-id");
        // README, "The library":
        String id = DeviceIdUtil.getIdNew(context);          // OAID, else ANDROID_ID, else ""
        PreferencesUtils.putString(context, "device_id", id);  // one private preferences file
        String kept = PreferencesUtils.getString(context, "device_id");
        // The explicit default 0 wins over the -1 that the one-argument getInt gives for a missing
        // key.
        int launches = PreferencesUtils.getInt(context, "launches", 0);
        assertEquals("readme-id", kept);
        assertEquals(0, launches);
    }
}

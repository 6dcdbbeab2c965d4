package com.gallalio.qx.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over one private preferences file. Every key of every type shares that file, so a
 * given key must always be written and read with the same type.
 */
public class PreferencesUtils {

    /**
     * Changing this name points every read at a different file, so all values stored under the old
     * name fall back to their defaults.
     */
    private static final String PREFERENCE_NAME = "qx_oaid";

    /**
     * put string preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to modify
     * @param value   The new value for the preference
     * @return True if the new values were successfully written to persistent storage.
     */
    public static boolean putString(Context context, String key, String value) {
        // Each call looks the preferences up by name. The platform caches that instance, so
        // repeated calls reuse it rather than reloading the file.
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit() writes to disk synchronously and returns whether the write succeeded, so it
        // blocks the calling thread. apply() would return at once with no result. The other put
        // methods below behave the same way.
        return editor.commit();
    }

    /**
     * get string preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to retrieve.
     * @return The preference value if it exists, or null. Throws ClassCastException if there is a
     * preference with this name that is not a String.
     */
    public static String getString(Context context, String key) {
        // A missing key comes back as null, so callers must handle null.
        return getString(context, key, null);
    }

    /**
     * get string preferences
     *
     * @param context      上下文
     * @param key          The name of the preference to retrieve
     * @param defaultValue Value to return if this preference does not exist
     * @return The preference value if it exists, or defValue.  Throws ClassCastException if there is
     * a preference with this name that is not a String.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reading a key that was stored with another type throws ClassCastException instead of
        // returning the default.
        return settings.getString(key, defaultValue);
    }

    /**
     * put int preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to modify
     * @param value   The new value for the preference
     * @return True if the new values were successfully written to persistent storage.
     */
    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * get int preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to retrieve.
     * @return The preference value if it exists, or -1.  Throws ClassCastException if there is a
     * preference with this name that is not a int.
     */
    public static int getInt(Context context, String key) {
        // -1 is returned for a missing key, so a stored -1 cannot be told apart from no value.
        // Pass an explicit default when -1 is meaningful.
        return getInt(context, key, -1);
    }

    /**
     * get int preferences
     *
     * @param context      上下文
     * @param key          The name of the preference to retrieve
     * @param defaultValue Value to return if this preference does not exist
     * @return The preference value if it exists, or defValue.  Throws ClassCastException if there is
     * a preference with this name that is not a int.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    /**
     * put long preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to modify
     * @param value   The new value for the preference
     * @return True if the new values were successfully written to persistent storage.
     */
    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * get long preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to retrieve.
     * @return The preference value if it exists, or -1.  Throws ClassCastException if there is a
     * preference with this name that is not a long.
     */
    public static long getLong(Context context, String key) {
        // As with getInt, a stored -1 looks the same as a missing key.
        return getLong(context, key, -1);
    }

    /**
     * get long preferences
     *
     * @param context      上下文
     * @param key          The name of the preference to retrieve
     * @param defaultValue Value to return if this preference does not exist
     * @return The preference value if it exists, or defValue.  Throws ClassCastException if there is
     * a preference with this name that is not a long.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    /**
     * put float preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to modify
     * @param value   The new value for the preference
     * @return True if the new values were successfully written to persistent storage.
     */
    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * get float preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to retrieve.
     * @return The preference value if it exists, or -1.0f.  Throws ClassCastException if there is a
     * preference with this name that is not a float.
     */
    public static float getFloat(Context context, String key) {
        // A stored -1.0f looks the same as a missing key.
        return getFloat(context, key, -1.0f);
    }

    /**
     * get float preferences
     *
     * @param context      上下文
     * @param key          The name of the preference to retrieve
     * @param defaultValue Value to return if this preference does not exist
     * @return The preference value if it exists, or defValue.  Throws ClassCastException if there is
     * a preference with this name that is not a float.
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getFloat(key, defaultValue);
    }

    /**
     * put boolean preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to modify
     * @param value   The new value for the preference
     * @return True if the new values were successfully written to persistent storage.
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * get boolean preferences
     *
     * @param context 上下文
     * @param key     The name of the preference to retrieve.
     * @return The preference value if it exists, or false.  Throws ClassCastException if there is a
     * preference with this name that is not a boolean.
     */
    public static boolean getBoolean(Context context, String key) {
        // A stored false looks the same as a missing key. Use the three-argument form with true as
        // the default to tell them apart.
        return getBoolean(context, key, false);
    }

    /**
     * get boolean preferences
     *
     * @param context      上下文
     * @param key          The name of the preference to retrieve
     * @param defaultValue Value to return if this preference does not exist
     * @return The preference value if it exists, or defValue.  Throws ClassCastException if there is
     * a preference with this name that is not a boolean.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }
}

/*
 * Stores and reads one boolean flag in Hawk under a fixed key, false when unset.
 */
package com.bytedance.djxdemo.utils;

import com.orhanobut.hawk.Hawk;

public class SettingUtils {
    public static void setGexinghua(boolean val){
        Hawk.put("SettingUtils_gexinghua",val);
    }

    public static boolean isGexinghua(){
        return Hawk.get("SettingUtils_gexinghua",false);
    }
}

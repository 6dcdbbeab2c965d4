// Stand-in for MMKV (com.tencent.mmkv), whose native code loads only on Android: prepares its storage
// folder (filesDir/mmkv) and returns its path.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

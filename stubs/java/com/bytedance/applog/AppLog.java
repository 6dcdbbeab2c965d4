// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which is not served: only its version.
package com.bytedance.applog;

public final class AppLog {
    public static String getSdkVersion() {
        return "1.0.0-standin";
    }
}

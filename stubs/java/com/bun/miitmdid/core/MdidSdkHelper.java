// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served: asks the device's identifier
// service; this host has none, so it reports "not supported" with empty ids through the listener.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static void initSdk(Context context, boolean debug, IIdentifierListener listener) {
        IdSupplier supplier = new IdSupplier() {
            public boolean isSupported() { return false; }
            public String getOAID() { return ""; }
            public String getVAID() { return ""; }
            public String getAAID() { return ""; }
        };
        listener.onSupport(supplier);
    }
}

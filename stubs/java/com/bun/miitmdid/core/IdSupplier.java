// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served: the device's identifiers.
package com.bun.miitmdid.core;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}

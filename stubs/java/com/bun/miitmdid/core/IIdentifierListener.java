// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is not served: receives the identifier answer.
package com.bun.miitmdid.core;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}

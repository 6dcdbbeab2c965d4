/*
 * X509 trust manager that passes every client and server check to the platform's default trust
 * manager. That manager is looked up once per instance through a TrustManagerFactory initialized
 * with a null KeyStore, which selects the system trust store. If no default manager can be
 * obtained, both checks throw CertificateException and no issuers are reported, so every chain is
 * rejected.
 */
package com.bytedance.djxdemo.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 实现 X509TrustManager 接口，使用系统默认信任库校验证书
 */
public class TrustAllCerts implements X509TrustManager {
    /**
     * Set when the instance is created; null only when the factory lookup failed or offered no
     * X509TrustManager.
     */
    private final X509TrustManager defaultTrustManager = createDefaultTrustManager();

    // 取系统默认的 X509TrustManager，取不到时返回 null（此时拒绝所有证书）
    private static X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509 manager found is used and any later ones are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager");
        }
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (defaultTrustManager == null) {
            // Returns an empty array, not null, when no default manager exists.
            return new X509Certificate[0];
        }
        return defaultTrustManager.getAcceptedIssuers();
    }
}

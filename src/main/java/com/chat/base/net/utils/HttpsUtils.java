/*
 * Builds a matching SSLSocketFactory and X509TrustManager. trustManager turns the given
 * certificate streams into a key store (or passes none), keyManagers loads an optional client key,
 * and both feed one TLS SSLContext. Any failure along the way surfaces as a single
 * IllegalStateException.
 */
package com.chat.base.net.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS set-up for the OkHttp clients: trust the given certificates (or, without any, the system's
 * trusted CAs) and optionally present a client key from a BKS key store.
 */
public final class HttpsUtils {

    private HttpsUtils() {
    }

    /** What OkHttpClient.Builder.sslSocketFactory(factory, trustManager) needs. */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * @param certificates server certificates to trust; null = the system's trusted CAs
     * @param bksFile      client key store (BKS), or null for none
     * @param password     password of bksFile
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            // The same trust manager goes into the SSLContext and into SSLParams, so the factory
            // and the manager returned agree.
            X509TrustManager trustManager = trustManager(certificates);
            KeyManager[] keyManagers = keyManagers(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key-manager array leaves the choice to the provider's defaults, and the null
            // random source selects the default SecureRandom.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException("TLS set-up failed", e);
        }
    }

    private static X509TrustManager trustManager(InputStream[] certificates) throws Exception {
        KeyStore keyStore = null;
        if (certificates != null && certificates.length > 0) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty store, so the given certificates become its only trust
            // anchors.
            keyStore.load(null);
            int index = 0;
            for (InputStream in : certificates) {
                Certificate certificate = factory.generateCertificate(in);
                // Entries are named cert0, cert1 and so on in array order, and each stream is
                // closed once its certificate has been read.
                keyStore.setCertificateEntry("cert" + index++, certificate);
                in.close();
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null store, meaning no certificates were given, makes the factory use the system's
        // trusted CAs.
        tmf.init(keyStore);
        for (TrustManager tm : tmf.getTrustManagers()) {
            // Default factories list an X509TrustManager, and the throw below covers a provider
            // that offers none.
            if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private static KeyManager[] keyManagers(InputStream bksFile, String password) throws Exception {
        // Without both a stream and a password, no client key store is loaded and null goes to
        // SSLContext.init.
        if (bksFile == null || password == null) return null;
        KeyStore clientKeyStore = KeyStore.getInstance("BKS");
        clientKeyStore.load(bksFile, password.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password unlocks both the store and the keys it holds.
        kmf.init(clientKeyStore, password.toCharArray());
        return kmf.getKeyManagers();
    }
}

package com.pelvaro.mdx.networking;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import com.pelvaro.MAM.Android.AuthSSO.mitm.LoopbackHttpsServer;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trust for connections to the local secure-browse proxy: the proxy's own certificate (the key of
 * the loopback server) is accepted while it is valid; any other chain goes to the trust manager of
 * the given store (the system store for null).
 */
public class EasyTrustManager implements X509TrustManager {

    private final X509TrustManager standard;
    private final X509Certificate loopback;

    public EasyTrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);
        X509TrustManager found = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        if (found == null) {
            throw new NoSuchAlgorithmException("No X509TrustManager");
        }
        standard = found;
        try {
            X509KeyManager own = (X509KeyManager) LoopbackHttpsServer.loadKeyManagers()[0];
            loopback = own.getCertificateChain(own.chooseServerAlias("RSA", null, null))[0];
        } catch (Exception e) {
            throw new KeyStoreException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        standard.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null && chain.length == 1 && loopback.equals(chain[0])) {
            chain[0].checkValidity();
        } else {
            standard.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return standard.getAcceptedIssuers();
    }
}

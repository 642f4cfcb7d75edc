package com.pelvaro.sdk.ssl.androidnative;

import java.security.KeyManagementException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * JSSE provider "CitrixJSSE": its TLS context gives its key and trust managers to the native SDK's
 * socket factory and hands that factory out. Client side only.
 */
public class CitrixJSSEProvider extends Provider {

    public CitrixJSSEProvider() {
        super("CitrixJSSE", "1.0", "TLS client sockets of the native SSL SDK");
        put("SSLContext.TLS", ContextSpi.class.getName());
    }

    public static class ContextSpi extends SSLContextSpi {
        @Override
        protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) throws KeyManagementException {
            CitrixSSLSocketFactory factory = CitrixSSLSocketFactory.getSocketFactory();
            for (KeyManager k : km == null ? new KeyManager[0] : km) {
                factory.addKeyManager(k);
            }
            for (TrustManager t : tm == null ? new TrustManager[0] : tm) {
                if (t instanceof X509TrustManager) {
                    factory.addTrustManager((X509TrustManager) t);
                }
            }
        }

        @Override
        protected SSLSocketFactory engineGetSocketFactory() {
            return CitrixSSLSocketFactory.getSocketFactory();
        }

        @Override
        protected SSLServerSocketFactory engineGetServerSocketFactory() {
            throw new UnsupportedOperationException("Client side only");
        }

        @Override
        protected SSLEngine engineCreateSSLEngine() {
            throw new UnsupportedOperationException("Client side only");
        }

        @Override
        protected SSLEngine engineCreateSSLEngine(String host, int port) {
            throw new UnsupportedOperationException("Client side only");
        }

        @Override
        protected SSLSessionContext engineGetServerSessionContext() {
            return null;
        }

        @Override
        protected SSLSessionContext engineGetClientSessionContext() {
            return null;
        }
    }
}

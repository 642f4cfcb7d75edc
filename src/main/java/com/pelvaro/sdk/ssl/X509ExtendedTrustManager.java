package com.pelvaro.sdk.ssl;

import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that also sees the socket being verified (for host checks on the connection).
 */
public interface X509ExtendedTrustManager extends X509TrustManager {
    void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException;
}

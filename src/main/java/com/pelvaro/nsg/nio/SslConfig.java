package com.pelvaro.nsg.nio;

import com.pelvaro.mdx.plugins.NetworkingPlugin;

import javax.net.ssl.SSLContext;

/**
 * TLS settings of the gateway channels: the user-accepted trust managers (as for the login) and
 * a handshake time limit.
 */
class SslConfig {

    private final int handshakeTimeoutMillis;

    SslConfig() {
        this(30000);
    }

    SslConfig(int handshakeTimeoutMillis) {
        this.handshakeTimeoutMillis = handshakeTimeoutMillis;
    }

    SSLContext createSslContext() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, NetworkingPlugin.getUserAcceptedTrustManagers(), null);
        return context;
    }

    int getHandshakeTimeoutMillis() {
        return handshakeTimeoutMillis;
    }
}

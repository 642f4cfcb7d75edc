package com.pelvaro.sdk.ssl;

import java.net.Socket;

/**
 * Called by the SSL SDK when a server asks for a client certificate; returns the index of the
 * chosen identity handle, or -1 for none.
 */
public interface ClientCertificateSelector {
    int selectCertificateByHandle(String[] handles, Socket socket);

    /** PIN of a smartcard holding the identity, or null. */
    String getPasswordForSmartcard();
}

package com.pelvaro.nsg.nio;

import java.net.Socket;

/** Receives what arrives on a gateway socket. */
interface ResponseNotifier {
    void onResponse(ReadState readState, Socket socket);

    void onError(Throwable t, Socket socket);

    /** The socket was dropped (e is null for a timeout). */
    void onClosed(Exception e, Socket socket);
}

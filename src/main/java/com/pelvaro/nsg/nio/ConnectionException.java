package com.pelvaro.nsg.nio;

import java.net.Socket;

/** A failure of a gateway socket (or of the selector, with no socket), queued for the notifiers. */
class ConnectionException extends Exception {

    final NioManager manager;
    private final Socket socket;

    ConnectionException(NioManager manager, Socket socket, Exception cause) {
        super(cause);
        this.manager = manager;
        this.socket = socket;
    }

    Socket getSocket() {
        return socket;
    }
}

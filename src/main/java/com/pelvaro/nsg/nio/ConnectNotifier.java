package com.pelvaro.nsg.nio;

import java.net.Socket;

/** A notifier that also hears how the connect to the gateway ended. */
interface ConnectNotifier extends ResponseNotifier {
    void onConnected(Socket socket);

    void onConnectFailed(Throwable t, Socket socket);
}

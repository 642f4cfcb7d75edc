package com.pelvaro.nsg.nio;

import java.io.ByteArrayOutputStream;
import java.net.Socket;

/** Bytes read from one gateway socket, handed to its notifier as one event. */
class ReadState {

    final NioManager manager;
    private final Socket socket;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    ReadState(NioManager manager, Socket socket) {
        this.manager = manager;
        this.socket = socket;
    }

    synchronized void append(byte[] bytes, int offset, int length) {
        data.write(bytes, offset, length);
    }

    synchronized byte[] getData() {
        return data.toByteArray();
    }

    Socket getSocket() {
        return socket;
    }
}

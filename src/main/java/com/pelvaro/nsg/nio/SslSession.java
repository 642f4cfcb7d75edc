package com.pelvaro.nsg.nio;

import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.TimerTask;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;

/** TLS state of one gateway socket: its engine, record buffers and handshake time limit. */
class SslSession {

    final SSLEngine engine;
    ByteBuffer encryptedIn;
    ByteBuffer encryptedOut;
    ByteBuffer decryptedIn;
    private final NioManager manager;
    private final Socket socket;
    private volatile boolean timedOut;
    private TimerTask handshakeTimeoutTask;

    SslSession(NioManager manager, SSLEngine engine, Socket socket) {
        this.manager = manager;
        this.engine = engine;
        this.socket = socket;
        int packet = engine.getSession().getPacketBufferSize();
        encryptedIn = ByteBuffer.allocate(packet);
        encryptedOut = ByteBuffer.allocate(packet);
        decryptedIn = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
    }

    Socket getSocket() {
        return socket;
    }

    boolean isTimedOut() {
        return timedOut;
    }

    /** When it fires before the handshake ends, the socket is reported and dropped. */
    synchronized TimerTask getHandshakeTimeoutTask() {
        if (handshakeTimeoutTask == null) {
            handshakeTimeoutTask = new TimerTask() {
                @Override
                public void run() {
                    timedOut = true;
                    manager.queueConnectionError(socket, new SSLException("SSL handshake timed out"));
                    manager.closeConnection(socket, false);
                }
            };
        }
        return handshakeTimeoutTask;
    }

    synchronized void cancelHandshakeTimer() {
        if (handshakeTimeoutTask != null) {
            handshakeTimeoutTask.cancel();
        }
    }
}

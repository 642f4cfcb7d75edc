package com.pelvaro.nsg.nio;

import java.net.Socket;

/** Log text for gateway sockets: endpoints, and a hex dump of at most 64 bytes of traffic. */
final class SocketLogFormat {

    private static final int DUMP_LIMIT = 64;

    private SocketLogFormat() {
    }

    static String format(Socket socket) {
        if (socket == null) {
            return "<no socket>";
        }
        return socket.getLocalSocketAddress() + "->" + socket.getRemoteSocketAddress();
    }

    static String dump(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        int n = Math.min(length, DUMP_LIMIT);
        for (int i = 0; i < n; i++) {
            sb.append(String.format("%02x", data[offset + i] & 0xff)).append(i % 16 == 15 ? '\n' : ' ');
        }
        if (length > n) {
            sb.append("... (").append(length - n).append(" more)");
        }
        return sb.toString();
    }
}

package com.pelvaro.nsg.nio;

import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.nsg.auth.UserAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * One app TCP connection carried through the gateway: a NioManager channel to the gateway asks it
 * to CONNECT to the intranet address with the session cookie, then carries the raw bytes. A
 * non-blocking connect reports -2 (pending) until the gateway has answered.
 */
public class TcpConnection implements ConnectNotifier {

    private static final int CONNECT_WAIT_MILLIS = 30000;

    private final String address;
    private final int port;
    private volatile boolean blocking;
    private volatile int receiveTimeout = -1;
    private NioManager manager;
    private Socket socket;
    private final ByteArrayOutputStream answer = new ByteArrayOutputStream();
    private byte[] inbound = new byte[0];
    private boolean pending;
    private boolean established;
    private boolean failed;
    private boolean closed;

    public TcpConnection(String address, int port, boolean blocking) {
        this.address = address;
        this.port = port;
        this.blocking = blocking;
    }

    /** 0 connected, -2 connect in progress (non-blocking), -1 failed. */
    public synchronized int connect() {
        try {
            URI gw = new URI(NetworkingPlugin2.getGatewayFQDN());
            byte[] request = ("CONNECT " + address + ":" + port + " HTTP/1.1\r\nHost: " + gw.getHost()
                    + (gw.getPort() == -1 ? "" : ":" + gw.getPort()) + "\r\nUser-Agent: " + UserAgent.getUserAgent()
                    + "\r\nCookie: " + NetworkingPlugin2.getNSGCookie() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
            manager = NioManager.getInstance();
            pending = true;
            socket = manager.connect(this);
            manager.write(socket, request, request.length);
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Error("MDX-NIO", "Gateway connect to " + address + ":" + port + " failed", e);
            pending = false;
            failed = true;
            return -1;
        }
        if (!blocking) {
            return -2;
        }
        long deadline = System.currentTimeMillis() + CONNECT_WAIT_MILLIS;
        while (pending && System.currentTimeMillis() < deadline) {
            try {
                wait(Math.max(1, deadline - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
        }
        return established ? 0 : -1;
    }

    @Override
    public void onConnected(Socket s) {
        LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Gateway reached for " + address + ":" + port);
    }

    @Override
    public synchronized void onConnectFailed(Throwable t, Socket s) {
        fail();
    }

    /** The gateway's answer to CONNECT comes first; a 200 opens the tunnel, the rest is data. */
    @Override
    public synchronized void onResponse(ReadState readState, Socket s) {
        byte[] data = readState.getData();
        if (established) {
            append(data, 0, data.length);
        } else if (!failed) {
            answer.write(data, 0, data.length);
            byte[] head = answer.toByteArray();
            int end = indexOf(head, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            if (end >= 0) {
                String status = new String(head, 0, end, StandardCharsets.US_ASCII).split("\r\n")[0];
                String[] parts = status.split(" ");
                if (parts.length > 1 && "200".equals(parts[1])) {
                    established = true;
                    pending = false;
                    append(head, end + 4, head.length - end - 4);
                } else {
                    LoggingPlugin2.getPlugin().Error("MDX-NIO", "Gateway refused " + address + ":" + port + ": " + status);
                    fail();
                }
            }
        }
        notifyAll();
    }

    @Override
    public synchronized void onError(Throwable t, Socket s) {
        if (established) {
            closed = true;
        } else {
            fail();
        }
        notifyAll();
    }

    @Override
    public synchronized void onClosed(Exception e, Socket s) {
        closed = true;
        pending = false;
        notifyAll();
    }

    private void fail() {
        failed = true;
        pending = false;
        notifyAll();
    }

    private void append(byte[] data, int offset, int length) {
        byte[] joined = new byte[inbound.length + length];
        System.arraycopy(inbound, 0, joined, 0, inbound.length);
        System.arraycopy(data, offset, joined, inbound.length, length);
        inbound = joined;
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        for (int i = 0; i + pattern.length <= data.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    public synchronized int send(byte[] buf, int len) {
        if (!established || closed) {
            return -1;
        }
        return manager.write(socket, buf, len);
    }

    /**
     * Reads up to len bytes. Without wait, or once the receive timeout passes, -2 means none yet;
     * 0 is the end of the stream, -1 a failed connection.
     */
    public synchronized int receive(byte[] buf, int len, boolean wait) {
        long deadline = receiveTimeout > 0 ? System.currentTimeMillis() + receiveTimeout : Long.MAX_VALUE;
        while (inbound.length == 0 && !closed && !failed) {
            long left = deadline - System.currentTimeMillis();
            if (!wait || left <= 0) {
                return -2;
            }
            try {
                wait(Math.min(left, Integer.MAX_VALUE));
            } catch (InterruptedException e) {
                return -2;
            }
        }
        if (inbound.length == 0) {
            return failed ? -1 : 0;
        }
        int n = Math.min(len, inbound.length);
        System.arraycopy(inbound, 0, buf, 0, n);
        byte[] rest = new byte[inbound.length - n];
        System.arraycopy(inbound, n, rest, 0, rest.length);
        inbound = rest;
        return n;
    }

    /** Bytes readable now; -1 when closed, -2 when the connect failed. */
    public synchronized int available() {
        if (failed) {
            return -2;
        }
        if (closed && inbound.length == 0) {
            return -1;
        }
        return inbound.length;
    }

    public void close(boolean graceful) {
        NioManager m;
        Socket s;
        synchronized (this) {
            closed = true;
            m = manager;
            s = socket;
            notifyAll();
        }
        if (m != null && s != null) {
            m.removeNotifier(s);
            m.closeConnection(s, graceful);
        }
    }

    public synchronized boolean isConnected() {
        return established && !closed;
    }

    public synchronized boolean isWritable() {
        return established && !closed;
    }

    public synchronized boolean hasConnectFailed() {
        return failed;
    }

    public synchronized boolean isConnectPending() {
        return pending;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public int getReceiveTimeout() {
        return receiveTimeout;
    }

    public void setReceiveTimeout(int timeout) {
        this.receiveTimeout = timeout;
    }
}

package com.pelvaro.nsg.nio;

import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.nsg.GatewaySslContext;
import com.pelvaro.nsg.auth.UserAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * One app TCP connection carried through the gateway: a TLS connection to the gateway asks it to
 * CONNECT to the intranet address with the session cookie, then carries the raw bytes. A
 * non-blocking connect runs in the background and reports -2 (pending) meanwhile.
 */
public class TcpConnection {

    private final String address;
    private final int port;
    private volatile boolean blocking;
    private volatile int receiveTimeout = -1;
    private volatile GatewaySslContext gateway;
    private volatile InputStream in;
    private volatile OutputStream out;
    private volatile boolean pending;
    private volatile boolean failed;
    private volatile boolean closed;

    public TcpConnection(String address, int port, boolean blocking) {
        this.address = address;
        this.port = port;
        this.blocking = blocking;
    }

    /** 0 connected, -2 connect in progress (non-blocking), -1 failed. */
    public int connect() {
        if (!blocking) {
            pending = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    open();
                }
            }, "MDX-GW-connect").start();
            return -2;
        }
        return open() ? 0 : -1;
    }

    private boolean open() {
        try {
            GatewaySslContext ctx = new GatewaySslContext();
            OutputStream o = ctx.getOutputStream();
            InputStream i = ctx.getInputStream();
            if (o == null || i == null) {
                throw new IOException("No gateway connection");
            }
            URI gw = new URI(NetworkingPlugin2.getGatewayFQDN());
            String req = "CONNECT " + address + ":" + port + " HTTP/1.1\r\nHost: " + gw.getHost()
                    + (gw.getPort() == -1 ? "" : ":" + gw.getPort()) + "\r\nUser-Agent: " + UserAgent.getUserAgent()
                    + "\r\nCookie: " + NetworkingPlugin2.getNSGCookie() + "\r\n\r\n";
            o.write(req.getBytes("US-ASCII"));
            o.flush();
            String status = readLine(i);
            String[] parts = status.split(" ");
            if (parts.length < 2 || !"200".equals(parts[1])) {
                ctx.close();
                throw new IOException("Gateway refused connect: " + status);
            }
            while (!readLine(i).isEmpty()) {
                // skip headers
            }
            gateway = ctx;
            in = i;
            out = o;
            return true;
        } catch (Exception e) {
            failed = true;
            return false;
        } finally {
            pending = false;
        }
    }

    private static String readLine(InputStream i) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = i.read(); c != '\n'; c = i.read()) {
            if (c == -1) {
                throw new IOException("Gateway closed the connection");
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    public int send(byte[] buf, int len) {
        try {
            out.write(buf, 0, len);
            out.flush();
            return len;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Reads up to len bytes; without wait (or once the receive timeout passes) -2 means none yet. */
    public int receive(byte[] buf, int len, boolean wait) {
        try {
            long deadline = receiveTimeout > 0 ? System.currentTimeMillis() + receiveTimeout : Long.MAX_VALUE;
            while ((!wait || receiveTimeout > 0) && in.available() == 0) {
                if (!wait || System.currentTimeMillis() >= deadline) {
                    return -2;
                }
                Thread.sleep(10);
            }
            return in.read(buf, 0, len);
        } catch (Exception e) {
            return -1;
        }
    }

    /** Bytes readable now; -1 when closed, -2 when the connect failed. */
    public int available() {
        if (failed) {
            return -2;
        }
        if (closed) {
            return -1;
        }
        try {
            return in == null ? 0 : in.available();
        } catch (IOException e) {
            return -1;
        }
    }

    public void close(boolean graceful) {
        closed = true;
        if (gateway != null) {
            gateway.close();
        }
    }

    public boolean isConnected() {
        return in != null && !closed;
    }

    public boolean isWritable() {
        return out != null && !closed;
    }

    public boolean hasConnectFailed() {
        return failed;
    }

    public boolean isConnectPending() {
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

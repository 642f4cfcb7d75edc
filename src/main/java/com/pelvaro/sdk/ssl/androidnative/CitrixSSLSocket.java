/*
 * Gives a client-only SSL socket on top of a plain Socket: connection state and socket options are
 * forwarded to that lower socket, while encryption runs through a native context owned by a
 * CitrixSSLSession. Connecting the lower socket leads through postConnect into startHandshake,
 * which builds a fresh session, configures its context with the model's policy, the peer address
 * and the values stored by setParams, runs the native handshake, and only on success marks the
 * session connected and creates the SSL input and output streams over the lower streams.
 * doRenegotiation repeats the handshake on the existing context, and both paths notify the
 * registered listeners after success. close invalidates the session before closing the lower
 * socket.
 */
package com.pelvaro.sdk.ssl.androidnative;

import com.pelvaro.sdk.ssl.CitrixSSLException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * This socket delegates to a lower level socket and provides
 * raw SSL socket support.
 */
public class CitrixSSLSocket extends SSLSocket
{
    /**
     * Every connection, state and option call is delegated to this socket; it may still be
     * unconnected when passed to the constructor.
     */
    private Socket lowerSocket;
    /**
     * The lower streams are captured here or in postConnect and become the transport under the SSL
     * streams built in startHandshake.
     */
    private InputStream lowerIn;
    private OutputStream lowerOut;
    /**
     * These stay null until a handshake succeeds, which is what makes getInputStream and
     * getOutputStream throw before then.
     */
    private CitrixSSLInputStream upperIn;
    private CitrixSSLOutputStream upperOut;
    private ConnectionModel model;
    /**
     * Replaced by a new session on every startHandshake call and null before the first one, so
     * close checks for null.
     */
    private CitrixSSLSession session;
    private ArrayList<HandshakeCompletedListener> hkListeners = null;
    /**
     * The trust flag and factory are read only when startHandshake configures a new context, so
     * setParams must run before connect or startHandshake to take effect.
     */
    private boolean trustAllServers = false;
    private CitrixSSLSocketFactory saveFactory = null;
    /**
     * Cleared before each native handshake call and checked right after it; a non-null value is
     * rethrown as the failure even when the native call returned normally.
     */
    CertificateException  thrownInHandshake = null;

    /**
     * Constructor.
     * @param s The underlying socket.
     * @param mod The model of the connection with the server.
     */
    CitrixSSLSocket (Socket s, ConnectionModel mod) throws IOException
    {
        // Streams are fetched only if the socket is already connected, because
        // Socket.getInputStream throws on an unconnected socket; otherwise postConnect fetches
        // them.
        lowerSocket = s;
        if (lowerSocket.isConnected()) {
            lowerIn = lowerSocket.getInputStream();
            lowerOut = lowerSocket.getOutputStream();
        }
        upperIn = null;
        upperOut = null;
        model = mod;
        session = null;
    }
    
    
    @Override
    public void bind (SocketAddress localAddr) throws IOException {
        lowerSocket.bind(localAddr);
    }
    

    /**
     * Runs after the lower socket connects: it fetches the now available streams, then stores the
     * host name as the model's common name before the handshake, which is the value the session
     * later reports as peer host and principal.
     */
    private void postConnect(InetSocketAddress remoteAddr) throws IOException {
        lowerIn = lowerSocket.getInputStream();
        lowerOut = lowerSocket.getOutputStream();
        // getHostName may perform a reverse lookup when the address was created without a name.
        model.setCommonName(remoteAddr.getHostName());
        //we just start the handshake
        startHandshake();
        if (Debug.isON) Debug.logd("after CitrixSSLSocket.postConnect (lower is " + (lowerSocket.isConnected() ? "Connected" : "NOT connected)"));
    }
    
    @Override
    public void connect(SocketAddress remoteAddr, int s) throws IOException {
        // The timeout s is passed unchanged to the lower socket's connect.
        if (Debug.isON) Debug.logd("CitrixSSLSocket.connect 1 (lower " + (lowerSocket.isConnected() ? "already" : "NOT") + " connected)");
        lowerSocket.connect(remoteAddr, s);
        postConnect((InetSocketAddress) remoteAddr);
    }
    
    @Override
    public void connect(SocketAddress remoteAddr) throws IOException {
        if (Debug.isON) Debug.logd("CitrixSSLSocket.connect 2 (lower " + (lowerSocket.isConnected() ? "already" : "NOT") + " connected)");
        lowerSocket.connect(remoteAddr);
        postConnect((InetSocketAddress) remoteAddr);
    }
    

    /* (non-Javadoc)
     * @see java.net.Socket#isBound()
     */
    @Override
    public boolean isBound() {
        return lowerSocket.isBound();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#isConnected()
     */
    @Override
    public boolean isConnected() {
        return lowerSocket.isConnected();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#isClosed()
     */
    @Override
    public boolean isClosed() {
        return lowerSocket.isClosed();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#close()
     */
    @Override
    public void close() throws IOException {
        // The session is invalidated only if still valid; invalidate itself postpones destroying
        // the context while a handshake, read or write is marked in progress, and the lower socket
        // is closed in every case.
        if (Debug.isON) Debug.logd("CitrixSSLSocket: closing socket and invalidating session");
        if (session != null) {
            if (session.isValid()) {
                session.invalidate();
            }
        }
        lowerSocket.close();
    }


     /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#addHandshakeCompletedListener(javax.net.ssl.HandshakeCompletedListener)
     */
    @Override
    public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
        // The list is created lazily on first add; a null listener is ignored, and the same
        // listener added twice is stored and notified twice.
        synchronized (this) {
            if (hkListeners == null) {
                hkListeners = new ArrayList<HandshakeCompletedListener>(1);
            }
            if (hkListeners != null && listener != null) {
                hkListeners.add(listener);
            }
        }
    }

    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#removeHandshakeCompletedListener(javax.net.ssl.HandshakeCompletedListener)
     */
    @Override
    public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
        synchronized (this) {
            // ArrayList.remove drops only the first matching entry, so a listener added twice
            // needs two removals.
            if (hkListeners != null && listener != null) {
                hkListeners.remove(listener);
            }
        }
    }
    
    
    /**
     * Runs on the thread that completed the handshake, with an event naming this socket and its
     * current session, calling listeners in the order they were added; an exception from a
     * listener escapes the handshake method after the session is already connected.
     */
    private void runListeners() {
        if (hkListeners != null) {
            HandshakeCompletedEvent event = new HandshakeCompletedEvent(this, session);
            for (HandshakeCompletedListener l:hkListeners) {
                l.handshakeCompleted(event);
            }
        }
    }
    

     /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getEnabledCipherSuites()
     */
    @Override
    public String[] getEnabledCipherSuites() {
        // These unsupported queries log a warning and return empty arrays instead of throwing,
        // unlike the client-auth and session-creation accessors below.
        Debug.logw("getEnabledCipherSuites() not supported, returning empty array");
        return new String [0];
    }
    

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getEnabledProtocols()
     */
    @Override
    public String[] getEnabledProtocols() {
        Debug.logw("getEnabledProtocols() not supported, returning empty array");
        return new String [0];
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getEnableSessionCreation()
     */
    @Override
    public boolean getEnableSessionCreation() {
        throw new UnsupportedOperationException();
    }
    

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getNeedClientAuth()
     */
    @Override
    public boolean getNeedClientAuth() {
        throw new UnsupportedOperationException();
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getSession()
     */
    @Override
    public SSLSession getSession() {
        // Null until the first startHandshake call; after a failed handshake it returns the new,
        // invalidated session.
        return session;
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getSupportedCipherSuites()
     */
    @Override
    public String[] getSupportedCipherSuites() {
        Debug.logw("getSupportedCipherSuites() not supported, returning empty array");
        return new String [0];
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getSupportedProtocols()
     */
    @Override
    public String[] getSupportedProtocols() {
        Debug.logw("getSupportedProtocols() not supported, returning empty array");
        return new String [0];
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getUseClientMode()
     */
    @Override
    public boolean getUseClientMode() {
        // Client mode is fixed; setUseClientMode ignores its argument accordingly.
        return true; // always client
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#getWantClientAuth()
     */
    @Override
    public boolean getWantClientAuth() {
        throw new UnsupportedOperationException();
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#setEnabledCipherSuites(java.lang.String[])
     */
    @Override
    public void setEnabledCipherSuites(String[] suites) {
        Debug.logw("setEnabledCipherSuites() not supported, doing nothing");
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#setEnabledProtocols(java.lang.String[])
     */
    @Override
    public void setEnabledProtocols(String[] protocols) {
        Debug.logw("setEnabledProtocols() not supported, doing nothing");
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#setEnableSessionCreation(boolean)
     */
    @Override
    public void setEnableSessionCreation(boolean flag) {
        throw new UnsupportedOperationException();
    }
    

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#setNeedClientAuth(boolean)
     */
    @Override
    public void setNeedClientAuth(boolean need) {
        throw new UnsupportedOperationException();
    }
    
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#setUseClientMode(boolean)
     */
    @Override
    public void setUseClientMode(boolean mode) {
        // always client
    }
    

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocket#setWantClientAuth(boolean)
     */
    @Override
    public void setWantClientAuth(boolean want) {
        throw new UnsupportedOperationException();
    }
    
    
    //stores the values handed to the native context when the handshake starts
    public void setParams(boolean trustAll, CitrixSSLSocketFactory factory) {
        // Stored only; nothing reaches the native context until the next startHandshake.
        trustAllServers = trustAll;
        saveFactory = factory;
    }
    
    
    //checks the given code and throws an exception if it is non-zero,
    //invalidating the session first.
    private void checkResult(int res) throws IOException {
        // Zero means success. Any other code first invalidates the session, then 61 or 62 becomes
        // SSLPeerUnverifiedException and everything else a CitrixSSLException carrying the code,
        // for example 5 gives "Status check failed (status 5)".
        if (res != 0) {
            session.invalidate();
            switch (res) {
            case 61:
            case 62:
                throw new SSLPeerUnverifiedException("No additional info");
            default:
                throw new CitrixSSLException("Status check failed (status " + res + ")", null, res);
            }
        }
    }
    
    
    /**
     * Renegotiates on the existing session's context: no new session is made, contextSetParams is
     * not called again, and the current SSL streams stay in place.
     */
    void doRenegotiation() throws IOException {
        // The shaking flag is set before reading the context so that a concurrent invalidate
        // postpones destruction instead of releasing the context mid-handshake.
        session.setIamShaking(true);
        int ctx = session.getContext();
        // A zero handle means the context was already destroyed, so the flag is reset and the call
        // fails without touching native code.
        if (ctx == 0) {
            session.setIamShaking(false); //failed, reset for next attempt
            Debug.loge("citrixsslsocket: attempt to renegotiate on closed socket!");
            throw new SocketException("attempt to renegotiate on closed socket");
        }
        int res;
        try {
            thrownInHandshake = null; //reset
            res = handshake(ctx, 1); //1 -> renego
            if (thrownInHandshake != null) {
                throw thrownInHandshake;
            }
        } catch (Exception e) {
            session.invalidate();
            Debug.loge("Exception thrown during renego. Rethrowing inside IOException (if necessary): " + e);
            throw (e instanceof IOException) ? (IOException) e : new IOException(e); //soft throw
        } finally {
            // The flag must be cleared before checkPostponed, otherwise the postponed invalidate
            // would postpone itself again and the context would never be destroyed.
            session.setIamShaking(false);
            session.checkPostponed();
        }
        
        // This check comes after the finally, so a failing status invalidates with the shaking
        // flag already cleared and the context is destroyed at once unless a read or write is in
        // progress.
        checkResult(res);
        
        //notify listener
        runListeners();
    }

    
    @Override
    public void startHandshake() throws IOException {
        // Each call builds a new session whose constructor initialises a fresh native context and
        // throws CitrixSSLException if that fails; the previous session object is dropped without
        // being invalidated here.
        session = new CitrixSSLSession(model, this);
        session.setIamShaking(true);
        int ctx = session.getContext();
        // Guards against a context handle that is still zero after initialisation.
        if (ctx == 0) {
            session.setIamShaking(false); //failed, reset for next attempt
            Debug.loge("citrixsslsocket: attempt to handshake on invalid context!");
            throw new SSLHandshakeException("attempt to handshake on invalid context");
        }
        // The context receives the peer's raw IP address bytes and port from the already connected
        // lower socket, so this fails if the lower socket is not connected.
        model.setPolicyAndRemotePeerForContext(ctx,
                lowerSocket.getInetAddress().getAddress(), lowerSocket.getPort());
        
        
        // The trust flag and factory stored by setParams are handed to the context before the
        // handshake starts; the returned status is not checked.
        contextSetParams(ctx, trustAllServers, saveFactory);
        int res;
        try {
            thrownInHandshake = null; //reset
            // 0 selects a full handshake; doRenegotiation passes 1 for renegotiation on an
            // existing context.
            res = handshake(ctx, 0); //0 -> handshake
            if (thrownInHandshake != null) {
                throw thrownInHandshake;
            }
        } catch (Exception e) {
            session.invalidate();
            Debug.loge("Exception thrown during handshake. Rethrowing inside IOException (if necessary): " + e);
            throw (e instanceof IOException) ? (IOException) e : new IOException(e); //soft throw
        } finally {
            session.setIamShaking(false);
            session.checkPostponed();
        }
        
        // Only a zero status gets past this point; the session is marked connected afterwards so
        // isValid, which needs both a live context and the connected flag, is true only after a
        // successful handshake.
        checkResult(res);
        
        //mark session as connected
        session.setConnected(true);
        //now create streams
        upperIn = new CitrixSSLInputStream(this, session, lowerIn);
        upperOut = new CitrixSSLOutputStream(session, lowerOut);
        
        //notify listener
        runListeners();
    }
    
    
    @Override
    public InputStream getInputStream() throws IOException {
        // Throws until a handshake has succeeded, even when the lower socket is connected.
        if (upperIn == null) {
            throw new IOException("CitrixSSLSocket not connected");
        }
        return upperIn;
    }
    
    
    @Override
    public OutputStream getOutputStream() throws IOException {
        if (upperOut == null) {
            throw new IOException("CitrixSSLSocket not connected");
        }
        return upperOut;
    }
    

    /* (non-Javadoc)
     * @see java.net.Socket#getKeepAlive()
     */
    @Override
    public boolean getKeepAlive() throws SocketException {
        return lowerSocket.getKeepAlive();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getLocalAddress()
     */
    @Override
    public InetAddress getLocalAddress() {
        return lowerSocket.getLocalAddress();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getLocalPort()
     */
    @Override
    public int getLocalPort() {
        return lowerSocket.getLocalPort();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getPort()
     */
    @Override
    public int getPort() {
        return lowerSocket.getPort();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getSoLinger()
     */
    @Override
    public int getSoLinger() throws SocketException {
        return lowerSocket.getSoLinger();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getReceiveBufferSize()
     */
    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return lowerSocket.getReceiveBufferSize();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getSendBufferSize()
     */
    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return lowerSocket.getSendBufferSize();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getSoTimeout()
     */
    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return lowerSocket.getSoTimeout();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getTcpNoDelay()
     */
    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return lowerSocket.getTcpNoDelay();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setKeepAlive(boolean)
     */
    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        lowerSocket.setKeepAlive(keepAlive);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setSendBufferSize(int)
     */
    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException {
        lowerSocket.setSendBufferSize(size);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setReceiveBufferSize(int)
     */
    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException {
        lowerSocket.setReceiveBufferSize(size);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setSoLinger(boolean, int)
     */
    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        lowerSocket.setSoLinger(on, timeout);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setSoTimeout(int)
     */
    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        lowerSocket.setSoTimeout(timeout);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setTcpNoDelay(boolean)
     */
    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        lowerSocket.setTcpNoDelay(on);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getLocalSocketAddress()
     */
    @Override
    public SocketAddress getLocalSocketAddress() {
        return lowerSocket.getLocalSocketAddress();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getRemoteSocketAddress()
     */
    @Override
    public SocketAddress getRemoteSocketAddress() {
        return lowerSocket.getRemoteSocketAddress();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#isInputShutdown()
     */
    @Override
    public boolean isInputShutdown() {
        return lowerSocket.isInputShutdown();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#isOutputShutdown()
     */
    @Override
    public boolean isOutputShutdown() {
        return lowerSocket.isOutputShutdown();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setReuseAddress(boolean)
     */
    @Override
    public void setReuseAddress(boolean reuse) throws SocketException {
        lowerSocket.setReuseAddress(reuse);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getReuseAddress()
     */
    @Override
    public boolean getReuseAddress() throws SocketException {
        return lowerSocket.getReuseAddress();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setOOBInline(boolean)
     */
    @Override
    public void setOOBInline(boolean oobinline) throws SocketException {
        lowerSocket.setOOBInline(oobinline);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getOOBInline()
     */
    @Override
    public boolean getOOBInline() throws SocketException {
        return lowerSocket.getOOBInline();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setTrafficClass(int)
     */
    @Override
    public void setTrafficClass(int value) throws SocketException {
        lowerSocket.setTrafficClass(value);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getTrafficClass()
     */
    @Override
    public int getTrafficClass() throws SocketException {
        return lowerSocket.getTrafficClass();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#sendUrgentData(int)
     */
    @Override
    public void sendUrgentData(int value) throws IOException {
        // Urgent data would bypass the SSL layer, and this socket offers no such path.
        throw new UnsupportedOperationException();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getChannel()
     */
    @Override
    public SocketChannel getChannel() {
        return lowerSocket.getChannel();
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#setPerformancePreferences(int, int, int)
     */
    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        lowerSocket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }
    
    
    /* (non-Javadoc)
     * @see java.net.Socket#getInetAddress()
     */
    @Override
    public InetAddress getInetAddress() {
        return lowerSocket.getInetAddress();
    }

    ////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// native methods ////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    private native int contextSetParams(int ctx, boolean trustAll, CitrixSSLSocketFactory tlsfactory);
    /**
     * Returns the native status code that checkResult turns into an exception; renego is 0 for a
     * first handshake and 1 for renegotiation.
     */
    private native int handshake(int context, int renego) throws IOException;
}

package com.pelvaro.sdk.ssl.androidnative;

import com.pelvaro.sdk.ssl.CitrixSSLException;

import java.io.ByteArrayInputStream;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.CertificateException;
import javax.security.cert.X509Certificate;

/**
 * This class represents an SSL session backed by a native context.
 */
public class CitrixSSLSession implements SSLSession {

    /**
     * 18 * 1024 = 18432 bytes. Both getPacketBufferSize and getApplicationBufferSize report this
     * value.
     */
    public final int SSL_PACKET_BUFFER_SIZE = (18 * 1024);

    private ConnectionModel model;
    private CitrixSSLSocket oursocket;
    private long creationTime, accessTime;
    private boolean connected;
    private byte[] id;
    private HashMap<String, Object> values;
    private int context;
    /**
     * While any of these three flags is set, invalidate only records the request in doitLater, and
     * checkPostponed later performs it.
     */
    private boolean iamShaking = false;
    private boolean iamReading = false;
    private boolean iamWriting = false;
    private boolean doitLater = false;
    
    /**
     * Constructor
     * @param model the model of the connection with the server.
     * @param socket the socket this session belongs to.
     */
    CitrixSSLSession(ConnectionModel model, CitrixSSLSocket socket) throws CitrixSSLException {
        super();
        // The native status is checked before any field is set, so a failed initialisation never
        // leaves a partly built session.
        int res = nativeContextInitialise();
        CitrixSSLException.checkStatus(res);
        creationTime = (new Date()).getTime();
        accessTime = creationTime;
        connected = false;
        // The 16-byte id is drawn locally here and is not taken from the peer.
        id = new byte[16];
        new Random().nextBytes(id);
        values = new HashMap<String, Object>();
        this.model = model;
        oursocket = socket;
    }
    
    /**
     * Returns the handle of the native context of this session.
     * @return the context
     * @throws CitrixSSLException
     */
    synchronized int getContext() throws CitrixSSLException {
        // Synchronized so the handle is read under the same lock invalidate uses. Callers treat 0
        // as no usable context.
        return context;
    }
    
    /**
     * This method sets the connection state to either connected or not connected and
     * updates the last access time.
     * @param tf true for connected; false for not connected.
     */
    void setConnected(boolean tf) {
        // The access time is refreshed on both transitions, not only on connect.
        connected = tf;
        accessTime = (new Date()).getTime();
    }
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getApplicationBufferSize()
     */
    @Override
    public int getApplicationBufferSize() {
        return getPacketBufferSize();
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getCipherSuite()
     */
    @Override
    public String getCipherSuite() {
        return "ALL";
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getCreationTime()
     */
    @Override
    public long getCreationTime() {
        return creationTime;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getId()
     */
    @Override
    public byte[] getId() {
        return id;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getLastAccessedTime()
     */
    @Override
    public long getLastAccessedTime() {
        return accessTime;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getLocalCertificates()
     */
    @Override
    public Certificate[] getLocalCertificates() {
        // No local certificates are reported, even when getLocalPrincipal returns a client
        // certificate alias.
        return new Certificate[0];
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getLocalPrincipal()
     */
    @Override
    public Principal getLocalPrincipal() {
        String alias = model.getClientCertificateHandle();
        // The client certificate handle is passed as both constructor arguments.
        return new CitrixPrincipal(alias, alias);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getPacketBufferSize()
     */
    @Override
    public int getPacketBufferSize() {
        return SSL_PACKET_BUFFER_SIZE;
    }
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getPeerCertificateChain()
     */
    @SuppressWarnings("deprecation") 
    @Override
    public X509Certificate[] getPeerCertificateChain() throws SSLPeerUnverifiedException {
        // A null result from native gives an empty chain rather than SSLPeerUnverifiedException. A
        // single undecodable entry fails the whole chain.
        byte[][] encodedCerts = nativeGetPeerCerts();
        X509Certificate[] certs;
        if (encodedCerts == null) {
            certs = new X509Certificate[0];
        } else {
            certs = new X509Certificate[encodedCerts.length];
            for (int i = 0; i < encodedCerts.length; i++) {
                try {
                    certs[i] = X509Certificate.getInstance(encodedCerts[i]);
                } catch (CertificateException e) {
                    Debug.loge("Cannot obtain cert from encoded!");
                    throw new SSLPeerUnverifiedException("Cannot obtain cert from encoded in peer chain due to: " + e);
                }
            }
        }
        return certs;
    }
    
    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getPeerCertificates()
     */
    @Override
    public Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException {
        byte[][] encodedCerts = nativeGetPeerCerts();
        Certificate[] certs;
        if (encodedCerts == null) {
            certs = new Certificate[0];
        } else {
            certs = new Certificate[encodedCerts.length];
            try {
                // Same contract as getPeerCertificateChain, but decoded through the
                // java.security.cert factory for type "X509".
                CertificateFactory factory = CertificateFactory.getInstance("X509");
                for (int i = 0; i < encodedCerts.length; i++) {
                    certs[i] = factory.generateCertificate(new ByteArrayInputStream(encodedCerts[i]));
                }
            } catch (java.security.cert.CertificateException e) {
                throw new SSLPeerUnverifiedException("Cannot obtain cert from encoded in peer chain due to: " + e);
            }
        }
        return certs;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getPeerHost()
     */
    @Override
    public String getPeerHost() {
        // This is the common name kept in the model, which the socket sets from the connect
        // address's host name, not the numeric address.
        return model.getPeerCommonName();
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getPeerPort()
     */
    @Override
    public int getPeerPort() {
        return oursocket.getPort();
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getPeerPrincipal()
     */
    @Override
    public Principal getPeerPrincipal() {
        String name = model.getPeerCommonName();
        return new CitrixPrincipal(name, name);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getProtocol()
     */
    @Override
    public String getProtocol() {
        return "ALL";
    }

    /**
     * This is not supported and will return null always.
     */
    @Override
    public SSLSessionContext getSessionContext() {
        return null;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getValue(java.lang.String)
     */
    @Override
    public Object getValue(String name) {
        return values.get(name);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#getValueNames()
     */
    @Override
    public String[] getValueNames() {
        // Returns a new array each call, so later putValue or removeValue calls are not reflected
        // in it.
        return values.keySet().toArray(new String[0]);
    }
    
    synchronized void setIamShaking(boolean tf) {
        iamShaking = tf;
    }
    
    synchronized void setIamReading(boolean tf) {
        iamReading = tf;
    }
    
    synchronized void setIamWriting(boolean tf) {
        iamWriting = tf;
    }
    
    /**
     * Must run after the busy flag has been cleared. Otherwise invalidate would just postpone
     * again.
     */
    synchronized void checkPostponed() {
        if (doitLater) {
            invalidate();
        }
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#invalidate()
     */
    @Override
    public synchronized void invalidate() {
        // connected is cleared at once even when destruction is postponed, so isValid turns false
        // immediately.
        connected = false;
        if (context != 0) {
            if (iamShaking || iamReading || iamWriting) {
                // Postpone because we are in the middle of shaking, reading or writing.
                // This method would cause a reference to a released context...
                if (Debug.isON) Debug.logd("session.invalidate: postponing destruction of context");
                doitLater = true;
            } else {
                if (Debug.isON) Debug.logd("session.invalidate: destroying context...");
                nativeContextDestroy();
            }
        } else {
            if (Debug.isON) Debug.logd("session.invalidate: context is already destroyed. Do nothing");
        }
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#isValid()
     */
    @Override
    public synchronized boolean isValid() {
       // True only after a successful handshake and before any invalidate, even a postponed one.
       return context != 0 && connected;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#putValue(java.lang.String, java.lang.Object)
     */
    @Override
    public void putValue(String name, Object value) {
        values.put(name, value);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSession#removeValue(java.lang.String)
     */
    @Override
    public void removeValue(String name) {
        values.remove(name);
    }
    
    private native int nativeContextInitialise();
    private native int nativeContextDestroy();
    private native byte[][] nativeGetPeerCerts();
}

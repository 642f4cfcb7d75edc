package com.pelvaro.sdk.ssl.androidnative;

import com.pelvaro.sdk.ssl.CitrixSSLException;
import com.pelvaro.sdk.ssl.ClientCertificateSelector;

/*
 * This class defines SSL connection model, which is ways to authenticate
 * remote hosts and protect the communication.
 */
public class ConnectionModel implements Cloneable
{
    /**
     * The ordering of these constants is part of the value sent to native code, through toInt.
     */
    public enum CipherSuites
    {
        CIPHER_COM, CIPHER_GOV, CIPHER_ALL;

        /**
         * Maps a suite to the integer given to the native layer: COM is 0, GOV is 1 and ALL is 2.
         * A null argument throws NullPointerException at the switch, so -1 is never returned for
         * any existing constant.
         */
        public static int toInt(CipherSuites c)
        {
            int value;
            switch (c)
            {
                case CIPHER_COM:
                    value = 0;
                    break;
                case CIPHER_GOV:
                    value = 1;
                    break;
                case CIPHER_ALL:
                    value = 2;
                    break;
                default:
                    value = -1;
            }
            return value;
        }
    };

    /* SSL/TLS protocol version */
    public static final int SSL_PROTOCOL_VERSION_SSL30 = 0x01;
    /**
     * Version constants are distinct bits, so several can be ORed into one sslVersion value. For
     * example, TLS11|TLS12 is 0x0C.
     */
    public static final int SSL_PROTOCOL_VERSION_TLS10 = 0x02;
    public static final int SSL_PROTOCOL_VERSION_TLS11 = 0x04;
    public static final int SSL_PROTOCOL_VERSION_TLS12 = 0x08;

    /* Enum: SSL revocation policy */

    /*
     * No check for revocation
     */
    public static final int REVOCATION_POLICY_NO_CHECK = 0;

    /*
     * Check for revocation without network access
     */
    public static final int REVOCATION_POLICY_NO_NETWORK_ACCESS = 1;

    /*
     * Full check for revocation
     */
    public static final int REVOCATION_POLICY_FULL_CHECK = 2;

    /*
     * Revocation must be checked
     */
    public static final int REVOCATION_POLICY_MUST_CHECK = 3;

    /**
     * This bit lies outside the version bits. The constructor tests it to decide whether the
     * native policy is created with SSLv3 enabled.
     */
    public static final int  SSL_FORCE_SSLV3_SUPPORT = 0x80;

    /* SSL status: internal error. */
    static final int SSL_STATUS_INTERNAL_ERROR = 5;

    // policy descriptor
    private int policy;

    private int protocolVersion;

    private String peerCommonName;

    /* Handle of the client certificate */
    private String clientCertificateHandle;

    /* Flag to indicate the revocation policy */
    private int revocationPolicy;

    /**
     * The native policy is created first. A failing status throws before any field is set, so no
     * half-built model escapes. The whole sslVersion, including the 0x80 bit, is kept and later
     * passed to each context.
     */
    ConnectionModel(int sslVersion) throws CitrixSSLException
    {
        int status = 0;
        boolean ssl30 = (sslVersion&SSL_FORCE_SSLV3_SUPPORT) != 0;
        status = policyCreate(ssl30?1:0);
        CitrixSSLException.checkStatus(status);

        this.protocolVersion = sslVersion;
        this.clientCertificateHandle = null;
        this.revocationPolicy =  REVOCATION_POLICY_NO_CHECK;
    }

    /**
     * Both equals and hashCode throw, so instances cannot be compared or used as keys in
     * hash-based collections.
     */
    @Override
    public boolean equals(Object o)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int hashCode()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Set the cipher suite for SSL connection model
     */
    public void setCipherSuites(CipherSuites cipherSuite)
    {
        nativeSetCipherSuites(CipherSuites.toInt(cipherSuite));
    }

    /*
     * Hostname validation. The goal of host name verification is to confirm
     * that the host you have connected to is the host you intended to be
     * connected to: the common name in the peer's SSL certificate must match
     * the name given here.
     * 
     * @param name Name used to match the peer's common name.
     */
    public void setCommonName(String name) throws CitrixSSLException
    {
        // The field is assigned before the native call, so it keeps the new name even when
        // checkStatus throws.
        this.peerCommonName = name;
        CitrixSSLException.checkStatus(policySetCommonName(name));
    }

    String getPeerCommonName()
    {
        return peerCommonName;
    }

    /**
     * Allow legacy hello messages.
     */
    public void setAllowLegacyHelloMessages(boolean value)
    {
        nativeAllowLegacyHelloMessages(value);
    }

    /**
     * Allow servers to use unsafe renegotiation.
     * If this is accepted, the connection is prone to man in the middle 
     * attacks. Warning: enabling this might be dangerous action!
     * 
     * @param value true allows unsafe AKA legacy rehandshakes, false does not
     */
    public void setAllowUnsafeRenegotiation(boolean value)
    {
        nativeAllowUnsafeRenegotiation(value);
    }

    /**
     * Sets how the peer SSL certificate is checked for revocation
     */
    public void setRevocationPolicy(int revocationPolicy)
    {
        // No range check is made here; any int is stored and forwarded unchanged.
        this.revocationPolicy = revocationPolicy;
        nativeSetRevocation(revocationPolicy);
    }

    /**
     * Not supported.
     */
    public void setRevocationCache(Object caCache)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * A Client Certificate Selector to containing the call back function which
     * will supply the client certificate.
     */
    public void setClientCertificateSelector(ClientCertificateSelector cert) throws CitrixSSLException
    {
        CitrixSSLException.checkStatus(policySetClientCertificateSelector(cert));
    }

    void setPolicyAndRemotePeerForContext(int contextRef, byte[] remoteAddress,
            int remotePort) throws CitrixSSLException
    {
        // The address is formatted only when traces are on, so the logging cost is paid only then.
        if (Debug.isON)
        {
            Debug.logd("address is " + Debug.prettyDecBytes(remoteAddress)
                    + " port " + remotePort);
        }
        // Ensures that secure context is ready to start SSL Handshake
        // protocol.
        int status = nativePolicySet2ForContext(contextRef, protocolVersion, remoteAddress, remotePort);
        CitrixSSLException.checkStatus(status);
    }

    private void setClientCertificateHandle(String handle)
    {
        clientCertificateHandle = handle;
    }

    String getClientCertificateHandle()
    {
        return clientCertificateHandle;
    }    

    /**
     * super.clone copies the Java fields only.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
    /**
     * Adds a trusted certificate authority certificate to the SSL policy
     *
     * @param caCertificate CA certificate
     */
    native void policyAddCA(byte[] caCertificate);

    private native void nativeSetCipherSuites(int cipherSuite);

    private native void nativeAllowLegacyHelloMessages(boolean value);

    private native void nativeAllowUnsafeRenegotiation(boolean value);

    private native void nativeSetRevocation(int revocationPolicy);

    private native int policyCreate(int ssl);

    private native int policySetCommonName(String commonName);

    private native int policySetClientCertificateSelector(
            ClientCertificateSelector cert);

    private native int nativePolicySet2ForContext(int contextRef, int protocolVersion
            ,byte[] remoteAddress, int remotePort);
}

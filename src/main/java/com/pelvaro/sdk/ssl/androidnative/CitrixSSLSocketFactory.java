/*
 * Builds TLS sockets whose handshakes run in a native SSLSDK, serving both the javax.net
 * SocketFactory API and Apache HttpClient's layered socket factory API. A class-wide init_status
 * gates everything: setupSSLSDKwithCAs passes CA certificates as DER bytes (by default from the
 * device's system store) to initNative, and socket creation, the FIPS calls and the shared
 * singleton all need that status to be 0. Per-instance settings (protocol mask, revocation, hello
 * and renegotiation flags, trust-all, certificate selector, key and trust managers) are copied
 * into a fresh ConnectionModel for every socket. That model is wrapped around a plain connected
 * socket, which is normally handshaken at once. Key managers push their identities to the native
 * side, while trust managers contribute accepted CAs and also get a final say on server chains.
 */
package com.pelvaro.sdk.ssl.androidnative;

import com.pelvaro.sdk.ssl.CitrixSSLException;
import com.pelvaro.sdk.ssl.ClientCertificateSelector;
import com.pelvaro.sdk.ssl.X509ExtendedTrustManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpParams;

/**
 * A secure {@code SocketFactory} used to create SSL sockets.
 */
@SuppressWarnings("deprecation")
public class CitrixSSLSocketFactory extends SSLSocketFactory implements LayeredSocketFactory,SocketFactory {
	/**
	 * Protocol bitmask as filtered by setProtocolVersion; it stays 0 until set, and the singleton
	 * sets it to 14.
	 */
	private int 													protocolVersion;
	private boolean 												allowUnsafeRenegotiation;
	private boolean 												allowLegacyHelloMessages;
	/**
	 * Passed unchanged as the revocation policy of every new connection model; it is 0 by default.
	 */
	private int														revocation;
	
	/**
	 * Handed to each connection model to pick a client certificate; by default it is the
	 * key-manager-driven selector built in the constructor.
	 */
	private ClientCertificateSelector								savedSelector;
	
	/**
	 * Given to every socket through setParams in createSslSocket.
	 */
	private boolean													savedTrustAll;
	
	/**
	 * Client key managers in insertion order; add, remove and get lock on this list itself.
	 */
	private final ArrayList<X509KeyManager> 						savedKMs;
	/**
	 * DER encodings of the issuers accepted by added trust managers, fed as policy CAs to every
	 * new connection model.
	 */
	private ArrayList<byte[]>										acceptedCAs;

	/**
	 * App trust managers consulted by checkChainAgainstTrustManagers; when the list is empty the
	 * SSLSDK's own result decides.
	 */
	private ArrayList<X509TrustManager> 							savedTMs;

	/**
	 * Lazily created singleton; it is kept across termination and re-initialization of the SSLSDK.
	 */
	private volatile static CitrixSSLSocketFactory					instance 		= null;
	/**
	 * Result of initNative; only 0 counts as ready, and the terminate paths reset it to -2.
	 */
	private static volatile int 									init_status 	= -2;

	/**
	 * Values compared against getFIPSMode; FIPS_MODE_ON is the only one this class tests.
	 */
	public static final int FIPS_MODE_OFF 		= 0;
	public static final int FIPS_MODE_ON 		= 1;
	public static final int FIPS_MODE_INVALID 	= 2;
	
    /**
     * Fallback trust store files under the JRE home, tried in this order when the Android store
     * cannot be loaded.
     */
    private static final String TRUSTED_CERTS_LOCATION1 = System.getProperty("java.home") + File.separator + "lib" + File.separator + "security" + File.separator + "jssecacerts";
    private static final String TRUSTED_CERTS_LOCATION2 = System.getProperty("java.home") + File.separator + "lib" + File.separator + "security" + File.separator + "cacerts";
    /**
     * Standard JSSE system property names; when they are set, their values replace the path,
     * keystore type and password used for those fallback stores.
     */
    private static final String TRUST_STORE = "javax.net.ssl.trustStore";
    private static final String TRUST_STORE_TYPE = "javax.net.ssl.trustStoreType";
    private static final String TRUST_STORE_PASSWORD = "javax.net.ssl.trustStorePassword";
	
	/**
	 * Package-private, so code outside this package gets an instance only through getSocketFactory
	 * or getDefault. The defaults are an empty protocol mask, legacy hello allowed, unsafe
	 * renegotiation refused, revocation policy 0 and trust-all off.
	 */
	CitrixSSLSocketFactory() {
		super();
		
		protocolVersion = 0;
		allowUnsafeRenegotiation = false;
		allowLegacyHelloMessages = true;
		revocation = 0;
		// The default selector walks the key managers in insertion order and lets each choose an
		// RSA alias. It refreshes that identity in the SSLSDK, then returns the alias's index in
		// handles.
		savedSelector = new ClientCertificateSelector(){
			@Override
			public int selectCertificateByHandle(String[] handles, Socket socket) {
				// A null socket is only logged; the key managers are still called with it.
				if(socket == null) {
					Debug.loge("Received null socket from native!");
				}
				// savedKMs is read when the selector runs, not when it is created, so assigning
				// that final field later in this constructor is fine.
				for(X509KeyManager keyManager : savedKMs) {
					// Each manager gets an empty issuer list, so it chooses without any hint from
					// the server.
					String alias = keyManager.chooseClientAlias(new String[]{"RSA"}, new Principal[0], socket);
					if(alias != null)
					{
						try {
							// The chosen identity is pushed again before matching, so the native
							// side holds the current leaf certificate and private key for that
							// alias; only element 0 of the chain is sent.
							if(!nativeAddIdentity(alias,
									keyManager.getCertificateChain(alias)[0].getEncoded(),
									keyManager.getPrivateKey(alias).getEncoded()))
							{
								Debug.loge("identity with alias "+alias+" could not be added/refreshed to the SSLSDK!");
								return -1; //do not attempt the next km.
							}
							else
							{
								if(Debug.isON) Debug.logd("addKeyManager: alias ("+ alias+ ") saved/refreshed");
							}
						} catch (CertificateEncodingException e) {
							Debug.loge("Encoding exception on identity with alias "+alias+": "+e);
							return -1; //do not attempt the next km.
						}
						
						// The match ignores case: with handles {"a","B"} and alias "b" the result
						// is 1. An alias missing from handles only logs a warning and falls
						// through to the next manager.
						for(int i = 0; i < handles.length; i++)
						{
							if(alias.equalsIgnoreCase(handles[i]))
							{
								if(Debug.isON) Debug.logd("default cert selector: stored km chooses: "+handles[i]);
								return i;
							}
						}
						Debug.logw("default cert selector: alias ("+ alias+ ") was not defined earlier in getClientAliases()!");
					}
				}
				Debug.logw("default cert selector: "+(savedKMs.size() > 0 ? "none of "+savedKMs.size()+" manager(s) chose from the handles!" : "there are no key managers in this factory, no cert will be used!"));
				// -1 means no client certificate is used.
				return -1;
			}

			@Override
			public String getPasswordForSmartcard() {
				// The default selector never supplies a smartcard password.
				return null;
			}};
		savedKMs = new ArrayList<X509KeyManager>();
		savedTrustAll = false;
		acceptedCAs = new ArrayList<byte[]>();
		savedTMs = new ArrayList<X509TrustManager>();
	}

	@Deprecated
	private X509HostnameVerifier hostnameVerifier = null;

	/**
	 * Like the other setters here, this affects only sockets created afterwards, because each
	 * socket gets a fresh connection model built from the current fields.
	 */
	public void setRevocation(int revocation) {
		this.revocation = revocation;
	}

	/**
	* Enable/disable console debugging from the SSLSDK methods.
	*
	* @param enable The new state of the debug logging.
	*/
	public static void enableDebug(boolean enable) {
		// The Java-side flag that guards logd calls and the native logging are switched together.
		Debug.isON = enable;
		nativeEnableDebug(enable);
	}

	private static native void 		nativeEnableDebug(boolean enable);

	private static native int 		initNative(int p11, Object[] cas);
	/**
	* Creates or returns a previously created {@code CitrixSSLSocketFactory}
	* with a CA store containing all Android's trusted anchors.
	*
	* @return The secure socket factory for this default certificate store.  Note that
	*         if the SSLSDK has not been initialized when this call is made
	*         the SDK is automatically initialized with the system keystore Android
	*         provides at the time of the call.
	*/
    public static synchronized CitrixSSLSocketFactory getSocketFactory() {
    	if(Debug.isON) Debug.logd("calling getSocketFactory with init_status="+init_status);

    	// Lazy initialization with p11 0 and the system CA store. A failed initNative leads to a
    	// null return, but setupSSLSDKwithCAs itself throws when no system store can be loaded.
    	if(!isTheSSLSDKready()) {
    		setupSSLSDKwithCAs(0, null);
    		if(!isTheSSLSDKready()) {
    			Debug.loge("The sslsdk could not be initialized. Cannot provide a socket factory!");
    			return null;
    		}
    	}
    	// Created once: later calls, even after re-initialization, return the same object with
    	// whatever settings it has gathered.
    	if (instance == null) {
	
			/* Construct the SocketFactory instance here */
			instance = new CitrixSSLSocketFactory();
			try {
				if(Debug.isON) Debug.logd("Citrix socket factory singleton negotiates TLSv1.2 then 1.1 then 1.0 by default");
				// 14 = 8|4|2, i.e. TLS12, TLS11 and TLS10; this mask passes the validation in
				// setProtocolVersion.
				instance.setProtocolVersion(14); // TLS12 | TLS11 | TLS10
				
			} catch (CitrixSSLException ex) {
				Debug.loge("Cannot set protocols in socket factory!");
			}
    	}
    	
    	return instance;
    }
    
    /**
     * Returns the singleton socket factory.
     */
    public static synchronized javax.net.SocketFactory getDefault() {
        // Same object as getSocketFactory, including a null result when initialization fails.
        return getSocketFactory();
    }

	private static native boolean 	nativeSetFIPSMode(int mode);
	private static native boolean 	nativeKeystoreSetRoot(String root);
	
	/**
	 * Updates the root folder where the platform will be keeping the PKCS#11 keystore.
	 * @param root The full path of the folder.
	 * @return <i>true</i> if successful.
	 */
	public static synchronized boolean setKeystoreRoot(String root) {
		// Neither checks nor triggers SSLSDK initialization.
		return nativeKeystoreSetRoot(root);
	}
	
	/**
	 * Sets the version of the SSL/TLS protocol to use in all TLS handshakes that happen over sockets created with this factory.
	 * The value is a bitmask: 1=SSL3, 2=TLS10, 4=TLS11, 8=TLS12, 128=ForceSSL3. The default socket factory
	 * uses TLS12+TLS11+TLS10.
	 * @param protocolVersion
	 * @throws CitrixSSLException If you attempt to pass an invalid mask of protocols.
	 */
	public void setProtocolVersion(int protocolVersion) throws CitrixSSLException {
		// Bits other than 1, 2, 4, 8 and 128 are dropped first, e.g. 0x10E becomes 0x0E.
		protocolVersion &= 0x8F;	/* 0x8F = 1000 1111 */

		/* If the host wants no SSL3 to be used (because they 
		 * sent a mask that includes one or more TLS versions
		 * but no SSL3), then clear the lowest bit.
		 */
		if((protocolVersion & 0x80) == 0)
			protocolVersion &= (~1);

		// A mask that is empty after filtering throws, and the previously stored mask is kept.
		if(protocolVersion == 0)
		{
			Debug.loge("Invalid protocols ("+protocolVersion+") passed to setProtocolVersion!");
			throw new CitrixSSLException("Invalid protocol "+
					protocolVersion+
					". Valid protos are 1="+
					"SSL3"+
					", 2="+
					"TLS10"+
					", 4="+
					"TLS11"+
					", 8="+
					"TLS12"+
					", 128="+
					"ForceSSL3"+
					". They can be ORed.");
		}
		this.protocolVersion = protocolVersion;
		if(Debug.isON) Debug.logd("this SocketFactory is using proto mask "+protocolVersion);
	}

	public void setAllowLegacyHelloMessages(boolean allowLegacyHelloMessages) {
		this.allowLegacyHelloMessages = allowLegacyHelloMessages;
	}

	public void setAllowUnsafeRenegotiation(boolean allowUnsafeRenegotiation) {
		this.allowUnsafeRenegotiation = allowUnsafeRenegotiation;
	}

	/**
	 * Replaces the default key-manager selector entirely; a null stored here is passed as is to
	 * every later connection model.
	 */
	public void									setClientCertificateSelector(ClientCertificateSelector selector) throws CitrixSSLException
	{
		savedSelector = selector;
	}
	
	/**
	 * @return The client certificate selector of this factory.
	 */
	public ClientCertificateSelector							getClientCertificateSelector()
	{
		return savedSelector;
	}
	
	/**
	 * Read by createSslSocket for each new socket.
	 */
	public void									setTrustAll(boolean trustAll)
	{
		savedTrustAll = (trustAll);
	}
	
	/**
	 * Builds a new model per socket from the protocol mask, all cipher suites, the revocation
	 * policy, the selector, each accepted CA in the order added, and the hello and renegotiation
	 * flags.
	 */
	private ConnectionModel getAndInitConnectionModel()  throws SSLException{
		ConnectionModel connectionModel = new ConnectionModel(protocolVersion);
		connectionModel.setCipherSuites(ConnectionModel.CipherSuites.CIPHER_ALL);
		connectionModel.setRevocationPolicy(revocation);
		
		connectionModel.setClientCertificateSelector(savedSelector);
		
		if(acceptedCAs.size() > 0) {
			for (Iterator<byte[]> iterator = acceptedCAs.iterator(); iterator.hasNext();) {
				byte[] byteEncodign = iterator.next();
				connectionModel.policyAddCA(byteEncodign);
			}
		}
		connectionModel.setAllowLegacyHelloMessages(allowLegacyHelloMessages);
		connectionModel.setAllowUnsafeRenegotiation(allowUnsafeRenegotiation);
		
		return connectionModel;
	}

    public static void setupSSLSDK(int p11)
    {
    	// A null CA list means the system CA store is loaded.
    	setupSSLSDKwithCAs(p11, null);
    }
    
    /**
     * 
     * @param p11 Value passed to the native initialization.
     * @param cas Pass <code>null</code> to use the system keystore.
     */
    public static synchronized void setupSSLSDKwithCAs(int p11, Object[] cas)
    {
    	if(Debug.isON) Debug.logd("calling CitrixSSLSocketFactory.setupSSLSDK2 with p11="+p11);
    	
    	// Re-initialization always tears the running SSLSDK down first, so a second call starts
    	// over with the CA set it is given.
    	if(init_status == 0) {
    		if(Debug.isON) Debug.logd("SSLSDK was already initialized so terminating first...");
    		terminate();
    		init_status = -2;
    	}
    	
    	// Only null selects the system store; an empty array is passed through as it is.
    	if(cas == null) {
    		
    		if(Debug.isON) Debug.logd("No CAs provided. Using system keystore");
    		cas = getSystemKeyStore();
    		if(cas == null) {
    			Debug.loge("SSLSDK could not initialize! No system CA store");
    			throw new RuntimeException("No system CA store!");
    		}
    	}
    	else {
    		if(Debug.isON) Debug.logd("Using "+cas.length+ " custom CAs provided");
    	}
    	
    	// Any Throwable from the native call, linkage errors included, is rethrown wrapped, and
    	// init_status keeps its earlier non-zero value.
    	try {
    		init_status = initNative(p11,cas);
    	} catch (Throwable t) {
    		Debug.loge("SSLSDK could not initialize due to unexpected exception! Rethrowing RT from "+t);
    		t.printStackTrace(System.err);
    		throw new RuntimeException(t);
    	}
    	
    	// Runs only after success; getFIPSMode does not re-enter initialization here because the
    	// SDK is ready, and the class lock is reentrant.
    	if(isTheSSLSDKready()) {
    		Debug.logw("Current FIPS status is "+(getFIPSMode() == FIPS_MODE_ON ? "ENABLED" : "DISABLED"));
    	}
    }
    
    static synchronized boolean isTheSSLSDKready() {
    	return (init_status == 0);
    	
    }

    private static native boolean 				nativeAddIdentity(String label, byte[] certBytes, byte[] pKey);

    /**
     * Adds a {@link X509KeyManager} to this socket factory. You can add more
     * than one.
     * @param keyManager
     * @see CitrixSSLSocketFactory#setClientCertificateSelector
     */
    public void									addKeyManager(KeyManager keyManager)
    {
    	X509KeyManager keyManagerTemp;
    	synchronized (savedKMs) 
    	{
    		// The cast throws ClassCastException for a manager that is not an X509KeyManager; null
    		// passes the cast and is caught by the check below.
    		keyManagerTemp = (X509KeyManager)keyManager;
    		if(keyManagerTemp == null)
    		{
    			Debug.loge("Trying to add a null key manager!");
    			return;
    		}
    		// The manager is kept even if none of its identities reach the native side, so the
    		// default selector can still try it later.
    		savedKMs.add(keyManagerTemp);

    		// Only RSA aliases are listed. Each one is pushed with its leaf certificate and
    		// private key, and a failure is logged for that alias without stopping the rest.
    		String aliases[] = keyManagerTemp.getClientAliases("RSA", null);
    		if(aliases != null)
    			for(String label : aliases)
    			{
    				try {

    					if(label != null)
    					{
    						if(!nativeAddIdentity(label,
    								keyManagerTemp.getCertificateChain(label)[0].getEncoded(),
    								keyManagerTemp.getPrivateKey(label).getEncoded()))
    						{
    							Debug.loge("identity with alias "+label+" could not be added to the SSLSDK!");
    						}
    						else
    						{
    							if(Debug.isON) Debug.logd("addKeyManager: alias ("+ label+ ") saved");
    						}
    					}
    					else
    					{
    						Debug.loge("You are passing a null alias!");
    					}
    				} catch (CertificateEncodingException e) {
    					Debug.loge("Encoding exception on identity with alias "+label+": "+e);
    				}
    			}
    		else
    		{
    			Debug.loge("key manager did not return aliases!");
    		}
    	}
    }
    
    /**
     * Removes the key manager if it exists in this factory.
     * @param keyManager The manager to remove.
     * @return <code>true</code> if the manager was removed, <code>false</code>
     * if there is no such manager in the factory.
     */
    public boolean								removeKeyManager(X509KeyManager keyManager)
    {
    	// Removal uses equals and drops the first matching entry only; it makes no native call, so
    	// identities already pushed stay where they are.
    	synchronized (savedKMs) {
    		if(keyManager != null)
    			return savedKMs.remove(keyManager);
    		return false;
		}
    }
    
   /**
    * 
    * @return A copy of the key managers present in this factory.
    */
    public X509KeyManager[] getKeyManagers()
    {
    	synchronized (savedKMs) 
    	{
    		// toArray fills a new array, so callers cannot change savedKMs through the result.
    		return savedKMs.toArray(new X509KeyManager[savedKMs.size()]);
		}
	}

    /**
     * Removes all the client key managers from this factory.
     */
    public void clearKeyManagers()
    {
    	// Makes no native call, so identities pushed earlier are not removed by this method.
    	savedKMs.clear();
    }
    
    /**
     * Adds a trust manager and records the encodings of its accepted issuers as CAs.
     * @param trustManager
     */
    public void			addTrustManager(X509TrustManager trustManager)
    {
    	// The manager is consulted at handshake time, but its accepted issuers are captured now;
    	// issuers it gains later are not recorded. Adding the same manager twice records its CAs
    	// twice.
    	savedTMs.add(trustManager);
    	X509Certificate[] list = trustManager.getAcceptedIssuers();
    	if(list != null)
    		for(int i = 0; i < list.length; i++)
    		{
    			// A certificate that fails to encode is logged and skipped; the others are still
    			// recorded.
    			try {
    				byte[] crapDER = list[i].getEncoded();
    				if(crapDER == null) {
    					Debug.loge("addTrustManager: You are passing a null cert!");
    				} else {
    					acceptedCAs.add(crapDER);
    				}
    			} catch (Exception ecc) {
    				Debug.loge("addTrustManager: Cert passed cannot be encoded!");
    			}
    		}
    }
    
    /**
     * @return -1 to use the SSLSDK result, 0 if the chain is rejected, 1 if the app trust managers trust it
     */
    private int checkChainAgainstTrustManagers(Object[] lastBundleFromHost, Object csSock)
    {
    	// Each chain element must be a byte[] holding one DER certificate, and every app trust
    	// manager must accept the chain with auth type RSA.
    	if(Debug.isON) Debug.logd("Checking a chain of "+(lastBundleFromHost != null ? lastBundleFromHost.length : 0)+ " certs");
    	// A null or empty chain is rejected even when no app trust managers exist.
    	if(lastBundleFromHost == null || lastBundleFromHost.length == 0){
    		Debug.logw("checkChainAgainstTrustManagers: Chain sent by server is empty! Rejecting...");
    		return 0;		
    	} else if(savedTMs.size() == 0) {
    		if(Debug.isON) Debug.logd("There are no app trust managers defined. Using SSLSDK result");
    		return -1; //fall back to native
    	}

    	X509Certificate chainCerts[];
    	try {
    		// A certificate that fails to parse throws outside the inner try, so it reaches the
    		// outer catch and rejects the chain without setting thrownInHandshake.
    		CertificateFactory certFactory = CertificateFactory.getInstance("X509");
    		chainCerts = new X509Certificate[lastBundleFromHost.length];
    		for(int i = 0; i < lastBundleFromHost.length; i++)
    		{
    			chainCerts[i] = (X509Certificate)certFactory.generateCertificate(new ByteArrayInputStream((byte[])lastBundleFromHost[i]));
    		}

    		try
    		{
    			// Managers run in insertion order and the first CertificateException stops the
    			// loop; extended managers also receive the socket.
    			for(X509TrustManager manager: savedTMs)
    			{
    				if(manager instanceof X509ExtendedTrustManager) {
    					((X509ExtendedTrustManager) manager).checkServerTrusted(chainCerts,"RSA", (java.net.Socket)csSock);
    				} else {
    					manager.checkServerTrusted(chainCerts, "RSA");
    				}
    			}
    		}
    		catch (CertificateException e)
    		{
    			Debug.logw("checkChainAgainstTrustManagers: Chain rejected by custom trust manager!");
    			((CitrixSSLSocket)csSock).thrownInHandshake = e;
    			return 0;
    		}
    	} catch( Throwable cre) {
    		Debug.logw("checkChainAgainstTrustManagers: Could not parse certs! Rejecting...");
    		return 0;
    	}

    	if(Debug.isON) Debug.logd(savedTMs.size()+" trust manager(s) agreed to trust this chain");
    	return 1;
    }
    
    public void clearTrustManagers()
    {
    	// The CA encodings are cleared too, so later connection models get no policy CAs from this
    	// factory.
    	savedTMs.clear();
    	acceptedCAs.clear();
    }
    
    public static synchronized boolean setFIPSMode(int mode)
    {
    	// Auto-initializes with the system store like getSocketFactory, but throws instead of
    	// returning a failure value.
    	if(!isTheSSLSDKready()) {
    		if(Debug.isON) Debug.logd("calling setFIPSMode without initializing. Auto-init");
    		setupSSLSDKwithCAs(0, null);
    		if(!isTheSSLSDKready()) {
    			Debug.loge("The sslsdk could not be initialized before setting FIPS mode!");
    			throw new RuntimeException("The sslsdk could not be initialized before setting FIPS mode");
    		}
    	}
    	return nativeSetFIPSMode(mode);
    }
    
    private static native int 		nativeGetFIPSMode();
    
    public static synchronized int getFIPSMode()
    {
    	if(!isTheSSLSDKready()) {
    		if(Debug.isON) Debug.logd("calling getFIPSMode without initializing. Auto-init");
    		setupSSLSDKwithCAs(0, null);
    		if(!isTheSSLSDKready()) {
    			Debug.loge("The sslsdk could not be initialized before getting FIPS mode!");
    			throw new RuntimeException("The sslsdk could not be initialized before getting FIPS mode");
    		}
    	}
    	return nativeGetFIPSMode();
    }
    private static native int terminate();

    private static native void 		nativeClearIdentities();
    
    public static synchronized void 			terminateSSLSDK()
    {
		if(Debug.isON) Debug.logd("calling terminateSSLSDK when init_status="+init_status);
		// The result of terminate is ignored and the status is reset to -2 either way; the
		// singleton instance is kept.
		terminate();
		init_status = -2;
    }
    
    /**
     * Returns null both when the file is missing and when opening or loading fails, so the caller
     * can try the next location; a null password loads without one.
     */
    private static KeyStore loadFromOneLocation(String path, String type, String password) {
    	try {
			File truststore = new File(path);
			if (truststore.exists()) {
				KeyStore trustStore = KeyStore.getInstance(type);
				FileInputStream truststoreIs = new FileInputStream(truststore);
				trustStore.load(truststoreIs, password != null ? password.toCharArray() : null);
				truststoreIs.close();
				if (Debug.isON) Debug.logd("Loaded old-style keystore ("+trustStore.size()+" entries) at: "+path);
				return trustStore;
			} else {
				Debug.logw("CA keystore at ["+ path +"] does NOT exist!");
			}
		}catch (Throwable t) {
			Debug.loge("Exception while opening Android CA store ["+path+"] Returning empty");
		}
		return null;
    }
    
    @SuppressWarnings("resource")
	public static byte[] crlDownload(String crlURIString) {
    	byte[] crlRawDER = null;
    	
    	try {
			// Uses the default HttpURLConnection request; any status other than 200 yields null,
			// as does any exception.
			HttpURLConnection huc = (HttpURLConnection)new URL(crlURIString).openConnection();
			huc.connect();
			if (huc.getResponseCode() == 200) {
				InputStream is = (InputStream)huc.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte buf[] = new byte[2048];
				
				// Reads until the stream ends; the 2048-byte buffer only limits how much each read
				// can return.
				while (true) {
					int nr = is.read(buf);
					
					if (nr == -1) {
						break;
					}
					
					baos.write(buf, 0, nr);
				}
				
				// The whole body is returned as raw bytes; its format is not checked here.
				crlRawDER = baos.toByteArray();
			}
		} catch (Exception e) {
			Debug.logw("CRL download error.");
		}
		
    	return crlRawDER;
    }
    
    public static Object[] getSystemKeyStore() {
    	
		KeyStore trustStore = null;
		
		try {
			// The Android system CA store type is tried first; load(null, null) opens it without a
			// file or password.
			trustStore = KeyStore.getInstance("AndroidCAStore");
			trustStore.load(null, null);
			Debug.logw("Loaded Android ICS+ keystore. Implementation provided by "+trustStore.getProvider().getName());
		} catch (Throwable ncda) {
			
			Debug.logw("Loading Android ICS+ keystore fails with: "+ncda);
			
			// The file fallbacks come in order: the BKS store under /data/system, then the JSSE
			// properties or the jssecacerts default, then the properties or the cacerts default. A
			// set trustStore property makes both of the last two tries use the same path.
			trustStore = loadFromOneLocation("/data/system/security/cacerts.bks", "BKS", null);
			
			if (trustStore == null) {
				trustStore = loadFromOneLocation(System.getProperty(TRUST_STORE, TRUSTED_CERTS_LOCATION1), System.getProperty(TRUST_STORE_TYPE, KeyStore.getDefaultType()), System.getProperty(TRUST_STORE_PASSWORD, null));
			}
			
			if (trustStore == null) {
				trustStore = loadFromOneLocation(System.getProperty(TRUST_STORE, TRUSTED_CERTS_LOCATION2), System.getProperty(TRUST_STORE_TYPE, KeyStore.getDefaultType()), System.getProperty(TRUST_STORE_PASSWORD, null));
			}
		}
		if (trustStore == null) {
			Debug.loge("a keystore with Android CAs could not be loaded!");
			return null;
		}
		
		try {
			if (Debug.isON) Debug.logd("Adding certs from keystore...");
			// Each entry contributes one DER encoding; entries that fail to encode are skipped.
			Enumeration<String> aliases = trustStore.aliases();
			ArrayList<byte[]> rawDERCerts = new ArrayList<byte[]>();
			
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				try {
					rawDERCerts.add(trustStore.getCertificate(alias).getEncoded());
				} catch (CertificateEncodingException cee) {
					Debug.loge("*** could not add cert with alias: ["+alias+"] due to ex: "+cee.getMessage());
				}
			}
			
			if (Debug.isON) Debug.logd("Added "+rawDERCerts.size()+" certificates.");
			
			// Returned as an Object[] of byte[], the form initNative receives.
			return rawDERCerts.toArray();
			
		} catch (Throwable t) {
			Debug.loge("Problem getting CAs: "+t);
			t.printStackTrace(System.err);
			
			// A null result makes setupSSLSDKwithCAs throw.
			return null;
		}
    }
    
    private Socket createSslSocket(Socket baseSocket, ConnectionModel conmodel) throws IOException {
    	return createSslSocket(baseSocket, conmodel, true);
    }
    
    /**
     * Throws when the SSLSDK is not ready. Otherwise it wraps baseSocket with the model, passes
     * the trust-all flag and this factory, and handshakes when asked to.
     */
    private Socket createSslSocket(Socket baseSocket, ConnectionModel conmodel, boolean attemptHandshake) throws IOException
    {
    	Socket socket = null;
		if(init_status == 0) {
			CitrixSSLSocket ss = new CitrixSSLSocket(baseSocket, conmodel);
			ss.setParams(savedTrustAll, this);
			socket = ss;
	    	// Only the unconnected createSocket() skips the handshake here.
	    	if(attemptHandshake) {
	    		ss.startHandshake();
	    	}
		}
		else
		{
			throw new CitrixSSLException("SSLSDK is not initialized");
		}
		return socket;
    }
    
	
	@Override
	public Socket createSocket() throws IOException {
		if(Debug.isON) Debug.logd("createSocket 0 [not connected]");
		ConnectionModel connectionModel = getAndInitConnectionModel();
    	// No handshake is attempted because this base socket has no connection yet.
    	Socket baseSocket = new Socket();
		return createSslSocket(baseSocket, connectionModel, false);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException {
		if(Debug.isON) Debug.logd("createSocket 1 to host ["+host+":"+port+"]");
		// The TCP connection is made before the model is built, and the host string becomes the
		// model's common name.
		Socket baseSocket = new Socket(host, port);
		ConnectionModel connectionModel = getAndInitConnectionModel();
		connectionModel.setCommonName(host);
		return createSslSocket(baseSocket, connectionModel);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort)
			throws IOException, UnknownHostException {
		if(Debug.isON) Debug.logd("createSocket 2 to host ["+host+"]");
		Socket baseSocket = new Socket(host, port, clientHost, clientPort);
		ConnectionModel connectionModel = getAndInitConnectionModel();
		connectionModel.setCommonName(host);
		return createSslSocket(baseSocket, connectionModel);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		if(Debug.isON) Debug.logd("createSocket 3");
		// The address-based variants set no common name on the model.
		Socket baseSocket = new Socket(host, port);
		ConnectionModel connectionModel = getAndInitConnectionModel();
		return createSslSocket(baseSocket, connectionModel);
	}

	@Override
	public Socket createSocket(InetAddress host, int port, InetAddress clientHost, int clientPort)
			throws IOException {
		if(Debug.isON) Debug.logd("createSocket 4");
		Socket baseSocket = new Socket(host, port, clientHost, clientPort);
		ConnectionModel connectionModel = getAndInitConnectionModel();
		return createSslSocket(baseSocket, connectionModel);
	}
	
	/**
	 * Returns a socket layered over an existing socket connected to the
	 * named host, at the given port. The handshake is started before returning.
	 *
	 * @param baseSocket the existing socket.
	 * @param host the server host.
	 * @param port the server port.
	 * @param autoClose ignored.
	 *
	 * @throws IOException if creating the socket fails.
	 * @throws UnknownHostException if the host cannot be resolved to an IP address.
	 */
	@Override
	public Socket createSocket(Socket baseSocket, String host, int port,
			boolean autoClose) throws IOException {
		if(Debug.isON) Debug.logd("createSocket 5 (lower "+((baseSocket != null && baseSocket.isConnected()) ? "already":"NOT")+" connected) to host ["+host+":"+port+"]");
		// A null base socket is replaced by a new connected one, and an unconnected one is
		// connected without a timeout; autoClose is not used.
		if(baseSocket == null)
		{
			baseSocket = new Socket(host, port);
		}
		else if(!baseSocket.isConnected())
		{
			baseSocket.connect(new InetSocketAddress(host, port));
		}
		ConnectionModel connectionModel = getAndInitConnectionModel();
		connectionModel.setCommonName(host);
		return createSslSocket(baseSocket, connectionModel);
	}
	
	@Override
	public String[] getDefaultCipherSuites() {
		// Both cipher suite lists are empty; each connection model uses CIPHER_ALL instead.
		return new String[0];
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return new String[0];
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException, UnknownHostException, ConnectTimeoutException {
		
		if(Debug.isON) Debug.logd("connectSocket (lower "+((sock != null && sock.isConnected()) ? "already":"NOT")+" connected) to host ["+host+ ":"+port+"]");
		
		// The plain connection is delegated to HttpClient's PlainSocketFactory, which applies the
		// HttpParams; a socket that is already connected is wrapped as it is.
		if (sock == null || !sock.isConnected()) {
			sock = PlainSocketFactory.getSocketFactory().connectSocket(
					sock, host, port, localAddress, localPort, params);
		}

		ConnectionModel connectionModel = getAndInitConnectionModel();
		connectionModel.setCommonName(host);
		return createSslSocket(sock, connectionModel);
	}

	@Override
	public boolean isSecure(Socket sock)
			throws IllegalArgumentException {
		// Only the wrapper type built in createSslSocket counts as secure.
		if(sock instanceof CitrixSSLSocket) {
			return true;
		}
		return false;
	}
	
	/**
	 * @deprecated The Apache HTTPClient hostname verifier is only stored by this
	 * factory for the sake of compatibility.
	 */
	@Deprecated
	public void setHostnameVerifier(X509HostnameVerifier hostnameVerifier) {
		this.hostnameVerifier = hostnameVerifier;
	}

	/**
	 * @see CitrixSSLSocketFactory#setHostnameVerifier
	 */
	@Deprecated
	public X509HostnameVerifier getHostnameVerifier() {
		return this.hostnameVerifier;
	}
	
	
}

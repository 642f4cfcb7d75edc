package com.pelvaro.MAM.Android.AuthSSO.csreq;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.mdx.annotation.proguard.KeepPublicClassPublicMembers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509KeyManager;

// This forwards the request to actual parent X509KeyManagers and returns the value
// We need to add our own processing onto it
@KeepPublicClassPublicMembers
public class CtxX509KeyManager implements X509KeyManager {
    private static Logger logger = Logger.getInstance();

	
    private X509KeyManager[] keyManagers;
    private Context context;
    
    public CtxX509KeyManager(KeyManager[] parents, Context context) {
		// A null parents array leaves keyManagers null, and every method then skips forwarding. A
		// parent that is not an X509KeyManager makes copyOf throw ArrayStoreException.
		if (parents != null) {
			keyManagers = Arrays.copyOf(parents, parents.length, X509KeyManager[].class);
		}
		this.context = context;
    }

    // Variable to hold the server where client cert is required
    private String serverHost;
    
    // This API is to allow setting a server 
	public void setServer(String server) {
		// One host shared by all callbacks on this instance. getCertificateChain, getPrivateKey
		// and getClientAliases look up by it, not by a socket.
		serverHost = server;
	}
	
	// Let the parent X509KeyManagers select an alias first
	// A client cert for the server overrides their choice
	// If no alias is found, send a null
	@Override
	public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
    	// The first non-empty parent alias is kept unless ClientCertKeyManager has a chain for the
    	// server, in which case its alias replaces it.
    	String alias = null;
    	
    	// If X509KeyManagers present, forward the request and return its value
    	if(keyManagers != null) {
	    	for(X509KeyManager manager : keyManagers) {
	    		alias = manager.chooseClientAlias(keyType, issuers, socket);
	    		if(!TextUtils.isEmpty(alias))
	    			break; // we are done
	    	}
    	}
    	
    	try {
	    	// Resolved from the socket on every call; the host from setServer or an earlier call
	    	// is used only when the socket gives none.
	    	String host = resolvePeerHost(socket);
	    	if(TextUtils.isEmpty(host))
	    		host = serverHost;
	    	else
	    		serverHost = host;
	    	//check if we have a certificate to give
	    	X509Certificate[] chain = ClientCertKeyManager.getCert(context, host);
	    	if(hasCertificates(chain, issuers)	) {
	    		alias = ClientCertKeyManager.getAlias(context, host);    		
	    	}
    	}
    	catch(Exception ex) {
    		// Failures are logged and the parent's alias, possibly null, is returned.
    		logger.error("MDX-MITM-X509KeyMgr", "Exception caught!" , ex);
    	}
    	logger.debug("MDX-MITM-X509KeyMgr", "Alias : " + alias + serverHost);
    	return alias;
	}
	
    // Currently this function is limited to pass if there is a certificate present
    private boolean hasCertificates(X509Certificate[] chain, Principal[] issuers) {
    	// issuers is not consulted; any non-null chain, even an empty one, counts.
    	boolean hasChain = false;
    	if(chain != null)
    		hasChain = true;
    	logger.debug("MDX-MITM-X509KeyMgr", "Issuer : "+hasChain + " " + serverHost);
    	return hasChain;
    }

	// Forward the request to parent X509KeyManagers
	@Override
	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
		// Pure pass-through: the first non-empty parent alias wins.
		String alias = null;

		logger.debug("MDX-MITM-X509KeyMgr", "Entering chooseServerAlias");
		if(keyManagers != null) {
	    	for(X509KeyManager manager : keyManagers) {
	    		alias = manager.chooseServerAlias(keyType, issuers, socket);
	        	if(!TextUtils.isEmpty(alias)) {
	        		logger.debug("MDX-MITM-X509KeyMgr", "chooseServerAlias: found a server alias");
	        		break;
	        	}
	    	}
		}
		return alias;
	}

	// Forward the request to parent X509KeyManagers
	// Certificate provided by CertManager
	@Override
	public X509Certificate[] getCertificateChain(String alias) {
		X509Certificate[] chain = null;
		logger.debug("MDX-MITM-X509KeyMgr", "Entering getCertificateChain");
		try {
			if(keyManagers != null) {
		    	for(X509KeyManager manager : keyManagers) {
		    		chain = manager.getCertificateChain(alias);
		        	if(chain != null && chain.length > 0) {
		        		logger.debug("MDX-MITM-X509KeyMgr", "Found a certificate chain");
		        		break;
		        	}
		    	}
			}
			
			// Only when alias equals the current certificate's alias for serverHost does our chain
			// replace the parent's. With serverHost null, the app certificate's alias is compared.
			String certAlias = ClientCertKeyManager.getAlias(context, serverHost);
			if(!TextUtils.isEmpty(certAlias) && certAlias.equals(alias)) {
				chain = ClientCertKeyManager.getCert(context, serverHost);
			} else {
				logger.debug("MDX-MITM-X509KeyMgr", "Alias mismatch:" + certAlias + "and" + alias);
			}
		}
		catch(Exception ex) {
			logger.error("MDX-MITM-X509KeyMgr", "Exception caught!" , ex);
		}
		return chain;
	}

	// Provide all of our aliases
	// Check against the managers
	// If we have a certificate for the server, its aliases override theirs
	@Override
	public String[] getClientAliases(String keyType, Principal[] issuers) {
		String[] aliases = null;
		if(keyManagers != null) {
			for(X509KeyManager manager : keyManagers) {
	    		aliases = manager.getClientAliases(keyType, issuers);
	        	if(aliases != null && aliases.length > 0) {
	        		logger.debug("MDX-MITM-X509KeyMgr", "getClientAliases: non-empty alias");
	        		break;
	        	}
			}
		}
		else {
			logger.debug("MDX-MITM-X509KeyMgr", "mAppKeyManager is null");
		}
    	try {
    	    	//check if we have a certificate to give
    	    	X509Certificate[] chain = ClientCertKeyManager.getCert(context, serverHost);
    	    	if(hasCertificates(chain, issuers)	) {
    	    		// Replaces the parents' list with a one-element array, however many they
    	    		// returned.
    	    		aliases = ClientCertKeyManager.getAliases(context, serverHost);    		
    	    	}
    	}
    	catch(KeyStoreException keyEx) {
    		logger.error("MDX-MITM-X509KeyMgr", "Keystore exception", keyEx);
    	}
    	catch(Exception ex) {
    		logger.error("MDX-MITM-X509KeyMgr", "Exception caught!" , ex);
    	}
    	
    	logger.debug("MDX-MITM-X509KeyMgr", "Client aliases : " +
    			TextUtils.join(", ", (aliases != null ? aliases : new String[0])) + serverHost);
		return aliases;
	}

	// Provide the server alias
	// Relay it to the parent X509KeyManagers
	@Override
	public String[] getServerAliases(String keyType, Principal[] issuers) {
		String[] aliases = null;
		if(keyManagers != null) {
	    	for(X509KeyManager manager : keyManagers) {
        		aliases = manager.getServerAliases(keyType, issuers);
	    		if(aliases != null && aliases.length > 0) {
	        		logger.debug("MDX-MITM-X509KeyMgr", "ServerAlias found");
	        		break;
	        	}
	    	}
		}
		return aliases;
	}
	
	// Key provided by CertManager
	// If Alias lookup fails pass it on to parent managers
	@Override
	public PrivateKey getPrivateKey(String alias) {
		
		// The first non-null parent key is kept unless the alias matches our certificate below.
		PrivateKey pKey = null;
    	if(keyManagers != null) {
        	for(X509KeyManager manager : keyManagers) {
        		pKey = manager.getPrivateKey(alias);
            	if(pKey != null) {
            		logger.debug("MDX-MITM-X509KeyMgr", "Got private key");
            		break;
            	}
        	}
		}

		try {
			// Check if the alias matches the client cert for the server,
			// if so its key overrides the parent managers' key
			String serverAlias = ClientCertKeyManager.getAlias(context, serverHost);
			if(!TextUtils.isEmpty(serverAlias) && serverAlias.equals(alias)) {
				pKey = (PrivateKey) ClientCertKeyManager.getKey(context, serverHost);
			}
    	}
    	catch(Exception ex) {
    		logger.error("MDX-MITM-X509KeyMgr", "Exception caught!" , ex);
    	}
		return pKey;
	}
	
	private String resolvePeerHost(Socket socket) {
		String server = null;
		// Only the OpenSSLSocketImplWrapper sockets (harmony and conscrypt)
		// are inspected for the peer host name.
		if (socket != null) {
	        Class<?> socketClass = socket.getClass();
	        String socketClassName = socketClass.getName();

		    // Only these two socket classes are inspected; any other socket goes straight to the
		    // address fallback.
		    if(("org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImplWrapper".equals(socketClassName)) 
		    		|| ("com.android.org.conscrypt.OpenSSLSocketImplWrapper".equals(socketClassName)))
		    {
				try {
					// The superclass is used because the host lookup is declared there, not in the
					// wrapper.
					Class<?> theClass = Class.forName(socketClass.getSuperclass().getName());
					Method m = null;
					// Below API 19 the host comes from the getPeerHostName method; from 19 on it
					// is read from the peerHostname field, and only for an SSLSocket.
					if (Build.VERSION.SDK_INT < 19) {
						m = theClass.getDeclaredMethod("getPeerHostName", new Class[]{});
						m.setAccessible(true);
						// Get the hoststring
						server = (String) m.invoke(socket);
					}else {
						if (socket instanceof SSLSocket){
							Field f = theClass.getDeclaredField("peerHostname");
							f.setAccessible(true);
							server = (String) f.get(socket);
						}
					}
				} catch (Exception e) {
			    	logger.error("MDX-MITM-X509KeyMgr", "Exception caught!" , e);
				}
		    }
		    // If we do not have a host name for some reason 
			// we fall back to address.			
			if (TextUtils.isEmpty(server) && socket.getInetAddress() != null){
				// getHostName may perform a reverse DNS lookup when the address was created
				// without a name.
				server = socket.getInetAddress().getHostName();
				logger.debug("MDX-MITM-X509KeyMgr", "Falling back to getInetAddress");
			}
		}
		else {
			logger.debug("MDX-MITM-X509KeyMgr", "Socket is null");
		}
    	
    	logger.debug("MDX-MITM-X509KeyMgr", "getServer returned:"+server);
    	// A null host makes isAgUrl false, so the app certificate is chosen.
    	if(TextUtils.isEmpty(server)) {
    		logger.debug("MDX-MITM-X509KeyMgr", "Could not determine server asking cert defaulting to app cert");
    	}
    	return server;
	}

}

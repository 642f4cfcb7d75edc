package com.pelvaro.MAM.Android.AuthSSO.csreq;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.AuthSSO.certs.CertManager;
import com.pelvaro.MAM.Android.AuthSSO.certs.ClientCert;
import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.certs.MdxProviderClient;
import com.pelvaro.mdx.annotation.proguard.KeepPublicClassPublicMembers;

import java.security.Key;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.KeyManager;
import javax.net.ssl.X509KeyManager;

// Class to manage appropriate certificates (AG vs. non ag) depending on the URL end point
@KeepPublicClassPublicMembers
public class ClientCertKeyManager {

    private static Logger logger = Logger.getInstance();
	
	private static ArrayList<String> agFqdnList;
	
	// Our root X509KeyManager
	// Wrap it in our ctx manager to have the ability to make decisions per URL
    public static KeyManager[] getKeyManager(Context context, KeyManager[] parentManagers) {
    	// Typed as X509KeyManager[] so the single wrapper element is an X509KeyManager. All parent
    	// managers sit inside that wrapper rather than being returned alongside it.
    	KeyManager[] CtXManagers = new X509KeyManager[1];
    	CtXManagers[0] = (X509KeyManager)new CtxX509KeyManager(parentManagers,context);
    	return CtXManagers;
    }

    // Provides aliases for the given URL
    static String getAlias(Context context, String url) throws Exception {
    	// Returns null when neither a current certificate nor a freshly fetched one exists for the
    	// URL's class (AG or app).
    	String alias = null;
    	// A null or empty url is never AG, so it falls through to the app certificate.
    	boolean isAgUrl = isAgUrl(url, context);
    	if(isCertificatePresent(context, isAgUrl)) {
	    	CertManager certManager = CertManager.getInstance(context);
	    	ClientCert clientCert;
	    	if(isAgUrl) {
	    		clientCert = certManager.getCurrentAGCert();
	    	}
	    	else
	    		clientCert = certManager.getCurrentAppCert();
	    	
	    	if(clientCert != null)
	    		alias = clientCert.getAlias();
    	}
    	return alias;
    }

    // Tries to get client certificates if none available
    public static synchronized boolean isCertificatePresent(Context context, boolean isAgUrl) {
    	// Synchronized on the class, so at most one thread at a time runs the lookup and the fetch
    	// below.
    	logger.debug("MDX-MITM-ClientCert", "" + (isAgUrl ? "AG " : "App ")+"Cert. ");
    	boolean bPresent = false;
    	ClientCert clientCert = null;
    	if(isAgUrl) {
    		clientCert = CertManager.getInstance(context).getCurrentAGCert();
    	}
    	else {
    		clientCert = CertManager.getInstance(context).getCurrentAppCert();
    	}
    	
    	// There are possibly no certificates available, try to get some
    	if(clientCert == null)
    	{
    		if(isAgUrl) {
    			clientCert = CertManager.getInstance(context).getAGCert(false);
    		}
    		else {
    			clientCert = CertManager.getInstance(context).getAppCert(false);
    		}
    		
    		// If the fetch also yields null, callers get false and leave their result null.
    		if(clientCert == null) {
    			logger.debug("MDX-MITM-ClientCert", "Fetching client cert failed");
    			bPresent = false;
    		}
    		else {
    			bPresent = true;
    		}
    	}
    	else {
    		bPresent = true;
    	}
    	
    	if(clientCert != null) {
    		logger.debug("MDX-MITM-ClientCert", "Cert present "+clientCert.describe());
    	}
    	
    	return bPresent;
    }

    // Provides a key for the given url
    public static Key getKey(Context context, String url) throws Exception {
    	PrivateKey key = null;
    	boolean isAgUrl = isAgUrl(url, context);
    	if(isCertificatePresent(context, isAgUrl)) {
	    	CertManager certManager = CertManager.getInstance(context);
	    	ClientCert clientCert;
	    	if(isAgUrl) {
	    		clientCert = certManager.getCurrentAGCert();
	    	}
	    	else
	    		clientCert = certManager.getCurrentAppCert();
	    	
	    	if(clientCert != null)
	    		key = clientCert.getPrivateKey();
    	}
    	return key;
    }

    // Provides a certificate chain for the given URL
    public static X509Certificate[] getCert(Context context, String url) throws Exception {
    	X509Certificate[] chain = null;
    	boolean isAgUrl = isAgUrl(url, context);
    	if(isCertificatePresent(context, isAgUrl)) {
	    	CertManager certManager = CertManager.getInstance(context);
	    	ClientCert clientCert;
	    	if(isAgUrl) {
	    		clientCert = certManager.getCurrentAGCert();
	    	}
	    	else
	    		clientCert = certManager.getCurrentAppCert();
	    	
	    	if(clientCert != null)
	    		chain = clientCert.getCertChain();
    	}
    	return chain;
    }
    
    // Is the URL AG?
    private static boolean isAgUrl(String url, Context context) {
    	boolean bIsAgUrl = false;
    	
    	logger.debug("MDX-MITM-ClientCert", "Url:" + url);
    	
    	// A null or empty url returns false without touching the fqdn list.
    	if(!TextUtils.isEmpty(url)) {
    		
        	// If it's a null or empty list then fetch the AG fqdn list
    		if(agFqdnList == null || agFqdnList.size() == 0) {
    			// The list is cached in a static field and refetched only while it is null or
    			// empty, so a non-empty list is kept for the life of the process.
    			agFqdnList = MdxProviderClient.getAGFqdns(context);
    		}
    		
    		// If we have a list, go through it and match
    		// The host has to appear in an entry as a whole name, not as part of a longer one
    		if(agFqdnList != null) {
    			logger.debug("MDX-MITM-ClientCert", "AG fqdn list:"+agFqdnList.toString());
	    		for(String agFqdn : agFqdnList) {
	    			// The fqdn entry is the text searched and the url is the host looked for
	    			// within it.
	    			if(containsHostName(agFqdn, url)) {
	    				bIsAgUrl = true;
	    				break;
	    			}
	    		}
    		} else {
    			logger.debug("MDX-MITM-ClientCert", "Got empty fqdn list");
    		}
    	}
    	
    	return bIsAgUrl;
    }

    // Is the host contained in the text, bounded by characters that cannot be part of a host name?
    private static boolean containsHostName(String text, String host) {
    	int from = 0;
    	int index;
    	// Example: host "a.com" inside entry "xa.com" is preceded by 'x' and rejected. Inside
    	// "a.com:443" it ends at ':' and matches.
    	while((index = text.indexOf(host, from)) >= 0) {
    		int end = index + host.length();
    		if((index == 0 || !isHostNameChar(text.charAt(index - 1)))
    				&& (end == text.length() || !isHostNameChar(text.charAt(end)))) {
    			return true;
    		}
    		// Advance by one rather than by the host length, so overlapping occurrences are still
    		// tried.
    		from = index + 1;
    	}
    	return false;
    }

    private static boolean isHostNameChar(char c) {
    	// '.' counts as a host character, so "a.com" does not match inside "b.a.com".
    	return Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_';
    }
    
    // Provides all aliases for given URL
    public static String[] getAliases(Context context, String url) {
    	String[] aliases = null;
    	boolean isAgUrl = isAgUrl(url, context);
    	if(isCertificatePresent(context, isAgUrl)) {
	    	CertManager certManager = CertManager.getInstance(context);
	    	ClientCert clientCert;
	    	if(isAgUrl) {
	    		clientCert = certManager.getCurrentAGCert();
	    	}
	    	else
	    		clientCert = certManager.getCurrentAppCert();
	    	
	    	if(clientCert != null) {
	    		// A one-element array holding the current certificate's alias.
	    		String[] tempAlias = {clientCert.getAlias()};
	    		aliases = tempAlias;
	    	}
    	}
    	return aliases;
    }


}

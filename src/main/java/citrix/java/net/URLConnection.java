/*
 * Static shims that stand in for calls on java.net.URLConnection, each taking the target
 * connection as an Object, casting it and invoking the matching method. Most members forward
 * directly. The request-header setter and the connect, stream, content and response-metadata calls
 * first consult the secure browse handler, which may veto or rewrite a header or return a
 * substitute connection that is used in place of the caller's. connect and the two stream getters
 * also run the network handler's error check before any I/O, and the stream getters let it wrap
 * whichever stream was obtained.
 */
package citrix.java.net;

import android.os.Build;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.NetworkAspect;
import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ContentHandlerFactory;
import java.net.FileNameMap;
import java.security.Permission;
import java.util.List;
import java.util.Map;

public class URLConnection {
	protected java.net.URL url;
	protected boolean doInput;
	protected boolean doOutput;
	protected boolean allowUserInteraction;
	protected boolean useCaches;
	protected long ifModifiedSince;
	protected boolean connected;
	
	/**
	 * Every instance shim casts obj without a check, so passing anything other than a
	 * java.net.URLConnection fails with ClassCastException before the real method runs.
	 */
	@InterceptMethod
	public static void addRequestProperty(Object obj, String field, String newValue) {
		((java.net.URLConnection) obj).addRequestProperty(field, newValue);
    }
	@InterceptMethod
	public static boolean getAllowUserInteraction(Object obj){
		return ((java.net.URLConnection)obj).getAllowUserInteraction();
	}
	
	@InterceptMethod
	public static int getConnectTimeout(Object obj) {
		return ((java.net.URLConnection)obj).getConnectTimeout();
    }
	
	@InterceptMethod
	public static Object getContent(Object obj, Class[] types) throws IOException {
		return ((java.net.URLConnection)obj).getContent(types);
    }
	
	@InterceptMethod
	public static String getContentEncoding(Object obj) {
		return ((java.net.URLConnection)obj).getContentEncoding();
    }
	
	@InterceptMethod
	public static int getContentLength(Object obj) {
		return ((java.net.URLConnection)obj).getContentLength();
    }
	
	@InterceptMethod
	public static long getContentLengthLong(Object obj){
		return ((java.net.URLConnection)obj).getContentLengthLong();
	}
	
	@InterceptMethod
	public static String getContentType(Object obj){
		return ((java.net.URLConnection)obj).getContentType();
	}
	
	@InterceptMethod
	public static long getDate(Object obj) {
		return ((java.net.URLConnection)obj).getDate();
    }
	
	/**
	 * Shims for static methods of java.net.URLConnection take no connection argument and forward
	 * straight to the class.
	 */
	@InterceptMethod
	public static boolean getDefaultAllowUserInteraction(){
		return java.net.URLConnection.getDefaultAllowUserInteraction();
	}
	
	@InterceptMethod
	public static String getDefaultRequestProperty(String field) {
		return java.net.URLConnection.getDefaultRequestProperty(field);
    }
	
	/**
	 * Takes a connection because getDefaultUseCaches is an instance method in
	 * java.net.URLConnection even though it reads a shared default.
	 */
	@InterceptMethod
	public static boolean getDefaultUseCaches(Object obj) {
		return ((java.net.URLConnection)obj).getDefaultUseCaches();
    }
	
	@InterceptMethod
	public static boolean getDoInput(Object obj) {
		return ((java.net.URLConnection)obj).getDoInput();
    }
	
	@InterceptMethod
	public static boolean getDoOutput(Object obj) {
		return ((java.net.URLConnection)obj).getDoOutput();
    }
	
	/**
	 * Being static synchronized, this locks this class's monitor, not the lock
	 * java.net.URLConnection uses.
	 */
	@InterceptMethod
	public static synchronized FileNameMap getFileNameMap() {
		return java.net.URLConnection.getFileNameMap();
    }
	
	/**
	 * Forwarded as is, so an index past the last header yields null rather than an exception.
	 */
	@InterceptMethod
	public static String getHeaderField(Object obj, int n) {
		return ((java.net.URLConnection)obj).getHeaderField(n);
    }
	
	@InterceptMethod
	public static String getHeaderField(Object obj, String name) {
		return ((java.net.URLConnection)obj).getHeaderField(name);
    }
	
	/**
	 * The default is returned when the header is absent or its date cannot be parsed.
	 */
	@InterceptMethod
	  public static long getHeaderFieldDate(Object obj, String field, long defaultValue) {
		return ((java.net.URLConnection)obj).getHeaderFieldDate(field,defaultValue);
    }
	
	@InterceptMethod
	public static int getHeaderFieldInt(Object obj, String field, int defaultValue) {
		return ((java.net.URLConnection)obj).getHeaderFieldInt(field,defaultValue);
    }
	
	@InterceptMethod
	public static String getHeaderFieldKey(Object obj, int posn) {
		return ((java.net.URLConnection)obj).getHeaderFieldKey(posn);
    }
	
	@InterceptMethod
	public static long getHeaderFieldLong(Object obj, String name, long Default) {
		return ((java.net.URLConnection)obj).getHeaderFieldLong(name,Default);
    }
	
	@InterceptMethod
	public static int getReadTimeout(Object obj) {
		return ((java.net.URLConnection)obj).getReadTimeout();
    }	
	
	@InterceptMethod
	public static String getRequestProperty(Object obj, String field) {
		return ((java.net.URLConnection)obj).getRequestProperty(field);
    }
	
	@InterceptMethod
	public static boolean getUseCaches(Object obj) {
		return ((java.net.URLConnection)obj).getUseCaches();
    }
	
	@InterceptMethod
	  public static void setAllowUserInteraction(Object obj, boolean newValue) {
		((java.net.URLConnection)obj).setAllowUserInteraction(newValue);
    }
	
	@InterceptMethod
	  public static void setConnectTimeout(Object obj, int timeoutMillis) {
		((java.net.URLConnection)obj).setConnectTimeout(timeoutMillis);
    }
	
	/**
	 * Forwarded unchanged, so a second call raises the Error java.net.URLConnection throws once a
	 * factory is already set.
	 */
	@InterceptMethod
	public static synchronized void setContentHandlerFactory(ContentHandlerFactory newFactory) {
		java.net.URLConnection.setContentHandlerFactory(newFactory);
    }
	
	@InterceptMethod
	public static void setDefaultAllowUserInteraction(boolean newValue) {
		java.net.URLConnection.setDefaultAllowUserInteraction(newValue);
    }
	
	@InterceptMethod
	public static void setDefaultRequestProperty(String field,String newValue) {
		java.net.URLConnection.setDefaultRequestProperty(field,newValue);
    }
	
	@InterceptMethod
	public static void setDefaultUseCaches(Object obj, boolean defaultUseCaches) {
		((java.net.URLConnection)obj).setDefaultUseCaches(defaultUseCaches);
    }
	
	@InterceptMethod
	public static void setDoInput(Object obj, boolean newValue) {
		((java.net.URLConnection)obj).setDoInput(newValue);
    }
	
	@InterceptMethod
	public static void setDoOutput(Object obj, boolean newValue) {
		((java.net.URLConnection)obj).setDoOutput(newValue);
    }
	
	/**
	 * Unlike getFileNameMap above, this setter is not synchronized here.
	 */
	@InterceptMethod
	public static void setFileNameMap(FileNameMap map) {
		java.net.URLConnection.setFileNameMap(map);
    }
	
	@InterceptMethod
	public static void setIfModifiedSince(Object obj, long newValue) {
		((java.net.URLConnection)obj).setIfModifiedSince(newValue);
    }
	
	@InterceptMethod
	public static void setReadTimeout(Object obj, int timeoutMillis) {
		((java.net.URLConnection)obj).setReadTimeout(timeoutMillis);
    }
	
	@InterceptMethod
	public static void setUseCaches(Object obj, boolean newValue) {
		((java.net.URLConnection)obj).setUseCaches(newValue);
    }
	
	/**
	 * Calls toString on the connection itself, so the result describes the caller's object.
	 */
	@InterceptMethod
	public static String toString(Object obj){
		return ((java.net.URLConnection)obj).toString();
	}
	
	@InterceptMethod
	public static Map<String, List<String>> getRequestProperties(Object obj){
		return ((java.net.URLConnection)obj).getRequestProperties();
	}
	
	/**
	 * Both content-type guessers are static and do not consult either handler.
	 */
	@InterceptMethod
    public static String guessContentTypeFromName(String fname) {
        return java.net.URLConnection.guessContentTypeFromName(fname);
    }
	
	@InterceptMethod
    public static String guessContentTypeFromStream(InputStream is) throws IOException {
        return java.net.URLConnection.guessContentTypeFromStream(is);
    }
	
	@InterceptMethod
	public static void setRequestProperty(Object obj, String field, String newValue){
		/*
		 * Below API level 18 a "Connection: close" header is dropped.
		 */
		if ((Build.VERSION.SDK_INT < 18) && field.equalsIgnoreCase("Connection") && newValue != null && 
				newValue.equalsIgnoreCase("close")) return ;
		// A null result means no secure browse handler is installed, and the header is then set
		// unchanged.
		Handler2.Result result = null;
		if(SecureBrowseAspect.getSecureBrowseHandler() != null){
			result = SecureBrowseAspect.getSecureBrowseHandler().setRequestProperty(field, newValue);
		}
		// The header is set as given when the handler approves; on refusal it is set to the
		// handler's value if one is supplied and otherwise not set at all. Example: a refusal
		// carrying "x" sets the field to "x", while a refusal with a null value drops it.
		if(result == null || result.success){
			((java.net.URLConnection)obj).setRequestProperty(field, newValue);
		}else {
			if(result.value != null){
				((java.net.URLConnection)obj).setRequestProperty(field, (String)result.value);
			}
		}
	}
	
	@InterceptMethod
	public static void connect(Object arg0) throws IOException {
		// Each intercepted network operation logs its own tag under this shared category.
		LoggingAspect.debug("MDX-NetworkAspect", "socketConnect");
		Object endpoint = arg0;
		if(NetworkAspect.getNetworkHandler() != null) {
			// The error check runs before hookHost and before any connection attempt, so a failure
			// it raises stops the connect.
			NetworkAspect.checkError(endpoint);
			NetworkAspect.getNetworkHandler().hookHost(endpoint);
		}
		// Connect the secure browse handler's connection when it supplies one
		java.net.URLConnection connection = null;
		if(SecureBrowseAspect.getSecureBrowseHandler() != null){
			// connectUrl may return a different connection for the same request. Its result is
			// cast, so it must be a java.net.URLConnection or null.
			connection = (java.net.URLConnection) SecureBrowseAspect.getSecureBrowseHandler().connectUrl(arg0);
		}
		// With a substitute, only the substitute is connected and the caller's connection stays
		// unconnected.
		if(connection != null){
			connection.connect();
		}else{
			((java.net.URLConnection)arg0).connect();
		}
	}
	
	@InterceptMethod
	public static InputStream getInputStream(Object arg0) throws IOException {
		// Unlike connect, this path runs the error check but does not call hookHost.
		LoggingAspect.debug("MDX-NetworkAspect", "networkInputOperation");
		Object endpoint = arg0;
		if(NetworkAspect.getNetworkHandler() != null) {
			NetworkAspect.checkError(endpoint);
		}
		java.net.URLConnection urlConnection = null;
		if(SecureBrowseAspect.getSecureBrowseHandler() != null){
			// The input side asks for getUrlResponse, not connectUrl as connect and
			// getOutputStream do.
			urlConnection = (java.net.URLConnection) SecureBrowseAspect.getSecureBrowseHandler().getUrlResponse(arg0);
		}
		InputStream is;
		if(urlConnection != null){
			is = urlConnection.getInputStream();
		}else{
			is = ((java.net.URLConnection)arg0).getInputStream();
		}
		// As in connect, the network check runs before the stream is obtained. The wrapper
		// covers whichever stream was chosen above.
		if(NetworkAspect.getNetworkHandler() != null) {
			is = NetworkAspect.getNetworkHandler().hookInputStream(endpoint, is);
		}
		// The caller receives the network handler's wrapper when one is installed, otherwise the
		// raw stream.
		return is;
	}
	
	@InterceptMethod
	public static OutputStream getOutputStream(Object arg0) throws IOException {
		// Follows connect's order: error check, then the connection from connectUrl, then the
		// output stream.
		LoggingAspect.debug("MDX-NetworkAspect", "networkOutputOperation");
		Object endpoint = arg0;
		if(NetworkAspect.getNetworkHandler() != null) {
			NetworkAspect.checkError(endpoint);
		}
		java.net.URLConnection urlConnection = null;
		if(SecureBrowseAspect.getSecureBrowseHandler() != null){
			urlConnection = (java.net.URLConnection) SecureBrowseAspect.getSecureBrowseHandler().connectUrl(arg0);
		}
		OutputStream os;
		if(urlConnection != null){
			os = urlConnection.getOutputStream();
		}else{
			os = ((java.net.URLConnection)arg0).getOutputStream();
		}
		if(NetworkAspect.getNetworkHandler() != null) {
			// Wrapping happens after the stream is obtained, so a failing getOutputStream leaves
			// nothing to wrap.
			os = NetworkAspect.getNetworkHandler().hookOutputStream(endpoint, os);
		}
		return os;
	}
	
	/**
	 * Takes the same substitute-or-original route as the input stream but with no logging and no
	 * network check.
	 */
	@InterceptMethod
	  public static Object getContent(Object obj) throws IOException {
		java.net.URLConnection urlConnection = null;
		if(SecureBrowseAspect.getSecureBrowseHandler() != null){
			urlConnection = (java.net.URLConnection) SecureBrowseAspect.getSecureBrowseHandler().getUrlResponse(obj);
		}
		if(urlConnection != null){
			return urlConnection.getContent();
		}else{
			return ((java.net.URLConnection)obj).getContent();
		}
    }
	
	/**
	 * The permission always comes from the caller's connection, even when the secure browse
	 * handler substitutes one elsewhere.
	 */
	@InterceptMethod
	public static Permission getPermission(Object obj) throws IOException {
		return ((java.net.URLConnection)obj).getPermission();
    }
	
	/**
	 * Returns the caller's URL, not that of any connection the handler substitutes for I/O.
	 */
	@InterceptMethod
	public static java.net.URL getURL(Object obj){
		return ((java.net.URLConnection)obj).getURL();
	}
	
	/**
	 * Expiration, header fields and last-modified are read from the substitute response when
	 * getUrlResponse supplies one, so they match the stream getInputStream returns.
	 */
	@InterceptMethod
	public static long getExpiration(Object arg0) {
		java.net.URLConnection urlConnection = null;
		if(SecureBrowseAspect.getSecureBrowseHandler() != null){
			urlConnection = (java.net.URLConnection) SecureBrowseAspect.getSecureBrowseHandler().getUrlResponse(arg0);
		}
		if(urlConnection != null){
			return urlConnection.getExpiration();
		}else{
			return ((java.net.URLConnection)arg0).getExpiration();
		}
		
	}
	
	/**
	 * When a substitute is used, the header map is that connection's and not the caller's.
	 */
	@InterceptMethod
	public static Map<String, List<String>> getHeaderFields(Object arg0) {
		java.net.URLConnection urlConnection = null;
		if(SecureBrowseAspect.getSecureBrowseHandler() != null){
			urlConnection = (java.net.URLConnection) SecureBrowseAspect.getSecureBrowseHandler().getUrlResponse(arg0);
		}
		if(urlConnection != null){
			return urlConnection.getHeaderFields();
		}else{
			return ((java.net.URLConnection)arg0).getHeaderFields();
		}
		
	}
	
	/**
	 * Like getExpiration, this falls back to the caller's connection only when getUrlResponse
	 * returns null or no handler is installed.
	 */
	@InterceptMethod
	public static long getLastModified(Object arg0) {
		java.net.URLConnection urlConnection = null;
		if(SecureBrowseAspect.getSecureBrowseHandler() != null){
			urlConnection = (java.net.URLConnection) SecureBrowseAspect.getSecureBrowseHandler().getUrlResponse(arg0);
		}
		if(urlConnection != null){
			return  urlConnection.getLastModified();
		}
		else{
			return ((java.net.URLConnection)arg0).getLastModified();
		}
		
	}
}

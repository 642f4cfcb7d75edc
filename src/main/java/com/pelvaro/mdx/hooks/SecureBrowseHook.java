/*
 * Collects the web, URL-connection, HTTP-client and SSL entry points into Handler2.invoke calls,
 * each tagged with a SecureBrowseOperation constant. The object being created, wrapped or
 * configured goes in the instance slot, any second value goes in the context slot, and args is
 * always null. Most methods return the handler's reply uncast, so the caller must cast it. Only
 * setRequestProperty and registerReceiver cast the reply to Result.
 */
package com.pelvaro.mdx.hooks;

public abstract class SecureBrowseHook extends Handler2
{
	public enum SecureBrowseOperation
	{
		SECUREBROWSE_WEBVIEW,
		SECUREBROWSE_WEBVIEWCLIENT,
		SECUREBROWSE_SET_REQUEST_PROPERTY,
		SECUREBROWSE_SET_PROXY,	
		SECUREBROWSE_SSL_CONTEXT_INIT,
		SECUREBROWSE_SSL_SET_KEYMANAGER,
		SECUREBROWSE_URL_CONNECTION,
		SECUREBROWSE_URL_CONNECT,
		SECUREBROWSE_URL_GET_RESPONSE,  
		SECUREBROWSE_WRAP_URL,
		SECUREBROWSE_WRAP_HTTPURIREQUEST,
		SECUREBROWSE_WRAP_HTTPREQUEST,
		SECUREBROWSE_CREATE_HTTPCLIENT,
		SECUREBROWSE_CREATE_OKHTTPCLIENT,
		SECUREBROWSE_WRAP_OKHTTPCLIENT,
		SECUREBROWSE_CREATE_OKHTTPCLIENTBUILDER,
		SECUREBROWSE_HOOK_OKHTTPCLIENTBUILDER_PROXY,
		SECUREBROWSE_CREATE_SCHEMEREGISTRY,
		SECUREBROWSE_REGISTER_RECEIVER
	}
	
	public Object webView(Object context)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_WEBVIEW, context, null);
	}

	public Object webViewClient(Object context, Object webViewClient)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_WEBVIEWCLIENT, context, null, null, webViewClient);
	}
	
	/**
	 * The property name is the instance and its value is the context. For example,
	 * setRequestProperty("Accept", "text/html") passes "Accept" as the instance and "text/html" as
	 * the context.
	 */
	public Result setRequestProperty(String property, String value)
	{
		return (Result)invoke(SecureBrowseOperation.SECUREBROWSE_SET_REQUEST_PROPERTY, property, null, null, value);
	}
	
	public Object setProxy(Object urlConnection)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_SET_PROXY, urlConnection, null);
	}
	
	/**
	 * The owner object is the instance, and the SSL context being initialised goes in the context
	 * slot.
	 */
	public Object initSslContext(Object instance, Object sslContext)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_SSL_CONTEXT_INIT, instance, null, null, sslContext);
	}

	public Object setSslKeyManager(Object manager, Object keyChainAliasCallback)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_SSL_SET_KEYMANAGER, manager, null, null, keyChainAliasCallback);
	}
	
	public Object openUrlConnection(Object url)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_URL_CONNECTION, url, null);
	}
	
	public Object connectUrl(Object urlConnection)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_URL_CONNECT, urlConnection, null);
	}
	
	public Object getUrlResponse(Object urlConnection)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_URL_GET_RESPONSE, urlConnection, null);
	}

	public Object wrapUrl(Object url)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_WRAP_URL, url, null);
	}
	
	/**
	 * wrapHttpRequest and wrapHttpUriRequest have the same parameters and differ only in the
	 * operation tag. The handler must use that tag to tell them apart.
	 */
	public Object wrapHttpRequest(Object httpUriRequest, Object context)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_WRAP_HTTPREQUEST, httpUriRequest, null, null, context);
	}
	
	public Object wrapHttpUriRequest(Object httpUriRequest, Object context)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_WRAP_HTTPURIREQUEST, httpUriRequest, null, null, context);
	}
	
	public Object createHttpClient(Object factory)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_CREATE_HTTPCLIENT, factory, null);
	}
	
	public Object createOkHttpClient2(Object factory)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_CREATE_OKHTTPCLIENT, factory, null);
	}
	
	public Object wrapOkHttpClient(Object factory)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_WRAP_OKHTTPCLIENT, factory, null);
	}
	
	/**
	 * The class argument is passed unchanged as the instance, with nothing in args or context.
	 */
	public Object createOkHttpClientBuilder(Object daleviKClass)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_CREATE_OKHTTPCLIENTBUILDER, daleviKClass, null);
	}
	
	public Object hookOkHttpClientBuilderProxy(Object builder)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_HOOK_OKHTTPCLIENTBUILDER_PROXY, builder, null);
	}
	
	public Object createSchemeRegistry(Object clientConnectionManager)
	{
		return invoke(SecureBrowseOperation.SECUREBROWSE_CREATE_SCHEMEREGISTRY, clientConnectionManager, null);
	}

	/**
	 * Receiver registration goes through a secure-browse operation. The context wrapper is the
	 * instance and the receiver is the context.
	 */
	public Result registerReceiver(Object contextWrapper, Object broadcastReceiver)
	{
		return (Result)invoke(SecureBrowseOperation.SECUREBROWSE_REGISTER_RECEIVER, contextWrapper, null, null, broadcastReceiver);
	}
}

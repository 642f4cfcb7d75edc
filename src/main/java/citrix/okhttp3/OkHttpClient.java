package citrix.okhttp3;

import citrix.InterceptMethod;

import javax.net.ssl.HostnameVerifier;

/**
 * Static forms of okhttp3.OkHttpClient calls; the receiver comes as obj.
 */
public class OkHttpClient
{
	public static class Builder
	{
		@InterceptMethod public static okhttp3.OkHttpClient.Builder hostnameVerifier(Object obj, HostnameVerifier hostnameVerifier) { return ((okhttp3.OkHttpClient.Builder)obj).hostnameVerifier(hostnameVerifier); }
	}
}

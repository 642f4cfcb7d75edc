/*
 * Hook on WebViewClient callbacks that handles three methods. Client certificate requests are
 * handed to the networking plugin and SSL errors are cancelled, each returning a result with
 * success false. URL loads get success false with value true when the NetworkAccess feature is
 * blocked. Any other method, and URL loads while network access is allowed, return null.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

import java.lang.reflect.Method;

public class CtxWebViewClient extends TimingHook
{
	@Override
	public Object invoke(Enum<?> phase, Object receiver, Method method, Object[] args, Object returnValue)
	{
		Handler2.Result result = null;
		if ("onReceivedClientCertRequest".equals(method.getName())) {

			// Anything other than a ClientCertRequest in the second slot goes to the plugin
			// overload that takes the raw object and the third argument as a string.
			if (args[1] instanceof ClientCertRequest) {
				NetworkingPlugin2.getPlugin().onReceivedClientCertRequest((WebView) args[0], (ClientCertRequest) args[1]);
			} else {
				NetworkingPlugin2.getPlugin().onReceivedClientCertRequest((WebView) args[0], args[1], (String) args[2]);
			}

			result = new Handler2.Result(false, null);
		} else if (method.getName().equals("onReceivedSslError")) {
			SslErrorHandler handler = (SslErrorHandler) args[1];
			// The SSL error is cancelled every time, whatever the error is.
			handler.cancel();
			result = new Handler2.Result(false, null);
		} else if (method.getName().equals("shouldOverrideUrlLoading")) {

			if (AppPolicyState.isFeatureBlocked("NetworkAccess", true, false)) {
				result = new Handler2.Result(false, true);
			}

		}

		return result;
	}

}

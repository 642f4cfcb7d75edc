/*
 * Hook that, before a resolver query call, asks the gallery interceptor whether the queried URI is
 * blocked for the given package. If it is blocked, the hook logs a warning and sets the result's
 * success to false. Every other call, phase or outcome returns a result with success true.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.net.Uri;

import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.intercept.GalleryIntentInterceptor;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.Method;

public class CtxResolver extends TimingHook
{

	@Override
	public Object invoke(Enum<?> phase, Object receiver, Method method, Object[] args, Object returnValue)
	{
		Handler2.Result result = new Handler2.Result(true, null);
		try {
			if ((phase == HookPhase.BEFORE) && (method != null) && (method.getName().equals("query"))) {
				// The URI is read from the second argument and the package from the fourth. A null
				// package is passed on as null.
				Uri privateUri = (Uri) args[1];

				String pkgName = null;
				if (args[3] != null) {
					pkgName = args[3].toString();
				}
				boolean blocked = GalleryIntentInterceptor.isMediaQueryBlocked(privateUri, pkgName);
				if (blocked) {
					LoggingPlugin2.getPlugin().Warning("MDX-Resolver", "Blocking resolver Gallery query = " + privateUri.toString());
					result.success = false;
				}
			}

		} catch (NullPointerException e) {
		}
		return result;
	}
}

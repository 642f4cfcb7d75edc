/*
 * Hook on Service calls that acts only in the BEFORE phase and branches on the method name.
 * attachBaseContext completes the proxy-to-real application setup. openOrCreateDatabase waits for
 * the encryption plugin, using the service itself as the context. getApplication substitutes the
 * real application, onCreate logs at Debug5 and anything else at Debug10. The result starts with
 * success true, and only the getApplication branch changes it.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Application;
import android.app.Service;
import android.content.Context;

import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.Method;

public class CtxService extends TimingHook
{

	@Override
	public Object invoke(Enum<?> phase, Object receiver, Method method, Object[] args, Object returnValue)
	{
		Handler2.Result result = new Handler2.Result(true, null);

		String methodName = (method != null) ? method.getName() : "";

		if (phase == HookPhase.BEFORE) {

			String className = (receiver != null) ? receiver.getClass().getName() : "";

			if ("attachBaseContext".equals(methodName)) {
				CtxProxyAppHelper.completeApplicationInitialization(CtxProxyApp.getProxyApplication(), CtxProxyApp.getRealApplication());
			}

			else if ("openOrCreateDatabase".equals(methodName)) {
				EncryptionPlugin2.getPlugin().waitForInitialization((Context) receiver, className, methodName, args);
			}

			// Hands out the real application instead of the proxy application
			else if ("getApplication".equals(methodName)) {
				// Both branches set success false and put an application in value. It is the real
				// application when the service holds the proxy, and otherwise the application the
				// service already holds.
				Application application = ((Service) receiver).getApplication();

				if (application instanceof CtxProxyApp) {
					result.success = false;
					result.value = CtxProxyApp.getRealApplication();
				} else {
					result.success = false;
					result.value = application;
				}
			}

			else if ("onCreate".equals(methodName)) {
                LoggingPlugin2.getPlugin().Debug5("MDX-Service", className + ":" + methodName);
			}

			else {
				LoggingPlugin2.getPlugin().Debug10("MDX-Service", className + ":" + methodName);
			}

		}

		return result;
	}
}

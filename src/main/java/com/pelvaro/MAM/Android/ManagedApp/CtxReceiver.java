/*
 * Hook on receiver and application callbacks that acts only in the BEFORE phase: attachBaseContext
 * finishes wiring the proxy application to the real application, onReceive is logged at Debug5 and
 * any other method at Debug10. It returns null in every phase.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.Method;

public class CtxReceiver extends TimingHook
{

	@Override
	public Object invoke(Enum<?> phase, Object receiver, Method method, Object[] args, Object returnValue)
	{
		// A null method gives a null name, which matches no check below and is logged through the
		// Debug10 branch.
		String methodName = (method != null) ? method.getName() : null;
		String receiverClassName = (receiver != null) ? receiver.getClass().getName() : "";

		if (phase == HookPhase.BEFORE) {

			if ("attachBaseContext".equals(methodName)) {
				CtxProxyAppHelper.completeApplicationInitialization(CtxProxyApp.getProxyApplication(), CtxProxyApp.getRealApplication());
			}

			else if ("onReceive".equals(methodName)) {
				LoggingPlugin2.getPlugin().Debug5("MDX-BroadcastReceiver", receiverClassName + ":" + methodName);
			} else {
				LoggingPlugin2.getPlugin().Debug10("MDX-BroadcastReceiver", receiverClassName + ":" + methodName);
			}

		}

		return null;
	}
}

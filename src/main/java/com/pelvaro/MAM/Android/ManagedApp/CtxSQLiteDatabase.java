/*
 * Hook on SQLiteDatabase calls that, in the BEFORE phase, blocks until the encryption plugin is
 * ready. It passes the plugin the real application context, the receiver class name, the method
 * name and the arguments.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;

import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;

import java.lang.reflect.Method;

public class CtxSQLiteDatabase extends TimingHook
{

	/**
	 * Before a SQLiteDatabase call, waits until the plugin has finished its
	 * initialization.
	 */
	@Override
	public Object invoke(Enum<?> phase, Object receiver, Method method, Object[] args, Object value)
	{
		if (phase == HookPhase.BEFORE) {

			String methodName = (method != null) ? method.getName() : "";
			String className = (receiver != null) ? receiver.getClass().getName() : "";

			Context context = CtxProxyApp.getRealApplication();
			EncryptionPlugin2.getPlugin().waitForInitialization(context, className, methodName, args);
		}
		// The hook returns true in every phase, whereas the other hooks here return null or a
		// result object.
		return true;
	}
}

/*
 * Hook on SQLiteOpenHelper calls that logs each call as database name plus method at Debug10 in
 * every phase. In the BEFORE phase it also waits for the encryption plugin to finish initializing,
 * using the real application as context.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.Method;

public class CtxSQLiteOpenHelper extends TimingHook
{
	@Override
	public Object invoke(Enum<?> phase, Object receiver, Method method, Object[] args, Object returnValue)
	{
		String methodName = (method != null) ? method.getName() : "";
		String className = (receiver != null) ? receiver.getClass().getName() : "";
		// The receiver is cast without a check, so this hook must only be attached to
		// SQLiteOpenHelper objects. An in-memory database has a null name, which is logged as
		// "null".
		SQLiteOpenHelper helper = (SQLiteOpenHelper) receiver;
		String name = helper.getDatabaseName();

		LoggingPlugin2.getPlugin().Debug10("MDX-SQLiteOpenHelper", name + "." + methodName);

		if (phase == HookPhase.BEFORE) {
			Context context = CtxProxyApp.getRealApplication();
			EncryptionPlugin2.getPlugin().waitForInitialization(context, className, methodName, args);
		}
		return null;
	}
}

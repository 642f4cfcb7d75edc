/*
 * Resolves an intent hook at class initialisation and turns intents into component-start records.
 * handleIntent delegates to dispatchIntent, which takes the package and class name from the
 * intent's explicit component and passes them to ComponentTracker.recordComponentStart.
 * getIntentHandler returns the hook found at startup, which may be null.
 */
package com.pelvaro.APIContainment.aspects;

import android.content.ComponentName;
import android.content.Intent;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.IntentHook;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.CFlowCounter;

@Aspect
public class IntentAspect {
	private static Throwable ajc$initFailureCause;
	public static IntentAspect instance;
	public static final CFlowCounter cflowCounter = new CFlowCounter();
	private static IntentHook intentHandler;
	static {
		try {
			IntentAspect.intentHandler = null;
			final String handlerClassName = ComponentTracker.getInstance()
					.getString("_secure_invocationHandlerIntent");

			// A missing class name leaves intentHandler null and logs a warning; getIntentHandler
			// then returns null.
			if (handlerClassName != null) {
				IntentAspect.intentHandler = (IntentHook) Handler2
						.getInstance(handlerClassName);
			} else {
				LoggingAspect.warn("MDX-IntentAspect",
						"Did not get IntentInvocationHandler classname");
			}
			instance = new IntentAspect();
		} catch (Throwable ajc$initFailureCause) {
			IntentAspect.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	public static IntentAspect getInstance() {
		if (IntentAspect.instance == null) {
			throw new NoAspectBoundException(
					"com_pelvaro_APIContainment_aspects_IntentAspect",
					IntentAspect.ajc$initFailureCause);
		}
		return IntentAspect.instance;
	}

	public static IntentAspect aspectOf() {
		return getInstance();
	}

	public static void handleIntent(final Intent intent) {
		dispatchIntent(intent);
	}

	private static void dispatchIntent(final Intent theIntent) {
		// Both names start as null, so a null intent, or an implicit intent with no component,
		// still records a start with two null values.
		String pkgName = null;
		String clsName = null;
		if (theIntent != null) {
			final ComponentName cn = theIntent.getComponent();
			if (cn != null) {
				pkgName = cn.getPackageName();
				clsName = cn.getClassName();
			}
		}
		ComponentTracker.recordComponentStart(pkgName, clsName);
	}

	public static IntentHook getIntentHandler() {
		return IntentAspect.intentHandler;
	}
}

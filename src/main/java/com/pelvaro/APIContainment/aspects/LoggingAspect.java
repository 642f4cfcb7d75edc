/*
 * Routes log messages either to a configured LogHook or, when none was resolved, to
 * android.util.Log. The hook is looked up once in the static initializer. The other aspects call
 * warn and wtf from their own initializers, so their first call makes this class initialise. Each
 * method reads the public loggingHandler field on every call, so assigning it later switches the
 * destination at once.
 */
package com.pelvaro.APIContainment.aspects;

import android.util.Log;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.LogHook;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.CFlowCounter;

@Aspect
public class LoggingAspect {
	private static Throwable ajc$initFailureCause;
	public static LoggingAspect instance;
	public static final CFlowCounter cflowCounter = new CFlowCounter();
	public static LogHook loggingHandler;
	static {
		try {
			LoggingAspect.loggingHandler = null;
			final String handlerClassName = ComponentTracker.getInstance()
					.getString("_secure_invocationHandlerLogging");
			// No warning is logged when the name is missing; messages then simply go to Log.
			if (handlerClassName != null) {
				LoggingAspect.loggingHandler = (LogHook) Handler2
						.getInstance(handlerClassName);
			}
			instance = new LoggingAspect();
		} catch (Throwable ajc$initFailureCause) {
			LoggingAspect.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	public static LoggingAspect getInstance() {
		if (LoggingAspect.instance == null) {
			throw new NoAspectBoundException(
					"com_pelvaro_APIContainment_aspects_LoggingAspect",
					LoggingAspect.ajc$initFailureCause);
		}
		return LoggingAspect.instance;
	}

	public static LoggingAspect aspectOf() {
		return getInstance();
	}

	public static void wtf(final String tag, final String msg) {
		if (LoggingAspect.loggingHandler != null) {
			LoggingAspect.loggingHandler.logCritical(tag, msg);
		} else {
			Log.wtf(tag, msg);
		}
	}

	public static void warn(final String tag, final String msg) {
		if (LoggingAspect.loggingHandler != null) {
			LoggingAspect.loggingHandler.logWarning(tag, msg);
		} else {
			Log.w(tag, msg);
		}
	}

	/**
	 * debug maps to the hook's logDetail, while verbose below maps to logDebug, so the hook's
	 * level names sit one step away from Log's.
	 */
	public static void debug(final String tag, final String msg) {
		if (LoggingAspect.loggingHandler != null) {
			LoggingAspect.loggingHandler.logDetail(tag, msg);
		} else {
			Log.d(tag, msg);
		}
	}

	public static void verbose(final String tag, final String msg) {
		if (LoggingAspect.loggingHandler != null) {
			LoggingAspect.loggingHandler.logDebug(tag, msg);
		} else {
			Log.v(tag, msg);
		}
	}
}

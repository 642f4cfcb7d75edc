/*
 * Looks up a clipboard hook once, during class initialisation, and exposes both the hook and its
 * configured class name through static getters. The class name is read from ComponentTracker under
 * a fixed key and passed to Handler2.getInstance. When that key yields null, the hook stays null
 * and a warning is logged. The instance follows the same create-once, throw-on-failure pattern as
 * the other aspects here.
 */
package com.pelvaro.APIContainment.aspects;

import com.pelvaro.mdx.hooks.ClipboardHook;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ClipboardAspect {
	private static Throwable ajc$initFailureCause;
	public static ClipboardAspect instance;
	private static ClipboardHook clipboardHandler;
	private static String handlerClassName;
	static {
		try {
			ClipboardAspect.clipboardHandler = null;
			ClipboardAspect.handlerClassName = ComponentTracker.getInstance()
					.getString("_secure_invocationHandlerClipboard");
			// A null class name skips the lookup entirely, so getClipboardHandler then returns
			// null as well as getHandlerClassName.
			if (ClipboardAspect.handlerClassName != null) {
				ClipboardAspect.clipboardHandler = (ClipboardHook) Handler2
						.getInstance(ClipboardAspect.handlerClassName);
			} else {
				LoggingAspect.warn("MDX-Clipboard",
						"Did not get ClipboardInvocationHandler classname");
			}
			instance = new ClipboardAspect();
		} catch (Throwable ajc$initFailureCause) {
			ClipboardAspect.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	public static ClipboardAspect getInstance() {
		if (ClipboardAspect.instance == null) {
			throw new NoAspectBoundException(
					"com_pelvaro_APIContainment_aspects_ClipboardAspect",
					ClipboardAspect.ajc$initFailureCause);
		}
		return ClipboardAspect.instance;
	}

	public static ClipboardAspect aspectOf() {
		return getInstance();
	}

	public static ClipboardHook getClipboardHandler() {
		return ClipboardAspect.clipboardHandler;
	}

	public static String getHandlerClassName() {
		return ClipboardAspect.handlerClassName;
	}
}

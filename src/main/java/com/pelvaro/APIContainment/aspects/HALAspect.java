/*
 * Resolves a HAL hook once at class initialisation and exposes it through getHalHandler. Unlike
 * the clipboard lookup, the configured name is passed straight to Handler2.getInstance without a
 * null check. Only the result is tested, and a null result logs a warning.
 */
package com.pelvaro.APIContainment.aspects;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.HalHook;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class HALAspect {
	private static Throwable ajc$initFailureCause;
	public static HALAspect instance;
	private static HalHook halHandler;
	static {
		try {
			HALAspect.halHandler = (HalHook) Handler2.getInstance(ComponentTracker.getInstance()
					.getString("_secure_invocationHandlerHAL"));
			if (HALAspect.halHandler == null) {
				LoggingAspect.warn("MDX-HALAspect",
						"Did not find HAL InvocationHandler");
			}
			instance = new HALAspect();
		} catch (Throwable ajc$initFailureCause) {
			HALAspect.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	public static HALAspect getInstance() {
		if (HALAspect.instance == null) {
			throw new NoAspectBoundException(
					"com_pelvaro_APIContainment_aspects_HALAspect",
					HALAspect.ajc$initFailureCause);
		}
		return HALAspect.instance;
	}

	public static HALAspect aspectOf() {
		return getInstance();
	}

	public static HalHook getHalHandler() {
		return HALAspect.halHandler;
	}
}

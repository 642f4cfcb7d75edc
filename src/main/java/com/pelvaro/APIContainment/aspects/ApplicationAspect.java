/*
 * Creates the one instance of an aspect with no members, once, in the static initializer.
 * getInstance and aspectOf return that instance, or throw NoAspectBoundException carrying the
 * stored cause when construction failed.
 */
package com.pelvaro.APIContainment.aspects;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ApplicationAspect {
	private static Throwable ajc$initFailureCause;
	public static ApplicationAspect instance;
	static {
		// Any throwable from construction is stored, not rethrown, so class loading still succeeds
		// and the failure shows up at the first getInstance call.
		try {
			instance = new ApplicationAspect();
		} catch (Throwable ajc$initFailureCause) {
			ApplicationAspect.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	public static ApplicationAspect getInstance() {
		if (ApplicationAspect.instance == null) {
			throw new NoAspectBoundException(
					"com_pelvaro_APIContainment_aspects_ApplicationAspect",
					ApplicationAspect.ajc$initFailureCause);
		}
		return ApplicationAspect.instance;
	}

	public static ApplicationAspect aspectOf() {
		return getInstance();
	}
}

/*
 * Resolves a network hook once at class initialisation and lets callers turn a blocked-operation
 * verdict into an IOException. checkError passes a selector to the hook's checkBlocked, and a
 * non-null string comes back as the exception message. parseUri is a separate helper that turns a
 * string into a URI or null.
 */
package com.pelvaro.APIContainment.aspects;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.NetworkHook;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class NetworkAspect {
	private static Throwable ajc$initFailureCause;
	public static NetworkAspect instance;
	private static NetworkHook networkHandler;
	static {
		try {
			NetworkAspect.networkHandler = (NetworkHook) Handler2
					.getInstance(ComponentTracker.getInstance().getString(
							"_secure_invocationHandlerNetwork"));
			// A missing hook is logged at the highest level, wtf, not as a warning.
			if (NetworkAspect.networkHandler == null) {
				LoggingAspect
						.wtf("MDX-NetworkAspect",
								"Network InvocationHandler not found - configuration lacks Network Tunneling / Containment support!");
			}
			instance = new NetworkAspect();
		} catch (Throwable ajc$initFailureCause) {
			NetworkAspect.ajc$initFailureCause = ajc$initFailureCause;
		}
	}

	public static NetworkAspect getInstance() {
		if (NetworkAspect.instance == null) {
			throw new NoAspectBoundException(
					"com_pelvaro_APIContainment_aspects_NetworkAspect",
					NetworkAspect.ajc$initFailureCause);
		}
		return NetworkAspect.instance;
	}

	public static NetworkAspect aspectOf() {
		return getInstance();
	}

	public static void checkError(final Object selector) throws IOException {
		throwIfError(selector);
	}

	private static void throwIfError(final Object selector) throws IOException {
		// Requires networkHandler to be non-null. A null reply from checkBlocked means the
		// operation may go ahead, and any other string becomes the IOException message.
		String err = NetworkAspect.networkHandler.checkBlocked(selector);
		if (err != null) {
			throw new IOException(err);
		}
		return;
	}

	public static NetworkHook getNetworkHandler() {
		return NetworkAspect.networkHandler;
	}

	public static URI parseUri(final String str) {
		URI uri = null;
		if (str != null) {
			if (!str.isEmpty()) {
				try {
					uri = new URI(str);
				} catch (URISyntaxException e) {
				}
			}
		}
		return uri;
	}
}

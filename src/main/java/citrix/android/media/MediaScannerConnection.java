package citrix.android.media;

import android.content.Context;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.Handler2;

import org.aspectj.runtime.internal.AroundClosure;

public class MediaScannerConnection {
	
	/**
	 * Creating the connection is not gated; only the scanFile calls are.
	 */
	@InterceptMethod
	public static android.media.MediaScannerConnection createObject(Context context,
			android.media.MediaScannerConnection.MediaScannerConnectionClient client) {
		return new android.media.MediaScannerConnection(context, client);
	}
	
	@InterceptMethod
	public static void scanFile(Context context, String[] paths, String[] mimeTypes, android.media.MediaScannerConnection.OnScanCompletedListener listener) 
	{
		scanFileAdvice(context, paths, mimeTypes, listener, HALAspect.aspectOf(), null);
	}
	
	/**
	 * The connection is cast only inside invokeScanFile, so an argument of the wrong type fails
	 * only on the allow path.
	 */
	@InterceptMethod
	public static void scanFile(Object connection, String path, String mimeType) 
	{
		scanFileAdvice(connection, path, mimeType, HALAspect.aspectOf(), null);
	}

	private static final void invokeScanFile(Object connection, String path, String mimeType)
	{
		((android.media.MediaScannerConnection) connection).scanFile(path, mimeType);
	}

	private static final void invokeScanFile(Context context, String[] paths, String[] mimeTypes,
			android.media.MediaScannerConnection.OnScanCompletedListener listener)
	{
		android.media.MediaScannerConnection.scanFile(context, paths, mimeTypes, listener);
	}

	// Gallery policy check: the scan runs only when no policy result denies it.
	private static final void scanFileAdvice(Object connection, String path, String mimeType, HALAspect aspect, AroundClosure aroundClosure)
	{
		Handler2.Result result = null;
		LoggingAspect.debug("MDX-HALAspect", "gallery");
		if (HALAspect.getHalHandler() != null) {
			result = HALAspect.getHalHandler().invokeGenericFeature("Gallery", null);
		}
		// A null result, from no handler or a handler that returns none, counts as allowed; a
		// result with success false skips the scan without any signal.
		if (result == null || result.success) {
			invokeScanFile(connection, path, mimeType);
		}
	}

	private static final void scanFileAdvice(Context context, String[] paths, String[] mimeTypes,
			android.media.MediaScannerConnection.OnScanCompletedListener listener, HALAspect aspect, AroundClosure aroundClosure)
	{
		Handler2.Result result = null;
		LoggingAspect.debug("MDX-HALAspect", "gallery");
		if (HALAspect.getHalHandler() != null) {
			result = HALAspect.getHalHandler().invokeGenericFeature("Gallery", null);
		}
		// On deny the listener is never called back, so a caller waiting for a completion per path
		// gets none.
		if (result == null || result.success) {
			invokeScanFile(context, paths, mimeTypes, listener);
		}
	}
}

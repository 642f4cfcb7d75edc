package com.pelvaro.MAM.Android.ManagedApp;

import android.media.MediaPlayer;

import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * One MediaPlayer call captured by reflection, with its target and arguments, so it can be
 * replayed later through invoke.
 */
public class MediaPlayerMethod {

	private Object target;
	private Method method;
	private String methodName;
	private Object[] arguments;

	/**
	 * Constructor
	 * @param obj object the method is invoked on
	 * @param method method to invoke
	 * @param params arguments for the method
	 */
	public MediaPlayerMethod(Object obj, Method method, Object[] params){
		target = obj;
		this.method = method;
		// A null method gives an empty name, but invoke still needs a non-null method.
		methodName = (this.method != null) ? this.method.getName() : "";
		arguments = params;
	}

	/**
	 * Gets method name
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * Gets the MediaPlayer passed as the first argument
	 */
	public MediaPlayer getMediaPlayer() {
		// Assumes argument 0 is a MediaPlayer. Any other type throws ClassCastException, and
		// arguments must not be null.
		return (arguments.length > 0) ? (MediaPlayer)arguments[0] : null;
	}

	/**
	 * Gets the arguments of the current method
	 */
	public Object[] getArguments() {
		return arguments;
	}

	/**
	 * Executes the method with its object and arguments
	 */
	public void invoke() {

		LoggingPlugin.getPlugin().Debug5("MediaPlayerMethod", "invoke:" + methodName + "Object: " + target + " Arguments: " + Arrays.toString(arguments) +
				" method params:" + Arrays.toString(method.getParameterTypes()));
		try {
			// Failures are logged and swallowed, so the caller cannot tell whether the call ran.
			method.invoke(target, (Object[]) arguments);
		} catch (Exception e) {
			LoggingPlugin.getPlugin().Error("MediaPlayerMethod", "Unable to invoke reflection method on mediaplayer object:", e);
		}
	}

	@Override
	public String toString() {
		return methodName;
	}


}

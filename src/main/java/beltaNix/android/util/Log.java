package beltaNix.android.util;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.LogHook;
import com.pelvaro.util.JniStubHelper;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * API for sending log output.
 *
 * <p>Generally use the Log.v() Log.d() Log.i() Log.w() and Log.e()
 * methods.
 *
 * <p>The order in terms of verbosity, from least to most is
 * ERROR, WARN, INFO, DEBUG, VERBOSE.
 */
public final class Log {

	/**
	 * Priority constant for the println method; use Log.wtf.
	 */
	public static final int ASSERT = 7;
	/**
	 * Priority constant for the println method; use Log.d.
	 */
	public static final int DEBUG = 3;
	/**
	 * Priority constant for the println method; use Log.e.
	 */
	public static final int ERROR = 6;
	/**
	 * Priority constant for the println method; use Log.i.
	 */
	public static final int INFO = 4;
	/**
	 * Priority constant for the println method.
	 */
	public static final int VERBOSE = 2;
	/**
	 * Priority constant for the println method; use Log.w.
	 */
	public static final int WARN = 5;

	/**
	 * Send a {@link #DEBUG} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	@InterceptMethod
	public static int d(final String tag, final String msg) {
		// The counter is above zero only while one of the advice methods below is running. At
		// zero, the call goes through the advice so an installed hook can take it. Above zero, it
		// goes straight to the body, so a hook that itself logs through this class cannot re-enter
		// the advice and recurse. Tag and message are passed twice; the advice reads the second
		// pair.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			// When the hook takes the message, the advice returns null, which Conversions.intValue
			// turns into 0. Otherwise the advice carries the boxed int from the body.
			return Conversions.intValue(
					dAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null));
		}

		// This call is already inside the advice, so the hook is skipped and the message is logged
		// directly.
		return dBody(tag, msg);
	}

	/**
	 * Send a {@link #DEBUG} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	@InterceptMethod
	public static int d(final String tag, final String msg, final Throwable tr) {
		// Same routing as d(String, String), with the throwable also passed twice.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					dAdvice(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null));
		}

		return dBody(tag, msg, tr);
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int dBody(final String tag, final String msg) {
		// Arguments reach the stub grouped by type. References go in the Object array in
		// declaration order, and primitives go in the matching typed array, ordered boolean, byte,
		// char, short, int, long, float, double. This form has no primitives, so every typed array
		// is empty.
		return JniStubHelper.invokeInt(new Object[] {tag, msg}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int dBody(final String tag, final String msg, final Throwable tr) {
		// The throwable follows the message in the Object array, matching the parameter order.
		return JniStubHelper.invokeInt(new Object[] {tag, msg, tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * Send an {@link #ERROR} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	@InterceptMethod
	public static int e(final String tag, final String msg) {
		// Same routing as d(String, String): a zero counter sends the call through the error
		// advice, a nonzero one goes straight to the body.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					eAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null));
		}

		return eBody(tag, msg);
	}

	/**
	 * Send a {@link #ERROR} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	@InterceptMethod
	public static int e(final String tag, final String msg, final Throwable tr) {
		// Same routing as the two-argument form, with the throwable also passed twice.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					eAdvice(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null));
		}

		return eBody(tag, msg, tr);
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int eBody(final String tag, final String msg) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int eBody(final String tag, final String msg, final Throwable tr) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg, tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * Handy function to get a loggable stack trace from a Throwable
	 * @param tr An exception to log
	 */
	@InterceptMethod
	public static String getStackTraceString(final Throwable tr) {
		// This goes straight to the stub with no counter check and no hook. The cast needs the
		// stub to yield a String or null, since any other object makes it throw.
		return (String) JniStubHelper.invokeObject(new Object[] {tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * Send an {@link #INFO} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	@InterceptMethod
	public static int i(final String tag, final String msg) {
		// Same routing as d(String, String): a zero counter sends the call through the info
		// advice, a nonzero one goes straight to the body.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					iAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null));
		}

		return iBody(tag, msg);
	}

	/**
	 * Send a {@link #INFO} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	@InterceptMethod
	public static int i(final String tag, final String msg, final Throwable tr) {
		// Same routing as the two-argument form, with the throwable also passed twice.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					iAdvice(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null));
		}

		return iBody(tag, msg, tr);
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int iBody(final String tag, final String msg, final Throwable tr) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg, tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int iBody(final String tag, final String msg) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * Checks to see whether or not a log for the specified tag is loggable at the specified level.
	 * @param tag The tag to check.
	 * @param level The level to check.
	 * @return Whether or not that this is allowed to be logged.
	 */
	@InterceptMethod
	public static boolean isLoggable(final String tag, final int level) {
		// The level is a primitive, so it travels in the int array rather than beside the tag. For
		// example, isLoggable("Net", 3) sends Object[]{"Net"} and int[]{3}. Neither the counter
		// nor the hook is consulted here.
		return JniStubHelper.invokeBoolean(new Object[] {tag}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {level}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * Low-level logging call.
	 * @param priority The priority/type of this log message
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	@InterceptMethod
	public static int println(final int priority, final String tag, final String msg) {
		// The priority comes first in the signature but still goes in the int array. For example,
		// println(4, "Net", "up") sends Object[]{"Net", "up"} and int[]{4}. No hook routing
		// happens here, so a hook only sees messages sent through the level methods.
		return JniStubHelper.invokeInt(new Object[] {tag, msg}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {priority}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * Send a {@link #VERBOSE} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	@InterceptMethod
	public static int v(final String tag, final String msg) {
		// Same routing as d(String, String): a zero counter sends the call through the verbose
		// advice, a nonzero one goes straight to the body.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					vAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null));
		}

		return vBody(tag, msg);
	}

	/**
	 * Send a {@link #VERBOSE} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	@InterceptMethod
	public static int v(final String tag, final String msg, final Throwable tr) {
		// Same routing as the two-argument form, with the throwable also passed twice.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					vAdvice(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null));
		}

		return vBody(tag, msg, tr);
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int vBody(final String tag, final String msg) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int vBody(final String tag, final String msg, final Throwable tr) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg, tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * Send a {@link #WARN} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	@InterceptMethod
	public static int w(final String tag, final String msg) {
		// Same routing as d(String, String): a zero counter sends the call through the warning
		// advice, a nonzero one goes straight to the body.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					wAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null));
		}

		return wBody(tag, msg);
	}

	/**
	 * Send a {@link #WARN} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	@InterceptMethod
	public static int w(final String tag, final String msg, final Throwable tr) {
		// Same routing as the two-argument form, with the throwable also passed twice.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					wAdvice(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null));
		}

		return wBody(tag, msg, tr);
	}

	/*
	 * Send a {@link #WARN} log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param tr An exception to log
	 */
	@InterceptMethod
	public static int w(final String tag, final Throwable tr) {
		// This overload has no message, so only the tag and throwable are passed twice.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					wAdvice(tag, tr, LoggingAspect.getInstance(), tag, tr, null));
		}

		return wBody(tag, tr);
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int wBody(final String tag, final String msg) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int wBody(final String tag, final String msg, final Throwable tr) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg, tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int wBody(final String tag, final Throwable tr) {
		// Only the tag and throwable go in the Object array. No message slot is filled, so the
		// stub sees two references, not three.
		return JniStubHelper.invokeInt(new Object[] {tag, tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * What a Terrible Failure: Report a condition that should never happen.
	 * @param tag Used to identify the source of a log message.
	 * @param msg The message you would like logged.
	 */
	@InterceptMethod
	public static int wtf(final String tag, final String msg) {
		// Same routing as d(String, String): a zero counter sends the call through the wtf advice,
		// a nonzero one goes straight to the body.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					wtfAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null));
		}

		return wtfBody(tag, msg);
	}

	/**
	 * What a Terrible Failure: Report an exception that should never happen.
	 * Similar to {@link #wtf(String, String)}, with an exception to log.
	 * @param tag Used to identify the source of a log message.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log.
	 */
	@InterceptMethod
	public static int wtf(final String tag, final String msg, final Throwable tr) {
		// Same routing as the two-argument form, with the throwable also passed twice.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					wtfAdvice(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null));
		}

		return wtfBody(tag, msg, tr);
	}

	/**
	 * What a Terrible Failure: Report an exception that should never happen.
	 * Similar to {@link #wtf(String, String, Throwable)}, without a message.
	 * @param tag Used to identify the source of a log message.
	 * @param tr An exception to log.
	 */
	@InterceptMethod
	public static int wtf(final String tag, final Throwable tr) {
		// This overload has no message, so only the tag and throwable are passed twice.
		if (!com.pelvaro.APIContainment.aspects.LoggingAspect.cflowCounter.isValid()) {
			return Conversions.intValue(
					wtfAdvice(tag, tr, LoggingAspect.getInstance(), tag, tr, null));
		}

		return wtfBody(tag, tr);
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int wtfBody(final String tag, final String msg) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int wtfBody(final String tag, final Throwable tr) {
		// Only the tag and throwable go in the Object array, as in wBody(String, Throwable).
		return JniStubHelper.invokeInt(new Object[] {tag, tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * A helper function that handles logging of this type.
	 *
	 */
	private static final int wtfBody(final String tag, final String msg, final Throwable tr) {
		return JniStubHelper.invokeInt(new Object[] {tag, msg, tr}, new boolean[] {}, new byte[] {}, new char[] {}, new short[] {}, new int[] {}, new long[] {}, new float[] {}, new double[] {});
	}

	/**
	 * Hands a verbose message to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object vAdvice(final String tag, final String msg, final LoggingAspect aspect, final String tagCopy, final String msgCopy,
			final AroundClosure ajc$aroundClosure) {
		// The outer increment marks the whole advice as running, so any Log call made by the hook
		// or by the stub sees a nonzero counter and skips the advice. The matching decrement in
		// the outer finally keeps the count balanced even when the hook or body throws. A missed
		// decrement would leave later calls bypassing the hook.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			// Each read of the hook field and each hook call gets its own increment and decrement.
			// They nest inside the outer one, so the counter never falls to zero before the outer
			// finally runs.
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			// A null field means no hook is installed, and the message falls through to the body.
			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					// The hook gets the copy parameters. Any logging it does through this class
					// lands in the body directly because the counter is above zero.
					handler.logDebug(tagCopy, msgCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				// Null tells the public method that the hook consumed the message; the caller then
				// receives 0.
				return null;
			} else {
				// The body still runs inside the outer increment. Its int is boxed so both
				// branches can share the Object return type.
				return Conversions.intObject(vBody(tagCopy, msgCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a debug message to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object dAdvice(final String tag, final String msg, final LoggingAspect aspect, final String tagCopy, final String msgCopy,
			final AroundClosure ajc$aroundClosure) {
		// Same counter discipline as vAdvice: an outer increment for the whole call, and inner
		// pairs around each field read and hook call.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logDetail(tagCopy, msgCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(dBody(tagCopy, msgCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands an info message to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object iAdvice(final String tag, final String msg, final LoggingAspect aspect, final String tagCopy, final String msgCopy,
			final AroundClosure ajc$aroundClosure) {
		// Same counter discipline as vAdvice, ending with the info body when no hook is set.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logInfo(tagCopy, msgCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(iBody(tagCopy, msgCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands an error message to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object eAdvice(final String tag, final String msg, final LoggingAspect aspect, final String tagCopy, final String msgCopy,
			final AroundClosure ajc$aroundClosure) {
		// Same counter discipline as vAdvice, ending with the error body when no hook is set.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logError(tagCopy, msgCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(eBody(tagCopy, msgCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a warning message to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object wAdvice(final String tag, final String msg, final LoggingAspect aspect, final String tagCopy, final String msgCopy,
			final AroundClosure ajc$aroundClosure) {
		// Same counter discipline as vAdvice, ending with the warning body when no hook is set.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logWarning(tagCopy, msgCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(wBody(tagCopy, msgCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a wtf message to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object wtfAdvice(final String tag, final String msg, final LoggingAspect aspect, final String tagCopy, final String msgCopy,
			final AroundClosure ajc$aroundClosure) {
		// Same counter discipline as vAdvice, ending with the wtf body when no hook is set.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logCritical(tagCopy, msgCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(wtfBody(tagCopy, msgCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a verbose message with an exception to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object vAdvice(final String tag, final String msg, final Throwable tr, final LoggingAspect aspect, final String tagCopy,
			final String msgCopy, final Throwable trCopy, final AroundClosure ajc$aroundClosure) {
		// This is the throwable form of vAdvice. The counter handling is the same, and the
		// throwable copy goes to both the hook and the body.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logDebug(tagCopy, msgCopy, trCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(vBody(tagCopy, msgCopy, trCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a debug message with an exception to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object dAdvice(final String tag, final String msg, final Throwable tr, final LoggingAspect aspect, final String tagCopy,
			final String msgCopy, final Throwable trCopy, final AroundClosure ajc$aroundClosure) {
		// This is the throwable form of dAdvice, with the same counter handling.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logDetail(tagCopy, msgCopy, trCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(dBody(tagCopy, msgCopy, trCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands an info message with an exception to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object iAdvice(final String tag, final String msg, final Throwable tr, final LoggingAspect aspect, final String tagCopy,
			final String msgCopy, final Throwable trCopy, final AroundClosure ajc$aroundClosure) {
		// This is the throwable form of iAdvice, with the same counter handling.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logInfo(tagCopy, msgCopy, trCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(iBody(tagCopy, msgCopy, trCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands an error message with an exception to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object eAdvice(final String tag, final String msg, final Throwable tr, final LoggingAspect aspect, final String tagCopy,
			final String msgCopy, final Throwable trCopy, final AroundClosure ajc$aroundClosure) {
		// This is the throwable form of eAdvice, with the same counter handling.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logError(tagCopy, msgCopy, trCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(eBody(tagCopy, msgCopy, trCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a warning message with an exception to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object wAdvice(final String tag, final String msg, final Throwable tr, final LoggingAspect aspect, final String tagCopy,
			final String msgCopy, final Throwable trCopy, final AroundClosure ajc$aroundClosure) {
		// This is the throwable form of wAdvice, with the same counter handling.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logWarning(tagCopy, msgCopy, trCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(wBody(tagCopy, msgCopy, trCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a wtf message with an exception to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object wtfAdvice(final String tag, final String msg, final Throwable tr, final LoggingAspect aspect, final String tagCopy,
			final String msgCopy, final Throwable trCopy, final AroundClosure ajc$aroundClosure) {
		// This is the throwable form of wtfAdvice, with the same counter handling.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					handler.logCritical(tagCopy, msgCopy, trCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				return Conversions.intObject(wtfBody(tagCopy, msgCopy, trCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a warning exception without message to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object wAdvice(final String tag, final Throwable tr, final LoggingAspect aspect, final String tagCopy, final Throwable trCopy,
			final AroundClosure ajc$aroundClosure) {
		// This serves w(String, Throwable). There is no message parameter, only tag and throwable,
		// each passed twice.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					// This overload has no message, so the hook is given an empty one. The body,
					// by contrast, receives only the tag and throwable.
					handler.logWarning(tagCopy, "", trCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				// The fallback keeps the two-reference form, so the stub sees no message slot.
				return Conversions.intObject(wBody(tagCopy, trCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

	/**
	 * Hands a wtf exception without message to the installed log hook, or to the plain log when there is none.
	 */
	private static final Object wtfAdvice(final String tag, final Throwable tr, final LoggingAspect aspect, final String tagCopy, final Throwable trCopy,
			final AroundClosure ajc$aroundClosure) {
		// This serves wtf(String, Throwable), with the same shape as the tag-and-throwable
		// wAdvice.
		LoggingAspect.cflowCounter.inc();
		try {
			LogHook loggingHandler;
			LoggingAspect.cflowCounter.inc();
			try {
				loggingHandler = LoggingAspect.loggingHandler;
			} finally {
				LoggingAspect.cflowCounter.dec();
			}

			if (loggingHandler != null) {
				LogHook handler;
				LoggingAspect.cflowCounter.inc();
				try {
					handler = LoggingAspect.loggingHandler;
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				LoggingAspect.cflowCounter.inc();
				try {
					// The hook is given an empty message here because this overload carries none.
					handler.logCritical(tagCopy, "", trCopy);
				} finally {
					LoggingAspect.cflowCounter.dec();
				}
				return null;
			} else {
				// The fallback keeps the two-reference form, matching wtfBody(String, Throwable).
				return Conversions.intObject(wtfBody(tagCopy, trCopy));
			}
		} finally {
			LoggingAspect.cflowCounter.dec();
		}
	}

}

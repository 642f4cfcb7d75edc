/*
 * Mirrors android.util.Log's static API so that app log calls can be handed to a LogHook held in
 * LoggingAspect.loggingHandler instead of the system log. Each of the d, e, i, v, w and wtf
 * methods checks LoggingAspect.cflowCounter. Outside advice, such a method calls its matching
 * advice method, which forwards tag, message and throwable to the handler; when no handler is set,
 * it calls the private Original method that invokes the platform Log instead. Every advice method
 * raises the shared counter for its whole run and for each access to the handler, and undoes each
 * raise in a finally block.
 */
package citrix.android.util;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.LogHook;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Offers the same static signatures as android.util.Log, so callers can use it in its place
 * without other changes.
 */
public final class Log {
    /**
     * These priority constants carry the same values as the platform Log levels, so a priority
     * passed to println or isLoggable means the same here as there.
     */
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;

    @InterceptMethod
    public static int d(String tag, String msg) {
        // Outside advice, the call goes through dAdvice and its Object result is unboxed. Inside
        // advice, it goes straight to the platform, so a handler that logs through this class does
        // not re-enter itself. When the handler takes the message, the advice returns null, which
        // Conversions.intValue turns into 0 rather than the platform's return value.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(dAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null)) : dOriginal(tag, msg);
    }

    @InterceptMethod
    public static int d(String tag, String msg, Throwable tr) {
        // Routes to the throwable-carrying advice on the same counter test, so the throwable
        // reaches the handler or the platform along with the message.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(dAdviceWithThrowable(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null)) : dOriginalWithThrowable(tag, msg, tr);
    }

    /**
     * This direct platform call is used both by dAdvice when no handler is set and by d when the
     * counter marks advice as running.
     */
    private static final int dOriginal(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    private static final int dOriginalWithThrowable(String tag, String msg, Throwable tr) {
        return android.util.Log.d(tag, msg, tr);
    }

    @InterceptMethod
    public static int e(String tag, String msg) {
        // The error level follows the same switch as d, with eAdvice as the intercepted path.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(eAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null)) : eOriginal(tag, msg);
    }

    @InterceptMethod
    public static int e(String tag, String msg, Throwable tr) {
        // When no handler is set, the throwable form falls back to the three-argument platform
        // call.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(eAdviceWithThrowable(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null)) : eOriginalWithThrowable(tag, msg, tr);
    }

    private static final int eOriginal(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    private static final int eOriginalWithThrowable(String tag, String msg, Throwable tr) {
        return android.util.Log.e(tag, msg, tr);
    }

    /**
     * Passes straight through with no counter test or advice, since it only formats a throwable
     * and writes nothing.
     */
    @InterceptMethod
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    @InterceptMethod
    public static int i(String tag, String msg) {
        // Info-level calls go to iAdvice outside advice, and to the platform directly otherwise.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(iAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null)) : iOriginal(tag, msg);
    }

    @InterceptMethod
    public static int i(String tag, String msg, Throwable tr) {
        // With a throwable, the call goes to iAdviceWithThrowable under the same counter test.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(iAdviceWithThrowable(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null)) : iOriginalWithThrowable(tag, msg, tr);
    }

    private static final int iOriginalWithThrowable(String tag, String msg, Throwable tr) {
        return android.util.Log.i(tag, msg, tr);
    }

    private static final int iOriginal(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    /**
     * This method has no advice, so the answer comes from the platform whether or not a handler is
     * set.
     */
    @InterceptMethod
    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    @InterceptMethod
    public static int println(int priority, String tag, String msg) {
        // println writes through the platform even when a handler is set, so messages logged this
        // way never reach the handler.
        return android.util.Log.println(priority, tag, msg);
    }

    @InterceptMethod
    public static int v(String tag, String msg) {
        // v is routed to vAdvice, which gives the message to the handler's logDebug.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(vAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null)) : vOriginal(tag, msg);
    }

    @InterceptMethod
    public static int v(String tag, String msg, Throwable tr) {
        // With a throwable, the call goes to vAdviceWithThrowable under the same counter test.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(vAdviceWithThrowable(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null)) : vOriginalWithThrowable(tag, msg, tr);
    }

    private static final int vOriginal(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }

    private static final int vOriginalWithThrowable(String tag, String msg, Throwable tr) {
        return android.util.Log.v(tag, msg, tr);
    }

    @InterceptMethod
    public static int w(String tag, String msg) {
        // Warning-level calls are routed to wAdvice, which uses the handler's logWarning.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(wAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null)) : wOriginal(tag, msg);
    }

    @InterceptMethod
    public static int w(String tag, String msg, Throwable tr) {
        // With a throwable, the call goes to wAdviceWithThrowable under the same counter test.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(wAdviceWithThrowable(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null)) : wOriginalWithThrowable(tag, msg, tr);
    }

    @InterceptMethod
    public static int w(String tag, Throwable tr) {
        // The tag-and-throwable form has its own advice method, which passes an empty message to
        // the handler.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(wAdviceTagThrowable(tag, tr, LoggingAspect.getInstance(), tag, tr, null)) : wOriginalTagThrowable(tag, tr);
    }

    private static final int wOriginal(String tag, String msg) {
        return android.util.Log.w(tag, msg);
    }

    private static final int wOriginalWithThrowable(String tag, String msg, Throwable tr) {
        return android.util.Log.w(tag, msg, tr);
    }

    private static final int wOriginalTagThrowable(String tag, Throwable tr) {
        // This two-argument platform call lets the platform render the throwable with no message
        // text.
        return android.util.Log.w(tag, tr);
    }

    @InterceptMethod
    public static int wtf(String tag, String msg) {
        // wtf is routed to wtfAdvice, which gives the message to the handler's logCritical.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(wtfAdvice(tag, msg, LoggingAspect.getInstance(), tag, msg, null)) : wtfOriginal(tag, msg);
    }

    @InterceptMethod
    public static int wtf(String tag, String msg, Throwable tr) {
        // With a throwable, the call goes to wtfAdviceWithThrowable under the same counter test.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(wtfAdviceWithThrowable(tag, msg, tr, LoggingAspect.getInstance(), tag, msg, tr, null)) : wtfOriginalWithThrowable(tag, msg, tr);
    }

    @InterceptMethod
    public static int wtf(String tag, Throwable tr) {
        // The tag-and-throwable form of wtf uses its own advice, which passes an empty message to
        // the handler.
        return !LoggingAspect.cflowCounter.isValid() ? Conversions.intValue(wtfAdviceTagThrowable(tag, tr, LoggingAspect.getInstance(), tag, tr, null)) : wtfOriginalTagThrowable(tag, tr);
    }

    private static final int wtfOriginal(String tag, String msg) {
        return android.util.Log.wtf(tag, msg);
    }

    private static final int wtfOriginalTagThrowable(String tag, Throwable tr) {
        return android.util.Log.wtf(tag, tr);
    }

    private static final int wtfOriginalWithThrowable(String tag, String msg, Throwable tr) {
        return android.util.Log.wtf(tag, msg, tr);
    }

    // The cflow counter marks code running inside the advice, so log calls made from there bypass interception.
    private static final Object vAdvice(String tag, String msg, LoggingAspect aspect, String boundTag, String boundMsg, AroundClosure aroundClosure) {
        // This outer raise spans the whole advice, including the fallback platform call in the
        // else branch, and is undone by the outermost finally.
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                // The handler is read under its own inc/dec pair; this read only decides between
                // handler and platform.
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    // The field is read a second time rather than reusing handler, again inside an
                    // inc/dec pair.
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    // If logDebug throws, the inner and outer finally blocks still lower the
                    // counter, leaving it at its entry value, and the exception propagates to the
                    // caller of v.
                    currentHandler.logDebug(boundTag, boundMsg);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                // Null tells v that the handler took the message; v turns it into 0.
                result = null;
            } else {
                // Without a handler, the platform's int result is boxed so that the advice methods
                // share the Object return type.
                result = Conversions.intObject(vOriginal(boundTag, boundMsg));
            }
        } finally {
            // For example, starting from 0 the counter goes 1, 2, 1 for the first read, 2, 1 for
            // the second read, and 2, 1 around the handler call, then returns to 0 here.
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as vAdvice, but d-level messages go to the handler's logDetail.
     */
    private static final Object dAdvice(String tag, String msg, LoggingAspect aspect, String boundTag, String boundMsg, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    // A handler exception skips the assignment below, but the finally blocks still
                    // restore the counter.
                    currentHandler.logDetail(boundTag, boundMsg);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // The fallback uses the two-argument platform d, so behaviour matches the platform
                // when no handler is installed.
                result = Conversions.intObject(dOriginal(boundTag, boundMsg));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as vAdvice, with info-level messages going to the handler's
     * logInfo.
     */
    private static final Object iAdvice(String tag, String msg, LoggingAspect aspect, String boundTag, String boundMsg, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logInfo(boundTag, boundMsg);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // The platform's int result is boxed here and unboxed again by i.
                result = Conversions.intObject(iOriginal(boundTag, boundMsg));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as vAdvice, with error-level messages going to the handler's
     * logError.
     */
    private static final Object eAdvice(String tag, String msg, LoggingAspect aspect, String boundTag, String boundMsg, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logError(boundTag, boundMsg);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                // Returning null here makes e report 0 to its caller.
                result = null;
            } else {
                result = Conversions.intObject(eOriginal(boundTag, boundMsg));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as vAdvice, with warning-level messages going to the handler's
     * logWarning.
     */
    private static final Object wAdvice(String tag, String msg, LoggingAspect aspect, String boundTag, String boundMsg, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logWarning(boundTag, boundMsg);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                // The platform is not called once the handler has taken the message, so the text
                // does not also reach the system log.
                result = null;
            } else {
                result = Conversions.intObject(wOriginal(boundTag, boundMsg));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as vAdvice, with wtf messages going to the handler's
     * logCritical.
     */
    private static final Object wtfAdvice(String tag, String msg, LoggingAspect aspect, String boundTag, String boundMsg, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logCritical(boundTag, boundMsg);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // The platform wtf runs only when the handler field was null at the first read.
                result = Conversions.intObject(wtfOriginal(boundTag, boundMsg));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as vAdvice, but the bound throwable travels with the message.
     * The bound copies, not the leading parameters, are what reach the handler and the platform.
     */
    private static final Object vAdviceWithThrowable(String tag, String msg, Throwable tr, LoggingAspect aspect, String boundTag, String boundMsg, Throwable boundTr, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    // The three-argument handler method receives the throwable unchanged, null
                    // included.
                    currentHandler.logDebug(boundTag, boundMsg, boundTr);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // The fallback passes the same three values to the platform v.
                result = Conversions.intObject(vOriginalWithThrowable(boundTag, boundMsg, boundTr));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as dAdvice, with the throwable added to both the handler call
     * and the platform fallback.
     */
    private static final Object dAdviceWithThrowable(String tag, String msg, Throwable tr, LoggingAspect aspect, String boundTag, String boundMsg, Throwable boundTr, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logDetail(boundTag, boundMsg, boundTr);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // The platform's int result is boxed for the shared Object return type.
                result = Conversions.intObject(dOriginalWithThrowable(boundTag, boundMsg, boundTr));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as iAdvice, with the throwable added to both the handler call
     * and the platform fallback.
     */
    private static final Object iAdviceWithThrowable(String tag, String msg, Throwable tr, LoggingAspect aspect, String boundTag, String boundMsg, Throwable boundTr, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logInfo(boundTag, boundMsg, boundTr);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                result = Conversions.intObject(iOriginalWithThrowable(boundTag, boundMsg, boundTr));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as eAdvice, with the throwable added to both the handler call
     * and the platform fallback.
     */
    private static final Object eAdviceWithThrowable(String tag, String msg, Throwable tr, LoggingAspect aspect, String boundTag, String boundMsg, Throwable boundTr, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logError(boundTag, boundMsg, boundTr);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // The platform result is boxed, then unboxed by e to its int return.
                result = Conversions.intObject(eOriginalWithThrowable(boundTag, boundMsg, boundTr));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as wAdvice, with the throwable added to both the handler call
     * and the platform fallback.
     */
    private static final Object wAdviceWithThrowable(String tag, String msg, Throwable tr, LoggingAspect aspect, String boundTag, String boundMsg, Throwable boundTr, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logWarning(boundTag, boundMsg, boundTr);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                result = Conversions.intObject(wOriginalWithThrowable(boundTag, boundMsg, boundTr));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * The counter handling matches the other advice methods; the throwable is passed on with the
     * message.
     */
    private static final Object wtfAdviceWithThrowable(String tag, String msg, Throwable tr, LoggingAspect aspect, String boundTag, String boundMsg, Throwable boundTr, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    currentHandler.logWarning(boundTag, boundMsg, boundTr);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // The fallback uses the three-argument platform wtf.
                result = Conversions.intObject(wtfOriginalWithThrowable(boundTag, boundMsg, boundTr));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * The handler methods shown take a tag and a message, so this advice supplies an empty message
     * alongside the tag and throwable.
     */
    private static final Object wAdviceTagThrowable(String tag, Throwable tr, LoggingAspect aspect, String boundTag, Throwable boundTr, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    // The handler receives "" as the message and the original throwable.
                    currentHandler.logWarning(boundTag, "", boundTr);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // Without a handler, the two-argument platform w receives only the tag and
                // throwable.
                result = Conversions.intObject(wOriginalTagThrowable(boundTag, boundTr));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }

    /**
     * This follows the same steps as wAdviceTagThrowable, with the platform fallback going to wtf.
     */
    private static final Object wtfAdviceTagThrowable(String tag, Throwable tr, LoggingAspect aspect, String boundTag, Throwable boundTr, AroundClosure aroundClosure) {
        LoggingAspect.cflowCounter.inc();
        Object result;
        try {
            LoggingAspect.cflowCounter.inc();
            LogHook handler;
            try {
                handler = LoggingAspect.loggingHandler;
            } finally {
                LoggingAspect.cflowCounter.dec();
            }
            if (handler != null) {
                LoggingAspect.cflowCounter.inc();
                LogHook currentHandler;
                try {
                    currentHandler = LoggingAspect.loggingHandler;
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                LoggingAspect.cflowCounter.inc();
                try {
                    // The empty message is passed with the tag and throwable, as in
                    // wAdviceTagThrowable.
                    currentHandler.logWarning(boundTag, "", boundTr);
                } finally {
                    LoggingAspect.cflowCounter.dec();
                }
                result = null;
            } else {
                // The fallback calls the two-argument platform wtf with the bound tag and
                // throwable.
                result = Conversions.intObject(wtfOriginalTagThrowable(boundTag, boundTr));
            }
        } finally {
            LoggingAspect.cflowCounter.dec();
        }
        return result;
    }
}

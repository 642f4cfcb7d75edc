package draleVel.android.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.IntentHook;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice bodies that route activity launches, the system service lookup and the receiver
// removal through the managed-app hooks.
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Runs the plugin handler before and, if requested, after the original call.
    private static final Object unregisterReceiver_aroundBody589$advice(ActivityGroup activityGroup, BroadcastReceiver broadcastReceiver,
            JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
        Signature sig = thisJoinPoint.getSignature();
        Method m = aspect.getMethod(sig);
        Object owner = thisJoinPoint.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation ctxPlugin = aspect.getAnnotation(sig);
            // Without a plugin annotation on the join point there is nothing to load, so the call
            // goes straight to the original body.
            if (ctxPlugin == null) {
                unregisterReceiver_aroundBody588(activityGroup, broadcastReceiver, point);
                return null;
            }
            String pluginName = ctxPlugin.plugin();
            aspect.loadPlugin(pluginName, owner, ctxPlugin);
            // The join point's this is cast to ContextHolder. Handlers are looked up per holder
            // and plugin name, after loadPlugin has run for that pair.
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) owner, pluginName);
            // A missing handler is logged at wtf level but not treated as fatal. The original call
            // still runs, so the receiver is always removed.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + owner.getClass().getCanonicalName());
                unregisterReceiver_aroundBody588(activityGroup, broadcastReceiver, point);
                return null;
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks",
                    "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
            // The error is logged and then rethrown as a new error carrying only a message, so the
            // caller still sees the failure.
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // A null BEFORE result means the handler did not take over the call, so the original
        // receiver removal runs here and the AFTER phase is skipped.
        Handler2.Result r2 = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, owner, m, thisJoinPoint.getArgs(), null);
        boolean after;
        if (r2 == null) {
            r2 = new Handler2.Result();
            unregisterReceiver_aroundBody588(activityGroup, broadcastReceiver, point);
            r2.value = null;
            after = false;
        } else {
            // The handler's handled flag alone decides whether the AFTER phase runs. It is read
            // before the call, so a failing replacement call still gets the AFTER phase.
            after = r2.handled;
            // When success is false, the original call never runs and whatever value the handler
            // put in the result is returned unchanged.
            if (r2.success) {
                if (r2.arguments != null) {
                    try {
                        // Replacement arguments go through reflection on the owner, not through
                        // the closure. A thrown exception is kept in the result for the AFTER
                        // phase instead of being rethrown.
                        r2.value = m.invoke(owner, r2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r2.exception = e;
                    }
                } else {
                    unregisterReceiver_aroundBody588(activityGroup, broadcastReceiver, point);
                    r2.value = null;
                }
            }
        }
        if (after) {
            // The AFTER phase gets the BEFORE result, including any stored exception, and may
            // return a different result. Its value is what the caller finally receives.
            r2 = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, owner, m, thisJoinPoint.getArgs(), r2);
        }
        return r2.value;
    }

    private static final Object getSystemService_aroundBody383$advice(ActivityGroup activityGroup, String str, JoinPoint point,
            ClipboardAspect aspect, String name, AroundClosure closure, JoinPoint thisJoinPoint) {
        // The original lookup runs first so the clipboard handler can inspect the real service
        // object.
        Object result = getSystemService_aroundBody382(activityGroup, name, point);
        Handler2.Result r = null;
        if (ClipboardAspect.getClipboardHandler() != null) {
            r = ClipboardAspect.getClipboardHandler().onGetSystemService(thisJoinPoint.getThis(), name, result);
        }
        // The handler's value is used only when it returned a result with success false. In every
        // other case the original lookup runs a second time, and that second result is returned
        // rather than the first.
        return r != null && !r.success ? r.value : getSystemService_aroundBody382(activityGroup, name, point);
    }

    // Lets the intent handler replace or block the intent before the activity is started.
    private static final Object startActivityForResult_aroundBody267$advice(ActivityGroup activityGroup, Intent intent, int i,
            JoinPoint point, IntentAspect aspect, Intent callIntent, int callRequestCode, AroundClosure closure, JoinPoint thisJoinPoint) {
        // This outer increment is paired with the decrement in the outer finally. The count
        // therefore returns to its entry value on every exit path, including the early returns and
        // exceptions.
        IntentAspect.cflowCounter.inc();
        try {
            // Each helper call is wrapped in its own increment and finally-decrement, so the
            // counter is raised for exactly the span of that call.
            IntentAspect.cflowCounter.inc();
            IntentHook intentHandler;
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result r;
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    // The handler is fetched again for the call itself. Only the first fetch is
                    // null-checked.
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object target;
                try {
                    target = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.onStartActivityForResult(callIntent, callRequestCode, target);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                r = (Handler2.Result) hookResult;
            } else {
                r = null;
            }
            // Result rules for every launch advice here: a null result or success true launches
            // the caller's intent. Success false with a value launches that value instead. Success
            // false with a null value blocks the launch.
            if (r != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = r.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = r.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    // A non-null value must be an Intent, or the cast below throws
                    // ClassCastException.
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacement;
                        try {
                            replacement = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacementIntent = (Intent) replacement;
                        IntentAspect.cflowCounter.inc();
                        try {
                            // A replacement intent goes through handleIntent just like the
                            // caller's intent would, before it is launched.
                            IntentAspect.handleIntent(replacementIntent);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The caller's request code is kept when the intent is replaced.
                        startActivityForResult_aroundBody266(activityGroup, replacementIntent, callRequestCode, point);
                    }
                    // Both the replaced and the blocked path end here without reaching the default
                    // launch below.
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                // This default path is reached when there is no handler, when the handler returned
                // null, or when it returned success true.
                IntentAspect.handleIntent(callIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivityForResult_aroundBody266(activityGroup, callIntent, callRequestCode, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        // The wrapped method returns void, so the advice always returns null.
        return null;
    }

    private static final Object startActivity_aroundBody279$advice(ActivityGroup activityGroup, Intent intent, JoinPoint point,
            IntentAspect aspect, Intent callIntent, AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook intentHandler;
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result r;
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object target;
                try {
                    target = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    // The intent handler sees only the intent and the calling object; no options
                    // are involved in this variant.
                    hookResult = hook.onStartActivity(callIntent, target);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                r = (Handler2.Result) hookResult;
            } else {
                r = null;
            }
            if (r != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = r.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = r.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacement;
                        try {
                            replacement = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacementIntent = (Intent) replacement;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacementIntent);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        startActivity_aroundBody278(activityGroup, replacementIntent, point);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(callIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivity_aroundBody278(activityGroup, callIntent, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    private static final Object startActivityIfNeeded_aroundBody301$advice(ActivityGroup activityGroup, Intent intent, int i,
            Bundle bundle, JoinPoint point, IntentAspect aspect, Intent callIntent, AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook intentHandler;
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result r;
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object target;
                try {
                    target = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    // This variant has no dedicated hook method and goes through the same
                    // onStartActivity check as a plain startActivity.
                    hookResult = hook.onStartActivity(callIntent, target);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                r = (Handler2.Result) hookResult;
            } else {
                r = null;
            }
            if (r != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = r.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = r.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacement;
                        try {
                            replacement = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacementIntent = (Intent) replacement;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacementIntent);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        IntentAspect.cflowCounter.inc();
                        Object launchValue;
                        try {
                            // r.value is read a third time for the launch. It is the same object
                            // as replacementIntent unless the result is changed in between.
                            launchValue = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The boolean from the original method is boxed for the advice's Object
                        // return. The request code and options bundle pass through unchanged even
                        // when the intent is replaced.
                        return Conversions.booleanObject(startActivityIfNeeded_aroundBody300(activityGroup, (Intent) launchValue, i,
                                bundle, point));
                    }
                    // A blocked launch returns null here rather than a boxed Boolean.
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(callIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            // On the default path the original method's boolean is returned boxed.
            return Conversions.booleanObject(startActivityIfNeeded_aroundBody300(activityGroup, callIntent, i, bundle, point));
        } finally {
            IntentAspect.cflowCounter.dec();
        }
    }

    private static final Object startActivity_aroundBody283$advice(ActivityGroup activityGroup, Intent intent, Bundle bundle,
            JoinPoint point, IntentAspect aspect, Intent callIntent, AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook intentHandler;
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result r;
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object target;
                try {
                    target = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    // The options bundle is not shown to the handler. It is passed unchanged to
                    // whichever intent is finally launched.
                    hookResult = hook.onStartActivity(callIntent, target);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                r = (Handler2.Result) hookResult;
            } else {
                r = null;
            }
            if (r != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = r.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = r.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacement;
                        try {
                            replacement = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacementIntent = (Intent) replacement;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacementIntent);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        IntentAspect.cflowCounter.inc();
                        Object launchValue;
                        try {
                            launchValue = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The launched intent is the re-read r.value, cast to Intent, together
                        // with the caller's options bundle.
                        startActivity_aroundBody282(activityGroup, (Intent) launchValue, bundle, point);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(callIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivity_aroundBody282(activityGroup, callIntent, bundle, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    // Only the last intent of the stack is passed to the intent handling.
    private static final Object startActivities_aroundBody287$advice(ActivityGroup activityGroup, Intent[] intentArr,
            JoinPoint point, IntentAspect aspect, Intent[] callIntents, AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook intentHandler;
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result r;
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object target;
                try {
                    target = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    // The handler receives the whole caller array and may answer with a whole
                    // replacement array.
                    hookResult = hook.onStartActivities(callIntents, target);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                r = (Handler2.Result) hookResult;
            } else {
                r = null;
            }
            if (r != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = r.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = r.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacement;
                        try {
                            replacement = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // A replacement value must be an Intent array. A null array element is
                        // passed as is.
                        Intent[] intents = (Intent[]) replacement;
                        // An empty array skips handleIntent but is still handed to the original
                        // startActivities.
                        if (intents.length > 0) {
                            // For example, with intents {A, B, C}, only C goes through
                            // handleIntent, while all three are launched.
                            Intent lastIntent = intents[intents.length - 1];
                            IntentAspect.cflowCounter.inc();
                            try {
                                IntentAspect.handleIntent(lastIntent);
                            } finally {
                                IntentAspect.cflowCounter.dec();
                            }
                        }
                        startActivities_aroundBody286(activityGroup, intents, point);
                    }
                    return null;
                }
            }
            // A null caller array throws NullPointerException here, before anything is launched.
            if (callIntents.length > 0) {
                Intent lastIntent = callIntents[callIntents.length - 1];
                IntentAspect.cflowCounter.inc();
                try {
                    IntentAspect.handleIntent(lastIntent);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
            }
            startActivities_aroundBody286(activityGroup, callIntents, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    private static final Object startActivities_aroundBody291$advice(ActivityGroup activityGroup, Intent[] intentArr,
            Bundle bundle, JoinPoint point, IntentAspect aspect, Intent[] callIntents, Bundle callBundle, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook intentHandler;
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result r;
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object target;
                try {
                    target = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.onStartActivities(callIntents, target);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                r = (Handler2.Result) hookResult;
            } else {
                r = null;
            }
            if (r != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = r.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = r.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacement;
                        try {
                            replacement = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent[] intents = (Intent[]) replacement;
                        if (intents.length > 0) {
                            Intent lastIntent = intents[intents.length - 1];
                            IntentAspect.cflowCounter.inc();
                            try {
                                IntentAspect.handleIntent(lastIntent);
                            } finally {
                                IntentAspect.cflowCounter.dec();
                            }
                        }
                        // The caller's options bundle is kept when the intent array is replaced.
                        startActivities_aroundBody290(activityGroup, intents, callBundle, point);
                    }
                    return null;
                }
            }
            // As in the variant without options, only the last intent is checked, and an empty
            // array is still launched.
            if (callIntents.length > 0) {
                Intent lastIntent = callIntents[callIntents.length - 1];
                IntentAspect.cflowCounter.inc();
                try {
                    IntentAspect.handleIntent(lastIntent);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
            }
            startActivities_aroundBody290(activityGroup, callIntents, callBundle, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    private static final Object startActivityFromFragment_aroundBody313$advice(ActivityGroup activityGroup,
            android.app.Fragment fragment, Intent intent, int i, JoinPoint point, IntentAspect aspect, android.app.Fragment callFragment,
            Intent callIntent, int callRequestCode, AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook intentHandler;
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Handler2.Result r;
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object target;
                try {
                    target = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    // The hook receives the fragment as well as the intent and request code. These
                    // are its only inputs to the decision.
                    hookResult = hook.onStartActivityFromFragment(callIntent, callRequestCode, callFragment, target);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                r = (Handler2.Result) hookResult;
            } else {
                r = null;
            }
            if (r != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = r.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = r.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacement;
                        try {
                            replacement = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacementIntent = (Intent) replacement;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacementIntent);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The replacement intent is launched from the caller's fragment with the
                        // caller's request code.
                        startActivityFromFragment_aroundBody312(activityGroup, callFragment, replacementIntent, callRequestCode, point);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(callIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivityFromFragment_aroundBody312(activityGroup, callFragment, callIntent, callRequestCode, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    private static final Object startActivityFromFragment_aroundBody317$advice(ActivityGroup activityGroup,
            android.app.Fragment fragment, Intent intent, int i, Bundle bundle, JoinPoint point, IntentAspect aspect,
            android.app.Fragment callFragment, Intent callIntent, int callRequestCode, AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            // r starts as null, so without a handler the code falls through to the default launch.
            Handler2.Result r = null;
            IntentAspect.cflowCounter.inc();
            IntentHook intentHandler;
            try {
                intentHandler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            if (intentHandler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object target;
                try {
                    target = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.onStartActivityFromFragment(callIntent, callRequestCode, callFragment, target);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                r = (Handler2.Result) hookResult;
            }
            if (r != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = r.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = r.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacement;
                        try {
                            replacement = r.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacementIntent = (Intent) replacement;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacementIntent);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The options bundle passed here is the method's own bundle parameter. It
                        // is used unchanged for the replacement intent as well as on the default
                        // path.
                        startActivityFromFragment_aroundBody316(activityGroup, callFragment, replacementIntent, callRequestCode, bundle, point);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(callIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            // The default launch keeps the fragment, request code and options exactly as the
            // caller gave them.
            startActivityFromFragment_aroundBody316(activityGroup, callFragment, callIntent, callRequestCode, bundle, point);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }
}

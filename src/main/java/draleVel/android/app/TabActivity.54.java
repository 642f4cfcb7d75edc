package draleVel.android.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Hooks;
import com.pelvaro.mdx.hooks.IntentHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Launches from this activity pass through IntentAspect and the registered intent hook before they
 * reach the platform.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Each advice lets the intent hook allow, replace or block the launch before it goes ahead.
    private static final Object startActivityForResult_aroundBody267$advice(TabActivity activity, Intent intent,
            int requestCode, JoinPoint joinPoint, IntentAspect aspect, Intent adviceIntent, int adviceRequestCode,
            AroundClosure closure, JoinPoint thisJoinPoint) {
        // This outer inc pairs with the dec in the final finally. That returns the counter to its
        // entry value on every exit, including the early return and any exception thrown by the
        // hook or the launch.
        IntentAspect.cflowCounter.inc();
        try {
            // Every call into IntentAspect, the join point or the hook result is wrapped in its
            // own inc/dec pair in try/finally. Keep the pairs balanced when adding or moving a
            // call, or the counter no longer returns to its entry value.
            IntentAspect.cflowCounter.inc();
            IntentHook handler;
            try {
                handler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Hooks.Result result;
            // With no handler there is no result, so control falls through to the normal launch of
            // the original intent.
            if (handler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object thisObject;
                try {
                    // getThis() is the activity the launch was called on. The hook receives it as
                    // the caller.
                    thisObject = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    // Result contract: a null result or success lets the original intent through.
                    // A failure carrying a non-null value launches that value instead. A failure
                    // with a null value drops the launch.
                    hookResult = hook.checkStartActivityForResult(adviceIntent, adviceRequestCode, thisObject);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                // A hook that returns anything other than a Hooks.Result fails here with
                // ClassCastException, before anything is launched.
                result = (Hooks.Result) hookResult;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The value must be an Intent. Any other type throws ClassCastException
                        // before handleIntent or the launch.
                        Intent replacement = (Intent) replacementValue;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacement);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // Only the intent is swapped. The request code stays adviceRequestCode, so
                        // the result still comes back under the caller's code.
                        startActivityForResult_aroundBody266(activity, replacement, adviceRequestCode, joinPoint);
                    }
                    // Reached after a replacement launch and also when the launch is blocked.
                    // Either way the code below is skipped, so the original intent is neither
                    // handled nor launched.
                    return null;
                }
            }
            // Reached when there is no handler, the result is null, or the hook reported success.
            IntentAspect.cflowCounter.inc();
            try {
                // handleIntent always runs before the launch body, on the same intent that is then
                // launched.
                IntentAspect.handleIntent(adviceIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivityForResult_aroundBody266(activity, adviceIntent, adviceRequestCode, joinPoint);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Advice around startActivity(Intent). It follows the same allow/replace/block flow, checked
     * with checkStartActivity.
     */
    private static final Object startActivity_aroundBody279$advice(TabActivity activity, Intent intent,
            JoinPoint joinPoint, IntentAspect aspect, Intent adviceIntent, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook handler;
            try {
                handler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Hooks.Result result;
            if (handler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object thisObject;
                try {
                    thisObject = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.checkStartActivity(adviceIntent, thisObject);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Hooks.Result) hookResult;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacement = (Intent) replacementValue;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacement);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The replacement is launched with no options, like the original call.
                        startActivity_aroundBody278(activity, replacement, joinPoint);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(adviceIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivity_aroundBody278(activity, adviceIntent, joinPoint);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Advice around startActivityIfNeeded. It is the only advice here whose result is used: it
     * returns the launch body's boolean boxed as a Boolean when the launch goes ahead, and null
     * when the hook blocks it. The policy check is checkStartActivity, the same one plain
     * startActivity uses. requestCode and bundle are passed through unchanged, including for a
     * replacement intent.
     */
    private static final Object startActivityIfNeeded_aroundBody291$advice(TabActivity activity, Intent intent,
            int requestCode, Bundle bundle, JoinPoint joinPoint, IntentAspect aspect, Intent adviceIntent,
            AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook handler;
            try {
                handler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Hooks.Result result;
            if (handler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object thisObject;
                try {
                    thisObject = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.checkStartActivity(adviceIntent, thisObject);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Hooks.Result) hookResult;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacement = (Intent) replacementValue;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacement);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        IntentAspect.cflowCounter.inc();
                        Object launchValue;
                        try {
                            launchValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The replacement is read again from result.value and launched with the
                        // caller's requestCode and bundle. The boolean the launch body returns is
                        // boxed before it is returned.
                        return Conversions.booleanObject(startActivityIfNeeded_aroundBody290(activity,
                                (Intent) launchValue, requestCode, bundle, joinPoint));
                    }
                    // Blocked with no replacement: the result is null rather than Boolean.FALSE,
                    // and nothing is launched.
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(adviceIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            return Conversions.booleanObject(
                    startActivityIfNeeded_aroundBody290(activity, adviceIntent, requestCode, bundle, joinPoint));
        } finally {
            IntentAspect.cflowCounter.dec();
        }
    }

    /**
     * Advice around startActivity(Intent, Bundle). The bundle goes to the launch body unchanged,
     * whether the original or a replacement intent is launched.
     */
    private static final Object startActivity_aroundBody281$advice(TabActivity activity, Intent intent,
            Bundle bundle, JoinPoint joinPoint, IntentAspect aspect, Intent adviceIntent, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook handler;
            try {
                handler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Hooks.Result result;
            if (handler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object thisObject;
                try {
                    thisObject = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.checkStartActivity(adviceIntent, thisObject);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Hooks.Result) hookResult;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacement = (Intent) replacementValue;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacement);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        IntentAspect.cflowCounter.inc();
                        Object launchValue;
                        try {
                            launchValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The replacement intent is launched with the caller's original bundle.
                        startActivity_aroundBody280(activity, (Intent) launchValue, bundle, joinPoint);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(adviceIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivity_aroundBody280(activity, adviceIntent, bundle, joinPoint);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Advice around startActivities(Intent[]). The hook checks the whole array at once, and a
     * replacement must also be an Intent[].
     */
    private static final Object startActivities_aroundBody283$advice(TabActivity activity, Intent[] intents,
            JoinPoint joinPoint, IntentAspect aspect, Intent[] adviceIntents, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook handler;
            try {
                handler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Hooks.Result result;
            if (handler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object thisObject;
                try {
                    thisObject = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.checkStartActivities(adviceIntents, thisObject);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Hooks.Result) hookResult;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // A replacement that is a single Intent instead of an array throws
                        // ClassCastException here.
                        Intent[] replacements = (Intent[]) replacementValue;
                        // Only the last intent of the stack is the one that is shown
                        if (replacements.length > 0) {
                            Intent last = replacements[replacements.length - 1];
                            IntentAspect.cflowCounter.inc();
                            try {
                                IntentAspect.handleIntent(last);
                            } finally {
                                IntentAspect.cflowCounter.dec();
                            }
                        }
                        startActivities_aroundBody282(activity, replacements, joinPoint);
                    }
                    return null;
                }
            }
            // adviceIntents must not be null, since its length is read before the launch. Only the
            // last intent goes to handleIntent: for three intents, index 2 is handled and indexes
            // 0 and 1 are launched as given. An empty array skips handleIntent but still reaches
            // the launch body.
            if (adviceIntents.length > 0) {
                Intent last = adviceIntents[adviceIntents.length - 1];
                IntentAspect.cflowCounter.inc();
                try {
                    IntentAspect.handleIntent(last);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
            }
            startActivities_aroundBody282(activity, adviceIntents, joinPoint);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Advice around startActivities(Intent[], Bundle). It works like the variant without options,
     * and adviceBundle is passed to the launch body for both the original and a replacement array.
     */
    private static final Object startActivities_aroundBody285$advice(TabActivity activity, Intent[] intents,
            Bundle bundle, JoinPoint joinPoint, IntentAspect aspect, Intent[] adviceIntents, Bundle adviceBundle,
            AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook handler;
            try {
                handler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Hooks.Result result;
            if (handler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object thisObject;
                try {
                    thisObject = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.checkStartActivities(adviceIntents, thisObject);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Hooks.Result) hookResult;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent[] replacements = (Intent[]) replacementValue;
                        // The same last-intent rule as the variant without options: an empty
                        // replacement array skips handleIntent but is still launched.
                        if (replacements.length > 0) {
                            Intent last = replacements[replacements.length - 1];
                            IntentAspect.cflowCounter.inc();
                            try {
                                IntentAspect.handleIntent(last);
                            } finally {
                                IntentAspect.cflowCounter.dec();
                            }
                        }
                        startActivities_aroundBody284(activity, replacements, adviceBundle, joinPoint);
                    }
                    return null;
                }
            }
            if (adviceIntents.length > 0) {
                Intent last = adviceIntents[adviceIntents.length - 1];
                IntentAspect.cflowCounter.inc();
                try {
                    IntentAspect.handleIntent(last);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
            }
            startActivities_aroundBody284(activity, adviceIntents, adviceBundle, joinPoint);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Advice around startActivityFromFragment(Fragment, Intent, int). The hook receives the
     * intent, request code and fragment. On replacement only the intent changes, so the fragment
     * and request code stay those of the caller.
     */
    private static final Object startActivityFromFragment_aroundBody297$advice(TabActivity activity,
            android.app.Fragment fragment, Intent intent, int requestCode, JoinPoint joinPoint, IntentAspect aspect,
            android.app.Fragment adviceFragment, Intent adviceIntent, int adviceRequestCode, AroundClosure closure,
            JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            IntentAspect.cflowCounter.inc();
            IntentHook handler;
            try {
                handler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            Hooks.Result result;
            if (handler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object thisObject;
                try {
                    thisObject = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.checkStartActivityFromFragment(adviceIntent, adviceRequestCode,
                            adviceFragment, thisObject);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Hooks.Result) hookResult;
            } else {
                result = null;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacement = (Intent) replacementValue;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacement);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        startActivityFromFragment_aroundBody296(activity, adviceFragment, replacement,
                                adviceRequestCode, joinPoint);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(adviceIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivityFromFragment_aroundBody296(activity, adviceFragment, adviceIntent, adviceRequestCode,
                    joinPoint);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Advice around startActivityFromFragment with options. result starts as null here instead of
     * being set in an else branch, which gives the same outcome when there is no handler.
     */
    private static final Object startActivityFromFragment_aroundBody299$advice(TabActivity activity,
            android.app.Fragment fragment, Intent intent, int requestCode, Bundle bundle, JoinPoint joinPoint,
            IntentAspect aspect, android.app.Fragment adviceFragment, Intent adviceIntent, int adviceRequestCode,
            AroundClosure closure, JoinPoint thisJoinPoint) {
        IntentAspect.cflowCounter.inc();
        try {
            Hooks.Result result = null;
            IntentAspect.cflowCounter.inc();
            IntentHook handler;
            try {
                handler = IntentAspect.getIntentHandler();
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            if (handler != null) {
                IntentAspect.cflowCounter.inc();
                IntentHook hook;
                try {
                    hook = IntentAspect.getIntentHandler();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object thisObject;
                try {
                    thisObject = thisJoinPoint.getThis();
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                IntentAspect.cflowCounter.inc();
                Object hookResult;
                try {
                    hookResult = hook.checkStartActivityFromFragment(adviceIntent, adviceRequestCode,
                            adviceFragment, thisObject);
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                result = (Hooks.Result) hookResult;
            }
            if (result != null) {
                IntentAspect.cflowCounter.inc();
                boolean success;
                try {
                    success = result.success;
                } finally {
                    IntentAspect.cflowCounter.dec();
                }
                if (!success) {
                    IntentAspect.cflowCounter.inc();
                    Object value;
                    try {
                        value = result.value;
                    } finally {
                        IntentAspect.cflowCounter.dec();
                    }
                    if (value != null) {
                        IntentAspect.cflowCounter.inc();
                        Object replacementValue;
                        try {
                            replacementValue = result.value;
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        Intent replacement = (Intent) replacementValue;
                        IntentAspect.cflowCounter.inc();
                        try {
                            IntentAspect.handleIntent(replacement);
                        } finally {
                            IntentAspect.cflowCounter.dec();
                        }
                        // The options passed on are bundle, the original argument. This holds for
                        // both the replacement and the original intent.
                        startActivityFromFragment_aroundBody298(activity, adviceFragment, replacement,
                                adviceRequestCode, bundle, joinPoint);
                    }
                    return null;
                }
            }
            IntentAspect.cflowCounter.inc();
            try {
                IntentAspect.handleIntent(adviceIntent);
            } finally {
                IntentAspect.cflowCounter.dec();
            }
            startActivityFromFragment_aroundBody298(activity, adviceFragment, adviceIntent, adviceRequestCode, bundle,
                    joinPoint);
        } finally {
            IntentAspect.cflowCounter.dec();
        }
        return null;
    }

    /**
     * Private accessors whose calls go straight to the android.app.TabActivity implementation.
     * Code holding an instance can use them to reach the platform method.
     */
    private Context super$getApplicationContext() {
        return super.getApplicationContext();
    }

    private void super$startActivities(Intent[] intents) {
        super.startActivities(intents);
    }

    private void super$startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
    }

    private void super$startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    private void super$startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode,
            Bundle options) {
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    private boolean super$startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        // The platform's boolean is returned unchanged.
        return super.startActivityIfNeeded(intent, requestCode, options);
    }

    private void super$startActivity(Intent intent) {
        super.startActivity(intent);
    }

    private void super$startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }
}

package draleVel.android.app;

import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Hook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

// Each advice below routes a call through the handler of the plugin named in CtxPluginAnnotation,
// running the original body when there is no annotation or no handler for it.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Around advice for getExternalCacheDirs. The order is BEFORE hook, then optional original or
     * reflective call, then optional AFTER hook. The value is returned as Object for the woven
     * call site. The closure parameter is not read here.
     */
    private static final Object getExternalCacheDirsAdvice(ActivityGroup _this, JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint jp_link) {
        Signature signature = jp_link.getSignature();
        // The Method is resolved before the try so it can be passed to both hook phases and used
        // for the reflective call.
        Method method = aspect.getMethod2(signature);
        Object obj = jp_link.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation ann = aspect.getAnnotation2(signature);
            // Without a CtxPluginAnnotation on the signature, no plugin is consulted and the
            // original body runs directly.
            if (ann == null) {
                return getExternalCacheDirsBody(_this, jp);
            }
            String str = ann.plugin();
            // The plugin must be loaded for obj before getHandlerByName is asked for it. Reversing
            // these two calls would make the lookup run against a plugin that has not been loaded
            // yet.
            aspect.loadPlugin(str, obj, ann);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, str);
            // With no handler the call still completes through the original body, so hooking
            // degrades to plain behaviour instead of failing. Neither BEFORE nor AFTER runs.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return getExternalCacheDirsBody(_this, jp);
            }
        } catch (IncompatibleClassChangeError e2) {
            // The signature is logged before the error is rethrown, because the new error carries
            // only a fixed message. This catch covers the annotation lookup, plugin(), loadPlugin
            // and the handler lookup alike.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result;
        boolean intercepted;
        // BEFORE is given a null result. The handler returns a Hook.Result, or null to decline.
        Hook.Result result2 = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, obj, method, jp_link.getArgs(), null);
        // A null BEFORE result means the handler took no part. The original body runs and
        // intercepted stays false, so AFTER is never called for this invocation.
        if (result2 == null) {
            result2 = new Hook.Result();
            result2.value = getExternalCacheDirsBody(_this, jp);
            intercepted = false;
        } else {
            // When handled is false, AFTER is skipped and result2 is returned as it stands.
            // Whatever BEFORE and the steps below left in value is final.
            intercepted = result2.handled;
            // When success is false, neither the original body nor the reflective call runs. The
            // caller receives only the value BEFORE placed in the result, which may be null.
            if (result2.success) {
                // Non-null arguments from BEFORE mean the target is called again through
                // reflection on obj with those arguments, instead of through
                // getExternalCacheDirsBody with the join point.
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(obj, result2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        // The failure is only recorded on the result and is not rethrown. Value
                        // keeps what BEFORE set, so the exception is seen only if the AFTER phase
                        // reads it.
                        result2.exception = e;
                    }
                } else {
                    result2.value = getExternalCacheDirsBody(_this, jp);
                }
            }
        }
        // The AFTER phase runs only when BEFORE marked the call as handled. Its returned Result
        // replaces the BEFORE result entirely, so the value the caller gets is whatever AFTER put
        // in it. AFTER receives the original join point arguments, not any replacement arguments.
        if (intercepted) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, obj, method, jp_link.getArgs(), result2);
        } else {
            result = result2;
        }
        // The caller receives result.value whether it came from the body, the reflective call,
        // BEFORE or AFTER.
        return result.value;
    }

    /**
     * Same flow as getExternalCacheDirsAdvice. Type is handed unchanged to getExternalFilesDirBody
     * on every fallback path. It is replaced only when BEFORE supplies new arguments, and those
     * are used through reflection.
     */
    private static final Object getExternalFilesDirAdvice(ActivityGroup _this, String type, JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint jp_link) {
        Signature signature = jp_link.getSignature();
        Method method = aspect.getMethod2(signature);
        Object obj = jp_link.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation ann = aspect.getAnnotation2(signature);
            if (ann == null) {
                return getExternalFilesDirBody(_this, type, jp);
            }
            String str = ann.plugin();
            aspect.loadPlugin(str, obj, ann);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, str);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return getExternalFilesDirBody(_this, type, jp);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result;
        boolean intercepted;
        Hook.Result result2 = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, obj, method, jp_link.getArgs(), null);
        if (result2 == null) {
            result2 = new Hook.Result();
            result2.value = getExternalFilesDirBody(_this, type, jp);
            intercepted = false;
        } else {
            intercepted = result2.handled;
            if (result2.success) {
                // Replacement arguments bypass type entirely. The reflective call uses only what
                // BEFORE put in arguments.
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(obj, result2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result2.exception = e;
                    }
                } else {
                    result2.value = getExternalFilesDirBody(_this, type, jp);
                }
            }
        }
        if (intercepted) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, obj, method, jp_link.getArgs(), result2);
        } else {
            result = result2;
        }
        return result.value;
    }

    /**
     * Same flow as getExternalFilesDirAdvice, with type forwarded unchanged to
     * getExternalFilesDirsBody on every fallback path.
     */
    private static final Object getExternalFilesDirsAdvice(ActivityGroup _this, String type, JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint jp_link) {
        Signature signature = jp_link.getSignature();
        Method method = aspect.getMethod2(signature);
        Object obj = jp_link.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation ann = aspect.getAnnotation2(signature);
            if (ann == null) {
                return getExternalFilesDirsBody(_this, type, jp);
            }
            String str = ann.plugin();
            aspect.loadPlugin(str, obj, ann);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, str);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return getExternalFilesDirsBody(_this, type, jp);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result;
        boolean intercepted;
        Hook.Result result2 = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, obj, method, jp_link.getArgs(), null);
        if (result2 == null) {
            result2 = new Hook.Result();
            result2.value = getExternalFilesDirsBody(_this, type, jp);
            intercepted = false;
        } else {
            intercepted = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(obj, result2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result2.exception = e;
                    }
                } else {
                    result2.value = getExternalFilesDirsBody(_this, type, jp);
                }
            }
        }
        if (intercepted) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, obj, method, jp_link.getArgs(), result2);
        } else {
            result = result2;
        }
        return result.value;
    }

    /**
     * Same flow as getExternalCacheDirsAdvice for getExternalMediaDirs, which takes no arguments
     * of its own. Any replacement arguments from BEFORE go straight to the reflective call.
     */
    private static final Object getExternalMediaDirsAdvice(ActivityGroup _this, JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint jp_link) {
        Signature signature = jp_link.getSignature();
        Method method = aspect.getMethod2(signature);
        Object obj = jp_link.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation ann = aspect.getAnnotation2(signature);
            if (ann == null) {
                return getExternalMediaDirsBody(_this, jp);
            }
            String str = ann.plugin();
            aspect.loadPlugin(str, obj, ann);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, str);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return getExternalMediaDirsBody(_this, jp);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result;
        boolean intercepted;
        Hook.Result result2 = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, obj, method, jp_link.getArgs(), null);
        if (result2 == null) {
            result2 = new Hook.Result();
            result2.value = getExternalMediaDirsBody(_this, jp);
            intercepted = false;
        } else {
            intercepted = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(obj, result2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result2.exception = e;
                    }
                } else {
                    result2.value = getExternalMediaDirsBody(_this, jp);
                }
            }
        }
        if (intercepted) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, obj, method, jp_link.getArgs(), result2);
        } else {
            result = result2;
        }
        return result.value;
    }

    /**
     * Same flow as getExternalCacheDirsAdvice. Name reaches getFileStreamPathBody unchanged unless
     * BEFORE supplies replacement arguments, in which case it is not used.
     */
    private static final Object getFileStreamPathAdvice(ActivityGroup _this, String name, JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint jp_link) {
        Signature signature = jp_link.getSignature();
        Method method = aspect.getMethod2(signature);
        Object obj = jp_link.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation ann = aspect.getAnnotation2(signature);
            if (ann == null) {
                return getFileStreamPathBody(_this, name, jp);
            }
            String str = ann.plugin();
            aspect.loadPlugin(str, obj, ann);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, str);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return getFileStreamPathBody(_this, name, jp);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result;
        boolean intercepted;
        Hook.Result result2 = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, obj, method, jp_link.getArgs(), null);
        if (result2 == null) {
            result2 = new Hook.Result();
            result2.value = getFileStreamPathBody(_this, name, jp);
            intercepted = false;
        } else {
            intercepted = result2.handled;
            if (result2.success) {
                // The reflective call uses BEFORE's arguments in place of name, while AFTER still
                // sees the original arguments from the join point.
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(obj, result2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result2.exception = e;
                    }
                } else {
                    result2.value = getFileStreamPathBody(_this, name, jp);
                }
            }
        }
        if (intercepted) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, obj, method, jp_link.getArgs(), result2);
        } else {
            result = result2;
        }
        return result.value;
    }

    /**
     * Same flow as getExternalCacheDirsAdvice, applied to getFilesDir with no arguments.
     */
    private static final Object getFilesDirAdvice(ActivityGroup _this, JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint jp_link) {
        Signature signature = jp_link.getSignature();
        Method method = aspect.getMethod2(signature);
        Object obj = jp_link.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation ann = aspect.getAnnotation2(signature);
            if (ann == null) {
                return getFilesDirBody(_this, jp);
            }
            String str = ann.plugin();
            aspect.loadPlugin(str, obj, ann);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, str);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return getFilesDirBody(_this, jp);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result;
        boolean intercepted;
        Hook.Result result2 = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, obj, method, jp_link.getArgs(), null);
        if (result2 == null) {
            result2 = new Hook.Result();
            result2.value = getFilesDirBody(_this, jp);
            intercepted = false;
        } else {
            intercepted = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(obj, result2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result2.exception = e;
                    }
                } else {
                    result2.value = getFilesDirBody(_this, jp);
                }
            }
        }
        if (intercepted) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, obj, method, jp_link.getArgs(), result2);
        } else {
            result = result2;
        }
        return result.value;
    }

    /**
     * Same flow as getExternalCacheDirsAdvice, applied to getFragmentManager. The value is
     * returned as Object whatever the handler stored in it.
     */
    private static final Object getFragmentManagerAdvice(ActivityGroup _this, JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint jp_link) {
        Signature signature = jp_link.getSignature();
        Method method = aspect.getMethod2(signature);
        Object obj = jp_link.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation ann = aspect.getAnnotation2(signature);
            if (ann == null) {
                return getFragmentManagerBody(_this, jp);
            }
            String str = ann.plugin();
            aspect.loadPlugin(str, obj, ann);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, str);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return getFragmentManagerBody(_this, jp);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result;
        boolean intercepted;
        Hook.Result result2 = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, obj, method, jp_link.getArgs(), null);
        if (result2 == null) {
            result2 = new Hook.Result();
            result2.value = getFragmentManagerBody(_this, jp);
            intercepted = false;
        } else {
            intercepted = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(obj, result2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result2.exception = e;
                    }
                } else {
                    result2.value = getFragmentManagerBody(_this, jp);
                }
            }
        }
        if (intercepted) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, obj, method, jp_link.getArgs(), result2);
        } else {
            result = result2;
        }
        return result.value;
    }

    /**
     * Same flow as getExternalCacheDirsAdvice, applied to getIntent. A handler that sets success
     * to false without a value makes the caller receive null.
     */
    private static final Object getIntentAdvice(ActivityGroup _this, JoinPoint jp, PluginAspect aspect, AroundClosure closure, JoinPoint jp_link) {
        Signature signature = jp_link.getSignature();
        Method method = aspect.getMethod2(signature);
        Object obj = jp_link.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation ann = aspect.getAnnotation2(signature);
            if (ann == null) {
                return getIntentBody(_this, jp);
            }
            String str = ann.plugin();
            aspect.loadPlugin(str, obj, ann);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, str);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return getIntentBody(_this, jp);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hook.Result result;
        boolean intercepted;
        Hook.Result result2 = (Hook.Result) handler.invoke(Handler2.HookPhase.BEFORE, obj, method, jp_link.getArgs(), null);
        if (result2 == null) {
            result2 = new Hook.Result();
            result2.value = getIntentBody(_this, jp);
            intercepted = false;
        } else {
            intercepted = result2.handled;
            if (result2.success) {
                if (result2.arguments != null) {
                    try {
                        result2.value = method.invoke(obj, result2.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result2.exception = e;
                    }
                } else {
                    result2.value = getIntentBody(_this, jp);
                }
            }
        }
        if (intercepted) {
            result = (Hook.Result) handler.invoke(Handler2.HookPhase.AFTER, obj, method, jp_link.getArgs(), result2);
        } else {
            result = result2;
        }
        return result.value;
    }

}

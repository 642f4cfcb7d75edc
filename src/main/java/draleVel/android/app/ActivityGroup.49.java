package draleVel.android.app;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Hooks;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The plugin named here is the one each advice below looks up to find its Handler2.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    // Runs the plugin handler before and after startActivityFromFragment(Fragment, Intent, int),
    // calling the original body or the method with replacement arguments as the handler asks.
    private static final Object startActivityFromFragmentAdvice(ActivityGroup group, android.app.Fragment fragment, Intent intent, int requestCode, JoinPoint jp, PluginAspect pa, AroundClosure ac, JoinPoint tjp) {
        Signature s=tjp.getSignature();
        // The resolved Method is passed to the handler and also used for the reflective call with
        // replacement arguments.
        Method m = pa.getMethod2(s);
        Object obj = tjp.getThis();
        Handler2 h2;
        try {
            CtxPluginAnnotation anno = pa.getAnnotation2(s);
            // Without the annotation on the signature, the body runs with no hooks. This method
            // returns void, so the advice yields null.
            if (anno==null) {
                startActivityFromFragmentBody(group,fragment,intent,requestCode,jp);
                return null;
            }
            String pn = anno.plugin();
            pa.loadPlugin(pn,obj,anno);
            // The cast holds because this class implements ContextHolder and obj is the join
            // point's this.
            h2 = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, pn);
            // A plugin that loads without registering a handler is logged, and the call still goes
            // through unhooked rather than failing.
            if (h2==null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                startActivityFromFragmentBody(group,fragment,intent,requestCode,jp);
                return null;
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+s);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase sees the original arguments and no prior result. A null return means
        // the handler takes no part: the original body runs and the AFTER phase is skipped.
        Hooks.Result hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.BEFORE,obj,m,tjp.getArgs(),null);
        boolean handled;
        // A fresh result is built here, so the shared return at the end never sees null on this
        // path.
        if (hr == null) {
            hr = new Hooks.Result();
            startActivityFromFragmentBody(group,fragment,intent,requestCode,jp);
            // A void call always yields null, whether the body ran or not.
            hr.value=null;
            handled=false;
        } else {
            // Two flags decide the flow. handled decides whether AFTER runs. success decides
            // whether the call runs at all. With success false, neither the body nor the method
            // runs, and whatever value the handler put in the result is returned.
            handled=hr.handled;
            if (hr.success) {
                // Non-null replacement arguments re-run the method reflectively on the same object
                // instead of the body. Method.invoke wraps anything the target throws in an
                // InvocationTargetException. That wrapper is kept in hr.exception and not
                // rethrown, so the caller gets the value left in the result.
                if (hr.arguments!=null) {
                    try {
                        hr.value = m.invoke(obj, hr.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
                        hr.exception=e;
                    }
                } else {
                    startActivityFromFragmentBody(group,fragment,intent,requestCode,jp);
                    hr.value=null;
                }
            }
        }
        // AFTER receives the original join point arguments, even when replacement arguments were
        // used, along with the result so far. Its return replaces hr, and its value is returned
        // directly, so the handler has to hand back a Result.
        if (handled)
            hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.AFTER,obj,m,tjp.getArgs(),hr);
        return  hr.value;
    }

    /**
     * Same hook flow as the fragment variant, with the options Bundle passed through to the body
     * unchanged.
     */
    private static final Object startActivityFromFragmentWithBundleAdvice(ActivityGroup group, android.app.Fragment fragment, Intent intent, int requestCode, Bundle options, JoinPoint jp,PluginAspect pa, AroundClosure ac, JoinPoint tjp) {
        Signature s=tjp.getSignature();
        Method m = pa.getMethod2(s);
        Object obj = tjp.getThis();
        Handler2 h2;
        try {
            CtxPluginAnnotation anno = pa.getAnnotation2(s);
            if (anno==null) {
                startActivityFromFragmentWithBundleBody(group,fragment,intent,requestCode,options,jp);
                return null;
            }
            String pn = anno.plugin();
            pa.loadPlugin(pn,obj,anno);
            h2 = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, pn);
            if (h2==null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                startActivityFromFragmentWithBundleBody(group,fragment,intent,requestCode,options,jp);
                return null;
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+s);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hooks.Result hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.BEFORE,obj,m,tjp.getArgs(),null);
        boolean handled;
        if (hr == null) {
            hr = new Hooks.Result();
            startActivityFromFragmentWithBundleBody(group,fragment,intent,requestCode,options,jp);
            hr.value=null;
            handled=false;
        } else {
            handled=hr.handled;
            if (hr.success) {
                if (hr.arguments!=null) {
                    try {
                        hr.value = m.invoke(obj, hr.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
                        hr.exception=e;
                    }

                } else {
                    startActivityFromFragmentWithBundleBody(group,fragment,intent,requestCode,options,jp);
                    hr.value=null;
                }
            }
        }
        // As in the other advices, AFTER only runs when the BEFORE result was marked handled.
        if (handled) hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.AFTER,obj,m,tjp.getArgs(),hr);
        return hr.value;
    }

    /**
     * Hook flow for startActivityIfNeeded. Unlike the void variants, the advice returns the body's
     * boolean.
     */
    private static final Object startActivityIfNeededAdvice(ActivityGroup group, Intent intent, int requestCode,JoinPoint jp,PluginAspect pa, AroundClosure ac, JoinPoint tjp) {
        Signature s=tjp.getSignature();
        Method m = pa.getMethod2(s);
        Object obj = tjp.getThis();
        Handler2 h2;
        try {
            CtxPluginAnnotation anno = pa.getAnnotation2(s);
            if (anno==null) {
                // The body returns a primitive boolean, and the advice returns Object, so it is
                // boxed before returning.
                return Conversions.booleanObject(startActivityIfNeededBody(group,intent,requestCode,jp));
            }
            String pn = anno.plugin();
            pa.loadPlugin(pn,obj,anno);
            h2 = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, pn);
            if (h2==null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return Conversions.booleanObject(startActivityIfNeededBody(group,intent,requestCode,jp));
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+s);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hooks.Result hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.BEFORE,obj,m,tjp.getArgs(),null);
        boolean handled;
        if (hr == null) {
            hr = new Hooks.Result();
            // Here the boxed result of the body is kept, so AFTER cannot see it, because handled
            // is false.
            hr.value = Conversions.booleanObject(startActivityIfNeededBody(group,intent,requestCode,jp));
            handled=false;
        } else {
            handled=hr.handled;
            if (hr.success) {
                if (hr.arguments!=null) {
                    try {
                        hr.value = m.invoke(obj, hr.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
                        hr.exception=e;
                    }
                } else {
                    // With no replacement arguments, the body's boxed boolean becomes the value
                    // passed to AFTER and returned.
                    hr.value = Conversions.booleanObject(startActivityIfNeededBody(group,intent,requestCode,jp));
                }
            }
        }
        if (handled) hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.AFTER,obj,m,tjp.getArgs(),hr);
        return hr.value;
    }

    /**
     * Same flow as startActivityIfNeeded, with the options Bundle forwarded.
     */
    private static final Object startActivityIfNeededWithBundleAdvice(ActivityGroup group, Intent intent, int requestCode, Bundle options, JoinPoint jp,PluginAspect pa, AroundClosure ac, JoinPoint tjp) {
        Signature s=tjp.getSignature();
        Method m = pa.getMethod2(s);
        Object obj = tjp.getThis();
        Handler2 h2;
        try {
            CtxPluginAnnotation anno = pa.getAnnotation2(s);
            if (anno==null) {
                return Conversions.booleanObject(startActivityIfNeededWithBundleBody(group,intent,requestCode,options,jp));
            }
            String pn = anno.plugin();
            pa.loadPlugin(pn,obj,anno);
            h2 = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, pn);
            if (h2==null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return Conversions.booleanObject(startActivityIfNeededWithBundleBody(group,intent,requestCode,options,jp));
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+s);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hooks.Result hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.BEFORE,obj,m,tjp.getArgs(),null);
        boolean handled;
        if (hr == null) {
            hr = new Hooks.Result();
            hr.value = Conversions.booleanObject(startActivityIfNeededWithBundleBody(group,intent,requestCode,options,jp));
            handled=false;
        } else {
            handled=hr.handled;
            if (hr.success) {
                if (hr.arguments!=null) {
                    try {
                        hr.value = m.invoke(obj, hr.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
                        hr.exception=e;
                    }
                } else {
                    hr.value = Conversions.booleanObject(startActivityIfNeededWithBundleBody(group,intent,requestCode,options,jp));
                }
            }
        }
        if (handled) hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.AFTER,obj,m,tjp.getArgs(),hr);
        return hr.value;
    }

    /**
     * Hook flow for the single-argument startActivity. Every path returns null unless the
     * reflective call or the handler sets a value.
     */
    private static final Object startActivityAdvice(ActivityGroup group, Intent intent,JoinPoint jp,PluginAspect pa, AroundClosure ac, JoinPoint tjp) {
        Signature s=tjp.getSignature();
        Method m = pa.getMethod2(s);
        Object obj = tjp.getThis();
        Handler2 h2;
        try {
            CtxPluginAnnotation anno = pa.getAnnotation2(s);
            if (anno==null) {
                startActivityBody(group,intent,jp);
                return null;
            }
            String pn = anno.plugin();
            pa.loadPlugin(pn,obj,anno);
            h2 = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, pn);
            if (h2==null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                startActivityBody(group,intent,jp);
                return null;
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+s);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hooks.Result hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.BEFORE,obj,m,tjp.getArgs(),null);
        boolean handled;
        if (hr == null) {
            hr = new Hooks.Result();
            startActivityBody(group,intent,jp);
            hr.value=null;
            handled=false;
        } else {
            handled=hr.handled;
            if (hr.success) {
                if (hr.arguments!=null) {
                    try {
                        hr.value = m.invoke(obj, hr.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
                        hr.exception=e;
                    }

                } else {
                    startActivityBody(group,intent,jp);
                    hr.value=null;
                }
            }
        }
        if (handled) hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.AFTER,obj,m,tjp.getArgs(),hr);
        return hr.value;
    }

    /**
     * Same flow as startActivity, with the options Bundle forwarded to the body.
     */
    private static final Object startActivityWithBundleAdvice(ActivityGroup group, Intent intent, Bundle options,JoinPoint jp,PluginAspect pa, AroundClosure ac, JoinPoint tjp) {
        Signature s=tjp.getSignature();
        Method m = pa.getMethod2(s);
        Object obj = tjp.getThis();
        Handler2 h2;
        try {
            CtxPluginAnnotation anno = pa.getAnnotation2(s);
            if (anno==null) {
                startActivityWithBundleBody(group,intent,options,jp);
                return null;
            }
            String pn = anno.plugin();
            pa.loadPlugin(pn,obj,anno);
            h2 = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, pn);
            if (h2==null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                startActivityWithBundleBody(group,intent,options,jp);
                return null;
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+s);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hooks.Result hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.BEFORE,obj,m,tjp.getArgs(),null);
        boolean handled;
        if (hr == null) {
            hr = new Hooks.Result();
            startActivityWithBundleBody(group,intent,options,jp);
            hr.value=null;
            handled=false;
        } else {
            handled=hr.handled;
            if (hr.success) {
                if (hr.arguments!=null) {
                    try {
                        hr.value = m.invoke(obj, hr.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
                        hr.exception=e;
                    }

                } else {
                    startActivityWithBundleBody(group,intent,options,jp);
                    hr.value=null;
                }
            }
        }
        if (handled) hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.AFTER,obj,m,tjp.getArgs(),hr);
        return hr.value;
    }

    /**
     * Hook flow for startForegroundService. The body already returns an object, so no boxing is
     * needed.
     */
    private static final Object startForegroundServiceAdvice(ActivityGroup group, Intent service, JoinPoint jp, PluginAspect pa, AroundClosure ac, JoinPoint tjp) {
        Signature s=tjp.getSignature();
        Method m = pa.getMethod2(s);
        Object obj = tjp.getThis();
        Handler2 h2;
        try {
            CtxPluginAnnotation anno = pa.getAnnotation2(s);
            if (anno==null) {
                return startForegroundServiceBody(group,service,jp);
            }
            String pn = anno.plugin();
            pa.loadPlugin(pn,obj,anno);
            h2 = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, pn);
            if (h2==null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return startForegroundServiceBody(group,service,jp);
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+s);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hooks.Result hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.BEFORE,obj,m,tjp.getArgs(),null);
        boolean handled;
        if (hr == null) {
            hr = new Hooks.Result();
            // The body's return is kept as the value, but AFTER is skipped because the BEFORE
            // handler returned null.
            hr.value = startForegroundServiceBody(group,service,jp);
            handled=false;
        } else {
            handled=hr.handled;
            if (hr.success) {
                if (hr.arguments!=null) {
                    try {
                        hr.value = m.invoke(obj, hr.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
                        hr.exception=e;
                    }
                } else {
                    hr.value = startForegroundServiceBody(group,service,jp);
                }
            }
        }
        if (handled) hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.AFTER,obj,m,tjp.getArgs(),hr);
        return hr.value;
    }

    /**
     * Hook flow for startInstrumentation. The body's boolean is boxed on every path that runs it.
     */
    private static final Object startInstrumentationAdvice(ActivityGroup group, ComponentName className, String profileFile, Bundle arguments, org.aspectj.lang.JoinPoint jp, PluginAspect pa, AroundClosure ac, JoinPoint tjp) {
        Signature s=tjp.getSignature();
        Method m = pa.getMethod2(s);
        Object obj = tjp.getThis();
        Handler2 h2;
        try {
            CtxPluginAnnotation anno = pa.getAnnotation2(s);
            if (anno==null) {
                return Conversions.booleanObject(startInstrumentationBody(group,className,profileFile,arguments,jp));
            }
            String pn = anno.plugin();
            pa.loadPlugin(pn,obj,anno);
            h2 = (Handler2) PluginAspect.getHandlerByName((ContextHolder) obj, pn);
            if (h2==null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName());
                return Conversions.booleanObject(startInstrumentationBody(group,className,profileFile,arguments,jp));
            }
        } catch (IncompatibleClassChangeError ice) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+s);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Hooks.Result hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.BEFORE,obj,m,tjp.getArgs(),null);
        boolean handled;
        if (hr == null) {
            hr = new Hooks.Result();
            hr.value = Conversions.booleanObject(startInstrumentationBody(group,className,profileFile,arguments,jp));
            handled=false;
        } else {
            handled=hr.handled;
            if (hr.success) {
                if (hr.arguments!=null) {
                    try {
                        hr.value = m.invoke(obj, hr.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks","Exception thrown with replacement args",e);
                        hr.exception=e;
                    }
                } else {
                    hr.value = Conversions.booleanObject(startInstrumentationBody(group,className,profileFile,arguments,jp));
                }
            }
        }
        // The result returned by AFTER, not the one built above, decides what the caller receives.
        if (handled) hr = (Hooks.Result) h2.invoke(Handler2.HookPhase.AFTER,obj,m,tjp.getArgs(),hr);
        return hr.value;
    }
}

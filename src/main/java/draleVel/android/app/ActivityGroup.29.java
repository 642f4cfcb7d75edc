package draleVel.android.app;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * getAnnotation2 reads this plugin name for each advised call, so every advice in this class
 * resolves the same handler through loadPlugin and getHandlerByName.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder
{

  // Around advice: routes the call through the plugin handler named by the method's
  // CtxPluginAnnotation, falling back to the original body when there is none.
  private static final Object invalidateOptionsMenuAdvice(final ActivityGroup _this,
      final JoinPoint joinPoint, final PluginAspect pluginAspect,
      final AroundClosure aroundClosure, final JoinPoint thisJoinPoint) {
    Object obj = null;

    Signature sig = thisJoinPoint.getSignature();
    // cn starts as the signature so the log in the catch below can name the intercepted method.
    // The catch only covers lookup, before cn is reassigned.
    Object cn = (Object) sig;
    Method method = pluginAspect.getMethod2(sig);

    Object object = thisJoinPoint.getThis();
    TimingHook handler = null;
    try {
      CtxPluginAnnotation cpa = pluginAspect.getAnnotation2(sig);
      if (cpa == null) {
        // Without an annotation the original body runs and handler stays null, so the handler
        // block is skipped. This method returns null, which matches the void call it wraps.
        invalidateOptionsMenuBody(_this, joinPoint);
      }
      else {
        String plugin = cpa.plugin();
        // The plugin must be loaded for this instance before getHandlerByName can find a handler
        // registered under the same name.
        pluginAspect.loadPlugin(plugin, object, cpa);
        // The cast relies on the advised object implementing ContextHolder, as this class does.
        // Any other target throws ClassCastException here.
        ContextHolder ch = (ContextHolder)object;
        handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ch, plugin);
        // A missing handler is logged and the call falls through to the original body, so the app
        // keeps working without the plugin.
        if (handler == null) {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
          invalidateOptionsMenuBody(_this, joinPoint);
        }
      }
    } catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + cn);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    if (handler != null) {
      // The BEFORE phase gets a null prior result; the handler's returned Result decides what
      // happens to the call.
      Handler2.Result result = (Handler2.Result) handler.invoke(HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), null);
      boolean after = false;
      cn = (Object) result;
      // A null Result means the handler does not intervene. The body runs once, and with after
      // still false the AFTER phase is skipped.
      if (result == null) {
        result = new Handler2.Result();
        cn = (Object) result;

        invalidateOptionsMenuBody(_this, joinPoint);
        result.value = null;
      } else {
        // handled is the only switch for the AFTER phase. It is read even when success is false.
        after = result.handled;
        // When success is false, neither the body nor a reflective call runs. The value the
        // handler put in result is what the caller gets, unless the AFTER phase replaces it.
        if (result.success) {
          // Non-null arguments make the handler's replacement arguments take the place of the
          // caller's for a reflective call on the same object.
          if (result.arguments != null) {
            try {
              // A failure of the reflective call is stored in result.exception, not thrown, so
              // only an AFTER phase can see or act on it.
              result.value = method.invoke(object, result.arguments);
            } catch (Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              result.exception = e;
            }
          } else {
            // With success and no replacement arguments the original body runs with the caller's
            // arguments. A void call has no value, so value is null.
            invalidateOptionsMenuBody(_this, joinPoint);
            result.value = null;
          }
        }
      }

      if (after) {
        HookPhase ph = HookPhase.AFTER;
        cn = (Object) ph;
        // The AFTER phase gets the filled-in result, and its returned value becomes the return
        // value. It must return a non-null Result, or the next line throws NullPointerException.
        Handler2.Result result2 = (Handler2.Result) handler.invoke(ph, object, method, thisJoinPoint.getArgs(), result);
        obj = result2.value;
      } else {
        // With no AFTER phase the BEFORE result's value is returned as it stands, including one
        // set by the handler when it skipped the call.
        obj = result.value;
      }
    }
    return obj;
  }

  // Around advice: routes the call through the plugin handler named by the method's
  // CtxPluginAnnotation, falling back to the original body when there is none.
  private static final Object isActivityTransitionRunningAdvice(final ActivityGroup _this,
      final JoinPoint joinPoint, final PluginAspect pluginAspect,
      final AroundClosure aroundClosure, final JoinPoint thisJoinPoint) {
    Object obj = null;

    Signature sig = thisJoinPoint.getSignature();
    Object cn = (Object) sig;
    Method method = pluginAspect.getMethod2(sig);

    Object object = thisJoinPoint.getThis();
    TimingHook handler = null;
    try {
      CtxPluginAnnotation cpa = pluginAspect.getAnnotation2(sig);
      if (cpa == null) {
        // Advice returns Object, so the boolean from the body is boxed. For example, true becomes
        // Boolean.TRUE.
        obj = Conversions.booleanObject(isActivityTransitionRunningBody(_this, joinPoint));
      }
      else {
        String plugin = cpa.plugin();
        pluginAspect.loadPlugin(plugin, object, cpa);
        ContextHolder ch = (ContextHolder)object;
        handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ch, plugin);
        if (handler == null) {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
          // With no handler the boxed body result stays in obj and is returned, because the
          // handler block below is skipped.
          obj = Conversions.booleanObject(isActivityTransitionRunningBody(_this, joinPoint));
        }
      }
    } catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + cn);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    if (handler != null) {
      Handler2.Result result = (Handler2.Result) handler.invoke(HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), null);
      boolean after = false;
      cn = (Object) result;
      if (result == null) {
        result = new Handler2.Result();
        cn = (Object) result;

        // The boxed body result goes into result.value as well, so the AFTER phase, if any, and
        // the return below both see it.
        obj = Conversions.booleanObject(isActivityTransitionRunningBody(_this, joinPoint));
        result.value = (Object) obj;
      } else {
        // Only handled chooses whether the AFTER phase may override the boolean returned to the
        // caller.
        after = result.handled;
        if (result.success) {
          if (result.arguments != null) {
            try {
              // The reflective call already returns the boxed Boolean, so no conversion is needed
              // here.
              result.value = method.invoke(object, result.arguments);
            } catch (Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              result.exception = e;
            }
          } else {
            obj = Conversions.booleanObject(isActivityTransitionRunningBody(_this, joinPoint));
            result.value = (Object) obj;
          }
        }
      }

      if (after) {
        HookPhase ph = HookPhase.AFTER;
        cn = (Object) ph;
        // A non-null Result is required from the AFTER phase. Its value, a boxed boolean or null,
        // is what the caller unboxes.
        Handler2.Result result2 = (Handler2.Result) handler.invoke(ph, object, method, thisJoinPoint.getArgs(), result);
        obj = result2.value;
      } else {
        obj = result.value;
      }
    }
    return obj;
  }

  // Around advice: routes the call through the plugin handler named by the method's
  // CtxPluginAnnotation, falling back to the original body when there is none.
  private static final Object isChangingConfigurationsAdvice(final ActivityGroup _this,
      final JoinPoint joinPoint, final PluginAspect pluginAspect,
      final AroundClosure aroundClosure, final JoinPoint thisJoinPoint) {
    Object obj = null;

    Signature sig = thisJoinPoint.getSignature();
    Object cn = (Object) sig;
    Method method = pluginAspect.getMethod2(sig);

    Object object = thisJoinPoint.getThis();
    TimingHook handler = null;
    try {
      CtxPluginAnnotation cpa = pluginAspect.getAnnotation2(sig);
      if (cpa == null) {
        // Same flow as isActivityTransitionRunningAdvice. With no annotation, the boxed body
        // result is returned directly.
        obj = Conversions.booleanObject(isChangingConfigurationsBody(_this, joinPoint));
      }
      else {
        String plugin = cpa.plugin();
        pluginAspect.loadPlugin(plugin, object, cpa);
        ContextHolder ch = (ContextHolder)object;
        handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ch, plugin);
        if (handler == null) {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
          obj = Conversions.booleanObject(isChangingConfigurationsBody(_this, joinPoint));
        }
      }
    } catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + cn);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    if (handler != null) {
      Handler2.Result result = (Handler2.Result) handler.invoke(HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), null);
      boolean after = false;
      cn = (Object) result;
      if (result == null) {
        result = new Handler2.Result();
        cn = (Object) result;

        obj = Conversions.booleanObject(isChangingConfigurationsBody(_this, joinPoint));
        result.value = (Object) obj;
      } else {
        // handled decides whether the AFTER phase may replace the configuration-change answer.
        after = result.handled;
        if (result.success) {
          if (result.arguments != null) {
            try {
              result.value = method.invoke(object, result.arguments);
            } catch (Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              result.exception = e;
            }
          } else {
            obj = Conversions.booleanObject(isChangingConfigurationsBody(_this, joinPoint));
            result.value = (Object) obj;
          }
        }
      }

      if (after) {
        HookPhase ph = HookPhase.AFTER;
        cn = (Object) ph;
        Handler2.Result result2 = (Handler2.Result) handler.invoke(ph, object, method, thisJoinPoint.getArgs(), result);
        obj = result2.value;
      } else {
        obj = result.value;
      }
    }
    return obj;
  }

  // Around advice: routes the call through the plugin handler named by the method's
  // CtxPluginAnnotation, falling back to the original body when there is none.
  private static final Object isDestroyedAdvice(final ActivityGroup _this,
      final JoinPoint joinPoint, final PluginAspect pluginAspect,
      final AroundClosure aroundClosure, final JoinPoint thisJoinPoint) {
    Object obj = null;

    Signature sig = thisJoinPoint.getSignature();
    Object cn = (Object) sig;
    Method method = pluginAspect.getMethod2(sig);

    Object object = thisJoinPoint.getThis();
    TimingHook handler = null;
    try {
      CtxPluginAnnotation cpa = pluginAspect.getAnnotation2(sig);
      if (cpa == null) {
        // Same flow as isActivityTransitionRunningAdvice. With no annotation, the boxed body
        // result is returned directly.
        obj = Conversions.booleanObject(isDestroyedBody(_this, joinPoint));
      }
      else {
        String plugin = cpa.plugin();
        pluginAspect.loadPlugin(plugin, object, cpa);
        ContextHolder ch = (ContextHolder)object;
        handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ch, plugin);
        if (handler == null) {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
          obj = Conversions.booleanObject(isDestroyedBody(_this, joinPoint));
        }
      }
    } catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + cn);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    if (handler != null) {
      Handler2.Result result = (Handler2.Result) handler.invoke(HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), null);
      boolean after = false;
      cn = (Object) result;
      if (result == null) {
        result = new Handler2.Result();
        cn = (Object) result;

        obj = Conversions.booleanObject(isDestroyedBody(_this, joinPoint));
        result.value = (Object) obj;
      } else {
        after = result.handled;
        // When success is false, the body is skipped and the handler's own value answers
        // isDestroyed.
        if (result.success) {
          if (result.arguments != null) {
            try {
              result.value = method.invoke(object, result.arguments);
            } catch (Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              result.exception = e;
            }
          } else {
            obj = Conversions.booleanObject(isDestroyedBody(_this, joinPoint));
            result.value = (Object) obj;
          }
        }
      }

      if (after) {
        HookPhase ph = HookPhase.AFTER;
        cn = (Object) ph;
        Handler2.Result result2 = (Handler2.Result) handler.invoke(ph, object, method, thisJoinPoint.getArgs(), result);
        obj = result2.value;
      } else {
        obj = result.value;
      }
    }
    return obj;
  }

  // Around advice: routes the call through the plugin handler named by the method's
  // CtxPluginAnnotation, falling back to the original body when there is none.
  private static final Object isDeviceProtectedStorageAdvice(final ActivityGroup _this,
      final JoinPoint joinPoint, final PluginAspect pluginAspect,
      final AroundClosure aroundClosure, final JoinPoint thisJoinPoint) {
    Object obj = null;

    Signature sig = thisJoinPoint.getSignature();
    Object cn = (Object) sig;
    Method method = pluginAspect.getMethod2(sig);

    Object object = thisJoinPoint.getThis();
    TimingHook handler = null;
    try {
      CtxPluginAnnotation cpa = pluginAspect.getAnnotation2(sig);
      if (cpa == null) {
        // Same flow as isActivityTransitionRunningAdvice. With no annotation, the boxed body
        // result is returned directly.
        obj = Conversions.booleanObject(isDeviceProtectedStorageBody(_this, joinPoint));
      }
      else {
        String plugin = cpa.plugin();
        pluginAspect.loadPlugin(plugin, object, cpa);
        ContextHolder ch = (ContextHolder)object;
        handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ch, plugin);
        if (handler == null) {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
          obj = Conversions.booleanObject(isDeviceProtectedStorageBody(_this, joinPoint));
        }
      }
    } catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + cn);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    if (handler != null) {
      Handler2.Result result = (Handler2.Result) handler.invoke(HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), null);
      boolean after = false;
      cn = (Object) result;
      if (result == null) {
        result = new Handler2.Result();
        cn = (Object) result;

        obj = Conversions.booleanObject(isDeviceProtectedStorageBody(_this, joinPoint));
        result.value = (Object) obj;
      } else {
        after = result.handled;
        // When success is false, the body is skipped and the handler's own value answers the
        // storage query.
        if (result.success) {
          if (result.arguments != null) {
            try {
              result.value = method.invoke(object, result.arguments);
            } catch (Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              result.exception = e;
            }
          } else {
            obj = Conversions.booleanObject(isDeviceProtectedStorageBody(_this, joinPoint));
            result.value = (Object) obj;
          }
        }
      }

      if (after) {
        HookPhase ph = HookPhase.AFTER;
        cn = (Object) ph;
        Handler2.Result result2 = (Handler2.Result) handler.invoke(ph, object, method, thisJoinPoint.getArgs(), result);
        obj = result2.value;
      } else {
        obj = result.value;
      }
    }
    return obj;
  }

  // Around advice: routes the call through the plugin handler named by the method's
  // CtxPluginAnnotation, falling back to the original body when there is none.
  private static final Object isFinishingAdvice(final ActivityGroup _this,
      final JoinPoint joinPoint, final PluginAspect pluginAspect,
      final AroundClosure aroundClosure, final JoinPoint thisJoinPoint) {
    Object obj = null;

    Signature sig = thisJoinPoint.getSignature();
    Object cn = (Object) sig;
    Method method = pluginAspect.getMethod2(sig);

    Object object = thisJoinPoint.getThis();
    TimingHook handler = null;
    try {
      CtxPluginAnnotation cpa = pluginAspect.getAnnotation2(sig);
      if (cpa == null) {
        // Same flow as isActivityTransitionRunningAdvice. With no annotation, the boxed body
        // result is returned directly.
        obj = Conversions.booleanObject(isFinishingBody(_this, joinPoint));
      }
      else {
        String plugin = cpa.plugin();
        pluginAspect.loadPlugin(plugin, object, cpa);
        ContextHolder ch = (ContextHolder)object;
        handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ch, plugin);
        if (handler == null) {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
          obj = Conversions.booleanObject(isFinishingBody(_this, joinPoint));
        }
      }
    } catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + cn);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    if (handler != null) {
      Handler2.Result result = (Handler2.Result) handler.invoke(HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), null);
      boolean after = false;
      cn = (Object) result;
      if (result == null) {
        result = new Handler2.Result();
        cn = (Object) result;

        obj = Conversions.booleanObject(isFinishingBody(_this, joinPoint));
        result.value = (Object) obj;
      } else {
        after = result.handled;
        // When success is false, the body is skipped and the handler's own value answers
        // isFinishing.
        if (result.success) {
          if (result.arguments != null) {
            try {
              result.value = method.invoke(object, result.arguments);
            } catch (Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              result.exception = e;
            }
          } else {
            obj = Conversions.booleanObject(isFinishingBody(_this, joinPoint));
            result.value = (Object) obj;
          }
        }
      }

      if (after) {
        HookPhase ph = HookPhase.AFTER;
        cn = (Object) ph;
        Handler2.Result result2 = (Handler2.Result) handler.invoke(ph, object, method, thisJoinPoint.getArgs(), result);
        obj = result2.value;
      } else {
        obj = result.value;
      }
    }
    return obj;
  }

  // Around advice: routes the call through the plugin handler named by the method's
  // CtxPluginAnnotation, falling back to the original body when there is none.
  private static final Object isImmersiveAdvice(final ActivityGroup _this,
      final JoinPoint joinPoint, final PluginAspect pluginAspect,
      final AroundClosure aroundClosure, final JoinPoint thisJoinPoint) {
    Object obj = null;

    Signature sig = thisJoinPoint.getSignature();
    Object cn = (Object) sig;
    Method method = pluginAspect.getMethod2(sig);

    Object object = thisJoinPoint.getThis();
    TimingHook handler = null;
    try {
      CtxPluginAnnotation cpa = pluginAspect.getAnnotation2(sig);
      if (cpa == null) {
        // Same flow as isActivityTransitionRunningAdvice. With no annotation, the boxed body
        // result is returned directly.
        obj = Conversions.booleanObject(isImmersiveBody(_this, joinPoint));
      }
      else {
        String plugin = cpa.plugin();
        pluginAspect.loadPlugin(plugin, object, cpa);
        ContextHolder ch = (ContextHolder)object;
        handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ch, plugin);
        if (handler == null) {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
          obj = Conversions.booleanObject(isImmersiveBody(_this, joinPoint));
        }
      }
    } catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + cn);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    if (handler != null) {
      Handler2.Result result = (Handler2.Result) handler.invoke(HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), null);
      boolean after = false;
      cn = (Object) result;
      if (result == null) {
        result = new Handler2.Result();
        cn = (Object) result;

        obj = Conversions.booleanObject(isImmersiveBody(_this, joinPoint));
        result.value = (Object) obj;
      } else {
        after = result.handled;
        // When success is false, the body is skipped and the handler's own value answers
        // isImmersive.
        if (result.success) {
          if (result.arguments != null) {
            try {
              result.value = method.invoke(object, result.arguments);
            } catch (Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              result.exception = e;
            }
          } else {
            obj = Conversions.booleanObject(isImmersiveBody(_this, joinPoint));
            result.value = (Object) obj;
          }
        }
      }

      if (after) {
        HookPhase ph = HookPhase.AFTER;
        cn = (Object) ph;
        Handler2.Result result2 = (Handler2.Result) handler.invoke(ph, object, method, thisJoinPoint.getArgs(), result);
        obj = result2.value;
      } else {
        obj = result.value;
      }
    }
    return obj;
  }

  // Around advice: routes the call through the plugin handler named by the method's
  // CtxPluginAnnotation, falling back to the original body when there is none.
  private static final Object isInMultiWindowModeAdvice(final ActivityGroup _this,
      final JoinPoint joinPoint, final PluginAspect pluginAspect,
      final AroundClosure aroundClosure, final JoinPoint thisJoinPoint) {
    Object obj = null;

    Signature sig = thisJoinPoint.getSignature();
    Object cn = (Object) sig;
    Method method = pluginAspect.getMethod2(sig);

    Object object = thisJoinPoint.getThis();
    TimingHook handler = null;
    try {
      CtxPluginAnnotation cpa = pluginAspect.getAnnotation2(sig);
      if (cpa == null) {
        // Same flow as isActivityTransitionRunningAdvice. With no annotation, the boxed body
        // result is returned directly.
        obj = Conversions.booleanObject(isInMultiWindowModeBody(_this, joinPoint));
      }
      else {
        String plugin = cpa.plugin();
        pluginAspect.loadPlugin(plugin, object, cpa);
        ContextHolder ch = (ContextHolder)object;
        handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) ch, plugin);
        if (handler == null) {
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + object.getClass().getCanonicalName());
          obj = Conversions.booleanObject(isInMultiWindowModeBody(_this, joinPoint));
        }
      }
    } catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + cn);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    if (handler != null) {
      Handler2.Result result = (Handler2.Result) handler.invoke(HookPhase.BEFORE, object, method, thisJoinPoint.getArgs(), null);
      boolean after = false;
      cn = (Object) result;
      if (result == null) {
        result = new Handler2.Result();
        cn = (Object) result;

        obj = Conversions.booleanObject(isInMultiWindowModeBody(_this, joinPoint));
        result.value = (Object) obj;
      } else {
        after = result.handled;
        // When success is false, the body is skipped and the handler's own value answers the
        // multi-window query.
        if (result.success) {
          if (result.arguments != null) {
            try {
              result.value = method.invoke(object, result.arguments);
            } catch (Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              result.exception = e;
            }
          } else {
            obj = Conversions.booleanObject(isInMultiWindowModeBody(_this, joinPoint));
            result.value = (Object) obj;
          }
        }
      }

      if (after) {
        HookPhase ph = HookPhase.AFTER;
        cn = (Object) ph;
        Handler2.Result result2 = (Handler2.Result) handler.invoke(ph, object, method, thisJoinPoint.getArgs(), result);
        obj = result2.value;
      } else {
        obj = result.value;
      }
    }
    return obj;
  }

}

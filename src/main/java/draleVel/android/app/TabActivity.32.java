package draleVel.android.app;

import android.content.Context;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookInvocation;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/*
 * Around advice that routes each call through the plugin handler named by the
 * CtxPluginAnnotation, falling back to the original body when there is none.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder
{
  /**
   * Around advice for isInMultiWindowMode. Without an annotation or handler it runs the body
   * directly. Otherwise it calls BEFORE, which may leave the call to the body, supply the value
   * itself, or supply replacement arguments. It calls AFTER only when BEFORE marked the result
   * handled. The result is a boxed Boolean or whatever the hooks placed in the result.
   */
  private static final Object isInMultiWindowMode_aroundBody91$advice(TabActivity inst, JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
  {
    Signature ajc$signature = thisJoinPoint.getSignature();
    Method ajc$overridden = ajc$aspectInstance.getTargetMethod(ajc$signature);
    Object ajc$target = thisJoinPoint.getThis();
    TimingHook ajc$hook;
    try {
      // Only IncompatibleClassChangeError from this block is caught. Any other throwable from
      // annotation lookup, plugin loading or handler lookup reaches the caller, and so does
      // anything the hooks throw later.
      CtxPluginAnnotation ajc$pluginAnnotation = ajc$aspectInstance.getPluginAnnotation(ajc$signature);
      if (ajc$pluginAnnotation == null) {
        // Without an annotation for this signature, no hook runs and the body result is boxed and
        // returned.
        return Conversions.booleanObject(isInMultiWindowMode_aroundBody90(inst, joinPoint));
      }
      String ajc$handlerName = ajc$pluginAnnotation.plugin();
      // The plugin is loaded on every call, before the handler lookup, so the lookup below can
      // find a handler that loading registers.
      ajc$aspectInstance.loadPlugin(ajc$handlerName, ajc$target, ajc$pluginAnnotation);
      // The ContextHolder cast always holds, because this class implements it. A registered
      // handler that is not a TimingHook fails here with ClassCastException, which the catch below
      // does not handle.
      ajc$hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ajc$target, ajc$handlerName);
      if (ajc$hook == null) {
        // A missing handler is logged at wtf level but is not fatal. The call falls back to the
        // body.
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ajc$target.getClass().getCanonicalName());
        return Conversions.booleanObject(isInMultiWindowMode_aroundBody90(inst, joinPoint));
      }
    }
    // Mitigating Samsung 5.X bug...
    catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc$signature);
      // The new error carries no cause. Only the signature logged above ties it back to the
      // failing call, and it still stops the call without running the body.
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // BEFORE gets a null previous result and the original arguments. Its return value decides
    // everything that follows.
    HookInvocation.Result ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.BEFORE, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), null);
    boolean ajc$cont = false;
    if (ajc$result == null) {
      // A null from BEFORE means it did not intercept. The body runs with the original arguments,
      // and AFTER is skipped because handled stays false on this fresh result.
      ajc$result = new HookInvocation.Result();
      ajc$result.value = Conversions.booleanObject(isInMultiWindowMode_aroundBody90(inst, joinPoint));
      ajc$cont = false;
    } else  {
      // Whether AFTER runs is decided here, from BEFORE's answer alone, before the body or the
      // reflective call runs. A failing body does not change it.
      ajc$cont = ajc$result.handled;
      // When BEFORE reports no success, neither the body nor the reflective call runs. The value
      // returned is whatever BEFORE left in the result, which may be null.
      if (ajc$result.success) {
        if (ajc$result.arguments != null) {
          try {
            // The replacement arguments are passed by position to the target method found for this
            // signature. For a method without parameters the array has to be empty.
            ajc$result.value = ajc$overridden.invoke(ajc$target, ajc$result.arguments);
          } catch (Exception ajc$ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ajc$ex);
            // The failure is kept on the result rather than thrown, so the caller gets whatever
            // value BEFORE placed in the result. Method.invoke wraps an exception thrown by the
            // called method in InvocationTargetException, so this holds the wrapper. A wrong
            // argument count or type shows up here as IllegalArgumentException.
            ajc$result.exception = ajc$ex;
          }
        } else  {
          ajc$result.value = Conversions.booleanObject(isInMultiWindowMode_aroundBody90(inst, joinPoint));
        }
      }
    }
    if (ajc$cont == true) {
      // AFTER must return a non-null Result, because its return value replaces the current one and
      // its value field is read on the next line. It receives the original join point arguments,
      // not any replacement arguments from BEFORE.
      ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.AFTER, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), ajc$result);
    }
    // If BEFORE reports success and a reflective call fails, the value is the one BEFORE set, not
    // the method's result.
    return ajc$result.value;
  }
  /**
   * Around advice for isInPictureInPictureMode, with the same flow as isInMultiWindowMode:
   * annotation check, BEFORE, the body or a reflective call, an optional AFTER. The body here is
   * isInPictureInPictureMode_aroundBody96.
   */
  private static final Object isInPictureInPictureMode_aroundBody97$advice(TabActivity inst, JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
  {
    Signature ajc$signature = thisJoinPoint.getSignature();
    Method ajc$overridden = ajc$aspectInstance.getTargetMethod(ajc$signature);
    Object ajc$target = thisJoinPoint.getThis();
    TimingHook ajc$hook;
    try {
      CtxPluginAnnotation ajc$pluginAnnotation = ajc$aspectInstance.getPluginAnnotation(ajc$signature);
      if (ajc$pluginAnnotation == null) {
        return Conversions.booleanObject(isInPictureInPictureMode_aroundBody96(inst, joinPoint));
      }
      String ajc$handlerName = ajc$pluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(ajc$handlerName, ajc$target, ajc$pluginAnnotation);
      ajc$hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ajc$target, ajc$handlerName);
      if (ajc$hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ajc$target.getClass().getCanonicalName());
        return Conversions.booleanObject(isInPictureInPictureMode_aroundBody96(inst, joinPoint));
      }
    }
    // Mitigating Samsung 5.X bug...
    catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc$signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    HookInvocation.Result ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.BEFORE, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), null);
    boolean ajc$cont = false;
    if (ajc$result == null) {
      ajc$result = new HookInvocation.Result();
      ajc$result.value = Conversions.booleanObject(isInPictureInPictureMode_aroundBody96(inst, joinPoint));
      ajc$cont = false;
    } else  {
      ajc$cont = ajc$result.handled;
      if (ajc$result.success) {
        if (ajc$result.arguments != null) {
          try {
            ajc$result.value = ajc$overridden.invoke(ajc$target, ajc$result.arguments);
          } catch (Exception ajc$ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ajc$ex);
            ajc$result.exception = ajc$ex;
          }
        } else  {
          ajc$result.value = Conversions.booleanObject(isInPictureInPictureMode_aroundBody96(inst, joinPoint));
        }
      }
    }
    if (ajc$cont == true) {
      ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.AFTER, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), ajc$result);
    }
    return ajc$result.value;
  }
  /**
   * Around advice for isLocalVoiceInteractionSupported, with the same flow as isInMultiWindowMode.
   * The body here is isLocalVoiceInteractionSupported_aroundBody56.
   */
  private static final Object isLocalVoiceInteractionSupported_aroundBody57$advice(TabActivity inst, JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
  {
    Signature ajc$signature = thisJoinPoint.getSignature();
    Method ajc$overridden = ajc$aspectInstance.getTargetMethod(ajc$signature);
    Object ajc$target = thisJoinPoint.getThis();
    TimingHook ajc$hook;
    try {
      CtxPluginAnnotation ajc$pluginAnnotation = ajc$aspectInstance.getPluginAnnotation(ajc$signature);
      if (ajc$pluginAnnotation == null) {
        return Conversions.booleanObject(isLocalVoiceInteractionSupported_aroundBody56(inst, joinPoint));
      }
      String ajc$handlerName = ajc$pluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(ajc$handlerName, ajc$target, ajc$pluginAnnotation);
      ajc$hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ajc$target, ajc$handlerName);
      if (ajc$hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ajc$target.getClass().getCanonicalName());
        return Conversions.booleanObject(isLocalVoiceInteractionSupported_aroundBody56(inst, joinPoint));
      }
    }
    // Mitigating Samsung 5.X bug...
    catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc$signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    HookInvocation.Result ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.BEFORE, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), null);
    boolean ajc$cont = false;
    if (ajc$result == null) {
      ajc$result = new HookInvocation.Result();
      ajc$result.value = Conversions.booleanObject(isLocalVoiceInteractionSupported_aroundBody56(inst, joinPoint));
      ajc$cont = false;
    } else  {
      ajc$cont = ajc$result.handled;
      if (ajc$result.success) {
        if (ajc$result.arguments != null) {
          try {
            ajc$result.value = ajc$overridden.invoke(ajc$target, ajc$result.arguments);
          } catch (Exception ajc$ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ajc$ex);
            ajc$result.exception = ajc$ex;
          }
        } else  {
          ajc$result.value = Conversions.booleanObject(isLocalVoiceInteractionSupported_aroundBody56(inst, joinPoint));
        }
      }
    }
    if (ajc$cont == true) {
      ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.AFTER, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), ajc$result);
    }
    return ajc$result.value;
  }
  /**
   * Around advice for isRestricted, with the same flow as isInMultiWindowMode. The body here is
   * isRestricted_aroundBody620.
   */
  private static final Object isRestricted_aroundBody621$advice(TabActivity inst, JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
  {
    Signature ajc$signature = thisJoinPoint.getSignature();
    Method ajc$overridden = ajc$aspectInstance.getTargetMethod(ajc$signature);
    Object ajc$target = thisJoinPoint.getThis();
    TimingHook ajc$hook;
    try {
      CtxPluginAnnotation ajc$pluginAnnotation = ajc$aspectInstance.getPluginAnnotation(ajc$signature);
      if (ajc$pluginAnnotation == null) {
        return Conversions.booleanObject(isRestricted_aroundBody620(inst, joinPoint));
      }
      String ajc$handlerName = ajc$pluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(ajc$handlerName, ajc$target, ajc$pluginAnnotation);
      ajc$hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ajc$target, ajc$handlerName);
      if (ajc$hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ajc$target.getClass().getCanonicalName());
        return Conversions.booleanObject(isRestricted_aroundBody620(inst, joinPoint));
      }
    }
    // Mitigating Samsung 5.X bug...
    catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc$signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    HookInvocation.Result ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.BEFORE, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), null);
    boolean ajc$cont = false;
    if (ajc$result == null) {
      ajc$result = new HookInvocation.Result();
      ajc$result.value = Conversions.booleanObject(isRestricted_aroundBody620(inst, joinPoint));
      ajc$cont = false;
    } else  {
      ajc$cont = ajc$result.handled;
      if (ajc$result.success) {
        if (ajc$result.arguments != null) {
          try {
            ajc$result.value = ajc$overridden.invoke(ajc$target, ajc$result.arguments);
          } catch (Exception ajc$ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ajc$ex);
            ajc$result.exception = ajc$ex;
          }
        } else  {
          ajc$result.value = Conversions.booleanObject(isRestricted_aroundBody620(inst, joinPoint));
        }
      }
    }
    if (ajc$cont == true) {
      ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.AFTER, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), ajc$result);
    }
    return ajc$result.value;
  }
  /**
   * Around advice for isTaskRoot, with the same flow as isInMultiWindowMode. The body here is
   * isTaskRoot_aroundBody352.
   */
  private static final Object isTaskRoot_aroundBody353$advice(TabActivity inst, JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
  {
    Signature ajc$signature = thisJoinPoint.getSignature();
    Method ajc$overridden = ajc$aspectInstance.getTargetMethod(ajc$signature);
    Object ajc$target = thisJoinPoint.getThis();
    TimingHook ajc$hook;
    try {
      CtxPluginAnnotation ajc$pluginAnnotation = ajc$aspectInstance.getPluginAnnotation(ajc$signature);
      if (ajc$pluginAnnotation == null) {
        return Conversions.booleanObject(isTaskRoot_aroundBody352(inst, joinPoint));
      }
      String ajc$handlerName = ajc$pluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(ajc$handlerName, ajc$target, ajc$pluginAnnotation);
      ajc$hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ajc$target, ajc$handlerName);
      if (ajc$hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ajc$target.getClass().getCanonicalName());
        return Conversions.booleanObject(isTaskRoot_aroundBody352(inst, joinPoint));
      }
    }
    // Mitigating Samsung 5.X bug...
    catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc$signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    HookInvocation.Result ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.BEFORE, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), null);
    boolean ajc$cont = false;
    if (ajc$result == null) {
      ajc$result = new HookInvocation.Result();
      ajc$result.value = Conversions.booleanObject(isTaskRoot_aroundBody352(inst, joinPoint));
      ajc$cont = false;
    } else  {
      ajc$cont = ajc$result.handled;
      if (ajc$result.success) {
        if (ajc$result.arguments != null) {
          try {
            ajc$result.value = ajc$overridden.invoke(ajc$target, ajc$result.arguments);
          } catch (Exception ajc$ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ajc$ex);
            ajc$result.exception = ajc$ex;
          }
        } else  {
          ajc$result.value = Conversions.booleanObject(isTaskRoot_aroundBody352(inst, joinPoint));
        }
      }
    }
    if (ajc$cont == true) {
      ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.AFTER, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), ajc$result);
    }
    return ajc$result.value;
  }
  /**
   * Around advice for isVoiceInteractionRoot, with the same flow as isInMultiWindowMode. The body
   * here is isVoiceInteractionRoot_aroundBody52.
   */
  private static final Object isVoiceInteractionRoot_aroundBody53$advice(TabActivity inst, JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
  {
    Signature ajc$signature = thisJoinPoint.getSignature();
    Method ajc$overridden = ajc$aspectInstance.getTargetMethod(ajc$signature);
    Object ajc$target = thisJoinPoint.getThis();
    TimingHook ajc$hook;
    try {
      CtxPluginAnnotation ajc$pluginAnnotation = ajc$aspectInstance.getPluginAnnotation(ajc$signature);
      if (ajc$pluginAnnotation == null) {
        return Conversions.booleanObject(isVoiceInteractionRoot_aroundBody52(inst, joinPoint));
      }
      String ajc$handlerName = ajc$pluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(ajc$handlerName, ajc$target, ajc$pluginAnnotation);
      ajc$hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ajc$target, ajc$handlerName);
      if (ajc$hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ajc$target.getClass().getCanonicalName());
        return Conversions.booleanObject(isVoiceInteractionRoot_aroundBody52(inst, joinPoint));
      }
    }
    // Mitigating Samsung 5.X bug...
    catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc$signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    HookInvocation.Result ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.BEFORE, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), null);
    boolean ajc$cont = false;
    if (ajc$result == null) {
      ajc$result = new HookInvocation.Result();
      ajc$result.value = Conversions.booleanObject(isVoiceInteractionRoot_aroundBody52(inst, joinPoint));
      ajc$cont = false;
    } else  {
      ajc$cont = ajc$result.handled;
      if (ajc$result.success) {
        if (ajc$result.arguments != null) {
          try {
            ajc$result.value = ajc$overridden.invoke(ajc$target, ajc$result.arguments);
          } catch (Exception ajc$ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ajc$ex);
            ajc$result.exception = ajc$ex;
          }
        } else  {
          ajc$result.value = Conversions.booleanObject(isVoiceInteractionRoot_aroundBody52(inst, joinPoint));
        }
      }
    }
    if (ajc$cont == true) {
      ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.AFTER, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), ajc$result);
    }
    return ajc$result.value;
  }
  /**
   * Around advice for isVoiceInteraction, with the same flow as isInMultiWindowMode. The body here
   * is isVoiceInteraction_aroundBody50.
   */
  private static final Object isVoiceInteraction_aroundBody51$advice(TabActivity inst, JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
  {
    Signature ajc$signature = thisJoinPoint.getSignature();
    Method ajc$overridden = ajc$aspectInstance.getTargetMethod(ajc$signature);
    Object ajc$target = thisJoinPoint.getThis();
    TimingHook ajc$hook;
    try {
      CtxPluginAnnotation ajc$pluginAnnotation = ajc$aspectInstance.getPluginAnnotation(ajc$signature);
      if (ajc$pluginAnnotation == null) {
        return Conversions.booleanObject(isVoiceInteraction_aroundBody50(inst, joinPoint));
      }
      String ajc$handlerName = ajc$pluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(ajc$handlerName, ajc$target, ajc$pluginAnnotation);
      ajc$hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ajc$target, ajc$handlerName);
      if (ajc$hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ajc$target.getClass().getCanonicalName());
        return Conversions.booleanObject(isVoiceInteraction_aroundBody50(inst, joinPoint));
      }
    }
    // Mitigating Samsung 5.X bug...
    catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc$signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    HookInvocation.Result ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.BEFORE, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), null);
    boolean ajc$cont = false;
    if (ajc$result == null) {
      ajc$result = new HookInvocation.Result();
      ajc$result.value = Conversions.booleanObject(isVoiceInteraction_aroundBody50(inst, joinPoint));
      ajc$cont = false;
    } else  {
      ajc$cont = ajc$result.handled;
      if (ajc$result.success) {
        if (ajc$result.arguments != null) {
          try {
            ajc$result.value = ajc$overridden.invoke(ajc$target, ajc$result.arguments);
          } catch (Exception ajc$ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ajc$ex);
            ajc$result.exception = ajc$ex;
          }
        } else  {
          ajc$result.value = Conversions.booleanObject(isVoiceInteraction_aroundBody50(inst, joinPoint));
        }
      }
    }
    if (ajc$cont == true) {
      ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.AFTER, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), ajc$result);
    }
    return ajc$result.value;
  }
  /**
   * Around advice for moveDatabaseFrom, with the same flow as isInMultiWindowMode. Unlike the
   * others, the body takes sourceContext and name, and the fallback paths always pass these
   * originals through.
   */
  private static final Object moveDatabaseFrom_aroundBody507$advice(TabActivity inst, Context sourceContext, String name, JoinPoint joinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint)
  {
    Signature ajc$signature = thisJoinPoint.getSignature();
    Method ajc$overridden = ajc$aspectInstance.getTargetMethod(ajc$signature);
    Object ajc$target = thisJoinPoint.getThis();
    TimingHook ajc$hook;
    try {
      CtxPluginAnnotation ajc$pluginAnnotation = ajc$aspectInstance.getPluginAnnotation(ajc$signature);
      if (ajc$pluginAnnotation == null) {
        return Conversions.booleanObject(moveDatabaseFrom_aroundBody506(inst, sourceContext, name, joinPoint));
      }
      String ajc$handlerName = ajc$pluginAnnotation.plugin();
      ajc$aspectInstance.loadPlugin(ajc$handlerName, ajc$target, ajc$pluginAnnotation);
      ajc$hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)ajc$target, ajc$handlerName);
      if (ajc$hook == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ajc$target.getClass().getCanonicalName());
        return Conversions.booleanObject(moveDatabaseFrom_aroundBody506(inst, sourceContext, name, joinPoint));
      }
    }
    // Mitigating Samsung 5.X bug...
    catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ajc$signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    HookInvocation.Result ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.BEFORE, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), null);
    boolean ajc$cont = false;
    if (ajc$result == null) {
      ajc$result = new HookInvocation.Result();
      ajc$result.value = Conversions.booleanObject(moveDatabaseFrom_aroundBody506(inst, sourceContext, name, joinPoint));
      ajc$cont = false;
    } else  {
      ajc$cont = ajc$result.handled;
      if (ajc$result.success) {
        // Replacement arguments must match (Context, String) in count, order and type. For
        // example, a one-element array makes the invoke below throw IllegalArgumentException,
        // which is stored on the result and not thrown.
        if (ajc$result.arguments != null) {
          try {
            ajc$result.value = ajc$overridden.invoke(ajc$target, ajc$result.arguments);
          } catch (Exception ajc$ex) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ajc$ex);
            ajc$result.exception = ajc$ex;
          }
        } else  {
          // With success and no replacement arguments, the body runs with the original
          // sourceContext and name, whatever BEFORE saw.
          ajc$result.value = Conversions.booleanObject(moveDatabaseFrom_aroundBody506(inst, sourceContext, name, joinPoint));
        }
      }
    }
    if (ajc$cont == true) {
      // AFTER receives the original sourceContext and name from the join point, even when BEFORE
      // supplied replacement arguments above.
      ajc$result = (HookInvocation.Result)ajc$hook.invoke(TimingHook.HookPhase.AFTER, ajc$target, ajc$overridden, thisJoinPoint.getArgs(), ajc$result);
    }
    return ajc$result.value;
  }
}

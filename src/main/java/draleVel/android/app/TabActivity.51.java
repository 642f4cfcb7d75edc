package draleVel.android.app;

import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import org.aspectj.lang.Signature;

/**
 * Routes the wrapped Activity calls below through the plugin named in this annotation. Each advice
 * method follows the same order: read the annotation, load the plugin, look up its handler, run
 * the before hook, run or skip the call, then run the after hook only when the before hook marked
 * the call handled.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
  /**
   * Wraps startLocalVoiceInteraction. Every path that runs the call directly returns null, which
   * matches the void target. A non-null value can only come from a handler result.
   */
  private static final Object startLocalVoiceInteraction_aroundBody59$advice(draleVel.android.app.TabActivity ajc$this, android.os.Bundle params, org.aspectj.lang.JoinPoint ajc$this_enclosingJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$thisJoinPoint) {
    Object callingObject = null;
    Signature sig = ajc$thisJoinPoint.getSignature();
    java.lang.reflect.Method meth = ajc$aspectInstance.getMethod2(sig);
    // This is the activity itself. It must implement ContextHolder, because the handler lookup
    // below casts it.
    callingObject = ajc$thisJoinPoint.getThis();

    //
    //The extra try block is required to work around a bug in Samsung 5.X
    //

    TimingHook handler = null;
    try {
      CtxPluginAnnotation an = ajc$aspectInstance.getAnnotation2(sig);

      // With no annotation on the signature, no plugin is loaded and no hook runs, so the call
      // goes through unchanged.
      if (an == null) {
          //Not a Plugin Interface + Manager enabled method/class.  Don't call any plugins
          startLocalVoiceInteraction_aroundBody58(ajc$this, params,  ajc$this_enclosingJoinPoint);
          return null;
      }

      String plugin = an.plugin();
      // Runs on every call, before the handler lookup that uses the same plugin name.
      ajc$aspectInstance.loadPlugin(plugin, callingObject, an);

      // Whatever is registered under this name must be a TimingHook, or the cast throws
      // ClassCastException.
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)callingObject, plugin);

      // A missing handler is logged but never blocks the call, which still runs with its original
      // arguments.
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callingObject.getClass().getCanonicalName());

        startLocalVoiceInteraction_aroundBody58(ajc$this, params,  ajc$this_enclosingJoinPoint);

        return null;
      }

    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      // The rethrown error has a fixed message and no cause attached, so the signature appears
      // only in the log line above.
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    //Before hook
    TimingHook.HookPhase hookType = TimingHook.HookPhase.BEFORE;
    // The before hook gets the original arguments and no prior result.
    Handler2.Result handlerResult = (Handler2.Result) handler.invoke(hookType,
                                                   callingObject, meth, ajc$thisJoinPoint.getArgs(), null);
    boolean handled = false;
    // A null before-result means the call runs normally. handled stays false, so the after hook is
    // skipped.
    if (handlerResult == null) {
      //Hooked class, but no handlers for this method
      handlerResult = new Handler2.Result();
      startLocalVoiceInteraction_aroundBody58(ajc$this, params,  ajc$this_enclosingJoinPoint);
      handlerResult.value = null;
    } else {
        //Get ready for the after call
        handled = handlerResult.handled;

        //Optionally skip the target method call
        if (handlerResult.success) {
          // When success is false, neither branch runs: the call is skipped and whatever value the
          // handler set is returned as is. Replacement arguments send the call through reflection
          // instead of the direct path.
          if (handlerResult.arguments != null) {
            try {
              // The replacement array must match the target's parameter list in count and type, or
              // invoke throws and the call does not happen.
              handlerResult.value = meth.invoke(callingObject, handlerResult.arguments);

            } catch (Exception e) {
              //looks like we couldn't call using the args, so log and replace the final result
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              // Any exception, including one the target throws (wrapped by reflection), is stored
              // on the result rather than thrown. value keeps what the handler set before.
              handlerResult.exception = e;
            }
            
          } else {
            // Without replacement arguments, the call runs with the original ones, and value is
            // reset to null whatever the handler set.
            startLocalVoiceInteraction_aroundBody58(ajc$this, params,  ajc$this_enclosingJoinPoint);
            handlerResult.value = null;
          }
        }
    }

    // handled comes only from the before-result, so the after hook depends on that flag and not on
    // whether the call ran.
    if (handled) {
      //After hook
      hookType = TimingHook.HookPhase.AFTER;
      // The after hook sees the original arguments, not any replacements, and its result replaces
      // the before-result. It must not return null, because value is read from it next.
      handlerResult = (Handler2.Result) handler.invoke(hookType, callingObject, meth, ajc$thisJoinPoint.getArgs(), handlerResult);
    }

    // Returns the handler's value when the call was skipped or made with replacement arguments,
    // and null otherwise, unless the after hook changed it.
    return handlerResult.value;
  }
  /**
   * Wraps startLockTask, which takes no arguments. The flow matches the advice above: every direct
   * path returns null, and the after hook runs only when the before hook set handled.
   */
  private static final Object startLockTask_aroundBody423$advice(draleVel.android.app.TabActivity ajc$this, org.aspectj.lang.JoinPoint ajc$this_enclosingJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$thisJoinPoint) {
    Object callingObject = null;
    Signature sig = ajc$thisJoinPoint.getSignature();
    java.lang.reflect.Method meth = ajc$aspectInstance.getMethod2(sig);
    callingObject = ajc$thisJoinPoint.getThis();

    //
    //The extra try block is required to work around a bug in Samsung 5.X
    //

    TimingHook handler = null;
    try {
      CtxPluginAnnotation an = ajc$aspectInstance.getAnnotation2(sig);

      // No annotation means no plugin work at all, and the lock task starts directly.
      if (an == null) {
          //Not a Plugin Interface + Manager enabled method/class.  Don't call any plugins
          startLockTask_aroundBody422(ajc$this, ajc$this_enclosingJoinPoint);
          return null;
      }

      String plugin = an.plugin();
      ajc$aspectInstance.loadPlugin(plugin, callingObject, an);

      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)callingObject, plugin);

      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callingObject.getClass().getCanonicalName());

        startLockTask_aroundBody422(ajc$this, ajc$this_enclosingJoinPoint);

        return null;
      }

    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    //Before hook
    TimingHook.HookPhase hookType = TimingHook.HookPhase.BEFORE;
    Handler2.Result handlerResult = (Handler2.Result) handler.invoke(hookType,
                                                   callingObject, meth, ajc$thisJoinPoint.getArgs(), null);
    boolean handled = false;
    if (handlerResult == null) {
      //Hooked class, but no handlers for this method
      handlerResult = new Handler2.Result();
      startLockTask_aroundBody422(ajc$this, ajc$this_enclosingJoinPoint);
      handlerResult.value = null;
    } else {
        //Get ready for the after call
        handled = handlerResult.handled;

        //Optionally skip the target method call
        if (handlerResult.success) {
          if (handlerResult.arguments != null) {
            try {
              // Replacement arguments for this target must be an empty array; a non-empty one
              // makes invoke throw, and the lock task is not started.
              handlerResult.value = meth.invoke(callingObject, handlerResult.arguments);

            } catch (Exception e) {
              //looks like we couldn't call using the args, so log and replace the final result
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              handlerResult.exception = e;
            }
            
          } else {
            startLockTask_aroundBody422(ajc$this, ajc$this_enclosingJoinPoint);
            handlerResult.value = null;
          }
        }
    }

    if (handled) {
      //After hook
      hookType = TimingHook.HookPhase.AFTER;
      // As above, a null after-result would fail on the read of value below.
      handlerResult = (Handler2.Result) handler.invoke(hookType, callingObject, meth, ajc$thisJoinPoint.getArgs(), handlerResult);
    }

    return handlerResult.value;
  }
  /**
   * Wraps startIntentSenderForResult. A SendIntentException from the direct calls propagates to
   * the caller, but one raised through replacement arguments is caught below and kept on the
   * result.
   */
  private static final Object startIntentSenderForResult_aroundBody277$advice(draleVel.android.app.TabActivity ajc$this, android.content.IntentSender intent,int requestCode,android.content.Intent fillInIntent,int flagsMask,int flagsValues,int extraFlags,android.os.Bundle options, org.aspectj.lang.JoinPoint ajc$this_enclosingJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$thisJoinPoint) throws android.content.IntentSender.SendIntentException {
    Object callingObject = null;
    Signature sig = ajc$thisJoinPoint.getSignature();
    java.lang.reflect.Method meth = ajc$aspectInstance.getMethod2(sig);
    callingObject = ajc$thisJoinPoint.getThis();

    //
    //The extra try block is required to work around a bug in Samsung 5.X
    //

    TimingHook handler = null;
    try {
      CtxPluginAnnotation an = ajc$aspectInstance.getAnnotation2(sig);

      if (an == null) {
          //Not a Plugin Interface + Manager enabled method/class.  Don't call any plugins
          startIntentSenderForResult_aroundBody276(ajc$this,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
          return null;
      }

      String plugin = an.plugin();
      ajc$aspectInstance.loadPlugin(plugin, callingObject, an);

      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)callingObject, plugin);

      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callingObject.getClass().getCanonicalName());

        startIntentSenderForResult_aroundBody276(ajc$this,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);

        return null;
      }

    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    //Before hook
    TimingHook.HookPhase hookType = TimingHook.HookPhase.BEFORE;
    Handler2.Result handlerResult = (Handler2.Result) handler.invoke(hookType,
                                                   callingObject, meth, ajc$thisJoinPoint.getArgs(), null);
    boolean handled = false;
    if (handlerResult == null) {
      //Hooked class, but no handlers for this method
      handlerResult = new Handler2.Result();
      startIntentSenderForResult_aroundBody276(ajc$this,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
      handlerResult.value = null;
    } else {
        //Get ready for the after call
        handled = handlerResult.handled;

        //Optionally skip the target method call
        if (handlerResult.success) {
          if (handlerResult.arguments != null) {
            try {
              // Replacement arguments must match all seven parameters in order, with the int
              // values boxed as Integer, as reflection requires.
              handlerResult.value = meth.invoke(callingObject, handlerResult.arguments);

            } catch (Exception e) {
              //looks like we couldn't call using the args, so log and replace the final result
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              // Reflection wraps a SendIntentException from the target in
              // InvocationTargetException, so it lands here and is stored, not rethrown to the
              // caller.
              handlerResult.exception = e;
            }
            
          } else {
            // requestCode and the flag values reach the call exactly as the caller gave them here,
            // whatever the before hook saw.
            startIntentSenderForResult_aroundBody276(ajc$this,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
            handlerResult.value = null;
          }
        }
    }

    if (handled) {
      //After hook
      hookType = TimingHook.HookPhase.AFTER;
      handlerResult = (Handler2.Result) handler.invoke(hookType, callingObject, meth, ajc$thisJoinPoint.getArgs(), handlerResult);
    }

    return handlerResult.value;
  }
  /**
   * Wraps the startIntentSender overload without options. It follows the same flow and exception
   * rules as the startIntentSenderForResult advice.
   */
  private static final Object startIntentSender_aroundBody287$advice(draleVel.android.app.TabActivity ajc$this, android.content.IntentSender intent, android.content.Intent fillInIntent, int flagsMask,int flagsValues,int extraFlags, org.aspectj.lang.JoinPoint ajc$this_enclosingJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$thisJoinPoint) throws android.content.IntentSender.SendIntentException {
    Object callingObject = null;
    Signature sig = ajc$thisJoinPoint.getSignature();
    java.lang.reflect.Method meth = ajc$aspectInstance.getMethod2(sig);
    callingObject = ajc$thisJoinPoint.getThis();

    //
    //The extra try block is required to work around a bug in Samsung 5.X
    //

    TimingHook handler = null;
    try {
      CtxPluginAnnotation an = ajc$aspectInstance.getAnnotation2(sig);

      if (an == null) {
          //Not a Plugin Interface + Manager enabled method/class.  Don't call any plugins
          startIntentSender_aroundBody286(ajc$this,intent,fillInIntent,flagsMask,flagsValues,extraFlags,  ajc$this_enclosingJoinPoint);
          return null;
      }

      String plugin = an.plugin();
      ajc$aspectInstance.loadPlugin(plugin, callingObject, an);

      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)callingObject, plugin);

      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callingObject.getClass().getCanonicalName());

        startIntentSender_aroundBody286(ajc$this,intent,fillInIntent,flagsMask,flagsValues,extraFlags,  ajc$this_enclosingJoinPoint);

        return null;
      }

    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    //Before hook
    TimingHook.HookPhase hookType = TimingHook.HookPhase.BEFORE;
    Handler2.Result handlerResult = (Handler2.Result) handler.invoke(hookType,
                                                   callingObject, meth, ajc$thisJoinPoint.getArgs(), null);
    boolean handled = false;
    if (handlerResult == null) {
      //Hooked class, but no handlers for this method
      handlerResult = new Handler2.Result();
      startIntentSender_aroundBody286(ajc$this,intent,fillInIntent,flagsMask,flagsValues,extraFlags,  ajc$this_enclosingJoinPoint);
      handlerResult.value = null;
    } else {
        //Get ready for the after call
        handled = handlerResult.handled;

        //Optionally skip the target method call
        if (handlerResult.success) {
          if (handlerResult.arguments != null) {
            try {
              // Replacement arguments must match this overload's five parameters, with the three
              // int values boxed.
              handlerResult.value = meth.invoke(callingObject, handlerResult.arguments);

            } catch (Exception e) {
              //looks like we couldn't call using the args, so log and replace the final result
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              // A SendIntentException thrown through this path is stored on the result and never
              // reaches the caller.
              handlerResult.exception = e;
            }
            
          } else {
            startIntentSender_aroundBody286(ajc$this,intent,fillInIntent,flagsMask,flagsValues,extraFlags,  ajc$this_enclosingJoinPoint);
            handlerResult.value = null;
          }
        }
    }

    if (handled) {
      //After hook
      hookType = TimingHook.HookPhase.AFTER;
      handlerResult = (Handler2.Result) handler.invoke(hookType, callingObject, meth, ajc$thisJoinPoint.getArgs(), handlerResult);
    }

    return handlerResult.value;
  }
  /**
   * Wraps the startIntentSender overload that also takes an options Bundle. The direct paths pass
   * options through unchanged, even when it is null.
   */
  private static final Object startIntentSender_aroundBody289$advice(draleVel.android.app.TabActivity ajc$this, android.content.IntentSender intent, android.content.Intent fillInIntent, int flagsMask,int flagsValues,int extraFlags,android.os.Bundle options, org.aspectj.lang.JoinPoint ajc$this_enclosingJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$thisJoinPoint) throws android.content.IntentSender.SendIntentException {
    Object callingObject = null;
    Signature sig = ajc$thisJoinPoint.getSignature();
    java.lang.reflect.Method meth = ajc$aspectInstance.getMethod2(sig);
    callingObject = ajc$thisJoinPoint.getThis();

    //
    //The extra try block is required to work around a bug in Samsung 5.X
    //

    TimingHook handler = null;
    try {
      CtxPluginAnnotation an = ajc$aspectInstance.getAnnotation2(sig);

      if (an == null) {
          //Not a Plugin Interface + Manager enabled method/class.  Don't call any plugins
          startIntentSender_aroundBody288(ajc$this,intent,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
          return null;
      }

      String plugin = an.plugin();
      ajc$aspectInstance.loadPlugin(plugin, callingObject, an);

      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)callingObject, plugin);

      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callingObject.getClass().getCanonicalName());

        startIntentSender_aroundBody288(ajc$this,intent,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);

        return null;
      }

    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    //Before hook
    TimingHook.HookPhase hookType = TimingHook.HookPhase.BEFORE;
    Handler2.Result handlerResult = (Handler2.Result) handler.invoke(hookType,
                                                   callingObject, meth, ajc$thisJoinPoint.getArgs(), null);
    boolean handled = false;
    if (handlerResult == null) {
      //Hooked class, but no handlers for this method
      handlerResult = new Handler2.Result();
      startIntentSender_aroundBody288(ajc$this,intent,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
      handlerResult.value = null;
    } else {
        //Get ready for the after call
        handled = handlerResult.handled;

        //Optionally skip the target method call
        if (handlerResult.success) {
          if (handlerResult.arguments != null) {
            try {
              // Six values here, with the options Bundle last.
              handlerResult.value = meth.invoke(callingObject, handlerResult.arguments);

            } catch (Exception e) {
              //looks like we couldn't call using the args, so log and replace the final result
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              // As in the other overloads, a failure through reflection is recorded on the result,
              // not thrown.
              handlerResult.exception = e;
            }
            
          } else {
            startIntentSender_aroundBody288(ajc$this,intent,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
            handlerResult.value = null;
          }
        }
    }

    if (handled) {
      //After hook
      hookType = TimingHook.HookPhase.AFTER;
      handlerResult = (Handler2.Result) handler.invoke(hookType, callingObject, meth, ajc$thisJoinPoint.getArgs(), handlerResult);
    }

    return handlerResult.value;
  }
  /**
   * Wraps startIntentSenderFromChild without options. callingObject is this activity, while child
   * is only passed through to the call and is not used for the handler lookup.
   */
  private static final Object startIntentSenderFromChild_aroundBody301$advice(draleVel.android.app.TabActivity ajc$this, android.app.Activity child,android.content.IntentSender intent,int requestCode,android.content.Intent fillInIntent,int flagsMask,int flagsValues,int extraFlags, org.aspectj.lang.JoinPoint ajc$this_enclosingJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$thisJoinPoint) throws android.content.IntentSender.SendIntentException {
    Object callingObject = null;
    Signature sig = ajc$thisJoinPoint.getSignature();
    java.lang.reflect.Method meth = ajc$aspectInstance.getMethod2(sig);
    callingObject = ajc$thisJoinPoint.getThis();

    //
    //The extra try block is required to work around a bug in Samsung 5.X
    //

    TimingHook handler = null;
    try {
      CtxPluginAnnotation an = ajc$aspectInstance.getAnnotation2(sig);

      if (an == null) {
          //Not a Plugin Interface + Manager enabled method/class.  Don't call any plugins
          startIntentSenderFromChild_aroundBody300(ajc$this,child,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,  ajc$this_enclosingJoinPoint);
          return null;
      }

      String plugin = an.plugin();
      ajc$aspectInstance.loadPlugin(plugin, callingObject, an);

      // The handler is looked up on this activity, not on child, so hooks for a child's request
      // run under the parent's plugin.
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)callingObject, plugin);

      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callingObject.getClass().getCanonicalName());

        startIntentSenderFromChild_aroundBody300(ajc$this,child,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,  ajc$this_enclosingJoinPoint);

        return null;
      }

    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    //Before hook
    TimingHook.HookPhase hookType = TimingHook.HookPhase.BEFORE;
    Handler2.Result handlerResult = (Handler2.Result) handler.invoke(hookType,
                                                   callingObject, meth, ajc$thisJoinPoint.getArgs(), null);
    boolean handled = false;
    if (handlerResult == null) {
      //Hooked class, but no handlers for this method
      handlerResult = new Handler2.Result();
      startIntentSenderFromChild_aroundBody300(ajc$this,child,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,  ajc$this_enclosingJoinPoint);
      handlerResult.value = null;
    } else {
        //Get ready for the after call
        handled = handlerResult.handled;

        //Optionally skip the target method call
        if (handlerResult.success) {
          if (handlerResult.arguments != null) {
            try {
              // Replacement arguments must include the child activity first, followed by the seven
              // remaining values in order.
              handlerResult.value = meth.invoke(callingObject, handlerResult.arguments);

            } catch (Exception e) {
              //looks like we couldn't call using the args, so log and replace the final result
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              handlerResult.exception = e;
            }
            
          } else {
            startIntentSenderFromChild_aroundBody300(ajc$this,child,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,  ajc$this_enclosingJoinPoint);
            handlerResult.value = null;
          }
        }
    }

    if (handled) {
      //After hook
      hookType = TimingHook.HookPhase.AFTER;
      handlerResult = (Handler2.Result) handler.invoke(hookType, callingObject, meth, ajc$thisJoinPoint.getArgs(), handlerResult);
    }

    return handlerResult.value;
  }
  /**
   * Wraps startIntentSenderFromChild with options. The flow is the same as the overload above,
   * with options passed last on every direct path.
   */
  private static final Object startIntentSenderFromChild_aroundBody303$advice(draleVel.android.app.TabActivity ajc$this, android.app.Activity child,android.content.IntentSender intent,int requestCode,android.content.Intent fillInIntent,int flagsMask,int flagsValues,int extraFlags,android.os.Bundle options, org.aspectj.lang.JoinPoint ajc$this_enclosingJoinPoint, com.pelvaro.APIContainment.aspects.PluginAspect ajc$aspectInstance, org.aspectj.runtime.internal.AroundClosure ajc$aroundClosure, org.aspectj.lang.JoinPoint ajc$thisJoinPoint) throws android.content.IntentSender.SendIntentException {
    Object callingObject = null;
    Signature sig = ajc$thisJoinPoint.getSignature();
    java.lang.reflect.Method meth = ajc$aspectInstance.getMethod2(sig);
    callingObject = ajc$thisJoinPoint.getThis();

    //
    //The extra try block is required to work around a bug in Samsung 5.X
    //

    TimingHook handler = null;
    try {
      CtxPluginAnnotation an = ajc$aspectInstance.getAnnotation2(sig);

      if (an == null) {
          //Not a Plugin Interface + Manager enabled method/class.  Don't call any plugins
          startIntentSenderFromChild_aroundBody302(ajc$this,child,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
          return null;
      }

      String plugin = an.plugin();
      ajc$aspectInstance.loadPlugin(plugin, callingObject, an);

      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)callingObject, plugin);

      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + callingObject.getClass().getCanonicalName());

        startIntentSenderFromChild_aroundBody302(ajc$this,child,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);

        return null;
      }

    } catch (IncompatibleClassChangeError icce) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }

    //Before hook
    TimingHook.HookPhase hookType = TimingHook.HookPhase.BEFORE;
    Handler2.Result handlerResult = (Handler2.Result) handler.invoke(hookType,
                                                   callingObject, meth, ajc$thisJoinPoint.getArgs(), null);
    boolean handled = false;
    if (handlerResult == null) {
      //Hooked class, but no handlers for this method
      handlerResult = new Handler2.Result();
      startIntentSenderFromChild_aroundBody302(ajc$this,child,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
      handlerResult.value = null;
    } else {
        //Get ready for the after call
        handled = handlerResult.handled;

        //Optionally skip the target method call
        if (handlerResult.success) {
          if (handlerResult.arguments != null) {
            try {
              // Eight values here: child, the intent sender, the request code, the fill-in intent,
              // three int flags and options.
              handlerResult.value = meth.invoke(callingObject, handlerResult.arguments);

            } catch (Exception e) {
              //looks like we couldn't call using the args, so log and replace the final result
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              // Stored rather than thrown, so a SendIntentException from this path never reaches
              // the caller.
              handlerResult.exception = e;
            }
            
          } else {
            startIntentSenderFromChild_aroundBody302(ajc$this,child,intent,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags,options,  ajc$this_enclosingJoinPoint);
            handlerResult.value = null;
          }
        }
    }

    if (handled) {
      //After hook
      hookType = TimingHook.HookPhase.AFTER;
      handlerResult = (Handler2.Result) handler.invoke(hookType, callingObject, meth, ajc$thisJoinPoint.getArgs(), handlerResult);
    }

    // As in every advice here, null is the normal result for this void call unless a handler
    // supplied a value.
    return handlerResult.value;
  }
}

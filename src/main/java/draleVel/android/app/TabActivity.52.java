package draleVel.android.app;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Each advice resolves the plugin annotation and its handler, runs the handler's before and
// after hooks around the call, and otherwise falls through to the original body.
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
  
  /**
   * Advice around startManagingCursor. The BEFORE result's null check, handled flag and success
   * flag decide whether the original body runs, a reflective call with replacement arguments runs,
   * or nothing runs.
   */
  private static final Object startManagingCursor_aroundBody123$advice(TabActivity activity, Cursor cursor, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
    Object ret = null;
    Signature signature = joinPoint.getSignature();
    Method m = aspect.getMethod2(signature);
    Object caller = joinPoint.getThis();
    Handler2 handler;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      // Without an annotation there is nothing to dispatch to, so the original body runs directly
      // and null is returned.
      if (annotation == null) {
        TabActivity.startManagingCursor_aroundBody122(activity, cursor, thisJoinPoint);
        return ret;
      }
      String pluginName = annotation.plugin();
      aspect.loadPlugin(pluginName, caller, annotation);
      // The cast relies on the caller implementing ContextHolder, as this class does.
      handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) caller, pluginName);
      // A missing handler is logged at wtf level, and the call proceeds unhooked, so a plugin
      // without a handler does not stop the method from running.
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + caller.getClass().getCanonicalName());
        TabActivity.startManagingCursor_aroundBody122(activity, cursor, thisJoinPoint);
        return ret;
      }
    }
    catch (IncompatibleClassChangeError e) {
      // Only errors raised while reading the annotation, loading the plugin or finding the handler
      // are caught here. They are logged with the signature and thrown again as a new error of the
      // same type.
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // Hooks see the caller taken from the join point, while the original body is always invoked on
    // the activity parameter.
    TimingHook.Result callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, caller, m, joinPoint.getArgs(), null);
    boolean callAfter;
    // A null BEFORE result means the handler declined the call. The original body runs with the
    // original arguments, and the AFTER phase is skipped.
    if (callTest == null) {
      callTest = new TimingHook.Result();
      TabActivity.startManagingCursor_aroundBody122(activity, cursor, thisJoinPoint);
      // Cleared for the same reason: a void method has no value to hand back.
      callTest.value = null;
      callAfter = false;
    } else {
      // The AFTER hook runs only when the BEFORE hook marked its result handled, whatever the
      // success flag says.
      callAfter = callTest.handled;
      // When success is false, the original body is not run at all. The returned value is then
      // whatever the BEFORE hook left in its result.
      if (callTest.success) {
        // Non-null arguments replace the caller's arguments. The call then goes through reflection
        // on the resolved method instead of the original body.
        if (callTest.arguments != null) {
          try {
            callTest.value = m.invoke(caller, callTest.arguments);
          }
          catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            callTest.exception = e;
          }
        } else {
          TabActivity.startManagingCursor_aroundBody122(activity, cursor, thisJoinPoint);
          // The wrapped method returns void, so any value the BEFORE hook set is cleared to null
          // once the original body has run.
          callTest.value = null;
        }
      }
    }
    if (callAfter) {
      // The AFTER hook receives the original join point arguments, not any replacements. Its
      // returned result replaces the one from BEFORE.
      callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.AFTER, caller, m, joinPoint.getArgs(), callTest);
    }
    // The AFTER hook is expected to return a result, since its value is read here without a null
    // check.
    ret = callTest.value;
    return ret;
  }
  
  /**
   * Same flow as the cursor advice, for the boolean-returning overload that takes only an intent.
   */
  private static final Object startNextMatchingActivity_aroundBody293$advice(TabActivity activity, Intent intent, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
    Object ret;
    Signature signature = joinPoint.getSignature();
    Method m = aspect.getMethod2(signature);
    Object caller = joinPoint.getThis();
    Handler2 handler;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        // The boolean result is boxed so this advice can return it as an Object. Every path that
        // runs the original body boxes it the same way.
        ret = Conversions.booleanObject(TabActivity.startNextMatchingActivity_aroundBody292(activity, intent, thisJoinPoint));
        return ret;
      }
      String pluginName = annotation.plugin();
      aspect.loadPlugin(pluginName, caller, annotation);
      handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) caller, pluginName);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + caller.getClass().getCanonicalName());
        ret = Conversions.booleanObject(TabActivity.startNextMatchingActivity_aroundBody292(activity, intent, thisJoinPoint));
        return ret;
      }
    }
    catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    TimingHook.Result callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, caller, m, joinPoint.getArgs(), null);
    boolean callAfter;
    // Unlike the void advices, the original return value is stored in the result and returned to
    // the caller.
    if (callTest == null) {
      callTest = new TimingHook.Result();
      callTest.value = Conversions.booleanObject(TabActivity.startNextMatchingActivity_aroundBody292(activity, intent, thisJoinPoint));
      callAfter = false;
    } else {
      callAfter = callTest.handled;
      if (callTest.success) {
        if (callTest.arguments != null) {
          try {
            callTest.value = m.invoke(caller, callTest.arguments);
          }
          catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            callTest.exception = e;
          }
        } else {
          callTest.value = Conversions.booleanObject(TabActivity.startNextMatchingActivity_aroundBody292(activity, intent, thisJoinPoint));
        }
      }
    }
    if (callAfter) {
      callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.AFTER, caller, m, joinPoint.getArgs(), callTest);
    }
    ret = callTest.value;
    return ret;
  }
  
  /**
   * Same flow for the overload that also takes an options bundle. The bundle goes unchanged to the
   * original body and is part of the arguments shown to both hooks.
   */
  private static final Object startNextMatchingActivity_aroundBody295$advice(TabActivity activity, Intent intent, Bundle options, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
    Object ret;
    Signature signature = joinPoint.getSignature();
    Method m = aspect.getMethod2(signature);
    Object caller = joinPoint.getThis();
    Handler2 handler;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        ret = Conversions.booleanObject(TabActivity.startNextMatchingActivity_aroundBody294(activity, intent, options, thisJoinPoint));
        return ret;
      }
      String pluginName = annotation.plugin();
      aspect.loadPlugin(pluginName, caller, annotation);
      handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) caller, pluginName);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + caller.getClass().getCanonicalName());
        ret = Conversions.booleanObject(TabActivity.startNextMatchingActivity_aroundBody294(activity, intent, options, thisJoinPoint));
        return ret;
      }
    }
    catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    TimingHook.Result callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, caller, m, joinPoint.getArgs(), null);
    boolean callAfter;
    if (callTest == null) {
      callTest = new TimingHook.Result();
      callTest.value = Conversions.booleanObject(TabActivity.startNextMatchingActivity_aroundBody294(activity, intent, options, thisJoinPoint));
      callAfter = false;
    } else {
      callAfter = callTest.handled;
      if (callTest.success) {
        if (callTest.arguments != null) {
          try {
            callTest.value = m.invoke(caller, callTest.arguments);
          }
          catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            callTest.exception = e;
          }
        } else {
          callTest.value = Conversions.booleanObject(TabActivity.startNextMatchingActivity_aroundBody294(activity, intent, options, thisJoinPoint));
        }
      }
    }
    if (callAfter) {
      callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.AFTER, caller, m, joinPoint.getArgs(), callTest);
    }
    ret = callTest.value;
    return ret;
  }
  
  /**
   * Same flow for a void method with no parameters. The argument array passed to the hooks is
   * empty, so a non-null replacement array must also be empty for the reflective call to succeed.
   */
  private static final Object startPostponedEnterTransition_aroundBody419$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
    Object ret = null;
    Signature signature = joinPoint.getSignature();
    Method m = aspect.getMethod2(signature);
    Object caller = joinPoint.getThis();
    Handler2 handler;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        TabActivity.startPostponedEnterTransition_aroundBody418(activity, thisJoinPoint);
        return ret;
      }
      String pluginName = annotation.plugin();
      aspect.loadPlugin(pluginName, caller, annotation);
      handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) caller, pluginName);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + caller.getClass().getCanonicalName());
        TabActivity.startPostponedEnterTransition_aroundBody418(activity, thisJoinPoint);
        return ret;
      }
    }
    catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    TimingHook.Result callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, caller, m, joinPoint.getArgs(), null);
    boolean callAfter;
    if (callTest == null) {
      callTest = new TimingHook.Result();
      TabActivity.startPostponedEnterTransition_aroundBody418(activity, thisJoinPoint);
      callTest.value = null;
      callAfter = false;
    } else {
      callAfter = callTest.handled;
      if (callTest.success) {
        if (callTest.arguments != null) {
          try {
            callTest.value = m.invoke(caller, callTest.arguments);
          }
          catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            callTest.exception = e;
          }
        } else {
          TabActivity.startPostponedEnterTransition_aroundBody418(activity, thisJoinPoint);
          callTest.value = null;
        }
      }
    }
    if (callAfter) {
      callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.AFTER, caller, m, joinPoint.getArgs(), callTest);
    }
    ret = callTest.value;
    return ret;
  }
  
  /**
   * Same flow for the four-parameter void search method. Replacement arguments must match all four
   * parameters in order; a mismatched array makes the reflective call fail, and that failure lands
   * on the result.
   */
  private static final Object startSearch_aroundBody249$advice(TabActivity activity, String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
    Object ret = null;
    Signature signature = joinPoint.getSignature();
    Method m = aspect.getMethod2(signature);
    Object caller = joinPoint.getThis();
    Handler2 handler;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        TabActivity.startSearch_aroundBody248(activity, initialQuery, selectInitialQuery, appSearchData, globalSearch, thisJoinPoint);
        return ret;
      }
      String pluginName = annotation.plugin();
      aspect.loadPlugin(pluginName, caller, annotation);
      handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) caller, pluginName);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + caller.getClass().getCanonicalName());
        TabActivity.startSearch_aroundBody248(activity, initialQuery, selectInitialQuery, appSearchData, globalSearch, thisJoinPoint);
        return ret;
      }
    }
    catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    TimingHook.Result callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, caller, m, joinPoint.getArgs(), null);
    boolean callAfter;
    if (callTest == null) {
      callTest = new TimingHook.Result();
      TabActivity.startSearch_aroundBody248(activity, initialQuery, selectInitialQuery, appSearchData, globalSearch, thisJoinPoint);
      callTest.value = null;
      callAfter = false;
    } else {
      callAfter = callTest.handled;
      if (callTest.success) {
        if (callTest.arguments != null) {
          try {
            callTest.value = m.invoke(caller, callTest.arguments);
          }
          catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            callTest.exception = e;
          }
        } else {
          TabActivity.startSearch_aroundBody248(activity, initialQuery, selectInitialQuery, appSearchData, globalSearch, thisJoinPoint);
          callTest.value = null;
        }
      }
    }
    if (callAfter) {
      callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.AFTER, caller, m, joinPoint.getArgs(), callTest);
    }
    ret = callTest.value;
    return ret;
  }
  
  /**
   * The original body already returns an object, so its value is stored and returned as is, with
   * no boxing.
   */
  private static final Object startService_aroundBody565$advice(TabActivity activity, Intent service, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
    Object ret;
    Signature signature = joinPoint.getSignature();
    Method m = aspect.getMethod2(signature);
    Object caller = joinPoint.getThis();
    Handler2 handler;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        ret = TabActivity.startService_aroundBody564(activity, service, thisJoinPoint);
        return ret;
      }
      String pluginName = annotation.plugin();
      aspect.loadPlugin(pluginName, caller, annotation);
      handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) caller, pluginName);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + caller.getClass().getCanonicalName());
        ret = TabActivity.startService_aroundBody564(activity, service, thisJoinPoint);
        return ret;
      }
    }
    catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    TimingHook.Result callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, caller, m, joinPoint.getArgs(), null);
    boolean callAfter;
    if (callTest == null) {
      callTest = new TimingHook.Result();
      callTest.value = TabActivity.startService_aroundBody564(activity, service, thisJoinPoint);
      callAfter = false;
    } else {
      callAfter = callTest.handled;
      if (callTest.success) {
        if (callTest.arguments != null) {
          try {
            callTest.value = m.invoke(caller, callTest.arguments);
          }
          catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            callTest.exception = e;
          }
        } else {
          callTest.value = TabActivity.startService_aroundBody564(activity, service, thisJoinPoint);
        }
      }
    }
    if (callAfter) {
      callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.AFTER, caller, m, joinPoint.getArgs(), callTest);
    }
    ret = callTest.value;
    return ret;
  }
  
  /**
   * Same flow for a void method with no parameters. Any value set by the hooks is dropped whenever
   * the original body runs.
   */
  private static final Object stopLocalVoiceInteraction_aroundBody65$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
    Object ret = null;
    Signature signature = joinPoint.getSignature();
    Method m = aspect.getMethod2(signature);
    Object caller = joinPoint.getThis();
    Handler2 handler;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        TabActivity.stopLocalVoiceInteraction_aroundBody64(activity, thisJoinPoint);
        return ret;
      }
      String pluginName = annotation.plugin();
      aspect.loadPlugin(pluginName, caller, annotation);
      handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) caller, pluginName);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + caller.getClass().getCanonicalName());
        TabActivity.stopLocalVoiceInteraction_aroundBody64(activity, thisJoinPoint);
        return ret;
      }
    }
    catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    TimingHook.Result callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, caller, m, joinPoint.getArgs(), null);
    boolean callAfter;
    if (callTest == null) {
      callTest = new TimingHook.Result();
      TabActivity.stopLocalVoiceInteraction_aroundBody64(activity, thisJoinPoint);
      callTest.value = null;
      callAfter = false;
    } else {
      callAfter = callTest.handled;
      if (callTest.success) {
        if (callTest.arguments != null) {
          try {
            callTest.value = m.invoke(caller, callTest.arguments);
          }
          catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            callTest.exception = e;
          }
        } else {
          TabActivity.stopLocalVoiceInteraction_aroundBody64(activity, thisJoinPoint);
          callTest.value = null;
        }
      }
    }
    if (callAfter) {
      callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.AFTER, caller, m, joinPoint.getArgs(), callTest);
    }
    ret = callTest.value;
    return ret;
  }
  
  /**
   * Same flow for a void method with no parameters. The result of the reflective path is returned
   * even though the method itself returns nothing.
   */
  private static final Object stopLockTask_aroundBody425$advice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
    Object ret = null;
    Signature signature = joinPoint.getSignature();
    Method m = aspect.getMethod2(signature);
    Object caller = joinPoint.getThis();
    Handler2 handler;
    try {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null) {
        TabActivity.stopLockTask_aroundBody424(activity, thisJoinPoint);
        return ret;
      }
      String pluginName = annotation.plugin();
      aspect.loadPlugin(pluginName, caller, annotation);
      handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) caller, pluginName);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + caller.getClass().getCanonicalName());
        TabActivity.stopLockTask_aroundBody424(activity, thisJoinPoint);
        return ret;
      }
    }
    catch (IncompatibleClassChangeError e) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    TimingHook.Result callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, caller, m, joinPoint.getArgs(), null);
    boolean callAfter;
    if (callTest == null) {
      callTest = new TimingHook.Result();
      TabActivity.stopLockTask_aroundBody424(activity, thisJoinPoint);
      callTest.value = null;
      callAfter = false;
    } else {
      callAfter = callTest.handled;
      if (callTest.success) {
        if (callTest.arguments != null) {
          try {
            callTest.value = m.invoke(caller, callTest.arguments);
          }
          catch (Exception e) {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
            callTest.exception = e;
          }
        } else {
          TabActivity.stopLockTask_aroundBody424(activity, thisJoinPoint);
          callTest.value = null;
        }
      }
    }
    if (callAfter) {
      callTest = (TimingHook.Result) handler.invoke(Handler2.HookPhase.AFTER, caller, m, joinPoint.getArgs(), callTest);
    }
    ret = callTest.value;
    return ret;
  }
}

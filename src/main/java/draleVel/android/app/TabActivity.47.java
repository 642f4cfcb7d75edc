package draleVel.android.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.transition.TransitionManager;
import android.util.Log;
import android.widget.Toolbar;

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

/**
 * Each advice below casts the join point's this object to ContextHolder for the handler lookup.
 * That cast throws ClassCastException for any object that does not implement the interface.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

  /**
   * Around advice for the two-argument sendOrderedBroadcast. The BEFORE handler decides whether
   * the call runs unchanged, runs with replaced arguments, or is skipped, and whether the AFTER
   * phase runs. A missing annotation or handler falls back to the plain call and returns null,
   * which matches the void return of the hooked method.
   */
  private static final Object sendOrderedBroadcastAdvice(TabActivity in, Intent intent, String receiverPermission, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint thisJP) {
    Signature sig = thisJP.getSignature();
    // Resolved up front because it goes to both handler phases and is the target of the reflective
    // call with replacement arguments.
    Method method = pluginAspect.getMethod2(sig);
    Object thisObj = thisJP.getThis();
    TimingHook handler;
    try {
      CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation2(sig);
      if (pluginAnnotation == null) {
        // no plugin: run the original call
        TabActivity.sendOrderedBroadcastImpl(in, intent, receiverPermission, jp);
        return null;
      }
      String pluginId = pluginAnnotation.plugin();
      // Runs on every intercepted call, with the same id and object that the lookup below uses.
      pluginAspect.loadPlugin(pluginId, thisObj, pluginAnnotation);
      // A null handler is logged at wtf level and the call still goes through, so a missing
      // handler never blocks the broadcast.
      handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, pluginId);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
        TabActivity.sendOrderedBroadcastImpl(in, intent, receiverPermission, jp);
        return null;
      }
    } catch (IncompatibleClassChangeError error) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // The BEFORE phase gets the original arguments and null as the prior result. The Result it
    // returns drives every step below.
    Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, thisJP.getArgs(), null);
    if (null == result) {
      // handler gave no result: run the original call and skip the AFTER phase
      result = new Handler2.Result();
      TabActivity.sendOrderedBroadcastImpl(in, intent, receiverPermission, jp);
      // This assigns and returns null in one step. The fresh Result is never passed to a handler.
      return result.value = null;
    }
    // Read from the BEFORE result, so whether AFTER runs depends only on what BEFORE set, not on
    // how the call turned out.
    boolean handled = result.handled;
    // When success is false the hooked call is skipped entirely. result.value is then returned as
    // BEFORE left it, which lets the handler veto the call and choose the return value.
    if (result.success) {
      if (result.arguments != null) {
        // call again with the handler's replacement arguments
        try {
          // Method.invoke wraps anything the target throws in InvocationTargetException, so
          // result.exception holds that wrapper rather than the target's own exception.
          result.value = method.invoke(thisObj, result.arguments);
        } catch (Exception e) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
          // The exception is only stored on the result, not thrown. The AFTER phase sees it when
          // handled is set; otherwise the caller just gets result.value.
          result.exception = e;
        }
      } else {
        TabActivity.sendOrderedBroadcastImpl(in, intent, receiverPermission, jp);
        // Forced to null because the hooked call returns void, so any value BEFORE put there is
        // dropped on this path.
        result.value = null;
      }
    }
    if (handled) {
      // AFTER still receives thisJP.getArgs(), the original arguments, even when replacement
      // arguments were used. Its returned Result replaces the one built here, and a null from it
      // makes the return below throw NullPointerException.
      result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, method, thisJP.getArgs(), result);
    }
    return result.value;
  }
 
  /**
   * Same flow for the seven-argument overload. resultReceiver, scheduler, initialCode, initialData
   * and initialExtras are forwarded unchanged on every direct call; only result.arguments can
   * replace them.
   */
  private static final Object sendOrderedBroadcastAdvice(TabActivity in, Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint thisJP) {
    Signature sig = thisJP.getSignature();
    Method method = pluginAspect.getMethod2(sig);
    Object thisObj = thisJP.getThis();
    TimingHook handler;
    try {
      CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation2(sig);
      if (pluginAnnotation == null) {
        // no plugin: run the original call
        TabActivity.sendOrderedBroadcastImpl(in, intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        return null;
      }
      String pluginId = pluginAnnotation.plugin();
      pluginAspect.loadPlugin(pluginId, thisObj, pluginAnnotation);
      handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, pluginId);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
        TabActivity.sendOrderedBroadcastImpl(in, intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        return null;
      }
    } catch (IncompatibleClassChangeError error) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, thisJP.getArgs(), null);
    if (null == result) {
      // handler gave no result: run the original call and skip the AFTER phase
      result = new Handler2.Result();
      TabActivity.sendOrderedBroadcastImpl(in, intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
      return result.value = null;
    }
    boolean handled = result.handled;
    if (result.success) {
      if (result.arguments != null) {
        // call again with the handler's replacement arguments
        try {
          result.value = method.invoke(thisObj, result.arguments);
        } catch (Exception e) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
          result.exception = e;
        }
      } else {
        TabActivity.sendOrderedBroadcastImpl(in, intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        result.value = null;
      }
    }
    if (handled) {
      result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, method, thisJP.getArgs(), result);
    }
    return result.value;
  }
 
  /**
   * Same flow around setActionBar. Every direct call passes the toolbar as received; a different
   * toolbar can reach the method only through result.arguments.
   */
  private static final Object setActionBarAdvice(TabActivity in, Toolbar toolbar, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint thisJP) {
    Signature sig = thisJP.getSignature();
    Method method = pluginAspect.getMethod2(sig);
    Object thisObj = thisJP.getThis();
    TimingHook handler;
    try {
      CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation2(sig);
      if (pluginAnnotation == null) {
        // no plugin: run the original call
        TabActivity.setActionBarImpl(in, toolbar, jp);
        return null;
      }
      String pluginId = pluginAnnotation.plugin();
      pluginAspect.loadPlugin(pluginId, thisObj, pluginAnnotation);
      handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, pluginId);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
        TabActivity.setActionBarImpl(in, toolbar, jp);
        return null;
      }
    } catch (IncompatibleClassChangeError error) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, thisJP.getArgs(), null);
    if (null == result) {
      // handler gave no result: run the original call and skip the AFTER phase
      result = new Handler2.Result();
      TabActivity.setActionBarImpl(in, toolbar, jp);
      return result.value = null;
    }
    boolean handled = result.handled;
    if (result.success) {
      if (result.arguments != null) {
        // call again with the handler's replacement arguments
        try {
          result.value = method.invoke(thisObj, result.arguments);
        } catch (Exception e) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
          result.exception = e;
        }
      } else {
        TabActivity.setActionBarImpl(in, toolbar, jp);
        result.value = null;
      }
    }
    if (handled) {
      result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, method, thisJP.getArgs(), result);
    }
    return result.value;
  }
 
  /**
   * Same flow around setContentTransitionManager. tm is passed as received on every direct call.
   */
  private static final Object setContentTransitionManagerAdvice(TabActivity in, TransitionManager tm, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint thisJP) {
    Signature sig = thisJP.getSignature();
    Method method = pluginAspect.getMethod2(sig);
    Object thisObj = thisJP.getThis();
    TimingHook handler;
    try {
      CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation2(sig);
      if (pluginAnnotation == null) {
        // no plugin: run the original call
        TabActivity.setContentTransitionManagerImpl(in, tm, jp);
        return null;
      }
      String pluginId = pluginAnnotation.plugin();
      pluginAspect.loadPlugin(pluginId, thisObj, pluginAnnotation);
      handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, pluginId);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
        TabActivity.setContentTransitionManagerImpl(in, tm, jp);
        return null;
      }
    } catch (IncompatibleClassChangeError error) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, thisJP.getArgs(), null);
    if (null == result) {
      // handler gave no result: run the original call and skip the AFTER phase
      result = new Handler2.Result();
      TabActivity.setContentTransitionManagerImpl(in, tm, jp);
      return result.value = null;
    }
    boolean handled = result.handled;
    if (result.success) {
      if (result.arguments != null) {
        // call again with the handler's replacement arguments
        try {
          result.value = method.invoke(thisObj, result.arguments);
        } catch (Exception e) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
          result.exception = e;
        }
      } else {
        TabActivity.setContentTransitionManagerImpl(in, tm, jp);
        result.value = null;
      }
    }
    if (handled) {
      result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, method, thisJP.getArgs(), result);
    }
    return result.value;
  }
 
  /**
   * Same flow for sendStickyBroadcast, which takes only the intent.
   */
  private static final Object sendStickyBroadcastAdvice(TabActivity in, Intent intent, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint thisJP) {
    Signature sig = thisJP.getSignature();
    Method method = pluginAspect.getMethod2(sig);
    Object thisObj = thisJP.getThis();
    TimingHook handler;
    try {
      CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation2(sig);
      if (pluginAnnotation == null) {
        // no plugin: run the original call
        TabActivity.sendStickyBroadcastImpl(in, intent, jp);
        return null;
      }
      String pluginId = pluginAnnotation.plugin();
      pluginAspect.loadPlugin(pluginId, thisObj, pluginAnnotation);
      handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, pluginId);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
        TabActivity.sendStickyBroadcastImpl(in, intent, jp);
        return null;
      }
    } catch (IncompatibleClassChangeError error) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, thisJP.getArgs(), null);
    if (null == result) {
      // handler gave no result: run the original call and skip the AFTER phase
      result = new Handler2.Result();
      TabActivity.sendStickyBroadcastImpl(in, intent, jp);
      return result.value = null;
    }
    boolean handled = result.handled;
    if (result.success) {
      if (result.arguments != null) {
        // call again with the handler's replacement arguments
        try {
          result.value = method.invoke(thisObj, result.arguments);
        } catch (Exception e) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
          result.exception = e;
        }
      } else {
        TabActivity.sendStickyBroadcastImpl(in, intent, jp);
        result.value = null;
      }
    }
    if (handled) {
      result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, method, thisJP.getArgs(), result);
    }
    return result.value;
  }
 
  /**
   * Same flow for sendStickyOrderedBroadcast. Unlike the ordered overload above, it has no
   * receiverPermission, so the direct calls forward the intent and the ordered-result arguments
   * only.
   */
  private static final Object sendStickyOrderedBroadcastAdvice(TabActivity in, Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint thisJP) {
    Signature sig = thisJP.getSignature();
    Method method = pluginAspect.getMethod2(sig);
    Object thisObj = thisJP.getThis();
    TimingHook handler;
    try {
      CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation2(sig);
      if (pluginAnnotation == null) {
        // no plugin: run the original call
        TabActivity.sendStickyOrderedBroadcastImpl(in, intent, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        return null;
      }
      String pluginId = pluginAnnotation.plugin();
      pluginAspect.loadPlugin(pluginId, thisObj, pluginAnnotation);
      handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, pluginId);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
        TabActivity.sendStickyOrderedBroadcastImpl(in, intent, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        return null;
      }
    } catch (IncompatibleClassChangeError error) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, thisJP.getArgs(), null);
    if (null == result) {
      // handler gave no result: run the original call and skip the AFTER phase
      result = new Handler2.Result();
      TabActivity.sendStickyOrderedBroadcastImpl(in, intent, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
      return result.value = null;
    }
    boolean handled = result.handled;
    if (result.success) {
      if (result.arguments != null) {
        // call again with the handler's replacement arguments
        try {
          result.value = method.invoke(thisObj, result.arguments);
        } catch (Exception e) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
          result.exception = e;
        }
      } else {
        TabActivity.sendStickyOrderedBroadcastImpl(in, intent, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        result.value = null;
      }
    }
    if (handled) {
      result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, method, thisJP.getArgs(), result);
    }
    return result.value;
  }
 
  /**
   * Same flow for sendStickyBroadcastAsUser. The user handle is forwarded unchanged on every
   * direct call.
   */
  private static final Object sendStickyBroadcastAsUserAdvice(TabActivity in, Intent intent, UserHandle user, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint thisJP) {
    Signature sig = thisJP.getSignature();
    Method method = pluginAspect.getMethod2(sig);
    Object thisObj = thisJP.getThis();
    TimingHook handler;
    try {
      CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation2(sig);
      if (pluginAnnotation == null) {
        // no plugin: run the original call
        TabActivity.sendStickyBroadcastAsUserImpl(in, intent, user, jp);
        return null;
      }
      String pluginId = pluginAnnotation.plugin();
      pluginAspect.loadPlugin(pluginId, thisObj, pluginAnnotation);
      handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, pluginId);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
        TabActivity.sendStickyBroadcastAsUserImpl(in, intent, user, jp);
        return null;
      }
    } catch (IncompatibleClassChangeError error) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, thisJP.getArgs(), null);
    if (null == result) {
      // handler gave no result: run the original call and skip the AFTER phase
      result = new Handler2.Result();
      TabActivity.sendStickyBroadcastAsUserImpl(in, intent, user, jp);
      return result.value = null;
    }
    boolean handled = result.handled;
    if (result.success) {
      if (result.arguments != null) {
        // call again with the handler's replacement arguments
        try {
          result.value = method.invoke(thisObj, result.arguments);
        } catch (Exception e) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
          result.exception = e;
        }
      } else {
        TabActivity.sendStickyBroadcastAsUserImpl(in, intent, user, jp);
        result.value = null;
      }
    }
    if (handled) {
      result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, method, thisJP.getArgs(), result);
    }
    return result.value;
  }
 
  /**
   * Widest variant: the user handle plus the ordered-result arguments. Each of the eight advice
   * methods repeats the whole flow, so a change to the fallback, BEFORE or AFTER handling has to
   * be made in all of them.
   */
  private static final Object sendStickyOrderedBroadcastAsUserAdvice(TabActivity in, Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint thisJP) {
    Signature sig = thisJP.getSignature();
    Method method = pluginAspect.getMethod2(sig);
    Object thisObj = thisJP.getThis();
    TimingHook handler;
    try {
      CtxPluginAnnotation pluginAnnotation = pluginAspect.getAnnotation2(sig);
      if (pluginAnnotation == null) {
        // no plugin: run the original call
        TabActivity.sendStickyOrderedBroadcastAsUserImpl(in, intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        return null;
      }
      String pluginId = pluginAnnotation.plugin();
      pluginAspect.loadPlugin(pluginId, thisObj, pluginAnnotation);
      handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, pluginId);
      if (handler == null) {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
        TabActivity.sendStickyOrderedBroadcastAsUserImpl(in, intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        return null;
      }
    } catch (IncompatibleClassChangeError error) {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, thisObj, method, thisJP.getArgs(), null);
    if (null == result) {
      // handler gave no result: run the original call and skip the AFTER phase
      result = new Handler2.Result();
      TabActivity.sendStickyOrderedBroadcastAsUserImpl(in, intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
      return result.value = null;
    }
    boolean handled = result.handled;
    if (result.success) {
      if (result.arguments != null) {
        // call again with the handler's replacement arguments
        try {
          result.value = method.invoke(thisObj, result.arguments);
        } catch (Exception e) {
          Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
          result.exception = e;
        }
      } else {
        TabActivity.sendStickyOrderedBroadcastAsUserImpl(in, intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras, jp);
        result.value = null;
      }
    }
    if (handled) {
      result = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, thisObj, method, thisJP.getArgs(), result);
    }
    return result.value;
  }
 
}

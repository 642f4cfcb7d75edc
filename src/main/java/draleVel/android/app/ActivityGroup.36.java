package draleVel.android.app;
import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.app.assist.AssistContent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The plugin named here is loaded and its handler is looked up for each hooked callback below.
 * getHandlerByName receives this activity cast to ContextHolder, so the class must keep
 * implementing that interface or any hooked call that reaches the lookup fails with a
 * ClassCastException.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder
{

  // Around advice: the plugin's hook runs before the original call and may replace its
  // arguments or skip it; it runs again afterwards when it asks to.
  private static final Object onPostResume_aroundBody45$advice(ActivityGroup group, JoinPoint point,
      PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint)
  {
    Object returnValue = null;
    Signature signature = thisJoinPoint.getSignature();
    // last object touched, reported if accessing the annotation fails
    Object current = signature;
    Method method = pluginAspect.getMethod2(signature);
    Object target = thisJoinPoint.getThis();
    // Only the annotation read, the plugin load and the handler lookup sit inside the try. An
    // IncompatibleClassChangeError from them skips 'done' and goes to the logging and rethrow at
    // the end. Errors thrown by either hook phase or by the original body are not caught here and
    // propagate unchanged.
    hookFailed: {
      IncompatibleClassChangeError error;
      done: {
        TimingHook timingHook;
        try {
          CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
          // Without the annotation there is no plugin to load, so the original body runs untouched
          // and no hook phase is called.
          if (annotation == null) {
            onPostResume_aroundBody44(group, point);
            break done;
          }
          String plugin = annotation.plugin();
          // Loading runs before the lookup by the same plugin name on every call, so the lookup
          // sees whatever loadPlugin set up for this target.
          pluginAspect.loadPlugin(plugin, target, annotation);
          timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
          // A missing handler is logged but not fatal; the callback still runs as if it were
          // unhooked.
          if (timingHook == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            onPostResume_aroundBody44(group, point);
            break done;
          }
        } catch (IncompatibleClassChangeError ex) {
          error = ex;
          break hookFailed;
        }
        // The BEFORE phase gets the caller's original arguments and a null previous result. Its
        // Result decides three things: whether the original body runs, with which arguments, and
        // whether the AFTER phase runs.
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        current = result;
        boolean isHandled;
        // A null Result means the hook declined. The original body runs with the original
        // arguments, value is null and the AFTER phase is skipped.
        if (current == null) {
          result = new Handler2.Result();
          current = result;
          onPostResume_aroundBody44(group, point);
          result.value = null;
          isHandled = false;
        } else {
          isHandled = result.handled;
          // When success is false the original body is never called, and result.value keeps
          // whatever the hook put there.
          if (result.success) {
            // Non-null arguments replace the caller's. The method is then invoked reflectively on
            // the target instead of through the direct body call.
            if (result.arguments != null) {
              try {
                result.value = method.invoke(target, result.arguments);
              } catch (Exception ex) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                result.exception = ex;
              }
            } else {
              onPostResume_aroundBody44(group, point);
              // onPostResume returns nothing, so value is cleared to null before the AFTER phase
              // or the caller sees it.
              result.value = null;
            }
          }
        }
        // handled is taken from the BEFORE result as it was before the body ran; without it the
        // AFTER phase is skipped entirely.
        if (isHandled) {
          TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
          current = phase;
          // AFTER is passed the original join-point arguments even when replacement arguments were
          // used. The Result it returns replaces the one built so far.
          result = (Handler2.Result) timingHook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
        }
        // The value of the last Result, from AFTER if it ran or from BEFORE otherwise, is what the
        // woven callback returns.
        returnValue = result.value;
      }
      try {
        return returnValue;
      } catch (IncompatibleClassChangeError ex) {
        error = ex;
      }
    }
    // On the path from the catch around the annotation access, current is still the join-point
    // signature, so that is what gets logged. The error is then rethrown as a new instance.
    LoggingAspect.wtf("MDX-JavaHooks",
        "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  private static final Object onPrepareDialog_aroundBody241$advice(ActivityGroup group, int id, Dialog dialog,
      JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint)
  {
    // Same flow as the onPostResume advice. Only the direct body call differs: it passes id and
    // dialog through unchanged.
    Object returnValue = null;
    Signature signature = thisJoinPoint.getSignature();
    Object current = signature;
    Method method = pluginAspect.getMethod2(signature);
    Object target = thisJoinPoint.getThis();
    hookFailed: {
      IncompatibleClassChangeError error;
      done: {
        TimingHook timingHook;
        try {
          CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
          if (annotation == null) {
            onPrepareDialog_aroundBody240(group, id, dialog, point);
            break done;
          }
          String plugin = annotation.plugin();
          pluginAspect.loadPlugin(plugin, target, annotation);
          timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
          if (timingHook == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            onPrepareDialog_aroundBody240(group, id, dialog, point);
            break done;
          }
        } catch (IncompatibleClassChangeError ex) {
          error = ex;
          break hookFailed;
        }
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        current = result;
        boolean isHandled;
        if (current == null) {
          result = new Handler2.Result();
          current = result;
          onPrepareDialog_aroundBody240(group, id, dialog, point);
          result.value = null;
          isHandled = false;
        } else {
          isHandled = result.handled;
          if (result.success) {
            if (result.arguments != null) {
              try {
                result.value = method.invoke(target, result.arguments);
              } catch (Exception ex) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                result.exception = ex;
              }
            } else {
              // This onPrepareDialog overload returns nothing, so value is cleared to null here as
              // well.
              onPrepareDialog_aroundBody240(group, id, dialog, point);
              result.value = null;
            }
          }
        }
        if (isHandled) {
          TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
          current = phase;
          result = (Handler2.Result) timingHook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
        }
        returnValue = result.value;
      }
      try {
        return returnValue;
      } catch (IncompatibleClassChangeError ex) {
        error = ex;
      }
    }
    LoggingAspect.wtf("MDX-JavaHooks",
        "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  private static final Object onPrepareDialog_aroundBody243$advice(ActivityGroup group, int id, Dialog dialog,
      Bundle bundle, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint)
  {
    // Same flow for the overload that also takes a Bundle. The hook can change id, dialog or
    // bundle only through replacement arguments; the direct body call always forwards the caller's
    // values.
    Object returnValue = null;
    Signature signature = thisJoinPoint.getSignature();
    Object current = signature;
    Method method = pluginAspect.getMethod2(signature);
    Object target = thisJoinPoint.getThis();
    hookFailed: {
      IncompatibleClassChangeError error;
      done: {
        TimingHook timingHook;
        try {
          CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
          if (annotation == null) {
            onPrepareDialog_aroundBody242(group, id, dialog, bundle, point);
            break done;
          }
          String plugin = annotation.plugin();
          pluginAspect.loadPlugin(plugin, target, annotation);
          timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
          if (timingHook == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            onPrepareDialog_aroundBody242(group, id, dialog, bundle, point);
            break done;
          }
        } catch (IncompatibleClassChangeError ex) {
          error = ex;
          break hookFailed;
        }
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        current = result;
        boolean isHandled;
        if (current == null) {
          result = new Handler2.Result();
          current = result;
          onPrepareDialog_aroundBody242(group, id, dialog, bundle, point);
          result.value = null;
          isHandled = false;
        } else {
          isHandled = result.handled;
          if (result.success) {
            if (result.arguments != null) {
              try {
                result.value = method.invoke(target, result.arguments);
              } catch (Exception ex) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                result.exception = ex;
              }
            } else {
              onPrepareDialog_aroundBody242(group, id, dialog, bundle, point);
              result.value = null;
            }
          }
        }
        if (isHandled) {
          TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
          current = phase;
          result = (Handler2.Result) timingHook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
        }
        returnValue = result.value;
      }
      try {
        return returnValue;
      } catch (IncompatibleClassChangeError ex) {
        error = ex;
      }
    }
    LoggingAspect.wtf("MDX-JavaHooks",
        "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  private static final Object onPrepareNavigateUpTaskStack_aroundBody215$advice(ActivityGroup group,
      TaskStackBuilder builder, JoinPoint point, PluginAspect pluginAspect, AroundClosure closure,
      JoinPoint thisJoinPoint)
  {
    // Same flow as the onPostResume advice. The builder is forwarded to the body unless the hook
    // supplies replacement arguments.
    Object returnValue = null;
    Signature signature = thisJoinPoint.getSignature();
    Object current = signature;
    Method method = pluginAspect.getMethod2(signature);
    Object target = thisJoinPoint.getThis();
    hookFailed: {
      IncompatibleClassChangeError error;
      done: {
        TimingHook timingHook;
        try {
          CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
          if (annotation == null) {
            onPrepareNavigateUpTaskStack_aroundBody214(group, builder, point);
            break done;
          }
          String plugin = annotation.plugin();
          pluginAspect.loadPlugin(plugin, target, annotation);
          timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
          if (timingHook == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            onPrepareNavigateUpTaskStack_aroundBody214(group, builder, point);
            break done;
          }
        } catch (IncompatibleClassChangeError ex) {
          error = ex;
          break hookFailed;
        }
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        current = result;
        boolean isHandled;
        if (current == null) {
          result = new Handler2.Result();
          current = result;
          onPrepareNavigateUpTaskStack_aroundBody214(group, builder, point);
          result.value = null;
          isHandled = false;
        } else {
          isHandled = result.handled;
          if (result.success) {
            if (result.arguments != null) {
              try {
                result.value = method.invoke(target, result.arguments);
              } catch (Exception ex) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                result.exception = ex;
              }
            } else {
              onPrepareNavigateUpTaskStack_aroundBody214(group, builder, point);
              result.value = null;
            }
          }
        }
        if (isHandled) {
          TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
          current = phase;
          result = (Handler2.Result) timingHook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
        }
        returnValue = result.value;
      }
      try {
        return returnValue;
      } catch (IncompatibleClassChangeError ex) {
        error = ex;
      }
    }
    LoggingAspect.wtf("MDX-JavaHooks",
        "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  private static final Object onPrepareOptionsMenu_aroundBody205$advice(ActivityGroup group, Menu menu,
      JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint)
  {
    Signature signature = thisJoinPoint.getSignature();
    Object current = signature;
    Method method = pluginAspect.getMethod2(signature);
    Object target = thisJoinPoint.getThis();
    hookFailed: {
      // Declared without an initializer because every path into 'done' assigns it, either from the
      // unhooked body or from result.value.
      Object returnValue;
      IncompatibleClassChangeError error;
      done: {
        TimingHook timingHook;
        try {
          CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
          if (annotation == null) {
            // The body's boolean is boxed so it fits the Object return of the advice; the same
            // boxing is used on every path that runs the body directly.
            returnValue = Conversions.booleanObject(onPrepareOptionsMenu_aroundBody204(group, menu, point));
            break done;
          }
          String plugin = annotation.plugin();
          pluginAspect.loadPlugin(plugin, target, annotation);
          timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
          if (timingHook == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            returnValue = Conversions.booleanObject(onPrepareOptionsMenu_aroundBody204(group, menu, point));
            break done;
          }
        } catch (IncompatibleClassChangeError ex) {
          error = ex;
          break hookFailed;
        }
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        current = result;
        boolean isHandled;
        if (current == null) {
          result = new Handler2.Result();
          current = result;
          // Unlike the void callbacks, the body's boolean becomes result.value. It is therefore
          // the value returned when the hook declines.
          result.value = Conversions.booleanObject(onPrepareOptionsMenu_aroundBody204(group, menu, point));
          isHandled = false;
        } else {
          isHandled = result.handled;
          if (result.success) {
            if (result.arguments != null) {
              try {
                result.value = method.invoke(target, result.arguments);
              } catch (Exception ex) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                result.exception = ex;
              }
            } else {
              // The same applies when the hook lets the call proceed without replacement
              // arguments. If handled is set, AFTER sees this value and may overwrite it.
              result.value = Conversions.booleanObject(onPrepareOptionsMenu_aroundBody204(group, menu, point));
            }
          }
        }
        if (isHandled) {
          TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
          current = phase;
          result = (Handler2.Result) timingHook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
        }
        returnValue = result.value;
      }
      try {
        return returnValue;
      } catch (IncompatibleClassChangeError ex) {
        error = ex;
      }
    }
    LoggingAspect.wtf("MDX-JavaHooks",
        "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  private static final Object onPreparePanel_aroundBody193$advice(ActivityGroup group, int featureId, View view, Menu menu,
      JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint)
  {
    Signature signature = thisJoinPoint.getSignature();
    Object current = signature;
    Method method = pluginAspect.getMethod2(signature);
    Object target = thisJoinPoint.getThis();
    hookFailed: {
      // As in the onPrepareOptionsMenu advice, every path into 'done' assigns this before use.
      Object returnValue;
      IncompatibleClassChangeError error;
      done: {
        TimingHook timingHook;
        try {
          CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
          if (annotation == null) {
            // featureId, view and menu go to the body unchanged, and its boolean is boxed for the
            // Object return.
            returnValue = Conversions.booleanObject(onPreparePanel_aroundBody192(group, featureId, view, menu, point));
            break done;
          }
          String plugin = annotation.plugin();
          pluginAspect.loadPlugin(plugin, target, annotation);
          timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
          if (timingHook == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            returnValue = Conversions.booleanObject(onPreparePanel_aroundBody192(group, featureId, view, menu, point));
            break done;
          }
        } catch (IncompatibleClassChangeError ex) {
          error = ex;
          break hookFailed;
        }
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        current = result;
        boolean isHandled;
        if (current == null) {
          result = new Handler2.Result();
          current = result;
          // When BEFORE returns null, the boolean from the body is the result and no AFTER phase
          // runs.
          result.value = Conversions.booleanObject(onPreparePanel_aroundBody192(group, featureId, view, menu, point));
          isHandled = false;
        } else {
          isHandled = result.handled;
          if (result.success) {
            if (result.arguments != null) {
              try {
                result.value = method.invoke(target, result.arguments);
              } catch (Exception ex) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                result.exception = ex;
              }
            } else {
              result.value = Conversions.booleanObject(onPreparePanel_aroundBody192(group, featureId, view, menu, point));
            }
          }
        }
        if (isHandled) {
          TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
          current = phase;
          result = (Handler2.Result) timingHook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
        }
        returnValue = result.value;
      }
      try {
        return returnValue;
      } catch (IncompatibleClassChangeError ex) {
        error = ex;
      }
    }
    LoggingAspect.wtf("MDX-JavaHooks",
        "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  private static final Object onProvideAssistContent_aroundBody75$advice(ActivityGroup group, AssistContent content,
      JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint)
  {
    // Same flow as the onPostResume advice, with the result value null whenever the body runs
    // directly. content is forwarded to the body unless replacement arguments are given.
    Object returnValue = null;
    Signature signature = thisJoinPoint.getSignature();
    Object current = signature;
    Method method = pluginAspect.getMethod2(signature);
    Object target = thisJoinPoint.getThis();
    hookFailed: {
      IncompatibleClassChangeError error;
      done: {
        TimingHook timingHook;
        try {
          CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
          if (annotation == null) {
            onProvideAssistContent_aroundBody74(group, content, point);
            break done;
          }
          String plugin = annotation.plugin();
          pluginAspect.loadPlugin(plugin, target, annotation);
          timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
          if (timingHook == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            onProvideAssistContent_aroundBody74(group, content, point);
            break done;
          }
        } catch (IncompatibleClassChangeError ex) {
          error = ex;
          break hookFailed;
        }
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        current = result;
        boolean isHandled;
        if (current == null) {
          result = new Handler2.Result();
          current = result;
          onProvideAssistContent_aroundBody74(group, content, point);
          result.value = null;
          isHandled = false;
        } else {
          isHandled = result.handled;
          if (result.success) {
            if (result.arguments != null) {
              try {
                result.value = method.invoke(target, result.arguments);
              } catch (Exception ex) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                result.exception = ex;
              }
            } else {
              onProvideAssistContent_aroundBody74(group, content, point);
              result.value = null;
            }
          }
        }
        if (isHandled) {
          TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
          current = phase;
          result = (Handler2.Result) timingHook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
        }
        returnValue = result.value;
      }
      try {
        return returnValue;
      } catch (IncompatibleClassChangeError ex) {
        error = ex;
      }
    }
    LoggingAspect.wtf("MDX-JavaHooks",
        "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

  private static final Object onProvideAssistData_aroundBody73$advice(ActivityGroup group, Bundle bundle,
      JoinPoint point, PluginAspect pluginAspect, AroundClosure closure, JoinPoint thisJoinPoint)
  {
    // Same flow as the onPostResume advice. The bundle is forwarded to the body unless the hook
    // supplies replacement arguments.
    Object returnValue = null;
    Signature signature = thisJoinPoint.getSignature();
    Object current = signature;
    Method method = pluginAspect.getMethod2(signature);
    Object target = thisJoinPoint.getThis();
    hookFailed: {
      IncompatibleClassChangeError error;
      done: {
        TimingHook timingHook;
        try {
          CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
          if (annotation == null) {
            onProvideAssistData_aroundBody72(group, bundle, point);
            break done;
          }
          String plugin = annotation.plugin();
          pluginAspect.loadPlugin(plugin, target, annotation);
          timingHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) target, plugin);
          if (timingHook == null) {
            LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            onProvideAssistData_aroundBody72(group, bundle, point);
            break done;
          }
        } catch (IncompatibleClassChangeError ex) {
          error = ex;
          break hookFailed;
        }
        Handler2.Result result = (Handler2.Result) timingHook.invoke(TimingHook.HookPhase.BEFORE, target, method, thisJoinPoint.getArgs(), null);
        current = result;
        boolean isHandled;
        if (current == null) {
          result = new Handler2.Result();
          current = result;
          onProvideAssistData_aroundBody72(group, bundle, point);
          result.value = null;
          isHandled = false;
        } else {
          isHandled = result.handled;
          if (result.success) {
            if (result.arguments != null) {
              try {
                result.value = method.invoke(target, result.arguments);
              } catch (Exception ex) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                result.exception = ex;
              }
            } else {
              onProvideAssistData_aroundBody72(group, bundle, point);
              result.value = null;
            }
          }
        }
        if (isHandled) {
          TimingHook.HookPhase phase = TimingHook.HookPhase.AFTER;
          current = phase;
          result = (Handler2.Result) timingHook.invoke(phase, target, method, thisJoinPoint.getArgs(), result);
        }
        returnValue = result.value;
      }
      try {
        return returnValue;
      } catch (IncompatibleClassChangeError ex) {
        error = ex;
      }
    }
    LoggingAspect.wtf("MDX-JavaHooks",
        "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + current);
    throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
  }

}

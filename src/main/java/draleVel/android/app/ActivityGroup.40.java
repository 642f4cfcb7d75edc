package draleVel.android.app;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.HookHandler;
import com.pelvaro.mdx.hooks.Hooks;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Subclasses the platform ActivityGroup and implements ContextHolder. That is why each advice can
 * cast the join point's this object to ContextHolder when it looks up the handler for the plugin
 * named here.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder
{

   // Each advice below asks the plugin handler named by the annotation to run before the
   // original call; the handler may skip it, replace its arguments or ask to run after it.

   private static final Object onWindowStartingActionMode_aroundBody421$advice(ActivityGroup group,
         ActionMode.Callback callback, JoinPoint point, PluginAspect aspect, AroundClosure closure,
         JoinPoint joinPoint) {
      // Resolved before the try so the catch below can include the signature in its log line.
      Signature signature = joinPoint.getSignature();
      Method method = aspect.getMethod(signature);
      Object target = joinPoint.getThis();
      HookHandler hookHandler;
      try {
         CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
         // Without an annotation there is no plugin to consult, so the original runs directly with
         // no BEFORE or AFTER phase.
         if (annotation == null) {
            return onWindowStartingActionMode_aroundBody420(group, callback, point);
         }
         String pluginName = annotation.plugin();
         // The plugin must be loaded before its handler is looked up on the target; reversing
         // these two calls would leave getHandler with nothing to find.
         aspect.loadPlugin(pluginName, target, annotation);
         hookHandler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, pluginName);
         // A missing handler is logged and the original call runs unchanged. The method does not
         // fail in that case.
         if (hookHandler == null) {
            LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            return onWindowStartingActionMode_aroundBody420(group, callback, point);
         }
      } catch (IncompatibleClassChangeError error) {
         LoggingAspect.log("MDX-JavaHooks",
               "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
         throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
      // BEFORE sees the original arguments and a null prior result. It decides whether the
      // original runs, with which arguments, and whether AFTER is called.
      Hooks.Result hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.BEFORE, target, method, joinPoint.getArgs(), null);
      boolean callAfter;
      // A null BEFORE result means the handler leaves the call alone. The original runs once with
      // the intercepted arguments, and AFTER is skipped.
      if (hookResult == null) {
         hookResult = new Hooks.Result();
         hookResult.returnValue = onWindowStartingActionMode_aroundBody420(group, callback, point);
         callAfter = false;
      } else {
         // Taken from the BEFORE result, so AFTER runs even when the original was skipped or threw
         // through reflection.
         callAfter = hookResult.callAfter;
         // When callOriginal is false the original never runs. The caller gets whatever
         // returnValue the BEFORE phase left in the result, possibly null.
         if (hookResult.callOriginal) {
            // Replacement arguments go through reflection on the resolved Method, not the typed
            // aroundBody helper, because the handler may supply any Object array. An argument
            // mismatch or any exception the call throws, which arrives wrapped in
            // InvocationTargetException, is stored on the result and not rethrown. returnValue
            // keeps whatever the handler set.
            if (hookResult.replacementArgs != null) {
               try {
                  hookResult.returnValue = method.invoke(target, hookResult.replacementArgs);
               } catch (Exception ex) {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                  hookResult.exception = ex;
               }
            } else {
               hookResult.returnValue = onWindowStartingActionMode_aroundBody420(group, callback, point);
            }
         }
      }
      if (callAfter) {
         // The AFTER phase gets the result built so far, and what it returns replaces that result
         // outright. It must be non-null, because returnValue is read from it next.
         hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.AFTER, target, method, joinPoint.getArgs(), hookResult);
      }
      // Returned as Object; the woven call site is expected to cast it to the method's declared
      // type.
      return hookResult.returnValue;
   }

   /**
    * Same flow as the single-argument overload above, with the extra type argument passed through
    * unchanged to the original.
    */
   private static final Object onWindowStartingActionMode_aroundBody423$advice(ActivityGroup group,
         ActionMode.Callback callback, int type, JoinPoint point, PluginAspect aspect,
         AroundClosure closure, JoinPoint joinPoint) {
      Signature signature = joinPoint.getSignature();
      Method method = aspect.getMethod(signature);
      Object target = joinPoint.getThis();
      HookHandler hookHandler;
      try {
         CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
         if (annotation == null) {
            // The type argument is forwarded as given; no range check is made here.
            return onWindowStartingActionMode_aroundBody422(group, callback, type, point);
         }
         String pluginName = annotation.plugin();
         aspect.loadPlugin(pluginName, target, annotation);
         hookHandler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, pluginName);
         if (hookHandler == null) {
            LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            return onWindowStartingActionMode_aroundBody422(group, callback, type, point);
         }
      } catch (IncompatibleClassChangeError error) {
         LoggingAspect.log("MDX-JavaHooks",
               "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
         throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
      Hooks.Result hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.BEFORE, target, method, joinPoint.getArgs(), null);
      boolean callAfter;
      if (hookResult == null) {
         hookResult = new Hooks.Result();
         hookResult.returnValue = onWindowStartingActionMode_aroundBody422(group, callback, type, point);
         callAfter = false;
      } else {
         callAfter = hookResult.callAfter;
         if (hookResult.callOriginal) {
            if (hookResult.replacementArgs != null) {
               try {
                  hookResult.returnValue = method.invoke(target, hookResult.replacementArgs);
               } catch (Exception ex) {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                  hookResult.exception = ex;
               }
            } else {
               hookResult.returnValue = onWindowStartingActionMode_aroundBody422(group, callback, type, point);
            }
         }
      }
      if (callAfter) {
         hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.AFTER, target, method, joinPoint.getArgs(), hookResult);
      }
      return hookResult.returnValue;
   }

   /**
    * openContextMenu returns void, so every path that runs the original sets or returns null. Only
    * a handler can put a non-null returnValue in the result.
    */
   private static final Object openContextMenu_aroundBody229$advice(ActivityGroup group, View view, JoinPoint point,
         PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
      Signature signature = joinPoint.getSignature();
      Method method = aspect.getMethod(signature);
      Object target = joinPoint.getThis();
      HookHandler hookHandler;
      try {
         CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
         if (annotation == null) {
            // Calls the void original, then returns null as the boxed result.
            openContextMenu_aroundBody228(group, view, point);
            return null;
         }
         String pluginName = annotation.plugin();
         aspect.loadPlugin(pluginName, target, annotation);
         hookHandler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, pluginName);
         if (hookHandler == null) {
            LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            openContextMenu_aroundBody228(group, view, point);
            return null;
         }
      } catch (IncompatibleClassChangeError error) {
         LoggingAspect.log("MDX-JavaHooks",
               "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
         throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
      Hooks.Result hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.BEFORE, target, method, joinPoint.getArgs(), null);
      boolean callAfter;
      if (hookResult == null) {
         hookResult = new Hooks.Result();
         openContextMenu_aroundBody228(group, view, point);
         // Set explicitly so the result holds null even though it was freshly created.
         hookResult.returnValue = null;
         callAfter = false;
      } else {
         callAfter = hookResult.callAfter;
         if (hookResult.callOriginal) {
            if (hookResult.replacementArgs != null) {
               try {
                  hookResult.returnValue = method.invoke(target, hookResult.replacementArgs);
               } catch (Exception ex) {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                  hookResult.exception = ex;
               }
            } else {
               openContextMenu_aroundBody228(group, view, point);
               // Overwrites any value the BEFORE phase may have placed, since the void original
               // produces none.
               hookResult.returnValue = null;
            }
         }
      }
      if (callAfter) {
         hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.AFTER, target, method, joinPoint.getArgs(), hookResult);
      }
      return hookResult.returnValue;
   }

   /**
    * A FileNotFoundException from the direct call paths propagates to the caller. Through the
    * reflective path it is caught and stored on the result instead.
    */
   private static final Object openFileInput_aroundBody493$advice(ActivityGroup group, String name, JoinPoint point,
         PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) throws FileNotFoundException {
      Signature signature = joinPoint.getSignature();
      Method method = aspect.getMethod(signature);
      Object target = joinPoint.getThis();
      HookHandler hookHandler;
      try {
         CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
         if (annotation == null) {
            // No plugin annotation means the file opens exactly as the base class would open it.
            return openFileInput_aroundBody492(group, name, point);
         }
         String pluginName = annotation.plugin();
         aspect.loadPlugin(pluginName, target, annotation);
         hookHandler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, pluginName);
         if (hookHandler == null) {
            LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            return openFileInput_aroundBody492(group, name, point);
         }
      } catch (IncompatibleClassChangeError error) {
         LoggingAspect.log("MDX-JavaHooks",
               "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
         throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
      Hooks.Result hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.BEFORE, target, method, joinPoint.getArgs(), null);
      boolean callAfter;
      if (hookResult == null) {
         hookResult = new Hooks.Result();
         hookResult.returnValue = openFileInput_aroundBody492(group, name, point);
         callAfter = false;
      } else {
         callAfter = hookResult.callAfter;
         if (hookResult.callOriginal) {
            if (hookResult.replacementArgs != null) {
               try {
                  hookResult.returnValue = method.invoke(target, hookResult.replacementArgs);
               } catch (Exception ex) {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                  hookResult.exception = ex;
               }
            } else {
               hookResult.returnValue = openFileInput_aroundBody492(group, name, point);
            }
         }
      }
      if (callAfter) {
         hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.AFTER, target, method, joinPoint.getArgs(), hookResult);
      }
      return hookResult.returnValue;
   }

   /**
    * Same flow as openFileInput, with the mode value forwarded to the original as given.
    */
   private static final Object openFileOutput_aroundBody495$advice(ActivityGroup group, String name, int mode,
         JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
         throws FileNotFoundException {
      Signature signature = joinPoint.getSignature();
      Method method = aspect.getMethod(signature);
      Object target = joinPoint.getThis();
      HookHandler hookHandler;
      try {
         CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
         if (annotation == null) {
            return openFileOutput_aroundBody494(group, name, mode, point);
         }
         String pluginName = annotation.plugin();
         aspect.loadPlugin(pluginName, target, annotation);
         hookHandler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, pluginName);
         if (hookHandler == null) {
            LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            return openFileOutput_aroundBody494(group, name, mode, point);
         }
      } catch (IncompatibleClassChangeError error) {
         LoggingAspect.log("MDX-JavaHooks",
               "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
         throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
      Hooks.Result hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.BEFORE, target, method, joinPoint.getArgs(), null);
      boolean callAfter;
      if (hookResult == null) {
         hookResult = new Hooks.Result();
         hookResult.returnValue = openFileOutput_aroundBody494(group, name, mode, point);
         callAfter = false;
      } else {
         callAfter = hookResult.callAfter;
         if (hookResult.callOriginal) {
            if (hookResult.replacementArgs != null) {
               try {
                  // A FileNotFoundException raised here arrives wrapped in
                  // InvocationTargetException and is kept on the result, not thrown.
                  hookResult.returnValue = method.invoke(target, hookResult.replacementArgs);
               } catch (Exception ex) {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                  hookResult.exception = ex;
               }
            } else {
               hookResult.returnValue = openFileOutput_aroundBody494(group, name, mode, point);
            }
         }
      }
      if (callAfter) {
         hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.AFTER, target, method, joinPoint.getArgs(), hookResult);
      }
      return hookResult.returnValue;
   }

   /**
    * openOptionsMenu takes no arguments and returns void. A non-empty replacementArgs array would
    * fail the reflective call, and that exception is stored on the result.
    */
   private static final Object openOptionsMenu_aroundBody219$advice(ActivityGroup group, JoinPoint point,
         PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
      Signature signature = joinPoint.getSignature();
      Method method = aspect.getMethod(signature);
      Object target = joinPoint.getThis();
      HookHandler hookHandler;
      try {
         CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
         if (annotation == null) {
            openOptionsMenu_aroundBody218(group, point);
            return null;
         }
         String pluginName = annotation.plugin();
         aspect.loadPlugin(pluginName, target, annotation);
         hookHandler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, pluginName);
         if (hookHandler == null) {
            LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            // Runs the void original and reports null as the result.
            openOptionsMenu_aroundBody218(group, point);
            return null;
         }
      } catch (IncompatibleClassChangeError error) {
         LoggingAspect.log("MDX-JavaHooks",
               "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
         throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
      Hooks.Result hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.BEFORE, target, method, joinPoint.getArgs(), null);
      boolean callAfter;
      if (hookResult == null) {
         hookResult = new Hooks.Result();
         openOptionsMenu_aroundBody218(group, point);
         hookResult.returnValue = null;
         callAfter = false;
      } else {
         callAfter = hookResult.callAfter;
         if (hookResult.callOriginal) {
            if (hookResult.replacementArgs != null) {
               try {
                  hookResult.returnValue = method.invoke(target, hookResult.replacementArgs);
               } catch (Exception ex) {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                  hookResult.exception = ex;
               }
            } else {
               openOptionsMenu_aroundBody218(group, point);
               // The void original produces no value, so returnValue is reset to null after it
               // runs.
               hookResult.returnValue = null;
            }
         }
      }
      if (callAfter) {
         hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.AFTER, target, method, joinPoint.getArgs(), hookResult);
      }
      return hookResult.returnValue;
   }

   /**
    * Wraps the three-argument database open; name, mode and factory reach the original unchanged
    * unless the handler supplies replacement arguments.
    */
   private static final Object openOrCreateDatabase_aroundBody529$advice(ActivityGroup group, String name, int mode,
         SQLiteDatabase.CursorFactory factory, JoinPoint point, PluginAspect aspect,
         AroundClosure closure, JoinPoint joinPoint) {
      Signature signature = joinPoint.getSignature();
      Method method = aspect.getMethod(signature);
      Object target = joinPoint.getThis();
      HookHandler hookHandler;
      try {
         CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
         if (annotation == null) {
            return openOrCreateDatabase_aroundBody528(group, name, mode, factory, point);
         }
         String pluginName = annotation.plugin();
         aspect.loadPlugin(pluginName, target, annotation);
         hookHandler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, pluginName);
         if (hookHandler == null) {
            LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            return openOrCreateDatabase_aroundBody528(group, name, mode, factory, point);
         }
      } catch (IncompatibleClassChangeError error) {
         LoggingAspect.log("MDX-JavaHooks",
               "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
         throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
      Hooks.Result hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.BEFORE, target, method, joinPoint.getArgs(), null);
      boolean callAfter;
      if (hookResult == null) {
         hookResult = new Hooks.Result();
         // Runs with the intercepted name, mode and factory because the handler returned no
         // instructions.
         hookResult.returnValue = openOrCreateDatabase_aroundBody528(group, name, mode, factory, point);
         callAfter = false;
      } else {
         callAfter = hookResult.callAfter;
         if (hookResult.callOriginal) {
            if (hookResult.replacementArgs != null) {
               try {
                  hookResult.returnValue = method.invoke(target, hookResult.replacementArgs);
               } catch (Exception ex) {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                  hookResult.exception = ex;
               }
            } else {
               hookResult.returnValue = openOrCreateDatabase_aroundBody528(group, name, mode, factory, point);
            }
         }
      }
      if (callAfter) {
         hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.AFTER, target, method, joinPoint.getArgs(), hookResult);
      }
      return hookResult.returnValue;
   }

   /**
    * Wraps the overload that also takes a DatabaseErrorHandler. The flow matches the
    * three-argument version, with errorHandler forwarded as given.
    */
   private static final Object openOrCreateDatabase_aroundBody531$advice(ActivityGroup group, String name, int mode,
         SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint point,
         PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint) {
      Signature signature = joinPoint.getSignature();
      Method method = aspect.getMethod(signature);
      Object target = joinPoint.getThis();
      HookHandler hookHandler;
      try {
         CtxPluginAnnotation annotation = aspect.getAnnotation(signature);
         if (annotation == null) {
            return openOrCreateDatabase_aroundBody530(group, name, mode, factory, errorHandler, point);
         }
         String pluginName = annotation.plugin();
         aspect.loadPlugin(pluginName, target, annotation);
         hookHandler = (HookHandler) PluginAspect.getHandler((ContextHolder) target, pluginName);
         if (hookHandler == null) {
            LoggingAspect.log("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
            return openOrCreateDatabase_aroundBody530(group, name, mode, factory, errorHandler, point);
         }
      } catch (IncompatibleClassChangeError error) {
         LoggingAspect.log("MDX-JavaHooks",
               "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
         throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
      Hooks.Result hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.BEFORE, target, method, joinPoint.getArgs(), null);
      boolean callAfter;
      if (hookResult == null) {
         hookResult = new Hooks.Result();
         hookResult.returnValue = openOrCreateDatabase_aroundBody530(group, name, mode, factory, errorHandler, point);
         callAfter = false;
      } else {
         callAfter = hookResult.callAfter;
         if (hookResult.callOriginal) {
            if (hookResult.replacementArgs != null) {
               try {
                  // Replacement arguments must match all four parameters in order, or the
                  // reflective call fails and the exception is stored on the result.
                  hookResult.returnValue = method.invoke(target, hookResult.replacementArgs);
               } catch (Exception ex) {
                  Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);
                  hookResult.exception = ex;
               }
            } else {
               hookResult.returnValue = openOrCreateDatabase_aroundBody530(group, name, mode, factory, errorHandler, point);
            }
         }
      }
      if (callAfter) {
         hookResult = (Hooks.Result) hookHandler.invoke(HookHandler.Phase.AFTER, target, method, joinPoint.getArgs(), hookResult);
      }
      return hookResult.returnValue;
   }
}

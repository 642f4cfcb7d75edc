package draleVel.android.app;

import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Activity base whose storage-path lookups pass through plugin hooks. Every advice method below
 * follows the same sequence as the one for getDir. Only the wrapped body and its arguments differ.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity
  extends android.app.TabActivity
  implements ContextHolder
{
  /**
   * Around advice for getDir(name, mode). It resolves the plugin named by the annotation on the
   * signature and lets its TimingHook act before and after the call. It returns the value the
   * hooks settle on, or the body's own value when there is no hook.
   */
  private static final Object getDir_aroundBody501$advice(TabActivity activity, String name, int mode, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
  {
    Signature signature = adviceJoinPoint.getSignature();
    Method method = pluginAspect.getMethod2(signature);
    Object target = adviceJoinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
      // With no annotation for this signature, no plugin is loaded and no hook runs. The body is
      // called directly with the original arguments.
      if (annotation == null)
      {
        return getDir_aroundBody500(activity, name, mode, joinPoint);
      }
      String plugin = annotation.plugin();
      // Loading happens before the lookup, and both use the plugin name read from the annotation.
      pluginAspect.loadPlugin(plugin, target, annotation);
      // The cast to ContextHolder holds because the join point's this object is a TabActivity. The
      // cast to TimingHook assumes the handler found under this plugin name is one.
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      // A missing handler is logged but not fatal: the call proceeds as if unhooked, and the AFTER
      // phase never runs.
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return getDir_aroundBody500(activity, name, mode, joinPoint);
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // The BEFORE phase gets the caller's arguments and no prior result. What it returns decides
    // the rest of the call. Null means the body runs untouched. Otherwise its success, arguments
    // and handled fields steer what follows.
    Handler.Result result = (Handler.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
    boolean callAfter;
    // A null result also skips the AFTER phase, so the handler sees nothing more of this call.
    if (result == null)
    {
      result = new Handler.Result();
      result.value = getDir_aroundBody500(activity, name, mode, joinPoint);
      callAfter = false;
    }
    else
    {
      // Whether the AFTER phase runs depends only on handled, not on success. A handler can cancel
      // the real call and still post-process the value it supplied.
      callAfter = result.handled;
      // When success is false, neither the body nor the reflective call runs. The value returned
      // is whatever the handler put in result.value.
      if (result.success)
      {
        // Replacement arguments go through reflection on the resolved Method rather than to the
        // body directly. Their count and types must match the method's parameters, here one String
        // and one int.
        if (result.arguments != null)
        {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        }
        else
        {
          result.value = getDir_aroundBody500(activity, name, mode, joinPoint);
        }
      }
    }
    if (callAfter)
    {
      // The AFTER phase receives the original arguments from the join point, not any replacement
      // ones, along with the result built above. Its return value replaces that result entirely.
      result = (Handler.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same sequence as the getDir advice, for getExternalCacheDir(). The method takes no arguments,
   * so a non-null replacement array must be empty for the reflective call to succeed.
   */
  private static final Object getExternalCacheDir_aroundBody495$advice(TabActivity activity, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
  {
    Signature signature = adviceJoinPoint.getSignature();
    Method method = pluginAspect.getMethod2(signature);
    Object target = adviceJoinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
      if (annotation == null)
      {
        return getExternalCacheDir_aroundBody494(activity, joinPoint);
      }
      String plugin = annotation.plugin();
      pluginAspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return getExternalCacheDir_aroundBody494(activity, joinPoint);
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler.Result result = (Handler.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
    boolean callAfter;
    if (result == null)
    {
      result = new Handler.Result();
      result.value = getExternalCacheDir_aroundBody494(activity, joinPoint);
      callAfter = false;
    }
    else
    {
      callAfter = result.handled;
      if (result.success)
      {
        if (result.arguments != null)
        {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        }
        else
        {
          result.value = getExternalCacheDir_aroundBody494(activity, joinPoint);
        }
      }
    }
    if (callAfter)
    {
      result = (Handler.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same sequence as the getDir advice, for getExternalCacheDirs(). A non-null replacement array
   * must be empty, since the method takes no arguments.
   */
  private static final Object getExternalCacheDirs_aroundBody497$advice(TabActivity activity, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
  {
    Signature signature = adviceJoinPoint.getSignature();
    Method method = pluginAspect.getMethod2(signature);
    Object target = adviceJoinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
      if (annotation == null)
      {
        return getExternalCacheDirs_aroundBody496(activity, joinPoint);
      }
      String plugin = annotation.plugin();
      pluginAspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return getExternalCacheDirs_aroundBody496(activity, joinPoint);
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler.Result result = (Handler.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
    boolean callAfter;
    if (result == null)
    {
      result = new Handler.Result();
      result.value = getExternalCacheDirs_aroundBody496(activity, joinPoint);
      callAfter = false;
    }
    else
    {
      callAfter = result.handled;
      if (result.success)
      {
        if (result.arguments != null)
        {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        }
        else
        {
          result.value = getExternalCacheDirs_aroundBody496(activity, joinPoint);
        }
      }
    }
    if (callAfter)
    {
      result = (Handler.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same sequence as the getDir advice, for getExternalFilesDir(type). A non-null replacement
   * array must hold exactly one String, or null in its place.
   */
  private static final Object getExternalFilesDir_aroundBody483$advice(TabActivity activity, String type, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
  {
    Signature signature = adviceJoinPoint.getSignature();
    Method method = pluginAspect.getMethod2(signature);
    Object target = adviceJoinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
      if (annotation == null)
      {
        return getExternalFilesDir_aroundBody482(activity, type, joinPoint);
      }
      String plugin = annotation.plugin();
      pluginAspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return getExternalFilesDir_aroundBody482(activity, type, joinPoint);
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler.Result result = (Handler.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
    boolean callAfter;
    if (result == null)
    {
      result = new Handler.Result();
      result.value = getExternalFilesDir_aroundBody482(activity, type, joinPoint);
      callAfter = false;
    }
    else
    {
      callAfter = result.handled;
      if (result.success)
      {
        if (result.arguments != null)
        {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        }
        else
        {
          result.value = getExternalFilesDir_aroundBody482(activity, type, joinPoint);
        }
      }
    }
    if (callAfter)
    {
      result = (Handler.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same sequence as the getDir advice, for getExternalFilesDirs(type). A non-null replacement
   * array must hold exactly one String, or null in its place.
   */
  private static final Object getExternalFilesDirs_aroundBody485$advice(TabActivity activity, String type, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
  {
    Signature signature = adviceJoinPoint.getSignature();
    Method method = pluginAspect.getMethod2(signature);
    Object target = adviceJoinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
      if (annotation == null)
      {
        return getExternalFilesDirs_aroundBody484(activity, type, joinPoint);
      }
      String plugin = annotation.plugin();
      pluginAspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return getExternalFilesDirs_aroundBody484(activity, type, joinPoint);
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler.Result result = (Handler.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
    boolean callAfter;
    if (result == null)
    {
      result = new Handler.Result();
      result.value = getExternalFilesDirs_aroundBody484(activity, type, joinPoint);
      callAfter = false;
    }
    else
    {
      callAfter = result.handled;
      if (result.success)
      {
        if (result.arguments != null)
        {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        }
        else
        {
          result.value = getExternalFilesDirs_aroundBody484(activity, type, joinPoint);
        }
      }
    }
    if (callAfter)
    {
      result = (Handler.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same sequence as the getDir advice, for getExternalMediaDirs(). A non-null replacement array
   * must be empty, since the method takes no arguments.
   */
  private static final Object getExternalMediaDirs_aroundBody499$advice(TabActivity activity, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
  {
    Signature signature = adviceJoinPoint.getSignature();
    Method method = pluginAspect.getMethod2(signature);
    Object target = adviceJoinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
      if (annotation == null)
      {
        return getExternalMediaDirs_aroundBody498(activity, joinPoint);
      }
      String plugin = annotation.plugin();
      pluginAspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return getExternalMediaDirs_aroundBody498(activity, joinPoint);
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler.Result result = (Handler.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
    boolean callAfter;
    if (result == null)
    {
      result = new Handler.Result();
      result.value = getExternalMediaDirs_aroundBody498(activity, joinPoint);
      callAfter = false;
    }
    else
    {
      callAfter = result.handled;
      if (result.success)
      {
        if (result.arguments != null)
        {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        }
        else
        {
          result.value = getExternalMediaDirs_aroundBody498(activity, joinPoint);
        }
      }
    }
    if (callAfter)
    {
      result = (Handler.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same sequence as the getDir advice, for getFileStreamPath(name). A non-null replacement array
   * must hold exactly one String.
   */
  private static final Object getFileStreamPath_aroundBody473$advice(TabActivity activity, String name, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
  {
    Signature signature = adviceJoinPoint.getSignature();
    Method method = pluginAspect.getMethod2(signature);
    Object target = adviceJoinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
      if (annotation == null)
      {
        return getFileStreamPath_aroundBody472(activity, name, joinPoint);
      }
      String plugin = annotation.plugin();
      pluginAspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return getFileStreamPath_aroundBody472(activity, name, joinPoint);
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler.Result result = (Handler.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
    boolean callAfter;
    if (result == null)
    {
      result = new Handler.Result();
      result.value = getFileStreamPath_aroundBody472(activity, name, joinPoint);
      callAfter = false;
    }
    else
    {
      callAfter = result.handled;
      if (result.success)
      {
        if (result.arguments != null)
        {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        }
        else
        {
          result.value = getFileStreamPath_aroundBody472(activity, name, joinPoint);
        }
      }
    }
    if (callAfter)
    {
      result = (Handler.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
    }
    return result.value;
  }

  /**
   * Same sequence as the getDir advice, for getFilesDir(). A non-null replacement array must be
   * empty, since the method takes no arguments.
   */
  private static final Object getFilesDir_aroundBody479$advice(TabActivity activity, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint adviceJoinPoint)
  {
    Signature signature = adviceJoinPoint.getSignature();
    Method method = pluginAspect.getMethod2(signature);
    Object target = adviceJoinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
      if (annotation == null)
      {
        return getFilesDir_aroundBody478(activity, joinPoint);
      }
      String plugin = annotation.plugin();
      pluginAspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        return getFilesDir_aroundBody478(activity, joinPoint);
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler.Result result = (Handler.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, adviceJoinPoint.getArgs(), null);
    boolean callAfter;
    if (result == null)
    {
      result = new Handler.Result();
      result.value = getFilesDir_aroundBody478(activity, joinPoint);
      callAfter = false;
    }
    else
    {
      callAfter = result.handled;
      if (result.success)
      {
        if (result.arguments != null)
        {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        }
        else
        {
          result.value = getFilesDir_aroundBody478(activity, joinPoint);
        }
      }
    }
    if (callAfter)
    {
      result = (Handler.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, adviceJoinPoint.getArgs(), result);
    }
    return result.value;
  }

}

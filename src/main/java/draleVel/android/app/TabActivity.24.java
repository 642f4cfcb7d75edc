package draleVel.android.app;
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

/**
 * Subclass of the platform TabActivity whose getters listed below are routed through the plugin
 * named in the annotation. Implementing ContextHolder lets the intercepted instance be passed to
 * PluginAspect.getHandlerByName.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

  /* getAssets */
  // Runs the original body, or routes the call through the plugin handler named by the CtxPluginAnnotation.
  private static final Object getAssetsAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect com_pelvaro_APIContainment_aspects_PluginAspect_aspect, AroundClosure closure, JoinPoint that) {
    Signature signature = that.getSignature();

    // origMethod is resolved from the join point signature. It is passed to the handler in both
    // phases and is the target of the reflective re-run with replacement arguments.
    Method origMethod = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getMethod2(signature);

    // thiz is the intercepted instance taken from the join point. It is used for plugin loading,
    // handler lookup and reflective invocation, while activity is used only for the direct body
    // calls.
    Object thiz = that.getThis();
    com.pelvaro.mdx.hooks.Handler2.Result result = null;
    // handled becomes true only from a non-null BEFORE result, and it alone decides whether AFTER
    // runs.
    boolean handled = false;

    TimingHook handler;
    try {
    CtxPluginAnnotation annotation = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getAnnotation2(signature);
    // With no annotation for this signature the plugin machinery is skipped entirely and the
    // original body runs directly.
    if(annotation == null) {
      return getAssetsBody(activity, thisJoinPoint);
    } else { 
      String key = annotation.plugin();
      // The plugin is loaded under the same key before the handler lookup by that key, so this
      // order must be kept.
      com_pelvaro_APIContainment_aspects_PluginAspect_aspect.loadPlugin(key, thiz, annotation);
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder) thiz, key);
    }
    // A missing handler is logged at wtf level and the call falls back to the original body, so
    // the getter still returns a value.
    if (handler == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
      return getAssetsBody(activity, thisJoinPoint);
    }
    } catch(java.lang.IncompatibleClassChangeError e){
         LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    
    // BEFORE receives the original arguments and a null prior result. Its return is cast to
    // Handler2.Result even though the handler is typed as TimingHook.
    result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.BEFORE, thiz, origMethod, that.getArgs(), null);
    
    // A null BEFORE result means the handler took no part. The body runs once with the original
    // arguments and handled stays false, which skips the AFTER phase.
    if (result == null) {
        // Run the original method.
        result = new Handler2.Result();
        result.value = getAssetsBody(activity, thisJoinPoint);
    } else {
        handled = result.handled;
        
        // When success is false no body runs at all, and the caller gets whatever value the
        // handler left in result, which may be null.
        if (result.success) {
            // Did they replace arguments
            if (result.arguments != null) {
              // Re-run method with new arguments
              try {
                // The handler's replacement arguments are applied by reflection on origMethod
                // against thiz, not through getAssetsBody. An exception from that call is logged
                // and stored in result.exception, not rethrown, so the caller still receives
                // result.value.
                result.value = origMethod.invoke(thiz, result.arguments);
              }
              catch (Exception e) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                result.exception = e;
              }
            }
            else {
              result.value = getAssetsBody(activity, thisJoinPoint);
            }
        }
    }
    
    if (handled) {
      // The AFTER phase runs only when BEFORE returned a non-null result with handled set. A null
      // BEFORE result leaves handled false, so the handler never sees this call again. The handler
      // receives the result with value already filled in, and whatever it returns replaces that
      // result, so its value is what the caller gets.
      result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.AFTER, thiz, origMethod, that.getArgs(), result);
    }
    
    // The value comes from the body, the reflective re-run, the handler, or the AFTER result,
    // depending on the path taken above.
    return result.value;
  }
  
  
  /* getBaseContext */
  private static final Object getBaseContextAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect com_pelvaro_APIContainment_aspects_PluginAspect_aspect, AroundClosure closure, JoinPoint that) {
    // Same steps as getAssetsAdvice, with getBaseContextBody as the original body.
    Signature signature = that.getSignature();

    Method origMethod = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getMethod2(signature);

    Object thiz = that.getThis();
    com.pelvaro.mdx.hooks.Handler2.Result result = null;
    boolean handled = false;
    
    TimingHook handler;
    try{
    CtxPluginAnnotation annotation = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getAnnotation2(signature);
    if(annotation == null) {
      return getBaseContextBody(activity, thisJoinPoint);
    } else { 
      String key = annotation.plugin();
      com_pelvaro_APIContainment_aspects_PluginAspect_aspect.loadPlugin(key, thiz, annotation);
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder) thiz, key);
    }
    if (handler == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
      return getBaseContextBody(activity, thisJoinPoint);
    }   
    } catch(java.lang.IncompatibleClassChangeError e){
         LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
        
    // BEFORE runs with the original arguments and no prior result. A null return keeps handled
    // false.
    result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.BEFORE, thiz, origMethod, that.getArgs(), null);
    
    if (result == null) {
        // Run the original method.
        result = new Handler2.Result();
        result.value = getBaseContextBody(activity, thisJoinPoint);
    } else {
        handled = result.handled;
        
        if (result.success) {
            // Did they replace arguments
            if (result.arguments != null) {
              // Re-run method with new arguments
              try {
                // Replacement arguments go through reflection on origMethod. An exception is
                // stored in result.exception and not rethrown.
                result.value = origMethod.invoke(thiz, result.arguments);
              }
              catch (Exception e) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                result.exception = e;
              }
            }
            else {
              result.value = getBaseContextBody(activity, thisJoinPoint);
            }
        }
    }
    
    // AFTER runs only when the BEFORE result had handled set, and its returned result supplies the
    // final value.
    if (handled) {
      result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.AFTER, thiz, origMethod, that.getArgs(), result);
    }
    
    return result.value;
  }
  
  
  /* getCacheDir */
  private static final Object getCacheDirAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect com_pelvaro_APIContainment_aspects_PluginAspect_aspect, AroundClosure closure, JoinPoint that) {
    // Same steps as getAssetsAdvice, with getCacheDirBody as the original body.
    Signature signature = that.getSignature();

    Method origMethod = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getMethod2(signature);

    Object thiz = that.getThis();
    com.pelvaro.mdx.hooks.Handler2.Result result = null;
    boolean handled = false;
    
    TimingHook handler;
    try{
    CtxPluginAnnotation annotation = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getAnnotation2(signature);
    if(annotation == null) {
      return getCacheDirBody(activity, thisJoinPoint);
    } else { 
      String key = annotation.plugin();
      com_pelvaro_APIContainment_aspects_PluginAspect_aspect.loadPlugin(key, thiz, annotation);
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder) thiz, key);
    }
    if (handler == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
      return getCacheDirBody(activity, thisJoinPoint);
    }
    } catch(java.lang.IncompatibleClassChangeError e){
         LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    
    // BEFORE runs with the original arguments and no prior result. A null return keeps handled
    // false.
    result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.BEFORE, thiz, origMethod, that.getArgs(), null);
    
    if (result == null) {
        // Run the original method.
        result = new Handler2.Result();
        result.value = getCacheDirBody(activity, thisJoinPoint);
    } else {
        handled = result.handled;
        
        if (result.success) {
            // Did they replace arguments
            if (result.arguments != null) {
              // Re-run method with new arguments
              try {
                // Replacement arguments go through reflection on origMethod. An exception is
                // stored in result.exception and not rethrown.
                result.value = origMethod.invoke(thiz, result.arguments);
              }
              catch (Exception e) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                result.exception = e;
              }
            }
            else {
              result.value = getCacheDirBody(activity, thisJoinPoint);
            }
        }
    }
    
    if (handled) {
      result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.AFTER, thiz, origMethod, that.getArgs(), result);
    }
    
    return result.value;
  }
  
  
  /* getCallingActivity */
  private static final Object getCallingActivityAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect com_pelvaro_APIContainment_aspects_PluginAspect_aspect, AroundClosure closure, JoinPoint that) {
    // Same steps as getAssetsAdvice, with getCallingActivityBody as the original body.
    Signature signature = that.getSignature();

    Method origMethod = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getMethod2(signature);

    Object thiz = that.getThis();
    com.pelvaro.mdx.hooks.Handler2.Result result = null;
    boolean handled = false;
    
    TimingHook handler;
    try{
    CtxPluginAnnotation annotation = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getAnnotation2(signature);
    if(annotation == null) {
      return getCallingActivityBody(activity, thisJoinPoint);
    } else { 
      String key = annotation.plugin();
      com_pelvaro_APIContainment_aspects_PluginAspect_aspect.loadPlugin(key, thiz, annotation);
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder) thiz, key);
    }
    if (handler == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
      return getCallingActivityBody(activity, thisJoinPoint);
    }
    } catch(java.lang.IncompatibleClassChangeError e){
         LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    
    result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.BEFORE, thiz, origMethod, that.getArgs(), null);
    
    if (result == null) {
        // Run the original method.
        result = new Handler2.Result();
        result.value = getCallingActivityBody(activity, thisJoinPoint);
    } else {
        handled = result.handled;
        
        if (result.success) {
            // Did they replace arguments
            if (result.arguments != null) {
              // Re-run method with new arguments
              try {
                // Replacement arguments go through reflection on origMethod. An exception is
                // stored in result.exception and not rethrown.
                result.value = origMethod.invoke(thiz, result.arguments);
              }
              catch (Exception e) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                result.exception = e;
              }
            }
            else {
              result.value = getCallingActivityBody(activity, thisJoinPoint);
            }
        }
    }
    
    if (handled) {
      result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.AFTER, thiz, origMethod, that.getArgs(), result);
    }
    
    return result.value;
  }
  
  
  /* getCallingPackage */
  private static final Object getCallingPackageAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect com_pelvaro_APIContainment_aspects_PluginAspect_aspect, AroundClosure closure, JoinPoint that) {
    // Same steps as getAssetsAdvice, with getCallingPackageBody as the original body.
    Signature signature = that.getSignature();

    Method origMethod = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getMethod2(signature);

    Object thiz = that.getThis();
    com.pelvaro.mdx.hooks.Handler2.Result result = null;
    boolean handled = false;
    
    TimingHook handler;
    try{
    CtxPluginAnnotation annotation = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getAnnotation2(signature);
    if(annotation == null) {
      return getCallingPackageBody(activity, thisJoinPoint);
    } else { 
      String key = annotation.plugin();
      com_pelvaro_APIContainment_aspects_PluginAspect_aspect.loadPlugin(key, thiz, annotation);
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder) thiz, key);
    }
    if (handler == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
      return getCallingPackageBody(activity, thisJoinPoint);
    }
    } catch(java.lang.IncompatibleClassChangeError e){
         LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    
    result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.BEFORE, thiz, origMethod, that.getArgs(), null);
    
    if (result == null) {
        // Run the original method.
        result = new Handler2.Result();
        result.value = getCallingPackageBody(activity, thisJoinPoint);
    } else {
        handled = result.handled;
        
        if (result.success) {
            // Did they replace arguments
            if (result.arguments != null) {
              // Re-run method with new arguments
              try {
                // Replacement arguments go through reflection on origMethod. An exception is
                // stored in result.exception and not rethrown.
                result.value = origMethod.invoke(thiz, result.arguments);
              }
              catch (Exception e) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                result.exception = e;
              }
            }
            else {
              result.value = getCallingPackageBody(activity, thisJoinPoint);
            }
        }
    }
    
    if (handled) {
      result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.AFTER, thiz, origMethod, that.getArgs(), result);
    }
    
    return result.value;
  }
  
  
  /* getChangingConfigurations */
  private static final Object getChangingConfigurationsAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect com_pelvaro_APIContainment_aspects_PluginAspect_aspect, AroundClosure closure, JoinPoint that) {
    // Same steps as getAssetsAdvice, but the body returns an int, so every direct body call is
    // boxed before it is returned as Object.
    Signature signature = that.getSignature();

    Method origMethod = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getMethod2(signature);

    Object thiz = that.getThis();
    com.pelvaro.mdx.hooks.Handler2.Result result = null;
    boolean handled = false;
    
    TimingHook handler;
    try{
    CtxPluginAnnotation annotation = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getAnnotation2(signature);
    if(annotation == null) {
      // Conversions.intObject boxes the int because the advice returns Object. For example, a body
      // result of 0 comes back as an Integer holding 0.
      return Conversions.intObject(getChangingConfigurationsBody(activity, thisJoinPoint));
    } else { 
      String key = annotation.plugin();
      com_pelvaro_APIContainment_aspects_PluginAspect_aspect.loadPlugin(key, thiz, annotation);
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder) thiz, key);
    }
    if (handler == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
      return Conversions.intObject(getChangingConfigurationsBody(activity, thisJoinPoint));
    }
    } catch(java.lang.IncompatibleClassChangeError e){
         LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    
    result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.BEFORE, thiz, origMethod, that.getArgs(), null);
    
    if (result == null) {
        // Run the original method.
        result = new Handler2.Result();
        // Boxed the same way so result.value always holds an Integer on this path.
        result.value = Conversions.intObject(getChangingConfigurationsBody(activity, thisJoinPoint));
    } else {
        handled = result.handled;
        
        if (result.success) {
            // Did they replace arguments
            if (result.arguments != null) {
              // Re-run method with new arguments
              try {
                // The reflective call already returns a boxed value, so no conversion is applied
                // here.
                result.value = origMethod.invoke(thiz, result.arguments);
              }
              catch (Exception e) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                result.exception = e;
              }
            }
            else {
              // Boxed the same way as the other direct body calls.
              result.value = Conversions.intObject(getChangingConfigurationsBody(activity, thisJoinPoint));
            }
        }
    }
    
    if (handled) {
      result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.AFTER, thiz, origMethod, that.getArgs(), result);
    }
    
    return result.value;
  }
  
  
  /* getClassLoader */
  private static final Object getClassLoaderAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect com_pelvaro_APIContainment_aspects_PluginAspect_aspect, AroundClosure closure, JoinPoint that) {
    // Same steps as getAssetsAdvice, with getClassLoaderBody as the original body.
    Signature signature = that.getSignature();

    Method origMethod = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getMethod2(signature);

    Object thiz = that.getThis();
    com.pelvaro.mdx.hooks.Handler2.Result result = null;
    boolean handled = false;
    
    TimingHook handler;
    try{
    CtxPluginAnnotation annotation = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getAnnotation2(signature);
    if(annotation == null) {
      return getClassLoaderBody(activity, thisJoinPoint);
    } else { 
      String key = annotation.plugin();
      com_pelvaro_APIContainment_aspects_PluginAspect_aspect.loadPlugin(key, thiz, annotation);
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder) thiz, key);
    }
    if (handler == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
      return getClassLoaderBody(activity, thisJoinPoint);
    }
    } catch(java.lang.IncompatibleClassChangeError e){
         LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    
    result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.BEFORE, thiz, origMethod, that.getArgs(), null);
    
    if (result == null) {
        // Run the original method.
        result = new Handler2.Result();
        result.value = getClassLoaderBody(activity, thisJoinPoint);
    } else {
        handled = result.handled;
        
        if (result.success) {
            // Did they replace arguments
            if (result.arguments != null) {
              // Re-run method with new arguments
              try {
                // Replacement arguments go through reflection on origMethod. An exception is
                // stored in result.exception and not rethrown.
                result.value = origMethod.invoke(thiz, result.arguments);
              }
              catch (Exception e) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                result.exception = e;
              }
            }
            else {
              result.value = getClassLoaderBody(activity, thisJoinPoint);
            }
        }
    }
    
    if (handled) {
      result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.AFTER, thiz, origMethod, that.getArgs(), result);
    }
    
    return result.value;
  }
  
  
  /* getCodeCacheDir */
  private static final Object getCodeCacheDirAdvice(TabActivity activity, JoinPoint thisJoinPoint, PluginAspect com_pelvaro_APIContainment_aspects_PluginAspect_aspect, AroundClosure closure, JoinPoint that) {
    // Same steps as getAssetsAdvice, with getCodeCacheDirBody as the original body.
    Signature signature = that.getSignature();

    Method origMethod = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getMethod2(signature);

    Object thiz = that.getThis();
    com.pelvaro.mdx.hooks.Handler2.Result result = null;
    boolean handled = false;
    
    TimingHook handler;
    try{
    CtxPluginAnnotation annotation = com_pelvaro_APIContainment_aspects_PluginAspect_aspect.getAnnotation2(signature);
    if(annotation == null) {
      return getCodeCacheDirBody(activity, thisJoinPoint);
    } else { 
      String key = annotation.plugin();
      com_pelvaro_APIContainment_aspects_PluginAspect_aspect.loadPlugin(key, thiz, annotation);
      handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder) thiz, key);
    }
    if (handler == null) {
      LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thiz.getClass().getCanonicalName());
      return getCodeCacheDirBody(activity, thisJoinPoint);
    }
    } catch(java.lang.IncompatibleClassChangeError e){
         LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
          throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    
    result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.BEFORE, thiz, origMethod, that.getArgs(), null);
    
    if (result == null) {
        // Run the original method.
        result = new Handler2.Result();
        result.value = getCodeCacheDirBody(activity, thisJoinPoint);
    } else {
        handled = result.handled;
        
        if (result.success) {
            // Did they replace arguments
            if (result.arguments != null) {
              // Re-run method with new arguments
              try {
                // Replacement arguments go through reflection on origMethod. An exception is
                // stored in result.exception and not rethrown.
                result.value = origMethod.invoke(thiz, result.arguments);
              }
              catch (Exception e) {
                Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                result.exception = e;
              }
            }
            else {
              result.value = getCodeCacheDirBody(activity, thisJoinPoint);
            }
        }
    }
    
    if (handled) {
      result = (com.pelvaro.mdx.hooks.Handler2.Result) handler.invoke(TimingHook.Phase.AFTER, thiz, origMethod, that.getArgs(), result);
    }
    
    return result.value;
  }
  
  
}

package draleVel.android.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Display;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Hook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Every advised method of this class is routed through one of the advice methods below. The advice
 * reads this annotation to find the plugin whose handler gets the first and last say over the
 * call. If no annotation is found for a signature, the method simply runs its own body.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder
{
   // Around advice: the plugin handler may intercept the call before and after the original body.
   private static final Object createConfigurationContextAdvice(ActivityGroup thiz, Configuration overrideConfiguration, JoinPoint xjp, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint xjp2)
   {
     Signature signature = xjp2.getSignature();
     Method actual = aspectOf.getMethod(signature);
     Object receiver = xjp2.getThis();
     Handler2 handler;
     try
     {
       CtxPluginAnnotation plugin = aspectOf.getAnnotation(signature);
       if (plugin == null) {
         return createConfigurationContext(thiz, overrideConfiguration, xjp);
       }
       String pluginPackage = plugin.plugin();

       // Loading must come before the lookup below, which searches by the same plugin name.
       aspectOf.loadPlugin(pluginPackage, receiver, plugin);

       // The cast holds when the receiver is an instance of this class, since it implements
       // ContextHolder.
       handler = (Handler2)PluginAspect.getHandlerByName((ContextHolder)receiver, pluginPackage);
       // With no handler, the call goes ahead unhooked, and this log entry is the only trace.
       if (handler == null)
       {
         LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + receiver
           .getClass().getCanonicalName());
         return 
           createConfigurationContext(thiz, overrideConfiguration, xjp);
       }
     } catch (IncompatibleClassChangeError e) {
       // Only the annotation read, plugin load and handler lookup are covered here. The error is
       // replaced by a new one that does not carry the original as its cause.
       LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);

       throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
     }

     // Contract with the BEFORE handler: a null result means the handler does not act, so the
     // original body runs and AFTER is skipped. A non-null result decides three things. success
     // decides whether any body runs. arguments decides between the original call and a reflective
     // call with new arguments. handled decides whether AFTER runs.
     Hook.Result mdxResult = (Hook.Result)handler
       .invoke(Handler2.HookPhase.BEFORE, receiver, actual, xjp2
       .getArgs(), null);
     boolean callAfter;

     if (mdxResult == null) {
       mdxResult = new Hook.Result();
       mdxResult.value = 
         createConfigurationContext(thiz, overrideConfiguration, xjp);
       callAfter = false;
     } else {
       // Example: with handled=true and success=false, no body runs; AFTER sees the result, and
       // the value BEFORE put there is returned. With handled=false, success=true and
       // arguments=null, the original body runs and its value is returned with no AFTER call.
       callAfter = mdxResult.handled;
       if (mdxResult.success) {
         if (mdxResult.arguments != null) {
           try {
             // The replacement arguments must match the parameter list of actual in count and
             // type. Otherwise invoke throws and control lands in the catch below.
             mdxResult.value = actual.invoke(receiver, mdxResult.arguments);
           }
           catch (Exception ex) {
             Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

             // The failure is recorded on the result, not thrown. Only an AFTER handler can see
             // it, and value keeps whatever BEFORE set.
             mdxResult.exception = ex;
           }
         }
         else
         {
           mdxResult.value = 
             createConfigurationContext(thiz, overrideConfiguration, xjp);
         }
       }
     }

     // AFTER gets the call's original arguments, not any replacements, plus the result so far.
     // Whatever it returns becomes the result and its value is read directly, so it must not
     // return null.
     if (callAfter) {
       mdxResult = (Hook.Result)handler
         .invoke(Handler2.HookPhase.AFTER, receiver, actual, xjp2
         .getArgs(), mdxResult);
     }

     return mdxResult.value;
   }

   // Around advice: the plugin handler may intercept the call before and after the original body.
   private static final Object createContextForSplitAdvice(ActivityGroup thiz, String splitName, JoinPoint xjp, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint xjp2) throws PackageManager.NameNotFoundException
   {
     // Same flow as createConfigurationContextAdvice. A NameNotFoundException from the original
     // body passes straight to the caller. The same exception raised through the
     // replacement-argument call arrives wrapped by reflection, so it is caught and recorded
     // instead.
     Signature signature = xjp2.getSignature();
     Method actual = aspectOf.getMethod(signature);
     Object receiver = xjp2.getThis();
     Handler2 handler;
     try
     {
       CtxPluginAnnotation plugin = aspectOf.getAnnotation(signature);
       if (plugin == null)
       {
         return 
           createContextForSplit(thiz, splitName, xjp);
       }
       String pluginPackage = plugin.plugin();

       aspectOf.loadPlugin(pluginPackage, receiver, plugin);

       handler = (Handler2)PluginAspect.getHandlerByName((ContextHolder)receiver, pluginPackage);
       if (handler == null)
       {
         LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + receiver
           .getClass().getCanonicalName());
         return 
           createContextForSplit(thiz, splitName, xjp);
       }
     } catch (IncompatibleClassChangeError e) {
       LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);

       throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
     }

     Hook.Result mdxResult = (Hook.Result)handler
       .invoke(Handler2.HookPhase.BEFORE, receiver, actual, xjp2
       .getArgs(), null);
     boolean callAfter;

     if (mdxResult == null) {
       mdxResult = new Hook.Result();
       mdxResult.value = 
         createContextForSplit(thiz, splitName, xjp);
       callAfter = false;
     } else {
       callAfter = mdxResult.handled;
       if (mdxResult.success) {
         if (mdxResult.arguments != null) {
           try {
             // Exceptions from the target arrive here wrapped in InvocationTargetException, so the
             // catch below takes them.
             mdxResult.value = actual.invoke(receiver, mdxResult.arguments);
           }
           catch (Exception ex) {
             Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

             mdxResult.exception = ex;
           }
         }
         else
         {
           mdxResult.value = 
             createContextForSplit(thiz, splitName, xjp);
         }
       }
     }

     if (callAfter) {
       mdxResult = (Hook.Result)handler
         .invoke(Handler2.HookPhase.AFTER, receiver, actual, xjp2
         .getArgs(), mdxResult);
     }

     return mdxResult.value;
   }

   // Around advice: the plugin handler may intercept the call before and after the original body.
   private static final Object createDeviceProtectedStorageContextAdvice(ActivityGroup thiz, JoinPoint xjp, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint xjp2)
   {
     // Same flow as createConfigurationContextAdvice. The original body takes no arguments, so any
     // replacement arguments from BEFORE must be an empty array.
     Signature signature = xjp2.getSignature();
     Method actual = aspectOf.getMethod(signature);
     Object receiver = xjp2.getThis();
     Handler2 handler;
     try
     {
       CtxPluginAnnotation plugin = aspectOf.getAnnotation(signature);
       if (plugin == null) {
         return createDeviceProtectedStorageContext(thiz, xjp);
       }
       String pluginPackage = plugin.plugin();

       aspectOf.loadPlugin(pluginPackage, receiver, plugin);

       handler = (Handler2)PluginAspect.getHandlerByName((ContextHolder)receiver, pluginPackage);
       if (handler == null)
       {
         LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + receiver
           .getClass().getCanonicalName());
         return 
           createDeviceProtectedStorageContext(thiz, xjp);
       }
     } catch (IncompatibleClassChangeError e) {
       LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);

       throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
     }

     Hook.Result mdxResult = (Hook.Result)handler
       .invoke(Handler2.HookPhase.BEFORE, receiver, actual, xjp2
       .getArgs(), null);
     boolean callAfter;

     if (mdxResult == null) {
       mdxResult = new Hook.Result();
       mdxResult.value = 
         createDeviceProtectedStorageContext(thiz, xjp);
       callAfter = false;
     } else {
       callAfter = mdxResult.handled;
       if (mdxResult.success) {
         if (mdxResult.arguments != null) {
           try {
             mdxResult.value = actual.invoke(receiver, mdxResult.arguments);
           }
           catch (Exception ex) {
             Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

             mdxResult.exception = ex;
           }
         }
         else
         {
           mdxResult.value = 
             createDeviceProtectedStorageContext(thiz, xjp);
         }
       }
     }

     if (callAfter) {
       mdxResult = (Hook.Result)handler
         .invoke(Handler2.HookPhase.AFTER, receiver, actual, xjp2
         .getArgs(), mdxResult);
     }

     return mdxResult.value;
   }

   // Around advice: the plugin handler may intercept the call before and after the original body.
   private static final Object createDisplayContextAdvice(ActivityGroup thiz, Display display, JoinPoint xjp, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint xjp2)
   {
     // Same flow as createConfigurationContextAdvice, with the display passed to the original body
     // unchanged.
     Signature signature = xjp2.getSignature();
     Method actual = aspectOf.getMethod(signature);
     Object receiver = xjp2.getThis();
     Handler2 handler;
     try
     {
       CtxPluginAnnotation plugin = aspectOf.getAnnotation(signature);
       if (plugin == null) {
         return createDisplayContext(thiz, display, xjp);
       }
       String pluginPackage = plugin.plugin();

       aspectOf.loadPlugin(pluginPackage, receiver, plugin);

       handler = (Handler2)PluginAspect.getHandlerByName((ContextHolder)receiver, pluginPackage);
       if (handler == null)
       {
         LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + receiver
           .getClass().getCanonicalName());
         return 
           createDisplayContext(thiz, display, xjp);
       }
     } catch (IncompatibleClassChangeError e) {
       LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);

       throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
     }

     Hook.Result mdxResult = (Hook.Result)handler
       .invoke(Handler2.HookPhase.BEFORE, receiver, actual, xjp2
       .getArgs(), null);
     boolean callAfter;

     if (mdxResult == null) {
       mdxResult = new Hook.Result();
       mdxResult.value = 
         createDisplayContext(thiz, display, xjp);
       callAfter = false;
     } else {
       callAfter = mdxResult.handled;
       if (mdxResult.success) {
         if (mdxResult.arguments != null) {
           try {
             mdxResult.value = actual.invoke(receiver, mdxResult.arguments);
           }
           catch (Exception ex) {
             Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

             mdxResult.exception = ex;
           }
         }
         else
         {
           mdxResult.value = 
             createDisplayContext(thiz, display, xjp);
         }
       }
     }

     if (callAfter) {
       mdxResult = (Hook.Result)handler
         .invoke(Handler2.HookPhase.AFTER, receiver, actual, xjp2
         .getArgs(), mdxResult);
     }

     return mdxResult.value;
   }

   // Around advice: the plugin handler may intercept the call before and after the original body.
   private static final Object createPackageContextAdvice(ActivityGroup thiz, String packageName, int flags, JoinPoint xjp, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint xjp2) throws PackageManager.NameNotFoundException
   {
     // Same flow as createContextForSplitAdvice, including how NameNotFoundException reaches the
     // caller on each path.
     Signature signature = xjp2.getSignature();
     Method actual = aspectOf.getMethod(signature);
     Object receiver = xjp2.getThis();
     Handler2 handler;
     try
     {
       CtxPluginAnnotation plugin = aspectOf.getAnnotation(signature);
       if (plugin == null) {
         return createPackageContext(thiz, packageName, flags, xjp);
       }
       String pluginPackage = plugin.plugin();

       aspectOf.loadPlugin(pluginPackage, receiver, plugin);

       handler = (Handler2)PluginAspect.getHandlerByName((ContextHolder)receiver, pluginPackage);
       if (handler == null)
       {
         LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + receiver
           .getClass().getCanonicalName());
         return 
           createPackageContext(thiz, packageName, flags, xjp);
       }
     } catch (IncompatibleClassChangeError e) {
       LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);

       throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
     }

     Hook.Result mdxResult = (Hook.Result)handler
       .invoke(Handler2.HookPhase.BEFORE, receiver, actual, xjp2
       .getArgs(), null);
     boolean callAfter;

     if (mdxResult == null) {
       mdxResult = new Hook.Result();
       mdxResult.value = 
         createPackageContext(thiz, packageName, flags, xjp);
       callAfter = false;
     } else {
       callAfter = mdxResult.handled;
       if (mdxResult.success) {
         if (mdxResult.arguments != null) {
           try {
             mdxResult.value = actual.invoke(receiver, mdxResult.arguments);
           }
           catch (Exception ex) {
             Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

             mdxResult.exception = ex;
           }
         }
         else
         {
           mdxResult.value = 
             createPackageContext(thiz, packageName, flags, xjp);
         }
       }
     }

     if (callAfter) {
       mdxResult = (Hook.Result)handler
         .invoke(Handler2.HookPhase.AFTER, receiver, actual, xjp2
         .getArgs(), mdxResult);
     }

     return mdxResult.value;
   }

   // Around advice: the plugin handler may intercept the call before and after the original body.
   private static final Object createPendingResultAdvice(ActivityGroup thiz, int requestCode, Intent data, int flags, JoinPoint xjp, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint xjp2)
   {
     // Same flow as createConfigurationContextAdvice. Both int parameters are passed through
     // unchanged when the original body runs.
     Signature signature = xjp2.getSignature();
     Method actual = aspectOf.getMethod(signature);
     Object receiver = xjp2.getThis();
     Handler2 handler;
     try
     {
       CtxPluginAnnotation plugin = aspectOf.getAnnotation(signature);
       if (plugin == null) {
         return createPendingResult(thiz, requestCode, data, flags, xjp);
       }
       String pluginPackage = plugin.plugin();

       aspectOf.loadPlugin(pluginPackage, receiver, plugin);

       handler = (Handler2)PluginAspect.getHandlerByName((ContextHolder)receiver, pluginPackage);
       if (handler == null)
       {
         LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + receiver
           .getClass().getCanonicalName());
         return 
           createPendingResult(thiz, requestCode, data, flags, xjp);
       }
     } catch (IncompatibleClassChangeError e) {
       LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);

       throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
     }

     Hook.Result mdxResult = (Hook.Result)handler
       .invoke(Handler2.HookPhase.BEFORE, receiver, actual, xjp2
       .getArgs(), null);
     boolean callAfter;

     if (mdxResult == null) {
       mdxResult = new Hook.Result();
       mdxResult.value = 
         createPendingResult(thiz, requestCode, data, flags, xjp);
       callAfter = false;
     } else {
       callAfter = mdxResult.handled;
       if (mdxResult.success) {
         if (mdxResult.arguments != null) {
           try {
             mdxResult.value = actual.invoke(receiver, mdxResult.arguments);
           }
           catch (Exception ex) {
             Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

             mdxResult.exception = ex;
           }
         }
         else
         {
           mdxResult.value = 
             createPendingResult(thiz, requestCode, data, flags, xjp);
         }
       }
     }

     if (callAfter) {
       mdxResult = (Hook.Result)handler
         .invoke(Handler2.HookPhase.AFTER, receiver, actual, xjp2
         .getArgs(), mdxResult);
     }

     return mdxResult.value;
   }

   // Around advice: the plugin handler may intercept the call before and after the original body.
   private static final Object databaseListAdvice(ActivityGroup thiz, JoinPoint xjp, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint xjp2)
   {
     // Same flow as createConfigurationContextAdvice. The original body takes no arguments, so
     // replacement arguments must be an empty array.
     Signature signature = xjp2.getSignature();
     Method actual = aspectOf.getMethod(signature);
     Object receiver = xjp2.getThis();
     Handler2 handler;
     try
     {
       CtxPluginAnnotation plugin = aspectOf.getAnnotation(signature);
       if (plugin == null) {
         return databaseList(thiz, xjp);
       }
       String pluginPackage = plugin.plugin();

       aspectOf.loadPlugin(pluginPackage, receiver, plugin);

       handler = (Handler2)PluginAspect.getHandlerByName((ContextHolder)receiver, pluginPackage);
       if (handler == null)
       {
         LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + receiver
           .getClass().getCanonicalName());
         return 
           databaseList(thiz, xjp);
       }
     } catch (IncompatibleClassChangeError e) {
       LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);

       throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
     }

     Hook.Result mdxResult = (Hook.Result)handler
       .invoke(Handler2.HookPhase.BEFORE, receiver, actual, xjp2
       .getArgs(), null);
     boolean callAfter;

     if (mdxResult == null) {
       mdxResult = new Hook.Result();
       mdxResult.value = 
         databaseList(thiz, xjp);
       callAfter = false;
     } else {
       callAfter = mdxResult.handled;
       if (mdxResult.success) {
         if (mdxResult.arguments != null) {
           try {
             mdxResult.value = actual.invoke(receiver, mdxResult.arguments);
           }
           catch (Exception ex) {
             Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

             mdxResult.exception = ex;
           }
         }
         else
         {
           mdxResult.value = 
             databaseList(thiz, xjp);
         }
       }
     }

     if (callAfter) {
       mdxResult = (Hook.Result)handler
         .invoke(Handler2.HookPhase.AFTER, receiver, actual, xjp2
         .getArgs(), mdxResult);
     }

     return mdxResult.value;
   }

   // Around advice: the plugin handler may intercept the call before and after the original body.
   private static final Object deleteDatabaseAdvice(ActivityGroup thiz, String name, JoinPoint xjp, PluginAspect aspectOf, AroundClosure aroundClosure, JoinPoint xjp2)
   {
     // Same flow as createConfigurationContextAdvice, except the original body returns a primitive
     // boolean.
     Signature signature = xjp2.getSignature();
     Method actual = aspectOf.getMethod(signature);
     Object receiver = xjp2.getThis();
     Handler2 handler;
     try
     {
       CtxPluginAnnotation plugin = aspectOf.getAnnotation(signature);
       if (plugin == null) {
         // The boolean is boxed so every path returns an Object.
         return Conversions.booleanObject(deleteDatabase(thiz, name, xjp));
       }
       String pluginPackage = plugin.plugin();

       aspectOf.loadPlugin(pluginPackage, receiver, plugin);

       handler = (Handler2)PluginAspect.getHandlerByName((ContextHolder)receiver, pluginPackage);
       if (handler == null)
       {
         LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + receiver
           .getClass().getCanonicalName());
         return 
           Conversions.booleanObject(deleteDatabase(thiz, name, xjp));
       }
     } catch (IncompatibleClassChangeError e) {
       LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);

       throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
     }

     Hook.Result mdxResult = (Hook.Result)handler
       .invoke(Handler2.HookPhase.BEFORE, receiver, actual, xjp2
       .getArgs(), null);
     boolean callAfter;

     if (mdxResult == null) {
       mdxResult = new Hook.Result();
       mdxResult.value = Conversions.booleanObject(
         deleteDatabase(thiz, name, xjp));
       callAfter = false;
     } else {
       callAfter = mdxResult.handled;
       if (mdxResult.success) {
         if (mdxResult.arguments != null) {
           try {
             // Method.invoke already returns the boolean boxed, so this path needs no conversion.
             mdxResult.value = actual.invoke(receiver, mdxResult.arguments);
           }
           catch (Exception ex) {
             Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex);

             mdxResult.exception = ex;
           }
         }
         else
         {
           mdxResult.value = Conversions.booleanObject(
             deleteDatabase(thiz, name, xjp));
         }
       }
     }

     if (callAfter) {
       mdxResult = (Hook.Result)handler
         .invoke(Handler2.HookPhase.AFTER, receiver, actual, xjp2
         .getArgs(), mdxResult);
     }

     return mdxResult.value;
   }
}

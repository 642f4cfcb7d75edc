package draleVel.android.app;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Hook.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls into this class pass through the plugin named here. It implements ContextHolder because
 * each advice method casts the join point's target to ContextHolder to find its handler, and that
 * cast fails for any class that does not implement it.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

   
   /**
    * Around advice for startIntentSenderForResult(IntentSender, Intent, int, int, int, int). If no
    * annotation or no handler is found, the original body runs unchanged. Otherwise the BEFORE
    * phase decides the outcome. A null result runs the original call. A successful result with
    * replacement arguments calls the method reflectively with those arguments. A successful result
    * without arguments runs the original call. An unsuccessful result skips the call. The wrapped
    * method returns void, so the value returned here is null unless a handler sets one.
    */
   private static final Object startIntentSenderForResult_aroundBody275$advice (ActivityGroup thizz, 
          android.content.IntentSender arg1, int arg2, android.content.Intent arg3, int arg4, int arg5, int arg6, JoinPoint autoCast, PluginAspect plugins, AroundClosure join, JoinPoint thisJoinPoint)
          throws IntentSender.SendIntentException {
       Signature mdxSig = thisJoinPoint.getSignature();
       // This holds the latest step's object so the error log can show it. Inside the try it is
       // always the signature, because the later assignments come after the catch.
       Object object = mdxSig;
       Method mdxMethod = plugins.getMethod2(mdxSig);
       final Object thatIsDifferent = thisJoinPoint.getThis();
       TimingHook handler;
       Object proceed;
       try
       {
           CtxPluginAnnotation annotation = plugins.getAnnotation2(mdxSig);
           if (annotation == null)
           {
               // With no annotation there is no plugin to consult, so the call goes straight
               // through. Null matches the void return of the wrapped method.
               startIntentSenderForResult_aroundBody274(thizz,arg1,arg2,arg3,arg4,arg5,arg6, autoCast);
               return null;
           }
           String pluginName = annotation.plugin();
           // The plugin must be loaded for this instance before the handler lookup, or the lookup
           // has nothing to find.
           plugins.loadPlugin(pluginName, thatIsDifferent, annotation);
          

           // This cast requires the join point's target to implement ContextHolder.
           handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatIsDifferent, pluginName);
           if (handler == null) {
               LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
                       + thatIsDifferent.getClass().getCanonicalName());
               // A missing handler is logged at wtf level but does not block the call. The
               // original body still runs.
               startIntentSenderForResult_aroundBody274(thizz,arg1,arg2,arg3,arg4,arg5,arg6, autoCast);
               return null;
           }
       }
       catch (IncompatibleClassChangeError e)
       {
           // Samsung 5.X OS bug?
           LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+object);
           // The original call is not made on this path. The error reaches the caller instead of
           // being handled here.
           throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
       }

       // The BEFORE phase gets no previous result, so null is passed. It sees the original
       // arguments, not the parameters of this method.
       Result mdxOverride = (Result) handler
               .invoke(TimingHook.HookPhase.BEFORE, thatIsDifferent,
                       mdxMethod, thisJoinPoint.getArgs(), null);
       object = mdxOverride;
       boolean handled = false;

       // A null result means the handler did not intervene. A fresh Result carries the null value,
       // and handled stays false, so the AFTER phase never runs on this path.
       if (mdxOverride == null) {
           mdxOverride = new Result();
           object = mdxOverride;
           startIntentSenderForResult_aroundBody274(thizz,arg1,arg2,arg3,arg4,arg5,arg6, autoCast);
           mdxOverride.value = null;
       } else {
           // handled is read before the call runs, so only the BEFORE decision controls whether
           // AFTER runs.
           handled = mdxOverride.handled;
           // When success is false, neither the original body nor the reflective call runs. The
           // value and exception stay as the handler left them.
           if (mdxOverride.success) {
               if (mdxOverride.arguments != null) {
                   try
                   {
                       // The handler's replacement arguments are used instead of the originals.
                       // They must match the parameter list of mdxMethod, or the invoke throws and
                       // the failure is recorded.
                       mdxOverride.value = mdxMethod.invoke(
                               thatIsDifferent, mdxOverride.arguments);
                   }
                   catch (Exception e)
                   {
                       Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       // Reflection failures and exceptions thrown by the method land here. They
                       // are stored on the result for the AFTER phase and are not rethrown by this
                       // method.
                       mdxOverride.exception = e;
                   }
               } else {
                   startIntentSenderForResult_aroundBody274(thizz,arg1,arg2,arg3,arg4,arg5,arg6, autoCast);
                   // With no replacement arguments, the call proceeds with the original ones. Any
                   // SendIntentException from it propagates out of this method.
                   mdxOverride.value = null;
               }
           }
       }

       // AFTER runs only when BEFORE marked the call handled. It gets the BEFORE result, including
       // any stored exception, and its return replaces that result.
       if (handled) {
           TimingHook.HookPhase afterPhase = TimingHook.HookPhase.AFTER;
           object = afterPhase;
           mdxOverride = (Result) handler.invoke(afterPhase, thatIsDifferent,
                   mdxMethod, thisJoinPoint.getArgs(), mdxOverride);
       }

       // This is null for a plain pass-through of the void method, or a value the handler placed
       // on the result.
       proceed = mdxOverride.value;
       
       return proceed;
   }


   /**
    * This is the same flow as the six-argument startIntentSenderForResult advice, applied to the
    * overload that also takes an options Bundle. The Bundle is forwarded unchanged on every
    * pass-through path.
    */
   private static final Object startIntentSenderForResult_aroundBody277$advice (ActivityGroup thizz, 
           android.content.IntentSender arg1, int arg2, android.content.Intent arg3, int arg4, int arg5, int arg6, android.os.Bundle arg7, JoinPoint autoCast, PluginAspect plugins, AroundClosure join, JoinPoint thisJoinPoint)
           throws IntentSender.SendIntentException {
       Signature mdxSig = thisJoinPoint.getSignature();
       Object object = mdxSig;
       Method mdxMethod = plugins.getMethod2(mdxSig);
       final Object thatIsDifferent = thisJoinPoint.getThis();
       TimingHook handler;
       Object proceed;
       try
       {
           CtxPluginAnnotation annotation = plugins.getAnnotation2(mdxSig);
           // With no annotation, the call goes straight through with the Bundle included.
           if (annotation == null)
           {
               startIntentSenderForResult_aroundBody276(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7, autoCast);
               return null;
           }
           String pluginName = annotation.plugin();
           plugins.loadPlugin(pluginName, thatIsDifferent, annotation);
          

           handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatIsDifferent, pluginName);
           if (handler == null) {
               LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
                       + thatIsDifferent.getClass().getCanonicalName());
               startIntentSenderForResult_aroundBody276(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7, autoCast);
               return null;
           }
       }
       catch (IncompatibleClassChangeError e)
       {
           // Samsung 5.X OS bug?
           LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+object);
           throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
       }

       Result mdxOverride = (Result) handler
               .invoke(TimingHook.HookPhase.BEFORE, thatIsDifferent,
                       mdxMethod, thisJoinPoint.getArgs(), null);
       object = mdxOverride;
       boolean handled = false;

       if (mdxOverride == null) {
           mdxOverride = new Result();
           object = mdxOverride;
           startIntentSenderForResult_aroundBody276(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7, autoCast);
           mdxOverride.value = null;
       } else {
           handled = mdxOverride.handled;
           // When success is false, the call is skipped entirely, Bundle and all.
           if (mdxOverride.success) {
               if (mdxOverride.arguments != null) {
                   try
                   {
                       mdxOverride.value = mdxMethod.invoke(
                               thatIsDifferent, mdxOverride.arguments);
                   }
                   catch (Exception e)
                   {
                       Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       mdxOverride.exception = e;
                   }
               } else {
                   startIntentSenderForResult_aroundBody276(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7, autoCast);
                   mdxOverride.value = null;
               }
           }
       }

       // AFTER runs only when BEFORE marked the call handled.
       if (handled) {
           TimingHook.HookPhase afterPhase = TimingHook.HookPhase.AFTER;
           object = afterPhase;
           mdxOverride = (Result) handler.invoke(afterPhase, thatIsDifferent,
                   mdxMethod, thisJoinPoint.getArgs(), mdxOverride);
       }

       proceed = mdxOverride.value;
       
       return proceed;
   }


   /**
    * Around advice for startIntentSenderFromChild. The child Activity is the first argument and is
    * forwarded as given. The decision rules match the startIntentSenderForResult advice.
    */
   private static final Object startIntentSenderFromChild_aroundBody321$advice (ActivityGroup thizz, 
           android.app.Activity arg1, android.content.IntentSender arg2, int arg3, android.content.Intent arg4, int arg5, int arg6, int arg7, JoinPoint autoCast, PluginAspect plugins, AroundClosure join, JoinPoint thisJoinPoint)
           throws IntentSender.SendIntentException {
       Signature mdxSig = thisJoinPoint.getSignature();
       Object object = mdxSig;
       Method mdxMethod = plugins.getMethod2(mdxSig);
       final Object thatIsDifferent = thisJoinPoint.getThis();
       TimingHook handler;
       Object proceed;
       try
       {
           CtxPluginAnnotation annotation = plugins.getAnnotation2(mdxSig);
           // With no annotation, the child call proceeds unchanged.
           if (annotation == null)
           {
               startIntentSenderFromChild_aroundBody320(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7, autoCast);
               return null;
           }
           String pluginName = annotation.plugin();
           plugins.loadPlugin(pluginName, thatIsDifferent, annotation);
          

           handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatIsDifferent, pluginName);
           if (handler == null) {
               LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
                       + thatIsDifferent.getClass().getCanonicalName());
               startIntentSenderFromChild_aroundBody320(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7, autoCast);
               return null;
           }
       }
       catch (IncompatibleClassChangeError e)
       {
           // Samsung 5.X OS bug?
           LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+object);
           throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
       }

       Result mdxOverride = (Result) handler
               .invoke(TimingHook.HookPhase.BEFORE, thatIsDifferent,
                       mdxMethod, thisJoinPoint.getArgs(), null);
       object = mdxOverride;
       boolean handled = false;

       if (mdxOverride == null) {
           mdxOverride = new Result();
           object = mdxOverride;
           startIntentSenderFromChild_aroundBody320(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7, autoCast);
           mdxOverride.value = null;
       } else {
           handled = mdxOverride.handled;
           // When success is false, the child's request is not sent.
           if (mdxOverride.success) {
               if (mdxOverride.arguments != null) {
                   try
                   {
                       mdxOverride.value = mdxMethod.invoke(
                               thatIsDifferent, mdxOverride.arguments);
                   }
                   catch (Exception e)
                   {
                       Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       mdxOverride.exception = e;
                   }
               } else {
                   startIntentSenderFromChild_aroundBody320(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7, autoCast);
                   mdxOverride.value = null;
               }
           }
       }

       // AFTER runs only when BEFORE marked the call handled.
       if (handled) {
           TimingHook.HookPhase afterPhase = TimingHook.HookPhase.AFTER;
           object = afterPhase;
           mdxOverride = (Result) handler.invoke(afterPhase, thatIsDifferent,
                   mdxMethod, thisJoinPoint.getArgs(), mdxOverride);
       }

       proceed = mdxOverride.value;
       
       return proceed;
   }


   /**
    * This is the startIntentSenderFromChild flow for the overload with an options Bundle. The
    * child and the Bundle pass through untouched unless the handler supplies replacement
    * arguments.
    */
   private static final Object startIntentSenderFromChild_aroundBody323$advice (ActivityGroup thizz, 
           android.app.Activity arg1, android.content.IntentSender arg2, int arg3, android.content.Intent arg4, int arg5, int arg6, int arg7, android.os.Bundle arg8, JoinPoint autoCast, PluginAspect plugins, AroundClosure join, JoinPoint thisJoinPoint)
           throws IntentSender.SendIntentException {
       Signature mdxSig = thisJoinPoint.getSignature();
       Object object = mdxSig;
       Method mdxMethod = plugins.getMethod2(mdxSig);
       final Object thatIsDifferent = thisJoinPoint.getThis();
       TimingHook handler;
       Object proceed;
       try
       {
           CtxPluginAnnotation annotation = plugins.getAnnotation2(mdxSig);
           // With no annotation, the call proceeds unchanged.
           if (annotation == null)
           {
               startIntentSenderFromChild_aroundBody322(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8, autoCast);
               return null;
           }
           String pluginName = annotation.plugin();
           plugins.loadPlugin(pluginName, thatIsDifferent, annotation);
          

           handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatIsDifferent, pluginName);
           if (handler == null) {
               LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
                       + thatIsDifferent.getClass().getCanonicalName());
               startIntentSenderFromChild_aroundBody322(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8, autoCast);
               return null;
           }
       }
       catch (IncompatibleClassChangeError e)
       {
           // Samsung 5.X OS bug?
           LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+object);
           throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
       }

       Result mdxOverride = (Result) handler
               .invoke(TimingHook.HookPhase.BEFORE, thatIsDifferent,
                       mdxMethod, thisJoinPoint.getArgs(), null);
       object = mdxOverride;
       boolean handled = false;

       if (mdxOverride == null) {
           mdxOverride = new Result();
           object = mdxOverride;
           startIntentSenderFromChild_aroundBody322(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8, autoCast);
           mdxOverride.value = null;
       } else {
           handled = mdxOverride.handled;
           // When success is false, the call is skipped.
           if (mdxOverride.success) {
               if (mdxOverride.arguments != null) {
                   try
                   {
                       mdxOverride.value = mdxMethod.invoke(
                               thatIsDifferent, mdxOverride.arguments);
                   }
                   catch (Exception e)
                   {
                       Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       mdxOverride.exception = e;
                   }
               } else {
                   startIntentSenderFromChild_aroundBody322(thizz,arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8, autoCast);
                   mdxOverride.value = null;
               }
           }
       }

       // AFTER runs only when BEFORE marked the call handled.
       if (handled) {
           TimingHook.HookPhase afterPhase = TimingHook.HookPhase.AFTER;
           object = afterPhase;
           mdxOverride = (Result) handler.invoke(afterPhase, thatIsDifferent,
                   mdxMethod, thisJoinPoint.getArgs(), mdxOverride);
       }

       proceed = mdxOverride.value;
       
       return proceed;
   }


   /**
    * Around advice for startIntentSender(IntentSender, Intent, int, int, int), the form that takes
    * no request code. The decision rules match the startIntentSenderForResult advice.
    */
   private static final Object startIntentSender_aroundBody295$advice (ActivityGroup thizz, 
           android.content.IntentSender arg1, Intent arg2, int arg3, int arg4, int arg5, JoinPoint autoCast, PluginAspect plugins, AroundClosure join, JoinPoint thisJoinPoint)
           throws IntentSender.SendIntentException {
       Signature mdxSig = thisJoinPoint.getSignature();
       Object object = mdxSig;
       Method mdxMethod = plugins.getMethod2(mdxSig);
       final Object thatIsDifferent = thisJoinPoint.getThis();
       TimingHook handler;
       Object proceed;
       try
       {
           CtxPluginAnnotation annotation = plugins.getAnnotation2(mdxSig);
           // With no annotation, the call proceeds unchanged.
           if (annotation == null)
           {
               startIntentSender_aroundBody294(thizz,arg1,arg2,arg3,arg4,arg5, autoCast);
               return null;
           }
           String pluginName = annotation.plugin();
           plugins.loadPlugin(pluginName, thatIsDifferent, annotation);
          

           handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatIsDifferent, pluginName);
           if (handler == null) {
               LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
                       + thatIsDifferent.getClass().getCanonicalName());
               startIntentSender_aroundBody294(thizz,arg1,arg2,arg3,arg4,arg5, autoCast);
               return null;
           }
       }
       catch (IncompatibleClassChangeError e)
       {
           // Samsung 5.X OS bug?
           LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+object);
           throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
       }

       Result mdxOverride = (Result) handler
               .invoke(TimingHook.HookPhase.BEFORE, thatIsDifferent,
                       mdxMethod, thisJoinPoint.getArgs(), null);
       object = mdxOverride;
       boolean handled = false;

       if (mdxOverride == null) {
           mdxOverride = new Result();
           object = mdxOverride;
           startIntentSender_aroundBody294(thizz,arg1,arg2,arg3,arg4,arg5, autoCast);
           mdxOverride.value = null;
       } else {
           handled = mdxOverride.handled;
           // When success is false, the call is skipped.
           if (mdxOverride.success) {
               if (mdxOverride.arguments != null) {
                   try
                   {
                       mdxOverride.value = mdxMethod.invoke(
                               thatIsDifferent, mdxOverride.arguments);
                   }
                   catch (Exception e)
                   {
                       Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       mdxOverride.exception = e;
                   }
               } else {
                   startIntentSender_aroundBody294(thizz,arg1,arg2,arg3,arg4,arg5, autoCast);
                   mdxOverride.value = null;
               }
           }
       }

       // AFTER runs only when BEFORE marked the call handled.
       if (handled) {
           TimingHook.HookPhase afterPhase = TimingHook.HookPhase.AFTER;
           object = afterPhase;
           mdxOverride = (Result) handler.invoke(afterPhase, thatIsDifferent,
                   mdxMethod, thisJoinPoint.getArgs(), mdxOverride);
       }

       proceed = mdxOverride.value;
       
       return proceed;
   }


   /**
    * This is the startIntentSender flow for the overload that adds an options Bundle, which is
    * forwarded unchanged on pass-through paths.
    */
   private static final Object startIntentSender_aroundBody297$advice (ActivityGroup thizz, 
           android.content.IntentSender arg1, Intent arg2, int arg3, int arg4, int arg5, android.os.Bundle arg6, JoinPoint autoCast, PluginAspect plugins, AroundClosure join, JoinPoint thisJoinPoint)
           throws IntentSender.SendIntentException {
       Signature mdxSig = thisJoinPoint.getSignature();
       Object object = mdxSig;
       Method mdxMethod = plugins.getMethod2(mdxSig);
       final Object thatIsDifferent = thisJoinPoint.getThis();
       TimingHook handler;
       Object proceed;
       try
       {
           CtxPluginAnnotation annotation = plugins.getAnnotation2(mdxSig);
           // With no annotation, the call proceeds unchanged.
           if (annotation == null)
           {
               startIntentSender_aroundBody296(thizz,arg1,arg2,arg3,arg4,arg5,arg6, autoCast);
               return null;
           }
           String pluginName = annotation.plugin();
           plugins.loadPlugin(pluginName, thatIsDifferent, annotation);
          

           handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatIsDifferent, pluginName);
           if (handler == null) {
               LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
                       + thatIsDifferent.getClass().getCanonicalName());
               startIntentSender_aroundBody296(thizz,arg1,arg2,arg3,arg4,arg5,arg6, autoCast);
               return null;
           }
       }
       catch (IncompatibleClassChangeError e)
       {
           // Samsung 5.X OS bug?
           LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+object);
           throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
       }

       Result mdxOverride = (Result) handler
               .invoke(TimingHook.HookPhase.BEFORE, thatIsDifferent,
                       mdxMethod, thisJoinPoint.getArgs(), null);
       object = mdxOverride;
       boolean handled = false;

       if (mdxOverride == null) {
           mdxOverride = new Result();
           object = mdxOverride;
           startIntentSender_aroundBody296(thizz,arg1,arg2,arg3,arg4,arg5,arg6, autoCast);
           mdxOverride.value = null;
       } else {
           handled = mdxOverride.handled;
           // When success is false, the call is skipped.
           if (mdxOverride.success) {
               if (mdxOverride.arguments != null) {
                   try
                   {
                       mdxOverride.value = mdxMethod.invoke(
                               thatIsDifferent, mdxOverride.arguments);
                   }
                   catch (Exception e)
                   {
                       Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       mdxOverride.exception = e;
                   }
               } else {
                   startIntentSender_aroundBody296(thizz,arg1,arg2,arg3,arg4,arg5,arg6, autoCast);
                   mdxOverride.value = null;
               }
           }
       }

       // AFTER runs only when BEFORE marked the call handled.
       if (handled) {
           TimingHook.HookPhase afterPhase = TimingHook.HookPhase.AFTER;
           object = afterPhase;
           mdxOverride = (Result) handler.invoke(afterPhase, thatIsDifferent,
                   mdxMethod, thisJoinPoint.getArgs(), mdxOverride);
       }

       proceed = mdxOverride.value;
       
       return proceed;
   }


   /**
    * Around advice for startLocalVoiceInteraction(Bundle). It follows the same decision rules. It
    * declares no checked exception, so anything thrown by the original body here is unchecked.
    */
   private static final Object startLocalVoiceInteraction_aroundBody55$advice (ActivityGroup thizz, android.os.Bundle arg1, JoinPoint autoCast, PluginAspect plugins, AroundClosure join, JoinPoint thisJoinPoint) {
       Object proceed = null;
       
       Signature mdxSig = thisJoinPoint.getSignature();
   
       Object object = mdxSig;
       Method mdxMethod = plugins.getMethod2(mdxSig);
       final Object thatIsDifferent = thisJoinPoint.getThis();
       TimingHook handler;
       try
       {
           CtxPluginAnnotation annotation = plugins.getAnnotation2(mdxSig);
           // With no annotation, the call proceeds unchanged.
           if (annotation == null)
           {
               startLocalVoiceInteraction_aroundBody54(thizz,arg1, autoCast);
               return null;
           }
           String pluginName = annotation.plugin();
           plugins.loadPlugin(pluginName, thatIsDifferent, annotation);
          

           handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thatIsDifferent, pluginName);
           if (handler == null) {
               LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for "
                       + thatIsDifferent.getClass().getCanonicalName());
               startLocalVoiceInteraction_aroundBody54(thizz,arg1, autoCast);
               return null;
           }
       }
       catch (IncompatibleClassChangeError e)
       {
           // Samsung 5.X OS bug?
           LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : "+object);
           throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
       }

       Result mdxOverride = (Result) handler
               .invoke(TimingHook.HookPhase.BEFORE, thatIsDifferent,
                       mdxMethod, thisJoinPoint.getArgs(), null);
       object = mdxOverride;
       boolean handled = false;

       if (mdxOverride == null) {
           mdxOverride = new Result();
           object = mdxOverride;
           startLocalVoiceInteraction_aroundBody54(thizz,arg1, autoCast);
           mdxOverride.value = null;
       } else {
           handled = mdxOverride.handled;
           // When success is false, the voice interaction is not started.
           if (mdxOverride.success) {
               if (mdxOverride.arguments != null) {
                   try
                   {
                       mdxOverride.value = mdxMethod.invoke(
                               thatIsDifferent, mdxOverride.arguments);
                   }
                   catch (Exception e)
                   {
                       Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       mdxOverride.exception = e;
                   }
               } else {
                   startLocalVoiceInteraction_aroundBody54(thizz,arg1, autoCast);
                   mdxOverride.value = null;
               }
           }
       }

       // AFTER runs only when BEFORE marked the call handled.
       if (handled) {
           TimingHook.HookPhase afterPhase = TimingHook.HookPhase.AFTER;
           object = afterPhase;
           mdxOverride = (Result) handler.invoke(afterPhase, thatIsDifferent,
                   mdxMethod, thisJoinPoint.getArgs(), mdxOverride);
       }

       proceed = mdxOverride.value;
       
       return proceed;
   }
}

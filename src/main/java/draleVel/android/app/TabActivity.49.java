package draleVel.android.app;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Activity base whose advised calls are routed through the plugin handler named in this
 * annotation. It implements ContextHolder so each advice body can look up its handler by plugin
 * name.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
	// Routes the call through the plugin handler named by the annotation; falls back to the original call otherwise.
	private static final Object setTurnScreenOn_aroundBody431$advice(TabActivity activity, boolean turnScreenOn, JoinPoint joinPoint, PluginAspect xaspect, AroundClosure closure, JoinPoint adviceJoinPoint)
	{
      TimingHook.HookPhase before; Object boxedType = null; Object returning = null;
      Method method = null;
      CtxPluginAnnotation annotation = null;
      Object target = null;
      TimingHook handler = null;
      // The signature, reflective Method and target are resolved before any handler work. The
      // replacement-arguments path below relies on method and target.
      Signature sig = adviceJoinPoint.getSignature();
      method = xaspect.getMethod2((Signature) sig);
      target = adviceJoinPoint.getThis();
      try
      {
        annotation = xaspect.getAnnotation2((Signature)sig);
        // An unannotated signature runs the original body with no BEFORE or AFTER phase. Because
        // the method is void, null is returned.
        if(annotation==null) {
          TabActivity.setTurnScreenOn_aroundBody430(activity, turnScreenOn, joinPoint);
          return null;
        }
        String pluginName = annotation.plugin();
        // The plugin must be loaded before the lookup, which is keyed by the same plugin name.
        xaspect.loadPlugin(pluginName, target, annotation);
        // This cast requires the join point's this to implement ContextHolder, as this class does.
        handler = PluginAspect.getHandlerByName((ContextHolder)target, pluginName);
        // A missing handler is logged at wtf level, but the original body still runs, so the call
        // is not dropped.
        if (handler==null)
        {
          boxedType=target.getClass().getCanonicalName();
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + boxedType);
          TabActivity.setTurnScreenOn_aroundBody430(activity, turnScreenOn, joinPoint);
          return null;
        }
      }
      catch(IncompatibleClassChangeError icce)
      {
        // The signature is logged, then a new IncompatibleClassChangeError with only a message is
        // thrown. The caught error object is not attached to it.
        boxedType=sig;
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + boxedType);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
    
      // bypass only decides whether the AFTER phase runs. Whether the original body runs depends
      // on success and arguments instead.
      boolean bypass = false;
      before = TimingHook.HookPhase.BEFORE;
    	// The BEFORE phase gets the current arguments and no prior Result.
    	returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), null);
      // A null Result from BEFORE means the handler stepped aside: the original body runs and the
      // AFTER phase is never called.
      if(returning == null) {
        bypass = false;
        returning = new Result();
        setTurnScreenOn_aroundBody430(activity, turnScreenOn, joinPoint);
        ((Result)returning).value = null;
      }
      else {
        // The AFTER phase runs only when the handler marked the Result handled. For example,
        // handled=true, success=true, arguments=null runs the original, sets value to null, then
        // calls AFTER.
        bypass = ((Result)returning).handled;
        // When success is false, the original body is not run here, and value stays whatever the
        // handler put there.
        if(((Result)returning).success) {
          // Non-null arguments replace the caller's: the method is invoked reflectively on target
          // with them. Any exception goes into the Result's exception field and is not thrown from
          // here.
          if(((Result)returning).arguments != null) {
            try {
              ((Result)returning).value = method.invoke(target, ((Result)returning).arguments);
            } catch(Exception e) {
              // The exception is only logged and stored, so the caller still gets value, which the
              // catch leaves untouched.
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              ((Result)returning).exception = e;
            }
          }
          else {
            setTurnScreenOn_aroundBody430(activity, turnScreenOn, joinPoint);
            ((Result)returning).value = null;
          }
        }
      }
      // The AFTER phase receives the Result built so far, and its return replaces it. That
      // returned Result's value is what the caller gets.
      if(bypass) {
        before = TimingHook.HookPhase.AFTER;
        returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), (Result)returning);
      }
      // For this void method, value is null unless the handler or the reflective call set
      // something else.
      return ((Result)returning).value;	    
 }
	
	/**
	 * Same dispatch as setTurnScreenOn: the original runs with no annotation, with no handler,
	 * with a null BEFORE result, or with success and null arguments.
	 */
	private static final Object setVisible_aroundBody315$advice(TabActivity activity, boolean visible, JoinPoint joinPoint, PluginAspect xaspect, AroundClosure closure, JoinPoint adviceJoinPoint)
	{
      TimingHook.HookPhase before; Object boxedType = null; Object returning = null;
      Method method = null;
      CtxPluginAnnotation annotation = null;
      Object target = null;
      TimingHook handler = null;
      Signature sig = adviceJoinPoint.getSignature();
      method = xaspect.getMethod2((Signature) sig);
      target = adviceJoinPoint.getThis();
      try
      {
        annotation = xaspect.getAnnotation2((Signature)sig);
        if(annotation==null) {
          TabActivity.setVisible_aroundBody314(activity, visible, joinPoint);
          return null;
        }
        String pluginName = annotation.plugin();
        xaspect.loadPlugin(pluginName, target, annotation);
        handler = PluginAspect.getHandlerByName((ContextHolder)target, pluginName);
        if (handler==null)
        {
          boxedType=target.getClass().getCanonicalName();
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + boxedType);
          TabActivity.setVisible_aroundBody314(activity, visible, joinPoint);
          return null;
        }
      }
      catch(IncompatibleClassChangeError icce)
      {
        boxedType=sig;
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + boxedType);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
    
      boolean bypass = false;
      before = TimingHook.HookPhase.BEFORE;
    	returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), null);
      if(returning == null) {
        bypass = false;
        returning = new Result();
        setVisible_aroundBody314(activity, visible, joinPoint);
        ((Result)returning).value = null;
      }
      else {
        bypass = ((Result)returning).handled;
        if(((Result)returning).success) {
          if(((Result)returning).arguments != null) {
            try {
              ((Result)returning).value = method.invoke(target, ((Result)returning).arguments);
            } catch(Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              ((Result)returning).exception = e;
            }
          }
          else {
            setVisible_aroundBody314(activity, visible, joinPoint);
            ((Result)returning).value = null;
          }
        }
      }
      if(bypass) {
        before = TimingHook.HookPhase.AFTER;
        returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), (Result)returning);
      }
      return ((Result)returning).value;	    
 }
	
	/**
	 * NameNotFoundException can leave here only from direct calls to the original body. The
	 * reflective path catches Exception and stores it in the Result.
	 */
	private static final Object setVrModeEnabled_aroundBody391$advice(TabActivity activity, boolean enabled, ComponentName requestedComponent, JoinPoint joinPoint, PluginAspect xaspect, AroundClosure closure, JoinPoint adviceJoinPoint) throws PackageManager.NameNotFoundException
	{
      TimingHook.HookPhase before; Object boxedType = null; Object returning = null;
      Method method = null;
      CtxPluginAnnotation annotation = null;
      Object target = null;
      TimingHook handler = null;
      Signature sig = adviceJoinPoint.getSignature();
      method = xaspect.getMethod2((Signature) sig);
      target = adviceJoinPoint.getThis();
      try
      {
        annotation = xaspect.getAnnotation2((Signature)sig);
        if(annotation==null) {
          TabActivity.setVrModeEnabled_aroundBody390(activity, enabled, requestedComponent, joinPoint);
          return null;
        }
        String pluginName = annotation.plugin();
        xaspect.loadPlugin(pluginName, target, annotation);
        handler = PluginAspect.getHandlerByName((ContextHolder)target, pluginName);
        if (handler==null)
        {
          boxedType=target.getClass().getCanonicalName();
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + boxedType);
          TabActivity.setVrModeEnabled_aroundBody390(activity, enabled, requestedComponent, joinPoint);
          return null;
        }
      }
      catch(IncompatibleClassChangeError icce)
      {
        boxedType=sig;
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + boxedType);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
    
      boolean bypass = false;
      before = TimingHook.HookPhase.BEFORE;
    	returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), null);
      if(returning == null) {
        bypass = false;
        returning = new Result();
        setVrModeEnabled_aroundBody390(activity, enabled, requestedComponent, joinPoint);
        ((Result)returning).value = null;
      }
      else {
        bypass = ((Result)returning).handled;
        if(((Result)returning).success) {
          if(((Result)returning).arguments != null) {
            try {
              ((Result)returning).value = method.invoke(target, ((Result)returning).arguments);
            } catch(Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              ((Result)returning).exception = e;
            }
          }
          else {
            setVrModeEnabled_aroundBody390(activity, enabled, requestedComponent, joinPoint);
            ((Result)returning).value = null;
          }
        }
      }
      if(bypass) {
        before = TimingHook.HookPhase.AFTER;
        returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), (Result)returning);
      }
      return ((Result)returning).value;	    
 }
	
	/**
	 * IOException propagates only from direct calls to the original body. With replacement
	 * arguments, any failure is stored in the Result and null or the handler's value is returned.
	 */
	private static final Object setWallpaper_aroundBody523$advice(TabActivity activity, Bitmap bitmap, JoinPoint joinPoint, PluginAspect xaspect, AroundClosure closure, JoinPoint adviceJoinPoint) throws IOException
	{
      TimingHook.HookPhase before; Object boxedType = null; Object returning = null;
      Method method = null;
      CtxPluginAnnotation annotation = null;
      Object target = null;
      TimingHook handler = null;
      Signature sig = adviceJoinPoint.getSignature();
      method = xaspect.getMethod2((Signature) sig);
      target = adviceJoinPoint.getThis();
      try
      {
        annotation = xaspect.getAnnotation2((Signature)sig);
        if(annotation==null) {
          TabActivity.setWallpaper_aroundBody522(activity, bitmap, joinPoint);
          return null;
        }
        String pluginName = annotation.plugin();
        xaspect.loadPlugin(pluginName, target, annotation);
        handler = PluginAspect.getHandlerByName((ContextHolder)target, pluginName);
        if (handler==null)
        {
          boxedType=target.getClass().getCanonicalName();
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + boxedType);
          TabActivity.setWallpaper_aroundBody522(activity, bitmap, joinPoint);
          return null;
        }
      }
      catch(IncompatibleClassChangeError icce)
      {
        boxedType=sig;
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + boxedType);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
    
      boolean bypass = false;
      before = TimingHook.HookPhase.BEFORE;
    	returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), null);
      if(returning == null) {
        bypass = false;
        returning = new Result();
        setWallpaper_aroundBody522(activity, bitmap, joinPoint);
        ((Result)returning).value = null;
      }
      else {
        bypass = ((Result)returning).handled;
        if(((Result)returning).success) {
          if(((Result)returning).arguments != null) {
            try {
              ((Result)returning).value = method.invoke(target, ((Result)returning).arguments);
            } catch(Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              ((Result)returning).exception = e;
            }
          }
          else {
            setWallpaper_aroundBody522(activity, bitmap, joinPoint);
            ((Result)returning).value = null;
          }
        }
      }
      if(bypass) {
        before = TimingHook.HookPhase.AFTER;
        returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), (Result)returning);
      }
      return ((Result)returning).value;	    
 }
	
	/**
	 * The stream is passed unchanged to the original body. Only the reflective path, with
	 * arguments chosen by the handler, can supply a different one.
	 */
	private static final Object setWallpaper_aroundBody525$advice(TabActivity activity, InputStream data, JoinPoint joinPoint, PluginAspect xaspect, AroundClosure closure, JoinPoint adviceJoinPoint) throws IOException
	{
      TimingHook.HookPhase before; Object boxedType = null; Object returning = null;
      Method method = null;
      CtxPluginAnnotation annotation = null;
      Object target = null;
      TimingHook handler = null;
      Signature sig = adviceJoinPoint.getSignature();
      method = xaspect.getMethod2((Signature) sig);
      target = adviceJoinPoint.getThis();
      try
      {
        annotation = xaspect.getAnnotation2((Signature)sig);
        if(annotation==null) {
          TabActivity.setWallpaper_aroundBody524(activity, data, joinPoint);
          return null;
        }
        String pluginName = annotation.plugin();
        xaspect.loadPlugin(pluginName, target, annotation);
        handler = PluginAspect.getHandlerByName((ContextHolder)target, pluginName);
        if (handler==null)
        {
          boxedType=target.getClass().getCanonicalName();
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + boxedType);
          TabActivity.setWallpaper_aroundBody524(activity, data, joinPoint);
          return null;
        }
      }
      catch(IncompatibleClassChangeError icce)
      {
        boxedType=sig;
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + boxedType);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
    
      boolean bypass = false;
      before = TimingHook.HookPhase.BEFORE;
    	returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), null);
      if(returning == null) {
        bypass = false;
        returning = new Result();
        setWallpaper_aroundBody524(activity, data, joinPoint);
        ((Result)returning).value = null;
      }
      else {
        bypass = ((Result)returning).handled;
        if(((Result)returning).success) {
          if(((Result)returning).arguments != null) {
            try {
              ((Result)returning).value = method.invoke(target, ((Result)returning).arguments);
            } catch(Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              ((Result)returning).exception = e;
            }
          }
          else {
            setWallpaper_aroundBody524(activity, data, joinPoint);
            ((Result)returning).value = null;
          }
        }
      }
      if(bypass) {
        before = TimingHook.HookPhase.AFTER;
        returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), (Result)returning);
      }
      return ((Result)returning).value;	    
 }
	
	/**
	 * Boolean variant: every direct call to the original is boxed with Conversions.booleanObject,
	 * so each path returns an Object.
	 */
	private static final Object shouldShowRequestPermissionRationale_aroundBody265$advice(TabActivity activity, String permision, JoinPoint joinPoint, PluginAspect xaspect, AroundClosure closure, JoinPoint adviceJoinPoint)
	{
      TimingHook.HookPhase before; Object boxedType = null; Object returning = null;
      Method method = null;
      CtxPluginAnnotation annotation = null;
      Object target = null;
      TimingHook handler = null;
      Signature sig = adviceJoinPoint.getSignature();
      method = xaspect.getMethod2((Signature) sig);
      target = adviceJoinPoint.getThis();
      try
      {
        annotation = xaspect.getAnnotation2((Signature)sig);
        // With no annotation, the boxed original result is returned at once, with no handler
        // phases.
        if(annotation==null)
          return Conversions.booleanObject(TabActivity.shouldShowRequestPermissionRationale_aroundBody264(activity, permision, joinPoint));
        String pluginName = annotation.plugin();
        xaspect.loadPlugin(pluginName, target, annotation);
        handler = PluginAspect.getHandlerByName((ContextHolder)target, pluginName);
        if (handler==null)
        {
          boxedType=target.getClass().getCanonicalName();
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + boxedType);
          // The missing handler is logged, and the original answer is still returned, boxed.
          return Conversions.booleanObject(TabActivity.shouldShowRequestPermissionRationale_aroundBody264(activity, permision, joinPoint));
        }
      }
      catch(IncompatibleClassChangeError icce)
      {
        boxedType=sig;
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + boxedType);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
    
      boolean bypass = false;
      before = TimingHook.HookPhase.BEFORE;
    	returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), null);
      // A null BEFORE result keeps the original answer, boxed into value, and skips the AFTER
      // phase.
      if(returning == null) {
        bypass = false;
        returning = new Result();
        ((Result)returning).value = Conversions.booleanObject(TabActivity.shouldShowRequestPermissionRationale_aroundBody264(activity, permision, joinPoint));
      }
      else {
        bypass = ((Result)returning).handled;
        if(((Result)returning).success) {
          // Replacement arguments produce the answer reflectively. If that throws, value keeps
          // whatever the handler returned in it.
          if(((Result)returning).arguments != null) {
            try {
              ((Result)returning).value = method.invoke(target, ((Result)returning).arguments);
            } catch(Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              ((Result)returning).exception = e;
            }
          }
          else {
            ((Result)returning).value = Conversions.booleanObject(TabActivity.shouldShowRequestPermissionRationale_aroundBody264(activity, permision, joinPoint));
          }
        }
      }
      // Only a handled Result reaches the AFTER phase, which may replace the answer returned
      // below.
      if(bypass) {
        before = TimingHook.HookPhase.AFTER;
        returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), (Result)returning);
      }
      return ((Result)returning).value;	    
 }
	
	/**
	 * Same boolean dispatch as shouldShowRequestPermissionRationale. When success is false, the
	 * original is never asked, and the handler's value is returned.
	 */
	private static final Object shouldUpRecreateTask_aroundBody405$advice(TabActivity activity, Intent targetIntent, JoinPoint joinPoint, PluginAspect xaspect, AroundClosure closure, JoinPoint adviceJoinPoint)
	{
      TimingHook.HookPhase before; Object boxedType = null; Object returning = null;
      Method method = null;
      CtxPluginAnnotation annotation = null;
      Object target = null;
      TimingHook handler = null;
      Signature sig = adviceJoinPoint.getSignature();
      method = xaspect.getMethod2((Signature) sig);
      target = adviceJoinPoint.getThis();
      try
      {
        annotation = xaspect.getAnnotation2((Signature)sig);
        // With no annotation, the boxed original result is returned directly.
        if(annotation==null)
          return Conversions.booleanObject(TabActivity.shouldUpRecreateTask_aroundBody404(activity, targetIntent, joinPoint));
        String pluginName = annotation.plugin();
        xaspect.loadPlugin(pluginName, target, annotation);
        handler = PluginAspect.getHandlerByName((ContextHolder)target, pluginName);
        if (handler==null)
        {
          boxedType=target.getClass().getCanonicalName();
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + boxedType);
          return Conversions.booleanObject(TabActivity.shouldUpRecreateTask_aroundBody404(activity, targetIntent, joinPoint));
        }
      }
      catch(IncompatibleClassChangeError icce)
      {
        boxedType=sig;
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + boxedType);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
    
      boolean bypass = false;
      before = TimingHook.HookPhase.BEFORE;
    	returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), null);
      // The handler stepped aside: the original result is stored boxed, and no AFTER phase
      // follows.
      if(returning == null) {
        bypass = false;
        returning = new Result();
        ((Result)returning).value = Conversions.booleanObject(TabActivity.shouldUpRecreateTask_aroundBody404(activity, targetIntent, joinPoint));
      }
      else {
        bypass = ((Result)returning).handled;
        if(((Result)returning).success) {
          // Replacement arguments are applied reflectively on target. A thrown exception is
          // stored, not rethrown.
          if(((Result)returning).arguments != null) {
            try {
              ((Result)returning).value = method.invoke(target, ((Result)returning).arguments);
            } catch(Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              ((Result)returning).exception = e;
            }
          }
          else {
            ((Result)returning).value = Conversions.booleanObject(TabActivity.shouldUpRecreateTask_aroundBody404(activity, targetIntent, joinPoint));
          }
        }
      }
      // The AFTER phase sees the Result built above only when handled was set by BEFORE.
      if(bypass) {
        before = TimingHook.HookPhase.AFTER;
        returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), (Result)returning);
      }
      return ((Result)returning).value;	    
 }
	
	/**
	 * Same boolean dispatch: the original showAssist result is boxed on every direct path.
	 */
	private static final Object showAssist_aroundBody83$advice(TabActivity activity, Bundle args, JoinPoint joinPoint, PluginAspect xaspect, AroundClosure closure, JoinPoint adviceJoinPoint)
	{
      TimingHook.HookPhase before; Object boxedType = null; Object returning = null;
      Method method = null;
      CtxPluginAnnotation annotation = null;
      Object target = null;
      TimingHook handler = null;
      Signature sig = adviceJoinPoint.getSignature();
      method = xaspect.getMethod2((Signature) sig);
      target = adviceJoinPoint.getThis();
      try
      {
        annotation = xaspect.getAnnotation2((Signature)sig);
        // With no annotation, the original answer is returned at once, boxed.
        if(annotation==null)
          return Conversions.booleanObject(TabActivity.showAssist_aroundBody82(activity, args, joinPoint));
        String pluginName = annotation.plugin();
        xaspect.loadPlugin(pluginName, target, annotation);
        handler = PluginAspect.getHandlerByName((ContextHolder)target, pluginName);
        if (handler==null)
        {
          boxedType=target.getClass().getCanonicalName();
          LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + boxedType);
          return Conversions.booleanObject(TabActivity.showAssist_aroundBody82(activity, args, joinPoint));
        }
      }
      catch(IncompatibleClassChangeError icce)
      {
        boxedType=sig;
        LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + boxedType);
        throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
      }
    
      boolean bypass = false;
      before = TimingHook.HookPhase.BEFORE;
    	returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), null);
      // A null BEFORE result runs the original and skips the AFTER phase.
      if(returning == null) {
        bypass = false;
        returning = new Result();
        ((Result)returning).value = Conversions.booleanObject(TabActivity.showAssist_aroundBody82(activity, args, joinPoint));
      }
      else {
        bypass = ((Result)returning).handled;
        if(((Result)returning).success) {
          // Replacement arguments are applied reflectively. On failure the exception is recorded,
          // and value keeps the handler's value.
          if(((Result)returning).arguments != null) {
            try {
              ((Result)returning).value = method.invoke(target, ((Result)returning).arguments);
            } catch(Exception e) {
              Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
              ((Result)returning).exception = e;
            }
          }
          else {
            ((Result)returning).value = Conversions.booleanObject(TabActivity.showAssist_aroundBody82(activity, args, joinPoint));
          }
        }
      }
      // A handled Result goes through the AFTER phase, whose Result supplies the value returned.
      if(bypass) {
        before = TimingHook.HookPhase.AFTER;
        returning = handler.invoke(before, target, method, adviceJoinPoint.getArgs(), (Result)returning);
      }
      return ((Result)returning).value;	    
 }
}

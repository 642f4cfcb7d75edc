/*
 * Routes thirteen lifecycle and menu callbacks of a support-library fragment activity through a
 * named plugin handler, which runs before and after the superclass body. Each public override
 * builds an AspectJ JoinPoint from a static part that the static initializer prepares. It then
 * calls its advise helper with the PluginAspect singleton. The helper resolves the plugin named by
 * a CtxPluginAnnotation, fetches that handler from this object, runs the handler's BEFORE phase,
 * then runs the original body or a reflective call with replacement arguments, and runs the AFTER
 * phase when the handler asks for it. The original body is reached through a proceed helper and
 * then a ctx_ method that calls super directly. Per-object handler and context state lives in
 * three public fields, set up by the constructor and exposed through the ContextHolder methods.
 */
package draleVel.android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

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
import org.aspectj.runtime.reflect.Factory;

/**
 * The advise helpers pass the plugin() string of whatever annotation getAnnotation2 returns to
 * loadPlugin and to the handler lookup, so this name and the registered handler's name must agree.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class FragmentActivity
  extends android.support.v4.app.FragmentActivity
  implements ContextHolder
{
  /**
   * Together with handler and obj, this forms the per-object context. The accessor pairs below
   * read and write it without locking. The constructor hands the object to PluginAspect to prepare
   * these fields before any callback runs.
   */
  public Object ctxLock;
  /**
   * Holds a Handler2 for this activity. The advise helpers do not read this field directly; they
   * look up handlers by plugin name through PluginAspect.getHandlerByName.
   */
  public Handler2 handler;
  /**
   * Object context slot, read and written through getObjectContext and setObjectContext.
   */
  public Object obj;
  /**
   * One static part per intercepted method, thirteen in all. initJoinPoints fills each once from
   * the static block. Each public override combines its static part with this object and the
   * call's arguments into a fresh JoinPoint on every call.
   */
  private static JoinPoint.StaticPart onCreatePanelMenuJoinPoint;
  private static JoinPoint.StaticPart onPauseJoinPoint;
  private static JoinPoint.StaticPart onStopJoinPoint;
  private static JoinPoint.StaticPart onNewIntentJoinPoint;
  private static JoinPoint.StaticPart onSaveInstanceStateJoinPoint;
  private static JoinPoint.StaticPart onActivityResultJoinPoint;
  private static JoinPoint.StaticPart onStartJoinPoint;
  private static JoinPoint.StaticPart onCreateJoinPoint;
  private static JoinPoint.StaticPart onBackPressedJoinPoint;
  private static JoinPoint.StaticPart onPostResumeJoinPoint;
  private static JoinPoint.StaticPart onDestroyJoinPoint;
  private static JoinPoint.StaticPart onResumeJoinPoint;
  private static JoinPoint.StaticPart onAttachFragmentJoinPoint;
  
  /**
   * The three PluginAspect calls run before any subclass constructor body and before the platform
   * calls onCreate, so the context fields are prepared before the first intercepted callback.
   */
  public FragmentActivity()
  {
    PluginAspect.clearHandler(this);
    PluginAspect.clearObject(this);
    PluginAspect.initCtxLock(this);
  }
  
  /**
   * Builds each method signature from literal strings: modifiers "1" (the public bit of
   * java.lang.reflect.Modifier), method name, declaring type, colon-separated parameter types,
   * matching parameter names, no exceptions, and a return type. These strings are not derived from
   * the class, so renaming the package or a method leaves the signatures reporting the old names
   * until they are edited here.
   */
  private static void initJoinPoints()
  {
    // The source name is the fixed text "<Unknown>" rather than a file name, and this single
    // factory creates all thirteen static parts.
    Factory factory = new Factory("<Unknown>", FragmentActivity.class);
    
    // For example, "int:int:android.content.Intent" with "arg0:arg1:arg2" describes three
    // parameters. The public override supplies them as two boxed Integers and the Intent, in that
    // order.
    onActivityResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityResult", "draleVel.android.support.v4.app.FragmentActivity", "int:int:android.content.Intent", "arg0:arg1:arg2", "", "void"), 0);
    
    onBackPressedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "draleVel.android.support.v4.app.FragmentActivity", "", "", "", "void"), 0);
    
    onStartJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStart", "draleVel.android.support.v4.app.FragmentActivity", "", "", "", "void"), 0);
    
    onStopJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "draleVel.android.support.v4.app.FragmentActivity", "", "", "", "void"), 0);
    
    onAttachFragmentJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAttachFragment", "draleVel.android.support.v4.app.FragmentActivity", "android.support.v4.app.Fragment", "arg0", "", "void"), 0);
    
    onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.support.v4.app.FragmentActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    
    // This is the only signature with a non-void return type. It matches adviseOnCreatePanelMenu
    // being the only helper that keeps a value from the original body.
    onCreatePanelMenuJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreatePanelMenu", "draleVel.android.support.v4.app.FragmentActivity", "int:android.view.Menu", "arg0:arg1", "", "boolean"), 0);
    
    onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "draleVel.android.support.v4.app.FragmentActivity", "", "", "", "void"), 0);
    
    onPauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "draleVel.android.support.v4.app.FragmentActivity", "", "", "", "void"), 0);
    
    onNewIntentJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNewIntent", "draleVel.android.support.v4.app.FragmentActivity", "android.content.Intent", "arg0", "", "void"), 0);
    
    onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "draleVel.android.support.v4.app.FragmentActivity", "", "", "", "void"), 0);
    
    onPostResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostResume", "draleVel.android.support.v4.app.FragmentActivity", "", "", "", "void"), 0);
    
    // onSaveInstanceState is the last entry. Any new intercepted method needs its own static
    // field, an entry here, a public override, a proceed helper and an advise helper.
    onSaveInstanceStateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSaveInstanceState", "draleVel.android.support.v4.app.FragmentActivity", "android.os.Bundle", "arg0", "", "void"), 0);
  }
  
  // Original bodies of the intercepted methods; failures are reported before being rethrown.
  private static final void proceedOnActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data, JoinPoint point)
  {
    try
    {
      // Reaches the superclass body through ctx_onActivityResult, so the interception is not
      // entered a second time.
      activity.ctx_onActivityResult(requestCode, resultCode, data);
    }
    catch (Exception exception)
    {
      // Only Exception is caught, so Errors pass up without a report. The same object is rethrown.
      // No throws clause is needed because the try body can throw only unchecked exceptions.
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Same shape as proceedOnActivityResult. The point argument is accepted but not read in any
   * proceed helper.
   */
  private static final void proceedOnAttachFragment(FragmentActivity activity, android.support.v4.app.Fragment fragment, JoinPoint point)
  {
    try
    {
      activity.ctx_onAttachFragment(fragment);
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * The body calls ctx_onBackPressed, which runs the superclass back handling.
   */
  private static final void proceedOnBackPressed(FragmentActivity activity, JoinPoint point)
  {
    try
    {
      activity.ctx_onBackPressed();
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * This is the only proceed helper with a result. adviseOnCreatePanelMenu boxes its boolean with
   * Conversions.booleanObject before storing or returning it.
   */
  private static final boolean proceedOnCreatePanelMenu(FragmentActivity activity, int featureId, Menu menu, JoinPoint point)
  {
    try
    {
      return activity.ctx_onCreatePanelMenu(featureId, menu);
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      // After the report the exception propagates, so the advise helper neither stores a value nor
      // runs the AFTER phase.
      throw exception;
    }
  }
  
  /**
   * Runs the superclass onCreate with the original bundle. Replacement arguments never reach this
   * path; they go through a reflective call instead.
   */
  private static final void proceedOnCreate(FragmentActivity activity, Bundle bundle, JoinPoint point)
  {
    try
    {
      activity.ctx_onCreate(bundle);
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Runs ctx_onDestroy; a failure there is reported to PluginAspect and then rethrown.
   */
  private static final void proceedOnDestroy(FragmentActivity activity, JoinPoint point)
  {
    try
    {
      activity.ctx_onDestroy();
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Passes the incoming Intent through unchanged to ctx_onNewIntent.
   */
  private static final void proceedOnNewIntent(FragmentActivity activity, Intent intent, JoinPoint point)
  {
    try
    {
      activity.ctx_onNewIntent(intent);
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Runs ctx_onPause, with the same report-then-rethrow handling.
   */
  private static final void proceedOnPause(FragmentActivity activity, JoinPoint point)
  {
    try
    {
      activity.ctx_onPause();
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Runs ctx_onPostResume, with the same report-then-rethrow handling.
   */
  private static final void proceedOnPostResume(FragmentActivity activity, JoinPoint point)
  {
    try
    {
      activity.ctx_onPostResume();
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Runs ctx_onResume, with the same report-then-rethrow handling.
   */
  private static final void proceedOnResume(FragmentActivity activity, JoinPoint point)
  {
    try
    {
      activity.ctx_onResume();
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Passes the state bundle to ctx_onSaveInstanceState.
   */
  private static final void proceedOnSaveInstanceState(FragmentActivity activity, Bundle bundle, JoinPoint point)
  {
    try
    {
      activity.ctx_onSaveInstanceState(bundle);
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Runs ctx_onStart, with the same report-then-rethrow handling.
   */
  private static final void proceedOnStart(FragmentActivity activity, JoinPoint point)
  {
    try
    {
      activity.ctx_onStart();
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  /**
   * Runs ctx_onStop, with the same report-then-rethrow handling.
   */
  private static final void proceedOnStop(FragmentActivity activity, JoinPoint point)
  {
    try
    {
      activity.ctx_onStop();
    }
    catch (Exception exception)
    {
      PluginAspect.getInstance().onException(exception);
      throw exception;
    }
  }
  
  // Routes the call through the plugin handler named by the class annotation, falling back to the original body.
  private static final Object adviseOnActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    // The signature comes from the JoinPoint built in onActivityResult. It serves both the
    // reflective Method lookup and the annotation lookup below.
    Signature signature = joinPoint.getSignature();
    // This Method is passed to both handler phases. It is also the one invoked reflectively when
    // the handler supplies replacement arguments.
    Method method = aspect.getMethod2(signature);
    // The override passes this object as both this and target, so target is the same object as
    // activity.
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      // When no annotation is found, the original body runs and null is returned. The void
      // override discards that null, so the call behaves as if unwrapped.
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnActivityResult(activity, requestCode, resultCode, data, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      // loadPlugin is called on every invocation, before the lookup by the same plugin name.
      aspect.loadPlugin(plugin, target, annotation);
      // The cast to ContextHolder holds because this class implements it. A handler that is not a
      // TimingHook fails here with ClassCastException, which the catch below does not cover.
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      // A missing handler is logged at the highest level. The original body still runs, so the
      // activity keeps working without the plugin.
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnActivityResult(activity, requestCode, resultCode, data, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // BEFORE gets the original boxed arguments and a null prior result. A null return means the
    // handler made no decision.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    // With no decision, the original body runs. handled stays false, so AFTER is skipped and null
    // is returned.
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnActivityResult(activity, requestCode, resultCode, data, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      // handled only decides whether AFTER runs. success decides whether any body runs at all.
      // When success is false, neither the original body nor a replacement call happens, and value
      // stays as the handler left it.
      handled = result.handled;
      if (result.success) {
        // Non-null arguments replace the originals through a reflective call on target. A null
        // array means the original body runs with the original arguments.
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            // The failure is logged and stored on the result, where AFTER can read it when handled
            // is set. It is not rethrown from here.
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          // Example: BEFORE returns handled=true, success=true, arguments=null. The superclass
          // onActivityResult runs, value becomes null, AFTER is called, and its returned value is
          // what this helper returns.
          proceedOnActivityResult(activity, requestCode, resultCode, data, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      // AFTER gets the original arguments and the current result. Its return value replaces result
      // outright, so it must not be null for the read below.
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow as adviseOnActivityResult with one Fragment argument. A handler's replacement
   * arguments must match (Fragment) for the reflective call to succeed.
   */
  private static final Object adviseOnAttachFragment(FragmentActivity activity, android.support.v4.app.Fragment fragment, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnAttachFragment(activity, fragment, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnAttachFragment(activity, fragment, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // The arguments passed here are the single fragment supplied when the JoinPoint was built in
    // onAttachFragment.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnAttachFragment(activity, fragment, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      // With success false, the fragment attach in the superclass never runs for this call.
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnAttachFragment(activity, fragment, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with no arguments. Replacement arguments, when given, must be an empty array to fit
   * the no-argument Method.
   */
  private static final Object adviseOnBackPressed(FragmentActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnBackPressed(activity, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnBackPressed(activity, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // A null BEFORE result lets the superclass back handling run exactly once, with AFTER skipped.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnBackPressed(activity, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      // When handled is true and success false, back handling is suppressed but AFTER still sees
      // the call.
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnBackPressed(activity, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Unlike the void helpers, this one keeps the original body's boolean as the returned value,
   * boxed with Conversions.booleanObject. The public override unboxes it with
   * Conversions.booleanValue, which reads null as false.
   */
  private static final Object adviseOnCreatePanelMenu(FragmentActivity activity, int featureId, Menu menu, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      // With no annotation, the superclass answer is returned directly, so the panel decision is
      // unchanged.
      if (annotation == null) {
        return Conversions.booleanObject(proceedOnCreatePanelMenu(activity, featureId, menu, point));
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        return Conversions.booleanObject(proceedOnCreatePanelMenu(activity, featureId, menu, point));
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    // handled starts false here instead of being set in the null branch, giving the same outcome:
    // no AFTER phase when BEFORE returns null.
    boolean handled = false;
    if (result == null)
    {
      result = new Handler2.Result();
      // With no decision from the handler, the superclass answer becomes the result value.
      result.value = Conversions.booleanObject(proceedOnCreatePanelMenu(activity, featureId, menu, point));
    }
    else
    {
      handled = result.handled;
      // Example: BEFORE returns success=false and leaves value null. Nothing runs, the override
      // reads null as false, and Android treats the panel as not to be shown.
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            // The reflective call returns a boxed Boolean for this method, which becomes the value
            // returned to the override.
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          // The superclass boolean is boxed into value so that AFTER, when handled, can inspect or
          // change it.
          result.value = Conversions.booleanObject(proceedOnCreatePanelMenu(activity, featureId, menu, point));
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    // This value must be null or a Boolean, because the override unboxes it as a boolean.
    return result.value;
  }
  
  /**
   * Same flow with the saved-state Bundle as the one argument. When BEFORE returns success=false,
   * the superclass onCreate is skipped for this activity.
   */
  private static final Object adviseOnCreate(FragmentActivity activity, Bundle bundle, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnCreate(activity, bundle, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnCreate(activity, bundle, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // This is the first intercepted call an activity receives after construction, and the handler
    // lookup here uses the context the constructor prepared.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnCreate(activity, bundle, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          // The original bundle is passed even when the handler has seen it, because only a
          // non-null arguments array substitutes values.
          proceedOnCreate(activity, bundle, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with no arguments, ending in the superclass onDestroy unless the handler blocks it
   * with success=false.
   */
  private static final Object adviseOnDestroy(FragmentActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnDestroy(activity, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnDestroy(activity, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // The handler's BEFORE phase sees the destroy before the superclass tears anything down.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnDestroy(activity, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnDestroy(activity, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with one Intent. Replacement arguments let the handler pass a different Intent to
   * the reflective call.
   */
  private static final Object adviseOnNewIntent(FragmentActivity activity, Intent intent, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnNewIntent(activity, intent, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnNewIntent(activity, intent, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // The Intent reaches BEFORE through joinPoint.getArgs, in the same position as the original
    // argument.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnNewIntent(activity, intent, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnNewIntent(activity, intent, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with no arguments, ending in the superclass onPause.
   */
  private static final Object adviseOnPause(FragmentActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnPause(activity, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnPause(activity, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // Because the handler runs first, a failure it throws propagates before the superclass pause
    // runs.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnPause(activity, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnPause(activity, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with no arguments, ending in the superclass onPostResume.
   */
  private static final Object adviseOnPostResume(FragmentActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnPostResume(activity, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnPostResume(activity, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // A null BEFORE result runs the superclass body once and returns null.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnPostResume(activity, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnPostResume(activity, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with no arguments, ending in the superclass onResume.
   */
  private static final Object adviseOnResume(FragmentActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnResume(activity, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnResume(activity, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // BEFORE gets an empty argument array from the JoinPoint built in onResume.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnResume(activity, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnResume(activity, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with the outgoing state Bundle as the one argument.
   */
  private static final Object adviseOnSaveInstanceState(FragmentActivity activity, Bundle bundle, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnSaveInstanceState(activity, bundle, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnSaveInstanceState(activity, bundle, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // The handler sees the Bundle before the superclass writes into it. AFTER, when handled, sees
    // it after the superclass has written.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnSaveInstanceState(activity, bundle, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnSaveInstanceState(activity, bundle, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with no arguments, ending in the superclass onStart.
   */
  private static final Object adviseOnStart(FragmentActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnStart(activity, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnStart(activity, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // A null BEFORE result runs the superclass body and skips AFTER.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnStart(activity, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnStart(activity, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * Same flow with no arguments, ending in the superclass onStop.
   */
  private static final Object adviseOnStop(FragmentActivity activity, JoinPoint point, PluginAspect aspect, AroundClosure closure, JoinPoint joinPoint)
  {
    Signature signature = joinPoint.getSignature();
    Method method = aspect.getMethod2(signature);
    Object target = joinPoint.getThis();
    TimingHook hook;
    try
    {
      CtxPluginAnnotation annotation = aspect.getAnnotation2(signature);
      if (annotation == null)
      {
        proceedOnStop(activity, point);
        return null;
      }
      String plugin = annotation.plugin();
      
      aspect.loadPlugin(plugin, target, annotation);
      hook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)target, plugin);
      if (hook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + target.getClass().getCanonicalName());
        
        proceedOnStop(activity, point);
        return null;
      }
    }
    catch (IncompatibleClassChangeError error)
    {
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    // As in every helper, the method and the original arguments are passed to both phases.
    Handler2.Result result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.BEFORE, target, method, joinPoint.getArgs(), null);
    
    boolean handled;
    if (result == null)
    {
      result = new Handler2.Result();
      proceedOnStop(activity, point);
      
      result.value = null;
      handled = false;
    }
    else
    {
      handled = result.handled;
      if (result.success) {
        if (result.arguments != null) {
          try
          {
            result.value = method.invoke(target, result.arguments);
          }
          catch (Exception exception)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", exception);
            result.exception = exception;
          }
        } else {
          proceedOnStop(activity, point);
          
          result.value = null;
        }
      }
    }
    if (handled) {
      result = (Handler2.Result)hook.invoke(TimingHook.HookPhase.AFTER, target, method, joinPoint.getArgs(), result);
    }
    return result.value;
  }
  
  /**
   * The six ContextHolder accessors that follow read or write the public fields directly, with no
   * locking. By contrast, getHandler, setHandler, getObjectContext and setObjectContext delegate
   * to PluginAspect.
   */
  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock()
  {
    // Returns whatever initCtxLock or a later setter stored.
    return this.ctxLock;
  }
  
  @Override
  public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler()
  {
    // This reads the single handler field, which is separate from the named handlers reached
    // through getHandler.
    return this.handler;
  }
  
  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj()
  {
    // Plain read of the obj field.
    return this.obj;
  }
  
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock)
  {
    // Overwrites ctxLock with no check, so a null argument is stored as null.
    this.ctxLock = ctxLock;
  }
  
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler)
  {
    // Plain write of the handler field.
    this.handler = handler;
  }
  
  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj)
  {
    // Plain write of the obj field.
    this.obj = obj;
  }
  
  protected void ctx_onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The ctx_ methods are what the proceed helpers call as the original body. Each calls the
    // superclass method directly, so the interception in this class is not re-entered.
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  public void ctx_onAttachFragment(android.support.v4.app.Fragment fragment)
  {
    // This calls the superclass onAttachFragment directly, the same call super_ctx_onAttachFragment
    // makes.
    super.onAttachFragment(fragment);
  }
  
  /**
   * Visibility follows the framework method: public here, as onBackPressed is public in Activity.
   */
  public void ctx_onBackPressed()
  {
    super.onBackPressed();
  }
  
  protected void ctx_onCreate(Bundle bundle)
  {
    // Calls the superclass onCreate, so the fragment machinery restores state from the bundle the
    // platform or a replacement supplied.
    super.onCreate(bundle);
  }
  
  /**
   * This is the only ctx_ method with a result. proceedOnCreatePanelMenu returns it for boxing.
   */
  public boolean ctx_onCreatePanelMenu(int featureId, Menu menu)
  {
    return super.onCreatePanelMenu(featureId, menu);
  }
  
  /**
   * Protected like the framework onDestroy, so only this class and subclasses can call it.
   */
  protected void ctx_onDestroy()
  {
    super.onDestroy();
  }
  
  protected void ctx_onNewIntent(Intent intent)
  {
    // Passes the Intent straight to the superclass.
    super.onNewIntent(intent);
  }
  
  protected void ctx_onPause()
  {
    // Calls the superclass onPause directly.
    super.onPause();
  }
  
  protected void ctx_onPostResume()
  {
    // Calls the superclass onPostResume directly.
    super.onPostResume();
  }
  
  protected void ctx_onResume()
  {
    // Calls the superclass onResume directly.
    super.onResume();
  }
  
  protected void ctx_onSaveInstanceState(Bundle bundle)
  {
    // Writes the superclass state into the given bundle.
    super.onSaveInstanceState(bundle);
  }
  
  protected void ctx_onStart()
  {
    // Calls the superclass onStart directly.
    super.onStart();
  }
  
  protected void ctx_onStop()
  {
    // Calls the superclass onStop directly.
    super.onStop();
  }
  
  @Override
  public Handler2 getHandler(String name)
  {
    // Looks up a handler by name through PluginAspect with this object as owner. The advise
    // helpers use getHandlerByName for the same kind of lookup.
    return PluginAspect.getHandlerSynchronized(this, name);
  }
  
  @Override
  public Object getObjectContext()
  {
    // Delegates to PluginAspect rather than returning the obj field directly.
    return PluginAspect.getObjectSynchronized(this);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The ints are boxed with Conversions.intObject, so getArgs returns Integers, which the
    // handler and a reflective call both receive. The helper's return value is discarded because
    // the method is void.
    JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[] { Conversions.intObject(requestCode), Conversions.intObject(resultCode), data });
    
    adviseOnActivityResult(this, requestCode, resultCode, data, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onAttachFragment(android.support.v4.app.Fragment fragment)
  {
    // The single argument is passed to makeJP without an array, and it is in position zero of
    // getArgs.
    JoinPoint joinPoint = Factory.makeJP(onAttachFragmentJoinPoint, this, this, fragment);
    adviseOnAttachFragment(this, fragment, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onBackPressed()
  {
    // With no arguments, getArgs is empty.
    JoinPoint joinPoint = Factory.makeJP(onBackPressedJoinPoint, this, this);
    adviseOnBackPressed(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onCreate(Bundle bundle)
  {
    // The JoinPoint is built and the helper entered before any superclass onCreate work, so the
    // handler runs first.
    JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
    adviseOnCreate(this, bundle, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public boolean onCreatePanelMenu(int featureId, Menu menu)
  {
    // featureId is boxed, and menu is passed as is, in signature order.
    JoinPoint joinPoint = Factory.makeJP(onCreatePanelMenuJoinPoint, this, this, Conversions.intObject(featureId), menu);
    
    // A null or false value from the helper makes this return false.
    return Conversions.booleanValue(adviseOnCreatePanelMenu(this, featureId, menu, joinPoint, PluginAspect.getInstance(), null, joinPoint));
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onDestroy()
  {
    // The JoinPoint carries this object as both this and target.
    JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
    adviseOnDestroy(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onNewIntent(Intent intent)
  {
    // The Intent is passed to makeJP as the single argument.
    JoinPoint joinPoint = Factory.makeJP(onNewIntentJoinPoint, this, this, intent);
    adviseOnNewIntent(this, intent, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onPause()
  {
    // Builds a fresh JoinPoint on every call from the shared static part.
    JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
    adviseOnPause(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onPostResume()
  {
    // Builds a fresh JoinPoint with no arguments and enters the advise helper.
    JoinPoint joinPoint = Factory.makeJP(onPostResumeJoinPoint, this, this);
    adviseOnPostResume(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onResume()
  {
    // Builds a fresh JoinPoint with no arguments and enters the advise helper.
    JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
    adviseOnResume(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onSaveInstanceState(Bundle bundle)
  {
    // The bundle is the object the platform will persist, and the handler sees the same instance.
    JoinPoint joinPoint = Factory.makeJP(onSaveInstanceStateJoinPoint, this, this, bundle);
    adviseOnSaveInstanceState(this, bundle, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onStart()
  {
    // Builds a fresh JoinPoint with no arguments and enters the advise helper.
    JoinPoint joinPoint = Factory.makeJP(onStartJoinPoint, this, this);
    adviseOnStart(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  @InterceptMethod(wrap=true)
  public void onStop()
  {
    // Builds a fresh JoinPoint with no arguments and enters the advise helper.
    JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
    adviseOnStop(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
  }
  
  @Override
  public void setHandler(String name, Handler2 handler)
  {
    // Registers a handler under a name through PluginAspect. Using the plugin name from the
    // annotation lets later getHandlerByName lookups find it.
    PluginAspect.setHandlerSynchronized(this, name, handler);
  }
  
  @Override
  public void setObjectContext(Object context)
  {
    // Stores the object context through PluginAspect rather than writing the obj field here.
    PluginAspect.setObjectSynchronized(this, context);
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This and the two overrides below only call super. They are not routed through any handler
    // and have no JoinPoint.
    super.startActivityForResult(intent, requestCode);
  }
  
  @Override
  public void startActivityFromFragment(android.support.v4.app.Fragment fragment, Intent intent, int requestCode)
  {
    // Plain pass-through to the superclass, with no interception.
    super.startActivityFromFragment(fragment, intent, requestCode);
  }
  
  @Override
  public void startActivityFromFragment(android.support.v4.app.Fragment fragment, Intent intent, int requestCode, Bundle options)
  {
    // Same pass-through as the three-argument form, with the options bundle added.
    super.startActivityFromFragment(fragment, intent, requestCode, options);
  }
  
  public void super_ctx_onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The super_ctx_ methods expose the superclass body, for callers that need to go past this
    // class's ctx_ layer.
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  /**
   * Calls the superclass directly, the same call ctx_onAttachFragment makes.
   */
  public void super_ctx_onAttachFragment(android.support.v4.app.Fragment fragment)
  {
    // The fragment is passed through unchanged.
    super.onAttachFragment(fragment);
  }
  
  public void super_ctx_onBackPressed()
  {
    // Runs the superclass back handling with no handler involved.
    super.onBackPressed();
  }
  
  public void super_ctx_onCreate(Bundle bundle)
  {
    // Calling this skips both the handler phases and the ctx_ layer.
    super.onCreate(bundle);
  }
  
  public boolean super_ctx_onCreatePanelMenu(int featureId, Menu menu)
  {
    // This is the only super_ctx_ method with a result, and it returns the superclass answer
    // unchanged.
    return super.onCreatePanelMenu(featureId, menu);
  }
  
  public void super_ctx_onDestroy()
  {
    // Calls the superclass onDestroy directly, with no handler phases.
    super.onDestroy();
  }
  
  public void super_ctx_onNewIntent(Intent intent)
  {
    // Passes the Intent straight to the superclass.
    super.onNewIntent(intent);
  }
  
  public void super_ctx_onPause()
  {
    // Calls the superclass onPause directly, with no handler phases.
    super.onPause();
  }
  
  public void super_ctx_onPostResume()
  {
    // Calls the superclass onPostResume directly, with no handler phases.
    super.onPostResume();
  }
  
  public void super_ctx_onResume()
  {
    // Calls the superclass onResume directly, with no handler phases.
    super.onResume();
  }
  
  public void super_ctx_onSaveInstanceState(Bundle bundle)
  {
    // Writes the superclass state into the given bundle, with no handler phases.
    super.onSaveInstanceState(bundle);
  }
  
  public void super_ctx_onStart()
  {
    // Calls the superclass onStart directly, with no handler phases.
    super.onStart();
  }
  
  public void super_ctx_onStop()
  {
    // Calls the superclass onStop directly, with no handler phases.
    super.onStop();
  }
  
  /**
   * Runs once when the class is initialized, before any instance exists, so each static part is
   * set before an override builds a JoinPoint. A failure inside initJoinPoints would surface as
   * ExceptionInInitializerError and leave the class unusable.
   */
  static
  {
    initJoinPoints();
  }
}

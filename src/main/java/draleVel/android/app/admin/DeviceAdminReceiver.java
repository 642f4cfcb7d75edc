/*
 * Runs the platform device-admin receiver's onReceive through a plugin hook, which can act before
 * and after it or stand in for it. A static description of onReceive is built once when the class
 * loads. Each call pairs it with the live context and intent and hands both to adviceOnReceive.
 * That method reads the class's plugin annotation and loads the named plugin. It fetches the
 * plugin's TimingHook from this object's handler map, then runs the hook's BEFORE phase, the
 * platform onReceive and, if asked, an AFTER phase. The constructor resets the handler, object and
 * lock fields, which PluginAspect reads and writes through the get and set methods below.
 */
package draleVel.android.app.admin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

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
import org.aspectj.runtime.reflect.Factory;

@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxReceiver")
public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver implements ContextHolder
{
  /**
   * Set once by ajc$preClinit from the static block and shared by every call, so only the per-call
   * join point is built in onReceive.
   */
  private static org.aspectj.lang.JoinPoint.StaticPart onReceiveJoinPoint;
  public Object ctxLock;
  public Handler2 handler;
  public Object obj;

  static
  {
    ajc$preClinit();
  }

  public DeviceAdminReceiver()
  {
    // These three calls run before any onReceive, so the synchronized handler and object lookups
    // below find their fields prepared.
    PluginAspect.clearHandler(this);
    PluginAspect.clearObject(this);
    PluginAspect.initCtxLock(this);
  }

  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("<Unknown>", DeviceAdminReceiver.class);
    onReceiveJoinPoint = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onReceive", "draleVel.android.app.admin.DeviceAdminReceiver", "android.content.Context:android.content.Intent", "arg0:arg1", "", "void"), 0);
  }

  /**
   * Runs the platform onReceive. Any exception is reported to the PluginAspect instance and then
   * rethrown, so the caller still sees it.
   */
  private static final void callOnReceive(DeviceAdminReceiver paramDeviceAdminReceiver, Context paramContext, Intent paramIntent, JoinPoint paramJoinPoint)
  {
    try
    {
      paramDeviceAdminReceiver.ctx_onReceive(paramContext, paramIntent);
      return;
    }
    catch (Exception localException)
    {
      PluginAspect.getInstance().onException(localException);
      throw localException;
    }
  }

  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock()
  {
    return this.ctxLock;
  }

  @Override
  public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler()
  {
    return this.handler;
  }

  @Override
  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj()
  {
    return this.obj;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object paramObject)
  {
    this.ctxLock = paramObject;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 paramHandler)
  {
    this.handler = paramHandler;
  }

  @Override
  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object paramObject)
  {
    this.obj = paramObject;
  }

  /**
   * Calls the platform receiver directly rather than the overridden onReceive, so running it does
   * not enter adviceOnReceive again.
   */
  public void ctx_onReceive(Context paramContext, Intent paramIntent)
  {
    super.onReceive(paramContext, paramIntent);
  }

  @Override
  public Handler2 getHandler(String paramString)
  {
    return PluginAspect.getHandlerSynchronized(this, paramString);
  }

  @Override
  public Object getObjectContext()
  {
    return PluginAspect.getObjectSynchronized(this);
  }

  @Override
  @InterceptMethod(wrap=true)
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // This object serves as both this and target, with the two arguments recorded; the BEFORE and
    // AFTER phases later receive these same arguments through getArgs.
    JoinPoint localJoinPoint = Factory.makeJP(onReceiveJoinPoint, this, this, paramContext, paramIntent);
    adviceOnReceive(this, paramContext, paramIntent, localJoinPoint, PluginAspect.getInstance(), null, localJoinPoint);
  }

  @Override
  public void setHandler(String paramString, Handler2 paramHandler)
  {
    PluginAspect.setHandlerSynchronized(this, paramString, paramHandler);
  }

  @Override
  public void setObjectContext(Object paramObject)
  {
    PluginAspect.setObjectSynchronized(this, paramObject);
  }

  public void super_ctx_onReceive(Context paramContext, Intent paramIntent)
  {
    super.onReceive(paramContext, paramIntent);
  }

  // Lets the plugin's hook run before and after onReceive, optionally replacing its arguments.
  private static final Object adviceOnReceive(DeviceAdminReceiver paramDeviceAdminReceiver, Context paramContext, Intent paramIntent, JoinPoint paramJoinPoint, PluginAspect paramPluginAspect, AroundClosure paramAroundClosure, JoinPoint paramAdviceJoinPoint)
  {
    Signature localSignature = paramAdviceJoinPoint.getSignature();
    Method localMethod = paramPluginAspect.getMethod2(localSignature);
    Object localTarget = paramAdviceJoinPoint.getThis();
    TimingHook localHook;
    try
    {
      CtxPluginAnnotation localAnnotation = paramPluginAspect.getAnnotation2(localSignature);
      // With no annotation, no hook runs: onReceive proceeds unchanged and the advice returns
      // null.
      if (localAnnotation == null)
      {
        callOnReceive(paramDeviceAdminReceiver, paramContext, paramIntent, paramJoinPoint);
        return null;
      }
      String localPlugin = localAnnotation.plugin();
      paramPluginAspect.loadPlugin(localPlugin, localTarget, localAnnotation);
      localHook = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) localTarget, localPlugin);
      // The plugin was loaded but left no handler under its name, so the failure is logged and
      // onReceive runs without a hook.
      if (localHook == null)
      {
        LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + localTarget.getClass().getCanonicalName());
        callOnReceive(paramDeviceAdminReceiver, paramContext, paramIntent, paramJoinPoint);
        return null;
      }
    }
    catch (IncompatibleClassChangeError localError)
    {
      // The error is logged with the signature and thrown again as a new error of the same type,
      // so it is never swallowed.
      LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + localSignature);
      throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    }
    Handler2.Result localResult = (Handler2.Result) localHook.invoke(TimingHook.HookPhase.BEFORE, localTarget, localMethod, paramAdviceJoinPoint.getArgs(), null);
    boolean callAfter;
    // A null BEFORE result means the hook gave no instructions: onReceive runs with its original
    // arguments and the AFTER phase is skipped.
    if (localResult == null)
    {
      localResult = new Handler2.Result();
      callOnReceive(paramDeviceAdminReceiver, paramContext, paramIntent, paramJoinPoint);
      localResult.value = null;
      callAfter = false;
    }
    else
    {
      // The handled flag alone decides whether AFTER runs. The success flag decides whether
      // onReceive runs at all; when it is false the method is skipped and the hook's own value
      // stands.
      callAfter = localResult.handled;
      if (localResult.success)
      {
        // When replacement arguments are given, the method is called by reflection with them, for
        // example a different intent. A failure is stored in the result instead of being thrown.
        if (localResult.arguments != null)
        {
          try
          {
            localResult.value = localMethod.invoke(localTarget, localResult.arguments);
          }
          catch (Exception localException)
          {
            Log.e("MDX-JavaHooks", "Exception thrown with replacement args", localException);
            localResult.exception = localException;
          }
        }
        else
        {
          callOnReceive(paramDeviceAdminReceiver, paramContext, paramIntent, paramJoinPoint);
          localResult.value = null;
        }
      }
    }
    if (callAfter)
    {
      // AFTER receives the original arguments and the BEFORE result, and its returned result
      // replaces the one whose value is returned.
      localResult = (Handler2.Result) localHook.invoke(TimingHook.HookPhase.AFTER, localTarget, localMethod, paramAdviceJoinPoint.getArgs(), localResult);
    }
    // onReceive returns void, so this is null unless a hook phase set a value.
    return localResult.value;
  }
}

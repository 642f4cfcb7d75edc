package draleVel.android.support.v7.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Wraps the support AppCompatActivity the same way draleVel.android.app.Activity wraps the
 * platform Activity.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class AppCompatActivity
  extends android.support.v7.app.AppCompatActivity
  implements ContextHolder
{
  public Object ctxLock;
  public Handler2 handler;
  public Object obj;
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  private static JoinPoint.StaticPart ajc$tjp_2;
  private static JoinPoint.StaticPart ajc$tjp_3;
  private static JoinPoint.StaticPart ajc$tjp_4;
  private static JoinPoint.StaticPart ajc$tjp_5;
  private static JoinPoint.StaticPart ajc$tjp_6;
  private static JoinPoint.StaticPart ajc$tjp_7;
  private static JoinPoint.StaticPart ajc$tjp_8;
  private static JoinPoint.StaticPart ajc$tjp_9;
  private static JoinPoint.StaticPart ajc$tjp_10;
  private static JoinPoint.StaticPart ajc$tjp_11;
  private static JoinPoint.StaticPart ajc$tjp_12;

  static
  {
    ajc$preClinit();
  }

  public AppCompatActivity()
  {
    PluginAspect.clearHandler(this);
    PluginAspect.clearObject(this);
    PluginAspect.initCtxLock(this);
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("AppCompatActivity.java", AppCompatActivity.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "draleVel.android.support.v7.app.AppCompatActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStart", "draleVel.android.support.v7.app.AppCompatActivity", "", "", "", "void"), 0);
    ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "draleVel.android.support.v7.app.AppCompatActivity", "", "", "", "void"), 0);
    ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "draleVel.android.support.v7.app.AppCompatActivity", "", "", "", "void"), 0);
    ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "draleVel.android.support.v7.app.AppCompatActivity", "", "", "", "void"), 0);
    ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "draleVel.android.support.v7.app.AppCompatActivity", "", "", "", "void"), 0);
    ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onNewIntent", "draleVel.android.support.v7.app.AppCompatActivity", "android.content.Intent", "arg0", "", "void"), 0);
    ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "draleVel.android.support.v7.app.AppCompatActivity", "int:int:android.content.Intent", "arg0:arg1:arg2", "", "void"), 0);
    ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSaveInstanceState", "draleVel.android.support.v7.app.AppCompatActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRestoreInstanceState", "draleVel.android.support.v7.app.AppCompatActivity", "android.os.Bundle", "arg0", "", "void"), 0);
    ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "draleVel.android.support.v7.app.AppCompatActivity", "", "", "", "void"), 0);
    ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateOptionsMenu", "draleVel.android.support.v7.app.AppCompatActivity", "android.view.Menu", "arg0", "", "boolean"), 0);
    ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finish", "draleVel.android.support.v7.app.AppCompatActivity", "", "", "", "void"), 0);
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onCreate(Bundle arg0)
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, arg0);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, arg0, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onCreate((Bundle) state[1]);
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onCreate(Bundle arg0)
  {
    super.onCreate(arg0);
  }

  public void super_ctx_onCreate(Bundle arg0)
  {
    super.onCreate(arg0);
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onStart()
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onStart();
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onStart()
  {
    super.onStart();
  }

  public void super_ctx_onStart()
  {
    super.onStart();
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onResume()
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onResume();
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onResume()
  {
    super.onResume();
  }

  public void super_ctx_onResume()
  {
    super.onResume();
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onPause()
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onPause();
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onPause()
  {
    super.onPause();
  }

  public void super_ctx_onPause()
  {
    super.onPause();
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onStop()
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_4, this, this);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onStop();
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onStop()
  {
    super.onStop();
  }

  public void super_ctx_onStop()
  {
    super.onStop();
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onDestroy()
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_5, this, this);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onDestroy();
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onDestroy()
  {
    super.onDestroy();
  }

  public void super_ctx_onDestroy()
  {
    super.onDestroy();
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onNewIntent(Intent arg0)
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_6, this, this, arg0);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, arg0, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onNewIntent((Intent) state[1]);
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onNewIntent(Intent arg0)
  {
    super.onNewIntent(arg0);
  }

  public void super_ctx_onNewIntent(Intent arg0)
  {
    super.onNewIntent(arg0);
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onActivityResult(int arg0, int arg1, Intent arg2)
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_7, this, this, new Object[] { Conversions.intObject(arg0), Conversions.intObject(arg1), arg2 });
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, Conversions.intObject(arg0), Conversions.intObject(arg1), arg2, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onActivityResult(Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3]);
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onActivityResult(int arg0, int arg1, Intent arg2)
  {
    super.onActivityResult(arg0, arg1, arg2);
  }

  public void super_ctx_onActivityResult(int arg0, int arg1, Intent arg2)
  {
    super.onActivityResult(arg0, arg1, arg2);
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onSaveInstanceState(Bundle arg0)
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_8, this, this, arg0);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, arg0, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onSaveInstanceState((Bundle) state[1]);
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onSaveInstanceState(Bundle arg0)
  {
    super.onSaveInstanceState(arg0);
  }

  public void super_ctx_onSaveInstanceState(Bundle arg0)
  {
    super.onSaveInstanceState(arg0);
  }

  @Override
  @InterceptMethod(wrap=true)
  protected void onRestoreInstanceState(Bundle arg0)
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_9, this, this, arg0);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, arg0, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onRestoreInstanceState((Bundle) state[1]);
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  protected void ctx_onRestoreInstanceState(Bundle arg0)
  {
    super.onRestoreInstanceState(arg0);
  }

  public void super_ctx_onRestoreInstanceState(Bundle arg0)
  {
    super.onRestoreInstanceState(arg0);
  }

  @Override
  @InterceptMethod(wrap=true)
  public void onBackPressed()
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_10, this, this);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_onBackPressed();
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  public void ctx_onBackPressed()
  {
    super.onBackPressed();
  }

  public void super_ctx_onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  @InterceptMethod(wrap=true)
  public boolean onCreateOptionsMenu(Menu arg0)
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_11, this, this, arg0);
    Object value = PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, arg0, jp })
    {
      public Object run(Object[] state)
      {
        return Conversions.booleanObject(((AppCompatActivity) state[0]).ctx_onCreateOptionsMenu((Menu) state[1]));
      }
    }.linkClosureAndJoinPoint(69648));
    return Conversions.booleanValue(value);
  }

  public boolean ctx_onCreateOptionsMenu(Menu arg0)
  {
    return super.onCreateOptionsMenu(arg0);
  }

  public boolean super_ctx_onCreateOptionsMenu(Menu arg0)
  {
    return super.onCreateOptionsMenu(arg0);
  }

  @Override
  @InterceptMethod(wrap=true)
  public void finish()
  {
    JoinPoint jp = Factory.makeJP(ajc$tjp_12, this, this);
    PluginAspect.aspectOf().hookAround(new AroundClosure(new Object[] { this, jp })
    {
      public Object run(Object[] state)
      {
        ((AppCompatActivity) state[0]).ctx_finish();
        return null;
      }
    }.linkClosureAndJoinPoint(69648));
  }

  public void ctx_finish()
  {
    super.finish();
  }

  public void super_ctx_finish()
  {
    super.finish();
  }

  public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler()
  {
    return this.handler;
  }

  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj()
  {
    return this.obj;
  }

  public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock()
  {
    return this.ctxLock;
  }

  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 value)
  {
    this.handler = value;
  }

  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object value)
  {
    this.obj = value;
  }

  public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object value)
  {
    this.ctxLock = value;
  }

  public Handler2 getHandler(String name)
  {
    return PluginAspect.getHandlerSynchronized(this, name);
  }

  public void setHandler(String name, Handler2 handler)
  {
    PluginAspect.setHandlerSynchronized(this, name, handler);
  }

  public Object getObjectContext()
  {
    return PluginAspect.getObjectSynchronized(this);
  }

  public void setObjectContext(Object objectContext)
  {
    PluginAspect.setObjectSynchronized(this, objectContext);
  }
}

/*
 * Wraps the platform voice interaction session service so that onCreate, both openOrCreateDatabase
 * overloads, getSystemService and getApplicationContext run interception code before they reach
 * platform behavior. Each intercepted override builds an AspectJ join point from a static part
 * prepared when the class loads, then passes it to a static advice method. For onCreate and the
 * database calls, the advice looks up a plugin name from a CtxPluginAnnotation, loads that plugin
 * and fetches its TimingHook handler. It then calls the handler in a BEFORE phase around the real
 * call, and in an AFTER phase when the handler asks for one. The *Original helpers reach platform
 * behavior through the ctx_ methods, which call super directly. Per-instance handler, object and
 * lock state is kept in three public fields, reached through the ContextHolder and ajc$interField
 * accessors.
 */
package draleVel.android.service.voice;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ApplicationAspect;
import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The advice methods fetch a CtxPluginAnnotation for each intercepted signature and use its
 * plugin() value as the name under which a handler is loaded and looked up.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class VoiceInteractionSessionService  extends android.service.voice.VoiceInteractionSessionService implements ContextHolder{

    /**
     * Static join point parts, one for each intercepted method. The intercepted overrides pair
     * them with the current instance and arguments on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    static {
        // Runs once when the class loads, so every static part exists before any instance can
        // build a join point from it. A null part here would break Factory.makeJP in the
        // intercepted overrides.
        initJoinPoints();
    }

    /**
     * Clears the handler and object slots for this instance and sets up its context lock. This
     * happens before the platform can call onCreate or any other intercepted method.
     */
    public VoiceInteractionSessionService() {
        super();
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    private static void initJoinPoints(){
        // Each signature string lists the modifier code, method name, declaring type,
        // colon-separated parameter types, parameter names, exceptions and return type. These have
        // to match the real overrides below, because getMethod2 and getAnnotation2 work from these
        // signatures.
        Factory factory = new Factory("<Unknown>", VoiceInteractionSessionService.class);

        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.service.voice.VoiceInteractionSessionService", "", "", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.voice.VoiceInteractionSessionService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.voice.VoiceInteractionSessionService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.voice.VoiceInteractionSessionService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

    /**
     * The four startActivity overloads only delegate to the platform and add no interception.
     */
    @Override
    public void startActivities(Intent[] intents)
    {
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle bundle)
    {
        super.startActivities(intents, bundle);
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle)
    {
        super.startActivity(intent, bundle);
    }



    /**
     * Calls super directly and skips this class's intercepted override. The *Original helpers can
     * therefore reach platform behavior without running the advice again, which would otherwise
     * recurse without end.
     */
    public Object ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    /**
     * Same direct super calls as the ctx_ methods, exposed under a second set of public names.
     */
    public Object super_ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    /**
     * Private because only getApplicationContextOriginal uses it. It calls super so the
     * getApplicationContext override is not entered again.
     */
    private Context ctx_getApplicationContext() {
        return super.getApplicationContext();
    }

    /**
     * The ContextHolder methods below pass this instance to PluginAspect's synchronized helpers,
     * which keep the per-instance handler and object state.
     */
    @Override
    public Handler2 getHandler(String name) {
        return PluginAspect.getHandlerSynchronized(this, name);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public void setHandler(String name, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, name, handler);
    }

    @Override
    public void setObjectContext(Object obj) {
        PluginAspect.setObjectSynchronized(this, obj);
    }

    /**
     * Backing storage for the per-instance lock, handler and object. It is read and written only
     * through the ajc$interField accessor pairs that follow.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;

    /**
     * Plain getter and setter pairs. The PluginAspect code reaches the three public fields through
     * them.
     */
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return ctxLock;
    }

    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return handler;
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
        this.ctxLock = ctxLock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
        this.obj = obj;
    }

    /**
     * Returns ComponentTracker.realApplication when it is set. Otherwise it asks the platform for
     * its application context and logs a warning naming that object's class.
     */
    private static final Object getApplicationContextAdvice(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, ApplicationAspect applicationAspect, org.aspectj.runtime.internal.AroundClosure aroundClosure) {
        Object result = null;
        Object activity = ComponentTracker.realApplication;
        if (activity != null) {
            result = activity;
        } else {
            result = getApplicationContextOriginal(voiceInteractionSessionService);
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + result.getClass().getCanonicalName());
        }
        return result;
    }

    @Override
    public Context getApplicationContext(){
        // Passes a null closure because the advice never proceeds through one. It reaches the
        // platform only through getApplicationContextOriginal.
        Context result  = (Context) getApplicationContextAdvice(this, ApplicationAspect.getInstance(), null);;
        return result;

    }
    private static final Context getApplicationContextOriginal(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService) {
        return voiceInteractionSessionService.ctx_getApplicationContext();
    }

    private static final Object getSystemServiceAdvice(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, String name, JoinPoint joinPoint, ClipboardAspect clipboardAspect, String arg0, org.aspectj.runtime.internal.AroundClosure aroundClosure, JoinPoint joinPoint2) {
        // Runs the platform lookup first, so the clipboard handler can inspect the real service
        // object before it decides.
        Object original = getSystemServiceOriginal(voiceInteractionSessionService, arg0, joinPoint);

        Handler2.Result result = null;
        // With no clipboard handler registered, result stays null and the method falls through to
        // a second platform lookup.
        if (ClipboardAspect.getClipboardHandler() != null)
            result = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint2.getThis(), arg0, original);
        // Only a non-null result whose success flag is false has its value returned. A successful
        // result, or a null one, leads to a fresh platform lookup, and the handler's value is
        // ignored.
        if (result != null && !result.success)
            return result.value;
        else
            return getSystemServiceOriginal(voiceInteractionSessionService, arg0, joinPoint);
    }


    @Override
    public Object getSystemService(String name){
        Object obj;
        // Uses this instance as both the this and the target of the join point, with name as its
        // only argument. The advice passes the join point's getThis() to the clipboard handler.
        JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this, name);

        obj = getSystemServiceAdvice(this, name, jp, ClipboardAspect.getInstance(), name, null, jp);

        return (Object)obj;
    }


    private static final Object getSystemServiceOriginal(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, String name, JoinPoint joinPoint) {
        return voiceInteractionSessionService.ctx_getSystemService(name);
    }



    /**
     * Drives onCreate through the plugin handler. Without an annotation or a handler, it runs the
     * platform onCreate and returns. Otherwise it calls the handler's BEFORE phase, may run the
     * real method, and may call the AFTER phase. The return value is ignored by onCreate, which is
     * void.
     */
    private static final Object onCreateAdvice(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, JoinPoint joinPoint, PluginAspect pluginAspect, org.aspectj.runtime.internal.AroundClosure aroundClosure, JoinPoint joinPoint2) {

        Object obj = null;
        Signature signature = joinPoint2.getSignature();
        Method method = ((PluginAspect) pluginAspect).getMethod2(signature);
        Object that = joinPoint2.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation attr = ((PluginAspect) pluginAspect).getAnnotation2(signature);
            // No annotation means no plugin is configured for this method, so the platform
            // onCreate runs unhooked.
            if (attr == null) {
                onCreateOriginal(voiceInteractionSessionService, joinPoint);
                return obj;
            }
            String name = attr.plugin();
            // Load the plugin
            ((PluginAspect) pluginAspect).loadPlugin(name, that, attr);

            // Try to grab the plugin instance
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, name);
            // A plugin that loaded but registered no handler is logged, and the method runs
            // unhooked.
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                onCreateOriginal(voiceInteractionSessionService, joinPoint);
                return obj;
            }
        } catch (java.lang.IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The BEFORE phase gets the receiver, the resolved Method, the join point arguments and a
        // null prior result.
        Handler2.Result r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, that, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        // A null BEFORE result means the handler declined to act. The platform onCreate then runs
        // and the AFTER phase is skipped.
        if (r == null) {
            r = new Handler2.Result();
            onCreateOriginal(voiceInteractionSessionService, joinPoint);
            r.value = null;
            callAfter = false;
        } else {
            // The handled flag alone decides whether the AFTER phase runs. It does not depend on
            // success.
            callAfter = r.handled;
            // When success is false, the real method does not run at all, and r.value stays
            // whatever the handler set.
            if (r.success) {
                if (r.arguments != null) {
                    // Call the real method with the replacement args.
                    try {
                        // Calls the resolved Method reflectively with the handler's replacement
                        // arguments. Any exception is logged and stored in r.exception rather than
                        // thrown, and r.value then keeps its earlier content.
                        r.value = method.invoke(that, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                }
                else
                {
                    // With success set and no replacement arguments, the platform onCreate runs
                    // with its own (empty) argument list.
                    onCreateOriginal(voiceInteractionSessionService, joinPoint);
                    r.value = null;
                }
            }
        }
        if (callAfter) {
            // The AFTER phase receives the result built so far and may replace it. Its return
            // value becomes r, so a null return here would fail at r.value.
            r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, that, method, joinPoint2.getArgs(), r);

        }
        return r.value;
    }


    @Override
    @InterceptMethod(wrap=true)
    public void onCreate(){
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this);

        onCreateAdvice(this, jp, PluginAspect.getInstance(), null, jp);
        return;
    }

     /**
      * Reports any exception to PluginAspect before rethrowing it unchanged. Rethrowing from catch
      * (Exception) compiles because ctx_onCreate declares no checked exceptions, so only runtime
      * exceptions can reach here.
      */
     private static final void onCreateOriginal(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, JoinPoint joinPoint){
            try {
                voiceInteractionSessionService.ctx_onCreate();

                return;
            } catch (Exception ex) {
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
     }

    /**
     * Applies the same BEFORE and AFTER flow as onCreateAdvice to the three-argument database
     * open, storing the opened database in r.value. Example: a BEFORE result with success true,
     * handled true and arguments null opens the database, calls AFTER with that result and returns
     * the AFTER result's value.
     */
    private static final Object openOrCreateDatabaseAdvice(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint joinPoint, PluginAspect pluginAspect, org.aspectj.runtime.internal.AroundClosure aroundClosure, JoinPoint joinPoint2) {

        Object obj = null;
        Signature signature = joinPoint2.getSignature();
        Method method = ((PluginAspect) pluginAspect).getMethod2(signature);
        Object that = joinPoint2.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation attr = ((PluginAspect) pluginAspect).getAnnotation2(signature);
            if (attr == null) {
                // No plugin annotation, so the database is opened directly and the handler is
                // never consulted.
                obj = openOrCreateDatabaseOriginal(voiceInteractionSessionService, name, mode, factory, joinPoint);
                return obj;
            }
            String handlerName = attr.plugin();
            // Load the plugin
            ((PluginAspect) pluginAspect).loadPlugin(handlerName, that, attr);

            // Try to grab the plugin instance
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, handlerName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                obj = openOrCreateDatabaseOriginal(voiceInteractionSessionService, name, mode, factory, joinPoint);
                return obj;
            }
        } catch (java.lang.IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, that, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        // A null BEFORE result opens the database normally and skips the AFTER phase.
        if (r == null) {
            r = new Handler2.Result();
            r.value = openOrCreateDatabaseOriginal(voiceInteractionSessionService, name, mode, factory, joinPoint);
            callAfter = false;
        } else {
            callAfter = r.handled;
            // With success false, no database is opened. The caller gets whatever value the
            // handler placed in the result, cast to SQLiteDatabase by the override.
            if (r.success) {
                if (r.arguments != null) {
                    // Call the real method with the replacement args.
                    try {
                        r.value = method.invoke(that, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else{
                    r.value = openOrCreateDatabaseOriginal(voiceInteractionSessionService, name, mode, factory, joinPoint);
                }
            }
        }
        if (callAfter) {
            r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, that, method, joinPoint2.getArgs(), r);

        }
        return r.value;
    }



    @Override
    @InterceptMethod(wrap=true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory){
        // The int mode is boxed through Conversions.intObject so it fits the join point's Object[]
        // argument array. The handler sees these values through getArgs().
        JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{name, Conversions.intObject(mode), factory});

        SQLiteDatabase obj;
        // The advice returns Object, so a non-database value from a handler would fail at this
        // cast.
        obj = (SQLiteDatabase)openOrCreateDatabaseAdvice(this, name, mode, factory, jp, PluginAspect.getInstance(), null, jp);
        return (SQLiteDatabase)obj;
    }



    /**
     * Opens the database through the direct super path and reports any failure to PluginAspect
     * before rethrowing it.
     */
    private static final SQLiteDatabase openOrCreateDatabaseOriginal(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint joinPoint){
        try {
            return voiceInteractionSessionService.ctx_openOrCreateDatabase(name, mode, factory);
        } catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }

    /**
     * Same flow as openOrCreateDatabaseAdvice, with the DatabaseErrorHandler carried through to
     * every direct open.
     */
    private static final Object openOrCreateDatabaseErrorAdvice(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint joinPoint, PluginAspect pluginAspect, org.aspectj.runtime.internal.AroundClosure aroundClosure, JoinPoint joinPoint2) {
        Object obj = null;
        Signature signature = joinPoint2.getSignature();
        Method method = ((PluginAspect) pluginAspect).getMethod2(signature);
        Object that = joinPoint2.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation attr = ((PluginAspect) pluginAspect).getAnnotation2(signature);
            // No plugin annotation, so the database is opened with the supplied error handler and
            // no interception.
            if (attr == null) {
                obj = openOrCreateDatabaseErrorOriginal(voiceInteractionSessionService, name, mode, factory, errorHandler, joinPoint);
                return obj;
            }
            String handlerName = attr.plugin();
            // Load the plugin
            ((PluginAspect) pluginAspect).loadPlugin(handlerName, that, attr);

            // Try to grab the plugin instance
            handler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) that, handlerName);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + that.getClass().getCanonicalName());
                obj = openOrCreateDatabaseErrorOriginal(voiceInteractionSessionService, name, mode, factory, errorHandler, joinPoint);
                return obj;
            }
        } catch (java.lang.IncompatibleClassChangeError ex) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new java.lang.IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        Handler2.Result r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.BEFORE, that, method, joinPoint2.getArgs(), null);
        boolean callAfter;
        // A null BEFORE result opens the database normally, with errorHandler, and skips the AFTER
        // phase.
        if (r == null) {
            r = new Handler2.Result();
            r.value = openOrCreateDatabaseErrorOriginal(voiceInteractionSessionService, name, mode, factory, errorHandler, joinPoint);
            callAfter = false;
        } else {
            callAfter = r.handled;
            if (r.success) {
                // Replacement arguments replace all four values, including the error handler, in
                // the reflective call.
                if (r.arguments != null) {
                    // Call the real method with the replacement args.
                    try {
                        r.value = method.invoke(that, r.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        r.exception = e;
                    }
                } else{
                    r.value = openOrCreateDatabaseErrorOriginal(voiceInteractionSessionService, name, mode, factory, errorHandler, joinPoint);
                }
            }
        }
        if (callAfter) {
            r = (Handler2.Result) handler.invoke(TimingHook.HookPhase.AFTER, that, method, joinPoint2.getArgs(), r);

        }
        return r.value;
    }

    @Override
    @InterceptMethod(wrap=true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler){
        // The argument array holds four entries in declaration order. Handlers see the error
        // handler as the last element of getArgs().
        JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{name, Conversions.intObject(mode), factory, errorHandler});

        SQLiteDatabase obj;
        obj = (SQLiteDatabase)openOrCreateDatabaseErrorAdvice(this, name, mode, factory, errorHandler, jp, PluginAspect.getInstance(), null, jp);
        return (SQLiteDatabase)obj;
    }

    /**
     * Opens the database with the error handler through the direct super path, and reports any
     * runtime exception to PluginAspect before rethrowing it.
     */
    private static final SQLiteDatabase openOrCreateDatabaseErrorOriginal(draleVel.android.service.voice.VoiceInteractionSessionService voiceInteractionSessionService, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint joinPoint){
        try {
            return voiceInteractionSessionService.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
        } catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }



}

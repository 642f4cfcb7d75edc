/*
 * Wraps the platform wallpaper service so that onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext can be changed by containment hooks before or instead
 * of the platform code. Each public override builds an AspectJ JoinPoint from a static part
 * prepared once in the class initializer and passes it to a static advise method. For onCreate and
 * the database calls, the advise method finds the plugin named by CtxPluginAnnotation, loads it
 * and fetches its TimingHook. A BEFORE hook then decides whether the platform call runs, runs with
 * replacement arguments, or is skipped, and an optional AFTER hook can replace the result. The
 * class also holds the handler, object and lock slots that PluginAspect reads and writes through
 * the ContextHolder interface.
 */
package draleVel.android.service.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ApplicationAspect;
import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Managed wrapper for android.service.wallpaper.WallpaperService that routes selected calls
 * through the MDX plugin hooks.
 */
 @CtxPluginAnnotation ( plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService" )
public abstract class WallpaperService extends android.service.wallpaper.WallpaperService implements ContextHolder {
	 static {
        // Fills the four static JoinPoint.StaticPart fields before any instance exists. Those
        // fields are declared further down without initializers and must stay that way: a field
        // initializer would run after this block in textual order and overwrite the values set
        // here.
        initPolyfill();
    }

    // Runs PluginAspect's per-instance setup on this object before any intercepted method can pass
    // it to getHandlerByName as a ContextHolder.
    public WallpaperService() {
        PluginAspect.initCtxLock(this);
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
    }

    
    // If ComponentTracker.realApplication is set, it is returned as is and the platform context is
    // never fetched. Only a null proxy falls through to the super call.
    private static final Object adviseGetApplicationContext(
        WallpaperService on,
        com.pelvaro.APIContainment.aspects.ApplicationAspect aspect, AroundClosure closure) {
        
        // The assignment inside the condition both reads and tests the tracked application, so the
        // value returned on the non-null path is the one that was tested.
        Object r = null;
        if ((r = ComponentTracker.realApplication) == null) {
            // proceed
            r = proceedGetApplicationContext(on);
            // Reached only when no tracked application is set; the warning names the class of the
            // platform context that is handed back.
            com.pelvaro.APIContainment.aspects.LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + r.getClass().getCanonicalName());
        }
        return r;
    }

    // Goes through the instance method superGetApplicationContext because a static method cannot
    // call super on the service directly.
    private static final Context proceedGetApplicationContext(
            WallpaperService on) {
        Context r = null;
        r = (Context) on.superGetApplicationContext();
        return r;
    }

    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }

    // The closure argument is null; the advise method never reads it. The cast is needed because
    // the advise method returns Object.
    @Override
    public Context getApplicationContext() {
        return (Context) adviseGetApplicationContext(this, ApplicationAspect.getInstance(), null);
    }

	 // Static part used to build a fresh JoinPoint on every getSystemService call; set in
	 // initPolyfill.
	 private static JoinPoint.StaticPart getSystemServiceJoinPoint;

    // Looks the service up once so the clipboard handler can see the platform's value, then uses
    // the handler's Result as a verdict. A missing handler, a null Result, or a Result with
    // success true leads to a second platform lookup, and that value is returned. Only success
    // false makes the handler's value the answer. For example, for some service name, a Result of
    // success false with value X returns X, while success true with value X drops X and returns
    // the fresh lookup. arg0 and arg0_system_service carry the same name, and pjp9.getThis() is
    // this service.
    private static final Object adviseGetSystemService(
        WallpaperService on,
        String arg0, JoinPoint thisJoinPoint,
         com.pelvaro.APIContainment.aspects.ClipboardAspect aspect, String arg0_system_service, AroundClosure closure, JoinPoint pjp9) {
        
        Object r = proceedGetSystemService(on,  arg0_system_service, thisJoinPoint);
        Result hookReturn = null;
        if(ClipboardAspect.getClipboardHandler() != null)
        	hookReturn = ClipboardAspect.getClipboardHandler().getSystemService(pjp9.getThis(), arg0_system_service, r);
        if(hookReturn == null || hookReturn.success == true)
        	r = proceedGetSystemService(on,  arg0_system_service, thisJoinPoint);
        else
        	r = hookReturn.value;
        return r;
        
    }

    // The JoinPoint parameter is passed along but not used; the lookup itself goes through
    // ctx_getSystemService.
    private static final Object proceedGetSystemService(
            WallpaperService on, String arg0, JoinPoint thisJoinPoint) {
        Object r = null;
        r = (Object) on.ctx_getSystemService( arg0);
        return r;
    }

    // Calls super rather than getSystemService, because the override below would send the call
    // back into the advise method and recurse without end.
    public Object ctx_getSystemService(java.lang.String  arg0) {
        return (Object ) super.getSystemService( arg0);
    }


    // A second public route to the platform lookup that skips the clipboard handler.
    public Object super_ctx_getSystemService(java.lang.String  arg0) {
        return (Object ) super.getSystemService( arg0);
    }


    @Override
    public Object getSystemService(String arg0){
        // The JoinPoint's this and target are both the service, and its single argument is the
        // service name.
        JoinPoint j = Factory.makeJP(getSystemServiceJoinPoint ,this, this,  arg0);

        return (Object )adviseGetSystemService(this, arg0, j,  ClipboardAspect.getInstance() ,  arg0, null, j);
    }


	// Static part for onCreate; its signature decides which Method and annotation adviseOnCreate
	// looks up.
	private static JoinPoint.StaticPart onCreateJoinPoint;


    // With no annotation or no handler, the platform onCreate runs unhooked and null is returned.
    // Otherwise the BEFORE hook's Result picks the path. A null Result runs onCreate with no AFTER
    // phase. When success is true, onCreate runs, reflectively with the Result's arguments if they
    // are set. When success is false, onCreate is skipped. In every non-null case, handled alone
    // decides whether the AFTER hook runs.
    private static final Object adviseOnCreate(
        WallpaperService on,
        JoinPoint thisPart,
         com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPointStatic_PluginAspect) {

        Result r = null;
        // The signature is read before the try block so the catch handler can include it in its
        // log message.
        Signature signature = thisJoinPointStatic_PluginAspect.getSignature();
        Method m = aspect.getMethod2(signature);
        Object o = thisJoinPointStatic_PluginAspect.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation plugin = aspect.getAnnotation2(signature);
            // Without an annotation there is no plugin to consult, so the call proceeds unhooked
            // and the AFTER phase is never reached.
            if (plugin == null)
            {
                proceedOnCreate(on,  thisPart);
                return null;
            }
            String name = plugin.plugin();
            aspect.loadPlugin(name, o, plugin);
            th = (TimingHook)PluginAspect.getHandlerByName((com.pelvaro.mdx.hooks.ContextHolder) o, name);
            if (th == null)
            {
                // A loaded plugin with no handler is logged and treated like the unannotated case.
                com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + o.getClass().getCanonicalName());
                proceedOnCreate(on,  thisPart);
                return null;
            }

        } catch(IncompatibleClassChangeError e) {
            com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            // Rethrown as a new error with no cause attached, so onCreate fails instead of running
            // unhooked.
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The BEFORE phase gets the JoinPoint's arguments, which are empty for onCreate, and a
        // null prior Result.
        r = (Result)(th.invoke(HookPhase.BEFORE, o, m, thisJoinPointStatic_PluginAspect.getArgs(), null));
        boolean invokeAfter = false;
        if (r == null) // pre-hook returned no result
        {
            r = new Result();
            proceedOnCreate(on,  thisPart);
            // return nothing
            r.value = null;
        }
        else // result from pre-hook decides how the call proceeds
        {
            // handled is independent of success. With handled true and success false, the platform
            // onCreate is skipped, yet the AFTER hook still receives the Result.
            invokeAfter = r.handled;
            if(r.success) // call method being intercepted, with new set of arguments if given
            {
                 if ( r.arguments != null) {
                   try { 
                    // Runs the looked-up Method on this object by reflection. An exception is
                    // stored in r.exception rather than thrown, so the caller sees only what the
                    // AFTER hook, if it runs, makes of it.
                    r.value = m.invoke(o, r.arguments);
                   } catch ( Exception e) {
                       android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       r.exception = e;
                   }

                 } else {
                       proceedOnCreate(on,  thisPart);
                       // return nothing
                       r.value = null;
                 }
            }
        }
       if (invokeAfter) {
            // The AFTER hook's Result replaces the one from the BEFORE phase, so its value is what
            // gets returned.
            r = (Result)(th.invoke(HookPhase.AFTER, o, m, thisJoinPointStatic_PluginAspect.getArgs(), r));
       }   

       // For onCreate, the public caller discards this value.
       return r.value;
    }

    // Reports any exception to PluginAspect and then rethrows that same exception. Because
    // ctx_onCreate declares no checked exceptions, Java's precise rethrow lets this compile
    // without a throws clause.
    private static final void proceedOnCreate(
            WallpaperService on,
            JoinPoint thisJoinPointStatic9) {
        try {
            on.ctx_onCreate();
            
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    @Override
	@InterceptMethod( wrap = true )
    public void onCreate(){
        // The JoinPoint for onCreate is built with no arguments.
        JoinPoint thisJoinPointStatic_1 = Factory.makeJP(onCreateJoinPoint,this, this);
        adviseOnCreate( this, thisJoinPointStatic_1, PluginAspect.getInstance(), null, thisJoinPointStatic_1);
    }

    // Calls super because this.onCreate is the hooked override and would loop back into
    // adviseOnCreate.
    public void ctx_onCreate(){
        super.onCreate();
    }

    // superCall Proxy -----
    public void super_ctx_onCreate(){
        // Public route to the platform onCreate that skips all hooks.
        super.onCreate();
    }


	// Separate static parts for the two overloads. Each carries its own parameter list, so the
	// hook sees the right Method for the overload actually called.
	private static JoinPoint.StaticPart openOrCreateDatabaseJoinPoint;
	private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJoinPoint;

    // Follows the same decision path as adviseOnCreate, but carries the opened database as the
    // value. For example, a BEFORE Result with success true and a three-element arguments array
    // returns whatever m.invoke gets from the platform overload with those arguments. With success
    // false and handled false, the Result's own value is returned unchanged and no database is
    // opened.
    private static final Object adviseOpenOrCreateDatabase(
        WallpaperService on,
        String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, JoinPoint thisJoinPointStatic_OrCreate1,
         com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPointStatic_PluginAspect) {
        
        Result r = null;
        Signature signature = thisJoinPointStatic_PluginAspect.getSignature();
        Method m = aspect.getMethod2(signature);
        Object o = thisJoinPointStatic_PluginAspect.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation plugin = aspect.getAnnotation2(signature);
            if (plugin == null) {
               // The Result here only carries the platform database back to the caller; no hook
               // ever sees it.
               r = new Result();
                // return value of super method
               r.value = proceedOpenOrCreateDatabase( on, arg0,  arg1,  arg2, thisJoinPointStatic_OrCreate1);
               return r.value;
            }
            String name = plugin.plugin();
            aspect.loadPlugin(name, o, plugin);
            th = (TimingHook)PluginAspect.getHandlerByName((com.pelvaro.mdx.hooks.ContextHolder) o, name);
            if (th == null)
            {
                com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + o.getClass().getCanonicalName());
                r = new Result();
                // return value of super method
                r.value = proceedOpenOrCreateDatabase( on, arg0,  arg1,  arg2, thisJoinPointStatic_OrCreate1);
                return r.value;
            }

        } catch(IncompatibleClassChangeError e) {
            com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        // The BEFORE phase receives the boxed name, mode and factory from the JoinPoint's
        // arguments.
        r = (Result)(th.invoke(HookPhase.BEFORE, o, m, thisJoinPointStatic_PluginAspect.getArgs(), null));
        boolean invokeAfter = false;
        if (r == null) // pre-hook returned no result
        {
            r = new Result();
            // return value of super method
            r.value = proceedOpenOrCreateDatabase( on, arg0,  arg1,  arg2, thisJoinPointStatic_OrCreate1);
        }
        else // result from pre-hook decides how the call proceeds
        {
            invokeAfter = r.handled;
            if(r.success) // call method being intercepted, with new set of arguments if given
            {
                 if ( r.arguments != null) {
                   try { 
                    // Replacement arguments must match the three-parameter signature. A length or
                    // type mismatch makes reflection throw, which is then stored in r.exception,
                    // and r.value keeps whatever the BEFORE hook set.
                    r.value = m.invoke(o, r.arguments);
                   } catch ( Exception e) {
                       android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       r.exception = e;
                   }

                 } else {
                       r.value = proceedOpenOrCreateDatabase( on, arg0,  arg1,  arg2, thisJoinPointStatic_OrCreate1);
                 }
            }
        }
       if (invokeAfter) {
            r = (Result)(th.invoke(HookPhase.AFTER, o, m, thisJoinPointStatic_PluginAspect.getArgs(), r));
       }   

       return r.value;
    }

    // Same flow as adviseOpenOrCreateDatabase for the overload that also takes a
    // DatabaseErrorHandler. Replacement arguments for m.invoke therefore need four elements.
    private static final Object adviseOpenOrCreateDatabaseWithHandler(
        WallpaperService on,
        String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, android.database.DatabaseErrorHandler arg3, JoinPoint thisJoinPointStatic_OrCreate1,
         com.pelvaro.APIContainment.aspects.PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPointStatic_PluginAspect) {
        
        Result r = null;
        Signature signature = thisJoinPointStatic_PluginAspect.getSignature();
        Method m = aspect.getMethod2(signature);
        Object o = thisJoinPointStatic_PluginAspect.getThis();
        TimingHook th;
        try {
            CtxPluginAnnotation plugin = aspect.getAnnotation2(signature);
            if (plugin == null) {
               r = new Result();
                // return value of super method
               r.value = proceedOpenOrCreateDatabaseWithHandler( on, arg0,  arg1,  arg2, arg3, thisJoinPointStatic_OrCreate1);
               return r.value;
            }
            String name = plugin.plugin();
            aspect.loadPlugin(name, o, plugin);
            th = (TimingHook)PluginAspect.getHandlerByName((com.pelvaro.mdx.hooks.ContextHolder) o, name);
            if (th == null)
            {
                com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + o.getClass().getCanonicalName());
                r = new Result();
                // return value of super method
                r.value = proceedOpenOrCreateDatabaseWithHandler( on, arg0,  arg1,  arg2, arg3, thisJoinPointStatic_OrCreate1);
                return r.value;
            }

        } catch(IncompatibleClassChangeError e) {
            com.pelvaro.APIContainment.aspects.LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        r = (Result)(th.invoke(HookPhase.BEFORE, o, m, thisJoinPointStatic_PluginAspect.getArgs(), null));
        boolean invokeAfter = false;
        if (r == null) // pre-hook returned no result
        {
            r = new Result();
            // return value of super method
            r.value = proceedOpenOrCreateDatabaseWithHandler( on, arg0,  arg1,  arg2, arg3, thisJoinPointStatic_OrCreate1);
        }
        else // result from pre-hook decides how the call proceeds
        {
            invokeAfter = r.handled;
            if(r.success) // call method being intercepted, with new set of arguments if given
            {
                 if ( r.arguments != null) {
                   try { 
                    r.value = m.invoke(o, r.arguments);
                   } catch ( Exception e) {
                       android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                       r.exception = e;
                   }

                 } else {
                       r.value = proceedOpenOrCreateDatabaseWithHandler( on, arg0,  arg1,  arg2, arg3, thisJoinPointStatic_OrCreate1);
                 }
            }
        }
        if (invokeAfter) {
            r = (Result)(th.invoke(HookPhase.AFTER, o, m, thisJoinPointStatic_PluginAspect.getArgs(), r));
        }    

        return r.value;
    }

    // Reports any exception to PluginAspect before rethrowing it, so a failed open is seen there
    // even when a hook later replaces the outcome.
    private static final SQLiteDatabase proceedOpenOrCreateDatabase(
            WallpaperService on,
            String arg0,
            int arg1,
            SQLiteDatabase.CursorFactory arg2,
            JoinPoint thisJoinPointStatic_OrCreate1) {
        SQLiteDatabase r = null;
        try {
            r = (SQLiteDatabase) on.ctx_openOrCreateDatabase( arg0,  arg1,  arg2);
            return r;
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    // The JoinPoint parameter is not used; it is the same object the advise method received.
    private static final SQLiteDatabase proceedOpenOrCreateDatabaseWithHandler(
            WallpaperService on,
            String arg0,
            int arg1,
            SQLiteDatabase.CursorFactory arg2,
            android.database.DatabaseErrorHandler arg3,
            JoinPoint thisJoinPointStatic_OrCreate2) {
        SQLiteDatabase r = null;
        try {
            r = (SQLiteDatabase) on.ctx_openOrCreateDatabase( arg0,  arg1,  arg2, arg3);
            return r;
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    @Override
	@InterceptMethod( wrap = true )
    public SQLiteDatabase openOrCreateDatabase( String arg0, int arg1, SQLiteDatabase.CursorFactory arg2){
        // The int mode is boxed with Conversions.intObject, so the JoinPoint's argument array
        // holds an Integer in the position of the mode.
        JoinPoint thisJoinPointStatic_OrCreate1 = Factory.makeJP(openOrCreateDatabaseJoinPoint,this, this,
        														new Object[] { arg0,  Conversions.intObject(arg1),  arg2 });
        return (SQLiteDatabase)adviseOpenOrCreateDatabase( this, arg0,  arg1,  arg2, thisJoinPointStatic_OrCreate1,  PluginAspect.getInstance(), null, thisJoinPointStatic_OrCreate1);
    }

    @Override
	@InterceptMethod( wrap = true )
    public SQLiteDatabase openOrCreateDatabase( String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3){
        // Four-element argument array that matches the signature of
        // openOrCreateDatabaseWithHandlerJoinPoint.
        JoinPoint thisJoinPointStatic_OrCreate2 = Factory.makeJP(openOrCreateDatabaseWithHandlerJoinPoint ,this, this,
        														new Object[] { arg0,  Conversions.intObject(arg1),  arg2, arg3 });
        return (SQLiteDatabase)adviseOpenOrCreateDatabaseWithHandler( this, arg0,  arg1,  arg2, arg3, thisJoinPointStatic_OrCreate2,  PluginAspect.getInstance() , null, thisJoinPointStatic_OrCreate2);
    }

    // Both ctx_ overloads call super so that the proceed methods reach the platform without
    // passing back through the hooked overrides.
    public SQLiteDatabase ctx_openOrCreateDatabase( String arg0, int arg1, SQLiteDatabase.CursorFactory arg2){
        return super.openOrCreateDatabase( arg0,  arg1,  arg2);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase( String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3){
        return super.openOrCreateDatabase( arg0,  arg1,  arg2, arg3);
    }

    // superCall Proxy -----
    public SQLiteDatabase super_ctx_openOrCreateDatabase( String arg0, int arg1, SQLiteDatabase.CursorFactory arg2){
        // Public routes to the platform database calls that skip all hooks.
        return super.openOrCreateDatabase( arg0,  arg1,  arg2);
    }

    public SQLiteDatabase super_ctx_openOrCreateDatabase( String arg0, int arg1, SQLiteDatabase.CursorFactory arg2, DatabaseErrorHandler arg3){
        return super.openOrCreateDatabase( arg0,  arg1,  arg2, arg3);
    }

    // ContextHolder implementation -----

    public Handler2 handler;

    // Object slot read and written only through the interFieldGet and interFieldSet accessors
    // below.
    public Object obj;

    // Lock slot, exposed the same way, that PluginAspect.initCtxLock receives this instance for in
    // the constructor.
    public Object ctxLock;

    // Each method signature gives the modifiers as "1", which is Modifier.PUBLIC. It then gives
    // the declaring type, the parameter types and names as colon-separated lists, no exceptions,
    // and the return type. The nested CursorFactory is written with '$', its binary name.
    private static void initPolyfill() {
        Factory factory = new Factory("<Unknown>", WallpaperService.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.service.wallpaper.WallpaperService", "", "", "", "void"), 0);
        openOrCreateDatabaseJoinPoint = factory.makeSJP("method-execution",
        		factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.wallpaper.WallpaperService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"),
        		0);
        openOrCreateDatabaseWithHandlerJoinPoint  = factory.makeSJP("method-execution",
        		factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.wallpaper.WallpaperService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 
        		0);
        getSystemServiceJoinPoint = factory.makeSJP("method-execution",
        		factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.wallpaper.WallpaperService", "java.lang.String", "arg0", "", "java.lang.Object"), 
        		0);
    }

    // These six accessors expose the three public slots in the naming form AspectJ uses for
    // inter-type fields, which lets PluginAspect reach them through the interface.
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return this.ctxLock;
    }

    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return this.handler;
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return this.obj;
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

    // The four ContextHolder methods delegate to PluginAspect's synchronized helpers rather than
    // touching the slots directly.
    @Override
    public Handler2 getHandler(String name) {
        return PluginAspect.getHandlerSynchronized(this, name);
    }

    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public void setHandler(String name, Handler2 handlerObj) {
        PluginAspect.setHandlerSynchronized(this, name, handlerObj);
    }

    @Override
    public void setObjectContext(Object context) {
        PluginAspect.setObjectSynchronized(this, context);
    }


	  // The activity-start overrides pass straight to the platform; no JoinPoint is built and no
	  // hook is consulted.
	  @Override
    public void startActivities(Intent[] arg0, Bundle arg1) {
       super.startActivities(arg0, arg1);
   }
	
	
	
	   @Override
	    public void startActivities(Intent[] arg0) {
	       super.startActivities(arg0);
	   }
	  
	   @Override
	    public void startActivity(Intent arg0) {
	        super.startActivity(arg0);
	    }
	   
	   @Override
	    public void startActivity(Intent arg0, Bundle arg1) {
	        super.startActivity(arg0, arg1);
	    }
    
    
}

/*
 * Routes a platform MIDI device service's onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext through around-advice before they reach the
 * superclass. Each intercepted override builds an AspectJ join point from a static part prepared
 * at class load and hands it to a private advice method. That method consults a PluginAspect
 * plugin handler, or the ClipboardAspect handler for system services. It then calls a matching
 * *Original helper that reaches the superclass through the ctx_ methods. Per-instance state is the
 * ctxLock, handler and obj fields, which PluginAspect reads and writes through the ContextHolder
 * accessors.
 */
package draleVel.android.media.midi;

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
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Concrete services extend this abstract class in place of the platform MidiDeviceService, so
 * their lifecycle, database and service calls pass through the advice below.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class MidiDeviceService extends android.media.midi.MidiDeviceService implements ContextHolder {
    
    /**
     * Per-instance slots tied to PluginAspect. The constructor sets them up, and PluginAspect
     * reaches them through the interFieldGet/Set accessors rather than directly.
     */
    public Object ctxLock;
    public Handler2 handler;
    public Object obj;
    /**
     * Join point descriptions, one per intercepted method: 0 for onCreate, 1 for the
     * three-argument openOrCreateDatabase, 2 for the four-argument one, 3 for getSystemService.
     */
    private static JoinPoint.StaticPart staticPart0;
    private static JoinPoint.StaticPart staticPart1;
    private static JoinPoint.StaticPart staticPart2;
    private static JoinPoint.StaticPart staticPart3;
    
    /**
     * Each signature string names the method, its parameter types, parameter names and return
     * type; these must stay in step with the override signatures, because the join points built
     * from them carry the arguments handed to the handlers.
     */
    private static void initStaticParts() {
        final Factory factory = new Factory("<Unknown>", MidiDeviceService.class);
        staticPart0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.media.midi.MidiDeviceService", "", "", "", "void"), 0);
        staticPart1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.media.midi.MidiDeviceService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        staticPart2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.media.midi.MidiDeviceService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        staticPart3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.media.midi.MidiDeviceService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }
    
    /**
     * Clears the handler and object slots and creates the lock, so the state exists before any
     * intercepted method can read it.
     */
    public MidiDeviceService() {
        PluginAspect.clearHandler((ContextHolder)this);
        PluginAspect.clearObject((ContextHolder)this);
        PluginAspect.initCtxLock(this);
    }
    
    /**
     * Static bridge that lets the static advice reach the superclass application context without
     * re-entering the overridden getApplicationContext.
     */
    private static final Context superApplicationContext(final MidiDeviceService midiDeviceService) {
        return midiDeviceService.superGetApplicationContext();
    }
    
    /**
     * Reaches the superclass service directly through ctx_getSystemService, so the lookup does not
     * loop back into getSystemService's advice.
     */
    private static final Object getSystemServiceOriginal(final MidiDeviceService midiDeviceService, final String s, final JoinPoint joinPoint) {
        return midiDeviceService.ctx_getSystemService(s);
    }
    
    /**
     * Runs the superclass onCreate; any Exception is first reported to PluginAspect.onException
     * and then rethrown unchanged, so callers still see the failure.
     */
    private static final void onCreateOriginal(final MidiDeviceService midiDeviceService, final JoinPoint joinPoint) {
        try {
            midiDeviceService.ctx_onCreate();
        }
        catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }
    
    /**
     * Opens the database through the superclass, reporting then rethrowing any Exception, just as
     * onCreateOriginal does.
     */
    private static final SQLiteDatabase openOrCreateDatabaseOriginal(final MidiDeviceService midiDeviceService, final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final JoinPoint joinPoint) {
        try {
            return midiDeviceService.ctx_openOrCreateDatabase(s, n, cursorFactory);
        }
        catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }
    
    /**
     * Four-argument variant that also passes the DatabaseErrorHandler through to the superclass.
     */
    private static final SQLiteDatabase openOrCreateDatabaseWithHandlerOriginal(final MidiDeviceService midiDeviceService, final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler, final JoinPoint joinPoint) {
        try {
            return midiDeviceService.ctx_openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
        }
        catch (Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }
    
    /**
     * ContextHolder accessors that PluginAspect uses to read and write the three per-instance
     * fields; each is a plain field access with no locking of its own.
     */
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(final Object ctxLock) {
        this.ctxLock = ctxLock;
    }
    
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(final Handler2 handler) {
        this.handler = handler;
    }
    
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(final Object obj) {
        this.obj = obj;
    }
    
    /**
     * The ctx_ methods call the superclass directly and bypass the advice on the overrides; the
     * *Original helpers depend on them so that the advice never calls itself.
     */
    public Object ctx_getSystemService(final String s) {
        return super.getSystemService(s);
    }
    
    public void ctx_onCreate() {
        super.onCreate();
    }
    
    public SQLiteDatabase ctx_openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(s, n, cursorFactory);
    }
    
    public SQLiteDatabase ctx_openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
    }
    
    /**
     * No join point is built here; the advice only picks between the tracked application and the
     * superclass context.
     */
    @Override
    public Context getApplicationContext() {
        return (Context)applicationContextAdvice(this, ApplicationAspect.getInstance(), null);
    }
    
    /**
     * Handler access is delegated to PluginAspect's synchronized helpers and is keyed by name; the
     * advice finds a plugin's handler under the plugin name.
     */
    @Override
    public Handler2 getHandler(final String s) {
        return PluginAspect.getHandlerSynchronized((ContextHolder)this, s);
    }
    
    /**
     * Object-context access also goes through PluginAspect rather than touching the obj field
     * directly.
     */
    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized((ContextHolder)this);
    }
    
    @Override
    public Object getSystemService(final String s) {
        // The join point records this service as both this and target, with the service name as
        // its single argument.
        final JoinPoint joinPoint = Factory.makeJP(staticPart3, this, this, s);
        return getSystemServiceAdvice(this, s, joinPoint, ClipboardAspect.getInstance(), s, (AroundClosure)null, joinPoint);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public void onCreate() {
        // No arguments are recorded, and a null around closure is passed because the advice
        // reaches the superclass itself through onCreateOriginal.
        final JoinPoint joinPoint = Factory.makeJP(staticPart0, this, this);
        onCreateAdvice(this, joinPoint, PluginAspect.getInstance(), (AroundClosure)null, joinPoint);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory) {
        // The int mode is boxed so it can sit in the argument array. Handlers receive this array
        // through getArgs, in parameter order.
        final JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this, new Object[] { s, Conversions.intObject(n), cursorFactory });
        return (SQLiteDatabase)openOrCreateDatabaseAdvice(this, s, n, cursorFactory, joinPoint, PluginAspect.getInstance(), (AroundClosure)null, joinPoint);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        // Same as the three-argument overload, with the error handler appended as the fourth join
        // point argument.
        final JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, new Object[] { s, Conversions.intObject(n), cursorFactory, databaseErrorHandler });
        return (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, s, n, cursorFactory, databaseErrorHandler, joinPoint, PluginAspect.getInstance(), (AroundClosure)null, joinPoint);
    }
    
    @Override
    public void setHandler(final String s, final Handler2 handler2) {
        PluginAspect.setHandlerSynchronized((ContextHolder)this, s, handler2);
    }
    
    @Override
    public void setObjectContext(final Object o) {
        PluginAspect.setObjectSynchronized((ContextHolder)this, o);
    }
    
    /**
     * The startActivity overloads only forward to the superclass and add no interception.
     */
    @Override
    public void startActivities(final Intent[] array) {
        super.startActivities(array);
    }
    
    @Override
    public void startActivities(final Intent[] array, final Bundle bundle) {
        super.startActivities(array, bundle);
    }
    
    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
    }
    
    @Override
    public void startActivity(final Intent intent, final Bundle bundle) {
        super.startActivity(intent, bundle);
    }
    
    /**
     * The super_ctx_ methods call the superclass directly in the same way as the ctx_ ones.
     */
    public Object super_ctx_getSystemService(final String s) {
        return super.getSystemService(s);
    }
    
    public void super_ctx_onCreate() {
        super.onCreate();
    }
    
    public SQLiteDatabase super_ctx_openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory) {
        return super.openOrCreateDatabase(s, n, cursorFactory);
    }
    
    public SQLiteDatabase super_ctx_openOrCreateDatabase(final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler) {
        return super.openOrCreateDatabase(s, n, cursorFactory, databaseErrorHandler);
    }
    
    /**
     * Prefers ComponentTracker.realApplication. Only when that is null does it ask the superclass,
     * and it logs a warning naming the returned object's class; the aspect and closure arguments
     * are not consulted.
     */
    private static final Object applicationContextAdvice(final MidiDeviceService midiDeviceService, final ApplicationAspect applicationAspect, final AroundClosure aroundClosure) {
        Object o = ComponentTracker.realApplication;
        if (o == null) {
            o = superApplicationContext(midiDeviceService);
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + o.getClass().getCanonicalName());
        }
        return o;
    }
    
    /**
     * Around-advice for onCreate. It resolves the reflective Method and the CtxPluginAnnotation
     * for the join point signature, loads the plugin the annotation names, and fetches that
     * plugin's handler from this instance. With no annotation or no handler, the superclass
     * onCreate runs directly. Otherwise the handler's BEFORE phase decides whether the original
     * runs unchanged, runs with replacement arguments, or is skipped, and an AFTER phase may then
     * revise the result.
     */
    private static final Object onCreateAdvice(final MidiDeviceService midiDeviceService, final JoinPoint joinPoint, final PluginAspect pluginAspect, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        final Signature signature = joinPoint2.getSignature();
        final Method method = pluginAspect.getMethod2(signature);
        final Object thisObject = joinPoint2.getThis();
        TimingHook timingHook;
        try {
            final CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                onCreateOriginal(midiDeviceService, joinPoint);
                return null;
            }
            final String plugin = annotation.plugin();
            // The plugin is loaded before its handler is looked up under the same name on this
            // service.
            pluginAspect.loadPlugin(plugin, thisObject, annotation);
            timingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, plugin);
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                onCreateOriginal(midiDeviceService, joinPoint);
                return null;
            }
        }
        catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            // The signature goes only to the log. The new error's message omits it, and the caught
            // error is not attached as its cause.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The BEFORE phase gets a null prior result; a null return means the handler takes no
        // decision.
        Handler2.Result result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, joinPoint2.getArgs(), (Handler2.Result)null);
        final boolean callAfter;
        // With no decision, the original runs and the AFTER phase is skipped, and the call yields
        // null, as this method is void.
        if (result == null) {
            result = new Handler2.Result();
            onCreateOriginal(midiDeviceService, joinPoint);
            result.value = null;
            callAfter = false;
        }
        else {
            // The handled flag only controls whether AFTER runs, while success decides whether the
            // original runs at all. For example, success=false with handled=true skips the
            // superclass onCreate entirely and returns whatever the AFTER phase leaves in value.
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // Replacement arguments are replayed reflectively on the same Method. A
                        // failure is logged and stored in result.exception rather than thrown, and
                        // value keeps whatever the handler had set.
                        result.value = method.invoke(thisObject, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", (Throwable)ex);
                        result.exception = ex;
                    }
                }
                else {
                    // Success with no replacement arguments runs the original unchanged.
                    onCreateOriginal(midiDeviceService, joinPoint);
                    result.value = null;
                }
            }
        }
        // AFTER receives the caller's original arguments, not any replacements, together with the
        // result so far, and the Result it returns replaces that result.
        if (callAfter) {
            result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, joinPoint2.getArgs(), result);
        }
        // For this void method, the value is whatever the handlers left in the result.
        return result.value;
    }
    
    /**
     * Same decision flow as onCreateAdvice, except that the opened SQLiteDatabase becomes
     * result.value and the early exits return it directly. For example, if BEFORE returns
     * success=true with arguments {"other.db", 0, null}, the database is opened through the Method
     * with those values instead of the caller's, and the caller gets that database unless AFTER
     * changes it.
     */
    private static final Object openOrCreateDatabaseAdvice(final MidiDeviceService midiDeviceService, final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final JoinPoint joinPoint, final PluginAspect pluginAspect, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        final Signature signature = joinPoint2.getSignature();
        final Method method = pluginAspect.getMethod2(signature);
        final Object thisObject = joinPoint2.getThis();
        TimingHook timingHook;
        try {
            final CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabaseOriginal(midiDeviceService, s, n, cursorFactory, joinPoint);
            }
            final String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, thisObject, annotation);
            timingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, plugin);
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return openOrCreateDatabaseOriginal(midiDeviceService, s, n, cursorFactory, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, joinPoint2.getArgs(), (Handler2.Result)null);
        final boolean callAfter;
        // No decision from the handler: the caller gets the superclass database, and the AFTER
        // phase does not run.
        if (result == null) {
            result = new Handler2.Result();
            result.value = openOrCreateDatabaseOriginal(midiDeviceService, s, n, cursorFactory, joinPoint);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(thisObject, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", (Throwable)ex);
                        result.exception = ex;
                    }
                }
                else {
                    // Success without replacement arguments opens the database exactly as the
                    // caller asked.
                    result.value = openOrCreateDatabaseOriginal(midiDeviceService, s, n, cursorFactory, joinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, joinPoint2.getArgs(), result);
        }
        return result.value;
    }
    
    /**
     * Identical in flow to openOrCreateDatabaseAdvice; the DatabaseErrorHandler is passed through
     * both to the original call and in the join point arguments.
     */
    private static final Object openOrCreateDatabaseWithHandlerAdvice(final MidiDeviceService midiDeviceService, final String s, final int n, final SQLiteDatabase.CursorFactory cursorFactory, final DatabaseErrorHandler databaseErrorHandler, final JoinPoint joinPoint, final PluginAspect pluginAspect, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        final Signature signature = joinPoint2.getSignature();
        final Method method = pluginAspect.getMethod2(signature);
        final Object thisObject = joinPoint2.getThis();
        TimingHook timingHook;
        try {
            final CtxPluginAnnotation annotation = pluginAspect.getAnnotation2(signature);
            if (annotation == null) {
                return openOrCreateDatabaseWithHandlerOriginal(midiDeviceService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
            }
            final String plugin = annotation.plugin();
            pluginAspect.loadPlugin(plugin, thisObject, annotation);
            timingHook = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, plugin);
            if (timingHook == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
                return openOrCreateDatabaseWithHandlerOriginal(midiDeviceService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
            }
        }
        catch (IncompatibleClassChangeError incompatibleClassChangeError) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The handler sees all four arguments, including the error handler, in the order the
        // signature in staticPart2 declares.
        Handler2.Result result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, joinPoint2.getArgs(), (Handler2.Result)null);
        final boolean callAfter;
        if (result == null) {
            result = new Handler2.Result();
            result.value = openOrCreateDatabaseWithHandlerOriginal(midiDeviceService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
            callAfter = false;
        }
        else {
            callAfter = result.handled;
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        result.value = method.invoke(thisObject, result.arguments);
                    }
                    catch (Exception ex) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", (Throwable)ex);
                        result.exception = ex;
                    }
                }
                else {
                    result.value = openOrCreateDatabaseWithHandlerOriginal(midiDeviceService, s, n, cursorFactory, databaseErrorHandler, joinPoint);
                }
            }
        }
        if (callAfter) {
            result = (Handler2.Result)timingHook.invoke(TimingHook.HookPhase.AFTER, thisObject, method, joinPoint2.getArgs(), result);
        }
        return result.value;
    }
    
    /**
     * Around-advice for getSystemService. The parameters s and s2 carry the same service name, and
     * joinPoint and joinPoint2 the same join point.
     */
    private static final Object getSystemServiceAdvice(final MidiDeviceService midiDeviceService, final String s, final JoinPoint joinPoint, final ClipboardAspect clipboardAspect, final String s2, final AroundClosure aroundClosure, final JoinPoint joinPoint2) {
        // The service is fetched before the handler runs, so the clipboard handler is given the
        // real service object to inspect.
        final Object value = getSystemServiceOriginal(midiDeviceService, s2, joinPoint);
        Handler2.Result result = null;
        // With no clipboard handler registered, result stays null and the superclass lookup is
        // returned.
        if (ClipboardAspect.getClipboardHandler() != null) {
            result = ClipboardAspect.getClipboardHandler().getSystemService(joinPoint2.getThis(), s2, value);
        }
        // A replacement value from the handler is used only when it does not ask for the original call
        return result != null && !result.success ? result.value : getSystemServiceOriginal(midiDeviceService, s2, joinPoint);
    }
    
    /**
     * Kept apart from the getApplicationContext override so that the superclass version stays
     * reachable through the static bridge.
     */
    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }
    
    static {
        // Runs once at class load, so every static part is set before any constructor or
        // intercepted call builds a join point from it.
        initStaticParts();
    }
}

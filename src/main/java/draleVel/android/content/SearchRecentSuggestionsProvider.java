/*
 * Wraps the platform search-suggestions content provider so that each of its eleven data entry
 * points (applyBatch, bulkInsert, delete, insert, onCreate, both openFile forms, the three query
 * forms and update) can pass through a plugin handler. Each public override packs its arguments
 * into an AspectJ JoinPoint, built from a static part made once in the static initializer, and
 * hands it to a matching advice method. The advice looks up the CtxPluginAnnotation for the call's
 * signature, loads the named plugin and fetches its TimingHook. The hook can then act in a BEFORE
 * phase and, when asked, in an AFTER phase around a body method, and the body method reaches the
 * platform code through a ctx_ method. The handler, context object and lock fields are shared with
 * PluginAspect: it prepares them in the constructor, and they are exposed through the
 * ObjectContext methods.
 */
package draleVel.android.content;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ObjectContext;
import com.pelvaro.mdx.hooks.TimingHook;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Carries the plugin name that the advice methods use whenever getAnnotation2 returns an
 * annotation for a call's signature; pa.plugin() then feeds both loadPlugin and getHandlerByName.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxProvider")
public class SearchRecentSuggestionsProvider extends android.content.SearchRecentSuggestionsProvider implements ObjectContext {
    /**
     * One static join point part per intercepted method, each filled in by ajc$preClinit. The
     * number suffix does not follow method order: ajc$tjp_10 belongs to applyBatch and ajc$tjp_5
     * to the six-argument query. Check that mapping before adding or renaming an override.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    /**
     * Context object for this provider instance; PluginAspect.clearObject resets it in the
     * constructor, and it is read or written through getObjectContext, setObjectContext and the
     * obj inter-field accessors.
     */
    public Object obj;
    /**
     * Handler slot reset by PluginAspect.clearHandler in the constructor; the handler inter-field
     * accessors below read and write it directly, with no locking.
     */
    public Handler2 handler;
    /**
     * Lock object that PluginAspect.initCtxLock sets up in the constructor; it is exposed through
     * the ctxLock inter-field accessors.
     */
    public Object ctxLock;
    
    /**
     * Body route used by applyBatch_aroundBody20. It calls super so that the platform code runs;
     * calling this.applyBatch here would re-enter the intercepting override and loop back through
     * the advice.
     */
    public ContentProviderResult[] ctx_applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        return super.applyBatch(operations);
    }

    /**
     * Reached from bulkInsert_aroundBody14; it returns the platform's count of created rows
     * unchanged, and the advice boxes that count with Conversions.intObject.
     */
    public int ctx_bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    /**
     * Reached from delete_aroundBody0. Like every ctx_ method it must go to super, because the
     * public delete is the intercepting override.
     */
    public int ctx_delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, selection, selectionArgs);
    }

    /**
     * Reached from insert_aroundBody2; the returned Uri passes back through the advice as an
     * Object and is cast to Uri in the public insert.
     */
    public Uri ctx_insert(Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    /**
     * Reached from onCreate_aroundBody4; its boolean is boxed with Conversions.booleanObject
     * before the handler phases see it.
     */
    public boolean ctx_onCreate() {
        return super.onCreate();
    }

    /**
     * Reached from openFile_aroundBody16; a FileNotFoundException from the platform code is
     * reported to PluginAspect and rethrown by that body method.
     */
    public ParcelFileDescriptor ctx_openFile(Uri uri, String mode) throws FileNotFoundException {
        return super.openFile(uri, mode);
    }

    /**
     * Three-argument variant reached from openFile_aroundBody18; the CancellationSignal is passed
     * through untouched.
     */
    public ParcelFileDescriptor ctx_openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        return super.openFile(uri, mode, signal);
    }

    /**
     * Bundle-based query reached from query_aroundBody12.
     */
    public Cursor ctx_query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        return super.query(uri, projection, queryArgs, signal);
    }

    /**
     * Five-argument query reached from query_aroundBody6.
     */
    public Cursor ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Query with a CancellationSignal, reached from query_aroundBody10.
     */
    public Cursor ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal signal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, signal);
    }

    /**
     * Reached from update_aroundBody8. The updated-row count goes back boxed through the advice
     * and is unboxed by Conversions.intValue in update.
     */
    public int ctx_update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }

    /**
     * Constructor
     */
    public SearchRecentSuggestionsProvider() {
        // The platform constructor runs first. The three PluginAspect calls after it then prepare
        // the shared fields before the system calls onCreate, which is the first intercepted
        // method to run on a new provider.
        super();
        // Resets the handler field before any advice can read it.
        PluginAspect.clearHandler(this);
        // Clears obj and then sets up ctxLock here rather than lazily, so both are in place before
        // the first intercepted call reaches the advice.
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#applyBatch(ArrayList)
     */
    public ContentProviderResult[] super_ctx_applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Calls the platform applyBatch directly, bypassing the advice and any handler. An
        // OperationApplicationException from the platform propagates unchanged and is not reported
        // to PluginAspect.onException.
        return super.applyBatch(operations);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#bulkInsert(Uri, ContentValues[])
     */
    public int super_ctx_bulkInsert(Uri uri, ContentValues[] values) {
        // Direct platform bulkInsert with no join point, no handler phases and no exception
        // reporting, unlike the public bulkInsert.
        return super.bulkInsert(uri, values);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#delete(Uri, String, String[])
     */
    public int super_ctx_delete(Uri uri, String selection, String[] selectionArgs) {
        // Same target as ctx_delete; neither goes through delete_aroundBody1$advice, so a handler
        // never sees calls made here.
        return super.delete(uri, selection, selectionArgs);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#insert(Uri, ContentValues)
     */
    public Uri super_ctx_insert(Uri uri, ContentValues values) {
        // Platform insert without interception; the Uri comes back with no Object round trip or
        // cast.
        return super.insert(uri, values);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#onCreate()
     */
    public boolean super_ctx_onCreate() {
        // Platform onCreate without the BEFORE and AFTER phases; the boolean is returned as is,
        // with no boxing.
        return super.onCreate();
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#openFile(Uri, String)
     */
    public ParcelFileDescriptor super_ctx_openFile(Uri uri, String mode) throws FileNotFoundException {
        // Two-argument platform openFile without interception; a FileNotFoundException propagates
        // unreported.
        return super.openFile(uri, mode);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#openFile(Uri, String, CancellationSignal)
     */
    public ParcelFileDescriptor super_ctx_openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        // Three-argument platform openFile with the CancellationSignal, bypassing the advice.
        return super.openFile(uri, mode, signal);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#query(Uri, String[], Bundle, CancellationSignal)
     */
    public Cursor super_ctx_query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        // Bundle-based platform query, bypassing the handler.
        return super.query(uri, projection, queryArgs, signal);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#query(Uri, String[], String, String[], String)
     */
    public Cursor super_ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Five-argument platform query, bypassing the handler.
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#query(Uri, String[], String, String[], String, CancellationSignal)
     */
    public Cursor super_ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal signal) {
        // Six-argument platform query with a CancellationSignal, bypassing the handler.
        return super.query(uri, projection, selection, selectionArgs, sortOrder, signal);
    }

    /**
     * Super - Proxy
     * @see android.content.SearchRecentSuggestionsProvider#update(Uri, ContentValues, String, String[])
     */
    public int super_ctx_update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Platform update, bypassing the handler; the row count is returned directly.
        return super.update(uri, values, selection, selectionArgs);
    }
    
    /**
     * Looks up a handler by key through PluginAspect's synchronized helper instead of reading the
     * single handler field that the inter-field accessors use.
     */
    @Override
    public Handler2 getHandler(String key) {
        return PluginAspect.getHandlerSynchronized(this, key);
    }
    
    /**
     * Stores a handler under a key through PluginAspect's synchronized helper.
     */
    @Override
    public void setHandler(String key, Handler2 val) {
        PluginAspect.setHandlerSynchronized(this, key, val);
    }

    /**
     * Returns the context object through PluginAspect's synchronized getter rather than reading
     * obj directly.
     */
    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    /**
     * Sets the context object through PluginAspect's synchronized setter.
     */
    @Override
    public void setObjectContext(Object val) {
        PluginAspect.setObjectSynchronized(this, val);
    }

    static {
        // Runs once when the class loads, before any constructor or intercepted call. That is why
        // every ajc$tjp_ field is already non-null when a public override calls Factory.makeJP.
        ajc$preClinit();
    }
    
    /**
     * Plain read of ctxLock with no locking, for code that holds this object only as an
     * ObjectContext.
     */
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return this.ctxLock;
    }
    
    /**
     * Plain read of the handler field; getHandler is the keyed, synchronized counterpart.
     */
    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return this.handler;
    }
    
    /**
     * Plain read of obj; getObjectContext is the synchronized counterpart.
     */
    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return this.obj;
    }
    
    /**
     * Plain write of ctxLock with no synchronization.
     */
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object var) {
        this.ctxLock = var;
    }
    
    /**
     * Plain write of the handler field; setHandler is the keyed, synchronized alternative.
     */
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 var) {
        this.handler = var;
    }
    
    /**
     * Plain write of obj; setObjectContext is the synchronized alternative.
     */
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object var) {
        this.obj = var;
    }
    /**
     * Builds the eleven static join point parts. Each method signature lists, in order: modifiers,
     * name, declaring class, colon-separated parameter types in JVM class-name form, parameter
     * names and return type. These strings must change whenever an override's parameters change.
     */
    private static void ajc$preClinit() {
        // The factory ties every part to this class, and each signature names this subclass as the
        // declaring type, matching the overrides that create the join points.
        Factory factory = new Factory("<Unknown>", SearchRecentSuggestionsProvider.class);
        // The modifier string "1" is Modifier.PUBLIC, the modifier of each override.
        // "[Ljava.lang.String;" is the JVM name for String[], here the selectionArgs of delete.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:java.lang.String:[Ljava.lang.String;", "arg0:arg1:arg2", "", "int"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:android.content.ContentValues", "arg0:arg1", "", "android.net.Uri"), 0);
        // ajc$tjp_10 is applyBatch. Its one parameter is the raw java.util.ArrayList, and its
        // return type is written "[Landroid.content.ContentProviderResult;", the JVM name for
        // ContentProviderResult[].
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "applyBatch", "draleVel.android.content.SearchRecentSuggestionsProvider", "java.util.ArrayList", "arg0", "", "[Landroid.content.ContentProviderResult;"), 0);
        // onCreate takes no arguments, and its join point in onCreate is made with the makeJP form
        // that carries no argument array.
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.content.SearchRecentSuggestionsProvider", "", "", "", "boolean"), 0);
        // ajc$tjp_3 is the five-argument query, while ajc$tjp_5 below is the six-argument one; the
        // two differ only by the trailing CancellationSignal in the type list.
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "arg0:arg1:arg2:arg3:arg4", "", "android.database.Cursor"), 0);
        // ajc$tjp_4 is update, with its four parameters in the order Uri, ContentValues,
        // selection, selectionArgs.
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:android.content.ContentValues:java.lang.String:[Ljava.lang.String;", "arg0:arg1:arg2:arg3", "", "int"), 0);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String:android.os.CancellationSignal", "arg0:arg1:arg2:arg3:arg4:arg5", "", "android.database.Cursor"), 0);
        // ajc$tjp_6 is the Bundle-based query.
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:[Ljava.lang.String;:android.os.Bundle:android.os.CancellationSignal", "arg0:arg1:arg2:arg3", "", "android.database.Cursor"), 0);
        // ajc$tjp_7 is bulkInsert; "[Landroid.content.ContentValues;" names its ContentValues[]
        // parameter.
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bulkInsert", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:[Landroid.content.ContentValues;", "arg0:arg1", "", "int"), 0);
        // ajc$tjp_8 and ajc$tjp_9 are the two openFile forms, told apart only by the
        // CancellationSignal in the type list.
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFile", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:java.lang.String", "arg0:arg1", "", "android.os.ParcelFileDescriptor"), 0);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFile", "draleVel.android.content.SearchRecentSuggestionsProvider", "android.net.Uri:java.lang.String:android.os.CancellationSignal", "arg0:arg1:arg2", "", "android.os.ParcelFileDescriptor"), 0);
    }    

    /**
     * Body step for delete, used by each path in the advice that runs the real operation; it goes
     * through ctx_delete to the platform code.
     */
    private static final int delete_aroundBody0(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String arg1, String[] arg2, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_delete(arg0, arg1, arg2);
        } catch (Exception e) {
            // Reports any Exception to PluginAspect before rethrowing it. Errors are not caught,
            // so they skip this report.
            PluginAspect.getInstance().onException(e);
            // Rethrows the same object. Java's precise rethrow lets this compile even though the
            // method declares no checked exceptions, because the try body can only throw unchecked
            // ones.
            throw e;
        }
    }
    
    /**
     * Intercepting override that the platform calls for delete; the body is reached only through
     * the advice.
     */
    @Override
    @InterceptMethod(wrap=true)
    public int delete(Uri arg0, String arg1, String[] arg2) {
        // Three or more arguments go to makeJP as an Object array. The same jp is passed twice
        // below: once as the join point the body receives, and once as the one the advice reads
        // the signature, this and the arguments from.
        JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this, new Object[] { arg0, arg1, arg2 });
        // Unboxes the advice's Object result. AspectJ's Conversions.intValue turns null into 0 and
        // a Number into its int value, so a result whose value is null makes delete return 0.
        return Conversions.intValue(delete_aroundBody1$advice(this, arg0, arg1, arg2, jp, PluginAspect.getInstance(), null, jp));
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object delete_aroundBody1$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String arg1, String[] arg2, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) {
        // The signature comes from ajc$tjp_0; both getMethod2 and getAnnotation2 are resolved from
        // it.
        Signature signature = joinPoint1.getSignature();
        // origMethod is invoked only when the handler supplies replacement arguments; otherwise it
        // is just passed to both handler phases.
        final Method origMethod = pluginAspect.getMethod2(signature);
        // getThis is this provider, because makeJP received this as both this and target.
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            // Looked up before any handler work, so that with no annotation for this signature the
            // call runs the body at once, with no plugin loading.
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return Conversions.intObject(delete_aroundBody0(ajc$this, arg0, arg1, arg2, jp));
            }
            // loadPlugin runs on every call with the plugin name and this provider, and it runs
            // before the handler is fetched by that same name.
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            // The cast to ObjectContext holds because this class implements it; a registered
            // handler that is not a TimingHook would throw ClassCastException here.
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            // A missing handler is logged with the class's canonical name, and the call falls back
            // to the plain body, so delete still works without the plugin.
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return Conversions.intObject(delete_aroundBody0(ajc$this, arg0, arg1, arg2, jp));
            }
        } catch (IncompatibleClassChangeError e) {
            // Only errors raised inside the annotation and plugin lookup are caught here. They are
            // logged with the signature and replaced by a new IncompatibleClassChangeError, so
            // delete fails instead of falling back to the body.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase: the handler gets this provider, origMethod and the original arguments,
        // with no prior result, and its return is cast to Handler2.Result.
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        // altered decides whether the AFTER phase runs. It is taken from the handler's handled
        // flag, never from success.
        boolean altered;
        // A null result means the handler left the call alone: the body runs with the original
        // arguments, the boxed count becomes the value, and AFTER is skipped.
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = Conversions.intObject(delete_aroundBody0(ajc$this, arg0, arg1, arg2, jp));
            altered = false;
        } else {
            // Example: with handled true, success true and arguments null, the body runs, the
            // boxed count is stored, and AFTER then runs with that result. With handled false,
            // AFTER is skipped.
            altered = hlres.handled;
            // When success is false the delete is not made at all, and whatever value the handler
            // put in the result is returned. For example, an Integer 0 makes delete return 0
            // without touching the data.
            if (hlres.success) {
                // Non-null arguments replace the caller's ones. They go to origMethod
                // reflectively, so their count and types must match origMethod's parameters.
                if (hlres.arguments != null) {
                    try {
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        // Any failure here is logged and stored in the result's exception field,
                        // while value keeps what the handler set. This includes
                        // IllegalArgumentException for mismatched arguments and
                        // InvocationTargetException wrapping an exception thrown by the target.
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    // Success with no replacement arguments runs the body with the original
                    // arguments.
                    hlres.value = Conversions.intObject(delete_aroundBody0(ajc$this, arg0, arg1, arg2, jp));
                }
            }
        }
        if (altered) {
            // AFTER phase: it gets the result built above along with the original join point
            // arguments, even when replacements were used. Its returned result becomes hlres, so
            // it decides the final value.
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        // This is a boxed Integer at this point; the public delete unboxes it.
        return hlres.value;
    }

    /**
     * Body step for insert, running the platform insert through ctx_insert; the advice returns its
     * Uri as an Object with no boxing.
     */
    private static final Uri insert_aroundBody2(SearchRecentSuggestionsProvider ajc$this, Uri arg0, ContentValues arg1, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_insert(arg0, arg1);
        } catch (Exception e) {
            // Same reporting as the other body steps: PluginAspect.onException sees the exception
            // first, then the caller does.
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public Uri insert(Uri arg0, ContentValues arg1) {
        // With exactly two arguments this uses the two-argument makeJP form instead of an Object
        // array.
        JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this, arg0, arg1);
        // The cast to Uri fails with ClassCastException if a handler puts a non-Uri value in the
        // result; a null value makes insert return null.
        return (Uri) insert_aroundBody3$advice(this, arg0, arg1, jp, PluginAspect.getInstance(), null, jp);
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object insert_aroundBody3$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, ContentValues arg1, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) {
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            // Same lookup order as for delete: annotation, then plugin loading, then handler. A
            // null annotation or a null handler leads straight back to insert_aroundBody2.
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return insert_aroundBody2(ajc$this, arg0, arg1, jp);
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return insert_aroundBody2(ajc$this, arg0, arg1, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The handler sees arg0 and arg1 as the original Uri and ContentValues, taken from the
        // join point.
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            // No boxing is needed: the Uri from the body is stored as the result value directly.
            hlres.value = insert_aroundBody2(ajc$this, arg0, arg1, jp);
            altered = false;
        } else {
            altered = hlres.handled;
            // If success is false the platform insert never runs, and the handler's value,
            // possibly null, becomes the returned Uri.
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments must be a Uri and a ContentValues, in that order,
                        // to match origMethod.
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = insert_aroundBody2(ajc$this, arg0, arg1, jp);
                }
            }
        }
        if (altered) {
            // AFTER runs only when handled was set, including the case where success was false and
            // no insert happened.
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        return hlres.value;
    }

    /**
     * Body step for onCreate, reaching the platform onCreate through ctx_onCreate.
     */
    private static final boolean onCreate_aroundBody4(SearchRecentSuggestionsProvider ajc$this, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public boolean onCreate() {
        // There are no arguments, so the join point carries only this as both this and target.
        JoinPoint jp = Factory.makeJP(ajc$tjp_2, this, this);
        // Conversions.booleanValue turns a null value into false and a Boolean into its value, so
        // a null value in the result makes onCreate report false.
        return Conversions.booleanValue(onCreate_aroundBody5$advice(this, jp, PluginAspect.getInstance(), null, jp));
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object onCreate_aroundBody5$advice(SearchRecentSuggestionsProvider ajc$this, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) {
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            // loadPlugin runs here on every onCreate with this provider, as it does on every other
            // intercepted call that has an annotation.
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return Conversions.booleanObject(onCreate_aroundBody4(ajc$this, jp));
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return Conversions.booleanObject(onCreate_aroundBody4(ajc$this, jp));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE runs with origMethod standing for onCreate and no original arguments.
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            // Boxes the platform's boolean with Conversions.booleanObject so that it fits the
            // Object result.
            hlres.value = Conversions.booleanObject(onCreate_aroundBody4(ajc$this, jp));
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments for this no-argument method must be an empty
                        // array; otherwise Method.invoke throws IllegalArgumentException, which
                        // the catch below records.
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = Conversions.booleanObject(onCreate_aroundBody4(ajc$this, jp));
                }
            }
        }
        if (altered) {
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        // Returns a Boolean from the body, or whatever AFTER left in value.
        return hlres.value;
    }

    /**
     * Body step for the five-argument query through ctx_query; the Cursor comes back to the advice
     * as an Object.
     */
    private static final Cursor query_aroundBody6(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String[] arg1, String arg2, String[] arg3, String arg4, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_query(arg0, arg1, arg2, arg3, arg4);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public Cursor query(Uri arg0, String[] arg1, String arg2, String[] arg3, String arg4) {
        // Five arguments, so they go to makeJP as an array in declaration order: uri, projection,
        // selection, selectionArgs, sortOrder.
        JoinPoint jp = Factory.makeJP(ajc$tjp_3, this, this, new Object[] { arg0, arg1, arg2, arg3, arg4 });
        // The cast to Cursor accepts null, so a handler's result may hold no cursor; any other
        // non-Cursor value fails with ClassCastException.
        return (Cursor) query_aroundBody7$advice(this, arg0, arg1, arg2, arg3, arg4, jp, PluginAspect.getInstance(), null, jp);
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object query_aroundBody7$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String[] arg1, String arg2, String[] arg3, String arg4, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) {
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            // Resolved against ajc$tjp_3's signature, which is how this advice is kept apart from
            // the other two forms that share the name query.
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return query_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, arg4, jp);
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return query_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, arg4, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // The handler can tell this form from the others only through origMethod and the
        // five-element argument array.
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = query_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, arg4, jp);
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments must be five values matching Uri, String[],
                        // String, String[], String.
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    // Original arguments; the Cursor is stored without boxing.
                    hlres.value = query_aroundBody6(ajc$this, arg0, arg1, arg2, arg3, arg4, jp);
                }
            }
        }
        if (altered) {
            // AFTER can swap the Cursor, since the result it returns replaces hlres.
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        return hlres.value;
    }

    /**
     * Body step for applyBatch; the raw ArrayList parameter matches the erased type in
     * ajc$tjp_10's signature.
     */
    private static final ContentProviderResult[] applyBatch_aroundBody20(SearchRecentSuggestionsProvider ajc$this, ArrayList arg0, JoinPoint joinPoint) throws OperationApplicationException {
        try {
            return ajc$this.ctx_applyBatch(arg0);
        } catch (Exception e) {
            // An OperationApplicationException is reported and then rethrown; precise rethrow
            // limits the checked type leaving here to that one declared type.
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> arg0) throws OperationApplicationException {
        // One argument, so the single-argument makeJP form is used.
        JoinPoint jp = Factory.makeJP(ajc$tjp_10, this, this, arg0);
        // The cast to ContentProviderResult[] fails for any other kind of value a handler might
        // put in the result.
        return (ContentProviderResult[]) applyBatch_aroundBody21$advice(this, arg0, jp, PluginAspect.getInstance(), null, jp);
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object applyBatch_aroundBody21$advice(SearchRecentSuggestionsProvider ajc$this, ArrayList arg0, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) throws OperationApplicationException {
        // The advice declares OperationApplicationException because the body steps it calls can
        // throw it. The reflective path catches everything instead, so on that path the exception
        // lands in the result rather than propagating.
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return applyBatch_aroundBody20(ajc$this, arg0, jp);
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return applyBatch_aroundBody20(ajc$this, arg0, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE sees a one-element argument array holding the operation list.
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = applyBatch_aroundBody20(ajc$this, arg0, jp);
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments must be one ArrayList. The batch then runs through
                        // origMethod, and an OperationApplicationException from it arrives wrapped
                        // in InvocationTargetException and is only recorded.
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = applyBatch_aroundBody20(ajc$this, arg0, jp);
                }
            }
        }
        if (altered) {
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        // Returns the batch results, or whatever AFTER set.
        return hlres.value;
    }

    /**
     * Body step for bulkInsert, going to the platform through ctx_bulkInsert.
     */
    private static final int bulkInsert_aroundBody14(SearchRecentSuggestionsProvider ajc$this, Uri arg0, ContentValues[] arg1, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_bulkInsert(arg0, arg1);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public int bulkInsert(Uri arg0, ContentValues[] arg1) {
        // Two arguments, so the two-argument makeJP form is used with ajc$tjp_7.
        JoinPoint jp = Factory.makeJP(ajc$tjp_7, this, this, arg0, arg1);
        // Unboxed with Conversions.intValue, so a null value yields 0 inserted rows.
        return Conversions.intValue(bulkInsert_aroundBody15$advice(this, arg0, arg1, jp, PluginAspect.getInstance(), null, jp));
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object bulkInsert_aroundBody15$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, ContentValues[] arg1, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) {
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                // Boxes the platform count as an Integer, because the advice returns Object.
                return Conversions.intObject(bulkInsert_aroundBody14(ajc$this, arg0, arg1, jp));
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return Conversions.intObject(bulkInsert_aroundBody14(ajc$this, arg0, arg1, jp));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE sees the Uri and the whole ContentValues array as its two arguments.
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = Conversions.intObject(bulkInsert_aroundBody14(ajc$this, arg0, arg1, jp));
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments must be a Uri and a ContentValues[].
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = Conversions.intObject(bulkInsert_aroundBody14(ajc$this, arg0, arg1, jp));
                }
            }
        }
        if (altered) {
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        return hlres.value;
    }

    /**
     * Body step for two-argument openFile. It keeps the FileNotFoundException declaration so the
     * checked exception can leave the advice.
     */
    private static final ParcelFileDescriptor openFile_aroundBody16(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String arg1, JoinPoint joinPoint) throws FileNotFoundException {
        try {
            return ajc$this.ctx_openFile(arg0, arg1);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            // Precise rethrow: only a FileNotFoundException or an unchecked exception can reach
            // here, matching the throws clause.
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public ParcelFileDescriptor openFile(Uri arg0, String arg1) throws FileNotFoundException {
        // Uses ajc$tjp_8, the static part for the two-argument openFile.
        JoinPoint jp = Factory.makeJP(ajc$tjp_8, this, this, arg0, arg1);
        // The cast to ParcelFileDescriptor accepts a null value from a handler.
        return (ParcelFileDescriptor) openFile_aroundBody17$advice(this, arg0, arg1, jp, PluginAspect.getInstance(), null, jp);
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object openFile_aroundBody17$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String arg1, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) throws FileNotFoundException {
        // A FileNotFoundException from the body propagates from the null-result, fallback and
        // success-without-arguments paths. On the replacement-arguments path it is caught and
        // recorded instead.
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return openFile_aroundBody16(ajc$this, arg0, arg1, jp);
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return openFile_aroundBody16(ajc$this, arg0, arg1, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = openFile_aroundBody16(ajc$this, arg0, arg1, jp);
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments must be a Uri and a mode String.
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = openFile_aroundBody16(ajc$this, arg0, arg1, jp);
                }
            }
        }
        if (altered) {
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        return hlres.value;
    }

    /**
     * Body step for the CancellationSignal form of openFile, through the three-argument
     * ctx_openFile.
     */
    private static final ParcelFileDescriptor openFile_aroundBody18(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String arg1, CancellationSignal arg2, JoinPoint joinPoint) throws FileNotFoundException {
        try {
            return ajc$this.ctx_openFile(arg0, arg1, arg2);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public ParcelFileDescriptor openFile(Uri arg0, String arg1, CancellationSignal arg2) throws FileNotFoundException {
        // Three arguments, so they go in an array with ajc$tjp_9.
        JoinPoint jp = Factory.makeJP(ajc$tjp_9, this, this, new Object[] { arg0, arg1, arg2 });
        return (ParcelFileDescriptor) openFile_aroundBody19$advice(this, arg0, arg1, arg2, jp, PluginAspect.getInstance(), null, jp);
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object openFile_aroundBody19$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String arg1, CancellationSignal arg2, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) throws FileNotFoundException {
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return openFile_aroundBody18(ajc$this, arg0, arg1, arg2, jp);
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return openFile_aroundBody18(ajc$this, arg0, arg1, arg2, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE gets the CancellationSignal as the third argument.
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = openFile_aroundBody18(ajc$this, arg0, arg1, arg2, jp);
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments need three values in the order Uri, String,
                        // CancellationSignal.
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = openFile_aroundBody18(ajc$this, arg0, arg1, arg2, jp);
                }
            }
        }
        if (altered) {
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        return hlres.value;
    }

    /**
     * Body step for the six-argument query, the form that takes a CancellationSignal.
     */
    private static final Cursor query_aroundBody10(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String[] arg1, String arg2, String[] arg3, String arg4, CancellationSignal arg5, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_query(arg0, arg1, arg2, arg3, arg4, arg5);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public Cursor query(Uri arg0, String[] arg1, String arg2, String[] arg3, String arg4, CancellationSignal arg5) {
        // Uses ajc$tjp_5; the six arguments keep their declaration order in the array.
        JoinPoint jp = Factory.makeJP(ajc$tjp_5, this, this, new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 });
        return (Cursor) query_aroundBody11$advice(this, arg0, arg1, arg2, arg3, arg4, arg5, jp, PluginAspect.getInstance(), null, jp);
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object query_aroundBody11$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String[] arg1, String arg2, String[] arg3, String arg4, CancellationSignal arg5, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) {
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            // Same annotation rule as the other forms: a null annotation sends this query straight
            // to query_aroundBody10.
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return query_aroundBody10(ajc$this, arg0, arg1, arg2, arg3, arg4, arg5, jp);
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return query_aroundBody10(ajc$this, arg0, arg1, arg2, arg3, arg4, arg5, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = query_aroundBody10(ajc$this, arg0, arg1, arg2, arg3, arg4, arg5, jp);
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments need six values, ending with a CancellationSignal
                        // or null.
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = query_aroundBody10(ajc$this, arg0, arg1, arg2, arg3, arg4, arg5, jp);
                }
            }
        }
        if (altered) {
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        return hlres.value;
    }

    /**
     * Body step for the Bundle-based query, through the four-argument ctx_query.
     */
    private static final Cursor query_aroundBody12(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String[] arg1, Bundle arg2, CancellationSignal arg3, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_query(arg0, arg1, arg2, arg3);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public Cursor query(Uri arg0, String[] arg1, Bundle arg2, CancellationSignal arg3) {
        // Uses ajc$tjp_6, with the four arguments in an array.
        JoinPoint jp = Factory.makeJP(ajc$tjp_6, this, this, new Object[] { arg0, arg1, arg2, arg3 });
        return (Cursor) query_aroundBody13$advice(this, arg0, arg1, arg2, arg3, jp, PluginAspect.getInstance(), null, jp);
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object query_aroundBody13$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, String[] arg1, Bundle arg2, CancellationSignal arg3, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) {
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                return query_aroundBody12(ajc$this, arg0, arg1, arg2, arg3, jp);
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return query_aroundBody12(ajc$this, arg0, arg1, arg2, arg3, jp);
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE gets the Bundle of query arguments as the third element.
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = query_aroundBody12(ajc$this, arg0, arg1, arg2, arg3, jp);
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments need a Uri, a String[], a Bundle and a
                        // CancellationSignal, in that order.
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = query_aroundBody12(ajc$this, arg0, arg1, arg2, arg3, jp);
                }
            }
        }
        if (altered) {
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        return hlres.value;
    }

    /**
     * Body step for update through ctx_update; it returns the platform's updated-row count.
     */
    private static final int update_aroundBody8(SearchRecentSuggestionsProvider ajc$this, Uri arg0, ContentValues arg1, String arg2, String[] arg3, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_update(arg0, arg1, arg2, arg3);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
    
    @Override
    @InterceptMethod(wrap=true)
    public int update(Uri arg0, ContentValues arg1, String arg2, String[] arg3) {
        // Uses ajc$tjp_4, with uri, values, selection and selectionArgs in an array.
        JoinPoint jp = Factory.makeJP(ajc$tjp_4, this, this, new Object[] { arg0, arg1, arg2, arg3 });
        // Unboxed with Conversions.intValue: an Integer 3 in the result gives 3, and a null value
        // gives 0.
        return Conversions.intValue(update_aroundBody9$advice(this, arg0, arg1, arg2, arg3, jp, PluginAspect.getInstance(), null, jp));
    }
    
    // Runs the plugin handler before the call and, if it asks for it, after the call.
    private static final Object update_aroundBody9$advice(SearchRecentSuggestionsProvider ajc$this, Uri arg0, ContentValues arg1, String arg2, String[] arg3, JoinPoint jp, PluginAspect pluginAspect, AroundClosure ac, JoinPoint joinPoint1) {
        Signature signature = joinPoint1.getSignature();
        final Method origMethod = pluginAspect.getMethod2(signature);
        Object thisContext = joinPoint1.getThis();
        TimingHook _handler;
        try {
            CtxPluginAnnotation pa = pluginAspect.getAnnotation2(signature);
            if (pa == null) {
                // Boxed to Integer, since every advice method returns Object.
                return Conversions.intObject(update_aroundBody8(ajc$this, arg0, arg1, arg2, arg3, jp));
            }
            final String plugin = pa.plugin();
            pluginAspect.loadPlugin(plugin, thisContext, pa);
            _handler = (TimingHook) PluginAspect.getHandlerByName((ObjectContext) thisContext, plugin);
            if (_handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisContext.getClass().getCanonicalName());
                return Conversions.intObject(update_aroundBody8(ajc$this, arg0, arg1, arg2, arg3, jp));
            }
        } catch (IncompatibleClassChangeError e) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.BEFORE, thisContext, origMethod, joinPoint1.getArgs(), null);
        boolean altered;
        if (hlres == null) {
            hlres = new Handler2.Result();
            hlres.value = Conversions.intObject(update_aroundBody8(ajc$this, arg0, arg1, arg2, arg3, jp));
            altered = false;
        } else {
            altered = hlres.handled;
            if (hlres.success) {
                if (hlres.arguments != null) {
                    try {
                        // Replacement arguments need a Uri, a ContentValues, a String and a
                        // String[].
                        hlres.value = origMethod.invoke(thisContext, hlres.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        hlres.exception = e;
                    }
                } else {
                    hlres.value = Conversions.intObject(update_aroundBody8(ajc$this, arg0, arg1, arg2, arg3, jp));
                }
            }
        }
        if (altered) {
            // The value returned is whatever hlres holds after AFTER; update then unboxes it.
            hlres = (Handler2.Result) _handler.invoke(TimingHook.HookPhase.AFTER, thisContext, origMethod, joinPoint1.getArgs(), hlres);
        }
        return hlres.value;
    }
    

}

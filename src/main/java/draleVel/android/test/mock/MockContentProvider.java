/*
 * Sends every entry point of an Android mock content provider through a plugin hook before falling
 * back to the inherited mock behaviour. Each public override wraps its arguments in a join point
 * built from a signature prepared once in the static initializer, then hands it to a matching
 * advice routine together with the aspect instance. The advice resolves the plugin annotation and
 * handler, runs the handler's BEFORE phase, then the body or a reflective call with replacement
 * arguments, then an optional AFTER phase. It returns an Object that the override casts or
 * unboxes. Bodies reach the superclass through the ctx_ methods and report exceptions before
 * rethrowing.
 */
package draleVel.android.test.mock;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PathPermission;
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
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Mock content provider whose entry points are routed through the containment
 * plugin handlers before reaching the mock implementation.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxProvider")
public class MockContentProvider extends android.test.mock.MockContentProvider implements ContextHolder {
    /**
     * Static join-point descriptions, one per intercepted override, filled in by the static
     * initializer; each override passes its own part to Factory.makeJP, so every one must be
     * assigned before the first call reaches a provider method.
     */
    private static JoinPoint.StaticPart deleteJp;
    private static JoinPoint.StaticPart insertJp;
    private static JoinPoint.StaticPart openFileSignalJp;
    private static JoinPoint.StaticPart onCreateJp;
    private static JoinPoint.StaticPart queryJp;
    private static JoinPoint.StaticPart updateJp;
    private static JoinPoint.StaticPart bulkInsertJp;
    private static JoinPoint.StaticPart applyBatchJp;
    private static JoinPoint.StaticPart queryWithSignalJp;
    private static JoinPoint.StaticPart queryBundleJp;
    private static JoinPoint.StaticPart openFileJp;
    /**
     * Per-instance plugin state: handler, obj and ctxLock are set up by every constructor through
     * PluginAspect and otherwise read and written through the accessor pairs at the end of the
     * class.
     */
    public Handler2 handler;
    public Object obj;
    public Object ctxLock;

    static {
        // Builds the static join-point parts when the class initializes, so they exist before any
        // instance can run an override.
        ajc$preClinit();
    }

    /**
     * Each constructor lets the superclass finish first and then runs the same three PluginAspect
     * calls on this instance, in the same order; a new constructor needs the same calls so the
     * handler, obj and ctxLock fields start in the state the aspect expects.
     */
    public MockContentProvider() {
        super();
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
        PluginAspect.clearHandler(this);
    }

    /**
     * Context-taking variant; the plugin initialisation is identical and still follows the super
     * call.
     */
    public MockContentProvider(Context context) {
        super(context);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
        PluginAspect.clearHandler(this);
    }

    /**
     * Variant that also forwards read and write permission names and path permissions to the
     * superclass; plugin initialisation is unchanged.
     */
    public MockContentProvider(Context context, String readPermission, String writePermission, PathPermission[] pPermissions) {
        super(context, readPermission, writePermission, pPermissions);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
        PluginAspect.clearHandler(this);
    }

    /**
     * Creates one static part per override. In each makeMethodSig call the first argument is the
     * modifier mask in hex, where "1" means public, followed by method name, declaring type,
     * colon-separated parameter types in JVM notation ("[Ljava.lang.String;" is String[]),
     * parameter names, declared exceptions (none here) and return type. The advice passes the
     * resulting signature to the aspect to resolve the Method and its annotation, so these strings
     * have to stay in step with the overrides they describe.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", MockContentProvider.class);
        deleteJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:java.lang.String:[Ljava.lang.String;", "arg0:arg1:arg2", "", "int"), 0);
        insertJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:android.content.ContentValues", "arg0:arg1", "", "android.net.Uri"), 0);
        openFileSignalJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFile", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:java.lang.String:android.os.CancellationSignal", "arg0:arg1:arg2", "", "android.os.ParcelFileDescriptor"), 0);
        onCreateJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.test.mock.MockContentProvider", "", "", "", "boolean"), 0);
        // Three query overloads exist, so each needs its own part; this is the five-argument form
        // without a cancellation signal, while the other two query parts add a CancellationSignal
        // or take a Bundle of query arguments.
        queryJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "arg0:arg1:arg2:arg3:arg4", "", "android.database.Cursor"), 0);
        updateJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:android.content.ContentValues:java.lang.String:[Ljava.lang.String;", "arg0:arg1:arg2:arg3", "", "int"), 0);
        bulkInsertJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bulkInsert", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:[Landroid.content.ContentValues;", "arg0:arg1", "", "int"), 0);
        // applyBatch is described with the raw java.util.ArrayList parameter type because the
        // generic argument is erased, and its return type in array notation.
        applyBatchJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "applyBatch", "draleVel.android.test.mock.MockContentProvider", "java.util.ArrayList", "arg0", "", "[Landroid.content.ContentProviderResult;"), 0);
        queryWithSignalJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String:android.os.CancellationSignal", "arg0:arg1:arg2:arg3:arg4:arg5", "", "android.database.Cursor"), 0);
        queryBundleJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:[Ljava.lang.String;:android.os.Bundle:android.os.CancellationSignal", "arg0:arg1:arg2:arg3", "", "android.database.Cursor"), 0);
        openFileJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFile", "draleVel.android.test.mock.MockContentProvider", "android.net.Uri:java.lang.String", "arg0:arg1", "", "android.os.ParcelFileDescriptor"), 0);
    }

    /**
     * Calls the superclass directly; a super call skips this class's override and therefore its
     * advice, so no plugin hook runs on this path.
     */
    public ContentProviderResult[] super_ctx_applyBatch(ArrayList<ContentProviderOperation> operations) {
        return super.applyBatch(operations);
    }

    public int super_ctx_bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    public int super_ctx_delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, selection, selectionArgs);
    }

    public Uri super_ctx_insert(Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    /**
     * Superclass onCreate without the hooks; the boolean is handed back as is.
     */
    public boolean super_ctx_onCreate() {
        return super.onCreate();
    }

    /**
     * super.openFile declares FileNotFoundException; rethrow lets that checked exception leave
     * this method unchanged even though no throws clause is declared.
     */
    public ParcelFileDescriptor super_ctx_openFile(Uri uri, String mode) {
        try {
            return super.openFile(uri, mode);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public ParcelFileDescriptor super_ctx_openFile(Uri uri, String mode, CancellationSignal signal) {
        try {
            return super.openFile(uri, mode, signal);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Cursor super_ctx_query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, queryArgs, cancellationSignal);
    }

    public Cursor super_ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public Cursor super_ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    public int super_ctx_update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }

    /**
     * Target of applyBatchBody. The ctx_ methods are what the advice bodies call, and because each
     * one uses super they do not re-enter the intercepted override, which would loop back into the
     * advice.
     */
    public ContentProviderResult[] ctx_applyBatch(ArrayList<ContentProviderOperation> operations) {
        return super.applyBatch(operations);
    }

    public int ctx_bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    public int ctx_delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, selection, selectionArgs);
    }

    public Uri ctx_insert(Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    public boolean ctx_onCreate() {
        return super.onCreate();
    }

    /**
     * Same checked-exception passthrough as in super_ctx_openFile, here on the path the advice
     * bodies take.
     */
    public ParcelFileDescriptor ctx_openFile(Uri uri, String mode) {
        try {
            return super.openFile(uri, mode);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public ParcelFileDescriptor ctx_openFile(Uri uri, String mode, CancellationSignal signal) {
        try {
            return super.openFile(uri, mode, signal);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Cursor ctx_query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, queryArgs, cancellationSignal);
    }

    public Cursor ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public Cursor ctx_query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    public int ctx_update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }

    /**
     * ContextHolder methods delegate to PluginAspect with this instance; the advice casts the
     * provider to ContextHolder when it fetches a handler by plugin name.
     */
    @Override
    public Handler2 getHandler(String name) {
        return PluginAspect.getHandlerSynchronized(this, name);
    }

    @Override
    public void setHandler(String name, Handler2 newHandler) {
        // Counterpart of getHandler, also delegated to PluginAspect with the plugin name as key.
        PluginAspect.setHandlerSynchronized(this, name, newHandler);
    }

    @Override
    public Object getObjectContext() {
        // The object context is read and written only through PluginAspect, with this provider as
        // the holder.
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    public void setObjectContext(Object objectContext) {
        PluginAspect.setObjectSynchronized(this, objectContext);
    }

    /**
     * Runs the real work of applyBatch once the advice decides to proceed. Any Exception from
     * ctx_applyBatch is passed to the aspect's onException and then rethrown unchanged; rethrowing
     * the caught variable compiles without a throws clause because the try block can only throw
     * unchecked exceptions. Errors are not caught, so they skip onException.
     */
    private static final ContentProviderResult[] applyBatchBody(MockContentProvider ajc$this, ArrayList operations, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_applyBatch(operations);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Intercepted entry point: wraps the operation list in a join point whose this and target are
     * both this provider, then lets applyBatchAdvice decide how the call proceeds. No around
     * closure is needed because the advice calls the body itself, so null is passed. The advice
     * returns Object, so the result is cast back to the array type; a null value passes the cast.
     */
    @InterceptMethod(wrap = true)
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
        JoinPoint joinPoint = Factory.makeJP(applyBatchJp, this, this, operations);
        return (ContentProviderResult[]) applyBatchAdvice(this, operations, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    /**
     * Same report-and-rethrow pattern for bulkInsert, returning a primitive int that the advice
     * boxes with Conversions.intObject.
     */
    private static final int bulkInsertBody(MockContentProvider ajc$this, Uri url, ContentValues[] values, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_bulkInsert(url, values);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Two arguments fit Factory.makeJP's two-argument overload directly. The advice yields a boxed
     * Integer; Conversions.intValue unboxes it and gives 0 when the value is null, for example
     * when the handler's result carries no value and the body did not run.
     */
    @InterceptMethod(wrap = true)
    @Override
    public int bulkInsert(Uri url, ContentValues[] values) {
        JoinPoint joinPoint = Factory.makeJP(bulkInsertJp, this, this, url, values);
        return Conversions.intValue(bulkInsertAdvice(this, url, values, joinPoint, PluginAspect.aspectOf(), null, joinPoint));
    }

    /**
     * Body for delete, reached only from deleteAdvice; exceptions are reported to the aspect
     * before they propagate.
     */
    private static final int deleteBody(MockContentProvider ajc$this, Uri uri, String selection, String[] selectionArgs, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_delete(uri, selection, selectionArgs);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Three arguments exceed makeJP's fixed-argument overloads, so they are packed into an
     * Object[]; every override with three or more parameters does the same.
     */
    @InterceptMethod(wrap = true)
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        JoinPoint joinPoint = Factory.makeJP(deleteJp, this, this, new Object[]{uri, selection, selectionArgs});
        return Conversions.intValue(deleteAdvice(this, uri, selection, selectionArgs, joinPoint, PluginAspect.aspectOf(), null, joinPoint));
    }

    private static final Uri insertBody(MockContentProvider ajc$this, Uri uri, ContentValues values, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_insert(uri, values);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * The advice result is cast to Uri; a handler value that is not a Uri fails here with
     * ClassCastException rather than inside the advice.
     */
    @InterceptMethod(wrap = true)
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        JoinPoint joinPoint = Factory.makeJP(insertJp, this, this, uri, values);
        return (Uri) insertAdvice(this, uri, values, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    /**
     * Exceptions thrown while the provider is being created also go to onException first.
     */
    private static final boolean onCreateBody(MockContentProvider ajc$this, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_onCreate();
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * No arguments, so the three-argument makeJP form is used; Conversions.booleanValue turns a
     * null result into false.
     */
    @InterceptMethod(wrap = true)
    @Override
    public boolean onCreate() {
        JoinPoint joinPoint = Factory.makeJP(onCreateJp, this, this);
        return Conversions.booleanValue(onCreateAdvice(this, joinPoint, PluginAspect.aspectOf(), null, joinPoint));
    }

    /**
     * Declares no checked exception, yet FileNotFoundException from the superclass can still reach
     * callers through ctx_openFile and openFileBody.
     */
    @InterceptMethod(wrap = true)
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        JoinPoint joinPoint = Factory.makeJP(openFileJp, this, this, uri, mode);
        return (ParcelFileDescriptor) openFileAdvice(this, uri, mode, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    /**
     * The catch sees FileNotFoundException as an Exception because ctx_openFile passed it through
     * rethrow, so it is reported to the aspect and rethrown like any runtime exception.
     */
    private static final ParcelFileDescriptor openFileBody(MockContentProvider ajc$this, Uri uri, String mode, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_openFile(uri, mode);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Has its own static part and its own advice, so the two openFile overloads never share a
     * signature; uri, mode and signal go into an Object[].
     */
    @InterceptMethod(wrap = true)
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) {
        JoinPoint joinPoint = Factory.makeJP(openFileSignalJp, this, this, new Object[]{uri, mode, signal});
        return (ParcelFileDescriptor) openFileSignalAdvice(this, uri, mode, signal, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    private static final ParcelFileDescriptor openFileSignalBody(MockContentProvider ajc$this, Uri uri, String mode, CancellationSignal signal, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_openFile(uri, mode, signal);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Body for the six-argument query; it picks the ctx_query overload that takes the cancellation
     * signal.
     */
    private static final Cursor querySignalBody(MockContentProvider ajc$this, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Body for the Bundle form of query; it forwards projection, queryArgs and signal to the
     * matching ctx_query overload.
     */
    private static final Cursor queryBundleBody(MockContentProvider ajc$this, Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_query(uri, projection, queryArgs, cancellationSignal);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Body for the five-argument query without a signal.
     */
    private static final Cursor queryBody(MockContentProvider ajc$this, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Bundle form: selection, selection arguments and sort order travel inside queryArgs rather
     * than as separate strings, and four arguments are packed into an array.
     */
    @InterceptMethod(wrap = true)
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        JoinPoint joinPoint = Factory.makeJP(queryBundleJp, this, this, new Object[]{uri, projection, queryArgs, cancellationSignal});
        return (Cursor) queryBundleAdvice(this, uri, projection, queryArgs, cancellationSignal, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    /**
     * Five-argument query without a cancellation signal; it reaches queryAdvice, whose body calls
     * the ctx_query overload of the same shape.
     */
    @InterceptMethod(wrap = true)
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        JoinPoint joinPoint = Factory.makeJP(queryJp, this, this, new Object[]{uri, projection, selection, selectionArgs, sortOrder});
        return (Cursor) queryAdvice(this, uri, projection, selection, selectionArgs, sortOrder, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    /**
     * Six-argument form with a cancellation signal, kept on its own static part so the signal
     * appears among the join point arguments handlers receive.
     */
    @InterceptMethod(wrap = true)
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        JoinPoint joinPoint = Factory.makeJP(queryWithSignalJp, this, this, new Object[]{uri, projection, selection, selectionArgs, sortOrder, cancellationSignal});
        return (Cursor) querySignalAdvice(this, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, joinPoint, PluginAspect.aspectOf(), null, joinPoint);
    }

    private static final int updateBody(MockContentProvider ajc$this, Uri uri, ContentValues values, String selection, String[] selectionArgs, JoinPoint joinPoint) {
        try {
            return ajc$this.ctx_update(uri, values, selection, selectionArgs);
        } catch (Exception e) {
            PluginAspect.aspectOf().onException(e);
            throw e;
        }
    }

    /**
     * Four arguments go into an Object[]; the boxed count from updateAdvice is unboxed, with null
     * giving 0.
     */
    @InterceptMethod(wrap = true)
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        JoinPoint joinPoint = Factory.makeJP(updateJp, this, this, new Object[]{uri, values, selection, selectionArgs});
        return Conversions.intValue(updateAdvice(this, uri, values, selection, selectionArgs, joinPoint, PluginAspect.aspectOf(), null, joinPoint));
    }

    /**
     * Throws thrown as is while the compiler treats it as an unchecked T; at the call sites T is
     * inferred as RuntimeException, so checked exceptions pass without being declared. It never
     * returns normally, and its RuntimeException return type lets callers write throw rethrow(...)
     * so the compiler sees the catch block end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return this.ctxLock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object ctxLock) {
        this.ctxLock = ctxLock;
    }

    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return this.handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return this.obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj) {
        this.obj = obj;
    }

    /**
     * Decides how an applyBatch call proceeds. With no plugin annotation for the signature, or no
     * handler under the annotation's plugin name, it runs the body directly. Otherwise the
     * handler's BEFORE phase returns a result: null means run the body and skip AFTER; success set
     * means run the body, or re-invoke the reflected method with the handler's replacement
     * arguments; success unset keeps whatever value the handler supplied. AFTER runs only when the
     * handled flag is set, and its result supplies the final value.
     */
    private static final Object applyBatchAdvice(MockContentProvider ajc$this, ArrayList operations, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        // m is the Method the aspect resolves from this signature; it goes to both handler phases
        // and is the target of the replacement-argument call.
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            // Only the annotation lookup, plugin loading and handler fetch sit inside the try, so
            // the IncompatibleClassChangeError handling covers them and not the handler phases or
            // the body.
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return applyBatchBody(ajc$this, operations, joinPoint);
            }
            String name = plugin.plugin();
            // Loading runs on every call, before the handler lookup that uses the same plugin
            // name.
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            // A missing handler is reported through LoggingAspect.wtf with the runtime class name,
            // and the call falls through to the plain body, so the provider still answers without
            // the plugin.
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return applyBatchBody(ajc$this, operations, joinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE gets the original arguments and no prior result; what it returns decides which
        // path below is taken.
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = applyBatchBody(ajc$this, operations, joinPoint);
            callAfter = false;
        } else {
            // handled alone decides whether AFTER runs and success alone decides whether the body
            // or replacement call runs, so a handler can set handled true and success false to
            // supply its own value and still take part in AFTER.
            callAfter = handle.handled;
            if (handle.success) {
                if (handle.arguments != null) {
                    try {
                        // The replacement call goes through reflection on the same provider, so
                        // any exception, including one Method.invoke wraps in
                        // InvocationTargetException, is logged and stored in handle.exception
                        // instead of propagating, and handle.value keeps what the handler set.
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = applyBatchBody(ajc$this, operations, joinPoint);
                }
            }
        }
        if (callAfter) {
            // AFTER receives the original arguments from the join point, not any replacement
            // arguments, plus the result so far, and whatever it returns replaces handle.
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Same decision flow as applyBatchAdvice, but the body returns a primitive int, so every
     * direct path boxes it with Conversions.intObject before it can sit in an Object result.
     */
    private static final Object bulkInsertAdvice(MockContentProvider ajc$this, Uri url, ContentValues[] values, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return Conversions.intObject(bulkInsertBody(ajc$this, url, values, joinPoint));
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return Conversions.intObject(bulkInsertBody(ajc$this, url, values, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // Example: BEFORE returns a result with success true, handled false and arguments null;
        // the body runs once, its int is boxed into value, AFTER is skipped and bulkInsert unboxes
        // that int.
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = Conversions.intObject(bulkInsertBody(ajc$this, url, values, joinPoint));
            callAfter = false;
        } else {
            callAfter = handle.handled;
            if (handle.success) {
                if (handle.arguments != null) {
                    try {
                        // Method.invoke boxes an int return, so value holds an Integer here just
                        // as on the direct paths.
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = Conversions.intObject(bulkInsertBody(ajc$this, url, values, joinPoint));
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for the three-argument delete; the boxed int it returns becomes delete's result
     * through Conversions.intValue.
     */
    private static final Object deleteAdvice(MockContentProvider ajc$this, Uri uri, String selection, String[] selectionArgs, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return Conversions.intObject(deleteBody(ajc$this, uri, selection, selectionArgs, joinPoint));
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return Conversions.intObject(deleteBody(ajc$this, uri, selection, selectionArgs, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        // Example: a handler whose BEFORE returns null leaves the outcome to the body alone:
        // deleteBody runs with uri, selection and selectionArgs, its int is boxed, and AFTER is
        // not called even though a handler exists.
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = Conversions.intObject(deleteBody(ajc$this, uri, selection, selectionArgs, joinPoint));
            callAfter = false;
        } else {
            callAfter = handle.handled;
            // Example: with success false the body never runs and value stays as the handler set
            // it; if that is null, delete returns 0 after unboxing.
            if (handle.success) {
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = Conversions.intObject(deleteBody(ajc$this, uri, selection, selectionArgs, joinPoint));
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for insert; the body's Uri needs no boxing, so the direct paths return it unchanged.
     */
    private static final Object insertAdvice(MockContentProvider ajc$this, Uri uri, ContentValues values, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return insertBody(ajc$this, uri, values, joinPoint);
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                // getCanonicalName is taken from the runtime class, so the log names the concrete
                // provider, which may be a subclass.
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return insertBody(ajc$this, uri, values, joinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = insertBody(ajc$this, uri, values, joinPoint);
            callAfter = false;
        } else {
            callAfter = handle.handled;
            if (handle.success) {
                // Replacement arguments must match insert's two parameters in count and type;
                // otherwise Method.invoke throws IllegalArgumentException, which is only logged
                // and stored in handle.exception.
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = insertBody(ajc$this, uri, values, joinPoint);
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for onCreate; the join point holds no arguments, so both handler phases receive an
     * empty argument array, and the body's boolean is boxed with Conversions.booleanObject.
     */
    private static final Object onCreateAdvice(MockContentProvider ajc$this, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return Conversions.booleanObject(onCreateBody(ajc$this, joinPoint));
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return Conversions.booleanObject(onCreateBody(ajc$this, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = Conversions.booleanObject(onCreateBody(ajc$this, joinPoint));
            callAfter = false;
        } else {
            callAfter = handle.handled;
            if (handle.success) {
                // For onCreate a non-null arguments array must be empty to match the method's
                // empty parameter list.
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = Conversions.booleanObject(onCreateBody(ajc$this, joinPoint));
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for the two-argument openFile. On the direct paths, exceptions from openFileBody,
     * including FileNotFoundException passed through rethrow, leave this method unchanged; on the
     * replacement path they are caught and stored instead.
     */
    private static final Object openFileAdvice(MockContentProvider ajc$this, Uri uri, String mode, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return openFileBody(ajc$this, uri, mode, joinPoint);
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return openFileBody(ajc$this, uri, mode, joinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = openFileBody(ajc$this, uri, mode, joinPoint);
            callAfter = false;
        } else {
            callAfter = handle.handled;
            if (handle.success) {
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = openFileBody(ajc$this, uri, mode, joinPoint);
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for openFile with a CancellationSignal; the signal travels both as a body argument
     * and inside jp.getArgs(), so handlers see it in both phases.
     */
    private static final Object openFileSignalAdvice(MockContentProvider ajc$this, Uri uri, String mode, CancellationSignal signal, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return openFileSignalBody(ajc$this, uri, mode, signal, joinPoint);
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return openFileSignalBody(ajc$this, uri, mode, signal, joinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = openFileSignalBody(ajc$this, uri, mode, signal, joinPoint);
            callAfter = false;
        } else {
            callAfter = handle.handled;
            if (handle.success) {
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = openFileSignalBody(ajc$this, uri, mode, signal, joinPoint);
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for the six-argument query; it returns the Cursor as an Object and leaves the cast to
     * query.
     */
    private static final Object querySignalAdvice(MockContentProvider ajc$this, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return querySignalBody(ajc$this, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, joinPoint);
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return querySignalBody(ajc$this, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, joinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = querySignalBody(ajc$this, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, joinPoint);
            callAfter = false;
        } else {
            // Example: BEFORE returns a result with handled true, success true and arguments null,
            // so querySignalBody runs and its Cursor goes into value; AFTER is then called with
            // that result and may replace the Cursor before query returns it.
            callAfter = handle.handled;
            if (handle.success) {
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = querySignalBody(ajc$this, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, joinPoint);
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for the Bundle form of query, whose four arguments are uri, projection, queryArgs and
     * cancellationSignal; replacement arguments must follow that order.
     */
    private static final Object queryBundleAdvice(MockContentProvider ajc$this, Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return queryBundleBody(ajc$this, uri, projection, queryArgs, cancellationSignal, joinPoint);
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return queryBundleBody(ajc$this, uri, projection, queryArgs, cancellationSignal, joinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = queryBundleBody(ajc$this, uri, projection, queryArgs, cancellationSignal, joinPoint);
            callAfter = false;
        } else {
            callAfter = handle.handled;
            if (handle.success) {
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = queryBundleBody(ajc$this, uri, projection, queryArgs, cancellationSignal, joinPoint);
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for the five-argument query without a signal; its body calls the ctx_query overload
     * of the same shape.
     */
    private static final Object queryAdvice(MockContentProvider ajc$this, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return queryBody(ajc$this, uri, projection, selection, selectionArgs, sortOrder, joinPoint);
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return queryBody(ajc$this, uri, projection, selection, selectionArgs, sortOrder, joinPoint);
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = queryBody(ajc$this, uri, projection, selection, selectionArgs, sortOrder, joinPoint);
            callAfter = false;
        } else {
            callAfter = handle.handled;
            if (handle.success) {
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = queryBody(ajc$this, uri, projection, selection, selectionArgs, sortOrder, joinPoint);
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }

    /**
     * Advice for update; the int from the body is boxed and later unboxed by update.
     */
    private static final Object updateAdvice(MockContentProvider ajc$this, Uri uri, ContentValues values, String selection, String[] selectionArgs, JoinPoint joinPoint, PluginAspect pluginAspect, AroundClosure closure, JoinPoint jp) {
        Signature sig = jp.getSignature();
        Signature methodSignature = sig;
        Method m = pluginAspect.getMethod2(sig);
        Object obj = jp.getThis();
        Object thisObj = obj;
        TimingHook h;
        try {
            CtxPluginAnnotation plugin = pluginAspect.getAnnotation2(methodSignature);
            if (plugin == null) {
                return Conversions.intObject(updateBody(ajc$this, uri, values, selection, selectionArgs, joinPoint));
            }
            String name = plugin.plugin();
            pluginAspect.loadPlugin(name, thisObj, plugin);
            h = (TimingHook) PluginAspect.getHandlerByName((ContextHolder) thisObj, name);
            if (h == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObj.getClass().getCanonicalName());
                return Conversions.intObject(updateBody(ajc$this, uri, values, selection, selectionArgs, joinPoint));
            }
        } catch (IncompatibleClassChangeError e2) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodSignature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        Handler2.Result handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.BEFORE, thisObj, m, jp.getArgs(), null);
        boolean callAfter;
        if (handle == null) {
            handle = new Handler2.Result();
            handle.value = Conversions.intObject(updateBody(ajc$this, uri, values, selection, selectionArgs, joinPoint));
            callAfter = false;
        } else {
            callAfter = handle.handled;
            if (handle.success) {
                // Example: a handler result with success true and arguments {uri2, values, sel,
                // args} re-invokes m on this provider with those four values; the Integer it
                // returns becomes value, and if handled is also set, AFTER sees the original four
                // arguments, not these.
                if (handle.arguments != null) {
                    try {
                        handle.value = m.invoke(thisObj, handle.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        handle.exception = e;
                    }
                } else {
                    handle.value = Conversions.intObject(updateBody(ajc$this, uri, values, selection, selectionArgs, joinPoint));
                }
            }
        }
        if (callAfter) {
            handle = (Handler2.Result) h.invoke(TimingHook.HookPhase.AFTER, thisObj, m, jp.getArgs(), handle);
        }
        return handle.value;
    }
}

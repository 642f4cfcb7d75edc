/*
 * Wraps each framework entry point of an Android content provider (applyBatch, bulkInsert, delete,
 * insert, onCreate, both openFile forms, the three query forms and update) so that every call
 * first passes through a named plugin handler. Each public override builds an AspectJ JoinPoint
 * from a static part prepared in the static initializer and hands it to a matching static advice
 * method. The advice resolves the plugin name from CtxPluginAnnotation, loads the plugin and looks
 * up its TimingHook on this object, then runs the hook's BEFORE phase. Depending on the Result it
 * gets back, it runs the original body, calls the method again with replacement arguments, or
 * skips the call, and it may then run the AFTER phase. The original body goes through a Body
 * helper, which reports exceptions to PluginAspect, and a ctx_ method. The per-object handler,
 * context object and lock live in three public fields that PluginAspect reaches through the
 * ContextHolder accessors.
 */
package draleVel.android.content;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.TimingHook;
import com.pelvaro.mdx.hooks.TimingHook.HookPhase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Content provider whose entry points are routed through the plugin handler
 * hooks before (and optionally after) the original implementation runs.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxProvider")
public abstract class ContentProvider
extends android.content.ContentProvider
implements ContextHolder {

    /**
     * Lock object for this instance's plugin context. PluginAspect.initCtxLock sets it in the
     * constructor, and PluginAspect reads or replaces it through the ctxLock accessors further
     * down.
     */
    public Object ctxLock;
    /**
     * Handler slot for this instance. The constructor resets it through PluginAspect.clearHandler,
     * and PluginAspect reaches it through the handler accessors.
     */
    public Handler2 handler;
    /**
     * Context object attached to this provider. PluginAspect.clearObject clears it at
     * construction, and callers reach it through getObjectContext and setObjectContext.
     */
    public Object obj;

    /**
     * Prepares the per-instance plugin state before any intercepted method can run: the handler
     * and context object are reset and a lock is installed. The advice methods look up handlers
     * through these fields, so a call made on a half-built object would find whatever PluginAspect
     * left there, not the values set here.
     */
    public ContentProvider() {
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * Runs the un-hooked applyBatch through ctx_applyBatch. Any Exception, including the checked
     * OperationApplicationException, is first reported to PluginAspect.onException and then
     * rethrown unchanged, so the caller sees exactly what the body threw. Errors are not caught
     * and skip the report. The JoinPoint parameter is not read here.
     */
    private static final android.content.ContentProviderResult[] applyBatchBody(
        ContentProvider  ctxThis,
        java.util.ArrayList              operations,
        JoinPoint                        ctxJoinPoint) throws android.content.OperationApplicationException {    

            try {
                return ctxThis.ctx_applyBatch(operations);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                // Rethrowing a variable typed Exception compiles even though only
                // OperationApplicationException is declared, because Java's precise rethrow
                // narrows ex to the checked types the try block can actually throw.
                throw ex;
            }
            
    }

    /**
     * Same report-and-rethrow wrapper around ctx_bulkInsert. The int comes back raw, and
     * bulkInsertAdvice boxes it.
     */
    private static final int bulkInsertBody(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        android.content.ContentValues[]  values,
        JoinPoint                        ctxJoinPoint) {    

            try {
                return ctxThis.ctx_bulkInsert(uri, values);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                // ctx_bulkInsert declares no checked exceptions, so ex can only be unchecked here
                // and no throws clause is needed.
                throw ex;
            }
            
    }

    /**
     * Report-and-rethrow wrapper around ctx_delete, reached from deleteAdvice whenever the
     * original delete has to run.
     */
    private static final int deleteBody(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        java.lang.String                 selection,
        java.lang.String[]               selectionArgs,
        JoinPoint                        ctxJoinPoint) {    

            try {
                return ctxThis.ctx_delete(uri, selection, selectionArgs);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * Wrapper around ctx_insert. A null Uri from the body passes straight through to insert's
     * caller without any conversion.
     */
    private static final android.net.Uri insertBody(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        android.content.ContentValues    values,
        JoinPoint                        ctxJoinPoint) {    

            try {
                return ctxThis.ctx_insert(uri, values);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * Wrapper around ctx_onCreate. The boolean it returns is boxed by onCreateAdvice and unboxed
     * again in onCreate.
     */
    private static final boolean onCreateBody(
        ContentProvider ctxThis,
        JoinPoint                       ctxJoinPoint) {    

            try {
                return ctxThis.ctx_onCreate();
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * Wrapper around the two-argument ctx_openFile. A FileNotFoundException is reported to
     * PluginAspect and then reaches the caller as the declared checked exception.
     */
    private static final android.os.ParcelFileDescriptor openFileBody(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        java.lang.String                 mode,
        JoinPoint                        ctxJoinPoint) throws java.io.FileNotFoundException {    

            try {
                return ctxThis.ctx_openFile(uri, mode);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * Same wrapper for the openFile form that carries a CancellationSignal. The signal is passed
     * on untouched, so cancellation still reaches the underlying implementation.
     */
    private static final android.os.ParcelFileDescriptor openFileSignalBody(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        java.lang.String                 mode,
        android.os.CancellationSignal    signal,
        JoinPoint                        ctxJoinPoint) throws java.io.FileNotFoundException {    

            try {
                return ctxThis.ctx_openFile(uri, mode, signal);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * Wrapper around the five-argument ctx_query, where selection, selection arguments and sort
     * order are separate strings.
     */
    private static final android.database.Cursor queryBody(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        java.lang.String[]               projection,
        java.lang.String                 selection,
        java.lang.String[]               selectionArgs,
        java.lang.String                 sortOrder,
        JoinPoint                        ctxJoinPoint) {    

            try {
                return ctxThis.ctx_query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * Wrapper around the six-argument ctx_query, which adds a CancellationSignal to the
     * string-based form.
     */
    private static final android.database.Cursor queryWithSignalBody(
        ContentProvider  ctxThis,
        android.net.Uri                  uri,
        java.lang.String[]               projection,
        java.lang.String                 selection,
        java.lang.String[]               selectionArgs,
        java.lang.String                 sortOrder,
        android.os.CancellationSignal    cancellationSignal,
        JoinPoint                        ctxJoinPoint) {    

            try {
                return ctxThis.ctx_query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * Wrapper around the Bundle-based ctx_query. Here selection and sort order travel inside
     * queryArgs instead of separate strings.
     */
    private static final android.database.Cursor queryBundleBody(
        ContentProvider  ctxThis,
        android.net.Uri                  uri,
        java.lang.String[]               projection,
        android.os.Bundle                queryArgs,
        android.os.CancellationSignal    cancellationSignal,
        JoinPoint                        ctxJoinPoint) {    

            try {
                return ctxThis.ctx_query(uri, projection, queryArgs, cancellationSignal);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * Wrapper around ctx_update. The row count it returns is boxed by updateAdvice.
     */
    private static final int updateBody(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        android.content.ContentValues    values,
        java.lang.String                 selection,
        java.lang.String[]               selectionArgs,
        JoinPoint                        ctxJoinPoint) {    

            try {
                return ctxThis.ctx_update(uri, values, selection, selectionArgs);
            } catch (Exception ex) {        
                PluginAspect.getInstance().onException(ex);
                throw ex;
            }
            
    }

    /**
     * ContextHolder accessors named after PluginAspect's ObjectContext fields. PluginAspect reads
     * and writes ctxLock, handler and obj through these six methods instead of the fields. They
     * are overrides, so renaming one without its declaration in ContextHolder breaks the build.
     */
    @Override
    public java.lang.Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return ctxLock;
    }

    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return handler;
    }

    @Override
    public java.lang.Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(java.lang.Object lock) {
        ctxLock = lock;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this.handler.
     */
    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(java.lang.Object context) {
        obj = context;
    }

    /**
     * Static join point parts, one per intercepted method and overload. Each holds the method
     * signature that the advice later turns into a reflected Method and a plugin annotation.
     * initJoinPoints fills them from the static initializer, so they are set before any instance
     * method builds a JoinPoint from them.
     */
    private static JoinPoint.StaticPart jpApplyBatch;
    private static JoinPoint.StaticPart jpBulkInsert;
    private static JoinPoint.StaticPart jpDelete;
    private static JoinPoint.StaticPart jpInsert;
    private static JoinPoint.StaticPart jpOnCreate;
    /**
     * The two openFile overloads and the three query overloads each need their own static part,
     * because only the parameter list in the signature tells them apart.
     */
    private static JoinPoint.StaticPart jpOpenFile;
    private static JoinPoint.StaticPart jpOpenFileSignal;
    private static JoinPoint.StaticPart jpQuery;
    private static JoinPoint.StaticPart jpQueryBundle;
    private static JoinPoint.StaticPart jpQueryWithSignal;
    private static JoinPoint.StaticPart jpUpdate;

    @Override
    @InterceptMethod(wrap = true)
    public android.content.ContentProviderResult[] applyBatch(java.util.ArrayList<ContentProviderOperation> operations) throws android.content.OperationApplicationException {
        // Builds the JoinPoint for this call with this provider as both this and target. The same
        // JoinPoint is passed to the advice twice: once as the static join point that is handed on
        // to the body helper, and once as the one whose signature and arguments the advice reads.
        // The around-closure slot is null because the advice calls the body helpers directly.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpApplyBatch, this, this, operations);
        // The advice returns Object. Any value a handler leaves in the Result must be a
        // ContentProviderResult[] or null, or this cast throws ClassCastException.
        return (ContentProviderResult[]) applyBatchAdvice(this, operations, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public int bulkInsert(android.net.Uri uri, android.content.ContentValues[] values) {
        // With one or two arguments, makeJP's fixed-arity overloads are used. The methods with
        // three or more arguments pass an Object array instead.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpBulkInsert, this, this, uri, values);
        // Conversions.intValue unboxes the advice's Object result. A null value becomes 0, for
        // example when a handler reports success false and sets no value. A value that is not a
        // Number throws ClassCastException.
        int result = org.aspectj.runtime.internal.Conversions.intValue(bulkInsertAdvice(this, uri, values, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint));
        return result;
    }

    /**
     * Calls the superclass applyBatch and bypasses the hooked override above; calling
     * this.applyBatch here would re-enter applyBatchAdvice on every call. The framework version
     * applies each operation through this provider's insert, update or delete, which are the
     * hooked overrides, so each operation is intercepted on its own as well.
     */
    public android.content.ContentProviderResult[] ctx_applyBatch(java.util.ArrayList<ContentProviderOperation> operations) throws android.content.OperationApplicationException {
        return super.applyBatch(operations);
    }

    /**
     * super is used for the same reason. The framework bulkInsert calls insert once per entry of
     * values and returns the count, so with three ContentValues the hooked insert, and its
     * handler, runs three times.
     */
    public int ctx_bulkInsert(android.net.Uri uri, android.content.ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    public int ctx_delete(android.net.Uri uri, java.lang.String selection, java.lang.String[] selectionArgs) {
        throw new RuntimeException("Stub!");
    }

    public android.net.Uri ctx_insert(android.net.Uri uri, android.content.ContentValues values) {
        throw new RuntimeException("Stub!");
    }

    public boolean ctx_onCreate() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Delegates to the framework's two-argument openFile. For a provider that does not override
     * it, that version throws FileNotFoundException.
     */
    public android.os.ParcelFileDescriptor ctx_openFile(android.net.Uri uri, java.lang.String mode) throws java.io.FileNotFoundException {
        return (ParcelFileDescriptor) super.openFile(uri, mode);
    }

    /**
     * The framework's three-argument openFile, unless overridden, ignores the signal and calls the
     * two-argument openFile. That is the hooked override in this class, so such a call passes
     * through openFileAdvice after openFileSignalAdvice.
     */
    public android.os.ParcelFileDescriptor ctx_openFile(android.net.Uri uri, java.lang.String mode, android.os.CancellationSignal signal) throws java.io.FileNotFoundException {
        return (ParcelFileDescriptor) super.openFile(uri, mode, signal);
    }

    /**
     * The framework version reads selection, selection arguments and sort order out of queryArgs
     * and calls the six-argument query. That is the hooked override here, so a Bundle query passes
     * through queryWithSignalAdvice as well.
     */
    public android.database.Cursor ctx_query(android.net.Uri uri, java.lang.String[] projection, android.os.Bundle queryArgs, android.os.CancellationSignal cancellationSignal) {
        return (Cursor) super.query(uri, projection, queryArgs, cancellationSignal);
    }

    public android.database.Cursor ctx_query(android.net.Uri uri, java.lang.String[] projection, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String sortOrder) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The framework's six-argument query calls the five-argument query, which is itself hooked
     * here, so this path reaches queryAdvice too.
     */
    public android.database.Cursor ctx_query(android.net.Uri uri, java.lang.String[] projection, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String sortOrder, android.os.CancellationSignal cancellationSignal) {
        return (Cursor) super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    public int ctx_update(android.net.Uri uri, android.content.ContentValues values, java.lang.String selection, java.lang.String[] selectionArgs) {
        throw new RuntimeException("Stub!");
    }

    @Override
    @InterceptMethod(wrap = true)
    public int delete(android.net.Uri uri, java.lang.String selection, java.lang.String[] selectionArgs) {
        // Three or more arguments go in an Object array. The order must match the parameter list
        // recorded in jpDelete, because handlers receive the arguments through getArgs in this
        // order.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpDelete, this, this, new Object[] { 
            uri, selection, selectionArgs
        });
        
        // deleteAdvice boxes the row count. A handler that skips the body without setting a value
        // leaves null, which unboxes to 0 rows deleted.
        int result = org.aspectj.runtime.internal.Conversions.intValue(deleteAdvice(this, uri, selection, selectionArgs, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint));
        return result;
    }

    @Override
    public Handler2 getHandler(java.lang.String name) {
        // Named handler lookup for code outside the advice, going through PluginAspect's
        // synchronized accessor instead of reading the handler field. The advice itself uses
        // PluginAspect.getHandlerByName.
        return PluginAspect.getHandlerSynchronized(this, name);
    }

    @Override
    public java.lang.Object getObjectContext() {
        // Returns the context object through PluginAspect's synchronized getter rather than the
        // obj field directly.
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
        // If the handler reports success false and sets no value, the cast yields a null Uri, and
        // that is what insert's caller receives.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpInsert, this, this, uri, values);
        return (Uri) insertAdvice(this, uri, values, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onCreate() {
        // onCreate has no arguments, so the JoinPoint is built from the static part and the two
        // this references alone.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpOnCreate, this, this);
        // Conversions.booleanValue turns a null value, left by a handler that skips the body, into
        // false.
        boolean result = org.aspectj.runtime.internal.Conversions.booleanValue(onCreateAdvice(this, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint));
        return result;
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, java.lang.String mode) throws java.io.FileNotFoundException {
        // The advice declares FileNotFoundException, so it can reach the caller here as a checked
        // exception. On the replacement-argument path, though, any exception, this one included,
        // is caught in the advice and stored on the Result.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpOpenFile, this, this, uri, mode);
        return (ParcelFileDescriptor) openFileAdvice(this, uri, mode, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, java.lang.String mode, android.os.CancellationSignal signal) throws java.io.FileNotFoundException {
        // The CancellationSignal is recorded as an argument too. A handler that supplies
        // replacement arguments must give all three, in this order, or the reflective call fails
        // and that failure is only logged and stored.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpOpenFileSignal, this, this, new Object[] { 
            uri, mode, signal
        });
        
        return (ParcelFileDescriptor) openFileSignalAdvice(this, uri, mode, signal, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.database.Cursor query(android.net.Uri uri, java.lang.String[] projection, android.os.Bundle queryArgs, android.os.CancellationSignal cancellationSignal) {
        // Four arguments in Object array form. queryArgs may be null, and it is passed to the
        // handler as given.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpQueryBundle, this, this, new Object[] { 
            uri, projection, queryArgs, cancellationSignal
        });
        
        return (Cursor) queryBundleAdvice(this, uri, projection, queryArgs, cancellationSignal, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.database.Cursor query(android.net.Uri uri, java.lang.String[] projection, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String sortOrder) {
        // Arguments are recorded in the order of jpQuery's five parameter types.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpQuery, this, this, new Object[] { 
            uri, projection, selection, selectionArgs, sortOrder
        });
        
        // If a handler skips the body and sets no value, query returns a null Cursor.
        return (Cursor) queryAdvice(this, uri, projection, selection, selectionArgs, sortOrder, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint);
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.database.Cursor query(android.net.Uri uri, java.lang.String[] projection, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String sortOrder, android.os.CancellationSignal cancellationSignal) {
        // Six arguments, ending with the CancellationSignal, matching jpQueryWithSignal.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpQueryWithSignal, this, this, new Object[] { 
            uri, projection, selection, selectionArgs, sortOrder, cancellationSignal
        });
        
        return (Cursor) queryWithSignalAdvice(this, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint);
    }

    @Override
    public void setHandler(java.lang.String name, Handler2 handler) {
        // Stores a named handler through PluginAspect's synchronized setter. The advice later uses
        // PluginAspect.getHandlerByName with the plugin name from CtxPluginAnnotation, and casts
        // whatever it finds there to TimingHook.
        PluginAspect.setHandlerSynchronized(this, name, handler);
    }

    @Override
    public void setObjectContext(java.lang.Object context) {
        // Replaces the context object through PluginAspect's synchronized setter rather than the
        // obj field directly.
        PluginAspect.setObjectSynchronized(this, context);
    }

    /**
     * Same superclass call as ctx_applyBatch, so it also skips the hooked override.
     */
    public android.content.ContentProviderResult[] super_ctx_applyBatch(java.util.ArrayList<ContentProviderOperation> operations) throws android.content.OperationApplicationException {
        return (ContentProviderResult[]) super.applyBatch(operations);
    }

    public int super_ctx_bulkInsert(android.net.Uri uri, android.content.ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    public int super_ctx_delete(android.net.Uri uri, java.lang.String selection, java.lang.String[] selectionArgs) {
        throw new RuntimeException("Stub!");
    }

    public android.net.Uri super_ctx_insert(android.net.Uri uri, android.content.ContentValues values) {
        throw new RuntimeException("Stub!");
    }

    public boolean super_ctx_onCreate() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Framework openFile, reached without passing through openFileAdvice.
     */
    public android.os.ParcelFileDescriptor super_ctx_openFile(android.net.Uri uri, java.lang.String mode) throws java.io.FileNotFoundException {
        return (ParcelFileDescriptor) super.openFile(uri, mode);
    }

    public android.os.ParcelFileDescriptor super_ctx_openFile(android.net.Uri uri, java.lang.String mode, android.os.CancellationSignal signal) throws java.io.FileNotFoundException {
        return (ParcelFileDescriptor) super.openFile(uri, mode, signal);
    }

    /**
     * Framework Bundle query, which still forwards to the hooked six-argument query as described
     * at ctx_query.
     */
    public android.database.Cursor super_ctx_query(android.net.Uri uri, java.lang.String[] projection, android.os.Bundle queryArgs, android.os.CancellationSignal cancellationSignal) {
        return (Cursor) super.query(uri, projection, queryArgs, cancellationSignal);
    }

    public android.database.Cursor super_ctx_query(android.net.Uri uri, java.lang.String[] projection, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String sortOrder) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Framework six-argument query, which forwards to the hooked five-argument query.
     */
    public android.database.Cursor super_ctx_query(android.net.Uri uri, java.lang.String[] projection, java.lang.String selection, java.lang.String[] selectionArgs, java.lang.String sortOrder, android.os.CancellationSignal cancellationSignal) {
        return (Cursor) super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    public int super_ctx_update(android.net.Uri uri, android.content.ContentValues values, java.lang.String selection, java.lang.String[] selectionArgs) {
        throw new RuntimeException("Stub!");
    }

    @Override
    @InterceptMethod(wrap = true)
    public int update(android.net.Uri uri, android.content.ContentValues values, java.lang.String selection, java.lang.String[] selectionArgs) {
        // Four arguments in Object array form, in the order of jpUpdate's parameter list.
        JoinPoint ctxJoinPoint = Factory.makeJP(jpUpdate, this, this, new Object[] { 
            uri, values, selection, selectionArgs
        });
        
        // A null value from the advice unboxes to 0 rows updated.
        int result = org.aspectj.runtime.internal.Conversions.intValue(updateAdvice(this, uri, values, selection, selectionArgs, ctxJoinPoint, PluginAspect.getInstance(), null, ctxJoinPoint));
        return result;
    }

    /**
     * Around advice for applyBatch, and the pattern that every other advice in this file repeats
     * for its own method.
     */
    private static final java.lang.Object applyBatchAdvice(
        ContentProvider ctxThis,
        java.util.ArrayList              operations,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) throws android.content.OperationApplicationException {    
        // The signature comes from the per-call JoinPoint but is the one stored in jpApplyBatch,
        // so it names the public applyBatch with its parameter types.
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        // Reflected Method that PluginAspect resolves from the signature. It is passed to the
        // handler and, when there are replacement arguments, invoked directly.
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        // getThis returns this provider, because applyBatch built the JoinPoint with this as both
        // this and target.
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            // With no annotation for this signature, nothing is loaded or looked up and the body
            // runs directly, with no BEFORE or AFTER phase.
            if (ctxPluginAnnotation == null) {
                return applyBatchBody(ctxThis, operations, ctxStaticJoinPoint);
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            // On every call the plugin is loaded before its handler is looked up. The handler read
            // next is the one stored on this object under the plugin name.
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            // The handler stored under the plugin name must be a TimingHook. Any other Handler2
            // type fails this cast with ClassCastException, which is not caught here.
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            // No handler is stored under the plugin name. The call is logged through
            // LoggingAspect.wtf and falls back to the body, so the provider still answers.
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return applyBatchBody(ctxThis, operations, ctxStaticJoinPoint);
            }
        } catch (IncompatibleClassChangeError err) {
            // An IncompatibleClassChangeError raised anywhere in this lookup block is logged with
            // the signature and then thrown again as a new IncompatibleClassChangeError with a
            // fixed message. Unlike a missing annotation or handler, this case does not fall back
            // to the body.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // BEFORE phase: the handler gets the phase, this provider, the reflected method, the
        // original arguments and no prior result. It returns a Result or null, and that answer
        // picks one of the paths below.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            // Example: a handler that only observes returns null, so the body runs and its
            // ContentProviderResult[] becomes the value. AFTER is not called, because no handler
            // Result asked for it.
            ctxHandlerResult.value = applyBatchBody(ctxThis, operations, ctxStaticJoinPoint);
            ctxCallAfterHandler = false;
        } else {
            // handled is taken before anything runs, so an AFTER request still holds when
            // success is false.
            ctxCallAfterHandler = ctxHandlerResult.handled;
            // With success false nothing runs, and whatever value the handler put in the Result is
            // returned as is, null included.
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        // Replacement arguments: the reflected method is called on this provider
                        // with the handler's arguments instead of the body running with the
                        // original ones. For example, a handler that substitutes the operation
                        // list sets arguments to a one-element array holding the new list.
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        // A failed reflective call is logged and kept on the Result instead of
                        // being thrown; this includes an exception from the invoked method itself,
                        // which Method.invoke wraps in InvocationTargetException. The value then
                        // still holds whatever the handler put there.
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    // Success without replacement arguments runs the body with the original
                    // arguments, overwriting any value the handler had set.
                    ctxHandlerResult.value = applyBatchBody(ctxThis, operations, ctxStaticJoinPoint);
                }
            }
        }
        if (ctxCallAfterHandler) {
            // The AFTER phase sees the original arguments from the JoinPoint, not any
            // replacements, along with the Result so far. The Result it returns replaces the
            // current one.
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        // Whatever value the final Result holds is returned. An exception recorded on the Result
        // above is not rethrown here.
        return ctxHandlerResult.value;
    }

    /**
     * Same flow as applyBatchAdvice for bulkInsert. Every int from the body is boxed with
     * Conversions.intObject, so each path stores an Object in the Result and bulkInsert unboxes it
     * again.
     */
    private static final java.lang.Object bulkInsertAdvice(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        android.content.ContentValues[]  values,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                // Boxed here because the advice returns Object even on this direct path.
                return org.aspectj.runtime.internal.Conversions.intObject(bulkInsertBody(ctxThis, uri, values, ctxStaticJoinPoint));
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return org.aspectj.runtime.internal.Conversions.intObject(bulkInsertBody(ctxThis, uri, values, ctxStaticJoinPoint));
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler receives the Uri and the ContentValues array as a two-element argument
        // array.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            // Example: if the body inserts 3 rows, the value becomes Integer 3 and bulkInsert
            // returns 3.
            ctxHandlerResult.value = org.aspectj.runtime.internal.Conversions.intObject(bulkInsertBody(ctxThis, uri, values, ctxStaticJoinPoint));
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        // Method.invoke already returns an Integer for an int method, so this path
                        // needs no intObject call.
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    ctxHandlerResult.value = org.aspectj.runtime.internal.Conversions.intObject(bulkInsertBody(ctxThis, uri, values, ctxStaticJoinPoint));
                }
            }
        }
        if (ctxCallAfterHandler) {
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for delete, following the same three paths as applyBatchAdvice, with the int
     * row count boxed on each body path.
     */
    private static final java.lang.Object deleteAdvice(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        java.lang.String                 selection,
        java.lang.String[]               selectionArgs,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                // Unannotated signature: delete runs directly and its row count is boxed.
                return org.aspectj.runtime.internal.Conversions.intObject(deleteBody(ctxThis, uri, selection, selectionArgs, ctxStaticJoinPoint));
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return org.aspectj.runtime.internal.Conversions.intObject(deleteBody(ctxThis, uri, selection, selectionArgs, ctxStaticJoinPoint));
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler gets uri, selection and selectionArgs in that order.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = org.aspectj.runtime.internal.Conversions.intObject(deleteBody(ctxThis, uri, selection, selectionArgs, ctxStaticJoinPoint));
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        // Example: a handler that returns success true with arguments {uri,
                        // "_id=?", {"7"}} makes the reflected delete run with that narrowed
                        // selection, and the Integer it returns becomes the value.
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    ctxHandlerResult.value = org.aspectj.runtime.internal.Conversions.intObject(deleteBody(ctxThis, uri, selection, selectionArgs, ctxStaticJoinPoint));
                }
            }
        }
        if (ctxCallAfterHandler) {
            // The AFTER handler may change value. For example, setting it to Integer 0 makes
            // delete report no rows, whatever the body did.
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for insert. The Uri from the body is stored as is, so a null Uri from the body
     * stays null through every path.
     */
    private static final java.lang.Object insertAdvice(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        android.content.ContentValues    values,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                // No annotation, so insert runs through the body helper alone, with no handler
                // involved.
                return insertBody(ctxThis, uri, values, ctxStaticJoinPoint);
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return insertBody(ctxThis, uri, values, ctxStaticJoinPoint);
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler gets uri and values as a two-element argument array.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = insertBody(ctxThis, uri, values, ctxStaticJoinPoint);
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        // With replacement arguments, the reflected insert gets the handler's Uri
                        // and ContentValues, and its returned Uri becomes the value.
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    ctxHandlerResult.value = insertBody(ctxThis, uri, values, ctxStaticJoinPoint);
                }
            }
        }
        if (ctxCallAfterHandler) {
            // Only a Result whose handled flag was set earlier brings the handler back here after
            // insert has run or been skipped.
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for onCreate with no arguments. getArgs gives the handler an empty array, and
     * replacement arguments, if any, must also be empty for the reflective call to fit onCreate.
     */
    private static final java.lang.Object onCreateAdvice(
        ContentProvider ctxThis,
        JoinPoint                       ctxStaticJoinPoint,
        PluginAspect                    ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                       ctxJoinPoint) {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                // The boolean from the body is boxed with Conversions.booleanObject so it can
                // travel as the advice's Object result.
                return org.aspectj.runtime.internal.Conversions.booleanObject(onCreateBody(ctxThis, ctxStaticJoinPoint));
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return org.aspectj.runtime.internal.Conversions.booleanObject(onCreateBody(ctxThis, ctxStaticJoinPoint));
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler can decide here whether creation runs at all. Returning success false skips
        // onCreate, and unless the handler stored a Boolean, onCreate then returns false.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = org.aspectj.runtime.internal.Conversions.booleanObject(onCreateBody(ctxThis, ctxStaticJoinPoint));
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    // Boxed the same way as on the direct path, so onCreate's unboxing sees a
                    // Boolean on every body path.
                    ctxHandlerResult.value = org.aspectj.runtime.internal.Conversions.booleanObject(onCreateBody(ctxThis, ctxStaticJoinPoint));
                }
            }
        }
        if (ctxCallAfterHandler) {
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for two-argument openFile. The checked FileNotFoundException from openFileBody
     * propagates out of this method on the no-annotation, missing-handler, null-result and
     * plain-success paths. Only the replacement-argument path turns it into a stored Result
     * exception.
     */
    private static final java.lang.Object openFileAdvice(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        java.lang.String                 mode,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) throws java.io.FileNotFoundException {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                // Direct path: a FileNotFoundException here leaves the advice and reaches
                // openFile's caller.
                return openFileBody(ctxThis, uri, mode, ctxStaticJoinPoint);
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return openFileBody(ctxThis, uri, mode, ctxStaticJoinPoint);
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler gets uri and mode.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = openFileBody(ctxThis, uri, mode, ctxStaticJoinPoint);
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        // The reflected openFile receives the handler's Uri and mode, and the
                        // ParcelFileDescriptor it returns becomes the value.
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    ctxHandlerResult.value = openFileBody(ctxThis, uri, mode, ctxStaticJoinPoint);
                }
            }
        }
        if (ctxCallAfterHandler) {
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for openFile with a CancellationSignal. Its flow matches openFileAdvice, and
     * the signal is part of the argument array the handler sees.
     */
    private static final java.lang.Object openFileSignalAdvice(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        java.lang.String                 mode,
        android.os.CancellationSignal    signal,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) throws java.io.FileNotFoundException {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                return openFileSignalBody(ctxThis, uri, mode, signal, ctxStaticJoinPoint);
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return openFileSignalBody(ctxThis, uri, mode, signal, ctxStaticJoinPoint);
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler gets uri, mode and signal, three elements in that order.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = openFileSignalBody(ctxThis, uri, mode, signal, ctxStaticJoinPoint);
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    // The body keeps the original signal. Only the replacement-argument path can
                    // swap it for another one.
                    ctxHandlerResult.value = openFileSignalBody(ctxThis, uri, mode, signal, ctxStaticJoinPoint);
                }
            }
        }
        if (ctxCallAfterHandler) {
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for the five-argument string-based query. The Cursor from the body is stored
     * without conversion.
     */
    private static final java.lang.Object queryAdvice(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        java.lang.String[]               projection,
        java.lang.String                 selection,
        java.lang.String[]               selectionArgs,
        java.lang.String                 sortOrder,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                // No annotation: the query runs directly and its Cursor is returned as is.
                return queryBody(ctxThis, uri, projection, selection, selectionArgs, sortOrder, ctxStaticJoinPoint);
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return queryBody(ctxThis, uri, projection, selection, selectionArgs, sortOrder, ctxStaticJoinPoint);
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler gets uri, projection, selection, selectionArgs and sortOrder, five elements
        // in that order.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = queryBody(ctxThis, uri, projection, selection, selectionArgs, sortOrder, ctxStaticJoinPoint);
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        // Example: replacement arguments with a different sortOrder make the
                        // reflected query run with it, and that Cursor becomes the value.
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    ctxHandlerResult.value = queryBody(ctxThis, uri, projection, selection, selectionArgs, sortOrder, ctxStaticJoinPoint);
                }
            }
        }
        if (ctxCallAfterHandler) {
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        // A Cursor that the handler sets without running the body is returned unchanged to query's
        // caller.
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for the six-argument query. Its flow matches queryAdvice, with the
     * CancellationSignal as the last argument.
     */
    private static final java.lang.Object queryWithSignalAdvice(
        ContentProvider  ctxThis,
        android.net.Uri                  uri,
        java.lang.String[]               projection,
        java.lang.String                 selection,
        java.lang.String[]               selectionArgs,
        java.lang.String                 sortOrder,
        android.os.CancellationSignal    cancellationSignal,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                return queryWithSignalBody(ctxThis, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, ctxStaticJoinPoint);
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return queryWithSignalBody(ctxThis, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, ctxStaticJoinPoint);
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler gets the five query arguments followed by the CancellationSignal.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = queryWithSignalBody(ctxThis, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, ctxStaticJoinPoint);
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    // The body receives the original arguments, signal included.
                    ctxHandlerResult.value = queryWithSignalBody(ctxThis, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal, ctxStaticJoinPoint);
                }
            }
        }
        if (ctxCallAfterHandler) {
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for the Bundle-based query. The handler sees queryArgs as a single Bundle
     * argument rather than separate selection strings.
     */
    private static final java.lang.Object queryBundleAdvice(
        ContentProvider  ctxThis,
        android.net.Uri                  uri,
        java.lang.String[]               projection,
        android.os.Bundle                queryArgs,
        android.os.CancellationSignal    cancellationSignal,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                return queryBundleBody(ctxThis, uri, projection, queryArgs, cancellationSignal, ctxStaticJoinPoint);
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return queryBundleBody(ctxThis, uri, projection, queryArgs, cancellationSignal, ctxStaticJoinPoint);
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler gets uri, projection, queryArgs and cancellationSignal.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = queryBundleBody(ctxThis, uri, projection, queryArgs, cancellationSignal, ctxStaticJoinPoint);
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    // The original queryArgs Bundle is passed on to the body unchanged.
                    ctxHandlerResult.value = queryBundleBody(ctxThis, uri, projection, queryArgs, cancellationSignal, ctxStaticJoinPoint);
                }
            }
        }
        if (ctxCallAfterHandler) {
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    /**
     * Around advice for update. Its flow matches deleteAdvice, with the row count boxed through
     * Conversions.intObject on each body path.
     */
    private static final java.lang.Object updateAdvice(
        ContentProvider ctxThis,
        android.net.Uri                  uri,
        android.content.ContentValues    values,
        java.lang.String                 selection,
        java.lang.String[]               selectionArgs,
        JoinPoint                        ctxStaticJoinPoint,
        PluginAspect                     ctxAspect,
        org.aspectj.runtime.internal.AroundClosure arc,
        JoinPoint                        ctxJoinPoint) {    
        final Signature                 ctxSignatureObj = ctxJoinPoint.getSignature();
        final java.lang.reflect.Method  ctxCurrentMethod = ctxAspect.getMethod2(ctxSignatureObj);
        final java.lang.Object          ctxThisObj = ctxJoinPoint.getThis();

        TimingHook ctxHandler;
        try {
            CtxPluginAnnotation ctxPluginAnnotation = ctxAspect.getAnnotation2(ctxSignatureObj);
            if (ctxPluginAnnotation == null) {
                // Unannotated: update runs directly and its count is boxed.
                return org.aspectj.runtime.internal.Conversions.intObject(updateBody(ctxThis, uri, values, selection, selectionArgs, ctxStaticJoinPoint));
            }
            String ctxPlugin = ctxPluginAnnotation.plugin();
            ctxAspect.loadPlugin(ctxPlugin, ctxThisObj, ctxPluginAnnotation);
            ctxHandler = (TimingHook) PluginAspect.getHandlerByName((ContextHolder)ctxThisObj, ctxPlugin);
            if (ctxHandler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + ctxThisObj.getClass().getCanonicalName());
                return org.aspectj.runtime.internal.Conversions.intObject(updateBody(ctxThis, uri, values, selection, selectionArgs, ctxStaticJoinPoint));
            }
        } catch (IncompatibleClassChangeError err) {
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + ctxSignatureObj);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }

        boolean ctxCallAfterHandler;
        // The handler gets uri, values, selection and selectionArgs, four elements in that order.
        Result ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.BEFORE, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), null);
        if (ctxHandlerResult == null) {
            // the handler returned no result: run the original body
            ctxHandlerResult = new Result();
            ctxHandlerResult.value = org.aspectj.runtime.internal.Conversions.intObject(updateBody(ctxThis, uri, values, selection, selectionArgs, ctxStaticJoinPoint));
            ctxCallAfterHandler = false;
        } else {
            ctxCallAfterHandler = ctxHandlerResult.handled;
            if (ctxHandlerResult.success) {
                if (ctxHandlerResult.arguments != null) {
                    try {             
                        ctxHandlerResult.value = ctxCurrentMethod.invoke(ctxThisObj, ctxHandlerResult.arguments); 
                    } catch (Exception ctxEx) {            
                        android.util.Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ctxEx);
                        ctxHandlerResult.exception = ctxEx;            
                    }
                } else {
                    // Example: if the body updates 2 rows, the value becomes Integer 2, and update
                    // returns 2 unless an AFTER handler changes it.
                    ctxHandlerResult.value = org.aspectj.runtime.internal.Conversions.intObject(updateBody(ctxThis, uri, values, selection, selectionArgs, ctxStaticJoinPoint));
                }
            }
        }
        if (ctxCallAfterHandler) {
            ctxHandlerResult = (Result)ctxHandler.invoke(HookPhase.AFTER, ctxThisObj, ctxCurrentMethod, ctxJoinPoint.getArgs(), ctxHandlerResult);
        }
        return ctxHandlerResult.value;
    }

    static {
        // Runs once when the class is loaded, before any constructor or intercepted method, so
        // every jp field is set before makeJP reads it.
        initJoinPoints();
    }

    /**
     * Builds one method-execution static part per intercepted method. The makeMethodSig arguments
     * are, in order: modifiers ("1", the value of Modifier.PUBLIC), method name, declaring type,
     * parameter types joined by colons in JVM array notation, parameter names, declared exceptions
     * and return type. The final 0 passed to makeSJP is the source line.
     */
    private static void initJoinPoints() {
        // The factory records this class as the declaring class and "<Unknown>" as the source file
        // name carried by each join point.
        final org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("<Unknown>", ContentProvider.class);

        // onCreate has no parameters, so its type and name strings are empty.
        jpOnCreate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.content.ContentProvider", "", "", "", "boolean"), 0);

        // Five parameter types for the string-based query, Uri, String[], String, String[] and
        // String, with String[] written as [Ljava.lang.String;. The names arg0 to arg4 line up
        // one-to-one with them.
        jpQuery = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.content.ContentProvider", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "arg0:arg1:arg2:arg3:arg4", "", "android.database.Cursor"), 0);

        // The parameter is recorded as the raw java.util.ArrayList, and the return type in array
        // notation as [Landroid.content.ContentProviderResult;.
        jpApplyBatch = factory.makeSJP("method-execution", factory.makeMethodSig("1", "applyBatch", "draleVel.android.content.ContentProvider", "java.util.ArrayList", "arg0", "", "[Landroid.content.ContentProviderResult;"), 0);

        // Same as jpQuery plus a sixth type, CancellationSignal, and a sixth name, arg5.
        jpQueryWithSignal = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.content.ContentProvider", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String:android.os.CancellationSignal", "arg0:arg1:arg2:arg3:arg4:arg5", "", "android.database.Cursor"), 0);

        // Four parameters, with a Bundle in third place; this is what separates the Bundle query
        // from the two string-based forms.
        jpQueryBundle = factory.makeSJP("method-execution", factory.makeMethodSig("1", "query", "draleVel.android.content.ContentProvider", "android.net.Uri:[Ljava.lang.String;:android.os.Bundle:android.os.CancellationSignal", "arg0:arg1:arg2:arg3", "", "android.database.Cursor"), 0);

        jpInsert = factory.makeSJP("method-execution", factory.makeMethodSig("1", "insert", "draleVel.android.content.ContentProvider", "android.net.Uri:android.content.ContentValues", "arg0:arg1", "", "android.net.Uri"), 0);

        // [Landroid.content.ContentValues; encodes bulkInsert's ContentValues[] parameter.
        jpBulkInsert = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bulkInsert", "draleVel.android.content.ContentProvider", "android.net.Uri:[Landroid.content.ContentValues;", "arg0:arg1", "", "int"), 0);

        // Three parameters, the last a String[] for the selection arguments, and an int return
        // type.
        jpDelete = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delete", "draleVel.android.content.ContentProvider", "android.net.Uri:java.lang.String:[Ljava.lang.String;", "arg0:arg1:arg2", "", "int"), 0);

        jpUpdate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "update", "draleVel.android.content.ContentProvider", "android.net.Uri:android.content.ContentValues:java.lang.String:[Ljava.lang.String;", "arg0:arg1:arg2:arg3", "", "int"), 0);

        // Two parameters, Uri and String, returning ParcelFileDescriptor.
        jpOpenFile = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFile", "draleVel.android.content.ContentProvider", "android.net.Uri:java.lang.String", "arg0:arg1", "", "android.os.ParcelFileDescriptor"), 0);
        
        // Same as jpOpenFile plus the CancellationSignal, which keeps the two openFile join points
        // apart.
        jpOpenFileSignal = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openFile", "draleVel.android.content.ContentProvider", "android.net.Uri:java.lang.String:android.os.CancellationSignal", "arg0:arg1:arg2", "", "android.os.ParcelFileDescriptor"), 0);
    }
}

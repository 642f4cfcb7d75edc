/*
 * Wraps the framework media browser service so that onCreate, both openOrCreateDatabase overloads,
 * getSystemService and getApplicationContext pass through hook code before they reach the
 * framework. Each intercepted override builds an AspectJ join point from a static part prepared
 * once in the class initializer and hands it to a static advice method. The advice decides whether
 * to run a private Body helper, which reaches the framework through the ctx_ methods that call
 * super directly. Plugin handlers and the per-instance context object are read and written through
 * the ContextHolder methods, which delegate to PluginAspect. The class is abstract, so a concrete
 * service extends it and inherits this routing.
 */
package draleVel.android.service.media;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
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
 * With no CtxPluginAnnotation returned by getAnnotation2 for the intercepted signature, each
 * advice method skips all hooks and runs the plain body.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxService")
public abstract class MediaBrowserService extends android.service.media.MediaBrowserService implements ContextHolder {

    /**
     * Per-instance hook state. PluginAspect reaches these three fields through the interFieldGet
     * and interFieldSet accessors below rather than by name, so a renamed field must still be
     * returned and assigned by those accessors.
     */
    public Handler2 handler;

    public Object obj;

    public Object ctxLock;


    static {
        // Runs before any instance exists, so the static join point parts are set before the first
        // intercepted call passes them to Factory.makeJP. The four fields are declared at the end
        // without initializers, which means nothing assigns them again after this block.
        initJoinPoints();
    }

    /**
     * The handler and object fields are reset and the lock is set up here, so the state exists
     * before the framework can call onCreate or any other intercepted method.
     */
    public MediaBrowserService() {
		super();
        
        PluginAspect.clearHandler(this);
        PluginAspect.clearObject(this);
        PluginAspect.initCtxLock(this);
    }

    /**
     * These six accessors implement the ContextHolder field contract, letting PluginAspect get and
     * set handler, obj and ctxLock on any holder without knowing the concrete class.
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
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 hand) {
        this.handler = hand;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object field) {
        obj = field;
    }

    /**
     * The ctx_ methods call super directly so the Body helpers reach the framework without going
     * back through the overrides below; calling this.getSystemService here would reenter the
     * advice and loop.
     */
    public Object ctx_getSystemService(java.lang.String name) {
        return super.getSystemService(name);
    }

    public void ctx_onCreate() {
        super.onCreate();
    }

    public android.database.sqlite.SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public android.database.sqlite.SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, android.database.DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

	/**
	 * Goes through superGetApplicationContext for the same reason, since this class overrides
	 * getApplicationContext.
	 */
	private static final Context getApplicationContextBody(MediaBrowserService ths) {
		return ths.superGetApplicationContext();
	}

    private static final Object getSystemServiceBody(MediaBrowserService ths, java.lang.String name, JoinPoint joinPoint) {
        return ((Object)ths.ctx_getSystemService(name));
    }

    /**
     * A failure is reported to PluginAspect.onException and then rethrown unchanged, so the caller
     * still sees the original exception. super.onCreate declares no checked exceptions, which is
     * why the rethrow compiles without a throws clause.
     */
    private static final void onCreateBody(MediaBrowserService ths, JoinPoint joinPoint) {
        try {
            ths.ctx_onCreate();
        } catch(java.lang.Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }

    /**
     * Same report-and-rethrow pattern; the database opened by the framework is returned as is.
     */
    private static final android.database.sqlite.SQLiteDatabase openOrCreateDatabaseBody(MediaBrowserService ths, java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, JoinPoint joinPoint) {
        try {
            return ((android.database.sqlite.SQLiteDatabase)ths.ctx_openOrCreateDatabase(name, mode, factory));
        } catch(java.lang.Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }

    private static final android.database.sqlite.SQLiteDatabase openOrCreateDatabaseWithHandlerBody(MediaBrowserService ths, java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, android.database.DatabaseErrorHandler errorHandler, JoinPoint joinPoint) {
        try {
            return ((android.database.sqlite.SQLiteDatabase)ths.ctx_openOrCreateDatabase(name, mode, factory, errorHandler));
        } catch(java.lang.Exception ex) {
            PluginAspect.getInstance().onException(ex);
            throw ex;
        }
    }

    // Direct calls to the framework implementations
    public Object super_ctx_getSystemService(java.lang.String name) {
        return super.getSystemService(name);
    }

    public void super_ctx_onCreate() {
        super.onCreate();
    }

    public android.database.sqlite.SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public android.database.sqlite.SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, android.database.DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    
    // Routed through the ApplicationAspect advice
	@Override
	public Context getApplicationContext() {
		// The closure argument is null because getApplicationContextAdvice never reads it.
		Object ret = null;
		ApplicationAspect aspectOf = ApplicationAspect.getInstance();
		ret = getApplicationContextAdvice(this, aspectOf, null);
		return ((Context) ret);
	}

    @Override
    public Handler2 getHandler(String className) {
    	// Handler lookup and storage are left to PluginAspect, keyed by class name; this instance
    	// only supplies itself as the holder.
    	return PluginAspect.getHandlerSynchronized(this, className);
	}
    
    
	@Override
	public void setHandler(String className, Handler2 hand) {
        PluginAspect.setHandlerSynchronized(this, className, hand);
    }    
    
    
    @Override
    public Object getObjectContext() {
    	return PluginAspect.getObjectSynchronized(this);
    }
    
    
	@Override
	public void setObjectContext(Object returnObj) {
        PluginAspect.setObjectSynchronized(this, returnObj);
    }

    /**
     * The startActivity and startActivities overrides forward unchanged. No join point is built
     * for them, so no plugin handler sees these calls.
     */
    @Override
    public void startActivities(android.content.Intent[] intents) {
        super.startActivities(intents);
    }

    @Override
    public void startActivities(android.content.Intent[] intents, android.os.Bundle bundle) {
        super.startActivities(intents, bundle);
    }

    @Override
    public void startActivity(android.content.Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(android.content.Intent intent, android.os.Bundle bundle) {
        super.startActivity(intent, bundle);
    }

	@Override
    public Object getSystemService(java.lang.String name) {
		// This instance is both the this and the target of the join point, and name is its single
		// argument. Name and the join point are each passed twice because the advice takes
		// separate slots for them; the advice reads name_ and thisJoinPoint_.
		JoinPoint joinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, this, name);
		Object result = getSystemServiceAdvice(this, name, joinPoint,  ClipboardAspect.getInstance(), name, null, joinPoint);
		return result;
    }

	@Override
	@InterceptMethod(wrap = true)
    public void onCreate() {
		// onCreate takes no arguments, so the join point carries an empty argument list and the
		// advice returns nothing useful.
		JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this);
		onCreateAdvice(this, joinPoint, PluginAspect.getInstance(), null, joinPoint);
    }
	
	@Override
	@InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(java.lang.String name, int mode, SQLiteDatabase.CursorFactory factory) {
		// The primitive mode is boxed with Conversions.intObject so the join point holds an Object
		// array. For example, mode 0 makes the handler see {name, Integer 0, factory}.
		JoinPoint joinPoint = Factory.makeJP(openOrCreateDatabaseJoinPoint, this, this,  new Object[]{name, Conversions.intObject(mode), factory});
		Object obj = openOrCreateDatabaseAdvice(this, name, mode, factory, joinPoint, PluginAspect.getInstance(), null, joinPoint);
		return ( (SQLiteDatabase) obj);
    }

	@Override
	@InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(java.lang.String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		JoinPoint joinPoint = Factory.makeJP(openOrCreateDatabaseWithHandlerJoinPoint, this, this,  new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
		Object obj = openOrCreateDatabaseWithHandlerAdvice(this, name, mode, factory, errorHandler, joinPoint, PluginAspect.getInstance(), null, joinPoint);
		return ((SQLiteDatabase) obj);
    }
	
	/**
	 * Private bridge that lets the static body helper call the framework getApplicationContext,
	 * which static code cannot reach through super.
	 */
	private Context superGetApplicationContext()
	{
		return super.getApplicationContext();
	}
	
    private static void initJoinPoints()
    {
        Factory factory = new Factory("<Unknown>", MediaBrowserService.class);
        // Each static part records a method-execution of a public ("1") method, with its declaring
        // type, colon-separated parameter types, parameter names arg0 and up, no exceptions and
        // the return type. The advice passes this signature to getMethod2 and getAnnotation2, so
        // these strings must match the overrides they describe.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.service.media.MediaBrowserService", "", "", "", "void"), 0);
        openOrCreateDatabaseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.media.MediaBrowserService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
        openOrCreateDatabaseWithHandlerJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.service.media.MediaBrowserService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
        getSystemServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.service.media.MediaBrowserService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
    }

	/**
	 * Prefers ComponentTracker.realApplication when it is set and falls back to the framework
	 * context only when it is null.
	 */
	private static final Object getApplicationContextAdvice(MediaBrowserService  obj, ApplicationAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure)
    {
        	Object retObject = ComponentTracker.realApplication; 

        	if (retObject == null){
	            retObject = MediaBrowserService.getApplicationContextBody(obj);
	            // The fallback is logged with the returned class name so the log shows which
	            // context callers received.
	            String className = retObject.getClass().getCanonicalName();
	            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + className);
        	}

        	return retObject;
    }

	/**
	 * Runs the onCreate hook protocol. It looks up the plugin handler, calls its BEFORE phase,
	 * runs or skips the real body depending on the result, and calls the AFTER phase only when
	 * BEFORE marked the call as handled.
	 */
	private static final Object onCreateAdvice(MediaBrowserService obj, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint_)
    {
        boolean isBefore;
        Signature methodName = thisJoinPoint_.getSignature();
        Method method = ajc$aspectInstance.getMethod2(methodName);
        Object thisJoinPoint_this = thisJoinPoint_.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation myAnnotation = ajc$aspectInstance.getAnnotation2(methodName);
            // With no annotation for this signature, no plugin is loaded and the framework
            // onCreate runs directly.
            if (myAnnotation == null) {
            	MediaBrowserService.onCreateBody(obj, thisJoinPoint);
            	return null;
            }
			String pluginName = myAnnotation.plugin();
			// The plugin is loaded before the handler lookup so that getHandlerByName can find the
			// handler registered under the same plugin name on this holder.
			ajc$aspectInstance.loadPlugin(pluginName, thisJoinPoint_this, myAnnotation);
        	ContextHolder ctxHolder = (ContextHolder)thisJoinPoint_this;
			handler = (TimingHook)PluginAspect.getHandlerByName(ctxHolder, pluginName);
        	// A missing handler does not block the service; it is logged and the framework body
        	// still runs.
        	if (handler == null){
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisJoinPoint_this.getClass().getCanonicalName());
                MediaBrowserService.onCreateBody(obj, thisJoinPoint);
                return null;
        	}
        } catch (IncompatibleClassChangeError e) {
        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodName);
    		Error wrappedErr = new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    		throw wrappedErr;
        }
		// A null previous result marks this as the BEFORE phase; the handler sees the method, this
		// instance and the original arguments.
		Handler2.Result result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisJoinPoint_this, method, thisJoinPoint_.getArgs(), null);
		// A null result means the body runs, and isBefore stays false, so the AFTER phase is
		// skipped.
		if ( result == null ) {
			// The handler did not handle the call
			result = new Handler2.Result();
            MediaBrowserService.onCreateBody(obj, thisJoinPoint);
			result.value = null;
			isBefore = false;
		} else {
            // Example: handled true with success true and no arguments runs the body and then
            // AFTER; handled false with success true runs the body with no AFTER; success false
            // skips the body entirely, leaving value as the handler set it.
            isBefore = result.handled;
			if (result.success){
				// Re-invoke with the replacement arguments if the handler supplied any
				if (result.arguments != null) {
					try {
						// The handler's replacement arguments are applied by calling the looked-up
						// Method reflectively on this instance instead of running the body.
						result.value = method.invoke(thisJoinPoint_this, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						// The reflective failure is logged and stored on the result rather than
						// thrown, so the AFTER phase, when it runs, receives it with the result.
						result.exception = e;
					}
				} else { 
                    MediaBrowserService.onCreateBody(obj, thisJoinPoint);
					result.value = null; // onCreate returns nothing
				}
			}
		}
        // The AFTER phase gets the result built so far and may replace it; its value becomes the
        // return value.
        if (isBefore)
			result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisJoinPoint_this, method, thisJoinPoint_.getArgs(), result);
        return result.value;
    }



	/**
	 * Same protocol as onCreateAdvice, except that each path that runs the body keeps the
	 * SQLiteDatabase it returns as the result value.
	 */
	private static final Object openOrCreateDatabaseAdvice(MediaBrowserService  obj, String name, int mode, SQLiteDatabase.CursorFactory factory, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint_)
    {
        boolean isBefore;
        Signature methodName = thisJoinPoint_.getSignature();
        Method method = ajc$aspectInstance.getMethod2(methodName);
        Object thisJoinPoint_this = thisJoinPoint_.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation myAnnotation = ajc$aspectInstance.getAnnotation2(methodName);
            // Without an annotation, the body's database is returned directly, with no Result
            // object built.
            if (myAnnotation == null)
            	return MediaBrowserService.openOrCreateDatabaseBody(obj, name, mode, factory, thisJoinPoint);
			String pluginName = myAnnotation.plugin();
			ajc$aspectInstance.loadPlugin(pluginName, thisJoinPoint_this, myAnnotation);
        	ContextHolder ctxHolder = (ContextHolder)thisJoinPoint_this;
			handler = (TimingHook)PluginAspect.getHandlerByName(ctxHolder, pluginName);
        	if (handler == null){
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisJoinPoint_this.getClass().getCanonicalName());
                return MediaBrowserService.openOrCreateDatabaseBody(obj, name, mode, factory, thisJoinPoint);
        	}
        } catch (IncompatibleClassChangeError e) {
        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodName);
    		Error wrappedErr = new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    		throw wrappedErr;
        }
		Handler2.Result result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisJoinPoint_this, method, thisJoinPoint_.getArgs(), null);
		if ( result == null ) {
			// The handler did not handle the call
			result = new Handler2.Result();
            // The handler declined, so the framework database becomes the value and no AFTER phase
            // runs.
            result.value = MediaBrowserService.openOrCreateDatabaseBody(obj, name, mode, factory, thisJoinPoint);
			isBefore = false;
		} else {
            isBefore = result.handled;
			if (result.success){
				// Re-invoke with the replacement arguments if the handler supplied any
				if (result.arguments != null) {
					try {
						result.value = method.invoke(thisJoinPoint_this, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else { 
                    // No replacement arguments, so the original name, mode and factory are passed
                    // to the framework.
                    result.value = MediaBrowserService.openOrCreateDatabaseBody(obj, name, mode, factory, thisJoinPoint);
				}
			}
		}
        if (isBefore)
			result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisJoinPoint_this, method, thisJoinPoint_.getArgs(), result);
        return result.value;
    }

	/**
	 * Same protocol as openOrCreateDatabaseAdvice, with the DatabaseErrorHandler carried through
	 * to the four-argument framework call and the reflective reinvocation.
	 */
	private static final Object openOrCreateDatabaseWithHandlerAdvice(MediaBrowserService  obj, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, JoinPoint thisJoinPoint, PluginAspect ajc$aspectInstance, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint_)
    {
        boolean isBefore;
        Signature methodName = thisJoinPoint_.getSignature();
        Method method = ajc$aspectInstance.getMethod2(methodName);
        Object thisJoinPoint_this = thisJoinPoint_.getThis();
        TimingHook handler;
        try {
            CtxPluginAnnotation myAnnotation = ajc$aspectInstance.getAnnotation2(methodName);
            if (myAnnotation == null)
            	return MediaBrowserService.openOrCreateDatabaseWithHandlerBody(obj, name, mode, factory, errorHandler, thisJoinPoint);
			String pluginName = myAnnotation.plugin();
			ajc$aspectInstance.loadPlugin(pluginName, thisJoinPoint_this, myAnnotation);
        	ContextHolder ctxHolder = (ContextHolder)thisJoinPoint_this;
			handler = (TimingHook)PluginAspect.getHandlerByName(ctxHolder, pluginName);
        	if (handler == null){
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisJoinPoint_this.getClass().getCanonicalName());
                return MediaBrowserService.openOrCreateDatabaseWithHandlerBody(obj, name, mode, factory, errorHandler, thisJoinPoint);
        	}
        } catch (IncompatibleClassChangeError e) {
        	LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + methodName);
    		Error wrappedErr = new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
    		throw wrappedErr;
        }
		Handler2.Result result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisJoinPoint_this, method, thisJoinPoint_.getArgs(), null);
		if ( result == null ) {
			// The handler did not handle the call
			result = new Handler2.Result();
            result.value = MediaBrowserService.openOrCreateDatabaseWithHandlerBody(obj, name, mode, factory, errorHandler, thisJoinPoint);
			isBefore = false;
		} else {
            isBefore = result.handled;
			if (result.success){
				// Re-invoke with the replacement arguments if the handler supplied any
				if (result.arguments != null) {
					try {
						result.value = method.invoke(thisJoinPoint_this, result.arguments);
					} catch (Exception e) {
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
						result.exception = e;
					}
				} else { 
                    result.value = MediaBrowserService.openOrCreateDatabaseWithHandlerBody(obj, name, mode, factory, errorHandler, thisJoinPoint);
				}
			}
		}
        if (isBefore)
			result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisJoinPoint_this, method, thisJoinPoint_.getArgs(), result);
        return result.value;
    }

    /**
     * Asks the framework for the service first and then offers that object to the clipboard
     * handler, if one is installed, along with the requesting instance and the service name.
     */
    private static final Object getSystemServiceAdvice(MediaBrowserService obj, String name, JoinPoint thisJoinPoint, ClipboardAspect ajc$aspectInstance,  String name_, AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint_) {
        java.lang.Object result = MediaBrowserService.getSystemServiceBody(obj, name_, thisJoinPoint);

        Handler2.Result actualResult = null;
        // With no clipboard handler installed, actualResult stays null and the framework service
        // is returned.
        if (ClipboardAspect.getClipboardHandler() != null)
            actualResult = ClipboardAspect.getClipboardHandler().getSystemService(thisJoinPoint_.getThis(), name_, result);

        // A handler result with success false supplies the returned value. For example, a handler
        // that returns value X with success false makes this method return X. Any other outcome,
        // including a null result, calls the framework again and returns that object.
        if ( (actualResult != null) && !actualResult.success )
            result = actualResult.value;
        else
            result = MediaBrowserService.getSystemServiceBody(obj, name_, thisJoinPoint);

        return result;
    }

    /**
     * Static join point parts, each set once by initJoinPoints and shared by every instance; the
     * overrides read them on each call to build a per-call join point.
     */
    private static JoinPoint.StaticPart getSystemServiceJoinPoint;
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart openOrCreateDatabaseJoinPoint;
    private static JoinPoint.StaticPart openOrCreateDatabaseWithHandlerJoinPoint;
}

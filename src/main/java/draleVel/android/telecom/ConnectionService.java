/*
 * Subclasses the Android telecom ConnectionService so that onCreate, both openOrCreateDatabase
 * overloads, getSystemService and getApplicationContext run through advice methods before they
 * reach the platform. Each intercepted override builds a JoinPoint from a static part made in the
 * class initializer and passes it to a static advice method. That advice either calls the matching
 * body method, which reaches super through a ctx_ bridge, or lets a TimingHook plugin handler run
 * BEFORE and AFTER phases around the call. The public ctxLock, handler and obj fields back the
 * ContextHolder accessors, and the constructor resets them through PluginAspect.
 */
package draleVel.android.telecom;

import android.content.Context;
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
 * Connection service superclass whose lifecycle, database and system service calls are routed through the plugin hooks.
**/

@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxService")
public class ConnectionService extends android.telecom.ConnectionService implements ContextHolder
{
	/**
	 * These six accessors let PluginAspect read and write ctxLock, handler and obj on this
	 * instance. They do no locking of their own.
	 */
	@Override
	public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(){
		return this.ctxLock;
	}
	@Override
	public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(){
		return this.handler;
	}
	@Override
	public java.lang.Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(){
		return this.obj;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(java.lang.Object ctxLock){
		this.ctxLock = ctxLock;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler){
		this.handler = handler;
	}
	@Override
	public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(java.lang.Object obj){
		this.obj = obj;
	}
	/**
	 * The body methods call these bridges, which go straight to super. The advised path therefore
	 * ends in the platform method and does not re-enter the override and its advice.
	 */
	public java.lang.Object ctx_getSystemService(java.lang.String name){
		return super.getSystemService(name);
	}
	public void ctx_onCreate(){
		super.onCreate();
	}
	public android.database.sqlite.SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory){
		return super.openOrCreateDatabase(name, mode, factory);
	}
	public android.database.sqlite.SQLiteDatabase ctx_openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, android.database.DatabaseErrorHandler errorHandler){
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}
	@Override
	public android.content.Context getApplicationContext(){
		// The closure passed is null because this advice never proceeds through it. It calls the
		// body method directly.
		return (android.content.Context)getApplicationContext_aroundBody3$advice(this, ApplicationAspect.aspectOf(), (AroundClosure) null);
	}
	@Override
	public Handler2 getHandler(java.lang.String handlerString){
		// Lookup and storage of the handler and object context go through PluginAspect's
		// synchronized helpers rather than touching the fields here.
		return PluginAspect.getHandlerSynchronized(this, handlerString);
	}
	@Override
	public java.lang.Object getObjectContext(){
		return PluginAspect.getObjectSynchronized(this);
	}
	@Override
	public java.lang.Object getSystemService(java.lang.String name){
		// A new join point holding this instance and name is built on every call. The advice gets
		// it twice, as joinPoint and as thisPoint.
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, name);
		return (java.lang.Object)getSystemService_aroundBody9$advice(this, name, point, ClipboardAspect.aspectOf(), name, (AroundClosure) null, point);
	}
	@Override
	@InterceptMethod(wrap = true)
	public void onCreate(){
		// The void result of the advice is dropped, so any value a plugin handler puts in its
		// result has no effect for onCreate.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		onCreate_aroundBody1$advice(this, point, PluginAspect.aspectOf(), (AroundClosure) null, point);
	}
	@Override
	@InterceptMethod(wrap = true)
	public android.database.sqlite.SQLiteDatabase openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory){
		// The int mode is boxed with Conversions.intObject so the join point's argument array has
		// one entry per parameter of the three-argument signature in ajc$tjp_1.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[] { name, Conversions.intObject(mode), factory });
		return (android.database.sqlite.SQLiteDatabase)openOrCreateDatabase_aroundBody5$advice(this, name, mode, factory, point, PluginAspect.aspectOf(), (AroundClosure) null, point);
	}
	@Override
	@InterceptMethod(wrap = true)
	public android.database.sqlite.SQLiteDatabase openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, android.database.DatabaseErrorHandler errorHandler){
		// The same boxing applies here, but the array has four entries to match the signature
		// stored in ajc$tjp_2.
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, new Object[] { name, Conversions.intObject(mode), factory, errorHandler });
		return (android.database.sqlite.SQLiteDatabase)openOrCreateDatabase_aroundBody7$advice(this, name, mode, factory, errorHandler, point, PluginAspect.aspectOf(), (AroundClosure) null, point);
	}
	@Override
	public void setHandler(java.lang.String handlerString, Handler2 handler){
		PluginAspect.setHandlerSynchronized(this, handlerString, handler);
	}
	@Override
	public void setObjectContext(java.lang.Object obj){
		PluginAspect.setObjectSynchronized(this, obj);
	}
	@Override
	public void startActivities(android.content.Intent[] intents){
		// The activity-start overrides only forward to the platform, and no advice is attached to
		// them in this class.
		super.startActivities(intents);
	}
	@Override
	public void startActivities(android.content.Intent[] intents, android.os.Bundle options){
		super.startActivities(intents, options);
	}
	@Override
	public void startActivity(android.content.Intent intent){
		super.startActivity(intent);
	}
	@Override
	public void startActivity(android.content.Intent intent, android.os.Bundle options){
		super.startActivity(intent, options);
	}
	/**
	 * These are a second set of direct bridges to the platform methods, and like the ctx_ methods
	 * they bypass advice.
	 */
	public java.lang.Object super_ctx_getSystemService(java.lang.String name){
		return super.getSystemService(name);
	}
	public void super_ctx_onCreate(){
		super.onCreate();
	}
	public android.database.sqlite.SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory){
		return super.openOrCreateDatabase(name, mode, factory);
	}
	public android.database.sqlite.SQLiteDatabase super_ctx_openOrCreateDatabase(java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, android.database.DatabaseErrorHandler errorHandler){
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}
	private static final Context getApplicationContext_aroundBody2(draleVel.android.telecom.ConnectionService service) {
		// A static method cannot call super, so this body reaches the platform
		// getApplicationContext through the private super$ bridge.
		return service.super$getApplicationContext();
	}
	private static final Object getSystemService_aroundBody8(draleVel.android.telecom.ConnectionService service, java.lang.String name, JoinPoint joinPoint) {
		return service.ctx_getSystemService(name);
	}
	private static final void onCreate_aroundBody0(draleVel.android.telecom.ConnectionService service, JoinPoint joinPoint) {
		// Any Exception from the real onCreate is first reported to PluginAspect.onException. It
		// is then rethrown unchanged, so the caller still sees the original failure.
		try{
			service.ctx_onCreate();
		}catch(java.lang.Exception ex){
			PluginAspect.aspectOf().onException(ex);
			throw ex;
		}
	}
	private static final android.database.sqlite.SQLiteDatabase openOrCreateDatabase_aroundBody4(draleVel.android.telecom.ConnectionService service, java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, JoinPoint joinPoint) {
		// The exception handling is the same as in the onCreate body: report to PluginAspect, then
		// rethrow the same exception.
		try{
			return service.ctx_openOrCreateDatabase(name, mode, factory);
		}catch(java.lang.Exception ex){
			PluginAspect.aspectOf().onException(ex);
			throw ex;
		}
	}
	private static final android.database.sqlite.SQLiteDatabase openOrCreateDatabase_aroundBody6(draleVel.android.telecom.ConnectionService service, java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, android.database.DatabaseErrorHandler errorHandler, JoinPoint joinPoint) {
		try{
			return service.ctx_openOrCreateDatabase(name, mode, factory, errorHandler);
		}catch(java.lang.Exception ex){
			PluginAspect.aspectOf().onException(ex);
			throw ex;
		}
	}
	private static final Object getApplicationContext_aroundBody3$advice(draleVel.android.telecom.ConnectionService service, ApplicationAspect aspect, AroundClosure closure) {
		// The tracked real Application from ComponentTracker is returned whenever it is set. Only
		// when it is null does the code fall back to the platform context and log a warning naming
		// that context's class.
		Object context = ComponentTracker.realApplication;
		if( context == null ){
			context = getApplicationContext_aroundBody2(service);
			LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + context.getClass().getCanonicalName() );
		}
		return context;
	}
	private static final Object onCreate_aroundBody1$advice(draleVel.android.telecom.ConnectionService service, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisPoint) {
		// The reflected method and the target object are taken from the join point, because a
		// replacement-argument call below needs both.
		Signature sig = thisPoint.getSignature();
		Method method = aspect.getMethod2(sig);
		Object obj = thisPoint.getThis();
		TimingHook hook;
		try{
			CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
			// Without a CtxPluginAnnotation for this signature, the real onCreate runs with no
			// plugin involvement.
			if( annotation == null ){
				onCreate_aroundBody0(service, joinPoint);
				return null;
			}
			String pluginName = annotation.plugin();
			// The plugin is loaded with its name, this object and the annotation before its
			// handler is looked up under the same name. The cast on the next line holds because
			// this class implements ContextHolder.
			aspect.loadPlugin(pluginName, obj, annotation );
			hook = (TimingHook) PluginAspect.getHandlerByName( (ContextHolder)obj, pluginName );
			// When no handler is registered, the call is logged and still proceeds unadvised
			// rather than failing.
			if( hook == null ){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName() );
				onCreate_aroundBody0(service, joinPoint);
				return null;
			}
		} catch (IncompatibleClassChangeError bug) { // Work around Samsung 5.X bug
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
			// Only IncompatibleClassChangeError raised while reading the annotation or resolving
			// the handler is caught. It is logged with the signature and replaced by a fresh
			// error, so the original message and stack trace are lost.
			throw new IncompatibleClassChangeError( "IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?" );
		}
		// The BEFORE phase decides what happens next. A null result means run normally. success
		// true with arguments means call the method again with those arguments. success true
		// without arguments means run the body. success false means the real call is skipped.
		Handler2.Result result = (Handler2.Result) hook.invoke( TimingHook.HookPhase.BEFORE, obj, method, thisPoint.getArgs(), null );
		boolean handled = false;
		// A null BEFORE result leaves handled false, so the AFTER phase never runs on this path.
		if( result == null ){
			result = new Handler2.Result();
			onCreate_aroundBody0(service, joinPoint);
			result.value = null;
		}else{
			handled = result.handled;
			if( result.success ){
				if( result.arguments != null ){
					try{
						// An exception thrown by the replacement-argument call is logged and
						// stored in result.exception, not thrown. The value then stays whatever
						// the handler had set.
						result.value = method.invoke( obj, result.arguments );
					}catch( Exception ex ){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex );
						result.exception = ex;
					}
				}else{
					onCreate_aroundBody0(service, joinPoint);
					result.value = null;
				}
			}
		}
		// The AFTER phase runs only when the BEFORE result set handled. Its returned result
		// replaces the current one, and that result's value is what is returned.
		if( handled ){
			result = (Handler2.Result) hook.invoke( TimingHook.HookPhase.AFTER, obj, method, thisPoint.getArgs(), result );
		}
		return result.value;
	}
	private static final Object openOrCreateDatabase_aroundBody5$advice(draleVel.android.telecom.ConnectionService service, java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisPoint) {
		// This follows the same decision flow as the onCreate advice, but the body's
		// SQLiteDatabase is carried back in result.value for the override to cast. For example, if
		// BEFORE returns success true, arguments null and handled true, the database is opened,
		// AFTER receives that result and may change its value, and that value is returned.
		Signature sig = thisPoint.getSignature();
		Method method = aspect.getMethod2(sig);
		Object obj = thisPoint.getThis();
		TimingHook hook;
		try{
			CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
			if( annotation == null ){
				return openOrCreateDatabase_aroundBody4(service, name, mode, factory, joinPoint);
			}
			String pluginName = annotation.plugin();
			aspect.loadPlugin(pluginName, obj, annotation );
			hook = (TimingHook) PluginAspect.getHandlerByName( (ContextHolder)obj, pluginName );
			if( hook == null ){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName() );
				return openOrCreateDatabase_aroundBody4(service, name, mode, factory, joinPoint);
			}
		} catch (IncompatibleClassChangeError bug) { // Work around Samsung 5.X bug
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
			throw new IncompatibleClassChangeError( "IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?" );
		}
		Handler2.Result result = (Handler2.Result) hook.invoke( TimingHook.HookPhase.BEFORE, obj, method, thisPoint.getArgs(), null );
		boolean handled = false;
		if( result == null ){
			result = new Handler2.Result();
			result.value = openOrCreateDatabase_aroundBody4(service, name, mode, factory, joinPoint);
		}else{
			handled = result.handled;
			// With success false, the database is never opened and the handler's own value is
			// returned. If handled is also false, AFTER is skipped and that value goes back to the
			// caller as is.
			if( result.success ){
				if( result.arguments != null ){
					try{
						result.value = method.invoke( obj, result.arguments );
					}catch( Exception ex ){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex );
						result.exception = ex;
					}
				}else{
					result.value = openOrCreateDatabase_aroundBody4(service, name, mode, factory, joinPoint);
				}
			}
		}
		if( handled ){
			result = (Handler2.Result) hook.invoke( TimingHook.HookPhase.AFTER, obj, method, thisPoint.getArgs(), result );
		}
		return result.value;
	}
	private static final Object openOrCreateDatabase_aroundBody7$advice(draleVel.android.telecom.ConnectionService service, java.lang.String name, int mode, android.database.sqlite.SQLiteDatabase.CursorFactory factory, android.database.DatabaseErrorHandler errorHandler, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisPoint) {
		// This advice matches the three-argument advice above, except that errorHandler is passed
		// through to the four-argument body on every path that runs it.
		Signature sig = thisPoint.getSignature();
		Method method = aspect.getMethod2(sig);
		Object obj = thisPoint.getThis();
		TimingHook hook;
		try{
			CtxPluginAnnotation annotation = aspect.getAnnotation2(sig);
			if( annotation == null ){
				return openOrCreateDatabase_aroundBody6(service, name, mode, factory, errorHandler, joinPoint);
			}
			String pluginName = annotation.plugin();
			aspect.loadPlugin(pluginName, obj, annotation );
			hook = (TimingHook) PluginAspect.getHandlerByName( (ContextHolder)obj, pluginName );
			if( hook == null ){
				LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + obj.getClass().getCanonicalName() );
				return openOrCreateDatabase_aroundBody6(service, name, mode, factory, errorHandler, joinPoint);
			}
		} catch (IncompatibleClassChangeError bug) { // Work around Samsung 5.X bug
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig );
			throw new IncompatibleClassChangeError( "IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?" );
		}
		Handler2.Result result = (Handler2.Result) hook.invoke( TimingHook.HookPhase.BEFORE, obj, method, thisPoint.getArgs(), null );
		boolean handled = false;
		if( result == null ){
			result = new Handler2.Result();
			result.value = openOrCreateDatabase_aroundBody6(service, name, mode, factory, errorHandler, joinPoint);
		}else{
			handled = result.handled;
			if( result.success ){
				// Replacement arguments must fit the four-parameter signature, because
				// method.invoke passes them as given.
				if( result.arguments != null ){
					try{
						result.value = method.invoke( obj, result.arguments );
					}catch( Exception ex ){
						Log.e("MDX-JavaHooks", "Exception thrown with replacement args", ex );
						result.exception = ex;
					}
				}else{
					result.value = openOrCreateDatabase_aroundBody6(service, name, mode, factory, errorHandler, joinPoint);
				}
			}
		}
		if( handled ){
			result = (Handler2.Result) hook.invoke( TimingHook.HookPhase.AFTER, obj, method, thisPoint.getArgs(), result );
		}
		return result.value;
	}
	private static final Object getSystemService_aroundBody9$advice(draleVel.android.telecom.ConnectionService service, java.lang.String serviceName, JoinPoint joinPoint, ClipboardAspect aspect, java.lang.String name, AroundClosure closure, JoinPoint thisPoint) {
		// The platform service is fetched first so that the clipboard handler can inspect it
		// alongside the name.
		Object original = getSystemService_aroundBody8(service, name, joinPoint);
		Handler2.Result result = null;
		if( ClipboardAspect.getClipboardHandler() != null )
			result = ClipboardAspect.getClipboardHandler().getSystemService(thisPoint.getThis(), name, original );
		// Only a non-null result with success false replaces the service, returning result.value.
		// In every other case the platform getSystemService is called a second time and that
		// second value is returned. For example, with no clipboard handler set, the platform
		// method runs twice.
		return (result != null && result.success == false)?  result.value : getSystemService_aroundBody8(service, name, joinPoint);
	}
	private static void ajc$preClinit() {
		// Each static part records the method name, declaring type, parameter types, parameter
		// names and return type. The modifier string "1" matches Modifier.PUBLIC.
		Factory factory = new Factory("<Unknown>", draleVel.android.telecom.ConnectionService.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "draleVel.android.telecom.ConnectionService", "", "", "", "void"), 0);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.telecom.ConnectionService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory", "arg0:arg1:arg2", "", "android.database.sqlite.SQLiteDatabase"), 0);
		ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openOrCreateDatabase", "draleVel.android.telecom.ConnectionService", "java.lang.String:int:android.database.sqlite.SQLiteDatabase$CursorFactory:android.database.DatabaseErrorHandler", "arg0:arg1:arg2:arg3", "", "android.database.sqlite.SQLiteDatabase"), 0);
		ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "draleVel.android.telecom.ConnectionService", "java.lang.String", "arg0", "", "java.lang.Object"), 0);
	}
	/**
	 * These are assigned only in ajc$preClinit and read by the intercepted overrides on every
	 * call.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	/**
	 * This per-instance state is reached through the accessor methods at the top of the class.
	 */
	public java.lang.Object ctxLock;
	public Handler2 handler;
	public java.lang.Object obj;
	/**
	 * This bridge is private and used only by getApplicationContext_aroundBody2. It lets static
	 * code reach the platform getApplicationContext.
	 */
	private android.content.Context super$getApplicationContext(){
		return super.getApplicationContext();
	}
	static{
		// This runs once at class load, so the join point parts exist before any instance or
		// intercepted call.
		ajc$preClinit();
	}
	public ConnectionService(){
		super();
		// These calls run after super() returns. They reset the handler and object context and set
		// up ctxLock through PluginAspect, so later handler lookups in the advice start from that
		// reset state.
		PluginAspect.clearHandler(this);
		PluginAspect.clearObject(this);
		PluginAspect.initCtxLock(this);
	}
}

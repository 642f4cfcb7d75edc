package draleVel.android.app;

import android.app.ActionBar;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ApplicationAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every override below hands its call to an aspect instead of running the framework code directly,
 * so this activity's behaviour depends on the advice bound to these join points. The ctx_ methods
 * are the other half: they reach the framework implementation without passing through any
 * interception.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup
						 implements ContextHolder {

    // Direct calls to the superclass implementation, bypassing interception.
    public boolean ctx_startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {

		// Calling super skips any override of this method in this class or a subclass. If this
		// method is ever intercepted too, advice must call this variant and not the plain name, or
		// it would re-enter itself.
		return super.startActivityIfNeeded(intent, requestCode, options);
	}

	public ComponentName ctx_startForegroundService(Intent service) {
		return super.startForegroundService(service);
	}
			
	public boolean ctx_startInstrumentation(ComponentName className,
			String profileFile, Bundle arguments) {
		return super.startInstrumentation(className, profileFile, arguments);
	}

	public void ctx_startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags)
            throws IntentSender.SendIntentException {
        super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    public void ctx_startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags, Bundle options)
            throws IntentSender.SendIntentException {
        super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    public void ctx_startIntentSenderForResult(IntentSender intent, int requestCode,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
            throws IntentSender.SendIntentException {
		super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    public void ctx_startIntentSenderForResult(IntentSender intent, int requestCode,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
            Bundle options) throws IntentSender.SendIntentException {
		super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    public void ctx_startIntentSenderFromChild(android.app.Activity child, IntentSender intent,
            int requestCode, Intent fillInIntent, int flagsMask, int flagsValues,
            int extraFlags)
            throws IntentSender.SendIntentException {
    	super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

	public void ctx_startIntentSenderFromChild(android.app.Activity child, IntentSender intent,
            int requestCode, Intent fillInIntent, int flagsMask, int flagsValues,
            int extraFlags, Bundle options)
            throws IntentSender.SendIntentException {
    	super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    public void ctx_startLocalVoiceInteraction(Bundle privateOptions) {
		super.startLocalVoiceInteraction(privateOptions);
	}

    public void ctx_startLockTask() {
		super.startLockTask();
	}

    public void ctx_startManagingCursor(Cursor c) {
		super.startManagingCursor(c);
    }

	public boolean ctx_startNextMatchingActivity(Intent intent) {
		return super.startNextMatchingActivity(intent);
    }

	public boolean ctx_startNextMatchingActivity(Intent intent, Bundle options) {
		return super.startNextMatchingActivity(intent, options);
	}

	public void ctx_startPostponedEnterTransition() {
		super.startPostponedEnterTransition();
	}

    public void ctx_startSearch(String initialQuery, boolean selectInitialQuery,
									Bundle appSearchData, boolean globalSearch) {
        super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
    }

	public ComponentName ctx_startService(Intent service) {
		return super.startService(service);
	}

	public void ctx_stopLocalVoiceInteraction() {
		super.stopLocalVoiceInteraction();
	}

	public void ctx_stopLockTask() {
		super.stopLockTask();
	}

    public void ctx_stopManagingCursor(Cursor c) {
        super.stopManagingCursor(c);
    }

	public boolean ctx_stopService(Intent name) {
		return super.stopService(name);
	}

	public void ctx_takeKeyEvents(boolean get) {
		super.takeKeyEvents(get);
	}

	public void ctx_triggerSearch(String query, Bundle appSearchData) {
		super.triggerSearch(query, appSearchData);
    }

	public void ctx_unbindService(ServiceConnection conn) {
		super.unbindService(conn);
	}

	public void ctx_unregisterComponentCallbacks(ComponentCallbacks callback) {
		super.unregisterComponentCallbacks(callback);
	}

	public void ctx_unregisterForContextMenu(View view) {
		super.unregisterForContextMenu(view);
	}

	public void ctx_unregisterReceiver(BroadcastReceiver receiver) {
		super.unregisterReceiver(receiver);
	}

    // Intercepted overrides: each call is routed through the containment advice.
    @Override
    @InterceptMethod(wrap = true)
    public String[] databaseList()
    {
    	// The join point records this as both the executing object and the target, plus the method
    	// arguments in declaration order. Advice reads the arguments from it, so their order must
    	// match the signature.
    	JoinPoint point = Factory.makeJP(ajc$tjp_259, this, this);
    	// The advice returns Object. The cast throws ClassCastException if it returns anything but
    	// a String array, while null passes straight to the caller. The trailing null and the
    	// repeated point fill the advice method's parameter list in a fixed order and must stay in
    	// those positions.
    	return (String[]) databaseList_aroundBody539$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean deleteDatabase(String name)
    {
    	JoinPoint point = Factory.makeJP(ajc$tjp_257, this, this, name);
    	// Conversions.booleanValue unboxes the advice's Object result. A null result becomes false
    	// rather than an exception.
    	return Conversions.booleanValue(deleteDatabase_aroundBody535$advice(this, name, point,
    			PluginAspect.aspectOf(), null, point));
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public boolean deleteFile(String name)
    {
    	JoinPoint point = Factory.makeJP(ajc$tjp_238, this, this, name);
    	return Conversions.booleanValue(deleteFile_aroundBody497$advice(this, name, point,
    			PluginAspect.aspectOf(), null, point));
    }

	@Override
	@InterceptMethod(wrap = true)
	public boolean deleteSharedPreferences(String name) {
		JoinPoint point = Factory.makeJP(ajc$tjp_235, this, this, name);
		return Conversions.booleanValue(deleteSharedPreferences_aroundBody491$advice(this, name, point,
				PluginAspect.aspectOf(), null, point));
	}

	@Override
	@InterceptMethod(wrap = true)
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		JoinPoint point = Factory.makeJP(ajc$tjp_92, this, this, ev);
		return Conversions.booleanValue(dispatchGenericMotionEvent_aroundBody185$advice(this, ev, point,
				PluginAspect.aspectOf(), null, point));
    }

	@Override
	@InterceptMethod(wrap = true)
	public boolean dispatchKeyEvent(KeyEvent event) {
		JoinPoint point = Factory.makeJP(ajc$tjp_88, this, this, event);
		return Conversions.booleanValue(dispatchKeyEvent_aroundBody177$advice(this, event, point,
				PluginAspect.aspectOf(), null, point));
    }

	@Override
	@InterceptMethod(wrap = true)
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		JoinPoint point = Factory.makeJP(ajc$tjp_89, this, this, event);
		return Conversions.booleanValue(dispatchKeyShortcutEvent_aroundBody179$advice(this, event, point,
				PluginAspect.aspectOf(), null, point));
    }

	@Override
	@InterceptMethod(wrap = true)
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		JoinPoint point = Factory.makeJP(ajc$tjp_93, this, this, event);
		return Conversions.booleanValue(dispatchPopulateAccessibilityEvent_aroundBody187$advice(this, event, point,
				PluginAspect.aspectOf(), null, point));
    }
	
	@Override
	@InterceptMethod(wrap = true)
    public boolean dispatchTouchEvent(MotionEvent ev) {
		JoinPoint point = Factory.makeJP(ajc$tjp_90, this, this, ev);
		return Conversions.booleanValue(dispatchTouchEvent_aroundBody181$advice(this, ev, point,
				PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean dispatchTrackballEvent(MotionEvent ev) {
		JoinPoint point = Factory.makeJP(ajc$tjp_91, this, this, ev);
		return Conversions.booleanValue(dispatchTrackballEvent_aroundBody183$advice(this, ev, point,
				PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void dump(String prefix,
    	FileDescriptor fd, PrintWriter writer, String[] args)
    {
    	// Factory.makeJP takes at most two arguments directly. With four parameters they have to
    	// go into an Object array, in signature order.
    	JoinPoint point = Factory.makeJP(ajc$tjp_192, this, this, new Object[]{prefix, fd, writer, args});
    	dump_aroundBody403$advice(this, prefix, fd, writer, args, point, PluginAspect.aspectOf(), null,
    			point);
    }

	@Override
	@InterceptMethod(wrap = true)
	public void enforceCallingOrSelfPermission(String permission,
				                           String message) { 
		JoinPoint point = Factory.makeJP(ajc$tjp_298, this, this, permission, message);
    	// This method returns nothing, so a refused permission can only surface as an exception
    	// thrown through the advice.
    	enforceCallingOrSelfPermission_aroundBody617$advice(this, permission, message, point, PluginAspect.aspectOf(),
    			null, point);
    }
	
	@Override
	@InterceptMethod(wrap = true)
	public void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags,
            String message) {
		// modeFlags is an int, so it is boxed with Conversions.intObject before it can sit in the
		// argument array. With three arguments the array form is required.
		JoinPoint point = Factory.makeJP(ajc$tjp_308, this, this,
				new Object[]{uri, Conversions.intObject(modeFlags), message});
    	enforceCallingOrSelfUriPermission_aroundBody637$advice(this, uri, modeFlags, message, point,
    			PluginAspect.aspectOf(), null, point);
    }
  
	@Override
	@InterceptMethod(wrap = true)
    public void enforceCallingPermission(String permission,
	                                     String message) { 
		JoinPoint point = Factory.makeJP(ajc$tjp_297, this, this, permission, message);
    	enforceCallingPermission_aroundBody615$advice(this, permission, message, point, PluginAspect.aspectOf(), null,
    			point);
    }
	
	@Override
	@InterceptMethod(wrap = true)
	public void enforceCallingUriPermission(Uri uri, int modeFlags,
            String message) {
		JoinPoint point = Factory.makeJP(ajc$tjp_307, this, this,
				new Object[]{uri, Conversions.intObject(modeFlags), message});
    	enforceCallingUriPermission_aroundBody635$advice(this, uri, modeFlags, message, point, PluginAspect.aspectOf(),
    			null, point);
    }
    
	@Override
	@InterceptMethod(wrap = true)
    public void enforcePermission(
		String permission, int pid, int uid, String message)
    {
		// pid and uid are boxed separately; swapping them in the array would hand the advice the
		// wrong identities without any type error, since both are Integer.
		JoinPoint point = Factory.makeJP(ajc$tjp_296, this, this,
				new Object[]{permission, Conversions.intObject(pid), Conversions.intObject(uid), message});
    	enforcePermission_aroundBody613$advice(this, permission, pid, uid, message, point, PluginAspect.aspectOf(),
    			null, point);
    }
	
	@Override
	@InterceptMethod(wrap = true)
	public void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags,
            String message) {
		JoinPoint point = Factory.makeJP(ajc$tjp_306, this, this,
				new Object[]{uri, Conversions.intObject(pid), Conversions.intObject(uid),
				Conversions.intObject(modeFlags), message});
    	enforceUriPermission_aroundBody633$advice(this, uri, pid, uid, modeFlags, message, point,
    			PluginAspect.aspectOf(), null, point);
    }
	
	@Override
	@InterceptMethod(wrap = true)
	public void enforceUriPermission(Uri uri, String readPermission, String writePermission,
            int pid, int uid, int modeFlags, String message) {
		JoinPoint point = Factory.makeJP(ajc$tjp_309, this, this,
				new Object[]{uri, readPermission, writePermission, Conversions.intObject(pid),
				Conversions.intObject(uid), Conversions.intObject(modeFlags), message});
    	enforceUriPermission_aroundBody639$advice(this, uri, readPermission, writePermission, pid, uid, modeFlags,
    			message, point, PluginAspect.aspectOf(), null, point);
    }
   
	@InterceptMethod(wrap = true)
	@Override
    public void enterPictureInPictureMode() {
		JoinPoint point = Factory.makeJP(ajc$tjp_47, this, this);
        // This no-argument variant returns nothing, while the overload below reports through a
        // boolean. Each has its own join point descriptor, so advice can tell them apart.
        enterPictureInPictureMode_aroundBody95$advice(this, point, PluginAspect.aspectOf(), null, point);
	}
	
	@Override
    @InterceptMethod(wrap = true)
    public boolean enterPictureInPictureMode(PictureInPictureParams params)
    {
		JoinPoint point = Factory.makeJP(ajc$tjp_48, this, this, params);
        return Conversions.booleanValue(enterPictureInPictureMode_aroundBody97$advice(this, params, point,
        		PluginAspect.aspectOf(), null, point));
    }
	
	@Override
	@InterceptMethod(wrap = true)
    public String[] fileList()
    {
		JoinPoint point = Factory.makeJP(ajc$tjp_240, this, this);
    	return (String[]) fileList_aroundBody501$advice(this, point, PluginAspect.aspectOf(), null, point);
    }
	
	@Override
	@InterceptMethod(wrap = true)
    public <T extends View> T findViewById(int id)
    {
		JoinPoint point = Factory.makeJP(ajc$tjp_61, this, this, Conversions.intObject(id));
        // The cast to T is unchecked and erased. A wrong view type surfaces as ClassCastException
        // at the caller's assignment, not here.
        return (T) findViewById_aroundBody123$advice(this, id, point, PluginAspect.aspectOf(), null, point);
	}
	
	@Override
	@InterceptMethod(wrap = true)
	public void finish()
    {		
		JoinPoint point = Factory.makeJP(ajc$tjp_164, this, this);
		finish_aroundBody345$advice(this, point, PluginAspect.aspectOf(), null, point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
	public void finishActivity(int requestCode)
    {
    	JoinPoint point = Factory.makeJP(ajc$tjp_168, this, this, Conversions.intObject(requestCode));
    	finishActivity_aroundBody353$advice(this, requestCode, point, PluginAspect.aspectOf(), null, point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public void finishActivityFromChild(android.app.Activity child,
                                        int requestCode)
    {
    	// Two arguments still fit the direct makeJP form. The int request code is boxed to become
    	// the second one.
    	JoinPoint point = Factory.makeJP(ajc$tjp_169, this, this, child, Conversions.intObject(requestCode));
    	finishActivityFromChild_aroundBody355$advice(this, child, requestCode, point, PluginAspect.aspectOf(), null,
    			point);
    }
   
    @InterceptMethod(wrap = true)
    @Override
    public void finishAffinity() {
		JoinPoint point = Factory.makeJP(ajc$tjp_165, this, this);
		finishAffinity_aroundBody347$advice(this, point, PluginAspect.aspectOf(), null, point);
    }
    
    @InterceptMethod(wrap = true)
    @Override
    public void finishAfterTransition() {
		JoinPoint point = Factory.makeJP(ajc$tjp_167, this, this);
		finishAfterTransition_aroundBody351$advice(this, point, PluginAspect.aspectOf(), null, point);
    }
    
    @InterceptMethod(wrap = true)
    @Override
    public void finishAndRemoveTask() {
		JoinPoint point = Factory.makeJP(ajc$tjp_170, this, this);
		finishAndRemoveTask_aroundBody357$advice(this, point, PluginAspect.aspectOf(), null, point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public void finishFromChild(android.app.Activity child)
    {
    	JoinPoint point = Factory.makeJP(ajc$tjp_166, this, this, child);
    	finishFromChild_aroundBody349$advice(this, child, point, PluginAspect.aspectOf(), null, point);
    }
	
	@Override
    @InterceptMethod(wrap = true)
    public ActionBar getActionBar()
    {
		JoinPoint point = Factory.makeJP(ajc$tjp_62, this, this);
		return (ActionBar) getActionBar_aroundBody125$advice(this, point, PluginAspect.aspectOf(), null,
				point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
	public Context getApplicationContext()
    {
    	// Unlike the other overrides, this goes through ApplicationAspect, and its advice call
    	// takes no trailing JoinPoint. The join point is built inline because nothing else here
    	// uses it.
    	return (Context) getApplicationContext_aroundBody475$advice(this, Factory.makeJP(ajc$tjp_227, this, this),
    			ApplicationAspect.aspectOf(), null);
    }
    
    @Override
    @InterceptMethod(wrap = true)
	public ApplicationInfo getApplicationInfo() {
        JoinPoint point = Factory.makeJP(ajc$tjp_230, this, this);
        return (ApplicationInfo) getApplicationInfo_aroundBody481$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
	public AssetManager getAssets() {
		JoinPoint point = Factory.makeJP(ajc$tjp_220, this, this);
		return (AssetManager) getAssets_aroundBody459$advice(this, point, PluginAspect.aspectOf(), null,
				point);
    }
	
    @Override
    @InterceptMethod(wrap = true)
    public Context getBaseContext()
    {
    	JoinPoint point = Factory.makeJP(ajc$tjp_223, this, this);
    	return (Context) getBaseContext_aroundBody465$advice(this, point, PluginAspect.aspectOf(), null,
    			point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
	public File getCacheDir()
    {
    	JoinPoint point = Factory.makeJP(ajc$tjp_248, this, this);
    	return (File) getCacheDir_aroundBody517$advice(this, point, PluginAspect.aspectOf(), null, point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
	public ComponentName getCallingActivity() {
    	JoinPoint point = Factory.makeJP(ajc$tjp_158, this, this);
    	return (ComponentName) getCallingActivity_aroundBody333$advice(this, point, PluginAspect.aspectOf(),
    			null, point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public String getCallingPackage() {
    	JoinPoint point = Factory.makeJP(ajc$tjp_157, this, this);
    	return (String) getCallingPackage_aroundBody331$advice(this, point, PluginAspect.aspectOf(), null,
    			point);
    }

    @Override
    @InterceptMethod(wrap = true)
	public int getChangingConfigurations() {
    	JoinPoint point = Factory.makeJP(ajc$tjp_52, this, this);
    	// Conversions.intValue unboxes the advice result. A null result becomes 0.
    	return Conversions.intValue(getChangingConfigurations_aroundBody105$advice(this, point,
    			PluginAspect.aspectOf(), null, point));
    }
	
    @Override
    @InterceptMethod(wrap = true)
	public ClassLoader getClassLoader() {
    	JoinPoint point = Factory.makeJP(ajc$tjp_228, this, this);
    	return (ClassLoader) getClassLoader_aroundBody477$advice(this, point, PluginAspect.aspectOf(), null,
    			point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
    public File getCodeCacheDir()
    {
		JoinPoint point = Factory.makeJP(ajc$tjp_249, this, this);
		return (File) getCodeCacheDir_aroundBody519$advice(this, point, PluginAspect.aspectOf(), null, point);
    }
    
    @Override
    @InterceptMethod(wrap = true)
	public ComponentName getComponentName() {
    	JoinPoint point = Factory.makeJP(ajc$tjp_181, this, this);
    	return (ComponentName) getComponentName_aroundBody379$advice(this, point, PluginAspect.aspectOf(),
    			null, point);
    }

	/**
	 * These are static join point descriptors, one per intercepted method. Each field is used by
	 * exactly one override above, so a new override needs its own field rather than reusing one.
	 */
	private static final JoinPoint.StaticPart ajc$tjp_220 = null;
	private static final JoinPoint.StaticPart ajc$tjp_223 = null;
	private static final JoinPoint.StaticPart ajc$tjp_227 = null;
	private static final JoinPoint.StaticPart ajc$tjp_228 = null;
	private static final JoinPoint.StaticPart ajc$tjp_230 = null;
	private static final JoinPoint.StaticPart ajc$tjp_235 = null;
	private static final JoinPoint.StaticPart ajc$tjp_238 = null;
	private static final JoinPoint.StaticPart ajc$tjp_240 = null;
	private static final JoinPoint.StaticPart ajc$tjp_248 = null;
	private static final JoinPoint.StaticPart ajc$tjp_249 = null;
	private static final JoinPoint.StaticPart ajc$tjp_257 = null;
	private static final JoinPoint.StaticPart ajc$tjp_259 = null;
	private static final JoinPoint.StaticPart ajc$tjp_88 = null;
	private static final JoinPoint.StaticPart ajc$tjp_89 = null;
	private static final JoinPoint.StaticPart ajc$tjp_90 = null;
	private static final JoinPoint.StaticPart ajc$tjp_91 = null;
	private static final JoinPoint.StaticPart ajc$tjp_92 = null;
	private static final JoinPoint.StaticPart ajc$tjp_93 = null;
	private static final JoinPoint.StaticPart ajc$tjp_47 = null;
	private static final JoinPoint.StaticPart ajc$tjp_48 = null;
	private static final JoinPoint.StaticPart ajc$tjp_52 = null;
	private static final JoinPoint.StaticPart ajc$tjp_61 = null;
	private static final JoinPoint.StaticPart ajc$tjp_62 = null;
	private static final JoinPoint.StaticPart ajc$tjp_157 = null;
	private static final JoinPoint.StaticPart ajc$tjp_158 = null;
	private static final JoinPoint.StaticPart ajc$tjp_164 = null;
	private static final JoinPoint.StaticPart ajc$tjp_165 = null;
	private static final JoinPoint.StaticPart ajc$tjp_166 = null;
	private static final JoinPoint.StaticPart ajc$tjp_167 = null;
	private static final JoinPoint.StaticPart ajc$tjp_168 = null;
	private static final JoinPoint.StaticPart ajc$tjp_169 = null;
	private static final JoinPoint.StaticPart ajc$tjp_170 = null;
	private static final JoinPoint.StaticPart ajc$tjp_181 = null;
	private static final JoinPoint.StaticPart ajc$tjp_192 = null;
	private static final JoinPoint.StaticPart ajc$tjp_296 = null;
	private static final JoinPoint.StaticPart ajc$tjp_297 = null;
	private static final JoinPoint.StaticPart ajc$tjp_298 = null;
	private static final JoinPoint.StaticPart ajc$tjp_306 = null;
	private static final JoinPoint.StaticPart ajc$tjp_307 = null;
	private static final JoinPoint.StaticPart ajc$tjp_308 = null;
	private static final JoinPoint.StaticPart ajc$tjp_309 = null;

}

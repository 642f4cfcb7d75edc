package draleVel.android.app;

import android.app.FragmentManager;
import android.app.LoaderManager;
import android.app.VoiceInteractor;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// Managed ActivityGroup: each accessor is routed through the containment aspect's advice.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {
	/**
	 * Each static part below is read by exactly one intercepted method, paired by the number in
	 * its name. The numbers neither follow the method order nor line up with the aroundBody
	 * suffixes, so check the method body before reusing or renaming one.
	 */
	private static final JoinPoint.StaticPart ajc$tjp_10 = null;
	private static final JoinPoint.StaticPart ajc$tjp_100 = null;
	private static final JoinPoint.StaticPart ajc$tjp_11 = null;
	private static final JoinPoint.StaticPart ajc$tjp_12 = null;
	private static final JoinPoint.StaticPart ajc$tjp_127 = null;
	private static final JoinPoint.StaticPart ajc$tjp_128 = null;
	private static final JoinPoint.StaticPart ajc$tjp_135 = null;
	private static final JoinPoint.StaticPart ajc$tjp_155 = null;
	private static final JoinPoint.StaticPart ajc$tjp_161 = null;
	private static final JoinPoint.StaticPart ajc$tjp_162 = null;
	private static final JoinPoint.StaticPart ajc$tjp_176 = null;
	private static final JoinPoint.StaticPart ajc$tjp_177 = null;
	private static final JoinPoint.StaticPart ajc$tjp_180 = null;
	private static final JoinPoint.StaticPart ajc$tjp_182 = null;
	private static final JoinPoint.StaticPart ajc$tjp_183 = null;
	private static final JoinPoint.StaticPart ajc$tjp_208 = null;
	private static final JoinPoint.StaticPart ajc$tjp_221 = null;
	private static final JoinPoint.StaticPart ajc$tjp_222 = null;
	private static final JoinPoint.StaticPart ajc$tjp_224 = null;
	private static final JoinPoint.StaticPart ajc$tjp_225 = null;
	private static final JoinPoint.StaticPart ajc$tjp_226 = null;
	private static final JoinPoint.StaticPart ajc$tjp_229 = null;
	private static final JoinPoint.StaticPart ajc$tjp_231 = null;
	private static final JoinPoint.StaticPart ajc$tjp_232 = null;
	private static final JoinPoint.StaticPart ajc$tjp_233 = null;
	private static final JoinPoint.StaticPart ajc$tjp_239 = null;
	private static final JoinPoint.StaticPart ajc$tjp_241 = null;
	private static final JoinPoint.StaticPart ajc$tjp_242 = null;
	private static final JoinPoint.StaticPart ajc$tjp_243 = null;
	private static final JoinPoint.StaticPart ajc$tjp_244 = null;
	private static final JoinPoint.StaticPart ajc$tjp_245 = null;
	private static final JoinPoint.StaticPart ajc$tjp_246 = null;
	private static final JoinPoint.StaticPart ajc$tjp_247 = null;
	private static final JoinPoint.StaticPart ajc$tjp_25 = null;
	private static final JoinPoint.StaticPart ajc$tjp_250 = null;
	private static final JoinPoint.StaticPart ajc$tjp_251 = null;
	private static final JoinPoint.StaticPart ajc$tjp_252 = null;
	private static final JoinPoint.StaticPart ajc$tjp_253 = null;
	private static final JoinPoint.StaticPart ajc$tjp_258 = null;
	private static final JoinPoint.StaticPart ajc$tjp_260 = null;
	private static final JoinPoint.StaticPart ajc$tjp_262 = null;
	private static final JoinPoint.StaticPart ajc$tjp_263 = null;
	private static final JoinPoint.StaticPart ajc$tjp_291 = null;
	private static final JoinPoint.StaticPart ajc$tjp_299 = null;
	private static final JoinPoint.StaticPart ajc$tjp_315 = null;
	private static final JoinPoint.StaticPart ajc$tjp_50 = null;
	private static final JoinPoint.StaticPart ajc$tjp_53 = null;
	private static final JoinPoint.StaticPart ajc$tjp_57 = null;
	private static final JoinPoint.StaticPart ajc$tjp_6 = null;
	private static final JoinPoint.StaticPart ajc$tjp_68 = null;
	private static final JoinPoint.StaticPart ajc$tjp_7 = null;
	private static final JoinPoint.StaticPart ajc$tjp_70 = null;
	private static final JoinPoint.StaticPart ajc$tjp_87 = null;
	private static final JoinPoint.StaticPart ajc$tjp_9 = null;

	@Override
	@InterceptMethod(wrap=true)
	public ContentResolver getContentResolver() {
		// Every woven getter follows this shape: build a join point with this as both the
		// executing object and the target, fetch the PluginAspect, then call the matching advice.
		// The two trailing arguments are a null around-closure and the same join point passed a
		// second time. The reference cast on the result lets null through but throws
		// ClassCastException on a mismatched type.
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_225, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (ContentResolver)getContentResolver_aroundBody469$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public Scene getContentScene() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_70, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Scene)getContentScene_aroundBody141$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public TransitionManager getContentTransitionManager() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_68, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (TransitionManager)getContentTransitionManager_aroundBody137$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public android.app.Activity getCurrentActivity() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (android.app.Activity)getCurrentActivity_aroundBody13$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public View getCurrentFocus() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (View)getCurrentFocus_aroundBody25$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getDataDir() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_241, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File)getDataDir_aroundBody503$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getDatabasePath(String name) {
		// A one-argument method passes its argument to makeJP directly, so getArgs()[0] is name.
		// The advice also receives name unwrapped as its second parameter.
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_258, this, this, name);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File)getDatabasePath_aroundBody537$advice(this, name, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getDir(String name, int mode) {
		// The int mode is boxed with Conversions.intObject for the join point, yet passed unboxed
		// to the advice. For example, mode 0 shows up as Integer 0 in getArgs()[1] and as int 0 in
		// the advice call.
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_253, this, this, name, Conversions.intObject(mode));
		final PluginAspect aspect = PluginAspect.getInstance();
		// Two-argument overload of makeJP: name is at index 0 and mode at index 1 of the join
		// point arguments.
		return (File)getDir_aroundBody527$advice(this, name, mode, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getExternalCacheDir() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_250, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File)getExternalCacheDir_aroundBody521$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File[] getExternalCacheDirs() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_251, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// The cast is to File[], so the advice must return an array of File and not a List. The
		// same holds for getExternalFilesDirs, getExternalMediaDirs and getObbDirs.
		return (File[])getExternalCacheDirs_aroundBody523$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getExternalFilesDir(String type) {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_244, this, this, type);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File)getExternalFilesDir_aroundBody509$advice(this, type, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File[] getExternalFilesDirs(String type) {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_245, this, this, type);
		final PluginAspect aspect = PluginAspect.getInstance();
		// type is forwarded unchanged, null included. What a null type means is left to the
		// advice.
		return (File[])getExternalFilesDirs_aroundBody511$advice(this, type, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File[] getExternalMediaDirs() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_252, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File[])getExternalMediaDirs_aroundBody525$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getFileStreamPath(String name) {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_239, this, this, name);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File)getFileStreamPath_aroundBody499$advice(this, name, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getFilesDir() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_242, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File)getFilesDir_aroundBody505$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public FragmentManager getFragmentManager() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_57, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (FragmentManager)getFragmentManager_aroundBody115$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	public Handler2 getHandler(String name) {
		// This method has no @InterceptMethod and builds no join point. It goes straight to
		// PluginAspect.getHandlerSynchronized with this instance and the given name, as the
		// ContextHolder contract needs.
		return PluginAspect.getHandlerSynchronized(this, name);
	}

	@Override
	@InterceptMethod(wrap=true)
	public Intent getIntent() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Intent)getIntent_aroundBody15$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public Object getLastNonConfigurationInstance() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_53, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// There is no cast because the declared return type is Object. Whatever the advice
		// returns, including null, reaches the caller as is.
		return getLastNonConfigurationInstance_aroundBody107$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public LayoutInflater getLayoutInflater() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_127, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (LayoutInflater)getLayoutInflater_aroundBody255$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public LoaderManager getLoaderManager() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (LoaderManager)getLoaderManager_aroundBody23$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public String getLocalClassName() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_180, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (String)getLocalClassName_aroundBody377$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public Looper getMainLooper() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_226, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Looper)getMainLooper_aroundBody471$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public int getMaxNumPictureInPictureActions() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_50, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// The advice returns Object, so the int is unboxed with Conversions.intValue. A null
		// result becomes 0 instead of a NullPointerException. A non-Number result throws
		// ClassCastException.
		return Conversions.intValue(getMaxNumPictureInPictureActions_aroundBody101$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public MenuInflater getMenuInflater() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_128, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (MenuInflater)getMenuInflater_aroundBody257$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getNoBackupFilesDir() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_243, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File)getNoBackupFilesDir_aroundBody507$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File getObbDir() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_246, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File)getObbDir_aroundBody513$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public File[] getObbDirs() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_247, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (File[])getObbDirs_aroundBody515$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	public Object getObjectContext() {
		// Like getHandler, this is not woven. It returns PluginAspect.getObjectSynchronized(this)
		// directly, so no advice runs for it.
		return PluginAspect.getObjectSynchronized(this);
	}

	@Override
	@InterceptMethod(wrap=true)
	public String getPackageCodePath() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_232, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (String)getPackageCodePath_aroundBody485$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public PackageManager getPackageManager() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_224, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (PackageManager)getPackageManager_aroundBody467$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public String getPackageName() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_229, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (String)getPackageName_aroundBody479$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public String getPackageResourcePath() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_231, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (String)getPackageResourcePath_aroundBody483$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public Intent getParentActivityIntent() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_208, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Intent)getParentActivityIntent_aroundBody435$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public SharedPreferences getPreferences(int mode) {
		// mode is the method's only argument, so it is boxed and passed as the single join point
		// argument.
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_182, this, this, Conversions.intObject(mode));
		final PluginAspect aspect = PluginAspect.getInstance();
		return (SharedPreferences)getPreferences_aroundBody381$advice(this, mode, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public Uri getReferrer() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_155, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Uri)getReferrer_aroundBody327$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public int getRequestedOrientation() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_176, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// The same unboxing rule as the other int getters applies. A null advice result reports
		// orientation 0, not the framework's unspecified value.
		return Conversions.intValue(getRequestedOrientation_aroundBody369$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public Resources getResources() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_221, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Resources)getResources_aroundBody461$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public SharedPreferences getSharedPreferences(String name, int mode) {
		// Same two-argument layout as getDir: name at index 0 and the boxed mode at index 1.
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_233, this, this, name, Conversions.intObject(mode));
		final PluginAspect aspect = PluginAspect.getInstance();
		return (SharedPreferences)getSharedPreferences_aroundBody487$advice(this, name, mode, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public Object getSystemService(String name) {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_183, this, this, name);
		final PluginAspect aspect = PluginAspect.getInstance();
		// The return is not cast, for the same reason as getLastNonConfigurationInstance. Callers
		// that cast the service to a concrete manager type get the ClassCastException at their own
		// site if the advice returns something else.
		return getSystemService_aroundBody385$advice(this, name, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public String getSystemServiceName(Class<?> serviceClass) {
		// The Class argument is passed as a plain object with no boxing. The String cast on the
		// result accepts null.
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_291, this, this, serviceClass);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (String)getSystemServiceName_aroundBody603$advice(this, serviceClass, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public int getTaskId() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_177, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// A null advice result yields task id 0 through Conversions.intValue.
		return Conversions.intValue(getTaskId_aroundBody371$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public Resources.Theme getTheme() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_222, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Resources.Theme)getTheme_aroundBody463$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public VoiceInteractor getVoiceInteractor() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_25, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (VoiceInteractor)getVoiceInteractor_aroundBody51$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public Drawable getWallpaper() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_260, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Drawable)getWallpaper_aroundBody541$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public int getWallpaperDesiredMinimumHeight() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_263, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// Height and width are unboxed the same way, so a null advice result reports a desired
		// minimum of 0 pixels.
		return Conversions.intValue(getWallpaperDesiredMinimumHeight_aroundBody547$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public int getWallpaperDesiredMinimumWidth() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_262, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return Conversions.intValue(getWallpaperDesiredMinimumWidth_aroundBody545$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public Window getWindow() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (Window)getWindow_aroundBody21$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public WindowManager getWindowManager() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return (WindowManager)getWindowManager_aroundBody19$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
		// Three arguments go in an Object array because Factory.makeJP has separate-argument
		// overloads only for zero, one or two arguments. Here uri and the boxed modeFlags sit at
		// indexes 1 and 2 of getArgs(). The advice still receives the raw toPackage, uri and
		// modeFlags alongside the join point.
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_299, this, this, new Object[] {toPackage, uri, Conversions.intObject(modeFlags)});
		final PluginAspect aspect = PluginAspect.getInstance();
		// The method is void, so whatever the advice returns is dropped. Any exception the advice
		// throws propagates to the caller unchanged.
		grantUriPermission_aroundBody619$advice(this, toPackage, uri, modeFlags, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public boolean hasWindowFocus() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_87, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// Conversions.booleanValue maps a null advice result to false. Anything that is not a
		// Boolean throws ClassCastException, so the advice must return a Boolean or null.
		return Conversions.booleanValue(hasWindowFocus_aroundBody175$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public void invalidateOptionsMenu() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_100, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// Void method: no conversion is applied and any advice result is ignored.
		invalidateOptionsMenu_aroundBody201$advice(this, joinPoint, aspect, null, joinPoint);
	}

	@Override
	@InterceptMethod(wrap=true)
	public boolean isActivityTransitionRunning() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_135, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// Unlike the int getters, these boolean getters turn a null advice result into false.
		return Conversions.booleanValue(isActivityTransitionRunning_aroundBody273$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public boolean isChangingConfigurations() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_162, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return Conversions.booleanValue(isChangingConfigurations_aroundBody341$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public boolean isDestroyed() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_161, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		return Conversions.booleanValue(isDestroyed_aroundBody339$advice(this, joinPoint, aspect, null, joinPoint));
	}

	@Override
	@InterceptMethod(wrap=true)
	public boolean isDeviceProtectedStorage() {
		final JoinPoint joinPoint = Factory.makeJP(ajc$tjp_315, this, this);
		final PluginAspect aspect = PluginAspect.getInstance();
		// A null result reads as false here, meaning the context reports that it is not using
		// device-protected storage.
		return Conversions.booleanValue(isDeviceProtectedStorage_aroundBody651$advice(this, joinPoint, aspect, null, joinPoint));
	}
}

package draleVel.android.app;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.VoiceInteractor;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity group whose permission checks, context factories, menu closing, pending results and
 * wallpaper clearing are routed through PluginAspect. Each ctx_ method exposes the plain framework
 * version of one inherited method.
 */
@CtxPluginAnnotation(
   plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity"
)
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * One static part per intercepted method. Factory.makeJP pairs it with the call's receiver and
     * arguments, so each field must only be used by its own method.
     */
    private static final org.aspectj.lang.JoinPoint.StaticPart closeOptionsMenuJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart closeContextMenuJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart createPendingResultJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart clearWallpaperJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart checkPermissionJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart checkCallingPermissionJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart checkSelfPermissionJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart checkUriPermissionJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart checkCallingUriPermissionJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart checkCallingOrSelfUriPermissionJoinPoint = null;
    /**
     * The six-argument checkUriPermission overload gets a separate static part from the
     * four-argument one, so the two overloads stay distinguishable in the join point.
     */
    private static final org.aspectj.lang.JoinPoint.StaticPart checkUriPermissionWithAuthorityJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart createPackageContextJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart createConfigurationContextJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart createDisplayContextJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart createDeviceProtectedStorageContextJoinPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart createContextForSplitJoinPoint = null;

    // Each intercepted call builds one join point and runs the plugin aspect's around advice with it.

    @Override
    @InterceptMethod(wrap=true)
    public int checkCallingOrSelfUriPermission(Uri uri, int i) {
        // makeJP takes Object arguments, so the int mode is boxed with Conversions.intObject. The
        // Object result of the advice is unboxed back to int with Conversions.intValue.
        JoinPoint point = Factory.makeJP(checkCallingOrSelfUriPermissionJoinPoint, this, this, uri, Conversions.intObject(i));
        // The same join point is passed twice. The arguments are the receiver, then the original
        // parameters in declaration order, then the join point and aspect instance. Reordering or
        // dropping one breaks the match with the advice method's parameter list.
        return Conversions.intValue(checkCallingOrSelfUriPermissionAdvice(this, uri, i, point, PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap=true)
    public int checkCallingPermission(String permission) {
        JoinPoint point = Factory.makeJP(checkCallingPermissionJoinPoint, this, this, permission);
        return Conversions.intValue(checkCallingPermissionAdvice(this, permission, point, PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap=true)
    public int checkCallingUriPermission(Uri uri, int i) {
        JoinPoint point = Factory.makeJP(checkCallingUriPermissionJoinPoint, this, this, uri, Conversions.intObject(i));
        return Conversions.intValue(checkCallingUriPermissionAdvice(this, uri, i, point, PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap=true)
    public int checkPermission(String permission, int pid, int uid) {
        // makeJP's loose-argument overloads stop at two arguments, so three or more go in an
        // Object[]. The array order must match the parameter order: permission, pid, uid.
        JoinPoint point = Factory.makeJP(checkPermissionJoinPoint, this, this, new Object[]{permission, Conversions.intObject(pid), Conversions.intObject(uid)});
        return Conversions.intValue(checkPermissionAdvice(this, permission, pid, uid, point, PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap=true)
    public int checkSelfPermission(String permission) {
        JoinPoint point = Factory.makeJP(checkSelfPermissionJoinPoint, this, this, permission);
        return Conversions.intValue(checkSelfPermissionAdvice(this, permission, point, PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap=true)
    public int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        // Four arguments, so Object[] again, in the order uri, pid, uid, modeFlags.
        JoinPoint point = Factory.makeJP(checkUriPermissionJoinPoint, this, this, new Object[]{uri, Conversions.intObject(pid), Conversions.intObject(uid), Conversions.intObject(modeFlags)});
        return Conversions.intValue(checkUriPermissionAdvice(this, uri, pid, uid, modeFlags, point, PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap=true)
    public int checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) {
        // Object[] order is uri, readPermission, writePermission, pid, uid, modeFlags. The advice
        // receives them in that same order.
        JoinPoint point = Factory.makeJP(checkUriPermissionWithAuthorityJoinPoint, this, this, new Object[]{uri, readPermission, writePermission, Conversions.intObject(pid), Conversions.intObject(uid), Conversions.intObject(modeFlags)});
        return Conversions.intValue(checkUriPermissionWithAuthorityAdvice(this, uri, readPermission, writePermission, pid, uid, modeFlags, point, PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap=true)
    public void clearWallpaper() throws IOException {
        JoinPoint point = Factory.makeJP(clearWallpaperJoinPoint, this, this);
        clearWallpaperAdvice(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void closeContextMenu() {
        JoinPoint point = Factory.makeJP(closeContextMenuJoinPoint, this, this);
        closeContextMenuAdvice(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void closeOptionsMenu() {
        JoinPoint point = Factory.makeJP(closeOptionsMenuJoinPoint, this, this);
        closeOptionsMenuAdvice(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap=true)
    public Context createConfigurationContext(Configuration configuration) {
        JoinPoint point = Factory.makeJP(createConfigurationContextJoinPoint, this, this, configuration);
        // The advice result arrives as Object and is cast here. Anything other than a Context or
        // null fails with ClassCastException at this line.
        return (Context) createConfigurationContextAdvice(this, configuration, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap=true)
    public Context createContextForSplit(String str) throws PackageManager.NameNotFoundException {
        JoinPoint point = Factory.makeJP(createContextForSplitJoinPoint, this, this, str);
        return (Context) createContextForSplitAdvice(this, str, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap=true)
    public Context createDeviceProtectedStorageContext() {
        JoinPoint point = Factory.makeJP(createDeviceProtectedStorageContextJoinPoint, this, this);
        return (Context) createDeviceProtectedStorageContextAdvice(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap=true)
    public Context createDisplayContext(Display display) {
        JoinPoint point = Factory.makeJP(createDisplayContextJoinPoint, this, this, display);
        return (Context) createDisplayContextAdvice(this, display, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap=true)
    public Context createPackageContext(String str, int i) throws PackageManager.NameNotFoundException {
        JoinPoint point = Factory.makeJP(createPackageContextJoinPoint, this, this, str, Conversions.intObject(i));
        return (Context) createPackageContextAdvice(this, str, i, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap=true)
    public PendingIntent createPendingResult(int i, Intent intent, int i2) {
        JoinPoint point = Factory.makeJP(createPendingResultJoinPoint, this, this, new Object[]{Conversions.intObject(i), intent, Conversions.intObject(i2)});
        // Any advice result that is not a PendingIntent or null throws ClassCastException here.
        return (PendingIntent) createPendingResultAdvice(this, i, intent, i2, point, PluginAspect.getInstance(), null, point);
    }

    /**
     * Every ctx_ method calls super directly, never this. Calling this.x() would dispatch to the
     * override in this class and re-enter the advice, recursing for any method that is
     * intercepted. Methods not overridden here follow the same pattern, so a later override cannot
     * turn them into loops.
     */
    public void ctx_addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.addContentView(view, layoutParams);
    }

    public void ctx_applyOverrideConfiguration(Configuration configuration) {
        super.applyOverrideConfiguration(configuration);
    }

    /**
     * Kept protected to match the superclass's access. Only subclasses can reach the framework
     * attachBaseContext through it.
     */
    protected void ctx_attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    public boolean ctx_bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return super.bindService(intent, serviceConnection, i);
    }

    public int ctx_checkCallingOrSelfPermission(String str) {
        return super.checkCallingOrSelfPermission(str);
    }

    /**
     * This bypasses the join point built in checkCallingOrSelfUriPermission above and returns the
     * framework result directly.
     */
    public int ctx_checkCallingOrSelfUriPermission(Uri uri, int i) {
        return super.checkCallingOrSelfUriPermission(uri, i);
    }

    /**
     * Framework result with no advice involved, unlike the public checkCallingPermission override.
     */
    public int ctx_checkCallingPermission(String str) {
        return super.checkCallingPermission(str);
    }

    public int ctx_checkCallingUriPermission(Uri uri, int i) {
        return super.checkCallingUriPermission(uri, i);
    }

    /**
     * The parameters are permission, pid and uid, in that order, as passed to
     * super.checkPermission.
     */
    public int ctx_checkPermission(String str, int i, int i2) {
        return super.checkPermission(str, i, i2);
    }

    public int ctx_checkSelfPermission(String str) {
        return super.checkSelfPermission(str);
    }

    /**
     * The parameters are uri, pid, uid and modeFlags. This is the four-int overload, distinct from
     * the six-argument one below.
     */
    public int ctx_checkUriPermission(Uri uri, int i, int i2, int i3) {
        return super.checkUriPermission(uri, i, i2, i3);
    }

    /**
     * The parameters are uri, readPermission, writePermission, pid, uid and modeFlags.
     */
    public int ctx_checkUriPermission(Uri uri, String str, String str2, int i, int i2, int i3) {
        return super.checkUriPermission(uri, str, str2, i, i2, i3);
    }

    /**
     * IOException from the framework call propagates unchanged.
     */
    public void ctx_clearWallpaper() throws IOException {
        super.clearWallpaper();
    }

    public void ctx_closeContextMenu() {
        super.closeContextMenu();
    }

    public void ctx_closeOptionsMenu() {
        super.closeOptionsMenu();
    }

    public Context ctx_createConfigurationContext(Configuration configuration) {
        // super already returns Context, so the cast never fails.
        return (Context) super.createConfigurationContext(configuration);
    }

    public Context ctx_createContextForSplit(String str) throws PackageManager.NameNotFoundException {
        return (Context) super.createContextForSplit(str);
    }

    public Context ctx_createDeviceProtectedStorageContext() {
        return (Context) super.createDeviceProtectedStorageContext();
    }

    public Context ctx_createDisplayContext(Display display) {
        return (Context) super.createDisplayContext(display);
    }

    /**
     * NameNotFoundException from the framework propagates unchanged.
     */
    public Context ctx_createPackageContext(String str, int i) throws PackageManager.NameNotFoundException {
        return (Context) super.createPackageContext(str, i);
    }

    public PendingIntent ctx_createPendingResult(int i, Intent intent, int i2) {
        return (PendingIntent) super.createPendingResult(i, intent, i2);
    }

    public String[] ctx_databaseList() {
        return (String[]) super.databaseList();
    }

    public boolean ctx_deleteDatabase(String str) {
        return super.deleteDatabase(str);
    }

    public boolean ctx_deleteFile(String str) {
        return super.deleteFile(str);
    }

    public boolean ctx_deleteSharedPreferences(String str) {
        return super.deleteSharedPreferences(str);
    }

    public boolean ctx_dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    public boolean ctx_dispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    public boolean ctx_dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    public boolean ctx_dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return super.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    public boolean ctx_dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    public boolean ctx_dispatchTrackballEvent(MotionEvent motionEvent) {
        return super.dispatchTrackballEvent(motionEvent);
    }

    public void ctx_dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
    }

    public void ctx_enforceCallingOrSelfPermission(String str, String str2) {
        super.enforceCallingOrSelfPermission(str, str2);
    }

    public void ctx_enforceCallingOrSelfUriPermission(Uri uri, int i, String str) {
        super.enforceCallingOrSelfUriPermission(uri, i, str);
    }

    public void ctx_enforceCallingPermission(String str, String str2) {
        super.enforceCallingPermission(str, str2);
    }

    public void ctx_enforceCallingUriPermission(Uri uri, int i, String str) {
        super.enforceCallingUriPermission(uri, i, str);
    }

    public void ctx_enforcePermission(String str, int i, int i2, String str2) {
        super.enforcePermission(str, i, i2, str2);
    }

    public void ctx_enforceUriPermission(Uri uri, int i, int i2, int i3, String str) {
        super.enforceUriPermission(uri, i, i2, i3, str);
    }

    public void ctx_enforceUriPermission(Uri uri, String str, String str2, int i, int i2, int i3, String str3) {
        super.enforceUriPermission(uri, str, str2, i, i2, i3, str3);
    }

    public void ctx_enterPictureInPictureMode() {
        super.enterPictureInPictureMode();
    }

    public boolean ctx_enterPictureInPictureMode(PictureInPictureParams pictureInPictureParams) {
        return super.enterPictureInPictureMode(pictureInPictureParams);
    }

    public String[] ctx_fileList() {
        return (String[]) super.fileList();
    }

    /**
     * The cast to T is unchecked. The caller's expected type decides T, and a mismatch throws
     * ClassCastException at the call site, not here.
     */
    public <T extends View> T ctx_findViewById(int i) {
        return (T) super.findViewById(i);
    }

    public void ctx_finish() {
        super.finish();
    }

    public void ctx_finishActivity(int i) {
        super.finishActivity(i);
    }

    public void ctx_finishActivityFromChild(android.app.Activity activity, int i) {
        super.finishActivityFromChild(activity, i);
    }

    public void ctx_finishAffinity() {
        super.finishAffinity();
    }

    public void ctx_finishAfterTransition() {
        super.finishAfterTransition();
    }

    public void ctx_finishAndRemoveTask() {
        super.finishAndRemoveTask();
    }

    public void ctx_finishFromChild(android.app.Activity activity) {
        super.finishFromChild(activity);
    }

    public ActionBar ctx_getActionBar() {
        return (ActionBar) super.getActionBar();
    }

    public Context ctx_getApplicationContext() {
        return (Context) super.getApplicationContext();
    }

    public ApplicationInfo ctx_getApplicationInfo() {
        return (ApplicationInfo) super.getApplicationInfo();
    }

    public AssetManager ctx_getAssets() {
        return (AssetManager) super.getAssets();
    }

    public Context ctx_getBaseContext() {
        return (Context) super.getBaseContext();
    }

    public File ctx_getCacheDir() {
        return (File) super.getCacheDir();
    }

    public ComponentName ctx_getCallingActivity() {
        return (ComponentName) super.getCallingActivity();
    }

    public String ctx_getCallingPackage() {
        return (String) super.getCallingPackage();
    }

    public int ctx_getChangingConfigurations() {
        return super.getChangingConfigurations();
    }

    public ClassLoader ctx_getClassLoader() {
        return (ClassLoader) super.getClassLoader();
    }

    public File ctx_getCodeCacheDir() {
        return (File) super.getCodeCacheDir();
    }

    public ComponentName ctx_getComponentName() {
        return (ComponentName) super.getComponentName();
    }

    public ContentResolver ctx_getContentResolver() {
        return (ContentResolver) super.getContentResolver();
    }

    public Scene ctx_getContentScene() {
        return (Scene) super.getContentScene();
    }

    public TransitionManager ctx_getContentTransitionManager() {
        return (TransitionManager) super.getContentTransitionManager();
    }

    public android.app.Activity ctx_getCurrentActivity() {
        return (android.app.Activity) super.getCurrentActivity();
    }

    public View ctx_getCurrentFocus() {
        return (View) super.getCurrentFocus();
    }

    public File ctx_getDataDir() {
        return (File) super.getDataDir();
    }

    public File ctx_getDatabasePath(String str) {
        return (File) super.getDatabasePath(str);
    }

    public File ctx_getDir(String str, int i) {
        return (File) super.getDir(str, i);
    }

    public File ctx_getExternalCacheDir() {
        return (File) super.getExternalCacheDir();
    }

    public File[] ctx_getExternalCacheDirs() {
        return (File[]) super.getExternalCacheDirs();
    }

    public File ctx_getExternalFilesDir(String str) {
        return (File) super.getExternalFilesDir(str);
    }

    public File[] ctx_getExternalFilesDirs(String str) {
        return (File[]) super.getExternalFilesDirs(str);
    }

    public File[] ctx_getExternalMediaDirs() {
        return (File[]) super.getExternalMediaDirs();
    }

    public File ctx_getFileStreamPath(String str) {
        return (File) super.getFileStreamPath(str);
    }

    public File ctx_getFilesDir() {
        return (File) super.getFilesDir();
    }

    public FragmentManager ctx_getFragmentManager() {
        return (FragmentManager) super.getFragmentManager();
    }

    public Intent ctx_getIntent() {
        return (Intent) super.getIntent();
    }

    /**
     * Returns Object with no cast, so the caller must cast to whatever type was retained.
     */
    public Object ctx_getLastNonConfigurationInstance() {
        return super.getLastNonConfigurationInstance();
    }

    public LayoutInflater ctx_getLayoutInflater() {
        return (LayoutInflater) super.getLayoutInflater();
    }

    public LoaderManager ctx_getLoaderManager() {
        return (LoaderManager) super.getLoaderManager();
    }

    public String ctx_getLocalClassName() {
        return (String) super.getLocalClassName();
    }

    public Looper ctx_getMainLooper() {
        return (Looper) super.getMainLooper();
    }

    public int ctx_getMaxNumPictureInPictureActions() {
        return super.getMaxNumPictureInPictureActions();
    }

    public MenuInflater ctx_getMenuInflater() {
        return (MenuInflater) super.getMenuInflater();
    }

    public File ctx_getNoBackupFilesDir() {
        return (File) super.getNoBackupFilesDir();
    }

    public File ctx_getObbDir() {
        return (File) super.getObbDir();
    }

    public File[] ctx_getObbDirs() {
        return (File[]) super.getObbDirs();
    }

    public String ctx_getPackageCodePath() {
        return (String) super.getPackageCodePath();
    }

    public PackageManager ctx_getPackageManager() {
        return (PackageManager) super.getPackageManager();
    }

    public String ctx_getPackageName() {
        return (String) super.getPackageName();
    }

    public String ctx_getPackageResourcePath() {
        return (String) super.getPackageResourcePath();
    }

    public Intent ctx_getParentActivityIntent() {
        return (Intent) super.getParentActivityIntent();
    }

    public SharedPreferences ctx_getPreferences(int i) {
        return (SharedPreferences) super.getPreferences(i);
    }

    public Uri ctx_getReferrer() {
        return (Uri) super.getReferrer();
    }

    public int ctx_getRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    public Resources ctx_getResources() {
        return (Resources) super.getResources();
    }

    public SharedPreferences ctx_getSharedPreferences(String str, int i) {
        return (SharedPreferences) super.getSharedPreferences(str, i);
    }

    /**
     * Returns Object uncast. The caller casts according to the service name passed in.
     */
    public Object ctx_getSystemService(String str) {
        return super.getSystemService(str);
    }

    public String ctx_getSystemServiceName(Class<?> cls) {
        return (String) super.getSystemServiceName(cls);
    }

    public int ctx_getTaskId() {
        return super.getTaskId();
    }

    public Resources.Theme ctx_getTheme() {
        return (Resources.Theme) super.getTheme();
    }

    public VoiceInteractor ctx_getVoiceInteractor() {
        return (VoiceInteractor) super.getVoiceInteractor();
    }

    public Drawable ctx_getWallpaper() {
        return (Drawable) super.getWallpaper();
    }

    public int ctx_getWallpaperDesiredMinimumHeight() {
        return super.getWallpaperDesiredMinimumHeight();
    }

    public int ctx_getWallpaperDesiredMinimumWidth() {
        return super.getWallpaperDesiredMinimumWidth();
    }

    public Window ctx_getWindow() {
        return (Window) super.getWindow();
    }

    public WindowManager ctx_getWindowManager() {
        return (WindowManager) super.getWindowManager();
    }

    public void ctx_grantUriPermission(String str, Uri uri, int i) {
        super.grantUriPermission(str, uri, i);
    }

    public boolean ctx_hasWindowFocus() {
        return super.hasWindowFocus();
    }

    public void ctx_invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
    }

    public boolean ctx_isActivityTransitionRunning() {
        return super.isActivityTransitionRunning();
    }

    public boolean ctx_isChangingConfigurations() {
        return super.isChangingConfigurations();
    }

    public boolean ctx_isDestroyed() {
        return super.isDestroyed();
    }

    public boolean ctx_isDeviceProtectedStorage() {
        return super.isDeviceProtectedStorage();
    }

    public boolean ctx_isFinishing() {
        return super.isFinishing();
    }

    public boolean ctx_isImmersive() {
        return super.isImmersive();
    }

    public boolean ctx_isInMultiWindowMode() {
        return super.isInMultiWindowMode();
    }

    public boolean ctx_isInPictureInPictureMode() {
        return super.isInPictureInPictureMode();
    }

    public boolean ctx_isLocalVoiceInteractionSupported() {
        return super.isLocalVoiceInteractionSupported();
    }

    public boolean ctx_isRestricted() {
        return super.isRestricted();
    }

    public boolean ctx_isTaskRoot() {
        return super.isTaskRoot();
    }

    public boolean ctx_isVoiceInteraction() {
        return super.isVoiceInteraction();
    }

    public boolean ctx_isVoiceInteractionRoot() {
        return super.isVoiceInteractionRoot();
    }

    /**
     * The arguments are the source context and the database name, passed to super.moveDatabaseFrom
     * in that order.
     */
    public boolean ctx_moveDatabaseFrom(Context context, String str) {
        return super.moveDatabaseFrom(context, str);
    }
}

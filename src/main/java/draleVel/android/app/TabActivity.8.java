package draleVel.android.app;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.TaskStackBuilder;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
 * Drop-in base class that extends the platform TabActivity. The plugin annotation and
 * ContextHolder give external code a handle on this activity. Three context factory methods are
 * routed through PluginAspect, and every other ctx_ method is a plain forwarder to the superclass.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * Join point static parts, one per intercepted method. Each is paired with its method by the
     * shared numeric suffix, so keep the suffixes in step if a method is added or renamed.
     */
    private static final JoinPoint.StaticPart ajc$tjp_171 = null;
    private static final JoinPoint.StaticPart ajc$tjp_305 = null;
    private static final JoinPoint.StaticPart ajc$tjp_307 = null;

    /**
     * Intercepted override. The platform call is not made here directly; it is reached only
     * through the around-advice path below.
     */
    @Override
    @InterceptMethod(wrap = true)
    public PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        // Arguments go into the array in declared order, and each int is boxed with
        // Conversions.intObject. The advice sees them as Integer, String and Intent objects.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_171, this, this, new Object[]{Conversions.intObject(requestCode), data, Conversions.intObject(flags)});
        // The same join point object is passed twice, once as the call's own join point and once
        // as the advice argument. The advice result is Object, so the cast to PendingIntent fails
        // with ClassCastException if the advice returns some other type.
        return (PendingIntent) createPendingResult_aroundBody345$advice(this, requestCode, data, flags, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    /**
     * Intercepted override. NameNotFoundException is declared here so the checked exception can
     * still propagate out through the advice path when the package is unknown.
     */
    @Override
    @InterceptMethod(wrap = true)
    public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        // With only two arguments, the varargs form of makeJP is used. The int flags is boxed just
        // as in createPendingResult.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_305, this, this, packageName, Conversions.intObject(flags));
        // The cast fails with ClassCastException if the advice returns a non-Context value. A null
        // result passes the cast unchanged.
        return (Context) createPackageContext_aroundBody615$advice(this, packageName, flags, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    /**
     * Intercepted override for display-specific contexts. The Display is passed through as is,
     * with no boxing needed.
     */
    @Override
    @InterceptMethod(wrap = true)
    public Context createDisplayContext(Display display) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_307, this, this, display);
        return (Context) createDisplayContext_aroundBody619$advice(this, display, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    /**
     * The ctx_ methods exist because super.x() can only be written inside a subclass. Code outside
     * this class must go through these public or protected bridges to reach the platform
     * implementation, skipping any override in this class. Each one returns the superclass result
     * and throws whatever the superclass throws.
     */
    public void ctx_clearWallpaper() throws IOException {
        super.clearWallpaper();
    }

    public void ctx_enforceCallingOrSelfPermission(String permission, String message) {
        super.enforceCallingOrSelfPermission(permission, message);
    }

    public void ctx_enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        super.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
    }

    public void ctx_enforceCallingPermission(String permission, String message) {
        super.enforceCallingPermission(permission, message);
    }

    public void ctx_enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        super.enforceCallingUriPermission(uri, modeFlags, message);
    }

    public void ctx_enforcePermission(String permission, int pid, int uid, String message) {
        super.enforcePermission(permission, pid, uid, message);
    }

    public void ctx_enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        super.enforceUriPermission(uri, pid, uid, modeFlags, message);
    }

    public void ctx_enforceUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, String message) {
        super.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
    }

    public boolean ctx_isRestricted() {
        return super.isRestricted();
    }

    public boolean ctx_isTaskRoot() {
        return super.isTaskRoot();
    }

    public void ctx_onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onCreateNavigateUpTaskStack(builder);
    }

    public int ctx_checkCallingOrSelfPermission(String permission) {
        return super.checkCallingOrSelfPermission(permission);
    }

    public int ctx_checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        return super.checkCallingOrSelfUriPermission(uri, modeFlags);
    }

    public int ctx_checkCallingPermission(String permission) {
        return super.checkCallingPermission(permission);
    }

    public int ctx_checkCallingUriPermission(Uri uri, int modeFlags) {
        return super.checkCallingUriPermission(uri, modeFlags);
    }

    public int ctx_checkPermission(String permission, int pid, int uid) {
        return super.checkPermission(permission, pid, uid);
    }

    public int ctx_checkSelfPermission(String permission) {
        return super.checkSelfPermission(permission);
    }

    public int ctx_checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        return super.checkUriPermission(uri, pid, uid, modeFlags);
    }

    public int ctx_checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) {
        return super.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
    }

    public boolean ctx_onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    public android.app.Activity ctx_getCurrentActivity() {
        return super.getCurrentActivity();
    }

    public void ctx_onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean ctx_deleteFile(String name) {
        return super.deleteFile(name);
    }

    public boolean ctx_onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean ctx_onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public boolean ctx_onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    public boolean ctx_onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Four-argument overload with a parent view. It forwards to the matching superclass overload,
     * not the three-argument one below.
     */
    public View ctx_onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, name, context, attributeSet);
    }

    public View ctx_onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    /**
     * Kept protected to match the framework method's visibility. Widening it would let callers
     * outside the package apply theme resources.
     */
    protected void ctx_onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
    }

    public boolean ctx_onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    public boolean ctx_onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    public boolean ctx_onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    public boolean ctx_onKeyShortcut(int keyCode, KeyEvent event) {
        return super.onKeyShortcut(keyCode, event);
    }

    /**
     * Protected like the framework callback. The intent passed here is not stored, so getIntent
     * keeps returning the original intent unless setIntent is called elsewhere.
     */
    protected void ctx_onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected void ctx_onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public SharedPreferences ctx_getPreferences(int mode) {
        return super.getPreferences(mode);
    }

    public Intent ctx_getIntent() {
        return super.getIntent();
    }

    public String ctx_getLocalClassName() {
        return super.getLocalClassName();
    }

    public Uri ctx_getReferrer() {
        return super.getReferrer();
    }

    public Window ctx_getWindow() {
        return super.getWindow();
    }

    public int ctx_getWallpaperDesiredMinimumHeight() {
        return super.getWallpaperDesiredMinimumHeight();
    }

    public int ctx_getWallpaperDesiredMinimumWidth() {
        return super.getWallpaperDesiredMinimumWidth();
    }

    public boolean ctx_hasWindowFocus() {
        return super.hasWindowFocus();
    }

    public void ctx_invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
    }

    public void ctx_onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void ctx_onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    public void ctx_onBackPressed() {
        super.onBackPressed();
    }

    protected void ctx_onChildTitleChanged(android.app.Activity childActivity, CharSequence title) {
        super.onChildTitleChanged(childActivity, title);
    }

    public void ctx_onContentChanged() {
        super.onContentChanged();
    }

    public boolean ctx_onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    public void ctx_onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    public void ctx_onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    public CharSequence ctx_onCreateDescription() {
        return super.onCreateDescription();
    }

    public boolean ctx_onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean ctx_onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    public View ctx_onCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    /**
     * Android requires super.onCreate to run during onCreate, or it throws
     * SuperNotCalledException. A caller that replaces the lifecycle call must therefore still
     * invoke this bridge. Protected like the framework method, so only subclasses and this package
     * can call it.
     */
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Persistable overload, forwarded separately. Calling the one-argument bridge instead would
     * drop persistentState.
     */
    public void ctx_onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    protected Dialog ctx_onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    protected Dialog ctx_onCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    /**
     * Like onCreate, onDestroy must reach the superclass or the framework throws
     * SuperNotCalledException.
     */
    protected void ctx_onDestroy() {
        super.onDestroy();
    }

    public void ctx_onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void ctx_onLowMemory() {
        super.onLowMemory();
    }

    public void ctx_onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }

    public void ctx_onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
    }

    public void ctx_onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    public void ctx_onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    /**
     * Two overloads are bridged separately. Each reaches only its own superclass overload, so the
     * configuration argument is never dropped or synthesized.
     */
    public void ctx_onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    public void ctx_onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    public boolean ctx_onNavigateUp() {
        return super.onNavigateUp();
    }

    public boolean ctx_onNavigateUpFromChild(android.app.Activity child) {
        return super.onNavigateUpFromChild(child);
    }

    public boolean ctx_dispatchGenericMotionEvent(MotionEvent ev) {
        return super.dispatchGenericMotionEvent(ev);
    }

    public boolean ctx_dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public boolean ctx_dispatchKeyShortcutEvent(KeyEvent event) {
        return super.dispatchKeyShortcutEvent(event);
    }

    public boolean ctx_dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    public boolean ctx_dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean ctx_dispatchTrackballEvent(MotionEvent ev) {
        return super.dispatchTrackballEvent(ev);
    }

    public void ctx_finish() {
        super.finish();
    }

    public void ctx_finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    public void ctx_finishActivityFromChild(android.app.Activity child, int requestCode) {
        super.finishActivityFromChild(child, requestCode);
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

    public void ctx_finishFromChild(android.app.Activity child) {
        super.finishFromChild(child);
    }

    public ActionBar ctx_getActionBar() {
        return super.getActionBar();
    }

    public ApplicationInfo ctx_getApplicationInfo() {
        return super.getApplicationInfo();
    }

    public AssetManager ctx_getAssets() {
        return super.getAssets();
    }

    public Context ctx_getBaseContext() {
        return super.getBaseContext();
    }

    public File ctx_getCacheDir() {
        return super.getCacheDir();
    }

    public ComponentName ctx_getCallingActivity() {
        return super.getCallingActivity();
    }

    public String ctx_getCallingPackage() {
        return super.getCallingPackage();
    }

    public int ctx_getChangingConfigurations() {
        return super.getChangingConfigurations();
    }

    public int ctx_getTaskId() {
        return super.getTaskId();
    }

    public TransitionManager ctx_getContentTransitionManager() {
        return super.getContentTransitionManager();
    }

    public boolean ctx_isInPictureInPictureMode() {
        return super.isInPictureInPictureMode();
    }

    public boolean ctx_isInMultiWindowMode() {
        return super.isInMultiWindowMode();
    }

    public int ctx_getMaxNumPictureInPictureActions() {
        return super.getMaxNumPictureInPictureActions();
    }

    public Scene ctx_getContentScene() {
        return super.getContentScene();
    }

    public ComponentName ctx_getComponentName() {
        return super.getComponentName();
    }

    public SharedPreferences ctx_getSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(name, mode);
    }

    public void ctx_grantUriPermission(String toPackage, Uri uri, int modeFlags) {
        super.grantUriPermission(toPackage, uri, modeFlags);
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

    public boolean ctx_isFinishing() {
        return super.isFinishing();
    }

    public Drawable ctx_getWallpaper() {
        return super.getWallpaper();
    }

    public boolean ctx_isImmersive() {
        return super.isImmersive();
    }

    public ContentResolver ctx_getContentResolver() {
        return super.getContentResolver();
    }

    public int ctx_getRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    public Resources ctx_getResources() {
        return super.getResources();
    }

    public Intent ctx_getParentActivityIntent() {
        return super.getParentActivityIntent();
    }

    public String ctx_getPackageCodePath() {
        return super.getPackageCodePath();
    }

    public Resources.Theme ctx_getTheme() {
        return super.getTheme();
    }

    public WindowManager ctx_getWindowManager() {
        return super.getWindowManager();
    }

    public View ctx_getCurrentFocus() {
        return super.getCurrentFocus();
    }

    public FragmentManager ctx_getFragmentManager() {
        return super.getFragmentManager();
    }

    public LoaderManager ctx_getLoaderManager() {
        return super.getLoaderManager();
    }

    public void ctx_addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    public void ctx_applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * attachBaseContext runs before onCreate. Whatever context is passed here becomes the base
     * that getBaseContext and the other ctx_ getters then forward to.
     */
    protected void ctx_attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    public boolean ctx_bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    public void ctx_closeContextMenu() {
        super.closeContextMenu();
    }

    public void ctx_closeOptionsMenu() {
        super.closeOptionsMenu();
    }

    public Context ctx_createConfigurationContext(Configuration configuration) {
        return super.createConfigurationContext(configuration);
    }

    public Context ctx_createContextForSplit(String splitName) throws PackageManager.NameNotFoundException {
        return super.createContextForSplit(splitName);
    }

    public Context ctx_createDeviceProtectedStorageContext() {
        return super.createDeviceProtectedStorageContext();
    }

    /**
     * Calls super, not this, so it reaches the platform createDisplayContext directly. Going
     * through this would re-enter the intercepted override above and its advice.
     */
    public Context ctx_createDisplayContext(Display display) {
        return super.createDisplayContext(display);
    }

    /**
     * Reaches the platform implementation directly, bypassing the intercepted override above.
     * NameNotFoundException still propagates to the caller.
     */
    public Context ctx_createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return super.createPackageContext(packageName, flags);
    }

    /**
     * Direct route to the platform createPendingResult. Routing through this instead would send
     * the call back into the advice.
     */
    public PendingIntent ctx_createPendingResult(int requestCode, Intent data, int flags) {
        return super.createPendingResult(requestCode, data, flags);
    }

    public String[] ctx_databaseList() {
        return super.databaseList();
    }

    public boolean ctx_deleteDatabase(String name) {
        return super.deleteDatabase(name);
    }

    public boolean ctx_deleteSharedPreferences(String name) {
        return super.deleteSharedPreferences(name);
    }

    public void ctx_dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
    }

    public String[] ctx_fileList() {
        return super.fileList();
    }

    public File ctx_getCodeCacheDir() {
        return super.getCodeCacheDir();
    }

    public ClassLoader ctx_getClassLoader() {
        return super.getClassLoader();
    }

    public File ctx_getDataDir() {
        return super.getDataDir();
    }

    public File ctx_getDatabasePath(String name) {
        return super.getDatabasePath(name);
    }

    public File ctx_getDir(String name, int mode) {
        return super.getDir(name, mode);
    }

    public File ctx_getExternalCacheDir() {
        return super.getExternalCacheDir();
    }

    public File[] ctx_getExternalCacheDirs() {
        return super.getExternalCacheDirs();
    }

    public File ctx_getExternalFilesDir(String type) {
        return super.getExternalFilesDir(type);
    }

    public File[] ctx_getExternalFilesDirs(String type) {
        return super.getExternalFilesDirs(type);
    }

    public File ctx_getFileStreamPath(String name) {
        return super.getFileStreamPath(name);
    }

    public File ctx_getFilesDir() {
        return super.getFilesDir();
    }

    public LayoutInflater ctx_getLayoutInflater() {
        return super.getLayoutInflater();
    }

    public Looper ctx_getMainLooper() {
        return super.getMainLooper();
    }

    public MenuInflater ctx_getMenuInflater() {
        return super.getMenuInflater();
    }

    public File ctx_getNoBackupFilesDir() {
        return super.getNoBackupFilesDir();
    }

    public File ctx_getObbDir() {
        return super.getObbDir();
    }

    public File[] ctx_getObbDirs() {
        return super.getObbDirs();
    }

    public String ctx_getPackageResourcePath() {
        return super.getPackageResourcePath();
    }

    public PackageManager ctx_getPackageManager() {
        return super.getPackageManager();
    }

    public String ctx_getPackageName() {
        return super.getPackageName();
    }

    public Object ctx_getLastNonConfigurationInstance() {
        return super.getLastNonConfigurationInstance();
    }

    public Object ctx_getSystemService(String name) {
        return super.getSystemService(name);
    }

    public String ctx_getSystemServiceName(Class<?> serviceClass) {
        return super.getSystemServiceName(serviceClass);
    }

    public File[] ctx_getExternalMediaDirs() {
        return super.getExternalMediaDirs();
    }

    public VoiceInteractor ctx_getVoiceInteractor() {
        return super.getVoiceInteractor();
    }

    public boolean ctx_isDeviceProtectedStorage() {
        return super.isDeviceProtectedStorage();
    }

    public boolean ctx_isVoiceInteraction() {
        return super.isVoiceInteraction();
    }

    public boolean ctx_isVoiceInteractionRoot() {
        return super.isVoiceInteractionRoot();
    }

    public boolean ctx_isLocalVoiceInteractionSupported() {
        return super.isLocalVoiceInteractionSupported();
    }

    public void ctx_onLocalVoiceInteractionStarted() {
        super.onLocalVoiceInteractionStarted();
    }

    public void ctx_onLocalVoiceInteractionStopped() {
        super.onLocalVoiceInteractionStopped();
    }

    public boolean ctx_navigateUpTo(Intent upIntent) {
        return super.navigateUpTo(upIntent);
    }

    public boolean ctx_navigateUpToFromChild(android.app.Activity fromChild, Intent upIntent) {
        return super.navigateUpToFromChild(fromChild, upIntent);
    }

    public boolean ctx_moveDatabaseFrom(Context sourceContext, String name) {
        return super.moveDatabaseFrom(sourceContext, name);
    }

    public boolean ctx_moveSharedPreferencesFrom(Context sourceContext, String name) {
        return super.moveSharedPreferencesFrom(sourceContext, name);
    }

    public boolean ctx_moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    /**
     * No-argument form, kept beside the PictureInPictureParams overload below. It returns nothing,
     * while the overload reports success as a boolean.
     */
    public void ctx_enterPictureInPictureMode() {
        super.enterPictureInPictureMode();
    }

    public boolean ctx_enterPictureInPictureMode(PictureInPictureParams params) {
        return super.enterPictureInPictureMode(params);
    }
}

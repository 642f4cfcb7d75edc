package draleVel.android.app;

import citrix.CtxPluginAnnotation;

import java.io.IOException;

/**
 * Subclass of the framework ActivityGroup that routes four stop methods through advice instead of
 * the inherited code. It also exposes each inherited method under a super_ctx_ name, so callers
 * can reach the framework implementation directly.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements com.pelvaro.mdx.hooks.ContextHolder {
    /**
     * Each field is the static part handed to makeJP for the one intercepted method that shares
     * its name. Keep the pairing when adding or renaming an intercepted method.
     */
    private static final org.aspectj.lang.JoinPoint.StaticPart stopLockTaskPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart stopServicePoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart stopLocalVoiceInteractionPoint = null;
    private static final org.aspectj.lang.JoinPoint.StaticPart stopManagingCursorPoint = null;

    /**
     * Intercepted. The framework method runs only if the advice chooses to run it, so overriding
     * this in a subclass does not bypass the advice.
     */
    @Override
    @citrix.InterceptMethod(wrap = true)
    public void stopLocalVoiceInteraction() {
        // makeJP takes the static part, this object, the target (also this object) and then the
        // call arguments. A no-argument method passes none.
        org.aspectj.lang.JoinPoint adviceQualifier = org.aspectj.runtime.reflect.Factory.makeJP(stopLocalVoiceInteractionPoint, this, this);
    	   // The same join point is passed twice, once as the join point and once as the final
    	   // argument, alongside the PluginAspect singleton and null. Keep the argument order in
    	   // step with the advice signature.
    	   draleVel.android.app.ActivityGroup.stopLocalVoiceInteractionAdvice(this, adviceQualifier,
    	    com.pelvaro.APIContainment.aspects.PluginAspect.getInstance(), null, adviceQualifier);
    }
    @Override
    @citrix.InterceptMethod(wrap = true)
    public void stopLockTask() {
        org.aspectj.lang.JoinPoint adviceQualifier = org.aspectj.runtime.reflect.Factory.makeJP(stopLockTaskPoint, this, this);
    	   draleVel.android.app.ActivityGroup.stopLockTaskAdvice(this, adviceQualifier,
    	    com.pelvaro.APIContainment.aspects.PluginAspect.getInstance(), null, adviceQualifier);
    }
    /**
     * Intercepted like the other stop methods, but the cursor is recorded in the join point so the
     * advice can see which cursor is being released.
     */
    @Override
    @citrix.InterceptMethod(wrap = true)
    public void stopManagingCursor(android.database.Cursor cursor) {
        // The cursor goes last in makeJP, after this and the target, and must stay in that
        // position.
        org.aspectj.lang.JoinPoint adviceQualifier = org.aspectj.runtime.reflect.Factory.makeJP(stopManagingCursorPoint, this, this, cursor);
    	   // The cursor is passed both directly and inside the join point. Both must refer to the
    	   // same object.
    	   draleVel.android.app.ActivityGroup.stopManagingCursorAdvice(this, cursor, adviceQualifier,
    	    com.pelvaro.APIContainment.aspects.PluginAspect.getInstance(), null, adviceQualifier);
    }
    /**
     * Intercepted. The boolean result comes back from the advice as an Object.
     */
    @Override
    @citrix.InterceptMethod(wrap = true)
    public boolean stopService(android.content.Intent intent) {
        org.aspectj.lang.JoinPoint adviceQualifier = org.aspectj.runtime.reflect.Factory.makeJP(stopServicePoint, this, this, intent);
    	// Conversions.booleanValue converts the advice's Object result back into the primitive
    	// this override has to return.
    	return org.aspectj.runtime.internal.Conversions.booleanValue(draleVel.android.app.ActivityGroup.stopServiceAdvice(this, intent, adviceQualifier,
    	    com.pelvaro.APIContainment.aspects.PluginAspect.getInstance(), null, adviceQualifier));
    }
    /**
     * From here on, each super_ctx_ method calls the inherited implementation through super. Java
     * binds super calls statically, so an override of the same method in this class or in any
     * subclass is never reached from these.
     */
    public void super_ctx_addContentView(android.view.View view,
                                                     android.view.ViewGroup.LayoutParams params) {
    	super.addContentView(view, params);
    }
    public void super_ctx_applyOverrideConfiguration(android.content.res.Configuration overrideConfiguration) {
            super.applyOverrideConfiguration(overrideConfiguration);
    }
    /**
     * attachBaseContext is protected in ContextWrapper. This public wrapper lets code outside the
     * class supply the base context. Until it is called, getBaseContext returns null.
     */
    public void super_ctx_attachBaseContext(android.content.Context context) {
        super.attachBaseContext(context);
    }
    public boolean super_ctx_bindService(android.content.Intent service, android.content.ServiceConnection conn,
                        int flags) {
        return super.bindService(service, conn, flags);
    }
    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED rather than throwing.
     */
    public int super_ctx_checkCallingOrSelfPermission(String permission) {
        return super.checkCallingOrSelfPermission(permission);
    }
    public int super_ctx_checkCallingOrSelfUriPermission(android.net.Uri uri,
                        int modeFlags) {
        return super.checkCallingOrSelfUriPermission(uri, modeFlags);
    }
    public int super_ctx_checkCallingPermission(String permission) {
        return super.checkCallingPermission(permission);
    }
    public int super_ctx_checkCallingUriPermission(android.net.Uri uri, int modeFlags) {
        return super.checkCallingUriPermission(uri, modeFlags);
    }
    public int super_ctx_checkPermission(String permission, int pid, int uid) {
        return super.checkPermission(permission, pid, uid);
    }
    public int super_ctx_checkSelfPermission(String permission) {
            return super.checkSelfPermission(permission);
    }
    public int super_ctx_checkUriPermission(android.net.Uri uri, int pid, int uid,
                        int modeFlags) {
        return super.checkUriPermission(uri, pid, uid, modeFlags);
    }
    /**
     * This overload also accepts separate read and write permission names. Either may be null to
     * skip that side of the check.
     */
    public int super_ctx_checkUriPermission(android.net.Uri uri, String readPermission,
                       String writePermission, int pid, int uid, int modeFlags) {
        return super.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
    }
    /**
     * IOException from the framework propagates unchanged. The java.io.IOException import exists
     * for this declaration.
     */
    public void super_ctx_clearWallpaper() throws IOException {
            super.clearWallpaper();
    }
    public void super_ctx_closeContextMenu() {
            super.closeContextMenu();
    }
    public void super_ctx_closeOptionsMenu() {
        super.closeOptionsMenu();
    }
    public android.content.Context super_ctx_createConfigurationContext(android.content.res.Configuration overrideConfiguration) {
            return super.createConfigurationContext(overrideConfiguration);
    }
    /**
     * NameNotFoundException propagates when the named split is not present.
     */
    public android.content.Context super_ctx_createContextForSplit(String splitName) throws android.content.pm.PackageManager.NameNotFoundException {
            return super.createContextForSplit(splitName);
    }
    public android.content.Context super_ctx_createDeviceProtectedStorageContext() {
            return super.createDeviceProtectedStorageContext();
    }
    public android.content.Context super_ctx_createDisplayContext(android.view.Display display) {
            return super.createDisplayContext(display);
    }
    /**
     * NameNotFoundException propagates when no installed package has the given name.
     */
    public android.content.Context super_ctx_createPackageContext(String packageName,
                        int flags) throws android.content.pm.PackageManager.NameNotFoundException {
            return super.createPackageContext(packageName, flags);
    }
    public android.app.PendingIntent super_ctx_createPendingResult(int requestCode, android.content.Intent data,
                        int flags) {
            return super.createPendingResult(requestCode, data, flags);
    }
    public String[] super_ctx_databaseList() {
            return super.databaseList();
    }
    public boolean super_ctx_deleteDatabase(String name) {
            return super.deleteDatabase(name);
    }
    public boolean super_ctx_deleteFile(String name) {
            return super.deleteFile(name);
    }
    public boolean super_ctx_deleteSharedPreferences(String name) {
            return super.deleteSharedPreferences(name);
    }
    /**
     * The dispatch methods return true when the event was consumed. A false result lets the event
     * continue to the next handler.
     */
    public boolean super_ctx_dispatchGenericMotionEvent(android.view.MotionEvent ev) {
        return super.dispatchGenericMotionEvent(ev);
    }
    public boolean super_ctx_dispatchKeyEvent(android.view.KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
    public boolean super_ctx_dispatchKeyShortcutEvent(android.view.KeyEvent event) {
        return super.dispatchKeyShortcutEvent(event);
    }
    public boolean super_ctx_dispatchPopulateAccessibilityEvent(
    			android.view.accessibility.AccessibilityEvent event) {
            return super.dispatchPopulateAccessibilityEvent(event);
    }
    public boolean super_ctx_dispatchTouchEvent(android.view.MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    public boolean super_ctx_dispatchTrackballEvent(android.view.MotionEvent ev) {
        return super.dispatchTrackballEvent(ev);
    }
    public void super_ctx_dump(String prefix, java.io.FileDescriptor fd,
                        java.io.PrintWriter writer, String[] args) {
            super.dump(prefix, fd, writer, args);
    }
    /**
     * The enforce methods return normally only when the permission is held. Otherwise the
     * framework throws SecurityException carrying the given message. The check methods below
     * return a code instead of throwing.
     */
    public void super_ctx_enforceCallingOrSelfPermission(String permission,
                        String message) {
            super.enforceCallingOrSelfPermission(permission, message);
    }
    public void super_ctx_enforceCallingOrSelfUriPermission(android.net.Uri uri, int modeFlags,
                        String message) {
            super.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
    }
    public void super_ctx_enforceCallingPermission(String permission, String message) {
            super.enforceCallingPermission(permission, message);
    }
    public void super_ctx_enforceCallingUriPermission(android.net.Uri uri, int modeFlags,
                        String message) {
            super.enforceCallingUriPermission(uri, modeFlags, message);
    }
    public void super_ctx_enforcePermission(String permission, int pid, int uid,
                        String message) {
            super.enforcePermission(permission, pid, uid, message);
    }
    public void super_ctx_enforceUriPermission(android.net.Uri uri, int pid, int uid, int modeFlags,
                        String message) {
            super.enforceUriPermission(uri, pid, uid, modeFlags, message);
    }
    public void super_ctx_enforceUriPermission(android.net.Uri uri, String readPermission,
                        String writePermission, int pid, int uid, int modeFlags, String message) {
            super.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags,
                            message);
    }
    public void super_ctx_enterPictureInPictureMode() {
            super.enterPictureInPictureMode();
    }
    public boolean super_ctx_enterPictureInPictureMode(android.app.PictureInPictureParams params) {
            return super.enterPictureInPictureMode(params);
    }
    public String[] super_ctx_fileList() {
            return super.fileList();
    }
    /**
     * T is inferred at the call site and is not checked here. Asking for the wrong view type fails
     * with ClassCastException in the caller, and an id not in the hierarchy yields null.
     */
    public <T extends android.view.View> T super_ctx_findViewById(int id) {
            return super.findViewById(id);
    }
    public void super_ctx_finish() {
            super.finish();
    }
    public void super_ctx_finishActivity(int requestCode) {
            super.finishActivity(requestCode);
    }
    public void super_ctx_finishActivityFromChild(android.app.Activity child, int requestCode) {
            super.finishActivityFromChild(child, requestCode);
    }
    /**
     * Finishes this activity and those below it in the task that share its affinity.
     */
    public void super_ctx_finishAffinity() {
            super.finishAffinity();
    }
    public void super_ctx_finishAfterTransition() {
            super.finishAfterTransition();
    }
    /**
     * Unlike finish, this also removes the task from recents when this activity is the task root.
     */
    public void super_ctx_finishAndRemoveTask() {
            super.finishAndRemoveTask();
    }
    public void super_ctx_finishFromChild(android.app.Activity child) {
            super.finishFromChild(child);
    }
    public android.app.ActionBar super_ctx_getActionBar() {
            return super.getActionBar();
    }
    public android.content.Context super_ctx_getApplicationContext() {
            return super.getApplicationContext();
    }
    public android.content.pm.ApplicationInfo super_ctx_getApplicationInfo() {
            return super.getApplicationInfo();
    }
    public android.content.res.AssetManager super_ctx_getAssets() {
            return super.getAssets();
    }
    /**
     * Returns whatever context attachBaseContext set, or null if it has not been called yet.
     */
    public android.content.Context super_ctx_getBaseContext() {
            return super.getBaseContext();
    }
    public java.io.File super_ctx_getCacheDir() {
            return super.getCacheDir();
    }
    public android.content.ComponentName super_ctx_getCallingActivity() {
            return super.getCallingActivity();
    }
    public String super_ctx_getCallingPackage() {
            return super.getCallingPackage();
    }
    public int super_ctx_getChangingConfigurations() {
            return super.getChangingConfigurations();
    }
    public ClassLoader super_ctx_getClassLoader() {
            return super.getClassLoader();
    }
    public java.io.File super_ctx_getCodeCacheDir() {
            return super.getCodeCacheDir();
    }
    public android.content.ComponentName super_ctx_getComponentName() {
            return super.getComponentName();
    }
    public android.content.ContentResolver super_ctx_getContentResolver() {
            return super.getContentResolver();
    }
    public android.transition.Scene super_ctx_getContentScene() {
            return super.getContentScene();
    }
    public android.transition.TransitionManager super_ctx_getContentTransitionManager() {
            return super.getContentTransitionManager();
    }
    /**
     * ActivityGroup-specific: the child activity currently shown by this group.
     */
    public android.app.Activity super_ctx_getCurrentActivity() {
            return super.getCurrentActivity();
    }
    public android.view.View super_ctx_getCurrentFocus() {
            return super.getCurrentFocus();
    }
    public java.io.File super_ctx_getDataDir() {
            return super.getDataDir();
    }
    public java.io.File super_ctx_getDatabasePath(String name) {
            return super.getDatabasePath(name);
    }
    public java.io.File super_ctx_getDir(String name, int mode) {
            return super.getDir(name, mode);
    }
    public java.io.File super_ctx_getExternalCacheDir() {
            return super.getExternalCacheDir();
    }
    public java.io.File[] super_ctx_getExternalCacheDirs() {
            return super.getExternalCacheDirs();
    }
    public java.io.File super_ctx_getExternalFilesDir(String type) {
            return super.getExternalFilesDir(type);
    }
    public java.io.File[] super_ctx_getExternalFilesDirs(String type) {
            return super.getExternalFilesDirs(type);
    }
    public java.io.File[] super_ctx_getExternalMediaDirs() {
            return super.getExternalMediaDirs();
    }
    public java.io.File super_ctx_getFileStreamPath(String name) {
            return super.getFileStreamPath(name);
    }
    public java.io.File super_ctx_getFilesDir() {
            return super.getFilesDir();
    }
    public android.app.FragmentManager super_ctx_getFragmentManager() {
            return super.getFragmentManager();
    }
    public android.content.Intent super_ctx_getIntent() {
            return super.getIntent();
    }
    public Object super_ctx_getLastNonConfigurationInstance() {
            return super.getLastNonConfigurationInstance();
    }
    public android.view.LayoutInflater super_ctx_getLayoutInflater() {
            return super.getLayoutInflater();
    }
    public android.app.LoaderManager super_ctx_getLoaderManager() {
            return super.getLoaderManager();
    }
    public String super_ctx_getLocalClassName() {
            return super.getLocalClassName();
    }
    public android.os.Looper super_ctx_getMainLooper() {
            return super.getMainLooper();
    }
    public int super_ctx_getMaxNumPictureInPictureActions() {
            return super.getMaxNumPictureInPictureActions();
    }
    public android.view.MenuInflater super_ctx_getMenuInflater() {
            return super.getMenuInflater();
    }
    public java.io.File super_ctx_getNoBackupFilesDir() {
            return super.getNoBackupFilesDir();
    }
    public java.io.File super_ctx_getObbDir() {
            return super.getObbDir();
    }
    public java.io.File[] super_ctx_getObbDirs() {
            return super.getObbDirs();
    }
    public String super_ctx_getPackageCodePath() {
            return super.getPackageCodePath();
    }
    public android.content.pm.PackageManager super_ctx_getPackageManager() {
            return super.getPackageManager();
    }
    public String super_ctx_getPackageName() {
            return super.getPackageName();
    }
    public String super_ctx_getPackageResourcePath() {
            return super.getPackageResourcePath();
    }
    public android.content.Intent super_ctx_getParentActivityIntent() {
            return super.getParentActivityIntent();
    }
    public android.content.SharedPreferences super_ctx_getPreferences(int mode) {
            return super.getPreferences(mode);
    }
    public android.net.Uri super_ctx_getReferrer() {
            return super.getReferrer();
    }
    public int super_ctx_getRequestedOrientation() {
            return super.getRequestedOrientation();
    }
    public android.content.res.Resources super_ctx_getResources() {
            return super.getResources();
    }
    public android.content.SharedPreferences super_ctx_getSharedPreferences(String name, int mode) {
            return super.getSharedPreferences(name, mode);
    }
    /**
     * Returns an untyped Object that the caller must cast to the service class named by the
     * string. Unknown names yield null.
     */
    public Object super_ctx_getSystemService(String name) {
            return super.getSystemService(name);
    }
    public String super_ctx_getSystemServiceName(Class<?> serviceClass) {
            return super.getSystemServiceName(serviceClass);
    }
    public int super_ctx_getTaskId() {
            return super.getTaskId();
    }
    public android.content.res.Resources.Theme super_ctx_getTheme() {
            return super.getTheme();
    }
    public android.app.VoiceInteractor super_ctx_getVoiceInteractor() {
            return super.getVoiceInteractor();
    }
    public android.graphics.drawable.Drawable super_ctx_getWallpaper() {
            return super.getWallpaper();
    }
    public int super_ctx_getWallpaperDesiredMinimumHeight() {
            return super.getWallpaperDesiredMinimumHeight();
    }
    public int super_ctx_getWallpaperDesiredMinimumWidth() {
            return super.getWallpaperDesiredMinimumWidth();
    }
    public android.view.Window super_ctx_getWindow() {
            return super.getWindow();
    }
    public android.view.WindowManager super_ctx_getWindowManager() {
            return super.getWindowManager();
    }
    public void super_ctx_grantUriPermission(String toPackage, android.net.Uri uri, int modeFlags) {
            super.grantUriPermission(toPackage, uri, modeFlags);
    }
    public boolean super_ctx_hasWindowFocus() {
            return super.hasWindowFocus();
    }
    public void super_ctx_invalidateOptionsMenu() {
            super.invalidateOptionsMenu();
    }
    public boolean super_ctx_isActivityTransitionRunning() {
            return super.isActivityTransitionRunning();
    }
    public boolean super_ctx_isChangingConfigurations() {
            return super.isChangingConfigurations();
    }
    public boolean super_ctx_isDestroyed() {
            return super.isDestroyed();
    }
    public boolean super_ctx_isDeviceProtectedStorage() {
            return super.isDeviceProtectedStorage();
    }
    public boolean super_ctx_isFinishing() {
            return super.isFinishing();
    }
    public boolean super_ctx_isImmersive() {
            return super.isImmersive();
    }
    public boolean super_ctx_isInMultiWindowMode() {
            return super.isInMultiWindowMode();
    }
    public boolean super_ctx_isInPictureInPictureMode() {
            return super.isInPictureInPictureMode();
    }
    public boolean super_ctx_isLocalVoiceInteractionSupported() {
            return super.isLocalVoiceInteractionSupported();
    }
    public boolean super_ctx_isRestricted() {
            return super.isRestricted();
    }
    public boolean super_ctx_isTaskRoot() {
            return super.isTaskRoot();
    }
    public boolean super_ctx_isVoiceInteraction() {
            return super.isVoiceInteraction();
    }
    public boolean super_ctx_isVoiceInteractionRoot() {
            return super.isVoiceInteractionRoot();
    }
    public boolean super_ctx_moveDatabaseFrom(android.content.Context sourceContext, String name) {
            return super.moveDatabaseFrom(sourceContext, name);
    }
    public boolean super_ctx_moveSharedPreferencesFrom(android.content.Context sourceContext, String name) {
            return super.moveSharedPreferencesFrom(sourceContext, name);
    }
    /**
     * If nonRoot is false, the task moves only when this activity is its root. The result reports
     * whether it moved.
     */
    public boolean super_ctx_moveTaskToBack(boolean nonRoot) {
            return super.moveTaskToBack(nonRoot);
    }
    public boolean super_ctx_navigateUpTo(android.content.Intent upIntent) {
            return super.navigateUpTo(upIntent);
    }
    public boolean super_ctx_navigateUpToFromChild(android.app.Activity child, android.content.Intent upIntent) {
            return super.navigateUpToFromChild(child, upIntent);
    }
    public void super_ctx_onActionModeFinished(android.view.ActionMode mode) {
            super.onActionModeFinished(mode);
    }
    public void super_ctx_onActionModeStarted(android.view.ActionMode mode) {
            super.onActionModeStarted(mode);
    }
    public void super_ctx_onActivityReenter(int resultCode, android.content.Intent data) {
            super.onActivityReenter(resultCode, data);
    }
    /**
     * onActivityResult is protected in Activity. This wrapper widens access without changing
     * behaviour.
     */
    public void super_ctx_onActivityResult(int requestCode, int resultCode,
                        android.content.Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Protected in ContextThemeWrapper. The first flag is true only for the first theme applied to
     * this context.
     */
    public void super_ctx_onApplyThemeResource(android.content.res.Resources.Theme theme, int resid,
                        boolean first) {
            super.onApplyThemeResource(theme, resid, first);
    }
    public void super_ctx_onAttachFragment(android.app.Fragment fragment) {
            super.onAttachFragment(fragment);
    }
    public void super_ctx_onAttachedToWindow() {
            super.onAttachedToWindow();
    }
    public void super_ctx_onBackPressed() {
            super.onBackPressed();
    }
    /**
     * Protected in Activity. It is called when a child of this group changes its title.
     */
    public void super_ctx_onChildTitleChanged(android.app.Activity childActivity, CharSequence title) {
            super.onChildTitleChanged(childActivity, title);
    }
    public void super_ctx_onConfigurationChanged(android.content.res.Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
    }
    public void super_ctx_onContentChanged() {
            super.onContentChanged();
    }
    public boolean super_ctx_onContextItemSelected(android.view.MenuItem item) {
            return super.onContextItemSelected(item);
    }
    public void super_ctx_onContextMenuClosed(android.view.Menu menu) {
            super.onContextMenuClosed(menu);
    }
    /**
     * onCreate is protected in Activity. A lifecycle override that routes through here must still
     * reach this call, or the framework raises SuperNotCalledException.
     */
    public void super_ctx_onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    }
    /**
     * Public overload used for activities that persist across reboots. The same rule applies: the
     * framework requires the call to reach super.
     */
    public void super_ctx_onCreate(android.os.Bundle savedInstanceState,
                        android.os.PersistableBundle persistentState) {
            super.onCreate(savedInstanceState, persistentState);
    }
    public void super_ctx_onCreateContextMenu(android.view.ContextMenu menu, android.view.View v,
                        android.view.ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(menu, v, menuInfo);
    }
    public CharSequence super_ctx_onCreateDescription() {
            return super.onCreateDescription();
    }
    /**
     * Protected and deprecated in Activity. Both onCreateDialog overloads return null unless
     * overridden higher up the hierarchy.
     */
    public android.app.Dialog super_ctx_onCreateDialog(int id) {
            return super.onCreateDialog(id);
    }
    public android.app.Dialog super_ctx_onCreateDialog(int id, android.os.Bundle args) {
            return super.onCreateDialog(id, args);
    }
    public void super_ctx_onCreateNavigateUpTaskStack(android.app.TaskStackBuilder builder) {
            super.onCreateNavigateUpTaskStack(builder);
    }
    public boolean super_ctx_onCreateOptionsMenu(android.view.Menu menu) {
            return super.onCreateOptionsMenu(menu);
    }
    public boolean super_ctx_onCreatePanelMenu(int featureId, android.view.Menu menu) {
            return super.onCreatePanelMenu(featureId, menu);
    }
    public android.view.View super_ctx_onCreatePanelView(int featureId) {
            return super.onCreatePanelView(featureId);
    }
    public boolean super_ctx_onCreateThumbnail(android.graphics.Bitmap outBitmap, android.graphics.Canvas canvas) {
            return super.onCreateThumbnail(outBitmap, canvas);
    }
    public android.view.View super_ctx_onCreateView(android.view.View parent, String name, android.content.Context context,
                        android.util.AttributeSet attrs) {
            return super.onCreateView(parent, name, context, attrs);
    }
    public android.view.View super_ctx_onCreateView(String name, android.content.Context context, android.util.AttributeSet attrs) {
            return super.onCreateView(name, context, attrs);
    }
    /**
     * onDestroy is protected in Activity. As with onCreate, the framework requires the call to
     * reach super.
     */
    public void super_ctx_onDestroy() {
            super.onDestroy();
    }
    public void super_ctx_onDetachedFromWindow() {
            super.onDetachedFromWindow();
    }
    public void super_ctx_onEnterAnimationComplete() {
            super.onEnterAnimationComplete();
    }
    public boolean super_ctx_onGenericMotionEvent(android.view.MotionEvent event) {
            return super.onGenericMotionEvent(event);
    }
    /**
     * Returns true when the key was handled. The inherited implementation handles only a few keys,
     * such as back.
     */
    public boolean super_ctx_onKeyDown(int keyCode, android.view.KeyEvent event) {
            return super.onKeyDown(keyCode, event);
    }
    public boolean super_ctx_onKeyLongPress(int keyCode, android.view.KeyEvent event) {
            return super.onKeyLongPress(keyCode, event);
    }
    public boolean super_ctx_onKeyMultiple(int keyCode, int repeatCount, android.view.KeyEvent event) {
            return super.onKeyMultiple(keyCode, repeatCount, event);
    }
}

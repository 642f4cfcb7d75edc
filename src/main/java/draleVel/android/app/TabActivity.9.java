package draleVel.android.app;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.app.SharedElementCallback;
import android.app.TaskStackBuilder;
import android.app.assist.AssistContent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.UserHandle;
import android.transition.TransitionManager;
import android.view.ActionMode;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toolbar;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity base class whose Activity and Context calls are routed through the plugin named in the
 * annotation. Every ctx_ method calls the android.app.TabActivity implementation directly, so it
 * reaches platform behaviour without passing through any override declared in this class. The
 * wrapped methods at the end of the class are the ones that go through advice.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * One join point descriptor per wrapped method below. Each is handed to Factory.makeJP so the
     * advice can tell which method it is running for, so keep each name paired with the method
     * that uses it.
     */
    private static final /* synthetic */ JoinPoint.StaticPart databaseListJp = null;
    private static final /* synthetic */ JoinPoint.StaticPart deleteDatabaseJp = null;
    private static final /* synthetic */ JoinPoint.StaticPart deleteFileJp = null;
    private static final /* synthetic */ JoinPoint.StaticPart deleteSharedPreferencesJp = null;
    private static final /* synthetic */ JoinPoint.StaticPart dispatchGenericMotionEventJp = null;
    private static final /* synthetic */ JoinPoint.StaticPart dispatchKeyEventJp = null;
    private static final /* synthetic */ JoinPoint.StaticPart dispatchKeyShortcutEventJp = null;

    public boolean ctx_onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void ctx_onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    public void ctx_onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Android requires lifecycle callbacks to reach the platform implementation. Without the super
     * call the framework throws SuperNotCalledException. The same holds for onResume, onStart,
     * onStop, onRestart, onPostCreate and onPostResume below.
     */
    protected void ctx_onPause() {
        super.onPause();
    }

    public void ctx_onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    public void ctx_onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    protected void ctx_onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void ctx_onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    protected void ctx_onPostResume() {
        super.onPostResume();
    }

    protected void ctx_onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    protected void ctx_onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
    }

    /**
     * The builder already holds the parent stack. Entries added or removed here change what Up
     * navigation recreates.
     */
    public void ctx_onPrepareNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onPrepareNavigateUpTaskStack(builder);
    }

    public boolean ctx_onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean ctx_onPreparePanel(int featureId, View view, Menu menu) {
        return super.onPreparePanel(featureId, view, menu);
    }

    public void ctx_onProvideAssistContent(AssistContent outContent) {
        super.onProvideAssistContent(outContent);
    }

    public void ctx_onProvideAssistData(Bundle data) {
        super.onProvideAssistData(data);
    }

    public void ctx_onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        super.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    /**
     * A null result leaves the referrer as the platform would report it.
     */
    public Uri ctx_onProvideReferrer() {
        return super.onProvideReferrer();
    }

    /**
     * grantResults lines up index for index with permissions. Both arrays can be empty when the
     * request is interrupted, so check the length before indexing.
     */
    public void ctx_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void ctx_onRestart() {
        super.onRestart();
    }

    protected void ctx_onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void ctx_onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    protected void ctx_onResume() {
        super.onResume();
    }

    /**
     * The object returned here is handed back through getLastNonConfigurationInstance after a
     * configuration change. Null means nothing is carried over.
     */
    public Object ctx_onRetainNonConfigurationInstance() {
        return super.onRetainNonConfigurationInstance();
    }

    /**
     * The platform implementation writes view hierarchy and fragment state into outState. Without
     * it, that state is not restored after the activity is recreated.
     */
    protected void ctx_onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void ctx_onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    public boolean ctx_onSearchRequested() {
        return super.onSearchRequested();
    }

    public boolean ctx_onSearchRequested(SearchEvent searchEvent) {
        return super.onSearchRequested(searchEvent);
    }

    protected void ctx_onStart() {
        super.onStart();
    }

    public void ctx_onStateNotSaved() {
        super.onStateNotSaved();
    }

    protected void ctx_onStop() {
        super.onStop();
    }

    protected void ctx_onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }

    public boolean ctx_onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean ctx_onTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    public void ctx_onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public void ctx_onUserInteraction() {
        super.onUserInteraction();
    }

    protected void ctx_onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public void ctx_onVisibleBehindCanceled() {
        super.onVisibleBehindCanceled();
    }

    public void ctx_onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    public void ctx_onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public ActionMode ctx_onWindowStartingActionMode(ActionMode.Callback callback) {
        return super.onWindowStartingActionMode(callback);
    }

    public ActionMode ctx_onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return super.onWindowStartingActionMode(callback, type);
    }

    public void ctx_openContextMenu(View view) {
        super.openContextMenu(view);
    }

    /**
     * Throws FileNotFoundException when the named file does not exist in the app's files
     * directory. A name containing a path separator is rejected with IllegalArgumentException.
     */
    public FileInputStream ctx_openFileInput(String name) throws FileNotFoundException {
        return super.openFileInput(name);
    }

    /**
     * mode is a Context flag such as MODE_PRIVATE or MODE_APPEND. Throws FileNotFoundException
     * when the file cannot be opened for writing.
     */
    public FileOutputStream ctx_openFileOutput(String name, int mode) throws FileNotFoundException {
        return super.openFileOutput(name, mode);
    }

    public void ctx_openOptionsMenu() {
        super.openOptionsMenu();
    }

    /**
     * name is resolved in the app's database directory, and the file is created if it does not
     * exist.
     */
    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return super.openOrCreateDatabase(name, mode, factory);
    }

    public SQLiteDatabase ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return super.openOrCreateDatabase(name, mode, factory, errorHandler);
    }

    public void ctx_overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    public Drawable ctx_peekWallpaper() {
        return super.peekWallpaper();
    }

    public void ctx_postponeEnterTransition() {
        super.postponeEnterTransition();
    }

    public void ctx_recreate() {
        super.recreate();
    }

    public void ctx_registerComponentCallbacks(ComponentCallbacks callback) {
        super.registerComponentCallbacks(callback);
    }

    public void ctx_registerForContextMenu(View view) {
        super.registerForContextMenu(view);
    }

    /**
     * Returns the current sticky broadcast matching the filter, or null if there is none.
     */
    public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return super.registerReceiver(receiver, filter);
    }

    /**
     * flags carry export options such as RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED.
     */
    public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return super.registerReceiver(receiver, filter, flags);
    }

    public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }

    public boolean ctx_releaseInstance() {
        return super.releaseInstance();
    }

    public void ctx_removeStickyBroadcast(Intent intent) {
        super.removeStickyBroadcast(intent);
    }

    public void ctx_removeStickyBroadcastAsUser(Intent intent, UserHandle user) {
        super.removeStickyBroadcastAsUser(intent, user);
    }

    public void ctx_reportFullyDrawn() {
        super.reportFullyDrawn();
    }

    /**
     * Returns null when the drag event carries no content URIs to grant.
     */
    public DragAndDropPermissions ctx_requestDragAndDropPermissions(DragEvent dragEvent) {
        return super.requestDragAndDropPermissions(dragEvent);
    }

    public boolean ctx_requestVisibleBehind(boolean visible) {
        return super.requestVisibleBehind(visible);
    }

    public void ctx_revokeUriPermission(Uri uri, int modeFlags) {
        super.revokeUriPermission(uri, modeFlags);
    }

    public void ctx_revokeUriPermission(String toPackage, Uri uri, int modeFlags) {
        super.revokeUriPermission(toPackage, uri, modeFlags);
    }

    public void ctx_sendBroadcast(Intent intent) {
        super.sendBroadcast(intent);
    }

    public void ctx_sendBroadcast(Intent intent, String receiverPermission) {
        super.sendBroadcast(intent, receiverPermission);
    }

    public void ctx_sendBroadcastAsUser(Intent intent, UserHandle user) {
        super.sendBroadcastAsUser(intent, user);
    }

    public void ctx_sendBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission) {
        super.sendBroadcastAsUser(intent, user, receiverPermission);
    }

    public void ctx_sendOrderedBroadcast(Intent intent, String receiverPermission) {
        super.sendOrderedBroadcast(intent, receiverPermission);
    }

    public void ctx_sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    public void ctx_sendOrderedBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendOrderedBroadcastAsUser(intent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    /**
     * Sticky broadcasts need the BROADCAST_STICKY permission. The intent stays available to later
     * registerReceiver calls until removeStickyBroadcast removes it.
     */
    public void ctx_sendStickyBroadcast(Intent intent) {
        super.sendStickyBroadcast(intent);
    }

    public void ctx_sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
        super.sendStickyBroadcastAsUser(intent, user);
    }

    public void ctx_sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    public void ctx_sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendStickyOrderedBroadcastAsUser(intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }

    public void ctx_setActionBar(Toolbar toolbar) {
        super.setActionBar(toolbar);
    }

    public void ctx_setContentTransitionManager(TransitionManager tm) {
        super.setContentTransitionManager(tm);
    }

    public void ctx_setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void ctx_setContentView(View view) {
        super.setContentView(view);
    }

    public void ctx_setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    public void ctx_setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }

    public void ctx_setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }

    public void ctx_setFinishOnTouchOutside(boolean finish) {
        super.setFinishOnTouchOutside(finish);
    }

    public void ctx_setImmersive(boolean event) {
        super.setImmersive(event);
    }

    public void ctx_setIntent(Intent newIntent) {
        super.setIntent(newIntent);
    }

    public void ctx_setPictureInPictureParams(PictureInPictureParams params) {
        super.setPictureInPictureParams(params);
    }

    public void ctx_setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Pairs with setTurnScreenOn. Both act on this activity's window only.
     */
    public void ctx_setShowWhenLocked(boolean showWhenLocked) {
        super.setShowWhenLocked(showWhenLocked);
    }

    public void ctx_setTaskDescription(ActivityManager.TaskDescription taskDescription) {
        super.setTaskDescription(taskDescription);
    }

    /**
     * Takes effect only if called before any views are created, for example before setContentView.
     */
    public void ctx_setTheme(int resid) {
        super.setTheme(resid);
    }

    public void ctx_setTitle(int titleId) {
        super.setTitle(titleId);
    }

    public void ctx_setTitle(CharSequence title) {
        super.setTitle(title);
    }

    public void ctx_setTitleColor(int textColor) {
        super.setTitleColor(textColor);
    }

    public void ctx_setTurnScreenOn(boolean turnScreenOn) {
        super.setTurnScreenOn(turnScreenOn);
    }

    public void ctx_setVisible(boolean visible) {
        super.setVisible(visible);
    }

    /**
     * Throws NameNotFoundException when requestedComponent is not installed.
     */
    public void ctx_setVrModeEnabled(boolean enabled, ComponentName requestedComponent) throws PackageManager.NameNotFoundException {
        super.setVrModeEnabled(enabled, requestedComponent);
    }

    public void ctx_setWallpaper(Bitmap bitmap) throws IOException {
        super.setWallpaper(bitmap);
    }

    public void ctx_setWallpaper(InputStream data) throws IOException {
        super.setWallpaper(data);
    }

    /**
     * Returns false before the permission was ever requested, and also after the user chose not to
     * be asked again.
     */
    public boolean ctx_shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    public boolean ctx_shouldUpRecreateTask(Intent targetIntent) {
        return super.shouldUpRecreateTask(targetIntent);
    }

    public boolean ctx_showAssist(Bundle args) {
        return super.showAssist(args);
    }

    public void ctx_showLockTaskEscapeMessage() {
        super.showLockTaskEscapeMessage();
    }

    public ActionMode ctx_startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(callback);
    }

    public ActionMode ctx_startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(callback, type);
    }

    /**
     * A negative requestCode starts the activity without delivering a result. Use zero or above to
     * receive onActivityResult.
     */
    public void ctx_startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Same requestCode rule as the two-argument form. options may be null.
     */
    public void ctx_startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * The started service must call startForeground within a short time limit, or the system
     * raises an error for the app.
     */
    public ComponentName ctx_startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    public boolean ctx_startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        return super.startInstrumentation(className, profileFile, arguments);
    }

    public void ctx_startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    public void ctx_startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    public void ctx_startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    public void ctx_startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    public void ctx_startIntentSenderFromChild(android.app.Activity child, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    public void ctx_startIntentSenderFromChild(android.app.Activity child, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    public void ctx_startLocalVoiceInteraction(Bundle privateOptions) {
        super.startLocalVoiceInteraction(privateOptions);
    }

    public void ctx_startLockTask() {
        super.startLockTask();
    }

    /**
     * Ties the cursor to this activity's lifecycle until stopManagingCursor is called with the
     * same cursor.
     */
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

    public void ctx_startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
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

    /**
     * Throws IllegalArgumentException if the connection is not currently bound.
     */
    public void ctx_unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    public void ctx_unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.unregisterComponentCallbacks(callback);
    }

    public void ctx_unregisterForContextMenu(View view) {
        super.unregisterForContextMenu(view);
    }

    /**
     * The platform throws IllegalArgumentException if the receiver is not registered, so
     * unregistering twice fails.
     */
    public void ctx_unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(receiver);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // A new join point is built on every dispatch, with this as both the caller and the target
        // and the event as its only argument. The advice receives this same object twice, as its
        // own parameter and as the last argument.
        JoinPoint jp$ = Factory.makeJP(dispatchGenericMotionEventJp, this, this, ev);
        // The advice returns a boxed Object. Conversions.booleanValue reads a null result as false
        // and throws ClassCastException for anything that is not a Boolean.
        return Conversions.booleanValue(dispatchGenericMotionEventAdvice(this, ev, jp$, PluginAspect.getInstance(), null, jp$));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Same pattern as dispatchGenericMotionEvent, with the key event as the single join point
        // argument.
        JoinPoint jp$ = Factory.makeJP(dispatchKeyEventJp, this, this, event);
        return Conversions.booleanValue(dispatchKeyEventAdvice(this, event, jp$, PluginAspect.getInstance(), null, jp$));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Same pattern as dispatchKeyEvent. A null advice result means the shortcut is reported as
        // not handled.
        JoinPoint jp$ = Factory.makeJP(dispatchKeyShortcutEventJp, this, this, event);
        return Conversions.booleanValue(dispatchKeyShortcutEventAdvice(this, event, jp$, PluginAspect.getInstance(), null, jp$));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean deleteSharedPreferences(String name) {
        // The preference file name is the only join point argument. A null advice result reads as
        // false, meaning nothing was deleted.
        JoinPoint jp$ = Factory.makeJP(deleteSharedPreferencesJp, this, this, name);
        return Conversions.booleanValue(deleteSharedPreferencesAdvice(this, name, jp$, PluginAspect.getInstance(), null, jp$));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean deleteFile(String name) {
        // Same shape as deleteSharedPreferences, keyed by the file name.
        JoinPoint jp$ = Factory.makeJP(deleteFileJp, this, this, name);
        return Conversions.booleanValue(deleteFileAdvice(this, name, jp$, PluginAspect.getInstance(), null, jp$));
    }

    @Override
    @InterceptMethod(wrap = true)
    public String[] databaseList() {
        // Built with no arguments because databaseList takes none.
        JoinPoint jp$ = Factory.makeJP(databaseListJp, this, this);
        // The result is cast, not unboxed. A null from the advice reaches the caller as null
        // rather than an empty array, and any other type throws ClassCastException.
        return (String[]) databaseListAdvice(this, jp$, PluginAspect.getInstance(), null, jp$);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean deleteDatabase(String name) {
        // Same shape as deleteFile, keyed by the database name.
        JoinPoint jp$ = Factory.makeJP(deleteDatabaseJp, this, this, name);
        return Conversions.booleanValue(deleteDatabaseAdvice(this, name, jp$, PluginAspect.getInstance(), null, jp$));
    }
}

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
import com.pelvaro.mdx.hooks.ContextHolder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * ActivityGroup replacement bound to the CtxActivity plugin.
 *
 * The super_ctx_ methods forward straight to the original ActivityGroup implementations,
 * so the plugin can still reach the unmodified behaviour.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

   /**
    * Each super_ctx_ method makes a non-virtual call into android.app.ActivityGroup, so an
    * override of the same method in this class or a subclass is skipped. A replacement for
    * onKeyShortcut, for example, can end by calling super_ctx_onKeyShortcut without re-entering
    * itself. Return values and checked exceptions pass through unchanged.
    */
   public boolean super_ctx_onKeyShortcut(int keyCode, KeyEvent event) {
      return super.onKeyShortcut(keyCode, event);
   }

   public boolean super_ctx_onKeyUp(int keyCode, KeyEvent event) {
      return super.onKeyUp(keyCode, event);
   }

   public void super_ctx_onLocalVoiceInteractionStarted() {
      super.onLocalVoiceInteractionStarted();
   }

   public void super_ctx_onLocalVoiceInteractionStopped() {
      super.onLocalVoiceInteractionStopped();
   }

   public void super_ctx_onLowMemory() {
      super.onLowMemory();
   }

   public boolean super_ctx_onMenuItemSelected(int featureId, MenuItem item) {
      return super.onMenuItemSelected(featureId, item);
   }

   public boolean super_ctx_onMenuOpened(int featureId, Menu menu) {
      return super.onMenuOpened(featureId, menu);
   }

   public void super_ctx_onMultiWindowModeChanged(boolean isInMultiWindowMode) {
      super.onMultiWindowModeChanged(isInMultiWindowMode);
   }

   /**
    * Only this exact overload is bypassed. The framework's two-argument form hands off to the
    * one-argument onMultiWindowModeChanged by ordinary dispatch, so an override of that one still
    * runs.
    */
   public void super_ctx_onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
      super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
   }

   public boolean super_ctx_onNavigateUp() {
      return super.onNavigateUp();
   }

   public boolean super_ctx_onNavigateUpFromChild(android.app.Activity child) {
      return super.onNavigateUpFromChild(child);
   }

   public void super_ctx_onNewIntent(Intent intent) {
      super.onNewIntent(intent);
   }

   public boolean super_ctx_onOptionsItemSelected(MenuItem item) {
      return super.onOptionsItemSelected(item);
   }

   public void super_ctx_onOptionsMenuClosed(Menu menu) {
      super.onOptionsMenuClosed(menu);
   }

   public void super_ctx_onPanelClosed(int featureId, Menu menu) {
      super.onPanelClosed(featureId, menu);
   }

   /**
    * A replacement for onPause must reach this call, because Activity checks that the call went
    * through and otherwise throws SuperNotCalledException. ActivityGroup's version also passes the
    * pause on to the activities it hosts.
    */
   public void super_ctx_onPause() {
      super.onPause();
   }

   public void super_ctx_onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
      super.onPictureInPictureModeChanged(isInPictureInPictureMode);
   }

   /**
    * As with the multi-window pair, the two-argument form reaches the one-argument
    * onPictureInPictureModeChanged by ordinary dispatch.
    */
   public void super_ctx_onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
      super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
   }

   /**
    * Activity checks that onPostCreate went through to the framework, so a replacement must end up
    * here.
    */
   public void super_ctx_onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
   }

   /**
    * This forwards to the one-argument onPostCreate by ordinary dispatch, so an override of that
    * form still runs.
    */
   public void super_ctx_onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
      super.onPostCreate(savedInstanceState, persistentState);
   }

   /**
    * onPostResume is also checked for the call-through, like onPause and onResume.
    */
   public void super_ctx_onPostResume() {
      super.onPostResume();
   }

   public void super_ctx_onPrepareDialog(int id, Dialog dialog) {
      super.onPrepareDialog(id, dialog);
   }

   public void super_ctx_onPrepareDialog(int id, Dialog dialog, Bundle args) {
      super.onPrepareDialog(id, dialog, args);
   }

   public void super_ctx_onPrepareNavigateUpTaskStack(TaskStackBuilder builder) {
      super.onPrepareNavigateUpTaskStack(builder);
   }

   public boolean super_ctx_onPrepareOptionsMenu(Menu menu) {
      return super.onPrepareOptionsMenu(menu);
   }

   public boolean super_ctx_onPreparePanel(int featureId, View view, Menu menu) {
      return super.onPreparePanel(featureId, view, menu);
   }

   public void super_ctx_onProvideAssistContent(AssistContent outContent) {
      super.onProvideAssistContent(outContent);
   }

   public void super_ctx_onProvideAssistData(Bundle data) {
      super.onProvideAssistData(data);
   }

   public void super_ctx_onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
      super.onProvideKeyboardShortcuts(data, menu, deviceId);
   }

   public Uri super_ctx_onProvideReferrer() {
      return super.onProvideReferrer();
   }

   public void super_ctx_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   /**
    * onRestart must reach the framework version, or Activity throws SuperNotCalledException.
    */
   public void super_ctx_onRestart() {
      super.onRestart();
   }

   public void super_ctx_onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
   }

   /**
    * The framework calls the one-argument onRestoreInstanceState from here by ordinary dispatch,
    * and only when savedInstanceState is non-null.
    */
   public void super_ctx_onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
      super.onRestoreInstanceState(savedInstanceState, persistentState);
   }

   /**
    * This is required from a replacement for the same reason as onPause. ActivityGroup resumes its
    * hosted activities here.
    */
   public void super_ctx_onResume() {
      super.onResume();
   }

   /**
    * The object returned here is what ActivityGroup collects from its hosted activities. A
    * replacement that returns something else without calling this loses that state across a
    * configuration change.
    */
   public Object super_ctx_onRetainNonConfigurationInstance() {
      return super.onRetainNonConfigurationInstance();
   }

   /**
    * ActivityGroup writes the hosted activities' saved state into outState here. If this is
    * skipped, they come back without that state after recreation.
    */
   public void super_ctx_onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
   }

   /**
    * This reaches the one-argument onSaveInstanceState by ordinary dispatch, so ActivityGroup's
    * handling of hosted state still runs through any override of it.
    */
   public void super_ctx_onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
      super.onSaveInstanceState(outState, outPersistentState);
   }

   public boolean super_ctx_onSearchRequested() {
      return super.onSearchRequested();
   }

   public boolean super_ctx_onSearchRequested(SearchEvent searchEvent) {
      return super.onSearchRequested(searchEvent);
   }

   /**
    * onStart is checked for the call-through like the other lifecycle callbacks.
    */
   public void super_ctx_onStart() {
      super.onStart();
   }

   public void super_ctx_onStateNotSaved() {
      super.onStateNotSaved();
   }

   /**
    * This is required for the same reason as onPause. ActivityGroup stops its hosted activities
    * here.
    */
   public void super_ctx_onStop() {
      super.onStop();
   }

   public void super_ctx_onTitleChanged(CharSequence title, int color) {
      super.onTitleChanged(title, color);
   }

   public boolean super_ctx_onTouchEvent(MotionEvent event) {
      return super.onTouchEvent(event);
   }

   public boolean super_ctx_onTrackballEvent(MotionEvent event) {
      return super.onTrackballEvent(event);
   }

   public void super_ctx_onTrimMemory(int level) {
      super.onTrimMemory(level);
   }

   public void super_ctx_onUserInteraction() {
      super.onUserInteraction();
   }

   public void super_ctx_onUserLeaveHint() {
      super.onUserLeaveHint();
   }

   public void super_ctx_onVisibleBehindCanceled() {
      super.onVisibleBehindCanceled();
   }

   public void super_ctx_onWindowAttributesChanged(WindowManager.LayoutParams params) {
      super.onWindowAttributesChanged(params);
   }

   public void super_ctx_onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
   }

   public ActionMode super_ctx_onWindowStartingActionMode(ActionMode.Callback callback) {
      return super.onWindowStartingActionMode(callback);
   }

   public ActionMode super_ctx_onWindowStartingActionMode(ActionMode.Callback callback, int type) {
      return super.onWindowStartingActionMode(callback, type);
   }

   public void super_ctx_openContextMenu(View view) {
      super.openContextMenu(view);
   }

   /**
    * The name must be a plain file name in the app's private files directory. A path separator in
    * it causes an IllegalArgumentException, and a missing file causes FileNotFoundException.
    */
   public FileInputStream super_ctx_openFileInput(String name) throws FileNotFoundException {
      return super.openFileInput(name);
   }

   /**
    * The same name rule applies as for openFileInput, and the file is created if it does not
    * exist. The mode flags decide whether existing content is kept or replaced.
    */
   public FileOutputStream super_ctx_openFileOutput(String name, int mode) throws FileNotFoundException {
      return super.openFileOutput(name, mode);
   }

   public void super_ctx_openOptionsMenu() {
      super.openOptionsMenu();
   }

   /**
    * A relative name is resolved in the app's database directory, and the database file is created
    * when it does not exist.
    */
   public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
      return super.openOrCreateDatabase(name, mode, factory);
   }

   public SQLiteDatabase super_ctx_openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
         DatabaseErrorHandler errorHandler) {
      return super.openOrCreateDatabase(name, mode, factory, errorHandler);
   }

   /**
    * This only takes effect when called right after startActivity or finish. At any other point
    * there is no pending transition to change.
    */
   public void super_ctx_overridePendingTransition(int enterAnim, int exitAnim) {
      super.overridePendingTransition(enterAnim, exitAnim);
   }

   public Drawable super_ctx_peekWallpaper() {
      return super.peekWallpaper();
   }

   public void super_ctx_postponeEnterTransition() {
      super.postponeEnterTransition();
   }

   public void super_ctx_recreate() {
      super.recreate();
   }

   public void super_ctx_registerComponentCallbacks(ComponentCallbacks callback) {
      super.registerComponentCallbacks(callback);
   }

   public void super_ctx_registerForContextMenu(View view) {
      super.registerForContextMenu(view);
   }

   public Intent super_ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
      return super.registerReceiver(receiver, filter);
   }

   /**
    * On recent Android versions, an app targeting them must put RECEIVER_EXPORTED or
    * RECEIVER_NOT_EXPORTED in flags for non-system broadcasts, or registration throws
    * SecurityException.
    */
   public Intent super_ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
      return super.registerReceiver(receiver, filter, flags);
   }

   public Intent super_ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
         Handler scheduler) {
      return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
   }

   public Intent super_ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
         Handler scheduler, int flags) {
      return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
   }

   public boolean super_ctx_releaseInstance() {
      return super.releaseInstance();
   }

   public void super_ctx_removeStickyBroadcast(Intent intent) {
      super.removeStickyBroadcast(intent);
   }

   public void super_ctx_removeStickyBroadcastAsUser(Intent intent, UserHandle user) {
      super.removeStickyBroadcastAsUser(intent, user);
   }

   public void super_ctx_reportFullyDrawn() {
      super.reportFullyDrawn();
   }

   public DragAndDropPermissions super_ctx_requestDragAndDropPermissions(DragEvent event) {
      return super.requestDragAndDropPermissions(event);
   }

   public boolean super_ctx_requestVisibleBehind(boolean visible) {
      return super.requestVisibleBehind(visible);
   }

   public void super_ctx_revokeUriPermission(Uri uri, int modeFlags) {
      super.revokeUriPermission(uri, modeFlags);
   }

   public void super_ctx_revokeUriPermission(String toPackage, Uri uri, int modeFlags) {
      super.revokeUriPermission(toPackage, uri, modeFlags);
   }

   public void super_ctx_sendBroadcast(Intent intent) {
      super.sendBroadcast(intent);
   }

   public void super_ctx_sendBroadcast(Intent intent, String receiverPermission) {
      super.sendBroadcast(intent, receiverPermission);
   }

   public void super_ctx_sendBroadcastAsUser(Intent intent, UserHandle user) {
      super.sendBroadcastAsUser(intent, user);
   }

   public void super_ctx_sendBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission) {
      super.sendBroadcastAsUser(intent, user, receiverPermission);
   }

   public void super_ctx_sendOrderedBroadcast(Intent intent, String receiverPermission) {
      super.sendOrderedBroadcast(intent, receiverPermission);
   }

   public void super_ctx_sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver,
         Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
      super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode,
            initialData, initialExtras);
   }

   public void super_ctx_sendOrderedBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission,
         BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
      super.sendOrderedBroadcastAsUser(intent, user, receiverPermission, resultReceiver, scheduler,
            initialCode, initialData, initialExtras);
   }

   public void super_ctx_sendStickyBroadcast(Intent intent) {
      super.sendStickyBroadcast(intent);
   }

   public void super_ctx_sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
      super.sendStickyBroadcastAsUser(intent, user);
   }

   public void super_ctx_sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler,
         int initialCode, String initialData, Bundle initialExtras) {
      super.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode,
            initialData, initialExtras);
   }

   public void super_ctx_sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user, BroadcastReceiver resultReceiver,
         Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
      super.sendStickyOrderedBroadcastAsUser(intent, user, resultReceiver, scheduler,
            initialCode, initialData, initialExtras);
   }

   public void super_ctx_setActionBar(Toolbar toolbar) {
      super.setActionBar(toolbar);
   }

   public void super_ctx_setContentTransitionManager(TransitionManager tm) {
      super.setContentTransitionManager(tm);
   }

   public void super_ctx_setContentView(int layoutResID) {
      super.setContentView(layoutResID);
   }

   public void super_ctx_setContentView(View view) {
      super.setContentView(view);
   }

   public void super_ctx_setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
   }

   public void super_ctx_setEnterSharedElementCallback(SharedElementCallback callback) {
      super.setEnterSharedElementCallback(callback);
   }

   public void super_ctx_setExitSharedElementCallback(SharedElementCallback callback) {
      super.setExitSharedElementCallback(callback);
   }

   public void super_ctx_setFinishOnTouchOutside(boolean finish) {
      super.setFinishOnTouchOutside(finish);
   }

   public void super_ctx_setImmersive(boolean immersive) {
      super.setImmersive(immersive);
   }

   public void super_ctx_setIntent(Intent newIntent) {
      super.setIntent(newIntent);
   }

   public void super_ctx_setPictureInPictureParams(PictureInPictureParams params) {
      super.setPictureInPictureParams(params);
   }

   public void super_ctx_setRequestedOrientation(int requestedOrientation) {
      super.setRequestedOrientation(requestedOrientation);
   }

   public void super_ctx_setShowWhenLocked(boolean showWhenLocked) {
      super.setShowWhenLocked(showWhenLocked);
   }

   public void super_ctx_setTaskDescription(ActivityManager.TaskDescription taskDescription) {
      super.setTaskDescription(taskDescription);
   }

   public void super_ctx_setTheme(int resid) {
      super.setTheme(resid);
   }

   public void super_ctx_setTitle(int titleId) {
      super.setTitle(titleId);
   }

   public void super_ctx_setTitle(CharSequence title) {
      super.setTitle(title);
   }

   public void super_ctx_setTitleColor(int textColor) {
      super.setTitleColor(textColor);
   }

   public void super_ctx_setTurnScreenOn(boolean turnScreenOn) {
      super.setTurnScreenOn(turnScreenOn);
   }

   public void super_ctx_setVisible(boolean visible) {
      super.setVisible(visible);
   }

   public void super_ctx_setVrModeEnabled(boolean enabled, ComponentName requestedComponent)
         throws PackageManager.NameNotFoundException {
      super.setVrModeEnabled(enabled, requestedComponent);
   }

   public void super_ctx_setWallpaper(Bitmap bitmap) throws IOException {
      super.setWallpaper(bitmap);
   }

   public void super_ctx_setWallpaper(InputStream data) throws IOException {
      super.setWallpaper(data);
   }

   public boolean super_ctx_shouldShowRequestPermissionRationale(String permission) {
      return super.shouldShowRequestPermissionRationale(permission);
   }

   public boolean super_ctx_shouldUpRecreateTask(Intent targetIntent) {
      return super.shouldUpRecreateTask(targetIntent);
   }

   public boolean super_ctx_showAssist(Bundle args) {
      return super.showAssist(args);
   }

   public void super_ctx_showLockTaskEscapeMessage() {
      super.showLockTaskEscapeMessage();
   }

   public android.view.ActionMode super_ctx_startActionMode(android.view.ActionMode.Callback callback) {
      return super.startActionMode(callback);
   }

   public android.view.ActionMode super_ctx_startActionMode(android.view.ActionMode.Callback callback, int type) {
      return super.startActionMode(callback, type);
   }

   /**
    * The framework passes this on to startActivities(Intent[], Bundle) by ordinary dispatch with
    * null options, so an override of that form still sees the call.
    */
   public void super_ctx_startActivities(Intent[] intents) {
      super.startActivities(intents);
   }

   public void super_ctx_startActivities(Intent[] intents, Bundle options) {
      super.startActivities(intents, options);
   }

   /**
    * startActivity(Intent) continues to startActivity(Intent, Bundle) by ordinary dispatch with
    * null options. An override of the two-argument form therefore still intercepts this path.
    */
   public void super_ctx_startActivity(Intent intent) {
      super.startActivity(intent);
   }

   public void super_ctx_startActivity(Intent intent, Bundle options) {
      super.startActivity(intent, options);
   }

   /**
    * This continues to the three-argument startActivityForResult by ordinary dispatch with null
    * options. A negative requestCode means no result is delivered.
    */
   public void super_ctx_startActivityForResult(Intent intent, int requestCode) {
      super.startActivityForResult(intent, requestCode);
   }

   public void super_ctx_startActivityForResult(Intent intent, int requestCode, Bundle options) {
      super.startActivityForResult(intent, requestCode, options);
   }

   public void super_ctx_startActivityFromChild(android.app.Activity child, Intent intent, int requestCode) {
      super.startActivityFromChild(child, intent, requestCode);
   }

   public void super_ctx_startActivityFromChild(android.app.Activity child, Intent intent, int requestCode,
         Bundle options) {
      super.startActivityFromChild(child, intent, requestCode, options);
   }

   public void super_ctx_startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode) {
      super.startActivityFromFragment(fragment, intent, requestCode);
   }

   public void super_ctx_startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode,
         Bundle options) {
      super.startActivityFromFragment(fragment, intent, requestCode, options);
   }

   public boolean super_ctx_startActivityIfNeeded(Intent intent, int requestCode) {
      return super.startActivityIfNeeded(intent, requestCode);
   }

   public boolean super_ctx_startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
      return super.startActivityIfNeeded(intent, requestCode, options);
   }

   /**
    * The started service must call startForeground within a few seconds, or the system stops the
    * app.
    */
   public ComponentName super_ctx_startForegroundService(Intent service) {
      return super.startForegroundService(service);
   }

   public boolean super_ctx_startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
      return super.startInstrumentation(className, profileFile, arguments);
   }

   public void super_ctx_startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask,
         int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
      super.startIntentSender(intent, fillInIntent, flagsMask,
            flagsValues, extraFlags);
   }

   public void super_ctx_startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask,
         int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
      super.startIntentSender(intent, fillInIntent, flagsMask,
            flagsValues, extraFlags, options);
   }

   public void super_ctx_startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
         int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
      super.startIntentSenderForResult(intent, requestCode, fillInIntent,
            flagsMask, flagsValues, extraFlags);
   }

   public void super_ctx_startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
         int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
      super.startIntentSenderForResult(intent, requestCode, fillInIntent,
            flagsMask, flagsValues, extraFlags, options);
   }

   public void super_ctx_startIntentSenderFromChild(android.app.Activity child, IntentSender intent, int requestCode,
         Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
         throws IntentSender.SendIntentException {
      super.startIntentSenderFromChild(child, intent, requestCode,
            fillInIntent, flagsMask, flagsValues, extraFlags);
   }

   public void super_ctx_startIntentSenderFromChild(android.app.Activity child, IntentSender intent, int requestCode,
         Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
         Bundle options) throws IntentSender.SendIntentException {
      super.startIntentSenderFromChild(child, intent, requestCode,
            fillInIntent, flagsMask, flagsValues, extraFlags,
            options);
   }

   public void super_ctx_startLocalVoiceInteraction(Bundle privateOptions) {
      super.startLocalVoiceInteraction(privateOptions);
   }

   public void super_ctx_startLockTask() {
      super.startLockTask();
   }

   /**
    * From here on the activity manages the cursor along with its own lifecycle and closes it when
    * the activity is destroyed, until stopManagingCursor releases it. A cursor handed over here
    * should not also be closed by the caller.
    */
   public void super_ctx_startManagingCursor(Cursor c) {
      super.startManagingCursor(c);
   }

   public boolean super_ctx_startNextMatchingActivity(Intent intent) {
      return super.startNextMatchingActivity(intent);
   }

   public boolean super_ctx_startNextMatchingActivity(Intent intent, Bundle options) {
      return super.startNextMatchingActivity(intent, options);
   }

   public void super_ctx_startPostponedEnterTransition() {
      super.startPostponedEnterTransition();
   }

   public void super_ctx_startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData,
         boolean globalSearch) {
      super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
   }

   public ComponentName super_ctx_startService(Intent service) {
      return super.startService(service);
   }

   public void super_ctx_stopLocalVoiceInteraction() {
      super.stopLocalVoiceInteraction();
   }

   public void super_ctx_stopLockTask() {
      super.stopLockTask();
   }

   /**
    * After this the activity no longer closes the cursor, so the caller owns it again and must
    * close it.
    */
   public void super_ctx_stopManagingCursor(Cursor c) {
      super.stopManagingCursor(c);
   }

   public boolean super_ctx_stopService(Intent service) {
      return super.stopService(service);
   }

   public void super_ctx_takeKeyEvents(boolean get) {
      super.takeKeyEvents(get);
   }

   public void super_ctx_triggerSearch(String query, Bundle appSearchData) {
      super.triggerSearch(query, appSearchData);
   }

   public void super_ctx_unbindService(ServiceConnection conn) {
      super.unbindService(conn);
   }

   public void super_ctx_unregisterComponentCallbacks(ComponentCallbacks callback) {
      super.unregisterComponentCallbacks(callback);
   }
}

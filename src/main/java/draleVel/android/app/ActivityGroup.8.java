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
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.UserHandle;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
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
 * Exposes the framework ActivityGroup implementations under ctx_ prefixed names.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

	/**
	 * Every ctx_ method here calls the framework version through super. It skips any override of
	 * the same method in this class or in a subclass and runs android.app.ActivityGroup's version,
	 * or Activity's where ActivityGroup adds none. Arguments, return values and thrown exceptions
	 * pass through unchanged. An override of a framework method can call its ctx_ counterpart to
	 * reach the base behaviour without recursing, because super never dispatches back to the
	 * override.
	 */
	public boolean ctx_moveSharedPreferencesFrom(Context context, String name) {
		return super.moveSharedPreferencesFrom(context, name);
	}

	/**
	 * With nonRoot false the task moves back whatever this activity's position in it. With nonRoot
	 * true it only acts when this activity is the task's root. The result tells whether the task
	 * moved.
	 */
	public boolean ctx_moveTaskToBack(boolean nonRoot) {
		return super.moveTaskToBack(nonRoot);
	}

	public boolean ctx_navigateUpTo(Intent upIntent) {
		return super.navigateUpTo(upIntent);
	}

	public boolean ctx_navigateUpToFromChild(android.app.Activity child, Intent upIntent) {
		return super.navigateUpToFromChild(child, upIntent);
	}

	public void ctx_onActionModeFinished(android.view.ActionMode mode) {
		super.onActionModeFinished(mode);
	}

	public void ctx_onActionModeStarted(android.view.ActionMode mode) {
		super.onActionModeStarted(mode);
	}

	public void ctx_onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
	}

	/**
	 * The three arguments reach onActivityResult by position, so the framework reads them as
	 * request code, result code and result data whatever these parameter names say.
	 */
	protected void ctx_onActivityResult(int resultCode, int resultValue, Intent resultData) {
		super.onActivityResult(resultCode, resultValue, resultData);
	}

	protected void ctx_onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		super.onApplyThemeResource(theme, resid, first);
	}

	public void ctx_onAttachFragment(android.app.Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	public void ctx_onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void ctx_onBackPressed() {
		super.onBackPressed();
	}

	protected void ctx_onChildTitleChanged(android.app.Activity childActivity, CharSequence title) {
		super.onChildTitleChanged(childActivity, title);
	}

	public void ctx_onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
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

	/**
	 * Only the named method is skipped. Whatever the framework body calls on this object still
	 * dispatches normally, so overrides of those other methods still run. Lifecycle callbacks such
	 * as onCreate, onStart, onResume, onPause, onStop and onDestroy fail with
	 * SuperNotCalledException if an override never reaches the base version. An override may call
	 * its ctx_ method in place of super to meet that check.
	 */
	protected void ctx_onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Public, unlike the one-argument ctx_onCreate, because the framework overload that takes a
	 * PersistableBundle is public. Visibility of each wrapper follows the framework method it
	 * forwards to.
	 */
	public void ctx_onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	public void ctx_onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	public CharSequence ctx_onCreateDescription() {
		return super.onCreateDescription();
	}

	/**
	 * Kept protected to match the framework method, so only subclasses and this package can call
	 * it. The framework default returns null, meaning no dialog is built for the id.
	 */
	protected Dialog ctx_onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	protected Dialog ctx_onCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}

	public void ctx_onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
		super.onCreateNavigateUpTaskStack(builder);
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

	public boolean ctx_onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
		return super.onCreateThumbnail(outBitmap, canvas);
	}

	public View ctx_onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	public View ctx_onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	protected void ctx_onDestroy() {
		super.onDestroy();
	}

	public void ctx_onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void ctx_onEnterAnimationComplete() {
		super.onEnterAnimationComplete();
	}

	public boolean ctx_onGenericMotionEvent(MotionEvent event) {
		return super.onGenericMotionEvent(event);
	}

	public boolean ctx_onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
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

	public boolean ctx_onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	public void ctx_onLocalVoiceInteractionStarted() {
		super.onLocalVoiceInteractionStarted();
	}

	public void ctx_onLocalVoiceInteractionStopped() {
		super.onLocalVoiceInteractionStopped();
	}

	public void ctx_onLowMemory() {
		super.onLowMemory();
	}

	public boolean ctx_onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	public boolean ctx_onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}

	public void ctx_onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
	}

	public void ctx_onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
		super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
	}

	public boolean ctx_onNavigateUp() {
		return super.onNavigateUp();
	}

	public boolean ctx_onNavigateUpFromChild(android.app.Activity child) {
		return super.onNavigateUpFromChild(child);
	}

	protected void ctx_onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public boolean ctx_onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public void ctx_onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	public void ctx_onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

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

	/**
	 * Called each time a managed dialog is about to be shown. ctx_onCreateDialog runs only the
	 * first time for a given id.
	 */
	protected void ctx_onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	protected void ctx_onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
	}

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

	public Uri ctx_onProvideReferrer() {
		return super.onProvideReferrer();
	}

	public void ctx_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	protected void ctx_onRestart() {
		super.onRestart();
	}

	/**
	 * Runs only when there is saved state to restore, after onStart, so views created in onCreate
	 * already exist.
	 */
	protected void ctx_onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void ctx_onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onRestoreInstanceState(savedInstanceState, persistentState);
	}

	protected void ctx_onResume() {
		super.onResume();
	}

	public Object ctx_onRetainNonConfigurationInstance() {
		return super.onRetainNonConfigurationInstance();
	}

	/**
	 * The bundle filled here is the one later handed to onCreate and onRestoreInstanceState when
	 * the activity is rebuilt.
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

	/**
	 * The level is one of the ComponentCallbacks2 TRIM_MEMORY_ constants; higher values mean more
	 * memory pressure.
	 */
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
	 * A missing file surfaces as FileNotFoundException from the framework, never as a null stream.
	 */
	public FileInputStream ctx_openFileInput(String name) throws FileNotFoundException {
		return super.openFileInput(name);
	}

	public FileOutputStream ctx_openFileOutput(String name, int mode) throws FileNotFoundException {
		return super.openFileOutput(name, mode);
	}

	public void ctx_openOptionsMenu() {
		super.openOptionsMenu();
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String storagePath, int mode,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
		return super.openOrCreateDatabase(storagePath, mode, factory);
	}

	public SQLiteDatabase ctx_openOrCreateDatabase(String storagePath, int mode,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return super.openOrCreateDatabase(storagePath, mode, factory, errorHandler);
	}

	public void ctx_overridePendingTransition(int animation, int endAnimation) {
		super.overridePendingTransition(animation, endAnimation);
	}


	public Drawable ctx_peekWallpaper() {
		return super.peekWallpaper();
	}

	public void ctx_postponeEnterTransition() {
		super.postponeEnterTransition();
	}


	/**
	 * The activity is destroyed and rebuilt through the normal lifecycle, so the
	 * saved-instance-state and restore callbacks run across the rebuild.
	 */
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
	 * The returned intent is the current sticky broadcast that matches the filter, or null when
	 * there is none. The receiver stays registered until it is unregistered, so the caller owns
	 * that cleanup.
	 */
	public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		return super.registerReceiver(receiver, filter);
	}

	public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
		return super.registerReceiver(receiver, filter, flags);
	}

	public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
			Handler scheduler) {
		return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
	}

	public Intent ctx_registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
			Handler scheduler, int flags) {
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

	public void ctx_sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver,
			Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
		super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData,
				initialExtras);
	}

	public void ctx_sendOrderedBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission,
			BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData,
			Bundle initialExtras) {
		super.sendOrderedBroadcastAsUser(intent, user, receiverPermission, resultReceiver, scheduler, initialCode,
				initialData, initialExtras);
	}

	public void ctx_sendStickyBroadcast(Intent intent) {
		super.sendStickyBroadcast(intent);
	}

	public void ctx_sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
		super.sendStickyBroadcastAsUser(intent, user);
	}

	public void ctx_sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler,
			int initialCode, String initialData, Bundle initialExtras) {
		super.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
	}

	public void ctx_sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user,
			BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData,
			Bundle initialExtras) {
		super.sendStickyOrderedBroadcastAsUser(intent, user, resultReceiver, scheduler, initialCode, initialData,
				initialExtras);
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

	public void ctx_setImmersive(boolean immersive) {
		super.setImmersive(immersive);
	}

	/**
	 * Only changes what getIntent returns afterwards; it starts and delivers nothing.
	 */
	public void ctx_setIntent(Intent newIntent) {
		super.setIntent(newIntent);
	}

	public void ctx_setPictureInPictureParams(PictureInPictureParams params) {
		super.setPictureInPictureParams(params);
	}

	/**
	 * The value is an ActivityInfo.SCREEN_ORIENTATION_ constant. A change that alters the
	 * configuration can restart the activity.
	 */
	public void ctx_setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(requestedOrientation);
	}

	public void ctx_setShowWhenLocked(boolean showWhenLocked) {
		super.setShowWhenLocked(showWhenLocked);
	}

	public void ctx_setTaskDescription(ActivityManager.TaskDescription taskDescription) {
		super.setTaskDescription(taskDescription);
	}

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
	 * NameNotFoundException thrown by the framework for the requested component goes straight to
	 * the caller.
	 */
	public void ctx_setVrModeEnabled(boolean enabled, ComponentName requestedComponent)
			throws PackageManager.NameNotFoundException {
		super.setVrModeEnabled(enabled, requestedComponent);
	}

	public void ctx_setWallpaper(Bitmap bitmap) throws IOException {
		super.setWallpaper(bitmap);
	}

	public void ctx_setWallpaper(InputStream data) throws IOException {
		super.setWallpaper(data);
	}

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

	public android.view.ActionMode ctx_startActionMode(android.view.ActionMode.Callback callback) {
		return super.startActionMode(callback);
	}

	public android.view.ActionMode ctx_startActionMode(android.view.ActionMode.Callback callback, int mode) {
		return super.startActionMode(callback, mode);
	}

	/**
	 * Intents are started in array order, with the last one ending up on top of the back stack.
	 */
	public void ctx_startActivities(Intent[] intents) {
		super.startActivities(intents);
	}

	public void ctx_startActivities(Intent[] intents, Bundle options) {
		super.startActivities(intents, options);
	}

	public void ctx_startActivity(Intent intent) {
		super.startActivity(intent);
	}

	public void ctx_startActivity(Intent intent, Bundle options) {
		super.startActivity(intent, options);
	}

	/**
	 * The request code comes back in onActivityResult only when it is zero or greater. A negative
	 * code starts the activity with no result delivered.
	 */
	public void ctx_startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	public void ctx_startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
	}

	/**
	 * Forwards a start request made on behalf of a child activity. The request code follows the
	 * same non-negative rule as ctx_startActivityForResult.
	 */
	public void ctx_startActivityFromChild(android.app.Activity child, Intent intent, int requestCode) {
		super.startActivityFromChild(child, intent, requestCode);
	}

	public void ctx_startActivityFromChild(android.app.Activity child, Intent intent, int requestCode,
			Bundle options) {
		super.startActivityFromChild(child, intent, requestCode, options);
	}

	public void ctx_startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode) {
		super.startActivityFromFragment(fragment, intent, requestCode);
	}

	public void ctx_startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode,
			Bundle options) {
		super.startActivityFromFragment(fragment, intent, requestCode, options);
	}

	/**
	 * Returns true when a new activity was started. It returns false when this activity is already
	 * the best match for the intent; nothing is launched then and the caller has to handle the
	 * intent itself.
	 */
	public boolean ctx_startActivityIfNeeded(Intent intent, int requestCode) {
		return super.startActivityIfNeeded(intent, requestCode);
	}

}

package draleVel.android.app;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.app.TaskStackBuilder;
import android.app.VoiceInteractor;
import android.app.assist.AssistContent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.os.Looper;
import android.os.PersistableBundle;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;
import com.pelvaro.mdx.hooks.ContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

// Each super_ctx_ method calls straight through to the implementation in android.app.TabActivity.
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
	/**
	 * Each wrapper makes a super call, which is bound at compile time to the base implementation.
	 * It skips any override of the same method in this class or in a subclass. So an override of a
	 * wrapped method can call its super_ctx_ twin to reach the base behaviour without recursing
	 * into itself. Only that first call is bound this way: calls the base code makes internally
	 * still dispatch virtually and can reach overrides again.
	 */
	public String super_ctx_getCallingPackage ( ) {
		return (String)  super.getCallingPackage ( );
	}
	public int super_ctx_getChangingConfigurations ( ) {
		return (int)  super.getChangingConfigurations ( );
	}
	public ClassLoader super_ctx_getClassLoader ( ) {
		return (ClassLoader)  super.getClassLoader ( );
	}
	public File super_ctx_getCodeCacheDir ( ) {
		return (File)  super.getCodeCacheDir ( );
	}
	public ComponentName super_ctx_getComponentName ( ) {
		return (ComponentName)  super.getComponentName ( );
	}
	public ContentResolver super_ctx_getContentResolver ( ) {
		return (ContentResolver)  super.getContentResolver ( );
	}
	public Scene super_ctx_getContentScene ( ) {
		return (Scene)  super.getContentScene ( );
	}
	public TransitionManager super_ctx_getContentTransitionManager ( ) {
		return (TransitionManager)  super.getContentTransitionManager ( );
	}
	public android.app.Activity super_ctx_getCurrentActivity ( ) {
		return (android.app.Activity)  super.getCurrentActivity ( );
	}
	public View super_ctx_getCurrentFocus ( ) {
		return (View)  super.getCurrentFocus ( );
	}
	public File super_ctx_getDataDir ( ) {
		return (File)  super.getDataDir ( );
	}
	/**
	 * Only builds the path; the database file is neither created nor opened.
	 */
	public File super_ctx_getDatabasePath (java.lang.String name) {
		return (File)  super.getDatabasePath ( name);
	}
	/**
	 * The directory is created if it does not exist, and its name gets an app_ prefix. For
	 * example, getDir("logs", Context.MODE_PRIVATE) yields a folder called app_logs inside the
	 * app's data directory.
	 */
	public  File super_ctx_getDir (java.lang.String name, int mode) {
		return (File)  super.getDir ( name,  mode);
	}
	/**
	 * Returns null when shared storage is not mounted, so callers must check before use.
	 */
	public File super_ctx_getExternalCacheDir ( ) {
		return (File)  super.getExternalCacheDir ( );
	}
	/**
	 * Entries may be null for storage volumes that are not available.
	 */
	public File [ ] super_ctx_getExternalCacheDirs ( ) {
		return (File[])  super.getExternalCacheDirs ( );
	}
	public File super_ctx_getExternalFilesDir (String type) {
		return (File)  super.getExternalFilesDir ( type);
	}
	public File [ ] super_ctx_getExternalFilesDirs (String type) {
		return (File[])  super.getExternalFilesDirs ( type);
	}
	public File [ ] super_ctx_getExternalMediaDirs ( ) {
		return (File[])  super.getExternalMediaDirs ( );
	}
	public File super_ctx_getFileStreamPath (java.lang.String name) {
		return (File)  super.getFileStreamPath ( name);
	}
	public File super_ctx_getFilesDir ( ) {
		return (File)  super.getFilesDir ( );
	}
	public FragmentManager super_ctx_getFragmentManager ( ) {
		return (FragmentManager)  super.getFragmentManager ( );
	}
	public Intent super_ctx_getIntent ( ) {
		return (Intent)  super.getIntent ( );
	}
	/**
	 * Yields what onRetainNonConfigurationInstance returned in the previous instance before a
	 * configuration change. It is null on a first launch or when nothing was retained.
	 */
	public Object super_ctx_getLastNonConfigurationInstance ( ) {
		return (Object)  super.getLastNonConfigurationInstance ( );
	}
	public LayoutInflater super_ctx_getLayoutInflater ( ) {
		return (LayoutInflater)  super.getLayoutInflater ( );
	}
	public LoaderManager super_ctx_getLoaderManager ( ) {
		return (LoaderManager)  super.getLoaderManager ( );
	}
	public String super_ctx_getLocalClassName ( ) {
		return (String)  super.getLocalClassName ( );
	}
	public Looper super_ctx_getMainLooper ( ) {
		return (Looper)  super.getMainLooper ( );
	}
	public int super_ctx_getMaxNumPictureInPictureActions ( ) {
		return (int)  super.getMaxNumPictureInPictureActions ( );
	}
	public MenuInflater super_ctx_getMenuInflater ( ) {
		return (MenuInflater)  super.getMenuInflater ( );
	}
	public File super_ctx_getNoBackupFilesDir ( ) {
		return (File)  super.getNoBackupFilesDir ( );
	}
	public File super_ctx_getObbDir ( ) {
		return (File)  super.getObbDir ( );
	}
	public File [ ] super_ctx_getObbDirs ( ) {
		return (File[])  super.getObbDirs ( );
	}
	public String super_ctx_getPackageCodePath ( ) {
		return (String)  super.getPackageCodePath ( );
	}
	public PackageManager super_ctx_getPackageManager ( ) {
		return (PackageManager)  super.getPackageManager ( );
	}
	public String super_ctx_getPackageName ( ) {
		return (String)  super.getPackageName ( );
	}
	public String super_ctx_getPackageResourcePath ( ) {
		return (String)  super.getPackageResourcePath ( );
	}
	public Intent super_ctx_getParentActivityIntent ( ) {
		return (Intent)  super.getParentActivityIntent ( );
	}
	/**
	 * The preferences file is named after getLocalClassName. Renaming or moving the activity class
	 * therefore switches to a different file, which starts out empty.
	 */
	public SharedPreferences super_ctx_getPreferences (int mode) {
		return (SharedPreferences)  super.getPreferences ( mode);
	}
	public Uri super_ctx_getReferrer ( ) {
		return (Uri)  super.getReferrer ( );
	}
	/**
	 * Returns an ActivityInfo.SCREEN_ORIENTATION_ constant, and SCREEN_ORIENTATION_UNSPECIFIED
	 * when nothing was requested.
	 */
	public int super_ctx_getRequestedOrientation ( ) {
		return (int)  super.getRequestedOrientation ( );
	}
	public Resources super_ctx_getResources ( ) {
		return (Resources)  super.getResources ( );
	}
	public SharedPreferences super_ctx_getSharedPreferences (java.lang.String name, int mode) {
		return (SharedPreferences)  super.getSharedPreferences ( name,  mode);
	}
	public Object super_ctx_getSystemService (java.lang.String name) {
		return (Object)  super.getSystemService ( name);
	}
	public String super_ctx_getSystemServiceName (Class<?> serviceClass) {
		return (String)  super.getSystemServiceName ( serviceClass);
	}
	public int super_ctx_getTaskId ( ) {
		return (int)  super.getTaskId ( );
	}
	public Resources.Theme super_ctx_getTheme ( ) {
		return (Resources.Theme)  super.getTheme ( );
	}
	public VoiceInteractor super_ctx_getVoiceInteractor ( ) {
		return (VoiceInteractor)  super.getVoiceInteractor ( );
	}
	public Drawable super_ctx_getWallpaper ( ) {
		return (Drawable)  super.getWallpaper ( );
	}
	public int super_ctx_getWallpaperDesiredMinimumHeight ( ) {
		return (int)  super.getWallpaperDesiredMinimumHeight ( );
	}
	public int super_ctx_getWallpaperDesiredMinimumWidth ( ) {
		return (int)  super.getWallpaperDesiredMinimumWidth ( );
	}
	public Window super_ctx_getWindow ( ) {
		return (Window)  super.getWindow ( );
	}
	public WindowManager super_ctx_getWindowManager ( ) {
		return (WindowManager)  super.getWindowManager ( );
	}
	/**
	 * modeFlags combines Intent.FLAG_GRANT_READ_URI_PERMISSION and
	 * FLAG_GRANT_WRITE_URI_PERMISSION. The grant stays in force until revokeUriPermission is
	 * called.
	 */
	public void super_ctx_grantUriPermission (String toPackage, Uri uri, int modeFlags) {
		 super.grantUriPermission ( toPackage,  uri,  modeFlags);
	}
	public boolean super_ctx_hasWindowFocus ( ) {
		return (boolean)  super.hasWindowFocus ( );
	}
	public void super_ctx_invalidateOptionsMenu ( ) {
		 super.invalidateOptionsMenu ( );
	}
	public boolean super_ctx_isActivityTransitionRunning ( ) {
		return (boolean)  super.isActivityTransitionRunning ( );
	}
	public boolean super_ctx_isChangingConfigurations ( ) {
		return (boolean)  super.isChangingConfigurations ( );
	}
	/**
	 * Becomes true once onDestroy has been called on this instance.
	 */
	public boolean super_ctx_isDestroyed ( ) {
		return (boolean)  super.isDestroyed ( );
	}
	public boolean super_ctx_isDeviceProtectedStorage ( ) {
		return (boolean)  super.isDeviceProtectedStorage ( );
	}
	public boolean super_ctx_isFinishing ( ) {
		return (boolean)  super.isFinishing ( );
	}
	public boolean super_ctx_isImmersive ( ) {
		return (boolean)  super.isImmersive ( );
	}
	public boolean super_ctx_isInMultiWindowMode ( ) {
		return (boolean)  super.isInMultiWindowMode ( );
	}
	public boolean super_ctx_isInPictureInPictureMode ( ) {
		return (boolean)  super.isInPictureInPictureMode ( );
	}
	public boolean super_ctx_isLocalVoiceInteractionSupported ( ) {
		return (boolean)  super.isLocalVoiceInteractionSupported ( );
	}
	public boolean super_ctx_isRestricted ( ) {
		return (boolean)  super.isRestricted ( );
	}
	public boolean super_ctx_isTaskRoot ( ) {
		return (boolean)  super.isTaskRoot ( );
	}
	public boolean super_ctx_isVoiceInteraction ( ) {
		return (boolean)  super.isVoiceInteraction ( );
	}
	public boolean super_ctx_isVoiceInteractionRoot ( ) {
		return (boolean)  super.isVoiceInteractionRoot ( );
	}
	public boolean super_ctx_moveDatabaseFrom (Context sourceContext, java.lang.String name) {
		return (boolean)  super.moveDatabaseFrom ( sourceContext,  name);
	}
	public boolean super_ctx_moveSharedPreferencesFrom (Context sourceContext, java.lang.String name) {
		return (boolean)  super.moveSharedPreferencesFrom ( sourceContext,  name);
	}
	/**
	 * With nonRoot false, the task only moves when this activity is its root. The result tells
	 * whether the task actually moved.
	 */
	public boolean super_ctx_moveTaskToBack (boolean nonRoot) {
		return (boolean)  super.moveTaskToBack ( nonRoot);
	}
	public boolean super_ctx_navigateUpTo (Intent upIntent) {
		return (boolean)  super.navigateUpTo ( upIntent);
	}
	public boolean super_ctx_navigateUpToFromChild (android.app.Activity child, Intent upIntent) {
		return (boolean)  super.navigateUpToFromChild ( child,  upIntent);
	}
	public void super_ctx_onActionModeFinished (ActionMode mode) {
		 super.onActionModeFinished ( mode);
	}
	public void super_ctx_onActionModeStarted (ActionMode mode) {
		 super.onActionModeStarted ( mode);
	}
	public void super_ctx_onActivityReenter (int resultCode, Intent data) {
		 super.onActivityReenter ( resultCode,  data);
	}
	/**
	 * resultCode is RESULT_CANCELED when the started activity finished without setting a result or
	 * exited abnormally.
	 */
	public void super_ctx_onActivityResult (int requestCode, int resultCode, Intent data) {
		 super.onActivityResult ( requestCode,  resultCode,  data);
	}
	public void super_ctx_onApplyThemeResource (Resources.Theme theme, int resid, boolean first) {
		 super.onApplyThemeResource ( theme,  resid,  first);
	}
	public void super_ctx_onAttachFragment (android.app.Fragment fragment) {
		 super.onAttachFragment ( fragment);
	}
	public void super_ctx_onAttachedToWindow ( ) {
		 super.onAttachedToWindow ( );
	}
	public void super_ctx_onBackPressed ( ) {
		 super.onBackPressed ( );
	}
	public void super_ctx_onChildTitleChanged (android.app.Activity childActivity, CharSequence title) {
		 super.onChildTitleChanged ( childActivity,  title);
	}
	/**
	 * Only called when the activity declares the change in configChanges; otherwise the activity
	 * is recreated instead.
	 */
	public void super_ctx_onConfigurationChanged (Configuration newConfig) {
		 super.onConfigurationChanged ( newConfig);
	}
	public void super_ctx_onContentChanged ( ) {
		 super.onContentChanged ( );
	}
	public boolean super_ctx_onContextItemSelected (MenuItem item) {
		return (boolean)  super.onContextItemSelected ( item);
	}
	public void super_ctx_onContextMenuClosed (Menu menu) {
		 super.onContextMenuClosed ( menu);
	}
	/**
	 * Android requires each lifecycle callback to reach the base implementation, or the framework
	 * throws SuperNotCalledException once the callback returns. Calling this wrapper from inside
	 * an onCreate override meets that rule, because it performs the super call.
	 */
	public void super_ctx_onCreate (Bundle savedInstanceState) {
		 super.onCreate ( savedInstanceState);
	}
	/**
	 * The base two-argument onCreate hands on to onCreate(Bundle) through normal dispatch, so an
	 * override of the one-argument form still runs here.
	 */
	public void super_ctx_onCreate (Bundle savedInstanceState, PersistableBundle persistentState) {
		 super.onCreate ( savedInstanceState,  persistentState);
	}
	public void super_ctx_onCreateContextMenu (ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		 super.onCreateContextMenu ( menu,  view,  menuInfo);
	}
	public CharSequence super_ctx_onCreateDescription ( ) {
		return (CharSequence)  super.onCreateDescription ( );
	}
	/**
	 * The base version returns null, which leaves showDialog with no dialog to show.
	 */
	public Dialog super_ctx_onCreateDialog (int id) {
		return (Dialog)  super.onCreateDialog ( id);
	}
	/**
	 * The base version forwards to onCreateDialog(int) through normal dispatch, so an override of
	 * the one-argument form decides the result.
	 */
	public Dialog super_ctx_onCreateDialog (int id, Bundle args) {
		return (Dialog)  super.onCreateDialog ( id,  args);
	}
	public void super_ctx_onCreateNavigateUpTaskStack (TaskStackBuilder builder) {
		 super.onCreateNavigateUpTaskStack ( builder);
	}
	public boolean super_ctx_onCreateOptionsMenu (Menu menu) {
		return (boolean)  super.onCreateOptionsMenu ( menu);
	}
	public boolean super_ctx_onCreatePanelMenu (int featureId, Menu menu) {
		return (boolean)  super.onCreatePanelMenu ( featureId,  menu);
	}
	public View super_ctx_onCreatePanelView (int featureId) {
		return (View)  super.onCreatePanelView ( featureId);
	}
	public boolean super_ctx_onCreateThumbnail (Bitmap outBitmap, Canvas canvas) {
		return (boolean)  super.onCreateThumbnail ( outBitmap,  canvas);
	}
	public View super_ctx_onCreateView (View parent, String name, Context context, AttributeSet attrs) {
		return (View)  super.onCreateView ( parent,  name,  context,  attrs);
	}
	public View super_ctx_onCreateView (String name, Context context, AttributeSet attrs) {
		return (View)  super.onCreateView ( name,  context,  attrs);
	}
	public void super_ctx_onDestroy ( ) {
		 super.onDestroy ( );
	}
	public void super_ctx_onDetachedFromWindow ( ) {
		 super.onDetachedFromWindow ( );
	}
	public void super_ctx_onEnterAnimationComplete ( ) {
		 super.onEnterAnimationComplete ( );
	}
	public boolean super_ctx_onGenericMotionEvent (MotionEvent event) {
		return (boolean)  super.onGenericMotionEvent ( event);
	}
	/**
	 * Returning true marks the key as consumed and ends further dispatch of that event.
	 */
	public boolean super_ctx_onKeyDown (int keyCode, KeyEvent event) {
		return (boolean)  super.onKeyDown ( keyCode,  event);
	}
	public boolean super_ctx_onKeyLongPress (int keyCode, KeyEvent event) {
		return (boolean)  super.onKeyLongPress ( keyCode,  event);
	}
	public boolean super_ctx_onKeyMultiple (int keyCode, int repeatCount, KeyEvent event) {
		return (boolean)  super.onKeyMultiple ( keyCode,  repeatCount,  event);
	}
	public boolean super_ctx_onKeyShortcut (int keyCode, KeyEvent event) {
		return (boolean)  super.onKeyShortcut ( keyCode,  event);
	}
	public boolean super_ctx_onKeyUp (int keyCode, KeyEvent event) {
		return (boolean)  super.onKeyUp ( keyCode,  event);
	}
	public void super_ctx_onLocalVoiceInteractionStarted ( ) {
		 super.onLocalVoiceInteractionStarted ( );
	}
	public void super_ctx_onLocalVoiceInteractionStopped ( ) {
		 super.onLocalVoiceInteractionStopped ( );
	}
	public void super_ctx_onLowMemory ( ) {
		 super.onLowMemory ( );
	}
	public boolean super_ctx_onMenuItemSelected (int featureId, MenuItem item) {
		return (boolean)  super.onMenuItemSelected ( featureId,  item);
	}
	public boolean super_ctx_onMenuOpened (int featureId, Menu menu) {
		return (boolean)  super.onMenuOpened ( featureId,  menu);
	}
	public void super_ctx_onMultiWindowModeChanged (boolean isInMultiWindowMode) {
		 super.onMultiWindowModeChanged ( isInMultiWindowMode);
	}
	public void super_ctx_onMultiWindowModeChanged (boolean isInMultiWindowMode, Configuration newConfig) {
		 super.onMultiWindowModeChanged ( isInMultiWindowMode,  newConfig);
	}
	public boolean super_ctx_onNavigateUp ( ) {
		return (boolean)  super.onNavigateUp ( );
	}
	public boolean super_ctx_onNavigateUpFromChild (android.app.Activity child) {
		return (boolean)  super.onNavigateUpFromChild ( child);
	}
	/**
	 * Receiving a new Intent here does not change what getIntent returns; that only happens if
	 * setIntent is called with it.
	 */
	public void super_ctx_onNewIntent (Intent intent) {
		 super.onNewIntent ( intent);
	}
	public boolean super_ctx_onOptionsItemSelected (MenuItem item) {
		return (boolean)  super.onOptionsItemSelected ( item);
	}
	public void super_ctx_onOptionsMenuClosed (Menu menu) {
		 super.onOptionsMenuClosed ( menu);
	}
	public void super_ctx_onPanelClosed (int featureId, Menu menu) {
		 super.onPanelClosed ( featureId,  menu);
	}
	public void super_ctx_onPause ( ) {
		 super.onPause ( );
	}
	public void super_ctx_onPictureInPictureModeChanged (boolean isInPictureInPictureMode) {
		 super.onPictureInPictureModeChanged ( isInPictureInPictureMode);
	}
	public void super_ctx_onPictureInPictureModeChanged (boolean isInPictureInPictureMode, Configuration newConfig) {
		 super.onPictureInPictureModeChanged ( isInPictureInPictureMode,  newConfig);
	}
	/**
	 * Runs after onStart and after onRestoreInstanceState.
	 */
	public void super_ctx_onPostCreate (Bundle savedInstanceState) {
		 super.onPostCreate ( savedInstanceState);
	}
	public void super_ctx_onPostCreate (Bundle savedInstanceState, PersistableBundle persistentState) {
		 super.onPostCreate ( savedInstanceState,  persistentState);
	}
	public void super_ctx_onPostResume ( ) {
		 super.onPostResume ( );
	}
	public void super_ctx_onPrepareDialog (int id, Dialog dialog) {
		 super.onPrepareDialog ( id,  dialog);
	}
	public void super_ctx_onPrepareDialog (int id, Dialog dialog, Bundle args) {
		 super.onPrepareDialog ( id,  dialog,  args);
	}
	public void super_ctx_onPrepareNavigateUpTaskStack (TaskStackBuilder builder) {
		 super.onPrepareNavigateUpTaskStack ( builder);
	}
	public boolean super_ctx_onPrepareOptionsMenu (Menu menu) {
		return (boolean)  super.onPrepareOptionsMenu ( menu);
	}
	public boolean super_ctx_onPreparePanel (int featureId, View view, Menu menu) {
		return (boolean)  super.onPreparePanel ( featureId,  view,  menu);
	}
	public void super_ctx_onProvideAssistContent (AssistContent outContent) {
		 super.onProvideAssistContent ( outContent);
	}
	public void super_ctx_onProvideAssistData (Bundle data) {
		 super.onProvideAssistData ( data);
	}
	public void super_ctx_onProvideKeyboardShortcuts (List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
		 super.onProvideKeyboardShortcuts ( data,  menu,  deviceId);
	}
	public Uri super_ctx_onProvideReferrer ( ) {
		return (Uri)  super.onProvideReferrer ( );
	}
	/**
	 * permissions and grantResults are parallel arrays. Both can be empty when the request was
	 * interrupted.
	 */
	public void super_ctx_onRequestPermissionsResult (int requestCode, String [ ] permissions, int [ ] grantResults) {
		 super.onRequestPermissionsResult ( requestCode,  permissions,  grantResults);
	}
	public void super_ctx_onRestart ( ) {
		 super.onRestart ( );
	}
	/**
	 * Runs after onStart, and only when the activity is being rebuilt from saved state.
	 */
	public void super_ctx_onRestoreInstanceState (Bundle savedInstanceState) {
		 super.onRestoreInstanceState ( savedInstanceState);
	}
	public void super_ctx_onRestoreInstanceState (Bundle savedInstanceState, PersistableBundle persistentState) {
		 super.onRestoreInstanceState ( savedInstanceState,  persistentState);
	}
	public void super_ctx_onResume ( ) {
		 super.onResume ( );
	}
	/**
	 * Whatever this returns is handed to the next instance through getLastNonConfigurationInstance
	 * after a configuration change.
	 */
	public Object super_ctx_onRetainNonConfigurationInstance ( ) {
		return (Object)  super.onRetainNonConfigurationInstance ( );
	}
	public void super_ctx_onSaveInstanceState (Bundle outState) {
		 super.onSaveInstanceState ( outState);
	}
	public void super_ctx_onSaveInstanceState (Bundle outState, PersistableBundle outPersistentState) {
		 super.onSaveInstanceState ( outState,  outPersistentState);
	}
	public boolean super_ctx_onSearchRequested ( ) {
		return (boolean)  super.onSearchRequested ( );
	}
	public boolean super_ctx_onSearchRequested (SearchEvent searchEvent) {
		return (boolean)  super.onSearchRequested ( searchEvent);
	}
	public void super_ctx_onStart ( ) {
		 super.onStart ( );
	}
	public void super_ctx_onStateNotSaved ( ) {
		 super.onStateNotSaved ( );
	}
	public void super_ctx_onStop ( ) {
		 super.onStop ( );
	}
	public void super_ctx_onTitleChanged (CharSequence title, int color) {
		 super.onTitleChanged ( title,  color);
	}
	public boolean super_ctx_onTouchEvent (MotionEvent event) {
		return (boolean)  super.onTouchEvent ( event);
	}
	public boolean super_ctx_onTrackballEvent (MotionEvent event) {
		return (boolean)  super.onTrackballEvent ( event);
	}
	/**
	 * level is one of the ComponentCallbacks2 TRIM_MEMORY_ constants.
	 */
	public void super_ctx_onTrimMemory (int level) {
		 super.onTrimMemory ( level);
	}
	public void super_ctx_onUserInteraction ( ) {
		 super.onUserInteraction ( );
	}
	public void super_ctx_onUserLeaveHint ( ) {
		 super.onUserLeaveHint ( );
	}
	public void super_ctx_onVisibleBehindCanceled ( ) {
		 super.onVisibleBehindCanceled ( );
	}
	public void super_ctx_onWindowAttributesChanged (WindowManager.LayoutParams params) {
		 super.onWindowAttributesChanged ( params);
	}
	public void super_ctx_onWindowFocusChanged (boolean hasFocus) {
		 super.onWindowFocusChanged ( hasFocus);
	}
	public ActionMode super_ctx_onWindowStartingActionMode (ActionMode.Callback callback) {
		return (ActionMode)  super.onWindowStartingActionMode ( callback);
	}
	public ActionMode super_ctx_onWindowStartingActionMode (ActionMode.Callback callback, int type) {
		return (ActionMode)  super.onWindowStartingActionMode ( callback,  type);
	}
	public void super_ctx_openContextMenu (View view) {
		 super.openContextMenu ( view);
	}
	/**
	 * Throws FileNotFoundException when no file of that name exists in the files directory. A name
	 * containing a path separator is rejected with IllegalArgumentException.
	 */
	public FileInputStream super_ctx_openFileInput (java.lang.String name) throws FileNotFoundException {
		return (FileInputStream)  super.openFileInput ( name);
	}
	/**
	 * MODE_PRIVATE truncates an existing file, while MODE_APPEND keeps its content and writes at
	 * the end.
	 */
	public FileOutputStream super_ctx_openFileOutput (java.lang.String name, int mode) throws FileNotFoundException {
		return (FileOutputStream)  super.openFileOutput ( name,  mode);
	}
	public void super_ctx_openOptionsMenu ( ) {
		 super.openOptionsMenu ( );
	}
	public SQLiteDatabase super_ctx_openOrCreateDatabase (java.lang.String name, int mode, SQLiteDatabase.CursorFactory factory) {
		return (SQLiteDatabase)  super.openOrCreateDatabase ( name,  mode,  factory);
	}
	public SQLiteDatabase super_ctx_openOrCreateDatabase (java.lang.String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return (SQLiteDatabase)  super.openOrCreateDatabase ( name,  mode,  factory,  errorHandler);
	}
	public void super_ctx_overridePendingTransition (int enterAnim, int exitAnim) {
		 super.overridePendingTransition ( enterAnim,  exitAnim);
	}
	public Drawable super_ctx_peekWallpaper ( ) {
		return (Drawable)  super.peekWallpaper ( );
	}
	public void super_ctx_postponeEnterTransition ( ) {
		 super.postponeEnterTransition ( );
	}
	public void super_ctx_recreate ( ) {
		 super.recreate ( );
	}
	public void super_ctx_registerComponentCallbacks (ComponentCallbacks callback) {
		 super.registerComponentCallbacks ( callback);
	}
	public void super_ctx_registerForContextMenu (View view) {
		 super.registerForContextMenu ( view);
	}
	/**
	 * Returns the latest sticky broadcast matching the filter, or null if there is none. The
	 * receiver stays registered until unregisterReceiver is called, and it must be unregistered
	 * before the activity is destroyed or it leaks.
	 */
	public Intent super_ctx_registerReceiver (BroadcastReceiver receiver, IntentFilter filter) {
		return (Intent)  super.registerReceiver ( receiver,  filter);
	}
	public Intent super_ctx_registerReceiver (BroadcastReceiver receiver, IntentFilter filter, int flags) {
		return (Intent)  super.registerReceiver ( receiver,  filter,  flags);
	}
	/**
	 * A null broadcastPermission accepts any sender, and a null scheduler runs onReceive on the
	 * main thread.
	 */
	public Intent super_ctx_registerReceiver (BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
		return (Intent)  super.registerReceiver ( receiver,  filter,  broadcastPermission,  scheduler);
	}
	public Intent super_ctx_registerReceiver (BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
		return (Intent)  super.registerReceiver ( receiver,  filter,  broadcastPermission,  scheduler,  flags);
	}
	/**
	 * Returns true when the system will destroy this instance to free memory and recreate it
	 * later. Only state saved through onSaveInstanceState survives that.
	 */
	public boolean super_ctx_releaseInstance ( ) {
		return (boolean)  super.releaseInstance ( );
	}
}

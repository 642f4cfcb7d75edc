/*
 * Gives static, receiver-first forms of the platform ContextWrapper's instance methods so that
 * calls to them can be routed here. Each method casts its first argument back to
 * android.content.ContextWrapper and calls the same-named method. Most of them forward unchanged.
 * getSystemService passes through its own advice body. The broadcast and startActivity families
 * pass through advice bodies that first offer the intent to IntentAspect's intent handler and only
 * then decide whether to call the platform. Those advice bodies share IntentAspect.cflowCounter:
 * each raises it before calling out and lowers it in a finally block, and startActivity reads it
 * to tell a nested call from a fresh one.
 */
package citrix.android.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.view.Display;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Declares only static members, so the receiver of every call arrives as the untyped first
 * argument obj. It must be an android.content.ContextWrapper, or the cast in each method throws
 * ClassCastException. A null obj passes the cast and then fails with NullPointerException on the
 * call that follows it.
 */
public class ContextWrapper extends Context
{
	/**
	 * Forwards the intent, connection and flags unchanged and returns the platform's boolean as
	 * is; no intent handler check runs for service binding, unlike the broadcast and startActivity
	 * methods further down.
	 */
	@InterceptMethod public static boolean bindService(Object obj, android.content.Intent service, ServiceConnection conn, int flags) { return ((android.content.ContextWrapper)obj).bindService(service, conn, flags); }

	/**
	 * The permission check and enforce methods from here down return or throw exactly what the
	 * platform does for the cast receiver; each int result is the platform's grant or deny
	 * constant, handed back without change.
	 */
	@InterceptMethod public static int checkCallingOrSelfPermission(Object obj, String permission) { return ((android.content.ContextWrapper)obj).checkCallingOrSelfPermission(permission); }

	@InterceptMethod public static int checkCallingOrSelfUriPermission(Object obj, Uri uri, int modeFlags) { return ((android.content.ContextWrapper)obj).checkCallingOrSelfUriPermission(uri, modeFlags); }

	@InterceptMethod public static int checkCallingPermission(Object obj, String permission) { return ((android.content.ContextWrapper)obj).checkCallingPermission(permission); }

	@InterceptMethod public static int checkCallingUriPermission(Object obj, Uri uri, int modeFlags) { return ((android.content.ContextWrapper)obj).checkCallingUriPermission(uri, modeFlags); }

	@InterceptMethod public static int checkPermission(Object obj, String permission, int pid, int uid) { return ((android.content.ContextWrapper)obj).checkPermission(permission, pid, uid); }

	@InterceptMethod public static int checkSelfPermission(Object obj, String permission) { return ((android.content.ContextWrapper)obj).checkSelfPermission(permission); }

	@InterceptMethod public static int checkUriPermission(Object obj, Uri uri, int pid, int uid, int modeFlags) { return ((android.content.ContextWrapper)obj).checkUriPermission(uri, pid, uid, modeFlags); }

	@InterceptMethod public static int checkUriPermission(Object obj, Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) { return ((android.content.ContextWrapper)obj).checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags); }

	/**
	 * IOException from the platform is not caught, so the caller sees it as the declared checked
	 * exception; the other throwing pass-throughs below keep the platform's exceptions the same
	 * way.
	 */
	@InterceptMethod public static void clearWallpaper(Object obj) throws IOException { ((android.content.ContextWrapper)obj).clearWallpaper(); }

	@InterceptMethod public static android.content.Context createConfigurationContext(Object obj, Configuration overrideConfig) { return ((android.content.ContextWrapper)obj).createConfigurationContext(overrideConfig); }

	/**
	 * NameNotFoundException from the platform reaches the caller unchanged; no fallback context is
	 * built here.
	 */
	@InterceptMethod public static android.content.Context createContextForSplit(Object obj, java.lang.String splitName) throws android.content.pm.PackageManager.NameNotFoundException { return ((android.content.ContextWrapper)obj).createContextForSplit(splitName); }

	@InterceptMethod public static android.content.Context createDeviceProtectedStorageContext(Object obj) { return ((android.content.ContextWrapper)obj).createDeviceProtectedStorageContext(); }

	@InterceptMethod public static android.content.Context createDisplayContext(Object obj, Display display) { return ((android.content.ContextWrapper)obj).createDisplayContext(display); }

	/**
	 * Takes the place of a constructor call: it builds and returns a new platform ContextWrapper
	 * around base. It is the only intercepted method here with no obj argument, since there is no
	 * receiver yet.
	 */
	@InterceptMethod public static android.content.ContextWrapper createObject(android.content.Context base) { return new android.content.ContextWrapper(base); }

	@InterceptMethod public static android.content.Context createPackageContext(Object obj, String packageName, int flags) throws android.content.pm.PackageManager.NameNotFoundException { return ((android.content.ContextWrapper)obj).createPackageContext(packageName, flags); }

	@InterceptMethod public static java.lang.String[] databaseList(Object obj) { return ((android.content.ContextWrapper)obj).databaseList(); }

	@InterceptMethod public static boolean deleteDatabase(Object obj, String name) { return ((android.content.ContextWrapper)obj).deleteDatabase(name); }

	@InterceptMethod public static boolean deleteFile(Object obj, String name) { return ((android.content.ContextWrapper)obj).deleteFile(name); }

	@InterceptMethod public static boolean deleteSharedPreferences(Object obj, java.lang.String name) { return ((android.content.ContextWrapper)obj).deleteSharedPreferences(name); }

	@InterceptMethod public static void enforceCallingOrSelfPermission(Object obj, String permission, String message) { ((android.content.ContextWrapper)obj).enforceCallingOrSelfPermission(permission, message); }

	@InterceptMethod public static void enforceCallingOrSelfUriPermission(Object obj, Uri uri, int modeFlags, String message) { ((android.content.ContextWrapper)obj).enforceCallingOrSelfUriPermission(uri, modeFlags, message); }

	@InterceptMethod public static void enforceCallingPermission(Object obj, String permission, String message) { ((android.content.ContextWrapper)obj).enforceCallingPermission(permission, message); }

	@InterceptMethod public static void enforceCallingUriPermission(Object obj, Uri uri, int modeFlags, String message) { ((android.content.ContextWrapper)obj).enforceCallingUriPermission(uri, modeFlags, message); }

	@InterceptMethod public static void enforcePermission(Object obj, String permission, int pid, int uid, String message) { ((android.content.ContextWrapper)obj).enforcePermission(permission, pid, uid, message); }

	@InterceptMethod public static void enforceUriPermission(Object obj, Uri uri, int pid, int uid, int modeFlags, String message) { ((android.content.ContextWrapper)obj).enforceUriPermission(uri, pid, uid, modeFlags, message); }

	@InterceptMethod public static void enforceUriPermission(Object obj, Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, String message) { ((android.content.ContextWrapper)obj).enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message); }

	@InterceptMethod public static java.lang.String[] fileList(Object obj) { return ((android.content.ContextWrapper)obj).fileList(); }

	/**
	 * Returns the platform's application context itself; the returned object is not wrapped or
	 * checked here.
	 */
	@InterceptMethod public static android.content.Context getApplicationContext(Object obj) { return ((android.content.ContextWrapper)obj).getApplicationContext(); }

	@InterceptMethod public static ApplicationInfo getApplicationInfo(Object obj) { return ((android.content.ContextWrapper)obj).getApplicationInfo(); }

	@InterceptMethod public static AssetManager getAssets(Object obj) { return ((android.content.ContextWrapper)obj).getAssets(); }

	/**
	 * Returns the platform wrapper's base context as is.
	 */
	@InterceptMethod public static android.content.Context getBaseContext(Object obj) { return ((android.content.ContextWrapper)obj).getBaseContext(); }

	@InterceptMethod public static File getCacheDir(Object obj) { return ((android.content.ContextWrapper)obj).getCacheDir(); }

	@InterceptMethod public static ClassLoader getClassLoader(Object obj) { return ((android.content.ContextWrapper)obj).getClassLoader(); }

	@InterceptMethod public static File getCodeCacheDir(Object obj) { return ((android.content.ContextWrapper)obj).getCodeCacheDir(); }

	@InterceptMethod public static android.content.ContentResolver getContentResolver(Object obj) { return ((android.content.ContextWrapper)obj).getContentResolver(); }

	@InterceptMethod public static File getDataDir(Object obj) { return ((android.content.ContextWrapper)obj).getDataDir(); }

	@InterceptMethod public static File getDatabasePath(Object obj, String name) { return ((android.content.ContextWrapper)obj).getDatabasePath(name); }

	@InterceptMethod public static File getDir(Object obj, String name, int mode) { return ((android.content.ContextWrapper)obj).getDir(name, mode); }

	@InterceptMethod public static File getExternalCacheDir(Object obj) { return ((android.content.ContextWrapper)obj).getExternalCacheDir(); }

	@InterceptMethod public static java.io.File[] getExternalCacheDirs(Object obj) { return ((android.content.ContextWrapper)obj).getExternalCacheDirs(); }

	@InterceptMethod public static File getExternalFilesDir(Object obj, String type) { return ((android.content.ContextWrapper)obj).getExternalFilesDir(type); }

	@InterceptMethod public static java.io.File[] getExternalFilesDirs(Object obj, String type) { return ((android.content.ContextWrapper)obj).getExternalFilesDirs(type); }

	@InterceptMethod public static java.io.File[] getExternalMediaDirs(Object obj) { return ((android.content.ContextWrapper)obj).getExternalMediaDirs(); }

	@InterceptMethod public static File getFileStreamPath(Object obj, String name) { return ((android.content.ContextWrapper)obj).getFileStreamPath(name); }

	@InterceptMethod public static File getFilesDir(Object obj) { return ((android.content.ContextWrapper)obj).getFilesDir(); }

	@InterceptMethod public static Looper getMainLooper(Object obj) { return ((android.content.ContextWrapper)obj).getMainLooper(); }

	@InterceptMethod public static File getNoBackupFilesDir(Object obj) { return ((android.content.ContextWrapper)obj).getNoBackupFilesDir(); }

	@InterceptMethod public static File getObbDir(Object obj) { return ((android.content.ContextWrapper)obj).getObbDir(); }

	@InterceptMethod public static java.io.File[] getObbDirs(Object obj) { return ((android.content.ContextWrapper)obj).getObbDirs(); }

	@InterceptMethod public static String getPackageCodePath(Object obj) { return ((android.content.ContextWrapper)obj).getPackageCodePath(); }

	@InterceptMethod public static PackageManager getPackageManager(Object obj) { return ((android.content.ContextWrapper)obj).getPackageManager(); }

	@InterceptMethod public static java.lang.String getPackageName(Object obj) { return ((android.content.ContextWrapper)obj).getPackageName(); }

	@InterceptMethod public static java.lang.String getPackageResourcePath(Object obj) { return ((android.content.ContextWrapper)obj).getPackageResourcePath(); }

	@InterceptMethod public static Resources getResources(Object obj) { return ((android.content.ContextWrapper)obj).getResources(); }

	/**
	 * Preferences are opened by the platform with the given name and mode; nothing here filters
	 * either value.
	 */
	@InterceptMethod public static SharedPreferences getSharedPreferences(Object obj, String name, int mode) { return ((android.content.ContextWrapper)obj).getSharedPreferences(name, mode); }

	/**
	 * Runs through getSystemServiceAdvice with the ClipboardAspect instance and a null closure;
	 * the double braces only wrap the single statement in an extra block.
	 */
	@InterceptMethod public static java.lang.Object getSystemService(Object obj, String name) {{ return getSystemServiceAdvice(obj, name, ClipboardAspect.getInstance(), null); }}
	/**
	 * The final platform lookup for name; getSystemServiceAdvice reaches the platform only through
	 * this method.
	 */
	private static final java.lang.Object invokeGetSystemService(Object obj, String name) { return ((android.content.ContextWrapper)obj).getSystemService(name); }

	/**
	 * Resolves the service name for a class straight on the platform, without going through
	 * getSystemServiceAdvice.
	 */
	@InterceptMethod public static java.lang.String getSystemServiceName(Object obj, Class<?> serviceClass) { return ((android.content.ContextWrapper)obj).getSystemServiceName(serviceClass); }

	@InterceptMethod public static Resources.Theme getTheme(Object obj) { return ((android.content.ContextWrapper)obj).getTheme(); }

	@InterceptMethod public static Drawable getWallpaper(Object obj) { return ((android.content.ContextWrapper)obj).getWallpaper(); }

	@InterceptMethod public static int getWallpaperDesiredMinimumHeight(Object obj) { return ((android.content.ContextWrapper)obj).getWallpaperDesiredMinimumHeight(); }

	@InterceptMethod public static int getWallpaperDesiredMinimumWidth(Object obj) { return ((android.content.ContextWrapper)obj).getWallpaperDesiredMinimumWidth(); }

	@InterceptMethod public static void grantUriPermission(Object obj, String toPackage, Uri uri, int modeFlags) { ((android.content.ContextWrapper)obj).grantUriPermission(toPackage, uri, modeFlags); }

	@InterceptMethod public static boolean isDeviceProtectedStorage(Object obj) { return ((android.content.ContextWrapper)obj).isDeviceProtectedStorage(); }

	@InterceptMethod public static boolean isRestricted(Object obj) { return ((android.content.ContextWrapper)obj).isRestricted(); }

	@InterceptMethod public static boolean moveDatabaseFrom(Object obj, android.content.Context sourceContext, String name) { return ((android.content.ContextWrapper)obj).moveDatabaseFrom(sourceContext, name); }

	@InterceptMethod public static boolean moveSharedPreferencesFrom(Object obj, android.content.Context sourceContext, java.lang.String name) { return ((android.content.ContextWrapper)obj).moveSharedPreferencesFrom(sourceContext, name); }

	/**
	 * FileNotFoundException from the platform passes through unchanged when the named file cannot
	 * be opened.
	 */
	@InterceptMethod public static FileInputStream openFileInput(Object obj, String name) throws FileNotFoundException { return ((android.content.ContextWrapper)obj).openFileInput(name); }

	@InterceptMethod public static FileOutputStream openFileOutput(Object obj, String name, int mode) throws FileNotFoundException { return ((android.content.ContextWrapper)obj).openFileOutput(name, mode); }

	@InterceptMethod public static SQLiteDatabase openOrCreateDatabase(Object obj, String name, int mode, SQLiteDatabase.CursorFactory factory) { return ((android.content.ContextWrapper)obj).openOrCreateDatabase(name, mode, factory); }

	@InterceptMethod public static SQLiteDatabase openOrCreateDatabase(Object obj, String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) { return ((android.content.ContextWrapper)obj).openOrCreateDatabase(name, mode, factory, errorHandler); }

	@InterceptMethod public static Drawable peekWallpaper(Object obj) { return ((android.content.ContextWrapper)obj).peekWallpaper(); }

	/**
	 * Registration is forwarded as is in each of the four overloads below; the filter and any
	 * permission, handler and flags reach the platform unchanged, and its returned intent, or
	 * null, is handed back.
	 */
	@InterceptMethod public static android.content.Intent registerReceiver(Object obj, BroadcastReceiver receiver, IntentFilter filter) { return ((android.content.ContextWrapper)obj).registerReceiver(receiver, filter); }

	@InterceptMethod public static android.content.Intent registerReceiver(Object obj, BroadcastReceiver receiver, IntentFilter filter, int flags) { return ((android.content.ContextWrapper)obj).registerReceiver(receiver, filter, flags); }

	@InterceptMethod public static android.content.Intent registerReceiver(Object obj, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) { return ((android.content.ContextWrapper)obj).registerReceiver(receiver, filter, broadcastPermission, scheduler); }

	@InterceptMethod public static android.content.Intent registerReceiver(Object obj, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) { return ((android.content.ContextWrapper)obj).registerReceiver(receiver, filter, broadcastPermission, scheduler, flags); }

	/**
	 * Removing a sticky broadcast goes straight to the platform and is not offered to the intent
	 * handler, unlike sending one.
	 */
	@InterceptMethod public static void removeStickyBroadcast(Object obj, android.content.Intent intent) { ((android.content.ContextWrapper)obj).removeStickyBroadcast(intent); }

	@InterceptMethod public static void removeStickyBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user) { ((android.content.ContextWrapper)obj).removeStickyBroadcastAsUser(intent, user); }

	@InterceptMethod public static void revokeUriPermission(Object obj, Uri uri, int modeFlags) { ((android.content.ContextWrapper)obj).revokeUriPermission(uri, modeFlags); }

	@InterceptMethod public static void revokeUriPermission(Object obj, String toPackage, Uri uri, int modeFlags) { ((android.content.ContextWrapper)obj).revokeUriPermission(toPackage, uri, modeFlags); }

	/**
	 * Goes through sendBroadcastAdvice. The receiver and intent are passed twice: the first pair
	 * fills the obj and intent parameters, and the second fills object and newIntent, which the
	 * advice body uses. The closure argument is null.
	 */
	@InterceptMethod public static void sendBroadcast(Object obj, android.content.Intent intent) {{ sendBroadcastAdvice(obj, intent, IntentAspect.getInstance(), obj, intent, null); }}

	/**
	 * Same routing, with receiverPermission carried through to invokeSendBroadcastWithPermission
	 * after the handler check.
	 */
	@InterceptMethod public static void sendBroadcast(Object obj, android.content.Intent intent, String receiverPermission) {{ sendBroadcastWithPermissionAdvice(obj, intent, receiverPermission, IntentAspect.getInstance(), obj, intent, null); }}

	/**
	 * Routes to sendBroadcastAsUserAdvice, which keeps user for the final platform call.
	 */
	@InterceptMethod public static void sendBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user) {{ sendBroadcastAsUserAdvice(obj, intent, user, IntentAspect.getInstance(), obj, intent, null); }}

	/**
	 * The user and receiver permission both ride along to invokeSendBroadcastAsUserWithPermission
	 * once the handler check passes.
	 */
	@InterceptMethod public static void sendBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user, String receiverPermission) {{ sendBroadcastAsUserWithPermissionAdvice(obj, intent, user, receiverPermission, IntentAspect.getInstance(), obj, intent, null); }}
	/**
	 * Final platform send for the as-user overload, called only when the handler lets the
	 * broadcast through or no handler is set.
	 */
	private static final void invokeSendBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user) { ((android.content.ContextWrapper)obj).sendBroadcastAsUser(intent, user); }
	private static final void invokeSendBroadcastAsUserWithPermission(Object obj, android.content.Intent intent, UserHandle user, String receiverPermission) { ((android.content.ContextWrapper)obj).sendBroadcastAsUser(intent, user, receiverPermission); }
	/**
	 * Final platform send for the plain broadcast; the advice passes its object and newIntent
	 * here.
	 */
	private static final void invokeSendBroadcast(Object obj, android.content.Intent intent) { ((android.content.ContextWrapper)obj).sendBroadcast(intent); }
	private static final void invokeSendBroadcastWithPermission(Object obj, android.content.Intent intent, String receiverPermission) { ((android.content.ContextWrapper)obj).sendBroadcast(intent, receiverPermission); }

	/**
	 * Ordered broadcasts get the same check as plain ones; only the intent is shown to the
	 * handler, while receiverPermission goes only to the platform call.
	 */
	@InterceptMethod public static void sendOrderedBroadcast(Object obj, android.content.Intent intent, String receiverPermission) {{ sendOrderedBroadcastAdvice(obj, intent, receiverPermission, IntentAspect.getInstance(), obj, intent, null); }}

	/**
	 * All result-receiver arguments, initialCode, initialData and initialExtras included, travel
	 * unchanged through sendOrderedBroadcastFullAdvice. If the handler refuses the intent, none of
	 * them reach the platform.
	 */
	@InterceptMethod public static void sendOrderedBroadcast(Object obj, android.content.Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {{ sendOrderedBroadcastFullAdvice(obj, intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras, IntentAspect.getInstance(), obj, intent, null); }}

	/**
	 * As-user ordered broadcast, routed through sendOrderedBroadcastAsUserAdvice with user placed
	 * ahead of the ordered-broadcast arguments.
	 */
	@InterceptMethod public static void sendOrderedBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {{ sendOrderedBroadcastAsUserAdvice(obj, intent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras, IntentAspect.getInstance(), obj, intent, null); }}
	/**
	 * Platform call for the as-user ordered broadcast, reached only after the handler check
	 * passes.
	 */
	private static final void invokeSendOrderedBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) { ((android.content.ContextWrapper)obj).sendOrderedBroadcastAsUser(intent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras); }
	private static final void invokeSendOrderedBroadcastFull(Object obj, android.content.Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) { ((android.content.ContextWrapper)obj).sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras); }
	private static final void invokeSendOrderedBroadcast(Object obj, android.content.Intent intent, String receiverPermission) { ((android.content.ContextWrapper)obj).sendOrderedBroadcast(intent, receiverPermission); }

	/**
	 * Sticky broadcasts are checked by the handler the same way as plain ones before
	 * invokeSendStickyBroadcast runs.
	 */
	@InterceptMethod public static void sendStickyBroadcast(Object obj, android.content.Intent intent) {{ sendStickyBroadcastAdvice(obj, intent, IntentAspect.getInstance(), obj, intent, null); }}

	/**
	 * As-user sticky broadcast, routed through sendStickyBroadcastAsUserAdvice.
	 */
	@InterceptMethod public static void sendStickyBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user) {{ sendStickyBroadcastAsUserAdvice(obj, intent, user, IntentAspect.getInstance(), obj, intent, null); }}
	private static final void invokeSendStickyBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user) { ((android.content.ContextWrapper)obj).sendStickyBroadcastAsUser(intent, user); }
	private static final void invokeSendStickyBroadcast(Object obj, android.content.Intent intent) { ((android.content.ContextWrapper)obj).sendStickyBroadcast(intent); }

	/**
	 * Sticky ordered broadcast: the handler sees only the intent, while the result receiver,
	 * scheduler and initial values go only to the final platform call.
	 */
	@InterceptMethod public static void sendStickyOrderedBroadcast(Object obj, android.content.Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {{ sendStickyOrderedBroadcastAdvice(obj, intent, resultReceiver, scheduler, initialCode, initialData, initialExtras, IntentAspect.getInstance(), obj, intent, null); }}

	@InterceptMethod public static void sendStickyOrderedBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {{ sendStickyOrderedBroadcastAsUserAdvice(obj, intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras, IntentAspect.getInstance(), obj, intent, null); }}
	/**
	 * Platform call for the as-user sticky ordered broadcast, reached after the handler allows it.
	 */
	private static final void invokeSendStickyOrderedBroadcastAsUser(Object obj, android.content.Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) { ((android.content.ContextWrapper)obj).sendStickyOrderedBroadcastAsUser(intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras); }
	private static final void invokeSendStickyOrderedBroadcast(Object obj, android.content.Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) { ((android.content.ContextWrapper)obj).sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras); }

	/**
	 * Theme and wallpaper calls below forward directly. setWallpaper neither closes the given
	 * stream nor touches the bitmap here, so the stream stays the caller's to close.
	 */
	@InterceptMethod public static void setTheme(Object obj, int resid) { ((android.content.ContextWrapper)obj).setTheme(resid); }

	@InterceptMethod public static void setWallpaper(Object obj, Bitmap bitmap) throws IOException { ((android.content.ContextWrapper)obj).setWallpaper(bitmap); }

	@InterceptMethod public static void setWallpaper(Object obj, InputStream data) throws IOException { ((android.content.ContextWrapper)obj).setWallpaper(data); }

	/**
	 * Starting several activities at once goes straight to the platform, so these intents are not
	 * offered to the intent handler or IntentAspect.handleIntent, as a single startActivity is.
	 */
	@InterceptMethod public static void startActivities(Object obj, android.content.Intent[] intents) { ((android.content.ContextWrapper)obj).startActivities(intents); }

	@InterceptMethod public static void startActivities(Object obj, android.content.Intent[] intents, Bundle options) { ((android.content.ContextWrapper)obj).startActivities(intents, options); }

	/**
	 * When cflowCounter.isValid() is false, the call goes through startActivityAdvice, which may
	 * approve, replace or drop the intent. When it is true, an advice body has already raised the
	 * counter with inc, so the intent is started directly. A startActivity issued from inside the
	 * handler or from handleIntent is therefore not checked a second time.
	 */
	@InterceptMethod public static void startActivity(Object obj, android.content.Intent intent) { if (!IntentAspect.cflowCounter.isValid()) startActivityAdvice(obj, intent, IntentAspect.getInstance(), obj, intent, null); else invokeStartActivity(obj, intent);}
	/**
	 * Same counter test for the overload with options; the options bundle is kept on either path,
	 * including for a replacement intent.
	 */
	@InterceptMethod public static void startActivity(Object obj, android.content.Intent intent, Bundle options) { if (!IntentAspect.cflowCounter.isValid()) startActivityWithOptionsAdvice(obj, intent, options, IntentAspect.getInstance(), obj, intent, null); else invokeStartActivityWithOptions(obj, intent, options);}
	/**
	 * Direct platform start, used both by the nested-call branch above and by startActivityAdvice
	 * after its checks.
	 */
	private static final void invokeStartActivity(Object obj, android.content.Intent intent) { ((android.content.ContextWrapper)obj).startActivity(intent); }
	private static final void invokeStartActivityWithOptions(Object obj, android.content.Intent intent, Bundle options) { ((android.content.ContextWrapper)obj).startActivity(intent, options); }

	/**
	 * Service starts and stops are forwarded without any intent check and return the platform's
	 * ComponentName or boolean unchanged.
	 */
	@InterceptMethod public static ComponentName startForegroundService(Object obj, android.content.Intent service) { return ((android.content.ContextWrapper)obj).startForegroundService(service); }

	@InterceptMethod public static boolean startInstrumentation(Object obj, ComponentName className, String profileFile, Bundle arguments) { return ((android.content.ContextWrapper)obj).startInstrumentation(className, profileFile, arguments); }

	/**
	 * SendIntentException from the platform reaches the caller; the fill-in intent is not shown to
	 * the intent handler.
	 */
	@InterceptMethod public static void startIntentSender(Object obj, IntentSender intent, android.content.Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException { ((android.content.ContextWrapper)obj).startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags); }

	@InterceptMethod public static void startIntentSender(Object obj, IntentSender intent, android.content.Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException { ((android.content.ContextWrapper)obj).startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags, options); }

	@InterceptMethod public static ComponentName startService(Object obj, android.content.Intent service) { return ((android.content.ContextWrapper)obj).startService(service); }

	@InterceptMethod public static boolean stopService(Object obj, android.content.Intent service) { return ((android.content.ContextWrapper)obj).stopService(service); }

	/**
	 * Unbinding and unregistering forward to the platform, and whatever it throws for an unknown
	 * connection or receiver reaches the caller.
	 */
	@InterceptMethod public static void unbindService(Object obj, ServiceConnection conn) { ((android.content.ContextWrapper)obj).unbindService(conn); }

	@InterceptMethod public static void unregisterReceiver(Object obj, BroadcastReceiver receiver) { ((android.content.ContextWrapper)obj).unregisterReceiver(receiver); }

	/**
	 * Hands obj and name straight to invokeGetSystemService and returns its value, null included.
	 * The body has no other step, so every service name yields the platform's own object.
	 */
	private
	static final java.lang.Object getSystemServiceAdvice(Object obj, String name, ClipboardAspect proceed, AroundClosure aroundClosure) {
		return invokeGetSystemService(obj, name);
	}

	/**
	 * Offers the intent to the handler's broadcast method and sends it for user only when the
	 * handler allows it. Every broadcast advice below shares this shape and differs only in the
	 * invoke method and the arguments it forwards.
	 */
	private
	static final void sendBroadcastAsUserAdvice(Object obj, android.content.Intent intent, UserHandle user, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		// Stays null when no handler is set, which the check below treats as leave to send.
		Handler2.Result result = null;
		// Raised before the handler is called so that a startActivity made on this thread while
		// the handler or the send runs takes the direct path in startActivity.
		IntentAspect.cflowCounter.inc();
		try {
			// With no handler installed, the broadcast is not checked at all and goes out as
			// given.
			if(IntentAspect.getIntentHandler() != null) {
				// The handler's reply is cast to Handler2.Result. A reply of another type throws
				// ClassCastException, and the finally block still lowers the counter.
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			// Sends when there is no verdict (null) or a successful one. On failure the method
			// returns quietly, with no exception and no replacement intent, unlike
			// startActivityAdvice.
			if(result == null || result.success) {
				// Uses object and newIntent, which the caller filled with the same receiver and
				// intent as obj and intent.
				invokeSendBroadcastAsUser(object, newIntent, user);
			}
		} finally {
			// Lowered in finally so each inc is paired with a dec even when the handler or the
			// platform send throws.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * Same check as sendBroadcastAsUserAdvice, with receiverPermission carried to the platform
	 * call; the handler never sees the permission.
	 */
	private
	static final void sendBroadcastAsUserWithPermissionAdvice(Object obj, android.content.Intent intent, UserHandle user, String receiverPermission, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		// A null result means the handler gave no verdict, or none is installed.
		Handler2.Result result = null;
		// Counter raised for the span of the handler call and the send.
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				// Only newIntent is offered to the handler; user and receiverPermission play no
				// part in its decision.
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			// On a failed verdict nothing is sent and no error is reported.
			if(result == null || result.success) {
				invokeSendBroadcastAsUserWithPermission(object, newIntent, user, receiverPermission);
			}
		} finally {
			// Decremented in finally to keep the count balanced on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * Plain broadcast: the handler's verdict comes first, then invokeSendBroadcast runs when the
	 * broadcast is allowed.
	 */
	private
	static final void sendBroadcastAdvice(Object obj, android.content.Intent intent, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		// Raised before handing the intent out, as in the other advice bodies.
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				// A non-Result reply throws ClassCastException here, and the counter is still
				// lowered below.
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			// For example, a reply with success false skips the send, and the caller's
			// sendBroadcast returns normally.
			if(result == null || result.success) {
				invokeSendBroadcast(object, newIntent);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * Broadcast with a receiver permission. The permission reaches only
	 * invokeSendBroadcastWithPermission, after the handler has approved the intent alone.
	 */
	private
	static final void sendBroadcastWithPermissionAdvice(Object obj, android.content.Intent intent, String receiverPermission, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				// The handler decides on the intent alone.
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			// Allowed when there is no verdict or a successful one; otherwise dropped silently.
			if(result == null || result.success) {
				invokeSendBroadcastWithPermission(object, newIntent, receiverPermission);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * As-user ordered broadcast. User, permission, result receiver, scheduler and initial values
	 * are held untouched until the final call to invokeSendOrderedBroadcastAsUser.
	 */
	private
	static final void sendOrderedBroadcastAsUserAdvice(Object obj, android.content.Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				// Only newIntent goes to the handler.
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			if(result == null || result.success) {
				// Every ordered-broadcast argument is passed through in the platform's order.
				invokeSendOrderedBroadcastAsUser(object, newIntent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * Ordered broadcast with result receiver and initial values; the handler's verdict gates
	 * invokeSendOrderedBroadcastFull.
	 */
	private
	static final void sendOrderedBroadcastFullAdvice(Object obj, android.content.Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			if(result == null || result.success) {
				// Forwards the seven platform arguments unchanged.
				invokeSendOrderedBroadcastFull(object, newIntent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * Short ordered broadcast with only a receiver permission; it follows the same gate as the
	 * plain broadcast.
	 */
	private
	static final void sendOrderedBroadcastAdvice(Object obj, android.content.Intent intent, String receiverPermission, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			if(result == null || result.success) {
				// Sent only after approval or when no handler is set.
				invokeSendOrderedBroadcast(object, newIntent, receiverPermission);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * As-user sticky broadcast, gated by the handler before invokeSendStickyBroadcastAsUser.
	 */
	private
	static final void sendStickyBroadcastAsUserAdvice(Object obj, android.content.Intent intent, UserHandle user, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			if(result == null || result.success) {
				// A refused sticky broadcast is never sent, so nothing is left behind for later
				// receivers.
				invokeSendStickyBroadcastAsUser(object, newIntent, user);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * Sticky broadcast, gated the same way as the plain one.
	 */
	private
	static final void sendStickyBroadcastAdvice(Object obj, android.content.Intent intent, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			if(result == null || result.success) {
				// Reached on a null or successful verdict only.
				invokeSendStickyBroadcast(object, newIntent);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * As-user sticky ordered broadcast; the handler sees the intent, and the remaining arguments
	 * go only to invokeSendStickyOrderedBroadcastAsUser.
	 */
	private
	static final void sendStickyOrderedBroadcastAsUserAdvice(Object obj, android.content.Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			if(result == null || result.success) {
				// Forwards user and all ordered-broadcast arguments unchanged.
				invokeSendStickyOrderedBroadcastAsUser(object, newIntent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * Sticky ordered broadcast, with the same gate as the other broadcast advice bodies.
	 */
	private
	static final void sendStickyOrderedBroadcastAdvice(Object obj, android.content.Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				result = (Handler2.Result) IntentAspect.getIntentHandler().broadcast(newIntent);
			}
			if(result == null || result.success) {
				// Sent with the original result receiver and initial values once allowed.
				invokeSendStickyOrderedBroadcast(object, newIntent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
	}

	/**
	 * Lets the intent handler approve, refuse or replace an activity start before the platform
	 * sees it. An approved intent, or any intent when no handler is set, goes through
	 * IntentAspect.handleIntent and is then started. A refused one is either swapped for the
	 * intent in result.value or dropped.
	 */
	private
	static final java.lang.Object startActivityAdvice(Object obj, android.content.Intent intent, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result;
		// Raised before the handler runs, so a startActivity made by the handler or by
		// handleIntent takes the direct path.
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				// Unlike the broadcast advice bodies, the handler receives the context object as
				// well as the intent; the reply is cast to Handler2.Result.
				result = (Handler2.Result) IntentAspect.getIntentHandler().startActivity(newIntent, object);
			} else {
				// No handler means no verdict, so the intent starts as given.
				result = null;
			}
			if(result == null || result.success) {
				// handleIntent runs before the start, so whatever it does with the intent is in
				// place when the platform receives it.
				IntentAspect.handleIntent(newIntent);
				invokeStartActivity(object, newIntent);
			} else {
				// a rejected intent may carry a replacement to start instead
				if (result.value != null) {
					// A reply value that is not an Intent throws ClassCastException here, and the
					// finally block still lowers the counter.
					android.content.Intent intent2 = (android.content.Intent) result.value;
					// The replacement gets the same handleIntent step as an approved intent, but
					// is not offered to the handler again.
					IntentAspect.handleIntent(intent2);
					// Started on the same context, and the original intent is never started on
					// this branch. When result.value is null, nothing starts and no error is
					// raised.
					invokeStartActivity(object, (android.content.Intent)result.value);
				}
			}
		} finally {
			// Balances the inc above even when the handler, handleIntent or the start throws.
			IntentAspect.cflowCounter.dec();
		}
		// Always null; both startActivity entry points discard the return value.
		return null;
	}

	/**
	 * Same flow as startActivityAdvice, with options forwarded to whichever intent is finally
	 * started.
	 */
	private
	static final java.lang.Object startActivityWithOptionsAdvice(Object obj, android.content.Intent intent, Bundle options, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				// The handler receives the intent and the context, but not the options bundle.
				result = (Handler2.Result) IntentAspect.getIntentHandler().startActivity(newIntent, object);
			} else {
				result = null;
			}
			if(result == null || result.success) {
				// handleIntent runs before the platform start, as in the overload without options.
				IntentAspect.handleIntent(newIntent);
				invokeStartActivityWithOptions(object, newIntent, options);
			} else {
				if (result.value != null) {
					android.content.Intent intent2 = (android.content.Intent) result.value;
					IntentAspect.handleIntent(intent2);
					// The replacement intent is started with the caller's original options.
					invokeStartActivityWithOptions(object, (android.content.Intent)result.value, options);
				}
			}
		} finally {
			// Balances the inc above on every exit.
			IntentAspect.cflowCounter.dec();
		}
		// Always null, ignored by the caller.
		return null;
	}

}

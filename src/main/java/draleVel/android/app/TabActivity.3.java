package draleVel.android.app;

import android.app.ActionBar;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;

import org.aspectj.lang.JoinPoint;

/**
 * The annotation names the plugin class tied to this activity. The class also implements
 * ContextHolder, and each *_aroundBody method forwards to a ctx_ method on the same instance.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Woven method bodies: each forwards to its ctx_ counterpart and reports any exception
    // to the aspect before rethrowing it.
    private static final void applyOverrideConfiguration_aroundBody432(TabActivity activity,
            Configuration configuration, JoinPoint point) {
        // Configuration overrides are forwarded unchanged. If ctx_ throws, the exception escapes
        // after being reported, so the override is not known to have been applied.
        try {
            activity.ctx_applyOverrideConfiguration(configuration);
            return;
        } catch (Exception e) {
            // The exception goes to the aspect first and is then rethrown as the same object, so
            // callers still see its original type and stack trace. Only Exception is caught, so an
            // Error reaches the caller without being reported.
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * attachBaseContext runs before the activity has a base context. An exception here is still
     * reported through the aspect, and rethrowing it lets activity creation fail rather than go on
     * half attached.
     */
    private static final void attachBaseContext_aroundBody34(TabActivity activity, Context context, JoinPoint point) {
        try {
            activity.ctx_attachBaseContext(context);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The boolean comes straight from ctx_bindService. A failure that throws is reported and
     * rethrown, not turned into false, so callers must handle both outcomes.
     */
    private static final boolean bindService_aroundBody570(TabActivity activity, Intent intent,
            ServiceConnection connection, int flags, JoinPoint point) {
        try {
            return activity.ctx_bindService(intent, connection, flags);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The permission checks return whatever int ctx_ gives. If the call throws, no fallback result
     * is made up; the exception is reported and rethrown.
     */
    private static final int checkCallingOrSelfPermission_aroundBody582(TabActivity activity, String permission,
            JoinPoint point) {
        try {
            return activity.ctx_checkCallingOrSelfPermission(permission);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final int checkCallingOrSelfUriPermission_aroundBody602(TabActivity activity, Uri uri, int modeFlags,
            JoinPoint point) {
        try {
            return activity.ctx_checkCallingOrSelfUriPermission(uri, modeFlags);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final int checkCallingPermission_aroundBody580(TabActivity activity, String permission,
            JoinPoint point) {
        try {
            return activity.ctx_checkCallingPermission(permission);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final int checkCallingUriPermission_aroundBody600(TabActivity activity, Uri uri, int modeFlags,
            JoinPoint point) {
        try {
            return activity.ctx_checkCallingUriPermission(uri, modeFlags);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final int checkPermission_aroundBody578(TabActivity activity, String permission, int pid, int uid,
            JoinPoint point) {
        try {
            return activity.ctx_checkPermission(permission, pid, uid);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final int checkSelfPermission_aroundBody584(TabActivity activity, String permission,
            JoinPoint point) {
        try {
            return activity.ctx_checkSelfPermission(permission);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * This is the pid/uid/modeFlags overload. The overload below adds read and write permission
     * names, and each forwards to its own ctx_ counterpart.
     */
    private static final int checkUriPermission_aroundBody598(TabActivity activity, Uri uri, int pid, int uid,
            int modeFlags, JoinPoint point) {
        try {
            return activity.ctx_checkUriPermission(uri, pid, uid, modeFlags);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The parameter order must match ctx_checkUriPermission exactly: uri, readPermission,
     * writePermission, pid, uid, modeFlags. Swapping pid and uid would still compile, because both
     * are int.
     */
    private static final int checkUriPermission_aroundBody604(TabActivity activity, Uri uri, String readPermission,
            String writePermission, int pid, int uid, int modeFlags, JoinPoint point) {
        try {
            return activity.ctx_checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The body declares IOException yet rethrows a variable typed Exception. This compiles because
     * Java's precise rethrow limits e to what the try block can throw: IOException plus unchecked
     * exceptions. Calling anything in the try that throws another checked exception would break
     * that.
     */
    private static final void clearWallpaper_aroundBody526(TabActivity activity, JoinPoint point) throws IOException {
        try {
            activity.ctx_clearWallpaper();
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void closeContextMenu_aroundBody230(TabActivity activity, JoinPoint point) {
        try {
            activity.ctx_closeContextMenu();
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void closeOptionsMenu_aroundBody220(TabActivity activity, JoinPoint point) {
        try {
            activity.ctx_closeOptionsMenu();
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The Context returned by ctx_ is passed back as is. A null would reach the caller unchanged,
     * because this body adds no check.
     */
    private static final Context createConfigurationContext_aroundBody616(TabActivity activity,
            Configuration configuration, JoinPoint point) {
        try {
            return (Context) activity.ctx_createConfigurationContext(configuration);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The same precise-rethrow rule lets catch (Exception) and throw e keep the narrower
     * NameNotFoundException signature. A missing split therefore still surfaces as that checked
     * type after being reported.
     */
    private static final Context createContextForSplit_aroundBody626(TabActivity activity, String splitName,
            JoinPoint point) throws PackageManager.NameNotFoundException {
        try {
            return (Context) activity.ctx_createContextForSplit(splitName);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * Device-protected storage contexts are forwarded like the other create*Context calls, with
     * the same report-then-rethrow handling.
     */
    private static final Context createDeviceProtectedStorageContext_aroundBody622(TabActivity activity,
            JoinPoint point) {
        try {
            return (Context) activity.ctx_createDeviceProtectedStorageContext();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final Context createDisplayContext_aroundBody618(TabActivity activity, Display display,
            JoinPoint point) {
        try {
            return (Context) activity.ctx_createDisplayContext(display);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * A package name that cannot be resolved surfaces as NameNotFoundException. It is reported to
     * the aspect and then rethrown unchanged, never turned into a null context.
     */
    private static final Context createPackageContext_aroundBody614(TabActivity activity, String packageName, int flags,
            JoinPoint point) throws PackageManager.NameNotFoundException {
        try {
            return (Context) activity.ctx_createPackageContext(packageName, flags);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The requestCode, intent and flags reach ctx_createPendingResult in the order received. The
     * PendingIntent comes back without changes.
     */
    private static final PendingIntent createPendingResult_aroundBody344(TabActivity activity, int requestCode,
            Intent intent, int flags, JoinPoint point) {
        try {
            return (PendingIntent) activity.ctx_createPendingResult(requestCode, intent, flags);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The array from ctx_databaseList is returned without copying here. An empty array and null
     * both pass through untouched.
     */
    private static final String[] databaseList_aroundBody512(TabActivity activity, JoinPoint point) {
        try {
            return (String[]) activity.ctx_databaseList();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The delete result is passed through as reported by ctx_. A thrown exception is reported and
     * rethrown rather than read as false.
     */
    private static final boolean deleteDatabase_aroundBody508(TabActivity activity, String name, JoinPoint point) {
        try {
            return activity.ctx_deleteDatabase(name);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final boolean deleteFile_aroundBody470(TabActivity activity, String name, JoinPoint point) {
        try {
            return activity.ctx_deleteFile(name);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final boolean deleteSharedPreferences_aroundBody464(TabActivity activity, String name,
            JoinPoint point) {
        try {
            return activity.ctx_deleteSharedPreferences(name);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * Each dispatch body returns the handled flag from its ctx_ call. An exception means the event
     * is treated as neither consumed nor ignored; it propagates to whatever dispatched it.
     */
    private static final boolean dispatchGenericMotionEvent_aroundBody184(TabActivity activity, MotionEvent event,
            JoinPoint point) {
        try {
            return activity.ctx_dispatchGenericMotionEvent(event);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * Key events follow the same rule. The result is passed through, and a failure is reported and
     * rethrown.
     */
    private static final boolean dispatchKeyEvent_aroundBody176(TabActivity activity, KeyEvent event, JoinPoint point) {
        try {
            return activity.ctx_dispatchKeyEvent(event);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final boolean dispatchKeyShortcutEvent_aroundBody178(TabActivity activity, KeyEvent event,
            JoinPoint point) {
        try {
            return activity.ctx_dispatchKeyShortcutEvent(event);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final boolean dispatchPopulateAccessibilityEvent_aroundBody186(TabActivity activity,
            AccessibilityEvent event, JoinPoint point) {
        try {
            return activity.ctx_dispatchPopulateAccessibilityEvent(event);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final boolean dispatchTouchEvent_aroundBody180(TabActivity activity, MotionEvent event,
            JoinPoint point) {
        try {
            return activity.ctx_dispatchTouchEvent(event);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final boolean dispatchTrackballEvent_aroundBody182(TabActivity activity, MotionEvent event,
            JoinPoint point) {
        try {
            return activity.ctx_dispatchTrackballEvent(event);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * dump receives prefix, descriptor, writer and args in the order given. Output written before
     * a failure stays in the writer, and the exception is still rethrown.
     */
    private static final void dump_aroundBody378(TabActivity activity, String prefix, FileDescriptor descriptor,
            PrintWriter writer, String[] args, JoinPoint point) {
        try {
            activity.ctx_dump(prefix, descriptor, writer, args);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The enforce* methods signal denial by throwing SecurityException. That is an unchecked
     * Exception, so every denial is passed to handleException before the caller sees it.
     */
    private static final void enforceCallingOrSelfPermission_aroundBody590(TabActivity activity, String permission,
            String message, JoinPoint point) {
        try {
            activity.ctx_enforceCallingOrSelfPermission(permission, message);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void enforceCallingOrSelfUriPermission_aroundBody610(TabActivity activity, Uri uri,
            int modeFlags, String message, JoinPoint point) {
        try {
            activity.ctx_enforceCallingOrSelfUriPermission(uri, modeFlags, message);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void enforceCallingPermission_aroundBody588(TabActivity activity, String permission,
            String message, JoinPoint point) {
        try {
            activity.ctx_enforceCallingPermission(permission, message);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void enforceCallingUriPermission_aroundBody608(TabActivity activity, Uri uri, int modeFlags,
            String message, JoinPoint point) {
        try {
            activity.ctx_enforceCallingUriPermission(uri, modeFlags, message);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * Denial for the given pid and uid arrives as a thrown exception, never as a return value. It
     * is reported, then rethrown.
     */
    private static final void enforcePermission_aroundBody586(TabActivity activity, String permission, int pid,
            int uid, String message, JoinPoint point) {
        try {
            activity.ctx_enforcePermission(permission, pid, uid, message);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * This overload and the one below each have their own body, told apart only by the numeric
     * suffix. Keep each one forwarding to the ctx_ overload with the matching parameters.
     */
    private static final void enforceUriPermission_aroundBody606(TabActivity activity, Uri uri, int pid, int uid,
            int modeFlags, String message, JoinPoint point) {
        try {
            activity.ctx_enforceUriPermission(uri, pid, uid, modeFlags, message);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The longest enforce overload passes read and write permissions, pid, uid, mode flags and
     * message to ctx_ in the same order they arrive.
     */
    private static final void enforceUriPermission_aroundBody612(TabActivity activity, Uri uri, String readPermission,
            String writePermission, int pid, int uid, int modeFlags, String message, JoinPoint point) {
        try {
            activity.ctx_enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * There are two overloads for picture-in-picture. This one takes params and returns the
     * boolean from ctx_; the one below returns nothing.
     */
    private static final boolean enterPictureInPictureMode_aroundBody100(TabActivity activity,
            PictureInPictureParams params, JoinPoint point) {
        try {
            return activity.ctx_enterPictureInPictureMode(params);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * This no-argument overload has its own body. It must stay distinct from the params version
     * above, even though both share a name.
     */
    private static final void enterPictureInPictureMode_aroundBody98(TabActivity activity, JoinPoint point) {
        try {
            activity.ctx_enterPictureInPictureMode();
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * As with databaseList, the file name array comes back exactly as ctx_fileList returns it.
     */
    private static final String[] fileList_aroundBody474(TabActivity activity, JoinPoint point) {
        try {
            return (String[]) activity.ctx_fileList();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The child activity and requestCode are passed through together. A failure while finishing is
     * reported and does not stop the exception from reaching the caller.
     */
    private static final void finishActivityFromChild_aroundBody334(TabActivity activity,
            android.app.Activity child, int requestCode, JoinPoint point) {
        try {
            activity.ctx_finishActivityFromChild(child, requestCode);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void finishActivity_aroundBody332(TabActivity activity, int requestCode, JoinPoint point) {
        try {
            activity.ctx_finishActivity(requestCode);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void finishAffinity_aroundBody326(TabActivity activity, JoinPoint point) {
        try {
            activity.ctx_finishAffinity();
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void finishAfterTransition_aroundBody330(TabActivity activity, JoinPoint point) {
        try {
            activity.ctx_finishAfterTransition();
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final void finishAndRemoveTask_aroundBody336(TabActivity activity, JoinPoint point) {
        try {
            activity.ctx_finishAndRemoveTask();
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The child is forwarded as received, with no check here for null or for whether it belongs to
     * this activity.
     */
    private static final void finishFromChild_aroundBody328(TabActivity activity, android.app.Activity child,
            JoinPoint point) {
        try {
            activity.ctx_finishFromChild(child);
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The finish variants share the same handling. If ctx_ throws, the exception is reported and
     * rethrown, so the activity cannot be assumed finished.
     */
    private static final void finish_aroundBody324(TabActivity activity, JoinPoint point) {
        try {
            activity.ctx_finish();
            return;
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final ActionBar getActionBar_aroundBody126(TabActivity activity, JoinPoint point) {
        try {
            return (ActionBar) activity.ctx_getActionBar();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * Unlike every other body here, this one takes no JoinPoint and has no catch, so an exception
     * from super$getApplicationContext reaches the caller without passing through handleException.
     * It also calls the super$ accessor rather than a ctx_ method.
     */
    private static final Context getApplicationContext_aroundBody448(TabActivity activity) {
        return (Context) activity.super$getApplicationContext();
    }

    private static final ApplicationInfo getApplicationInfo_aroundBody454(TabActivity activity, JoinPoint point) {
        try {
            return (ApplicationInfo) activity.ctx_getApplicationInfo();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final AssetManager getAssets_aroundBody434(TabActivity activity, JoinPoint point) {
        try {
            return (AssetManager) activity.ctx_getAssets();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final Context getBaseContext_aroundBody440(TabActivity activity, JoinPoint point) {
        try {
            return (Context) activity.ctx_getBaseContext();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final File getCacheDir_aroundBody490(TabActivity activity, JoinPoint point) {
        try {
            return (File) activity.ctx_getCacheDir();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final ComponentName getCallingActivity_aroundBody312(TabActivity activity, JoinPoint point) {
        try {
            return (ComponentName) activity.ctx_getCallingActivity();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final String getCallingPackage_aroundBody310(TabActivity activity, JoinPoint point) {
        try {
            return (String) activity.ctx_getCallingPackage();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final int getChangingConfigurations_aroundBody108(TabActivity activity, JoinPoint point) {
        try {
            return activity.ctx_getChangingConfigurations();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final ClassLoader getClassLoader_aroundBody450(TabActivity activity, JoinPoint point) {
        try {
            return (ClassLoader) activity.ctx_getClassLoader();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final File getCodeCacheDir_aroundBody492(TabActivity activity, JoinPoint point) {
        try {
            return (File) activity.ctx_getCodeCacheDir();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final ComponentName getComponentName_aroundBody358(TabActivity activity, JoinPoint point) {
        try {
            return (ComponentName) activity.ctx_getComponentName();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final ContentResolver getContentResolver_aroundBody444(TabActivity activity, JoinPoint point) {
        try {
            return (ContentResolver) activity.ctx_getContentResolver();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final Scene getContentScene_aroundBody142(TabActivity activity, JoinPoint point) {
        try {
            return (Scene) activity.ctx_getContentScene();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final TransitionManager getContentTransitionManager_aroundBody138(TabActivity activity,
            JoinPoint point) {
        try {
            return (TransitionManager) activity.ctx_getContentTransitionManager();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The current activity comes from ctx_getCurrentActivity and is returned as an
     * android.app.Activity, so no narrower type is promised.
     */
    private static final android.app.Activity getCurrentActivity_aroundBody20(TabActivity activity, JoinPoint point) {
        try {
            return (android.app.Activity) activity.ctx_getCurrentActivity();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final View getCurrentFocus_aroundBody32(TabActivity activity, JoinPoint point) {
        try {
            return (View) activity.ctx_getCurrentFocus();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    private static final File getDataDir_aroundBody476(TabActivity activity, JoinPoint point) {
        try {
            return (File) activity.ctx_getDataDir();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The name goes to ctx_getDatabasePath unchanged, so resolving the path is entirely up to that
     * call.
     */
    private static final File getDatabasePath_aroundBody510(TabActivity activity, String name, JoinPoint point) {
        try {
            return (File) activity.ctx_getDatabasePath(name);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * Both name and mode are forwarded. Mode flags are not checked in this body.
     */
    private static final File getDir_aroundBody500(TabActivity activity, String name, int mode, JoinPoint point) {
        try {
            return (File) activity.ctx_getDir(name, mode);
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * On Android the external cache directory can be null when shared storage is unavailable. Such
     * a null passes through here unchanged.
     */
    private static final File getExternalCacheDir_aroundBody494(TabActivity activity, JoinPoint point) {
        try {
            return (File) activity.ctx_getExternalCacheDir();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }

    /**
     * The external cache dirs array can hold null entries for unavailable volumes, and it is
     * returned as received.
     */
    private static final File[] getExternalCacheDirs_aroundBody496(TabActivity activity, JoinPoint point) {
        try {
            return (File[]) activity.ctx_getExternalCacheDirs();
        } catch (Exception e) {
            PluginAspect.aspectOf().handleException(e);
            throw e;
        }
    }
}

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

/*
 * Wrappers that forward Context and Activity calls to the managed-app ctx_ methods
 * and report any exception to the plugin aspect before rethrowing it.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Every ...Around helper here follows one pattern: call the matching ctx_ method on the given
     * instance, pass any Exception to PluginAspect.getInstance().onException, then rethrow that
     * same object. Rethrowing the caught instance keeps its type and stack trace, so callers see
     * what they would see without the wrapper. Throwables that are not Exceptions, such as Errors,
     * skip the report and propagate directly.
     */
    private static final void applyOverrideConfigurationAround(ActivityGroup activityGroup, Configuration configuration, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_applyOverrideConfiguration(configuration);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            // Because e is never reassigned, Java's precise rethrow limits what this statement can
            // throw to what the try block can throw. That is why these helpers need no throws
            // clause beyond the checked exceptions the ctx_ call itself declares. Assigning to e
            // would break that and force a broader throws clause. The report runs first, so if
            // onException throws, its exception replaces the original one.
            throw e;
        }
    }

    private static final void attachBaseContextAround(ActivityGroup activityGroup, Context context, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_attachBaseContext(context);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The flags int goes to ctx_bindService unchanged. A false result is returned as is and is not
     * reported; only a thrown exception reaches onException.
     */
    private static final boolean bindServiceAround(ActivityGroup activityGroup, Intent intent, ServiceConnection serviceConnection, int i, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_bindService(intent, serviceConnection, i);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final int checkCallingOrSelfPermissionAround(ActivityGroup activityGroup, String str, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_checkCallingOrSelfPermission(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final int checkCallingOrSelfUriPermissionAround(ActivityGroup activityGroup, Uri uri, int i, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_checkCallingOrSelfUriPermission(uri, i);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final int checkCallingPermissionAround(ActivityGroup activityGroup, String str, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_checkCallingPermission(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final int checkCallingUriPermissionAround(ActivityGroup activityGroup, Uri uri, int i, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_checkCallingUriPermission(uri, i);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The int result is returned without inspection. A denied permission comes back as a value,
     * not an exception, so it is never reported; only a failure of the call itself is.
     */
    private static final int checkPermissionAround(ActivityGroup activityGroup, String str, int i, int i2, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_checkPermission(str, i, i2);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final int checkSelfPermissionAround(ActivityGroup activityGroup, String str, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_checkSelfPermission(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This helper takes the Uri, pid, uid and mode-flags form. The form that also takes read and
     * write permission strings is handled by checkUriPermissionAroundWithPermissions below.
     */
    private static final int checkUriPermissionAround(ActivityGroup activityGroup, Uri uri, int i, int i2, int i3, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_checkUriPermission(uri, i, i2, i3);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This helper maps to the six-argument overload: Uri, read permission, write permission, pid,
     * uid and mode flags. The suffix keeps it apart from the four-argument helper above.
     */
    private static final int checkUriPermissionAroundWithPermissions(ActivityGroup activityGroup, Uri uri, String str, String str2, int i, int i2, int i3, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_checkUriPermission(uri, str, str2, i, i2, i3);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * IOException is declared because ctx_clearWallpaper can throw it. It is caught, reported and
     * rethrown with its checked type intact, so callers still have to handle it.
     */
    private static final void clearWallpaperAround(ActivityGroup activityGroup, JoinPoint joinPoint) throws IOException {
        try {
            activityGroup.ctx_clearWallpaper();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void closeContextMenuAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_closeContextMenu();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void closeOptionsMenuAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_closeOptionsMenu();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The result is cast to Context inside the try, so a failed cast would be reported and
     * rethrown like any other exception from the call.
     */
    private static final Context createConfigurationContextAround(ActivityGroup activityGroup, Configuration configuration, JoinPoint joinPoint) {
        try {
            return (Context) activityGroup.ctx_createConfigurationContext(configuration);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * A split name that cannot be resolved surfaces as PackageManager.NameNotFoundException. It is
     * reported to the aspect and then rethrown unchanged to the caller.
     */
    private static final Context createContextForSplitAround(ActivityGroup activityGroup, String str, JoinPoint joinPoint) throws PackageManager.NameNotFoundException {
        try {
            return (Context) activityGroup.ctx_createContextForSplit(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final Context createDeviceProtectedStorageContextAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (Context) activityGroup.ctx_createDeviceProtectedStorageContext();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final Context createDisplayContextAround(ActivityGroup activityGroup, Display display, JoinPoint joinPoint) {
        try {
            return (Context) activityGroup.ctx_createDisplayContext(display);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * As with createContextForSplitAround, NameNotFoundException is reported and then rethrown
     * with its checked type. The flags int is forwarded unchanged.
     */
    private static final Context createPackageContextAround(ActivityGroup activityGroup, String str, int i, JoinPoint joinPoint) throws PackageManager.NameNotFoundException {
        try {
            return (Context) activityGroup.ctx_createPackageContext(str, i);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The request code, the Intent and the flags are all forwarded unchanged. Whatever
     * ctx_createPendingResult returns, including an absent result, is handed back without a check.
     */
    private static final PendingIntent createPendingResultAround(ActivityGroup activityGroup, int i, Intent intent, int i2, JoinPoint joinPoint) {
        try {
            return (PendingIntent) activityGroup.ctx_createPendingResult(i, intent, i2);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final String[] databaseListAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (String[]) activityGroup.ctx_databaseList();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean deleteDatabaseAround(ActivityGroup activityGroup, String str, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_deleteDatabase(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean deleteFileAround(ActivityGroup activityGroup, String str, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_deleteFile(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean deleteSharedPreferencesAround(ActivityGroup activityGroup, String str, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_deleteSharedPreferences(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The dispatch helpers return the handled flag from the ctx_ call unchanged. A false result
     * means nothing consumed the event; it is not an error and is not reported.
     */
    private static final boolean dispatchGenericMotionEventAround(ActivityGroup activityGroup, MotionEvent motionEvent, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_dispatchGenericMotionEvent(motionEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean dispatchKeyEventAround(ActivityGroup activityGroup, KeyEvent keyEvent, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_dispatchKeyEvent(keyEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean dispatchKeyShortcutEventAround(ActivityGroup activityGroup, KeyEvent keyEvent, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_dispatchKeyShortcutEvent(keyEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean dispatchPopulateAccessibilityEventAround(ActivityGroup activityGroup, AccessibilityEvent accessibilityEvent, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_dispatchPopulateAccessibilityEvent(accessibilityEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean dispatchTouchEventAround(ActivityGroup activityGroup, MotionEvent motionEvent, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean dispatchTrackballEventAround(ActivityGroup activityGroup, MotionEvent motionEvent, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_dispatchTrackballEvent(motionEvent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The dump arguments are forwarded in the same order: prefix, file descriptor, writer and
     * args. Nothing in the output is altered here.
     */
    private static final void dumpAround(ActivityGroup activityGroup, String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_dump(str, fileDescriptor, printWriter, strArr);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The enforce helpers return nothing, so a refused check can only show up as a thrown
     * exception. Any SecurityException from the ctx_ call is an Exception, so each refusal is
     * reported to the aspect before it reaches the caller.
     */
    private static final void enforceCallingOrSelfPermissionAround(ActivityGroup activityGroup, String str, String str2, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_enforceCallingOrSelfPermission(str, str2);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The Uri, mode flags and message are passed straight to
     * ctx_enforceCallingOrSelfUriPermission. A refusal is reported and rethrown like any other
     * exception.
     */
    private static final void enforceCallingOrSelfUriPermissionAround(ActivityGroup activityGroup, Uri uri, int i, String str, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_enforceCallingOrSelfUriPermission(uri, i, str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void enforceCallingPermissionAround(ActivityGroup activityGroup, String str, String str2, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_enforceCallingPermission(str, str2);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void enforceCallingUriPermissionAround(ActivityGroup activityGroup, Uri uri, int i, String str, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_enforceCallingUriPermission(uri, i, str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The pid and uid are forwarded unchanged. The final string is the message passed to
     * ctx_enforcePermission.
     */
    private static final void enforcePermissionAround(ActivityGroup activityGroup, String str, int i, int i2, String str2, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_enforcePermission(str, i, i2, str2);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void enforceUriPermissionAround(ActivityGroup activityGroup, Uri uri, int i, int i2, int i3, String str, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_enforceUriPermission(uri, i, i2, i3, str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This is the seven-argument overload with read and write permission strings ahead of pid,
     * uid, mode flags and message. It mirrors checkUriPermissionAroundWithPermissions.
     */
    private static final void enforceUriPermissionAroundWithPermissions(ActivityGroup activityGroup, Uri uri, String str, String str2, int i, int i2, int i3, String str3, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_enforceUriPermission(uri, str, str2, i, i2, i3, str3);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The no-argument form returns void. The PictureInPictureParams form below returns the boolean
     * from ctx_enterPictureInPictureMode.
     */
    private static final void enterPictureInPictureModeAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_enterPictureInPictureMode();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The boolean from ctx_enterPictureInPictureMode is returned unchanged. A false result is not
     * treated as a failure and is not reported.
     */
    private static final boolean enterPictureInPictureModeAroundWithParams(ActivityGroup activityGroup, PictureInPictureParams pictureInPictureParams, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_enterPictureInPictureMode(pictureInPictureParams);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final String[] fileListAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (String[]) activityGroup.ctx_fileList();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * A lookup that finds no view is returned as whatever ctx_findViewById gives back. Only a
     * thrown exception is reported.
     */
    private static final View findViewByIdAround(ActivityGroup activityGroup, int i, JoinPoint joinPoint) {
        try {
            return (View) activityGroup.ctx_findViewById(i);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The child activity and request code are forwarded unchanged to ctx_finishActivityFromChild.
     */
    private static final void finishActivityFromChildAround(ActivityGroup activityGroup, android.app.Activity activity, int i, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_finishActivityFromChild(activity, i);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void finishActivityAround(ActivityGroup activityGroup, int i, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_finishActivity(i);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void finishAffinityAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_finishAffinity();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void finishAfterTransitionAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_finishAfterTransition();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void finishAndRemoveTaskAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_finishAndRemoveTask();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The child activity is forwarded unchanged to ctx_finishFromChild.
     */
    private static final void finishFromChildAround(ActivityGroup activityGroup, android.app.Activity activity, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_finishFromChild(activity);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void finishAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            activityGroup.ctx_finish();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final ActionBar getActionBarAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (ActionBar) activityGroup.ctx_getActionBar();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This is the plain wrapper around ctx_getApplicationContext. The WithAdvice variant below
     * reaches the application context through getApplicationContextAdvice instead.
     */
    private static final Context getApplicationContextAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (Context) activityGroup.ctx_getApplicationContext();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This variant does not call ctx_getApplicationContext directly. It goes through
     * getApplicationContextAdvice with the shared PluginAspect instance, passes the same JoinPoint
     * in two argument positions, and casts the result to Context.
     */
    private static final Context getApplicationContextWithAdvice(ActivityGroup activityGroup, JoinPoint aroundClosure) {
        return (Context) getApplicationContextAdvice(activityGroup, aroundClosure, PluginAspect.getInstance(), null, aroundClosure);
    }

    private static final ApplicationInfo getApplicationInfoAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (ApplicationInfo) activityGroup.ctx_getApplicationInfo();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final AssetManager getAssetsAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (AssetManager) activityGroup.ctx_getAssets();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final Context getBaseContextAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (Context) activityGroup.ctx_getBaseContext();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final File getCacheDirAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (File) activityGroup.ctx_getCacheDir();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final ComponentName getCallingActivityAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (ComponentName) activityGroup.ctx_getCallingActivity();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final String getCallingPackageAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (String) activityGroup.ctx_getCallingPackage();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The int is returned without interpretation, so a zero result passes straight through and is
     * not reported.
     */
    private static final int getChangingConfigurationsAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return activityGroup.ctx_getChangingConfigurations();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final ClassLoader getClassLoaderAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (ClassLoader) activityGroup.ctx_getClassLoader();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final File getCodeCacheDirAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (File) activityGroup.ctx_getCodeCacheDir();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final ComponentName getComponentNameAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (ComponentName) activityGroup.ctx_getComponentName();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final ContentResolver getContentResolverAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (ContentResolver) activityGroup.ctx_getContentResolver();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final Scene getContentSceneAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (Scene) activityGroup.ctx_getContentScene();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final TransitionManager getContentTransitionManagerAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (TransitionManager) activityGroup.ctx_getContentTransitionManager();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final android.app.Activity getCurrentActivityAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (android.app.Activity) activityGroup.ctx_getCurrentActivity();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final View getCurrentFocusAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (View) activityGroup.ctx_getCurrentFocus();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final File getDataDirAround(ActivityGroup activityGroup, JoinPoint joinPoint) {
        try {
            return (File) activityGroup.ctx_getDataDir();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The database name is forwarded as given. The returned File is cast inside the try, so a
     * failed cast would also be reported.
     */
    private static final File getDatabasePathAround(ActivityGroup activityGroup, String str, JoinPoint joinPoint) {
        try {
            return (File) activityGroup.ctx_getDatabasePath(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The directory name and mode int are forwarded unchanged to ctx_getDir. Any exception from
     * creating or resolving the directory is reported, then rethrown.
     */
    private static final File getDirAround(ActivityGroup activityGroup, String str, int i, JoinPoint joinPoint) {
        try {
            return (File) activityGroup.ctx_getDir(str, i);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

}

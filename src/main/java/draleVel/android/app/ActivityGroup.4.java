package draleVel.android.app;

import android.app.FragmentManager;
import android.app.LoaderManager;
import android.app.VoiceInteractor;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.ExceptionReporter;
import com.pelvaro.APIContainment.aspects.SystemServiceAspect;
import com.pelvaro.mdx.hooks.ContextHolder;

import java.io.File;

import org.aspectj.lang.JoinPoint;

/*
 * Around-advice bodies: each one forwards to the matching ctx_ implementation and, on failure,
 * reports the exception before rethrowing it.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Forwards to ctx_getExternalCacheDir. A failure is reported and then rethrown as the same
     * object, so the caller sees the exception it would see without this body. Only Exception
     * subclasses are caught; an Error passes through unreported.
     */
    private static final File getExternalCacheDir_aroundBody520(ActivityGroup group, JoinPoint point) {
        try {
            return (File) group.ctx_getExternalCacheDir();
        } catch (Exception e) {
            // The report comes before the rethrow. If report itself throws, that exception
            // replaces the original one on its way to the caller.
            ExceptionReporter.getInstance().report(e);
            // Rethrowing the caught Exception needs no throws clause because Java's precise
            // rethrow narrows it to what the try block can throw. This therefore compiles only
            // while ctx_getExternalCacheDir declares no checked exception, and the same holds for
            // every body below.
            throw e;
        }
    }

    /**
     * The array from ctx_getExternalCacheDirs is returned unchanged. This body checks neither the
     * array nor its elements for null.
     */
    private static final File[] getExternalCacheDirs_aroundBody522(ActivityGroup group, JoinPoint point) {
        try {
            return (File[]) group.ctx_getExternalCacheDirs();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * type is passed through unchanged, null included; any check on it is left to
     * ctx_getExternalFilesDir.
     */
    private static final File getExternalFilesDir_aroundBody508(ActivityGroup group, String type, JoinPoint point) {
        try {
            return (File) group.ctx_getExternalFilesDir(type);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * Same shape as getExternalFilesDir_aroundBody508, but returns the whole File[] from
     * ctx_getExternalFilesDirs.
     */
    private static final File[] getExternalFilesDirs_aroundBody510(ActivityGroup group, String type, JoinPoint point) {
        try {
            return (File[]) group.ctx_getExternalFilesDirs(type);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final File[] getExternalMediaDirs_aroundBody524(ActivityGroup group, JoinPoint point) {
        try {
            return (File[]) group.ctx_getExternalMediaDirs();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * name reaches ctx_getFileStreamPath unchanged, so any validation of it happens there, not
     * here.
     */
    private static final File getFileStreamPath_aroundBody498(ActivityGroup group, String name, JoinPoint point) {
        try {
            return (File) group.ctx_getFileStreamPath(name);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final File getFilesDir_aroundBody504(ActivityGroup group, JoinPoint point) {
        try {
            return (File) group.ctx_getFilesDir();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final FragmentManager getFragmentManager_aroundBody114(ActivityGroup group, JoinPoint point) {
        try {
            return (FragmentManager) group.ctx_getFragmentManager();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * Returns whatever ctx_getIntent gives, null included; nothing is substituted on failure
     * because the exception is always rethrown.
     */
    private static final Intent getIntent_aroundBody14(ActivityGroup group, JoinPoint point) {
        try {
            return (Intent) group.ctx_getIntent();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * The cast to Object cannot fail, and the result is handed back as is.
     */
    private static final Object getLastNonConfigurationInstance_aroundBody106(ActivityGroup group, JoinPoint point) {
        try {
            return (Object) group.ctx_getLastNonConfigurationInstance();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final LayoutInflater getLayoutInflater_aroundBody254(ActivityGroup group, JoinPoint point) {
        try {
            return (LayoutInflater) group.ctx_getLayoutInflater();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final LoaderManager getLoaderManager_aroundBody22(ActivityGroup group, JoinPoint point) {
        try {
            return (LoaderManager) group.ctx_getLoaderManager();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final String getLocalClassName_aroundBody376(ActivityGroup group, JoinPoint point) {
        try {
            return (String) group.ctx_getLocalClassName();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final Looper getMainLooper_aroundBody470(ActivityGroup group, JoinPoint point) {
        try {
            return (Looper) group.ctx_getMainLooper();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * An int result is returned directly with no cast. A failure still reaches the caller as an
     * exception rather than a default number such as 0.
     */
    private static final int getMaxNumPictureInPictureActions_aroundBody100(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_getMaxNumPictureInPictureActions();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final MenuInflater getMenuInflater_aroundBody256(ActivityGroup group, JoinPoint point) {
        try {
            return (MenuInflater) group.ctx_getMenuInflater();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final File getNoBackupFilesDir_aroundBody506(ActivityGroup group, JoinPoint point) {
        try {
            return (File) group.ctx_getNoBackupFilesDir();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final File getObbDir_aroundBody512(ActivityGroup group, JoinPoint point) {
        try {
            return (File) group.ctx_getObbDir();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final File[] getObbDirs_aroundBody514(ActivityGroup group, JoinPoint point) {
        try {
            return (File[]) group.ctx_getObbDirs();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final String getPackageCodePath_aroundBody484(ActivityGroup group, JoinPoint point) {
        try {
            return (String) group.ctx_getPackageCodePath();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final PackageManager getPackageManager_aroundBody466(ActivityGroup group, JoinPoint point) {
        try {
            return (PackageManager) group.ctx_getPackageManager();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final String getPackageName_aroundBody478(ActivityGroup group, JoinPoint point) {
        try {
            return (String) group.ctx_getPackageName();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final String getPackageResourcePath_aroundBody482(ActivityGroup group, JoinPoint point) {
        try {
            return (String) group.ctx_getPackageResourcePath();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final Intent getParentActivityIntent_aroundBody434(ActivityGroup group, JoinPoint point) {
        try {
            return (Intent) group.ctx_getParentActivityIntent();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * mode is forwarded untouched; this body does not check whether it is a valid preference mode.
     */
    private static final SharedPreferences getPreferences_aroundBody380(ActivityGroup group, int mode, JoinPoint point) {
        try {
            return (SharedPreferences) group.ctx_getPreferences(mode);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final Uri getReferrer_aroundBody326(ActivityGroup group, JoinPoint point) {
        try {
            return (Uri) group.ctx_getReferrer();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * An int result with no fallback: there is no sentinel value on failure, only the rethrown
     * exception.
     */
    private static final int getRequestedOrientation_aroundBody368(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_getRequestedOrientation();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final Resources getResources_aroundBody460(ActivityGroup group, JoinPoint point) {
        try {
            return (Resources) group.ctx_getResources();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final SharedPreferences getSharedPreferences_aroundBody486(ActivityGroup group, String name, int mode,
            JoinPoint point) {
        try {
            // name and mode keep their order; both are forwarded without any check.
            return (SharedPreferences) group.ctx_getSharedPreferences(name, mode);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final String getSystemServiceName_aroundBody602(ActivityGroup group, Class<?> serviceClass,
            JoinPoint point) {
        try {
            // serviceClass is forwarded as is, so a null class reaches ctx_getSystemServiceName
            // unchanged.
            return (String) group.ctx_getSystemServiceName(serviceClass);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * Plain forwarding step for getSystemService. getSystemService_aroundBody384 supplies the
     * reporting around the aspect advice.
     */
    private static final Object getSystemService_aroundBody382(ActivityGroup group, String name, JoinPoint point) {
        // Unlike the other bodies, this one has no try/catch, so an exception from
        // ctx_getSystemService leaves here unreported.
        return (Object) group.ctx_getSystemService(name);
    }

    // Runs the system-service advice of the aspect around the call.
    private static final Object getSystemService_aroundBody384(ActivityGroup group, String name, JoinPoint point) {
        try {
            // The try wraps the whole SystemServiceAspect advice, not just the service lookup, so
            // an exception raised inside the aspect is reported too. name and point each appear
            // twice, and null fills one slot; the positions must stay in step with the advice
            // method's parameter list.
            return getSystemService_aroundBody383$advice(group, name, point, SystemServiceAspect.aspectOf(), name, null,
                    point);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final int getTaskId_aroundBody370(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_getTaskId();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * Resources.Theme is a nested type, so the cast names the full Resources.Theme.
     */
    private static final Resources.Theme getTheme_aroundBody462(ActivityGroup group, JoinPoint point) {
        try {
            return (Resources.Theme) group.ctx_getTheme();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final VoiceInteractor getVoiceInteractor_aroundBody50(ActivityGroup group, JoinPoint point) {
        try {
            return (VoiceInteractor) group.ctx_getVoiceInteractor();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * Height and width have separate bodies; a failure in one has no effect on the other.
     */
    private static final int getWallpaperDesiredMinimumHeight_aroundBody546(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_getWallpaperDesiredMinimumHeight();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final int getWallpaperDesiredMinimumWidth_aroundBody544(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_getWallpaperDesiredMinimumWidth();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final Drawable getWallpaper_aroundBody540(ActivityGroup group, JoinPoint point) {
        try {
            return (Drawable) group.ctx_getWallpaper();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final WindowManager getWindowManager_aroundBody18(ActivityGroup group, JoinPoint point) {
        try {
            return (WindowManager) group.ctx_getWindowManager();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final Window getWindow_aroundBody20(ActivityGroup group, JoinPoint point) {
        try {
            return (Window) group.ctx_getWindow();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * The void bodies end with return inside the try, so the only other exit is the catch, which
     * always rethrows.
     */
    private static final void grantUriPermission_aroundBody618(ActivityGroup group, String toPackage, Uri uri,
            int modeFlags, JoinPoint point) {
        try {
            // Argument order is toPackage, uri, modeFlags. The int flags are passed through with
            // no masking.
            group.ctx_grantUriPermission(toPackage, uri, modeFlags);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * Boolean bodies return the ctx_ result directly. A failure never turns into false, because
     * the catch always rethrows.
     */
    private static final boolean hasWindowFocus_aroundBody174(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_hasWindowFocus();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void invalidateOptionsMenu_aroundBody200(ActivityGroup group, JoinPoint point) {
        try {
            group.ctx_invalidateOptionsMenu();
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isActivityTransitionRunning_aroundBody272(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isActivityTransitionRunning();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isChangingConfigurations_aroundBody340(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isChangingConfigurations();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isDestroyed_aroundBody338(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isDestroyed();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isDeviceProtectedStorage_aroundBody650(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isDeviceProtectedStorage();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isFinishing_aroundBody336(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isFinishing();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isImmersive_aroundBody404(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isImmersive();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isInMultiWindowMode_aroundBody86(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isInMultiWindowMode();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isInPictureInPictureMode_aroundBody92(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isInPictureInPictureMode();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isLocalVoiceInteractionSupported_aroundBody52(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isLocalVoiceInteractionSupported();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isRestricted_aroundBody646(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isRestricted();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isTaskRoot_aroundBody372(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isTaskRoot();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isVoiceInteractionRoot_aroundBody48(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isVoiceInteractionRoot();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean isVoiceInteraction_aroundBody46(ActivityGroup group, JoinPoint point) {
        try {
            return group.ctx_isVoiceInteraction();
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * sourceContext and name go through unchanged, and the boolean result from
     * ctx_moveDatabaseFrom is returned as given.
     */
    private static final boolean moveDatabaseFrom_aroundBody532(ActivityGroup group, Context sourceContext, String name,
            JoinPoint point) {
        try {
            return group.ctx_moveDatabaseFrom(sourceContext, name);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * Same forwarding as moveDatabaseFrom_aroundBody532, but targets
     * ctx_moveSharedPreferencesFrom.
     */
    private static final boolean moveSharedPreferencesFrom_aroundBody488(ActivityGroup group, Context sourceContext,
            String name, JoinPoint point) {
        try {
            return group.ctx_moveSharedPreferencesFrom(sourceContext, name);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * nonRoot is forwarded as is; this body adds no rule about task roots.
     */
    private static final boolean moveTaskToBack_aroundBody374(ActivityGroup group, boolean nonRoot, JoinPoint point) {
        try {
            return group.ctx_moveTaskToBack(nonRoot);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean navigateUpToFromChild_aroundBody432(ActivityGroup group, android.app.Activity child,
            Intent upIntent, JoinPoint point) {
        try {
            // child comes first and upIntent second, matching ctx_navigateUpToFromChild.
            return group.ctx_navigateUpToFromChild(child, upIntent);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean navigateUpTo_aroundBody430(ActivityGroup group, Intent upIntent, JoinPoint point) {
        try {
            return group.ctx_navigateUpTo(upIntent);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onActionModeFinished_aroundBody426(ActivityGroup group, ActionMode mode, JoinPoint point) {
        try {
            group.ctx_onActionModeFinished(mode);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    /**
     * mode is forwarded unchanged; started and finished have separate bodies and do not depend on
     * each other.
     */
    private static final void onActionModeStarted_aroundBody424(ActivityGroup group, ActionMode mode, JoinPoint point) {
        try {
            group.ctx_onActionModeStarted(mode);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onActivityReenter_aroundBody362(ActivityGroup group, int resultCode, Intent data,
            JoinPoint point) {
        try {
            // resultCode and data are forwarded in their declared order.
            group.ctx_onActivityReenter(resultCode, data);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onActivityResult_aroundBody360(ActivityGroup group, int requestCode, int resultCode,
            Intent data, JoinPoint point) {
        try {
            // requestCode and resultCode are both ints, so swapping them would still compile; keep
            // the order requestCode, resultCode, data.
            group.ctx_onActivityResult(requestCode, resultCode, data);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onApplyThemeResource_aroundBody260(ActivityGroup group, Resources.Theme theme, int resid,
            boolean first, JoinPoint point) {
        try {
            // The theme, resid and first arguments are passed in declaration order; first is not
            // altered here.
            group.ctx_onApplyThemeResource(theme, resid, first);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onAttachFragment_aroundBody116(ActivityGroup group, android.app.Fragment fragment,
            JoinPoint point) {
        try {
            // fragment is passed as an android.app.Fragment, the platform fragment type, matching
            // the super class.
            group.ctx_onAttachFragment(fragment);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onAttachedToWindow_aroundBody170(ActivityGroup group, JoinPoint point) {
        try {
            group.ctx_onAttachedToWindow();
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onBackPressed_aroundBody152(ActivityGroup group, JoinPoint point) {
        try {
            // A failure in ctx_onBackPressed is reported and rethrown, so back handling is not
            // silently skipped.
            group.ctx_onBackPressed();
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onChildTitleChanged_aroundBody394(ActivityGroup group, android.app.Activity childActivity,
            CharSequence title, JoinPoint point) {
        try {
            // childActivity and title are forwarded without any check for null.
            group.ctx_onChildTitleChanged(childActivity, title);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onConfigurationChanged_aroundBody102(ActivityGroup group, Configuration newConfig,
            JoinPoint point) {
        try {
            // newConfig is handed on as received; this body reads nothing from it.
            group.ctx_onConfigurationChanged(newConfig);
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final void onContentChanged_aroundBody166(ActivityGroup group, JoinPoint point) {
        try {
            group.ctx_onContentChanged();
            return;
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }

    private static final boolean onContextItemSelected_aroundBody232(ActivityGroup group, MenuItem item,
            JoinPoint point) {
        try {
            // The boolean from ctx_onContextItemSelected is returned unchanged, and an exception
            // is never turned into false.
            return group.ctx_onContextItemSelected(item);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            throw e;
        }
    }
}

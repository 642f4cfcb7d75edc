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
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;

import java.io.File;

import org.aspectj.lang.JoinPoint;

/*
 * Static helpers that run each wrapped call on the host activity, report any
 * exception to the plugin aspect and rethrow it.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

	/**
	 * Every helper below follows the same pattern: the call runs on hostObject, any Exception is
	 * handed to PluginAspect, and then that same exception propagates. An Error is not an
	 * Exception, so it skips the report and reaches the caller unchanged.
	 */
	private static final File getExternalFilesDir(TabActivity hostObject, String type, JoinPoint joinPoint) {
		try {
			// The cast is inside the try. A ClassCastException from the cast is therefore reported
			// the same way as one thrown by the wrapped call.
			return (File) hostObject.ctx_getExternalFilesDir(type);
		} catch (Exception e) {
			// The report has to come before the throw. Nothing after throw e runs, so moving the
			// report below it would drop it.
			PluginAspect.getInstance().onException(e);
			// Rethrowing the same object keeps its type and stack trace. Under Java's precise
			// rethrow rule this compiles without a throws clause only while the wrapped call
			// declares no checked exception. If ctx_getExternalFilesDir gained one, this method
			// would have to declare it.
			throw e;
		}
	}

	private static final File[] getExternalFilesDirs(TabActivity hostObject, String type, JoinPoint joinPoint) {
		try {
			// A null array passes through the cast without error, so the caller gets null as is.
			// An empty array also passes through untouched.
			return (File[]) hostObject.ctx_getExternalFilesDirs(type);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final File[] getExternalMediaDirs(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (File[]) hostObject.ctx_getExternalMediaDirs();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final File getFileStreamPath(TabActivity hostObject, String name, JoinPoint joinPoint) {
		try {
			return (File) hostObject.ctx_getFileStreamPath(name);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final File getFilesDir(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (File) hostObject.ctx_getFilesDir();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final FragmentManager getFragmentManager(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (FragmentManager) hostObject.ctx_getFragmentManager();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Intent getIntent(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (Intent) hostObject.ctx_getIntent();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Object getLastNonConfigurationInstance(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			// A cast to Object can never fail. Any failure reported here comes from the wrapped
			// call itself.
			return (Object) hostObject.ctx_getLastNonConfigurationInstance();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final LayoutInflater getLayoutInflater(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (LayoutInflater) hostObject.ctx_getLayoutInflater();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final LoaderManager getLoaderManager(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (LoaderManager) hostObject.ctx_getLoaderManager();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final String getLocalClassName(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (String) hostObject.ctx_getLocalClassName();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Looper getMainLooper(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (Looper) hostObject.ctx_getMainLooper();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final int getMaxNumPictureInPictureActions(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			// Primitive results need no cast. The int returned by the wrapped call is handed back
			// as is, so no cast failure can occur.
			return hostObject.ctx_getMaxNumPictureInPictureActions();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final MenuInflater getMenuInflater(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (MenuInflater) hostObject.ctx_getMenuInflater();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final File getNoBackupFilesDir(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (File) hostObject.ctx_getNoBackupFilesDir();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final File getObbDir(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (File) hostObject.ctx_getObbDir();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final File[] getObbDirs(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (File[]) hostObject.ctx_getObbDirs();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final String getPackageCodePath(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (String) hostObject.ctx_getPackageCodePath();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final PackageManager getPackageManager(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (PackageManager) hostObject.ctx_getPackageManager();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final String getPackageName(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (String) hostObject.ctx_getPackageName();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final String getPackageResourcePath(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (String) hostObject.ctx_getPackageResourcePath();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Intent getParentActivityIntent(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (Intent) hostObject.ctx_getParentActivityIntent();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final SharedPreferences getPreferences(TabActivity hostObject, int mode, JoinPoint joinPoint) {
		try {
			// mode is forwarded without any range check. Whatever values the wrapped call rejects
			// surface as an exception, which is reported and then rethrown.
			return (SharedPreferences) hostObject.ctx_getPreferences(mode);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Uri getReferrer(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (Uri) hostObject.ctx_getReferrer();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final int getRequestedOrientation(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_getRequestedOrientation();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Resources getResources(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (Resources) hostObject.ctx_getResources();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final SharedPreferences getSharedPreferences(TabActivity hostObject, String name, int mode, JoinPoint joinPoint) {
		try {
			// name and mode are forwarded unchanged. A null or empty name is not screened here and
			// reaches the wrapped call as given.
			return (SharedPreferences) hostObject.ctx_getSharedPreferences(name, mode);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final String getSystemServiceName(TabActivity hostObject, Class serviceClass, JoinPoint joinPoint) {
		try {
			// serviceClass is a raw Class, so the compiler accepts any class here. A null result
			// passes through the String cast unchanged.
			return (String) hostObject.ctx_getSystemServiceName(serviceClass);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	// Unlike the other helpers, exceptions here are not reported.
	private static final Object getSystemService(TabActivity hostObject, String name, JoinPoint joinPoint) {
		// A ClassCastException from the cast also reaches the caller here without going through
		// PluginAspect.
		return (Object) hostObject.ctx_getSystemService(name);
	}

	private static final int getTaskId(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_getTaskId();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Resources.Theme getTheme(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (Resources.Theme) hostObject.ctx_getTheme();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final VoiceInteractor getVoiceInteractor(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (VoiceInteractor) hostObject.ctx_getVoiceInteractor();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final int getWallpaperDesiredMinimumHeight(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_getWallpaperDesiredMinimumHeight();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final int getWallpaperDesiredMinimumWidth(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_getWallpaperDesiredMinimumWidth();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Drawable getWallpaper(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (Drawable) hostObject.ctx_getWallpaper();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final WindowManager getWindowManager(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (WindowManager) hostObject.ctx_getWindowManager();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final Window getWindow(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return (Window) hostObject.ctx_getWindow();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void grantUriPermission(TabActivity hostObject, String toPackage, Uri uri, int modeFlags, JoinPoint joinPoint) {
		try {
			// A void helper yields nothing on success. Its only effect beyond the wrapped call is
			// the report when that call fails.
			hostObject.ctx_grantUriPermission(toPackage, uri, modeFlags);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean hasWindowFocus(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_hasWindowFocus();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void invalidateOptionsMenu(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			hostObject.ctx_invalidateOptionsMenu();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isActivityTransitionRunning(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isActivityTransitionRunning();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isChangingConfigurations(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isChangingConfigurations();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isDestroyed(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isDestroyed();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isDeviceProtectedStorage(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isDeviceProtectedStorage();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isFinishing(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isFinishing();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isImmersive(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isImmersive();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isInMultiWindowMode(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isInMultiWindowMode();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isInPictureInPictureMode(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isInPictureInPictureMode();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isLocalVoiceInteractionSupported(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isLocalVoiceInteractionSupported();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isRestricted(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isRestricted();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isTaskRoot(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isTaskRoot();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isVoiceInteractionRoot(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isVoiceInteractionRoot();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean isVoiceInteraction(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_isVoiceInteraction();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean moveDatabaseFrom(TabActivity hostObject, Context sourceContext, String name, JoinPoint joinPoint) {
		try {
			// The boolean result of the wrapped call is returned as is. false is an ordinary
			// return value and is never reported; only a thrown exception is.
			return hostObject.ctx_moveDatabaseFrom(sourceContext, name);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean moveSharedPreferencesFrom(TabActivity hostObject, Context sourceContext, String name, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_moveSharedPreferencesFrom(sourceContext, name);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean moveTaskToBack(TabActivity hostObject, boolean nonRoot, JoinPoint joinPoint) {
		try {
			// nonRoot is passed through as given. This helper does not inspect the task state
			// itself.
			return hostObject.ctx_moveTaskToBack(nonRoot);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean navigateUpToFromChild(TabActivity hostObject, android.app.Activity child, Intent upIntent, JoinPoint joinPoint) {
		try {
			// child and upIntent are forwarded in this order. Neither is checked for null before
			// the call.
			return hostObject.ctx_navigateUpToFromChild(child, upIntent);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean navigateUpTo(TabActivity hostObject, Intent upIntent, JoinPoint joinPoint) {
		try {
			return hostObject.ctx_navigateUpTo(upIntent);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onActionModeFinished(TabActivity hostObject, ActionMode mode, JoinPoint joinPoint) {
		try {
			hostObject.ctx_onActionModeFinished(mode);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onActionModeStarted(TabActivity hostObject, ActionMode mode, JoinPoint joinPoint) {
		try {
			hostObject.ctx_onActionModeStarted(mode);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onActivityReenter(TabActivity hostObject, int resultCode, Intent data, JoinPoint joinPoint) {
		try {
			// resultCode and data are forwarded in the order they arrive. No value of resultCode
			// is filtered or remapped here.
			hostObject.ctx_onActivityReenter(resultCode, data);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	/**
	 * Arguments are forwarded in the order they arrive. requestCode and resultCode are both int,
	 * so swapping them would still compile and would go unnoticed.
	 */
	private static final void onActivityResult(TabActivity hostObject, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
		try {
			hostObject.ctx_onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onApplyThemeResource(TabActivity hostObject, Resources.Theme theme, int resid, boolean first, JoinPoint joinPoint) {
		try {
			// first is forwarded untouched. No state is kept between calls, so each theme
			// application is handled on its own.
			hostObject.ctx_onApplyThemeResource(theme, resid, first);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onAttachFragment(TabActivity hostObject, android.app.Fragment fragment, JoinPoint joinPoint) {
		try {
			hostObject.ctx_onAttachFragment(fragment);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onAttachedToWindow(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			hostObject.ctx_onAttachedToWindow();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onBackPressed(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			// An exception thrown while handling back is reported and then rethrown. The back
			// press is not swallowed here.
			hostObject.ctx_onBackPressed();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onChildTitleChanged(TabActivity hostObject, android.app.Activity childActivity, CharSequence title, JoinPoint joinPoint) {
		try {
			// title stays a CharSequence and is not converted to String. Any styling it carries
			// reaches the wrapped call.
			hostObject.ctx_onChildTitleChanged(childActivity, title);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onConfigurationChanged(TabActivity hostObject, Configuration newConfig, JoinPoint joinPoint) {
		try {
			// newConfig is passed by reference. This helper neither copies nor changes it.
			hostObject.ctx_onConfigurationChanged(newConfig);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onContentChanged(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			hostObject.ctx_onContentChanged();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final boolean onContextItemSelected(TabActivity hostObject, MenuItem item, JoinPoint joinPoint) {
		try {
			// The boolean result of the wrapped call is returned unchanged; this helper adds no
			// default of its own.
			return hostObject.ctx_onContextItemSelected(item);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onContextMenuClosed(TabActivity hostObject, Menu menu, JoinPoint joinPoint) {
		try {
			hostObject.ctx_onContextMenuClosed(menu);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final void onCreateContextMenu(TabActivity hostObject, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, JoinPoint joinPoint) {
		try {
			// No argument is checked for null here. A null menuInfo or view reaches the wrapped
			// call as given.
			hostObject.ctx_onCreateContextMenu(menu, v, menuInfo);
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

	private static final CharSequence onCreateDescription(TabActivity hostObject, JoinPoint joinPoint) {
		try {
			// A null description passes through the cast and is returned to the caller unchanged.
			return (CharSequence) hostObject.ctx_onCreateDescription();
		} catch (Exception e) {
			PluginAspect.getInstance().onException(e);
			throw e;
		}
	}

}

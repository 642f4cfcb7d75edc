package draleVel.android.app;
import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.transition.TransitionManager;
import android.view.ActionMode;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;

/**
 * All helpers share one try/catch shape, so a change to how exceptions are reported has to be made
 * in every one of them to keep them consistent.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

    // Each helper forwards to its ctx_ implementation and reports any exception before rethrowing it.

    private static final void onWindowFocusChanged(TabActivity _this, boolean hasFocus, JoinPoint thisJoinPoint) {
        // Only Exception is caught, so Errors such as OutOfMemoryError, and any other Throwable
        // that is not an Exception, pass through without being reported.
        try {
            _this.ctx_onWindowFocusChanged(hasFocus);
        } catch (Exception e) {
            // If onException itself throws, that new exception escapes and e is lost, so the
            // reporter must not throw if the original is to reach the caller.
            PluginAspect.getInstance().onException(e);
            // Rethrowing the same object keeps its type and stack trace. Java's precise rethrow
            // lets this compile without a throws clause, because the try block can only throw
            // unchecked exceptions here.
            throw e;
        }
    }

    private static final ActionMode onWindowStartingActionMode(TabActivity _this, ActionMode.Callback callback, JoinPoint thisJoinPoint) {
        try {
            // The cast sits inside the try, so a ClassCastException from it would be reported like
            // any other failure. A null result passes the cast unchanged.
            return (ActionMode)_this.ctx_onWindowStartingActionMode(callback);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same as the one-argument form, with type forwarded untouched.
     */
    private static final ActionMode onWindowStartingActionMode(TabActivity _this, ActionMode.Callback callback, int type, JoinPoint thisJoinPoint) {
        try {
            return (ActionMode)_this.ctx_onWindowStartingActionMode(callback, type);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void openContextMenu(TabActivity _this, View view, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_openContextMenu(view);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * FileNotFoundException is the only checked exception the rethrow can carry, since it is all
     * the try block may throw. Adding a call that throws a broader checked type would need a wider
     * throws clause.
     */
    private static final FileInputStream openFileInput(TabActivity _this, String str, JoinPoint thisJoinPoint) throws FileNotFoundException {
        try {
            // A missing file is reported to the plugin before the caller sees
            // FileNotFoundException, so routine existence probes through this path also produce
            // reports.
            return (FileInputStream)_this.ctx_openFileInput(str);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * mode is forwarded as given, and no flag checks happen here.
     */
    private static final FileOutputStream openFileOutput(TabActivity _this, String str, int mode, JoinPoint thisJoinPoint) throws FileNotFoundException {
        try {
            return (FileOutputStream)_this.ctx_openFileOutput(str, mode);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void openOptionsMenu(TabActivity _this, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_openOptionsMenu();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * i is the mode argument of this three-argument form and is forwarded unchanged.
     */
    private static final SQLiteDatabase openOrCreateDatabase(TabActivity _this, String str, int i, SQLiteDatabase.CursorFactory cursorFactory, JoinPoint thisJoinPoint) {
        try {
            return (SQLiteDatabase)_this.ctx_openOrCreateDatabase(str, i, cursorFactory);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * errorHandler is forwarded unchanged, null included.
     */
    private static final SQLiteDatabase openOrCreateDatabase(TabActivity _this, String str, int mode, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler errorHandler, JoinPoint thisJoinPoint) {
        try {
            return (SQLiteDatabase)_this.ctx_openOrCreateDatabase(str, mode, cursorFactory, errorHandler);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Animation resource ids are forwarded without validation, and a bad id fails inside the ctx_
     * call, where it is reported.
     */
    private static final void overridePendingTransition(TabActivity _this, int enterAnim, int exitAnim, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_overridePendingTransition(enterAnim, exitAnim);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final Drawable peekWallpaper(TabActivity _this, JoinPoint thisJoinPoint) {
        try {
            return (Drawable)_this.ctx_peekWallpaper();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void postponeEnterTransition(TabActivity _this, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_postponeEnterTransition();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void recreate(TabActivity _this, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_recreate();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void registerComponentCallbacks(TabActivity _this, ComponentCallbacks callbacks, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_registerComponentCallbacks(callbacks);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void registerForContextMenu(TabActivity _this, View view, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_registerForContextMenu(view);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The returned Intent is passed back unchanged, including null.
     */
    private static final Intent registerReceiver(TabActivity _this, BroadcastReceiver receiver, IntentFilter filter, JoinPoint thisJoinPoint) {
        try {
            return (Intent)_this.ctx_registerReceiver(receiver, filter);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final Intent registerReceiver(TabActivity _this, BroadcastReceiver receiver, IntentFilter filter, int flags, JoinPoint thisJoinPoint) {
        try {
            return (Intent)_this.ctx_registerReceiver(receiver, filter, flags);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * broadcastPermission and scheduler are forwarded as given, and this wrapper supplies no
     * default for either.
     */
    private static final Intent registerReceiver(TabActivity _this, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, JoinPoint thisJoinPoint) {
        try {
            return (Intent)_this.ctx_registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final Intent registerReceiver(TabActivity _this, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags, JoinPoint thisJoinPoint) {
        try {
            return (Intent)_this.ctx_registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Boolean results come back unchanged. On failure no value is returned, because the exception
     * propagates instead.
     */
    private static final boolean releaseInstance(TabActivity _this, JoinPoint thisJoinPoint) {
        try {
            return _this.ctx_releaseInstance();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void removeStickyBroadcastAsUser(TabActivity _this, Intent intent, UserHandle user, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_removeStickyBroadcastAsUser(intent, user);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void removeStickyBroadcast(TabActivity _this, Intent intent, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_removeStickyBroadcast(intent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void reportFullyDrawn(TabActivity _this, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_reportFullyDrawn();
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final DragAndDropPermissions requestDragAndDropPermissions(TabActivity _this, DragEvent event, JoinPoint thisJoinPoint) {
        try {
            return (DragAndDropPermissions)_this.ctx_requestDragAndDropPermissions(event);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean requestVisibleBehind(TabActivity _this, boolean visible, JoinPoint thisJoinPoint) {
        try {
            return _this.ctx_requestVisibleBehind(visible);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void revokeUriPermission(TabActivity _this, Uri uri, int modeFlags, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_revokeUriPermission(uri, modeFlags);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void revokeUriPermission(TabActivity _this, String toPackage, Uri uri, int modeFlags, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_revokeUriPermission(toPackage, uri, modeFlags);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void sendBroadcastAsUser(TabActivity _this, Intent intent, UserHandle user, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendBroadcastAsUser(intent, user);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void sendBroadcastAsUser(TabActivity _this, Intent intent, UserHandle user, String receiverPermission, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendBroadcastAsUser(intent, user, receiverPermission);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void sendBroadcast(TabActivity _this, Intent intent, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendBroadcast(intent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void sendBroadcast(TabActivity _this, Intent intent, String receiverPermission, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendBroadcast(intent, receiverPermission);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Parameter order matches the ctx_ call exactly. Reordering here would silently swap
     * same-typed values, for example receiverPermission and initialData, which are both Strings.
     */
    private static final void sendOrderedBroadcastAsUser(TabActivity _this, Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendOrderedBroadcastAsUser(intent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void sendOrderedBroadcast(TabActivity _this, Intent intent, String receiverPermission, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendOrderedBroadcast(intent, receiverPermission);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * br, i, str and bundle sit in the same positions that resultReceiver, initialCode,
     * initialData and initialExtras occupy in the as-user overload above, and must stay in that
     * order.
     */
    private static final void sendOrderedBroadcast(TabActivity _this, Intent intent, String receiverPermission, BroadcastReceiver br, Handler scheduler, int i, String str, Bundle bundle, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendOrderedBroadcast(intent, receiverPermission, br, scheduler, i, str, bundle);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void sendStickyBroadcastAsUser(TabActivity _this, Intent intent, UserHandle user, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendStickyBroadcastAsUser(intent, user);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void sendStickyBroadcast(TabActivity _this, Intent intent, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendStickyBroadcast(intent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This mirrors sendOrderedBroadcastAsUser without receiverPermission, so keep its argument
     * order in step with that helper.
     */
    private static final void sendStickyOrderedBroadcastAsUser(TabActivity _this, Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendStickyOrderedBroadcastAsUser(intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same order as the as-user form, minus user. Both ints and Strings here must keep their
     * positions.
     */
    private static final void sendStickyOrderedBroadcast(TabActivity _this, Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setActionBar(TabActivity _this, Toolbar toolbar, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setActionBar(toolbar);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setContentTransitionManager(TabActivity _this, TransitionManager tm, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setContentTransitionManager(tm);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The three setContentView helpers differ only in what they forward. Overload choice happens
     * at the call site, so an int layout id never reaches the View forms.
     */
    private static final void setContentView(TabActivity _this, int layoutResID, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setContentView(layoutResID);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setContentView(TabActivity _this, View view, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setContentView(view);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setContentView(TabActivity _this, View view, ViewGroup.LayoutParams params, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setContentView(view, params);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setEnterSharedElementCallback(TabActivity _this, SharedElementCallback callback, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setEnterSharedElementCallback(callback);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setExitSharedElementCallback(TabActivity _this, SharedElementCallback callback, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setExitSharedElementCallback(callback);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setFinishOnTouchOutside(TabActivity _this, boolean finish, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setFinishOnTouchOutside(finish);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setImmersive(TabActivity _this, boolean immersive, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setImmersive(immersive);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setIntent(TabActivity _this, Intent newIntent, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setIntent(newIntent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setPictureInPictureParams(TabActivity _this, PictureInPictureParams params, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setPictureInPictureParams(params);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setRequestedOrientation(TabActivity _this, int requestedOrientation, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setShowWhenLocked(TabActivity _this, boolean showWhenLocked, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setShowWhenLocked(showWhenLocked);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setTaskDescription(TabActivity _this, ActivityManager.TaskDescription taskDescription, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setTaskDescription(taskDescription);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setTheme(TabActivity _this, int resid, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setTheme(resid);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setTitleColor(TabActivity _this, int textColor, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setTitleColor(textColor);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setTitle(TabActivity _this, CharSequence title, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setTitle(title);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * A resource id passed as int lands here, not in the CharSequence form above.
     */
    private static final void setTitle(TabActivity _this, int titleId, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setTitle(titleId);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setTurnScreenOn(TabActivity _this, boolean turnScreenOn, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setTurnScreenOn(turnScreenOn);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void setVisible(TabActivity _this, boolean visible, JoinPoint thisJoinPoint) {
        try {
            _this.ctx_setVisible(visible);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Precise rethrow is what lets the checked NameNotFoundException leave a catch of Exception,
     * and it is reported before it leaves.
     */
    private static final void setVrModeEnabled(TabActivity _this, boolean enabled, ComponentName requestedComponent, JoinPoint thisJoinPoint) throws PackageManager.NameNotFoundException {
        try {
            _this.ctx_setVrModeEnabled(enabled, requestedComponent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * An IOException raised by ctx_setWallpaper is reported first, then rethrown as the declared
     * checked type.
     */
    private static final void setWallpaper(TabActivity _this, Bitmap b, JoinPoint thisJoinPoint) throws IOException {
        try {
            _this.ctx_setWallpaper(b);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The stream is handed on as given. Nothing here closes it, on success or on failure, so the
     * caller keeps responsibility for it.
     */
    private static final void setWallpaper(TabActivity _this, InputStream data, JoinPoint thisJoinPoint) throws IOException {
        try {
            _this.ctx_setWallpaper(data);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The permission string is forwarded without checks, and the boolean answer is returned
     * unchanged.
     */
    private static final boolean shouldShowRequestPermissionRationale(TabActivity _this, String permission, JoinPoint thisJoinPoint) {
        try {
            return _this.ctx_shouldShowRequestPermissionRationale(permission);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean shouldUpRecreateTask(TabActivity _this, Intent targetIntent, JoinPoint thisJoinPoint) {
        try {
            return _this.ctx_shouldUpRecreateTask(targetIntent);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final boolean showAssist(TabActivity _this, Bundle args, JoinPoint thisJoinPoint) {
        try {
            return _this.ctx_showAssist(args);
        } catch (Exception e) {
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
}

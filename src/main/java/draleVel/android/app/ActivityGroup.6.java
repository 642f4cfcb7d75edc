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
import android.view.WindowManager;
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

/*
 * Wrappers that forward activity calls to the ctx_ implementations and report
 * any failure to the plugin aspect before rethrowing it.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {

    /**
     * Every invoke method has one shape. It calls the matching ctx_ method on activityGroup. If
     * that call throws an Exception, it hands the exception to PluginAspect and then rethrows the
     * same object, so the caller still sees the original failure. The joinPoint argument is
     * accepted but never read in any of these bodies.
     */
    private static final void invokeOnUserLeaveHint(ActivityGroup activityGroup, JoinPoint joinPoint){
        try{
            activityGroup.ctx_onUserLeaveHint();
        }
        catch(Exception e){
            // The report comes before the rethrow. If onException throws, its exception escapes
            // instead and the original one is lost.
            PluginAspect.getInstance().onException(e);
            // Rethrowing a variable typed Exception compiles because Java's precise rethrow limits
            // it to what the try block can throw. With no throws clause here, only unchecked
            // exceptions can leave. An Error is not caught at all, so it skips the report.
            throw e;
        }
    }

    private static final void invokeOnVisibleBehindCanceled(ActivityGroup activityGroup, JoinPoint joinPoint){
        try{
            activityGroup.ctx_onVisibleBehindCanceled();
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeOnWindowAttributesChanged(ActivityGroup activityGroup, WindowManager.LayoutParams params, JoinPoint joinPoint){
        try{
            activityGroup.ctx_onWindowAttributesChanged(params);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeOnWindowFocusChanged(ActivityGroup activityGroup, boolean hasFocus, JoinPoint joinPoint){
        try{
            activityGroup.ctx_onWindowFocusChanged(hasFocus);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final ActionMode invokeOnWindowStartingActionMode(ActivityGroup activityGroup, ActionMode.Callback callback, JoinPoint joinPoint){
        // The null start value exists only for definite assignment. On failure the method throws,
        // so this null is never returned from the catch path. A null still reaches the caller if
        // ctx_onWindowStartingActionMode returns null.
        ActionMode actionMode = null;
        try{
            // The cast sits inside the try. A ClassCastException from a mismatched return type is
            // therefore reported to the aspect like any other failure.
            actionMode = (ActionMode)activityGroup.ctx_onWindowStartingActionMode(callback);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return actionMode;
    }

    /**
     * This overload forwards the action mode type unchanged. Its reporting and null rules match
     * the one-argument form above.
     */
    private static final ActionMode invokeOnWindowStartingActionMode(ActivityGroup activityGroup, ActionMode.Callback callback, int type, JoinPoint joinPoint){
        ActionMode actionMode = null;
        try{
            actionMode = (ActionMode)activityGroup.ctx_onWindowStartingActionMode(callback, type);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return actionMode;
    }

    private static final void invokeOpenContextMenu(ActivityGroup activityGroup, View view, JoinPoint joinPoint){
        try{
            activityGroup.ctx_openContextMenu(view);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * FileNotFoundException is the only checked exception this method can rethrow. Precise rethrow
     * narrows the catch-all to it plus unchecked exceptions. If the throws clause is removed, the
     * rethrow below stops compiling wherever ctx_openFileInput declares it.
     */
    private static final FileInputStream invokeOpenFileInput(ActivityGroup activityGroup, String name, JoinPoint joinPoint) throws FileNotFoundException {
        FileInputStream fileInputStream = null;
        try{
            fileInputStream = (FileInputStream)activityGroup.ctx_openFileInput(name);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return fileInputStream;
    }

    /**
     * Same rule as invokeOpenFileInput. mode is passed through as given, and nothing here checks
     * its value.
     */
    private static final FileOutputStream invokeOpenFileOutput(ActivityGroup activityGroup, String name, int mode, JoinPoint joinPoint) throws FileNotFoundException {
        FileOutputStream fileOutputStream = null;
        try{
            fileOutputStream = (FileOutputStream)activityGroup.ctx_openFileOutput(name, mode);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return fileOutputStream;
    }

    private static final void invokeOpenOptionsMenu(ActivityGroup activityGroup, JoinPoint joinPoint){
        try{
            activityGroup.ctx_openOptionsMenu();
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * s, i and cursorFactory reach ctx_openOrCreateDatabase in this order. No checked exception is
     * declared, so only unchecked failures are reported and rethrown.
     */
    private static final SQLiteDatabase invokeOpenOrCreateDatabase(ActivityGroup activityGroup, String s, int i, SQLiteDatabase.CursorFactory cursorFactory, JoinPoint joinPoint){
        SQLiteDatabase sQLiteDatabase = null;
        try{
            sQLiteDatabase = (SQLiteDatabase)activityGroup.ctx_openOrCreateDatabase(s, i, cursorFactory);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return sQLiteDatabase;
    }

    /**
     * Same as the three-argument form, with databaseErrorHandler forwarded as the fourth argument.
     */
    private static final SQLiteDatabase invokeOpenOrCreateDatabase(ActivityGroup activityGroup, String s, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler, JoinPoint joinPoint){
        SQLiteDatabase sQLiteDatabase = null;
        try{
            sQLiteDatabase = (SQLiteDatabase)activityGroup.ctx_openOrCreateDatabase(s, i, cursorFactory, databaseErrorHandler);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return sQLiteDatabase;
    }

    private static final void invokeOverridePendingTransition(ActivityGroup activityGroup, int enterAnim, int exitAnim, JoinPoint joinPoint){
        try{
            activityGroup.ctx_overridePendingTransition(enterAnim, exitAnim);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * A null from ctx_peekWallpaper passes straight through to the caller. Only a thrown failure
     * is reported.
     */
    private static final Drawable invokePeekWallpaper(ActivityGroup activityGroup, JoinPoint joinPoint){
        Drawable returnValue = null;
        try{
            returnValue = (Drawable)activityGroup.ctx_peekWallpaper();
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return returnValue;
    }

    private static final void invokePostponeEnterTransition(ActivityGroup activityGroup, JoinPoint joinPoint){
        try{
            activityGroup.ctx_postponeEnterTransition();
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeRecreate(ActivityGroup activityGroup, JoinPoint joinPoint){
        try{
            activityGroup.ctx_recreate();
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeRegisterComponentCallbacks(ActivityGroup activityGroup, ComponentCallbacks componentCallbacks, JoinPoint joinPoint){
        try{
            activityGroup.ctx_registerComponentCallbacks(componentCallbacks);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeRegisterForContextMenu(ActivityGroup activityGroup, View view, JoinPoint joinPoint){
        try{
            activityGroup.ctx_registerForContextMenu(view);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The four registerReceiver wrappers differ only in which extra arguments (the int, the string
     * s, the handler) reach ctx_registerReceiver. Each returns whatever Intent that call yields,
     * null included.
     */
    private static final Intent invokeRegisterReceiver(ActivityGroup activityGroup, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, JoinPoint joinPoint){
        Intent returnValue = null;
        try{
            returnValue = (Intent)activityGroup.ctx_registerReceiver(broadcastReceiver, intentFilter);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return returnValue;
    }

    /**
     * The int i is forwarded unchanged after the filter. It is not checked or combined with
     * anything here.
     */
    private static final Intent invokeRegisterReceiver(ActivityGroup activityGroup, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i, JoinPoint joinPoint){
        Intent returnValue = null;
        try{
            returnValue = (Intent)activityGroup.ctx_registerReceiver(broadcastReceiver, intentFilter, i);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return returnValue;
    }

    /**
     * s and handler must keep this order. They are the third and fourth arguments of the
     * ctx_registerReceiver overload this call selects.
     */
    private static final Intent invokeRegisterReceiver(ActivityGroup activityGroup, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String s, Handler handler, JoinPoint joinPoint){
        Intent returnValue = null;
        try{
            returnValue = (Intent)activityGroup.ctx_registerReceiver(broadcastReceiver, intentFilter, s, handler);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return returnValue;
    }

    private static final Intent invokeRegisterReceiver(ActivityGroup activityGroup, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String s, Handler handler, int i, JoinPoint joinPoint){
        Intent returnValue = null;
        try{
            returnValue = (Intent)activityGroup.ctx_registerReceiver(broadcastReceiver, intentFilter, s, handler, i);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return returnValue;
    }

    /**
     * false is the start value only for definite assignment. Any false the caller sees came from
     * ctx_releaseInstance itself.
     */
    private static final boolean invokeReleaseInstance(ActivityGroup activityGroup, JoinPoint joinPoint){
        boolean returnValue = false;
        try{
            returnValue = activityGroup.ctx_releaseInstance();
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return returnValue;
    }

    private static final void invokeRemoveStickyBroadcastAsUser(ActivityGroup activityGroup, Intent intent, UserHandle userHandle, JoinPoint joinPoint){
        try{
            activityGroup.ctx_removeStickyBroadcastAsUser(intent, userHandle);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeRemoveStickyBroadcast(ActivityGroup activityGroup, Intent intent, JoinPoint joinPoint){
        try{
            activityGroup.ctx_removeStickyBroadcast(intent);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeReportFullyDrawn(ActivityGroup activityGroup, JoinPoint joinPoint){
        try{
            activityGroup.ctx_reportFullyDrawn();
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final DragAndDropPermissions invokeRequestDragAndDropPermissions(ActivityGroup activityGroup, DragEvent dragEvent, JoinPoint joinPoint){
        DragAndDropPermissions returnValue = null;
        try{
            returnValue = (DragAndDropPermissions)activityGroup.ctx_requestDragAndDropPermissions(dragEvent);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return returnValue;
    }

    /**
     * As with invokeReleaseInstance, the returned boolean is exactly what ctx_requestVisibleBehind
     * returned.
     */
    private static final boolean invokeRequestVisibleBehind(ActivityGroup activityGroup, boolean visible, JoinPoint joinPoint){
        boolean returnValue = false;
        try{
            returnValue = activityGroup.ctx_requestVisibleBehind(visible);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
        return returnValue;
    }

    /**
     * coded is forwarded unchanged. The two revoke wrappers differ only in the leading string s of
     * the second one.
     */
    private static final void invokeRevokeUriPermission(ActivityGroup activityGroup, Uri uri, int coded, JoinPoint joinPoint){
        try{
            activityGroup.ctx_revokeUriPermission(uri, coded);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeRevokeUriPermission(ActivityGroup activityGroup, String s, Uri uri, int coded, JoinPoint joinPoint){
        try{
            activityGroup.ctx_revokeUriPermission(s, uri, coded);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The broadcast wrappers add no checks of their own. A null intent or userHandle goes to the
     * ctx_ method as is, and any resulting exception is reported and rethrown.
     */
    private static final void invokeSendBroadcastAsUser(ActivityGroup activityGroup, Intent intent, UserHandle userHandle, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendBroadcastAsUser(intent, userHandle);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSendBroadcastAsUser(ActivityGroup activityGroup, Intent intent, UserHandle userHandle, String s, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendBroadcastAsUser(intent, userHandle, s);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSendBroadcast(ActivityGroup activityGroup, Intent intent, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendBroadcast(intent);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSendBroadcast(ActivityGroup activityGroup, Intent intent, String s, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendBroadcast(intent, s);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Eight arguments reach ctx_sendOrderedBroadcastAsUser in declared order. s and string are
     * both String, so swapping them would still compile while changing the meaning. Keep the order
     * by hand.
     */
    private static final void invokeSendOrderedBroadcastAsUser(ActivityGroup activityGroup, Intent intent, UserHandle userHandle, String s, BroadcastReceiver broadcastReceiver, Handler handler, int i, String string, Bundle bundle, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendOrderedBroadcastAsUser(intent, userHandle , s, broadcastReceiver, handler, i, string, bundle);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSendOrderedBroadcast(ActivityGroup activityGroup, Intent intent, String s, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendOrderedBroadcast(intent, s);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * Same ordering hazard as above: s comes before the receiver, string comes after i, and the
     * compiler cannot catch a swap of the two.
     */
    private static final void invokeSendOrderedBroadcast(ActivityGroup activityGroup, Intent intent, String s, BroadcastReceiver broadcastReceiver, Handler handler, int i, String string, Bundle bundle, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendOrderedBroadcast(intent, s, broadcastReceiver, handler, i, string, bundle);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSendStickyBroadcastAsUser(ActivityGroup activityGroup, Intent intent, UserHandle userHandle, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendStickyBroadcastAsUser(intent, userHandle);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSendStickyBroadcast(ActivityGroup activityGroup, Intent intent, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendStickyBroadcast(intent);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The sticky ordered wrappers take no permission string. The only String here is string, which
     * sits between i and bundle.
     */
    private static final void invokeSendStickyOrderedBroadcastAsUser(ActivityGroup activityGroup, Intent intent, UserHandle userHandle, BroadcastReceiver broadcastReceiver, Handler handler, int i, String string, Bundle bundle, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendStickyOrderedBroadcastAsUser(intent, userHandle, broadcastReceiver, handler, i, string, bundle);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSendStickyOrderedBroadcast(ActivityGroup activityGroup, Intent intent, BroadcastReceiver broadcastReceiver, Handler handler, int i, String string, Bundle bundle, JoinPoint joinPoint){
        try{
            activityGroup.ctx_sendStickyOrderedBroadcast(intent, broadcastReceiver, handler, i, string, bundle);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetActionBar(ActivityGroup activityGroup, Toolbar toolbar, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setActionBar(toolbar);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetContentTransitionManager(ActivityGroup activityGroup, TransitionManager transitionManager, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setContentTransitionManager(transitionManager);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * The name keeps the int layout-id wrapper apart from the two View wrappers below. Each one
     * reaches a different ctx_setContentView overload, chosen by argument type.
     */
    private static final void invokeSetContentViewFromResource(ActivityGroup activityGroup, int layoutResId, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setContentView(layoutResId);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetContentView(ActivityGroup activityGroup, View view, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setContentView(view);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * params goes with view to the two-argument overload. No null check on either happens here.
     */
    private static final void invokeSetContentView(ActivityGroup activityGroup, View view, ViewGroup.LayoutParams params, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setContentView(view, params);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetEnterSharedElementCallback(ActivityGroup activityGroup, SharedElementCallback sharedElementCallback, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setEnterSharedElementCallback(sharedElementCallback);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetExitSharedElementCallback(ActivityGroup activityGroup, SharedElementCallback sharedElementCallback, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setExitSharedElementCallback(sharedElementCallback);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetFinishOnTouchOutside(ActivityGroup activityGroup, boolean finish, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setFinishOnTouchOutside(finish);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetImmersive(ActivityGroup activityGroup, boolean immersive, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setImmersive(immersive);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetIntent(ActivityGroup activityGroup, Intent intent, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setIntent(intent);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetPictureInPictureParams(ActivityGroup activityGroup, PictureInPictureParams pictureInPictureParams, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setPictureInPictureParams(pictureInPictureParams);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * orientation is passed on without any range check. Whatever ctx_setRequestedOrientation does
     * with an unknown value surfaces here as a reported and rethrown exception.
     */
    private static final void invokeSetRequestedOrientation(ActivityGroup activityGroup, int orientation, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setRequestedOrientation(orientation);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetShowWhenLocked(ActivityGroup activityGroup, boolean showWhenLocked, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setShowWhenLocked(showWhenLocked);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetTaskDescription(ActivityGroup activityGroup, ActivityManager.TaskDescription taskDescription, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setTaskDescription(taskDescription);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetTheme(ActivityGroup activityGroup, int resId, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setTheme(resId);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetTitleColor(ActivityGroup activityGroup, int color, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setTitleColor(color);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetTitle(ActivityGroup activityGroup, CharSequence title, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setTitle(title);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * titleId goes to the int overload of ctx_setTitle. The CharSequence wrapper above reaches the
     * other overload, so the distinct names avoid relying on overload choice at call sites.
     */
    private static final void invokeSetTitleFromResource(ActivityGroup activityGroup, int titleId, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setTitle(titleId);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetTurnScreenOn(ActivityGroup activityGroup, boolean turnScreenOn, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setTurnScreenOn(turnScreenOn);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    private static final void invokeSetVisible(ActivityGroup activityGroup, boolean visible, JoinPoint joinPoint){
        try{
            activityGroup.ctx_setVisible(visible);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * PackageManager.NameNotFoundException is declared so precise rethrow can pass it on when
     * ctx_setVrModeEnabled throws it. Without the clause, that checked exception could not leave.
     */
    private static final void invokeSetVrModeEnabled(ActivityGroup activityGroup, boolean enabled, ComponentName componentName, JoinPoint joinPoint) throws PackageManager.NameNotFoundException{
        try{
            activityGroup.ctx_setVrModeEnabled(enabled, componentName);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * IOException is the checked exception allowed through here. The Bitmap form and the
     * InputStream form below share this rule.
     */
    private static final void invokeSetWallpaperFromBitmap(ActivityGroup activityGroup, Bitmap bitmap, JoinPoint joinPoint) throws IOException{
        try{
            activityGroup.ctx_setWallpaper(bitmap);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }

    /**
     * This method does not close inputStream, and it does not read or reset it before handing it
     * on.
     */
    private static final void invokeSetWallpaperFromStream(ActivityGroup activityGroup, InputStream inputStream, JoinPoint joinPoint) throws IOException{
        try{
            activityGroup.ctx_setWallpaper(inputStream);
        }
        catch(Exception e){
            PluginAspect.getInstance().onException(e);
            throw e;
        }
    }
}

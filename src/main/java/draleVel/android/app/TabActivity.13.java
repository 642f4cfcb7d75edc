package draleVel.android.app;
import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.app.assist.AssistContent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.ActionMode;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every public override below has the same shape. It builds a JoinPoint for the call, passes it to
 * the matching advice method along with the PluginAspect singleton, and returns what that advice
 * yields. None of them calls the android.app.TabActivity implementation directly, so the framework
 * behaviour for a call runs only if the advice runs it.
 */
@CtxPluginAnnotation(
        plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity"
)
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * There is one StaticPart field per intercepted signature, and each overload has its own. This
     * keeps each join point tied to its own overload. Sharing a field between, say, the two
     * onSaveInstanceState overloads would let the advice see them as the same call.
     */
    private static final JoinPoint.StaticPart restoreInstanceStateBundle = null;
    private static final JoinPoint.StaticPart trimMemory = null;
    private static final JoinPoint.StaticPart registerReceiverWithFlags = null;
    private static final JoinPoint.StaticPart registerReceiverWithHandlerFlags = null;
    private static final JoinPoint.StaticPart registerForContextMenu = null;
    private static final JoinPoint.StaticPart openContextMenu = null;
    private static final JoinPoint.StaticPart prepareDialog = null;
    private static final JoinPoint.StaticPart searchRequestedEvent = null;
    private static final JoinPoint.StaticPart searchRequested = null;
    private static final JoinPoint.StaticPart requestPermissionsResult = null;
    private static final JoinPoint.StaticPart overridePendingTransition = null;
    private static final JoinPoint.StaticPart provideReferrer = null;
    private static final JoinPoint.StaticPart recreate = null;
    private static final JoinPoint.StaticPart releaseInstance = null;
    private static final JoinPoint.StaticPart titleChanged = null;
    private static final JoinPoint.StaticPart restoreInstanceStateBundlePersistable = null;
    private static final JoinPoint.StaticPart visibleBehindCanceled = null;
    private static final JoinPoint.StaticPart windowStartingActionMode = null;
    private static final JoinPoint.StaticPart windowStartingActionModeInt = null;
    private static final JoinPoint.StaticPart saveInstanceStateBundle = null;
    private static final JoinPoint.StaticPart postponeEnterTransition = null;
    private static final JoinPoint.StaticPart start = null;
    private static final JoinPoint.StaticPart stateNotSaved = null;
    private static final JoinPoint.StaticPart openFileInput = null;
    private static final JoinPoint.StaticPart openFileOutput = null;
    private static final JoinPoint.StaticPart openOrCreateDatabase = null;
    private static final JoinPoint.StaticPart openOrCreateDatabaseWithHandler = null;
    private static final JoinPoint.StaticPart peekWallpaper = null;
    private static final JoinPoint.StaticPart registerReceiver = null;
    private static final JoinPoint.StaticPart registerReceiverWithHandler = null;
    private static final JoinPoint.StaticPart registerComponentCallbacks = null;
    private static final JoinPoint.StaticPart provideAssistData = null;
    private static final JoinPoint.StaticPart provideAssistContent = null;
    private static final JoinPoint.StaticPart provideKeyboardShortcuts = null;
    private static final JoinPoint.StaticPart retainNonConfigurationInstance = null;
    private static final JoinPoint.StaticPart saveInstanceStateBundlePersistable = null;
    private static final JoinPoint.StaticPart userLeaveHint = null;
    private static final JoinPoint.StaticPart restart = null;
    private static final JoinPoint.StaticPart resume = null;
    private static final JoinPoint.StaticPart stop = null;
    private static final JoinPoint.StaticPart touchEvent = null;
    private static final JoinPoint.StaticPart trackballEvent = null;
    private static final JoinPoint.StaticPart userInteraction = null;
    private static final JoinPoint.StaticPart windowAttributesChanged = null;
    private static final JoinPoint.StaticPart windowFocusChanged = null;
    private static final JoinPoint.StaticPart preparePanel = null;
    private static final JoinPoint.StaticPart prepareOptionsMenu = null;
    private static final JoinPoint.StaticPart prepareNavigateUpTaskStack = null;
    private static final JoinPoint.StaticPart openOptionsMenu = null;

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean releaseInstance() {
        // releaseInstance has no parameters, so the JoinPoint carries only this as caller and
        // target. Conversions.booleanValue unboxes the advice's Object result and yields false
        // when that result is null.
        JoinPoint thiz = Factory.makeJP(releaseInstance, this, this);
        return Conversions.booleanValue(releaseInstanceAdvice(this, thiz, PluginAspect.getInstance(), (Object)null, thiz));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // With three or more arguments the values go into an Object[], because makeJP has
        // fixed-argument forms only up to two. The int is boxed with Conversions.intObject so it
        // fits in that array. Keep the array in parameter order, since the advice also receives
        // id, dialog and args directly and both views should match.
        JoinPoint point = Factory.makeJP(prepareDialog, this, this, new Object[]{Conversions.intObject(id), dialog, args});
        onPrepareDialogAdvice(this, id, dialog, args, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onPrepareNavigateUpTaskStack(TaskStackBuilder builder) {
        JoinPoint point = Factory.makeJP(prepareNavigateUpTaskStack, this, this, builder);
        onPrepareNavigateUpTaskStackAdvice(this, builder, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean onPrepareOptionsMenu(Menu menu) {
        JoinPoint point = Factory.makeJP(prepareOptionsMenu, this, this, menu);
        // A null advice result becomes false, which tells the framework not to show the menu.
        return Conversions.booleanValue(onPrepareOptionsMenuAdvice(this, menu, point, PluginAspect.getInstance(), (Object)null, point));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        JoinPoint point = Factory.makeJP(preparePanel, this, this, new Object[]{Conversions.intObject(featureId), view, menu});
        // A null advice result becomes false, so the panel is not displayed.
        return Conversions.booleanValue(onPreparePanelAdvice(this, featureId, view, menu, point, PluginAspect.getInstance(), (Object)null, point));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onProvideAssistContent(AssistContent outContent) {
        JoinPoint point = Factory.makeJP(provideAssistContent, this, this, outContent);
        onProvideAssistContentAdvice(this, outContent, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onProvideAssistData(Bundle data) {
        JoinPoint point = Factory.makeJP(provideAssistData, this, this, data);
        onProvideAssistDataAdvice(this, data, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        // deviceId is boxed, so the JoinPoint needs the Object[] form. data is the framework's
        // list, which the advice may fill.
        JoinPoint point = Factory.makeJP(provideKeyboardShortcuts, this, this, new Object[]{data, menu, Conversions.intObject(deviceId)});
        onProvideKeyboardShortcutsAdvice(this, data, menu, deviceId, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public Uri onProvideReferrer() {
        JoinPoint point = Factory.makeJP(provideReferrer, this, this);
        // A null from the advice passes the cast and is returned unchanged. Any result that is not
        // a Uri throws ClassCastException here, in the caller's frame.
        return (Uri)onProvideReferrerAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        JoinPoint point = Factory.makeJP(requestPermissionsResult, this, this, new Object[]{Conversions.intObject(requestCode), permissions, grantResults});
        // permissions and grantResults go into the JoinPoint as the same array references, not
        // copies.
        onRequestPermissionsResultAdvice(this, requestCode, permissions, grantResults, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onRestart() {
        JoinPoint point = Factory.makeJP(restart, this, this);
        // Activity throws SuperNotCalledException if super.onRestart() does not run during this
        // callback. This body never calls it, so that call has to come from the advice.
        onRestartAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(restoreInstanceStateBundle, this, this, savedInstanceState);
        onRestoreInstanceStateAdvice(this, savedInstanceState, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Two object arguments use the two-argument makeJP form, without an array.
        JoinPoint point = Factory.makeJP(restoreInstanceStateBundlePersistable, this, this, savedInstanceState, persistentState);
        onRestoreInstanceStateWithPersistableAdvice(this, savedInstanceState, persistentState, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onResume() {
        JoinPoint point = Factory.makeJP(resume, this, this);
        // The same SuperNotCalledException rule applies to onResume. Only the advice can reach
        // super.onResume().
        onResumeAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public Object onRetainNonConfigurationInstance() {
        JoinPoint point = Factory.makeJP(retainNonConfigurationInstance, this, this);
        // The value returned here is what the framework hands to the next instance after a
        // configuration change. A null from the advice means nothing is retained.
        return onRetainNonConfigurationInstanceAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onSaveInstanceState(Bundle outState) {
        JoinPoint point = Factory.makeJP(saveInstanceStateBundle, this, this, outState);
        onSaveInstanceStateAdvice(this, outState, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    // This overload has its own StaticPart, separate from onSaveInstanceState(Bundle). Keep the
    // two separate so the advice can tell them apart.
    JoinPoint point = Factory.makeJP(saveInstanceStateBundlePersistable, this, this, outState, outPersistentState);
    onSaveInstanceStateWithPersistableAdvice(this, outState, outPersistentState, point, PluginAspect.getInstance(), (Object)null, point);
}

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean onSearchRequested() {
        JoinPoint point = Factory.makeJP(searchRequested, this, this);
        // A null advice result becomes false, which reports that no search was started.
        return Conversions.booleanValue(onSearchRequestedAdvice(this, point, PluginAspect.getInstance(), (Object)null, point));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean onSearchRequested(SearchEvent searchEvent) {
        JoinPoint point = Factory.makeJP(searchRequestedEvent, this, this, searchEvent);
        return Conversions.booleanValue(onSearchRequestedWithEventAdvice(this, searchEvent, point, PluginAspect.getInstance(), (Object)null, point));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onStart() {
        JoinPoint point = Factory.makeJP(start, this, this);
        // The same SuperNotCalledException rule applies to onStart. Only the advice can reach
        // super.onStart().
        onStartAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onStateNotSaved() {
        JoinPoint point = Factory.makeJP(stateNotSaved, this, this);
        onStateNotSavedAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onStop() {
        JoinPoint point = Factory.makeJP(stop, this, this);
        // The same SuperNotCalledException rule applies to onStop. Only the advice can reach
        // super.onStop().
        onStopAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onTitleChanged(CharSequence title, int color) {
    // Exactly two arguments use the two-argument makeJP form, so no array is built. color must be
    // boxed first.
    JoinPoint point = Factory.makeJP(titleChanged, this, this, title, Conversions.intObject(color));
    onTitleChangedAdvice(this, title, color, point, PluginAspect.getInstance(), (Object)null, point);
}

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean onTouchEvent(MotionEvent motionEvent) {
        JoinPoint point = Factory.makeJP(touchEvent, this, this, motionEvent);
        // A null advice result becomes false, which reports the touch as not consumed.
        return Conversions.booleanValue(onTouchEventAdvice(this, motionEvent, point, PluginAspect.getInstance(), (Object)null, point));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean onTrackballEvent(MotionEvent ev) {
        JoinPoint point = Factory.makeJP(trackballEvent, this, this, ev);
        // A null advice result becomes false, which reports the trackball event as not consumed.
        return Conversions.booleanValue(onTrackballEventAdvice(this, ev, point, PluginAspect.getInstance(), (Object)null, point));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onTrimMemory(int level) {
        JoinPoint point = Factory.makeJP(trimMemory, this, this, Conversions.intObject(level));
        onTrimMemoryAdvice(this, level, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onUserInteraction() {
        JoinPoint point = Factory.makeJP(userInteraction, this, this);
        onUserInteractionAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onUserLeaveHint() {
        JoinPoint point = Factory.makeJP(userLeaveHint, this, this);
        onUserLeaveHintAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onVisibleBehindCanceled() {
        JoinPoint point = Factory.makeJP(visibleBehindCanceled, this, this);
        onVisibleBehindCanceledAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        JoinPoint point = Factory.makeJP(windowAttributesChanged, this, this, params);
        onWindowAttributesChangedAdvice(this, params, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void onWindowFocusChanged(boolean hasFocus) {
        JoinPoint point = Factory.makeJP(windowFocusChanged, this, this, Conversions.booleanObject(hasFocus));
        // The boolean is boxed with Conversions.booleanObject because JoinPoint arguments are
        // Objects.
        onWindowFocusChangedAdvice(this, hasFocus, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        JoinPoint point = Factory.makeJP(windowStartingActionMode, this, this, callback);
        // Returning null lets the system present its standard action mode. That is also what
        // happens when the advice returns null.
        return (ActionMode)onWindowStartingActionModeAdvice(this, callback, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        JoinPoint point = Factory.makeJP(windowStartingActionModeInt, this, this, callback, Conversions.intObject(type));
        // type is boxed for the two-argument makeJP form. The ActionMode cast follows the same
        // null and ClassCastException rules as the one-argument overload.
        return (ActionMode)onWindowStartingActionModeWithTypeAdvice(this, callback, type, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void openContextMenu(View view) {
        JoinPoint point = Factory.makeJP(openContextMenu, this, this, view);
        openContextMenuAdvice(this, view, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        JoinPoint point = Factory.makeJP(openFileInput, this, this, name);
        // A result that is not a FileInputStream fails the cast with ClassCastException. Callers
        // only see FileNotFoundException declared.
        return (FileInputStream)openFileInputAdvice(this, name, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        JoinPoint point = Factory.makeJP(openFileOutput, this, this, name, Conversions.intObject(mode));
        // mode reaches the advice twice: boxed inside the JoinPoint and as the raw int. Both come
        // from the same parameter.
        return (FileOutputStream)openFileOutputAdvice(this, name, mode, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void openOptionsMenu() {
        JoinPoint point = Factory.makeJP(openOptionsMenu, this, this);
        openOptionsMenuAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        JoinPoint point = Factory.makeJP(openOrCreateDatabase, this, this, new Object[]{name, Conversions.intObject(mode), factory});
        // A null from the advice is returned unchanged as the database.
        return (SQLiteDatabase)openOrCreateDatabaseAdvice(this, name, mode, factory, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // The four arguments go into an Object[] in parameter order, with errorHandler last.
        JoinPoint point = Factory.makeJP(openOrCreateDatabaseWithHandler, this, this, new Object[]{name, Conversions.intObject(mode), factory, errorHandler});
        return (SQLiteDatabase)openOrCreateDatabaseWithHandlerAdvice(this, name, mode, factory, errorHandler, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Both animation ids are boxed for the two-argument makeJP form.
        JoinPoint point = Factory.makeJP(overridePendingTransition, this, this, Conversions.intObject(enterAnim), Conversions.intObject(exitAnim));
        overridePendingTransitionAdvice(this, enterAnim, exitAnim, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public Drawable peekWallpaper() {
        JoinPoint point = Factory.makeJP(peekWallpaper, this, this);
        // The Drawable cast lets null through and throws ClassCastException for any other type.
        return (Drawable)peekWallpaperAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void postponeEnterTransition() {
        JoinPoint point = Factory.makeJP(postponeEnterTransition, this, this);
        postponeEnterTransitionAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void recreate() {
        JoinPoint point = Factory.makeJP(recreate, this, this);
        recreateAdvice(this, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        JoinPoint point = Factory.makeJP(registerComponentCallbacks, this, this, callback);
        registerComponentCallbacksAdvice(this, callback, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void registerForContextMenu(View view) {
        JoinPoint point = Factory.makeJP(registerForContextMenu, this, this, view);
        registerForContextMenuAdvice(this, view, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        JoinPoint point = Factory.makeJP(registerReceiver, this, this, receiver, filter);
        // Under the framework contract the returned Intent is the matching sticky broadcast, if
        // there is one. A null from the advice passes through as "none".
        return (Intent)registerReceiverAdvice(this, receiver, filter, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        JoinPoint point = Factory.makeJP(registerReceiverWithFlags, this, this, new Object[]{receiver, filter, Conversions.intObject(flags)});
        // flags is boxed into the array after receiver and filter, in parameter order.
        return (Intent)registerReceiverWithFlagsAdvice(this, receiver, filter, flags, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        JoinPoint point = Factory.makeJP(registerReceiverWithHandler, this, this, new Object[]{receiver, filter, broadcastPermission, scheduler});
        // broadcastPermission and scheduler are passed through as given, including null. The
        // JoinPoint array keeps their parameter positions.
        return (Intent)registerReceiverWithHandlerAdvice(this, receiver, filter, broadcastPermission, scheduler, point, PluginAspect.getInstance(), (Object)null, point);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        JoinPoint point = Factory.makeJP(registerReceiverWithHandlerFlags, this, this, new Object[]{receiver, filter, broadcastPermission, scheduler, Conversions.intObject(flags)});
        // All five arguments go into the array in parameter order, with flags boxed last.
        return (Intent)registerReceiverWithHandlerFlagsAdvice(this, receiver, filter, broadcastPermission, scheduler, flags, point, PluginAspect.getInstance(), (Object)null, point);
    }
}

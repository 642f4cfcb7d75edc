package draleVel.android.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Keeps the platform name TabActivity so an app's tab activities can extend this class in place of
 * android.app.TabActivity. The start and stop overrides below route the platform calls through
 * aspect advice, and the super_ctx_ methods call the platform implementation directly.
 */
@CtxPluginAnnotation(
        plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity"
)
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * Each field is read only by the override whose name it matches. Overloads that also take a
     * Bundle mostly use the WithOptions field, but startActivityIfNeeded has only its
     * three-argument overload wrapped, and that one uses the plain field.
     */
    private static final JoinPoint.StaticPart jpStartSearch = null;
    private static final JoinPoint.StaticPart jpStartActivityForResult = null;
    private static final JoinPoint.StaticPart jpStartActivityForResultWithOptions = null;
    private static final JoinPoint.StaticPart jpStartIntentSenderForResult = null;
    private static final JoinPoint.StaticPart jpStartIntentSenderForResultWithOptions = null;
    private static final JoinPoint.StaticPart jpStartActivity = null;
    private static final JoinPoint.StaticPart jpStartActivityWithOptions = null;
    private static final JoinPoint.StaticPart jpStartActivities = null;
    private static final JoinPoint.StaticPart jpStartIntentSender = null;
    private static final JoinPoint.StaticPart jpStartIntentSenderWithOptions = null;
    private static final JoinPoint.StaticPart jpStartActivityIfNeeded = null;
    private static final JoinPoint.StaticPart jpStartNextMatchingActivity = null;
    private static final JoinPoint.StaticPart jpStartNextMatchingActivityWithOptions = null;
    private static final JoinPoint.StaticPart jpStartActivityFromFragment = null;
    private static final JoinPoint.StaticPart jpStartActivityFromFragmentWithOptions = null;
    private static final JoinPoint.StaticPart jpStartIntentSenderFromChild = null;
    private static final JoinPoint.StaticPart jpStartIntentSenderFromChildWithOptions = null;
    private static final JoinPoint.StaticPart jpStartPostponedEnterTransition = null;
    private static final JoinPoint.StaticPart jpStartLockTask = null;
    private static final JoinPoint.StaticPart jpStopLockTask = null;
    private static final JoinPoint.StaticPart jpStartService = null;
    private static final JoinPoint.StaticPart jpStartForegroundService = null;
    private static final JoinPoint.StaticPart jpStopService = null;
    private static final JoinPoint.StaticPart jpStartInstrumentation = null;
    private static final JoinPoint.StaticPart jpStartLocalVoiceInteraction = null;
    private static final JoinPoint.StaticPart jpStopLocalVoiceInteraction = null;
    private static final JoinPoint.StaticPart jpStartManagingCursor = null;
    private static final JoinPoint.StaticPart jpStopManagingCursor = null;

    /**
     * Each super_ctx_ method calls the android.app.TabActivity implementation through super. Super
     * dispatch skips any override in this class or in a subclass, so callers reach the platform
     * behaviour even where an override here would route through advice.
     */
    public void super_ctx_addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    public void super_ctx_applyOverrideConfiguration(Configuration override) {
        super.applyOverrideConfiguration(override);
    }

    /**
     * attachBaseContext is protected on the platform class. This public wrapper is the only way
     * for code outside the activity's class hierarchy to invoke it.
     */
    public void super_ctx_attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    public boolean super_ctx_bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    public int super_ctx_checkCallingOrSelfPermission(String permission) {
        return super.checkCallingOrSelfPermission(permission);
    }

    public int super_ctx_checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        return super.checkCallingOrSelfUriPermission(uri, modeFlags);
    }

    public int super_ctx_checkCallingPermission(String permission) {
        return super.checkCallingPermission(permission);
    }

    public int super_ctx_checkCallingUriPermission(Uri uri, int modeFlags) {
        return super.checkCallingUriPermission(uri, modeFlags);
    }

    public int super_ctx_checkPermission(String permission, int pid, int uid) {
        return super.checkPermission(permission, pid, uid);
    }

    public int super_ctx_checkSelfPermission(String permission) {
        return super.checkSelfPermission(permission);
    }

    public int super_ctx_checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        return super.checkUriPermission(uri, pid, uid, modeFlags);
    }

    public int super_ctx_checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) {
        return super.checkUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags);
    }

    /**
     * The IOException from the platform call is declared and passed on unchanged rather than
     * caught.
     */
    public void super_ctx_clearWallpaper() throws IOException {
        super.clearWallpaper();
    }

    public void super_ctx_closeContextMenu() {
        super.closeContextMenu();
    }

    public void super_ctx_closeOptionsMenu() {
        super.closeOptionsMenu();
    }

    public Context super_ctx_createConfigurationContext(Configuration overrideConfiguration) {
        return ((Context) super.createConfigurationContext(overrideConfiguration));
    }

    /**
     * NameNotFoundException from an unknown split name reaches the caller unchanged.
     */
    public Context super_ctx_createContextForSplit(String splitName) throws PackageManager.NameNotFoundException {
        return ((Context) super.createContextForSplit(splitName));
    }

    public Context super_ctx_createDeviceProtectedStorageContext() {
        return ((Context) super.createDeviceProtectedStorageContext());
    }

    public Context super_ctx_createDisplayContext(Display display) {
        return ((Context) super.createDisplayContext(display));
    }

    /**
     * NameNotFoundException from an unknown package name reaches the caller unchanged.
     */
    public Context super_ctx_createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return ((Context) super.createPackageContext(packageName, flags));
    }

    public PendingIntent super_ctx_createPendingResult(int requestCode, Intent data, int flags) {
        return ((PendingIntent) super.createPendingResult(requestCode, data, flags));
    }

    public String[] super_ctx_databaseList() {
        return ((String[]) super.databaseList());
    }

    public boolean super_ctx_deleteDatabase(String name) {
        return super.deleteDatabase(name);
    }

    public boolean super_ctx_deleteFile(String name) {
        return super.deleteFile(name);
    }

    public boolean super_ctx_deleteSharedPreferences(String name) {
        return super.deleteSharedPreferences(name);
    }

    public boolean super_ctx_dispatchGenericMotionEvent(MotionEvent ev) {
        return super.dispatchGenericMotionEvent(ev);
    }

    public boolean super_ctx_dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public boolean super_ctx_dispatchKeyShortcutEvent(KeyEvent event) {
        return super.dispatchKeyShortcutEvent(event);
    }

    public boolean super_ctx_dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    public boolean super_ctx_dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean super_ctx_dispatchTrackballEvent(MotionEvent ev) {
        return super.dispatchTrackballEvent(ev);
    }

    public void super_ctx_dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
    }

    public void super_ctx_enforceCallingOrSelfPermission(String permission, String message) {
        super.enforceCallingOrSelfPermission(permission, message);
    }

    public void super_ctx_enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        super.enforceCallingOrSelfUriPermission(uri, modeFlags, message);
    }

    public void super_ctx_enforceCallingPermission(String permission, String message) {
        super.enforceCallingPermission(permission, message);
    }

    public void super_ctx_enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        super.enforceCallingUriPermission(uri, modeFlags, message);
    }

    public void super_ctx_enforcePermission(String permission, int pid, int uid, String message) {
        super.enforcePermission(permission, pid, uid, message);
    }

    public void super_ctx_enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        super.enforceUriPermission(uri, pid, uid, modeFlags, message);
    }

    public void super_ctx_enforceUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags, String message) {
        super.enforceUriPermission(uri, readPermission, writePermission, pid, uid, modeFlags, message);
    }

    public void super_ctx_enterPictureInPictureMode() {
        super.enterPictureInPictureMode();
    }

    /**
     * This overload returns the platform's boolean result. The no-argument overload above returns
     * nothing.
     */
    public boolean super_ctx_enterPictureInPictureMode(PictureInPictureParams params) {
        return super.enterPictureInPictureMode(params);
    }

    public String[] super_ctx_fileList() {
        return ((String[]) super.fileList());
    }

    public void super_ctx_finish() {
        super.finish();
    }

    public void super_ctx_finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    public void super_ctx_finishActivityFromChild(Activity child, int requestCode) {
        super.finishActivityFromChild(child, requestCode);
    }

    public void super_ctx_finishAffinity() {
        super.finishAffinity();
    }

    public void super_ctx_finishAfterTransition() {
        super.finishAfterTransition();
    }

    public void super_ctx_finishAndRemoveTask() {
        super.finishAndRemoveTask();
    }

    public void super_ctx_finishFromChild(Activity child) {
        super.finishFromChild(child);
    }

    public ActionBar super_ctx_getActionBar() {
        return ((ActionBar) super.getActionBar());
    }

    public ApplicationInfo super_ctx_getApplicationInfo() {
        return ((ApplicationInfo) super.getApplicationInfo());
    }

    public AssetManager super_ctx_getAssets() {
        return ((AssetManager) super.getAssets());
    }

    public Context super_ctx_getBaseContext() {
        return ((Context) super.getBaseContext());
    }

    public File super_ctx_getCacheDir() {
        return ((File) super.getCacheDir());
    }

    public ComponentName super_ctx_getCallingActivity() {
        return ((ComponentName) super.getCallingActivity());
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        JoinPoint.StaticPart thisJoinPointStaticPart = jpStartActivities;
        // The activity is passed as both the executing object and the target, because the call is
        // made on itself.
        JoinPoint jptarget = Factory.makeJP(thisJoinPointStaticPart, this, this, intents, options);
        // Outside the intent aspect's control flow the call goes through its advice; inside it runs the original body.
        if (!IntentAspect.cflowCounter.isValid()) {
            startActivitiesAdvice(this, intents, options, jptarget, IntentAspect.getInstance(), intents, options, null, jptarget);
        } else {
            startActivitiesBody(this, intents, options, jptarget);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        JoinPoint.StaticPart thisJoinPointStaticPart = jpStartActivity;
        // Built before the control-flow check, so the same JoinPoint reaches either the advice or
        // the body.
        JoinPoint jptarget = Factory.makeJP(thisJoinPointStaticPart, this, this, intent);
        if (!IntentAspect.cflowCounter.isValid()) {
            startActivityAdvice(this, intent, jptarget, IntentAspect.getInstance(), intent, null, jptarget);
        } else {
            startActivityBody(this, intent, jptarget);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        JoinPoint.StaticPart thisJoinPointStaticPart = jpStartActivityWithOptions;
        JoinPoint jptarget = Factory.makeJP(thisJoinPointStaticPart, this, this, intent, options);
        if (!IntentAspect.cflowCounter.isValid()) {
            // Only the intent goes to the aspect as a bound argument. The options bundle reaches
            // the advice only through the leading arguments.
            startActivityWithOptionsAdvice(this, intent, options, jptarget, IntentAspect.getInstance(), intent, null, jptarget);
        } else {
            startActivityWithOptionsBody(this, intent, options, jptarget);
        }
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startActivityForResult(Intent intent, int requestCode) {
        // JoinPoint arguments are Objects, so the int request code is boxed with
        // Conversions.intObject before being recorded.
        JoinPoint jptarget = Factory.makeJP(jpStartActivityForResult, this, this, intent, Conversions.intObject(requestCode));
        // Unlike the IntentAspect overrides, this one has no control-flow check. Every call,
        // including a nested one, goes through the PluginAspect advice.
        startActivityForResultAdvice(this, intent, requestCode, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // With more than two arguments, makeJP takes an Object array. The order must match the
        // parameter order, and requestCode stays in the second slot.
        JoinPoint jptarget = Factory.makeJP(jpStartActivityForResultWithOptions, this, this, new Object[] { intent, Conversions.intObject(requestCode), options });
        startActivityForResultWithOptionsAdvice(this, intent, requestCode, options, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        // Not intercepted here: this calls the platform directly and builds no join point.
        super.startActivityFromChild(child, intent, requestCode);
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
        super.startActivityFromChild(child, intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // The fragment, intent and request code are all recorded as arguments and also bound
        // individually for the IntentAspect advice.
        JoinPoint jptarget = Factory.makeJP(jpStartActivityFromFragment, this, this, new Object[] { fragment, intent, Conversions.intObject(requestCode) });
        if (!IntentAspect.cflowCounter.isValid()) {
            startActivityFromFragmentAdvice(this, fragment, intent, requestCode, jptarget, IntentAspect.getInstance(), fragment, intent, requestCode, null, jptarget);
        } else {
            startActivityFromFragmentBody(this, fragment, intent, requestCode, jptarget);
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        JoinPoint jptarget = Factory.makeJP(jpStartActivityFromFragmentWithOptions, this, this, new Object[] { fragment, intent, Conversions.intObject(requestCode), options });
        if (!IntentAspect.cflowCounter.isValid()) {
            startActivityFromFragmentWithOptionsAdvice(this, fragment, intent, requestCode, options, jptarget, IntentAspect.getInstance(), fragment, intent, requestCode, null, jptarget);
        } else {
            startActivityFromFragmentWithOptionsBody(this, fragment, intent, requestCode, options, jptarget);
        }
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        // Not wrapped here. Only the overload that takes a Bundle builds a join point and consults
        // the IntentAspect.
        return super.startActivityIfNeeded(intent, requestCode);
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        JoinPoint jptarget = Factory.makeJP(jpStartActivityIfNeeded, this, this, new Object[] { intent, Conversions.intObject(requestCode), options });
        // The advice returns an Object, which is unwrapped with Conversions.booleanValue. The body
        // path already returns a boolean and needs no conversion.
        return !IntentAspect.cflowCounter.isValid() ? Conversions.booleanValue(startActivityIfNeededAdvice(this, intent, requestCode, options, jptarget, IntentAspect.getInstance(), intent, null, jptarget)) : startActivityIfNeededBody(this, intent, requestCode, options, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public ComponentName startForegroundService(Intent intent) {
        JoinPoint jptarget = Factory.makeJP(jpStartForegroundService, this, this, intent);
        // The advice returns an Object. The cast throws ClassCastException for anything other than
        // a ComponentName or null.
        return ((ComponentName) startForegroundServiceAdvice(this, intent, jptarget, PluginAspect.getInstance(), null, jptarget));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        JoinPoint jptarget = Factory.makeJP(jpStartInstrumentation, this, this, new Object[] { className, profileFile, arguments });
        // The advice result is an Object and is unwrapped to the boolean the platform signature
        // requires.
        return Conversions.booleanValue(startInstrumentationAdvice(this, className, profileFile, arguments, jptarget, PluginAspect.getInstance(), null, jptarget));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        JoinPoint jptarget = Factory.makeJP(jpStartIntentSender, this, this, new Object[] { intent, fillInIntent, Conversions.intObject(flagsMask), Conversions.intObject(flagsValues), Conversions.intObject(extraFlags) });
        // SendIntentException is declared here so that the advice can let it propagate to the
        // caller of startIntentSender.
        startIntentSenderAdvice(this, intent, fillInIntent, flagsMask, flagsValues, extraFlags, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        JoinPoint jptarget = Factory.makeJP(jpStartIntentSenderWithOptions, this, this, new Object[] { intent, fillInIntent, Conversions.intObject(flagsMask), Conversions.intObject(flagsValues), Conversions.intObject(extraFlags), options });
        startIntentSenderWithOptionsAdvice(this, intent, fillInIntent, flagsMask, flagsValues, extraFlags, options, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        // requestCode sits between the sender and fillInIntent in the argument array, in the same
        // order as the parameters.
        JoinPoint jptarget = Factory.makeJP(jpStartIntentSenderForResult, this, this, new Object[] { intent, Conversions.intObject(requestCode), fillInIntent, Conversions.intObject(flagsMask), Conversions.intObject(flagsValues), Conversions.intObject(extraFlags) });
        startIntentSenderForResultAdvice(this, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        JoinPoint jptarget = Factory.makeJP(jpStartIntentSenderForResultWithOptions, this, this, new Object[] { intent, Conversions.intObject(requestCode), fillInIntent, Conversions.intObject(flagsMask), Conversions.intObject(flagsValues), Conversions.intObject(extraFlags), options });
        startIntentSenderForResultWithOptionsAdvice(this, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        JoinPoint jptarget = Factory.makeJP(jpStartIntentSenderFromChild, this, this, new Object[] { child, intent, Conversions.intObject(requestCode), fillInIntent, Conversions.intObject(flagsMask), Conversions.intObject(flagsValues), Conversions.intObject(extraFlags) });
        // The child activity is the first recorded argument, ahead of the sender and request code.
        startIntentSenderFromChildAdvice(this, child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startIntentSenderFromChild(Activity child, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        JoinPoint jptarget = Factory.makeJP(jpStartIntentSenderFromChildWithOptions, this, this, new Object[] { child, intent, Conversions.intObject(requestCode), fillInIntent, Conversions.intObject(flagsMask), Conversions.intObject(flagsValues), Conversions.intObject(extraFlags), options });
        startIntentSenderFromChildWithOptionsAdvice(this, child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startLocalVoiceInteraction(Bundle privateOptions) {
        JoinPoint jptarget = Factory.makeJP(jpStartLocalVoiceInteraction, this, this, privateOptions);
        // The private options bundle is the single recorded argument and is passed along as is.
        startLocalVoiceInteractionAdvice(this, privateOptions, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startLockTask() {
        // With no arguments, the join point carries only the static part, this and the target.
        JoinPoint jptarget = Factory.makeJP(jpStartLockTask, this, this);
        startLockTaskAdvice(this, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startManagingCursor(Cursor c) {
        JoinPoint jptarget = Factory.makeJP(jpStartManagingCursor, this, this, c);
        // The cursor is recorded as the single argument. stopManagingCursor below follows the same
        // pattern with its own static part.
        startManagingCursorAdvice(this, c, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean startNextMatchingActivity(Intent intent) {
        JoinPoint jptarget = Factory.makeJP(jpStartNextMatchingActivity, this, this, intent);
        // The result is unwrapped from the advice's Object return into the platform boolean.
        return Conversions.booleanValue(startNextMatchingActivityAdvice(this, intent, jptarget, PluginAspect.getInstance(), null, jptarget));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean startNextMatchingActivity(Intent intent, Bundle options) {
        JoinPoint jptarget = Factory.makeJP(jpStartNextMatchingActivityWithOptions, this, this, intent, options);
        return Conversions.booleanValue(startNextMatchingActivityWithOptionsAdvice(this, intent, options, jptarget, PluginAspect.getInstance(), null, jptarget));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startPostponedEnterTransition() {
        JoinPoint jptarget = Factory.makeJP(jpStartPostponedEnterTransition, this, this);
        startPostponedEnterTransitionAdvice(this, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        // Both boolean flags are boxed with Conversions.booleanObject so they can sit in the
        // Object argument array beside the query and bundle.
        JoinPoint jptarget = Factory.makeJP(jpStartSearch, this, this, new Object[] { initialQuery, Conversions.booleanObject(selectInitialQuery), appSearchData, Conversions.booleanObject(globalSearch) });
        startSearchAdvice(this, initialQuery, selectInitialQuery, appSearchData, globalSearch, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public ComponentName startService(Intent intent) {
        JoinPoint jptarget = Factory.makeJP(jpStartService, this, this, intent);
        // The cast applies to whatever the advice returns. A null result passes through the cast
        // unchanged.
        return ((ComponentName) startServiceAdvice(this, intent, jptarget, PluginAspect.getInstance(), null, jptarget));
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void stopLocalVoiceInteraction() {
        JoinPoint jptarget = Factory.makeJP(jpStopLocalVoiceInteraction, this, this);
        stopLocalVoiceInteractionAdvice(this, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void stopLockTask() {
        JoinPoint jptarget = Factory.makeJP(jpStopLockTask, this, this);
        stopLockTaskAdvice(this, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public void stopManagingCursor(Cursor c) {
        JoinPoint jptarget = Factory.makeJP(jpStopManagingCursor, this, this, c);
        stopManagingCursorAdvice(this, c, jptarget, PluginAspect.getInstance(), null, jptarget);
    }

    @Override
    @InterceptMethod(
            wrap = true
    )
    public boolean stopService(Intent intent) {
        JoinPoint jptarget = Factory.makeJP(jpStopService, this, this, intent);
        // The advice's Object return is converted back to the boolean the platform's stopService
        // declares.
        return Conversions.booleanValue(stopServiceAdvice(this, intent, jptarget, PluginAspect.getInstance(), null, jptarget));
    }

}

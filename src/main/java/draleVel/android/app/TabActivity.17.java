package draleVel.android.app;
import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.ActionMode;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ApplicationAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.BaseHook;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity that routes selected lifecycle and context calls through plugin handlers. The plugin
 * named in this annotation is the one the advice methods below load and look up by name.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * Static join point parts passed to Factory.makeJP by the intercepted overrides. The advice
     * reads the signature from the resulting join point to find the method and its annotation.
     */
    private static final JoinPoint.StaticPart unregisterForContextMenuJoinPoint = null;
    private static final JoinPoint.StaticPart triggerSearchJoinPoint = null;
    private static final JoinPoint.StaticPart takeKeyEventsJoinPoint = null;
    private static final JoinPoint.StaticPart unregisterReceiverJoinPoint = null;
    private static final JoinPoint.StaticPart unbindServiceJoinPoint = null;
    private static final JoinPoint.StaticPart unregisterComponentCallbacksJoinPoint = null;

    /**
     * The super_ctx_ methods call the android.app.TabActivity implementation directly. This skips
     * any override in this class, so a handler can reach platform behaviour without going through
     * interception again.
     */
    public void super_ctx_removeStickyBroadcast(Intent intent) {
        super.removeStickyBroadcast(intent);
    }
    public void super_ctx_removeStickyBroadcastAsUser(Intent intent, UserHandle user) {
        super.removeStickyBroadcastAsUser(intent, user);
    }
    public void super_ctx_reportFullyDrawn() {
        super.reportFullyDrawn();
    }
    public DragAndDropPermissions super_ctx_requestDragAndDropPermissions(DragEvent event) {
        return super.requestDragAndDropPermissions(event);
    }
    public boolean super_ctx_requestVisibleBehind(boolean visible) {
        return super.requestVisibleBehind(visible);
    }
    public void super_ctx_revokeUriPermission(Uri uri, int modeFlags) {
        super.revokeUriPermission(uri, modeFlags);
    }
    public void super_ctx_revokeUriPermission(String targetPackage, Uri uri, int modeFlags) {
        super.revokeUriPermission(targetPackage, uri, modeFlags);
    }
    public void super_ctx_sendBroadcast(Intent intent) {
        super.sendBroadcast(intent);
    }
    public void super_ctx_sendBroadcast(Intent intent, String receiverPermission) {
        super.sendBroadcast(intent, receiverPermission);
    }
    public void super_ctx_sendBroadcastAsUser(Intent intent, UserHandle user) {
        super.sendBroadcastAsUser(intent, user);
    }
    public void super_ctx_sendBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission) {
        super.sendBroadcastAsUser(intent, user, receiverPermission);
    }
    public void super_ctx_sendOrderedBroadcast(Intent intent, String receiverPermission) {
        super.sendOrderedBroadcast(intent, receiverPermission);
    }
    public void super_ctx_sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendOrderedBroadcast(intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }
    public void super_ctx_sendOrderedBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendOrderedBroadcastAsUser(intent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }
    public void super_ctx_sendStickyBroadcast(Intent intent) {
        super.sendStickyBroadcast(intent);
    }
    public void super_ctx_sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
        super.sendStickyBroadcastAsUser(intent, user);
    }
    public void super_ctx_sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendStickyOrderedBroadcast(intent, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }
    public void super_ctx_sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        super.sendStickyOrderedBroadcastAsUser(intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras);
    }
    public void super_ctx_setActionBar(Toolbar toolbar) {
        super.setActionBar(toolbar);
    }
    public void super_ctx_setContentTransitionManager(TransitionManager tm) {
        super.setContentTransitionManager(tm);
    }
    public void super_ctx_setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
    public void super_ctx_setContentView(View view) {
        super.setContentView(view);
    }
    public void super_ctx_setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }
    public void super_ctx_setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }
    public void super_ctx_setExitSharedElementCallback(SharedElementCallback callback) {
        super.setExitSharedElementCallback(callback);
    }
    public void super_ctx_setFinishOnTouchOutside(boolean finish) {
        super.setFinishOnTouchOutside(finish);
    }
    public void super_ctx_setImmersive(boolean immersive) {
        super.setImmersive(immersive);
    }
    public void super_ctx_setIntent(Intent newIntent) {
        super.setIntent(newIntent);
    }
    public void super_ctx_setPictureInPictureParams(PictureInPictureParams params) {
        super.setPictureInPictureParams(params);
    }
    public void super_ctx_setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }
    public void super_ctx_setShowWhenLocked(boolean showWhenLocked) {
        super.setShowWhenLocked(showWhenLocked);
    }
    public void super_ctx_setTaskDescription(ActivityManager.TaskDescription taskDescription) {
        super.setTaskDescription(taskDescription);
    }
    public void super_ctx_setTheme(int resid) {
        super.setTheme(resid);
    }
    public void super_ctx_setTitle(int titleId) {
        super.setTitle(titleId);
    }
    public void super_ctx_setTitle(CharSequence title) {
        super.setTitle(title);
    }
    public void super_ctx_setTitleColor(int textColor) {
        super.setTitleColor(textColor);
    }
    public void super_ctx_setTurnScreenOn(boolean turnScreenOn) {
        super.setTurnScreenOn(turnScreenOn);
    }
    public void super_ctx_setVisible(boolean visible) {
        super.setVisible(visible);
    }
    public void super_ctx_setVrModeEnabled(boolean enabled, ComponentName requestedComponent) throws PackageManager.NameNotFoundException {
        super.setVrModeEnabled(enabled, requestedComponent);
    }
    public void super_ctx_setWallpaper(Bitmap bitmap) throws IOException {
        super.setWallpaper(bitmap);
    }
    public void super_ctx_setWallpaper(InputStream data) throws IOException {
        super.setWallpaper(data);
    }
    public boolean super_ctx_shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }
    public boolean super_ctx_shouldUpRecreateTask(Intent targetIntent) {
        return super.shouldUpRecreateTask(targetIntent);
    }
    public boolean super_ctx_showAssist(Bundle args) {
        return super.showAssist(args);
    }
    public void super_ctx_showLockTaskEscapeMessage() {
        super.showLockTaskEscapeMessage();
    }
    public ActionMode super_ctx_startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(callback);
    }
    public ActionMode super_ctx_startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(callback, type);
    }
    public void super_ctx_startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
    public void super_ctx_startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }
    public ComponentName super_ctx_startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }
    public boolean super_ctx_startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        return super.startInstrumentation(className, profileFile, arguments);
    }
    public void super_ctx_startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
    }
    public void super_ctx_startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
    public void super_ctx_startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }
    public void super_ctx_startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
    public void super_ctx_startIntentSenderFromChild(android.app.Activity child, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }
    public void super_ctx_startIntentSenderFromChild(android.app.Activity child, IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
    public void super_ctx_startLocalVoiceInteraction(Bundle privateOptions) {
        super.startLocalVoiceInteraction(privateOptions);
    }
    public void super_ctx_startLockTask() {
        super.startLockTask();
    }
    public void super_ctx_startManagingCursor(Cursor c) {
        super.startManagingCursor(c);
    }
    public boolean super_ctx_startNextMatchingActivity(Intent intent) {
        return super.startNextMatchingActivity(intent);
    }
    public boolean super_ctx_startNextMatchingActivity(Intent intent, Bundle options) {
        return super.startNextMatchingActivity(intent, options);
    }
    public void super_ctx_startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
    }
    public void super_ctx_startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
    }
    public ComponentName super_ctx_startService(Intent service) {
        return super.startService(service);
    }
    public void super_ctx_stopLocalVoiceInteraction() {
        super.stopLocalVoiceInteraction();
    }
    public void super_ctx_stopLockTask() {
        super.stopLockTask();
    }
    public void super_ctx_stopManagingCursor(Cursor c) {
        super.stopManagingCursor(c);
    }
    public boolean super_ctx_stopService(Intent name) {
        return super.stopService(name);
    }
    public void super_ctx_takeKeyEvents(boolean get) {
        super.takeKeyEvents(get);
    }
    public void super_ctx_triggerSearch(String query, Bundle appSearchData) {
        super.triggerSearch(query, appSearchData);
    }
    /**
     * Unlike unbindService below, this goes straight to the platform and never builds a join
     * point.
     */
    public void super_ctx_unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }
    public void super_ctx_unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.unregisterComponentCallbacks(callback);
    }
    public void super_ctx_unregisterForContextMenu(View view) {
        super.unregisterForContextMenu(view);
    }
    /**
     * Plain platform call. The unregisterReceiver override further down goes through
     * unregisterReceiverAdvice instead.
     */
    public void super_ctx_unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(receiver);
    }
    @Override
    @InterceptMethod(wrap = true)
    public void unregisterForContextMenu(View view) {
        // This object is both the "this" and the target of the join point. The same join point is
        // passed as both the inner and outer one, and the closure is null because there is no
        // proceed chain.
        JoinPoint jpt = Factory.makeJP(unregisterForContextMenuJoinPoint, this, this, view);
        unregisterForContextMenuAdvice(this, view, jpt, PluginAspect.getInstance(), null, jpt);
    }
    @Override
    @InterceptMethod(wrap = true)
    public void triggerSearch(String query, Bundle appSearchData) {
        JoinPoint jpt = Factory.makeJP(triggerSearchJoinPoint, this, this, query, appSearchData);
        triggerSearchAdvice(this, query, appSearchData, jpt, PluginAspect.getInstance(), null, jpt);
    }
    @Override
    @InterceptMethod(wrap = true)
    public void takeKeyEvents(boolean get) {
        // Join point arguments are Objects, so the boolean is boxed here. The advice still
        // receives the primitive separately.
        JoinPoint jpt = Factory.makeJP(takeKeyEventsJoinPoint, this, this, Conversions.booleanObject(get));
        takeKeyEventsAdvice(this, get, jpt, PluginAspect.getInstance(), null, jpt);
    }
    @Override
    @InterceptMethod(wrap = true)
    public void unregisterReceiver(BroadcastReceiver receiver) {
        JoinPoint jpt = Factory.makeJP(unregisterReceiverJoinPoint, this, this, receiver);
        unregisterReceiverAdvice(this, receiver, jpt, PluginAspect.getInstance(), null, jpt);
    }
    @Override
    @InterceptMethod(wrap = true)
    public void unbindService(ServiceConnection conn) {
        JoinPoint jpt = Factory.makeJP(unbindServiceJoinPoint, this, this, conn);
        unbindServiceAdvice(this, conn, jpt, PluginAspect.getInstance(), null, jpt);
    }
    @Override
    @InterceptMethod(wrap = true)
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        JoinPoint jpt = Factory.makeJP(unregisterComponentCallbacksJoinPoint, this, this, callback);
        unregisterComponentCallbacksAdvice(this, callback, jpt, PluginAspect.getInstance(), null, jpt);
    }
    // Prefers the tracked context; otherwise falls back to the original getApplicationContext.
    private static final Object getApplicationContextAdvice(TabActivity target, ApplicationAspect applicationAspect, AroundClosure aroundClosure) {
        Object obj = ComponentTracker.activity;
        if (obj == null) {
            obj = getApplicationContextBody(target);
            // Logged only on the fallback path, so each warning marks a call made while no
            // activity was tracked.
            LoggingAspect.warn("MDX-ApplicationAspect", "getApplicationContext returning proxy object = " + obj.getClass().getCanonicalName());
        }
        return obj;
    }
    // Runs the plugin handler named by the CtxPluginAnnotation around addContentView, or the original body when there is none.
    private static final Object addContentViewAdvice(TabActivity target, View view, ViewGroup.LayoutParams params, JoinPoint jpt, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint outerJpt) {
        Object ret = null;
        Signature signature = outerJpt.getSignature();
        // The reflective Method is resolved before the annotation check. It is used only if the
        // BEFORE phase asks for replacement arguments.
        Method m = pluginAspect.getMethod(signature);
        Object subject = outerJpt.getThis();
        Handler2 handler;
        try {
            // With no annotation on the signature, no plugin is involved and the original body
            // runs unchanged.
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null) {
                addContentViewBody(target, view, params, jpt);
                // ret is still null here. For this void call the result is always null whenever
                // the handler path is skipped.
                return ret;
            }
            String plugin = annotation.plugin();
            // The plugin must be loaded before its handler can be looked up by name. Reversing
            // these two lines would leave the lookup without a registered handler.
            pluginAspect.loadPlugin(plugin, subject, annotation);
            // The cast relies on the subject implementing ContextHolder, which this class does.
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) subject, plugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + subject.getClass().getCanonicalName());
                addContentViewBody(target, view, params, jpt);
                return ret;
            }
        } catch (IncompatibleClassChangeError e2) {
            // The error is logged with the signature and then rethrown as a new error. It is not
            // swallowed, so the call fails instead of silently skipping the body.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // BEFORE phase: the handler sees the original arguments and has no prior result. It may
        // return null, or a Result that controls what happens next.
        BaseHook.Result result = (BaseHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, subject, m, outerJpt.getArgs(), null);
        boolean handled;
        // A null Result counts as "not handled". The original body runs, and the AFTER phase is
        // skipped because handled stays false.
        if (result == null) {
            result = new BaseHook.Result();
            handled = false;
            addContentViewBody(target, view, params, jpt);
            result.value = null;
        } else {
            handled = result.handled;
            // When success is false, the original body is never run and the call is suppressed.
            // Whatever value the handler put in the Result is returned as is.
            if (result.success) {
                // Non-null arguments mean the handler wants the call repeated with replacement
                // arguments through reflection, instead of running the body with the original
                // ones.
                if (result.arguments != null) {
                    try {
                        result.value = m.invoke(subject, result.arguments);
                    } catch (Exception e) {
                        // A failure in the reflective call is recorded in result.exception and not
                        // rethrown. The caller only sees it if the AFTER handler acts on it.
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    // A successful Result without replacement arguments runs the original body
                    // with the original arguments.
                    addContentViewBody(target, view, params, jpt);
                    result.value = null;
                }
            }
        }
        // The AFTER phase runs only when the BEFORE handler marked the call handled. It receives
        // the current Result and may replace it, including its value.
        if (handled) {
            result = (BaseHook.Result) handler.invoke(Handler2.HookPhase.AFTER, subject, m, outerJpt.getArgs(), result);
        }
        // The value comes from whichever Result is last. That is the AFTER result when handled,
        // otherwise the BEFORE or locally built one.
        ret = result.value;
        return ret;
    }
    // Runs the plugin handler named by the CtxPluginAnnotation around applyOverrideConfiguration, or the original body when there is none.
    private static final Object applyOverrideConfigurationAdvice(TabActivity target, Configuration override, JoinPoint jpt, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint outerJpt) {
        Object ret = null;
        Signature signature = outerJpt.getSignature();
        // Same steps as addContentViewAdvice: annotation lookup, plugin load, handler lookup, then
        // the BEFORE and AFTER phases.
        Method m = pluginAspect.getMethod(signature);
        Object subject = outerJpt.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null) {
                // No annotation means the override configuration is applied by the original body
                // only, and null is returned.
                applyOverrideConfigurationBody(target, override, jpt);
                return ret;
            }
            String plugin = annotation.plugin();
            // Loading must come before the name lookup on the next line.
            pluginAspect.loadPlugin(plugin, subject, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) subject, plugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + subject.getClass().getCanonicalName());
                applyOverrideConfigurationBody(target, override, jpt);
                return ret;
            }
        } catch (IncompatibleClassChangeError e2) {
            // Logged and rethrown as a new error, so applying the configuration fails instead of
            // being skipped.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // A null Result here means the original body runs with the given override and no AFTER
        // phase follows.
        BaseHook.Result result = (BaseHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, subject, m, outerJpt.getArgs(), null);
        boolean handled;
        if (result == null) {
            result = new BaseHook.Result();
            handled = false;
            applyOverrideConfigurationBody(target, override, jpt);
            result.value = null;
        } else {
            handled = result.handled;
            // With success false, applyOverrideConfigurationBody is not called at all.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // Replacement arguments are passed to the reflective Method instead of
                        // calling the body with the original override. Exceptions are captured in
                        // the Result.
                        result.value = m.invoke(subject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    applyOverrideConfigurationBody(target, override, jpt);
                    result.value = null;
                }
            }
        }
        // Only a handled Result reaches the AFTER phase.
        if (handled) {
            result = (BaseHook.Result) handler.invoke(Handler2.HookPhase.AFTER, subject, m, outerJpt.getArgs(), result);
        }
        ret = result.value;
        return ret;
    }
    // Runs the plugin handler named by the CtxPluginAnnotation around attachBaseContext, or the original body when there is none.
    private static final Object attachBaseContextAdvice(TabActivity target, Context newBase, JoinPoint jpt, PluginAspect pluginAspect, AroundClosure aroundClosure, JoinPoint outerJpt) {
        Object ret = null;
        Signature signature = outerJpt.getSignature();
        // Same steps as addContentViewAdvice, applied to attachBaseContext with newBase as the
        // only argument.
        Method m = pluginAspect.getMethod(signature);
        Object subject = outerJpt.getThis();
        Handler2 handler;
        try {
            CtxPluginAnnotation annotation = pluginAspect.getAnnotation(signature);
            if (annotation == null) {
                // With no annotation, newBase is passed to the original body unchanged.
                attachBaseContextBody(target, newBase, jpt);
                return ret;
            }
            String plugin = annotation.plugin();
            // The plugin is loaded before its handler is looked up.
            pluginAspect.loadPlugin(plugin, subject, annotation);
            handler = (Handler2) PluginAspect.getHandlerByName((ContextHolder) subject, plugin);
            if (handler == null) {
                LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + subject.getClass().getCanonicalName());
                attachBaseContextBody(target, newBase, jpt);
                return ret;
            }
        } catch (IncompatibleClassChangeError e2) {
            // Logged and rethrown as a new error. The body is not run on this path.
            LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + signature);
            throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
        }
        // A null BEFORE Result runs attachBaseContextBody with the original newBase, and the AFTER
        // phase is skipped.
        BaseHook.Result result = (BaseHook.Result) handler.invoke(Handler2.HookPhase.BEFORE, subject, m, outerJpt.getArgs(), null);
        boolean handled;
        if (result == null) {
            result = new BaseHook.Result();
            handled = false;
            attachBaseContextBody(target, newBase, jpt);
            result.value = null;
        } else {
            handled = result.handled;
            // With success false, attachBaseContextBody is never called for this invocation.
            if (result.success) {
                if (result.arguments != null) {
                    try {
                        // Replacement arguments from the handler take the place of newBase in a
                        // reflective call. A thrown exception is stored in result.exception, not
                        // propagated.
                        result.value = m.invoke(subject, result.arguments);
                    } catch (Exception e) {
                        Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
                        result.exception = e;
                    }
                } else {
                    attachBaseContextBody(target, newBase, jpt);
                    result.value = null;
                }
            }
        }
        // The AFTER handler runs only for handled results and may replace the Result whose value
        // is returned.
        if (handled) {
            result = (BaseHook.Result) handler.invoke(Handler2.HookPhase.AFTER, subject, m, outerJpt.getArgs(), result);
        }
        ret = result.value;
        return ret;
    }
}

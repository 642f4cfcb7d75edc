package draleVel.android.app;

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
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Drop-in replacement for the platform TabActivity. Each overridden call below is packaged as a
 * join point and passed to PluginAspect advice instead of running directly. The ContextHolder
 * accessors give the aspect per-instance storage. The annotation names the plugin class this
 * activity is tied to.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * Per-instance state for PluginAspect. It is read and written through the ajc$interField
     * accessors below, so renaming these fields means changing those accessors as well.
     */
    public Handler2 handler;
    public Object ctxLock;
    public Object obj;
    /**
     * One static part per intercepted method, handed to Factory.makeJP with that method's
     * arguments. Each wrapper uses its own field, so two wrappers must not share one.
     */
    private static final JoinPoint.StaticPart joinPoint17 = null;
    private static final JoinPoint.StaticPart joinPoint110 = null;
    private static final JoinPoint.StaticPart joinPoint115 = null;
    private static final JoinPoint.StaticPart joinPoint215 = null;
    private static final JoinPoint.StaticPart joinPoint261 = null;
    private static final JoinPoint.StaticPart joinPoint283 = null;
    private static final JoinPoint.StaticPart joinPoint287 = null;
    private static final JoinPoint.StaticPart joinPoint288 = null;
    private static final JoinPoint.StaticPart joinPoint289 = null;
    private static final JoinPoint.StaticPart joinPoint290 = null;
    private static final JoinPoint.StaticPart joinPoint297 = null;
    private static final JoinPoint.StaticPart joinPoint298 = null;
    private static final JoinPoint.StaticPart joinPoint299 = null;
    private static final JoinPoint.StaticPart joinPoint300 = null;
    private static final JoinPoint.StaticPart joinPoint306 = null;
    private static final JoinPoint.StaticPart joinPoint309 = null;
    private static final JoinPoint.StaticPart joinPoint311 = null;
    private static final JoinPoint.StaticPart joinPoint68 = null;

    /**
     * The platform calls this before onCreate, so this advice runs ahead of every lifecycle
     * callback of the activity.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void attachBaseContext(Context context) {
        // The activity is passed as both this and target because the call is made on itself.
        // Arguments follow the method's parameter order, so the join point reports them as the
        // caller passed them.
        JoinPoint makeJP = Factory.makeJP(joinPoint17, this, this, context);
        PluginAspect aspectOf = PluginAspect.getInstance();
        // Every wrapper passes the same trailing shape after the real arguments: the join point,
        // the aspect instance, null, then the join point again. Keep that shape when adding a
        // wrapper.
        attachBaseContext_aroundBody35$advice(this, context, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void closeOptionsMenu() {
        JoinPoint makeJP = Factory.makeJP(joinPoint110, this, this);
        PluginAspect aspectOf = PluginAspect.getInstance();
        closeOptionsMenu_aroundBody221$advice(this, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void closeContextMenu() {
        JoinPoint makeJP = Factory.makeJP(joinPoint115, this, this);
        PluginAspect aspectOf = PluginAspect.getInstance();
        closeContextMenu_aroundBody231$advice(this, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void applyOverrideConfiguration(Configuration configuration) {
        JoinPoint makeJP = Factory.makeJP(joinPoint215, this, this, configuration);
        PluginAspect aspectOf = PluginAspect.getInstance();
        applyOverrideConfiguration_aroundBody433$advice(this, configuration, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        JoinPoint makeJP = Factory.makeJP(joinPoint68, this, this, view, layoutParams);
        PluginAspect aspectOf = PluginAspect.getInstance();
        addContentView_aroundBody137$advice(this, view, layoutParams, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void clearWallpaper() throws IOException {
        JoinPoint makeJP = Factory.makeJP(joinPoint261, this, this);
        PluginAspect aspectOf = PluginAspect.getInstance();
        clearWallpaper_aroundBody527$advice(this, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Context createConfigurationContext(Configuration configuration) {
        JoinPoint makeJP = Factory.makeJP(joinPoint306, this, this, configuration);
        PluginAspect aspectOf = PluginAspect.getInstance();
        // The advice returns Object, so reference results are cast back to the declared return
        // type here. A result of another type fails at this cast with ClassCastException.
        return (Context) createConfigurationContext_aroundBody617$advice(this, configuration, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Context createDeviceProtectedStorageContext() {
        JoinPoint makeJP = Factory.makeJP(joinPoint309, this, this);
        PluginAspect aspectOf = PluginAspect.getInstance();
        return (Context) createDeviceProtectedStorageContext_aroundBody623$advice(this, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Context createContextForSplit(String splitName) throws PackageManager.NameNotFoundException {
        JoinPoint makeJP = Factory.makeJP(joinPoint311, this, this, splitName);
        PluginAspect aspectOf = PluginAspect.getInstance();
        return (Context) createContextForSplit_aroundBody627$advice(this, splitName, makeJP, aspectOf, null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        // With three or more arguments they go into an Object[], because Factory.makeJP takes at
        // most two arguments directly. The int flags are boxed with Conversions.intObject because
        // join point arguments are objects.
        JoinPoint makeJP = Factory.makeJP(joinPoint283, this, this, new Object[]{intent, serviceConnection, Conversions.intObject(flags)});
        PluginAspect aspectOf = PluginAspect.getInstance();
        // The advice result is an Object and is unboxed to the primitive return type here.
        return Conversions.booleanValue(bindService_aroundBody571$advice(this, intent, serviceConnection, flags, makeJP, aspectOf, null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int checkPermission(String permission, int pid, int uid) {
        // pid and uid are boxed separately and placed in the array in parameter order. Swapping
        // them would change which process and user the advice sees.
        JoinPoint makeJP = Factory.makeJP(joinPoint287, this, this, new Object[]{permission, Conversions.intObject(pid), Conversions.intObject(uid)});
        PluginAspect aspectOf = PluginAspect.getInstance();
        return Conversions.intValue(checkPermission_aroundBody579$advice(this, permission, pid, uid, makeJP, aspectOf, null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int checkSelfPermission(String permission) {
        JoinPoint makeJP = Factory.makeJP(joinPoint290, this, this, permission);
        PluginAspect aspectOf = PluginAspect.getInstance();
        return Conversions.intValue(checkSelfPermission_aroundBody585$advice(this, permission, makeJP, aspectOf, null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int checkCallingUriPermission(Uri uri, int modeFlags) {
        JoinPoint makeJP = Factory.makeJP(joinPoint298, this, this, uri, Conversions.intObject(modeFlags));
        PluginAspect aspectOf = PluginAspect.getInstance();
        return Conversions.intValue(checkCallingUriPermission_aroundBody601$advice(this, uri, modeFlags, makeJP, aspectOf, null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) {
        JoinPoint makeJP = Factory.makeJP(joinPoint299, this, this, uri, Conversions.intObject(modeFlags));
        PluginAspect aspectOf = PluginAspect.getInstance();
        return Conversions.intValue(checkCallingOrSelfUriPermission_aroundBody603$advice(this, uri, modeFlags, makeJP, aspectOf, null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int checkCallingPermission(String permission) {
        JoinPoint makeJP = Factory.makeJP(joinPoint288, this, this, permission);
        PluginAspect aspectOf = PluginAspect.getInstance();
        return Conversions.intValue(checkCallingPermission_aroundBody581$advice(this, permission, makeJP, aspectOf, null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int checkCallingOrSelfPermission(String permission) {
        JoinPoint makeJP = Factory.makeJP(joinPoint289, this, this, permission);
        PluginAspect aspectOf = PluginAspect.getInstance();
        return Conversions.intValue(checkCallingOrSelfPermission_aroundBody583$advice(this, permission, makeJP, aspectOf, null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int checkUriPermission(Uri uri, int pid, int uid, int modeFlags) {
        JoinPoint makeJP = Factory.makeJP(joinPoint297, this, this, new Object[]{uri, Conversions.intObject(pid), Conversions.intObject(uid), Conversions.intObject(modeFlags)});
        PluginAspect aspectOf = PluginAspect.getInstance();
        return Conversions.intValue(checkUriPermission_aroundBody599$advice(this, uri, pid, uid, modeFlags, makeJP, aspectOf, null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int checkUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid, int modeFlags) {
        JoinPoint makeJP = Factory.makeJP(joinPoint300, this, this, new Object[]{uri, readPermission, writePermission, Conversions.intObject(pid), Conversions.intObject(uid), Conversions.intObject(modeFlags)});
        PluginAspect aspectOf = PluginAspect.getInstance();
        return Conversions.intValue(checkUriPermission_aroundBody605$advice(this, uri, readPermission, writePermission, pid, uid, modeFlags, makeJP, aspectOf, null, makeJP));
    }

    /**
     * Accessor pair for handler required by ContextHolder. PluginAspect's ObjectContext declares
     * the field, and this class keeps its value in the public field above.
     */
    @Override
    public Handler2 ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler() {
        return this.handler;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$handler(Handler2 handler2) {
        this.handler = handler2;
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock() {
        return this.ctxLock;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$ctxLock(Object obj2) {
        this.ctxLock = obj2;
    }

    @Override
    public Object ajc$interFieldGet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj() {
        return this.obj;
    }

    @Override
    public void ajc$interFieldSet$com_pelvaro_APIContainment_aspects_PluginAspect$com_pelvaro_mdx_hooks_ObjectContext$obj(Object obj2) {
        this.obj = obj2;
    }

    /**
     * Body run by the advice; it calls the ctx_ variant of the method. Any Exception is first
     * reported to PluginAspect.handleException and then rethrown unchanged, so the caller still
     * sees the original failure. Errors are not caught and skip the report.
     */
    private static final void showLockTaskEscapeMessage_aroundBody426(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_showLockTaskEscapeMessage();
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            // Rethrowing a variable of static type Exception compiles without a wider throws
            // clause. This works because the try block can throw only unchecked exceptions or
            // those the method already declares. If handleException throws, its exception replaces
            // the original one.
            throw e;
        }
    }

    private static final ActionMode startActionMode_aroundBody392(TabActivity activity, ActionMode.Callback callback,
            JoinPoint joinPoint) {
        try {
            return (ActionMode) activity.ctx_startActionMode(callback);
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final ActionMode startActionMode_aroundBody394(TabActivity activity, ActionMode.Callback callback,
            int type, JoinPoint joinPoint) {
        try {
            return (ActionMode) activity.ctx_startActionMode(callback, type);
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    /**
     * Unlike the ctx_ bodies, the startActivity family below goes straight to the superclass with
     * no try/catch. A failure in these methods is therefore never passed to handleException.
     */
    private static final void startActivities_aroundBody282(TabActivity activity, Intent[] intents, JoinPoint joinPoint) {
        activity.super$startActivities(intents);
    }

    private static final void startActivities_aroundBody284(TabActivity activity, Intent[] intents, Bundle options,
            JoinPoint joinPoint) {
        activity.super$startActivities(intents, options);
    }

    /**
     * Direct path that reaches ctx_startActivityForResult without going through IntentAspect
     * again. It is taken when the call is already within that aspect's control flow.
     */
    private static final void startActivityForResult_aroundBody266(TabActivity activity, Intent intent, int requestCode,
            JoinPoint joinPoint) {
        activity.ctx_startActivityForResult(intent, requestCode);
    }

    /**
     * Both branches sit inside the same try. An exception from either the IntentAspect advice or
     * the direct call is reported once to handleException before it propagates.
     */
    private static final void startActivityForResult_aroundBody268(TabActivity activity, Intent intent, int requestCode,
            JoinPoint joinPoint) {
        try {
            // Route through the intent advice unless already inside its control flow
            if (!IntentAspect.cflowCounter.isValid()) {
                startActivityForResult_aroundBody267$advice(activity, intent, requestCode, joinPoint,
                        IntentAspect.getInstance(), intent, requestCode, null, joinPoint);
            } else {
                // Taking this branch inside the intent advice's control flow keeps a start made by
                // that advice itself from being advised a second time.
                startActivityForResult_aroundBody266(activity, intent, requestCode, joinPoint);
            }
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startActivityForResult_aroundBody270(TabActivity activity, Intent intent, int requestCode,
            Bundle options, JoinPoint joinPoint) {
        try {
            activity.ctx_startActivityForResult(intent, requestCode, options);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startActivityFromFragment_aroundBody296(TabActivity activity,
            android.app.Fragment fragment, Intent intent, int requestCode, JoinPoint joinPoint) {
        activity.super$startActivityFromFragment(fragment, intent, requestCode);
    }

    private static final void startActivityFromFragment_aroundBody298(TabActivity activity,
            android.app.Fragment fragment, Intent intent, int requestCode, Bundle options, JoinPoint joinPoint) {
        activity.super$startActivityFromFragment(fragment, intent, requestCode, options);
    }

    private static final boolean startActivityIfNeeded_aroundBody290(TabActivity activity, Intent intent, int requestCode,
            Bundle options, JoinPoint joinPoint) {
        return activity.super$startActivityIfNeeded(intent, requestCode, options);
    }

    private static final void startActivity_aroundBody278(TabActivity activity, Intent intent, JoinPoint joinPoint) {
        activity.super$startActivity(intent);
    }

    private static final void startActivity_aroundBody280(TabActivity activity, Intent intent, Bundle options,
            JoinPoint joinPoint) {
        activity.super$startActivity(intent, options);
    }

    private static final ComponentName startForegroundService_aroundBody566(TabActivity activity, Intent service,
            JoinPoint joinPoint) {
        try {
            return (ComponentName) activity.ctx_startForegroundService(service);
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final boolean startInstrumentation_aroundBody574(TabActivity activity, ComponentName className,
            String profileFile, Bundle arguments, JoinPoint joinPoint) {
        try {
            return activity.ctx_startInstrumentation(className, profileFile, arguments);
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    /**
     * SendIntentException is checked and declared here, so the rethrow below may pass it on along
     * with unchecked exceptions.
     */
    private static final void startIntentSenderForResult_aroundBody274(TabActivity activity, IntentSender sender,
            int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, JoinPoint joinPoint)
            throws IntentSender.SendIntentException {
        try {
            activity.ctx_startIntentSenderForResult(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startIntentSenderForResult_aroundBody276(TabActivity activity, IntentSender sender,
            int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options,
            JoinPoint joinPoint) throws IntentSender.SendIntentException {
        try {
            activity.ctx_startIntentSenderForResult(sender, requestCode, fillInIntent, flagsMask, flagsValues,
                    extraFlags, options);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startIntentSenderFromChild_aroundBody300(TabActivity activity,
            android.app.Activity child, IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags, JoinPoint joinPoint) throws IntentSender.SendIntentException {
        try {
            activity.ctx_startIntentSenderFromChild(child, sender, requestCode, fillInIntent, flagsMask, flagsValues,
                    extraFlags);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startIntentSenderFromChild_aroundBody302(TabActivity activity,
            android.app.Activity child, IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags, Bundle options, JoinPoint joinPoint)
            throws IntentSender.SendIntentException {
        try {
            activity.ctx_startIntentSenderFromChild(child, sender, requestCode, fillInIntent, flagsMask, flagsValues,
                    extraFlags, options);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startIntentSender_aroundBody286(TabActivity activity, IntentSender sender,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, JoinPoint joinPoint)
            throws IntentSender.SendIntentException {
        try {
            activity.ctx_startIntentSender(sender, fillInIntent, flagsMask, flagsValues, extraFlags);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startIntentSender_aroundBody288(TabActivity activity, IntentSender sender,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options, JoinPoint joinPoint)
            throws IntentSender.SendIntentException {
        try {
            activity.ctx_startIntentSender(sender, fillInIntent, flagsMask, flagsValues, extraFlags, options);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startLocalVoiceInteraction_aroundBody58(TabActivity activity, Bundle privateOptions,
            JoinPoint joinPoint) {
        try {
            activity.ctx_startLocalVoiceInteraction(privateOptions);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startLockTask_aroundBody422(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_startLockTask();
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    /**
     * The cursor reaches ctx_startManagingCursor unchanged. A failure is reported and rethrown, so
     * the caller learns the cursor was not registered.
     */
    private static final void startManagingCursor_aroundBody122(TabActivity activity, Cursor cursor, JoinPoint joinPoint) {
        try {
            activity.ctx_startManagingCursor(cursor);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final boolean startNextMatchingActivity_aroundBody292(TabActivity activity, Intent intent,
            JoinPoint joinPoint) {
        try {
            return activity.ctx_startNextMatchingActivity(intent);
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final boolean startNextMatchingActivity_aroundBody294(TabActivity activity, Intent intent,
            Bundle options, JoinPoint joinPoint) {
        try {
            return activity.ctx_startNextMatchingActivity(intent, options);
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startPostponedEnterTransition_aroundBody418(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_startPostponedEnterTransition();
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void startSearch_aroundBody248(TabActivity activity, String initialQuery,
            boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch, JoinPoint joinPoint) {
        try {
            activity.ctx_startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final ComponentName startService_aroundBody564(TabActivity activity, Intent service, JoinPoint joinPoint) {
        try {
            return (ComponentName) activity.ctx_startService(service);
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void stopLocalVoiceInteraction_aroundBody64(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_stopLocalVoiceInteraction();
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void stopLockTask_aroundBody424(TabActivity activity, JoinPoint joinPoint) {
        try {
            activity.ctx_stopLockTask();
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void stopManagingCursor_aroundBody124(TabActivity activity, Cursor cursor, JoinPoint joinPoint) {
        try {
            activity.ctx_stopManagingCursor(cursor);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final boolean stopService_aroundBody568(TabActivity activity, Intent service, JoinPoint joinPoint) {
        try {
            return activity.ctx_stopService(service);
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void takeKeyEvents_aroundBody252(TabActivity activity, boolean get, JoinPoint joinPoint) {
        try {
            activity.ctx_takeKeyEvents(get);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void triggerSearch_aroundBody250(TabActivity activity, String query, Bundle appSearchData,
            JoinPoint joinPoint) {
        try {
            activity.ctx_triggerSearch(query, appSearchData);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    /**
     * An exception from ctx_unbindService, for example for a connection that was never bound, is
     * reported to handleException and still reaches the caller.
     */
    private static final void unbindService_aroundBody572(TabActivity activity, ServiceConnection serviceConnection,
            JoinPoint joinPoint) {
        try {
            activity.ctx_unbindService(serviceConnection);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void unregisterComponentCallbacks_aroundBody630(TabActivity activity,
            ComponentCallbacks componentCallbacks, JoinPoint joinPoint) {
        try {
            activity.ctx_unregisterComponentCallbacks(componentCallbacks);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    private static final void unregisterForContextMenu_aroundBody226(TabActivity activity, View view, JoinPoint joinPoint) {
        try {
            activity.ctx_unregisterForContextMenu(view);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

    /**
     * Same report-then-rethrow rule as the other ctx_ bodies. An unregistered receiver's failure
     * is visible to both PluginAspect and the caller.
     */
    private static final void unregisterReceiver_aroundBody562(TabActivity activity, BroadcastReceiver receiver,
            JoinPoint joinPoint) {
        try {
            activity.ctx_unregisterReceiver(receiver);
            return;
        } catch (Exception e) {
            PluginAspect.getInstance().handleException(e);
            throw e;
        }
    }

}

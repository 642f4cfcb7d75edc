package draleVel.android.app;

import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.ContextHolder;
import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity base class whose public overrides route calls through aspect advice instead of running
 * the platform method directly. The annotation names the plugin class tied to it. ContextHolder is
 * implemented only through setHandler and setObjectContext, which pass straight to PluginAspect.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * One static part per intercepted method. Each field below is used by exactly one override, so
     * a new override needs its own field rather than reusing one, or two methods would share a
     * join point descriptor.
     */
    private static final JoinPoint.StaticPart joinPointStaticPart12 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart129 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart132 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart140 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart156 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart172 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart181 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart182 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart183 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart185 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart190 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart193 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart194 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart195 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart196 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart201 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart205 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart206 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart209 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart212 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart213 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart214 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart259 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart260 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart262 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart263 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart264 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart265 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart266 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart267 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart268 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart269 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart270 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart271 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart272 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart273 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart274 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart295 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart296 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart41 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart42 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart51 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart64 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart65 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart66 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart67 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart70 = null;
    private static final JoinPoint.StaticPart joinPointStaticPart72 = null;

    /**
     * Pattern for every wrapped override: build a JoinPoint with this activity as both the
     * executing object and the target, then hand the raw arguments, the join point, the
     * PluginAspect singleton and a null slot to the matching AroundAdvice method. The join point
     * is passed twice, and both positions must stay in this order.
     */
    @Override
    @InterceptMethod(wrap=true) public void removeStickyBroadcast(Intent intent) {
        // Single arguments go straight into makeJP. Calls with three or more arguments use the
        // Object[] form instead, because makeJP has separate overloads only for zero, one and two
        // arguments.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart271, this, this, intent);
        removeStickyBroadcastAroundAdvice(this, intent, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void removeStickyBroadcastAsUser(Intent intent, UserHandle user) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart274, this, this, intent, user);
        removeStickyBroadcastAsUserAroundAdvice(this, intent, user, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void reportFullyDrawn() {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart42, this, this);
        reportFullyDrawnAroundAdvice(this, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public DragAndDropPermissions requestDragAndDropPermissions(DragEvent dragEvent) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart209, this, this, dragEvent);
        // The advice returns Object, so the result is cast back. A result of another type would
        // fail here with ClassCastException, not inside the advice.
        return (DragAndDropPermissions) requestDragAndDropPermissionsAroundAdvice(this, dragEvent, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public boolean requestVisibleBehind(boolean requestVisibleBehind) {
        // JoinPoint arguments are objects, so the primitive flag is boxed for the join point. The
        // unboxed value still goes to the advice as its own parameter.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart190, this, this, Conversions.booleanObject(requestVisibleBehind));
        // The advice result comes back as an Object and is unboxed with Conversions.booleanValue
        // to match the boolean signature.
        return Conversions.booleanValue(requestVisibleBehindAroundAdvice(this, requestVisibleBehind, makeJP, PluginAspect.getInstance(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap=true) public void revokeUriPermission(Uri uri, int mode) {
        // The int mode is boxed only for the join point. The advice call below still receives the
        // primitive.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart295, this, this, uri, Conversions.intObject(mode));
        revokeUriPermissionAroundAdvice(this, uri, mode, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void revokeUriPermission(String targetPackage, Uri uri, int mode) {
        // Three arguments, so makeJP takes an explicit Object[]. The array order must match the
        // parameter order, and the int is boxed in place.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart296, this, this, new Object[]{targetPackage, uri, Conversions.intObject(mode)});
        revokeUriPermissionAroundAdvice(this, targetPackage, uri, mode, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendBroadcast(Intent intent) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart262, this, this, intent);
        sendBroadcastAroundAdvice(this, intent, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendBroadcast(Intent intent, String receiverPermission) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart263, this, this, intent, receiverPermission);
        sendBroadcastAroundAdvice(this, intent, receiverPermission, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendBroadcastAsUser(Intent intent, UserHandle user) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart266, this, this, intent, user);
        sendBroadcastAsUserAroundAdvice(this, intent, user, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart267, this, this, new Object[]{intent, user, receiverPermission});
        sendBroadcastAsUserAroundAdvice(this, intent, user, receiverPermission, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart264, this, this, intent, receiverPermission);
        sendOrderedBroadcastAroundAdvice(this, intent, receiverPermission, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        // Seven arguments go into the Object[] in declaration order with initialCode boxed.
        // Reordering them would make join point arguments disagree with the values passed to the
        // advice.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart265, this, this, new Object[]{intent, receiverPermission, resultReceiver, scheduler, Conversions.intObject(initialCode), initialData, initialExtras});
        sendOrderedBroadcastAroundAdvice(this, intent, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendOrderedBroadcastAsUser(Intent intent, UserHandle user, String receiverPermission, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        // Same layout as the ordered broadcast above, with the UserHandle placed second to match
        // the signature.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart268, this, this, new Object[]{intent, user, receiverPermission, resultReceiver, scheduler, Conversions.intObject(initialCode), initialData, initialExtras});
        sendOrderedBroadcastAsUserAroundAdvice(this, intent, user, receiverPermission, resultReceiver, scheduler, initialCode, initialData, initialExtras, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendStickyBroadcast(Intent intent) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart269, this, this, intent);
        sendStickyBroadcastAroundAdvice(this, intent, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendStickyBroadcastAsUser(Intent intent, UserHandle user) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart272, this, this, intent, user);
        sendStickyBroadcastAsUserAroundAdvice(this, intent, user, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        // Six arguments, so the Object[] overload is used. initialCode is boxed at index 3.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart270, this, this, new Object[]{intent, resultReceiver, scheduler, Conversions.intObject(initialCode), initialData, initialExtras});
        sendStickyOrderedBroadcastAroundAdvice(this, intent, resultReceiver, scheduler, initialCode, initialData, initialExtras, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle user, BroadcastReceiver resultReceiver, Handler scheduler, int initialCode, String initialData, Bundle initialExtras) {
        // Seven arguments with user at index 1. The int sits at index 4 after the scheduler.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart273, this, this, new Object[]{intent, user, resultReceiver, scheduler, Conversions.intObject(initialCode), initialData, initialExtras});
        sendStickyOrderedBroadcastAsUserAroundAdvice(this, intent, user, resultReceiver, scheduler, initialCode, initialData, initialExtras, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setActionBar(Toolbar toolbar) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart64, this, this, toolbar);
        setActionBarAroundAdvice(this, toolbar, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setContentTransitionManager(TransitionManager tm) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart70, this, this, tm);
        setContentTransitionManagerAroundAdvice(this, tm, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setContentView(int layoutResID) {
        // The layout resource id is boxed for the join point. The int and View overloads of
        // setContentView each have their own static part and advice entry.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart65, this, this, Conversions.intObject(layoutResID));
        setContentViewAroundAdvice(this, layoutResID, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setContentView(View view) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart66, this, this, view);
        setContentViewAroundAdvice(this, view, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setContentView(View view, ViewGroup.LayoutParams params) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart67, this, this, view, params);
        setContentViewAroundAdvice(this, view, params, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setEnterSharedElementCallback(SharedElementCallback callback) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart205, this, this, callback);
        setEnterSharedElementCallbackAroundAdvice(this, callback, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setExitSharedElementCallback(SharedElementCallback callback) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart206, this, this, callback);
        setExitSharedElementCallbackAroundAdvice(this, callback, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setFinishOnTouchOutside(boolean finish) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart72, this, this, Conversions.booleanObject(finish));
        setFinishOnTouchOutsideAroundAdvice(this, finish, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    public void setHandler(String name, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, name, handler);
    }

    @Override
    @InterceptMethod(wrap=true) public void setImmersive(boolean immersive) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart193, this, this, Conversions.booleanObject(immersive));
        setImmersiveAroundAdvice(this, immersive, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setIntent(Intent newIntent) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart12, this, this, newIntent);
        setIntentAroundAdvice(this, newIntent, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    public void setObjectContext(Object context) {
        PluginAspect.setObjectSynchronized(this, context);
    }

    @Override
    @InterceptMethod(wrap=true) public void setPictureInPictureParams(PictureInPictureParams params) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart51, this, this, params);
        setPictureInPictureParamsAroundAdvice(this, params, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setRequestedOrientation(int requestedOrientation) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart172, this, this, Conversions.intObject(requestedOrientation));
        setRequestedOrientationAroundAdvice(this, requestedOrientation, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setShowWhenLocked(boolean showWhenLocked) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart213, this, this, Conversions.booleanObject(showWhenLocked));
        setShowWhenLockedAroundAdvice(this, showWhenLocked, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setTaskDescription(ActivityManager.TaskDescription taskDescription) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart185, this, this, taskDescription);
        setTaskDescriptionAroundAdvice(this, taskDescription, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setTheme(int resid) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart129, this, this, Conversions.intObject(resid));
        setThemeAroundAdvice(this, resid, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setTitle(int titleId) {
        // setTitle(int) and setTitle(CharSequence) use different static parts, so advice can tell
        // which overload ran.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart182, this, this, Conversions.intObject(titleId));
        setTitleAroundAdvice(this, titleId, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setTitle(CharSequence title) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart181, this, this, title);
        setTitleAroundAdvice(this, title, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setTitleColor(int textColor) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart183, this, this, Conversions.intObject(textColor));
        setTitleColorAroundAdvice(this, textColor, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setTurnScreenOn(boolean turnScreenOn) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart214, this, this, Conversions.booleanObject(turnScreenOn));
        setTurnScreenOnAroundAdvice(this, turnScreenOn, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setVisible(boolean visible) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart156, this, this, Conversions.booleanObject(visible));
        setVisibleAroundAdvice(this, visible, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    /**
     * The checked NameNotFoundException in the throws clause lets the advice call below propagate
     * it. Removing the clause would stop this override from compiling unless the advice call stops
     * throwing it.
     */
    @Override
    @InterceptMethod(wrap=true) public void setVrModeEnabled(boolean enabled, ComponentName requestedComponent) throws PackageManager.NameNotFoundException {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart194, this, this, Conversions.booleanObject(enabled), requestedComponent);
        setVrModeEnabledAroundAdvice(this, enabled, requestedComponent, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    /**
     * Both setWallpaper overloads declare IOException so it can pass out of the advice unchanged.
     */
    @Override
    @InterceptMethod(wrap=true) public void setWallpaper(Bitmap bitmap) throws IOException {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart259, this, this, bitmap);
        setWallpaperAroundAdvice(this, bitmap, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public void setWallpaper(InputStream data) throws IOException {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart260, this, this, data);
        setWallpaperAroundAdvice(this, data, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public boolean shouldShowRequestPermissionRationale(String permission) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart132, this, this, permission);
        // The boolean result is unboxed from the advice's Object return value.
        return Conversions.booleanValue(shouldShowRequestPermissionRationaleAroundAdvice(this, permission, makeJP, PluginAspect.getInstance(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap=true) public boolean shouldUpRecreateTask(Intent targetIntent) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart201, this, this, targetIntent);
        return Conversions.booleanValue(shouldUpRecreateTaskAroundAdvice(this, targetIntent, makeJP, PluginAspect.getInstance(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap=true) public boolean showAssist(Bundle args) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart41, this, this, args);
        return Conversions.booleanValue(showAssistAroundAdvice(this, args, makeJP, PluginAspect.getInstance(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap=true) public void showLockTaskEscapeMessage() {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart212, this, this);
        showLockTaskEscapeMessageAroundAdvice(this, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public ActionMode startActionMode(ActionMode.Callback callback) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart195, this, this, callback);
        // The cast returns the advice result as ActionMode, matching the overridden signature.
        return (ActionMode) startActionModeAroundAdvice(this, callback, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap=true) public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart196, this, this, callback, Conversions.intObject(type));
        return (ActionMode) startActionModeAroundAdvice(this, callback, type, makeJP, PluginAspect.getInstance(), null, makeJP);
    }

    /**
     * Unlike the other overrides, this one uses IntentAspect instead of PluginAspect and has no
     * InterceptMethod annotation.
     */
    @Override
    public void startActivities(Intent[] intents) {
        // the array is passed as a single argument, not spread as the argument list
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart140, (Object) this, (Object) this, (Object) intents);
        // isValid() is true when the call is already inside the control flow tracked by
        // IntentAspect's counter. In that case the original body runs directly without advice, so
        // a nested startActivities is not advised a second time.
        if (IntentAspect.cflowCounter.isValid()) {
            startActivitiesAroundBody(this, intents, makeJP);
        } else {
            // The advice receives intents twice: once as the method argument and once as a bound
            // value. The slot order differs from the PluginAspect calls, with the aspect instance
            // before the bound value and null after it.
            startActivitiesAroundAdvice(this, intents, makeJP, IntentAspect.getInstance(), intents, null, makeJP);
        }
    }
}

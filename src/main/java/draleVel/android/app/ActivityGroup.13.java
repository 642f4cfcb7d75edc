package draleVel.android.app;
import android.app.PictureInPictureParams;
import android.app.SharedElementCallback;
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
import android.os.UserHandle;
import android.transition.TransitionManager;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Each wrapped call builds a join point and hands it to the containment aspect's around advice.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {
    /**
     * Static parts for the wrapped calls, one per method. Each override passes its own, so the
     * number in a name must stay paired with the method that uses it, or the advice would be given
     * the wrong signature for the call.
     */
    private static final JoinPoint.StaticPart ajc$tjp_109 = null;
    private static final JoinPoint.StaticPart ajc$tjp_112 = null;
    private static final JoinPoint.StaticPart ajc$tjp_114 = null;
    private static final JoinPoint.StaticPart ajc$tjp_154 = null;
    private static final JoinPoint.StaticPart ajc$tjp_163 = null;
    private static final JoinPoint.StaticPart ajc$tjp_171 = null;
    private static final JoinPoint.StaticPart ajc$tjp_194 = null;
    private static final JoinPoint.StaticPart ajc$tjp_197 = null;
    private static final JoinPoint.StaticPart ajc$tjp_209 = null;
    private static final JoinPoint.StaticPart ajc$tjp_210 = null;
    private static final JoinPoint.StaticPart ajc$tjp_211 = null;
    private static final JoinPoint.StaticPart ajc$tjp_213 = null;
    private static final JoinPoint.StaticPart ajc$tjp_236 = null;
    private static final JoinPoint.StaticPart ajc$tjp_237 = null;
    private static final JoinPoint.StaticPart ajc$tjp_254 = null;
    private static final JoinPoint.StaticPart ajc$tjp_255 = null;
    private static final JoinPoint.StaticPart ajc$tjp_261 = null;
    private static final JoinPoint.StaticPart ajc$tjp_267 = null;
    private static final JoinPoint.StaticPart ajc$tjp_268 = null;
    private static final JoinPoint.StaticPart ajc$tjp_269 = null;
    private static final JoinPoint.StaticPart ajc$tjp_270 = null;
    private static final JoinPoint.StaticPart ajc$tjp_271 = null;
    private static final JoinPoint.StaticPart ajc$tjp_272 = null;
    private static final JoinPoint.StaticPart ajc$tjp_273 = null;
    private static final JoinPoint.StaticPart ajc$tjp_274 = null;
    private static final JoinPoint.StaticPart ajc$tjp_275 = null;
    private static final JoinPoint.StaticPart ajc$tjp_276 = null;
    private static final JoinPoint.StaticPart ajc$tjp_277 = null;
    private static final JoinPoint.StaticPart ajc$tjp_278 = null;
    private static final JoinPoint.StaticPart ajc$tjp_279 = null;
    private static final JoinPoint.StaticPart ajc$tjp_280 = null;
    private static final JoinPoint.StaticPart ajc$tjp_281 = null;
    private static final JoinPoint.StaticPart ajc$tjp_282 = null;
    private static final JoinPoint.StaticPart ajc$tjp_283 = null;
    private static final JoinPoint.StaticPart ajc$tjp_300 = null;
    private static final JoinPoint.StaticPart ajc$tjp_301 = null;
    private static final JoinPoint.StaticPart ajc$tjp_317 = null;
    private static final JoinPoint.StaticPart ajc$tjp_40 = null;
    private static final JoinPoint.StaticPart ajc$tjp_49 = null;
    private static final JoinPoint.StaticPart ajc$tjp_63 = null;
    private static final JoinPoint.StaticPart ajc$tjp_64 = null;
    private static final JoinPoint.StaticPart ajc$tjp_65 = null;
    private static final JoinPoint.StaticPart ajc$tjp_66 = null;
    private static final JoinPoint.StaticPart ajc$tjp_69 = null;
    private static final JoinPoint.StaticPart ajc$tjp_71 = null;
    private static final JoinPoint.StaticPart ajc$tjp_8 = null;

    /**
     * This is the shape every wrapped call follows. The join point records this object as both
     * caller and target, followed by the arguments in declaration order, so the aspect can read
     * them before anything runs.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void openContextMenu(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_114, this, this, view);
        // The same join point fills both join point slots of the advice, and the null fills the
        // closure slot. Whether and how the underlying call goes ahead is left to the advice.
        openContextMenu_aroundBody229$advice(this, view, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public FileInputStream openFileInput(String name) throws FileNotFoundException {
        // The advice returns Object and the result is cast here. A null result passes through,
        // while any other type fails the cast with a ClassCastException in this method.
        JoinPoint point = Factory.makeJP(ajc$tjp_236, this, this, name);
        return (FileInputStream) openFileInput_aroundBody493$advice(this, name, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
        // The mode is boxed for the join point's argument list, while the advice gets the raw int
        // in its own parameter. Both carry the same value, so whatever the aspect reads matches
        // what the call would use.
        JoinPoint point = Factory.makeJP(ajc$tjp_237, this, this, name, Conversions.intObject(mode));
        return (FileOutputStream) openFileOutput_aroundBody495$advice(this, name, mode, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void openOptionsMenu() {
        JoinPoint point = Factory.makeJP(ajc$tjp_109, this, this);
        openOptionsMenu_aroundBody219$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // With three or more arguments the values go into an Object array, because makeJP takes at
        // most two loose arguments. The array order has to match the parameter order.
        JoinPoint point = Factory.makeJP(ajc$tjp_254, this, this, new Object[]{name, Conversions.intObject(mode), factory});
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody529$advice(this, name, mode, factory, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler handler) {
        // The error handler is the fourth array element. This overload is reported through its own
        // static part, so the advice can tell it apart from the three-argument form.
        JoinPoint point = Factory.makeJP(ajc$tjp_255, this, this,
                new Object[]{name, Conversions.intObject(mode), factory, handler});
        return (SQLiteDatabase) openOrCreateDatabase_aroundBody531$advice(this, name, mode, factory, handler, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Both animation ids are boxed into the join point in parameter order, enter first and
        // exit second.
        JoinPoint point = Factory.makeJP(ajc$tjp_154, this, this, Conversions.intObject(enterAnim), Conversions.intObject(exitAnim));
        overridePendingTransition_aroundBody325$advice(this, enterAnim, exitAnim, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Drawable peekWallpaper() {
        JoinPoint point = Factory.makeJP(ajc$tjp_261, this, this);
        // A null wallpaper result is passed to the caller unchanged by the cast.
        return (Drawable) peekWallpaper_aroundBody543$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void postponeEnterTransition() {
        JoinPoint point = Factory.makeJP(ajc$tjp_211, this, this);
        postponeEnterTransition_aroundBody441$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void recreate() {
        JoinPoint point = Factory.makeJP(ajc$tjp_163, this, this);
        recreate_aroundBody343$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void registerComponentCallbacks(ComponentCallbacks callbacks) {
        JoinPoint point = Factory.makeJP(ajc$tjp_317, this, this, callbacks);
        registerComponentCallbacks_aroundBody655$advice(this, callbacks, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void registerForContextMenu(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_112, this, this, view);
        registerForContextMenu_aroundBody225$advice(this, view, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        JoinPoint point = Factory.makeJP(ajc$tjp_280, this, this, receiver, filter);
        // The intent returned by the advice goes back to the caller after the cast. A null result
        // is returned as null.
        return (Intent) registerReceiver_aroundBody581$advice(this, receiver, filter, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // The flags value is boxed as the third array element, after the receiver and the filter.
        JoinPoint point = Factory.makeJP(ajc$tjp_281, this, this,
                new Object[]{receiver, filter, Conversions.intObject(flags)});
        return (Intent) registerReceiver_aroundBody583$advice(this, receiver, filter, flags, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler handler) {
        // The permission string and handler follow the receiver and filter. A null permission or
        // handler is stored in the array as null, like any other argument.
        JoinPoint point = Factory.makeJP(ajc$tjp_282, this, this, new Object[]{receiver, filter, broadcastPermission, handler});
        return (Intent) registerReceiver_aroundBody585$advice(this, receiver, filter, broadcastPermission, handler, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler handler, int flags) {
        JoinPoint point = Factory.makeJP(ajc$tjp_283, this, this,
                new Object[]{receiver, filter, broadcastPermission, handler, Conversions.intObject(flags)});
        // The flags value is the last array element here, after the handler, which matches this
        // overload's parameter order.
        return (Intent) registerReceiver_aroundBody587$advice(this, receiver, filter, broadcastPermission, handler, flags, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean releaseInstance() {
        JoinPoint point = Factory.makeJP(ajc$tjp_171, this, this);
        // The advice returns a boxed Boolean, and Conversions.booleanValue unboxes it. A null
        // result becomes false instead of throwing.
        return Conversions.booleanValue(releaseInstance_aroundBody359$advice(this, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void removeStickyBroadcast(Intent intent) {
        JoinPoint point = Factory.makeJP(ajc$tjp_276, this, this, intent);
        removeStickyBroadcast_aroundBody573$advice(this, intent, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void removeStickyBroadcastAsUser(Intent intent, UserHandle handle) {
        JoinPoint point = Factory.makeJP(ajc$tjp_279, this, this, intent, handle);
        removeStickyBroadcastAsUser_aroundBody579$advice(this, intent, handle, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void reportFullyDrawn() {
        JoinPoint point = Factory.makeJP(ajc$tjp_40, this, this);
        reportFullyDrawn_aroundBody81$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public DragAndDropPermissions requestDragAndDropPermissions(DragEvent event) {
        JoinPoint point = Factory.makeJP(ajc$tjp_213, this, this, event);
        return (DragAndDropPermissions) requestDragAndDropPermissions_aroundBody445$advice(this, event, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean requestVisibleBehind(boolean visible) {
        // The flag is boxed with Conversions.booleanObject for the join point, and the raw boolean
        // goes to the advice separately. The boxed result is unboxed the same way as in
        // releaseInstance.
        JoinPoint point = Factory.makeJP(ajc$tjp_194, this, this, Conversions.booleanObject(visible));
        return Conversions.booleanValue(requestVisibleBehind_aroundBody407$advice(this, visible, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void revokeUriPermission(Uri uri, int modeFlags) {
        // The mode flags are boxed as the second join point argument, after the Uri.
        JoinPoint point = Factory.makeJP(ajc$tjp_300, this, this, uri, Conversions.intObject(modeFlags));
        revokeUriPermission_aroundBody621$advice(this, uri, modeFlags, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void revokeUriPermission(String targetPackage, Uri uri, int modeFlags) {
        // The target package comes first in the array, matching this overload's parameters, so the
        // Uri sits at a different position than in the two-argument form.
        JoinPoint point = Factory.makeJP(ajc$tjp_301, this, this, new Object[]{targetPackage, uri, Conversions.intObject(modeFlags)});
        revokeUriPermission_aroundBody623$advice(this, targetPackage, uri, modeFlags, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendBroadcast(Intent intent) {
        JoinPoint point = Factory.makeJP(ajc$tjp_267, this, this, intent);
        sendBroadcast_aroundBody555$advice(this, intent, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendBroadcast(Intent intent, String receiverPermission) {
        // The permission string is the second join point argument. A null value is recorded as
        // null.
        JoinPoint point = Factory.makeJP(ajc$tjp_268, this, this, intent, receiverPermission);
        sendBroadcast_aroundBody557$advice(this, intent, receiverPermission, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendBroadcastAsUser(Intent intent, UserHandle handle) {
        JoinPoint point = Factory.makeJP(ajc$tjp_271, this, this, intent, handle);
        sendBroadcastAsUser_aroundBody563$advice(this, intent, handle, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendBroadcastAsUser(Intent intent, UserHandle handle, String receiverPermission) {
        // The order is intent, user handle, then permission. The advice sees the same order as the
        // parameter list.
        JoinPoint point = Factory.makeJP(ajc$tjp_272, this, this, new Object[]{intent, handle, receiverPermission});
        sendBroadcastAsUser_aroundBody565$advice(this, intent, handle, receiverPermission, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        JoinPoint point = Factory.makeJP(ajc$tjp_269, this, this, intent, receiverPermission);
        sendOrderedBroadcast_aroundBody559$advice(this, intent, receiverPermission, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendOrderedBroadcast(Intent intent, String receiverPermission, BroadcastReceiver receiver, Handler handler, int initialCode,
            String initialData, Bundle initialExtras) {
        // All seven arguments go through the join point, including the result receiver, its
        // handler and the initial code, data and extras, so the aspect sees the whole
        // ordered-broadcast request.
        JoinPoint point = Factory.makeJP(ajc$tjp_270, this, this,
                new Object[]{intent, receiverPermission, receiver, handler, Conversions.intObject(initialCode), initialData, initialExtras});
        sendOrderedBroadcast_aroundBody561$advice(this, intent, receiverPermission, receiver, handler, initialCode, initialData, initialExtras, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendOrderedBroadcastAsUser(Intent intent, UserHandle handle, String receiverPermission, BroadcastReceiver receiver,
            Handler handler, int initialCode, String initialData, Bundle initialExtras) {
        // This is the same layout as sendOrderedBroadcast, with the user handle inserted second.
        // Every later element therefore sits one position further on.
        JoinPoint point = Factory.makeJP(ajc$tjp_273, this, this,
                new Object[]{intent, handle, receiverPermission, receiver, handler, Conversions.intObject(initialCode), initialData, initialExtras});
        sendOrderedBroadcastAsUser_aroundBody567$advice(this, intent, handle, receiverPermission, receiver, handler, initialCode, initialData, initialExtras,
                point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendStickyBroadcast(Intent intent) {
        JoinPoint point = Factory.makeJP(ajc$tjp_274, this, this, intent);
        sendStickyBroadcast_aroundBody569$advice(this, intent, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendStickyBroadcastAsUser(Intent intent, UserHandle handle) {
        JoinPoint point = Factory.makeJP(ajc$tjp_277, this, this, intent, handle);
        sendStickyBroadcastAsUser_aroundBody575$advice(this, intent, handle, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendStickyOrderedBroadcast(Intent intent, BroadcastReceiver receiver, Handler handler, int initialCode, String initialData,
            Bundle initialExtras) {
        // The sticky ordered form has no permission argument, so the receiver directly follows the
        // intent in the array.
        JoinPoint point = Factory.makeJP(ajc$tjp_275, this, this,
                new Object[]{intent, receiver, handler, Conversions.intObject(initialCode), initialData, initialExtras});
        sendStickyOrderedBroadcast_aroundBody571$advice(this, intent, receiver, handler, initialCode, initialData, initialExtras, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void sendStickyOrderedBroadcastAsUser(Intent intent, UserHandle handle, BroadcastReceiver receiver,
            Handler handler, int initialCode, String initialData, Bundle initialExtras) {
        // The user handle is second, and the receiver, handler and initial values follow in
        // parameter order.
        JoinPoint point = Factory.makeJP(ajc$tjp_278, this, this,
                new Object[]{intent, handle, receiver, handler, Conversions.intObject(initialCode), initialData, initialExtras});
        sendStickyOrderedBroadcastAsUser_aroundBody577$advice(this, intent, handle, receiver, handler, initialCode, initialData, initialExtras,
                point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setActionBar(Toolbar toolbar) {
        JoinPoint point = Factory.makeJP(ajc$tjp_63, this, this, toolbar);
        setActionBar_aroundBody127$advice(this, toolbar, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setContentTransitionManager(TransitionManager manager) {
        JoinPoint point = Factory.makeJP(ajc$tjp_69, this, this, manager);
        setContentTransitionManager_aroundBody139$advice(this, manager, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setContentView(int layoutResId) {
        // The layout resource id is boxed for the join point, and the advice also receives the int
        // itself.
        JoinPoint point = Factory.makeJP(ajc$tjp_64, this, this, Conversions.intObject(layoutResId));
        setContentView_aroundBody129$advice(this, layoutResId, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setContentView(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_65, this, this, view);
        setContentView_aroundBody131$advice(this, view, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The view and its layout params are recorded as two loose arguments. This overload has
        // its own static part, separate from the single-view form.
        JoinPoint point = Factory.makeJP(ajc$tjp_66, this, this, view, params);
        setContentView_aroundBody133$advice(this, view, params, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_209, this, this, callback);
        setEnterSharedElementCallback_aroundBody437$advice(this, callback, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setExitSharedElementCallback(SharedElementCallback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_210, this, this, callback);
        setExitSharedElementCallback_aroundBody439$advice(this, callback, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setFinishOnTouchOutside(boolean finish) {
        // The flag is boxed for the join point, and the advice receives the primitive as well.
        JoinPoint point = Factory.makeJP(ajc$tjp_71, this, this, Conversions.booleanObject(finish));
        setFinishOnTouchOutside_aroundBody143$advice(this, finish, point, PluginAspect.aspectOf(), null, point);
    }

    /**
     * This is not marked for interception and builds no join point. The handler is handed straight
     * to the aspect under the given name, as ContextHolder requires.
     */
    @Override
    public void setHandler(String name, Handler2 handler) {
        PluginAspect.setHandlerSynchronized(this, name, handler);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setImmersive(boolean immersive) {
        // The immersive flag is boxed for the join point in the same way as the other boolean
        // setters.
        JoinPoint point = Factory.makeJP(ajc$tjp_197, this, this, Conversions.booleanObject(immersive));
        setImmersive_aroundBody413$advice(this, immersive, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setIntent(Intent intent) {
        // The replacement intent is recorded before the advice runs, so the aspect sees it ahead
        // of any change to the activity's intent.
        JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, intent);
        setIntent_aroundBody17$advice(this, intent, point, PluginAspect.aspectOf(), null, point);
    }

    /**
     * This is not intercepted. The context object goes directly to the aspect's setter for this
     * holder.
     */
    @Override
    public void setObjectContext(Object context) {
        PluginAspect.setObjectSynchronized(this, context);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setPictureInPictureParams(PictureInPictureParams params) {
        // The picture-in-picture params are the single join point argument, passed through
        // unchanged to the advice.
        JoinPoint point = Factory.makeJP(ajc$tjp_49, this, this, params);
        setPictureInPictureParams_aroundBody99$advice(this, params, point, PluginAspect.aspectOf(), null,
                point);
    }
}

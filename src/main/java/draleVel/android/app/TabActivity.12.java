package draleVel.android.app;

import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Managed tab activity: each callback builds a join point and hands the call to its advice,
 * which decides whether the plugin handles it or the framework's implementation runs.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * Each callback passes exactly one of these fields to Factory.makeJP, and no two callbacks
     * share one. Overloads such as the two onCreate forms use different fields. Keep that
     * one-to-one pairing when adding or renaming a callback, or the advice receives another
     * method's static part.
     */
    private static final JoinPoint.StaticPart staticPart1 = null;
    private static final JoinPoint.StaticPart staticPart101 = null;
    private static final JoinPoint.StaticPart staticPart103 = null;
    private static final JoinPoint.StaticPart staticPart104 = null;
    private static final JoinPoint.StaticPart staticPart105 = null;
    private static final JoinPoint.StaticPart staticPart106 = null;
    private static final JoinPoint.StaticPart staticPart108 = null;
    private static final JoinPoint.StaticPart staticPart111 = null;
    private static final JoinPoint.StaticPart staticPart116 = null;
    private static final JoinPoint.StaticPart staticPart117 = null;
    private static final JoinPoint.StaticPart staticPart118 = null;
    private static final JoinPoint.StaticPart staticPart119 = null;
    private static final JoinPoint.StaticPart staticPart120 = null;
    private static final JoinPoint.StaticPart staticPart18 = null;
    private static final JoinPoint.StaticPart staticPart186 = null;
    private static final JoinPoint.StaticPart staticPart187 = null;
    private static final JoinPoint.StaticPart staticPart192 = null;
    private static final JoinPoint.StaticPart staticPart20 = null;
    private static final JoinPoint.StaticPart staticPart24 = null;
    private static final JoinPoint.StaticPart staticPart3 = null;
    private static final JoinPoint.StaticPart staticPart30 = null;
    private static final JoinPoint.StaticPart staticPart31 = null;
    private static final JoinPoint.StaticPart staticPart33 = null;
    private static final JoinPoint.StaticPart staticPart36 = null;
    private static final JoinPoint.StaticPart staticPart37 = null;
    private static final JoinPoint.StaticPart staticPart4 = null;
    private static final JoinPoint.StaticPart staticPart43 = null;
    private static final JoinPoint.StaticPart staticPart44 = null;
    private static final JoinPoint.StaticPart staticPart46 = null;
    private static final JoinPoint.StaticPart staticPart47 = null;
    private static final JoinPoint.StaticPart staticPart5 = null;
    private static final JoinPoint.StaticPart staticPart53 = null;
    private static final JoinPoint.StaticPart staticPart57 = null;
    private static final JoinPoint.StaticPart staticPart60 = null;
    private static final JoinPoint.StaticPart staticPart7 = null;
    private static final JoinPoint.StaticPart staticPart73 = null;
    private static final JoinPoint.StaticPart staticPart74 = null;
    private static final JoinPoint.StaticPart staticPart75 = null;
    private static final JoinPoint.StaticPart staticPart76 = null;
    private static final JoinPoint.StaticPart staticPart77 = null;
    private static final JoinPoint.StaticPart staticPart78 = null;
    private static final JoinPoint.StaticPart staticPart81 = null;
    private static final JoinPoint.StaticPart staticPart85 = null;
    private static final JoinPoint.StaticPart staticPart86 = null;
    private static final JoinPoint.StaticPart staticPart9 = null;
    private static final JoinPoint.StaticPart staticPart94 = null;
    private static final JoinPoint.StaticPart staticPart95 = null;
    private static final JoinPoint.StaticPart staticPart97 = null;
    private static final JoinPoint.StaticPart staticPart98 = null;
    private static final JoinPoint.StaticPart staticPart99 = null;

    @Override
    @InterceptMethod(wrap = true)
    public void onAttachFragment(android.app.Fragment fragment) {
        // The join point is built before the advice runs, so it holds the arguments exactly as the
        // framework delivered them. The same point object is then passed in both join-point
        // positions of the around call.
        JoinPoint point = Factory.makeJP(staticPart60, this, this, fragment);
        // Nothing follows the around call, so whatever the advice does is the whole body of this
        // callback.
        aroundOnAttachFragment(this, fragment, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onAttachedToWindow() {
        JoinPoint point = Factory.makeJP(staticPart85, this, this);
        aroundOnAttachedToWindow(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onBackPressed() {
        JoinPoint point = Factory.makeJP(staticPart77, this, this);
        aroundOnBackPressed(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onChildTitleChanged(android.app.Activity activity, CharSequence title) {
        JoinPoint point = Factory.makeJP(staticPart4, this, this, activity, title);
        aroundOnChildTitleChanged(this, activity, title, point, PluginAspect.getInstance(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onConfigurationChanged(Configuration configuration) {
        JoinPoint point = Factory.makeJP(staticPart53, this, this, configuration);
        aroundOnConfigurationChanged(this, configuration, point, PluginAspect.getInstance(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onContentChanged() {
        JoinPoint point = Factory.makeJP(staticPart3, this, this);
        aroundOnContentChanged(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onContextItemSelected(MenuItem item) {
        JoinPoint point = Factory.makeJP(staticPart116, this, this, item);
        // The advice returns an Object. Conversions.booleanValue unboxes it, and a null result
        // becomes false, which means the item is not reported as handled.
        return Conversions.booleanValue(aroundOnContextItemSelected(this, item, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onContextMenuClosed(Menu menu) {
        JoinPoint point = Factory.makeJP(staticPart117, this, this, menu);
        aroundOnContextMenuClosed(this, menu, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate(Bundle bundle) {
        // This is the one-argument onCreate. It uses its own static part and the matching around
        // overload, separate from the PersistableBundle form below.
        JoinPoint point = Factory.makeJP(staticPart5, this, this, bundle);
        aroundOnCreate(this, bundle, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreate(Bundle bundle, PersistableBundle persistentState) {
        // The persistent-state form must not be routed through the one-argument overload above, or
        // the advice would see only the bundle.
        JoinPoint point = Factory.makeJP(staticPart18, this, this, bundle, persistentState);
        aroundOnCreate(this, bundle, persistentState, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        // Factory.makeJP only has fixed-arity overloads for up to two arguments. With three
        // arguments they go in an Object[] in declaration order, and that order must match the
        // callback's parameter order.
        JoinPoint point = Factory.makeJP(staticPart111, this, this, new Object[]{menu, view, info});
        aroundOnCreateContextMenu(this, menu, view, info, point, PluginAspect.getInstance(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public CharSequence onCreateDescription() {
        JoinPoint point = Factory.makeJP(staticPart37, this, this);
        // The cast accepts null, so a null result from the advice becomes a null description. A
        // non-CharSequence result throws ClassCastException here.
        return (CharSequence) aroundOnCreateDescription(this, point, PluginAspect.getInstance(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Dialog onCreateDialog(int id) {
        // Join point arguments are Objects, so the int id is boxed for the join point. The raw int
        // is still passed to the around method.
        JoinPoint point = Factory.makeJP(staticPart118, this, this, Conversions.intObject(id));
        // A null result from the advice passes through as "no dialog". Any other non-Dialog result
        // fails at this cast.
        return (Dialog) aroundOnCreateDialog(this, id, point, PluginAspect.getInstance(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Dialog onCreateDialog(int id, Bundle bundle) {
        // This two-argument form has a separate static part from onCreateDialog(int), so the
        // advice can tell the overloads apart.
        JoinPoint point = Factory.makeJP(staticPart119, this, this, Conversions.intObject(id), bundle);
        return (Dialog) aroundOnCreateDialog(this, id, bundle, point, PluginAspect.getInstance(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        JoinPoint point = Factory.makeJP(staticPart106, this, this, builder);
        aroundOnCreateNavigateUpTaskStack(this, builder, point, PluginAspect.getInstance(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onCreateOptionsMenu(Menu menu) {
        JoinPoint point = Factory.makeJP(staticPart101, this, this, menu);
        return Conversions.booleanValue(aroundOnCreateOptionsMenu(this, menu, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // The feature id is boxed for the join point only, and the around call receives the
        // primitive.
        JoinPoint point = Factory.makeJP(staticPart95, this, this, Conversions.intObject(featureId), menu);
        return Conversions.booleanValue(aroundOnCreatePanelMenu(this, featureId, menu, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public View onCreatePanelView(int featureId) {
        JoinPoint point = Factory.makeJP(staticPart94, this, this, Conversions.intObject(featureId));
        // A null result from the advice is returned unchanged as "no panel view".
        return (View) aroundOnCreatePanelView(this, featureId, point, PluginAspect.getInstance(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onCreateThumbnail(Bitmap bitmap, Canvas canvas) {
        JoinPoint point = Factory.makeJP(staticPart36, this, this, bitmap, canvas);
        // As with the other boolean callbacks, a null advice result is returned as false.
        return Conversions.booleanValue(aroundOnCreateThumbnail(this, bitmap, canvas, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        // The four-argument onCreateView keeps its parameters in declaration order in the array:
        // parent view, name, context, attrs. The three-argument overload below omits the parent
        // and uses a different static part.
        JoinPoint point = Factory.makeJP(staticPart187, this, this, new Object[]{view, name, context, attrs});
        return (View) aroundOnCreateView(this, view, name, context, attrs, point,
                PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        JoinPoint point = Factory.makeJP(staticPart186, this, this, new Object[]{name, context, attrs});
        return (View) aroundOnCreateView(this, name, context, attrs, point, PluginAspect.getInstance(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(staticPart9, this, this);
        aroundOnDestroy(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onDetachedFromWindow() {
        JoinPoint point = Factory.makeJP(staticPart86, this, this);
        aroundOnDetachedFromWindow(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onEnterAnimationComplete() {
        JoinPoint point = Factory.makeJP(staticPart192, this, this);
        aroundOnEnterAnimationComplete(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onGenericMotionEvent(MotionEvent event) {
        JoinPoint point = Factory.makeJP(staticPart81, this, this, event);
        // A false result from the advice, including one produced from null, lets the event fall
        // through as unhandled.
        return Conversions.booleanValue(aroundOnGenericMotionEvent(this, event, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        JoinPoint point = Factory.makeJP(staticPart73, this, this, Conversions.intObject(keyCode), event);
        // The key code is boxed for the join point while the around call takes the primitive. The
        // same pattern holds for every key callback below.
        return Conversions.booleanValue(aroundOnKeyDown(this, keyCode, event, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        JoinPoint point = Factory.makeJP(staticPart74, this, this, Conversions.intObject(keyCode), event);
        return Conversions.booleanValue(aroundOnKeyLongPress(this, keyCode, event, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // Three arguments exceed the fixed-arity makeJP overloads, so both ints are boxed and
        // packed into an array together with the event.
        JoinPoint point = Factory.makeJP(staticPart76, this, this,
                new Object[]{Conversions.intObject(keyCode), Conversions.intObject(repeatCount), event});
        // The primitives are passed unboxed to the around method in the same order as in the
        // array.
        return Conversions.booleanValue(aroundOnKeyMultiple(this, keyCode, repeatCount, event, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        JoinPoint point = Factory.makeJP(staticPart78, this, this, Conversions.intObject(keyCode), event);
        return Conversions.booleanValue(aroundOnKeyShortcut(this, keyCode, event, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        JoinPoint point = Factory.makeJP(staticPart75, this, this, Conversions.intObject(keyCode), event);
        return Conversions.booleanValue(aroundOnKeyUp(this, keyCode, event, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onLocalVoiceInteractionStarted() {
        JoinPoint point = Factory.makeJP(staticPart30, this, this);
        aroundOnLocalVoiceInteractionStarted(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onLocalVoiceInteractionStopped() {
        JoinPoint point = Factory.makeJP(staticPart31, this, this);
        aroundOnLocalVoiceInteractionStopped(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onLowMemory() {
        JoinPoint point = Factory.makeJP(staticPart57, this, this);
        aroundOnLowMemory(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        JoinPoint point = Factory.makeJP(staticPart98, this, this, Conversions.intObject(featureId), item);
        // The boolean result decides whether the menu selection counts as consumed, and a null
        // advice result becomes false.
        return Conversions.booleanValue(aroundOnMenuItemSelected(this, featureId, item, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onMenuOpened(int featureId, Menu menu) {
        JoinPoint point = Factory.makeJP(staticPart97, this, this, Conversions.intObject(featureId), menu);
        return Conversions.booleanValue(aroundOnMenuOpened(this, featureId, menu, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // The boolean flag is boxed for the join point with Conversions.booleanObject, and the
        // around method takes the primitive.
        JoinPoint point = Factory.makeJP(staticPart44, this, this, Conversions.booleanObject(isInMultiWindowMode));
        aroundOnMultiWindowModeChanged(this, isInMultiWindowMode, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration) {
        // The two-argument multi-window form has its own static part. The configuration is passed
        // as a plain second argument because two arguments still fit a fixed-arity overload.
        JoinPoint point = Factory.makeJP(staticPart43, this, this, Conversions.booleanObject(isInMultiWindowMode),
                configuration);
        aroundOnMultiWindowModeChanged(this, isInMultiWindowMode, configuration, point, PluginAspect.getInstance(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onNavigateUp() {
        JoinPoint point = Factory.makeJP(staticPart104, this, this);
        // A null result from the advice becomes false, meaning navigation up is not reported as
        // handled.
        return Conversions.booleanValue(aroundOnNavigateUp(this, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onNavigateUpFromChild(android.app.Activity activity) {
        JoinPoint point = Factory.makeJP(staticPart105, this, this, activity);
        // The child activity goes into the join point as an ordinary argument next to this
        // activity, which is both this and target.
        return Conversions.booleanValue(aroundOnNavigateUpFromChild(this, activity, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onNewIntent(Intent intent) {
        JoinPoint point = Factory.makeJP(staticPart33, this, this, intent);
        aroundOnNewIntent(this, intent, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        JoinPoint point = Factory.makeJP(staticPart103, this, this, menuItem);
        return Conversions.booleanValue(aroundOnOptionsItemSelected(this, menuItem, point,
                PluginAspect.getInstance(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onOptionsMenuClosed(Menu menu) {
        JoinPoint point = Factory.makeJP(staticPart108, this, this, menu);
        aroundOnOptionsMenuClosed(this, menu, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPanelClosed(int featureId, Menu menu) {
        JoinPoint point = Factory.makeJP(staticPart99, this, this, Conversions.intObject(featureId), menu);
        aroundOnPanelClosed(this, featureId, menu, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPause() {
        JoinPoint point = Factory.makeJP(staticPart7, this, this);
        aroundOnPause(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // The picture-in-picture flag is boxed for the join point only.
        JoinPoint point = Factory.makeJP(staticPart47, this, this, Conversions.booleanObject(isInPictureInPictureMode));
        aroundOnPictureInPictureModeChanged(this, isInPictureInPictureMode, point, PluginAspect.getInstance(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration configuration) {
        // This overload carries the configuration as well and uses a static part distinct from the
        // single-argument form.
        JoinPoint point = Factory.makeJP(staticPart46, this, this, Conversions.booleanObject(isInPictureInPictureMode),
                configuration);
        aroundOnPictureInPictureModeChanged(this, isInPictureInPictureMode, configuration, point,
                PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPostCreate(Bundle bundle) {
        // The one-argument and two-argument onPostCreate forms are routed separately, like
        // onCreate, each with its own static part.
        JoinPoint point = Factory.makeJP(staticPart1, this, this, bundle);
        aroundOnPostCreate(this, bundle, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPostCreate(Bundle bundle, PersistableBundle persistableBundle) {
        JoinPoint point = Factory.makeJP(staticPart20, this, this, bundle, persistableBundle);
        aroundOnPostCreate(this, bundle, persistableBundle, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPostResume() {
        JoinPoint point = Factory.makeJP(staticPart24, this, this);
        aroundOnPostResume(this, point, PluginAspect.getInstance(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPrepareDialog(int id, Dialog dialog) {
        // The dialog id is boxed for the join point and passed raw to the around method. The
        // dialog object itself is passed unchanged in both places.
        JoinPoint point = Factory.makeJP(staticPart120, this, this, Conversions.intObject(id), dialog);
        aroundOnPrepareDialog(this, id, dialog, point, PluginAspect.getInstance(), null, point);
    }
}

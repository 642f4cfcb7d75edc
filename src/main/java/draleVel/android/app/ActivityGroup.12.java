package draleVel.android.app;

import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.app.assist.AssistContent;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.ActionMode;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity group whose overridden callbacks each run through PluginAspect as around-advice instead
 * of running a body inline. Every override has the same shape. It builds a JoinPoint for this
 * call, then passes it with the aspect instance to a matching body method, and returns that
 * method's result where the callback has one.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {
    // Join point descriptors for the intercepted callbacks below.
    private static final JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Each descriptor field is used by exactly one override below: 51 fields for 51 overrides.
     * Reusing a field for a second callback would make that join point describe the wrong
     * signature to the advice.
     */
    private static final JoinPoint.StaticPart ajc$tjp_102 = null;
    private static final JoinPoint.StaticPart ajc$tjp_103 = null;
    private static final JoinPoint.StaticPart ajc$tjp_104 = null;
    private static final JoinPoint.StaticPart ajc$tjp_105 = null;
    private static final JoinPoint.StaticPart ajc$tjp_107 = null;
    private static final JoinPoint.StaticPart ajc$tjp_108 = null;
    private static final JoinPoint.StaticPart ajc$tjp_120 = null;
    private static final JoinPoint.StaticPart ajc$tjp_121 = null;
    private static final JoinPoint.StaticPart ajc$tjp_122 = null;
    private static final JoinPoint.StaticPart ajc$tjp_123 = null;
    private static final JoinPoint.StaticPart ajc$tjp_131 = null;
    private static final JoinPoint.StaticPart ajc$tjp_15 = null;
    private static final JoinPoint.StaticPart ajc$tjp_156 = null;
    private static final JoinPoint.StaticPart ajc$tjp_16 = null;
    private static final JoinPoint.StaticPart ajc$tjp_17 = null;
    private static final JoinPoint.StaticPart ajc$tjp_18 = null;
    private static final JoinPoint.StaticPart ajc$tjp_187 = null;
    private static final JoinPoint.StaticPart ajc$tjp_19 = null;
    private static final JoinPoint.StaticPart ajc$tjp_195 = null;
    private static final JoinPoint.StaticPart ajc$tjp_2 = null;
    private static final JoinPoint.StaticPart ajc$tjp_20 = null;
    private static final JoinPoint.StaticPart ajc$tjp_201 = null;
    private static final JoinPoint.StaticPart ajc$tjp_202 = null;
    private static final JoinPoint.StaticPart ajc$tjp_21 = null;
    private static final JoinPoint.StaticPart ajc$tjp_22 = null;
    private static final JoinPoint.StaticPart ajc$tjp_29 = null;
    private static final JoinPoint.StaticPart ajc$tjp_3 = null;
    private static final JoinPoint.StaticPart ajc$tjp_31 = null;
    private static final JoinPoint.StaticPart ajc$tjp_32 = null;
    private static final JoinPoint.StaticPart ajc$tjp_33 = null;
    private static final JoinPoint.StaticPart ajc$tjp_36 = null;
    private static final JoinPoint.StaticPart ajc$tjp_37 = null;
    private static final JoinPoint.StaticPart ajc$tjp_38 = null;
    private static final JoinPoint.StaticPart ajc$tjp_4 = null;
    private static final JoinPoint.StaticPart ajc$tjp_41 = null;
    private static final JoinPoint.StaticPart ajc$tjp_42 = null;
    private static final JoinPoint.StaticPart ajc$tjp_44 = null;
    private static final JoinPoint.StaticPart ajc$tjp_45 = null;
    private static final JoinPoint.StaticPart ajc$tjp_54 = null;
    private static final JoinPoint.StaticPart ajc$tjp_55 = null;
    private static final JoinPoint.StaticPart ajc$tjp_56 = null;
    private static final JoinPoint.StaticPart ajc$tjp_78 = null;
    private static final JoinPoint.StaticPart ajc$tjp_79 = null;
    private static final JoinPoint.StaticPart ajc$tjp_81 = null;
    private static final JoinPoint.StaticPart ajc$tjp_82 = null;
    private static final JoinPoint.StaticPart ajc$tjp_84 = null;
    private static final JoinPoint.StaticPart ajc$tjp_96 = null;
    private static final JoinPoint.StaticPart ajc$tjp_97 = null;
    private static final JoinPoint.StaticPart ajc$tjp_98 = null;
    private static final JoinPoint.StaticPart ajc$tjp_99 = null;

    @Override
    @InterceptMethod(wrap = true)
    public void onLocalVoiceInteractionStopped() {
        // With no arguments, makeJP takes this twice, as the executing object and as the target.
        // The same JoinPoint is then passed in two positions, so the advice and the body see one
        // object. The null between them is positional and must stay where it is.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_29, this, this);
        onLocalVoiceInteractionStopped_aroundBody59$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onLowMemory() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_55, this, this);
        onLowMemory_aroundBody111$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        // JoinPoint carries its arguments as Objects, so the int is boxed here. The boolean the
        // advice hands back is unboxed through Conversions in the same way.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_98, this, this, Conversions.intObject(i), menuItem);
        return Conversions.booleanValue(onMenuItemSelected_aroundBody197$advice(this, i, menuItem, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onMenuOpened(int i, Menu menu) {
        // Arguments go into the join point in parameter order, here the panel id and then the
        // menu. Anything reading them by position relies on that order.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_97, this, this, Conversions.intObject(i), menu);
        return Conversions.booleanValue(onMenuOpened_aroundBody195$advice(this, i, menu, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onMultiWindowModeChanged(boolean z) {
        // This one-argument overload has its own descriptor, ajc$tjp_42. The two-argument form
        // below uses ajc$tjp_41, and each must stay paired with its own body method.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_42, this, this, Conversions.booleanObject(z));
        onMultiWindowModeChanged_aroundBody85$advice(this, z, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onMultiWindowModeChanged(boolean z, Configuration configuration) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_41, this, this, Conversions.booleanObject(z), configuration);
        onMultiWindowModeChanged_aroundBody83$advice(this, z, configuration, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onNavigateUp() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_104, this, this);
        // The boolean from the advice is the value the platform sees as the result of the up
        // navigation.
        return Conversions.booleanValue(onNavigateUp_aroundBody209$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onNavigateUpFromChild(android.app.Activity activity) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_105, this, this, activity);
        return Conversions.booleanValue(onNavigateUpFromChild_aroundBody211$advice(this, activity, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onNewIntent(Intent intent) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_31, this, this, intent);
        onNewIntent_aroundBody63$advice(this, intent, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_103, this, this, menuItem);
        return Conversions.booleanValue(onOptionsItemSelected_aroundBody207$advice(this, menuItem, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onOptionsMenuClosed(Menu menu) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_108, this, this, menu);
        onOptionsMenuClosed_aroundBody217$advice(this, menu, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPanelClosed(int i, Menu menu) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_99, this, this, Conversions.intObject(i), menu);
        onPanelClosed_aroundBody199$advice(this, i, menu, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPause() {
        // This override never calls super itself. The platform requires onPause to reach the base
        // implementation, so that can only happen inside the wrapped body.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this);
        onPause_aroundBody7$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPictureInPictureModeChanged(boolean z) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_45, this, this, Conversions.booleanObject(z));
        onPictureInPictureModeChanged_aroundBody91$advice(this, z, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPictureInPictureModeChanged(boolean z, Configuration configuration) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_44, this, this, Conversions.booleanObject(z), configuration);
        onPictureInPictureModeChanged_aroundBody89$advice(this, z, configuration, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPostCreate(Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_17, this, this, bundle);
        // Both onPostCreate overloads are wrapped separately. The platform can call either one,
        // and each needs its own descriptor and body method.
        onPostCreate_aroundBody35$advice(this, bundle, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPostCreate(Bundle bundle, PersistableBundle persistableBundle) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_18, this, this, bundle, persistableBundle);
        onPostCreate_aroundBody37$advice(this, bundle, persistableBundle, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPostResume() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_22, this, this);
        onPostResume_aroundBody45$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPrepareDialog(int i, Dialog dialog) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_120, this, this, Conversions.intObject(i), dialog);
        onPrepareDialog_aroundBody241$advice(this, i, dialog, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPrepareDialog(int i, Dialog dialog, Bundle bundle) {
        // With three or more arguments, the Object[] form of makeJP is used, because the
        // fixed-arity overloads take at most two. The int is boxed before it goes into the array.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_121, this, this, new Object[]{Conversions.intObject(i), dialog, bundle});
        onPrepareDialog_aroundBody243$advice(this, i, dialog, bundle, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onPrepareNavigateUpTaskStack(TaskStackBuilder taskStackBuilder) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_107, this, this, taskStackBuilder);
        onPrepareNavigateUpTaskStack_aroundBody215$advice(this, taskStackBuilder, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onPrepareOptionsMenu(Menu menu) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_102, this, this, menu);
        // The unboxed result decides whether the options menu is shown. It comes only from the
        // advice, never from a direct super call here.
        return Conversions.booleanValue(onPrepareOptionsMenu_aroundBody205$advice(this, menu, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onPreparePanel(int i, View view, Menu menu) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_96, this, this, new Object[]{Conversions.intObject(i), view, menu});
        // There are three arguments, so they are wrapped in an Object[], in the same order as the
        // parameter list.
        return Conversions.booleanValue(onPreparePanel_aroundBody193$advice(this, i, view, menu, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onProvideAssistContent(AssistContent assistContent) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_37, this, this, assistContent);
        onProvideAssistContent_aroundBody75$advice(this, assistContent, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onProvideAssistData(Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_36, this, this, bundle);
        onProvideAssistData_aroundBody73$advice(this, bundle, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> list, Menu menu, int i) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_38, this, this, new Object[]{list, menu, Conversions.intObject(i)});
        onProvideKeyboardShortcuts_aroundBody77$advice(this, list, menu, i, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Uri onProvideReferrer() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_156, this, this);
        // The advice returns Object, and the cast restores the declared type. A result of any
        // other type fails here with ClassCastException, while null passes through unchanged.
        return (Uri) onProvideReferrer_aroundBody329$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_131, this, this, new Object[]{Conversions.intObject(i), strArr, iArr});
        // The permission and result arrays go into the join point as array references, not element
        // by element. Only the request code is boxed.
        onRequestPermissionsResult_aroundBody263$advice(this, i, strArr, iArr, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onRestart() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_20, this, this);
        onRestart_aroundBody41$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onRestoreInstanceState(Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_15, this, this, bundle);
        onRestoreInstanceState_aroundBody31$advice(this, bundle, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onRestoreInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_16, this, this, bundle, persistableBundle);
        onRestoreInstanceState_aroundBody33$advice(this, bundle, persistableBundle, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onResume() {
        // As with onPause, the required call through to the base onResume can only come from the
        // wrapped body.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this);
        onResume_aroundBody3$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Object onRetainNonConfigurationInstance() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_54, this, this);
        // No cast is needed here because the declared return type is already Object. Whatever the
        // advice returns is handed to the platform unchanged.
        return onRetainNonConfigurationInstance_aroundBody109$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onSaveInstanceState(Bundle bundle) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, bundle);
        // Saving state runs through the advice like every other callback. The bundle given to the
        // body is the same reference the platform passed in.
        onSaveInstanceState_aroundBody5$advice(this, bundle, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_32, this, this, bundle, persistableBundle);
        onSaveInstanceState_aroundBody65$advice(this, bundle, persistableBundle, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onSearchRequested() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_123, this, this);
        // The no-argument onSearchRequested and the SearchEvent overload below use different
        // descriptors, ajc$tjp_123 and ajc$tjp_122, and different body methods.
        return Conversions.booleanValue(onSearchRequested_aroundBody247$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onSearchRequested(SearchEvent searchEvent) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_122, this, this, searchEvent);
        return Conversions.booleanValue(onSearchRequested_aroundBody245$advice(this, searchEvent, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onStart() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_19, this, this);
        // The platform requires onStart to reach the base implementation, and that can only happen
        // inside the wrapped body.
        onStart_aroundBody39$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onStateNotSaved() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_21, this, this);
        onStateNotSaved_aroundBody43$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onStop() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_4, this, this);
        // The platform requires onStop to reach the base implementation, and that can only happen
        // inside the wrapped body.
        onStop_aroundBody9$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onTitleChanged(CharSequence charSequence, int i) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_187, this, this, charSequence, Conversions.intObject(i));
        onTitleChanged_aroundBody393$advice(this, charSequence, i, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onTouchEvent(MotionEvent motionEvent) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_78, this, this, motionEvent);
        // The unboxed result tells the platform whether this activity consumed the touch event.
        return Conversions.booleanValue(onTouchEvent_aroundBody157$advice(this, motionEvent, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_79, this, this, motionEvent);
        return Conversions.booleanValue(onTrackballEvent_aroundBody159$advice(this, motionEvent, makeJP, PluginAspect.aspectOf(), null, makeJP));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onTrimMemory(int i) {
        // The trim level is boxed with Conversions.intObject so it can travel in the join point's
        // argument list.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_56, this, this, Conversions.intObject(i));
        onTrimMemory_aroundBody113$advice(this, i, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onUserInteraction() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_81, this, this);
        onUserInteraction_aroundBody163$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onUserLeaveHint() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_33, this, this);
        onUserLeaveHint_aroundBody67$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onVisibleBehindCanceled() {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_195, this, this);
        onVisibleBehindCanceled_aroundBody409$advice(this, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_82, this, this, layoutParams);
        onWindowAttributesChanged_aroundBody165$advice(this, layoutParams, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onWindowFocusChanged(boolean z) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_84, this, this, Conversions.booleanObject(z));
        // The focus flag is boxed with Conversions.booleanObject before it goes into the join
        // point.
        onWindowFocusChanged_aroundBody169$advice(this, z, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_201, this, this, callback);
        // As with onProvideReferrer, the Object result is cast back to ActionMode, and null passes
        // through.
        return (ActionMode) onWindowStartingActionMode_aroundBody421$advice(this, callback, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_202, this, this, callback, Conversions.intObject(i));
        // This overload also carries the int type argument, boxed, after the callback. It keeps
        // its own descriptor, ajc$tjp_202, distinct from the single-argument form.
        return (ActionMode) onWindowStartingActionMode_aroundBody423$advice(this, callback, i, makeJP, PluginAspect.aspectOf(), null, makeJP);
    }

}

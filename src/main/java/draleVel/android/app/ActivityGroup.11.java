package draleVel.android.app;
import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.AttributeSet;
import android.view.ActionMode;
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
 * None of the overrides below call super directly. Each builds a join point and hands the call to
 * a matching around-advice helper bound to PluginAspect.aspectOf(). Any platform default behaviour
 * therefore runs only if the advice path runs it.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup
        extends android.app.ActivityGroup
        implements ContextHolder {

    // Join point descriptors of the intercepted methods; each call wraps the method in the plugin's around advice.
    private static final JoinPoint.StaticPart onCreateBundleStaticPart = null;
    private static final JoinPoint.StaticPart onCreateOptionsMenuStaticPart = null;
    private static final JoinPoint.StaticPart onCreateNavigateUpTaskStackStaticPart = null;
    private static final JoinPoint.StaticPart onCreateContextMenuStaticPart = null;
    private static final JoinPoint.StaticPart onContextItemSelectedStaticPart = null;
    private static final JoinPoint.StaticPart onContextMenuClosedStaticPart = null;
    private static final JoinPoint.StaticPart onCreateDialogStaticPart = null;
    /**
     * Overloads such as the two onCreateDialog variants each get their own descriptor, so advice
     * can tell them apart by static part. Sharing one field between overloads would make their
     * join points indistinguishable.
     */
    private static final JoinPoint.StaticPart onCreateDialogWithBundleStaticPart = null;
    private static final JoinPoint.StaticPart onApplyThemeResourceStaticPart = null;
    private static final JoinPoint.StaticPart onCreatePersistableBundleStaticPart = null;
    private static final JoinPoint.StaticPart isFinishingStaticPart = null;
    private static final JoinPoint.StaticPart onActivityResultStaticPart = null;
    private static final JoinPoint.StaticPart onActivityReenterStaticPart = null;
    private static final JoinPoint.StaticPart isTaskRootStaticPart = null;
    private static final JoinPoint.StaticPart moveTaskToBackStaticPart = null;
    private static final JoinPoint.StaticPart onChildTitleChangedStaticPart = null;
    private static final JoinPoint.StaticPart onCreateViewNamedStaticPart = null;
    private static final JoinPoint.StaticPart onCreateViewWithParentStaticPart = null;
    private static final JoinPoint.StaticPart isImmersiveStaticPart = null;
    private static final JoinPoint.StaticPart onEnterAnimationCompleteStaticPart = null;
    private static final JoinPoint.StaticPart onActionModeStartedStaticPart = null;
    private static final JoinPoint.StaticPart onActionModeFinishedStaticPart = null;
    private static final JoinPoint.StaticPart navigateUpToStaticPart = null;
    private static final JoinPoint.StaticPart navigateUpToFromChildStaticPart = null;
    private static final JoinPoint.StaticPart isVoiceInteractionStaticPart = null;
    private static final JoinPoint.StaticPart moveSharedPreferencesFromStaticPart = null;
    private static final JoinPoint.StaticPart isVoiceInteractionRootStaticPart = null;
    private static final JoinPoint.StaticPart moveDatabaseFromStaticPart = null;
    private static final JoinPoint.StaticPart isLocalVoiceInteractionSupportedStaticPart = null;
    private static final JoinPoint.StaticPart onLocalVoiceInteractionStartedStaticPart = null;
    private static final JoinPoint.StaticPart isRestrictedStaticPart = null;
    private static final JoinPoint.StaticPart onCreateThumbnailStaticPart = null;
    private static final JoinPoint.StaticPart onCreateDescriptionStaticPart = null;
    private static final JoinPoint.StaticPart isInMultiWindowModeStaticPart = null;
    private static final JoinPoint.StaticPart isInPictureInPictureModeStaticPart = null;
    private static final JoinPoint.StaticPart onDestroyStaticPart = null;
    private static final JoinPoint.StaticPart onConfigurationChangedStaticPart = null;
    private static final JoinPoint.StaticPart onAttachFragmentStaticPart = null;
    private static final JoinPoint.StaticPart onKeyDownStaticPart = null;
    private static final JoinPoint.StaticPart onKeyLongPressStaticPart = null;
    private static final JoinPoint.StaticPart onKeyUpStaticPart = null;
    private static final JoinPoint.StaticPart onKeyMultipleStaticPart = null;
    private static final JoinPoint.StaticPart onBackPressedStaticPart = null;
    private static final JoinPoint.StaticPart onKeyShortcutStaticPart = null;
    private static final JoinPoint.StaticPart onGenericMotionEventStaticPart = null;
    private static final JoinPoint.StaticPart onContentChangedStaticPart = null;
    private static final JoinPoint.StaticPart onAttachedToWindowStaticPart = null;
    private static final JoinPoint.StaticPart onDetachedFromWindowStaticPart = null;
    private static final JoinPoint.StaticPart onCreatePanelViewStaticPart = null;
    private static final JoinPoint.StaticPart onCreatePanelMenuStaticPart = null;

    /**
     * The activity is passed both as the executing object and as the target. A new join point is
     * built on every call, with no caching between calls.
     */
    @Override
    @InterceptMethod(wrap=true)
    public boolean isFinishing() {
        JoinPoint jP = Factory.makeJP(isFinishingStaticPart, this, this);
        // The helper returns Object, so the boolean is unboxed through Conversions rather than
        // cast. Every helper call passes the same arguments in the same order: the activity, the
        // original arguments, the join point, the aspect instance, null, and the same join point
        // again. That order has to match the helper's parameter list.
        return Conversions.booleanValue(isFinishingAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean isImmersive() {
        JoinPoint jP = Factory.makeJP(isImmersiveStaticPart, this, this);
        return Conversions.booleanValue(isImmersiveAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean isInMultiWindowMode() {
        JoinPoint jP = Factory.makeJP(isInMultiWindowModeStaticPart, this, this);
        return Conversions.booleanValue(isInMultiWindowModeAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean isInPictureInPictureMode() {
        JoinPoint jP = Factory.makeJP(isInPictureInPictureModeStaticPart, this, this);
        return Conversions.booleanValue(isInPictureInPictureModeAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean isLocalVoiceInteractionSupported() {
        JoinPoint jP = Factory.makeJP(isLocalVoiceInteractionSupportedStaticPart, this, this);
        return Conversions.booleanValue(isLocalVoiceInteractionSupportedAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean isRestricted() {
        JoinPoint jP = Factory.makeJP(isRestrictedStaticPart, this, this);
        return Conversions.booleanValue(isRestrictedAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean isTaskRoot() {
        JoinPoint jP = Factory.makeJP(isTaskRootStaticPart, this, this);
        return Conversions.booleanValue(isTaskRootAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean isVoiceInteraction() {
        JoinPoint jP = Factory.makeJP(isVoiceInteractionStaticPart, this, this);
        return Conversions.booleanValue(isVoiceInteractionAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean isVoiceInteractionRoot() {
        JoinPoint jP = Factory.makeJP(isVoiceInteractionRootStaticPart, this, this);
        return Conversions.booleanValue(isVoiceInteractionRootAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean moveDatabaseFrom(Context sourceContext, String name) {
        // Two arguments fit makeJP's two-argument overload directly. From three arguments on, the
        // code switches to an Object[] (see onActivityResult).
        JoinPoint jP = Factory.makeJP(moveDatabaseFromStaticPart, this, this, sourceContext, name);
        return Conversions.booleanValue(moveDatabaseFromAroundAdvice(this, sourceContext, name, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
        JoinPoint jP = Factory.makeJP(moveSharedPreferencesFromStaticPart, this, this, sourceContext, name);
        return Conversions.booleanValue(moveSharedPreferencesFromAroundAdvice(this, sourceContext, name, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean moveTaskToBack(boolean nonRoot) {
        // The join point's argument list holds Objects, so nonRoot is boxed as a Boolean for it.
        // The helper still receives the raw boolean.
        JoinPoint jP = Factory.makeJP(moveTaskToBackStaticPart, this, this, Conversions.booleanObject(nonRoot));
        return Conversions.booleanValue(moveTaskToBackAroundAdvice(this, nonRoot, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean navigateUpTo(Intent upIntent) {
        JoinPoint jP = Factory.makeJP(navigateUpToStaticPart, this, this,upIntent);
        return Conversions.booleanValue(navigateUpToAroundAdvice(this, upIntent, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean navigateUpToFromChild(android.app.Activity child, Intent upIntent) {
        JoinPoint jP = Factory.makeJP(navigateUpToFromChildStaticPart, this, this, child, upIntent);
        // child and upIntent are passed in declared order, child first. The boolean result is
        // unboxed like the other predicates.
        return Conversions.booleanValue(navigateUpToFromChildAroundAdvice(this, child, upIntent, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onActionModeFinished(ActionMode mode) {
        JoinPoint jP = Factory.makeJP(onActionModeFinishedStaticPart, this, this, mode);
        onActionModeFinishedAroundAdvice(this, mode, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onActionModeStarted(ActionMode mode) {
        JoinPoint jP = Factory.makeJP(onActionModeStartedStaticPart, this, this, mode);
        onActionModeStartedAroundAdvice(this, mode, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onActivityReenter(int resultCode, Intent data) {
        JoinPoint jP = Factory.makeJP(onActivityReenterStaticPart, this, this, Conversions.intObject(resultCode), data);
        onActivityReenterAroundAdvice(this, resultCode, data, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With three or more arguments they are packed into an Object[], and their order must
        // follow the declared parameters because getArgs() exposes them by index. Here requestCode
        // is at 0, resultCode at 1 and data at 2.
        JoinPoint jP = Factory.makeJP(onActivityResultStaticPart, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResultAroundAdvice(this, requestCode, resultCode, data, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // resid is boxed as an Integer and first as a Boolean. For example, getArgs() here yields
        // [theme, Integer(resid), Boolean(first)] in that order.
        JoinPoint jP = Factory.makeJP(onApplyThemeResourceStaticPart, this, this, new Object[]{theme, Conversions.intObject(resid), Conversions.booleanObject(first)});
        onApplyThemeResourceAroundAdvice(this, theme, resid, first, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onAttachFragment(android.app.Fragment fragment) {
        JoinPoint jP = Factory.makeJP(onAttachFragmentStaticPart, this, this, fragment);
        onAttachFragmentAroundAdvice(this, fragment, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onAttachedToWindow() {
        JoinPoint jP = Factory.makeJP(onAttachedToWindowStaticPart, this, this);
        onAttachedToWindowAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onBackPressed() {
        JoinPoint jP = Factory.makeJP(onBackPressedStaticPart, this, this);
        // This body never calls super.onBackPressed(). Whether the activity finishes depends
        // entirely on the advice.
        onBackPressedAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onChildTitleChanged(android.app.Activity childActivity, CharSequence title) {
        JoinPoint jP = Factory.makeJP(onChildTitleChangedStaticPart, this, this, childActivity, title);
        onChildTitleChangedAroundAdvice(this, childActivity, title, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onConfigurationChanged(Configuration newConfig) {
        JoinPoint jP = Factory.makeJP(onConfigurationChangedStaticPart, this, this, newConfig);
        onConfigurationChangedAroundAdvice(this, newConfig, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onContentChanged() {
        JoinPoint jP = Factory.makeJP(onContentChangedStaticPart, this, this);
        onContentChangedAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onContextItemSelected(MenuItem item) {
        JoinPoint jP = Factory.makeJP(onContextItemSelectedStaticPart, this, this, item);
        return Conversions.booleanValue(onContextItemSelectedAroundAdvice(this, item, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onContextMenuClosed(Menu menu) {
        JoinPoint jP = Factory.makeJP(onContextMenuClosedStaticPart, this, this, menu);
        onContextMenuClosedAroundAdvice(this, menu, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint jP = Factory.makeJP(onCreateBundleStaticPart, this, this, savedInstanceState);
        // savedInstanceState is null on a first launch and is passed through unchanged. It sits at
        // index 0 of the join point's arguments.
        onCreateAroundAdvice(this, savedInstanceState, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // This overload has its own static part and its own helper, separate from the one-argument
        // onCreate. Advice for one does not see calls to the other through the same descriptor.
        JoinPoint jP = Factory.makeJP(onCreatePersistableBundleStaticPart, this, this, savedInstanceState, persistentState);
        onCreatePersistableAroundAdvice(this, savedInstanceState, persistentState, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        JoinPoint jP = Factory.makeJP(onCreateContextMenuStaticPart, this, this, new Object[]{menu, v, menuInfo});
        onCreateContextMenuAroundAdvice(this, menu, v, menuInfo, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public CharSequence onCreateDescription() {
        JoinPoint jP = Factory.makeJP(onCreateDescriptionStaticPart, this, this);
        // Reference results are cast instead of converted. A null result passes straight through,
        // while a result of any other type fails here with ClassCastException.
        return (CharSequence) onCreateDescriptionAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public Dialog onCreateDialog(int id) {
        JoinPoint jP = Factory.makeJP(onCreateDialogStaticPart, this, this, Conversions.intObject( id));
        // id is boxed for the join point but passed as an int to the helper. A null result leaves
        // the platform without a dialog for that id.
        return (Dialog) onCreateDialogAroundAdvice(this, id, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public Dialog onCreateDialog(int id, Bundle args) {
        JoinPoint jP = Factory.makeJP(onCreateDialogWithBundleStaticPart, this, this, Conversions.intObject(id), args);
        // The Bundle may be null and is carried as is at index 1 after the boxed id.
        return (Dialog) onCreateDialogWithBundleAroundAdvice(this, id, args, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        JoinPoint jP = Factory.makeJP(onCreateNavigateUpTaskStackStaticPart, this, this, builder);
        onCreateNavigateUpTaskStackAroundAdvice(this, builder, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onCreateOptionsMenu(Menu menu) {
        JoinPoint jP = Factory.makeJP(onCreateOptionsMenuStaticPart, this, this, menu);
        return Conversions.booleanValue(onCreateOptionsMenuAroundAdvice(this, menu, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        JoinPoint jP = Factory.makeJP(onCreatePanelMenuStaticPart, this, this, Conversions.intObject(featureId), menu);
        // featureId is boxed at index 0 and menu follows at index 1. The unboxed result decides
        // whether the panel menu is shown.
        return Conversions.booleanValue(onCreatePanelMenuAroundAdvice(this, featureId, menu, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public View onCreatePanelView(int featureId) {
        JoinPoint jP = Factory.makeJP(onCreatePanelViewStaticPart, this, this, Conversions.intObject(featureId));
        // featureId is boxed for the join point. The returned View may be null, which the cast
        // lets through.
        return (View) onCreatePanelViewAroundAdvice(this, featureId, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        JoinPoint jP = Factory.makeJP(onCreateThumbnailStaticPart, this, this, outBitmap, canvas);
        // outBitmap and canvas fit the two-argument makeJP form, so no array is built here.
        return Conversions.booleanValue(onCreateThumbnailAroundAdvice(this, outBitmap, canvas, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The four-argument overload has parent at index 0, followed by name, context and attrs.
        JoinPoint jP = Factory.makeJP(onCreateViewWithParentStaticPart, this, this, new Object[]{parent, name, context, attrs});
        return (View) onCreateViewWithParentAroundAdvice(this, parent, name, context, attrs, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // In this three-argument overload the indices shift, so name is at 0, context at 1 and
        // attrs at 2. Advice that reads arguments by position must check which static part it
        // received.
        JoinPoint jP = Factory.makeJP(onCreateViewNamedStaticPart, this, this, new Object[]{name, context, attrs});
        return (View) onCreateViewNamedAroundAdvice(this, name, context, attrs, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onDestroy() {
        JoinPoint jP = Factory.makeJP(onDestroyStaticPart, this, this);
        // As with the other lifecycle callbacks, any call the platform requires during onDestroy
        // has to happen inside the advice path.
        onDestroyAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onDetachedFromWindow() {
        JoinPoint jP = Factory.makeJP(onDetachedFromWindowStaticPart, this, this);
        onDetachedFromWindowAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onEnterAnimationComplete() {
        JoinPoint jP = Factory.makeJP(onEnterAnimationCompleteStaticPart, this, this);
        onEnterAnimationCompleteAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP);
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onGenericMotionEvent(MotionEvent event) {
        JoinPoint jP = Factory.makeJP(onGenericMotionEventStaticPart, this, this, event);
        // Motion and key callbacks arrive often, and each one allocates a fresh join point here.
        // The key handlers also box keyCode on every event.
        return Conversions.booleanValue(onGenericMotionEventAroundAdvice(this, event, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        JoinPoint jP = Factory.makeJP(onKeyDownStaticPart, this, this, Conversions.intObject(keyCode), event);
        // The unboxed advice result is what the platform sees as "key handled". Returning false
        // lets the event continue to other handlers.
        return Conversions.booleanValue(onKeyDownAroundAdvice(this, keyCode, event, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        JoinPoint jP = Factory.makeJP(onKeyLongPressStaticPart, this, this, Conversions.intObject(keyCode), event);
        return Conversions.booleanValue(onKeyLongPressAroundAdvice(this, keyCode, event, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        // repeatCount sits between keyCode and event, at index 1 of the packed array.
        JoinPoint jP = Factory.makeJP(onKeyMultipleStaticPart, this, this, new Object[]{Conversions.intObject(keyCode), Conversions.intObject(repeatCount), event});
        return Conversions.booleanValue(onKeyMultipleAroundAdvice(this, keyCode, repeatCount, event, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        JoinPoint jP = Factory.makeJP(onKeyShortcutStaticPart, this, this, Conversions.intObject(keyCode), event);
        return Conversions.booleanValue(onKeyShortcutAroundAdvice(this, keyCode, event, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        JoinPoint jP = Factory.makeJP(onKeyUpStaticPart, this, this, Conversions.intObject(keyCode), event);
        return Conversions.booleanValue(onKeyUpAroundAdvice(this, keyCode, event, jP, PluginAspect.aspectOf(), null, jP));
    }

    @Override
    @InterceptMethod(wrap=true)
    public void onLocalVoiceInteractionStarted() {
        JoinPoint jP = Factory.makeJP(onLocalVoiceInteractionStartedStaticPart, this, this);
        onLocalVoiceInteractionStartedAroundAdvice(this, jP, PluginAspect.aspectOf(), null, jP);
    }

}

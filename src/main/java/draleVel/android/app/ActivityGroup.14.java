package draleVel.android.app;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ActionMode;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// Every intercepted call builds a join point and hands it to the plugin aspect's around advice.
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class ActivityGroup extends android.app.ActivityGroup implements ContextHolder {
    /**
     * Each static part stands for one intercepted signature. The numeric suffixes carry no order.
     * Every wrapper below refers to exactly one of these fields and no two wrappers share one, so
     * a new override needs a field of its own rather than a borrowed one.
     */
    private static final JoinPoint.StaticPart ajc$tjp_124 = null;
    private static final JoinPoint.StaticPart ajc$tjp_129 = null;
    private static final JoinPoint.StaticPart ajc$tjp_132 = null;
    private static final JoinPoint.StaticPart ajc$tjp_133 = null;
    private static final JoinPoint.StaticPart ajc$tjp_134 = null;
    private static final JoinPoint.StaticPart ajc$tjp_136 = null;
    private static final JoinPoint.StaticPart ajc$tjp_137 = null;
    private static final JoinPoint.StaticPart ajc$tjp_138 = null;
    private static final JoinPoint.StaticPart ajc$tjp_139 = null;
    private static final JoinPoint.StaticPart ajc$tjp_140 = null;
    private static final JoinPoint.StaticPart ajc$tjp_141 = null;
    private static final JoinPoint.StaticPart ajc$tjp_142 = null;
    private static final JoinPoint.StaticPart ajc$tjp_143 = null;
    private static final JoinPoint.StaticPart ajc$tjp_144 = null;
    private static final JoinPoint.StaticPart ajc$tjp_145 = null;
    private static final JoinPoint.StaticPart ajc$tjp_146 = null;
    private static final JoinPoint.StaticPart ajc$tjp_147 = null;
    private static final JoinPoint.StaticPart ajc$tjp_148 = null;
    private static final JoinPoint.StaticPart ajc$tjp_149 = null;
    private static final JoinPoint.StaticPart ajc$tjp_150 = null;
    private static final JoinPoint.StaticPart ajc$tjp_151 = null;
    private static final JoinPoint.StaticPart ajc$tjp_152 = null;
    private static final JoinPoint.StaticPart ajc$tjp_153 = null;
    private static final JoinPoint.StaticPart ajc$tjp_159 = null;
    private static final JoinPoint.StaticPart ajc$tjp_175 = null;
    private static final JoinPoint.StaticPart ajc$tjp_184 = null;
    private static final JoinPoint.StaticPart ajc$tjp_185 = null;
    private static final JoinPoint.StaticPart ajc$tjp_186 = null;
    private static final JoinPoint.StaticPart ajc$tjp_189 = null;
    private static final JoinPoint.StaticPart ajc$tjp_198 = null;
    private static final JoinPoint.StaticPart ajc$tjp_199 = null;
    private static final JoinPoint.StaticPart ajc$tjp_200 = null;
    private static final JoinPoint.StaticPart ajc$tjp_205 = null;
    private static final JoinPoint.StaticPart ajc$tjp_212 = null;
    private static final JoinPoint.StaticPart ajc$tjp_214 = null;
    private static final JoinPoint.StaticPart ajc$tjp_216 = null;
    private static final JoinPoint.StaticPart ajc$tjp_217 = null;
    private static final JoinPoint.StaticPart ajc$tjp_218 = null;
    private static final JoinPoint.StaticPart ajc$tjp_264 = null;
    private static final JoinPoint.StaticPart ajc$tjp_265 = null;
    private static final JoinPoint.StaticPart ajc$tjp_27 = null;
    private static final JoinPoint.StaticPart ajc$tjp_285 = null;
    private static final JoinPoint.StaticPart ajc$tjp_286 = null;
    private static final JoinPoint.StaticPart ajc$tjp_290 = null;
    private static final JoinPoint.StaticPart ajc$tjp_39 = null;
    private static final JoinPoint.StaticPart ajc$tjp_59 = null;

    /**
     * No override in this class calls super directly. Whether the platform behaviour runs at all
     * is decided inside the advice method each wrapper hands off to.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void setRequestedOrientation(int requestedOrientation) {
        // The join point carries its arguments as Objects, so the int is boxed here. The advice
        // still gets the raw int as a separate parameter, so both must stay the same value.
        JoinPoint point = Factory.makeJP(ajc$tjp_175, this, this, Conversions.intObject(requestedOrientation));
        setRequestedOrientation_aroundBody367$advice(this, requestedOrientation, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setShowWhenLocked(boolean showWhenLocked) {
        // The boolean is boxed only for the join point. The advice receives the unboxed value
        // alongside it.
        JoinPoint point = Factory.makeJP(ajc$tjp_217, this, this, Conversions.booleanObject(showWhenLocked));
        setShowWhenLocked_aroundBody453$advice(this, showWhenLocked, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setTaskDescription(ActivityManager.TaskDescription taskDescription) {
        JoinPoint point = Factory.makeJP(ajc$tjp_189, this, this, taskDescription);
        setTaskDescription_aroundBody397$advice(this, taskDescription, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setTheme(int resid) {
        JoinPoint point = Factory.makeJP(ajc$tjp_129, this, this, Conversions.intObject(resid));
        setTheme_aroundBody259$advice(this, resid, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setTitle(int titleId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_185, this, this, Conversions.intObject(titleId));
        setTitle_aroundBody389$advice(this, titleId, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setTitle(CharSequence title) {
        JoinPoint point = Factory.makeJP(ajc$tjp_184, this, this, title);
        setTitle_aroundBody387$advice(this, title, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setTitleColor(int textColor) {
        JoinPoint point = Factory.makeJP(ajc$tjp_186, this, this, Conversions.intObject(textColor));
        setTitleColor_aroundBody391$advice(this, textColor, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setTurnScreenOn(boolean turnScreenOn) {
        JoinPoint point = Factory.makeJP(ajc$tjp_218, this, this, Conversions.booleanObject(turnScreenOn));
        setTurnScreenOn_aroundBody455$advice(this, turnScreenOn, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setVisible(boolean visible) {
        JoinPoint point = Factory.makeJP(ajc$tjp_159, this, this, Conversions.booleanObject(visible));
        setVisible_aroundBody335$advice(this, visible, point, PluginAspect.aspectOf(), null, point);
    }

    /**
     * The throws clause must stay as the superclass declares it. An override cannot add checked
     * exceptions, and this is the path by which the advice can let the lookup failure reach the
     * caller.
     */
    @Override
    @InterceptMethod(wrap = true)
    public void setVrModeEnabled(boolean enabled, ComponentName requiredComponent)
            throws PackageManager.NameNotFoundException {
        // These are the two-argument makeJP overload's slots, in the same order as the method's
        // parameters.
        JoinPoint point = Factory.makeJP(ajc$tjp_198, this, this, Conversions.booleanObject(enabled),
                requiredComponent);
        setVrModeEnabled_aroundBody415$advice(this, enabled, requiredComponent, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setWallpaper(Bitmap bitmap) throws IOException {
        // The two setWallpaper overloads use different static parts, so the advice can tell a
        // Bitmap call from an InputStream call.
        JoinPoint point = Factory.makeJP(ajc$tjp_264, this, this, bitmap);
        setWallpaper_aroundBody549$advice(this, bitmap, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void setWallpaper(InputStream data) throws IOException {
        JoinPoint point = Factory.makeJP(ajc$tjp_265, this, this, data);
        setWallpaper_aroundBody551$advice(this, data, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean shouldShowRequestPermissionRationale(String permission) {
        JoinPoint point = Factory.makeJP(ajc$tjp_132, this, this, permission);
        // The advice returns Object, so the result is unboxed here before it reaches a caller
        // expecting a primitive boolean.
        return Conversions.booleanValue(shouldShowRequestPermissionRationale_aroundBody265$advice(this, permission,
                point, PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean shouldUpRecreateTask(Intent targetIntent) {
        JoinPoint point = Factory.makeJP(ajc$tjp_205, this, this, targetIntent);
        return Conversions.booleanValue(shouldUpRecreateTask_aroundBody429$advice(this, targetIntent, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean showAssist(Bundle args) {
        JoinPoint point = Factory.makeJP(ajc$tjp_39, this, this, args);
        return Conversions.booleanValue(showAssist_aroundBody79$advice(this, args, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void showLockTaskEscapeMessage() {
        JoinPoint point = Factory.makeJP(ajc$tjp_216, this, this);
        showLockTaskEscapeMessage_aroundBody451$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ActionMode startActionMode(ActionMode.Callback callback) {
        JoinPoint point = Factory.makeJP(ajc$tjp_199, this, this, callback);
        // The advice returns Object. If it ever returns something other than an ActionMode, this
        // cast throws ClassCastException at the caller.
        return (ActionMode) startActionMode_aroundBody417$advice(this, callback, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        JoinPoint point = Factory.makeJP(ajc$tjp_200, this, this, callback, Conversions.intObject(type));
        // The int type is boxed for the join point but passed raw to the advice, in the same
        // position after callback.
        return (ActionMode) startActionMode_aroundBody419$advice(this, callback, type, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivities(Intent[] intents) {
        // The cast keeps the array as one argument instead of the argument list.
        JoinPoint point = Factory.makeJP(ajc$tjp_140, (Object) this, (Object) this, (Object) intents);
        startActivities_aroundBody289$advice(this, intents, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivities(Intent[] intents, Bundle options) {
        // With two arguments the Intent[] lands in one slot of the two-argument overload, so no
        // cast is needed here, unlike the single-argument startActivities.
        JoinPoint point = Factory.makeJP(ajc$tjp_141, this, this, intents, options);
        startActivities_aroundBody293$advice(this, intents, options, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivity(Intent intent) {
        JoinPoint point = Factory.makeJP(ajc$tjp_138, this, this, intent);
        startActivity_aroundBody281$advice(this, intent, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivity(Intent intent, Bundle options) {
        JoinPoint point = Factory.makeJP(ajc$tjp_139, this, this, intent, options);
        startActivity_aroundBody285$advice(this, intent, options, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivityForResult(Intent intent, int requestCode) {
        JoinPoint point = Factory.makeJP(ajc$tjp_133, this, this, intent, Conversions.intObject(requestCode));
        startActivityForResult_aroundBody269$advice(this, intent, requestCode, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // With three or more arguments the Object[] overload of makeJP is used, since the
        // fixed-argument overloads stop at two. The array must list arguments in declared
        // parameter order, so that join point arguments line up with the signature.
        JoinPoint point = Factory.makeJP(ajc$tjp_134, this, this,
                new Object[]{intent, Conversions.intObject(requestCode), options});
        startActivityForResult_aroundBody271$advice(this, intent, requestCode, options, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivityFromChild(android.app.Activity child, Intent intent, int requestCode) {
        // The child activity comes first, matching the parameter list. Swapping it with the intent
        // would mislabel both for the advice.
        JoinPoint point = Factory.makeJP(ajc$tjp_148, this, this,
                new Object[]{child, intent, Conversions.intObject(requestCode)});
        startActivityFromChild_aroundBody309$advice(this, child, intent, requestCode, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivityFromChild(android.app.Activity child, Intent intent, int requestCode, Bundle options) {
        // The options bundle is appended last, the one difference from the three-argument form
        // above. That is why this overload has its own static part.
        JoinPoint point = Factory.makeJP(ajc$tjp_149, this, this,
                new Object[]{child, intent, Conversions.intObject(requestCode), options});
        startActivityFromChild_aroundBody311$advice(this, child, intent, requestCode, options, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode) {
        // This has the same layout as the child variant, with the fragment in the first slot.
        JoinPoint point = Factory.makeJP(ajc$tjp_150, this, this,
                new Object[]{fragment, intent, Conversions.intObject(requestCode)});
        startActivityFromFragment_aroundBody315$advice(this, fragment, intent, requestCode, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode,
            Bundle options) {
        JoinPoint point = Factory.makeJP(ajc$tjp_151, this, this,
                new Object[]{fragment, intent, Conversions.intObject(requestCode), options});
        startActivityFromFragment_aroundBody319$advice(this, fragment, intent, requestCode, options, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        JoinPoint point = Factory.makeJP(ajc$tjp_144, this, this, intent, Conversions.intObject(requestCode));
        // The boolean comes back from the advice as an Object and is unboxed before it is
        // returned.
        return Conversions.booleanValue(startActivityIfNeeded_aroundBody299$advice(this, intent, requestCode, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
        JoinPoint point = Factory.makeJP(ajc$tjp_145, this, this,
                new Object[]{intent, Conversions.intObject(requestCode), options});
        return Conversions.booleanValue(startActivityIfNeeded_aroundBody303$advice(this, intent, requestCode,
                options, point, PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public ComponentName startForegroundService(Intent service) {
        JoinPoint point = Factory.makeJP(ajc$tjp_286, this, this, service);
        // The advice result is cast to ComponentName. A value of another type fails here with
        // ClassCastException rather than later in the caller.
        return (ComponentName) startForegroundService_aroundBody593$advice(this, service, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean startInstrumentation(ComponentName className, String profileFile, Bundle arguments) {
        // This is three arguments, so it uses the array form even though none are primitives.
        JoinPoint point = Factory.makeJP(ajc$tjp_290, this, this, new Object[]{className, profileFile, arguments});
        return Conversions.booleanValue(startInstrumentation_aroundBody601$advice(this, className, profileFile,
                arguments, point, PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues,
            int extraFlags) throws IntentSender.SendIntentException {
        // The three int flags are boxed in declared order (flagsMask, flagsValues, extraFlags).
        // They are all ints, so a misordering would not fail; it would only give the advice wrong
        // values.
        JoinPoint point = Factory.makeJP(ajc$tjp_142, this, this,
                new Object[]{intent, fillInIntent, Conversions.intObject(flagsMask), Conversions.intObject(flagsValues),
                Conversions.intObject(extraFlags)});
        startIntentSender_aroundBody295$advice(this, intent, fillInIntent, flagsMask, flagsValues, extraFlags, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues,
            int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        JoinPoint point = Factory.makeJP(ajc$tjp_143, this, this,
                new Object[]{intent, fillInIntent, Conversions.intObject(flagsMask), Conversions.intObject(flagsValues),
                Conversions.intObject(extraFlags), options});
        startIntentSender_aroundBody297$advice(this, intent, fillInIntent, flagsMask, flagsValues, extraFlags, options,
                point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        // requestCode sits second here, between the sender and the fill-in intent, as in the
        // parameter list. It is not at the end as in startActivityForResult.
        JoinPoint point = Factory.makeJP(ajc$tjp_136, this, this,
                new Object[]{intent, Conversions.intObject(requestCode), fillInIntent, Conversions.intObject(flagsMask),
                Conversions.intObject(flagsValues), Conversions.intObject(extraFlags)});
        startIntentSenderForResult_aroundBody275$advice(this, intent, requestCode, fillInIntent, flagsMask,
                flagsValues, extraFlags, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        // This is the same layout as the six-argument form, with options appended as the seventh
        // element.
        JoinPoint point = Factory.makeJP(ajc$tjp_137, this, this,
                new Object[]{intent, Conversions.intObject(requestCode), fillInIntent, Conversions.intObject(flagsMask),
                Conversions.intObject(flagsValues), Conversions.intObject(extraFlags), options});
        startIntentSenderForResult_aroundBody277$advice(this, intent, requestCode, fillInIntent, flagsMask,
                flagsValues, extraFlags, options, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startIntentSenderFromChild(android.app.Activity child, IntentSender intent, int requestCode,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
            throws IntentSender.SendIntentException {
        // Seven arguments: the child first, then the same order as startIntentSenderForResult.
        JoinPoint point = Factory.makeJP(ajc$tjp_152, this, this,
                new Object[]{child, intent, Conversions.intObject(requestCode), fillInIntent,
                Conversions.intObject(flagsMask), Conversions.intObject(flagsValues),
                Conversions.intObject(extraFlags)});
        startIntentSenderFromChild_aroundBody321$advice(this, child, intent, requestCode, fillInIntent, flagsMask,
                flagsValues, extraFlags, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startIntentSenderFromChild(android.app.Activity child, IntentSender intent, int requestCode,
            Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options)
            throws IntentSender.SendIntentException {
        // The eight-argument form adds options last. The advice call below repeats the same order
        // with raw ints.
        JoinPoint point = Factory.makeJP(ajc$tjp_153, this, this,
                new Object[]{child, intent, Conversions.intObject(requestCode), fillInIntent,
                Conversions.intObject(flagsMask), Conversions.intObject(flagsValues),
                Conversions.intObject(extraFlags), options});
        startIntentSenderFromChild_aroundBody323$advice(this, child, intent, requestCode, fillInIntent, flagsMask,
                flagsValues, extraFlags, options, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startLocalVoiceInteraction(Bundle privateOptions) {
        // privateOptions goes into the join point unchanged, null included. The wrapper does no
        // checking of its own.
        JoinPoint point = Factory.makeJP(ajc$tjp_27, this, this, privateOptions);
        startLocalVoiceInteraction_aroundBody55$advice(this, privateOptions, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startLockTask() {
        // This has no arguments, so the three-argument makeJP overload is used and the join
        // point's argument list is empty.
        JoinPoint point = Factory.makeJP(ajc$tjp_214, this, this);
        startLockTask_aroundBody447$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startManagingCursor(Cursor c) {
        // The cursor is passed on as given. Any managing of its lifecycle happens inside the
        // advice, not here.
        JoinPoint point = Factory.makeJP(ajc$tjp_59, this, this, c);
        startManagingCursor_aroundBody119$advice(this, c, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean startNextMatchingActivity(Intent intent) {
        JoinPoint point = Factory.makeJP(ajc$tjp_146, this, this, intent);
        return Conversions.booleanValue(startNextMatchingActivity_aroundBody305$advice(this, intent, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean startNextMatchingActivity(Intent intent, Bundle options) {
        // The two-argument overload pairs the intent and the options bundle in parameter order.
        JoinPoint point = Factory.makeJP(ajc$tjp_147, this, this, intent, options);
        return Conversions.booleanValue(startNextMatchingActivity_aroundBody307$advice(this, intent, options, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startPostponedEnterTransition() {
        JoinPoint point = Factory.makeJP(ajc$tjp_212, this, this);
        // This is a no-argument join point, like startLockTask.
        startPostponedEnterTransition_aroundBody443$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData,
            boolean globalSearch) {
        // The two booleans are boxed in place, so the array keeps the declared order: query,
        // select flag, bundle, global flag.
        JoinPoint point = Factory.makeJP(ajc$tjp_124, this, this,
                new Object[]{initialQuery, Conversions.booleanObject(selectInitialQuery), appSearchData,
                Conversions.booleanObject(globalSearch)});
        startSearch_aroundBody249$advice(this, initialQuery, selectInitialQuery, appSearchData, globalSearch, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ComponentName startService(Intent service) {
        JoinPoint point = Factory.makeJP(ajc$tjp_285, this, this, service);
        // As with startForegroundService, the advice result is cast to ComponentName on the way
        // out.
        return (ComponentName) startService_aroundBody591$advice(this, service, point, PluginAspect.aspectOf(),
                null, point);
    }
}

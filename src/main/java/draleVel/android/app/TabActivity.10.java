package draleVel.android.app;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ApplicationAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.PrintWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The plugin is named by a string, so renaming that class does not update this annotation.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity 
	extends android.app.TabActivity
	implements ContextHolder
{
    /**
     * Static parts for the join points built below. Each field is passed to Factory.makeJP by
     * exactly one method in this class.
     */
    private static final JoinPoint.StaticPart ajc$tjp_10 = null;
    private static final JoinPoint.StaticPart ajc$tjp_11 = null;
    private static final JoinPoint.StaticPart ajc$tjp_127 = null;
    private static final JoinPoint.StaticPart ajc$tjp_15 = null;
    private static final JoinPoint.StaticPart ajc$tjp_154 = null;
    private static final JoinPoint.StaticPart ajc$tjp_155 = null;
    private static final JoinPoint.StaticPart ajc$tjp_16 = null;
    private static final JoinPoint.StaticPart ajc$tjp_161 = null;
    private static final JoinPoint.StaticPart ajc$tjp_162 = null;
    private static final JoinPoint.StaticPart ajc$tjp_163 = null;
    private static final JoinPoint.StaticPart ajc$tjp_164 = null;
    private static final JoinPoint.StaticPart ajc$tjp_165 = null;
    private static final JoinPoint.StaticPart ajc$tjp_166 = null;
    private static final JoinPoint.StaticPart ajc$tjp_167 = null;
    private static final JoinPoint.StaticPart ajc$tjp_178 = null;
    private static final JoinPoint.StaticPart ajc$tjp_188 = null;
    private static final JoinPoint.StaticPart ajc$tjp_216 = null;
    private static final JoinPoint.StaticPart ajc$tjp_219 = null;
    private static final JoinPoint.StaticPart ajc$tjp_221 = null;
    private static final JoinPoint.StaticPart ajc$tjp_223 = null;
    private static final JoinPoint.StaticPart ajc$tjp_225 = null;
    private static final JoinPoint.StaticPart ajc$tjp_234 = null;
    private static final JoinPoint.StaticPart ajc$tjp_235 = null;
    private static final JoinPoint.StaticPart ajc$tjp_236 = null;
    private static final JoinPoint.StaticPart ajc$tjp_237 = null;
    private static final JoinPoint.StaticPart ajc$tjp_239 = null;
    private static final JoinPoint.StaticPart ajc$tjp_240 = null;
    private static final JoinPoint.StaticPart ajc$tjp_243 = null;
    private static final JoinPoint.StaticPart ajc$tjp_244 = null;
    private static final JoinPoint.StaticPart ajc$tjp_245 = null;
    private static final JoinPoint.StaticPart ajc$tjp_246 = null;
    private static final JoinPoint.StaticPart ajc$tjp_247 = null;
    private static final JoinPoint.StaticPart ajc$tjp_248 = null;
    private static final JoinPoint.StaticPart ajc$tjp_253 = null;
    private static final JoinPoint.StaticPart ajc$tjp_291 = null;
    private static final JoinPoint.StaticPart ajc$tjp_292 = null;
    private static final JoinPoint.StaticPart ajc$tjp_293 = null;
    private static final JoinPoint.StaticPart ajc$tjp_301 = null;
    private static final JoinPoint.StaticPart ajc$tjp_302 = null;
    private static final JoinPoint.StaticPart ajc$tjp_303 = null;
    private static final JoinPoint.StaticPart ajc$tjp_304 = null;
    private static final JoinPoint.StaticPart ajc$tjp_49 = null;
    private static final JoinPoint.StaticPart ajc$tjp_50 = null;
    private static final JoinPoint.StaticPart ajc$tjp_54 = null;
    private static final JoinPoint.StaticPart ajc$tjp_55 = null;
    private static final JoinPoint.StaticPart ajc$tjp_59 = null;
    private static final JoinPoint.StaticPart ajc$tjp_63 = null;
    private static final JoinPoint.StaticPart ajc$tjp_69 = null;
    private static final JoinPoint.StaticPart ajc$tjp_71 = null;
    private static final JoinPoint.StaticPart ajc$tjp_90 = null;
    private static final JoinPoint.StaticPart ajc$tjp_91 = null;
    private static final JoinPoint.StaticPart ajc$tjp_93 = null;

    @Override
    @InterceptMethod(wrap = true)
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Every wrapped method has the same shape. It builds a join point with this as both this
        // and target plus the call's arguments, then hands it to the around advice of the
        // PluginAspect singleton. The method has no body beyond that call, so what it does is what
        // the advice performs or returns.
        JoinPoint point = Factory.makeJP(ajc$tjp_93, this, this, event);
        // Conversions.booleanValue turns the advice's Object result back into a boolean. A null
        // result yields false, and a result that is not a Boolean throws ClassCastException.
        return Conversions.booleanValue(dispatchPopulateAccessibilityEvent_aroundBody187$advice(this, event, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean dispatchTouchEvent(MotionEvent event) {
        JoinPoint point = Factory.makeJP(ajc$tjp_90, this, this, event);
        return Conversions.booleanValue(dispatchTouchEvent_aroundBody181$advice(this, event, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean dispatchTrackballEvent(MotionEvent event) {
        JoinPoint point = Factory.makeJP(ajc$tjp_91, this, this, event);
        return Conversions.booleanValue(dispatchTrackballEvent_aroundBody183$advice(this, event, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // There are four arguments, so the array form of makeJP is used. The args array is stored
        // as one element and is not spread into the join point.
        JoinPoint point = Factory.makeJP(ajc$tjp_188, this, this, new Object[]{prefix, fd, writer, args});
        dump_aroundBody379$advice(this, prefix, fd, writer, args, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void enforceCallingOrSelfPermission(String permission, String message) {
        // Two arguments fit a makeJP overload directly, so no array is built, unlike the
        // three-argument URI variants.
        JoinPoint point = Factory.makeJP(ajc$tjp_293, this, this, permission, message);
        enforceCallingOrSelfPermission_aroundBody591$advice(this, permission, message, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void enforceCallingOrSelfUriPermission(Uri uri, int modeFlags, String message) {
        // With three or more arguments makeJP takes an Object[], so primitives are boxed first.
        // For example, modeFlags 3 becomes Integer 3 at index 1. Keep the array order equal to the
        // parameter order.
        JoinPoint point = Factory.makeJP(ajc$tjp_303, this, this,
                new Object[]{uri, Conversions.intObject(modeFlags), message});
        enforceCallingOrSelfUriPermission_aroundBody611$advice(this, uri, modeFlags, message, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void enforceCallingPermission(String permission, String message) {
        JoinPoint point = Factory.makeJP(ajc$tjp_292, this, this, permission, message);
        enforceCallingPermission_aroundBody589$advice(this, permission, message, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void enforceCallingUriPermission(Uri uri, int modeFlags, String message) {
        JoinPoint point = Factory.makeJP(ajc$tjp_302, this, this,
                new Object[]{uri, Conversions.intObject(modeFlags), message});
        enforceCallingUriPermission_aroundBody609$advice(this, uri, modeFlags, message, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void enforcePermission(String permission, int pid, int uid, String message) {
        // pid and uid are boxed in parameter order. For example, pid 1234 and uid 10050 become
        // Integer elements at indices 1 and 2, between permission and message.
        JoinPoint point = Factory.makeJP(ajc$tjp_291, this, this,
                new Object[]{permission, Conversions.intObject(pid), Conversions.intObject(uid), message});
        enforcePermission_aroundBody587$advice(this, permission, pid, uid, message, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void enforceUriPermission(Uri uri, int pid, int uid, int modeFlags, String message) {
        JoinPoint point = Factory.makeJP(ajc$tjp_301, this, this,
                new Object[]{uri, Conversions.intObject(pid), Conversions.intObject(uid),
                Conversions.intObject(modeFlags), message});
        enforceUriPermission_aroundBody607$advice(this, uri, pid, uid, modeFlags, message, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void enforceUriPermission(Uri uri, String readPermission, String writePermission, int pid, int uid,
            int modeFlags, String message) {
        // There are seven arguments here. readPermission and writePermission sit at indices 1 and
        // 2, ahead of the boxed pid, uid and modeFlags at 3 to 5.
        JoinPoint point = Factory.makeJP(ajc$tjp_304, this, this,
                new Object[]{uri, readPermission, writePermission, Conversions.intObject(pid),
                Conversions.intObject(uid), Conversions.intObject(modeFlags), message});
        enforceUriPermission_aroundBody613$advice(this, uri, readPermission, writePermission, pid, uid, modeFlags,
                message, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void enterPictureInPictureMode() {
        JoinPoint point = Factory.makeJP(ajc$tjp_49, this, this);
        // With no arguments, makeJP gets only the static part, this and the target.
        enterPictureInPictureMode_aroundBody99$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean enterPictureInPictureMode(PictureInPictureParams params) {
        // This overload uses its own static part and advice method, separate from the no-argument
        // enterPictureInPictureMode above.
        JoinPoint point = Factory.makeJP(ajc$tjp_50, this, this, params);
        return Conversions.booleanValue(enterPictureInPictureMode_aroundBody101$advice(this, params, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public String[] fileList() {
        JoinPoint point = Factory.makeJP(ajc$tjp_235, this, this);
        // The advice returns Object, and the cast restores the declared type. A null result passes
        // the cast unchanged, while a result of another type throws ClassCastException here.
        return (String[]) fileList_aroundBody475$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // This call is not intercepted either. The unchecked cast lets callers assign the result
        // to any View subtype, so a wrong type only fails with ClassCastException at the caller's
        // assignment.
        return (T) super.findViewById(id);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void finish() {
        JoinPoint point = Factory.makeJP(ajc$tjp_161, this, this);
        finish_aroundBody325$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void finishActivity(int requestCode) {
        // requestCode is boxed because the single-argument makeJP overload takes an Object.
        JoinPoint point = Factory.makeJP(ajc$tjp_165, this, this, Conversions.intObject(requestCode));
        finishActivity_aroundBody333$advice(this, requestCode, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void finishActivityFromChild(android.app.Activity child, int requestCode) {
        JoinPoint point = Factory.makeJP(ajc$tjp_166, this, this, child, Conversions.intObject(requestCode));
        finishActivityFromChild_aroundBody335$advice(this, child, requestCode, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void finishAffinity() {
        JoinPoint point = Factory.makeJP(ajc$tjp_162, this, this);
        finishAffinity_aroundBody327$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void finishAfterTransition() {
        JoinPoint point = Factory.makeJP(ajc$tjp_164, this, this);
        finishAfterTransition_aroundBody331$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void finishAndRemoveTask() {
        JoinPoint point = Factory.makeJP(ajc$tjp_167, this, this);
        finishAndRemoveTask_aroundBody337$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void finishFromChild(android.app.Activity child) {
        JoinPoint point = Factory.makeJP(ajc$tjp_163, this, this, child);
        finishFromChild_aroundBody329$advice(this, child, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ActionBar getActionBar() {
        JoinPoint point = Factory.makeJP(ajc$tjp_63, this, this);
        return (ActionBar) getActionBar_aroundBody127$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    public Context getApplicationContext() {
        // Unlike the wrapped methods, no join point is built here. The call goes to the
        // ApplicationAspect advice with only this and that aspect's instance, so no JoinPoint
        // object is created per call.
        return (Context) getApplicationContext_aroundBody449$advice(this, ApplicationAspect.aspectOf(), null);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ApplicationInfo getApplicationInfo() {
        JoinPoint point = Factory.makeJP(ajc$tjp_225, this, this);
        return (ApplicationInfo) getApplicationInfo_aroundBody455$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public AssetManager getAssets() {
        JoinPoint point = Factory.makeJP(ajc$tjp_216, this, this);
        return (AssetManager) getAssets_aroundBody435$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Context getBaseContext() {
        JoinPoint point = Factory.makeJP(ajc$tjp_219, this, this);
        return (Context) getBaseContext_aroundBody441$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getCacheDir() {
        JoinPoint point = Factory.makeJP(ajc$tjp_243, this, this);
        return (File) getCacheDir_aroundBody491$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ComponentName getCallingActivity() {
        JoinPoint point = Factory.makeJP(ajc$tjp_155, this, this);
        return (ComponentName) getCallingActivity_aroundBody313$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public String getCallingPackage() {
        JoinPoint point = Factory.makeJP(ajc$tjp_154, this, this);
        return (String) getCallingPackage_aroundBody311$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public int getChangingConfigurations() {
        JoinPoint point = Factory.makeJP(ajc$tjp_54, this, this);
        // Conversions.intValue unboxes the advice result. A null result yields 0, and a result
        // that is not a Number throws ClassCastException.
        return Conversions.intValue(getChangingConfigurations_aroundBody109$advice(this, point,
                PluginAspect.aspectOf(), null, point));
    }

    @Override
    @InterceptMethod(wrap = true)
    public ClassLoader getClassLoader() {
        JoinPoint point = Factory.makeJP(ajc$tjp_223, this, this);
        return (ClassLoader) getClassLoader_aroundBody451$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getCodeCacheDir() {
        JoinPoint point = Factory.makeJP(ajc$tjp_244, this, this);
        return (File) getCodeCacheDir_aroundBody493$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ComponentName getComponentName() {
        JoinPoint point = Factory.makeJP(ajc$tjp_178, this, this);
        return (ComponentName) getComponentName_aroundBody359$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public ContentResolver getContentResolver() {
        JoinPoint point = Factory.makeJP(ajc$tjp_221, this, this);
        return (ContentResolver) getContentResolver_aroundBody445$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Scene getContentScene() {
        JoinPoint point = Factory.makeJP(ajc$tjp_71, this, this);
        return (Scene) getContentScene_aroundBody143$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public TransitionManager getContentTransitionManager() {
        JoinPoint point = Factory.makeJP(ajc$tjp_69, this, this);
        return (TransitionManager) getContentTransitionManager_aroundBody139$advice(this, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public android.app.Activity getCurrentActivity() {
        JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this);
        return (android.app.Activity) getCurrentActivity_aroundBody21$advice(this, point,
                PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public View getCurrentFocus() {
        JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this);
        return (View) getCurrentFocus_aroundBody33$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getDataDir() {
        JoinPoint point = Factory.makeJP(ajc$tjp_236, this, this);
        return (File) getDataDir_aroundBody477$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getDatabasePath(String name) {
        // name is passed unchanged as the only argument, so a null name is recorded as a null
        // argument and reaches the advice as is.
        JoinPoint point = Factory.makeJP(ajc$tjp_253, this, this, name);
        return (File) getDatabasePath_aroundBody511$advice(this, name, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getDir(String name, int mode) {
        JoinPoint point = Factory.makeJP(ajc$tjp_248, this, this, name, Conversions.intObject(mode));
        return (File) getDir_aroundBody501$advice(this, name, mode, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getExternalCacheDir() {
        JoinPoint point = Factory.makeJP(ajc$tjp_245, this, this);
        return (File) getExternalCacheDir_aroundBody495$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File[] getExternalCacheDirs() {
        JoinPoint point = Factory.makeJP(ajc$tjp_246, this, this);
        return (File[]) getExternalCacheDirs_aroundBody497$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getExternalFilesDir(String type) {
        JoinPoint point = Factory.makeJP(ajc$tjp_239, this, this, type);
        return (File) getExternalFilesDir_aroundBody483$advice(this, type, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File[] getExternalFilesDirs(String type) {
        JoinPoint point = Factory.makeJP(ajc$tjp_240, this, this, type);
        return (File[]) getExternalFilesDirs_aroundBody485$advice(this, type, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File[] getExternalMediaDirs() {
        JoinPoint point = Factory.makeJP(ajc$tjp_247, this, this);
        return (File[]) getExternalMediaDirs_aroundBody499$advice(this, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getFileStreamPath(String name) {
        JoinPoint point = Factory.makeJP(ajc$tjp_234, this, this, name);
        return (File) getFileStreamPath_aroundBody473$advice(this, name, point, PluginAspect.aspectOf(), null,
                point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getFilesDir() {
        JoinPoint point = Factory.makeJP(ajc$tjp_237, this, this);
        return (File) getFilesDir_aroundBody479$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public FragmentManager getFragmentManager() {
        JoinPoint point = Factory.makeJP(ajc$tjp_59, this, this);
        return (FragmentManager) getFragmentManager_aroundBody119$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    public Handler2 getHandler(String name) {
        // This call is not intercepted. The handler lookup goes straight to
        // PluginAspect.handlerFor with this activity and the given name.
        return PluginAspect.handlerFor(this, name);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Intent getIntent() {
        JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this);
        return (Intent) getIntent_aroundBody23$advice(this, point, PluginAspect.aspectOf(), null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Object getLastNonConfigurationInstance() {
        JoinPoint point = Factory.makeJP(ajc$tjp_55, this, this);
        // No cast is needed here because the declared return type is already Object.
        return getLastNonConfigurationInstance_aroundBody111$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public LayoutInflater getLayoutInflater() {
        JoinPoint point = Factory.makeJP(ajc$tjp_127, this, this);
        return (LayoutInflater) getLayoutInflater_aroundBody255$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }

    @Override
    @InterceptMethod(wrap = true)
    public LoaderManager getLoaderManager() {
        JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this);
        return (LoaderManager) getLoaderManager_aroundBody31$advice(this, point, PluginAspect.aspectOf(),
                null, point);
    }
}

package draleVel.android.app;

import android.app.VoiceInteractor;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.view.MenuInflater;
import android.view.Window;
import android.view.WindowManager;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every intercepted call on this activity is routed through aspect advice instead of running
 * directly. The annotation ties the class to the named managed-activity plugin.
 */
@CtxPluginAnnotation(plugin = "com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {
    /**
     * Each overriding method passes exactly one of these static parts to Factory.makeJP. A static
     * part describes the join point to the advice, so pairing a method with another method's field
     * would give the advice the wrong signature.
     */
    private static final JoinPoint.StaticPart ajc$tjp_100 = null;
    private static final JoinPoint.StaticPart ajc$tjp_128 = null;
    private static final JoinPoint.StaticPart ajc$tjp_13 = null;
    private static final JoinPoint.StaticPart ajc$tjp_130 = null;
    private static final JoinPoint.StaticPart ajc$tjp_135 = null;
    private static final JoinPoint.StaticPart ajc$tjp_14 = null;
    private static final JoinPoint.StaticPart ajc$tjp_152 = null;
    private static final JoinPoint.StaticPart ajc$tjp_157 = null;
    private static final JoinPoint.StaticPart ajc$tjp_158 = null;
    private static final JoinPoint.StaticPart ajc$tjp_159 = null;
    private static final JoinPoint.StaticPart ajc$tjp_169 = null;
    private static final JoinPoint.StaticPart ajc$tjp_170 = null;
    private static final JoinPoint.StaticPart ajc$tjp_173 = null;
    private static final JoinPoint.StaticPart ajc$tjp_174 = null;
    private static final JoinPoint.StaticPart ajc$tjp_175 = null;
    private static final JoinPoint.StaticPart ajc$tjp_176 = null;
    private static final JoinPoint.StaticPart ajc$tjp_177 = null;
    private static final JoinPoint.StaticPart ajc$tjp_179 = null;
    private static final JoinPoint.StaticPart ajc$tjp_180 = null;
    private static final JoinPoint.StaticPart ajc$tjp_189 = null;
    private static final JoinPoint.StaticPart ajc$tjp_199 = null;
    private static final JoinPoint.StaticPart ajc$tjp_200 = null;
    private static final JoinPoint.StaticPart ajc$tjp_202 = null;
    private static final JoinPoint.StaticPart ajc$tjp_203 = null;
    private static final JoinPoint.StaticPart ajc$tjp_204 = null;
    private static final JoinPoint.StaticPart ajc$tjp_217 = null;
    private static final JoinPoint.StaticPart ajc$tjp_218 = null;
    private static final JoinPoint.StaticPart ajc$tjp_220 = null;
    private static final JoinPoint.StaticPart ajc$tjp_222 = null;
    private static final JoinPoint.StaticPart ajc$tjp_224 = null;
    private static final JoinPoint.StaticPart ajc$tjp_226 = null;
    private static final JoinPoint.StaticPart ajc$tjp_227 = null;
    private static final JoinPoint.StaticPart ajc$tjp_228 = null;
    private static final JoinPoint.StaticPart ajc$tjp_229 = null;
    private static final JoinPoint.StaticPart ajc$tjp_238 = null;
    private static final JoinPoint.StaticPart ajc$tjp_241 = null;
    private static final JoinPoint.StaticPart ajc$tjp_242 = null;
    private static final JoinPoint.StaticPart ajc$tjp_25 = null;
    private static final JoinPoint.StaticPart ajc$tjp_251 = null;
    private static final JoinPoint.StaticPart ajc$tjp_255 = null;
    private static final JoinPoint.StaticPart ajc$tjp_257 = null;
    private static final JoinPoint.StaticPart ajc$tjp_258 = null;
    private static final JoinPoint.StaticPart ajc$tjp_26 = null;
    private static final JoinPoint.StaticPart ajc$tjp_27 = null;
    private static final JoinPoint.StaticPart ajc$tjp_28 = null;
    private static final JoinPoint.StaticPart ajc$tjp_286 = null;
    private static final JoinPoint.StaticPart ajc$tjp_294 = null;
    private static final JoinPoint.StaticPart ajc$tjp_308 = null;
    private static final JoinPoint.StaticPart ajc$tjp_310 = null;
    private static final JoinPoint.StaticPart ajc$tjp_45 = null;
    private static final JoinPoint.StaticPart ajc$tjp_48 = null;
    private static final JoinPoint.StaticPart ajc$tjp_52 = null;
    private static final JoinPoint.StaticPart ajc$tjp_87 = null;

    /**
     * Every wrapped method below has the same two steps. First it builds a join point with this
     * activity as both caller and target. Then it returns whatever the PluginAspect advice yields,
     * cast or unboxed to the declared type. A result of the wrong type fails here with
     * ClassCastException.
     */
    @Override
    @InterceptMethod(wrap = true)
    public String getLocalClassName() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_177, this, this);
        return (String) getLocalClassName_aroundBody357$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Looper getMainLooper() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_222, this, this);
        return (Looper) getMainLooper_aroundBody447$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public int getMaxNumPictureInPictureActions() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_52, this, this);
        // The advice returns an Object, so the int result comes back boxed. Conversions.intValue
        // turns it back into the primitive the override must return.
        return Conversions.intValue(getMaxNumPictureInPictureActions_aroundBody105$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public MenuInflater getMenuInflater() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_128, this, this);
        // The advice result is cast back to MenuInflater.
        return (MenuInflater) getMenuInflater_aroundBody257$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getNoBackupFilesDir() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_238, this, this);
        // The advice result is cast to File. A null result from the advice passes through the cast
        // unchanged.
        return (File) getNoBackupFilesDir_aroundBody481$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File getObbDir() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_241, this, this);
        return (File) getObbDir_aroundBody487$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public File[] getObbDirs() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_242, this, this);
        // The array result is cast as a whole. Its element type must be File or the cast fails.
        return (File[]) getObbDirs_aroundBody489$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    /**
     * The ContextHolder accessor builds no join point and calls no advice. It answers straight
     * from PluginAspect.getObjectSynchronized with this activity as the key.
     */
    @Override
    public Object getObjectContext() {
        return PluginAspect.getObjectSynchronized(this);
    }

    @Override
    @InterceptMethod(wrap = true)
    public String getPackageCodePath() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_227, this, this);
        return (String) getPackageCodePath_aroundBody459$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public PackageManager getPackageManager() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_220, this, this);
        return (PackageManager) getPackageManager_aroundBody443$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public String getPackageName() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_224, this, this);
        return (String) getPackageName_aroundBody453$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public String getPackageResourcePath() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_226, this, this);
        return (String) getPackageResourcePath_aroundBody457$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Intent getParentActivityIntent() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_204, this, this);
        return (Intent) getParentActivityIntent_aroundBody411$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SharedPreferences getPreferences(int mode) {
        // mode is boxed only so the join point can expose it as an argument. The advice still
        // receives the original int separately.
        JoinPoint jp = Factory.makeJP(ajc$tjp_179, this, this, Conversions.intObject(mode));
        return (SharedPreferences) getPreferences_aroundBody361$advice(this, mode, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Uri getReferrer() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_152, this, this);
        return (Uri) getReferrer_aroundBody307$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public int getRequestedOrientation() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_173, this, this);
        // The orientation value is unboxed from the advice result.
        return Conversions.intValue(getRequestedOrientation_aroundBody349$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public Resources getResources() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_217, this, this);
        // Resources is whatever the advice returns; the cast adds no check beyond the type.
        return (Resources) getResources_aroundBody437$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Two arguments fit the two-argument makeJP overload, so no array is needed. Only mode
        // needs boxing.
        JoinPoint jp = Factory.makeJP(ajc$tjp_228, this, this, name, Conversions.intObject(mode));
        return (SharedPreferences) getSharedPreferences_aroundBody461$advice(this, name, mode, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    public Object getSystemService(String name) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_180, this, this, name);
        return getSystemService_aroundBody363$advice(this, name, jp, ClipboardAspect.aspectOf(), name, null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public String getSystemServiceName(Class<?> serviceClass) {
        // The Class argument is an object already and goes into the join point unchanged.
        JoinPoint jp = Factory.makeJP(ajc$tjp_286, this, this, serviceClass);
        return (String) getSystemServiceName_aroundBody577$advice(this, serviceClass, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public int getTaskId() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_174, this, this);
        // The task id is unboxed from the advice result.
        return Conversions.intValue(getTaskId_aroundBody351$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public Resources.Theme getTheme() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_218, this, this);
        return (Resources.Theme) getTheme_aroundBody439$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public VoiceInteractor getVoiceInteractor() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_27, this, this);
        return (VoiceInteractor) getVoiceInteractor_aroundBody55$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public Drawable getWallpaper() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_255, this, this);
        return (Drawable) getWallpaper_aroundBody515$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public int getWallpaperDesiredMinimumHeight() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_258, this, this);
        // The height is returned as the unboxed advice result.
        return Conversions.intValue(getWallpaperDesiredMinimumHeight_aroundBody521$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public int getWallpaperDesiredMinimumWidth() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_257, this, this);
        // The width is returned as the unboxed advice result.
        return Conversions.intValue(getWallpaperDesiredMinimumWidth_aroundBody519$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public Window getWindow() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_14, this, this);
        return (Window) getWindow_aroundBody29$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public WindowManager getWindowManager() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_13, this, this);
        return (WindowManager) getWindowManager_aroundBody27$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
        // Three arguments exceed the fixed-arity makeJP overloads, which take at most two, so they
        // go in an Object[]. The int is boxed to sit in that array, while the raw values are still
        // passed one by one to the advice.
        JoinPoint jp = Factory.makeJP(ajc$tjp_294, this, this, new Object[]{toPackage, uri, Conversions.intObject(modeFlags)});
        grantUriPermission_aroundBody593$advice(this, toPackage, uri, modeFlags, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean hasWindowFocus() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_87, this, this);
        // The boolean result arrives boxed from the advice and is unboxed before returning.
        return Conversions.booleanValue(hasWindowFocus_aroundBody175$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void invalidateOptionsMenu() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_100, this, this);
        // A void method: any value the advice returns is discarded.
        invalidateOptionsMenu_aroundBody201$advice(this, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isActivityTransitionRunning() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_135, this, this);
        return Conversions.booleanValue(isActivityTransitionRunning_aroundBody273$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isChangingConfigurations() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_159, this, this);
        return Conversions.booleanValue(isChangingConfigurations_aroundBody321$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isDestroyed() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_158, this, this);
        return Conversions.booleanValue(isDestroyed_aroundBody319$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isDeviceProtectedStorage() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_310, this, this);
        // The storage flag is unboxed from the advice's boxed boolean.
        return Conversions.booleanValue(isDeviceProtectedStorage_aroundBody625$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isFinishing() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_157, this, this);
        return Conversions.booleanValue(isFinishing_aroundBody317$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isImmersive() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_189, this, this);
        return Conversions.booleanValue(isImmersive_aroundBody381$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isInMultiWindowMode() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_45, this, this);
        return Conversions.booleanValue(isInMultiWindowMode_aroundBody91$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isInPictureInPictureMode() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_48, this, this);
        return Conversions.booleanValue(isInPictureInPictureMode_aroundBody97$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isLocalVoiceInteractionSupported() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_28, this, this);
        return Conversions.booleanValue(isLocalVoiceInteractionSupported_aroundBody57$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isRestricted() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_308, this, this);
        // The restricted flag is unboxed the same way as the other boolean queries.
        return Conversions.booleanValue(isRestricted_aroundBody621$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isTaskRoot() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_175, this, this);
        return Conversions.booleanValue(isTaskRoot_aroundBody353$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isVoiceInteraction() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_25, this, this);
        return Conversions.booleanValue(isVoiceInteraction_aroundBody51$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean isVoiceInteractionRoot() {
        JoinPoint jp = Factory.makeJP(ajc$tjp_26, this, this);
        return Conversions.booleanValue(isVoiceInteractionRoot_aroundBody53$advice(this, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean moveDatabaseFrom(Context sourceContext, String name) {
        // Two object arguments fit the two-argument makeJP overload. The boolean result is unboxed
        // on return.
        JoinPoint jp = Factory.makeJP(ajc$tjp_251, this, this, sourceContext, name);
        return Conversions.booleanValue(moveDatabaseFrom_aroundBody507$advice(this, sourceContext, name, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean moveSharedPreferencesFrom(Context sourceContext, String name) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_229, this, this, sourceContext, name);
        return Conversions.booleanValue(moveSharedPreferencesFrom_aroundBody463$advice(this, sourceContext, name, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean moveTaskToBack(boolean nonRoot) {
        // nonRoot is boxed for the join point. The advice gets the primitive as well.
        JoinPoint jp = Factory.makeJP(ajc$tjp_176, this, this, Conversions.booleanObject(nonRoot));
        return Conversions.booleanValue(moveTaskToBack_aroundBody355$advice(this, nonRoot, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean navigateUpTo(Intent upIntent) {
        // The intent is recorded as the join point's sole argument.
        JoinPoint jp = Factory.makeJP(ajc$tjp_202, this, this, upIntent);
        return Conversions.booleanValue(navigateUpTo_aroundBody407$advice(this, upIntent, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public boolean navigateUpToFromChild(android.app.Activity child, Intent upIntent) {
        // The child activity and the intent become the two join point arguments, in declaration
        // order. The advice relies on that order matching the parameter list.
        JoinPoint jp = Factory.makeJP(ajc$tjp_203, this, this, child, upIntent);
        return Conversions.booleanValue(navigateUpToFromChild_aroundBody409$advice(this, child, upIntent, jp, PluginAspect.aspectOf(), null, jp));
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onActionModeFinished(ActionMode actionMode) {
        // The action mode is the only argument, and nothing is returned.
        JoinPoint jp = Factory.makeJP(ajc$tjp_200, this, this, actionMode);
        onActionModeFinished_aroundBody403$advice(this, actionMode, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onActionModeStarted(ActionMode actionMode) {
        JoinPoint jp = Factory.makeJP(ajc$tjp_199, this, this, actionMode);
        onActionModeStarted_aroundBody401$advice(this, actionMode, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onActivityReenter(int resultCode, Intent data) {
        // resultCode is boxed and data is passed as is. Both fit the two-argument makeJP overload.
        JoinPoint jp = Factory.makeJP(ajc$tjp_170, this, this, Conversions.intObject(resultCode), data);
        onActivityReenter_aroundBody343$advice(this, resultCode, data, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three arguments, so the Object[] form of makeJP is used. Both ints are boxed for the
        // array, and the unboxed values go to the advice alongside it.
        JoinPoint jp = Factory.makeJP(ajc$tjp_169, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResult_aroundBody341$advice(this, requestCode, resultCode, data, jp, PluginAspect.aspectOf(), null, jp);
    }

    @Override
    @InterceptMethod(wrap = true)
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // Same three-argument pattern: the int and the boolean are boxed only for the join point's
        // argument array.
        JoinPoint jp = Factory.makeJP(ajc$tjp_130, this, this,
                new Object[]{theme, Conversions.intObject(resid), Conversions.booleanObject(first)});
        onApplyThemeResource_aroundBody261$advice(this, theme, resid, first, jp, PluginAspect.aspectOf(), null, jp);
    }
}

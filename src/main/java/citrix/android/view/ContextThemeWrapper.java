/*
 * Static entry points that stand in for calls on android.view.ContextThemeWrapper. Each one takes
 * the target as a plain Object, casts it to the platform class and forwards the call, so a target
 * of another type fails with ClassCastException. The createObject overloads build platform
 * instances with the matching constructor. Only getSystemService takes a longer path: it goes
 * through an advice method that receives the ClipboardAspect singleton and a null closure before
 * it reaches the cast-and-forward step.
 */
package citrix.android.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import citrix.InterceptMethod;
import citrix.android.content.ContextWrapper;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries no fields; every member is static and works only on the object passed in.
 */
public class ContextThemeWrapper extends ContextWrapper {

    @InterceptMethod
    public static android.view.ContextThemeWrapper createObject() {
        return (android.view.ContextThemeWrapper)new android.view.ContextThemeWrapper();
    }

    @InterceptMethod
    public static android.view.ContextThemeWrapper createObject(Context base, int themeres) {
        return (android.view.ContextThemeWrapper)new android.view.ContextThemeWrapper(base, themeres);
    }

    @InterceptMethod
    public static android.view.ContextThemeWrapper createObject(Context base, Resources.Theme theme) {
        return (android.view.ContextThemeWrapper)new android.view.ContextThemeWrapper(base, theme);
    }

    @InterceptMethod
    public static void applyOverrideConfiguration(Object _this, Configuration overrideConfiguration){
        ((android.view.ContextThemeWrapper)_this).applyOverrideConfiguration(overrideConfiguration);
    }

    @InterceptMethod
    public static AssetManager getAssets(Object _this){
        return (AssetManager)((android.view.ContextThemeWrapper)_this).getAssets();
    }

    @InterceptMethod
    public static Resources getResources(Object _this){
        return (Resources)((android.view.ContextThemeWrapper)_this).getResources();
    }

    @InterceptMethod
    public static Object getSystemService(Object target, String name){
        // The service object comes back exactly as the platform returns it for this name; the
        // advice adds no check on the way.
        return getSystemServiceAdvice(target, name, ClipboardAspect.getInstance(), null);
    }

    // Around advice that proceeds straight to the original call.
    private static final Object getSystemServiceAdvice(Object target, String name, ClipboardAspect ajc$aspectInstance$ClipboardAspect, AroundClosure ajc$aroundClosure) {
        return getSystemServiceImpl(target, name);
    }

    private static final Object getSystemServiceImpl(Object target, String name) {
        // Shared end of the getSystemService chain; nothing else in the class calls it.
        return (Object)((android.view.ContextThemeWrapper)target).getSystemService(name);
    }

    @InterceptMethod
    public static Resources.Theme getTheme(Object _this){
        return (Resources.Theme)((android.view.ContextThemeWrapper)_this).getTheme();
    }

    @InterceptMethod
    public static void setTheme(Object _this, int resid){
        ((android.view.ContextThemeWrapper)_this).setTheme(resid);
    }

}

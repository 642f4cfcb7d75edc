/*
 * Resolves a resource id from its name. In a package whose name ends in ".test", it first looks
 * the name up in the app's own resources. If that gives 0, or in any other package, it calls a
 * static no-argument method of that name on RHelperHelper via reflection, loading the class once
 * and caching it in helperClass. Lookup failures are logged and leave the result at 0.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;

import com.pelvaro.mdx.annotation.proguard.KeepPublicClassPublicMembers;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@KeepPublicClassPublicMembers
public class RHelper {
    /**
     * Loaded on first use and reused; a failed load leaves it null, so the next call tries again.
     */
    private static Class<?> helperClass;

    public static int get_resource (String resName)  {
        int res = 0;
        if (ComponentTracker.packageName.endsWith(".test")){
            res = findResourceId((Context) ComponentTracker.application, resName);
        }
        if (res == 0) {
            try {
                if (helperClass == null) {
                    helperClass = Class.forName("com.pelvaro.MAM.RHelperHelper");
                }

                Method rHelperhelperMethod = helperClass.getDeclaredMethod(resName);
                try {
                    // invoke with a null target works only because the method is static; the
                    // Integer result is unboxed into res.
                    res = (Integer) rHelperhelperMethod.invoke(null);
                } catch (IllegalAccessException e) {
                    LoggingPlugin2.getPlugin().Critical("MDX-Resource",
                            "IllegalAccessException from RHelperHelper method = " + resName);
                } catch (InvocationTargetException e) {
                    LoggingPlugin2.getPlugin().Critical("MDX-Resource",
                            "InvocationTargetException from RHelperHelper method = " + resName);
                }
            } catch (ClassNotFoundException e) {
                LoggingPlugin2.getPlugin().Critical("MDX-Resource",
                        "Did not find RHelperHelper class");
            } catch (NoSuchMethodException e) {
                LoggingPlugin2.getPlugin().Critical("MDX-Resource",
                        "Did not find RHelperHelper method = " + resName);
            }
        }
        return res;
    }

    /**
     * Tries string, layout, id, bool and drawable in that order and stops at the first non-zero
     * id, since getIdentifier returns 0 for a missing name; a name defined both as a string and as
     * a layout resolves to the string.
     */
    private static int findResourceId(Context ctx, String resName){

        int res = 0;

        //Search for the string resource
        res = ctx.getResources().getIdentifier(resName, "string", ctx.getPackageName());

        //Search for the layout resource

        if (res == 0) {
            res = ctx.getResources().getIdentifier(resName, "layout", ctx.getPackageName());
        }

        //Search for the id resource
        if (res == 0) {
            res = ctx.getResources().getIdentifier(resName, "id", ctx.getPackageName());
        }

        //Search for the bool resource
        if (res == 0) {
            res = ctx.getResources().getIdentifier(resName, "bool", ctx.getPackageName());
        }

        //Search for the drawable resource
        if (res == 0) {
            res = ctx.getResources().getIdentifier(resName, "drawable", ctx.getPackageName());
        }

        return res;
    }
}

package com.bradarex.customworkflow.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Names the app and the device to the file service's device registry.
 */
public class AppInfoUtils {

    public static String getToolName(Context context) {
        return context.getPackageName();
    }

    /**
     * The installed version name, else the implementation version of the given class's package.
     */
    public static String getToolVersion(Context context, Class<?> cls) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (version != null) {
                return version;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall through to the class's package
        }
        Package pkg = cls.getPackage();
        return pkg != null ? pkg.getImplementationVersion() : null;
    }

    public static String getDeviceName() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        if (model == null) {
            return manufacturer;
        }
        return manufacturer == null || model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }
}

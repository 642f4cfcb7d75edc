package com.bradarex.customworkflow;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Build configuration of the app, read once from the application's manifest meta-data.
 */
public class AppConfig {

    private static AppConfig instance;

    private final Bundle values;

    private AppConfig(Context context) {
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: defaults
        }
        values = meta != null ? meta : new Bundle();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
    }

    public static synchronized AppConfig getInstance(Context context) {
        init(context);
        return instance;
    }

    public String getDataDirName() {
        return values.getString("com.bradarex.customworkflow.dataDirName");
    }

    public String getPreferenceSuffix() {
        return values.getString("com.bradarex.customworkflow.preferenceSuffix");
    }

    public boolean getFlag(String name) {
        return values.getBoolean("com.bradarex.customworkflow." + name, false);
    }
}

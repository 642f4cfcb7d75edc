package com.pelvaro.commons.utils;

import android.content.ComponentName;
import android.content.Context;

import com.pelvaro.common.AccountSelectComponents;

/**
 * Component lookups shared by the launcher.
 */
public class ComponentUtils {

    /**
     * The installed account-select activity that a single-choice resolver must not launch on its
     * own, or null when none is installed.
     */
    public static ComponentName getWatchComponent(Context context) {
        return AccountSelectComponents.findInstalledComponent(context);
    }
}

package com.pelvaro.common.activitylauncher;

import com.pelvaro.commons.activitylauncher.PreferredActivity;

/**
 * A remembered choice of this package's launcher.
 */
public class PreferredEntry extends PreferredActivity {

    public PreferredEntry(String packageName, IntentFilterCompat filter, int match) {
        super(packageName, filter, match);
    }

    @Override
    public IntentFilterCompat getFilter() {
        return (IntentFilterCompat) super.getFilter();
    }
}

package com.pelvaro.common.activitylauncher;

import com.pelvaro.commons.activitylauncher.IntentFilterBuilder;

/**
 * The content-compared intent filter of the launcher, under this package's name.
 */
public class IntentFilterCompat extends IntentFilterBuilder {

    public boolean matches(IntentFilterCompat other, int parts) {
        return matchesFilter(other, parts);
    }
}

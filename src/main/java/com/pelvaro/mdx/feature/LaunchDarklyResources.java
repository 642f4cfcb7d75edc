/*
 * Holds the Android string resource ids used to build the feature-change toast: a label, plus the
 * enabled and disabled suffixes.
 */
package com.pelvaro.mdx.feature;

public final class LaunchDarklyResources {

    public static final class StringIds {
        public static final int CITRIX_LD_DISABLED = com.pelvaro.workflows.android.R.string.CITRIX_LD_DISABLED;
        public static final int CITRIX_LD_ENABLED = com.pelvaro.workflows.android.R.string.CITRIX_LD_ENABLED;
        public static final int CITRIX_LD_FEATURE = com.pelvaro.workflows.android.R.string.CITRIX_LD_FEATURE;
    }

}

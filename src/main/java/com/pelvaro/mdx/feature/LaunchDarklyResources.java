package com.pelvaro.mdx.feature;

public final class LaunchDarklyResources {

    /**
     * Android string resource ids used to build the feature-change toast.
     */
    public static final class StringIds {
        public static final int CITRIX_LD_DISABLED = 2131034268;
        public static final int CITRIX_LD_ENABLED = 2131034269;
        public static final int CITRIX_LD_FEATURE = 2131034270;
    }

}

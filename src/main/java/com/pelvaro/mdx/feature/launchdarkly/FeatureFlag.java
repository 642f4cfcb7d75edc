/*
 * Holds one flag's key and boolean state. The LaunchDarkly store's getFeatures builds one per
 * table entry, with missing values set to false.
 */
package com.pelvaro.mdx.feature.launchdarkly;

import com.pelvaro.mdx.feature.Feature;

public class FeatureFlag extends Feature {
    private String key;
    private boolean value;

    public void setKey(String fname) {
        key = fname;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setValue(boolean tf) {
        value = tf;
    }

    @Override
    public boolean getValue() {
        return value;
    }
}

package com.pelvaro.mdx.feature;

/**
 * One feature flag: its name and whether it is on.
 */
public abstract class Feature {
    public abstract String getKey();

    public abstract boolean getValue();
}

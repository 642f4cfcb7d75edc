/*
 * Lists the feature names that the store sends bulk events for.
 */
package com.pelvaro.mdx.feature;

import java.util.Arrays;
import java.util.List;

public class FeatureNames {

    public static final List<String> getFeatureNames() {
        return Arrays.asList("extended-analytics");
    }
}

package com.pelvaro.mdx.feature;

import android.content.Context;

import java.util.List;

/**
 * Source of the feature flags: what it holds, whether to fetch again, and the fetch itself.
 */
public abstract class FeatureStore {
    public enum FeatureState {
        ENABLED,
        DISABLED,
        UNKNOWN
    }

    public abstract boolean shouldRefresh(Context context);

    public abstract List<Feature> getFeatures(Context context);

    public abstract boolean fetchFeatures(Context context);

    /**
     * The state of the named flag among the held ones; UNKNOWN when it is not held.
     */
    public FeatureState getFeatureState(Context context, String featureName) {
        for (Feature feature : getFeatures(context)) {
            if (feature.getKey().equals(featureName)) {
                return feature.getValue() ? FeatureState.ENABLED : FeatureState.DISABLED;
            }
        }
        return FeatureState.UNKNOWN;
    }
}

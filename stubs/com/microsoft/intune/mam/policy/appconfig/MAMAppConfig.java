package com.microsoft.intune.mam.policy.appconfig;

/* Stand-in for the Intune app SDK's app config (see client.app.MAMComponents): the name/value sets assigned, and conflicts among them. */

import java.util.List;
import java.util.Map;

public class MAMAppConfig {

    private final List<Map<String, String>> data;

    MAMAppConfig(List<Map<String, String>> data) {
        this.data = data;
    }

    public List<Map<String, String>> getFullData() {
        return data;
    }

    /** Whether two of the assigned sets give the key different values. */
    public boolean hasConflict(String key) {
        return data.stream().filter(m -> m.containsKey(key)).map(m -> m.get(key)).distinct().count() > 1;
    }
}

package com.pelvaro.mdx.common;

import android.os.Bundle;

/**
 * A named dictionary of values shared through the agent; sequence is the version the store last
 * saw (-1 when it has none).
 */
public class MDXDictionary {
    public String name;
    public Bundle bundle;
    public long sequence;

    public MDXDictionary(String name, Bundle bundle, long sequence) {
        this.name = name;
        this.bundle = bundle;
        this.sequence = sequence;
    }
}

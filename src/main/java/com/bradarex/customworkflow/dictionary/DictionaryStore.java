package com.bradarex.customworkflow.dictionary;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of decrypted texts, by key.
 */
public class DictionaryStore {

    private static final DictionaryStore INSTANCE = new DictionaryStore();

    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static DictionaryStore getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}

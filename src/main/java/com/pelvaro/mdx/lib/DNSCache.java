package com.pelvaro.mdx.lib;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Host name to address answers, each kept until its time to live runs out.
 */
public class DNSCache {
    private static final long DEFAULT_TTL_MS = 300000L;
    private static final HashMap<String, String> addresses = new HashMap<String, String>();
    private static final HashMap<String, Long> expiries = new HashMap<String, Long>();

    public static synchronized String getDNSFromCache(String host) {
        Long expiry = expiries.get(host);
        if (expiry != null && expiry.longValue() <= SystemClock.elapsedRealtime()) {
            addresses.remove(host);
            expiries.remove(host);
        }
        return addresses.get(host);
    }

    public static synchronized void addDNSToCache(String host, String address, long ttlMs) {
        addresses.put(host, address);
        expiries.put(host, SystemClock.elapsedRealtime() + ttlMs);
    }

    public static void addDNSToCache(String host, String address) {
        addDNSToCache(host, address, DEFAULT_TTL_MS);
    }
}

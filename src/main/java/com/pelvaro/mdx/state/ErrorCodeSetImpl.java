/*
 * Keeps distinct integer codes in a list and logs each real change through the logging plugin.
 * Every method locks on the instance, so concurrent callers see whole operations. toArray sorts
 * the backing list in place before copying it out.
 */
package com.pelvaro.mdx.state;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ErrorCodeSetImpl implements ErrorCodeSet {

    private static LoggingPlugin2 plugin = LoggingPlugin2.getPlugin();

    public ErrorCodeSetImpl() {
        super();
        this.codes = new ArrayList<Integer>();
    }

    /**
     * Holds each code at most once because add checks membership first. It keeps insertion order
     * until toArray sorts it.
     */
    ArrayList<Integer> codes;

    @Override
    synchronized public boolean contains(int val) {
        return codes.contains(val);
    }

    @Override
    synchronized public void add(int val) {
        if (!codes.contains(val)) {
            plugin.Debug8("MDX-JavaErrorCodeHandler", "SET " + val);
            codes.add(val);
        }
    }

    @Override
    synchronized public void remove(int val) {
        if (codes.contains(val)) {
            plugin.Debug8("MDX-JavaErrorCodeHandler", "CLEAR " + val);
            // The Integer cast selects remove(Object), so value 3 is removed rather than the
            // element at index 3.
            codes.remove((Integer) val);
        }
    }

    @Override
    synchronized public void clear() {
        plugin.Debug8("MDX-JavaErrorCodeHandler", "CLEAR all");
        codes.clear();
    }

    @Override
    synchronized public void removeAll(int[] removal) {
        for (int i : removal) {
            if (codes.contains(i)) {
                plugin.Debug8("MDX-JavaErrorCodeHandler", "CLEAR " + i);
                codes.remove((Integer) i);
            }
        }
    }

    @Override
    synchronized public int[] toArray() {
        Collections.sort(codes);
        int i = 0;

        int[] returner = new int[codes.size()];
        if (returner.length > 0) {
            for (Iterator<Integer> it = codes.iterator(); it.hasNext(); i++) {
                returner[i] = it.next();
            }
        }
        return returner;
    }

}

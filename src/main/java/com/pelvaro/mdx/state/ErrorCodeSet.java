/*
 * Declares a set of integer codes with membership tests, single and bulk removal, and sorted array
 * export.
 */
package com.pelvaro.mdx.state;

public interface ErrorCodeSet {
    public boolean contains(int i);
    public void add(int i);
    public void remove(int i);
    public void clear();
    public void removeAll(int[] i);

    public int[] toArray();
}

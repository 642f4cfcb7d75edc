/*
 * Declares a store of string values reachable by index or by key, with token, path, count, size,
 * version, an input stream, a flag setter and clearing.
 */
package com.pelvaro.sharefile.api.interfaces;

import java.io.InputStream;

public interface ItemStore
{
    String getValueAt(int index);

    String getValueFor(String key);

    void putValue(String key, String value);

    void setFlag(boolean flag);

    String getKeyAt(int index);

    void putKey(String key, String value);

    String getToken();

    String getPath();

    int getCount();

    InputStream openStream();

    int getSize();

    void clear();

    int getVersion();
}

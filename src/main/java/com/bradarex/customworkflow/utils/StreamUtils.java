package com.bradarex.customworkflow.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing of streams that may be null.
 */
public class StreamUtils {

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that fails to close
            }
        }
    }
}

/*
 * Extends the keyed item store with chunked reads into a caller-supplied buffer and a total size.
 */
package com.pelvaro.sharefile.api.interfaces;

import java.util.concurrent.atomic.AtomicBoolean;

public interface ChunkedStore extends ItemStore
{
    void readChunk(byte[] buffer, int capacity, TransferStatus refStatus, AtomicBoolean flag);

    long getTotalSize();
}

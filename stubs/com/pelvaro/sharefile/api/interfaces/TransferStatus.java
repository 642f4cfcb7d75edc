package com.pelvaro.sharefile.api.interfaces;

/* Stand-in for the file-service SDK (outside code that no registry serves): state of a chunked transfer. */
public interface TransferStatus {
}

package com.pelvaro.sharefile.api.interfaces;

/* Stand-in for the file-service SDK (outside code that no registry serves): progress listener handed to clients. */
public interface ProgressListener {
}

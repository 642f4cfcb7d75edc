package com.pelvaro.sharefile.api.https.upload;

/* Stand-in for the file-service SDK (outside code that no registry serves): an upload. */
public abstract class UploadTask {
    public interface UploadCallback {
    }
}

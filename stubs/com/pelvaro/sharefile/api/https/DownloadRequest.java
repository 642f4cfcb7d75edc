package com.pelvaro.sharefile.api.https;

/* Stand-in for the file-service SDK (outside code that no registry serves): a download. */
public abstract class DownloadRequest {
    public interface DownloadCallback {
    }
}

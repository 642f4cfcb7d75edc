package com.pelvaro.sharefile.api.https;

/* Stand-in for the file-service SDK (outside code that no registry serves): a download with progress reports. */
public abstract class h extends DownloadRequest {
    public interface a extends DownloadCallback {
        /** bytes received so far */
        void a(long bytes);
    }
}

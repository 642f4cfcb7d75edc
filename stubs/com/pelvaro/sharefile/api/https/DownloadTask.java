package com.pelvaro.sharefile.api.https;

/* Stand-in for the file-service SDK (outside code that no registry serves): a download that runs. */
public abstract class DownloadTask extends h {
}

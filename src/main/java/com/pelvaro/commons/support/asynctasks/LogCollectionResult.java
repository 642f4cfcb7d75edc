package com.pelvaro.commons.support.asynctasks;

import android.net.Uri;

/**
 * Outcome of a log collection: whether it succeeded, the log file and the message text.
 */
public class LogCollectionResult {

    private final boolean success;
    private final Uri logFileUri;
    private final String messageContent;

    public LogCollectionResult(boolean success, Uri logFileUri, String messageContent) {
        this.success = success;
        this.logFileUri = logFileUri;
        this.messageContent = messageContent;
    }

    public boolean isSuccess() {
        return success;
    }

    public Uri getLogFileUri() {
        return logFileUri;
    }

    public String getMessageContent() {
        return messageContent;
    }
}

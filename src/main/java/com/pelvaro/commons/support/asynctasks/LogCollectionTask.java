/*
 * Collects a logcat dump plus device details on a background thread and hands the outcome to a
 * listener on the main thread. doInBackground delegates to collectLogs, which builds a
 * LogCollectionResult, and onPostExecute passes that to deliverResult, which calls the listener
 * only if one was given. Below API 16 only device info text is gathered and no log file is
 * written.
 */
package com.pelvaro.commons.support.asynctasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.pelvaro.commons.ResourceIds;
import com.pelvaro.commons.logger.Logger;
import com.pelvaro.commons.support.feedbackproviders.FeedbackProvider;
import com.pelvaro.commons.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogCollectionTask extends AsyncTask<Void, Void, LogCollectionResult> {

    /**
     * Receives the collection outcome on the main thread; the result it gets is null when an
     * IOException stopped collection.
     */
    public interface LogCollectionListener {
        public void onLogsCollected(LogCollectionResult result);
    }

    private static final Logger logger = Logger.forClass(LogCollectionTask.class);

    private Context context;

    private LogCollectionListener listener;

    public LogCollectionTask(Context context, LogCollectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected LogCollectionResult collectLogs(Void... params) {
        LogCollectionResult result = null;
        long startTime = System.currentTimeMillis();
        try {
            Uri logFileUri = null;
            // The message always starts with a localized prefix, and both branches below append
            // the device info text to it.
            String messageContent = citrix.android.content.Context.getString(context, ResourceIds.Strings.messageContentPrefixForApplicationLogs);
            boolean success = true;
            int apiLevel = Build.VERSION.SDK_INT;
            // Capability for filtering the logs is available only after JellyBean.
            if (apiLevel < 16) {
                messageContent += FeedbackProvider.getInstance(context).getDeviceInfo(false);
                logger.debug("WorxCommons", "The capability to filter logs is available only after Android 16");
            } else {
                // Dumps the current log buffer and exits (-d), formatting each line with its
                // timestamp (-v time).
                String[] command = {"logcat", "-d", "-v", "time"};

                // Logs go to a hidden .logs folder under the app's external files directory; the
                // same logfile.txt is overwritten on every run.
                File logDir = new File(citrix.android.content.Context.getExternalFilesDir(context, null).getAbsolutePath() + "/.logs");
                boolean dirsExistOrCreated = true;
                if (!logDir.exists()) {
                    dirsExistOrCreated = logDir.mkdirs();
                }
                if (dirsExistOrCreated) {
                    File file = new File(logDir, "logfile.txt");
                    // The process output is streamed straight into the file, and the URI is set
                    // only after the copy returns, so a failed copy never yields a URI.
                    Process process = Runtime.getRuntime().exec(command);
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        StreamUtils.copy(process.getInputStream(), fileOutputStream);
                        logFileUri = Uri.fromFile(file);
                        String deviceInfo = FeedbackProvider.getInstance(context).getDeviceInfo(false);
                        messageContent += deviceInfo;

                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                } else {
                    // The result is still built here with the message text, but success is false
                    // and the log URI stays null.
                    success = false;
                    logger.error("WorxCommons", "Unable to create log file directory directory");
                }
            }
            result = new LogCollectionResult(success, logFileUri, messageContent);
        } catch (IOException e) {
            logger.error("WorxCommons", "Log Collection failed", e);
        }
        // Elapsed time is logged on every path, including failures.
        logger.debug("WorxCommons", "doInBackground time taken = " + (System.currentTimeMillis() - startTime));
        return result;
    }

    protected void deliverResult(LogCollectionResult result) {
        if (this.listener != null) {
            this.listener.onLogsCollected(result);
        }
    }

    @Override
    protected LogCollectionResult doInBackground(Void... params) {
        return collectLogs(params);
    }

    @Override
    protected void onPostExecute(LogCollectionResult result) {
        deliverResult(result);
    }
}

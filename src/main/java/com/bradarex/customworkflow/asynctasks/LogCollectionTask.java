/*
 * Collects the device log in the background and hands the outcome to a listener. On API level 16
 * and up, doInBackground runs logcat, copies its output into a file under the log directory and
 * exposes that file through a content URI. Below that level it gathers only device info. The
 * status flag, file URI and message text reach the listener through onPostExecute, and callers
 * start the work with startCollection.
 */
package com.bradarex.customworkflow.asynctasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.database.provider.TempFileProvider;
import com.bradarex.customworkflow.utils.EntityTypeChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogCollectionTask extends AsyncTask<Void, Void, com.pelvaro.commons.support.asynctasks.LogCollectionResult> {

  public interface LogCollectionListener {
    public void onLogsCollected(com.pelvaro.commons.support.asynctasks.LogCollectionResult result);
  }

  private static final com.pelvaro.commons.logger.Logger logger = com.pelvaro.commons.logger.Logger.getLogger(com.pelvaro.commons.support.asynctasks.LogCollectionTask.class);

  private final Context context;
  private final LogCollectionListener listener;

  public LogCollectionTask(final Context context, final LogCollectionListener listener) {
    super();
    this.context = context;
    this.listener = listener;
  }

  @Override
  protected com.pelvaro.commons.support.asynctasks.LogCollectionResult doInBackground(final Void... params) {
    // Stays null if an IOException escapes, so the listener then receives null rather than a
    // result with status false.
    com.pelvaro.commons.support.asynctasks.LogCollectionResult result = null;
    final long start = System.currentTimeMillis();

    try {
      boolean status = true;
      Uri logFileUri = null;
      String messageContent = citrix.android.content.Context.getString(this.context, R.string.messageContentPrefixForApplicationLogs);

      if (Build.VERSION.SDK_INT >= 16) {
        // With -d, logcat dumps the current log and exits instead of streaming, so the copy below
        // ends; -v time prefixes each line with a timestamp.
        String logCommand[] = {"logcat", "-d", "-v", "time"};
        String outputFileName = "logfile.txt";
        String folderName = EntityTypeChecker.getLogDirectory(this.context);
        File parent = new File(folderName);

        //First test if the log file folder exists
        if (parent.exists() || parent.mkdirs()) {
          File output = new File(parent, outputFileName);
          final Process process = Runtime.getRuntime().exec(logCommand);
          final FileOutputStream os;

          // Overwrites any logfile.txt left from an earlier run.
          os = new FileOutputStream(output);

          try {
            com.pelvaro.commons.utils.StreamUtils.copy(process.getInputStream(), os);
            logFileUri = TempFileProvider.getFileUri(this.context, EntityTypeChecker.getFileProviderAuthority(), output);
            messageContent += com.pelvaro.commons.support.feedbackproviders.FeedbackProvider.getInstance(this.context).getDeviceInfo(false);
          } finally {
            // Closed even if the copy or the URI lookup throws; an IOException still reaches the
            // outer catch.
            os.close();
          }
        } else {
          // The result is still delivered, with status false, a null URI and only the message
          // prefix.
          status = false;
          logger.error("SecureFormsHelp", "Unable to create log file directory directory");
        }

      } else {
        messageContent += com.pelvaro.commons.support.feedbackproviders.FeedbackProvider.getInstance(context).getDeviceInfo(false);
        logger.d("WorxCommons", "The capability to filter logs is available only after Android 16");
      }

      result = new com.pelvaro.commons.support.asynctasks.LogCollectionResult(status, logFileUri, messageContent);
    } catch (IOException ex) {
      logger.error("WorxCommons", "Log Collection failed", ex);
    }

    final long stop = System.currentTimeMillis();
    logger.d("WorxCommons", "doInBackground time taken = " + (stop - start));
    return result;
  }

  @Override
  protected void onPostExecute(final com.pelvaro.commons.support.asynctasks.LogCollectionResult result) {
    if (this.listener != null) {
      this.listener.onLogsCollected(result);
    }
  }

  public void startCollection() {
    // Runs on the shared thread pool, so it can overlap other AsyncTasks instead of queueing
    // behind them on the default serial executor.
    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}

/*
 * Runs one queued MediaPlayer call off the UI thread: it copies the call's source file into a
 * private temporary file and points the player at that copy. doInBackground removes the head of
 * the shared CtxMediaMonitor.methodQueue, copies the file while publishing percentages to a weakly
 * held activity, and calls setDataSource on the copy's descriptor. The resulting path, or null on
 * any failure, is sent back through the handler as a message. The queue and tempFileMapping are
 * static, so each task consumes at most one queued method.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaDecryptTask extends AsyncTask<Bundle, Integer, String> {
    /**
     * The next percentage to publish; it starts at 1 and rises only after that value has been
     * published.
     */
    private int progress = 1;
    private int messageWhat;
    /**
     * Held weakly so a running task does not keep the activity alive; progress updates are dropped
     * once the activity is collected.
     */
    private WeakReference<CtxAppLocked> lockedRef;
    private Handler handler;

    public MediaDecryptTask(CtxAppLocked activity, Handler handler, int messageWhat) {
        this.lockedRef = new WeakReference<CtxAppLocked>(activity);
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    protected String doInBackground(Bundle... params) {
        // Runs on a worker thread; the Bundle parameters are passed along, but prepareMediaFile
        // never reads them.
        return prepareMediaFile(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // onPostExecute and onProgressUpdate run on the UI thread, so the activity and handler
        // calls below happen there.
        sendResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        notifyProgress(values);
    }

    protected String prepareMediaFile(Bundle... params) {

        String decryptFilePath = null;

        // The head is removed before its name is checked, so an unsupported method is still
        // dropped from the queue and only logged.
        if (!CtxMediaMonitor.methodQueue.isEmpty()) {

            // Method arguments for the first MediaPlayer method at the
            // head of the methodQueue
            MediaPlayerMethod methodAtQueueHead = CtxMediaMonitor.methodQueue
                    .remove(0);
            String nameOfMethod = methodAtQueueHead.getMethodName();

            LoggingPlugin.getPlugin().Debug5("MediaPlayerAsyncTask", "Method name:" + nameOfMethod);

            if (nameOfMethod.equals("setDataSource")
                    || nameOfMethod.equals("create")) {

                final MediaPlayer mediaHandle = methodAtQueueHead
                        .getMediaPlayer();
                FileInputStream fileStream = null;

                try {

                    Object[] args = methodAtQueueHead.getArguments();

                    // Both method names use the same argument layout: index 0 is the MediaPlayer,
                    // 1 is the path, 3 is the offset and 4 is the length. Any other layout throws,
                    // the catch below handles it, and the result stays null.
                    final String uriPath = (String) args[1];
                    final long offset = (Long) args[3];
                    final long length = (Long) args[4];

                    // Copy the media file to a temporary file
                    final File tempFile = copyToTempFile(uriPath);

                    if (null != tempFile) {

                        // The mapping is recorded before setDataSource, so it exists even if that
                        // call fails.
                        CtxMediaMonitor.tempFileMapping.put(uriPath, tempFile);

                        fileStream = new FileInputStream(tempFile);

                        // Set the mediaplayer object's DataSource to point
                        // to the temporary file in the app's files directory.
                        mediaHandle.setDataSource(fileStream.getFD(), offset, length);

                        // File path handed to the handler for playback
                        decryptFilePath = tempFile.getAbsolutePath();
                    }
                } catch (Exception e) {
                    LoggingPlugin.getPlugin().Warning("MediaPlayerAsyncTask",
                            "Failure to call method " + nameOfMethod + " on temporary file.", e);
                } finally {
                    // MediaPlayer documents that the caller may close the descriptor once
                    // setDataSource returns, so closing here is allowed.
                    if (null != fileStream) {
                        try {
                            fileStream.close();
                        } catch (IOException e) {
                            LoggingPlugin.getPlugin().Warning("MediaPlayerAsyncTask",
                                    "Failure to close FileInputStream", e);
                        }
                    }
                }
            } else {
                LoggingPlugin.getPlugin().Error("MediaPlayerAsyncTask",
                        "MediaPlayer queue has been corrupted and invalid method " + nameOfMethod + " is at beginning of queue.");
            }

        } else {
            LoggingPlugin.getPlugin().Error("MediaPlayerAsyncTask",
                    "MediaPlayer queue is empty and does not have a valid method");
        }

        // return File path
        return decryptFilePath;
    }

    protected void notifyProgress(Integer... progress) {
        super.onProgressUpdate(progress);
        final CtxAppLocked activity = lockedRef.get();
        if (activity != null) {
            // Only the first value is read; publishProgress is called with a single value in this
            // class.
            activity.setProgressValue(progress[0]);
        }
    }

    protected void sendResult(final String decryptedTempMediaPath) {

        LoggingPlugin.getPlugin().Info("MediaPlayerAsyncTask", "Decryption onPostExecute");

        // arg1 and arg2 are zero. obj carries the WeakReference itself, not the activity, so the
        // receiving handler must call get() and allow for null.
        final Message decryptComplete = handler.obtainMessage(messageWhat, 0,
                0);
        decryptComplete.obj = lockedRef;

        // Send the temporary media path.
        final Bundle decryptResult = new Bundle();
        // On failure the key is still present, with a null value.
        decryptResult.putString("MediaPlayerTempPath", decryptedTempMediaPath);
        decryptComplete.setData(decryptResult);

        handler.sendMessage(decryptComplete);

    }

    /**
     * Returns null when the application context is missing, the source file does not exist, the
     * directory cannot be created, or any exception occurs.
     */
    private File copyToTempFile(String uriPath) {
        File tempMediaFile = null;
        FileOutputStream outStream = null;
        FileInputStream inStream = null;

        LoggingPlugin.getPlugin().Debug5("MediaPlayerAsyncTask", "copyFileToTempDir path:" + uriPath);

        final File encryptedMediaFile = new File(uriPath);

        try {

            final Context appContext = (Context) ComponentTracker.application;

            if (null != appContext) {

                if (encryptedMediaFile.exists()) {

                    final String filesDirectory = appContext.getFilesDir()
                            + File.separator + "CtxTFE_Temp";

                    final File tempMediaDirectory = new File(filesDirectory);

                    if (tempMediaDirectory.exists() || tempMediaDirectory.mkdir()) {

                        // With a null suffix, createTempFile gives a name like ctx_<random>.tmp
                        // inside CtxTFE_Temp under the app's files directory.
                        tempMediaFile = File.createTempFile("ctx_", null, tempMediaDirectory);
                        inStream = new FileInputStream(encryptedMediaFile);
                        outStream = new FileOutputStream(tempMediaFile);

                        final long fileSize = encryptedMediaFile.length();
                        long totalBytesCopied = 0;

                        final byte[] buffer = new byte[4096];
                        int bytesRead = 0;
                        do {
                            bytesRead = inStream.read(buffer);
                            if (bytesRead > 0) {
                                totalBytesCopied += bytesRead;
                                // For a 409,600-byte file, each 4096-byte read adds exactly 1%, so
                                // the first read gives percent 1, which matches progress,
                                // publishes 1 and moves progress to 2. Because the test is
                                // equality, a value is published only when a read lands exactly on
                                // the next expected number.
                                final int percent = (int) ((double) totalBytesCopied / fileSize * 100.0);
                                if (percent == progress) {
                                    publishProgress(progress);
                                    ++progress;
                                }
                                // Bytes are written exactly as they were read, in chunks of up to
                                // 4096 bytes.
                                outStream.write(buffer, 0, bytesRead);
                            }
                        } while (bytesRead > 0);
                    } else {
                        LoggingPlugin.getPlugin().Error("MediaPlayerAsyncTask",
                                "Unable to create temporary media directory.");
                        return tempMediaFile;
                    }

                }
            }
        } catch (Exception e) {
            // Temporary file copy failure.
            LoggingPlugin.getPlugin().Warning("MediaPlayerAsyncTask",
                    "Failure to copy media file to temporary directory.", e);
            // Any exception yields null, so prepareMediaFile skips setDataSource and reports a
            // null path.
            tempMediaFile = null;
        } finally {
            try {
                if (null != inStream)
                    inStream.close();
                if (null != outStream)
                    outStream.close();

            } catch (IOException e) {
                LoggingPlugin.getPlugin().Warning("MediaPlayerAsyncTask",
                        "Failure to close InputStreams", e);
            }
        }

        LoggingPlugin.getPlugin().Detail("MediaPlayerAsyncTask",
                "Copying file to temporary directory complete.");

        return tempMediaFile;
    }
}

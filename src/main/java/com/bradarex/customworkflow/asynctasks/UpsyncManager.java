/*
 * Chains upsync runs so a new one starts only after the current one has finished. startUpsync
 * hands runUpsync to a background thread. runUpsync is synchronized on the manager, so requests
 * are handled one at a time, and each waits for the current task before replacing it. taskLock
 * guards the shared task reference that stopUpsync clears.
 */
package com.bradarex.customworkflow.asynctasks;

import android.content.Context;

import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;

import java.util.concurrent.ExecutionException;

public class UpsyncManager {
  private static final com.pelvaro.commons.logger.Logger logger = com.pelvaro.commons.logger.Logger.getLogger(UpsyncManager.class);

  private static UpsyncManager instance;
  private static final Object instanceLock = new Object();

  private BackgroundTask upsyncTask;
  private final Object taskLock = new Object();

  // static method to create instance of Singleton class
  public static UpsyncManager getInstance() {
    if (instance == null) {
      synchronized (instanceLock) {
        if (instance == null) {
          instance = new UpsyncManager();
        }
      }
    }
    return instance;
  }

  public void startUpsync(final Context context) {
    BackgroundTask<Void, Void, Void> asyncTask = new BackgroundTask<Void, Void, Void>() {
      @Override
      protected Void runInBackground(final Void... params) {
        runUpsync(context);
        return null;
      }
    };
    asyncTask.start();
  }

  private synchronized void runUpsync(final Context context) {
    final BackgroundTask previous;
    synchronized (taskLock) {
      previous = upsyncTask;
    }
    if (previous != null) {
      try {
        if(!previous.wasCancelled()) {
          previous.waitForResult();
          synchronized (taskLock) {
            // Starts the next task only if no stopUpsync or other replacement happened during the
            // wait; for example, after a stop the field is null and nothing is started.
            if (upsyncTask == previous) {
              upsyncTask = new UpsyncTask(context);
              upsyncTask.start();
            }
          }
        } else {
          // A cancelled predecessor ends this request without starting a new task.
          logger.error("SyncEngine", "Upsync task was cancelled.");
        }
      } catch (InterruptedException | ExecutionException e) {
        logger.error("SyncEngine", "Error starting upsync task: " + e);
      }
    } else {
      synchronized (taskLock) {
        upsyncTask = new UpsyncTask(context);
        upsyncTask.start();
      }
    }
  }

  public void stopUpsync() {
    synchronized (taskLock) {
      if (upsyncTask != null) {
        upsyncTask.cancelTask(true);
        // Clearing the reference lets the next startUpsync begin at once without waiting on the
        // cancelled task.
        upsyncTask = null;
      }
    }
  }

}

package com.bradarex.customworkflow.fragments.asynctasks;

import android.os.Handler;
import android.os.Looper;

import com.bradarex.customworkflow.concurrent.TaskEnums;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Work run on a pooled thread with the given thread priority (1..10), its result delivered on the
 * main thread. Tasks run side by side, so one task may wait for another (waitForResult).
 * Subclasses override one body method (doInBackground, runInBackground or doWork) and one result
 * method (onPostExecute, onComplete, onTaskComplete, onWorkDone or onTaskFinished).
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    public interface TaskCallback<T> {
        void onSuccess(T result);

        void onError(Exception exception);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile TaskEnums.TaskState state = TaskEnums.TaskState.PENDING;
    private volatile FutureTask<Result> future;

    protected void onPreExecute() {
    }

    protected Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    protected Result runInBackground(Params... params) {
        return doWork(params);
    }

    protected Result doWork(Params... params) {
        return null;
    }

    protected void onPostExecute(Result result) {
        onComplete(result);
    }

    protected void onComplete(Result result) {
        onTaskComplete(result);
    }

    protected void onTaskComplete(Result result) {
        onWorkDone(result);
    }

    protected void onWorkDone(Result result) {
        onTaskFinished(result);
    }

    protected void onTaskFinished(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        return execute(Thread.NORM_PRIORITY, params);
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(final int priority, final Params... params) {
        if (state != TaskEnums.TaskState.PENDING) {
            throw new IllegalStateException("Task already started: " + state);
        }
        state = TaskEnums.TaskState.RUNNING;
        // An empty array made where Params is not known (a raw call) is not a Params[]: none is passed.
        final Params[] args = params.length == 0 ? null : params;
        onPreExecute();
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                Thread.currentThread().setPriority(priority);
                return doInBackground(args);
            }
        }) {
            @Override
            protected void done() {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        EXECUTOR.execute(future);
        return this;
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> executeWithPriority(int priority, Params... params) {
        return execute(priority, params);
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> performAction(int priority, Params... params) {
        return execute(priority, params);
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> start(int priority, Params... params) {
        return execute(priority, params);
    }

    public final BackgroundTask<Params, Progress, Result> start() {
        return execute(Thread.NORM_PRIORITY);
    }

    public final BackgroundTask<Params, Progress, Result> launch() {
        return start();
    }

    public final BackgroundTask<Params, Progress, Result> submit(int priority) {
        return execute(priority);
    }

    private void finish() {
        try {
            if (future.isCancelled()) {
                onCancelled();
            } else {
                onPostExecute(future.get());
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException("Background task failed", e.getCause() != null ? e.getCause() : e);
        } finally {
            state = TaskEnums.TaskState.FINISHED;
        }
    }

    /**
     * Blocks until the task's work has ended; a task never started returns null at once.
     */
    public Result waitForResult() throws InterruptedException, ExecutionException {
        FutureTask<Result> f = future;
        return f == null ? null : f.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        FutureTask<Result> f = future;
        return f != null && f.cancel(mayInterruptIfRunning);
    }

    public final boolean cancelTask(boolean mayInterruptIfRunning) {
        return cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        FutureTask<Result> f = future;
        return f != null && f.isCancelled();
    }

    public final boolean wasCancelled() {
        return isCancelled();
    }

    public final TaskEnums.TaskState getStatus() {
        return state;
    }

    public final TaskEnums.TaskState getState() {
        return state;
    }
}

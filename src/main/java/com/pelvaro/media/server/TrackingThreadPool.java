/*
 * Thread pool that keeps a list of the futures it builds for SocketTask callables and logs the
 * count whenever one is added or removed. shutdown cancels each tracked future before forcing the
 * pool down.
 */
package com.pelvaro.media.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TrackingThreadPool extends ThreadPoolExecutor {
    /**
     * Futures made from SocketTask callables; they are added in newTaskFor and removed in
     * afterExecute.
     */
    private final List<Object> pendingConnections;

    public TrackingThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                               TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        pendingConnections = Collections.synchronizedList(new ArrayList<Object>(maximumPoolSize));
    }

    /**
     * Core and maximum size both equal capacity, with no keep-alive and an unbounded queue, so at
     * most capacity tasks run and the rest wait; newFixedPool(20) gives 20 threads.
     */
    public static ExecutorService newFixedPool(final int capacity) {
        return new TrackingThreadPool(capacity,
                capacity, 0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    /**
     * r is the future that just ran, the same object stored in newTaskFor, so remove finds it;
     * untracked futures are not in the list and nothing is logged.
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        synchronized (pendingConnections) {
            if (pendingConnections.remove(r))
                citrix.android.util.Log.d("SocketTask", "Connection Count:" + Integer.toString(pendingConnections.size()));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <V> RunnableFuture<V> newTaskFor(Callable<V> callable) {
        RunnableFuture<V> futureTask;
        // Only SocketTask callables are tracked, using the future their own newTask builds; other
        // callables get the standard future.
        if (callable instanceof SocketTask) {
            futureTask = (RunnableFuture<V>)((SocketTask) callable).newTask();
            synchronized (pendingConnections) {
                pendingConnections.add(futureTask);
                citrix.android.util.Log.d("SocketTask", "Connection Count:" + Integer.toString(pendingConnections.size()));
            }

        } else {
            futureTask = super.newTaskFor(callable);
        }
        return futureTask;
    }

    /**
     * Cancels each tracked future with interruption, then shutdownNow drops queued tasks and
     * interrupts running ones, and the method waits up to 5 seconds for them to end.
     */
    @Override
    public void shutdown() {
        citrix.android.util.Log.d("SocketTask", "Start shutting down all connections");
        synchronized (pendingConnections) {
            for (int i = 0; i < pendingConnections.size(); i++) {
                @SuppressWarnings("unchecked")
                RunnableFuture<Object> futureTask = (RunnableFuture<Object>)pendingConnections.get(i);
                futureTask.cancel(true);
            }
        }
        shutdownNow();
        try {
            awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        citrix.android.util.Log.d("SocketTask", "Done shutting down all connections");
    }
}

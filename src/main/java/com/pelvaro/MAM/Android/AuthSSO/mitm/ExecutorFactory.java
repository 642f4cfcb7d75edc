/*
 * Provides a fixed-size thread pool that keeps the futures of FutureCallable tasks in activeTasks
 * so they can be counted and cancelled. newTaskFor asks such a task for its own future and records
 * it, and afterExecute removes it once it runs. shutdown cancels each recorded future with
 * interrupt, calls shutdownNow and waits up to five seconds. Other callables get the standard
 * future and are not tracked.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.util.Log;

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

class ExecutorFactory extends ThreadPoolExecutor {

	private final List<Object> activeTasks;

	/**
	 * Core and maximum sizes are equal and the queue is unbounded, so at most maxPoolSize tasks
	 * run and the rest wait in the queue.
	 */
	static public ExecutorService newPool(int maxPoolSize) {
		return new ExecutorFactory(maxPoolSize, maxPoolSize, 0L,
						TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}

	public ExecutorFactory(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
		activeTasks = Collections.synchronizedList(new ArrayList<Object>(
				maximumPoolSize));
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		synchronized (activeTasks) {
			// remove returns false for untracked tasks, so only FutureCallable futures change and
			// log the count.
			if (activeTasks.remove(r)) {
				Log.d("MDX-MITM-SocketTask", "SocketTask: Connection Count:"
						+ Integer.toString(activeTasks.size()));
			}
		}
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Callable<T> task) {
		RunnableFuture<T> rf;
		if (task instanceof FutureCallable<?>) {
			rf = ((FutureCallable<T>) task).newFuture();
			synchronized (activeTasks) {
				activeTasks.add(rf);
				Log.d("MDX-MITM-SocketTask", "SocketTask: Connection Count:"
						+ Integer.toString(activeTasks.size()));
			}
		} else {
			rf = super.newTaskFor(task);
		}
		return rf;
	}

	@Override
	public void shutdown() {
		Log.d("MDX-MITM-SocketTask",
				"SocketTask: Start shutting down all connections");
		synchronized (activeTasks) {
			for (int i = 0; i < activeTasks.size(); i++) {
				((RunnableFuture<?>) activeTasks.get(i)).cancel(true);
			}
		}
		// Running tracked tasks are interrupted by the cancels above; shutdownNow then drops the
		// queued ones and interrupts the workers.
		shutdownNow();
		try {
			awaitTermination(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Log.e("MDX-MITM-SocketTask", "Interrupted", e);
		}
		Log.d("MDX-MITM-SocketTask",
				"SocketTask: Done shutting down all connections");
	}
}

/*
 * Callable that supplies the future the pool tracks and cancels.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

interface FutureCallable<T> extends Callable<T> {
	public RunnableFuture<T> newFuture();
}

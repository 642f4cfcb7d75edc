package com.pelvaro.media.server;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

/**
 * Work on one connection; newTask gives the future the pool tracks and cancels on shutdown.
 */
public interface SocketTask<T> extends Callable<T> {

    RunnableFuture<T> newTask();
}

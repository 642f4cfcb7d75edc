/*
 * Base for tasks bound to a socket, whose futures close the socket when cancelled.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

/**
 * A Callable class associated with a socket that will properly close the socket
 * when cancelled.
 *
 */
public abstract class SocketTask<T> implements FutureCallable<T> {

	Socket socket;

	@Override
	public RunnableFuture<T> newFuture() {
		return new FutureTask<T>(this) {
			@Override
			public boolean cancel(boolean mayInterruptIfRunning) {
				// Closing first makes a thread blocked on the socket fail out of its I/O; the
				// future is cancelled even if closing throws.
				try {
					closeSocket();
				} catch (Throwable t) {
					return super.cancel(mayInterruptIfRunning);
				}
				return super.cancel(mayInterruptIfRunning);
			}
		};
	}

	public void closeSocket() {
		try {
			this.socket.close();
		} catch (IOException e) {
			Log.e("MDX-MITM-SocketTask", "IOEXception", e);
		}
	}
}

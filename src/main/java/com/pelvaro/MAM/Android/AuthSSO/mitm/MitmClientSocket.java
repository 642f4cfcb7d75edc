/*
 * Wraps a client socket without a prefix and keeps its input as a CancellableInputStream in input.
 * getInputStream must run before startReading, cancelRead or closeClient, and each call replaces
 * the stored stream.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class MitmClientSocket extends DelegatingSocket {
	private static Logger logger = Logger.getInstance();
	public CancellableInputStream input;

	MitmClientSocket(Socket socket) {
		super(socket,null,0);
	}

	public InputStream getInputStream() throws IOException {
		input = new CancellableInputStream(super.getInputStream());
		return input;
	}

	public void startReading(Socket socket) {
		input.startReading(socket);
	}

	public void cancelRead() {
		input.cancelRead();
	}

	public void closeClient() {
		// The flag is set first so that a background read failing on the close does not also close
		// the socket.
		input.markClosing();
		try {
			input.close();
		} catch (IOException e) {
			logger.error("MDX-MITM-ClientSockt","IOException", e);
		}
	}


}

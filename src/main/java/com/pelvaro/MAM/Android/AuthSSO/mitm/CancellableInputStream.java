/*
 * Lets a caller start a one-byte read in the background and collect it later, so a blocked wait on
 * the client connection can be cancelled. startReading submits a ReadTask to a shared thread pool
 * and keeps its Future. The next read(byte[],int,int) blocks on that Future, returns its single
 * byte (or -1 at end of stream) and clears it; after that, reads go straight to the wrapped
 * stream. markClosing sets a flag that the task checks before it closes the socket on a failed
 * read.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CancellableInputStream extends DelegatingInputStream  {
	private static Logger logger = Logger.getInstance();
	class ReadTask implements Callable {
		InputStream stream;
		Socket socket;
		public ReadTask(InputStream stream, Socket socket){
			this.stream = stream;
			this.socket = socket ;
		}
		
		/**
		 * On IOException the socket is closed unless markClosing ran first, and the exception is
		 * rethrown so the Future completes with a failure.
		 */
		public Integer readByte() throws Exception {
			try{
				return stream.read();
			}catch(IOException e){
				//check if the app has closed the connection, error logging
            	logger.warn("MDX-MITM-ClientConStrm", "App closed connection source port:" + socket.getPort() + "proxy port:" + socket.getLocalPort() + "exception:", e);
                try{
				// Close only the socket that caused the IOException 
                	if(!closeRequested)
                		socket.close();
                }catch(Exception e2){
                	
                }
            	throw e;
			}
		}

		@Override
		public Object call() throws Exception {
			return readByte();
		}
	}
	
	/**
	 * Static, so every instance shares it: at most 100 background reads run at once and further
	 * submissions wait in the queue.
	 */
	private static ExecutorService readExecutor = Executors.newFixedThreadPool(100); 
	Future<Integer> pendingRead = null;
	
	boolean closeRequested = false;
	
	public CancellableInputStream(InputStream delegate) {
		super(delegate);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException, IndexOutOfBoundsException  {
		if (pendingRead != null){
			try {
				// Blocks until the background byte arrives; an IOException inside the task
				// surfaces here as ExecutionException and is rethrown as IOException.
				Integer result = pendingRead.get();
				cancelRead();
				pendingRead = null;
				if (result != -1){
					// Only one byte is returned whatever length asks for, e.g. a request for 8192
					// bytes still gets 1.
					buffer[offset] = result.byteValue();
					return 1;
				}
				return -1;
			} catch (InterruptedException e) {
				logger.error("MDX-MITM-ClientConStrm", "Interrupted Exception", e);
			} catch (ExecutionException e) {
				throw new IOException("");
			}
		}

		return super.read(buffer, offset, length);
	}

	public void startReading(Socket socket) {
		pendingRead = readExecutor.submit(new ReadTask(this, socket));
	}
	
	public void cancelRead(){
		if (pendingRead != null){
			pendingRead.cancel(true);
		}
	}

	public void markClosing() {
		closeRequested = true;
		
	}
}

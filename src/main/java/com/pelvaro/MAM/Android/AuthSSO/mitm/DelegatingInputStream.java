/*
 * Wraps another InputStream and forwards each call to it unchanged, so blocking, end of stream and
 * mark/reset support are those of the wrapped stream. Subclasses can override single methods to
 * observe or alter reads.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream Delegate class 
 * 
 *
 */
public class DelegatingInputStream extends InputStream {

	InputStream delegate;
	
	public DelegatingInputStream(InputStream in) {
		delegate = in;		
	}
	
	
	/**
	 * 
	 * @see InputStream#available()
	 */
	@Override
	public int available() throws IOException {
		return delegate.available();
	}

	/**
	 * 
	 * @see InputStream#close()
	 */
	@Override
	public void close() throws IOException {
		delegate.close();
	}

	/**
	 * 
	 * @see InputStream#mark(int)
	 */
	@Override
	public synchronized void mark(int readlimit) {
		// The lock taken here is on this wrapper, not on the delegate.
		delegate.mark(readlimit);
	}

	/**
	 * 
	 * @see InputStream#markSupported()
	 */
	@Override
	public boolean markSupported() {
		return delegate.markSupported();
	}

	/**
	 * 
	 * @see InputStream#read()
	 */
	@Override
	public int read() throws IOException {
		return delegate.read();
	}

	/**
	 * 
	 * @see InputStream#read(byte[] )
	 */	
	@Override
	public int read(byte[] buffer) throws IOException {
		// Forwards straight to the delegate rather than through the three-argument read, so a
		// subclass that overrides only that method does not see reads made this way.
		return delegate.read(buffer);
	}

	/**
	 * 
	 * @see InputStream#read(byte[] , int, int)
	 */
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		return delegate.read(buffer, byteOffset, byteCount);
	}

	/**
	 * 
	 * @see InputStream#reset()
	 */
	@Override
	public synchronized void reset() throws IOException {
		delegate.reset();
	}

	/**
	 * 
	 * @see InputStream#skip(long)
	 */
	@Override
	public long skip(long byteCount) throws IOException {
		return delegate.skip(byteCount);
	}

}

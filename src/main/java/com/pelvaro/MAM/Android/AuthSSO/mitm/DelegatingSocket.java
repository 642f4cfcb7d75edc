/*
 * Presents an existing socket as a Socket and forwards each overridden call to it, while its input
 * stream replays a stored prefix of bytes before the live data. getInputStream builds a new
 * PrefixInputStream over the delegate's stream on every call. The output stream, options, state
 * queries and lifecycle calls go straight to the delegate. The base Socket made by the implicit
 * no-argument super constructor is never connected, so the overridden methods report only the
 * delegate's state.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

public class DelegatingSocket extends Socket {

	/**
	 * Real connection that receives every call; it is set once in the constructor.
	 */
	Socket delegate;
	/**
	 * Bytes returned before any data from the delegate's stream. Only the first prefixLength
	 * entries are used; MitmClientSocket passes null with 0, so nothing is replayed there.
	 */
	byte[] prefix;
	int prefixLength;
	
	/**
	 * Stores the array reference as given, so later changes to it by the caller show up in streams
	 * created afterwards.
	 */
	DelegatingSocket(Socket delegate, byte[] prefix, int prefixLength) {
		this.delegate = delegate;
		this.prefix = prefix;
		this.prefixLength = prefixLength;
	}
	
	public void bind(SocketAddress localAddr) throws IOException {
		delegate.bind(localAddr);
	}

	/**
	 * Closes only the delegate, which also closes the streams it handed out; the unused base
	 * socket is left as it is.
	 */
	public synchronized void close() throws IOException {
		delegate.close();
	}

	public void connect(SocketAddress remoteAddr, int timeout)
			throws IOException {
		delegate.connect(remoteAddr,timeout);
	}

	public void connect(SocketAddress remoteAddr) throws IOException {
		delegate.connect(remoteAddr);
	}

	public SocketChannel getChannel() {
		return delegate.getChannel();
	}

	public InetAddress getInetAddress() {
		return delegate.getInetAddress();
	}

	/**
	 * Each call makes a new wrapper whose position starts at 0, so two calls would each replay the
	 * whole prefix; MitmClientSocket wraps this result again.
	 */
	public InputStream getInputStream() throws IOException {
		return new PrefixInputStream(prefix, prefixLength, delegate.getInputStream());
	}

	public boolean getKeepAlive() throws SocketException {
		return delegate.getKeepAlive();
	}

	public InetAddress getLocalAddress() {
		return delegate.getLocalAddress();
	}

	public int getLocalPort() {
		return delegate.getLocalPort();
	}

	public SocketAddress getLocalSocketAddress() {
		return delegate.getLocalSocketAddress();
	}

	public boolean getOOBInline() throws SocketException {
		return delegate.getOOBInline();
	}

	/**
	 * Writes get no prefix handling and go directly to the delegate's stream.
	 */
	public OutputStream getOutputStream() throws IOException {
		return delegate.getOutputStream();
	}

	public int getPort() {
		return delegate.getPort();
	}

	/**
	 * The synchronized modifiers on these accessors lock this wrapper, not the delegate.
	 */
	public synchronized int getReceiveBufferSize() throws SocketException {
		return delegate.getReceiveBufferSize();
	}

	public SocketAddress getRemoteSocketAddress() {
		return delegate.getRemoteSocketAddress();
	}

	public boolean getReuseAddress() throws SocketException {
		return delegate.getReuseAddress();
	}

	public synchronized int getSendBufferSize() throws SocketException {
		return delegate.getSendBufferSize();
	}

	public int getSoLinger() throws SocketException {
		return delegate.getSoLinger();
	}

	public synchronized int getSoTimeout() throws SocketException {
		return delegate.getSoTimeout();
	}

	public boolean getTcpNoDelay() throws SocketException {
		return delegate.getTcpNoDelay();
	}

	public int getTrafficClass() throws SocketException {
		return delegate.getTrafficClass();
	}

	public boolean isBound() {
		return delegate.isBound();
	}

	public boolean isClosed() {
		return delegate.isClosed();
	}

	public boolean isConnected() {
		return delegate.isConnected();
	}

	public boolean isInputShutdown() {
		return delegate.isInputShutdown();
	}

	public boolean isOutputShutdown() {
		return delegate.isOutputShutdown();
	}

	public void sendUrgentData(int value) throws IOException {
		delegate.sendUrgentData(value);
		
	}

	public void setKeepAlive(boolean keepAlive) throws SocketException {
		delegate.setKeepAlive(keepAlive);
	}

	public void setOOBInline(boolean oobinline) throws SocketException {
		delegate.setOOBInline(oobinline);
	}

	public void setPerformancePreferences(int connectionTime, int latency,
			int bandwidth) {
		delegate.setPerformancePreferences(connectionTime, latency, bandwidth);
		
	}

	public synchronized void setReceiveBufferSize(int size)
			throws SocketException {
		delegate.setReceiveBufferSize(size);
	}

	public void setReuseAddress(boolean reuse) throws SocketException {
		delegate.setReuseAddress(reuse);
	}

	public synchronized void setSendBufferSize(int size) throws SocketException {
		delegate.setSendBufferSize(size);
	}

	public void setSoLinger(boolean on, int timeout) throws SocketException {
		delegate.setSoLinger(on, timeout);
	}

	public synchronized void setSoTimeout(int timeout) throws SocketException {
		delegate.setSoTimeout(timeout);
	}

	public void setTcpNoDelay(boolean on) throws SocketException {
		delegate.setTcpNoDelay(on);
	}

	public void setTrafficClass(int value) throws SocketException {
		delegate.setTrafficClass(value);
	}

	/**
	 * After this, reads from a prefix stream still return any unread prefix bytes before the
	 * delegate's end of stream.
	 */
	public void shutdownInput() throws IOException {
		delegate.shutdownInput();
	}

	public void shutdownOutput() throws IOException {
		delegate.shutdownOutput();
	}

	/**
	 * Reports the delegate's description, so logs show the real endpoints instead of the
	 * unconnected wrapper.
	 */
	public String toString() {
		return delegate.toString();
	}

}

/*
 * Maintains non-blocking client connections to the gateway on a single Selector, using TLS unless
 * the gateway URL scheme is plain http. Other threads record registrations, interest-op requests
 * and cancellations in synchronized collections and wake the selector. The selector thread applies
 * them in applyPendingChanges and then hands each ready key to dispatchKey, which routes it to
 * connect completion, read or write. With TLS on, each socket gets an SslSession whose handshake
 * is driven by the first read or write readiness. Results and failures become events on a blocking
 * queue drained by an EventDispatcher thread, and the handle* methods route them to each socket's
 * ResponseNotifier.
 */
package com.pelvaro.nsg.nio;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;

import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;

/**
 * Manages non-blocking socket channels to the gateway: selector registration,
 * SSL, write queues and reads.
 */
class NioManager {
	/**
	 * Zero-length source for wrap() when only handshake or close_notify records are needed; it has
	 * no remaining bytes, so wrap never consumes from it and one instance serves every session.
	 */
	private static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);

	/**
	 * volatile is required for the double-checked locking in getInstance, so another thread cannot
	 * see a reference to a partly constructed manager.
	 */
	private static volatile NioManager instance = null;
	/**
	 * Opens the selector and is started from start(); register/unregister calls for channels are
	 * forwarded to it.
	 */
	private SelectorManager selectorManager;
	private Selector selector;
	private EventDispatcher dispatcher;

	// SSL-related
	private SSLContext sslContext;
    /**
     * Supplies the SSLContext and the handshake timeout read by createSslSession; start() installs
     * a default one when none was given and SSL is enabled.
     */
    private SslConfig sslConfig;

    // lifecycle state
	private boolean started;
	/**
	 * Read only by onSelectorException, where it turns a ClosedSelectorException into a silent
	 * return instead of a queued connection error.
	 */
	private boolean closed;

    // Used for timed tasks - SSL handshake, socket timeouts, etc.
	private Timer scheduler;

    // socket timeout state
	private long timeoutMillis;
	/**
	 * Set by setTimeout to the shared daemon scheduler. scheduleTimeout uses it only when
	 * timeoutMillis > 0, which can only be true after setTimeout, so it is non-null whenever it is
	 * used.
	 */
	private Timer timeoutTimer;

    // shared buffer for plain (non-SSL) reads
	private final ByteBuffer readBuffer = ByteBuffer.allocate(16 * 1024);

	// Interest ops to apply on the selector thread
	private final Map<Socket, Integer> pendingInterestOps = new LinkedHashMap<Socket, Integer>();
	// Channels waiting to be registered with the selector
	private final Set<SocketChannel> pendingRegistrations = new HashSet<SocketChannel>();
	// Channels that need cancellation
	private final Set<SelectableChannel> pendingCancellations = new HashSet<SelectableChannel>();
    // SSL state for each socket
	private final Map<Socket, SslSession> sslSessions = new ConcurrentHashMap<Socket, SslSession>();
	// Whether the gateway connection uses SSL; updated from the gateway URL scheme in openChannel()
	private boolean sslEnabled = true;
	/**
	 * One ReadState per socket, created lazily by getReadState; deliverData removes the entry when
	 * it queues the filled ReadState, so the next read starts with a new one. Guarded by
	 * synchronizing on the map itself.
	 */
	private final Map<Socket, ReadState> readStates = new HashMap<Socket, ReadState>();
	/**
	 * FIFO of outbound buffers per socket. handleWrite writes the head, and processWriteDone
	 * removes it only once it has been fully sent. Guarded by synchronizing on the map itself.
	 */
	private final Map<Socket, List<ByteBuffer>> writeQueues = new HashMap<Socket, List<ByteBuffer>>();
    // Tasks associated with each socket, for timeout purposes
	private final Map<Socket, TimerTask> timeoutTasks = new HashMap<Socket, TimerTask>();
	// Notifiers associated with each Socket
	private final Object lock = new Object();
	/**
	 * Guarded by lock. getNotifier also takes lock, so a lookup waits while connect() is still
	 * opening a channel and attaching its notifier.
	 */
	private final Map<Socket, ResponseNotifier> notifiers = new HashMap<Socket, ResponseNotifier>();

    // queue of events consumed by the EventDispatcher
	private BlockingQueue<Object> eventQueue;

	/**
	 * Private constructor because we must be singleton
	 *
	 * @throws IOException
	 */
	private NioManager(SslConfig sslConfig) throws IOException {
	    // A null config leaves sslConfig unset so start() can install the default. eventQueue must
	    // exist before initSelector, because start() hands it to the dispatcher thread.
	    if (sslConfig != null)
	        setSslConfig(sslConfig);
	    eventQueue = new LinkedBlockingQueue<Object>();
		// initSelector ends by calling start(), so a constructed manager is already running; a
		// later external start() throws "Already started".
		initSelector();
	}

	/**
	 * Lazily creates the singleton with the default SSL configuration, which also opens the
	 * selector and starts both threads. If construction throws IOException, instance stays null
	 * and a later call tries again.
	 */
	static NioManager getInstance() throws IOException {
		if (instance == null) {
			synchronized (NioManager.class) {
				if (instance == null) {
					instance = new NioManager();
				}
			}
		}
		return instance;
	}

	private NioManager() throws IOException {
	    this(null);		// null means to use the default SslConfig
	}

	/**
	 * Sets the SSL configuration and creates the SSL context from it.
	 *
	 * @throws SSLException
	 */
	 private void setSslConfig(SslConfig config) throws SSLException {
	        // The field is assigned before the context is built, so it holds the config even when
	        // createSslContext fails; any failure is rethrown as an SSLException with the original
	        // cause.
	        this.sslConfig = config;
	        try {
	            this.sslContext = sslConfig.createSslContext();
	        } catch (Exception e) {
	            throw new SSLException("Failed to initialize SSL context", e);
	        }
	    }


	/**
	 * The selector has to be opened before start() starts the selector manager; registerSelector
	 * has an empty body.
	 */
	private void initSelector() throws IOException {
		selectorManager = new SelectorManager(this);
		selector = selectorManager.openSelector();
		registerSelector(selector);
		start();
	}

	private void registerSelector(final Selector selector) throws IOException {
	}

	/**
	 * @return true if this manager has been successfully initialized (start() was
	 * called)
	 */
	boolean isStarted() {
		return started;
	}

	/**
	 * Starts the event dispatcher and the selector manager, setting up the
	 * default SSL configuration first if SSL is enabled and none was given.
	 * 
	 * @throws IOException
	 */
	public void start() throws IOException {
		if (started) {
			throw new IllegalStateException("Already started");
		}
		// sslEnabled starts as true and openChannel has not run yet when the constructor calls
		// start(), so on that first start a default SslConfig is always created if none was
		// passed.
		if (sslEnabled && sslConfig == null) {
		    try {
		        setSslConfig(new SslConfig()); // if none is specified, then we use the default
		    } catch (SSLException e) {
		        throw new IOException ("Default SSL initialization failed", e);
		    }
		}
		dispatcher = startDispatcher();
		selectorManager.start();
		started = true;
	}

	
	/**
	 * The daemon flag keeps the dispatcher thread from holding the JVM open; the thread is named
	 * after the dispatcher class.
	 */
	private EventDispatcher startDispatcher() {
		final EventDispatcher disp = new EventDispatcher(getEventQueue());
		final Thread t = new Thread(disp, disp.getClass().getName());
		t.setDaemon(true);
		t.start();
		return disp;
	}

	/**
	 * Sets the interval after which a timeout is reported for a socket once
	 * a notifier has been attached to it
	 *
	 * @param timeoutMillis
	 *            timeout interval in millis, or 0 for no timeout
	 */
	public void setTimeout(long timeoutMillis) {
		// Zero makes scheduleTimeout skip scheduling. The value is read when a notifier is
		// attached, so a change only affects sockets attached afterwards.
		if (timeoutMillis < 0) {
			throw new IllegalArgumentException("negative timeout specified");
		}

		this.timeoutTimer = getScheduler();
		this.timeoutMillis = timeoutMillis;
	}


	// CALLED ONLY BY THE SELECTOR THREAD
	void applyPendingChanges() throws IOException {
		// Registrations come first because applyPendingInterestOps skips sockets without a valid
		// key; a channel registered in this round can then take an interest-op request queued in
		// the same round. Cancellations run last.
		applyPendingRegistrations();
		applyPendingInterestOps();
		applyPendingCancellations();
	}

	private void applyPendingRegistrations() throws IOException {
		// The lock is held for the whole pass, so channels added meanwhile wait for the next
		// round. A connected channel starts with OP_READ; otherwise it waits for OP_CONNECT so
		// that finishConnect runs.
		synchronized (pendingRegistrations) { 
			for (final SocketChannel channel: pendingRegistrations) {
				final Socket socket = channel.socket();
				LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
							"Registering channel (wq=" + hasPendingWrites(socket) +") for " + SocketLogFormat.format(socket));
				if (channel.isConnected()) {
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Interest ops changed to OP_READ for " + 
							SocketLogFormat.format(socket));
					channel.register(getSelector(), SelectionKey.OP_READ);
				} else {
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Interest ops changed to OP_CONNECT for " + SocketLogFormat.format(socket));
					channel.register(getSelector(), SelectionKey.OP_CONNECT);
				}
			}
			pendingRegistrations.clear();
		}
	}
	
	private void applyPendingInterestOps() {
		synchronized (pendingInterestOps) { 
			// Requests for sockets that are not yet connected, or that have no valid key, are
			// dropped by the clear() below. finishConnect then chooses OP_WRITE itself if writes
			// were queued meanwhile. Any value other than OP_READ, including OP_WRITE|OP_READ, is
			// logged as "OP_WRITE".
			for (Map.Entry<Socket, Integer> entry : pendingInterestOps.entrySet()) {
				final Socket socket = entry.getKey();
				final SelectionKey key = socket.getChannel().keyFor(getSelector());
				if (socket.getChannel().isConnected() && key != null && key.isValid()) {
					final int interestOps = entry.getValue();
					// Re-enable requested interest ops
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Interest ops changed for " + 
							SocketLogFormat.format(socket) + ": " +
							( interestOps == SelectionKey.OP_READ ? "OP_READ" : "OP_WRITE"));
					key.interestOps(interestOps);
				}
			}
			pendingInterestOps.clear();
		}
	}
	
	private void applyPendingCancellations() throws IOException {
		synchronized (pendingCancellations) { 
			// The instanceof test only chooses the log message; every channel is closed and its
			// key cancelled.
			for (final SelectableChannel sc : pendingCancellations) {
				boolean isSocketChannel = (sc instanceof SocketChannel);
				// Every channel, connected or not, is closed and its key cancelled before it is
				// removed from the pending set.
				sc.close();
				final SelectionKey key = sc.keyFor(getSelector());
				if (key != null)
					key.cancel();
				if (isSocketChannel) {
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Cancellation on socket " + 
								SocketLogFormat.format(((SocketChannel)sc).socket()));
				}
				else {
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Cancellation on serverSocket ");
				}
			}
			pendingCancellations.clear();
		}
	}

	// CALLED ONLY BY THE SELECTOR THREAD
	void onSelectorException(final Exception e) {
		// A ClosedSelectorException is ignored only when closed is set. Any other exception is
		// queued as a ConnectionException with a null socket, which handleException passes to
		// every attached notifier.
		if (e instanceof ClosedSelectorException) {  
			if (closed) {
				return;
			}
		}
		queueConnectionError((Socket)null, e);
	}



	/**
	 * The selector lock is released before wakeup(), so a select() blocked on the selector thread
	 * returns and applies the change without waiting for I/O.
	 */
	private void addPendingRegistration(SocketChannel channel) {
		synchronized (pendingRegistrations) {
			pendingRegistrations.add(channel);
		}
		getSelector().wakeup();
	}
	
	private void addPendingCancellation(SocketChannel channel) {
		synchronized (pendingCancellations) {
			pendingCancellations.add(channel);
		}
		getSelector().wakeup();
	}



	/**
	 * One lazily created daemon Timer serves both socket timeouts and SSL handshake timeouts.
	 */
	private Timer getScheduler() {
		if (scheduler == null) {
			scheduler = new Timer(true);
		}
		return scheduler;
	}

	// consumed by the EventDispatcher
	BlockingQueue<Object> getEventQueue() {
		return eventQueue;
	}

	private Selector getSelector() {
		return selector;
	}

	/* called by the selector thread for each selected key */
	void dispatchKey(SelectionKey key) throws IOException {
		// Only one operation is handled per call, in the order read, write, connect; a key that is
		// both readable and writable has its write handled on a later select. isValid is checked
		// before each test because the ready tests throw CancelledKeyException on a cancelled key.
		if (key.isValid() && key.isReadable()) {
			handleRead(key);
		} else if (key.isValid() && key.isWritable()) {
			handleWrite(key);
		} else if (key.isValid() && key.isConnectable()) {
			finishConnect(key);
		}
	}

	/**
	 * On failure the ConnectNotifier is told and the interest ops are left alone. On success,
	 * OP_WRITE is chosen when data was queued before the connection finished, because
	 * applyPendingInterestOps dropped the OP_WRITE request while the channel was unconnected;
	 * otherwise OP_READ.
	 */
	private void finishConnect(SelectionKey key) throws IOException {
		final SocketChannel channel = (SocketChannel) key.channel();
		final Socket socket = channel.socket();
		LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Finishing connection on socket " + 
				SocketLogFormat.format(socket) + ": " + "wq=" + hasPendingWrites(socket));
		try {
			channel.finishConnect();
		} catch (IOException e) {
			notifyConnectFailed(e, socket);
			return;
		}
		
		notifyConnected(socket);
		if (hasPendingWrites(socket)) {
			key.interestOps(SelectionKey.OP_WRITE); // Enable writes

		} else {
			key.interestOps(SelectionKey.OP_READ);
		}
		return;
	}

	private void handleWrite(SelectionKey key) throws IOException {
		final SocketChannel channel = (SocketChannel) key.channel();
		final Socket socket = channel.socket();

		// While the TLS handshake is running, write readiness drives performHandshake and queued
		// data waits. onHandshakeComplete later requests OP_WRITE again to send it.
		if (sslEnabled && isHandshaking(socket)) {
			LoggingPlugin2.getPlugin().Debug10("MDX-NIO", "write(): handshake still in progress for " + 
					SocketLogFormat.format(socket));
			try {
				performHandshake(key);
			} catch (SSLException e) {
				failChannel(key, channel, "SSL handshake error during write()", e);
				warnMissingSslInfo(socket);
				queueConnectionError(socket, e);
				return;
			}
		} else {
			// Normal (unencrypted) write, or already established SSL connection
			ByteBuffer buffer = peekWriteBuffer(socket);
			if (buffer == null) {
				LoggingPlugin2.getPlugin().Info("MDX-NIO", 
						"Ignoring write() call with no write buffer queued on [" + 
								SocketLogFormat.format(socket) + "]");
				key.interestOps(SelectionKey.OP_READ);
				return;
			}
			// plain keeps the plaintext head so that, after encryption, the code can see whether
			// wrap consumed all of it; buffer then refers to session.encryptedOut.
			final ByteBuffer plain = buffer;
			if (sslEnabled) {
				SslSession session = sslSessions.get(socket);
				if (session == null) {
					throw new IOException("write(): socket not found " + SocketLogFormat.format(socket));
				}
				buffer = encrypt(session, buffer);
			}

			// Keep writing until the whole buffer has gone out
			try {
				// Calls writeBuffer repeatedly until the channel has taken every byte, so the
				// selector thread stays here while the socket's send buffer is full. It returns
				// without calling processWriteDone when there is nothing to send.
				do {
					if (!buffer.hasRemaining()) {
						return;
					}
				} while (!writeBuffer(channel, buffer));
				// Plaintext not yet encrypted stays queued for the next write readiness.
				if (plain.hasRemaining()) {
					return;
				}
				// Reached only when the head buffer is fully encrypted and sent. For example, a
				// 20000-byte head with TLS is wrapped at most one record (16384 plaintext bytes)
				// per call. After the first write, plain still has 3616 bytes, so the method
				// returns; the key stays on OP_WRITE and the next readiness finishes the buffer.
				processWriteDone(key, socket);
				
				return;
			} catch (IOException e) {
				failChannel(key, channel, "write() failed", e);
				return;
			}
		}
	}

	/* returns true once the whole buffer has been written */
	private boolean writeBuffer(final SocketChannel channel, ByteBuffer buffer) throws IOException {
		// Makes one channel.write call and returns true only if nothing is left. buffer.array() is
		// used for logging, so buffers must be heap-backed, as every buffer created in this class
		// is.
		final Socket socket = channel.socket();
		
		byte[] bytes = buffer.array();
		LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
				"Writing " + 
						buffer.remaining() + " byte(s) on " + SocketLogFormat.format(socket) + ":\n" + 
						SocketLogFormat.dump(bytes, buffer.position(), buffer.remaining()));
		final int bytesWritten = channel.write(buffer);
		LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
				"Wrote " + bytesWritten + " byte(s) on " + 
				SocketLogFormat.format(socket) + ", " +
				buffer.remaining() +" remaining");
		if (buffer.remaining() == 0) {
			return true;
		}
		return false;
	}

	private void handleRead(SelectionKey key) throws IOException {
		final ByteBuffer buffer;
		final SocketChannel channel = (SocketChannel) key.channel();
		final Socket socket = channel.socket();

		if (sslEnabled && isHandshaking(socket)) {
			LoggingPlugin2.getPlugin().Debug10("MDX-NIO", 
					"read(): handshake still in progress for " + 
					SocketLogFormat.format(socket));
			try {
				performHandshake(key);
			} catch (SSLException e) {
				failChannel(key, channel, "SSL handshake error during read()", e);
				queueConnectionError(socket, e);
				return;
			}
		} else {
			// Fetched, and created if absent, before reading so that any failure below can be
			// reported with this socket's ReadState.
			final ReadState readState = getReadState(socket);
			// Normal (unencrypted) read, or already established SSL connection
			if (sslEnabled) {
				SslSession session = sslSessions.get(socket);
				if (session == null) {
					queueResponseError(readState, new Exception("read() socket not found " + SocketLogFormat.format(socket)));
					return;
				}
				// TLS reads append to encryptedIn, which may still hold a partial record compacted
				// by an earlier read. Plain reads reuse the single readBuffer, which is cleared at
				// the end of each read.
				buffer = session.encryptedIn;
			} else {
				buffer = readBuffer;
			}
			int numBytesRead;
			try {
				// readBuffer leaves the buffer flipped (position 0, limit = bytes available). On
				// EOF or an I/O error it has already failed the channel, so here the buffer is
				// only cleared and the error queued.
				numBytesRead = readBuffer(key, channel, buffer);
			} catch (Exception e) {
				// already logged
				buffer.clear();
				queueResponseError(readState, e);
				return;
			}
			
			// compact() returns the flipped buffer to filling mode and keeps any unread bytes at
			// the front for the next read.
			if (numBytesRead == 0) {
				buffer.compact();
				return;
			}

			if (sslEnabled) {
				ByteBuffer out = null;
				try {
					final SslSession session = sslSessions.get(socket);
					if (session == null) {
						queueResponseError(readState, new Exception("read() socket not found " + SocketLogFormat.format(socket)));
						return;
					}
					// Unwraps one record per decrypt() call while encrypted bytes remain, and
					// delivers each non-empty result separately. An empty result, such as a
					// partial record, compacts the leftover bytes and returns before the clear()
					// below, which keeps that partial record for the next read.
					while (session.encryptedIn.hasRemaining()) {
						out = decrypt(session);
						if (out.hasRemaining()== false) {
							session.encryptedIn.compact();
							return;
						}
						deliverData(socket, out.array(), out.remaining());
					}
				} catch (SSLException e) {
					if (out != null) {
						out.clear();
					}
					failChannel(key, channel, "SSL decryption failed", e);
					queueResponseError(readState, e);
					return;
				}
			} else {
				// Since the buffer was flipped, its data starts at index 0. For example, a
				// 512-byte read gives position 0 and limit 512, so array bytes 0 to 511 are
				// delivered.
				deliverData(socket, buffer.array(), buffer.remaining());
			}

			// Be sure to make the buffer read/writable for the next read
			buffer.clear();
    	}
	}

	/**
	 * Makes one non-blocking read and flips the buffer for the caller. An IOException fails the
	 * channel and is rethrown. EOF (-1) fails the channel and throws RemoteClosedException, which
	 * performHandshake reports separately from other read errors.
	 */
	private int readBuffer(SelectionKey key, 
		SocketChannel channel, ByteBuffer buffer) throws IOException {
		final Socket socket = channel.socket();
		int numBytesRead;
		try {
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Entering read(): " + buffer + ": " + channel.isBlocking());
			numBytesRead = channel.read(buffer);
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Exiting read(): " + numBytesRead);
		} catch (IOException e) {
			failChannel(key, channel, "SocketChannel.read() exception cancels connection", e);
			throw e;
		}
		if (numBytesRead == -1) {
			failChannel(key, channel, "SocketChannel returned EOF", null);
			throw new RemoteClosedException("Remote side closed connection");
		} 
		buffer.flip();
		byte[] bytes = buffer.array();
		LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
				"Read " + 
				numBytesRead + " byte(s) on " + SocketLogFormat.format(socket) + " into " + buffer + ":\n" + 
				SocketLogFormat.dump(bytes, buffer.position(), buffer.remaining()));
		return numBytesRead;
	}

	/* called by read/write/handshake failures */
	private void failChannel(SelectionKey key, SocketChannel channel, 
			String failReason, Exception ex) {
		// Cancels the key and closes the channel (a close failure is only logged), then
		// closeSocket drops the read state and the head write entry, unregisters the channel and,
		// with TLS, tears down the engine without sending close_notify.
		LoggingPlugin2.getPlugin().Debug("MDX-NIO", failReason, ex);
		key.cancel();
		try {
			channel.close();
		} catch (IOException e) {
			LoggingPlugin2.getPlugin().Error("MDX-NIO", failReason + ": close failed", e);
		}
		closeSocket(channel.socket(), false);
	}

	/* called by handleWrite & closeSslConnection */
	private ByteBuffer encrypt(SslSession session, ByteBuffer buffer)
	 throws SSLException {
		// Clears encryptedOut, so earlier output there is discarded and must already have been
		// written. It then wraps what one wrap() call takes from buffer, advancing buffer's
		// position, and returns encryptedOut flipped for writing. On BUFFER_OVERFLOW, encryptedOut
		// is replaced by a packet-sized buffer holding any bytes produced, and the unconsumed
		// plaintext stays in buffer.
		final Socket socket = session.getSocket();
		LoggingPlugin2.getPlugin().Debug10("MDX-NIO", 
				"Encrypting " + buffer.remaining() + 
				" byte(s) for " + SocketLogFormat.format(socket));
		session.encryptedOut.clear();

		SSLEngineResult result = session.engine.wrap(buffer, session.encryptedOut);

		switch(result.getStatus()) {
		case BUFFER_OVERFLOW:
			ByteBuffer newBuffer = ByteBuffer.allocate(
					session.engine.getSession().getPacketBufferSize());
			session.encryptedOut.flip();
			newBuffer.put(session.encryptedOut);
			session.encryptedOut = newBuffer;
			break;
		case BUFFER_UNDERFLOW:
			// buffer underflow for wrap indicates a coding problem
			LoggingPlugin2.getPlugin().Error("MDX-NIO", "wrap: buffer underflow!"); 
			throw new SSLException("BUFFER_UNDERFLOW while wrapping");
		case CLOSED:
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", "SSL for " + 
						SocketLogFormat.format(socket) + " closed while wrapping data");
			break;
		default:
			break;
		}
		session.encryptedOut.flip();
		LoggingPlugin2.getPlugin().Debug10("MDX-NIO", "Encryption produced " + 
				session.encryptedOut.remaining() + " byte(s)" +
				" for " + SocketLogFormat.format(socket) + ": " + result);
		return session.encryptedOut;
	}

	/* called by handleRead */
	private ByteBuffer decrypt(SslSession session) throws SSLException {
		// Unwraps at most one record from encryptedIn, which must be in read mode, into the
		// cleared decryptedIn and returns decryptedIn flipped. BUFFER_UNDERFLOW means the record
		// is incomplete, and encryptedIn is replaced only when the engine's packet size exceeds
		// its capacity. On BUFFER_OVERFLOW, the new decryptedIn is the application buffer size
		// plus the bytes already produced.
		final Socket socket = session.getSocket();
		LoggingPlugin2.getPlugin().Debug(
		  "MDX-NIO", "Decrypting " + session.encryptedIn.remaining() + 
				" byte(s) for " + SocketLogFormat.format(socket));
		session.decryptedIn.clear();
		SSLEngineResult result = 
		  session.engine.unwrap(session.encryptedIn, session.decryptedIn);
		
		switch(result.getStatus()) {
		case BUFFER_UNDERFLOW:
			LoggingPlugin2.getPlugin().Error("MDX-NIO", "unwrap: buffer underflow");
			// grow the encrypted input buffer if a packet cannot fit into it
			int packetBufferSize = session.engine.getSession().getPacketBufferSize();
			if (packetBufferSize > session.encryptedIn.capacity()) {
				final ByteBuffer newBuffer = ByteBuffer.allocate(packetBufferSize);
				session.encryptedIn.flip();
				newBuffer.put(session.encryptedIn);
				session.encryptedIn = newBuffer;
			}
			break;
		case BUFFER_OVERFLOW:
			LoggingPlugin2.getPlugin().Warning("MDX-NIO", "unwrap: buffer overflow");
			int appBufferSize = session.engine.getSession().getApplicationBufferSize();
			appBufferSize += session.decryptedIn.position();  
			final ByteBuffer newBuffer = ByteBuffer.allocate(appBufferSize);
			session.decryptedIn.flip(); 
			newBuffer.put(session.decryptedIn);
			session.decryptedIn = newBuffer;
			break;
		case CLOSED:
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", "SSL for " + 
					SocketLogFormat.format(socket) + " closed while unwrapping data");
			break;
		default:
		  break;
		}
		session.decryptedIn.flip();
		LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Decryption produced " + 
					session.decryptedIn.remaining() + " byte(s)" + " for " + 
					SocketLogFormat.format(socket) + ": " + result +
					"(read buffer has " + session.encryptedIn.remaining() + 
					" byte(s) remaining)");
		return session.decryptedIn;
	}

	// Queues data for writing and asks the selector for OP_WRITE
	private int queueWrite(Socket socket, byte[] buffer, boolean isFirstPacket) {

		// A null key means the channel is not registered with this selector yet. The buffer is
		// queued anyway, and finishConnect or onHandshakeComplete enables OP_WRITE later.
		// pendingRegistrations is read here only for the log line.
		SelectionKey key = socket.getChannel().keyFor(getSelector());
		
		boolean pendingRegistration = pendingRegistrations.contains(socket.getChannel());
		LoggingPlugin2.getPlugin().Debug10("MDX-NIO", 
			"Queuing " + buffer.length + " byte(s)" +
			" (close=" + isFirstPacket + ", " +
			"socket=" + SocketLogFormat.format(socket) + ", " +
			"key=" + key + ", " +
			"pr=" + pendingRegistration + "):\n" +
			SocketLogFormat.dump(buffer, 0, buffer.length));
		// Returns the number of bytes queued, not sent.
		int numBytesQueued = queueWriteBuffer(socket, ByteBuffer.wrap(buffer));

		if (key == null) {
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Queued write for unregistered channel on " + 
					SocketLogFormat.format(socket));
		}
		else if (isFirstPacket) {
			// the connection is closed once this buffer has been written
			key.attach("close_after_write");
		}

		requestInterestOps(socket, SelectionKey.OP_WRITE);
		
		return numBytesQueued;
	}

	/**
	 * A missing notifier is logged and thrown as IllegalStateException to the caller. Exceptions
	 * thrown by the notifier are only logged.
	 */
	void handleResponse(ReadState readState) {
		ResponseNotifier notifier = getNotifier(readState.getSocket());
		if (notifier == null) {
			LoggingPlugin2.getPlugin().Warning("MDX-NIO",
			"handleResponse: notifier has already been removed :(");
			throw new IllegalStateException("Missing notifier for complete response");
		}
		try {
			notifier.onResponse(readState, readState.getSocket());
		} catch (Exception e) {
			LoggingPlugin2.getPlugin().Error("MDX-NIO", "handleResponse: Error notifying for response", e);
		}
	}

	/**
	 * Unlike handleResponse, a missing notifier is thrown with the original error as its cause.
	 */
	void handleResponseError(ReadState readState, Throwable t) {
		ResponseNotifier notifier = getNotifier(readState.getSocket());
		if (notifier != null) {
			notifier.onError(t, readState.getSocket());
		} else {
			throw new IllegalStateException("Missing notifier for processing exception", t);
		}
	}

	// a connection error without a socket is reported to every notifier
	void handleException(ConnectionException connE) {
		// Notifiers receive the wrapped cause, not the ConnectionException.
		final Socket socket = connE.getSocket();
		if (socket != null) {
			ResponseNotifier notifier = getNotifier(connE.getSocket());
			if (notifier != null) {
				notifier.onError(connE.getCause(), socket);
			} else {
				throw new IllegalStateException("Missing notifier for processing exception", connE);
			}
		} else {
			synchronized (lock) {
				for (ResponseNotifier notifier : notifiers.values()) {
					notifier.onError(connE.getCause(), null);
				}
			}
		}
	}
	
	/**
	 * The notifier must exist, but only a ConnectNotifier is told; other notifier types ignore
	 * connect events.
	 */
	private void notifyConnected(Socket socket) {
		ResponseNotifier notifier = getNotifier(socket);
		if (notifier == null) {
			throw new IllegalStateException("Connect notifier not found for " + SocketLogFormat.format(socket));
		}
		if (notifier instanceof ConnectNotifier) {
			((ConnectNotifier)notifier).onConnected(socket);
		}
	}

	private void notifyConnectFailed(Throwable t, Socket socket) {
		ResponseNotifier notifier = getNotifier(socket);
		if (notifier == null) {
			throw new IllegalStateException("Connect notifier not found for " + SocketLogFormat.format(socket), t);
		}
		if (notifier instanceof ConnectNotifier) {
			((ConnectNotifier)notifier).onConnectFailed(t, socket);
		}
	}

	/**
	 * The channel enters the selector's pending registrations only through this method; connect()
	 * and openChannel do not add it there.
	 */
	void register(final SocketChannel channel) {
		registerChannel(channel);
		addPendingRegistration(channel);
	}

	/**
	 * Queues the close and key cancel for the selector thread before telling the selector manager.
	 */
	void unregister(final SocketChannel channel) {
		addPendingCancellation(channel);
		unregisterChannel(channel);
	}

	/**
	 * Copies the first length bytes, so the caller may reuse data once this returns. For example,
	 * length 3 from a 10-byte array queues a 3-byte buffer and returns 3. A length greater than
	 * data.length throws IndexOutOfBoundsException from arraycopy.
	 */
	int write(Socket socket, byte [] data, int length) {
		byte[] copy = new byte[length];
		
		System.arraycopy( data, 0, copy, 0, length );
		return queueWrite(socket, copy, false);
	}

	/**
	 * Holds lock while opening the channel, creating its ReadState and attaching the notifier.
	 * attachNotifier also starts the socket timeout when one is set.
	 */
	Socket connect(final ResponseNotifier pool) throws IOException {

		synchronized (lock) {
			final SocketChannel channel = openChannel();
			final Socket socket = channel.socket();

			LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Created new " + SocketLogFormat.format(socket));
			getReadState(channel.socket());
			attachNotifier(socket, pool);
			return socket;
		}
	}
	
	// Opens a non-blocking channel to the gateway; SSL is used unless the gateway URL is plain http
	private SocketChannel openChannel() throws IOException {
		final SocketChannel channel = SocketChannel.open();
		channel.configureBlocking(false);

		final String plainHost;
		final int plainPort;
		try {
			final URI gatewayUrl = new URI(NetworkingPlugin2.getGatewayFQDN());
			plainHost = gatewayUrl.getHost();
			int port = gatewayUrl.getPort();
			boolean __sslEnabled = false;
			if ("http".equalsIgnoreCase(gatewayUrl.getScheme())) {
				port = (port == -1) ? 80 : port;
			} else {
                if (port == -1) {
                    port = 443;
                    __sslEnabled = true;
                } else {
                    __sslEnabled = true;
                }
            }
			sslEnabled = __sslEnabled;
			plainPort = port;
		} catch (URISyntaxException e) {
			throw new IOException("NioManager: invalid gateway fqdn", e);
		}
		channel.connect(new InetSocketAddress(plainHost, plainPort));
		registerChannel(channel);
		return channel;
	}

	/**
	 * Queues the cancellation, clears the socket's read, write and TLS state, then closes the
	 * channel. hasCloseAlready decides whether a TLS close_notify is attempted. Any exception is
	 * only logged at Info.
	 */
	void closeConnection(final Socket socket, boolean hasCloseAlready) {
		try {
			closeChannel(socket.getChannel());		
			closeSocket(socket, hasCloseAlready);
			socket.getChannel().close();
		} catch (Exception e) {
			LoggingPlugin2.getPlugin().Info("MDX-NIO", "closeConnection: Exception in closeConnection: " + e.getMessage());
		}
	}

	/**
	 * Only with hasCloseAlready is close_notify wrapped and written, in one non-blocking write
	 * attempt. closeInbound throws SSLException, an IOException, when the peer has not sent
	 * close_notify; that is logged. The finally block always removes the session.
	 */
	private void closeSslConnection(final Socket socket, boolean hasCloseAlready) {
		try {
			final SslSession session = sslSessions.get(socket);
			if (session != null) {
				// Clean up handshake timeout task
				session.cancelHandshakeTimer();
	
				// Tear down the SSL engine: closeOutbound(), optionally wrap an
				// empty buffer to send any remaining data (such as close_notify),
				// then closeInbound()
				session.engine.closeOutbound();
				if (hasCloseAlready) {
					final ByteBuffer out = encrypt(session, EMPTY_BUFFER);
					if (out.hasRemaining()) {
						socket.getChannel().write(out);
					}
				}
				session.engine.closeInbound();
			}
		} catch (IOException e) {
			LoggingPlugin2.getPlugin().Info("MDX-NIO", "closeSslConnection: Exception in closeSslConnection: " + e.getMessage());
		} finally {
			sslSessions.remove(socket);
		}
	}

	private void closeChannel(final SocketChannel channel) {
		// Make sure the socket is no longer registered
		unregister(channel);
	}

	private void attachNotifier(final Socket socket, final ResponseNotifier pool) {
		synchronized (lock) {
			notifiers.put(socket, pool);
		}
		scheduleTimeout(socket);
	}

	private ResponseNotifier getNotifier(final Socket socket) {
		synchronized (lock) {
			return notifiers.get(socket);
		}
	}

	/**
	 * The timeout is cancelled before the notifier is removed, so a removed socket no longer times
	 * out.
	 */
	ResponseNotifier removeNotifier(final Socket socket) {
		cancelTimeout(socket);
		synchronized (lock) {
			return notifiers.remove(socket);
		}
	}

	/**
	 * Passing the current notifier leaves its timer running. Any other value, including a first
	 * notifier when none was present, restarts the timeout. The previous notifier is returned.
	 */
	ResponseNotifier replaceNotifier(final Socket socket, final ResponseNotifier pool) {
		synchronized (lock) {
			final ResponseNotifier oldPool = notifiers.get(socket);
			if (oldPool != pool) {
				cancelTimeout(socket);
				notifiers.put(socket, pool);
				scheduleTimeout(socket);
			}
			return oldPool;
		}
	}

	private void scheduleTimeout(final Socket socket) {
		// Reads the field once so the check and the schedule use the same value. For example,
		// 30000 runs a SocketTimeoutTask 30 s after the notifier is attached, unless
		// removeNotifier or replaceNotifier cancels it first.
		final long timeoutMillis = this.timeoutMillis;
		if (timeoutMillis > 0) {
			final SocketTimeoutTask task = new SocketTimeoutTask(socket);
			timeoutTasks.put(socket, task);
			timeoutTimer.schedule(task, timeoutMillis);
		}
	}

	private void cancelTimeout(final Socket socket) {
		TimerTask task = timeoutTasks.remove(socket);
		if (task != null) {
			task.cancel();
		}
	}

	boolean isSocketReady(final Socket socket) {
		// True when TLS is on and the socket's session exists and has finished handshaking, or
		// otherwise when the channel is connected.
		return (sslEnabled && !isHandshaking(socket)) || socket.getChannel().isConnected();
	}

	private void queueResponseError(ReadState readState, final Exception e)  {
		// The LinkedBlockingQueue is created without a capacity bound, so add() does not fail on
		// size.
		getEventQueue().add(new ResponseException(readState, e));
	}

	void queueConnectionError(final Socket socket, final Exception e)  {
		getEventQueue().add(new ConnectionException(this, socket, e));
	}


	/* unregisters the socket's channel and tells its notifier that it was closed */
	void notifyError(final Socket socket, final Exception e) {
		// The notifier is looked up before the channel is queued for cancellation. onClosed
		// receives e, which is null when a timeout fires.
		final ResponseNotifier notifier = getNotifier(socket); 
		closeChannel(socket.getChannel());
		if (notifier != null) {
			notifier.onClosed(e, socket);
		}
	}

	private void removeReadState(Socket socket) {
		synchronized (readStates) {
			readStates.remove(socket);
		}
	}

	private void clearReadState(Socket socket) {
		removeReadState(socket);
	}

	/**
	 * Created on first use and kept until deliverData or closeSocket removes it.
	 */
	private ReadState getReadState(Socket socket) {
		synchronized (readStates) {
			ReadState readState = readStates.get(socket);
			if (readState == null) { 
				readState = new ReadState(this, socket);
				readStates.put(socket, readState);
			}
			return readState;
		}
	}

	private int queueWriteBuffer(Socket socket, ByteBuffer buffer) {
		int remaining = buffer.remaining();
		synchronized (writeQueues) {
			List<ByteBuffer> queued = writeQueues.get(socket);
			if (queued != null) { 
				queued.add(buffer);
			}
			else {
				queued = new LinkedList<ByteBuffer>();
				queued.add(buffer);
				writeQueues.put(socket, queued);
			}
		}
		return remaining;
	}

	protected boolean hasPendingWrites(Socket socket) {
		synchronized (writeQueues) {
			final List<ByteBuffer> writeQueue = writeQueues.get(socket);
			return (writeQueue != null && !writeQueue.isEmpty());
		}
	}

	private ByteBuffer peekWriteBuffer(Socket socket) {
		synchronized (writeQueues) {
			List<ByteBuffer> queued = writeQueues.get(socket);
			if (queued != null && !queued.isEmpty()) {
				return queued.get(0);
			}
			else {
				return null;
			}
		}
	}

	/**
	 * Removes the head buffer. When the queue is already empty, it drops the socket's map entry
	 * instead. For example, [a] becomes [] and the entry stays; a second call removes the entry.
	 */
	private void removeWriteBuffer(Socket socket) {
		synchronized (writeQueues) {
			List<ByteBuffer> queued = writeQueues.get(socket);
			if (queued != null && !queued.isEmpty()) { 
				queued.remove(0);
			}
			else {
				writeQueues.remove(socket);
			}
		}
	}

	private void clearWriteBuffer(Socket socket) {
		removeWriteBuffer(socket);
	}

	/**
	 * A later request for the same socket replaces one not yet applied, so the last requested ops
	 * win.
	 */
	private void requestInterestOps(final Socket socket, final int interestOps) {
		synchronized (pendingInterestOps) {
			pendingInterestOps.put(socket, interestOps);
		}
		getSelector().wakeup();
	}

	private void requestWrite(final Socket socket) {
		requestInterestOps(socket, SelectionKey.OP_WRITE);
	}

	private void registerChannel(SelectableChannel channel) {
		selectorManager.register(channel);
	}

	private void unregisterChannel(SelectableChannel channel) {
		selectorManager.unregister(channel);
	}

	void closeSocket(final Socket socket, final boolean hasCloseAlready) {
		clearReadState(socket);
		clearWriteBuffer(socket);
		unregisterChannel(socket.getChannel());
		// TLS teardown depends on the manager-wide sslEnabled flag, not on whether this socket has
		// a session; closeSslConnection does nothing when no session exists.
		if (sslEnabled) {
			closeSslConnection(socket, hasCloseAlready);
		}
	}

	/**
	 * beginHandshake moves the engine out of NOT_HANDSHAKING, which performHandshake's check and
	 * isHandshaking depend on. A timeout of 0 disables the handshake timer. The session becomes
	 * visible in sslSessions only after the timer is scheduled.
	 */
	private SslSession createSslSession(final Socket socket) throws SSLException {
		final SSLEngine engine = createSslEngine(socket);
		final SslSession session = new SslSession(NioManager.this, engine, socket);
		engine.beginHandshake();

		int timeout = sslConfig.getHandshakeTimeoutMillis();
		if (timeout != 0) {
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
							"Starting " + timeout + "ms timer for SSL handshake on " + 
							SocketLogFormat.format(socket));
			// Trigger a task to shut down the connection if the 
			// SSL handshake doesn't complete in time
			getScheduler().schedule(session.getHandshakeTimeoutTask(), timeout);
		}
		sslSessions.put(socket, session);
		return session;
	}

	/**
	 * Client mode, with the peer host and port passed as hints for session reuse and server name
	 * indication; the "HTTPS" endpoint identification makes the handshake check the server
	 * certificate against that host name.
	 */
	private SSLEngine createSslEngine(final Socket socket) throws SSLException {
		final SSLEngine engine = sslContext.createSSLEngine(((InetSocketAddress) socket.getRemoteSocketAddress()).getHostString(), socket.getPort());
		engine.setUseClientMode(true);
		final SSLParameters sslParams = engine.getSSLParameters();
		sslParams.setEndpointIdentificationAlgorithm("HTTPS");
		engine.setSSLParameters(sslParams);
		return engine;
	}


	// A socket without an SSL session has not started its handshake yet
	private boolean isHandshaking(final Socket socket) {
		final SslSession session = sslSessions.get(socket);
		return session == null || 
			   session.engine.getHandshakeStatus() != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING;
	}

	// Drives the SSL handshake as far as the channel allows without blocking
	private void performHandshake(SelectionKey key) throws IOException {
		final SocketChannel channel = (SocketChannel) key.channel();
		final Socket socket = channel.socket();
		SslSession session = sslSessions.get(socket);
		if (session == null) {
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
					"Initializing SSL engine for " + 
							getClass().getSimpleName() + " on " + SocketLogFormat.format(socket));
			session = createSslSession(socket);
			onSslSessionCreated(socket, session);
		}
		final SSLEngine engine = session.engine;
		if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
			throw new SSLException("SSLEngine is not handshaking for " + SocketLogFormat.format(socket));
		}
		String errMsg = "Handshake aborted ";
		loop:
		while (true) {
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
					"SSL handshake status for " + 
					SocketLogFormat.format(socket) + ": " +
					engine.getHandshakeStatus());
			switch (engine.getHandshakeStatus()) {
			case FINISHED:
			case NOT_HANDSHAKING:
				onHandshakeFinished(socket, session);
				break loop;
			case NEED_TASK:
				runDelegatedTasks(engine);
				break;
			case NEED_WRAP:
				// only wrap new handshake data once the previous output has been written
				if (session.encryptedOut.position() == 0) {
					SSLEngineResult result = 
					  engine.wrap(EMPTY_BUFFER, session.encryptedOut);
					session.encryptedOut.flip();
					LoggingPlugin2.getPlugin().Debug("MDX-NIO",
						"wrap() result for " + SocketLogFormat.format(socket) + ": " + result +
						": produced data\n" + 
						SocketLogFormat.dump(session.encryptedOut.array(), session.encryptedOut.position(), session.encryptedOut.remaining()));
				}
				final boolean writeCompleted;
				try {
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
								   "NEED_WRAP for " + 
								   SocketLogFormat.format(socket) + ": calling writeBuffer()");
					// A partial write leaves encryptedOut with position > 0, so on the next
					// OP_WRITE the NEED_WRAP case skips wrap() and resends only the remaining
					// bytes.
					writeCompleted = writeBuffer(channel, session.encryptedOut);
					if (!writeCompleted) {
						requestInterestOps(socket, SelectionKey.OP_WRITE);
						return;
					} 
				} catch (IOException e) {
					// An I/O error after the handshake timer has fired is reported as a timeout,
					// not as the raw I/O error.
					if (session.isTimedOut()) {
						throw new SSLException("Handshake aborted (timeout)", e);
					}
					LoggingPlugin2.getPlugin().Error("MDX-NIO", "SSL write failed: Bummer", e);
					throw e;
				}
				session.encryptedOut.clear();
				// If the engine still wants to wrap, or has finished, the loop continues without
				// waiting for the selector.
				if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_UNWRAP) {
					// Sent our data to server; ready to receive
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", "After wrap() SSL handshake expects unwrap for " + SocketLogFormat.format(socket));
					requestInterestOps(socket, SelectionKey.OP_READ);
					return;
				}
				break;
			case NEED_UNWRAP:
				int bytesRead;
				try {
				  LoggingPlugin2.getPlugin().Debug("MDX-NIO", "NEED_UNWRAP for " + 
								SocketLogFormat.format(socket) +": calling readBuffer()");
					bytesRead = readBuffer(key, channel, session.encryptedIn);
				} catch (RemoteClosedException e) {
					throw new SSLException(errMsg + "by remote end (socket closed)", e);
				} catch (IOException e) {
					if (session.isTimedOut()) {
						errMsg += "(timeout)";
					} else {
						errMsg += "by remote end (read error)";
					}
					throw new SSLException(errMsg, e);
				}
				
				// Returns only when no new bytes arrived and the engine still needs input.
				// compact() puts encryptedIn back into filling mode and keeps any leftover bytes.
				if (bytesRead == 0 && engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_UNWRAP) {
					// Nothing read yet; wait for the server and the next read readiness
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", "NEED_UNWRAP for " + 
									SocketLogFormat.format(socket) + ": readBuffer() returned 0, unwrap() pending, returning");
					session.encryptedIn.compact();
					return;
				}
				// Unwrap everything that has been read so far
				for(;session.encryptedIn.hasRemaining();) {
					
					session.decryptedIn.clear();
					SSLEngineResult result =
						engine.unwrap(session.encryptedIn, session.decryptedIn);
					
					// The handshake must not produce application data
					session.decryptedIn.flip();
					if (session.decryptedIn.hasRemaining()) {
						throw new SSLException("Handshake produced application data (unexpected)");
					}
					
					LoggingPlugin2.getPlugin().Debug("MDX-NIO", "unwrap() result for " + 
								SocketLogFormat.format(socket) + ": " + result);

					// An incomplete record stops the inner loop. The remaining bytes are compacted
					// below, and the outer loop reads again, returning at the zero-byte check if
					// nothing more has arrived.
					if (result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) {
						requestInterestOps(socket, SelectionKey.OP_READ);
						break;
					}
					
					if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_TASK) {
						runDelegatedTasks(engine);
					}
					
				}
				session.encryptedIn.compact();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Delegated tasks run on the calling thread, which is the selector thread, so they block
	 * selection until they finish.
	 */
	private void runDelegatedTasks(SSLEngine engine) {
		Runnable task;
		while ((task=engine.getDelegatedTask()) != null) {
			LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Delegating SSL task " + task);
			task.run();
		}
		LoggingPlugin2.getPlugin().Debug("MDX-NIO", "All SSL delegated tasks complete: " + 
					engine.getHandshakeStatus());
	}

	private void onSslSessionCreated(final Socket socket, final SslSession session) {
	}

	/**
	 * Only logs, when the failed socket never got a TLS session.
	 */
	private void warnMissingSslInfo(Socket socket) {
		if (sslSessions.get(socket) == null) {
			LoggingPlugin2.getPlugin().Warning("MDX-NIO", "SSL handshake info not found for "  + SocketLogFormat.format(socket));
		}
	}

	/**
	 * The handshake timer is cancelled before OP_WRITE is requested. If nothing is queued,
	 * handleWrite finds no buffer and switches the key to OP_READ.
	 */
	private void onHandshakeFinished(final Socket socket, final SslSession session) throws SSLException {
		LoggingPlugin2.getPlugin().Debug10("MDX-NIO", 
					"SSL handshake finished for " + SocketLogFormat.format(socket));
		session.cancelHandshakeTimer();
		onHandshakeComplete(socket);
	}

	// queued writes can go out once the handshake is done
	private void onHandshakeComplete(Socket socket) {
		requestWrite(socket);
	}
	
	/**
	 * Each chunk is appended to the socket's ReadState, which is then removed from the map and
	 * queued, so every read makes its own event and the next read starts a new ReadState. If
	 * append fails, a ResponseException is queued instead and the ReadState stays in the map.
	 */
	private void deliverData(final Socket socket, byte [] data, int length) throws IOException {
		LoggingPlugin2.getPlugin().Debug("MDX-NIO", 
							SocketLogFormat.format(socket) + " Read " + length + " byte(s):\n" +
							SocketLogFormat.dump(data, 0, length));

		final ReadState readState = getReadState(socket);
		try {
			readState.append(data,0,length);
			removeReadState(socket);
			getEventQueue().add(readState);
		} catch (Exception e) {
			queueResponseError(readState, e);
		}
	}

	/**
	 * Removes the finished head buffer. With the close_after_write attachment, the key is
	 * cancelled, the channel closed and the socket state cleared with hasCloseAlready true.
	 * Otherwise it keeps OP_WRITE|OP_READ while more buffers are queued and falls back to OP_READ
	 * when the queue is empty.
	 */
	private boolean processWriteDone(SelectionKey key, Socket socket) throws IOException {
		LoggingPlugin2.getPlugin().Info("MDX-NIO", "processDataWritten, removing write buffer for " + 
				SocketLogFormat.format(socket));
		removeWriteBuffer(socket);
		if (key.attachment() == "close_after_write") {
			key.cancel();
			socket.getChannel().close();
			closeSocket(socket, true);
			return false;
		} else {
			// Keep OP_WRITE enabled while another outbound buffer is queued
			key.interestOps(peekWriteBuffer(socket) != null ? SelectionKey.OP_WRITE|SelectionKey.OP_READ : SelectionKey.OP_READ);
		}
		return true;
	}

	/**
	 * Runs on the scheduler's Timer thread, not the selector thread, and reports the timeout
	 * through notifyError with a null exception. Exceptions are caught because an uncaught
	 * exception would end the Timer thread, and with it every other task on the shared scheduler.
	 */
	private class SocketTimeoutTask extends TimerTask {
		private final Socket socket;

		SocketTimeoutTask(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				LoggingPlugin2.getPlugin().Debug("MDX-NIO", "Timeout occurred on " + SocketLogFormat.format(socket));
				notifyError(this.socket, null);
			} catch (Exception e) {
				LoggingPlugin2.getPlugin().Warning("MDX-NIO", "NotifiableTimerTask caught an exception", e);
			}
		}
	}

}

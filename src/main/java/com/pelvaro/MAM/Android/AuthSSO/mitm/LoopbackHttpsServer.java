/*
 * Runs an HTTPS server on the loopback address that terminates TLS with a key pair from an
 * embedded BKS key store and passes every request to one catch-all HttpsRequestHandler. The
 * constructor builds the shared HttpService and opens the server socket. A caller then takes
 * sockets from accept() and passes each one to handleConnection. That method binds the socket to
 * an HttpCore server connection and submits a ConnectionWorker to a static executor shared by all
 * instances. The worker puts itself, the raw socket and an empty "wrappedSocket" slot into a
 * per-connection HttpContext. After each request it reads "keepalive" and "wrappedSocket" back
 * from that context to decide whether to serve again and what to close.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;

/**
 * Local TLS server listening on port 50000 with the key pair from the embedded key store.
 * 
 * Every accepted connection is bound to a {@link DefaultHttpServerConnection} and handed, via a
 * {@link ConnectionWorker}, to an {@link HttpService} whose requests are served by an {@link HttpsRequestHandler}.
 *
 */
public class LoopbackHttpsServer {
	/**
	 * Static, so workers from every LoopbackHttpsServer instance share this one pool; its sizing
	 * depends on ExecutorFactory.newPool.
	 */
	private static ExecutorService executor = ExecutorFactory.newPool(20);

    /**
     * Applied both to the HttpService and to each connection at bind time, so timeouts and buffer
     * sizes match on both.
     */
    private final HttpParams params;
    private final HttpRequestHandlerRegistry registry;
    private final BasicHttpProcessor processor;
    private final ConnectionReuseStrategy reuseStrategy;
    private HttpService httpService;
	private ConnectionFactory listener;
    private Context ctx;
    SSLContext sslContext = null;
    private static Logger logger = Logger.getInstance();
	/**
	 * Copied into every new connection context as the "modeSwitching" attribute, so all
	 * connections of one server see the same value.
	 */
	private boolean modeSwitched;
    /**
     * Used both to load the embedded key store and to recover its private key, so the key entry
     * must be protected by this same password.
     */
    private static String keystorePassword = "android";
    
    /**
     * Sets up the HTTP service with a catch-all request handler and opens the TLS server socket on port 50000.
     * If the server socket cannot be created, the server is left without a socket.
     * 
     * @param ctx the application context
     * @param targeturl the target URL handed to the request handler
     * @param modeSwitched value stored as "modeSwitching" in every connection context
     * @param targetConnectionFactory factory handed to the request handler
     */
    public LoopbackHttpsServer(Context ctx, String targeturl, boolean modeSwitched, ConnectionFactory targetConnectionFactory) {
    	// label keeps the target URL as given; the handler receives its own copy through its
    	// constructor.
    	label = targeturl;
    	this.modeSwitched = modeSwitched;
        this.params = createParams();
        this.registry = new HttpRequestHandlerRegistry();
        // Created before the handler is registered because the handler and the HttpService are
        // given this same strategy instance.
        reuseStrategy = createReuseStrategy();
        
        // The "*" pattern makes this handler resolve for every request URI, so no other handler is
        // ever chosen.
        registry.register("*", new HttpsRequestHandler(reuseStrategy, targeturl, ctx, targetConnectionFactory));
        this.processor = createProcessor();
        this.ctx = ctx;
        httpService = new HttpService(processor, reuseStrategy, new DefaultHttpResponseFactory());
        httpService.setParams(this.params);
        httpService.setHandlerResolver(registry);
        
        SSLServerSocketFactory serverSocketFactory = createServerSocketFactory();
        try {
            // Port 50000 on the loopback interface only, so off-device hosts cannot connect. A
            // backlog of 0 leaves the queue length to the socket implementation's default. If this
            // throws, the constructor returns early, serverSocket and listener stay null, and
            // getLocalPort and accept cannot be used.
            serverSocket = (SSLServerSocket)serverSocketFactory.createServerSocket(50000, 0, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return;
        }
        // Accepted sockets take the server role in the TLS handshake and present the key store's
        // certificate.
        serverSocket.setUseClientMode(false);
        listener = targetConnectionFactory;
    }
    
    /**
     * Loads the SSL keystore and returns a factory for TLS server sockets using its keys
     * @return the factory, or null if it could not be created
     */
    private SSLServerSocketFactory createServerSocketFactory() {
    	SSLServerSocketFactory serverSocketFactory = null;
    	try { 
            KeyManager[] keyManagers = loadKeyManagers();
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // Null trust managers and a null SecureRandom make the context use the platform
            // defaults. Only the key managers are supplied, which is all the server side of a
            // handshake needs.
            sslcontext.init(keyManagers, null, null);
            serverSocketFactory = sslcontext.getServerSocketFactory();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return serverSocketFactory;
    }
    
    /**
     * Returns default parameters with nodelay value set to true, socket buffer size set to 
     * 8K and timeout set to a minute
     * 
     * @return the connection parameters
     */
    protected HttpParams createParams() {

        HttpParams params = new BasicHttpParams();

        // Stale-connection checking is turned off. An SO_LINGER of -1 is negative, so binding
        // leaves linger at the socket's default instead of setting it. The 60000 ms timeout makes
        // a blocked read on an idle kept-alive connection fail after one minute.
        params 
        	.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000)
            .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024)
            .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
            .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
            .setIntParameter(CoreConnectionPNames.SO_LINGER, -1);
        
        return params;
    }

    /**
     * An empty processor adds no request or response interceptors, so responses carry only what
     * the handler sets. Subclasses can override this method, but it is called from the
     * constructor.
     */
    protected BasicHttpProcessor createProcessor() {
        return new BasicHttpProcessor();
    }
    
    protected ConnectionReuseStrategy createReuseStrategy() {
        return new DefaultConnectionReuseStrategy();
    }
    
    /**
     * Handles an incoming connection. A fresh HttpContext carrying the mode switching flag is created,
     * the socket is bound to a server connection and a {@link ConnectionWorker} serving it is
     * submitted to the executor.
     * @param socket the accepted socket
     */
    public void handleConnection(final SSLSocket socket) {
    	javax.net.ssl.SSLSocket mitmsocket = socket;
    	// A fresh context without a parent for each connection keeps "keepalive" and
    	// "wrappedSocket" from one connection from leaking into another.
    	HttpContext localContext = new BasicHttpContext(null);
    	
    	localContext.setAttribute("modeSwitching",modeSwitched);
        final DefaultHttpServerConnection incomingconnection = new DefaultHttpServerConnection();
        try {
            // A failed bind is ignored here, and the worker below is still submitted.
            incomingconnection.bind(mitmsocket,params);
        } catch (IOException e) {
        }
        
        // The worker runs on the shared executor, so this method returns at once and the caller
        // can go straight back to accept().
        executor.submit(new ConnectionWorker(this.httpService, localContext, incomingconnection, mitmsocket));
    }

	String label;
	/**
	 * Implementation of a connection worker object.
	 *
	 */
	public class ConnectionWorker extends SocketTask<Object> {
        /**
         * The per-connection context shared with the handler; it is the only channel through which
         * the handler reports keep-alive and a wrapped socket.
         */
        HttpContext context;
        private final HttpService service;
        private final Socket socket3;
		private final HttpServerConnection connection;

        public ConnectionWorker(
                final HttpService service,
                final HttpContext context,
                final HttpServerConnection conn,
                final Socket socket3) {
            
        	super();
            this.service = service;
            this.socket3 = socket3;
            this.connection= conn;
            this.context = context;
        }

        /**
         * Serves requests on the connection for as long as the handler marks it as kept alive,
         * then closes the wrapped socket and shuts the connection down.
         */
        public void serve() {
        	 // Declared outside the try so the finally block can close it. It holds the value read
        	 // at the start of the last loop iteration, not one the handler stored during the
        	 // final request.
        	 WrappedSocket wrappedSocket = null;
            	try {
            		
            		this.context.setAttribute("worker", this);
            		// Clears the slot so the first iteration sees null; the handler may store a
            		// WrappedSocket here during a request.
            		this.context.setAttribute("wrappedSocket",null);
            		this.context.setAttribute("mitmsocket", socket3);
            		
                    Boolean keepAlive = false;
                    do {
                        // Thread.interrupted also clears the flag, so a cancelled task leaves the
                        // loop once and then runs the finally cleanup.
                        if (Thread.interrupted()) {
                            break;
                        }
                        
                        wrappedSocket = (WrappedSocket)this.context.getAttribute("wrappedSocket");
                        if (null != wrappedSocket) {
                        	// Re-points a wrapped socket stored by an earlier request at this
                        	// connection's socket before the next request is handled.
                        	wrappedSocket.setSocket(socket3);
                        }
                        
                        // Reads one request from the connection, runs the handler and writes its
                        // response.
                        service.handleRequest(connection, context);
                        
                        keepAlive = (Boolean) this.context.getAttribute("keepalive");
                        // Only an explicit Boolean.TRUE keeps the connection. Null or FALSE closes
                        // it. For example, the handler sets TRUE on request one, so the loop
                        // repeats; it sets nothing on request two, so the connection closes here.
                        if (!Boolean.TRUE.equals(keepAlive)) {
                        	if (null != wrappedSocket) {
                        		wrappedSocket.shutdownConnection();
                        	}
                            connection.close();
                            break;
                        }

                        System.out.println("Connection kept alive...");
                    } while (keepAlive);
                    
                } catch (MitmException e) {
                	// Reports the exception's reason with the outer server's Context. IOException
                	// and HttpException, such as a client disconnect or a malformed request, end
                	// the connection silently.
                	ErrorReporter.getInstance().report(e.getReason(), ctx);
                } catch (IOException ex) {
                } catch (HttpException ex) {
                } catch (Exception e) {
                	logger.error("MDX-MITM-LoopbackHttps","Exception caught!",e);
                } finally {

                	if (null != wrappedSocket) {
                		try {
							// Runs on normal exit and on every exception, so a wrapped socket seen
							// by the loop is closed even if handling failed partway.
							wrappedSocket.closeConnection();
						} catch (IOException e1) {
							logger.error("MDX-MITM-LoopbackHttps", e1.getLocalizedMessage(), e1);
						}
                	}

                	logger.debug("MDX-MITM-LoopbackHttps", "httpsClose " + socket3.toString());
                	try {
                		// shutdown closes the connection without flushing; after a normal close
                		// above it has nothing left to do, and any error is ignored.
                		this.connection.shutdown();
	                } catch (Exception ign) {
	                }
                	
                	if (null != wrappedSocket) {
                    	try {
							wrappedSocket.closeConnection();
						} catch (IOException e) {}
                    }
            	}
        }

        /* (non-Javadoc)
		 * @see com.pelvaro.MAM.Android.AuthSSO.mitm.SocketTask#call()
		 */
		@Override
		public Object call() throws Exception {
			// serve catches its own exceptions, so the returned future normally completes with
			// null.
			serve();
			return null;
		}

	}
    
    private SSLServerSocket serverSocket;
    
    /**
     * Loads the embedded BKS keystore holding the private key for the local host and returns its key managers
     */
    public static KeyManager[] loadKeyManagers() throws Exception {
    	// The bytes returned by Base64Decoder.decode for the embedded string are read as a key
    	// store; nothing is read from disk or the network.
    	byte certarray[] = Base64Decoder.decode("AAAAAQAAABSCoxOpTEeJ4sqbdBSWb8DY9552pQAAB8YEAAdhbmRyb2lkAAABTL5EBAgAAAABAAVYLjUwOQAAA78wggO7MIICowIJANPURSlSZEMjMA0GCSqGSIb3DQEBBQUAMIGcMQswCQYDVQQGEwJVUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEBxMPRm9ydCBMYXVkZXJkYWxlMRswGQYDVQQKExJDaXRyaXggU3lzdGVtcyBJbmMxEjAQBgNVBAsTCVhlbk1vYmlsZTENMAsGA1UEAxMETUlUTTEhMB8GCSqGSIb3DQEJARYSYW5kcm9pZEBjaXRyaXguY29tMB4XDTE1MDQxNTE4MDQwOVoXDTM1MDQxMDE4MDQwOVowgaExCzAJBgNVBAYTAlVTMRAwDgYDVQQIEwdGbG9yaWRhMRgwFgYDVQQHEw9Gb3J0IExhdWRlcmRhbGUxGzAZBgNVBAoTEkNpdHJpeCBTeXN0ZW1zIEluYzESMBAGA1UECxMJWGVuTW9iaWxlMRIwEAYDVQQDEwkxMjcuMC4wLjExITAfBgkqhkiG9w0BCQEWEmFuZHJvaWRAY2l0cml4LmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALOusl9cq3/UINskSO+sajNy+x3vdAAp/sRb4AHMfw1G3oAQ3jbz+avLYOVXOcC2y8aQ2biczTcrlPACDnvO6VGtOM6Q+9W10hBDCt/xcO+TKjg6kjSZqJQR+IH1VYnrPkiPbXcTTLyfsd54ZotamfZ5OjXztXVdHq2onkhS0Fx01/Fcd0ZEv5s4RqYhOmVKy0QVYluxaq+agCW/Sae+ojtBYVNBqU6zr2ZHQiNqweWJ4iDIk1w9990oPOAnOYUK8Ylv8RtjhnKS83kGKxA+aotONCALNBPqO0zaumNHsNSve5T1hshfoValxmhek6F9XdgtFkFgw/Uq8bLgjhrGkbcCAwEAATANBgkqhkiG9w0BAQUFAAOCAQEAZPCWH4E+A5cSBhsHRUB8Vz4y5BqpDANGiCcN6hC3ej3TOyHDDdCRgZUkBW/R6w0sdXFf+m50LwTyNK9qU3WvwZ67QoT2cKMogD4LgqLsDZAHo+CddMDS+jJC7zCEbya3D4x6YawZVJr98GjjWbL+KK4x1tppmHCsCEY6o65/O0M0VwtR/nZWdUpUibRDE/fhSL8vnmrsQ1CwHgITmfew7ZwnKgTUe24ZrHtM4Thn1dQ8zsgZQ1gzg7+sP3aCHh5lLz4YSkVM3OZbs5XxfIRg6CB3cxZYswWgxxADqckAN6/AHCFk5mwVBzDMbbrskK1Aoskq9nGm2jk3wbmxDH3uaQAABPQAAAAUUXs4zmZF6ojtPRbAaR0/DTL1mNgAAAaGlQtDm2tkffBZArnfIbgXZNPppRJHRBBYoeGtzbTZx8j0IAuWjFSrdz0JuRaUx4cT4IyDrmtOf2/RJHZLfKL5mIt0ydeW8XLsizp65y70E99oE2FRjwss4hHxAbeVfZklrFTiVbOj9UNo0AdbdYi0HcsRh7AEIcQQ2U8QPKkyyZzTo5MT5NRvK3RG1IpXQm8KozKHB1wVTli0MEgSVpkqWWsB5pTxDO3/KGyVMUSCNHr1srTFiZ6DIqhRyLirjLtfdRp6mcvq5tddcvYfJzBGvsiYDya6qTYGxpWFqrFJ/gJGL+1f4+3oWsc6l3LMNMGlodUyQTlrdWILty5MIWSpQzAmaGC5GYVcl1zu46JRY+Mcbs5sAyJ7e4fLT3MH6tEyvUPWOzdI8s3fNzCKgg4lj87QZCzgdf8AKO55NW5MS/9H9aVYdJYPQNH0IHV5m6DeuCA83mPza5L6XxdiD3bhssBQXuM19cUQEcIhqrJMk30zzTBLZLEmWOaFGLlQc68YfHseTFB0SUNZEbhZMPHfHsNIdqFTk8sQcFl2E+mZEebqgfoWcTWmsg16BoDg6OJNuMyeEhy5xkeTmVZlbIhCcYGp7btP6d76AHfr9uUUHU5bJmfqAD1c76YjO9TOXoWTe0VyqWQ3W8Rb0Y3SEznf+wofV4yq6Z4D1DVmaxFhea3hzqheBt7+YKRoEauUTSPrMVo03F1F9OuNtYjuvuCxir0M21HAF15YqRB8pinDpDWUWe2HLKqmcY8MlHjbvw4qRf27dhWX8pL+aQ66aoShTRuXa2Zbydq+om96WzjHJpRAzxdnTDAjCQUQ0DTCmmYOEuYRi9doXKMYdQS6ALt/XBE8U1BMYSfS/lYYrJdz6m3CIezE+pTVKMrLOYkhIUN087ny6dmA1U7oKylpKfjruC+Wfck65pdpSwYWZNMLXd+Zr6uzw37/T9xLIy0+77M9IHNmZhTUw45kzGYtJUUrGgPtYZZ2bUfqqllzHh2sCaeHZpIt/Xf7a3VOcxzKfVmYgzUSsjDc780H8UV8kUCdAzOVZjTyr5p5pjz53maR4lwsf+GDNQukhmJxyOr/RIz5KV1DK4KCCl139tWS41rSBzqfuwejh0sRaT+3X2brcbXczCwql6siWI52QCvvQfUJcJ4a92Gp/bOEIEaa2URM+LLrKLlPsQU9DArroRtQeagLllnDwfN68oky1RZjK+NVMxyayjcYfLfbZ2bGsUUf335C2XWTaea6e4f7e6SOudE3SpuGHbxj9zJ4TUDoYpJp3r4BGSoD4U9y1aKtIoVA9AOaxR6u5gnx+6/dSB8t2qAKjrn+83iixAfzPsfAnh4hBL8trKMqX02BPdIOa7j2AfBK//bPI/vyMBk0d46veeEsHoJXLZSDnGbT06nvkeaLcDLYoj0512QDpfVa88iel9WssoSZdezuNQnNP8h9UVRa9WN1ddUDoGERWYHNyguAftW4XMkFfRfiyC/qYGZawTWdsHv/MU8BOupQ4cShCgJn4LWhPeawFQ78q8YvVj7AUmrhGm7KM4i/9EvZAO5l3O2U3NibHB9BqP3y6ENZf3LXdCkEoUrg0m5JYUFt/PUsFXHZOv30v6KEueTy4eTV02MSytaMrDNLti6jZFoy8H7qa/ZnDHiiVgEABG1pdG0AAAFMvkKcGQAAAAAABVguNTA5AAAEyDCCBMQwggOsoAMCAQICCQCf0mo2fyU+YDANBgkqhkiG9w0BAQUFADCBnDELMAkGA1UEBhMCVVMxEDAOBgNVBAgTB0Zsb3JpZGExGDAWBgNVBAcTD0ZvcnQgTGF1ZGVyZGFsZTEbMBkGA1UEChMSQ2l0cml4IFN5c3RlbXMgSW5jMRIwEAYDVQQLEwlYZW5Nb2JpbGUxDTALBgNVBAMTBE1JVE0xITAfBgkqhkiG9w0BCQEWEmFuZHJvaWRAY2l0cml4LmNvbTAeFw0xNTA0MTUxODAzNDFaFw0zNTA0MTAxODAzNDFaMIGcMQswCQYDVQQGEwJVUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEBxMPRm9ydCBMYXVkZXJkYWxlMRswGQYDVQQKExJDaXRyaXggU3lzdGVtcyBJbmMxEjAQBgNVBAsTCVhlbk1vYmlsZTENMAsGA1UEAxMETUlUTTEhMB8GCSqGSIb3DQEJARYSYW5kcm9pZEBjaXRyaXguY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsmvaT1KBajb+ltwW2dE5vGw6OGX1mUo9LTnlg4/luBfBeRmrSFCmV8rVhWD33wFmu14O8733ir2/viA7DvCixefC7kySamb6tb+sRpZcF236g5jh52IJlhJFgOK3AfsYosihzgIdIXaRV+ohtcCyiT7I7G+mBS/25UkrqLnIo5qgmdWkISk8NH11oR7lvzkToVzi/bcL1Djg0dksaoR7kPCwOpIqked1NVUaaApO1RrKHHgKl0CjtQglXvPoZ4/6s8hQbxOHKNJ3YSAkeJ8S7hceRm0OYkPpjHzkxlNsuBOnexcG6KR/mcZyz4r1qKiDCShDuknhelN9a6xAl1KKowIDAQABo4IBBTCCAQEwHQYDVR0OBBYEFDqedpSkv862lrrMQhkoemhQIFuCMIHRBgNVHSMEgckwgcaAFDqedpSkv862lrrMQhkoemhQIFuCoYGipIGfMIGcMQswCQYDVQQGEwJVUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEBxMPRm9ydCBMYXVkZXJkYWxlMRswGQYDVQQKExJDaXRyaXggU3lzdGVtcyBJbmMxEjAQBgNVBAsTCVhlbk1vYmlsZTENMAsGA1UEAxMETUlUTTEhMB8GCSqGSIb3DQEJARYSYW5kcm9pZEBjaXRyaXguY29tggkAn9JqNn8lPmAwDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQUFAAOCAQEAKFPGDLCQEx96goxP7gJdtd7rADCaN0Ta/yPRU8MF49SzmjpXk3WW0LXd5qHgE9Vr6I4Wmms+ixE6tucX28zleZ7Ycx69PUplCADys2okyzjOeQhaVcKVhFG/ECyWYL2BSn1LMhTNh/QOfBTJIVAzlZ7VYg2rMDrKs49Rbvn4cgfAExEilu2YT6BSijXw3gnmKXuAwEke9FTWq08UVGJecZXzN0Dn2dFVtje0WBpZd/5ZHeakNUbpqSYE2/IGPELd2fMxx4/tRESmdpQJ1+e6KuJr0vLOfr0AYO8C/VVFd7kPNyftXfMluD/SCzlGRGdQtesLPJW4J/ZKr049nquiNADq3MVC8LsUyNlF8H0qOFHlInaxYg==".getBytes());
        InputStream is = new ByteArrayInputStream(certarray);
        // BKS is the Bouncy Castle key store format, which Android provides.
        KeyStore trusted = KeyStore.getInstance("BKS");
        trusted.load(is, keystorePassword.toCharArray());
        is.close();
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The key manager factory uses the platform default algorithm and recovers the private key
        // with the same password used to load the store.
        keyManagerFactory.init(trusted, keystorePassword.toCharArray());
        return keyManagerFactory.getKeyManagers();
    }
    
    
    /**
     * Accessor method for the port the server socket is bound to
     * @return the local port
     */
    public int getLocalPort() {
        // Only valid when the constructor created the server socket; it reports 50000 in that
        // case.
        return serverSocket.getLocalPort();
    }
    
    /**
     * Waits for and accepts the next incoming connection
     * @return the accepted socket
     * @throws IOException
     */
    public  Socket accept() throws IOException {
       // Blocks until a client connects. The returned socket is an SSLSocket at runtime, which the
       // caller casts before calling handleConnection; the TLS handshake itself happens on first
       // I/O.
       return serverSocket.accept();
    }
    

}

package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;

import com.pelvaro.MAM.Android.AuthSSO.appdetector.AppDetector;
import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.net.GatewaySocketFactory;
import com.pelvaro.sdk.ssl.androidnative.CitrixJSSEProvider;
import com.pelvaro.sdk.ssl.androidnative.CitrixSSLSocketFactory;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Accepts loopback connections, lets AppDetector filter them and hands accepted ones to the worker
 * servers on a shared pool. In non-legacy mode a second accept loop serves the
 * LoopbackHttpsServer.
 */
public class ProxyServer implements Runnable {

	/**
	 * Static, so one pool is shared by every ProxyServer instance and by both accept loops.
	 */
	private static final ExecutorService executor = ExecutorFactory
			.newPool(20);
    public static boolean verbose = false;
	private static Logger logger = Logger.getInstance();
	private AppDetector appDetector;
    private ServerSocket serverSocket = null;
    private MitmHttpsServer httpWorker;
	private MitmHttpServer tunnelWorker;
    private LoopbackHttpsServer socketWorker;
    private boolean strictMode;
    private boolean legacyMode;
    public String hostName = null;
    private static boolean trustAllCerts = false;

    /**
     * Delegates each call to the platform default trust manager, looked up again every time.
     * Lookup failures are rewrapped as CertificateException, the only checked type these interface
     * methods may throw.
     */
    TrustManager[] trustManagers = new TrustManager[] {new X509TrustManager() {
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return defaultTrustManager().getAcceptedIssuers();
            } catch (GeneralSecurityException e) {
                return new X509Certificate[0];
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            try {
                defaultTrustManager().checkClientTrusted(certs, authType);
            } catch (CertificateException e) {
                throw e;
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            try {
                defaultTrustManager().checkServerTrusted(certs, authType);
            } catch (CertificateException e) {
                throw e;
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }
    }};

    /**
     * A null KeyStore makes the factory use the system store. Returns the first X509TrustManager
     * offered, or throws KeyStoreException when there is none.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * config.fipsMode is overwritten: it stays true only if it was requested and the native
     * library loaded. If binding the server socket fails, the constructor returns with every
     * worker left null.
     */
    public ProxyServer(Context context,String hostname,ArrayList<String> customHeaders,boolean usingLegacyMode, ProxyConfig config) {
        HashMap<String, SocketFactory> socketFactoryPockets;
        this.strictMode = config.strictMode;
        this.legacyMode = usingLegacyMode;
        appDetector = new AppDetector(context);
        boolean fipsLoaded = false;
        if (config.fipsMode) {
            fipsLoaded = loadNativeLibrary();
        }
        if (fipsLoaded) {
            config.fipsMode = true;
            logger.debug("MDX-MITM-HttpProxy", "sslsdk loaded and fips mode will be enabled");
        } else {
            config.fipsMode = false;
        }
        try {
            this.serverSocket = new ServerSocket(0, 200, InetAddress.getByName("127.0.0.1"));
        }
        catch(Exception e){
            // Leaves serverSocket null, so isStopped() reports true and getLocalPort() returns -1.
            return;
        }
        HashMap<String, RequestRewriter> encoders;
        ConnectionFactory AGConnectionFactory;
        ConnectionFactory SvrConnectionFactory;
        HashMap<String, SocketFactory> AuthGateWaySF;
        HashMap<String, SocketFactory> ProxySF;
        encoders = new HashMap<>();
        this.hostName = hostname;

        // Direct mode: both workers use the "direct" route. Here the tunnel's "direct" factory is
        // a plain SocketFactory.getDefault().
        if (config.directMode) {
            socketFactoryPockets = new HashMap<>();
            ProxySF = new HashMap<>();
            if (trustAllCerts) {
                try {
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, trustManagers, null);
                    socketFactoryPockets.put("direct", sc.getSocketFactory());
                } catch (Exception e) {
                    logger.error( "MDX-MITM-HttpProxy", "Exception caught!",e);
                }
            } else {
                socketFactoryPockets.put("direct", SocketFactoryProvider.getFactory(context));
            }
            socketFactoryPockets.put("AG", new GatewaySocketFactory(SocketFactoryProvider.getFactory(context)));

            encoders.put("direct", new AbsoluteUrlRewriter());
            // directMode is true in this branch, so the flag reduces to strictMode.
            encoders.put("AG", HeaderRewriter.create(!config.directMode || config.strictMode, customHeaders));
            AGConnectionFactory = new ConnectionFactory(config.tunnelFilter, socketFactoryPockets, encoders, context);

            // Any CitrixJSSE provider is removed while the HTTPS worker is built, then put back
            // first in the provider order at the end of this branch.
            if(config.fipsMode) {
                Security.removeProvider("CitrixJSSE");
            }
            if(legacyMode) {
                this.httpWorker = new MitmHttpsServer(context, "direct", this.strictMode, AGConnectionFactory);
            } else
            {
                this.socketWorker = new LoopbackHttpsServer(context, "direct", this.strictMode, AGConnectionFactory);
            }

            ProxySF.put("direct", SocketFactory.getDefault());
            ProxySF.put("AG", new GatewaySocketFactory(SocketFactoryProvider.getFactory(context)));

            SvrConnectionFactory = new ConnectionFactory(config.tunnelFilter, ProxySF, encoders, context);
            this.tunnelWorker = new MitmHttpServer(context, "direct", this.strictMode, SvrConnectionFactory);
            if (config.fipsMode) {
                Security.insertProviderAt(new CitrixJSSEProvider(), 1);
            }
        } else {
            // Gateway mode: the provider goes first in the order, the SDK is set up, and FIPS mode
            // is switched on only if it currently reads 0.
            if (config.fipsMode) {
                Security.insertProviderAt(new CitrixJSSEProvider(), 1);
                CitrixSSLSocketFactory.setupSSLSDKwithCAs(0, (Object[])null);
                if (CitrixSSLSocketFactory.getFIPSMode() == 0) {
                   if( CitrixSSLSocketFactory.setFIPSMode(1))
                   {
                       logger.info("MDX-MITM-HttpProxy", "Setting up fips mode, fipsMode = " + config.fipsMode);
                   }
                }
            }
            socketFactoryPockets = new HashMap<>();
            AuthGateWaySF = new HashMap<>();
            socketFactoryPockets.put("direct", SocketFactory.getDefault());
            socketFactoryPockets.put("AG", new GatewaySocketFactory(SocketFactoryProvider.getFactory(context)));

            AuthGateWaySF.put("direct", SocketFactoryProvider.getFactory(context));
            AuthGateWaySF.put("AG", new GatewaySocketFactory(SocketFactoryProvider.getFactory(context)));

            encoders.put("direct", new AbsoluteUrlRewriter());
            // directMode is false in this branch, so the flag is always true.
            encoders.put("AG", HeaderRewriter.create(!config.directMode || config.strictMode, customHeaders));
            AGConnectionFactory = new ConnectionFactory(config.tunnelFilter, AuthGateWaySF, encoders, context);

            // In this branch the provider is not reinserted, so it stays removed after
            // construction.
            if(config.fipsMode) {
                Security.removeProvider("CitrixJSSE");
            }

            if(legacyMode) {
                this.httpWorker = new MitmHttpsServer(context, "AG", strictMode, AGConnectionFactory);
            } else {
                this.socketWorker = new LoopbackHttpsServer(context, "AG", strictMode, AGConnectionFactory);
            }
            // The tunnel worker's "direct" route uses plain sockets. The HTTPS worker's "direct"
            // route goes through SocketFactoryProvider instead.
            SvrConnectionFactory = new ConnectionFactory(config.tunnelFilter, socketFactoryPockets, encoders, context);
            this.tunnelWorker = new MitmHttpServer(context, "AG", strictMode, SvrConnectionFactory);
        }
    }

    /**
     * Reports a missing library as false instead of throwing, so the caller falls back to non-FIPS
     * mode.
     */
    private boolean loadNativeLibrary() {
        boolean loaded = false;
        // check whether native lib loaded or not
        try {
            System.loadLibrary("fullsslsdk");
            loaded = true;
        }
        catch (UnsatisfiedLinkError ex) {
            loaded = false;
        }
        return loaded;
    }

    public boolean isStopped() {
        // A null socket means binding failed, which counts as stopped.
        return this.serverSocket != null ? this.serverSocket.isClosed():true; 
    }

    public int getLocalPort() {
        return this.serverSocket == null ? -1 : this.serverSocket.getLocalPort();
    }
    
    /**
     * Returns socketWorker's port, or -1 in legacy mode, where no socketWorker is created.
     */
    public int getLoopbackPort() {
        return this.socketWorker != null ? this.socketWorker.getLocalPort() : -1;
    }

    @Override
    public void run() {
        // This thread never exits. Each failed accept is logged and the loop goes on.
        if(!legacyMode) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while(true) {
                        Socket socket = null;
                        try {
                            socket = ProxyServer.this.socketWorker.accept();
                            ProxyServer.executor.submit(new SslSocketTask(socket, socketWorker, null));
                        } catch (Exception e) {
                            logger.error("MDX-MITM-HttpProxy",e.getLocalizedMessage(),e);
                        }
                    }
                }
            });

            thread.start();
        }
        // Never returns. Accept or dispatch errors are logged, and connections rejected by
        // AppDetector are closed at once.
        while (true) {
            try {
                Socket socket = this.serverSocket.accept();
                if (this.appDetector.process(socket)) {
                    executor.submit(new ProxyTask(socket, httpWorker,tunnelWorker));
                } else {
                    logger.warn("MDX-MITM-HttpProxy","Not allowed:" + socket.toString());
                    socket.close();
                }
            } catch (Exception e) {
                logger.error("MDX-MITM-HttpProxy",e.getLocalizedMessage(),e);
            }
        }
    }
}

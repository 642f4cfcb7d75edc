/*
 * Runs a local HTTP proxy that sends each client request through whatever route a PAC script
 * picks. start checks the script URL, opens a server socket on a port the OS chooses, builds one
 * PacScript, and starts a PacThread that shares it. PacThread accepts clients, filters them with
 * isAllowed, and hands each one to a PacConnection on a thread pool. PacConnection reads the
 * request line, works out the target host and port, tries the proxies the script returns one after
 * another, then uses SocketRelay to copy bytes both ways. The synchronized methods guard
 * serverSocket, pacThread and pacScript; stop closes the socket, and that ends the accept loop.
 */
package com.pelvaro.PAC;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PacServer
{
    /**
     * A non-null value means the server is running; stop sets it back to null so start can run
     * again.
     */
    private ServerSocket serverSocket = null;
    private PacThread pacThread = null;
    private PacScript pacScript = null;

    // Initialize the PAC service
    // Returns the port the PacServer is listening on or -1 if an error occurs
    public synchronized int start(Context context, String pacFileUrl, int[] portMap)
    {
        Log.d("PacServer", "start(context, script) : pid = " + Process.myPid() + " tid = " + Process.myTid() + " uid = " + Process.myUid());
        // The port stays -1 if the server socket cannot be created.
        int port = -1;
        try
        {
            // The URL is built only to check it, and the object is discarded; a
            // MalformedURLException returns -1 before any socket is opened.
            new URL(pacFileUrl);
        }
        catch (MalformedURLException e)
        {
            Log.d("PacServer", "Config is a malformed URL: " + pacFileUrl);
            return -1;
        }
        Log.d("PacServer", "Script URL: " + pacFileUrl);

        // A second start returns the current port and ignores the new URL and portMap;
        // changeScriptUrl is the way to reconfigure.
        if (serverSocket != null)
        {
            Log.e("PacServer", "Started already");
            return serverSocket.getLocalPort();
        }

        try
        {
            // Port 0 lets the OS pick a free port; the socket is bound on every local address, so
            // isAllowed is what rejects remote clients.
            serverSocket = new ServerSocket(0);
        }
        catch (Exception e)
        {
            Log.e("PacServer", "Exception when creating socket", e);
        }

        if (serverSocket == null)
        {
            Log.e("PacServer", "Failed to start PacServer");
        }
        else
        {
            // The script is created before the thread so that the thread and every connection it
            // spawns share this one instance.
            pacScript = new PacScript(context, pacFileUrl, portMap);

            pacThread = new PacThread(context, serverSocket, pacScript);
            pacThread.start();

            port = serverSocket.getLocalPort();

            Log.d("PacServer", "Started on port " + port);
        }
        return port;
    }

    /**
     * This only works after start, because it needs pacScript; it returns false for a malformed
     * URL or a missing script.
     */
    public synchronized boolean changeScriptUrl(String pacFileUrl, int[] portMap)
    {
        try
        {
            new URL(pacFileUrl);
        }
        catch (MalformedURLException e)
        {
            Log.e("PacServer", "Config is a malformed URL: " + pacFileUrl);
            return false;
        }
        if (pacScript == null)
        {
            Log.e("PacServer", "Can't change script URL before initialized");
            return false;
        }
        // update everything
        Log.d("PacServer", "Script reconfig: URL = " + pacFileUrl);
        // Only a two-element map is logged, but any portMap, including null, is still passed to
        // reconfigure.
        if (portMap != null && portMap.length == 2)
        {
            Log.d("PacServer", "proxyPortMap = {" + portMap[0] + ", " + portMap[1] + "}");
        }

        pacScript.reconfigure(pacFileUrl, portMap);

        return true;
    }

    public synchronized int getPort()
    {
        // Returns -1 before start and after stop.
        return serverSocket!=null ? serverSocket.getLocalPort() : -1;
    }

    // Stops listening; the accept thread ends when its socket closes
    public synchronized void stop()
    {
        if (serverSocket != null)
        {
            // The flag must be set before the close: the close unblocks accept with an exception,
            // and the loop must not carry on.
            pacThread.stopped = true;
            try
            {
                serverSocket.close();
            }
            catch (IOException e)
            { /* nothing to do */ }
            serverSocket = null;
        }
    }

    // Handles an individual connection to the PAC server.
    private static class PacConnection implements Runnable
    {
        private Socket socket;
        private PacScript pacScript;

        private PacConnection(Socket socket, PacScript pacScript)
        {
            this.socket = socket;
            this.pacScript = pacScript;
        }

        @Override
        public void run()
        {
            // The value is 1 after normal handling and 0 after an IOException; only 0 causes the
            // problem to be logged below.
            int responseType = -1;
            IOException ex = null;
            try
            {
                // make sure server-facing connection won't get delayed
                socket.setTcpNoDelay(true);

                // get first line from request, which could be:
                // CONNECT <host>:<port>
                // GET <url> ...
                String line = readLine(socket.getInputStream());

                // readLine returns an empty string at end of stream, so a client that closes at
                // once ends up here.
                if (TextUtils.isEmpty(line))
                {
                    socket.close();
                    return;
                }

                String[] bits = line.split(" ");
                if (bits.length < 3)
                {
                    socket.close();
                    return;
                }

                String requestType = bits[0];
                String spec = bits[1];
                String host;
                int port;

                Log.d("PacConnection", "RequestType = " + requestType + ", URL = " + spec);

                // figure out the host and port we're trying to connect to
                if (requestType.equals("CONNECT"))
                {
                    // For example, "h:8443" gives host h and port 8443; with no colon, or with a
                    // port that is not a number, the port stays 443.
                    String[] bits2 = spec.split(":");
                    host = bits2[0];
                    port = 443;
                    if (bits2.length > 1)
                    {
                        try
                        {
                            port = Integer.parseInt(bits2[1]);
                        }
                        catch (NumberFormatException e) { /* Nothing to do */ }
                    }
                    // The CONNECT target is rewritten as a URL so the PAC script can choose a
                    // proxy for the tunnelled host.
                    spec = "Https://" + host + ":" + port;
                }
                else
                {
                    try
                    {
                        URI uri = new URI(spec);
                        host = uri.getHost();
                        port = uri.getPort();
                        if (port < 0) {
                            port = 80;
                        }
                    }
                    catch (URISyntaxException e)
                    {
                        socket.close();
                        return;
                    }
                }

                // request PAC script for a list of proxies
                Socket s = null;
                // If the result is null, no socket is made and the request is dropped below.
                List<Proxy> proxies = pacScript.findProxyForURL(spec);
                if (proxies != null)
                {
                    // go through each proxy in turn until a socket is obtained
                    // or there are no more proxies left
                    Iterator<Proxy> iterator = proxies.iterator();
                    // The loop stops at the first proxy that connects; an IOException on one proxy
                    // is logged and the next one is tried.
                    while (s == null && iterator.hasNext())
                    {
                        Proxy proxy = iterator.next();
                        try
                        {
                            Log.d("PacConnection", "proxy { " + proxy.toString() + " }");
                            if (!proxy.equals(Proxy.NO_PROXY))
                            {
                                // create socket connecting to proxy
                                InetSocketAddress addr = (InetSocketAddress)proxy.address();
                                Log.d("PacConnection", "hostname: " + addr.getHostName() + ":" + addr.getPort());
                                s = new Socket(addr.getHostName(), addr.getPort());
                                s.setTcpNoDelay(true);
                                // forward the request line to the proxy
                                writeLine(s, line);
                            }
                            else
                            {
                                // PAC returned no proxy for this host
                                s = new Socket(host, port);
                                // make sure server-facing connection won't get delayed
                                s.setTcpNoDelay(true);
                                if (requestType.equals("CONNECT"))
                                {
                                    // Read and discard headers until we hit a blank line.
                                    // Clients connecting on a port like 443 (https) will
                                    // not start their dialog until we've acknowledged the
                                    // CONNECT command.
                                    while (readLine(socket.getInputStream()).length() != 0)
                                    {
                                    }

                                    // writeLine adds CRLF, so the client receives "HTTP/1.1 200
                                    // OK\n\r\n"; the trailing line break ends the response.
                                    String ok = "HTTP/1.1 200 OK\n";
                                    writeLine(socket, ok);
                                }
                                else
                                {
                                    // send the request line to the server
                                    writeLine(s, line);
                                }
                            }
                        }
                        catch (IOException e)
                        {
                            Log.e("PacConnection", "Connection failure: " + e.toString());
                        }
                    }
                }

                // s is still null when the list was null or empty, or when every proxy failed.
                if (s != null)
                {
                    // This blocks the pool thread until both directions of the relay have
                    // finished.
                    SocketRelay.pipe(socket, s);
                }
                else
                {
                    Log.e("PacConnection", "NOT making connection because of problem with PAC script");
                }
                responseType = 1;
            }
            catch (IOException e)
            {
                // Couldn't even read the initial request line
                ex = e;
                responseType = 0;
            }
            if (responseType == 0)
            {
                Log.d("PacConnection", "Problem Proxying", ex);
            }
            // after our relay process exits, we're done
            try
            {
                // Closes the client socket whatever happened above; the relays may already have
                // closed it.
                socket.close();
            }
            catch (IOException e)
            { /* nothing to do */ }
        }

        // reads HTTP request line
        private String readLine(InputStream is) throws IOException
        {
            // Reads one byte at a time, drops every CR and stops at LF or end of stream, without
            // keeping the LF; "GET / HTTP/1.1\r\n" becomes "GET / HTTP/1.1". Each byte is cast
            // straight to a char.
            StringBuffer s = new StringBuffer();
            int ch = is.read();
            if (ch < 0) return "";
            do
            {
                if (ch != '\r')
                {
                    s.append((char)ch);
                }
                ch = is.read();
            }
            while ((ch != '\n') && (ch >= 0));
            return s.toString();
        }

        // writes a line followed by CRLF
        private void writeLine(Socket socket, String bufferedLine) throws IOException
        {
            OutputStream os = socket.getOutputStream();
            // getBytes uses the platform's default charset.
            os.write(bufferedLine.getBytes());
            os.write('\r');
            os.write('\n');
            os.flush();
        }
    }

    // Accepts connections on the server socket and hands allowed ones to PacConnection.
    public static class PacThread extends Thread
    {
        private ServerSocket serverSocket;
        private PacScript pacScript;
        private ExecutorService pool;
        private Context context;

        /**
         * These are filled by reflection in the constructor; both are null when the detector could
         * not be loaded.
         */
        private Object appDetector;
        private Method processMethod;

        /**
         * volatile, so the accept thread sees the value written by stop on another thread.
         */
        private volatile boolean stopped = false;

        PacThread(Context context, ServerSocket serverSocket, PacScript pacScript)
        {
            // The cached pool gives each concurrent connection its own thread and reuses idle
            // ones.
            pool = Executors.newCachedThreadPool();
            appDetector = null;
            processMethod = null;
            this.context = context;
            this.serverSocket = serverSocket;
            this.pacScript = pacScript;

            try
            {
                // The class is looked up by name, so any failure here (class missing, no such
                // constructor, no such method) just leaves app detection off.
                Class<?> appDetectorClass = Class.forName("com.pelvaro.MAM.Android.AuthSSO.appdetector.AppDetector");
                appDetector = appDetectorClass.getConstructor(Context.class).newInstance(context);
                processMethod = appDetectorClass.getMethod("process", Socket.class);
                processMethod.setAccessible(true);
            }
            catch (Exception e)
            {
                Log.e("PacThread", "Failed to initialize app detection: " + e);
                appDetector = null;
                processMethod = null;
            }
        }

        /**
         * Rejects any non-loopback peer; if app detection is off, it allows the socket; otherwise
         * it returns process(socket), and any exception, including unboxing a null result, counts
         * as a rejection.
         */
        boolean isAllowed(Socket socket)
        {
            // loopback?
            if (!socket.getInetAddress().isLoopbackAddress())
            {
                Log.e("PacThread", "Connection must originate from loopback");
                return false;
            }

            if (appDetector == null || processMethod == null)
            {
                Log.e("PacThread", "App detection isn't initialized (not an error if test app).");
                return true;
            }
            else
            {
                try
                {
                    return (Boolean) processMethod.invoke(appDetector, socket);
                }
                catch (Exception e)
                {
                    Log.e("PacThread", "App detection failed: " + e);
                    return false;
                }
            }
        }

        @Override
        public void run()
        {
            Log.d("PacThread", "PacThread running");
            try
            {
                while (!stopped)
                {
                    // This blocks until a client connects; when stop closes the socket, accept
                    // throws, and the catch below ends the loop.
                    Socket socket = serverSocket.accept();
                    Log.d("PacThread", "Connection accepted");

                    if (isAllowed(socket))
                    {
                        PacConnection pacConnection = new PacConnection(socket, pacScript);
                        // The handler runs on the pool so the accept loop can return to accept
                        // without waiting.
                        pool.execute(pacConnection);
                    }
                    else
                    {
                        Log.e("PacThread", "Connection refused");
                        socket.close();
                    }
                }
            }
            catch (Exception e)
            {
                // This is also reached on a normal stop, because the socket close makes accept
                // throw.
                Log.e("PacThread", "Failed to start pac server", e);
            }

            Log.d("PacThread", "PacThread exiting");
        }
    }

    private static class SocketRelay extends Thread
    {
        private InputStream is;
        private OutputStream os;

        /**
         * Both streams are fetched before start, so an IOException is thrown before any thread
         * exists.
         */
        public SocketRelay (Socket in, Socket out) throws IOException
        {
            is = in.getInputStream();
            os = out.getOutputStream();
            start();
        }

        @Override
        public void run()
        {
            // Copies in 512-byte chunks until read returns -1 at end of stream.
            byte[] b = new byte[512];
            try
            {
                while (true)
                {
                    int len = is.read(b);
                    if (len < 0)
                    {
                        break;
                    }
                    os.write(b, 0, len);
                }
                // Closing a socket's stream closes the socket, so the relay in the other direction
                // then sees the stream end or an error and finishes too.
                is.close();
                os.close();
            }
            catch (IOException e)
            {
                try
                {
                    is.close();
                }
                catch (IOException e2) { /* nothing to do */ }
                try
                {
                    os.close();
                }
                catch (IOException e2) { /* nothing to do */ }
            }
        }

        // data passing protocol
        public static void pipe(Socket client, Socket server)
        {
            Log.d("SocketConnect", "Passing data back and forth");
            try
            {
                // One relay per direction, client to server and server to client; each relay
                // starts its own thread in its constructor.
                SocketRelay passClient = new SocketRelay(client, server);
                SocketRelay passServer = new SocketRelay(server, client);
                try
                {
                    // Both joins are attempted even if the first is interrupted, so pipe normally
                    // returns only after both directions end.
                    passClient.join();
                }
                catch (InterruptedException e)
                {
                    Log.e("SocketConnect", "Exception while passing data to server", e);
                }
                try
                {
                    passServer.join();
                }
                catch (InterruptedException e)
                {
                    Log.e("SocketConnect", "Exception while passing data from server", e);
                }
            }
            catch (IOException e)
            {
                Log.e("SocketConnect", "Exception while passing data", e);
            }
            Log.d("SocketConnect", "Finished passing data back and forth");
        }
    }
}

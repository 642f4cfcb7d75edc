/*
 * Runs an HttpCore server over sockets the proxy has already accepted. handleConnection binds each
 * socket, optionally fronted by bytes already read from it, to a DefaultHttpServerConnection and
 * submits a ConnectionWorker to a shared static pool. Every request goes to a single
 * MitmRequestHandler. Each connection's HttpContext carries the client socket as "mitmsocket", the
 * mode-switching flag, the worker itself and the current upstream WrappedSocket as
 * "wrappedSocket", which connectTarget replaces when the mode changes. SSL failures go to
 * SslErrorPolicy, and a refusal can set the static ProxyServer.verbose flag, after which
 * handleConnection closes new sockets.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.content.Context;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.csreq.SslErrorPolicy;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLException;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

public class MitmHttpServer
{
  /**
   * Static, so connections from every server instance compete for the same pool.
   */
  private static ExecutorService workerPool = ExecutorFactory.newPool(20);
  private static Logger log = Logger.getInstance();
  private final HttpParams params;
  private final HttpRequestHandlerRegistry handlerRegistry;
  private final BasicHttpProcessor processor;
  private final ConnectionReuseStrategy reuseStrategy;
  private ConnectionFactory hostResolver;
  private final String target;
  private boolean modeSwitching;
  HttpService service;
  private Context context;

  public MitmHttpServer(Context appContext, String target, boolean modeSwitching, ConnectionFactory connectionFactory)
  {
    this.modeSwitching = modeSwitching;
    this.params = createParams();
    this.handlerRegistry = new HttpRequestHandlerRegistry();
    this.reuseStrategy = createReuseStrategy();
    // Only one handler is registered, under "*", so every request path reaches MitmRequestHandler.
    // It is built with the same reuse strategy, connection factory and target as this server.
    this.handlerRegistry.register("*", new MitmRequestHandler(this.reuseStrategy, appContext, connectionFactory, target));
    this.processor = createProcessor();
    this.context = appContext;
    this.service = new HttpService(this.processor, this.reuseStrategy, new DefaultHttpResponseFactory());
    this.service.setParams(this.params);
    this.service.setHandlerResolver(this.handlerRegistry);
    this.hostResolver = connectionFactory;
    this.target = target;
  }

  protected HttpParams createParams()
  {
    // Reads time out after 60 s and buffers are 8192 bytes. The stale-connection check is off,
    // Nagle's algorithm is disabled, and a linger of -1 leaves SO_LINGER unset.
    return new BasicHttpParams().setIntParameter("http.socket.timeout", 60000).setIntParameter("http.socket.buffer-size", 8192).setBooleanParameter("http.connection.stalecheck", false).setBooleanParameter("http.tcp.nodelay", true).setIntParameter("http.socket.linger", -1);
  }

  protected BasicHttpProcessor createProcessor()
  {
    return new BasicHttpProcessor();
  }

  protected ConnectionReuseStrategy createReuseStrategy()
  {
    return new DefaultConnectionReuseStrategy();
  }

  /**
   * Returns as soon as the worker is queued, and the requests themselves are served on a pool
   * thread.
   */
  public void handleConnection(byte[] data, int length, Socket socket)
    throws IOException
  {
    // Once ProxyServer.verbose has been set after an SSL refusal, each accepted socket is closed
    // here before it is bound.
    if (ProxyServer.verbose)
      socket.close();
    Socket clientSocket;
    if (data != null)
      clientSocket = new DelegatingSocket(socket, data, length);
    else
      clientSocket = socket;
    DefaultHttpServerConnection connection = new DefaultHttpServerConnection();
    connection.bind(clientSocket, this.params);
    BasicHttpContext httpContext = new BasicHttpContext(null);
    // The context starts empty. These two attributes, plus "worker" and "wrappedSocket" added
    // later, are the state the worker and connectTarget share.
    httpContext.setAttribute("mitmsocket", clientSocket);
    httpContext.setAttribute("modeSwitching", Boolean.valueOf(this.modeSwitching));
    workerPool.submit(new ConnectionWorker(this.service, httpContext, connection, clientSocket));
  }

  public class ConnectionWorker extends SocketTask<Object>
  {
    private final HttpService service;
    private final HttpServerConnection connection;
    private final Socket socket;
    private final HttpContext context;

    public ConnectionWorker(HttpService service, HttpContext context, HttpServerConnection connection, Socket socket)
    {
      this.service = service;
      this.connection = connection;
      this.socket = socket;
      this.context = context;
    }

    @Override
    public Object call()
      throws Exception
    {
      serve();
      return null;
    }

    public void serve()
    {
      // Publishing the worker in the context lets code that holds only the context reach
      // connectTarget for this connection.
      this.context.setAttribute("worker", this);
      try
      {
        while (!Thread.interrupted())
        {
          // Captured before handleRequest, so if the context's wrapper is replaced during the
          // request, the client socket is re-attached to this earlier one.
          WrappedSocket wrapped = (WrappedSocket)this.context.getAttribute("wrappedSocket");
          this.service.handleRequest(this.connection, this.context);
          if (wrapped != null)
            wrapped.setSocket(this.socket);
          Boolean keepAlive = (Boolean)this.context.getAttribute("keepalive");
          // Anything but Boolean.TRUE, including a missing attribute, ends the loop: the upstream
          // side is shut down and the client connection closed.
          if (!Boolean.TRUE.equals(keepAlive))
          {
            if (wrapped != null)
              wrapped.shutdownConnection();
            this.connection.close();
            break;
          }
          log.debug("MDX-MITM-HttpServer", "Connection kept alive...");
        }
      }
      catch (MitmException mitmException)
      {
        ErrorReporter.getInstance().report(mitmException.getReason(), MitmHttpServer.this.context);
      }
      catch (SSLException sslException)
      {
        WrappedSocket wrapped = (WrappedSocket)this.context.getAttribute("wrappedSocket");
        // The policy is told whether the upstream wrapper is in "AG" mode. A false result together
        // with the target check raises the static block flag for every later connection.
        if ((!SslErrorPolicy.handleSslError(MitmHttpServer.this.context, wrapped.matchesMode("AG"), sslException)) && (MitmHttpServer.this.target == "AG"))
        {
          log.debug("MDX-MITM-HttpServer", "Network will be blocked");
          ProxyServer.verbose = true;
        }
      }
      catch (IOException ioException)
      {
        log.error("MDX-MITM-HttpServer", "Unexpected: " + ioException.getLocalizedMessage(), ioException);
      }
      catch (HttpException httpException)
      {
        log.error("MDX-MITM-HttpServer", "Unexpected: " + httpException.getLocalizedMessage(), httpException);
      }
      catch (Exception exception)
      {
        log.error("MDX-MITM-HttpServer", "Unexpected: " + exception.getLocalizedMessage(), exception);
      }
      finally
      {
        // Runs on every exit path. The client connection is shut down, then whichever wrapper the
        // context holds now is closed, possibly one installed by connectTarget.
        log.debug("MDX-MITM-HttpServer", "httpClose " + this.socket.toString());
        try
        {
          this.connection.shutdown();
        }
        catch (IOException shutdownException)
        {
          log.error("MDX-MITM-HttpServer", shutdownException.getLocalizedMessage(), shutdownException);
        }
        WrappedSocket wrapped = (WrappedSocket)this.context.getAttribute("wrappedSocket");
        if (wrapped != null)
          try
          {
            wrapped.closeConnection();
          }
          catch (IOException closeException)
          {
            log.error("MDX-MITM-HttpServer", closeException.getLocalizedMessage(), closeException);
          }
      }
    }

    /**
     * Switches this connection's upstream to the given mode. If the current wrapper already
     * matches, it returns false without change. Otherwise it tears the old wrapper down, opens a
     * new one through the ConnectionFactory, re-attaches the client socket and returns true. A
     * failure to open leaves the old, already shut-down wrapper in the context and returns false.
     */
    public boolean connectTarget(HttpContext httpContext, String host, int port, String target)
    {
      WrappedSocket current = (WrappedSocket)httpContext.getAttribute("wrappedSocket");
      if (current.matchesMode(target))
      {
        return false;
      }
      WrappedSocket previous = (WrappedSocket)httpContext.getAttribute("wrappedSocket");
      // The old wrapper is detached and shut down before the new connection is attempted. A
      // failure while shutting it down is ignored, so the switch still proceeds.
      previous.resetSocket();
      try
      {
        previous.shutdownConnection();
      }
      catch (IOException ignored)
      {
      }
      try
      {
        WrappedSocket next;
        try
        {
          next = MitmHttpServer.this.hostResolver.openConnection(target, host, port, httpContext);
        }
        catch (SSLException connectException)
        {
          log.error("MDX-MITM-HttpServer", host + " throws SSLException:" + connectException.getLocalizedMessage());
          throw connectException;
        }
        httpContext.setAttribute("wrappedSocket", next);
        // The new wrapper gets the same client socket the connection was bound to, kept in the
        // context as "mitmsocket".
        next.setSocket((Socket)httpContext.getAttribute("mitmsocket"));
        return true;
      }
      catch (SSLException sslException)
      {
        // The policy is checked against the socket that was in place before switching
        if ((!SslErrorPolicy.handleSslError(MitmHttpServer.this.context, current.matchesMode("AG"), sslException)) && (MitmHttpServer.this.target == "AG"))
        {
          log.debug("MDX-MITM-HttpServer", "network will be blocked");
          ProxyServer.verbose = true;
        }
      }
      catch (UnknownHostException unknownHostException)
      {
        log.error("MDX-MITM-HttpServer", unknownHostException.getLocalizedMessage(), unknownHostException);
      }
      catch (IOException ioException)
      {
        log.error("MDX-MITM-HttpServer", ioException.getLocalizedMessage(), ioException);
      }
      return false;
    }
  }
}

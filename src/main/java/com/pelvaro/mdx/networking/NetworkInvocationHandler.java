/*
 * Network hook that dispatches each NetworkOperation to one policy action: checking a URI,
 * wrapping a socket factory, wrapping a stream, producing a blocked message, or extracting a host.
 * extractHost is shared by most paths; it reduces the many object types that identify a connection
 * to a host string, which NetworkUtils then classifies as localhost or external. The return type
 * depends on the operation: Result, a wrapped stream, a String or null. Callers must therefore
 * know what each operation returns. Stream wrapping fixes the host at wrap time, while the actual
 * policy check happens later, on each read or write.
 */
package com.pelvaro.mdx.networking;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.SocketHttpClientConnection;

import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.mdx.hooks.NetworkHook;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

public class NetworkInvocationHandler extends NetworkHook {

    @Override
    public Object invoke(Enum<?> myop, Object netobj, Method method, Object[] args, Object extra) {
        // The op passed in must be a NetworkOperation, otherwise the cast throws
        // ClassCastException.
        NetworkOperation op = (NetworkOperation) myop;
        Object rval = null;

        switch (op) {
            case NETWORK_HOOK_URI:
                rval = this.checkUri((URI) netobj);
                break;

            case NETWORK_HOOK_APACHE_SCHEME:
                rval = wrapSocketFactory((SocketFactory) netobj);
                break;

            case NETWORK_HOOK_INPUT_STREAM:
                // extra carries the real stream; netobj only identifies the connection whose host
                // decides which policy applies.
                rval = wrapInputStream(netobj, (InputStream) extra);
                break;

            case NETWORK_HOOK_OUTPUT_STREAM:
                rval = wrapOutputStream(netobj, (OutputStream) extra);
                break;

            case NETWORK_BLOCKED_CHECK:
                rval = this.checkBlocked(netobj);
                break;

            case NETWORK_HOOK_HOST:
                rval = extractHost(netobj);
                break;

            default:
                // Unknown operations are logged and return null.
                LoggingPlugin2.getPlugin().Critical("MDX-NetworkInvocation", "Unhandled Network InvocationHandler = " + op);
        }
        return rval;
    }

    private Result checkUri(final URI uri) {
        // Starts as allowed with no value, and only the two checks below can set success to false.
        Result rval = new Result(true, null);
        if (NetworkUtils.isUriBlocked(uri, true)) {
            LoggingPlugin2.getPlugin().Warning("MDX-NetworkInvocation", "URI is blocked! url=\"" + ((uri == null) ? "<null>" : uri) + "\"");
            rval.success = false;
        } else if (AppPolicyState.isFeatureBlocked("Printing", false, false) && isCloudPrintUri(uri)) {
            AppPolicyState.isFeatureBlocked("Printing", false, true);
            rval.success = false;
        }
        return rval;
    }

    private String extractHost(final Object netobj) {
        String host = null;

        if (netobj instanceof String) {
            host = (String) netobj;
        } else if (netobj instanceof Integer) {
            int addr = ((Integer) netobj).intValue();
            host = String.format("%d.%d.%d.%d",
                    (addr & 0xff),
                    (addr >> 8 & 0xff),
                    (addr >> 16 & 0xff),
                    (addr >> 24 & 0xff));
        } else if (netobj instanceof URL) {
            host = ((URL) netobj).getHost();
        } else if (netobj instanceof Inet4Address) {
            host = ((Inet4Address) netobj).getHostAddress();
        } else if (netobj instanceof InetAddress) {
            host = ((InetAddress) netobj).getHostAddress();
        } else if (netobj instanceof InetSocketAddress) {
            final InetAddress inetaddr = ((InetSocketAddress) netobj).getAddress();
            // An unresolved address has no InetAddress, so the host name is used instead.
            host = (inetaddr != null) ? inetaddr.getHostAddress() : ((InetSocketAddress) netobj).getHostName();
        } else if (netobj instanceof SSLSocket) {
            final SocketAddress sockaddr = ((SSLSocket) netobj).getRemoteSocketAddress();
            if ((sockaddr != null) && (sockaddr instanceof InetSocketAddress)) {
                host = ((InetSocketAddress) sockaddr).getAddress().getHostAddress();
            }
        }
        // This second chain is independent of the first. An SSLSocket is also a Socket, so it is
        // recomputed here with the same result, and a plain Socket is handled only here.
        if (netobj instanceof Socket) {
            final SocketAddress sockaddr = ((Socket) netobj).getRemoteSocketAddress();
            if ((sockaddr != null) && (sockaddr instanceof InetSocketAddress)) {
                host = ((InetSocketAddress) sockaddr).getAddress().getHostAddress();
            }
        } else if (netobj instanceof URLConnection) {
            final URL url = ((URLConnection) netobj).getURL();
            if (url != null) {
                host = url.getHost();
            }
        } else if (netobj instanceof HttpHost) {
            host = ((HttpHost) netobj).getHostName();
        } else if (netobj instanceof HttpUriRequest) {
            host = ((HttpUriRequest) netobj).getURI().getHost();
        } else if (netobj instanceof SocketHttpClientConnection) {
            host = ((SocketHttpClientConnection) netobj).getRemoteAddress().getHostAddress();
        }
        // Null when the type is not recognised; downstream checks then treat the connection as
        // external.
        return host;
    }

    private Result wrapSocketFactory(final SocketFactory scheme) {
        Result rval = null;

        // The flag is read with a second argument of true. When it is not set, null is returned
        // and no proxy is built. Otherwise the Result carries success false and the checking proxy
        // as its value.
        if (AppPolicyState.isFeatureBlocked("NetworkAccess", true, false)) {
            rval = new Result(false, null);
            final Class[] interfaces = new Class[]{SocketFactory.class};
            //wrap the factory in a proxy that checks every socket it creates or connects
            rval.value = (SocketFactory) Proxy.newProxyInstance(scheme.getClass().getClassLoader(),
                    interfaces,
                    new NetworkCheckingHandler(interfaces, new Object[]{scheme}));
        }
        return rval;
    }

    private InputStream wrapInputStream(final Object netobj, final InputStream inputStream) {
        final String host = extractHost(netobj);
        return new BlockingInputStream(inputStream, host);
    }

    private OutputStream wrapOutputStream(final Object netobj, final OutputStream outputStream) {
        final String host = extractHost(netobj);
        return new BlockingOutputStream(outputStream, host);
    }

    private boolean isCloudPrintUri(final URI uri) {
        boolean match = false;
        if (uri != null) {
            final String host = uri.getHost();
            if ("www.google.com".equalsIgnoreCase(host)) {
                String path = uri.getPath();
                if (path != null) {
                    if (path.length() >= "/cloudprint".length()) {
                        path = path.substring(0, "/cloudprint".length());
                        match = ("/cloudprint".equalsIgnoreCase(path));
                    }
                }
            }
        }
        return match;
    }

    @Override
    public java.lang.String checkBlocked(final Object netobj) {
        // Null means the connection is allowed; otherwise it holds the text describing which block
        // applied.
        String msg = null;
        final String host = extractHost(netobj);
        // checkHost treats a null or empty host as external.
        final NetworkUtils.BlockResult result = NetworkUtils.checkHost(host, true);
        if (result == NetworkUtils.BlockResult.NETWORK_CONNECTION_LOCALHOST_BLOCKED) {
            msg = "Localhost connection is blocked!";
            LoggingPlugin2.getPlugin().Info("MDX-NetworkInvocation", "Localhost connection is blocked! host=\"" + host + "\"");
        } else if (result == NetworkUtils.BlockResult.NETWORK_CONNECTION_EXTERNAL_BLOCKED) {
            msg = "Network access is blocked!";
            LoggingPlugin2.getPlugin().Info("MDX-NetworkInvocation", "Network access is blocked! host=\"" + host + "\"");
        }
        return msg;
    }
}

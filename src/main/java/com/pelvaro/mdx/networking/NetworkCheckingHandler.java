/*
 * Proxy handler wrapped around an Apache SocketFactory. Before connectSocket or createSocket
 * reaches the delegate, it pulls a host out of the arguments, classifies it as localhost or not,
 * and consults the matching AppPolicyState flag. When the flag is set, the call is refused by
 * throwing IOException. All other methods, and the allowed socket calls, go through
 * DelegatingInvocationHandler unchanged.
 */
package com.pelvaro.mdx.networking;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

import com.pelvaro.mdx.state.AppPolicyState;

public class NetworkCheckingHandler extends DelegatingInvocationHandler {

    public NetworkCheckingHandler(final Class[] interfaces, final Object[] delegates) {
        super(interfaces, delegates);
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {

        if (method.getName().equals("connectSocket") || method.getName().equals("createSocket")) {
            boolean localhost = false;
            String host = null;
            if ((args != null) && (args.length > 0)) {
                final Object arg = ((args[0] == null || args[0] instanceof Socket) && (args.length > 1)) ? args[1] : args[0];
                if (arg instanceof String) {
                    host = (String) arg;
                } else if (arg instanceof InetAddress) {
                    host = ((InetAddress) arg).getHostAddress();
                } else {
                    Log.w("delegator", "First argument is not a String or InetAddress! First argument was a " + ((arg == null) ? "<null>" : arg.getClass().toString()));
                }
                // A null host, from an argument of another type, is not localhost and so falls
                // under the external check.
                localhost = NetworkUtils.isLocalhostHost(host);
            }
            if (localhost) {
                if (AppPolicyState.isFeatureBlocked("LocalhostConnections", false, false)) {
                    Log.w("delegator", "Localhost connection is blocked! host=\"" + ((host == null) ? "<null>" : host) + "\", method=\"" + method.getName() + "\"");
                    // IOException is declared by both socket factory methods, so the proxy
                    // delivers it to callers as an ordinary connection failure rather than an
                    // UndeclaredThrowableException.
                    throw new IOException("Localhost connections are blocked!");
                }
            } else {
                // Any non-localhost target, including calls where no host was found, is checked
                // against the "network" feature key.
                if (AppPolicyState.isFeatureBlocked("network", false, false)) {
                    Log.w("delegator", "Network access is blocked! host=\"" + ((host == null) ? "<null>" : host) + "\", method=\"" + method.getName() + "\"");
                    throw new IOException("Network access is blocked!");
                }
            }
        }
        return super.invoke(proxy, method, args);
    }
}

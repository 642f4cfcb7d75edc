/*
 * Supplies the host-lookup helpers a PAC script calls, exposed to JavaScript through
 * @JavascriptInterface methods; each returns a dotted address string, or null on failure instead
 * of throwing.
 */
package com.pelvaro.PAC;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;

// provides functions to PAC script.
public class PacScriptHelper
{
    private static String tag = "PacScriptHelper";

    @JavascriptInterface
    public void alert(String x)
    {
        Log.d(tag, x);
    }

    @JavascriptInterface
    public String dnsResolve(String host)
    {
        String addr = null;
        try
        {
            // Blocks on a DNS lookup; an unknown host returns null to the script.
            addr = InetAddress.getByName(host).getHostAddress();
        }
        catch (UnknownHostException x)
        { /* nothing to do */ }
        return addr;
    }

    @JavascriptInterface
    public String myIpAddress()
    {
        String addr = null;
        try
        {
            // Prefers the first IPv4 address of an up, non-loopback interface, and only then falls
            // back to the local host address, which may itself be loopback.
            addr = firstNonLoopbackAddress();
            if (addr == null)
                addr = InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException x)
        { /* nothing to do */ }
        return addr;
    }

    /**
     * Walks interfaces in the order NetworkInterface reports them and skips IPv6 addresses; a
     * SocketException or no interfaces yields null.
     */
    private static String firstNonLoopbackAddress()
    {
        try
        {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if (nis == null)
                return null;
            for (NetworkInterface ni : Collections.list(nis))
            {
                if (!ni.isUp() || ni.isLoopback())
                    continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress())
                        return a.getHostAddress();
                }
            }
        }
        catch (SocketException x)
        { /* nothing to do */ }
        return null;
    }
}

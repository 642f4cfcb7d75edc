package com.pelvaro.PAC;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.net.InetAddress;
import java.net.UnknownHostException;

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
            addr = InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException x)
        { /* nothing to do */ }
        return addr;
    }
}

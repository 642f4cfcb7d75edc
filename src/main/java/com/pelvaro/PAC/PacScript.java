/*
 * Turns a PAC file location into per-URL proxy lists. A background ScriptGetter thread starts
 * downloading the script as soon as a location is set. The first findProxyForURL call after that
 * blocks until the text arrives or about 10.5 seconds pass, then builds a PacEvaluator from it and
 * keeps it until the next reconfigure. The evaluator's semicolon-separated result is parsed into
 * Proxy objects, and an optional two-element port map can rewrite one proxy port to another.
 * reconfigure and findProxyForURL are synchronized on the same object, so a lookup never sees a
 * half-switched script and evaluator.
 */
package com.pelvaro.PAC;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Supplied with a link to a PAC file.
 * Resolves URIs to Proxy lists according to the PAC file
 */
public class PacScript
{
    /**
     * Holds the PAC file location, not its text; reconfigure compares against it to decide whether
     * a new download is needed.
     */
    private String script;
    private Context context;
    private ScriptGetter scriptGetter;
    /**
     * Pair {from, to}: a proxy port equal to element 0 is replaced by element 1. The {-1, -1}
     * default matches no real port, so it maps nothing.
     */
    private int[] proxyPortMap = {-1, -1};
    /**
     * Built lazily from the downloaded text on the first lookup after a (re)configuration; null
     * means not yet built or flushed.
     */
    private PacEvaluator resolver = null;

    public PacScript(Context context, String script, int[] portMap)
    {
        Log.d("PacScript", "PacScript(context, script) : pid = " + Process.myPid() + " tid = " + Process.myTid() + " uid = " + Process.myUid());
        this.context = context;
        // With an empty location no getter is started and scriptGetter stays null, so every lookup
        // returns null until reconfigure supplies a location.
        if (TextUtils.isEmpty(script))
        {
            Log.e("PacScript", "PAC script is empty");
        }
        else
        {
            this.scriptGetter = new ScriptGetter(script);
            this.script = new String(script);
            // Only a two-element map is copied; a null map or any other length keeps the current
            // mapping.
            if (portMap != null && portMap.length == 2)
            {
                this.proxyPortMap[0] = portMap[0];
                this.proxyPortMap[1] = portMap[1];
            }
        }
    }

    // pacFileUrl and proxyPortMap may be null
    public synchronized void reconfigure(String pacFileUrl, int[] portMap)
    {
        // The same location as before keeps the current download and evaluator; only the port map
        // below is updated.
        if (pacFileUrl != null && !pacFileUrl.equals(script))
        {
            // New script -> flush resolver and start getting new script
            if (resolver != null)
            {
                resolver.destroy();
                resolver = null;
            }
            if (scriptGetter != null)
            {
                // quit joins the old getter thread, so this call can block until that thread's
                // current attempt, including its two-second retry pause, ends.
                scriptGetter.quit();
            }
            scriptGetter = new ScriptGetter(pacFileUrl);
            script = pacFileUrl;
        }
        // Applied even when the location is unchanged, so a caller can change only the mapping.
        if (portMap != null && portMap.length == 2)
        {
            this.proxyPortMap[0] = portMap[0];
            this.proxyPortMap[1] = portMap[1];
        }
    }

    // Resolve URL to a list of Proxy objects
    public synchronized List<Proxy> findProxyForURL(String spec)
    {
        Log.d("PacScript", "findProxyForURL(spec) : pid = " + Process.myPid() + " tid = " + Process.myTid() + " uid = " + Process.myUid());
        List<Proxy> proxies = null;

        if (scriptGetter != null) // initialized with a script URL
        {
            if (resolver == null)
            {
                // First query since a (re)configuration
                Log.d("PacScript", "Waiting for PAC script to download");
                // Waits while holding this object's lock, so reconfigure and other lookups block
                // too; the 10500 ms budget goes to Object.wait.
                String script = this.scriptGetter.waitForScript(10500);
                if (TextUtils.isEmpty(script))
                {
                    Log.e("PacScript", "Script is empty. Can't wait any longer.");
                    // resolver stays null, so the next call waits on the same getter again.
                    return null;
                }
                Log.d("PacScript", "PAC script download complete");
                resolver = new PacEvaluator(context, script);
            }

            String rawProxies = null;
            proxies = new ArrayList<Proxy>();

            try
            {
                URI uri = new URI(spec);
                // Lookup uses the URI's normalized string and its host; a spec without a host,
                // such as a relative path, passes a null host.
                spec = uri.toString();
                String host = uri.getHost();
                rawProxies = resolver.findProxy(spec, host);
                Log.d("PacScript", "findProxyForURL(" + spec + ", " + host + ") : " + rawProxies);
                addProxies(rawProxies, proxies, proxyPortMap);
            }
            catch (URISyntaxException e)
            {
                Log.e("PacScript", "Invalid URI spec: " + spec);
            }
            // An empty list, whether from a bad URI, a null evaluator result or only unrecognised
            // entries, is reported as null so callers check only one case.
            if (proxies.size() == 0)
            {
                Log.e("PacScript", "No proxies found in PAC results");
                proxies = null;
            }
        }
        else
        {
            Log.e("PacScript", "ProxySelector not initialized");
        }

        return proxies;
    }

    /**
     * Appends in the order the PAC result lists entries; for example "PROXY a:8080; DIRECT" yields
     * an HTTP proxy to a:8080 followed by NO_PROXY.
     */
    private static void addProxies(
            String rawProxies, List<Proxy> proxies, int[] pacMap )
    {
        if (rawProxies == null || proxies == null)
        {
            return;
        }

        for (String rawProxy : rawProxies.split(";"))
        {
            // Trimming removes the space after each semicolon; entries other than DIRECT, PROXY or
            // SOCKS are dropped silently.
            rawProxy = rawProxy.trim();
            if (rawProxy.equals("DIRECT"))
            {
                proxies.add(Proxy.NO_PROXY);
            }
            else if (rawProxy.startsWith("PROXY "))
            {
                Proxy proxy = parseProxy(Proxy.Type.HTTP, rawProxy.substring("PROXY ".length()), pacMap);
                if (proxy != null)
                {
                    proxies.add(proxy);
                }
            }
            else if (rawProxy.startsWith("SOCKS "))
            {
                Proxy proxy = parseProxy(Proxy.Type.SOCKS, rawProxy.substring("SOCKS ".length()), pacMap);
                if (proxy != null)
                {
                    proxies.add(proxy);
                }
            }
        }
    }

    /**
     * Splits host:port at colons. A missing port or a non-number throws inside the try and is
     * logged, and null is returned so the caller skips the entry. With pacMap {8080, 9090},
     * "h:8080" becomes h:9090.
     */
    private static Proxy parseProxy(Proxy.Type type, String proxyString, int[] pacMap)
    {
        Proxy proxy = null;
        try
        {
            String[] bits = proxyString.split(":");
            String host = bits[0];
            int port = Integer.parseInt(bits[1]);

            if (pacMap != null && pacMap.length == 2 && port == pacMap[0])
            {
                Log.d("PacScript", "Mapping proxy port for test app " + port + " to " + pacMap[1]);
                port = pacMap[1];
            }

            // createUnresolved defers the DNS lookup of the proxy host until a socket is opened to
            // it.
            proxy = new Proxy(type, InetSocketAddress.createUnresolved(host, port));
        }
        catch (Exception e)
        {
            Log.d("PacScript", "Unable to parse proxy " + proxyString + " " + e);
        }

        return proxy;
    }

    // Downloads the PAC file
    private class ScriptGetter extends Thread
    {
        private String url;
        /**
         * Written once by the download thread and read by waiting callers; volatile makes that
         * write visible outside the lock.
         */
        private volatile String script = null;
        private volatile boolean stopped = false;

        /**
         * The thread starts from the constructor, so the download begins as soon as a location is
         * known.
         */
        ScriptGetter(String url)
        {
            this.url = url;

            start();
        }

        // called outside the thread
        public void quit()
        {
            // The run loop checks this flag only between attempts, so an attempt already under way
            // finishes first.
            stopped = true;
            try
            {
                join();
            }
            catch(Exception e)
            {
                Log.e("ScriptGetter", "Failed to quit gracefully");
            }
        }

        String waitForScript(int timeout)
        {
            Log.d("ScriptGetter", "get(" + timeout + ") : pid = " + Process.myPid() + " tid = " + Process.myTid() + " uid = " + Process.myUid());
            synchronized(this)
            {
                // Waits only if nothing has arrived yet. run's final notifyAll ends the wait
                // early; otherwise it returns after the timeout with script possibly still null.
                if (script == null)
                {
                    try
                    {
                        this.wait(timeout);
                    }
                    catch (InterruptedException e)
                    {
                        Log.e("ScriptGetter", "wait interrupted", e);
                    }
                }
                String s = null;
                // An empty download is treated like none, and null is returned.
                if (!TextUtils.isEmpty(script))
                {
                    s = new String(script);
                }
                return s;
            }
        }

        @Override
        public void run()
        {
            int i = 0;
            Log.d("ScriptGetter", "run() : pid = " + Process.myPid() + " tid = " + Process.myTid() + " uid = " + Process.myUid());
            // Retries until a script is read or quit is called, sleeping two seconds after each
            // failure.
            while (script == null && !stopped)
            {
                Log.d("ScriptGetter", "Started PAC file download (attempt " + i + "): " + url);
                InputStream is = null;
                try
                {
                    URI uri = URI.create(url);
                    if (uri.getScheme().equals("file") && uri.getPath().startsWith("/android_asset/"))
                    {
                        is = context.getAssets().open(uri.getPath().replace("/android_asset/", ""));
                    }
                    else
                    {
                        URL url = new URL(this.url);
                        // NO_PROXY keeps the PAC download itself from going through any proxy
                        // selection.
                        URLConnection conn = url.openConnection(Proxy.NO_PROXY);
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        is = conn.getInputStream();
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1)
                    {
                        baos.write(buf, 0, len);
                    }
                    // baos.toString decodes the bytes with the platform default charset.
                    script = new String(baos.toString());
                    Log.d("ScriptGetter", "Finished PAC file download: " + url);
                    Log.d("ScriptGetter", "PAC script: " + script);
                }
                catch (Exception e)
                {
                    Log.d("ScriptGetter", "Couldn't download PAC script: " + e);
                    try
                    {
                        Thread.sleep(2000);
                    }
                    catch (Exception x)
                    { /* nothing to do */ }
                }
                finally
                {
                    try
                    {
                        if (is != null)
                        {
                            is.close();
                        }
                    }
                    catch (IOException ioe)
                    {
                        Log.e("ScriptGetter", ioe.getMessage());
                    }
                }
                i++;
            }
            // wake up anyone waiting for the script
            synchronized (this)
            {
                // Wakes waiting callers whether the loop ended with a script or because it was
                // stopped.
                this.notifyAll();
            }
        }
    }
}

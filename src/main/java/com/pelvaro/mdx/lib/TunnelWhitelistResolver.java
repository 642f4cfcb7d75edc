/*
 * Keeps two shared sets, the host names allowed through the tunnel and the IP addresses they
 * resolve to, and refreshes them in the background. schedule starts a repeating task on a
 * one-thread executor that resolves each configured host every five minutes. updateWhitelist
 * replaces the configured hosts from a comma-separated property. A ConditionVariable is closed by
 * schedule and opened at the end of each run, so callers can wait for a run to finish. Because
 * updateWhitelist empties both sets, its changes show up only after the next run.
 */
package com.pelvaro.mdx.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ConditionVariable;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TunnelWhitelistResolver
  implements Runnable
{
  /**
   * Returns the live set, not a copy; being a CopyOnWriteArraySet, it can be iterated while a run
   * adds to it.
   */
  public static Set<String> getWhitelistDomains()
  {
    return whitelistDomains;
  }
  
  public static Set<String> getWhitelistIps()
  {
    return whitelistIps;
  }
  
  private Context context;
  /**
   * Number of failures in a row allowed before the counter resets and the resolver gives up until
   * the next fixed-delay run.
   */
  private int maxRetries = 3;
  private int retriesLeft;
  /**
   * Created lazily by the first schedule call and shared by all resolver instances.
   */
  static ScheduledExecutorService scheduler = null;
  /**
   * Hosts used when no whitelist property is set; configuredHosts starts out holding them.
   */
  static final String[] defaultDomains = { "crashlytics.com", "fabric.io", "hockeyapp.net", "rink.hockeyapp.net", "rttf.vendor.example", "rttf-test.vendor.example", "rttf-staging.vendor.example", "cis.vendor.example", "cis-test.vendor.example", "cis-staging.vendor.example", "mobile.launchdarkly.com", "app.launchdarkly.com", "events.launchdarkly.com", "stream.launchdarkly.com", "clientstream.launchdarkly.com", "firehose.launchdarkly.com", "pushreg.xm.vendor.example", "ssl.google-analytics.com" };
  private static Set<String> whitelistDomains = new CopyOnWriteArraySet();
  private static Set<String> whitelistIps = new CopyOnWriteArraySet();
  private static final Set<String> configuredHosts = new CopyOnWriteArraySet(Arrays.asList(defaultDomains));
  /**
   * Starts closed; schedule closes it again, and run opens it at the end.
   */
  private static ConditionVariable resolutionDone = new ConditionVariable(false);
  
  public static void updateWhitelist(String whitelistProperty)
  {
    Log.i("MDX-WhitelistResolver", "Updating whitelist with property \"" + whitelistProperty + "\"");
    
    // Blocks while no run has completed since the last schedule call, including before any
    // schedule call at all.
    resolutionDone.block();
    
    // Both resolved sets are emptied here and refilled only by the next run, so readers see empty
    // sets until then.
    whitelistDomains.clear();
    whitelistIps.clear();
    configuredHosts.clear();
    // Empty input restores the defaults. "none", in any case, leaves no hosts. Otherwise entries
    // are split on commas and trimmed, so "a.com, b.com" yields "a.com" and "b.com".
    if (TextUtils.isEmpty(whitelistProperty))
    {
      configuredHosts.addAll(Arrays.asList(defaultDomains));
    }
    else if (!"none".equalsIgnoreCase(whitelistProperty))
    {
      String[] entries = whitelistProperty.split(",");
      for (String str : entries) {
        str = str.trim();
        try
        {
          // Only a syntax check: "a b.com" fails on the space and is skipped with a warning, while
          // a plain host name passes.
          new URI(str);
          configuredHosts.add(str);
        }
        catch (URISyntaxException e)
        {
          Log.w("MDX-WhitelistResolver", "Config error - non-network path in URL whitelist: " + str);
        }
      }
    }
  }
  
  private TunnelWhitelistResolver(Context context)
  {
    this.context = context;
    
    retriesLeft = maxRetries;
  }
  
  /**
   * Each call adds another repeating task with its own retry counter. The task starts at once and
   * repeats 300000 ms (five minutes) after each run ends. With waitForCompletion, the caller
   * blocks until a run of any task opens resolutionDone.
   */
  public static void schedule(Context context, boolean waitForCompletion)
  {
    if (scheduler == null) {
      scheduler = Executors.newScheduledThreadPool(1);
    }
    resolutionDone.close();
    
    scheduler.scheduleWithFixedDelay(new TunnelWhitelistResolver(context), 0L, 300000L, TimeUnit.MILLISECONDS);
    if (waitForCompletion)
    {
      Log.w("MDX-WhitelistResolver", "Waiting for whitelist domain resolution to finish");
      resolutionDone.block();
      Log.w("MDX-WhitelistResolver", "Whitelist domain resolution finished");
    }
  }
  
  private void resolveHosts()
    throws TunnelWhitelistResolver.WhitelistResolveException
  {
    // Every host is tried before the exception is thrown, so one failure does not skip the rest.
    boolean allResolved = true;
    for (String host : configuredHosts)
    {
      whitelistDomains.add(host);
      
      boolean resolved = resolveHost(host);
      allResolved &= resolved;
    }
    // Unresolved hosts stay configured, so later runs retry them. They remain in whitelistDomains
    // until updateWhitelist clears it.
    if (!allResolved) {
      throw new WhitelistResolveException();
    }
  }
  
  private static boolean resolveHost(String host)
  {
    boolean resolved = true;
    // The cache keeps one address a host: a hit that the IP set already holds (from the run that
    // cached it, with the host's other addresses) adds nothing; any other hit resolves again.
    String address = DNSCache.getDNSFromCache(host);
    if ((address == null) || !whitelistIps.contains(address)) {
      try
      {
        InetAddress[] inetAddresses = InetAddress.getAllByName(host);
        
        Log.d("MDX-WhitelistResolver", host + " = " + Arrays.toString(inetAddresses));
        for (InetAddress inetAddress : inetAddresses) {
          if (!inetAddress.isLinkLocalAddress())
          {
            address = inetAddress.getHostAddress();
            
            DNSCache.addDNSToCache(host, address, 300000L);
            whitelistIps.add(address);
          }
        }
      }
      catch (UnknownHostException e)
      {
        resolved = false;
        Log.w("MDX-WhitelistResolver", "Could not resolve [" + host + "]");
      }
    } else {
      whitelistIps.add(address);
    }
    return resolved;
  }
  
  /**
   * Starting from 3, failed runs take the counter to 2, 1, then 0, and the fourth failure in a row
   * resets it to 3 and logs that it is giving up. A failed resolution waits for the next
   * fixed-delay run, while no network also adds a one-off run five minutes later. Other exceptions
   * leave the counter unchanged.
   */
  @Override
  public void run()
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
    
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    boolean connected = (networkInfo != null) && (networkInfo.isConnectedOrConnecting());
    if (connected) {
      try
      {
        resolveHosts();
        
        retriesLeft = maxRetries;
      }
      catch (WhitelistResolveException e)
      {
        if (retriesLeft > 0)
        {
          retriesLeft -= 1;
          
          Log.i("MDX-WhitelistResolver", "Could not resolve some hosts, will try again");
        }
        else
        {
          retriesLeft = maxRetries;
          Log.w("MDX-WhitelistResolver", "Still could not resolve some hosts. Giving up until next refresh interval");
        }
      }
      catch (Exception e)
      {
        Log.w("MDX-WhitelistResolver", "Exception occurred during whitelist resolution " + e.getMessage());
      }
    } else if (retriesLeft > 0)
    {
      retriesLeft -= 1;
      
      Log.i("MDX-WhitelistResolver", "Network not connected, will try again");
      scheduler.schedule(this, 5L, TimeUnit.MINUTES);
    }
    else
    {
      retriesLeft = maxRetries;
      Log.i("MDX-WhitelistResolver", "Network still not connected. Giving up until next refresh interval");
    }
    // Opened after every branch, so waiters in schedule and updateWhitelist are released even when
    // resolution failed or the network was down.
    resolutionDone.open();
    Log.d("MDX-WhitelistResolver", "Resolution completed, current whitelist domains = " + whitelistDomains.toString() + " IPs = " + whitelistIps.toString());
  }
  
  /**
   * Signals that at least one host did not resolve; it is thrown by resolveHosts and caught in
   * run.
   */
  private static class WhitelistResolveException
    extends Exception
  {}
}

/*
 * Starts the secure-browse proxy service on a background thread and lets other threads wait until
 * it reports back. doInBackground builds a ProxyConfig, from the management provider's rewrite
 * bundle when managed by XM or else from the stored cookie, gateway and VPN session, sends it to
 * CtxMITMService in an Intent together with a Messenger, then blocks on a shared static
 * ConditionVariable. SecureBrowseHandler gets the service's reply as code 0 or 1, records port, ID
 * and started flags in NetworkingPlugin2, and opens the condition so the starter and any thread
 * parked in waitForSecureBrowse resume. The callback's onComplete runs once the task finishes or
 * is cancelled.
 */
package com.pelvaro.mdx.networking;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.pelvaro.MAM.Android.AuthSSO.certs.MdxProviderClient;
import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyConfig;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyAppHelper;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.MDXNetwork;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2.Callback;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.nsg.auth.config.VpnSession;

public class SecureBrowseStarter extends AsyncTask<Void, Void, Void> {
  /**
   * Shared by all instances: closed before each start and by resetWait, opened only by
   * SecureBrowseHandler when a success or failure code arrives.
   */
  private static ConditionVariable secureBrowseReady = new ConditionVariable();
  /**
   * Set true in launchProxyService when the package name has the mail prefix; nothing here sets it
   * back to false.
   */
  public static boolean isMailApp = false;

  private Context context = null;
  private Callback callback = null;
  private Handler handler;

  public SecureBrowseStarter(Context context, Callback callback) {
    this.context = context;
    this.callback = callback;
    boolean mitmProxy = AppPolicyState.getBoolean("EnableVPNModeSwitch", false);
    // The handler takes the EnableVPNModeSwitch policy as read now, and binds to the looper of the
    // constructing thread, so the starter has to be built on a thread that has a Looper.
    this.handler = new SecureBrowseHandler(context, mitmProxy, callback);
  }

  public static void resetWait() {
    LoggingPlugin2.getPlugin().Info("MDX-SecureBrowse", "Resetting wait for SecureBrowse");
    // After this, waitForSecureBrowse blocks again until the handler next opens the condition.
    secureBrowseReady.close();
  }

  @Override
  protected Void doInBackground(Void... arg0) {
    if (!isCancelled()) {
      // launchProxyService blocks this worker thread until the service replies or, with no config,
      // returns at once.
      startProxy(false);
    }
    return null;
  }

  public void notifyComplete(Void result) {
    callback.onComplete();
  }

  @Override
  protected void onCancelled() {
    // Both cancellation overloads call onComplete, so the callback hears of a cancelled start as
    // well as a finished one.
    notifyComplete(null);
  }
  
  @Override
  protected void onCancelled(Void result) {
      notifyComplete(null);
  }
  
  @Override
  public void onPostExecute(Void result) {
    notifyComplete(result);
  }
  
  @Override
  protected void onPreExecute() {
    
  }

  private synchronized void startProxy(boolean refreshCookie) {
    // The expired-cookie flag is passed as true only when the cookie has expired and no
    // tunnel-rules update is pending.
    launchProxyService(refreshCookie, NetworkingPlugin2.getCookieExpired() && !NetworkingPlugin2.tunnelRulesUpdateNeeded());
  }
  
  public static void waitForSecureBrowse() {
    // A one-millisecond poll first; if not ready, the main thread and the named analytics and
    // crash-report threads go on without waiting, and in the mitmProcess process nothing waits.
    boolean ready = secureBrowseReady.block(1);
    if (!ready) {
      if (ComponentTracker.mitmProcess != true) {
        String currentThread = Thread.currentThread().getName();
        if (Looper.getMainLooper() == Looper.myLooper()) {
          final String debugString = "MITM: MainUI Thread - cannot wait for SecureBrowse";
          LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowse", debugString);
        }
        else if (("GAThread".equals(currentThread)) || ((currentThread != null) && currentThread.startsWith("Crashlytics"))) {
          Log.w("MDX-SecureBrowse", "MITM: Thread " + currentThread + " not waiting for SecureBrowse" );
        }
        else {
          boolean started = NetworkingPlugin2.getSecureBrowseStarted();
          if (!started) {
            LoggingPlugin2.getPlugin().Debug("MDX-SecureBrowse", "MITM: Thread " + currentThread + " blocked until SecureBrowse starts", new Throwable());
            // No timeout: this returns only after the handler opens the condition for a success or
            // failure reply.
            secureBrowseReady.block();
            LoggingPlugin2.getPlugin().Debug("MDX-SecureBrowse", "MITM: Thread " + currentThread + " unblocked");
          }
        }
      }
    }
  }
  
  private void launchProxyService(boolean refreshCookie, boolean cookieExpired) {
    String legacyNSGCookie;
    ProxyConfig config = null;
    Intent intent = new Intent();

    
    if (AgentManager.isManagedByXM()) {
      // A null bundle leaves config null, which sends this call to the error branch below.
      Bundle translateConfig = MdxProviderClient.translateUrl(this.context, "/AGServices/rewriteMode", false, true);
      if (translateConfig != null) {
        config = ProxyConfig.fromBundle(translateConfig);
        String[] excludes = AppPolicyState.getList("MvpnExcludeDomains", "," );
        config.excludeDomains = excludes;
        // The reverse split-tunnel list is used only when no MvpnExcludeDomains policy is set.
        if (excludes == null) {
          config.excludeDomains = AppPolicyState.getList("SplitTunnelReverseExclusionList", "," );
        }
        // Example: pinnedKeyCount 2 copies PINNED_KEY0, PINNED_HOST0, PINNED_KEY1 and PINNED_HOST1
        // from the bundle into the Intent.
        for (int i = 0; i < config.pinnedKeyCount; i++) {
          intent.putExtra("PINNED_KEY" + Integer.toString(i), translateConfig.getString("PINNED_KEY" + Integer.toString(i)));
          intent.putExtra("PINNED_HOST" + Integer.toString(i), translateConfig.getStringArrayList("PINNED_HOST" + Integer.toString(i)));
        }
        
        legacyNSGCookie = config.nsgCookie;
        NetworkingPlugin2.putNSGCookie(legacyNSGCookie);
        NetworkingPlugin2.putGatewayFQDN(config.gatewayFqdn);
        intent.putExtra("ExcludeDomains", translateConfig.getStringArrayList("ExcludeDomains"));
        intent.putExtra("ExcludeIPs", translateConfig.getStringArrayList("ExcludeIPs"));
      }
    } else {
      Bundle b = new Bundle();
      // Built from an empty bundle, so on this path config is never null and the error branch is
      // reached only from the managed path.
      config = ProxyConfig.fromBundle(b);
      legacyNSGCookie = NetworkingPlugin2.getNSGCookie();
      config.nsgCookie = legacyNSGCookie;
      config.gatewayFqdn = NetworkingPlugin2.getGatewayFQDN();
      
      VpnSession session = NetworkingPlugin2.getNSGConfig();
      if (session != null) {
        config.intranetHosts = session.getIntranetHosts();
        // Each toArray call sizes its array from the list, so the session's intranet host and
        // address lists must be non-null.
        config.intranetHostArray = (String[]) config.intranetHosts.toArray(new String[config.intranetHosts.size()]);

        config.intranetAddresses = session.getIntranetAddresses();
        config.intranetAddressArray = (String[]) config.intranetAddresses.toArray(new String[config.intranetAddresses.size()]);

        config.splitTunnelMode = session.getSplitTunnelMode();
      }
      
      config.excludeDomains = AppPolicyState.getList("MvpnExcludeDomains", "," );
    }
    if (this.context != null) {
      String packageName = this.context.getPackageName();
      if ((packageName != null) &&
         (packageName.toLowerCase().startsWith("com.pelvaro.mail"))) {
          isMailApp = true;
        }
    }
    if (config != null) {
      /* In case they policy has whitespace, trim it off */
      if (config.excludeDomains != null) {
        for (int i = 0; i < config.excludeDomains.length; i++) {
          config.excludeDomains[i] = config.excludeDomains[i].trim();
        }
      }
      config.managed = true;
      // Marked as the alternate agent only when agentID is 2.
      config.alternateAgent = (AgentManager.agentID == 2);
      // Closed before the service starts so the block below waits for this start's reply rather
      // than one opened earlier.
      secureBrowseReady.close();
      
      // Advertise the PK-operation capability in the agent string when a certificate label is configured
      if (!(TextUtils.isEmpty(config.userAgent) || TextUtils.isEmpty(AppPolicyState.getString("CertificateLabel")))) {
        config.userAgent += " CitrixPKOp-capable";
      }

      if (cookieExpired) {
        // The service is told about the expired cookie once; clearing the stored flag stops the
        // next start from repeating it.
        config.cookieExpired = cookieExpired;
        NetworkingPlugin2.setCookieExpired(false);
      }
      
      intent.putExtra("Args", config);
      intent.putExtra("SBMessenger", new Messenger(this.handler));
      intent.putExtra("DebugEnabled", false);
      intent.putExtra("HalfKey", ManagementPlugin2.getPlugin().getHalfKey());
      
      // An explicit component in this app's own package, so the Intent goes to CtxMITMService
      // only.
      intent.setClassName(this.context.getPackageName(), CtxMITMService.class.getCanonicalName());
      intent.setAction("com.pelvaro.mam.intent.action.StartProxySvc");
      this.context.startService(intent);

      LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowse", "Waiting for MITM Init...");
      // Safe to block here because the reply is handled on the handler's looper thread, not on
      // this worker thread.
      secureBrowseReady.block();
      LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowse", "MITM Init Completed");

      // Cleared after any reply, including a failure code, since both open the condition.
      ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE);
    } else {
      // While a started process is recovering the code is always added; otherwise the first time
      // it is added the provider is also queried, and the cursor is closed unread, so only the
      // query itself matters.
      if ((CtxProxyAppHelper.getProcessStartTime() > 0L) && (ProcessStateManager.isRecovering())) {
        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE);
      } else if (!(ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE))) {
        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOGON_SECUREBROWSE);
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor = resolver.query(Uri.parse("content://" + this.context.getPackageName() + ".com.pelvaro.managedApp.info/NETWORKACCESS/SB"), null, null, null, null);
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }
  
  static class SecureBrowseHandler extends Handler {
    private Context context;
    private boolean mitmProxy;
    private NetworkingPlugin2.Callback callback;

    SecureBrowseHandler(Context context, boolean mitmProxy, NetworkingPlugin2.Callback callback) {
      this.context = context;
      this.mitmProxy = mitmProxy;
      this.callback = callback;
    };
    
    @Override
    public void handleMessage(Message msg) {
      // 0: proxy started, 1: proxy failed to start
      removeMessages(1);
      switch (msg.what) {
      case 0:
        LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowse", "SecureBrowse started");
        NetworkingPlugin.getPlugin().setNetworkAccess(true);

        // Port, ID and loopback port are read back from the content provider rather than from the
        // message.
        int port = CtxMITMContentProvider.getProxyPort(context);
        String urlID = CtxMITMContentProvider.getProxyId(context);
        int loopbackPort = CtxMITMContentProvider.getProxyLoopbackPort(context);

        NetworkingPlugin2.setSecureBrowseStarted(true);
        NetworkingPlugin2.setSecureBrowseStarting(false);
        NetworkingPlugin2.setSecureBrowsePort(port);
        NetworkingPlugin2.setSecureBrowseLoopbackPort(loopbackPort);
        NetworkingPlugin2.setSecureBrowseID(urlID);

        NetworkingPlugin2.setTunnelRulesUpdateNeeded(false);
        ErrorCodeStore.removeAll(new int[] { NetworkingPlugin2.ERROR_CODE_VPN_START_REQUIRED, NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_START });
        
        if (this.mitmProxy) {
          // Set only when the EnableVPNModeSwitch policy was true when the starter was built.
          MDXNetwork.setMITMProxyServer(0x7f000001);
        }
        
        // Opened before the helper is signaled, releasing both the starter and threads parked in
        // waitForSecureBrowse.
        secureBrowseReady.open();
        SecureBrowseUtils.signalSecureBrowseReady();
        
        break;
      case 1:
        LoggingPlugin2.getPlugin().Warning("MDX-SecureBrowse", "Securebrowse failed to start");
        ErrorCodeStore.add(NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL);
        ManagementPlugin2.getPlugin().setNetworkAccess(false);
        NetworkingPlugin2.setSecureBrowseStarted(false);
        NetworkingPlugin2.setSecureBrowseStarting(false);
        // -1 is the value the invocation handler and the WebView client test for to treat secure
        // browse as not running.
        NetworkingPlugin2.setSecureBrowsePort(-1);
        NetworkingPlugin2.setSecureBrowseLoopbackPort(-1);
        NetworkingPlugin2.setSecureBrowseID("");

        // Opened on failure too, so waiters resume and must read the started flag and port to
        // learn the outcome.
        secureBrowseReady.open();
        break;
      default:
        LoggingPlugin2.getPlugin().Detail("MDX-SecureBrowse", "Got unknown message = " + msg.what);
        // Unknown codes call onComplete but leave secureBrowseReady closed.
        callback.onComplete();
        super.handleMessage(msg);
      }

    }
  }
}

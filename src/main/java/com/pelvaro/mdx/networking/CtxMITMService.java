/*
 * Starts and restarts the MITM proxy from a started service. onStartCommand hands a StartProxySvc
 * intent to a new thread running StartProxyTask; any other action, or a null intent, notifies
 * CtxAppManager with the MITMRestarted action. StartProxyTask builds the pinned-key map and a
 * TunnelRouteFilter from the intent's ProxyConfig and extras, then starts the proxy through Helper
 * with a random 15-character ID unless the socket is still open and no restart is forced. It
 * replies through the Messenger passed in the intent; onBind returns null, so the service is never
 * bound.
 */
package com.pelvaro.mdx.networking;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.pelvaro.MAM.Android.AuthSSO.mitm.ProxyConfig;
import com.pelvaro.MAM.Android.AuthSSO.mitm.TunnelRouteFilter;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CtxMITMService extends Service {

    /**
     * Set by each StartProxyTask from its intent's SBMessenger extra and shared by all tasks, so a
     * later task overwrites it.
     */
    private Messenger messenger;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Picks each character uniformly from the 62 letters and digits with SecureRandom; length 15
     * gives the 15-character proxy ID passed to Helper.startProxy.
     */
    private static String generateRandomString(int length) {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        String charList = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
        for (int i = 0; i < length; i++) {
            sb.append(charList.charAt(random.nextInt(charList.length())));
        }
        return sb.toString();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent leaves the action empty and an intent without an action makes it null;
        // both take the else branch. The action comparison ignores case.
        String action = "";
        if (intent != null)
            action = intent.getAction();
        if (action != null && action.equalsIgnoreCase("com.pelvaro.mam.intent.action.StartProxySvc")) {
            // onStartCommand runs on the main thread, so the proxy start is moved to a new thread.
            new Thread(new StartProxyTask(intent)).start();
        } else {
            Intent serviceIntent = new Intent();
            serviceIntent.setClassName(this.getPackageName(), "com.pelvaro.MAM.Android.ManagedApp.CtxAppManager");
            serviceIntent.setAction("MITMRestarted");
            try {
                this.startService(serviceIntent);
            } catch (IllegalStateException ise) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.sendBroadcast(serviceIntent);
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed; that restart
        // delivers a null intent, which takes the MITMRestarted branch.
        return Service.START_STICKY;
    }

    private class StartProxyTask implements Runnable {

        Intent intent;

        public StartProxyTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            Message msg = null;
            ProxyConfig config = intent.getParcelableExtra("Args");

            LoggingPlugin2.getPlugin().Info("MDX-CtxMITMService", "Starting MITM SecureBrowse service");
            LoggingPlugin2.getPlugin().Info("MDX-CtxMITMService", config.toString());

            messenger = intent.getParcelableExtra("SBMessenger");
            if (messenger == null) {
                Log.wtf("MDX-CtxMITMService", "Failed to get Messenger to send response to from intent.");
            }

            // The proxy is rebuilt only when a restart is forced or its socket is closed;
            // otherwise the session is renewed and what 0 is reported.
            if (config.forceRestart || Helper.isSocketClosed()) {
                // A pinnedKeyCount of -1 means no pinning data. Otherwise the extras come in
                // pairs: a count of 2 reads PINNED_KEY0 with PINNED_HOST0 and PINNED_KEY1 with
                // PINNED_HOST1 into a map from hash to host list, and a repeated hash keeps the
                // later list.
                if (config.pinnedKeyCount != -1) {
                    config.pinnedHosts = new HashMap<>();
                    for (int i = 0; i < config.pinnedKeyCount; i++) {
                        String certHash = intent.getStringExtra("PINNED_KEY" + Integer.toString(i));
                        ArrayList<String> hosts = intent.getStringArrayListExtra("PINNED_HOST" + Integer.toString(i));
                        config.pinnedHosts.put(certHash, hosts);
                    }
                }

                List<String> includeHosts;
                // Null arrays become empty lists, so the filter always gets non-null include and
                // host-exclude lists.
                if (config.intranetHostArray != null)
                    includeHosts = Arrays.asList(config.intranetHostArray);
                else
                    includeHosts = new ArrayList<String>();

                List<String> excludeHosts;
                if (config.excludeDomains != null)
                    excludeHosts = Arrays.asList(config.excludeDomains);
                else
                    excludeHosts = new ArrayList<String>();

                List<String> includeIPs;
                if (config.intranetAddressArray != null)
                    includeIPs = Arrays.asList(config.intranetAddressArray);
                else
                    includeIPs = new ArrayList<String>();

                ArrayList<String> excludeDomains;
                // Unlike the other lists, excludeDomains stays null when the extra is absent.
                excludeDomains = intent.getStringArrayListExtra("ExcludeDomains");

                List<String> excludeIPs;
                excludeIPs = intent.getStringArrayListExtra("ExcludeIPs");
                if(excludeIPs == null)
                    excludeIPs = new ArrayList<String>();
                // The loopback range is appended whether or not the ExcludeIPs extra was present.
                excludeIPs.add("127.0.0.1/8");

                config.tunnelFilter = new TunnelRouteFilter(includeIPs, excludeIPs, includeHosts, config.options, excludeHosts, excludeDomains);
                LoggingPlugin2.getPlugin().Info("MDX-CtxMITMService", config.tunnelFilter.toString());

                // Stored in Helper before startProxy is called; it is null when the extra is
                // absent.
                Helper.halfKey = intent.getByteArrayExtra("HalfKey");
                if (Helper.startProxy(CtxMITMService.this.getApplicationContext(), generateRandomString(15), config, true)) {
                    // what 0 means success: arg1 carries the proxy port, arg2 the loopback port
                    // and the bundle's "id" the proxy ID, the same values the content provider
                    // serves.
                    msg = Message.obtain(null, 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", Helper.getProxyId());
                    msg.arg1 = Helper.getProxyPort();
                    msg.arg2 = Helper.getLoopbackPort();
                    msg.setData(bundle);
                } else {
                    LoggingPlugin2.getPlugin().Critical("MDX-CtxMITMService", "SecureBrowsePolicies not enabled on Server");
                    // what 1 reports failure; when there is no Messenger to reply to,
                    // CtxAppManager is told through a MITMProxyInitFailed service intent instead.
                    msg = Message.obtain(null, 1);
                    if (messenger == null) {
                        Intent serviceIntent = new Intent();
                        serviceIntent.setClassName(CtxMITMService.this.getPackageName(), "com.pelvaro.MAM.Android.ManagedApp.CtxAppManager");
                        serviceIntent.setAction("MITMProxyInitFailed");
                        CtxMITMService.this.startService(serviceIntent);
                    }
                }
            } else {
                LoggingPlugin2.getPlugin().Info("MDX-CtxMITMService", "MITM Socket still open... not restarting MITM");
                Helper.renewSession(config);
                msg = Message.obtain(null, 0);
            }
            try {
                // msg is set on every path above, so whether a reply goes out depends only on the
                // Messenger; a RemoteException from a gone receiver is ignored.
                if (messenger != null && msg != null) {
                    messenger.send(msg);
                }
            } catch (RemoteException e) {
            }
        }
    }
}

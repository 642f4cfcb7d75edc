/*
 * Android service that turns system and app broadcasts into work for the management, networking
 * and containment plugins, and relays dictionary change notices to bound client processes.
 * onCreate registers a ConnectivityReceiver for connectivity changes and a fixed list of custom
 * actions. The receiver sends connectivity changes to its SSID lock check and every other intent
 * to handleAction, which onStartCommand also calls. handleAction runs a wipe on the calling thread
 * and queues other actions as ActionTask jobs on one of two three-thread pools. Clients bind to
 * get the static Messenger, then add or remove themselves in the shared messengers map, which
 * sendNotification reads.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.pelvaro.mdx.annotation.proguard.KeepPublicClassPublicMembers;
import com.pelvaro.mdx.common.MDXDiscovery;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.ContainmentPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

@SuppressWarnings("deprecation")
@KeepPublicClassPublicMembers
public final class CtxAppManager extends Service {
	private static final String TAG = "MDX-Service";
	/**
	 * Values a client puts in msg.what when messaging the Messenger returned by onBind; the Bundle
	 * must carry MESSAGE_DICTIONARY_NAME and MESSAGE_PROCESS_NAME.
	 */
	public static final int MESSAGE_ADD_NOTIFICATION = 0;
	public static final int MESSAGE_DEL_NOTIFICATION = 1;
	public static final String MESSAGE_DICTIONARY_NAME = "name";
	public static final String MESSAGE_PROCESS_NAME = "ProcessName";
    /**
     * Static registry shared by every instance, keyed "dictionary name, process name"; values are
     * weak, so the registry alone does not keep a client's Messenger reachable.
     */
    private static HashMap<String, WeakReference<Messenger>> messengers = new HashMap<String, WeakReference<Messenger>>();
	/**
	 * Add and delete build the same key, so a delete for a pair removes what an add stored, and a
	 * second add for the same pair replaces the earlier Messenger; name "settings" with process
	 * "main" gives the key "settings, main".
	 */
	private static Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch(msg.what){
				case MESSAGE_ADD_NOTIFICATION:
					messengers.put( data.getString(MESSAGE_DICTIONARY_NAME ) + ", " +data.getString(MESSAGE_PROCESS_NAME),  new WeakReference<Messenger>(msg.replyTo));
					break;
				case MESSAGE_DEL_NOTIFICATION:
					messengers.remove( data.getString(MESSAGE_DICTIONARY_NAME ) + ", " +data.getString(MESSAGE_PROCESS_NAME));
					break;
			}
		}
	};
	/**
	 * One Messenger serves every binding, so all clients share messageHandler and the map.
	 */
	private static Messenger messenger = new Messenger(messageHandler);
	private ConnectivityReceiver receiver;
	/**
	 * Actions containing the analytics marker go to analyticsExecutor, so they wait in a separate
	 * queue of three threads.
	 */
	protected ExecutorService executor = Executors.newFixedThreadPool(3);
	protected ExecutorService analyticsExecutor = Executors.newFixedThreadPool(3);

	@Override
	public void onCreate() {
		super.onCreate();

		receiver = new ConnectivityReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("PoliciesUpdated");
        filter.addAction("AGCookieExpired");
        filter.addAction("com.pelvaro.MAM.intent.action.WIPE");
        filter.addAction("DictionaryNotice");
        filter.addAction("UserChanged");
        filter.addAction("AGCertRevoked");
        filter.addAction("VpnStarted");
        filter.addAction("VpnDisconnected");
        filter.addAction("VpnError");
        filter.addAction("VpnRestarted");
        filter.addAction("VpnBadCookies");
        filter.addAction("VpnRestarting");
        filter.addAction("VpnTimeout");
		// From API 33 a receiver registered at runtime must declare whether other apps may send to
		// it; here it is registered as not exported.
		if (android.os.Build.VERSION.SDK_INT >= 33)
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleAction(intent);
		// The intent is handled once; START_NOT_STICKY means the system does not restart the
		// service just to redeliver it.
		return Service.START_NOT_STICKY;
	}

	/**
	 * A null intent yields a null action, which is logged and ignored after the wipe check.
	 */
	public void handleAction(Intent intent) {
		String action = null;

		if (intent != null) {
			action = intent.getAction();
		}

		if ("com.pelvaro.MAM.intent.action.WIPE".equals(action)) {
			// The wipe runs only when confirmOrMigrateProvider returns true, and associated
			// processes are killed after the data is wiped.
			if (MDXDiscovery.confirmOrMigrateProvider(this)) {
				LoggingPlugin2.getPlugin().Detail(TAG, this.getPackageName() + " received " + action + " from Auth PluginManager");
				ProcessStateManager.wipeData(this, false);
				ManagedAppHelper.killAssociatedProcesses(this);
			}
		}
		// actions containing "com.pelvaro.mdx.analytics" use the analytics
		// executor
		else
		{
			if (action == null) {
				LoggingPlugin2.getPlugin().Detail(TAG, "Action is null, doing nothing.");
				return;
			}

			try {
				// Matching uses contains, so any action with the analytics marker anywhere in it
				// is routed to the analytics pool.
				if (action.contains("com.pelvaro.mdx.analytics"))
					analyticsExecutor.submit(new ActionTask(intent, action, getApplication()
							.getApplicationContext()));
				else
					executor.submit(new ActionTask(intent, action, getApplication().getApplicationContext()));
			}
			catch (RejectedExecutionException e) {
				// A rejected submission is logged and the action is dropped; nothing retries it.
				LoggingPlugin2.getPlugin().Error(TAG, "Failed to start thread : " + e.getMessage());
			}
		}
	}
	
	private class ActionTask implements Callable<Object> {
		private Intent intent;
		private String action;
		private Context context;

		public ActionTask(Intent intent, String action, Context context) {
			this.intent = intent;
			this.action = action;
			this.context = context;
		}
		@Override
		public Object call() throws Exception {
			// MITMProxyInitFailed and MITMRestarted are not in the receiver's filter, so they
			// reach this switch through onStartCommand or a direct handleAction call.
			switch (action) {
			case "VpnStarted":
				NetworkingPlugin2.getPlugin().vpnEstablished(context);
				break;
			case "VpnTimeout":
			case "VpnBadCookies":
			case "VpnError":
			case "VpnDisconnected":
				// The four failure actions share one handler, which receives the action string to
				// tell them apart.
				NetworkingPlugin2.getPlugin().vpnError(context, action);
				break;
			case "VpnRestarting":
				NetworkingPlugin2.getPlugin().vpnRestarting(context);
				break;
			case "VpnRestarted":
				NetworkingPlugin2.getPlugin().vpnRestarted(context);
				break;
			case "MITMProxyInitFailed":
				// The recorded error code depends on the OnlineSessionRequired policy; either way
				// secure browse is marked stopped and the app is locked only while it is active.
				if (AppPolicyState.getBoolean("OnlineSessionRequired"))
					ErrorCodeStore.add(NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_FAILED_REQUIRED);
				else
					ErrorCodeStore.add(NetworkingPlugin2.ERROR_CODE_SECUREBROWSE_FAILED_OPTIONAL);
				NetworkingPlugin2.setSecureBrowseStarted(false);
				if (ProcessStateManager.isAppActive()) {
					ManagementPlugin2.getPlugin().lockApp(context);
				}
				break;
			case "MITMRestarted":
				LoggingPlugin2.getPlugin().Info(TAG, "SecureBrowse/MITM restarted");
				NetworkingPlugin2.setSecureBrowseStarted(false);
				if (ProcessStateManager.isAppActive()) {
					ManagementPlugin2.getPlugin().lockApp(context);
				}
				break;
			case "AGCertRevoked":
				NetworkingPlugin2.getPlugin().agCertRevoked(context);
				break;
			case "AGCookieExpired":
				NetworkingPlugin2.getPlugin().cookieExpired(context, true);
				break;
			case "PoliciesUpdated":
				onPoliciesUpdated(context);
				break;
			case "UserChanged":
				ContainmentPlugin2.getPlugin().onUserChanged(context);
				break;
			case "DictionaryNotice":
				// The what value is forwarded unchanged as msg.what to every matching listener.
				int what = intent.getIntExtra("what", 0);
				String dictionaryName = intent.getStringExtra("name");
				LoggingPlugin2.getPlugin().Info(TAG, "received dictionary notification " + dictionaryName + ", id = " + what);
				sendNotification(dictionaryName, what);
				break;
			default:
				break;
			}

			// Global state is saved after every action, including unknown ones that fall to
			// default, but not when a handler throws.
			AppStateContentProvider.saveGlobalState(context);
			return null;
		}
	}

	/**
	 * Keys are matched by the prefix name plus ", ", so "settings" reaches "settings, main" but
	 * not "settings2, main"; the process name is used only in the log.
	 */
	public static void sendNotification(String name, int what) {
		// send notification to the listeners
		Set<String> keys = messengers.keySet();
		for (String pair : keys) {
			// extract the dictionary name from the key which is
			// "[dictionary name], [process name]"
			if (pair.startsWith(name + ", ")) {
				
				WeakReference<Messenger> weakRef = messengers.get(pair);
				if (weakRef != null){
					Messenger thismessenger = weakRef.get();
					if (thismessenger != null){
						// extract the process name from the key
						String processName = pair.substring((name + ", ").length());
						Bundle bundle = new Bundle();
						bundle.putString("name", name);
						Message msg = Message.obtain();
						msg.what = what;
						msg.setData(bundle);
						try {
							thismessenger.send(msg);
							LoggingPlugin2.getPlugin().Info(TAG, "Sent dictionary notification = " + what + " for " + name + " to " + processName);
						} catch (RemoteException e) {
							// A failed send is logged and the loop goes on to the remaining
							// listeners.
							LoggingPlugin2.getPlugin().Error(TAG, "Failed to send dictionary notification", e);
						}
					}
				}
			}
		}
	}
		
	/**
	 * Offline state is refreshed first; the kill checks run only when ComponentTracker.enforced is
	 * false and the calling UID differs from this app's UID.
	 */
	private void onPoliciesUpdated(Context context) {
		LoggingPlugin2.getPlugin().Info(TAG, this.getPackageName() + " received  policies updated notification");
		AgentManager.getInstance().refreshOffline(context);
		if (!ComponentTracker.enforced) {
			if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
				// wait for 2 seconds
				try {
					// The two-second pause happens before the management state is read; an
					// interrupt is swallowed so the checks still run.
					Thread.sleep(2000);
				}
				catch (InterruptedException ex) {}
				// force stop the app if it is unregistered or its data was wiped
				if (ManagementPlugin2.getManagementState() == ManagementPlugin2.ManagementState.Unregistered) {
					LoggingPlugin2.getPlugin().Error(TAG, "Not a valid app, force stopping of application from background");
					ProcessStateManager.killApp(context);
				}
				else if (ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_DATA_IS_WIPED)) {
					LoggingPlugin2.getPlugin().Error(TAG, "App wipe set, force stopping of application from background");
					ProcessStateManager.killApp(context);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	class ConnectivityReceiver extends BroadcastReceiver {
		/**
		 * lastSsid and lastCheckTime persist across broadcasts and change only while enforcement
		 * is on.
		 */
		String lastSsid = null;
		String currentSsid = null;
		long lastCheckTime = 0;

		public ConnectivityReceiver() {
			// Being an inner class, the constructor uses the service's application context, so it
			// must be built after the service is attached, as onCreate does.
			currentSsid = getCurrentSsid();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

				lockIfNeeded(context);

			} else {
				handleAction(intent);
			}
		}

		/**
		 * Locks when enforced, the policy requires an internal network or lists internal Wi-Fi
		 * networks, the SSID changed, a previous enforced check exists, and over 10 s have passed;
		 * with the last check at 0 s, a change at 12 s locks and one at 8 s does not.
		 */
		public void lockIfNeeded(Context context) {
			boolean isEnforced = ComponentTracker.enforced;

			boolean changed = updateSsidState(isEnforced);

			String internalNetworks = AppPolicyState.getString("InternalWifiNetworks");

			if (isEnforced && (AppPolicyState.getBoolean("RequireInternalNetwork") || (internalNetworks != null && internalNetworks.length() > 0))) {
				if (changed && lastCheckTime != 0) {

					// Don't lock if reconnecting within 10s
					if (Calendar.getInstance().getTimeInMillis() - lastCheckTime > 10 * 1000) {
						ManagementPlugin2.getPlugin().lockApp(context);
					}
				}
			}

			if (isEnforced)
				lastCheckTime = Calendar.getInstance().getTimeInMillis();
		}

		public boolean updateSsidState(boolean isEnforced) {
			// Overwrites the field the constructor set.
			currentSsid = getCurrentSsid();

			// With no stored SSID, any non-null reading counts as a change; otherwise a null
			// reading or a different string does.
			boolean changed = (lastSsid == null && currentSsid != null);
			if (lastSsid != null) {
				Log.i(TAG, "Comparing Old SSID - " + lastSsid + " new SSID " + currentSsid);
				changed = (currentSsid == null || !currentSsid.equals(lastSsid));
			}

			// When not enforced the stored SSID is kept, so later comparisons are made against the
			// last enforced reading.
			if (isEnforced)
				lastSsid = currentSsid;

			return changed;
		}

		public String getCurrentSsid() {
			// Returns an empty string when the Wi-Fi manager or connection info is unavailable,
			// otherwise the SSID exactly as the platform reports it.
			String currentSsid = "";
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null)
					currentSsid = wifiInfo.getSSID();
			}
			return currentSsid;
		}
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		// Any database opened through this service's context waits for plugin initialization
		// first.
		ManagedAppHelper.waitForPluginInit(this, TAG, "openOrCreateDatabase", null);
		return super.openOrCreateDatabase(name, mode, factory);
	}
}

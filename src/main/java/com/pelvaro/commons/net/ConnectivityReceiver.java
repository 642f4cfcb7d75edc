package com.pelvaro.commons.net;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import draleVel.android.content.BroadcastReceiver;

import com.pelvaro.commons.logger.Logger;

/**
 * A BroadcastReceiver that handles dealing with network issues.
 *
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final Logger logger = Logger.forClass(ConnectivityReceiver.class);

    /**
     * Threads waiting on this lock are woken on each CONNECTED broadcast.
     */
    private final Object lock = new Object();

    private final ConnectivityManager connectivityManager;
    private final PowerManager.WakeLock wakeLock;
    private final String wakeLockTag;

    protected final Context context;

    private boolean connected = false;

    private boolean enabled = true;

    public ConnectivityReceiver(Context context, String wakeLockTag) {
        this.context = context;
        this.wakeLockTag = wakeLockTag;
        connectivityManager = (ConnectivityManager) citrix.android.content.Context.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        wakeLock = ((PowerManager)citrix.android.content.Context.getSystemService(context, Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);

        // Registration happens in the constructor, so every instance receives connectivity
        // broadcasts from creation on.
        citrix.android.content.Context.registerReceiver(this.context, this,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        );
    }

    /**
     * Called when the device is connected
     * @param type The type of connection
     */
    public void onConnected(int type) {};

    /**
     * Called when the device is disconnected
     * @param type The type of connection, or -1 if there is no active network
     */
    public void onDisconnected(int type) {} ;

    @Override
    public void ctx_onReceive(Context context, Intent intent) {
        // Broadcasts with another action or without extras are ignored.
        if (citrix.android.content.Intent.getAction(intent).equals(ConnectivityManager.CONNECTIVITY_ACTION) &&  citrix.android.content.Intent.getExtras(intent) != null) {
            // The state is read from the current active network, not from the broadcast extras.
            // With no active network, onDisconnected gets -1.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if(info == null) {
                onDisconnected(-1);
            }
            else {
                NetworkInfo.State state = info.getState();
                // Only CONNECTED and DISCONNECTED trigger callbacks. Intermediate states such as
                // CONNECTING are ignored.
                if(state == NetworkInfo.State.CONNECTED) {
                    synchronized (lock) {
                        // Waiters are released before onConnected runs.
                        lock.notifyAll();
                    }
                    onConnected(info.getType());
                }
                else if(state == NetworkInfo.State.DISCONNECTED) {
                    onDisconnected(info.getType());
                }
            }
        }
    }

    /**
     * Determines if this host is currently connected to any network.
     * @return true if connected, false otherwise
     */
    public boolean isConnected() {
        // This is true whenever any active network exists, even one not yet in the CONNECTED
        // state.
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}

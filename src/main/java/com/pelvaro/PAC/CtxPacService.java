/*
 * Android service that runs a PacServer for clients such as PacClient. Starting or binding with an
 * intent whose extras hold a non-empty "cfg" and an optional "proxy_port_map" starts the server.
 * Binding then returns a Messenger whose handler accepts request code 0, optionally reconfigures
 * the same server, and replies with its port. Destroying the service stops the server.
 */
package com.pelvaro.PAC;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

public class CtxPacService extends Service {

    /**
     * One server per service instance, shared with every PacRequestHandler created by onBind.
     */
    private PacServer         pacServer = new PacServer();

    /**
     * Returns the result of pacServer.start, or -1 when the intent lacks extras or a non-empty
     * cfg; a null intent instead returns the port the server already has, or -1 if none.
     */
    public int startServer(Intent intent) {

        int result = -1;

        if (intent != null) {

            Bundle extras = intent.getExtras();
            if (extras != null) {
                String cfg = extras.getString("cfg");
                if (!TextUtils.isEmpty(cfg)) {
                    // The map may be absent, in which case start receives null.
                    int[] map = extras.getIntArray("proxy_port_map");
                    result = pacServer.start(CtxPacService.this, cfg, map);
                } else {
                    Log.e("CtxPacService", "startServer: empty config");
                }
            } else {
                Log.e("CtxPacService", "startServer: null extras");
            }

        } else {
            Log.d("CtxPacService", "startServer: null intent");

            // return port if already listening.
            result = pacServer.getPort();
            if (result == -1) {
                Log.e("CtxPacService", "Intent is null, server should've been active");
            }
        }

        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
      
    	IBinder binder = null;
    	
        Log.d("CtxPacService", "onBind");

        // Binding also starts the server; a -1 result makes onBind return null, so the client gets
        // no binder.
        int port = startServer(intent);

        if (port == -1) {
            Log.d("CtxPacService", "Server failed to start");
        } else {
            Messenger messenger = new Messenger(new PacRequestHandler(pacServer));
            binder = messenger.getBinder();
        }

        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("CtxPacService", "newConfig");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("CtxPacService", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("CtxPacService", "onDestroy");
        pacServer.stop();
    }

    @Override
    public void onLowMemory() {
        Log.d("CtxPacService", "onLowMemory");
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d("CtxPacService", "onRebind");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d("CtxPacService", "onStartCommand");

        startServer(intent);

        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("CtxPacService", "onTaskRemoved");
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d("CtxPacService", "onTrimMemory(" + level + ")");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("CtxPacService", "onUnbind");
        // Returning false means later binds do not go through onRebind.
        return false;
    }

    /**
     * Created in onBind on the service's main thread, so requests are handled on that thread's
     * looper.
     */
    static class PacRequestHandler extends Handler {

        private PacServer server;

        PacRequestHandler(PacServer server) {
            this.server = server;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 0:
                Log.d("PacHandler", "Received proxy request");

                Bundle extras = msg.getData();
                if (extras != null) {
                    String cfg = extras.getString("cfg");
                    int[] pmap = extras.getIntArray("proxy_port_map");
                    // Reconfigures when cfg is non-empty or the map has exactly two entries; for
                    // example, an empty cfg with a three-element map skips changeScriptUrl and
                    // only replies with the current port.
                    if (!TextUtils.isEmpty(cfg) || ((pmap != null) && (pmap.length == 2))) {
                        server.changeScriptUrl(cfg, pmap);
                    }
                }
                Messenger messenger = msg.replyTo;
                if (messenger != null) {
                    try {
                        int port = server.getPort();
                        // The reply uses what=0 with the port in arg1, the format that PacClient's
                        // PortReplyHandler reads.
                        Message m = Message.obtain(null, 0, port, 0);
                        messenger.send(m);
                    } catch (Exception e) {
                        // A failed send is only logged, and the client then times out waiting for
                        // the reply.
                        Log.e("PacHandler", "Exception caught!", e);
                    }
                }
                break;
            default:
                // unexpected command code
                super.handleMessage(msg);
                break;
            }
        }
    }
}

/*
 * Lets app code obtain the port of a PacServer running in CtxPacService. getPort, serialized on
 * the class lock, goes through one static PacServiceConnection. That connection starts and binds
 * the service, waits up to four seconds for the binder when not on the main thread, and caches
 * config, port map and port. Each port query or reconfiguration is a PortRequest: a Message sent
 * to the service's Messenger, whose reply arrives on a private HandlerThread while the caller
 * waits up to four seconds. A changed config or map on a later call triggers reconfiguration over
 * the open connection.
 */
package com.pelvaro.PAC;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * Interface between the app and the PAC Android service.
 * <p>This class connects to the service (using startService()) and sends request messages.
 */
public class PacClient
{
    /**
     * Connects to the PAC service.
     * @param context Application's context (passing activity's context instead may cause a leak).
     * @param url PAC config passed to the service.
     * @param mapping Proxy port map passed to the service.
     * @param packageName Package name of the service provider (can be null if services are implemented in the same package as this application).
     */
    public static int getPort(Context context, String url, int[] mapping, String packageName) {
        
    	// Stays -1 when connect fails, for example on a first call from the main thread, which
    	// cannot wait for the binder; a later call after onServiceConnected returns the port.
    	int result = -1;
    	
    	synchronized (PacClient.class) {
       
    		if (connection.connect(context, url, mapping, packageName)) {
           
    			result = connection.getPort();
          
    		} 
    	}
        
    	return result;
    }

    /**
     * A single instance shared by all callers, so its cached config, map and port are common to
     * every caller.
     */
    private static PacServiceConnection connection = new PacServiceConnection();

    public static URL toUrl(String url) {

        URL result = null;

        if (!TextUtils.isEmpty(url)) {

            String s = new String(url);

            if (!s.startsWith("http://") && !s.startsWith("https://")) {
                s = "http://" + url; // default to http
            }
            try {
                result = new URL(s);
            } catch (MalformedURLException e) {
            }
        }

        return result;
    }

    public static boolean isValidUrl(URL obj) {

        boolean result = false;

        if (obj != null) {

            String file = obj.getFile();

            if (!TextUtils.isEmpty(file)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Internal class to handle port messages from PAC service.
     */
    private static class PortReplyHandler extends Handler
    {
        /**
         * Remains -1 unless a reply arrives; each PortRequest has its own handler, so no earlier
         * port carries over.
         */
        private int port = -1;

        public PortReplyHandler(Looper looper) {
            super(looper);
        }

        /**
         * The send happens while holding this monitor, and wait releases it, so the synchronized
         * handleMessage cannot notify before the wait starts. After 4000 ms without a reply the
         * port is still -1.
         */
        public synchronized int sendAndAwait(Messenger service, Message message) {

            try {
                service.send(message);
                wait(4000);
            } catch (Exception e) {
                Log.d("PacHelper", "Exception caught!", e);
            }

            return port;
        }

        @Override
        public synchronized void handleMessage(Message msg) {

            switch (msg.what) {
            case 0:
                port = msg.arg1;
                Log.d("PacHelper", "RPC port result: " + port);
                notify();
                break;
            default:
                // unexpected command code
                super.handleMessage(msg);
                break;
            }
        }
    }

    /**
     * One-shot: the constructor starts a HandlerThread and sendRequest quits it. Replies go to
     * that thread's looper because the calling thread is blocked in wait and could not process
     * them.
     */
    private static class PortRequest
    {
        Messenger service;
        String config;
        int[] portMap;
        HandlerThread thread;
        PortReplyHandler handler;

        public PortRequest(Messenger service, String config, int[] portMap) {

            this.service = service;
            this.config = config;
            this.portMap = portMap;
            this.thread = new HandlerThread("port");

            thread.start();

            this.handler = new PortReplyHandler(thread.getLooper());
        }

        public int sendRequest() {
            Message message = Message.obtain(null, 0, 0, 0);

            Bundle data = new Bundle();
            data.putString("cfg", config);
            data.putIntArray("proxy_port_map", portMap);

            message.setData(data);
            message.replyTo = new Messenger(handler);

            Log.d("PacHelper", "Invoking GetPortRPC");

            int result = handler.sendAndAwait(service, message);
            // The thread is quit whether or not a reply came, so a late reply is no longer
            // handled.
            thread.quit();
            return result;
        }
    }

    private static class PacServiceConnection implements ServiceConnection
    {
        /**
         * Static, and set when a bind did not complete in time; while it is true, connect returns
         * false at once, and only onServiceConnected clears it.
         */
        private static boolean connecting = false;
        private Context context = null;
        private String config = null;
        private int[] portMap = null;
        private Messenger messenger = null;
        private int port = -1;

        public synchronized boolean connect(Context context, String cfg, int[] pmap, String pkg) {

            boolean result = false;

            if (connecting) {
                Log.d("PacHelper", "Service connection still in progress (multiple attempts)");
            } else {

                // Replaced on every call; buildServiceIntent uses it when no package is given.
                this.context = context;

                boolean connected = messenger != null;

                Log.d("PacHelper", "connected = " + connected + " cfg = " + cfg);

                if (connected) {
                    // Arrays.equals treats two null maps as equal; a changed cfg or map sends a
                    // reconfiguration RPC, which also refreshes the cached port.
                    if (!config.equals(cfg) || !Arrays.equals(portMap, pmap)) {
                        reconfigure(cfg, pmap);
                        this.config = cfg;
                        this.portMap = pmap;
                    }
                    result = true;
                } else {

                    // startService first keeps the service running after the binding ends; the
                    // bind that follows delivers the Messenger through onServiceConnected.
                    ComponentName name = context.startService(buildServiceIntent(cfg, pmap, pkg));
                    if (name == null) {
                        Log.e("PacHelper", "Service failed to start service");
                    } else {

                        Intent intent = buildServiceIntent(cfg, pmap, pkg);
                        boolean started = context.bindService(intent, this, Context.BIND_AUTO_CREATE);

                        if (!started) {
                            Log.e("PacHelper", "Service failed to bind");
                        } else {

                            this.config = cfg;
                            this.portMap = pmap;

                            // onServiceConnected is delivered on the main thread, so waiting there
                            // would only block it until the timeout.
                            if (!isMainThread()) {
                                Log.d("PacHelper", "Waiting for connection (4 seconds max)");
                                try {
                                    // wait releases this monitor so the synchronized
                                    // onServiceConnected can set messenger and notify.
                                    wait(4000);
                                } catch (Exception e) {
                                    Log.e("PacHelper", "Wait failed", e);
                                }
                            } else {
                                Log.d("PacHelper", "Can't wait for connection from main thread");
                            }

                            result = messenger != null;

                            if (!result) {
                                Log.d("PacHelper", "Service connection still in progress (1st attempt)");
                                connecting = true;
                            }
                        }
                    }
                }

                if (result) {
                    Log.i("PacHelper", "RPCConnection is open");
                }
            }

            return result;
        }

        @Override
        public synchronized void onServiceConnected(ComponentName className, IBinder service) {
            Log.d("PacHelper", "Connected to service");
            this.messenger = new Messenger(service);
            connecting = false;
            this.notify();
        }

        @Override
        public synchronized void onServiceDisconnected(ComponentName className) {
            Log.d("PacHelper", "Disconnected from service");
            // Clearing the port makes the next getPort after a reconnection ask the service again.
            this.port = -1;
            this.messenger = null;
        }

        private synchronized void reconfigure(String config, int[] portMap) {
            if (messenger != null) {
                Log.d("PacHelper", "Reconfiguring via RPC");
                PortRequest request = new PortRequest(messenger, config, portMap);
                this.port = request.sendRequest();
            } else {
                Log.e("PacHelper", "Can't reconfigure before connected");
            }

        }

        /**
         * The port is requested only while it is -1, so a timed-out request is retried on the next
         * call.
         */
        public synchronized int getPort() {
            if (messenger != null) {
                if (port == -1) {
                    Log.d("PacHelper", "Getting port via RPC");
                    PortRequest request = new PortRequest(messenger, config, portMap);
                    this.port = request.sendRequest();
                }
            } else {
                Log.e("PacHelper", "Can't get port before connected");
            }

            Log.d("PacHelper", "port = " + port);

            return port;
        }

        private Intent buildServiceIntent(String cfg, int[] pmap, String pkg) {

            Intent intent = new Intent();

            // A null package means the service lives in this app's own package.
            if (pkg == null) {
                pkg = context.getPackageName();
            }

            Log.d("PacHelper", "package: " + pkg);

            intent.setComponent(new ComponentName(pkg, "com.pelvaro.PAC.CtxPacService"));

            intent.putExtra("cfg", cfg);
            intent.putExtra("proxy_port_map", pmap);

            return intent;
        }

        private boolean isMainThread() {
            Looper looper1 = Looper.myLooper();
            Looper looper2 = Looper.getMainLooper();

            // myLooper is null on a thread without a looper, which therefore counts as not the
            // main thread.
            return looper1 == looper2;
        }
    }
}

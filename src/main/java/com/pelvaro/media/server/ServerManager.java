/*
 * Keeps one process-wide LocalSocketServer. start3 builds it and runs it on a new thread only
 * while the stored port is -1, then records its port and root path. Later calls do nothing until
 * setPort stores -1 again.
 */
package com.pelvaro.media.server;

import android.content.Context;

public class ServerManager {
    private static int port = -1;
    private static String rootPath;
    private static LocalSocketServer server;
    private static String tag = ServerManager.class.getName();

    public static synchronized void start3(Context mContext, String rootpath) {
        if (port == -1) {
            if (server != null) {
                server.stop();
            }
            server = new LocalSocketServer(mContext, rootpath);
            Thread thread = new Thread(server);
            thread.start();
            // The socket is bound in the constructor, so the port can be read at once without
            // waiting for the thread.
            port = server.getLocalPort();
            rootPath = rootpath;
            citrix.android.util.Log.v(tag, "Server started:" + "Port in helper: " + port);
        }
    }

    public static int getPort() {
        return port;
    }

    public static void setPort(int port) {
        ServerManager.port = port;
    }
}

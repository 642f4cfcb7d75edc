package com.bradarex.customworkflow.controller;

import com.bradarex.customworkflow.backend.ConnectionMode;

/**
 * Holds the mode in which the app reaches its servers.
 */
public class ConnectionController {

    private static final ConnectionController instance = new ConnectionController();

    private volatile ConnectionMode connectionMode = ConnectionMode.NORMAL;

    public static ConnectionController getInstance() {
        return instance;
    }

    public void setConnectionMode(ConnectionMode connectionMode) {
        this.connectionMode = connectionMode;
    }
}

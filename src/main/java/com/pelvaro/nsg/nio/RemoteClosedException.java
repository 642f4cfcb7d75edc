package com.pelvaro.nsg.nio;

import java.io.IOException;

/** The gateway closed the connection (end of stream). */
class RemoteClosedException extends IOException {
    RemoteClosedException(String message) {
        super(message);
    }
}

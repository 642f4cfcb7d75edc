package com.pelvaro.nsg.nio;

/** A failure while reading a response, queued for the socket's notifier. */
class ResponseException extends Exception {

    private final ReadState readState;

    ResponseException(ReadState readState, Exception cause) {
        super(cause);
        this.readState = readState;
    }

    ReadState getReadState() {
        return readState;
    }
}

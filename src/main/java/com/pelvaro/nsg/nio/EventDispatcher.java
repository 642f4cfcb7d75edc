package com.pelvaro.nsg.nio;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.concurrent.BlockingQueue;

/** Hands the queued socket events to the notifiers, off the selector thread. */
class EventDispatcher implements Runnable {

    private final BlockingQueue<Object> queue;

    EventDispatcher(BlockingQueue<Object> queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            Object event;
            try {
                event = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                if (event instanceof ReadState) {
                    ReadState readState = (ReadState) event;
                    readState.manager.handleResponse(readState);
                } else if (event instanceof ResponseException) {
                    ReadState readState = ((ResponseException) event).getReadState();
                    readState.manager.handleResponseError(readState, ((ResponseException) event).getCause());
                } else if (event instanceof ConnectionException) {
                    ((ConnectionException) event).manager.handleException((ConnectionException) event);
                }
            } catch (RuntimeException e) {
                LoggingPlugin2.getPlugin().Warning("MDX-NIO", "Event not delivered: " + event, e);
            }
        }
    }
}

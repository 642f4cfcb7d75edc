package com.pelvaro.nsg.nio;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The selector thread: registers new channels (OP_CONNECT until connected), applies the
 * manager's pending changes and dispatches each ready key to it.
 */
class SelectorManager implements Runnable {

    private final NioManager manager;
    private final Set<SelectableChannel> toRegister = new LinkedHashSet<>();
    private Selector selector;

    SelectorManager(NioManager manager) {
        this.manager = manager;
    }

    Selector openSelector() throws IOException {
        selector = Selector.open();
        return selector;
    }

    void start() {
        Thread thread = new Thread(this, "MDX-NIO-selector");
        thread.setDaemon(true);
        thread.start();
    }

    void register(SelectableChannel channel) {
        synchronized (toRegister) {
            toRegister.add(channel);
        }
        selector.wakeup();
    }

    void unregister(SelectableChannel channel) {
        synchronized (toRegister) {
            toRegister.remove(channel);
        }
        SelectionKey key = channel.keyFor(selector);
        if (key != null) {
            key.cancel();
        }
    }

    @Override
    public void run() {
        while (selector.isOpen()) {
            try {
                registerPending();
                manager.applyPendingChanges();
                selector.select();
                Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
                while (keys.hasNext()) {
                    SelectionKey key = keys.next();
                    keys.remove();
                    manager.dispatchKey(key);
                }
            } catch (Exception e) {
                manager.onSelectorException(e);
            }
        }
    }

    private void registerPending() throws IOException {
        synchronized (toRegister) {
            for (SelectableChannel channel : toRegister) {
                if (channel.isOpen()) {
                    boolean connected = channel instanceof SocketChannel && ((SocketChannel) channel).isConnected();
                    channel.register(selector, connected ? SelectionKey.OP_READ : SelectionKey.OP_CONNECT);
                }
            }
            toRegister.clear();
        }
    }
}

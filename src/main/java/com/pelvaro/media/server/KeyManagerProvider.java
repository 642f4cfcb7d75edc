package com.pelvaro.media.server;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

/**
 * Key managers for the TLS variant of the media server, from the key store named by the standard
 * javax.net.ssl.keyStore properties; without one the managers hold no key.
 */
public class KeyManagerProvider {

    public static boolean hasKeyStore() {
        return System.getProperty("javax.net.ssl.keyStore") != null;
    }

    public static KeyManager[] getKeyManagers() throws Exception {
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        String path = System.getProperty("javax.net.ssl.keyStore");
        if (path == null) {
            factory.init(null, null);
            return factory.getKeyManagers();
        }
        String password = System.getProperty("javax.net.ssl.keyStorePassword", "");
        KeyStore keyStore = KeyStore.getInstance(System.getProperty("javax.net.ssl.keyStoreType", KeyStore.getDefaultType()));
        InputStream in = new FileInputStream(path);
        try {
            keyStore.load(in, password.toCharArray());
        } finally {
            in.close();
        }
        factory.init(keyStore, password.toCharArray());
        return factory.getKeyManagers();
    }
}

package com.pelvaro.MAM.Android.AuthSSO.proxy;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Public-key pins for gateway hosts: each pin is the Base64 SHA-256 of a certificate's public key.
 * A host with pins passes only when one of its peer certificates matches one; other hosts pass.
 */
public class CertificatePinner {

    private static final CertificatePinner INSTANCE = new CertificatePinner();

    private final Map<String, List<String>> pinsByHost = new HashMap<>();

    public static CertificatePinner getInstance() {
        return INSTANCE;
    }

    /** pinnedHosts maps a key hash to the hosts it pins; null clears every pin. */
    public synchronized void setPins(Map<String, ArrayList<String>> pinnedHosts) {
        pinsByHost.clear();
        if (pinnedHosts == null) {
            return;
        }
        for (Map.Entry<String, ArrayList<String>> entry : pinnedHosts.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            for (String host : entry.getValue()) {
                String key = host.toLowerCase();
                if (!pinsByHost.containsKey(key)) {
                    pinsByHost.put(key, new ArrayList<String>());
                }
                pinsByHost.get(key).add(entry.getKey());
            }
        }
    }

    public synchronized void verify(String host, Certificate[] peerCertificates) throws SSLPeerUnverifiedException {
        List<String> pins = host == null ? null : pinsByHost.get(host.toLowerCase());
        if (pins == null || pins.isEmpty()) {
            return;
        }
        for (Certificate certificate : peerCertificates) {
            if (pins.contains(hash(certificate))) {
                return;
            }
        }
        throw new SSLPeerUnverifiedException("Certificate pinning failure for " + host);
    }

    static String hash(Certificate certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

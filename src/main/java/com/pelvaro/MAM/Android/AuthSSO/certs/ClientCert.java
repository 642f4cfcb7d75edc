/*
 * Wraps one client certificate, meaning its private key, X.509 chain, PKCS#12 bytes and password,
 * built from a bundle returned by the provider. The bundle's type picks the loader: a PKCS#12 blob
 * is opened with the bundle password, and a system KeyChain alias is read and re-encoded into a
 * blob. The no-argument constructor gives a file-based instance whose blob is read lazily from
 * external storage when getBlob is first called. isValid checks chain dates and is used by
 * CertManager to decide on a retry, and retain marks certs held as the AG cert.
 */
package com.pelvaro.MAM.Android.AuthSSO.certs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.security.KeyChain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;

public class ClientCert {

    private static final String PROXY_TAG = "MDX-MITM-Certificate";

    /**
     * Null when the bundle type is neither "Blob" nor "KeyChain", or when no private-key entry or
     * alias is found.
     */
    private PrivateKey privateKey;
    private X509Certificate certChain[];
    private String alias;
    private String certType;
    private byte[] blob;
    private char[] password;
    private String certId;
    private String passwordText;
    /**
     * When true, buildBlob reads a file instead of encoding the key and chain.
     */
    private boolean fileBased = false;
    /**
     * Set only through retain(), which CertManager calls for AG certs, and it controls whether
     * describe shows the real id.
     */
    private boolean retained;

	private static Logger log = Logger.getInstance();

    /**
     * No key or chain is loaded here, and getBlob fills the blob and password on first use.
     */
    public ClientCert() {
        // for debugging from file.
        fileBased = true;
    }

    /**
     * Type names are matched without case, and any other type leaves the key, chain and blob null
     * without throwing. Loader exceptions propagate to the caller.
     */
    public ClientCert(Bundle clientCertBundle, Context context) throws Exception {

        certType = clientCertBundle.getString("CertType");
        password = clientCertBundle.getCharArray("CertPassword");
        certId = clientCertBundle.getString("CertID");

        // The same password is kept as a String for getPasswordText and as chars for KeyStore
        // calls.
        if (password != null) {
            passwordText = new String(password);
        }

        if ("Blob".equalsIgnoreCase(certType)) {
            loadFromBlob(clientCertBundle);
        } else if ("KeyChain".equalsIgnoreCase(certType)) {
            loadFromKeyChain(clientCertBundle, context);
        }
        retained = false;
    }

    /**
     * Only the first alias in "CertAlias" is used, and below API 14 nothing is loaded. The key and
     * chain are re-exported as a PKCS#12 blob protected by the bundle's password.
     */
    @TargetApi(14)
    private void loadFromKeyChain(Bundle clientCertBundle, Context context) throws Exception {

        ArrayList<String> alias = clientCertBundle.getStringArrayList("CertAlias");

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (alias != null && alias.size() > 0) {
                privateKey = KeyChain.getPrivateKey(context, alias.get(0));
                certChain = KeyChain.getCertificateChain(context, alias.get(0));
                blob = buildBlob();
                this.alias = alias.get(0);
            }
        }
    }

    /**
     * With two or more PKCS#12 providers the second in preference order is chosen, with one that
     * one is chosen, and with none the result is null.
     */
    private static Provider findPkcs12Provider() {

        Provider provider = null;

        Provider[] providers = Security.getProviders("KeyStore.PKCS12");

        if (providers.length >= 2) {
            provider = providers[1];
        } else if (providers.length == 1) {
            provider = providers[0];
        }

        return provider;
    }

    private void loadFromBlob(Bundle clientCertBundle) throws Exception {
        KeyStore keyStore = null;
        KeyStore.Builder builder = null;
        Provider provider;

        blob = clientCertBundle.getByteArray("CertBlob");

        provider = findPkcs12Provider();

        // With no provider, only the raw blob is kept and the key, chain and alias stay null.
        if (provider != null) {
            KeyStore.ProtectionParameter prottParam = new KeyStore.PasswordProtection(password);
            builder = KeyStore.Builder.newInstance("PKCS12", provider, prottParam);

            keyStore = builder.getKeyStore();

            // The same password protects both the store and its key entries, and a wrong password
            // makes load throw.
            keyStore.load(new ByteArrayInputStream(blob), password);

            ArrayList<String> aliases = listAliases(keyStore);

            if (aliases != null) {

                // Takes the first alias that holds a private-key entry and logs and skips
                // certificate-only entries.
                for (String keyStoreAlias : aliases) {

                    if (keyStore.entryInstanceOf(keyStoreAlias, KeyStore.PrivateKeyEntry.class)) {
                        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyStoreAlias, prottParam);
                        privateKey = privateKeyEntry.getPrivateKey();
                        certChain = (X509Certificate[]) privateKeyEntry.getCertificateChain();
                        alias = keyStoreAlias;
                        break;
                    } else {
                        log.debug(PROXY_TAG, "Keystore with non private key entry found: " + keyStoreAlias);
                    }
                }

            }
        }
    }

    /**
     * Copies the keystore's alias enumeration into a list, giving null only for a null keystore
     * and an empty list for an empty store.
     */
    private static ArrayList<String> listAliases(KeyStore keystore) throws KeyStoreException {
        ArrayList<String> aliases = null;

        if (keystore != null) {

            Enumeration<String> aliases_enum = keystore.aliases();
            aliases = new ArrayList<String>();

            while (aliases_enum.hasMoreElements()) {
                aliases.add(aliases_enum.nextElement());
            }
        }
        return aliases;
    }

    public X509Certificate[] getCertChain() {
        return certChain;
    }

    public PrivateKey getPrivateKey() {

        return privateKey;
    }

    public String getAlias() {
        return alias;
    }

    public String getCertId() {
        return certId;
    }

    /**
     * Built on first call and cached, so later changes to the key or chain do not change the
     * returned bytes.
     */
    public byte[] getBlob() throws Exception {
        if (blob == null) {
            blob = buildBlob();
        }
        return blob;

    }

    /**
     * Encodes privateKey and certChain under the current alias into a fresh PKCS#12 store, using
     * the default provider because the provider argument is null.
     */
    private byte[] buildBlob() throws Exception {

        if (fileBased) {
            int size;
            byte[] bytes = null;

            try {

                String path = Environment.getExternalStorageDirectory() + "/cert.pfx";
                File f = new File(path);
                // The file length is cast to int to size the buffer, and a missing file leaves it
                // 0.
                size = (int) f.length();
                FileInputStream fin = new FileInputStream(path);
                bytes = new byte[size];
                fin.read(bytes);
                fin.close();
                blob = bytes;
                // Sets a fixed password that pairs with the file-based blob, so callers can open
                // it with getPasswordText.
                passwordText = "<debug-cert-password>";
                password = passwordText.toCharArray();

            } catch (FileNotFoundException e) {
                log.error(PROXY_TAG, "FileNotFoundException", e);
            } catch (IOException e) {
                log.error(PROXY_TAG, "IOException", e);
            }
        } else {

            KeyStore keyStore = null;
            KeyStore.Builder builder = null;
            ByteArrayOutputStream rawCertificate;

            rawCertificate = new ByteArrayOutputStream();
            KeyStore.ProtectionParameter protPasswordParam = new KeyStore.PasswordProtection(password);
            builder = KeyStore.Builder.newInstance("PKCS12", null, protPasswordParam);

            keyStore = builder.getKeyStore();

            keyStore.setKeyEntry(this.getAlias(), privateKey, password, certChain);
            keyStore.store(rawCertificate, password);
            blob = rawCertificate.toByteArray();
        }

        return blob;
    }

    public String getPasswordText() {
        return passwordText;
    }

    /**
     * A null or empty chain counts as valid. Checking stops at the first expired or not-yet-valid
     * certificate, judged against the current time.
     */
    public boolean isValid() {

        boolean valid = true;
        if (certChain != null && certChain.length > 0) {
            try {
                for (X509Certificate cert : certChain) {
                    cert.checkValidity();
                }
            } catch (CertificateExpiredException e) {
                log.error(PROXY_TAG, String.format("AG user certificate is expired, cert id %s", certId), e);
                valid = false;
            } catch (CertificateNotYetValidException e) {
                log.error(PROXY_TAG, String.format("AG user certificate is not yet valid, cert id %s", certId));
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Index 5 of getKeyUsage is the keyCertSign bit. The result is true only when every
     * certificate in the chain has a key usage extension with that bit set.
     */
    private boolean isSelfSigned() {
        if (certChain != null && certChain.length > 0) {
            boolean selfSigned = true;
            for (X509Certificate cert : certChain) {
                if (selfSigned) {
                    // certificates without a key usage extension report null
                    boolean[] keyUsage = cert.getKeyUsage();
                    selfSigned = keyUsage != null && keyUsage[5];
                }
            }
            return selfSigned;
        } else {
            return false;
        }
    }

    /**
     * Package-private, so it is only set from within the package, which is CertManager after a
     * fetch.
     */
    void retain() {
        retained = true;
    }

    boolean isRetained() {
        return retained;
    }

    /**
     * An unretained cert shows a placeholder instead of its real id. Every call also reruns both
     * the key usage and validity checks.
     */
    public String describe() {
        StringBuffer buffer = new StringBuffer();
        String id = "<NullCert>";
        if (retained) {
            id = (certId != null ? certId : id);
        } else {
            id = (certId != null ? "<AppCertID>" : id);
        }
        buffer.append("CertID : ").append(id).append("\n");
        buffer.append("Alias : ").append(alias != null ? alias : " null ").append("\n");
        buffer.append("CertType : ").append(certType != null ? certType : " null ").append("\n");
        buffer.append("isSelfSigned  : ").append(isSelfSigned() ? " Yes " : " No ").append("\n");
        buffer.append("isItValid  : ").append(isValid() ? " Yes " : " No ");
        return buffer.toString();
    }
}

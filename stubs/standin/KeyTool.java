package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-ins' keys and certificates, made with the JDK's keytool (a host tool): a self-signed key pair, or one
 * issued by another store's key. Each store is PKCS12 with the password PASSWORD.
 */
public final class KeyTool {

    public static final String PASSWORD = "standin";

    private KeyTool() {
    }

    /** A new RSA key pair under alias, self-signed for dname, with keytool's -ext values (e.g. "SAN=dns:localhost"). */
    public static KeyStore selfSigned(String alias, String dname, String... ext) throws IOException, GeneralSecurityException {
        File dir = Files.createTempDirectory("standin-keys").toFile();
        try {
            File store = new File(dir, "store.p12");
            genKeyPair(store, alias, dname, ext);
            return load(Files.readAllBytes(store.toPath()));
        } finally {
            clean(dir);
        }
    }

    /** A new RSA key pair under alias, its certificate for dname issued by the issuer's key under issuerAlias. */
    public static KeyStore issued(KeyStore issuer, String issuerAlias, String alias, String dname)
            throws IOException, GeneralSecurityException {
        File dir = Files.createTempDirectory("standin-keys").toFile();
        try {
            File ca = new File(dir, "ca.p12");
            Files.write(ca.toPath(), bytes(issuer));
            File store = new File(dir, "store.p12");
            genKeyPair(store, alias, dname);
            File req = new File(dir, "req.csr");
            File cert = new File(dir, "cert.pem");
            run("-certreq", "-alias", alias, "-keystore", store.getPath(), "-storepass", PASSWORD, "-file", req.getPath());
            run("-gencert", "-alias", issuerAlias, "-keystore", ca.getPath(), "-storepass", PASSWORD, "-validity", "2",
                    "-rfc", "-infile", req.getPath(), "-outfile", cert.getPath());
            KeyStore issued = load(Files.readAllBytes(store.toPath()));
            Certificate certificate;
            try (InputStream in = Files.newInputStream(cert.toPath())) {
                certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
            }
            issued.setKeyEntry(alias, issued.getKey(alias, PASSWORD.toCharArray()), PASSWORD.toCharArray(),
                    new Certificate[] {certificate, issuer.getCertificate(issuerAlias)});
            return issued;
        } finally {
            clean(dir);
        }
    }

    /** A store as PKCS12 bytes (password PASSWORD). */
    public static byte[] bytes(KeyStore store) throws IOException, GeneralSecurityException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        store.store(out, PASSWORD.toCharArray());
        return out.toByteArray();
    }

    public static KeyStore load(byte[] pkcs12) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(pkcs12), PASSWORD.toCharArray());
        return store;
    }

    private static void genKeyPair(File store, String alias, String dname, String... ext) throws IOException {
        List<String> args = new ArrayList<>(List.of("-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", dname, "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD));
        for (String e : ext) {
            args.add("-ext");
            args.add(e);
        }
        run(args.toArray(new String[0]));
    }

    private static void run(String... args) throws IOException {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool"));
        command.addAll(List.of(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + out);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void clean(File dir) {
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }
}

package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the access gateway the layer logs in to (a server that can't be had): HTTPS on
 * 127.0.0.1 with a self-signed certificate made at start (the JDK's keytool). It answers the login
 * steps from what it is sent and its account table: /vpn/index.html (login mode: pwcount cookie,
 * NSG_OAuthToken header), /cgi/login (form login/passwd or a Bearer token, its own or one the stand-in server
 * issued; NSC_AAAC session
 * cookie or NSC_VPNERR), /cgi/setclient?andr, /cfg (the VPN configuration of a live session) and
 * /SecureBrowse/scheme/host/path (a live session's requests, fetched from the intranet host), and
 * CONNECT host:port (a live session's tunnel: bytes piped to the intranet address). An https intranet host is
 * checked against the certificates its administrator gave it (trust); one that can't be reached is answered 502.
 * It asks for a client certificate and accepts only one that its own authority issued (issue) and hasn't revoked
 * (revoke); a relayed request carries the client's certificate (X-Client-Cert) and its Authorization to the
 * intranet host, whose challenge (WWW-Authenticate) comes back, and the answer to a 401 may come on the same
 * connection.
 * The layer reaches it through its gateway setting (https://127.0.0.1:port).
 */
public class GatewayStandIn {

    public static final String PASSWORD = KeyTool.PASSWORD;

    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Set<String> oauthTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Set<String> clientsSet = ConcurrentHashMap.newKeySet();
    private final List<String> intranetHosts = new ArrayList<>();
    private final List<String> intranetAddresses = new ArrayList<>();
    private final List<String> relayed = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile String tokenService;
    private final KeyStore trusted;
    /** Its authority for client certificates (made at the first issue), the users it issued to by serial, the revoked serials. */
    private KeyStore authority;
    private final Map<BigInteger, String> issued = new ConcurrentHashMap<>();
    private final Set<BigInteger> revoked = ConcurrentHashMap.newKeySet();
    private int splitTunnel = 1;
    private int forcedTimeout;
    private ServerSocket server;
    private byte[] keyStore;

    public GatewayStandIn() {
        try {
            trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The administrator's trust in an intranet server's certificate, for the relay to https hosts. */
    public GatewayStandIn trust(java.security.cert.Certificate certificate) throws java.security.KeyStoreException {
        trusted.setCertificateEntry("intranet" + trusted.size(), certificate);
        return this;
    }

    /** A client certificate for user (alias "client", in a PKCS12 store of KeyTool.PASSWORD), issued by its authority. */
    public KeyStore issue(String user) throws Exception {
        KeyStore store = KeyTool.issued(authority(), "authority", "client", "CN=" + user);
        issued.put(((X509Certificate) store.getCertificate("client")).getSerialNumber(), user);
        return store;
    }

    /** The administrator revokes the client certificate with this serial number. */
    public void revoke(BigInteger serial) {
        revoked.add(serial);
    }

    /** The administrator revokes every client certificate it issued to user. */
    public void revoke(String user) {
        issued.forEach((serial, to) -> {
            if (to.equals(user)) {
                revoked.add(serial);
            }
        });
    }

    private synchronized KeyStore authority() throws Exception {
        if (authority == null) {
            authority = KeyTool.selfSigned("authority", "CN=Gateway stand-in authority", "BC:c=ca:true");
        }
        return authority;
    }

    /** The client certificates it accepts: issued by its authority, not revoked. */
    private final X509TrustManager clients = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                KeyStore ca = KeyStore.getInstance("PKCS12");
                ca.load(null, null);
                ca.setCertificateEntry("authority", authority().getCertificate("authority"));
                tmf.init(ca);
                ((X509TrustManager) tmf.getTrustManagers()[0]).checkClientTrusted(chain, authType);
            } catch (CertificateException e) {
                throw e;
            } catch (Exception e) {
                throw new CertificateException(e);
            }
            if (revoked.contains(chain[0].getSerialNumber())) {
                throw new CertificateException("revoked: " + chain[0].getSubjectX500Principal());
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("not a client");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return new X509Certificate[] {(X509Certificate) authority().getCertificate("authority")};
            } catch (Exception e) {
                return new X509Certificate[0];
            }
        }
    };

    public GatewayStandIn addUser(String name, String password) {
        users.put(name, password);
        return this;
    }

    public GatewayStandIn addOAuthToken(String token) {
        oauthTokens.add(token);
        return this;
    }

    /** Also accepts a Bearer token that the token service at this address (the stand-in server) issued. */
    public GatewayStandIn acceptTokensOf(String tokenService) {
        this.tokenService = tokenService;
        return this;
    }

    /** Whether the token service issued the token: its file service answers a request with it. */
    private boolean issued(String token) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(tokenService + "/sf/v3/Items(home)").openConnection(java.net.Proxy.NO_PROXY);
            conn.setRequestProperty("Authorization", "Bearer " + token);
            return conn.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    public GatewayStandIn intranet(String host, String address, int splitTunnelMode, int forcedTimeoutMinutes) {
        intranetHosts.add(host);
        intranetAddresses.add(address);
        splitTunnel = splitTunnelMode;
        forcedTimeout = forcedTimeoutMinutes;
        return this;
    }

    /** PKCS12 bytes (password PASSWORD) holding the server's certificate, for a client to trust. */
    public byte[] getKeyStore() {
        return keyStore;
    }

    public String getUrl() {
        return "https://127.0.0.1:" + server.getLocalPort();
    }

    public boolean hasSession(String cookie) {
        return sessions.contains(cookie);
    }

    /** Ends every session (as at their timeout): their requests are sent to the login page again. */
    public void dropSessions() {
        sessions.clear();
        clientsSet.clear();
    }

    /** The /SecureBrowse/ targets it fetched for live sessions, in order. */
    public List<String> relayed() {
        return relayed;
    }

    public GatewayStandIn start() throws Exception {
        KeyStore store = KeyTool.selfSigned("gw", "CN=127.0.0.1", "SAN=ip:127.0.0.1");
        keyStore = KeyTool.bytes(store);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), new TrustManager[] {clients}, null);
        server = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ((SSLServerSocket) server).setWantClientAuth(true);
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s), "gateway-standin-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "gateway-standin");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** One request per connection (two after a 401): request line, headers (names compared without case), body. */
    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            try {
                headers.put("X-Client-Cert", java.util.Base64.getEncoder().encodeToString(
                        ((SSLSocket) socket).getSession().getPeerCertificates()[0].getEncoded()));
            } catch (SSLPeerUnverifiedException none) {
                headers.remove("X-Client-Cert");
            }
            // Not resumed later: each connection's client certificate is checked again.
            ((SSLSocket) socket).getSession().invalidate();
            if ("CONNECT".equals(line[0])) {
                tunnel(socket, line[1], cookie(headers.get("Cookie"), "NSC_AAAC"));
                return;
            }
            byte[] body = new byte[headers.containsKey("Content-Length") ? Integer.parseInt(headers.get("Content-Length")) : 0];
            for (int off = 0; off < body.length; ) {
                int n = in.read(body, off, body.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            Response r = handle(line[0], line[1], headers, new String(body, StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder("HTTP/1.1 ").append(r.status).append(r.status == 200 ? " OK" : r.status == 302 ? " Found" : " Error").append("\r\n");
            for (String[] h : r.headers) {
                out.append(h[0]).append(": ").append(h[1]).append("\r\n");
            }
            byte[] bytes = r.body;
            out.append("Content-Length: ").append(bytes.length).append(r.status == 401 ? "\r\n\r\n" : "\r\nConnection: close\r\n\r\n");
            OutputStream os = socket.getOutputStream();
            os.write(out.toString().getBytes(StandardCharsets.US_ASCII));
            os.write(bytes);
            os.flush();
            if (r.status == 401) {
                // The answer to a challenge comes on the same connection.
                serve(socket);
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    /** A live session's CONNECT host:port: answered 200, then bytes are piped both ways. */
    private void tunnel(Socket client, String target, String session) throws IOException {
        OutputStream out = client.getOutputStream();
        if (session == null || !sessions.contains(session)) {
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        int colon = target.lastIndexOf(':');
        try (Socket upstream = new Socket(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)))) {
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread back = new Thread(() -> {
                try {
                    upstream.getInputStream().transferTo(out);
                } catch (IOException ignored) {
                    // either side closed
                }
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            });
            back.start();
            try {
                client.getInputStream().transferTo(upstream.getOutputStream());
            } catch (IOException ignored) {
                // either side closed
            }
        }
    }

    private static class Response {
        int status;
        byte[] body = new byte[0];
        List<String[]> headers = new ArrayList<>();

        Response(int status) {
            this.status = status;
        }

        Response header(String name, String value) {
            headers.add(new String[] {name, value});
            return this;
        }
    }

    private Response handle(String method, String target, Map<String, String> headers, String body) throws IOException {
        String path = URI.create(target).getPath();
        String session = cookie(headers.get("Cookie"), "NSC_AAAC");
        boolean live = session != null && sessions.contains(session);
        if (path.equals("/vpn/index.html")) {
            Response r = new Response(200).header("Set-Cookie", "pwcount=" + (users.isEmpty() ? "-1" : "0"));
            if (!oauthTokens.isEmpty() || tokenService != null) {
                r.header("NSG_OAuthToken", "true");
            }
            r.body = "<html><body>login</body></html>".getBytes(StandardCharsets.UTF_8);
            return r;
        } else if (path.equals("/cgi/login") && "POST".equals(method)) {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            String auth = headers.get("Authorization");
            boolean byPassword = form.containsKey("login") && form.get("passwd") != null && form.get("passwd").equals(users.get(form.get("login")));
            boolean byToken = auth != null && auth.startsWith("Bearer ") && (oauthTokens.contains(auth.substring(7)) || tokenService != null && issued(auth.substring(7)));
            if (byPassword || byToken) {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.add(id);
                return new Response(302).header("Set-Cookie", "NSC_AAAC=" + id + "; Path=/; Secure; HttpOnly").header("Location", "/cgi/setclient?andr");
            }
            return new Response(302).header("Set-Cookie", "NSC_VPNERR=4001; Path=/").header("Location", "/vpn/index.html");
        } else if (path.equals("/cgi/setclient")) {
            if (!live) {
                return new Response(403);
            }
            clientsSet.add(session);
            return new Response(302).header("Location", "/vpns/m_services.html");
        } else if (path.equals("/cfg")) {
            if (!live || !clientsSet.contains(session)) {
                return new Response(403);
            }
            StringBuilder sb = new StringBuilder("<vpnconfig splitTunnel=\"").append(splitTunnel)
                    .append("\" forcedTimeout=\"").append(forcedTimeout).append("\">");
            for (String h : intranetHosts) {
                sb.append("<intranetHost>").append(h).append("</intranetHost>");
            }
            for (String a : intranetAddresses) {
                sb.append("<intranetAddress>").append(a).append("</intranetAddress>");
            }
            Response r = new Response(200).header("Content-Type", "text/xml");
            r.body = sb.append("</vpnconfig>").toString().getBytes(StandardCharsets.UTF_8);
            return r;
        } else if (path.startsWith("/SecureBrowse/")) {
            if (live) {
                relayed.add(target);
            }
            return live ? relay(method, target.substring("/SecureBrowse/".length()), headers, body) : new Response(302).header("Location", "/vpn/index.html");
        }
        return new Response(404);
    }

    /** Session traffic: "scheme/host[:port]/path" is fetched from the intranet host and passed back. */
    private Response relay(String method, String rest, Map<String, String> headers, String body) throws IOException {
        int slash = rest.indexOf('/');
        int pathStart = rest.indexOf('/', slash + 1);
        String url = rest.substring(0, slash) + "://" + (pathStart < 0 ? rest.substring(slash + 1) + "/" : rest.substring(slash + 1));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(java.net.Proxy.NO_PROXY);
        if (conn instanceof HttpsURLConnection) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trusted);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(null, tmf.getTrustManagers(), null);
                ((HttpsURLConnection) conn).setSSLSocketFactory(tls.getSocketFactory());
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        conn.setRequestMethod(method);
        conn.setInstanceFollowRedirects(false);
        for (String name : new String[] {"Authorization", "X-Client-Cert"}) {
            if (headers.containsKey(name)) {
                conn.setRequestProperty(name, headers.get(name));
            }
        }
        Response r;
        try {
            if (!body.isEmpty()) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            r = new Response(conn.getResponseCode());
        } catch (IOException e) {
            // The intranet host can't be reached (refused, or its certificate isn't trusted).
            r = new Response(502);
            r.body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            return r;
        }
        InputStream in = r.status < 400 ? conn.getInputStream() : conn.getErrorStream();
        r.body = in == null ? new byte[0] : in.readAllBytes();
        String type = conn.getContentType();
        if (type != null) {
            r.header("Content-Type", type);
        }
        if (conn.getHeaderField("WWW-Authenticate") != null) {
            r.header("WWW-Authenticate", conn.getHeaderField("WWW-Authenticate"));
        }
        conn.disconnect();
        return r;
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}

package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server for the three outside services the app talks to: the file service (OData under
 * /sf/v3, web login at /oauth/authorize ending on /oauthcomplete.aspx, tokens at /oauth/token for a
 * login code, a password, a SAML assertion or a workspace token),
 * the workflows service (/workflowTemplates, /workflowTemplateShares, /forms, /submissions) and
 * the push-registration service (/registrations) and the layer's feature flags (/msdk/eval/users,
 * /mobile/events/bulk kept as "events", PUT /flags/{key} to turn one on or off; system property
 * "mdx.features.endpoint"), and a static map server
 * (/staticmap: a plain PNG of the asked size; system property "staticmap.endpoint"). It listens on 127.0.0.1, keeps its state in
 * memory, seeded from a JSON data file (stubs/standin/seed.json), and answers from that state and
 * from what it is sent. The app reaches it through the system property "sharefile.endpoint". It answers the same
 * on a second port over HTTPS, with a certificate for localhost and 127.0.0.1 made at its first start in the process.
 * Under /pkop/ it is a back-end that asks for a private-key operation: a request without a good answer gets 401 with
 * a WWW-Authenticate challenge in the layer's PKOp scheme (PKOP below); one whose Authorization in that scheme verifies a challenge it
 * gave with the key of the client certificate its gateway passed on (X-Client-Cert) gets the answer of the rest of the path.
 * Run: java standin.StandInServer [port] [seed file]
 */
public class StandInServer {

    /** The scheme of the layer's private-key operation challenges. */
    private static final String PKOP = "CitrixPKOp";
    private static final String SEED = "stubs/standin/seed.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern ENTITY = Pattern.compile("/sf/v3/(Items|Users|Devices)\\(([^)]*)\\)(/\\w+)?");

    private static KeyStore keys;
    private final HttpServer server;
    private final HttpsServer https;
    private final JsonObject data;
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final List<byte[]> challenges = new ArrayList<>();
    private int sequence;

    public StandInServer(int port, InputStream seed) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : new String[]{"users", "items", "contacts", "devices", "workflowTemplates", "forms",
                "shares", "submissions", "registrations", "events"}) {
            if (!data.has(name)) {
                data.add(name, new JsonArray());
            }
        }
        if (!data.has("tokens")) {
            data.add("tokens", new JsonObject());
        }
        if (!data.has("flags")) {
            data.add("flags", new JsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try {
            synchronized (StandInServer.class) {
                if (keys == null) {
                    keys = KeyTool.selfSigned("standin", "CN=localhost", "SAN=dns:localhost,ip:127.0.0.1");
                }
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KeyTool.PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            // Readied now: the JDK's TLS sets up its named groups once, which fails after the device's provider
            // (Conscrypt) is put first, as a Robolectric test's start does.
            tls.createSSLEngine();
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::handle);
    }

    public static StandInServer start(int port, InputStream seed) throws IOException {
        StandInServer standIn = new StandInServer(port, seed);
        standIn.server.start();
        standIn.https.start();
        return standIn;
    }

    /** Starts on a free port, seeded from stubs/standin/seed.json (run from the project's root). */
    public static StandInServer start() throws IOException {
        try (InputStream seed = new FileInputStream(SEED)) {
            return start(0, seed);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The same server over HTTPS. */
    public String getHttpsUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** The HTTPS port's certificate, for a client to trust. */
    public static Certificate getCertificate() {
        try {
            return keys.getCertificate("standin");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        https.stop(0);
    }

    /** The stored state of one collection (e.g. "registrations"), as JSON. */
    public synchronized String get(String collection) {
        return GSON.toJson(data.get(collection));
    }

    /** Adds entries (a JSON array, e.g. of contacts) to one collection's stored state. */
    public synchronized void add(String collection, String entries) {
        data.getAsJsonArray(collection).addAll(JsonParser.parseString(entries).getAsJsonArray());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer standIn = start(port, new FileInputStream(args.length > 1 ? args[1] : SEED));
        System.out.println("Stand-in server on " + standIn.getUrl() + " and " + standIn.getHttpsUrl()
                + " (run the app with -Dsharefile.endpoint=" + standIn.getUrl() + ")");
    }

    private static final class Answer extends Exception {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Answer(int code, String type, byte[] body) {
            super(null, null, false, false);
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Answer json(int code, JsonElement body) {
        return new Answer(code, "application/json", GSON.toJson(body));
    }

    private static Answer error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return json(code, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            synchronized (this) {
                route(exchange, exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                        query(exchange.getRequestURI().getRawQuery()));
            }
            answer = error(404, "Not found");
        } catch (Answer a) {
            answer = a;
        } catch (RuntimeException e) {
            answer = error(400, String.valueOf(e));
        }
        if (answer.code == 302) {
            exchange.getResponseHeaders().set("Location", new String(answer.body, StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(302, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", answer.type);
            exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    private void route(HttpExchange ex, String method, String path, Map<String, String> q) throws Answer, IOException {
        String get = "GET".equals(method) ? path : null;
        String post = "POST".equals(method) ? path : null;
        if (path.startsWith("/pkop/")) {
            privateKeyOperation(ex);
            route(ex, method, path.substring("/pkop".length()), q);
        } else if ("/oauth/authorize".equals(get)) {
            throw loginPage(q, null);
        } else if ("/oauth/authorize".equals(post)) {
            authorize(query(body(ex)));
        } else if ("/oauthcomplete.aspx".equals(get)) {
            throw new Answer(200, "text/html", "<html><body>Signed in.</body></html>");
        } else if ("/oauth/token".equals(post)) {
            token(ex);
        } else if (path.startsWith("/sf/v3/")) {
            fileService(ex, method, path, q);
        } else if (path.startsWith("/registrations")) {
            push(ex, method, path);
        } else if (get != null && get.startsWith("/msdk/eval/users/")) {
            throw json(200, data.has("flags") ? data.get("flags") : new JsonObject());
        } else if ("/mobile/events/bulk".equals(post)) {
            data.getAsJsonArray("events").addAll(JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray());
            throw new Answer(202, "application/json", "");
        } else if ("PUT".equals(method) && path.startsWith("/flags/")) {
            // The flag service's administrator turns a flag on or off: PUT /flags/{key} with true or false.
            data.getAsJsonObject("flags").add(path.substring("/flags/".length()), JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            throw json(200, data.get("flags"));
        } else if ("/staticmap".equals(get)) {
            String[] size = q.getOrDefault("size", "600x300").split("x");
            BufferedImage map = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(map, "png", png);
            throw new Answer(200, "image/png", png.toByteArray());
        } else if ("/proxy.pac".equals(get)) {
            // A PAC script for an agent's PACFileURL: hosts under .example go through this server as their proxy.
            throw new Answer(200, "application/x-ns-proxy-autoconfig", "function FindProxyForURL(url, host) {\n"
                    + "    if (/\\.example$/.test(host)) return \"PROXY 127.0.0.1:" + server.getAddress().getPort() + "\";\n"
                    + "    return \"DIRECT\";\n}\n");
        } else {
            workflows(ex, method, path, q);
        }
    }

    // ---- login and tokens

    private Answer loginPage(Map<String, String> q, String message) {
        StringBuilder page = new StringBuilder("<html><body><h1>Sign in</h1>");
        if (message != null) {
            page.append("<p id=\"error\">").append(html(message)).append("</p>");
        }
        page.append("<form method=\"post\" action=\"/oauth/authorize\">");
        for (String name : new String[]{"client_id", "redirect_uri", "subdomain"}) {
            page.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                    .append(html(q.getOrDefault(name, ""))).append("\">");
        }
        page.append("<input name=\"username\" value=\"").append(html(q.getOrDefault("username", "")))
                .append("\"><input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button>")
                .append("</form></body></html>");
        return new Answer(200, "text/html", page.toString());
    }

    private void authorize(Map<String, String> form) throws Answer {
        JsonObject user = find("users", "username", form.get("username"));
        if (user == null || !str(user, "password").equals(form.get("password"))) {
            throw loginPage(form, "The user name or password is wrong.");
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, str(user, "id"));
        String redirect = form.getOrDefault("redirect_uri", "/oauthcomplete.aspx");
        throw new Answer(302, "", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&subdomain="
                + str(user, "subdomain") + "&apicp=" + str(user, "apicp") + "&appcp=" + str(user, "apicp"));
    }

    /** Authorization code (form) or workspace DS token (JSON) for tokens. */
    private void token(HttpExchange ex) throws Answer, IOException {
        String userId;
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/json")) {
            JsonObject request = jsonBody(ex);
            JsonObject ds = data.has("dsTokens") ? data.getAsJsonObject("dsTokens") : new JsonObject();
            userId = ds.has(str(request, "DsAuthToken")) ? ds.get(str(request, "DsAuthToken")).getAsString() : null;
            if (userId == null) {
                throw error(401, "Unknown workspace token");
            }
        } else {
            Map<String, String> form = query(body(ex));
            String grant = String.valueOf(form.get("grant_type"));
            JsonObject user = null;
            if ("password".equals(grant)) {
                user = find("users", "username", form.get("username"));
                user = user != null && str(user, "password").equals(form.get("password")) ? user : null;
            } else if (grant.endsWith(":saml2-bearer")) {
                String assertion = new String(Base64.getDecoder().decode(form.getOrDefault("assertion", "")),
                        StandardCharsets.UTF_8);
                Matcher nameId = Pattern.compile("NameID[^>]*>\\s*([^<\\s]+)").matcher(assertion);
                user = nameId.find() ? find("users", "username", nameId.group(1)) : null;
            }
            userId = "authorization_code".equals(grant) ? codes.remove(form.get("code")) : user == null ? null : str(user, "id");
            if (userId == null) {
                throw error(grant.equals("authorization_code") ? 400 : 401, "invalid_grant");
            }
        }
        JsonObject user = find("users", "id", userId);
        String access = UUID.randomUUID().toString();
        data.getAsJsonObject("tokens").addProperty(access, userId);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", access);
        answer.addProperty("refresh_token", UUID.randomUUID().toString());
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", 28800);
        answer.addProperty("subdomain", str(user, "subdomain"));
        answer.addProperty("apicp", str(user, "apicp"));
        answer.addProperty("appcp", str(user, "apicp"));
        throw json(200, answer);
    }

    /** The user the bearer token was issued to; 401 without a known token. */
    private JsonObject user(HttpExchange ex) throws Answer {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header == null ? "" : header.replaceFirst("(?i)^bearer\\s+", "");
        JsonElement userId = data.getAsJsonObject("tokens").get(token);
        JsonObject user = userId == null ? null : find("users", "id", userId.getAsString());
        if (user == null) {
            throw error(401, "Not authorized");
        }
        return user;
    }

    // ---- file service

    private void fileService(HttpExchange ex, String method, String path, Map<String, String> q)
            throws Answer, IOException {
        Matcher m = ENTITY.matcher(path);
        String set = m.matches() ? m.group(1) : null;
        String id = m.matches() ? m.group(2) : null;
        String sub = m.matches() && m.group(3) != null ? m.group(3) : "";
        if ("Items".equals(set) && "home".equals(id)) {
            id = "root"; // the signed-in user's home folder
        }
        if ("Devices".equals(set)) {
            devices(ex, method, id);
        }
        JsonObject user = user(ex);
        if ("GET".equals(method) && "/sf/v3/Users".equals(path)) {
            JsonObject me = new JsonObject();
            me.addProperty("Id", str(user, "id"));
            me.addProperty("Email", str(user, "username"));
            throw json(200, me);
        } else if ("GET".equals(method) && "/sf/v3/Accounts".equals(path)) {
            JsonObject account = new JsonObject();
            account.addProperty("Id", str(user, "accountId"));
            account.addProperty("Subdomain", str(user, "subdomain"));
            account.add("Subdomains", user.get("subdomains"));
            throw json(200, account);
        } else if ("GET".equals(method) && path.startsWith("/sf/v3/Contacts")) {
            String scope = q.getOrDefault("scope", "all");
            String search = path.endsWith("/Search") ? q.getOrDefault("query", "").toLowerCase() : null;
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("contacts")) {
                JsonObject c = e.getAsJsonObject();
                boolean inScope = "all".equals(scope) || scope.equals(str(c, "Scope"));
                boolean matches = search == null || (str(c, "FullName") + " " + str(c, "Email")).toLowerCase().contains(search);
                if (inScope && matches) {
                    found.add(c);
                }
            }
            throw json(200, feed(found, q));
        } else if ("Items".equals(set)) {
            JsonObject item = find("items", "Id", id);
            if (item == null) {
                throw error(404, "No item " + id);
            }
            boolean hidden = "true".equals(q.get("includeHidden"));
            if ("GET".equals(method) && sub.isEmpty()) {
                JsonObject answer = listed(ex, item);
                if ("Children".equals(q.get("$expand"))) {
                    answer.add("Children", GSON.toJsonTree(children(ex, id, hidden)));
                }
                throw json(200, answer);
            } else if ("GET".equals(method) && "/Children".equals(sub)) {
                throw json(200, feed(filter(children(ex, id, hidden), q.get("$filter")), q));
            } else if ("GET".equals(method) && "/Download".equals(sub) && item.has("Content")) {
                throw new Answer(200, "application/octet-stream", str(item, "Content").getBytes(StandardCharsets.ISO_8859_1));
            } else if ("POST".equals(method) && "/Upload".equals(sub)) {
                JsonObject file = new JsonObject();
                file.addProperty("Id", "i" + (++sequence));
                file.addProperty("Name", q.get("fileName"));
                file.addProperty("Description", q.get("details"));
                file.addProperty("odata.type", "ShareFile.Api.Models.File");
                file.addProperty("Parent", id);
                String content = body(ex);
                file.addProperty("FileSizeBytes", content.length());
                file.addProperty("Content", content);
                data.getAsJsonArray("items").add(file);
                throw json(200, listed(ex, file));
            }
        } else if ("Users".equals(set) && "POST".equals(method) && "/Devices".equals(sub)) {
            if (!id.equals(str(user, "id"))) {
                throw error(403, "Devices of another user");
            }
            JsonObject request = jsonBody(ex);
            JsonObject device = request.has("Device") ? request.getAsJsonObject("Device") : new JsonObject();
            String deviceId = device.has("Id") ? str(device, "Id") : "d" + (++sequence);
            JsonObject stored = find("devices", "Id", deviceId);
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("Id", deviceId);
                stored.addProperty("Domain", domain(ex));
                stored.add("Users", new JsonArray());
                data.getAsJsonArray("devices").add(stored);
            }
            JsonObject deviceUser = null;
            for (JsonElement e : stored.getAsJsonArray("Users")) {
                if (id.equals(str(e.getAsJsonObject(), "Id"))) {
                    deviceUser = e.getAsJsonObject();
                }
            }
            if (deviceUser == null) {
                deviceUser = new JsonObject();
                deviceUser.addProperty("Id", id);
                deviceUser.addProperty("IsLocked", false);
                deviceUser.addProperty("Wipe", false);
                stored.getAsJsonArray("Users").add(deviceUser);
            }
            deviceUser.addProperty("FriendlyName", str(request, "FriendlyName"));
            device.addProperty("Id", deviceId);
            JsonObject answer = deviceUser.deepCopy();
            answer.add("Device", device);
            throw json(200, answer);
        }
        throw error(404, "No " + method + " " + path);
    }

    /** Device status (GET) and wipe reports (POST) of the device tool; devices belong to a domain. */
    private void devices(HttpExchange ex, String method, String id) throws Answer, IOException {
        JsonObject device = find("devices", "Id", id);
        if (device == null || !domain(ex).equals(str(device, "Domain"))) {
            throw error(404, "No device " + id);
        }
        if ("GET".equals(method)) {
            JsonArray locked = new JsonArray();
            JsonArray toWipe = new JsonArray();
            for (JsonElement e : device.getAsJsonArray("Users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("IsLocked") && u.get("IsLocked").getAsBoolean()) {
                    locked.add(u);
                }
                if (u.has("Wipe") && u.get("Wipe").getAsBoolean()) {
                    toWipe.add(u);
                }
            }
            JsonObject status = new JsonObject();
            status.add("LockedUsers", locked);
            status.add("UsersToWipe", toWipe);
            throw json(200, status);
        }
        if ("POST".equals(method)) {
            JsonObject report = jsonBody(ex);
            for (JsonElement r : report.getAsJsonArray("WipeResults")) {
                for (JsonElement e : device.getAsJsonArray("Users")) {
                    JsonObject u = e.getAsJsonObject();
                    if ("true".equals(str(r.getAsJsonObject(), "Success"))
                            && str(r.getAsJsonObject(), "Id").equals(str(u, "Id"))) {
                        u.addProperty("Wipe", false);
                    }
                }
            }
            if (!device.has("Reports")) {
                device.add("Reports", new JsonArray());
            }
            device.getAsJsonArray("Reports").add(report);
            throw json(200, report);
        }
    }

    /** The domain of the host asked for (the part after its first label), e.g. bradarex.com. */
    private static String domain(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
        return host == null || !host.contains(".") ? "" : host.substring(host.indexOf('.') + 1);
    }

    /** An item as answered: with its url on the host asked for, without its stored content. */
    private JsonObject listed(HttpExchange ex, JsonObject item) {
        JsonObject answer = item.deepCopy();
        answer.remove("Content");
        String host = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
        answer.addProperty("url", (host == null ? getUrl() : "https://" + host) + "/sf/v3/Items(" + str(item, "Id") + ")");
        return answer;
    }

    private List<JsonObject> children(HttpExchange ex, String parentId, boolean hidden) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean isHidden = item.has("IsHidden") && item.get("IsHidden").getAsBoolean();
            if (parentId.equals(str(item, "Parent")) && (hidden || !isHidden)) {
                children.add(listed(ex, item));
            }
        }
        return children;
    }

    /** $filter terms joined by "and": Field eq 'value' and isof(Type). */
    private static List<JsonObject> filter(List<JsonObject> items, String filter) throws Answer {
        if (filter == null || filter.isEmpty()) {
            return items;
        }
        List<JsonObject> kept = new ArrayList<>(items);
        for (String term : filter.split(" and ")) {
            Matcher eq = Pattern.compile("\\s*(\\w+) eq '((?:[^']|'')*)'\\s*").matcher(term);
            Matcher isof = Pattern.compile("\\s*isof\\(([\\w.]+)\\)\\s*").matcher(term);
            if (eq.matches()) {
                String value = eq.group(2).replace("''", "'");
                kept.removeIf(i -> !value.equals(str(i, eq.group(1))));
            } else if (isof.matches()) {
                kept.removeIf(i -> !isof.group(1).equals(str(i, "odata.type")));
            } else {
                throw error(400, "Unsupported $filter term: " + term);
            }
        }
        return kept;
    }

    /** A feed of the entries after $orderby, $skip and $top, limited to $select; $inlinecount adds the count. */
    private static JsonObject feed(List<JsonObject> entries, Map<String, String> q) {
        List<JsonObject> sorted = new ArrayList<>(entries);
        String order = q.get("$orderby");
        if (order != null) {
            String[] parts = order.trim().split("\\s+");
            Comparator<JsonObject> by = Comparator.comparing(e -> str(e, parts[0]));
            sorted.sort(parts.length > 1 && "desc".equals(parts[1]) ? by.reversed() : by);
        }
        int skip = Math.min(Integer.parseInt(q.getOrDefault("$skip", "0")), sorted.size());
        int top = Integer.parseInt(q.getOrDefault("$top", String.valueOf(sorted.size())));
        JsonArray value = new JsonArray();
        for (JsonObject e : sorted.subList(skip, Math.min(sorted.size(), skip + top))) {
            value.add(select(e, q.get("$select")));
        }
        JsonObject feed = new JsonObject();
        if ("allpages".equals(q.get("$inlinecount"))) {
            feed.addProperty("odata.count", entries.size());
        }
        feed.add("value", value);
        return feed;
    }

    private static JsonObject select(JsonObject entry, String select) {
        if (select == null) {
            return entry;
        }
        JsonObject selected = new JsonObject();
        List<String> children = new ArrayList<>();
        for (String field : select.split(",")) {
            if (field.startsWith("Children/")) {
                children.add(field.substring("Children/".length()));
            } else if (entry.has(field)) {
                selected.add(field, entry.get(field));
            }
        }
        if (entry.has("Children") && !children.isEmpty()) {
            JsonArray kept = new JsonArray();
            for (JsonElement child : entry.getAsJsonArray("Children")) {
                kept.add(select(child.getAsJsonObject(), String.join(",", children)));
            }
            selected.add("Children", kept);
        }
        return selected;
    }

    // ---- workflows service

    private void workflows(HttpExchange ex, String method, String path, Map<String, String> q)
            throws Answer, IOException {
        JsonObject user = user(ex);
        String[] p = path.substring(1).split("/");
        String id = p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : null;
        String sub = p.length > 2 ? p[2] : "";
        if ("workflowTemplates".equals(p[0]) && "GET".equals(method)) {
            if (id == null) {
                JsonArray templates = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("workflowTemplates")) {
                    JsonObject t = e.getAsJsonObject();
                    boolean favorite = t.has("isFavorite") && t.get("isFavorite").getAsBoolean();
                    if (str(user, "accountId").equals(str(t, "accountId"))
                            && (!"true".equals(q.get("favorites")) || favorite)) {
                        templates.add(template(t));
                    }
                }
                throw json(200, templates);
            }
            throw json(200, template(found(find("workflowTemplates", "id", id), id)));
        } else if ("workflowTemplateShares".equals(p[0]) && "GET".equals(method) && id != null) {
            JsonObject share = found(find("shares", "id", id), id).deepCopy();
            share.add("workflowTemplate", template(found(find("workflowTemplates", "id",
                    str(share, "workflowTemplateId")), id)));
            throw json(200, share);
        } else if ("forms".equals(p[0]) && "GET".equals(method) && id != null) {
            JsonObject form = found(find("forms", "id", id), id).deepCopy();
            form.addProperty("formData", GSON.toJson(form.get("formData")));
            throw json(200, form);
        } else if ("submissions".equals(p[0]) && id == null && "POST".equals(method)) {
            JsonObject submission = jsonBody(ex);
            JsonObject template = find("workflowTemplates", "id", str(submission, "workflowTemplateId"));
            JsonObject form = find("forms", "id", str(submission, "formId"));
            if (form == null) {
                throw error(400, "Unknown form " + str(submission, "formId"));
            }
            refuseNonNumbers(form, submission.getAsJsonObject("fieldValues"));
            submission.addProperty("id", "s" + (++sequence));
            if (str(submission, "title").isEmpty()) {
                submission.addProperty("title", template == null ? str(submission, "formId") : str(template, "name"));
            }
            submission.addProperty("userId", str(user, "id"));
            data.getAsJsonArray("submissions").add(submission);
            throw json(200, submission);
        } else if ("submissions".equals(p[0]) && id != null) {
            JsonObject submission = found(find("submissions", "id", id), id);
            if ("DELETE".equals(method)) {
                data.getAsJsonArray("submissions").remove(submission);
                throw new Answer(204, "text/plain", "");
            } else if ("shareLink".equals(sub) && "POST".equals(method)) {
                JsonObject share = new JsonObject();
                share.addProperty("id", "share" + (++sequence));
                share.addProperty("workflowTemplateId", str(submission, "workflowTemplateId"));
                share.add("sfItemsShare", new JsonObject());
                share.getAsJsonObject("sfItemsShare").addProperty("folderShareId", str(submission, "id"));
                data.getAsJsonArray("shares").add(share);
                throw new Answer(200, "text/plain", getUrl() + "/share/" + str(share, "id"));
            }
            throw json(200, submission);
        }
    }

    /** A template with its trigger's form filled in. */
    private JsonObject template(JsonObject stored) {
        JsonObject template = stored.deepCopy();
        JsonObject form = find("forms", "id", str(stored, "formId"));
        if (form != null) {
            JsonObject trigger = new JsonObject();
            trigger.add("form", withoutData(form));
            template.add("trigger", trigger);
        }
        return template;
    }

    private static JsonObject withoutData(JsonObject form) {
        JsonObject copy = form.deepCopy();
        copy.remove("formData");
        return copy;
    }

    private static JsonObject found(JsonObject object, String id) throws Answer {
        if (object == null) {
            throw error(404, "Not found: " + id);
        }
        return object;
    }

    // ---- push registration service

    private void push(HttpExchange ex, String method, String path) throws Answer, IOException {
        user(ex);
        JsonObject request = jsonBody(ex);
        if ("POST".equals(method) && "/registrations".equals(path)) {
            if (str(request, "token").isEmpty() || str(request, "platform").isEmpty()) {
                throw error(400, "A registration needs a token and a platform");
            }
            JsonObject stored = find("registrations", "token", str(request, "token"));
            if (stored == null) {
                data.getAsJsonArray("registrations").add(request);
            } else {
                for (JsonElement u : request.getAsJsonArray("registeredUsers")) {
                    if (!stored.getAsJsonArray("registeredUsers").contains(u)) {
                        stored.getAsJsonArray("registeredUsers").add(u);
                    }
                }
            }
            throw json(201, request);
        } else if ("DELETE".equals(method)) {
            String token = URLDecoder.decode(path.substring("/registrations/".length()), StandardCharsets.UTF_8);
            JsonObject stored = find("registrations", "token", token);
            if (stored == null || !stored.getAsJsonArray("registeredUsers").remove(request)) {
                throw error(404, "No registration of this user for the token");
            }
            if (stored.getAsJsonArray("registeredUsers").isEmpty()) {
                data.getAsJsonArray("registrations").remove(stored);
            }
            throw new Answer(204, "text/plain", "");
        }
    }

    // ---- helpers

    private JsonObject find(String collection, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(collection)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A number field whose value is not a number is refused with the field's label. */
    private static void refuseNonNumbers(JsonObject form, JsonObject values) throws Answer {
        if (values == null || !form.get("formData").isJsonObject()) {
            return;
        }
        for (JsonElement page : form.getAsJsonObject("formData").getAsJsonArray("pages")) {
            for (JsonElement e : page.getAsJsonObject().getAsJsonArray("fields")) {
                JsonElement value = values.get(str(e.getAsJsonObject(), "id"));
                if ("number".equals(str(e.getAsJsonObject(), "type")) && value != null && !value.isJsonNull()
                        && !value.getAsString().trim().matches("-?\\d+(\\.\\d+)?")) {
                    throw error(400, str(e.getAsJsonObject(), "label") + " takes a number, not " + value);
                }
            }
        }
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Returns when the request answers a challenge given here, signed with its client certificate's key; else 401 with a new one. */
    private void privateKeyOperation(HttpExchange ex) throws Answer {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String cert = ex.getRequestHeaders().getFirst("X-Client-Cert");
        if (auth != null && auth.startsWith(PKOP + " ") && cert != null) {
            try {
                Certificate client = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(cert)));
                byte[] signed = Base64.getDecoder().decode(auth.substring(PKOP.length() + 1).trim());
                for (byte[] challenge : challenges) {
                    Signature check = Signature.getInstance("RSA".equals(client.getPublicKey().getAlgorithm()) ? "SHA256withRSA" : "SHA256withECDSA");
                    check.initVerify(client.getPublicKey());
                    check.update(challenge);
                    if (check.verify(signed)) {
                        challenges.remove(challenge);
                        return;
                    }
                }
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                // not a good answer: challenged again
            }
        }
        byte[] challenge = new byte[32];
        new SecureRandom().nextBytes(challenge);
        challenges.add(challenge);
        ex.getResponseHeaders().set("WWW-Authenticate", PKOP + " " + Base64.getEncoder().encodeToString(challenge));
        // No body: the layer's resend on the same connection comes right after the challenge's headers.
        throw new Answer(401, "text/plain", "");
    }

    /** The request body; as ISO-8859-1 each byte stays one char, so binary content is kept. */
    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String body = new String(body(ex).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

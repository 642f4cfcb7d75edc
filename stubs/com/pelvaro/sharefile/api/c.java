package com.pelvaro.sharefile.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.pelvaro.sharefile.api.constants.ServiceDomains;
import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFOAuthTokenRenewException;
import com.pelvaro.sharefile.api.exceptions.SFOtherException;
import com.pelvaro.sharefile.api.exceptions.SFServerException;
import com.pelvaro.sharefile.api.interfaces.l;
import com.pelvaro.sharefile.api.models.SFItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.LongConsumer;

/* Stand-in for the file-service SDK (outside code that no registry serves): an OData query sent over HTTP; the JSON answer is read as the given type
 * (InputStream gives the raw body). */
public class c<T> implements l<T> {
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .registerTypeAdapterFactory(SFItem.ADAPTER)
            .create();

    private final BaseClient client;
    private final String method;
    private final URI uri;
    private final Type type;
    private final Map<String, String> options = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object body;
    private boolean redirects = true;

    public c(BaseClient client, String method, URI uri, Type type) {
        this.client = client;
        this.method = method;
        this.uri = uri;
        this.type = type;
    }

    @Override
    public l<T> a(int skip) {
        options.put("$skip", String.valueOf(skip));
        return this;
    }

    @Override
    public l<T> b(int top) {
        options.put("$top", String.valueOf(top));
        return this;
    }

    @Override
    public l<T> a(boolean count) {
        if (count) {
            options.put("$inlinecount", "allpages");
        } else {
            options.remove("$inlinecount");
        }
        return this;
    }

    @Override
    public l<T> a(String key, ArrayList<String> values) {
        options.put(key, String.join(",", values));
        return this;
    }

    /** $orderby */
    public c<T> c(String order) {
        options.put("$orderby", order);
        return this;
    }

    public c<T> withBody(Object body) {
        this.body = body;
        return this;
    }

    public c<T> withHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public c<T> withRedirects(boolean redirects) {
        this.redirects = redirects;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T j() throws SFInvalidStateException, SFServerException, SFNotAuthorizedException,
            SFOAuthTokenRenewException, SFOtherException {
        if (uri == null) {
            throw new SFInvalidStateException("The client has no service address for this query", null);
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> option : options.entrySet()) {
            query.append(query.length() == 0 ? (uri.getRawQuery() == null ? "?" : "&") : "&")
                    .append(encode(option.getKey())).append('=').append(encode(option.getValue()));
        }
        try {
            InputStream content = body == null ? null
                    : new ByteArrayInputStream(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            HttpURLConnection connection = send(client, URI.create(uri + query.toString()), method, headers,
                    content, "application/json", redirects, null);
            if (type == InputStream.class) {
                return (T) connection.getInputStream();
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, type);
            }
        } catch (IOException | JsonParseException e) {
            throw new SFOtherException(e.getMessage(), e);
        }
    }

    public static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /**
     * Sends one request with the client's credentials and returns the connection once the server
     * answered 2xx; 401/403 give SFNotAuthorizedException, 5xx SFServerException, others SFOtherException.
     */
    public static HttpURLConnection send(BaseClient client, URI uri, String method, Map<String, String> headers,
                                         InputStream content, String contentType, boolean redirects,
                                         LongConsumer progress)
            throws IOException, SFNotAuthorizedException, SFServerException, SFOtherException {
        HttpURLConnection connection = ServiceDomains.open(uri);
        connection.setRequestMethod(method);
        connection.setInstanceFollowRedirects(redirects);
        connection.setRequestProperty("Accept", "application/json");
        if (client != null && client.getCredentials() != null) {
            connection.setRequestProperty("Authorization", client.getCredentials().header());
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (content != null) {
            connection.setDoOutput(true);
            connection.setChunkedStreamingMode(8192);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                copy(content, out, progress);
            }
        }
        int code = connection.getResponseCode();
        if (code / 100 == 2) {
            return connection;
        }
        InputStream error = connection.getErrorStream();
        String message = method + " " + uri + ": " + code + " "
                + (error == null ? "" : new String(error.readAllBytes(), StandardCharsets.UTF_8));
        if (code == 401 || code == 403) {
            throw new SFNotAuthorizedException(message, null);
        }
        if (code >= 500) {
            throw new SFServerException(message, null);
        }
        throw new SFOtherException(message, null);
    }

    /** Copies in to out, telling progress the bytes copied so far after each chunk. */
    public static long copy(InputStream in, OutputStream out, LongConsumer progress) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
            if (progress != null) {
                progress.accept(total);
            }
        }
        return total;
    }
}

package com.pelvaro.sharefile.api.internal.entities;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.c;
import com.pelvaro.sharefile.api.entities.Entity;
import com.pelvaro.sharefile.api.interfaces.l;

import java.io.InputStream;
import java.net.URI;

/* Stand-in for the file-service SDK (outside code that no registry serves): plain reads of any address, answered as a stream. */
public class ConnectionEntity implements Entity {
    private final BaseClient client;

    public ConnectionEntity(BaseClient client) {
        this.client = client;
    }

    /**
     * GET uri (a relative one is read on the given subdomain), sending the cookie name=value and,
     * when given, the Authorization value.
     */
    public l<InputStream> a(URI uri, String cookieName, String authorization, String cookieValue, String subdomain,
                            boolean redirects) {
        URI target = uri.isAbsolute() ? uri
                : URI.create("https://" + subdomain + "." + client.getDomain()).resolve(uri);
        c<InputStream> query = new c<InputStream>(client, "GET", target, InputStream.class).withRedirects(redirects);
        if (cookieName != null && !cookieName.isEmpty()) {
            query.withHeader("Cookie", cookieName + "=" + cookieValue);
        }
        if (authorization != null && !authorization.trim().isEmpty()) {
            query.withHeader("Authorization", authorization.trim());
        }
        return query;
    }
}

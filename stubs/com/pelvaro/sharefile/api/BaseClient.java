package com.pelvaro.sharefile.api;

import com.pelvaro.sharefile.api.authentication.Credentials;
import com.pelvaro.sharefile.api.constants.ServiceDomains;
import com.pelvaro.sharefile.api.entities.Entity;
import com.pelvaro.sharefile.api.interfaces.ProgressListener;
import com.pelvaro.sharefile.api.interfaces.Transport;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/* Stand-in for the file-service SDK (outside code that no registry serves): a client of one account's service (https://subdomain.domain/sf/v3/). */
public abstract class BaseClient {
    private final Credentials credentials;
    protected String subdomain;
    protected String appcpid;
    protected String apicpid;
    protected Transport transport;
    protected ProgressListener progressListener;
    private final Map<Class<?>, Entity> entities = new HashMap<>();

    public BaseClient(Credentials credentials) {
        this(credentials, null, null, null, null, null);
    }

    public BaseClient(Credentials credentials, String subdomain, String appcpid, String apicpid, Transport transport,
                      ProgressListener progressListener) {
        this.credentials = credentials;
        this.subdomain = subdomain;
        this.appcpid = appcpid;
        this.apicpid = apicpid;
        this.transport = transport;
        this.progressListener = progressListener;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public String getDomain() {
        return ServiceDomains.getDomain(appcpid);
    }

    /** https://subdomain.domain/sf/v3/path, or null when the client knows no subdomain. */
    public URI serviceUri(String path) {
        return subdomain == null || subdomain.isEmpty() ? null
                : URI.create("https://" + subdomain + "." + getDomain() + "/sf/v3/" + path);
    }

    /** The entity of the given class bound to this client, made once on first use. */
    public synchronized Entity getEntity(Class<? extends Entity> type) {
        Entity entity = entities.get(type);
        if (entity == null) {
            try {
                entity = type.getConstructor(BaseClient.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            entities.put(type, entity);
        }
        return entity;
    }

    protected abstract BaseClient duplicate();
}

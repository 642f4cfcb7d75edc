package com.pelvaro.sharefile.api.entities;

import com.google.gson.reflect.TypeToken;
import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.c;
import com.pelvaro.sharefile.api.exceptions.InvalidOrMissingParameterException;
import com.pelvaro.sharefile.api.interfaces.l;
import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFODataFeed;

import java.lang.reflect.Type;
import java.net.URI;

/* Stand-in for the file-service SDK (outside code that no registry serves): the Contacts entity; scope is personal, group, shared or all. */
public class b implements Entity {
    private static final Type FEED = TypeToken.getParameterized(SFODataFeed.class, SFContact.class).getType();
    private final BaseClient client;

    public b(BaseClient client) {
        this.client = client;
    }

    public l<SFODataFeed<SFContact>> a(String scope) throws InvalidOrMissingParameterException {
        return query("Contacts?scope=" + c.encode(required("scope", scope)));
    }

    /** Contacts of the scope whose name or e-mail contains the search text. */
    public l<SFODataFeed<SFContact>> a(String scope, String search) throws InvalidOrMissingParameterException {
        return query("Contacts/Search?scope=" + c.encode(required("scope", scope))
                + "&query=" + c.encode(required("query", search)));
    }

    private l<SFODataFeed<SFContact>> query(String path) {
        URI uri = client.serviceUri(path);
        return new c<>(client, "GET", uri, FEED);
    }

    private static String required(String name, String value) throws InvalidOrMissingParameterException {
        if (value == null || value.trim().isEmpty()) {
            throw new InvalidOrMissingParameterException("Missing " + name, null);
        }
        return value;
    }
}

package com.pelvaro.sharefile.api.entities;

import com.google.gson.reflect.TypeToken;
import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.c;
import com.pelvaro.sharefile.api.interfaces.l;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;

/* Stand-in for the file-service SDK (outside code that no registry serves): the Items entity; items the server marks hidden come only when asked for. */
public class f implements Entity {
    private static final Type FEED = TypeToken.getParameterized(SFODataFeed.class, SFItem.class).getType();
    private final BaseClient client;

    public f(BaseClient client) {
        this.client = client;
    }

    /** The children of the folder at uri. */
    public l<SFODataFeed<SFItem>> a(URI uri, boolean showHidden) {
        return hidden(new c<>(client, "GET", URI.create(uri + "/Children"), FEED), showHidden);
    }

    /** The item at uri, with its children when expandChildren. */
    public l<SFItem> a(URI uri, boolean showHidden, boolean expandChildren) {
        l<SFItem> query = hidden(new c<>(client, "GET", uri, SFItem.class), showHidden);
        return expandChildren ? query.a("$expand", new ArrayList<>(Collections.singletonList("Children"))) : query;
    }

    private static <T> l<T> hidden(l<T> query, boolean showHidden) {
        return showHidden ? query.a("includeHidden", new ArrayList<>(Collections.singletonList("true"))) : query;
    }
}

package com.pelvaro.sharefile.api.entities;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.c;
import com.pelvaro.sharefile.api.interfaces.l;
import com.pelvaro.sharefile.api.models.SFAccount;

/* Stand-in for the file-service SDK (outside code that no registry serves): the Accounts entity. */
public class a implements Entity {
    private final BaseClient client;

    public a(BaseClient client) {
        this.client = client;
    }

    /** The account of the signed-in user. */
    public l<SFAccount> a() {
        return new c<>(client, "GET", client.serviceUri("Accounts"), SFAccount.class);
    }
}

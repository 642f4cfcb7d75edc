package com.pelvaro.sdk.ssl.androidnative;

import java.security.Principal;

/**
 * A certificate subject as the SSL SDK names it: a display name and the identity alias.
 */
public class CitrixPrincipal implements Principal {

    private final String name;
    private final String alias;

    public CitrixPrincipal(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return name;
    }
}

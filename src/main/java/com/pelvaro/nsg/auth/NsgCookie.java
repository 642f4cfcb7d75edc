package com.pelvaro.nsg.auth;

/**
 * A cookie the gateway set during login, kept as name and value only; toString gives the
 * "name=value" form sent back in a Cookie header.
 */
public class NsgCookie {

    private final String name;
    private final String value;

    public NsgCookie(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NsgCookie)) {
            return false;
        }
        NsgCookie other = (NsgCookie) o;
        return name.equals(other.name) && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}

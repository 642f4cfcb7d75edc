package com.microsoft.aad.adal;

/* Stand-in for the sign-in library's settings (see AuthenticationContext): whether a broker app signs in. */
public enum AuthenticationSettings {
    INSTANCE;

    private volatile boolean useBroker;

    public void setUseBroker(boolean useBroker) {
        this.useBroker = useBroker;
    }
}

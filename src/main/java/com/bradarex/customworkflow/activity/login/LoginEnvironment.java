package com.bradarex.customworkflow.activity.login;

/**
 * The server environment an account signs in to: its control plane (e.g. bradarex.com) and the
 * OAuth client id of the app there. The system property "sharefile.endpoint" (a base URL such as
 * http://127.0.0.1:8080) sends every request of every environment to that server instead.
 */
public class LoginEnvironment {

    public static final String ENDPOINT_PROPERTY = "sharefile.endpoint";

    public enum Environment {
        PRODUCTION("bradarex.com", "us"),
        EUROPE("sharefile.eu", "eu");

        private final String controlPlane;
        private final String platformId;

        Environment(String controlPlane, String platformId) {
            this.controlPlane = controlPlane;
            this.platformId = platformId;
        }
    }

    private final Environment environment;
    private final String controlPlane;

    public LoginEnvironment(Environment environment) {
        this.environment = environment;
        this.controlPlane = environment.controlPlane;
    }

    /**
     * The environment of a stored account; a control plane of no known environment is kept as is.
     */
    public LoginEnvironment(String apiControlPlane) {
        Environment found = null;
        for (Environment e : Environment.values()) {
            if (e.controlPlane.equalsIgnoreCase(apiControlPlane)) {
                found = e;
            }
        }
        this.environment = found;
        this.controlPlane = apiControlPlane;
    }

    /**
     * Unknown or missing platform ids give PRODUCTION.
     */
    public static Environment fromPlatformId(String platformId) {
        for (Environment e : Environment.values()) {
            if (e.platformId.equalsIgnoreCase(platformId)) {
                return e;
            }
        }
        return Environment.PRODUCTION;
    }

    /**
     * The base URL that replaces every server of the app, or null when none is set.
     */
    public static String getEndpoint() {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        return endpoint == null || endpoint.isEmpty() ? null : endpoint.replaceAll("/+$", "");
    }

    public Environment getEnvironment() {
        return environment;
    }

    public String getDomain() {
        return controlPlane;
    }

    public String getApiControlPlane() {
        return controlPlane;
    }

    public String getClientId() {
        return "workflows-android-" + (environment == null ? controlPlane : environment.platformId);
    }
}

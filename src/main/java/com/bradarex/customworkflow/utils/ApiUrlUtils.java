/*
 * Builds the HTTPS URI of one user record from an API path prefix, the zone after it passes
 * through a helper, and the user id.
 */
package com.bradarex.customworkflow.utils;

import java.net.URI;
import java.net.URISyntaxException;

public class ApiUrlUtils {

    private static String defaultName = "Items";

    public static URI buildUserUri(String apiPath, String zone, String userId) throws URISyntaxException {
        return new URI(String.format("https://%s.%s/sf/v3/Users(%s)", apiPath, com.pelvaro.sharefile.api.constants.a.b(zone), userId));
    }
}

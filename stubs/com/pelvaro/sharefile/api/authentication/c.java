package com.pelvaro.sharefile.api.authentication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.api.constants.ServiceDomains;
import com.pelvaro.sharefile.api.exceptions.SFOtherException;
import com.pelvaro.sharefile.api.exceptions.SFSDKException;
import com.pelvaro.sharefile.api.interfaces.e;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static com.pelvaro.sharefile.api.c.GSON;
import static com.pelvaro.sharefile.api.c.encode;
import static com.pelvaro.sharefile.api.c.send;

/* Stand-in for the file-service SDK (outside code that no registry serves): OAuth token exchanges at /oauth/token. */
public class c {
    private static final String FORM = "application/x-www-form-urlencoded";

    /** Exchanges a workspace (DS) token for credentials; the outcome goes to the callback. */
    public void a(SFDsAuthContext context, String encryptionKey, e callback) {
        try {
            URI uri = URI.create("https://secure." + ServiceDomains.getDomain(null) + "/oauth/token");
            callback.a(token(uri, GSON.toJson(context), "application/json"));
        } catch (SFSDKException error) {
            callback.a(error);
        }
    }

    /** Exchanges the code of a finished web login on the account's subdomain for credentials. */
    public b a(String subdomain, String apiControlPlane, String code, String clientId, String clientSecret)
            throws SFSDKException {
        return token(tokenUri(subdomain, apiControlPlane), "grant_type=authorization_code&code=" + encode(code)
                + "&client_id=" + encode(clientId) + "&client_secret=" + encode(clientSecret), FORM);
    }

    /** Exchanges a SAML assertion (Base64) for credentials of the account on the subdomain. */
    public b b(String subdomain, String apiControlPlane, String samlToken, String clientId) throws SFSDKException {
        return token(tokenUri(subdomain, apiControlPlane), "grant_type=" + encode("urn:ietf:params:oauth:grant-type:saml2-bearer")
                + "&assertion=" + encode(samlToken) + "&client_id=" + encode(clientId), FORM);
    }

    /** Signs in with user name and password. */
    public b c(String subdomain, String apiControlPlane, String username, String password, String clientId)
            throws SFSDKException {
        return token(tokenUri(subdomain, apiControlPlane), "grant_type=password&username=" + encode(username)
                + "&password=" + encode(password) + "&client_id=" + encode(clientId), FORM);
    }

    private static URI tokenUri(String subdomain, String apiControlPlane) {
        return URI.create("https://" + subdomain + "." + ServiceDomains.getDomain(apiControlPlane) + "/oauth/token");
    }

    private static b token(URI uri, String request, String contentType) throws SFSDKException {
        try (Reader answer = new InputStreamReader(send(null, uri, "POST", Collections.emptyMap(),
                new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)), contentType, true, null)
                .getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(answer).getAsJsonObject();
            return new b(text(json, "access_token"), text(json, "refresh_token"), text(json, "token_type"),
                    text(json, "subdomain"), text(json, "apicp"));
        } catch (IOException | RuntimeException e) {
            throw new SFOtherException(e.getMessage(), e);
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

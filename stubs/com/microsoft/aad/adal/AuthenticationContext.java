package com.microsoft.aad.adal;

/*
 * Stand-in for the sign-in library's authentication context (a sign-in service that can't be had here): it
 * signs in the account the Company Portal stand-in holds (standin.CompanyPortalStandIn) and asks the stand-in
 * server's token endpoint (the "sharefile.endpoint" setting, which replaces every service host) for a token,
 * with the password that person typed there. A sign-in the token endpoint refuses gets an error.
 */

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.CompanyPortalStandIn;

public class AuthenticationContext {

    public AuthenticationContext(Context context, String authority, boolean validateAuthority) {
    }

    /** A token for the user, without any screen: the Company Portal's account must be that user. */
    public AuthenticationResult acquireTokenSilentSync(String resource, String clientId, String userId) throws Exception {
        if (userId == null || !userId.equals(CompanyPortalStandIn.user())) {
            throw new Exception("No signed-in account for " + userId);
        }
        return signIn(userId);
    }

    /** The interactive sign-in: the account the Company Portal holds (the login hint) signs in; the result comes on the main thread. */
    public void acquireToken(Activity activity, String resource, String clientId, String redirectUri, String loginHint,
            final AuthenticationCallback<AuthenticationResult> callback) {
        final String user = loginHint != null ? loginHint : CompanyPortalStandIn.user();
        new Thread(() -> {
            AuthenticationResult result = null;
            Exception error = null;
            try {
                result = signIn(user);
            } catch (Exception e) {
                error = e;
            }
            final AuthenticationResult r = result;
            final Exception e = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (r != null) {
                    callback.onSuccess(r);
                } else {
                    callback.onError(e);
                }
            });
        }, "adal-sign-in").start();
    }

    /** No sign-in screen of its own is started, so no result is its. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static AuthenticationResult signIn(String user) throws Exception {
        String service = System.getProperty("sharefile.endpoint");
        if (user == null || service == null) {
            throw new Exception("No account or sign-in service");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(service + "/oauth/token").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String password = user.equals(CompanyPortalStandIn.user()) ? CompanyPortalStandIn.password() : "";
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("grant_type=password&username=" + URLEncoder.encode(user, "UTF-8") + "&password="
                    + URLEncoder.encode(String.valueOf(password), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        if (conn.getResponseCode() != 200) {
            throw new Exception("Sign-in refused for " + user + ": HTTP " + conn.getResponseCode());
        }
        try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject token = JsonParser.parseReader(in).getAsJsonObject();
            return new AuthenticationResult(token.get("access_token").getAsString(), token.get("refresh_token").getAsString(),
                    user.substring(user.indexOf('@') + 1), new UserInfo(user, user));
        } catch (IOException e) {
            throw new Exception("Sign-in failed for " + user, e);
        }
    }
}

package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): sends JSON requests to the base path with a bearer token. */
public class ApiClient {
    private String basePath;
    private String accessToken;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create();

    public String getBasePath() {
        return basePath;
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath.replaceAll("/+$", "");
        return this;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Sends one call; a non-2xx answer gives ApiException. The answer is read as returnType (String:
     * the raw text, null: none).
     */
    @SuppressWarnings("unchecked")
    public <T> T invokeAPI(String path, String method, Object body, Type returnType) throws ApiException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(basePath + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            String answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code / 100 != 2) {
                throw new ApiException(method + " " + path + ": " + code, null, code, answer);
            }
            if (returnType == String.class) {
                return (T) answer;
            }
            return returnType == null || answer.isEmpty() ? null : gson.fromJson(answer, returnType);
        } catch (IOException | JsonParseException e) {
            throw new ApiException(e.getMessage(), e, 0, null);
        }
    }

    public static String escape(String value) {
        return java.net.URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}

package com.bradarex.cwpn.api;

import com.bradarex.cwpn.ApiClient;
import com.bradarex.cwpn.ApiException;
import com.bradarex.cwpn.model.RegisteredUser;
import com.bradarex.cwpn.model.Registration;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): registrations of a device's push token. */
public class DeviceApi {
    private final ApiClient apiClient;

    public DeviceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void createRegistration(Registration registration) throws ApiException {
        apiClient.invokeAPI("/registrations", "POST", registration);
    }

    /** Removes the user from the registration of the token. */
    public void deleteRegistration(String token, RegisteredUser user) throws ApiException {
        apiClient.invokeAPI("/registrations/" + URLEncoder.encode(token, StandardCharsets.UTF_8).replace("+", "%20"),
                "DELETE", user);
    }
}

package com.bradarex.cwpn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): a device's push token and the users it is registered for. */
public class Registration {
    public enum PlatformEnum { ANDROID, IOS }

    private String token;
    private PlatformEnum platform;
    private String packageId;
    private String applicationVersion;
    @SerializedName("APIVersion")
    private String apIVersion;
    private List<RegisteredUser> registeredUsers;

    public Registration apIVersion(String apIVersion) {
        this.apIVersion = apIVersion;
        return this;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(PlatformEnum platform) {
        this.platform = platform;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setRegisteredUsers(List<RegisteredUser> registeredUsers) {
        this.registeredUsers = registeredUsers;
    }
}

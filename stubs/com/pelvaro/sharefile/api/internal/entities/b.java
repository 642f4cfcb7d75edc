package com.pelvaro.sharefile.api.internal.entities;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.c;
import com.pelvaro.sharefile.api.entities.Entity;
import com.pelvaro.sharefile.api.interfaces.l;
import com.pelvaro.sharefile.api.models.SFDeviceStatus;
import com.pelvaro.sharefile.api.models.SFDeviceUser;
import com.pelvaro.sharefile.api.models.SFDeviceWipeReport;

import java.net.URI;

/* Stand-in for the file-service SDK (outside code that no registry serves): the Devices entity; redirects tells whether HTTP redirects are followed. */
public class b implements Entity {
    private final BaseClient client;

    public b(BaseClient client) {
        this.client = client;
    }

    /** Registers a device for the user at userUri (Users(id)). */
    public l<SFDeviceUser> a(URI userUri, SFDeviceUser user) {
        return new c<SFDeviceUser>(client, "POST", URI.create(userUri + "/Devices"), SFDeviceUser.class).withBody(user);
    }

    /** Lock and wipe status of the device at deviceUri (Devices(id)). */
    public l<SFDeviceStatus> a(URI deviceUri, boolean redirects) {
        return new c<SFDeviceStatus>(client, "GET", deviceUri, SFDeviceStatus.class).withRedirects(redirects);
    }

    /** Sends the device's wipe report. */
    public l<SFDeviceWipeReport> a(URI deviceUri, SFDeviceWipeReport report, boolean redirects) {
        return new c<SFDeviceWipeReport>(client, "POST", deviceUri, SFDeviceWipeReport.class)
                .withBody(report).withRedirects(redirects);
    }
}

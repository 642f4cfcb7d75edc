package com.pelvaro.sharefile.api.internal;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFOAuthTokenRenewException;
import com.pelvaro.sharefile.api.exceptions.SFOtherException;
import com.pelvaro.sharefile.api.exceptions.SFServerException;
import com.pelvaro.sharefile.api.interfaces.l;
import com.pelvaro.sharefile.api.utils.ApiUtils;

import java.net.URI;
import java.net.URISyntaxException;

/* Stand-in for the file-service SDK (outside code that no registry serves): the device tool client: no account, a fixed subdomain of a domain. */
public class b extends BaseClient {

    public b(String subdomain, String domain) {
        super(null, subdomain, domain, domain, null, null);
    }

    /** Address of the device with the given id. */
    public URI a(String deviceId) throws URISyntaxException {
        return ApiUtils.buildDeviceUri(subdomain, appcpid, deviceId);
    }

    /** Devices */
    public com.pelvaro.sharefile.api.internal.entities.b j() {
        return (com.pelvaro.sharefile.api.internal.entities.b) getEntity(com.pelvaro.sharefile.api.internal.entities.b.class);
    }

    public <T> T a(l<T> query) throws SFInvalidStateException, SFServerException, SFNotAuthorizedException,
            SFOAuthTokenRenewException, SFOtherException {
        return query.j();
    }

    @Override
    protected BaseClient duplicate() {
        return new b(subdomain, appcpid);
    }
}

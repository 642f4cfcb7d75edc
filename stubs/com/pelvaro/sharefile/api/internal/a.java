package com.pelvaro.sharefile.api.internal;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.authentication.b;
import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFSDKException;
import com.pelvaro.sharefile.api.https.e;
import com.pelvaro.sharefile.api.https.h;
import com.pelvaro.sharefile.api.https.upload.f;
import com.pelvaro.sharefile.api.internal.entities.ConnectionEntity;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFUploadRequestParams;

import java.io.InputStream;
import java.io.OutputStream;

/* Stand-in for the file-service SDK (outside code that no registry serves): the API client of one signed-in account. */
public class a extends BaseClient {

    /** A client that only sends the token; it reaches addresses given in full. */
    public a(String oauthToken) throws SFSDKException {
        super(token(oauthToken));
    }

    /** A client of the account the credentials belong to. */
    public a(b credentials) {
        super(credentials, credentials.e(), credentials.f(), credentials.f(), null, null);
    }

    private static b token(String oauthToken) throws SFInvalidStateException {
        if (oauthToken == null || oauthToken.trim().isEmpty()) {
            throw new SFInvalidStateException("No OAuth token", null);
        }
        return new b(oauthToken, null, null, null, null);
    }

    public f a(SFUploadRequestParams params, InputStream content, f.a callback) {
        return new f(this, params, content, callback);
    }

    public e a(SFFile file, OutputStream target, h.a callback) {
        return new e(this, file, target, callback);
    }

    public ConnectionEntity h() {
        return (ConnectionEntity) getEntity(ConnectionEntity.class);
    }

    /** Accounts */
    public com.pelvaro.sharefile.api.entities.a f() {
        return (com.pelvaro.sharefile.api.entities.a) getEntity(com.pelvaro.sharefile.api.entities.a.class);
    }

    @Override
    protected BaseClient duplicate() {
        return new a((b) getCredentials());
    }
}

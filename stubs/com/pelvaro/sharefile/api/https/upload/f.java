package com.pelvaro.sharefile.api.https.upload;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.c;
import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFOtherException;
import com.pelvaro.sharefile.api.exceptions.SFServerException;
import com.pelvaro.sharefile.api.models.SFUploadRequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Collections;

/* Stand-in for the file-service SDK (outside code that no registry serves): upload of a stream to the upload address, with file name, details and size in the query. */
public class f extends UploadTask {
    public interface a extends UploadCallback {
        /** bytes sent so far */
        void a(long bytes);
    }

    private final BaseClient client;
    private final SFUploadRequestParams params;
    private final InputStream content;
    private final a callback;

    public f(BaseClient client, SFUploadRequestParams params, InputStream content, a callback) {
        this.client = client;
        this.params = params;
        this.content = content;
        this.callback = callback;
    }

    public void run() throws SFInvalidStateException, SFNotAuthorizedException, SFServerException, SFOtherException {
        if (params.geturl() == null || params.getFileName() == null) {
            throw new SFInvalidStateException("Upload needs an address and a file name", null);
        }
        String base = params.geturl().toString();
        URI uri = URI.create(base + (base.contains("?") ? "&" : "?") + "fileName=" + c.encode(params.getFileName())
                + "&details=" + c.encode(params.getDetails()) + "&fileSize=" + params.getFileSize());
        try {
            c.send(client, uri, "POST", Collections.emptyMap(), content, "application/octet-stream", true,
                    callback == null ? null : callback::a).getInputStream().close();
        } catch (IOException e) {
            throw new SFOtherException(e.getMessage(), e);
        }
    }
}

package com.pelvaro.sharefile.api.https;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.c;
import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFOtherException;
import com.pelvaro.sharefile.api.exceptions.SFServerException;
import com.pelvaro.sharefile.api.models.SFFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Collections;

/* Stand-in for the file-service SDK (outside code that no registry serves): download of a file's content (its url + /Download) into a stream. */
public class e extends DownloadTask {
    private final BaseClient client;
    private final SFFile file;
    private final OutputStream target;
    private final a callback;

    public e(BaseClient client, SFFile file, OutputStream target, a callback) {
        this.client = client;
        this.file = file;
        this.target = target;
        this.callback = callback;
    }

    public void run() throws SFInvalidStateException, SFNotAuthorizedException, SFServerException, SFOtherException {
        if (file == null || file.geturl() == null) {
            throw new SFInvalidStateException("The file has no address", null);
        }
        try (InputStream in = c.send(client, URI.create(file.geturl() + "/Download"), "GET", Collections.emptyMap(),
                null, null, true, null).getInputStream()) {
            c.copy(in, target, callback == null ? null : callback::a);
        } catch (IOException e) {
            throw new SFOtherException(e.getMessage(), e);
        }
    }

}

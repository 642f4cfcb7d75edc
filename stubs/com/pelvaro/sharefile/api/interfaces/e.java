package com.pelvaro.sharefile.api.interfaces;

import com.pelvaro.sharefile.api.authentication.b;
import com.pelvaro.sharefile.api.exceptions.SFSDKException;

/* Stand-in for the file-service SDK (outside code that no registry serves): outcome of an authentication: credentials or an error. */
public interface e {
    void a(b credentials);

    void a(SFSDKException error);
}

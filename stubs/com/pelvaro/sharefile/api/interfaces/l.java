package com.pelvaro.sharefile.api.interfaces;

import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFOAuthTokenRenewException;
import com.pelvaro.sharefile.api.exceptions.SFOtherException;
import com.pelvaro.sharefile.api.exceptions.SFServerException;

import java.util.ArrayList;

/* Stand-in for the file-service SDK (outside code that no registry serves): a query; j() sends it and returns the typed answer. */
public interface l<T> {
    T j() throws SFInvalidStateException, SFServerException, SFNotAuthorizedException,
            SFOAuthTokenRenewException, SFOtherException;

    /** $skip */
    l<T> a(int skip);

    /** $top */
    l<T> b(int top);

    /** $inlinecount: the answer carries the total count */
    l<T> a(boolean count);

    /** an OData option such as $filter, $select or $expand; several values are joined by commas */
    l<T> a(String key, ArrayList<String> values);
}

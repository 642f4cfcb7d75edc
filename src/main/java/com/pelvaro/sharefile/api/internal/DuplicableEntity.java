/*
 * Makes a concrete entity client whose duplicate method builds a new instance from the same
 * credentials, subdomain, both cpid values, transport and progress listener. Only the six-argument
 * constructor carries all of these, and duplicate relies on it.
 */
package com.pelvaro.sharefile.api.internal;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.authentication.Credentials;
import com.pelvaro.sharefile.api.interfaces.ProgressListener;
import com.pelvaro.sharefile.api.interfaces.Transport;
import com.pelvaro.sharefile.api.internal.entities.EntityContract;

/**
 * This class is similar to EntityBase, but it also provides duplicate() method.
 */
public class DuplicableEntity extends EntityContract.EntityBase
{
    /**
     * Only credentials are passed on, so the other settings are whatever the base client's
     * one-argument constructor gives them.
     */
    public DuplicableEntity(Credentials credentials)
    {
        super(credentials);
    }

    public DuplicableEntity(Credentials credentials, String subdomain, String appcpid, String apicpid, Transport transport, ProgressListener progressListener)
    {
        super(credentials, subdomain, appcpid, apicpid, transport, progressListener);
    }

    @Override
    protected BaseClient duplicate()
    {
        // Credentials are read through getCredentials, while the other five values come from
        // fields that the base client holds.
        return new DuplicableEntity(getCredentials(), subdomain, appcpid, apicpid, transport, progressListener);
    }
}

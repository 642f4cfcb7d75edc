package com.pelvaro.sharefile.api.internal.entities;

import com.pelvaro.sharefile.api.BaseClient;
import com.pelvaro.sharefile.api.authentication.Credentials;
import com.pelvaro.sharefile.api.entities.Entity;
import com.pelvaro.sharefile.api.interfaces.ProgressListener;
import com.pelvaro.sharefile.api.interfaces.Transport;

/**
 * Entity contract for the entity package classes. EntityBase supplies the BaseClient behaviour.
 */
public interface EntityContract extends Entity
{
    /**
     * base for entity package classes
     */
    public static abstract class EntityBase extends BaseClient implements EntityContract
    {
        /**
         * Create a wrapping entity object with the credentials specified
         *
         * @param credentials session credentials to use when creating a session context
         */
        public EntityBase(Credentials credentials)
        {
            super(credentials);
        }

        /**
         * Create a wrapping entity object with the properties specified
         *
         * @param credentials session credentials to use when creating a session context
         * @param subdomain   subdomain name to be used when calling service
         * @param appcpid     for application
         * @param apicpid     for api calls
         * @param transport   shared transport for calling api
         */
        public EntityBase(Credentials credentials, String subdomain, String appcpid, String apicpid, Transport transport,
                          ProgressListener progressListener)
        {
            super(credentials, subdomain, appcpid, apicpid, transport, progressListener);
        }

        /**
         * @return the connection entity of this client
         */
        public ConnectionEntity getConnection()
        {
            // The cast assumes getEntity returns a ConnectionEntity for ConnectionEntity.class.
            // Any other registered type makes this line throw ClassCastException.
            return (ConnectionEntity) getEntity(ConnectionEntity.class);
        }
    }
}

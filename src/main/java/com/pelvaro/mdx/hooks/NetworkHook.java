/*
 * Passes URIs, hosts, schemes and connection streams to Handler2.invoke under NetworkOperation
 * tags. Each reply is cast to the type the caller expects, except in hookHost, which returns it
 * uncast.
 */
package com.pelvaro.mdx.hooks;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

public abstract class NetworkHook extends Handler2 {
	
	public enum NetworkOperation {
		NETWORK_HOOK_URI,
		NETWORK_HOOK_HOST,
		NETWORK_HOOK_APACHE_SCHEME,
		NETWORK_HOOK_INPUT_STREAM,
		NETWORK_HOOK_OUTPUT_STREAM,
		NETWORK_BLOCKED_CHECK
	}
			
	public Result hookUri(URI uri) {
		return (Result)invoke(NetworkOperation.NETWORK_HOOK_URI, uri, null);		
	}
			
	public Object hookHost(Object host) {
        return invoke(NetworkOperation.NETWORK_HOOK_HOST, host, null);
	}

    public Result hookApacheScheme(Object scheme) {
        return (Result)invoke(NetworkOperation.NETWORK_HOOK_APACHE_SCHEME, scheme, null);
    }

     /**
      * The connection is the instance and the original stream is the context. The handler's reply
      * must be an InputStream or null; otherwise the cast throws ClassCastException.
      */
     public InputStream hookInputStream(Object clientConnection, Object is){
         return (InputStream) invoke(NetworkOperation.NETWORK_HOOK_INPUT_STREAM,clientConnection, null, null, is);
     }

      public OutputStream hookOutputStream(Object clientConnection, Object os){
          return (OutputStream) invoke(NetworkOperation.NETWORK_HOOK_OUTPUT_STREAM,clientConnection, null, null, os);
      }

      /**
       * The reply is cast to String, so a null reply comes back as null.
       */
      public String checkBlocked(Object hostname) {
          return (String) invoke(NetworkOperation.NETWORK_BLOCKED_CHECK,hostname, null);
      }

}

/*
 * Sends calls to the MDX content provider by querying a URI whose path names the operation, and
 * turns the one-row reply into a Bundle or list. Each method first confirms or migrates the
 * provider, acquires a client for its authority, builds the URI with operation parameters, and
 * reads only the first row. Reply bytes are unmarshalled into a Parcel and read back as a Bundle,
 * taken from a blob column for certs and from a Base64 string column for the others. The client is
 * released in finally, and every failure is logged and returned as null.
 */
package com.pelvaro.MAM.Android.AuthSSO.certs;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.mdx.common.MDXDiscovery;

import java.util.ArrayList;

public class MdxProviderClient {

    private static final String PROXY_TAG = "MDX-MITM-MDXProvider";

    private static Logger log = Logger.getInstance();

    /**
     * The path "getAGCert" or "getAppCert" selects the cert, and a missing provider, empty cursor
     * or caught exception each give null.
     */
    public static Bundle getCertBundle(Context context, boolean isAGCert) {
        String nameOfMethod = (isAGCert ? "getAGCert" : "getAppCert");
        Bundle certBundle = null;

        log.debug(PROXY_TAG, "mdxprovider call path " + nameOfMethod);

        // Runs before each acquire so that the authority used below refers to the current
        // provider.
        MDXDiscovery.confirmOrMigrateProvider(context);
        // Null when no provider is registered for that authority, which leads to the warning
        // branch.
        ContentProviderClient mdxProvider = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
        if (mdxProvider != null) {
            try {

                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("citrix").path(nameOfMethod).authority(MDXDiscovery.getUriAuthority());

                // Sent only when a non-empty half key is set, Base64-encoded without padding.
                if (Helper.halfKey != null && Helper.halfKey.length > 0) {
                    String m = Base64.encodeToString(Helper.halfKey, Base64.NO_PADDING);
                    uriBuilder.appendQueryParameter("halfKey", m);
                }

                Uri nameUri = uriBuilder.build();

                // Passes no projection, selection or sort, so the provider chooses its reply from
                // the path and parameters alone.
                Cursor myCursor = mdxProvider.query(nameUri, null, null, null, null);

                if (myCursor != null) {
                    if (myCursor.moveToFirst()) {
                        // Only the first row is read, and its "cert" column holds raw parcel bytes
                        // rather than Base64 text.
                        byte[] out_vals = myCursor.getBlob(myCursor.getColumnIndex("cert"));
                        Parcel p = Parcel.obtain();
                        // After unmarshall the read position sits at the end of the data, so it
                        // must be reset to 0 before readBundle.
                        p.unmarshall(out_vals, 0, out_vals.length);
                        p.setDataPosition(0);
                        certBundle = p.readBundle();
                        // The Parcel is returned to the pool once the Bundle has been read from
                        // it.
                        p.recycle();
                    } else {
                        log.warn(PROXY_TAG, "Failed to read any results from call to " + nameOfMethod);
                    }

                    myCursor.close();
                } else {
                    log.error(PROXY_TAG, "Failed to get any results from call to " + nameOfMethod);
                }
            } catch (IllegalArgumentException e) {
                log.error(PROXY_TAG, "Got illegal argument exception from MDXProvider path = " + nameOfMethod);
            } catch (RemoteException e) {
                log.error(PROXY_TAG, "Got remote exception from MDXProvider path = " + nameOfMethod);
            } finally {
                // Releases the client on every route out of the try, including exceptions other
                // than the two caught above, which still propagate.
                mdxProvider.release();
            }

        } else {
            log.warn(PROXY_TAG, "Failed to find MDX provider = " + MDXDiscovery.getProvider());
        }

        return certBundle;
    }

    /**
     * Asks the provider to rewrite a URL, passing the URL plus two flags as "true"/"false"
     * strings, and returns the decoded reply bundle or null.
     */
    public static Bundle translateUrl(Context context, String urlTorewrite, boolean SBCapable, boolean prefix) {
        MDXDiscovery.confirmOrMigrateProvider(context);
        ContentProviderClient mdxProvider = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
        Bundle translatedData = null;
        String nameOfMethod = "getTransLatedUrl";
        log.debug(PROXY_TAG, "mdxprovider call path " + nameOfMethod);

        if (mdxProvider != null) {
            try {

                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("citrix").path(nameOfMethod).authority(MDXDiscovery.getUriAuthority());

                uriBuilder.appendQueryParameter("urltorewrite", urlTorewrite);
                uriBuilder.appendQueryParameter("SBCapable", Boolean.toString(SBCapable));
                uriBuilder.appendQueryParameter("prefixAG", Boolean.toString(prefix));

                // A fixed value sent with every translation request.
                uriBuilder.appendQueryParameter("certPinningVersion", "2");

                Uri nameUri = uriBuilder.build();

                Cursor myCursor = mdxProvider.query(nameUri, null, null, null, null);

                if (myCursor != null) {
                    if (myCursor.moveToFirst()) {
                        // This reply is Base64 text, so it is decoded (NO_WRAP) before it is
                        // unmarshalled.
                        String out_vals = myCursor.getString(myCursor.getColumnIndex("translatedtoken"));
                        byte[] nativeBuffer = Base64.decode(out_vals, Base64.NO_WRAP);
                        Parcel p = Parcel.obtain();
                        p.unmarshall(nativeBuffer, 0, nativeBuffer.length);
                        p.setDataPosition(0);
                        translatedData = p.readBundle(); // Read response and
                        // extract data from
                        // given bundle
                        p.recycle();
                    } else {
                        log.error(PROXY_TAG, "Failed to read any results from call to " + nameOfMethod);
                    }
                    myCursor.close();
                } else {
                    log.error(PROXY_TAG, "Failed to get any results from call to " + nameOfMethod);
                }
            } catch (IllegalArgumentException e) {
                log.error(PROXY_TAG, "Got illegal argument exception from MDXProvider path = " + nameOfMethod);
            } catch (RemoteException e) {
                log.error(PROXY_TAG, "Got remote exception from MDXProvider path = " + nameOfMethod);
            } finally {
                mdxProvider.release();
            }

        } else {
            log.warn(PROXY_TAG, "Failed to find MDX provider = " + MDXDiscovery.getProvider());
        }
        return translatedData;
    }

    /**
     * Requests a revoke and reissue, and the reply has the same shape as getCertBundle's. The
     * query parameter keeps the AG name even for app certs, because only the path differs.
     */
    public static Bundle revokeCert(Context context, boolean isAGCert, String certID) {
        MDXDiscovery.confirmOrMigrateProvider(context);
        ContentProviderClient mdxProvider = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
        Bundle certBundle = null;
        String nameOfmethod = (isAGCert ? "revokeAGCert" : "revokeAppCert");
        log.debug(PROXY_TAG, "mdxprovider call path " + nameOfmethod);

        if (mdxProvider != null) {

            try {

                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("citrix").path(nameOfmethod).authority(MDXDiscovery.getUriAuthority());

                // CertManager only calls this with a non-empty id, and the half key is added below
                // as it is in getCertBundle.
                uriBuilder.appendQueryParameter("idOfAGCertToRevoke", certID);

                if (Helper.halfKey != null && Helper.halfKey.length > 0) {
                    String m = Base64.encodeToString(Helper.halfKey, Base64.NO_PADDING);
                    uriBuilder.appendQueryParameter("halfKey", m);
                }

                Uri nameUri = uriBuilder.build();

                Cursor myCursor = mdxProvider.query(nameUri, null, null, null, null);

                if (myCursor != null) {
                    if (myCursor.moveToFirst()) {
                        // Parsed just as in getCertBundle, so CertManager can treat a revoke reply
                        // like a fetch reply.
                        byte[] out_vals = myCursor.getBlob(myCursor.getColumnIndex("cert"));
                        Parcel p = Parcel.obtain();
                        p.unmarshall(out_vals, 0, out_vals.length);
                        p.setDataPosition(0);
                        certBundle = p.readBundle();
                        p.recycle();
                    } else {
                        log.error(PROXY_TAG, "Failed to read any results from call to " + nameOfmethod);
                    }

                    myCursor.close();
                } else {
                    log.error(PROXY_TAG, "Failed to get any results from call to " + nameOfmethod);
                }
            } catch (IllegalArgumentException e) {
                log.error(PROXY_TAG, "Got illegal argument exception from MDXProvider path = " + nameOfmethod);
            } catch (RemoteException e) {
                log.error(PROXY_TAG, "Got remote exception from MDXProvider path = " + nameOfmethod);
            } finally {
                mdxProvider.release();
            }

        } else {
            log.warn(PROXY_TAG, "Failed to find MDX provider = " + MDXDiscovery.getProvider());
        }

        return certBundle;
    }

    /**
     * Returns the list under "AG_FQDN_LIST" from the decoded reply, or null on any failure.
     */
    public static ArrayList<String> getAGFqdns(Context context) {
        MDXDiscovery.confirmOrMigrateProvider(context);
        ArrayList<String> agfqdns = null;

        ContentProviderClient mdxProvider = context.getContentResolver().acquireContentProviderClient(MDXDiscovery.getUriAuthority());
        String nameOfmethod = "getAGFQDN";
        log.debug(PROXY_TAG, "mdxprovider call path " + nameOfmethod);

        if (mdxProvider != null) {

            try {

                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("citrix").path(nameOfmethod).authority(MDXDiscovery.getUriAuthority());

                Uri nameUri = uriBuilder.build();

                Cursor myCursor = mdxProvider.query(nameUri, null, null, null, null);

                if (myCursor != null) {
                    if (myCursor.moveToFirst()) {
                        // Like translateUrl, the reply is Base64 text rather than raw bytes.
                        String out_vals = myCursor.getString(myCursor.getColumnIndex("AG_FQDN"));
                        byte[] nativeBuffer = Base64.decode(out_vals, Base64.NO_WRAP);
                        Parcel p = Parcel.obtain();
                        p.unmarshall(nativeBuffer, 0, nativeBuffer.length);
                        p.setDataPosition(0);
                        Bundle fqdnBundle = p.readBundle(); // Read response and
                        // extract data from
                        // given bundle
                        agfqdns = fqdnBundle.getStringArrayList("AG_FQDN_LIST");

                        p.recycle();

                    } else {
                        log.error(PROXY_TAG, "Failed to read any results from call to " + nameOfmethod);
                    }

                    myCursor.close();
                } else {
                    log.error(PROXY_TAG, "Failed to get any results from call to " + nameOfmethod);
                }
            } catch (IllegalArgumentException e) {
                log.error(PROXY_TAG, "Got illegal argument exception from MDXProvider path = " + nameOfmethod);
            } catch (RemoteException e) {
                log.error(PROXY_TAG, "Got remote exception from MDXProvider path = " + nameOfmethod);
            } finally {
                mdxProvider.release();
            }

        } else {
            log.warn(PROXY_TAG, "Failed to find MDX provider = " + MDXDiscovery.getProvider());
        }

        return agfqdns;

    }
}

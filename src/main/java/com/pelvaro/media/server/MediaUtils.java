package com.pelvaro.media.server;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;

import java.io.File;

/**
 * Turns local media files into URLs of the local media server, which serves the app's data
 * directory on 127.0.0.1, so players and web views can stream them.
 */
public class MediaUtils {

    /**
     * A local file under the app's data directory becomes its URL on the media server (started
     * here if needed; https when secure and a key store is set, as the first start decides); any
     * other URI is returned unchanged.
     */
    public static Uri resolveUri(Uri uri, String type, Context context, boolean secure) {
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme)) {
            return uri;
        }
        String root = new File(context.getApplicationInfo().dataDir).getAbsolutePath();
        String path = uri.getPath();
        if (path == null || !path.startsWith(root + "/")) {
            return uri;
        }
        if (ServerManager.getPort() == -1 && secure && KeyManagerProvider.hasKeyStore()) {
            LocalSocketServer.useCitrixSockets = false;
        }
        ServerManager.start3(context, root);
        return new Uri.Builder().scheme(LocalSocketServer.useCitrixSockets ? "http" : "https")
                .encodedAuthority("127.0.0.1:" + ServerManager.getPort())
                .path(path.substring(root.length()))
                .build();
    }

    public static Uri toPlaybackUri(Uri uri, String type, Context context, boolean secure) {
        return resolveUri(uri, type, context, secure);
    }

    /**
     * Only the certificate of this app's own media server on 127.0.0.1 is accepted.
     */
    public static boolean isSslErrorAllowed(SslError error) {
        Uri url = Uri.parse(error.getUrl());
        return "https".equals(url.getScheme()) && "127.0.0.1".equals(url.getHost())
                && ServerManager.getPort() != -1 && url.getPort() == ServerManager.getPort();
    }
}

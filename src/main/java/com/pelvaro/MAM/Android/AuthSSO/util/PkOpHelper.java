package com.pelvaro.MAM.Android.AuthSSO.util;

import android.content.Context;
import android.util.Base64;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.csreq.ClientCertKeyManager;
import com.pelvaro.MAM.Android.AuthSSO.mitm.SocketFactoryProvider;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

import java.security.Key;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * Private-key operation challenges: a 401 carrying "WWW-Authenticate: CitrixPKOp &lt;blob&gt;" is
 * answered by signing the blob with the client certificate's key.
 */
public class PkOpHelper {

    private static final String SCHEME = "CitrixPKOp";
    private static Logger log = Logger.getInstance();

    public static String getChallengeBlob(HttpResponse response) {
        for (Header h : response.getHeaders("WWW-Authenticate")) {
            String value = h.getValue().trim();
            if (value.regionMatches(true, 0, SCHEME, 0, SCHEME.length()) && value.length() > SCHEME.length()) {
                return value.substring(SCHEME.length()).trim();
            }
        }
        return null;
    }

    /** Base64 signature of the decoded blob, or null when no client key is available. */
    public static String createResponse(String challengeBlob, HttpContext context, Context appContext) {
        try {
            ErrorReporter session = ErrorReporter.getInstance();
            String url = session == null || session.getGatewayUrl() == null ? "" : session.getGatewayUrl().toString();
            Key key = ClientCertKeyManager.getKey(appContext, url);
            if (!(key instanceof PrivateKey)) {
                return null;
            }
            Signature signature = Signature.getInstance("RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SHA256withECDSA");
            signature.initSign((PrivateKey) key);
            signature.update(Base64.decode(challengeBlob, Base64.DEFAULT));
            context.setAttribute("PKCS_CERT_IMPORTED", "true");
            context.setAttribute("appContext", appContext);
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            log.error("MDX-MITM-PkOp", "PKOp response failed", e);
            return null;
        }
    }

    /** After a PKOp login succeeded, later TLS connections present the same client certificate. */
    public static void importCertificate(HttpContext context) {
        Context appContext = (Context) context.getAttribute("appContext");
        if (appContext != null) {
            SocketFactoryProvider.setKeyManagers(ClientCertKeyManager.getKeyManager(appContext, null));
        }
        context.setAttribute("PKCS_CERT_IMPORTED", "false");
    }
}

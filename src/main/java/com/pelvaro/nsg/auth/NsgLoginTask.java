/*
 * Logs in to a gateway on a background thread with up to four HTTPS requests in a fixed order: a
 * probe of /vpn/index.html, a form POST to /cgi/login, a GET of /cgi/setclient?andr and a GET of
 * /cfg that is parsed into a VpnSession. The POST is skipped when the probe's redirect already
 * brings the session cookie. Each step returns a LoginResult, and authenticate stops at the first
 * one that is not SUCCESS. The steps share the connection field and the cookies set, from which
 * the session cookie is sent by hand. Automatic cookie handling is off process-wide during the run
 * and restored before the callback gets the result.
 */
package com.pelvaro.nsg.auth;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.pelvaro.nsg.auth.config.VpnConfigParser;
import com.pelvaro.nsg.auth.config.VpnSession;

public class NsgLoginTask extends AsyncTask<Void, Void, LoginResult> {
    
    /**
     * Passed unchanged to the callback; no other code in the task reads it.
     */
    private Context context = null;
    private LoginParams params;    
    private LoginCallback callback = null;
    /**
     * Stays -1 until a 200 probe sets it from the pwcount cookie to 0, -1 or 2. postLogin sends
     * username and password for 0 and 2, adds the second password for 2 and sends no password of
     * its own for -1.
     */
    private int passwordMode = -1;
    /**
     * Set only by a 200 probe from the NSG_OAuthToken header. When true, postLogin adds a Bearer
     * Authorization header.
     */
    private boolean oauthEnabled = false;
    /**
     * Set only by fetchConfig; deliverResult copies it into a successful result.
     */
    private VpnSession vpnConfig;
    /**
     * The only cookie store during a login. authenticate clears it, storeCookies adds to it and
     * findCookie searches it.
     */
    private HashSet<NsgCookie> cookies = new HashSet<NsgCookie>();
    /**
     * Each step reassigns and disconnects this connection. configureConnection, storeCookies and
     * checkOAuthHeader act on whatever it holds when they run.
     */
    private HttpsURLConnection connection;
    /**
     * Process-wide default handler saved by authenticate. deliverResult or onCancelled puts it
     * back, and on success it also receives the session cookie.
     */
    private CookieHandler cookieHandler;
    /**
     * Set only when the probe is redirected with a non-empty session cookie. authenticate then
     * skips postLogin.
     */
    private boolean sessionCookieFound;
    
    /**
     * Runs on AsyncTask's worker thread, so all network I/O happens off the UI thread.
     */
    @Override
    protected LoginResult doInBackground(Void... params) {        
        return authenticate(params);
    }

    /**
     * After cancel(), AsyncTask calls this instead of onPostExecute, so a cancelled task delivers
     * no result and invokes no callback; it only restores the handler authenticate saved.
     */
    @Override
    protected void onCancelled() {
        if ( cookieHandler != null )
            CookieHandler.setDefault(cookieHandler);
    }

    /**
     * AsyncTask calls this on the UI thread with doInBackground's return value, so the callback
     * also runs on the UI thread.
     */
    @Override
    protected void onPostExecute(LoginResult result) {
        deliverResult(result);
    }

    /**
     * Called once with the context, params and final result when a run ends without cancellation.
     */
    public static interface LoginCallback {
        void onComplete(Context context, LoginParams params, LoginResult result);
    }
    
    /**
     * Only stores the arguments. A null params or gateway is reported later by authenticate, as
     * ERROR_NULL_ARGS or ERROR_MISSING_GATEWAY_FQDN.
     */
    public NsgLoginTask(Context context, LoginParams params, LoginCallback callback) {
        this.context = context;        
        this.params = params;
        this.callback = callback;
    }

    /**
     * Matches names without regard to case, so "nsc_aaac" finds NSC_AAAC. It returns the first
     * match in the set's iteration order, or null when no name matches.
     */
    protected NsgCookie findCookie(String name) {
        NsgCookie cookie = null;
        
        for ( NsgCookie c : this.cookies ) {
            if ( c.getName().equalsIgnoreCase(name) ) {
                cookie = c;
                break;
            }
        }
        
        return cookie;
    }
    
    /**
     * Must run before connect or getOutputStream, because the socket factory and request
     * properties can only be set before connecting. A null trustManagers makes SSLContext.init use
     * the platform's default trust managers.
     */
    private void configureConnection() {
        try {
            SSLContext sc;
            sc = SSLContext.getInstance("SSL");
            sc.init(null, params.trustManagers, null);
            // Redirects are not followed, so 302 responses and their Location headers reach the
            // callers' switch statements.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("User-Agent", UserAgent.getUserAgent());
            connection.setSSLSocketFactory(sc.getSocketFactory());
            
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Log.d("MDX-NSGAuthAsyncTask", "Ignoring exception in setBasicHeaders()", e);
        }
    }

    /**
     * Reads every Set-Cookie header of the current response, and each may hold several cookies.
     * Only unexpired ones are kept, so a cookie sent with Max-Age=0 is dropped. A malformed header
     * makes HttpCookie.parse throw IllegalArgumentException, which is not caught here and ends the
     * login in authenticate's generic handler.
     */
    private void storeCookies() {
        List<String> responseCookies = connection.getHeaderFields().get("Set-Cookie");

        if ( responseCookies != null ) {
            for ( String cookie : responseCookies ) {
                try {
                    List<HttpCookie> cookieParse = HttpCookie.parse(cookie);

                    if ( cookieParse != null && !cookieParse.isEmpty() ) {
                        for ( HttpCookie icookie : cookieParse ) {
                            if ( !icookie.hasExpired() ) {
                                // store this cookie
                                NsgCookie outer = new NsgCookie(icookie.getName(), icookie.getValue());
                                cookies.add(outer);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // HttpCookie.parse throws NullPointerException for a null header string. It is
                    // logged, and the remaining headers are still read.
                    Log.d("MDX-NSGAuthAsyncTask", MessageFormat.format("{0} -- Null header for the cookie : {1}", connection.getURL(), cookie));
                }
            }
        }
    }

    protected HttpsURLConnection openConnection3(String urlString) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(urlString).openConnection();
        return connection;
    }

    /**
     * First request: a GET with no cookies. A 200 records the login mode, and a 302 carrying a
     * non-empty session cookie lets authenticate skip the POST. Every other outcome ends the login
     * with the mapped error.
     */
    private LoginResult probeGateway() throws IOException {
        try {
        	
            // Checked before opening, so a task cancelled between steps makes no further request.
            if ( isCancelled() )
                return new LoginResult(LoginResult.Status2.ERROR_USER_CANCELLED, "User cancelled operation");

            connection = openConnection3(params.gateway + "/vpn/index.html");
            configureConnection();
            connection.connect();
            int statusCode = connection.getResponseCode();
            // Stored before the switch so that parsePasswordCount and findCookie below see this
            // response's cookies.
            storeCookies();
                
            switch ( statusCode ) {
                // Both readings must happen here, before finally disconnects the connection that
                // checkOAuthHeader reads.
                case HttpURLConnection.HTTP_OK:
                    // scan for pwcount cookie and OAuth header to set the login mode
                    passwordMode = parsePasswordCount();
                    oauthEnabled = checkOAuthHeader();
                    break;
                    
                case HttpURLConnection.HTTP_MOVED_TEMP:

                    // An empty Location fails; "/epa/epa.html" means pre-auth EPA, which is
                    // rejected.
                    String location = connection.getHeaderField("Location");

                    if ( location == null || TextUtils.isEmpty(location) )
                        return new LoginResult(LoginResult.Status2.ERROR_GENERIC, "Login failed - null/empty redirect location");

                    // check for EPA
                    if ( location.equalsIgnoreCase("/epa/epa.html") )
                        return new LoginResult(LoginResult.Status2.ERROR_END_POINT_ANALYSIS_NOT_SUPPORTED, "Login failed - Pre-auth EPA enabled on server, failing");

                    // A session cookie on the redirect means no explicit login is needed
                    NsgCookie aaacCookie = findCookie("NSC_AAAC");

                    // Both presence and a non-empty value are required. A redirect without them is
                    // reported as an unsupported auth method.
                    if ( null != aaacCookie && !TextUtils.isEmpty(aaacCookie.getValue()) ) {
                        Log.i("MDX-NSGAuthAsyncTask", "Session cookie obtained, skipping explicit login call");
                        sessionCookieFound = true;
                    } else {
                        Log.e("MDX-NSGAuthAsyncTask", "Auth not Supported");
                        return new LoginResult(LoginResult.Status2.ERROR_AUTH_METHOD_NOT_SUPPORTED, "Login failed - Gateway not configured with supported Authentication type");
                    }

                    break;
                    
                case HttpURLConnection.HTTP_FORBIDDEN:         
                    return new LoginResult(LoginResult.Status2.ERROR_ACCESS_DENIED, "Login failed - Access denied");

                default:
                    Log.e("MDX-NSGAuthAsyncTask", "Error while creating NSG session " + statusCode);
                    return new LoginResult(LoginResult.Status2.ERROR_GENERIC, "Login failed - /vpn/index.html failed, response code = " + statusCode);                                    
            }
        } finally {
            // Runs on every return path, including the cancelled and error returns.
            if ( connection != null )
                connection.disconnect();
        }
        
        // Reached only through the break of the 200 case or of the 302 case that carried a session
        // cookie.
        return new LoginResult();
    }

    /**
     * The buffering means the body reaches the stream only when postLogin flushes or closes the
     * writer.
     */
    protected BufferedWriter createWriter(OutputStream os) throws UnsupportedEncodingException {
        Writer bout = new OutputStreamWriter(os, "UTF-8");                      // UTF-8 required for parameters
        return new BufferedWriter(bout);
    }

    /**
     * Second request: POSTs a form-encoded body built from passwordMode and the credentials, then
     * reads the 302 target. Every header, Authorization included, is set before getOutputStream,
     * which opens the connection.
     */
    private LoginResult postLogin() throws IOException {
        try {
        	
            if ( isCancelled() )
                return new LoginResult(LoginResult.Status2.ERROR_USER_CANCELLED, "User cancelled operation");

            connection = openConnection3(params.gateway + "/cgi/login");
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);            
            configureConnection();
            
            StringBuilder sb = new StringBuilder();
            
            // Modes 0 and 2 need both username and password; e.g. user "a b" and password "x&y"
            // encode to login=a+b&passwd=x%26y.
            if ( passwordMode >= 0 ) {
                if ( params.username == null || params.password == null ) {
                    return new LoginResult(LoginResult.Status2.ERROR_MISSING_CREDENTIALS, "Login failed - Gateway login requires username and password");
                }
                
                String encUser = URLEncoder.encode(params.username, "UTF-8");
                String encPass = URLEncoder.encode(new String(params.password), "UTF-8");
                sb.append("login=").append(encUser).append("&passwd=").append(encPass);
                
                // Mode 2 appends the second password as passwd1, making the body
                // login=...&passwd=...&passwd1=....
                if ( passwordMode == 2 ) {
                    if ( params.secondPassword == null )
                        return new LoginResult(LoginResult.Status2.ERROR_MISSING_CREDENTIALS, "Login failed - Gateway login requires second password");
                                        
                    String encPass1 = URLEncoder.encode(new String(params.secondPassword), "UTF-8");
                    sb.append("&passwd1=").append(encPass1);                    
                }
            }
            
            if ( oauthEnabled ) {

                // Mode -1 added no password fields, so placeholder login and passwd values are
                // sent alongside the token. In modes 0 and 2 the real ones are already in the
                // body.
                if ( passwordMode == -1 ) {

                    String encUser = URLEncoder.encode("dummy", "UTF-8");
                    String encPass = URLEncoder.encode("dummy", "UTF-8");

                    sb.append("login=").append(encUser).append("&passwd=").append(encPass);
                }

                // Checked before anything is written, so a missing token fails without sending the
                // POST.
                if ( params.oauthToken == null ) {
                    return new LoginResult(LoginResult.Status2.ERROR_MISSING_CREDENTIALS, "Login failed - Gateway login requires OAuth token");
                }
                                
                // The token bytes go only into the Bearer header; the body is not changed by them.
                connection.setRequestProperty("Authorization", "Bearer "+ new String(params.oauthToken));
            }
            
            // Opens the connection and sends the body. With mode -1 and OAuth off, the body is
            // empty.
            OutputStream os = connection.getOutputStream();
            Writer bout = createWriter(os);
            
            bout.write(sb.toString());
            bout.flush();
            bout.close();
            os.close();
            
            // Blocks until the gateway answers the POST.
            int statusCode = connection.getResponseCode();
            Log.d("MDX-NSGAuthAsyncTask", "/cgi/login response code " + statusCode);
            
            switch ( statusCode ) {
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    
                    String location = connection.getHeaderField("Location");
                    if ( TextUtils.isEmpty(location) )
                        return new LoginResult(LoginResult.Status2.ERROR_GENERIC, "Login failed - null/empty redirect location");
                    
                    // Cookies from this POST are stored only when the response is a 302 with a
                    // non-empty Location.
                    storeCookies();
                    // Either target counts as success, but only if a non-empty session cookie came
                    // with it.
                    if ( location.equalsIgnoreCase("/cgi/setclient?andr") || location.equalsIgnoreCase("/vpns/choices.html") ) {                            
                        NsgCookie cookie = findCookie("NSC_AAAC");
                        
                        if ( cookie == null || TextUtils.isEmpty(cookie.getValue()) ) {
                            Log.e("MDX-NSGAuthAsyncTask", "Server response missing session cookie", new Throwable());
                            return new LoginResult(LoginResult.Status2.ERROR_RESPONSE_MISSING_SESSION_COOKIE, "Login failed - did not receive session cookie");
                        }
                        
                        Log.d("MDX-NSGAuthAsyncTask", "Session cookie obtained");     
                        return new LoginResult();
                    }
                    
                    if ( location.equalsIgnoreCase("/vpns/postepa.html") )
                        return new LoginResult(LoginResult.Status2.ERROR_END_POINT_ANALYSIS_NOT_SUPPORTED, "Login failed - Post-auth EPA enabled on server, failing");
                    
                    // On any other redirect, a non-empty error cookie means the credentials were
                    // rejected, and its value goes into the message.
                    NsgCookie error = findCookie("NSC_VPNERR");
                    if ( error != null && !TextUtils.isEmpty(error.getValue()) ) {
                        String msg = "Login failed - Invalid credentials, error: " + error.getValue();
                        Log.e("MDX-NSGAuthAsyncTask", msg);
                        return new LoginResult(LoginResult.Status2.ERROR_INVALID_CREDENTIALS, msg);
                    }
                
                // A 302 that passed none of the checks above falls through to here and is reported
                // as ERROR_GENERIC with code 302. So is every status other than 302 and 403.
                default:
                    return new LoginResult(LoginResult.Status2.ERROR_GENERIC, "Login failed - /cgi/login failed, response code = " + statusCode);
                
                case HttpURLConnection.HTTP_FORBIDDEN:                    
                    return new LoginResult(LoginResult.Status2.ERROR_ACCESS_DENIED, "Login failed - Access denied");
            }

            } finally {
                // Disconnects on every path, including the early credential failures made before
                // any request was sent.
                if ( connection != null )
                    connection.disconnect();
         }
    }

    /**
     * Third request: a GET with the session cookie set by hand, because automatic cookie handling
     * is off. Both routes here have already checked that the cookie exists. Without it, findCookie
     * would return null and toString would throw, ending in ERROR_GENERIC.
     */
    private LoginResult setClient() throws IOException {
        try {
        	
            if ( isCancelled() ) 
                return new LoginResult(LoginResult.Status2.ERROR_USER_CANCELLED, "User cancelled operation");

            connection = openConnection3(params.gateway + "/cgi/setclient?andr");
            configureConnection();
        
            String str_cookie = findCookie("NSC_AAAC").toString();
            connection.setRequestProperty("Cookie", str_cookie);
            connection.connect();
            Log.d("MDX-NSGAuthAsyncTask", "SetClient Response Code " + connection.getResponseCode());
            
            // For this call a 302 is success and a 200 means the session limit was reached. Status
            // 480 maps to the license limit.
            switch ( connection.getResponseCode() ) {
                
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    return new LoginResult();

                case HttpURLConnection.HTTP_OK:
                    return new LoginResult(LoginResult.Status2.ERROR_SESSION_LIMIT_REACHED, "Login failed - Session limit reached");

                case HttpURLConnection.HTTP_FORBIDDEN:                    
                    return new LoginResult(LoginResult.Status2.ERROR_ACCESS_DENIED, "Login failed - Access denied");

                case 480:
                    return new LoginResult(LoginResult.Status2.ERROR_LICENSE_EXCEEDED, "Login failed - License limit exceeded");
                
                default:
                    // setclient failed
                    return new LoginResult(LoginResult.Status2.ERROR_GENERIC, "Login failed - /cgi/setclient?andr failed, response code = " + connection.getResponseCode());
            }
            
        } finally {
            if ( connection != null )
                connection.disconnect();
        }
    }
    
    /**
     * Fourth request: downloads /cfg with the session cookie and parses the whole body into a
     * VpnSession. It then sets the session's User-Agent and the gateway port.
     */
    private LoginResult fetchConfig() throws IOException {
        try {
        	
            if ( isCancelled() )
                return new LoginResult(LoginResult.Status2.ERROR_USER_CANCELLED, "User cancelled operation");

            connection = openConnection3(params.gateway + "/cfg");
            configureConnection();
            String str_cookie = findCookie("NSC_AAAC").toString();
            connection.setRequestProperty("Cookie", str_cookie);
            connection.connect();
            Log.d("MDX-NSGAuthAsyncTask", "Get /Cfg Response Code " + connection.getResponseCode());
            
            switch ( connection.getResponseCode() ) {
                case HttpURLConnection.HTTP_OK:
                    
                    InputStream is = connection.getInputStream();
                    byte buffer[] = new byte[8192];
                    int read;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    
                    // Reads to end of stream in chunks of up to 8192 bytes, so the whole body is
                    // in memory before parsing.
                    while ( (read = is.read(buffer)) != -1 )
                        baos.write(buffer, 0, read);
                    
                    byte data[] = baos.toByteArray();
                    
                    VpnConfigParser parser;
                    
                    // Any exception from the parser becomes ERROR_BAD_VPN_CONFIG with the
                    // exception as its cause, instead of reaching authenticate's generic handler.
                    try {
                        parser = new VpnConfigParser(data, params.gateway);
                    } catch (Exception e) {
                        Log.e("MDX-NSGAuthAsyncTask", "Received bad vpn config from server");
                        return new LoginResult(LoginResult.Status2.ERROR_BAD_VPN_CONFIG, "Login failed - bad config received", e);
                    }

                    vpnConfig = parser.getSession();

                    if ( vpnConfig == null ) {
                        return new LoginResult(LoginResult.Status2.ERROR_BAD_VPN_CONFIG, "Login failed - bad config received");
                    }
                            
                    vpnConfig.setUserAgent(UserAgent.getUserAgent());

                    // getPort is -1 when the gateway has no explicit port, so 443 is used: a
                    // gateway ending in :8443 gives 8443, and one with no port gives 443.
                    // URI.create throws IllegalArgumentException for a malformed gateway, which
                    // authenticate turns into ERROR_GENERIC.
                    int port = URI.create(params.gateway).getPort();
                    vpnConfig.setPort(port == -1 ? 443 : port);
                    
                    return new LoginResult();
                
                case HttpURLConnection.HTTP_FORBIDDEN:                    
                    return new LoginResult(LoginResult.Status2.ERROR_ACCESS_DENIED, "Login failed - Access denied");
                
                default:
                    // Get cfg failed
                    Log.e("MDX-NSGAuthAsyncTask", "Error fetching /cfg");
                    return new LoginResult(LoginResult.Status2.ERROR_GENERIC, "Login failed - /cfg failed, response code = " + connection.getResponseCode());
            }
        } finally {
            if ( connection != null )
                connection.disconnect();
        }
    }

    /**
     * Checks params, then runs the steps in order, each only if the one before returned SUCCESS.
     * An IOException from any step becomes ERROR_GATEWAY_UNREACHABLE and any other exception
     * ERROR_GENERIC, so no exception escapes. Cancellation is noticed only at the start of each
     * step.
     */
    protected LoginResult authenticate(Void...params) {
        LoginResult result;
        // Reset before the probe, which is the only place that sets it.
        sessionCookieFound = false;

        if ( this.params == null ) {
            result = new LoginResult(LoginResult.Status2.ERROR_NULL_ARGS, "Null auth args passed!");
            
        } else if ( this.params.gateway == null ) {
            result = new LoginResult(LoginResult.Status2.ERROR_MISSING_GATEWAY_FQDN, "Login failed - server address not set");
            
        } else {
            try {
                // Emptied so cookies from an earlier run of this object are not sent.
                cookies.clear();
                cookieHandler = CookieHandler.getDefault();
                // Turns off automatic cookie handling so HttpURLConnection neither stores nor
                // sends cookies, leaving the cookies set as the only store. This is process-wide
                // until deliverResult, or onCancelled, restores the saved handler.
                CookieHandler.setDefault(null);
                
                // Step 1. Probe the Gateway - First Req
                result = probeGateway();
                
                if ( result.status == LoginResult.Status2.SUCCESS ) {
                 
                    // Step 2. POST Login - 2nd Req
                    if ( !sessionCookieFound ) {
                        // A failed POST is returned at once; setClient and fetchConfig are not
                        // tried.
                        result = postLogin();
                        if ( result.status != LoginResult.Status2.SUCCESS )
                            return result;
                    }
                    
                    // Step 3. Set client
                    result = setClient();
                    
                    if ( result.status == LoginResult.Status2.SUCCESS ) {
                        // Step 4. Fetch VPN config
                        result = fetchConfig();
                    }
                }
                
            } catch (IOException e) {
                // The exception stays on the result as its cause, and its message goes into the
                // text.
                result = new LoginResult(LoginResult.Status2.ERROR_GATEWAY_UNREACHABLE, "Login failed - exception thrown: " + e.getMessage(), e);
            } catch (Exception e) {
                result = new LoginResult(LoginResult.Status2.ERROR_GENERIC, "Login failed - exception thrown: " + e.getMessage(), e);
            }
        }
        
        return result;
    }

    /**
     * Called from onPostExecute on the UI thread with authenticate's result.
     */
    protected void deliverResult(LoginResult result) {
        Log.d("MDX-NSGAuthAsyncTask", "NSG Login result = "+ result);

        // Restored for every result once authenticate saved a handler, so a failed login also
        // leaves the process default as it was; with none saved it is left alone.
        if ( cookieHandler != null )
            CookieHandler.setDefault(cookieHandler);
        
        // On success the session cookie exists, because both success paths checked it before
        // returning.
        if ( result.status == LoginResult.Status2.SUCCESS ) {

            // Set the cookie in Cookie Handler
            if ( cookieHandler != null ) {
                // Passes the session cookie to the restored handler as a Set-Cookie for the
                // gateway URI, so later requests that go through that handler can send it.
                try {
                    Log.d("MDX-NSGAuthAsyncTask", "Setting AAAC Cookie in Cookie Handler");
                    List<String> cookieList = new ArrayList<>(Arrays.asList(findCookie("NSC_AAAC").toString()));

                    Map<String, List<String>> cookieMap = new HashMap<>();
                    cookieMap.put("Set-Cookie", cookieList);
                    cookieHandler.put(new URI(params.gateway), cookieMap);
                } catch (URISyntaxException e) {
                    Log.d("MDX-NSGAuthAsyncTask", "URISyntaxException while setting cookie in the cookiehandler");
                } catch (IOException e) {
                    Log.d("MDX-NSGAuthAsyncTask", "IOException while setting cookie in the cookiehandler");
                }
            }
            
            // Filled in only here, after the handler was restored. An error result keeps these
            // fields null.
            result.cookie = findCookie("NSC_AAAC").toString();
            result.gateway = params.gateway;
            result.vpnConfig = vpnConfig;
        }        
        
        // With no callback, the result is only logged.
        if ( callback != null )
            callback.onComplete(context, params, result);
    }
    
    /**
     * Maps the trimmed pwcount cookie to -1 for "-1", to 2 for "2" and to 0 otherwise. So a
     * missing cookie, a null value or a value such as "1" or "3" all give 0, the single-password
     * mode.
     */
    private int parsePasswordCount() {
        int pwcount = 0;
 
        NsgCookie cookie = findCookie("pwcount");
        if ( cookie == null ) {
            return pwcount;
        }

        String val = cookie.getValue();
        if ( val == null ) {
            return pwcount;
        }
        
        val = val.trim();
        
        if ( val.equals("-1") ) {
            pwcount = -1;
        } else if ( val.equals("2")) {
            pwcount = 2;
        }
        
        return pwcount;
    }
    
    /**
     * Reads the header from the current connection, so it must run before probeGateway
     * disconnects. E.g. " TRUE " turns OAuth on, while a missing header or "yes" leaves it off.
     */
    private boolean checkOAuthHeader() {
        boolean result = false;
        String OAuthHeaderValue = connection.getHeaderField("NSG_OAuthToken");
        Log.d("MDX-NSGAuthAsyncTask", "OAuthHeaderValue: "+ OAuthHeaderValue);

        if ( OAuthHeaderValue != null && OAuthHeaderValue.trim().equalsIgnoreCase("true") ) {
            result = true;
        } else {
            Log.d("MDX-NSGAuthAsyncTask", "Gateway server not configured with oAuth");
        }     
        return result;
    }
        
}

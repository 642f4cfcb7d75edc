/*
 * Rewrites a proxied request so it goes through a gateway, unless its host is on an exclusion
 * list. For other hosts it edits the Host, Cookie, gateway and User-Agent headers of the original
 * request in place. It then resolves the target against the scheme, host and port and builds a new
 * request whose path encodes that origin after a fixed prefix. The UrlRewritten context attribute
 * is false for excluded hosts and true when a new request is returned.
 */
package com.pelvaro.MAM.Android.AuthSSO.mitm;

import android.text.TextUtils;

import com.pelvaro.MAM.Android.AuthSSO.certs.Logger;
import com.pelvaro.MAM.Android.AuthSSO.net.ErrorReporter;
import com.pelvaro.MAM.Android.AuthSSO.proxy.Helper;

import java.net.URI;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Gateway header rewriter, <br>
 * <br>
 * Unless the host is excluded, it rewrites the request so that it is sent
 * through the gateway, with the gateway Host header and session cookie.
 *
 */
public class HeaderRewriter implements RequestRewriter {

	private static Logger log = Logger.getInstance();
    private boolean appendUserAgent;
    private ArrayList<String> excludedHosts;

    private HeaderRewriter(boolean appendUserAgent, ArrayList<String> excludedHosts) {
        this.appendUserAgent = appendUserAgent;
        // Copies the list so later changes by the caller do not affect which hosts are skipped; a
        // null list throws NullPointerException here.
        this.excludedHosts = new ArrayList<String>(excludedHosts);
    }

    public static RequestRewriter create(boolean appendUserAgent, ArrayList<String> excludedHosts) {
        return new HeaderRewriter(appendUserAgent, excludedHosts);
    }

    static boolean containsIgnoreCase(ArrayList<String> lst, String str)
    {
        if (lst != null) {
            for (String s: lst){
                if (s.equalsIgnoreCase(str))
                    return true;
            }
        }
        return false;
    }

    @Override
    public HttpRequest rewrite(HttpRequest oldRequest, String scheme, String host, String port,
            ErrorReporter errorReporter, HttpContext context)
    {
        HttpRequest request = null;

        // An excluded host keeps its request untouched, headers included.
        if (excludedHosts != null && containsIgnoreCase(excludedHosts, host)) {
            context.setAttribute("UrlRewritten", false);
            if (Helper.verboseLogging) {
                log.info("MDX-MITM-AGRequest", "Not rewriting URL :" + oldRequest.getRequestLine().toString());
            }
            return oldRequest;
        }

        if (Helper.verboseLogging) {
            log.info("MDX-MITM-AGRequest", "Re-writing URL :" + oldRequest.getRequestLine().toString());
        }

        // Force the Host header to the gateway host.
        oldRequest.setHeader("Host", errorReporter.getGatewayHost());

        // Append the session cookie to the request's cookies.
        oldRequest.setHeader("Cookie", buildCookieHeader(oldRequest, errorReporter));
        // Added rather than set, so a gateway header already on the request stays alongside this
        // one. From here on the original request is changed in place, even if no new request is
        // built.
        oldRequest.addHeader("X-Citrix-Gateway", errorReporter.getGatewayHost());

        // Modify User-Agent to allow replacement or removal
        if(Helper.userAgentOverride != null && !TextUtils.isEmpty(Helper.userAgentOverride.second)) {
            // A null first part replaces every User-Agent with the override. Otherwise only
            // headers whose value contains the first part are replaced: with Mobile as the first
            // part, Foo Mobile/1 is swapped out and Bar/2 is kept. Each match adds its own copy,
            // so several matches leave identical headers for combineUserAgents to join.
            if (Helper.userAgentOverride.first == null) {
                log.debug("MDX-MITM-AGRequest", "Removing all User Agent headers and replacing with: " + Helper.userAgentOverride.second);
                oldRequest.removeHeaders("User-Agent");
                oldRequest.addHeader("User-Agent", Helper.userAgentOverride.second);
            } else {
                Header[] headers = oldRequest.getHeaders("User-Agent");
                for(Header h : headers) {
                    if(h.getValue().contains(Helper.userAgentOverride.first)) {
                        log.debug("MDX-MITM-AGRequest", "Replacing User Agent: " + h + " with: " + Helper.userAgentOverride.second);
                        oldRequest.removeHeader(h);
                        oldRequest.addHeader("User-Agent", Helper.userAgentOverride.second);
                    }
                }
            }
        }

        // Build a new User-Agent including the Citrix PK string
        if (appendUserAgent && errorReporter.getUserAgent().contains("CitrixPKOp")) {
            // The reporter's agent is appended to the first User-Agent header's value after a
            // space. With no User-Agent header the reporter's agent is used alone.
            Header firstUserAgent = oldRequest.getFirstHeader("User-Agent");
            oldRequest.setHeader("User-Agent", firstUserAgent == null ? errorReporter.getUserAgent()
                    : firstUserAgent.getValue() + " " + errorReporter.getUserAgent());
        }

        // Base for resolving the request target, built from the connection's scheme, host and
        // port.
        String fqdn = UrlResolver.buildUrl(scheme,host,port);
        log.info("MDX-MITM-AGRequest", "fqdn formed : "+fqdn);

        String uri = oldRequest.getRequestLine().getUri();
        // A target starting with // loses one slash so it resolves as a path rather than as an
        // authority: //a/b is read as the path /a/b instead of the host a.
        URI target = UrlResolver.resolveUri(uri.startsWith("//") ? uri.substring(1) : uri, fqdn);

        if (target != null) {
            // The new target is the prefix, scheme, a slash, the host and the port suffix,
            // followed by the raw path, query and fragment. For example https, intranet and
            // /app?q=1 give prefix + https/intranet + port suffix + /app?q=1. The raw forms keep
            // the original percent-encoding.
            String newURI = SecureBrowseConstants.pathPrefix + scheme+ "/" + host + UrlResolver.portSuffix(port,scheme);

            String path = target.getRawPath();

            // Default to the root path
            if (TextUtils.isEmpty(path))
                path = "/";

            newURI += path;
            log.info("MDX-MITM-AGRequest"," url to be accessed : "+newURI);
            if (!TextUtils.isEmpty(target.getRawQuery())) {
                newURI += "?" + target.getRawQuery();
            }

            if (!TextUtils.isEmpty(target.getRawFragment())) {
                newURI += "#" + target.getRawFragment();
            }
            if (Helper.verboseLogging) {
                log.info("MDX-MITM-AGRequest", "Final url after rewriting is : " + newURI.toString());
            }

            // Using HttpEntityEnclosingRequest in all cases
            HttpRequest newRequest =  new BasicHttpEntityEnclosingRequest(oldRequest.getRequestLine().getMethod(),
                    newURI, oldRequest.getProtocolVersion());
            Header[] headers = oldRequest.getAllHeaders();
            HttpParams params = oldRequest.getParams();
            HttpEntity entity = null;
            if (oldRequest instanceof BasicHttpEntityEnclosingRequest) {
                entity = ((BasicHttpEntityEnclosingRequest) oldRequest).getEntity();
            }

            newRequest.setHeaders(headers);
            // Runs after the headers are copied, so the earlier User-Agent edits are included; two
            // or more headers collapse into one.
            String userAgent = combineUserAgents(newRequest);
            if (!TextUtils.isEmpty(userAgent)) {
                newRequest.removeHeaders("User-Agent");
                newRequest.addHeader("User-Agent", userAgent);
            }
            newRequest.setParams(params);
            if (entity != null) {
                ((BasicHttpEntityEnclosingRequest) newRequest).setEntity(entity);
            }
            context.setAttribute("UrlRewritten", true);

            return newRequest;
        }

        // Still null when the target could not be resolved, which the RequestRewriter contract
        // treats as not accessing the server.
        return request;
    }

    /**
     * Joins the existing Cookie values with "; " and appends the gateway cookie: a=1 and b=2 with
     * S=x give a=1; b=2; S=x, and with no cookies only S=x remains. The old Cookie headers are
     * removed, so the caller's setHeader leaves a single header.
     */
    private String buildCookieHeader(HttpRequest request, ErrorReporter errorReporter) {

        Header[] headers = request.getHeaders("Cookie");
        StringBuffer sb = new StringBuffer();
        if(headers != null){
            for(Header header:headers){
                sb.append(header.getValue()).append("; ");
            }
            request.removeHeaders("Cookie");
        }
        sb.append(errorReporter.getCookie());
        return sb.toString();
    }

    /**
     * Combining multiple User-Agent headers into a single header.
     *
     * @param request to be proccessed
     * @return single User-Agent header, or empty if there is at most one header
     */
    private static String combineUserAgents(HttpRequest request) {
        // Headers A and B give A B, with the trailing space cut off. Zero or one header gives an
        // empty string, which the caller takes as leaving the header unchanged.
        Header[] headers = request.getHeaders("User-Agent");
        StringBuilder all = new StringBuilder();
        String combinedHeaders = "";
        if (headers != null && headers.length > 1) {
            // User-Agents exist and there were more than one, so we combine them into one
            for (Header header : headers) {
                all.append(header.getValue()).append(" ");
            }
            combinedHeaders = all.toString();
            combinedHeaders = combinedHeaders.substring(0, combinedHeaders.length() - 1);
            if (Helper.verboseLogging) {
                log.info("MDX-MITM-AGRequest", "Combined User-Agents: " + combinedHeaders);
            }
        }
        return combinedHeaders;
    }
}

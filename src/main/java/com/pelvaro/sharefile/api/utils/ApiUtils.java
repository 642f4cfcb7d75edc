package com.pelvaro.sharefile.api.utils;

import citrix.java.net.URL;

import com.pelvaro.sharefile.api.constants.ServiceDomains;
import com.pelvaro.sharefile.api.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Common tasks that are used frequently
 */
public class ApiUtils
{
    /**
     * Build a complete accept-language value using current locale.
     *
     * Example: en-US;q=0.8,en;q=0.6
     *
     * @param normalized true to normalize locale; false to use current locale.
     * @return set of locale;q
     */
    public static String buildAcceptLanguage(boolean normalized)
    {
        // Locale.toString uses underscores, so en_US becomes en-US. The result is then
        // "en-US;q=0.8,en;q=0.6", with English always appended as the lower-weight fallback.
        return currentLocale(normalized).toString().replace('_', '-') + ";q=0.8,en;q=0.6";
    }

    /**
     * Build default complete accept-language value
     *
     * Example: en-US;q=0.8,en;q=0.6
     *
     * @return set of locale;q
     */
    public static String defaultAcceptLanguage()
    {
        return buildAcceptLanguage(true);
    }

    /**
     * Current Locale based on user settings
     *
     * @param normalized true to reduce the default locale to language and region
     * @return current local
     */
    public static Locale currentLocale(boolean normalized)
    {
        if (normalized)
        {
            return normalizeLocale(Locale.getDefault());
        }
        return Locale.getDefault();
    }

    /**
     * Keeps only language and country and drops variant, script and extensions. For example, a
     * locale with language en, country US and a variant becomes plain en_US.
     */
    @SuppressWarnings("deprecation")
    public static Locale normalizeLocale(Locale locale)
    {
        Locale.Builder builder = new Locale.Builder();
        builder.setLanguage(locale.getLanguage());
        builder.setRegion(locale.getCountry());
        return builder.build();
    }

    /**
     * Determine if a string value is empty
     * @param value check
     * @return true if empty
     */
    public static boolean isEmpty(String value)
    {
        return (value == null || value.length() == 0);
    }

    /**
     * Determine if a array list is empty
     * @param value check
     * @return true if empty
     */
    public static boolean isEmptyList(ArrayList value)
    {
        return (value == null || value.size() == 0);
    }

    /**
     * The itemId is inserted unescaped, so it must already be valid inside a URI path. Otherwise
     * new URI throws URISyntaxException.
     */
    public final static URI buildItemUri(String subdomain, String appcpid, String itemId) throws URISyntaxException
    {
        String value = String.format("https://%s.%s/sf/v3/Items(%s)", subdomain, ServiceDomains.getDomain(appcpid), itemId);
        return new URI(value);
    }

    /**
     * Same layout as buildItemUri, but under the Devices(...) path.
     */
    public final static URI buildDeviceUri(String subdomain, String appcpid, String itemId) throws URISyntaxException
    {
        String value = String.format("https://%s.%s/sf/v3/Devices(%s)", subdomain, ServiceDomains.getDomain(appcpid), itemId);
        return new URI(value);
    }

    public static URI parseUri(String servicePath) throws URISyntaxException, UnsupportedEncodingException
    {
        URI uri;
        // A null servicePath throws NullPointerException here. Spaces become %20 before the first
        // parse attempt.
        servicePath = servicePath.trim().replace(" ", "%20");
        try
        {
            uri = new URI(servicePath);
        }
        catch (URISyntaxException e)
        {
            // An absolute URL is split into its components so that only illegal characters are
            // quoted and scheme and host are kept. These constructors quote '%' too, so the
            // spaces go back in first.
            try
            {
                java.net.URL url = new java.net.URL(servicePath.replace("%20", " "));
                uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
            }
            catch (java.net.MalformedURLException ex)
            {
                // URLEncoder output contains only characters a URI accepts, so this parse does
                // not throw. The result has no scheme and reserved characters such as '/' become
                // escapes.
                servicePath = URLEncoder.encode(servicePath, "UTF-8");
                uri = new URI(servicePath);
            }
        }
        return uri;
    }

    /**
     * Returns null when the connection or its URL is null, or when the URL cannot be converted. A
     * conversion error is logged, not thrown.
     */
    public static URI uriOf(URLConnection connection)
    {
        URI uri = null;
        try
        {
            if (connection != null && citrix.java.net.URLConnection.getURL(connection) != null)
            {
                uri = URL.toURI(citrix.java.net.URLConnection.getURL(connection));
            }
        }
        catch (URISyntaxException e)
        {
            Logger.error("Utils", e);
        }
        return uri;
    }
}

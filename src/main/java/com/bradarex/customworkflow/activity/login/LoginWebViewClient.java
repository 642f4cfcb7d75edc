/*
 * Web view client for the login pages that reports when navigation reaches the finish URL and
 * turns load failures into callbacks that subclasses supply. Every requested URL loads inside the
 * same web view; an SSL error replaces the page with a short message and cancels the load. Page
 * URLs are logged without their query or fragment.
 */
package com.bradarex.customworkflow.activity.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import draleVel.android.webkit.WebViewClient;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.workflows.android.R;

public abstract class LoginWebViewClient extends WebViewClient {

    private static final Logger LOGGER = Logger.getLogger(LoginWebViewClient.class);
    private static final String TAG = "LoginWebViewClient";

    private String finishUrl;
    private Context context;

    public LoginWebViewClient(String finishUrl, Context context) {
        super();
        this.finishUrl = finishUrl;
        this.context = context;
    }

    /**
     * Called from onPageFinished with the full URL, query included.
     */
    protected abstract void onLoginFinished(String url);

    protected abstract void onConnectionError();

    protected abstract void onTimeout();

    /**
     * Replaces the prefix that onPageFinished matches against.
     */
    public void setFinishUrl(String url){
        this.finishUrl = url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LOGGER.e(TAG, "page started: "+withoutQuery(url));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LOGGER.d(TAG, "page finished: " + withoutQuery(url));
        // A prefix match: with finish URL F, both "F?code=x" and "F/more" count, and the callback
        // runs on every matching page that finishes.
        if (url.startsWith(finishUrl)) {
            LOGGER.d(TAG, "Reached finish URL");
            onLoginFinished(url);
        }
    }

    // The query and fragment of a login URL may carry OAuth codes or tokens
    private static String withoutQuery(String url) {
        if (url == null) {
            return null;
        }
        // Cuts at whichever of '?' or '#' comes first. For example, in "a/b#f?x" '#' sits at 3 and
        // '?' at 5, giving "a/b"; a URL with neither comes back whole.
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only host lookup and timeout errors reach subclasses; any other code is dropped, and the
        // base handler is not called.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            onConnectionError();
        } else if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            onTimeout();
        }
    }

    @Override
    public boolean ctx_shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every requested URL in this web view and returns true, so navigation never leaves
        // it.
        citrix.android.webkit.WebView.loadUrl(view, url);
        return true;
    }

    @Override
    public void ctx_onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LOGGER.error(TAG, "error received", new String[0]);
        // Codes not listed below keep this fallback of "#" followed by the numeric primary error.
        String message = "#" + error.getPrimaryError();
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                message = citrix.android.content.Context.getString(context, R.string.sslErrorNotYetValid);
                break;
            case SslError.SSL_EXPIRED:
                message = citrix.android.content.Context.getString(context, R.string.sslErrorExpired);
                break;
            case SslError.SSL_IDMISMATCH:
                message = citrix.android.content.Context.getString(context, R.string.sslErrorIdMismatch);
                break;
            case SslError.SSL_UNTRUSTED:
                message = citrix.android.content.Context.getString(context, R.string.sslErrorUnstrusted);
                break;
            case SslError.SSL_DATE_INVALID:
                message = citrix.android.content.Context.getString(context, R.string.sslErrorDateInvalid);
                break;
        }
        // Replaces the page content with the error message; the encoding argument is null.
        citrix.android.webkit.WebView.loadData(view, "<html><body><center>" + "<br/><b>ssl error</b><br/>" + message + "<br/>"
                + "</center></body></html>", "text/html", null);
        // cancel refuses the connection, so the page is not loaded past the error.
        handler.cancel();
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // On M and later the request-based overload forwards into the older one, so both share the
        // same error-code mapping.
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }
}

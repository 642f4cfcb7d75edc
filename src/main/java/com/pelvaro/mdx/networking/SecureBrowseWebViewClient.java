/*
 * Serves WebViews used with the secure-browse proxy: it accepts TLS errors while a proxy port is
 * set and hands every followed URL to an outside activity instead of loading it in the view.
 */
package com.pelvaro.mdx.networking;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvaro.mdx.plugins.NetworkingPlugin2;

public class SecureBrowseWebViewClient extends WebViewClient {
  private static final String TAG = SecureBrowseWebViewClient.class.getName();

  @Override
  @SuppressLint("NewApi")
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // A port of -1 means the proxy is not running, so the default handling applies, which cancels
    // the load.
    if (NetworkingPlugin2.getSecureBrowsePort() != -1) {
      Log.d(TAG, error.getUrl());
      // The page comes through the local secure-browse proxy, which answers with the layer's own key.
      handler.proceed();
    } else {
      super.onReceivedSslError(view, handler, error);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    try {
      view.getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.w(TAG, "No activity to handle " + url, e);
    }
    // True for every URL, even when no activity was found, so the WebView itself never loads a
    // followed link.
    return true;
  }
}

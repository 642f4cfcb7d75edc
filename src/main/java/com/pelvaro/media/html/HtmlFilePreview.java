/*
 * Shows the document named by the launching intent's data URI in a WebView with zoom, a wide
 * viewport and JavaScript off. When the default locale's language is not English and the intent
 * type is text/plain, detectEncoding opens the URI through the content resolver and isUtf8Valid
 * reads it fully with a strict UTF-8 decoder. If that read fails, the charset that
 * getLocaleEncoding maps from the locale is used instead. The chosen name becomes the WebView's
 * default text encoding and is passed to the static encodingListener, if one is set, before the
 * URI is loaded.
 */
package com.pelvaro.media.html;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import citrix.android.app.Activity;
import citrix.android.content.ContentResolver;

import draleVel.android.webkit.WebViewClient;

import com.pelvaro.common.activitylauncher.LaunchInterceptActivity;
import com.pelvaro.media.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Locale;

public class HtmlFilePreview extends LaunchInterceptActivity {
    private WebView webView;
    /**
     * Charset name reported to encodingListener; it stays UTF-8 unless the non-English text/plain
     * path replaces it.
     */
    private String encoding = "UTF-8";
    /**
     * Static, so one listener is shared by every instance; it is called on each create that
     * reaches the WebView, even when the value is still UTF-8.
     */
    public static EncodingListener encodingListener = null;
    android.webkit.WebViewClient viewClient = new WebViewClient() {

        @Override
        public boolean ctx_shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    };
    @SuppressLint("NewApi")
    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);

        //preparing activity UI
        overridePendingTransition(R.AnimRes.wv_slide_right_in, android.R.anim.fade_in);
        setContentView(R.LayoutRes.wv_html_view);

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = citrix.android.content.Intent.getData(intent);
            // Without a data URI there is nothing to load, so the else branch shows an error toast
            // and finishes the activity.
            if (data != null) {
                // configuring webView
                webView = (WebView)findViewById(R.IdRes.htmlViewer);
                citrix.android.webkit.WebView.setWebViewClient(webView, viewClient);
                WebSettings webSettings = webView.getSettings();
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webSettings.setDisplayZoomControls(false);
                // TEXT_AUTOSIZING exists only from KitKat onwards, so earlier releases get NORMAL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } else {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                }
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setJavaScriptEnabled(false);
                // fixing encoding issue for non-english locales
                if (!Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                    // Detection reads the whole stream once before loadUrl reads it again.
                    // Example: a Russian locale with a text/plain file that fails UTF-8 decoding
                    // gets windows-1251.
                    if ("text/plain".equals(citrix.android.content.Intent.getType(intent))) {
                        encoding = detectEncoding(data);
                        webSettings.setDefaultTextEncodingName(encoding);
                    }
                }
                if (encodingListener != null) {
                    encodingListener.onEncodingChanged(encoding);
                }
                String path = data.toString();
                citrix.android.webkit.WebView.loadUrl(webView, path);
            }
            else {
                Toast.makeText(HtmlFilePreview.this, R.StringRes.wv_page_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Returns UTF-8 unless the stream opens and fails strict decoding, in which case the locale
     * charset is returned. A FileNotFoundException or a null stream also leaves UTF-8, and the
     * stream is closed in finally either way.
     */
    public String detectEncoding(Uri data) {
        String encoding = "UTF-8";  //defaultEncoding
        InputStream is = null;
        try {
            is = ContentResolver.openInputStream(Activity.getContentResolver(this), data);
             // use locale based encoding when the document is not valid UTF-8
            if (is != null && !isUtf8Valid(is)) {
                encoding = getLocaleEncoding();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encoding;
    }

    /**
     * Reads every line through a decoder set to REPORT, so the first malformed or unmappable
     * sequence throws a CharacterCodingException, which is an IOException, and the result is
     * false. Any other read error also gives false. An empty stream counts as valid, and closing
     * the reader also closes the passed stream.
     */
    public boolean isUtf8Valid(InputStream is) {
        boolean isValidUtf8 = true;
        BufferedReader reader = null;
        try {
            CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder();
            utf8Decoder.onMalformedInput(CodingErrorAction.REPORT);
            utf8Decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            reader = new BufferedReader(new InputStreamReader(is, utf8Decoder));
            // The lines are discarded; the loop only pushes every byte through the decoder.
            while (reader.readLine() != null) {
            }
        }
        catch (IOException e) {
            isValidUtf8 = false;
        }
        finally {
            if (reader != null) {
               try {
                   reader.close();
                } catch (IOException e) {
                   e.printStackTrace();
               }
           }
        }
        return isValidUtf8;
    }

    public interface EncodingListener {
        void onEncodingChanged(String encoding);
    };

    /**
     * Exact Locale matches cover Simplified Chinese, Taiwan, Japanese and Korean, while language
     * codes cover Hebrew (he or iw), Arabic and Russian. Anything else, such as French, gets
     * windows-1252. Because Chinese and Taiwan compare whole locales, zh_HK also falls through to
     * windows-1252.
     */
    public static String getLocaleEncoding() {
        Locale locale = Locale.getDefault();

        if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
            return "GBK"; //$NON-NLS-1$
        } else if (Locale.TAIWAN.equals(locale)) {
            return "Big5"; //$NON-NLS-1$
        } else if (Locale.JAPANESE.equals(locale) || Locale.JAPAN.equals(locale)) {
            return "Shift_JIS"; //$NON-NLS-1$
        } else if (Locale.KOREA.equals(locale) || Locale.KOREAN.equals(locale)) {
            return "EUC-KR"; //$NON-NLS-1$
        } else if (locale.getLanguage().equals("he") || locale.getLanguage().equals("iw")) {
            // Hebrew locale
            return "windows-1255"; //$NON-NLS-1$
        } else if (locale.getLanguage().equals("ar")) { //$NON-NLS-1$
            return "windows-1256"; //$NON-NLS-1$
        } else if (locale.getLanguage().equals("ru")) { //$NON-NLS-1$
            return "windows-1251"; //$NON-NLS-1$
        }
        return "windows-1252"; //$NON-NLS-1$
    }
}

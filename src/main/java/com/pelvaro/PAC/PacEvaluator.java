/*
 * Runs a PAC script's proxy lookup inside a WebView. The constructor builds an HTML page holding a
 * pac.js asset script and the given script. findProxy wraps url and host in a PacQuery, posts it
 * to a main-looper handler and blocks until a ResultCallback stores the answer and notifies. The
 * first query creates the WebView through reflection, loads the page and runs its lookup once the
 * page has finished; later queries evaluate directly on the existing WebView.
 */
package com.pelvaro.PAC;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

/**
 * Evaluates PAC function.
 * Uses WebView to run FindProxyForURL() javascript.
 */
public class PacEvaluator {
    /**
     * Bound to the main looper because every WebView call below runs in runQuery on that thread.
     */
    private Handler handler;
    private Context context;
    /**
     * Created by the first query, so destroy must not be called before a query has run.
     */
    private ReflectiveWebView webView = null;
    private String html;

    /**
     * Constructor
     * @param context The app's context (passing activity's context may cause a memory leak).
     * @param pac_js PAC function.
     */
    public PacEvaluator(Context context, String pac_js) {
        this.context = context;

        html = String.format(
            "<html>\n" +
            "<head>\n" +
            "");

        // The script tags run in order: pac.js, resolved against the page's base URL, then the
        // given script; queries call __FindProxyForURL__, which these scripts must define.
        html = html +
            "<script type='text/javascript' language='Javascript' src='pac.js'></script>\n" +
        	"<script type='text/javascript' language='Javascript'>\n" +
        	    pac_js +
        	"\n</script>\n" +
        	"</head>\n" +
        	"<body>\n" +
        	"</body>\n" +
            "</html>";

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // The query carries its owner, which lets this handler reach the evaluator's
                // instance state.
                PacQuery query = (PacQuery)inputMessage.obj;
                query.owner.runQuery(query);
            }
        };
    }

    /**
     * Lets us clean up the WebView explicitly.
     */
    public void destroy() {
        webView.destroy();
    }

    /**
     * Must be called off the main thread: the query runs on the main looper while the caller waits
     * on it, so a call from that thread would block forever.
     */
    public String findProxy(String url, String host) {
        return evaluateOnMainThread(url, host);
    }

    private String evaluateOnMainThread(String url, String host) {
        Message msg = handler.obtainMessage();

        PacQuery query = new PacQuery(this, url, host);

        msg.obj = query;

        try
        {
            // Holding the query's monitor before sending means the callback's synchronized notify
            // cannot run until wait has released it, so the result is not missed. An interrupt
            // returns whatever result is set at that moment, possibly null.
            synchronized (query) {
                msg.sendToTarget();
                query.wait();
            }
        }
        catch (InterruptedException e) {}

        return query.result;
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled; for example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void runQuery(final PacQuery query) {

        // A null url or host is formatted by %s as the text null, giving the argument 'null'.
        final String script = String.format("__FindProxyForURL__('%s', '%s');", escapeJsString(query.url), escapeJsString(query.host));

        // WebView is created and called through reflection
        if (webView == null) {
            webView = new ReflectiveWebView(context);

            // This client holds the first query, so only that query is answered from
            // onPageFinished.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    webView.evaluateJavascript(script, new ResultCallback(query));
                }
            });

            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
            }

            // Exposes a PacScriptHelper instance to the page's JavaScript under the name
            // __helper__.
            webView.addJavascriptInterface(new PacScriptHelper(), "__helper__");

            // The arguments follow loadDataWithBaseURL order, so the base URL is the asset pac
            // folder and src='pac.js' loads from it.
            webView.loadData("file:///android_asset/pac/", html, "text/html", "UTF-8", null);

            // Without a WebView the page never loads, so the query is answered with a null result.
            if (webView.evaluateJavascriptMethod == null) {
                webView.evaluateJavascript(script, new ResultCallback(query));
            }
        } else {
            webView.evaluateJavascript(script, new ResultCallback(query));
        }
    }
    
    /**
     * Wraps a WebView whose methods are called through Java Reflection.
     * If any method cannot be found, all calls are skipped.
     */
    private static class ReflectiveWebView {

        /**
         * Nulling every field makes each wrapper method skip its call.
         */
        private void clearMethods()
        {
            webViewInstance = null;

            setWebViewClientMethod = null;
            addJavascriptInterfaceMethod = null;
            getSettingsMethod = null;
            loadDataMethod = null;

            evaluateJavascriptMethod = null;
            destroyMethod = null;
        }

        /**
         * If any lookup fails, every field is cleared and all wrapper calls become no-ops. Script
         * evaluation then reports a null result.
         */
        ReflectiveWebView(Context context)
        {
            clearMethods();

            try
            {
                // A missing class or method throws and is caught below, leaving the wrapper fully
                // cleared.
                Class<?> clazz = Class.forName("android.webkit.WebView");
                webViewInstance = clazz.getConstructor(Context.class).newInstance(context);

                setWebViewClientMethod = clazz.getMethod("setWebViewClient", WebViewClient.class);
                addJavascriptInterfaceMethod = clazz.getMethod("addJavascriptInterface", Object.class, String.class);
                getSettingsMethod = clazz.getMethod("getSettings");
                loadDataMethod = clazz.getMethod("loadDataWithBaseURL", String.class, String.class, String.class, String.class, String.class);

                evaluateJavascriptMethod = clazz.getMethod("evaluateJavascript", String.class, ValueCallback.class);
                destroyMethod = clazz.getMethod("destroy");
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Log.d("PacProcessor", "e: " + e);
                clearMethods();
            }
        }

        public void setWebViewClient(WebViewClient webViewClient)
        {
            if (setWebViewClientMethod != null)
            {
                try {
                    setWebViewClientMethod.invoke(webViewInstance, webViewClient);
                } catch (Exception e) {}
            }
        }

        public void addJavascriptInterface(Object obj, String name)
    	{
    		if (addJavascriptInterfaceMethod != null)
    		{
    			try
    			{
    				addJavascriptInterfaceMethod.invoke(webViewInstance, obj, name);
    			}
    			catch(Exception e) {}
    		}
    	}

        public WebSettings getSettings()
    	{
    		WebSettings settings = null;
    		if (getSettingsMethod != null)
    		{
    			try
    			{
    				settings = (WebSettings) getSettingsMethod.invoke(webViewInstance);
    			}
    			catch (Exception e) {}
    		}

    		return settings;
    	}

    	public void loadData(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    	{
    		if (loadDataMethod != null)
    		{
    			try
    			{
    				loadDataMethod.invoke(webViewInstance, baseUrl, data, mimeType, encoding, historyUrl);
    			}
    			catch (Exception e) {}
    		}
    	}

    	/**
    	 * On a missing method or a failing call the callback gets null at once, so a waiting
    	 * findProxy still returns.
    	 */
    	public void evaluateJavascript(String script, ValueCallback<String> resultCallback)
    	{
    		if (evaluateJavascriptMethod != null)
    		{
    			try
    			{
    				evaluateJavascriptMethod.invoke(webViewInstance, script, resultCallback);
    				return;
    			}
    			catch (Exception e)
    			{
    			}
    		}
    		resultCallback.onReceiveValue(null);
    	}

    	public void destroy()
    	{
    	    if (destroyMethod != null)
    	        try {
    	            destroyMethod.invoke(webViewInstance);
    	        } catch (Exception e) {}
    	}

        private Object webViewInstance;
        private Method setWebViewClientMethod;
        private Method addJavascriptInterfaceMethod;
        private Method getSettingsMethod;
        private Method loadDataMethod;
    	private Method evaluateJavascriptMethod;
        private Method destroyMethod;
    }

    private static class ResultCallback implements ValueCallback {
        private PacQuery query;

        ResultCallback(PacQuery query) {
            this.query = query;
        }

        @Override
        public void onReceiveValue(Object value) {
            String result = (String)value;
            // a JavaScript string comes back wrapped in quotes; setResult removes them
            setResult(result);
        }

        public void setResult(String value) {
            // Every double quote is removed, not only the outer pair: DIRECT wrapped in quotes
            // becomes DIRECT. The result is written before notify, and the waiting caller reads it
            // after wait returns.
            query.result = value == null ? null : value.replace("\"", "");
            synchronized(query) {
                query.notify();
            }
        }
    }

    /**
     * Holds both the data and the monitor of one lookup: findProxy waits on it and ResultCallback
     * notifies it.
     */
    private static class PacQuery {
        public PacEvaluator owner;
        public String url;
        public String host;
        public String result;

        public PacQuery(PacEvaluator owner, String url, String host) {
            this.owner = owner;
            this.url = url;
            this.host = host;
            this.result = null;
        }
    }
}

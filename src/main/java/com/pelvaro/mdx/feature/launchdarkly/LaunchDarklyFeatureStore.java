/*
 * Keeps a name-to-boolean table of feature flags, persisted in the mdxfeatures shared preferences
 * and refreshed over HTTP from LaunchDarkly or the endpoint set by ENDPOINT_PROPERTY. The
 * constructor loads the cached table and the last refresh time. shouldRefresh decides whether a
 * fetch is due and sets a static refreshing flag that fetchFeatures clears in its finally block,
 * so the two are called as a pair. fetchFeatures GETs the flags for a base64-encoded user JSON and
 * parses them with Gson loaded through the MDX class loader. On a change it persists the flags,
 * toasts the user and swaps the table. Every 200 response then posts feature events to the bulk
 * endpoint.
 */
package com.pelvaro.mdx.feature.launchdarkly;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.pelvaro.mdx.feature.DeviceIdentifier;
import com.pelvaro.mdx.feature.Feature;
import com.pelvaro.mdx.feature.FeatureNames;
import com.pelvaro.mdx.feature.FeatureStore;
import com.pelvaro.mdx.feature.LaunchDarklyResources;
import com.pelvaro.mdx.loader.PluginClassLoaders;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchDarklyFeatureStore extends FeatureStore {
    /** System property with the flag service's base URL (e.g. http://127.0.0.1:8080) in place of its own. */
    public static final String ENDPOINT_PROPERTY = "mdx.features.endpoint";
    /**
     * Static, so the refresh lock is shared by every store instance. It is set by shouldRefresh
     * when it approves a refresh and cleared only in the finally block of fetchFeatures.
     */
    private static boolean refreshing = false;
    private static LoggingPlugin2 log = LoggingPlugin2.getPlugin();
    /**
     * Epoch milliseconds of the last successful fetch. A value of 0 means none is known, which
     * makes shouldRefresh approve at once.
     */
    private long lastRefreshTime = 0;
    private HashMap<String, Boolean> features = null; // name to enabled/disabled table
    /**
     * 60000 ms: a fetch is due once more than one minute has passed since lastRefreshTime.
     */
    private long refreshInterval = TimeUnit.MINUTES.toMillis(1);

    /**
     * Rebuilds the table from the mdxfeatures preferences, which storeFeatures writes as one Long
     * timestamp plus one boolean per feature. Any other value type stored there would fail the
     * casts below with ClassCastException.
     */
    public LaunchDarklyFeatureStore(Context context) {
        features = new HashMap<String, Boolean>();

        // Get the shared preferences for mdx specific values.
        SharedPreferences sPrefs = context.getSharedPreferences("mdxfeatures", Context.MODE_PRIVATE);
        // Get the last change date
        Map<String, ?> cachedPrefs = sPrefs.getAll();
        if (cachedPrefs != null) {
            // The timestamp key shares the file with the feature names, so it is read here and
            // skipped in the loop below. storeFeatures rewrites it only when the table changes, so
            // after a restart this is the time of the last change, not of the last fetch.
            Long cacheLastTime = (Long)cachedPrefs.get("  feature-cache-time");
            if (cacheLastTime != null) {
                lastRefreshTime = cacheLastTime;
            }
            // Add the feature based upon the value.
            for (String featureName : cachedPrefs.keySet()) {
                if (!featureName.equals("  feature-cache-time")) {
                    Boolean featureState = (Boolean)cachedPrefs.get(featureName);
                    features.put(featureName,featureState);
                }
            }
        }
    }


    /**
     * Worked cases with the one-minute interval. If refreshing is already true, the result is
     * false. If lastRefreshTime is 0, the result is true. If 90000 ms have passed since the last
     * refresh, the result is true. If only 30000 ms have passed, a recorded user interaction gives
     * false, while no interaction (0) gives true.
     */
    @Override
    public synchronized boolean shouldRefresh(Context context) {
        boolean result = true;

        if (refreshing == true) {
            // If there is already a refresh in progress, then don't execute 
            // this one
            result = false;
        } else  if (lastRefreshTime == 0) {
            // first record that we refresh
        } else if ((System.currentTimeMillis() - lastRefreshTime) > refreshInterval) {
            // timer has expired. refresh
        } else if (ManagementPlugin2.getLastUserInteraction() == 0) {
            // no user interaction recorded. refresh
        } else {
            result = false;
        }

        // A true result takes the lock, so the caller must follow with fetchFeatures. Its finally
        // block is the only place that clears the lock; without it, every later call returns
        // false.
        if (result) {
            // lock out refresh
            refreshing = true;
        }

        return result;
    }

    /**
     * Builds fresh FeatureFlag objects on each call, so callers cannot alter the table through
     * them. Null values become false, and the order follows HashMap iteration and is unspecified.
     * A null or empty table gives an empty list.
     */
    @Override
    public List<Feature> getFeatures(Context context) {
        List<Feature> toReturn = new ArrayList<Feature>();
        if (features != null) {
            for (String feature : features.keySet()) {
                FeatureFlag f = new FeatureFlag();
                f.setKey(feature);
                Boolean val = features.get(feature);
                f.setValue((val != null ? val.booleanValue() : false));
                toReturn.add(f);
            }
        }
        return toReturn;
    }

    // ensure full read from stream
    private static byte[] readAll(InputStream stream) {
        // Copies in 8192-byte chunks until read returns -1 at end of stream. An IOException midway
        // ends the loop and returns the bytes read so far, so a truncated body reaches the parser
        // instead of an exception.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // drop through to return what we have.
        }
        return output.toByteArray();
    }

    private String stripWhitespace(String tostrip) {
        // Removes every run of whitespace, including spaces inside JSON string values, so {"name":
        // "a b"} becomes {"name":"ab"}.
        return tostrip.replaceAll("\\s+","");
    }

    private String base64Encode(String tobase64) throws UnsupportedEncodingException {
        // URL_SAFE swaps + and / for - and _, NO_PADDING drops the trailing =, and NO_WRAP omits
        // line breaks, so the result can sit in a URL path segment. For example, {} encodes to
        // e30.
        byte[] bytes = Base64.encode(tobase64.getBytes("UTF-8"), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        return new String(bytes, "UTF-8");
    }

    // Fetch from launch darkly
    @Override
    public synchronized boolean fetchFeatures(Context context) {
        // Synchronized on this store, so two fetches on the same instance never overlap. The
        // result is true only when a 200 response yields a table that differs from the current
        // one.
        String link = null;
        HttpURLConnection urlConnection = null;
        boolean featuresUpdated = false;
        // The whitespace-free user JSON is used twice: base64-encoded into the request path, and
        // re-parsed as the user object of each bulk event.
        String userid = stripWhitespace(UserInfo.getJson(context));

        try {
            String id = base64Encode(userid);
            Uri.Builder uriBuilder = Uri.parse(System.getProperty(ENDPOINT_PROPERTY, "https://app.launchdarkly.com")).buildUpon();
            uriBuilder.path("msdk/eval/users/" + id);
            link = uriBuilder.toString();
            log.Debug1("MDX-featureLD","LD URI = " + link);
            urlConnection = (HttpURLConnection) new URL(link).openConnection();
            urlConnection.setRequestProperty("Accept","*/*");
            urlConnection.setRequestProperty("Authorization", "api_key <MOBILE_KEY>");
            urlConnection.setRequestProperty("Content-Type","application/json");
            urlConnection.setRequestMethod("GET");
            // A read that stalls for 10 seconds fails with a SocketTimeoutException, which the
            // IOException handler below catches.
            urlConnection.setReadTimeout(10000);
            // getResponseCode sends the request and waits for the status line; network failures
            // surface here as IOException.
            int response = urlConnection.getResponseCode();
            switch (response) {
                case HttpURLConnection.HTTP_OK:

                    // The body is read fully into memory first so it can be both logged and
                    // parsed.
                    byte[] result = readAll(urlConnection.getInputStream());
                    log.Debug1("MDX-featureLD","LaunchDarkly response (" + response + ") = " + new String(result));
                    // Passing the raw HashMap class lets Gson choose value types from the JSON, so
                    // true and false arrive as Boolean values keyed by flag name.
                    HashMap<String,Boolean> newfeatures = (HashMap) parseJson(new ByteArrayInputStream(result), features.getClass());

                    // The last refresh time is updated regardless of whether
                    // changes are detected in the feature set.
                    lastRefreshTime = System.currentTimeMillis();

                    // check if there is an update in settings
                    if (!features.equals(newfeatures)) {
                        log.Detail("MDX-featureLD", "New features received");
                        featuresUpdated = true;
                        storeFeatures(context, newfeatures);
                    } else {
                        log.Detail("MDX-featureLD", "No change to features");
                    }
                    // Sent on every 200 response, changed or not, and after storeFeatures, so the
                    // events report the table just received. Its failures are only logged and do
                    // not affect the result.
                    sendEvents(userid);
                    break;
                default:
                    // Any status other than 200, including other 2xx codes, lands here. The error
                    // body, when present, is parsed only for the log message, and lastRefreshTime
                    // is not advanced.
                    InputStream errorStream = urlConnection.getErrorStream();
                    ErrorResponse error = errorStream == null ? null : (ErrorResponse)parseJson( errorStream , ErrorResponse.class);
                    log.Warning("MDX-featureLD", "LaunchDarkly response = " + response + ", error = " + error);
            }
        } catch (MalformedURLException e) {
            log.Error("MDX-featureLD", "Malformed URL for LaunchDarkly = " + link, e);
        } catch (IOException e) {
            log.Warning("MDX-featureLD", "IOException sending to LaunchDarkly = " + link, e);
        } catch (IllegalAccessException e) {
            log.Critical("MDX-featureLD", "Failed to invoke Gson.fromJson().", e);
        } catch (InstantiationException e) {
            log.Critical("MDX-featureLD", "Failed to invoke Gson.fromJson().", e);
        } catch (NoSuchMethodException e) {
            log.Critical("MDX-featureLD", "Failed to invoke Gson.fromJson().", e);
        } catch (ClassNotFoundException e) {
            log.Critical("MDX-featureLD", "Failed to invoke Gson.fromJson().", e);
        } catch (InvocationTargetException e) {
			// Errors raised inside Gson, such as malformed JSON, arrive wrapped in
			// InvocationTargetException because the call goes through Method.invoke.
			log.Critical("MDX-featureLD", "Failed to invoke Gson.fromJson().", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Runs on every exit path, including unchecked exceptions, so the lock taken by
            // shouldRefresh is released after each fetch attempt.
            refreshing = false; // release the lock
        }
        log.Detail("MDX-featureLD","Features: " + features);
        return featuresUpdated;
    }

    /**
     * Loads Gson and JsonReader by name through the MDX class loader and calls
     * Gson.fromJson(JsonReader, Type) reflectively. The caller casts the returned Object to the
     * type it asked for.
     */
    private Object parseJson(InputStream jstream, Type type) throws ClassNotFoundException, 
                IllegalAccessException, InstantiationException, NoSuchMethodException, 
                InvocationTargetException {
        ClassLoader classLoad = PluginClassLoaders.getMdxLoader();
        Class<?> gsonClass = classLoad.loadClass("com.google.gson.Gson");
        Class<?> jsonReadClass = classLoad.loadClass("com.google.gson.stream.JsonReader");

        Object gson = gsonClass.newInstance();
        Constructor<?> jsonReadCon = jsonReadClass.getConstructor(Reader.class);
        // An InputStreamReader without a charset uses the platform default, which is UTF-8 on
        // Android.
        Object reader = jsonReadCon.newInstance(new InputStreamReader(jstream));
       
        Method fromJsonMethod = gsonClass.getDeclaredMethod("fromJson", jsonReadClass, Type.class);
        return fromJsonMethod.invoke(gson, reader, type);
    }

    /**
     * Posts one feature event per known flag to the bulk events endpoint. Every failure is logged
     * and swallowed, so it never changes what fetchFeatures returns.
     */
    private void sendEvents(String userid) {
        String link = null;
        HttpURLConnection urlConnection = null;
        log.Debug1("MDX-featureLD", "Creating bulk request to Launch Darkly");

        try {
            Uri.Builder uriBuilder = Uri.parse(System.getProperty(ENDPOINT_PROPERTY, "https://app.launchdarkly.com")).buildUpon();
            uriBuilder.path("mobile/events/bulk");
            link = uriBuilder.toString();
            log.Debug1("MDX-featureLD","LD Bulk URI = " + link);
            urlConnection = (HttpURLConnection) new URL(link).openConnection();
            urlConnection.setRequestProperty("Accept","*/*");
            urlConnection.setRequestProperty("Authorization", "api_key <MOBILE_KEY>");
            urlConnection.setRequestProperty("Content-Type","application/json");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setReadTimeout(10000);
			// The body is built before the output stream is opened, so a JSONException from the
			// user JSON stops here without sending anything.
			byte[] bytes = buildEventsJson(userid).getBytes("UTF-8");
            OutputStream outputPost = urlConnection.getOutputStream();
            outputPost.write(bytes);
            // The stream is closed before asking for the response code, which completes the
            // request.
            outputPost.close();
            int response = urlConnection.getResponseCode();
            switch (response) {
                // 200, 201 and 202 all count as success; anything else is only logged as a
                // warning.
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_ACCEPTED:
                case HttpURLConnection.HTTP_CREATED:
                    log.Detail("MDX-featureLD","LaunchDarkly bulk successful response = " + response);
                    break;
                default:
                    log.Warning("MDX-featureLD","LaunchDarkly bulk response = " + response);
            }
        } catch (MalformedURLException e) {
            log.Error("MDX-featureLD", "Malformed URL for bulk LaunchDarkly = " + link, e);
        } catch (IOException e) {
            log.Warning("MDX-featureLD", "IOException sending bulk to LaunchDarkly = " + link, e);
        } catch (JSONException e) {
            log.Warning("MDX-featureLD", "JSONException sending bulk to LaunchDarkly = " + link, e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Only names listed by FeatureNames and present in the table become events, so a table without
     * extended-analytics gives an empty array [].
     */
    private String buildEventsJson(String userid) throws JSONException {
        JSONArray eventPayload = new JSONArray();

        for (String feature : FeatureNames.getFeatureNames()) {
            if (features.containsKey(feature)) {
                boolean featureEnabled = features.get(feature).booleanValue();

                // create a valid LD event Json request
                JSONObject jsonTop = new JSONObject();
                jsonTop.put("kind","feature");
                // Re-parsing the user JSON nests it as an object instead of a quoted string.
                // Invalid JSON throws a JSONException up to sendEvents.
                JSONObject userKey = new JSONObject(userid);
                jsonTop.put("user", userKey);
                jsonTop.put("key",feature);
                jsonTop.put("value", featureEnabled);
                // creationDate is the epoch-millisecond time of the fetch that just succeeded.
                jsonTop.put("creationDate", lastRefreshTime);
                eventPayload.put(jsonTop);
            }
        }
        log.Debug1("MDX-featureLD","Events Request being sent = " + eventPayload.toString(2));
        // The pretty-printed form goes to the log, while the compact form with whitespace stripped
        // again becomes the request body.
        return stripWhitespace(eventPayload.toString());
    }

    /**
     * Compares the old table in features with newfeatures, so it must run before features is
     * replaced. The first loop reports flags that were true and are now false, null or missing;
     * the second reports flags now true that were not. For example, old {a:true, b:false} and new
     * {b:true} give a disabled message for a and an enabled message for b. A flag going from false
     * to missing produces nothing.
     */
    private void notifyChanges(Context context, HashMap<String, Boolean> newfeatures, boolean isUserVisible) {
        // features have been updated
        if (features != null) {
            for (String feature : features.keySet()) {
                Boolean featureVal = features.get(feature);
                if (featureVal != null && featureVal.booleanValue()) {
                    // enabled before, not enabled in the new set.
                    if (newfeatures == null || newfeatures.get(feature) == null || newfeatures.get(feature).booleanValue() == false) {
                        if (isUserVisible) {
                            showToast(context, feature, true);
                        }
                        log.Detail("MDX-featureLD","Feature status for feature " + feature + " has changed to disabled.");
                    }
                }
            }
        }
        if (newfeatures != null) {
            for (String feature : newfeatures.keySet()) {
                Boolean featureVal = newfeatures.get(feature);
                if (featureVal != null && featureVal.booleanValue()) {
                    // enabled in the new set, not enabled before.
                    if (features == null || features.get(feature) == null || features.get(feature).booleanValue() == false) {
                        if (isUserVisible) {
                            showToast(context, feature, false);
                        }
                        log.Detail("MDX-featureLD","Feature status for feature " + feature + " has changed to enabled.");
                    }
                }
            }
        }
    }

    /**
     * The fetch runs on a background thread, so the toast is posted to the main looper. removed
     * selects the disabled text, otherwise the enabled text, appended after the feature label and
     * name.
     */
    private void showToast(final Context context, final String feature, final boolean removed) {
        // Communicate this to the user
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, 
                    context.getString(LaunchDarklyResources.StringIds.CITRIX_LD_FEATURE)+
                        feature+(!removed ? 
                              context.getString(LaunchDarklyResources.StringIds.CITRIX_LD_ENABLED) :
                                context.getString(LaunchDarklyResources.StringIds.CITRIX_LD_DISABLED)), 
                    Toast.LENGTH_LONG
                ).show();
            }
        });
    }

    /**
     * Replaces the persisted table. SharedPreferences applies clear before the puts in the same
     * edit, so stale flags disappear; then the timestamp and every new flag are written, with null
     * stored as false.
     */
    private void storeFeatures(Context context, HashMap<String, Boolean> newFeatures) {
        // Get the shared preferences for mdx specific values.
        SharedPreferences sPrefs = context.getSharedPreferences("mdxfeatures", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPrefs.edit();

        // First of all clear the set of existing features.

        int sz = sPrefs.getAll().size();
           
        if (sz == 0) {
            log.Detail("MDX-featureLD", "No Cached Feature Flags");
        } else {
            editor.clear();
            log.Detail("MDX-featureLD", "Cleared cached featured flags");
        }

        // With a null table the preferences are left empty and without a timestamp, so the next
        // constructor starts with lastRefreshTime 0.
        if (newFeatures != null) {
            editor.putLong("  feature-cache-time", System.currentTimeMillis());
            
            for (String feature : newFeatures.keySet()) {
                Boolean featureState = newFeatures.get(feature);
                editor.putBoolean(feature, (featureState != null ? featureState.booleanValue(): false));
            }
        }
        // apply writes asynchronously and does not report failure; the in-memory table is swapped
        // regardless.
        editor.apply();

        // Now notify changes if any and replace relevant values in features.

        notifyChanges(context, newFeatures, true);
        // Swapped last so that notifyChanges above could compare against the previous table.
        features = newFeatures;
    }
}

/*
 * Drives feature-flag refreshes and maps the extended-analytics flag onto the analytics level.
 * init must run first, because it creates the LaunchDarkly-backed store that refresh and isEnabled
 * both read. refresh hands its work to one background thread, so refreshes never overlap and run
 * in the order they were submitted. The store's shouldRefresh decides whether a network fetch
 * happens. After a fetch that changed the flags, or when no fetch was due, updateAnalyticsLevel
 * reads the flag and switches analytics between AGGRESSIVE and APPLICATION.
 */
package com.pelvaro.mdx.feature;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.pelvaro.mdx.feature.launchdarkly.LaunchDarklyFeatureStore;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeatureService {
    private static FeatureStore store;
    /**
     * One worker thread serializes all refresh tasks, so at most one runs at a time.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);
    private static LoggingPlugin2 log = LoggingPlugin2.getPlugin();

    public static void init(Context context){
        store = new LaunchDarklyFeatureStore(context);
    }

    /**
     * Synchronized so that two callers cannot interleave reading the flag and setting the level.
     * When the flag is off, the level is lowered only if it is currently AGGRESSIVE, so any other
     * level chosen elsewhere is left alone.
     */
    private static synchronized void updateAnalyticsLevel(Context ctx) {

        // static API analytics are determined only by launch darkly feature:
        if (FeatureService.isEnabled(ctx, "extended-analytics") == true) {
            // Feature is enabled:
            log.Info("MDX-featureSvc", "Feature extended-analytics has been enabled for " + ctx.getPackageName());
            Log.e("MDX-featureSvc", "Feature extended-analytics has been enabled for " + ctx.getPackageName());
            AnalyticsPlugin2.getPlugin().setLevel( ctx, AnalyticsPlugin2.AnalyticsLevel.AGGRESSIVE);
        } else if (AnalyticsPlugin2.getPlugin().getLevel() == AnalyticsPlugin2.AnalyticsLevel.AGGRESSIVE) {
            // Feature is disabled:
            log.Info("MDX-featureSvc", "Feature extended-analytics has been disabled for " + ctx.getPackageName());
            Log.e("MDX-featureSvc", "Feature extended-analytics has been disabled for " + ctx.getPackageName());
            AnalyticsPlugin2.getPlugin().setLevel( ctx, AnalyticsPlugin2.AnalyticsLevel.APPLICATION);
        }
    }


    public static void refresh(final Context context) {
        store.getFeatures(context);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // A true result also takes the store's refresh lock, which fetchFeatures releases
                // when it finishes.
                if (store.shouldRefresh(context)) {
                    log.Debug1("MDX-featureSvc", "Performing refresh of features");
                    boolean changesPresent = false;
                    long currentTime = SystemClock.elapsedRealtime();
                    try {
                        // Any exception leaves changesPresent false, so the analytics level is not
                        // re-evaluated after a failed fetch.
                        changesPresent = store.fetchFeatures(context);
                    } catch (Exception e) {
                        log.Error("MDX-featureSvc", "Exception thrown = " + e.getMessage(), e);
                    }
                    log.Debug1("MDX-featureSvc", "finished update, took = " + (SystemClock.elapsedRealtime() - currentTime));
                    if (changesPresent) {
                        updateAnalyticsLevel(context );
                    }
                } else {
                   log.Debug1("MDX-featureSvc", "Features refresh not required yet");
                   // Even without a fetch, the level is re-derived from the cached flags.
                   updateAnalyticsLevel(context );
                }
            }
        });
    }

    public static boolean isEnabled(Context context, String featureName) {
        // True only when the store reports exactly ENABLED; any other state counts as off.
        return store.getFeatureState(context,featureName) == FeatureStore.FeatureState.ENABLED;
    }

}

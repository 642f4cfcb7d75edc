/*
 * Fans out platform activity lifecycle events to any number of callbacks while keeping a single
 * platform registration. register adds a callback to the shared list and, while the registered
 * flag is false, first hooks lifecycleCallbacks either into the proxy application or into app
 * itself. unregister removes a callback and drops that hook once the list is empty, so the next
 * register hooks it again. Each event must first pass shouldDispatch, and is then delivered to a
 * snapshot of the list taken under its lock. The flag and the list are static, so every caller in
 * the process shares them.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.plugins.LoggingPlugin;

import java.util.ArrayList;

public class ActivityLifecycleRegistry {
    /**
     * True while lifecycleCallbacks is hooked into the platform; unregister clears it only after
     * unhooking.
     */
    private static boolean registered = false;
    /**
     * Guarded by its own monitor as well as the class lock, because snapshotCallbacks runs during
     * event delivery without the class lock. A callback is never stored twice.
     */
    private static ArrayList<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<Application.ActivityLifecycleCallbacks>();

    /**
     * The single instance handed to the platform; every event method repeats the same steps:
     * filter, snapshot, then forward in list order.
     */
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Decides whether the lifecycle event is forwarded to the registered callbacks
        private boolean shouldDispatch(Activity activity, String str) {
            boolean res = false;

            // Dispatch rule: the named authentication activity always passes; a ContextHolder
            // passes when its object context is null, otherwise its bExecute value decides; every
            // other activity is skipped. For example, a plain Activity subclass that is not a
            // ContextHolder gets a "skipped for" log line and no callback sees the event.
            if (activity.getClass().getCanonicalName()
                    .equals("com.microsoft.aad.adal.AuthenticationActivity")) {
                res = true;
            } else if (activity instanceof ContextHolder) {
                final Object holderObject = ((ContextHolder) activity).getObjectContext();
                // Any non-null object context is cast to CtxActivityState, so another type throws
                // ClassCastException from inside the lifecycle event.
                res = null != holderObject ? ((CtxActivityState) holderObject).bExecute : true;
            }

            LoggingPlugin.getPlugin().Info(
                    "MDX-ActivityLifecycle",
                    str + (res ? " called for " : " skipped for ")
                            + activity.getClass().getCanonicalName());
            return res;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (shouldDispatch(activity, "onActivityCreated")) {
                // Walking a copy lets a callback register or unregister during delivery without
                // changing the list being iterated; null means no callbacks, so nothing is
                // forwarded.
                Object[] callbacks_copy = snapshotCallbacks();
                if (callbacks_copy != null) {
                    for (int i = 0; i < callbacks_copy.length; i++) {
                        Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) callbacks_copy[i];
                        callback.onActivityCreated(activity, savedInstanceState);
                    }
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (shouldDispatch(activity, "onActivityStarted")) {
                Object[] callbacks_copy = snapshotCallbacks();
                if (callbacks_copy != null) {
                    for (int i = 0; i < callbacks_copy.length; i++) {
                        Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) callbacks_copy[i];
                        callback.onActivityStarted(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (shouldDispatch(activity, "onActivityResumed")) {
                Object[] callbacks_copy = snapshotCallbacks();
                if (callbacks_copy != null) {
                    for (int i = 0; i < callbacks_copy.length; i++) {
                        Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) callbacks_copy[i];
                        callback.onActivityResumed(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (shouldDispatch(activity, "onActivityPaused")) {
                Object[] callbacks_copy = snapshotCallbacks();
                if (callbacks_copy != null) {
                    for (int i = 0; i < callbacks_copy.length; i++) {
                        Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) callbacks_copy[i];
                        callback.onActivityPaused(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (shouldDispatch(activity, "onActivityStopped")) {
                Object[] callbacks_copy = snapshotCallbacks();
                if (callbacks_copy != null) {
                    for (int i = 0; i < callbacks_copy.length; i++) {
                        Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) callbacks_copy[i];
                        callback.onActivityStopped(activity);
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (shouldDispatch(activity, "onActivitySaveInstanceState")) {
                Object[] callbacks_copy = snapshotCallbacks();
                if (callbacks_copy != null) {
                    for (int i = 0; i < callbacks_copy.length; i++) {
                        Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) callbacks_copy[i];
                        callback.onActivitySaveInstanceState(activity, outState);
                    }
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (shouldDispatch(activity, "onActivityDestroy")) {
                Object[] callbacks_copy = snapshotCallbacks();
                if (callbacks_copy != null) {
                    for (int i = 0; i < callbacks_copy.length; i++) {
                        Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) callbacks_copy[i];
                        callback.onActivityDestroyed(activity);
                    }
                }
            }
        }
    };

    /**
     * Copies the list under its lock; returns null instead of an empty array when there are no
     * callbacks, which every caller checks.
     */
    private static Object[] snapshotCallbacks() {
        synchronized (callbacks) {
            if (callbacks.size() > 0) {
                return callbacks.toArray();
            }
            return null;
        }

    }

    /**
     * Returns false in every case. Being synchronized on the class, it cannot interleave with
     * unregister, so the flag and the platform hook change together.
     */
    public static synchronized boolean register(Application app,
            Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        // The platform registration happens only on the first call. It goes through the proxy
        // application if there is one. Otherwise app must be a
        // draleVel.android.app.Application, or the cast throws.
        if (!registered) {
            CtxProxyApp proxy = CtxProxyApp.getProxyApplication();
            registered = true;
            if (proxy != null) {
                LoggingPlugin.getPlugin().Info("MDX-ActivityLifecycle",
                        "registering for CtxProxyApp.ActivityLifecycleCallbacks");
                proxy.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            } else {
                LoggingPlugin.getPlugin().Info("MDX-ActivityLifecycle",
                        "registering for " + app.getClass().getCanonicalName()
                                + ".ActivityLifecycleCallbacks");
                ((draleVel.android.app.Application) app).super_ctx_registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
        // The add runs on every call, not only the first, so later callers join the existing
        // platform hook; contains compares with equals.
        synchronized (callbacks) {
            if (!callbacks.contains(activityLifecycleCallbacks)) {
                callbacks.add(activityLifecycleCallbacks);
            }
        }
        return false;
    }

    /**
     * Returns false whether or not the callback was found; a callback that was never added only
     * produces a warning.
     */
    public static synchronized boolean unregister(Application app,
            Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        boolean removed, empty;

        synchronized (callbacks) {
            // The removal and the emptiness check happen under the same lock, so the empty
            // decision matches this removal.
            removed = callbacks.remove(activityLifecycleCallbacks);
            empty = callbacks.isEmpty();
        }
        if (removed) {
            LoggingPlugin.getPlugin().Info("MDX-ActivityLifecycle",
                    "removed callbacks from list for ActivityLifecycleCallbacks");
        } else {
            LoggingPlugin.getPlugin().Warning("MDX-ActivityLifecycle",
                    "Failed to find callbacks in list for ActivityLifecycleCallbacks");
        }

        // Unhooking happens only when this call leaves the list empty: with two callbacks added,
        // the first unregister keeps the hook and the second removes it. The proxy or app branch
        // is chosen again here by a fresh lookup.
        if (empty && registered) {
            LoggingPlugin.getPlugin().Info("MDX-ActivityLifecycle",
                    "unregistering for ActivityLifecycleCallbacks");
            CtxProxyApp proxy = CtxProxyApp.getProxyApplication();
            if (proxy != null) {
                proxy.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } else {
                ((draleVel.android.app.Application) app).super_ctx_unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            // Clearing the flag lets a later register hook lifecycleCallbacks into the platform
            // again.
            registered = false;
        }
        return false;
    }
}

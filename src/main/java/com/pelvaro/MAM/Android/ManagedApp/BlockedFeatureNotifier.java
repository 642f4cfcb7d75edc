/*
 * Tells the user which app features policy has blocked, through a throttled toast, a status-bar
 * notification or a dialog activity. A comma-separated feature list is split and matched against
 * the features AppPolicyState currently reports as disabled. Matching names are localized through
 * a key-to-resource-id table and joined into one formatted sentence. Repeats are throttled in two
 * ways: per-feature timestamps in featureLastShown drop tracked features shown within
 * Settings2.SHORT_TIMEOUT_MS, and the shared lastToastTime holds other toasts back for
 * Settings2.LONG_TIMEOUT_MS. The notification builder class is loaded by name and driven through
 * reflection.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelvaro.APIContainment.settings.Settings2;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.loader.PluginClassLoaders;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class BlockedFeatureNotifier
{
    /**
     * Each name without its Disable prefix is the feature key used by callers and by
     * featureResourceIds; for example, DisableCamera becomes Camera.
     */
    private static String disableFeatureNames[] = {"DisableNFC", "DisableCamera", "DisableGallery",
            "DisableMicrophone", "DisableLocation", "DisablePrinting", "DisableScreenCapture",
            "DisableSensor", "DisableSms",};

    /**
     * Elapsed-realtime time of the last throttled toast; shouldShowToast both reads it and moves
     * it forward.
     */
    public static long lastToastTime = 0;
    /**
     * Only the six keys seeded below are throttled per feature. Each starts at 0, so its first
     * notice passes once device uptime exceeds SHORT_TIMEOUT_MS.
     */
    public static HashMap<String, Long> featureLastShown = new HashMap<String, Long>();

    /**
     * Maps feature keys to string resource ids for localized names; a key missing here is
     * displayed by its raw name.
     */
    private static Hashtable<String, Integer> featureResourceIds = new Hashtable();

    static
    {
        featureResourceIds.put("Sms", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureSms")));
        featureResourceIds.put("Microphone", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureMicrophone")));
        featureResourceIds.put("Sensor", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureSensor")));
        featureResourceIds.put("Camera", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureCamera")));
        featureResourceIds.put("Location", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureLocation")));
        featureResourceIds.put("ScreenCapture", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureScreenCapture")));
        featureResourceIds.put("NetworkAccess", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureNetworkAccess")));
        featureResourceIds.put("CutAndCopy", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureClipboard")));
        featureResourceIds.put("Paste", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureClipboardPaste")));
        featureResourceIds.put("DocumentExchange", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureOpenin")));
        featureResourceIds.put("Printing", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeaturePrinting")));
        featureResourceIds.put("LocalhostConnections", Integer.valueOf(RHelper.get_resource("CITRIX_MAM_FeatureLocalhostConnections")));
        featureLastShown.put("Camera", Long.valueOf(0L));
        featureLastShown.put("Microphone", Long.valueOf(0L));
        featureLastShown.put("CutAndCopy", Long.valueOf(0L));
        featureLastShown.put("Paste", Long.valueOf(0L));
        featureLastShown.put("Printing", Long.valueOf(0L));
        featureLastShown.put("ScreenCapture", Long.valueOf(0L));
    }


    /**
     * The notification text is built from the full list before filterAndShow removes recently
     * shown features, so the notification is posted even when the toast is suppressed.
     */
    public static void notifyBlockedFeatures(String features)
    {
        if (features == null || features.isEmpty())
        {
            LoggingPlugin2.getPlugin().Warning("MDX-Notifications", "No feature for notification", new Throwable());
            return;
        }
        // Items must be separated by bare commas, because split keeps surrounding spaces and keys
        // are matched exactly; " Sms" would not match Sms.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(features.split(",")));
        String message = buildMessage(list);
        filterAndShow(list);
        showNotification(message);
    }


    /**
     * Changes the given list through filterRepeated. Example: in [Camera, Sms], Camera was shown
     * within SHORT_TIMEOUT_MS, so the list becomes [Sms]. Sms is untracked, which makes the toast
     * generic, so it appears only if LONG_TIMEOUT_MS has passed since the last toast. A list
     * holding only tracked features that survive the filter is toasted without the long throttle.
     */
    public static void filterAndShow(ArrayList<String> features)
    {
        boolean isGeneric = filterRepeated(features);
        LoggingPlugin2.getPlugin().Info("MDX-Notifications", "blocked features list : " + features + " if Generic : " + Boolean.toString(isGeneric));
        // Every item was a tracked feature shown too recently, so nothing is displayed.
        if (features.size() == 0)
        {
            return;
        }
        String message = buildMessage(features);
        if (isGeneric)
        {
            if (shouldShowToast())
            {
                showToast(message);
                lastToastTime = SystemClock.elapsedRealtime();
            }
        }
        else
        {
            showToast(message);
        }
    }


    // Removes tracked features that were shown too recently; returns true if any untracked feature is present.
    private static boolean filterRepeated(ArrayList<String> features)
    {
        boolean isGeneric = false;
        Iterator<String> it = features.iterator();
        while (it.hasNext())
        {
            String feature = it.next();
            if (featureLastShown.containsKey(feature))
            {
                long now = SystemClock.elapsedRealtime();
                // Only a feature that passes gets its timestamp refreshed. A dropped feature keeps
                // its older time, so it can reappear SHORT_TIMEOUT_MS after it was last actually
                // shown.
                if (now - ((Long) featureLastShown.get(feature)).longValue() > Settings2.SHORT_TIMEOUT_MS)
                {
                    featureLastShown.put(feature, Long.valueOf(now));
                }
                else
                {
                    // Iterator.remove deletes the item during iteration without causing a
                    // ConcurrentModificationException.
                    it.remove();
                }
                continue;
            }
            isGeneric = true;
        }
        return isGeneric;
    }

    /**
     * If getString throws NotFoundException, the resource name itself is returned, so a missing
     * string shows as its identifier.
     */
    private static String getNamedString(Resources resources, String id)
    {
        try
        {
            return resources.getString(RHelper.get_resource(id));
        }
        catch (Resources.NotFoundException e)
        {
            return id;
        }
    }

    /**
     * Falls back to "ResourceID:" followed by the number when the id cannot be found.
     */
    private static String getResourceString(Resources resources, int id)
    {
        try
        {
            return resources.getString(id);
        }
        catch (Resources.NotFoundException e)
        {
            return "ResourceID:" + id;
        }
    }


    /**
     * Example with all three disabled: [Camera, Sms, Printing] gives Camera, the normal delimiter,
     * Sms, the last-item delimiter, then Printing. The joined text becomes the single argument of
     * the restrictions-message format. Features that are not currently disabled are skipped, and
     * if nothing remains, an empty string is returned.
     */
    public static String buildMessage(ArrayList<String> features)
    {
        List<String> disabledFeatures = getDisabledFeatures();
        Collections.sort(disabledFeatures);
        LoggingPlugin2.getPlugin().Debug1("MDX-Notifications", " blocked features list : " + features);


        StringBuilder text = new StringBuilder();
        // Reads resources through the application held by ComponentTracker, so that field must be
        // set before any message is built.
        Resources resources = ((Context) ComponentTracker.application).getResources();
        int lastFeatureIdx = features.size() - 1;
        for (int i = 0; i < features.size(); i++)
        {
            String feature = features.get(i);
            if (!disabledFeatures.contains(feature))
            {
                LoggingPlugin2.getPlugin().Debug1("MDX-Notifications", "\"" + feature + "\" not in the disabled features list");
                continue;
            }
            String localizedFeature = getFeatureString(resources, feature);
            // A feature with no mapped resource keeps its key as the display text.
            if (localizedFeature == null)
            {
                LoggingPlugin2.getPlugin().Warning("MDX-Notifications", " feature is not present in localized string : " + feature);
            }
            else
            {
                feature = localizedFeature;
            }
            text.append(feature);
            if (i < lastFeatureIdx)
            {
                // The item before the last gets the last-item delimiter, every earlier item gets
                // the normal delimiter, and the last gets none. Positions count in the input list,
                // not among the kept features.
                if (i == lastFeatureIdx - 1)
                {
                    text.append(getNamedString(resources, "CITRIX_MAM_FeatureLastDelimiter"));
                    continue;
                }
                text.append(getNamedString(resources, "CITRIX_MAM_FeatureDelimiter"));
            }
        }

        String message = "";
        String fmt = text.toString();
        if (!TextUtils.isEmpty(fmt))
        {
            message = String.format(getNamedString(resources, "CITRIX_MAM_FeatureAppRestrictionsMsg"), new Object[]{fmt});
        }
        LoggingPlugin2.getPlugin().Debug1("MDX-Notifications", "display text in notification : " + message);
        return message;
    }


    private static void showToast(final String message)
    {
        // Posting to the main looper lets callers on any thread show a toast.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText((Context) ComponentTracker.application, message, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Returns null for keys missing from featureResourceIds, and buildMessage then uses the raw
     * key.
     */
    static String getFeatureString(Resources resources, String index)
    {
        Integer number = featureResourceIds.get(index);
        if (number == null)
        {
            LoggingPlugin2.getPlugin().Debug1("MDX-Notifications", index + " not present in the mapped features list");
            return null;
        }
        String result = getResourceString(resources, number.intValue());
        if (result == null)
        {
            result = Integer.toString(number.intValue());
            LoggingPlugin2.getPlugin().Warning("MDX-Notifications", " Unable to get localized string for index  : " + index + " idx : " + result + ", message will not be localized.");
        }

        return result;
    }


    /**
     * Collects the keys of currently blocked features: each true DisableX boolean with its prefix
     * stripped, plus five features read from dedicated AppPolicyState checks. LocalhostConnections
     * counts as blocked when it is not allowed.
     */
    private static List<String> getDisabledFeatures()
    {
        List<String> disabledFeatures = new ArrayList<String>();
        for (String name : disableFeatureNames)
        {
            if (AppPolicyState.getBoolean(name))
            {
                LoggingPlugin2.getPlugin().Debug("MDX-Notifications", name + " is true");
                disabledFeatures.add(name.substring("Disable".length()));
            }
        }
        if (AppPolicyState.isCutAndCopyBlocked())
        {
            disabledFeatures.add("CutAndCopy");
        }
        if (AppPolicyState.isPasteBlocked())
        {
            disabledFeatures.add("Paste");
        }
        if (AppPolicyState.isDocumentExchangeBlocked())
        {
            disabledFeatures.add("DocumentExchange");
        }
        if (AppPolicyState.isNetworkAccessBlocked())
        {
            disabledFeatures.add("NetworkAccess");
        }
        if (!AppPolicyState.isLocalhostConnectionsAllowed())
        {
            disabledFeatures.add("LocalhostConnections");
        }
        return disabledFeatures;
    }


    /**
     * Opens DataContainmentActivity from the application context, passing the built text in the
     * contentText extra.
     */
    public static void showDialog(String feature)
    {
        LoggingPlugin2.getPlugin().Detail("MDX-Notifications", "showDialog() called, feature: " + feature);
        String contentText = buildDialogText(feature);
        LoggingPlugin2.getPlugin().Debug10("MDX-Notifications", "message is " + contentText);
        if (contentText != null)
        {
            Intent intent = new Intent((Context) ComponentTracker.application, DataContainmentActivity.class);
            intent.putExtra("contentText", contentText);
            intent.setFlags(805306368);
            ((Context) ComponentTracker.application).startActivity(intent);
        }
    }


    /**
     * A null or empty feature gives the generic blocked-action string. Otherwise a mapped feature
     * is localized and an unmapped one is inserted as-is into the restrictions-message format.
     */
    private static String buildDialogText(String feature)
    {
        Resources res = ((Context) ComponentTracker.application).getResources();
        String message = null;
        if (feature == null || TextUtils.isEmpty(feature))
        {
            message = getNamedString(res, "CITRIX_MAM_COMPANY_BLOCKED_ACTION");
        }
        else
        {
            Integer resId = featureResourceIds.get(feature);
            if (resId == null)
            {
                message = String.format(getNamedString(res, "CITRIX_MAM_FeatureAppRestrictionsMsg"), new Object[]{feature});
            }
            else
            {
                message = String.format(getNamedString(res, "CITRIX_MAM_FeatureAppRestrictionsMsg"), new Object[]{getResourceString(res, resId.intValue())});
            }
        }
        return message;
    }


    /**
     * The toast is throttled by shouldShowToast, but the notification is posted on every call.
     */
    public static void showBlockedAction()
    {
        String company_blocked_action = getNamedString(((Context) ComponentTracker.application).getResources(), "CITRIX_MAM_COMPANY_BLOCKED_ACTION");
        if (shouldShowToast())
        {
            showToast(company_blocked_action);
            lastToastTime = SystemClock.elapsedRealtime();
        }
        showNotification(company_blocked_action);
    }


    /**
     * Returns true only when more than LONG_TIMEOUT_MS has passed since lastToastTime, and in that
     * case also resets lastToastTime to now, so an immediate second call gets false.
     */
    private static boolean shouldShowToast()
    {
        boolean shouldShowToast = false;
        long diff = SystemClock.elapsedRealtime() - lastToastTime;
        if (diff > Settings2.LONG_TIMEOUT_MS)
        {
            shouldShowToast = true;
            lastToastTime = SystemClock.elapsedRealtime();
        }
        else
        {
            LoggingPlugin2.getPlugin().Warning("MDX-Notifications", "Dropping toast message. Time from last toast : " + diff + " (ms)");
        }
        return shouldShowToast;
    }


    /**
     * Builds and posts the notification through reflection. A missing builder class returns early,
     * and any other exception, including one from a null builder, is caught and logged.
     */
    private static void showNotification(String notificationText)
    {
        Log.d("MDX-Notifications", " showNotification");
        Context context = (Context) ComponentTracker.application;
        try
        {
            Class<?> p;
            try
            {
                ClassLoader loader = PluginClassLoaders.getMdxLoader();
                // The builder class is resolved by name at run time through the loader from
                // PluginClassLoaders.
                p = loader.loadClass("android.support.v4.app.NotificationCompat$Builder");
            }
            catch (ClassNotFoundException e)
            {
                LoggingPlugin2.getPlugin().Critical("MDX-Notifications", "Failed to find Android V4 Support lib class = NotificationCompat$Builder");
                return;
            }
            Object notificationBuilderInstance = buildNotification(p, notificationText);
            // Above SDK 22, the app icon is also set as the large icon when it decodes to a
            // bitmap.
            if (Build.VERSION.SDK_INT > 22)
            {
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), RHelper.get_resource("appIcon"));
                if (icon != null)
                {
                    Method setLargeIcon = p.getDeclaredMethod("setLargeIcon", new Class[]{Bitmap.class});
                    notificationBuilderInstance = setLargeIcon.invoke(notificationBuilderInstance, new Object[]{icon});
                }
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            Notification builtNotification = null;
            // Above SDK 22 the notification comes from build(); older levels use
            // getNotification().
            if (Build.VERSION.SDK_INT > 22)
            {
                Method build = p.getMethod("build", new Class[0]);
                builtNotification = (Notification) build.invoke(notificationBuilderInstance, new Object[0]);
            }
            else
            {
                Method getNotification = p.getMethod("getNotification", new Class[0]);
                builtNotification = (Notification) getNotification.invoke(notificationBuilderInstance, new Object[0]);
            }
            builtNotification.flags |= 16;
            // The tag "mdx" and id 1000 are fixed, so each post replaces the previous notification
            // from this code instead of adding another.
            notificationManager.notify("mdx", 1000, builtNotification);
        }
        catch (Exception e)
        {
            LoggingPlugin2.getPlugin().Warning("MDX-Notifications", "Exception caught: ", (Throwable) e);
        }
    }


    // Configures a NotificationCompat.Builder via reflection; returns null on failure.
    private static Object buildNotification(Class p, String notificationText)
    {
        Object notificationBuilder = null;
        // The title is read outside the try, so a missing resource here propagates to the caller,
        // where showNotification's catch logs it.
        String titleText = ((Context) ComponentTracker.application).getString(RHelper.get_resource("CITRIX_MAM_FeatureAppRestrictionsTitle"));
        try
        {
            Constructor constructor = p.getDeclaredConstructor(new Class[]{Context.class});
            notificationBuilder = constructor.newInstance(new Object[]{(Context) ComponentTracker.application});

            Method setContentText = p.getDeclaredMethod("setContentText", new Class[]{CharSequence.class});
            setContentText.invoke(notificationBuilder, new Object[]{notificationText});

            Method setTitle = p.getDeclaredMethod("setContentTitle", new Class[]{CharSequence.class});
            setTitle.invoke(notificationBuilder, new Object[]{titleText});

            Method setSmallIcon = p.getDeclaredMethod("setSmallIcon", new Class[]{int.class});
            setSmallIcon.invoke(notificationBuilder, new Object[]{Integer.valueOf(RHelper.get_resource("appIcon"))});

            Method setAutoCancel = p.getDeclaredMethod("setAutoCancel", new Class[]{boolean.class});
            // The builder setters return the builder, and the result of setAutoCancel becomes the
            // instance that is returned.
            notificationBuilder = setAutoCancel.invoke(notificationBuilder, new Object[]{Boolean.TRUE});
        }
        catch (Exception e)
        {
            LoggingPlugin2.getPlugin().Warning("MDX-Notifications", "Exception caught: ", (Throwable) e);
            notificationBuilder = null;
        }
        return notificationBuilder;
    }
}

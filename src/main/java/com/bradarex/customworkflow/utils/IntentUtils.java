/*
 * Checks whether a package is installed and builds share intents. getShareTargetIntents sends a
 * probe intent carrying the target's action, and possibly data and text, to the package manager.
 * For each matching activity not in the excluded list, it returns an explicit intent with the
 * target's action, type, data and text.
 */
package com.bradarex.customworkflow.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The class handles all the utility methods for Intent handling
 */

public class IntentUtils {
    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which leaves installed
     * false; a null name also gives false.
     */
    public static boolean isPackageInstalled(Context context, String name) {
        PackageManager pm = citrix.android.content.Context.getPackageManager(context);
        boolean installed = false;
        if (name != null) {
            try {
                citrix.android.content.pm.PackageManager.getPackageInfo(pm, name, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return installed;
    }

    public static List<Intent> getShareTargetIntents(Context context, List<String> excludedPackageNames, Intent targetIntent) {
        PackageManager packageManager = citrix.android.content.Context.getPackageManager(context);
        List<Intent> shareIntentList = new ArrayList<Intent>();
        // The probe is used only for the activity query and is never returned.
        Intent shareDummyIntent = citrix.android.content.Intent.createObject(citrix.android.content.Intent.getAction(targetIntent));
        Uri fileUri = null;
        if (citrix.android.content.Intent.getData(targetIntent) != null) {
            // The probe gets a fixed https URI, while the target's own data is kept in fileUri for
            // the intents that are returned.
            citrix.android.content.Intent.setData(shareDummyIntent, Uri.parse("https://files.example"));
            fileUri = citrix.android.content.Intent.getData(targetIntent);
        }

        String text = null;
        if (citrix.android.content.Intent.hasExtra(targetIntent, Intent.EXTRA_TEXT)) {
            text = (String) citrix.android.content.Intent.getExtras(targetIntent).get(Intent.EXTRA_TEXT);
            citrix.android.content.Intent.putExtra(shareDummyIntent, Intent.EXTRA_TEXT, text);
            // The probe gets the target's type only when a text extra is present.
            citrix.android.content.Intent.setType(shareDummyIntent, citrix.android.content.Intent.getType(targetIntent));

        }


        final List<ResolveInfo> allTarget = citrix.android.content.pm.PackageManager.queryIntentActivities(packageManager, shareDummyIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : allTarget) {
            String packageName = resInfo.activityInfo.packageName;
            String className = resInfo.activityInfo.name;
            Intent intent = citrix.android.content.Intent.createObject(citrix.android.content.Intent.getAction(targetIntent));
            citrix.android.content.Intent.setType(intent, citrix.android.content.Intent.getType(targetIntent));
            // packages in the list are left out
            if (excludedPackageNames.isEmpty() || !excludedPackageNames.contains(packageName)) {
                citrix.android.content.Intent.setClassName(intent, packageName, className);
                // setData alone would clear the type set above
                intent.setDataAndType(fileUri, citrix.android.content.Intent.getType(targetIntent));

                // Text is added only when it is non-empty, so an empty extra is not passed on.
                if (!TextUtils.isEmpty(text)) {
                    citrix.android.content.Intent.putExtra(intent, Intent.EXTRA_TEXT, text);
                }
                shareIntentList.add(intent);
            }
        }
        return shareIntentList;
    }
}

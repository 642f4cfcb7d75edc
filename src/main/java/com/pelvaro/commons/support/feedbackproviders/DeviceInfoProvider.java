/*
 * Builds a multi-line device report from Build fields, memory classes, touchscreen features and
 * the commons library version, taking every label from string resources. Each label comes through
 * resolveString, which picks the English resource when english is true and the localized one
 * otherwise, so the same report can be produced in either language. getDeviceInfo assembles the
 * text in info and returns it, calling getMemoryInfo for the memory section in the middle.
 */
package com.pelvaro.commons.support.feedbackproviders;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelvaro.commons.CommonsVersion;
import com.pelvaro.commons.ResourceIds;

public class DeviceInfoProvider extends FeedbackProvider {

    /**
     * Context used for every string lookup, the package manager and the activity manager service.
     */
    private Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getDeviceInfo(boolean english) {
        // Each label is concatenated directly before its value, so spacing and line breaks come
        // only from the resource strings, apart from the newline after the heading. The Android
        // version prefix has no value after it and acts as a sub-heading for the three version
        // fields that follow.
        info = resolveString(context, english, ResourceIds.Strings.aboutMyDevicePrefix, ResourceIds.Strings.wc_aboutMyDevicePrefix_en) + '\n'
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildBoard, ResourceIds.Strings.wc_deviceInfoBuildBoard_en) + Build.BOARD
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildBrand, ResourceIds.Strings.wc_deviceInfoBuildBrand_en) + Build.BRAND
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildCPUABI, ResourceIds.Strings.wc_deviceInfoBuildCPUABI_en) + Build.CPU_ABI
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildCPUABI2, ResourceIds.Strings.wc_deviceInfoBuildCPUABI2_en) + Build.CPU_ABI2
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildDevice, ResourceIds.Strings.wc_deviceInfoBuildDevice_en) + Build.DEVICE
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildDisplay, ResourceIds.Strings.wc_deviceInfoBuildDisplay_en) + Build.DISPLAY
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildFingerPrint, ResourceIds.Strings.wc_deviceInfoBuildFingerPrint_en) + Build.FINGERPRINT
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildHardware, ResourceIds.Strings.wc_deviceInfoBuildHardware_en) + Build.HARDWARE
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildID, ResourceIds.Strings.wc_deviceInfoBuildID_en) + Build.ID
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildManufacturer, ResourceIds.Strings.wc_deviceInfoBuildManufacturer_en) + Build.MANUFACTURER
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildModel, ResourceIds.Strings.wc_deviceInfoBuildModel_en) + Build.MODEL
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildProduct, ResourceIds.Strings.wc_deviceInfoBuildProduct_en) + Build.PRODUCT
                + resolveString(context, english, ResourceIds.Strings.deviceInfoBuildType, ResourceIds.Strings.wc_deviceInfoBuildType_en) + Build.TYPE
                + resolveString(context, english, ResourceIds.Strings.androidVersionPrefix, ResourceIds.Strings.wc_androidVersionPrefix_en)
                + resolveString(context, english, ResourceIds.Strings.deviceInfoVersionIncremental, ResourceIds.Strings.wc_deviceInfoVersionIncremental_en) + Build.VERSION.INCREMENTAL
                + resolveString(context, english, ResourceIds.Strings.deviceInfoVersionRelease, ResourceIds.Strings.wc_deviceInfoVersionRelease_en) + Build.VERSION.RELEASE
                + resolveString(context, english, ResourceIds.Strings.deviceInfoVersionSDK, ResourceIds.Strings.wc_deviceInfoVersionSDK_en) + Build.VERSION.SDK_INT
                + getMemoryInfo(context, english);

        // Feature checks query the package manager on each call rather than caching, so the report
        // reflects the device at call time.
        PackageManager pm = citrix.android.content.Context.getPackageManager(context);
        boolean multitouch = citrix.android.content.pm.PackageManager.hasSystemFeature(pm, PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        // Each feature line is its label followed by a resolved true or false word; for example, a
        // multitouch device appends the other-features prefix, the multitouch label, then the true
        // string.
        info += resolveString(context, english, ResourceIds.Strings.otherFeaturePrefix, ResourceIds.Strings.wc_otherFeaturePrefix_en) + resolveString(context, english, ResourceIds.Strings.deviceInfoMultiTouch, ResourceIds.Strings.wc_deviceInfoMultiTouch_en);
        if(multitouch)
            info += resolveString(context, english, ResourceIds.Strings.infoValueTrue, ResourceIds.Strings.infoValueTrue_en);
        else
            info += resolveString(context, english, ResourceIds.Strings.infoValueFalse, ResourceIds.Strings.infoValueFalse_en);

        // Distinct multitouch is checked separately from plain multitouch, and its line uses the
        // same true or false strings.
        boolean multitouchdistinct = citrix.android.content.pm.PackageManager.hasSystemFeature(pm, PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
        info += resolveString(context, english, ResourceIds.Strings.deviceInfoMultiTouchDistinct, ResourceIds.Strings.wc_deviceInfoMultiTouchDistinct_en);
        if(multitouchdistinct)
            info += resolveString(context, english, ResourceIds.Strings.infoValueTrue, ResourceIds.Strings.infoValueTrue_en);
        else
            info += resolveString(context, english, ResourceIds.Strings.infoValueFalse, ResourceIds.Strings.infoValueFalse_en);

        // The commons library version is always appended last, after the feature lines.
        info += resolveString(context, english, ResourceIds.Strings.versionPrefix, ResourceIds.Strings.wc_versionPrefix_en) + CommonsVersion.getVersion();

        return info;
    }

    /**
     * Determines the memory size for this host.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static String getMemoryInfo(Context context, boolean english) {
        // getMemoryClass gives the standard per-app heap limit in megabytes, which is always
        // reported.
        ActivityManager activityManager = (ActivityManager) citrix.android.content.Context.getSystemService(context, Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        int largeMemoryClass = 0;
        boolean largeClass = false;
        // The true or false after the large-memory label depends only on this API level check; for
        // example, SDK 10 gives the memory class then the false string, while SDK 11 and later
        // append true, a label and the large memory class.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            largeClass = true;
            largeMemoryClass = activityManager.getLargeMemoryClass();
        }
        StringBuilder builder = new StringBuilder(resolveString(context, english, ResourceIds.Strings.deviceMemoryInformationPrefix, ResourceIds.Strings.wc_deviceMemoryInformationPrefix_en))
                .append(resolveString(context, english, ResourceIds.Strings.deviceInfoMemoryClass, ResourceIds.Strings.wc_deviceInfoMemoryClass_en))
                .append(memoryClass)
                .append(resolveString(context, english, ResourceIds.Strings.deviceInfoLargeMemoryRequested, ResourceIds.Strings.wc_deviceInfoLargeMemoryRequested_en));
        // largeClass and largeMemoryClass are set together above, so largeMemoryClass is never
        // printed as its initial 0.
        if(largeClass) {
            builder.append(resolveString(context, english, ResourceIds.Strings.infoValueTrue, ResourceIds.Strings.infoValueTrue_en))
                    .append(resolveString(context, english, ResourceIds.Strings.deviceInfoLargeMemoryClass, ResourceIds.Strings.deviceInfoLargeMemoryClass_en))
                    .append(largeMemoryClass);
        }
        else
            builder.append(resolveString(context, english, ResourceIds.Strings.infoValueFalse, ResourceIds.Strings.infoValueFalse_en));
        // The returned text has no trailing separator; getDeviceInfo appends the feature section
        // directly after it.
        return builder.toString();
    }

    /**
     * Shared by both builders above: english true looks up englishResourceId, false looks up
     * localResourceId, and the chosen id's text is returned as is.
     */
    public static String resolveString(Context context, boolean english, int localResourceId, int englishResourceId) {
        return citrix.android.content.Context.getString(context, english ? englishResourceId : localResourceId);
    }
}

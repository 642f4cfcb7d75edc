package com.pelvaro.mdx.feature;

import android.content.Context;

import com.pelvaro.mdx.feature.launchdarkly.DefaultDeviceIdentifier;

/**
 * Supplies the device identifier sent to the feature service (Launch Darkly).
 */
public abstract class DeviceIdentifier {

    /**
     * Every static call delegates to this one provider, created when the class loads.
     */
    private static DeviceIdentifier provider = new DefaultDeviceIdentifier();

    /**
     * Get the Device Identifier to be sent to the feature service (Launch Darkly).
     *
     * @param context the current Activity Context.
     *
     * @return the LaunchDarkly deviceid.
     */
    public static String getDeviceId(Context context) {
        return provider.resolveDeviceId(context);
    }

    /**
     * Needs no Context, unlike getDeviceId.
     */
    public static String getFallbackId() {
        return provider.readFallbackId();
    }

    public abstract String resolveDeviceId(Context context);
    public abstract String readFallbackId();

}

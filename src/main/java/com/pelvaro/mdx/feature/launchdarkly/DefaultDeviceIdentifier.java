/*
 * Produces a hashed device identifier for the feature service, trying the Android ID, then the
 * telephony device ID, then the build serial. The first non-empty result is cached in a static
 * field shared by all instances. resolveDeviceId recomputes the identifier only while that cache
 * is empty. readFallbackId returns a fixed label built once from the management state when the
 * class loads.
 */
package com.pelvaro.mdx.feature.launchdarkly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelvaro.mdx.feature.DeviceIdentifier;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

public class DefaultDeviceIdentifier extends DeviceIdentifier {

    /**
     * Built once at class load, so a later change in management state does not change it.
     */
    private static final String fallbackId = "Unmanaged-"+ManagementPlugin2.getManagementState().name();
    private static String cachedId = null;
    private static String defaultId = fallbackId;

    @Override
    public synchronized String resolveDeviceId(Context context) {
        // An empty result is not kept, so a device with no usable identifier repeats the whole
        // lookup on every call.
        if (TextUtils.isEmpty(cachedId))
            cachedId = computeDeviceId(context);
        return cachedId;
    }

    @Override
    public synchronized String readFallbackId() {
        return defaultId;
    }

    private String computeDeviceId(Context context) {

        if (context != null) {
            // The deviceid is based upon the Android Id read from Settings.Secure; if it is
            // empty or equal to a known invalid value, other device identifiers are tried.
            return queryDeviceId(context);
        } else {
            // A null context fails with IllegalStateException, which resolveDeviceId passes on to
            // its caller.
            throw new IllegalStateException("getLDDeviceId requires a Context");
        }
    }

    // TelephonyManager.getDeviceId() requires the READ_PHONE_STATE permission.
    @SuppressLint("MissingPermission")
    private String queryDeviceId(Context context) {
        String id = null;

        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            // getDeviceId needs READ_PHONE_STATE. A SecurityException or any other failure is
            // logged, and id keeps the value read from Settings.
            try {
                final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != mTelephony) {
                    id = mTelephony.getDeviceId();
                }
            }
            catch (Exception e) {
                LoggingPlugin2.getPlugin().Debug1("MDX-LDIdentifyInfo", "Error in TelephonyManager.getLDDeviceId().", e);
            }
        }
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            // Build.SERIAL is the last source, used whenever id is still empty or the invalid
            // value after the telephony attempt.
            id = Build.SERIAL;
        }

        if (TextUtils.isEmpty(id)) {
            // A null id becomes an empty string, which resolveDeviceId then declines to cache.
            id = "";
        }
        else {
            // Report a hash of the identifier rather than the raw value.
            id = EncryptionPlugin2.getPlugin().getHashValue(id);
        }
        return id;
    }
}

package com.microsoft.intune.mam.client.app;

/*
 * Stand-in for the Intune app SDK (a management host's library that can't be had here; this and the other
 * com.microsoft.intune.mam.* stand-ins): its components, which answer from the Company Portal stand-in's state
 * (standin.CompanyPortalStandIn), and its signature check: the Company Portal is installed on the device.
 */

import android.content.Context;
import android.content.pm.PackageManager;

import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry;
import com.microsoft.intune.mam.policy.MAMEnrollmentManager;
import com.microsoft.intune.mam.policy.MAMUserInfo;
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfigManager;

import java.util.Map;

import standin.CompanyPortalStandIn;

public final class MAMComponents {

    private static final Map<Class<?>, Object> COMPONENTS = Map.of(MAMEnrollmentManager.class, new MAMEnrollmentManager(),
            MAMUserInfo.class, new MAMUserInfo(), MAMNotificationReceiverRegistry.class, new MAMNotificationReceiverRegistry(),
            MAMAppConfigManager.class, new MAMAppConfigManager());

    private MAMComponents() { }

    public static <T> T get(Class<T> type) {
        return type.cast(COMPONENTS.get(type));
    }

    static boolean checkSignatures(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CompanyPortalStandIn.PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

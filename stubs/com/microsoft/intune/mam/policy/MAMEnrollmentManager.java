package com.microsoft.intune.mam.policy;

/*
 * Stand-in for the Intune app SDK's enrolment manager (see client.app.MAMComponents). Once the app registers its
 * token callback, the SDK enrols the account signed in at the Company Portal on its own: on the main thread, it
 * asks the app for a token for that account and, with one, enrols the app at the MAM service (the Company Portal
 * stand-in's answer), then sends the result to the enrolment receivers.
 */

import android.os.Handler;
import android.os.Looper;

import com.microsoft.intune.mam.client.app.MAMComponents;
import com.microsoft.intune.mam.client.app.startup.ADALConnectionDetails;
import com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry;
import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification;
import com.microsoft.intune.mam.policy.notification.MAMNotificationType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.CompanyPortalStandIn;

public class MAMEnrollmentManager {

    public enum Result {
        AUTHORIZATION_NEEDED,
        NOT_LICENSED,
        ENROLLMENT_SUCCEEDED,
        ENROLLMENT_FAILED,
        WRONG_USER,
        PENDING
    }

    private volatile MAMServiceAuthenticationCallback callback;
    private final Map<String, Result> status = new ConcurrentHashMap<>();

    public void registerAuthenticationCallback(MAMServiceAuthenticationCallback callback) {
        this.callback = callback;
        String user = CompanyPortalStandIn.user();
        if (user != null && !CompanyPortalStandIn.isEnrolled(user)) {
            registerAccountForMAM(user, user, user.substring(user.indexOf('@') + 1));
        }
    }

    public void registerAccountForMAM(String upn, String aadId, String tenantId) {
        status.put(upn, Result.PENDING);
        new Handler(Looper.getMainLooper()).post(() -> {
            String token = callback == null ? null : callback.acquireToken(upn, aadId, ADALConnectionDetails.RESOURCE_ID);
            String refusal = token == null ? Result.AUTHORIZATION_NEEDED.name() : CompanyPortalStandIn.enrol(upn);
            Result result = refusal == null ? Result.ENROLLMENT_SUCCEEDED : Result.valueOf(refusal);
            status.put(upn, result);
            MAMComponents.get(MAMNotificationReceiverRegistry.class).send(MAMNotificationType.MAM_ENROLLMENT_RESULT,
                    new MAMEnrollmentNotification(result));
        });
    }

    public Result getRegisteredAccountStatus(String upn) {
        return CompanyPortalStandIn.isEnrolled(upn) ? Result.ENROLLMENT_SUCCEEDED : status.get(upn);
    }
}

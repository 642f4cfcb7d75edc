package com.microsoft.intune.mam.policy.notification;

/* Stand-in for the Intune app SDK's enrolment notification (see client.app.MAMComponents): how an enrolment ended. */

import com.microsoft.intune.mam.policy.MAMEnrollmentManager;

public class MAMEnrollmentNotification {

    private final MAMEnrollmentManager.Result result;

    public MAMEnrollmentNotification(MAMEnrollmentManager.Result result) {
        this.result = result;
    }

    public MAMEnrollmentManager.Result getEnrollmentResult() {
        return result;
    }
}

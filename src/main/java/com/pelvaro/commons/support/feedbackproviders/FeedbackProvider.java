package com.pelvaro.commons.support.feedbackproviders;

import android.content.Context;

/**
 * Provides the device report attached to feedback.
 */
public abstract class FeedbackProvider {

    protected String info;

    public static FeedbackProvider getInstance(Context context) {
        return new DeviceInfoProvider(context);
    }

    public abstract String getDeviceInfo(boolean english);
}

package com.bradarex.customworkflow.utils;

import android.os.Bundle;

import com.pelvaro.commons.logger.Logger;

/**
 * App events; written to the log, as no analytics service is configured.
 */
public class Analytics {

    private static final Logger LOG = Logger.getLogger(Analytics.class);

    public static void logEvent(String event, Bundle params) {
        LOG.d("Analytics", event + (params == null ? "" : " " + params));
    }
}

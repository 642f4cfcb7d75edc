package com.pelvaro.mdx.analytics;

import android.content.Context;

import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2.AnalyticsLevel;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

/**
 * Records analytics hits into the MDX log. A hit is kept when analytics are not disabled by the
 * AnalyticsDetail policy and its level is within the current level (MDX, then APPLICATION, then
 * AGGRESSIVE).
 */
public class AnalyticsReporter {
    private static AnalyticsLevel level = AnalyticsLevel.MDX;
    private static String clientId;

    public static AnalyticsLevel getLevel() {
        return level;
    }

    public static void setLevel(Context context, AnalyticsLevel newLevel) {
        level = newLevel;
    }

    public static void setClientId(Context context, String id) {
        clientId = id;
    }

    public static void sendEvent(Context context, AnalyticsLevel hitLevel, String category, String action, long value, String label) {
        sendEvent(context, hitLevel, category, action, value, label, AppPolicyState.getPolicyParser());
    }

    public static void sendEvent(Context context, AnalyticsLevel hitLevel, String category, String action, long value, String label,
            PolicyParser policies) {
        record(hitLevel, policies, "event " + category + "/" + action + " value=" + value + (label != null ? " label=" + label : ""));
    }

    public static void sendScreenView(Context context, AnalyticsLevel hitLevel, String screenName) {
        record(hitLevel, AppPolicyState.getPolicyParser(), "screen " + screenName);
    }

    private static void record(AnalyticsLevel hitLevel, PolicyParser policies, String hit) {
        boolean disabled = policies != null && "AnalyticsDetail_Disabled_".equals(policies.getString("AnalyticsDetail"));
        if (!disabled && hitLevel.ordinal() <= level.ordinal()) {
            LoggingPlugin2.getPlugin().Info("MDX-Analytics", "client=" + clientId + " " + hit);
        }
    }
}

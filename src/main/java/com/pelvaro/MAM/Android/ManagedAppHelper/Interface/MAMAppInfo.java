package com.pelvaro.MAM.Android.ManagedAppHelper.Interface;

/**
 * States the management agent reports for the app and the device. They travel as serializable
 * values in the agent's app-info bundle and are persisted by ordinal, so constants are only appended.
 */
public final class MAMAppInfo {

    private MAMAppInfo() { }

    public enum AppState {
        Unknown, Enable, Disabled, ServicesDisabled;

        public static AppState fromInt(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : Unknown;
        }
    }

    public enum DeviceState {
        UNKNOWN, LOCK, WIPE;

        public static DeviceState fromInt(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : UNKNOWN;
        }
    }

    public enum SubscriptionState {
        UNKNOWN, SUBSCRIBED;

        public static SubscriptionState fromInt(int ordinal) {
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : UNKNOWN;
        }
    }

    public enum NetworkLocation {
        Unknown, Inside, Outside, Paywall, Found
    }

    public enum AuthResult {
        SUCCESSFUL, CANCELLED, CREDENTIAL_ERROR, NOT_AUTHENTICATED, GATEWAY_ERROR, NETWORK_LOCATION_ERROR,
        NETWORK_UNREACHABLE, NETWORK_UNAVAILABLE, STOREFRONT_ERROR, PROFILE_MISSING, PROFILE_INVALID, APPLICATION_INVALID
    }
}

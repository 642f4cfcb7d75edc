package com.bradarex.customworkflow.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The single sign-on data handed over by the workspace host, a JSON object.
 */
public class SsoDataParser {

    private String platformId;
    private String encryptionKey;
    private CustomerContext customerContext = new CustomerContext();

    public static class CustomerContext {
        private String customerId;
        private String geoId;

        public String getCustomerId() {
            return customerId;
        }

        public String getGeoId() {
            return geoId;
        }
    }

    /**
     * Blank or malformed data gives an empty result.
     */
    public static SsoDataParser parse(String ssoData) {
        SsoDataParser parsed = null;
        if (ssoData != null && !ssoData.trim().isEmpty()) {
            try {
                parsed = new Gson().fromJson(ssoData, SsoDataParser.class);
            } catch (JsonParseException e) {
                parsed = null;
            }
        }
        if (parsed == null) {
            parsed = new SsoDataParser();
        }
        if (parsed.customerContext == null) {
            parsed.customerContext = new CustomerContext();
        }
        return parsed;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public CustomerContext getCustomerContext() {
        return customerContext;
    }
}

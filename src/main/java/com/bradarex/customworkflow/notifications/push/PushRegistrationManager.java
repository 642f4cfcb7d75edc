/*
 * Registers and unregisters a device token with the push server through DeviceApi, and parses
 * incoming message data into notification models. getInstance builds a fresh manager on each call,
 * wiring DeviceApi and JSON to the provider's ApiClient. updateDeviceToken is the entry point that
 * compares the stored token with the new one. It re-registers a changed token after unregistering
 * the old one, re-sends an unchanged token, or registers for the first time, persisting the token
 * column through AccountDao2. Each public method reports success as a boolean.
 */
package com.bradarex.customworkflow.notifications.push;

import android.text.TextUtils;

import com.pelvaro.commons.logger.Logger;
import com.google.gson.Gson;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.cwpn.ApiException;
import com.bradarex.cwpn.JSON;
import com.bradarex.cwpn.api.DeviceApi;
import com.bradarex.cwpn.model.CustomWorkflowNotification;
import com.bradarex.cwpn.model.RegisteredUser;
import com.bradarex.cwpn.model.Registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class PushRegistrationManager {

    private final static String packageName = "com.pelvaro.workflows.android";
    private final static String applicationVersion = "1.10.1.5";
    private final static String apiVersion = "1.0.0";

    private DeviceApi deviceApi;
    private JSON json;

    private final static Logger logger = Logger.getLogger(PushRegistrationManager.class);

    public PushRegistrationManager(PushApiClientProvider provider){
        this.deviceApi = new DeviceApi(provider.getApiClient());
        this.json = new JSON(provider.getApiClient());
    }

    /**
     * This is not a cached singleton: every call creates new API objects.
     */
    public static PushRegistrationManager getInstance(){
        return new PushRegistrationManager(PushApiClientProvider.getInstance());
    }

    public boolean registerDevice(Account account, String deviceToken){

        Registration registration ;
        // Becomes false when no registration can be built or the server call throws.
        boolean result = true;

        registration =  buildRegistration(account, deviceToken);

        if(null != registration){

            try {
                // Success is assumed whenever createRegistration returns without throwing.
                deviceApi.createRegistration(registration);
            } catch (ApiException e) {
                result = handleRegistrationError(e);
                logger.error("PushServer", "Error registering client to push notification server. Exception: " +e.getResponseBody());
            }

        } else {
            result = false;
        }

        return result;
    }

    private RegisteredUser buildRegisteredUser(String userId, String accountId) {

        RegisteredUser user = new RegisteredUser();
        user.userId(userId);
        user.setAccountId(accountId);

        return user;
    }

    private boolean handleRegistrationError(ApiException e) {

        // Only codes 500 and 401 get their own log line; every code yields false.
        switch (e.getCode()){
            case 500:
                logger.error("PushServer", "Internal Server Error");
                break;

            case 401:
                logger.error("PushServer", "Authentication Failed");
                break;
        }
        return false;

    }

    public boolean unregisterDevice (Account account){
        boolean result = true;

        if(account != null) {
            // Deletion uses the stored device token, so this must run before that token is
            // overwritten.
            RegisteredUser user = buildRegisteredUser(account.getSharefileUserId(), account.getSharefileAccountId());
            // A missing stored token returns false without any server call.
            if (user != null && !TextUtils.isEmpty(account.getDeviceToken())) {

                try {

                    deviceApi.deleteRegistration(account.getDeviceToken(), user);

                } catch (ApiException e) {

                    result = handleRegistrationError(e);
                    logger.error("PushServer", "Error registering client to push notification server. Exception: " +e.getResponseBody());
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }


        return result;

    }

    private Registration buildBaseRegistration() {

        Registration registration = new Registration();
        registration.apIVersion(apiVersion);
        registration.setPackageId(packageName);
        registration.setApplicationVersion(applicationVersion);
        registration.setPlatform(Registration.PlatformEnum.ANDROID);
        return registration;
    }

    private Registration buildRegistration(Account account, String deviceToken) {
        Registration registration = null;

        // Base Account on which registration will proceed
        if(account != null && account.getAccessToken() != null && !TextUtils.isEmpty(deviceToken)){

            registration = buildBaseRegistration();
            registration.setToken(deviceToken);
            // Each registration carries exactly one registered user, built from the account's two
            // ids.
            registration.setRegisteredUsers(Collections.singletonList(buildRegisteredUser(account.getSharefileUserId(),account.getSharefileAccountId())));
        }


        return registration;
    }

    public CustomWorkflowNotification parseNotification (Map<String, String> dataMap){
        CustomWorkflowNotification notification = null;
        if(null != dataMap && dataMap.size() > 0) {

            String jsonString ;
            Gson gson = new Gson();
            try {
                // Gson turns the flat string map into JSON text for the API client's deserializer.
                // The caller then checks the result for subclasses, so the deserialized type
                // decides which branch runs.
                jsonString = gson.toJson(dataMap);
                notification = (CustomWorkflowNotification) json.deserialize(jsonString,CustomWorkflowNotification.class);
            } catch(Exception e) {
                logger.error("PushServer", " Error while parsing the new workflow template notification data");
            }
        } else {
            logger.error("PushServer", "No data in push notification");
        }
        return notification;
    }

    public boolean updateDeviceToken(Account account, String newDeviceToken) {

        Boolean isRegistered = false ;

        // The account must be present and unlocked to register
        if(null != account && !account.isAccountLocked()) {

            if(!TextUtils.isEmpty(account.getDeviceToken())) {

                // Taken only for a non-empty new token that differs from the stored one. An empty
                // or equal new token falls through to re-sending the stored token.
                if(!TextUtils.isEmpty(newDeviceToken) && !newDeviceToken.equals(account.getDeviceToken())){

                    logger.d("PushServer", "Re registering for push notifications");

                    // Clearing only changes the in-memory account until the update below writes
                    // it.
                    if(unregisterDevice(account)){
                        //Indicates previous device token previously used is removed from push notification server
                        account.setDeviceToken("");
                    } else {
                        logger.error("PushServer","Un registering failed for the previous device token");
                    }

                    // Registration is attempted even if unregistering failed.
                    isRegistered = registerDevice(account, newDeviceToken);

                    if(isRegistered) {
                        account.setDeviceToken(newDeviceToken);
                    } else {
                        logger.error("PushServer", "Re registering for push notifications failed due to register failure");
                    }

                    // Written whatever the outcome. If unregistering succeeds but registering
                    // fails, an empty token is saved, so the next call takes the
                    // first-registration branch.
                    ArrayList<String> updatedColumns = new ArrayList<String>(Collections.singletonList("deviceToken"));
                    AccountDao2.getInstance().update(account, updatedColumns);

                } else {
                    logger.d("PushServer", "Validating registering for push notification");
                    // An unchanged token is registered again without any database write.
                    isRegistered = registerDevice(account, account.getDeviceToken());
                }
            } else {
                logger.d("PushServer", "Registering for push notification initially");

                if(!TextUtils.isEmpty(newDeviceToken)) {

                    // On a first registration the token is stored only when the server accepts it.
                    isRegistered = registerDevice(account, newDeviceToken);
                    if (isRegistered) {
                        account.setDeviceToken(newDeviceToken);
                        ArrayList<String> updatedColumns = new ArrayList<String>(Collections.singletonList("deviceToken"));
                        AccountDao2.getInstance().update(account, updatedColumns);
                    } else {
                        logger.error("PushServer", "Registering for push notifications failed");
                    }
                }else {
                    logger.error("PushServer", "Not able to fetch firebase device Id ");
                }
            }
        } else {
            logger.error("PushServer", " Not able to fetch the account information for the user or the account is locked ");
        }

        return isRegistered;
    }
}

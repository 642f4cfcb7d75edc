/*
 * Connects the app to the Intune MAM SDK entirely through reflection, so the app still loads and
 * runs when the SDK classes are absent. The static initializer resolves SDK classes, methods,
 * notification enum constants and default connection values once, in order, and a failure stops
 * the remaining lookups. Public helpers go through small invoke helpers that fetch an SDK
 * singleton lazily via MAMComponents.get, cache it in a static field, call the named method and
 * turn failures into logged null or default results. Notification and authentication callbacks are
 * bridged with dynamic proxies that forward SDK calls to the app's own interfaces. SDK enrollment
 * results are translated by name into the local Result enum.
 */
package com.pelvaro.mdx.lib;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the resolved classes, cached SDK singletons, remembered receivers and
 * cached user ID are shared by every caller for the life of the process.
 */
public class IntuneUtils
{
    // MAM enrollment result notification type
    public final static String MAM_ENROLLMENT_RESULT_ENUM = "MAM_ENROLLMENT_RESULT";
    // App config change notification type
    public final static String MAM_REFRESH_APP_CONFIG_ENUM = "REFRESH_APP_CONFIG";
    // Static string representing the Company Portal package name.
    public final static String COMPANY_PORTAL_PACKAGE_NAME = "com.microsoft.windowsintune.companyportal";

    public final static String MULTI_TENANT_RESOURCE_ID = "https://tenant.example/RESOURCE_ID_PLACEHOLDER";
    public final static String MULTI_TENANT_CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
    public final static String MULTI_TENANT_REDIRECT_URI = "http://localhost:34567";
    public final static boolean  MULTI_TENANT_SKIP_BROKER = true;

    public static String resourceID;
    public static String gatewayURL;
    public static String gatewayHost;
    public static String authorityHost;
    /**
     * Also used as the cache that AdalConnectionDetails.getUserID fills from the SDK primary user
     * when the broker is skipped.
     */
    public static String userID;

    /**
     * Set once in the static initializer; each stays null when its own lookup or an earlier one
     * fails, and the invoke helpers check for null so they can return quietly when the SDK is
     * absent.
     */
    private static Class<?> appConfigManagerClass = null;
    private static Class<?> appConfigClass = null;
    private static Class<?> userInfoClass = null;
    private static Class<?> policyManagerClass = null;
    private static Class<?> enrollmentManagerClass = null;
    private static Class<?> componentsClass = null;
    private static Class<?> enrollmentResultClass = null;
    private static Class<?> notificationReceiverClass = null;
    private static Class<?> notificationRegistryClass = null;
    private static Class<?> adalConnectionDetailsClass = null;
    private static Class<?> serviceAuthCallbackClass = null;


    /**
     * Lazily fetched SDK singletons: each is requested from MAMComponents on first use and
     * requested again on later calls while it is still null.
     */
    private static Object enrollmentManager;        // com.microsoft.intune.mam.policy.MAMEnrollmentManager
    private static Object userInfo;             // com.microsoft.intune.mam.policy.MAMUserInfo
    private static Object notificationRegistry;     // com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry
    private static Object appConfigManager;
    // Proxy receivers registered with the SDK, keyed by callback and notification type
    private static final Map<List<?>, Object> registeredReceivers = new HashMap<>();

    // Is Intune present
    public static boolean bIntuneFound = false;
    // Intune SDK v4 or later
    private static boolean isMamSdkV4 = false;

    /**
     * Resolved with exact parameter types, so a changed signature in the SDK makes the initializer
     * throw NoSuchMethodException and stop there.
     */
    private static Method registerReceiverMethod;
    private static Method unregisterReceiverMethod;
    private static Method enrollmentResultMethod;

    // Intune enrollment result notification type constant
    private static Object enrollmentResultConstant;
    // Intune refresh app config notification type constant
    private static Object refreshAppConfigConstant;

    public static String derivedAuthority;

    static {
        // The steps run in sequence, and the first missing class, method or field jumps to a
        // catch, leaving every field assigned later at its default.
        try {
            policyManagerClass = Class.forName("com.microsoft.intune.mam.client.identity.MAMPolicyManager");
            componentsClass = Class.forName("com.microsoft.intune.mam.client.app.MAMComponents");
            enrollmentManagerClass = Class.forName("com.microsoft.intune.mam.policy.MAMEnrollmentManager");
            userInfoClass = Class.forName("com.microsoft.intune.mam.policy.MAMUserInfo");
            adalConnectionDetailsClass = Class.forName("com.microsoft.intune.mam.client.app.startup.ADALConnectionDetails");

            enrollmentResultClass = Class.forName("com.microsoft.intune.mam.policy.MAMEnrollmentManager$Result");

            notificationReceiverClass = Class.forName("com.microsoft.intune.mam.client.notification.MAMNotificationReceiver");
            notificationRegistryClass = Class.forName("com.microsoft.intune.mam.client.notification.MAMNotificationReceiverRegistry");
            Class<?> notificationTypeClass = Class.forName("com.microsoft.intune.mam.policy.notification.MAMNotificationType");
            Class<?> enrollmentNotificationClass = Class.forName("com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification");
            registerReceiverMethod = notificationRegistryClass.getMethod("registerReceiver", notificationReceiverClass, notificationTypeClass);
            unregisterReceiverMethod = notificationRegistryClass.getMethod("unregisterReceiver", notificationReceiverClass, notificationTypeClass);
            enrollmentResultMethod = enrollmentNotificationClass.getMethod("getEnrollmentResult");

            appConfigManagerClass = Class.forName("com.microsoft.intune.mam.policy.appconfig.MAMAppConfigManager");
            appConfigClass = Class.forName("com.microsoft.intune.mam.policy.appconfig.MAMAppConfig");

            // Constants are matched by name, so their position in the SDK enum does not matter.
            enrollmentResultConstant = getEnrollmentResultEnumConstant(notificationTypeClass);
            refreshAppConfigConstant = getRefreshAppConfigEnumConstant(notificationTypeClass);

            // SDK presence is judged by the enrollment notification constant alone; the flag is
            // set before the default fields are read, so a failure in those reads still leaves it
            // true.
            if (null != enrollmentResultConstant) bIntuneFound = true;

            derivedAuthority = null;
            // Static fields are read with a null receiver. These become the Builder defaults and
            // the arguments used by registerADALConnectionDetails; they are declared further down
            // without initializers, so these assignments are not overwritten.
            defaultAuthority = (String)adalConnectionDetailsClass.getField("DEFAULT_AUTHORITY").get(null);
            defaultClientId = (String)adalConnectionDetailsClass.getField("DEFAULT_CLIENT_ID").get(null);
            defaultResourceId = (String)adalConnectionDetailsClass.getField("RESOURCE_ID").get(null);
            defaultNonBrokerRedirectUri = (String)adalConnectionDetailsClass.getField("DEFAULT_NON_BROKER_REDIRECT_URI").get(null);
            defaultSkipBrokerAppAdal = adalConnectionDetailsClass.getField("DEFAULT_SKIP_BROKER_APP_ADAL").getBoolean(null);
            defaultSkipBrokerNoAppAdal = adalConnectionDetailsClass.getField("DEFAULT_SKIP_BROKER_NO_APP_ADAL").getBoolean(null);

            // getMAMSDKVersion yields 0.0.0 when the version class is missing, so major >= 4 is
            // false and the pre-v4 paths are chosen; with, say, 5.1.0 the v4 paths are used and
            // the authentication callback class must also resolve.
            isMamSdkV4 = getMAMSDKVersion().major >= 4;
            if (isMamSdkV4) {
                serviceAuthCallbackClass = Class.forName("com.microsoft.intune.mam.policy.MAMServiceAuthenticationCallback");
            }
        } catch (ClassNotFoundException e){
            LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Did not find MAM SDK class - app is not Intune wrapped.");
        } catch (NoSuchMethodException e){
            LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to find Intune MAM SDK Method - app is not Intune wrapped. Version mismatch or Class Obfuscation issue?", e);
        } catch (NoSuchFieldException e){
            LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to find Intune MAM SDK Class Field - app is not Intune wrapped. Version mismatch or Class Obfuscation issue?", e);
        } catch (IllegalAccessException e){
            LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to access Intune MAM SDK Class Field - app is not Intune warpped. Version mismatch or Class Obfuscation issue?", e);
        }
    }

    /*
        Looks up the MAM_ENROLLMENT_RESULT constant of the notification type enum.
    */
    private static Object getEnrollmentResultEnumConstant(Class<?> typeClass) {
      return findEnumConstant(typeClass, MAM_ENROLLMENT_RESULT_ENUM);
    }

    /*
        Looks up the REFRESH_APP_CONFIG constant of the notification type enum.
    */
    private static Object getRefreshAppConfigEnumConstant(Class<?> typeClass) {
      return findEnumConstant(typeClass, MAM_REFRESH_APP_CONFIG_ENUM);
    }

    /**
     * Calls name() on each constant and returns the first one equal to constantName, or null if
     * none matches. getEnumConstants returns null for a non-enum class, making the loop throw;
     * that and any reflective failure are caught and logged, also giving null.
     */
    private static Object findEnumConstant(Class<?> typeClass, String constantName) {
      Object result = null;
      try {
          Method constantNameMethod = typeClass.getMethod("name");
          for (Object value : typeClass.getEnumConstants()) {
              if (constantName.equals(constantNameMethod.invoke(value))) {
                  result = value;
                  break;
              }
          }
          if (null == result) {
              LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to find" + constantName + " enum constant from com.microsoft.intune.mam.policy.notification.MAMNotificationType");
          }
      } catch (Exception e) {
          LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to get" + constantName + " enum constant from type - version mismatch or Class Obfuscation issue?", e);
      }
      return result;
    }

    /*
        Forcibly invokes attachBaseContext() of MAMApplication on the given application
        through reflection.
    */
    public static void invokeAttachBaseContext(Application toApp, Context context) {

        Class<?> MAMApplicationClass;
        // The method is looked up as declared on MAMApplication and made accessible because it is
        // not public; toApp must be an instance of that class or a subclass for invoke to succeed.
        // Every failure, including a missing SDK, is swallowed without a log entry.
        try {
            MAMApplicationClass = Class.forName("com.microsoft.intune.mam.client.app.MAMApplication");
            Method attachBaseContext = MAMApplicationClass.getDeclaredMethod("attachBaseContext", Context.class);
            attachBaseContext.setAccessible(true);
            attachBaseContext.invoke(toApp, context);
        } catch (Exception e) {
        }
    }

    /**
     * Pass a null instance for static methods, and null parameterTypes and args for no-argument
     * methods, which reflection treats as empty arrays. Returns null when the class was not
     * resolved or the call fails; the three checked failures are logged.
     */
    private static Object invokeAdalConnectionDetailsMethod(String name, Class<?>[] parameterTypes, Object[] args, Object instance)
    {
        Object result = null;
        if (null != adalConnectionDetailsClass) {
            try {
                Method method = adalConnectionDetailsClass.getMethod(name, parameterTypes);
                result = method.invoke(instance, args);
            } catch (NoSuchMethodException e){
                LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to find AdalConnectionDetails Method " + name + " - version mismatch or Class Obfuscation issue?", e);
            } catch (InvocationTargetException e){
                LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to find AdalConnectionDetails Method " + name + " - version mismatch or Class Obfuscation issue?", e);
            } catch (IllegalAccessException e){
                LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to access AdalConnectionDetails Method " + name + " - version mismatch or Class Obfuscation issue?", e);

            }
        }
        return result;
    }

    /**
     * Holder of ADAL settings created only through Builder, since the constructor is private; its
     * fields are public and can still be changed after build.
     */
    public static class AdalConnectionDetails
    {
        public String authority;
        public String clientID;
        public String redirectURI;
        public boolean skipBroker;
        public String resourceID;

        /**
         * Created by getAuthContext on first use and reused for the life of this instance.
         */
        private Object authContext;

        public boolean useBroker() {
            return !skipBroker;
        }

        /**
         * The first call builds the context from the authority as it is at that moment; changing
         * authority afterwards does not rebuild it.
         */
        public Object getAuthContext(Context context) throws Exception {
            if (null == authContext) {
                authContext = AdalUtils.obtainAuthContext(context, authority, false);
            }
            return authContext;
        }

        public String getUserID(Context context) throws Exception
        {
            String result = null;
            // With the broker skipped, the user comes from the SDK primary user and is stored in
            // the outer static userID, so every instance shares it; a null primary user is not
            // kept and is asked for again on the next call. Otherwise the ID is taken from the
            // broker via the auth context.
            if (skipBroker) {
                if (null == userID) {
                    userID = IntuneUtils.getPrimaryUser();
                }
                result = userID;
            } else {
                result = AdalUtils.getBrokerUserId(getAuthContext(context));
            }
            return result;
        }

        public String getRedirectURI(Context context) throws Exception
        {
            String retval = null;

            retval = redirectURI;
            // When the broker is used, the configured redirectURI is replaced by the broker
            // redirect URI obtained from the auth context; with skipBroker true the configured
            // value is returned as is.
            if (useBroker()) {
                retval = AdalUtils.getRedirectUriForBroker(getAuthContext(context));
            }
            return retval;
        }

        private AdalConnectionDetails(Builder builder) {
            authority = builder.authority;
            clientID = builder.clientID;
            redirectURI = builder.redirectURI;;
            skipBroker = builder.skipBroker;
            resourceID = builder.resourceID;;
        }

        public static class Builder {
            // Defaults come from Intune SDK
            private String authority = defaultAuthority;
            private String clientID = defaultClientId;
            private String redirectURI = defaultNonBrokerRedirectUri;
            /**
             * The broker flag defaults to the SDK's no-app-ADAL value, not the app-ADAL one. These
             * initializers read the static defaults each time a Builder is created, so they are
             * null or false if the SDK defaults were never loaded.
             */
            private boolean skipBroker = defaultSkipBrokerNoAppAdal;
            private String resourceID = defaultResourceId;

            public Builder setAuthority(String authority) {
                this.authority = authority;
                return this;
            }

            public Builder setClientID(String clientID) {
                this.clientID = clientID;
                return this;
            }

            public Builder setRedirectURI(String redirectURI) {
                this.redirectURI = redirectURI;
                return this;
            }

            public Builder setSkipBroker(boolean skipBroker) {
                this.skipBroker = skipBroker;
                return this;
            }

            public Builder setResourceID(String resourceID)   {
                this.resourceID = resourceID;
                return this;
            }

            public AdalConnectionDetails build() {
                return new AdalConnectionDetails(this);
            }
        }
    }

    /**
     * Filled by the static initializer from the SDK's ADALConnectionDetails fields; they stay null
     * or false when the SDK is absent or a read fails.
     */
    public static String defaultAuthority;
    public static String defaultClientId;
    public static String defaultResourceId;
    public static String defaultNonBrokerRedirectUri;
    public static boolean defaultSkipBrokerAppAdal;
    public static boolean defaultSkipBrokerNoAppAdal;

    // Builds connection details from the app manifest, falling back to the Intune SDK defaults.
    public static AdalConnectionDetails getAppManifestConnectionDetails(Context context)
    {
        // Asks the SDK to build connection details for this package from its manifest, then reads
        // each value back through the result's getters. The resource ID is never taken from that
        // result, so it keeps defaultResourceId. A null context or a null SDK result falls through
        // to a Builder holding only the SDK defaults.
        if (null != context) {
            Object intuneResult = null;
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            intuneResult = invokeAdalConnectionDetailsMethod("getAppManifestConnectionDetails",
                    new Class<?>[]{String.class, PackageManager.class},
                    new Object[]{packageName, pm},
                    null);

            if (null != intuneResult) {
                return new AdalConnectionDetails.Builder()
                        .setAuthority((String) invokeAdalConnectionDetailsMethod("getAuthority", null, null, intuneResult))
                        .setClientID((String) invokeAdalConnectionDetailsMethod("getClientId", null, null, intuneResult))
                        .setRedirectURI((String) invokeAdalConnectionDetailsMethod("getNonBrokerRedirectUri", null, null, intuneResult))
                        .setSkipBroker((Boolean) invokeAdalConnectionDetailsMethod("getSkipBroker", null, null, intuneResult))
                        .build();
            }
        }

        return new AdalConnectionDetails.Builder().build();
    }


    /**
     * Calls a static method of MAMPolicyManager. Any failure, including an exception thrown inside
     * the SDK, is swallowed without logging and yields null, so callers cannot tell a failure from
     * a real null result.
     */
    private static Object invokePolicyManagerMethod(String name, Class<?>[] parameterTypes, Object[] args) {
        Object result = null;
        if (null != policyManagerClass) {
            try {
                Method method = policyManagerClass.getMethod(name, parameterTypes);
                result = method.invoke(null, args);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * The no-argument and Context overloads of getPolicy are told apart by the exact parameter
     * types passed to getMethod.
     */
    public static Object getPolicy() { return invokePolicyManagerMethod("getPolicy", null, null); }

    public static String getCurrentThreadIdentity() {
        Object result = invokePolicyManagerMethod("getCurrentThreadIdentity", null, null);
        return (result == null) ? null : (String)result;
    }

    public static boolean getIsIdentityManaged(String identity) {
        boolean retVal = false;
        // A null or empty identity returns false without calling the SDK; a null result, such as
        // from a missing SDK, also counts as not managed.
        if (!TextUtils.isEmpty(identity)) {
            Object result = invokePolicyManagerMethod("getIsIdentityManaged", new Class<?>[] {String.class}, new Object[] {identity});
            retVal = (result == null) ? false : (boolean)result;
        }
        return retVal;
    }

    public static Object getPolicy(Context context)
    {
        return invokePolicyManagerMethod("getPolicy", new Class<?>[] {Context.class}, new Object[] {context});
    }

    public static Object getPolicyForIdentity(String identity) {
        return invokePolicyManagerMethod("getPolicyForIdentity", new Class<?>[] {String.class}, new Object[] {identity});
    }

    public static String getProcessIdentity()
    {
        Object result = invokePolicyManagerMethod("getProcessIdentity", null, null);
        return (result == null) ? null : (String)result;
    }

    public static String getUIPolicyIdentity(Context context)
    {
        Object result = invokePolicyManagerMethod("getUIPolicyIdentity", new Class<?>[] {Context.class}, new Object[] {context});
        return (result == null) ? null : (String)result;
    }

    /**
     * The SDK's return value is passed back untyped.
     */
    public static Object setCurrentThreadIdentity(String identity)
    {
        return invokePolicyManagerMethod("setCurrentThreadIdentity", new Class<?>[] {String.class}, new Object[] {identity});
    }

    public static Object setProcessIdentity(String identity) {
        return invokePolicyManagerMethod("setProcessIdentity", new Class<?>[] {String.class}, new Object[] {identity});
    }

    /**
     * Obtains an SDK singleton through the static MAMComponents.get(Class). Returns null without
     * logging when either class is unresolved, and logs the requested class name when the call
     * fails.
     */
    private static Object getMAMComponent(Class<?> componentClass) {
        Object retVal = null;
        if ((null != componentsClass) && (null != componentClass)) {
            Method componentGetMethod;
            try {
                componentGetMethod = componentsClass.getMethod("get", Class.class);
                retVal = componentGetMethod.invoke(null, componentClass);
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to get MAM class: " + componentClass.getCanonicalName(), e);
            }
        }
        return retVal;
    }

    /**
     * Returns null silently when the SDK is absent, and with an error log when the manager cannot
     * be fetched or the call throws; void SDK methods also give null. The manager fetch is
     * retried, and logged, on every call until it succeeds.
     */
    private static Object invokeEnrollmentManagerMethod(String name, Class<?>[] parameterTypes, Object[] args) {
        Object result = null;
        if (null != enrollmentManagerClass) {
            if (null == enrollmentManager) {
                LoggingPlugin2.getPlugin().Info("MDX-IntuneUtils", "Trying to get MAMEnrollmentManager from IntuneSDK");
                enrollmentManager = getMAMComponent(enrollmentManagerClass);
            }

            if (null != enrollmentManager) {
                Method method;
                try {
                    method = enrollmentManagerClass.getMethod(name, parameterTypes);
                    result = method.invoke(enrollmentManager, args);
                } catch (Exception e) {
                    LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", "Failed to invoke method=" + name, e);
                }
            } else { 
                LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", "Failed to get MAMEnrollmentManager from IntuneSDK");
            }
        }
        return result;
    }
    
    /**
     * Maps an SDK enrollment result to the local Result by comparing enum names, so an SDK value
     * named PENDING becomes Result.PENDING. A null resultObj makes the reflective name() call
     * throw, which is logged; that, an unknown name or an unresolved result class all give null.
     */
    public static Result getEnrollmentResult(Object resultObj) {
        
        Result retVal = null;
        if (null != enrollmentResultClass) {
            Method enrollmentResultNameMethod;
            String eResultName = null;
            try {
                enrollmentResultNameMethod = enrollmentResultClass.getMethod("name");
                eResultName = (String) enrollmentResultNameMethod.invoke(resultObj);
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", "Failed to get MAM enrollment result.", e);
            }

            if (null != eResultName) {
                for (Result value : Result.values()) {
                    if (value.name().equals(eResultName)) {
                        retVal = value;
                        break;
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Wraps the callback in a proxy of the SDK receiver interface, registers it for the SDK
     * constant matching type, and remembers the proxy under the (callback, type) pair so
     * unregisterMAMNotificationReceiver can pass the same object back. Registering the same pair
     * again replaces the remembered proxy.
     */
    public static void registerMAMNotificationReceiver(final MamNotificationResultCallback callback, final Context context, final String type) { 
        LoggingPlugin2.getPlugin().Info("MDX-IntuneUtils", "registerReceiver() called for " + type);
        
        // Proxy implementing MAMNotificationReceiver that forwards notifications to the callback
        Object receiver = Proxy.newProxyInstance(notificationReceiverClass.getClassLoader(), new Class[] {notificationReceiverClass}, new InvocationHandler() {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method != null) {
                final String methodName = method.getName();
                // The SDK notification arrives as args[0]; for enrollment notifications its result
                // is read and mapped before the callback sees it. true is returned whenever
                // arguments are present, even for a type matching neither constant, and false when
                // they are missing.
                if ("onReceive".equals(methodName)) {
                    if (null != args && args.length > 0) {
                        if (MAM_ENROLLMENT_RESULT_ENUM.equals(type)) {
                            Object resultObj = enrollmentResultMethod.invoke(args[0]);
                            Result enrollmentResult = IntuneUtils.getEnrollmentResult(resultObj);
                            if (null != callback) { callback.onReceiveMAMEnrollmentResult(enrollmentResult, context, MAM_ENROLLMENT_RESULT_ENUM); }
                        }
                        else if(MAM_REFRESH_APP_CONFIG_ENUM.equals(type)) {
                            if (null != callback) callback.onReceiveAppConfig(context, MAM_REFRESH_APP_CONFIG_ENUM);
                        }

                        return true;
                    } else {
                        LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", methodName + " Unexpected arguments from onReceive callback");
                        return false;
                    }
                } else if ("hashCode".equals(methodName)) { 
                    // Identity-based hashCode and equals let the same proxy object compare equal
                    // to itself when it is handed back; without them these calls would return
                    // null, which cannot be unboxed to int or boolean.
                    return System.identityHashCode(proxy); 
                } else if ("equals".equals(methodName)) { 
                    return proxy == args[0]; 
                }
            }
            // Any other method of the proxy, such as toString, returns null.
            return null;
            }
        });
        try {
            // The registry is fetched once and cached. A null registry makes invoke throw, which
            // is caught and logged, and then the proxy is not remembered.
            if (null == notificationRegistry) {
                notificationRegistry = getMAMComponent(notificationRegistryClass);
            }
            Object constant = null;
            // A null type makes the switch throw, which is logged; an unrecognised type leaves
            // constant null and still reaches the SDK call.
            switch(type) {
              case MAM_ENROLLMENT_RESULT_ENUM:
                constant = enrollmentResultConstant;
                break;
              case MAM_REFRESH_APP_CONFIG_ENUM:
                constant = refreshAppConfigConstant;
                 break;
              default:
            }
            registerReceiverMethod.invoke(notificationRegistry, receiver, constant);
            // The proxy is remembered only after the SDK call returns without throwing.
            registeredReceivers.put(Arrays.asList(callback, type), receiver);
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to register Intune MAM notification receiver for " + type, e);
        }
    }

    /**
     * Looks up the proxy with a fresh (callback, type) list; List equality compares elements, so
     * the same callback object and an equal type string find the entry. The entry is removed only
     * if the SDK call does not throw.
     */
    public static void unregisterMAMNotificationReceiver(final MamNotificationResultCallback callback, final String type) {
        LoggingPlugin2.getPlugin().Info("MDX-IntuneUtils", "unregisterReceiver() called for " + type);
        try {
            if (null == notificationRegistry) {
                notificationRegistry = getMAMComponent(notificationRegistryClass);
            }
            Object constant = null;
            switch(type) {
              case MAM_ENROLLMENT_RESULT_ENUM:
                constant = enrollmentResultConstant;
                break;
              case MAM_REFRESH_APP_CONFIG_ENUM:
                constant = refreshAppConfigConstant;
                break;
              default:
            }
            List<?> key = Arrays.asList(callback, type);
            unregisterReceiverMethod.invoke(notificationRegistry, registeredReceivers.get(key), constant);
            registeredReceivers.remove(key);
        } catch (Exception e) {
            LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", "Failed to unregister Intune MAM notification receiver for " + type, e);
        }
    }

    /**
     * Does nothing before SDK v4. The proxy answers acquireToken by passing its three String
     * arguments in order to the callback, together with the captured context, and hands the
     * callback's string back to the SDK.
     */
    public static void registerAuthenticationCallback(Context context, MamServiceAuthenticationCallback callback) {
        if (isMamSdkV4 == true){
            // Proxy implementing MAMServiceAuthenticationCallback that forwards token requests to the callback
            Object authenticationCallback=Proxy.newProxyInstance(serviceAuthCallbackClass.getClassLoader(),new Class[] {serviceAuthCallbackClass},new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if(method != null) {
                        final String methodName = method.getName();
                        if("acquireToken".equals(methodName)) {
                            // Any other argument count is logged and returns null, so the SDK gets
                            // no token from this call.
                            if (args != null && args.length == 3) {
                                return callback.acquireToken(context, (String) args[0], (String) args[1], (String) args[2]);
                            } else {
                                LoggingPlugin2.getPlugin().Critical("MDX-IntuneUtils", methodName + " Unexpected arguments from acquireToken callback");
                                return null;
                            }
                        }
                        else if("hashCode".equals(methodName)) {
                            return System.identityHashCode(proxy);
                        }else if("equals".equals(methodName)){
                            return proxy==args[0];
                        }
                    }
                    return null;
                }
            });
            // Failures of the registration call are logged inside invokeEnrollmentManagerMethod
            // rather than here.
            IntuneUtils.invokeEnrollmentManagerMethod("registerAuthenticationCallback",new Class<?>[]{serviceAuthCallbackClass},new Object[]{authenticationCallback});
        }
    }

    /**
     * Only forwarded on SDK v4 or later; on older versions the token is silently dropped.
     */
    public static void updateToken(String userID, String policyID, String token, String refreshToken){
        if (isMamSdkV4 == true){
            IntuneUtils.invokeEnrollmentManagerMethod("updateToken",
                    new Class<?>[]{String.class, String.class,String.class,String.class},
                    new Object[]{userID, policyID,token,refreshToken});
        }
    }

    /**
     * The one-argument enrollment is used only before v4, so on v4 this returns null without
     * calling the SDK.
     */
    public static Result enrollApplication(String id) {
        Result retVal = null;
        if (!isMamSdkV4){
            Object result = IntuneUtils.invokeEnrollmentManagerMethod("enrollApplication", new Class<?>[] {String.class}, new Object[] {id});
            retVal = (result == null) ? null : IntuneUtils.getEnrollmentResult(result);
        }
        return retVal;
    }

    /**
     * Pre-v4 enrollment that passes the login hint and refresh token straight to the SDK.
     */
    private static  Result enrollApplication(String loginHint, String refreshToken) // Uses Intune SDK v3
    {
        Result retVal = null;
        Object result = IntuneUtils.invokeEnrollmentManagerMethod("enrollApplication",
                new Class<?>[] {String.class, String.class},
                new Object[] {loginHint, refreshToken});
        retVal = (result == null) ? null : IntuneUtils.getEnrollmentResult(result);
        return retVal;
    }

    /**
     * On v4 the account is registered by UPN, AAD ID and tenant ID, and its status is read back at
     * once with the same UPN, so the result reflects the state at that moment. Before v4 the
     * refresh token is used for direct enrollment instead.
     */
    public static Result enrollApplication(AdalUtils.AdalInfo adalInfo) {//uses the SDK v4 API when available
        Result retVal = null;
        if (isMamSdkV4) {
            IntuneUtils.registerAccountForMAM(adalInfo.displayableId, adalInfo.userId, adalInfo.tenantId);
            retVal = getRegisteredAccountStatus(adalInfo.displayableId);
        } else {
            retVal = IntuneUtils.enrollApplication(adalInfo.displayableId, adalInfo.refreshToken);
        }
        return retVal;
    }

    //Register account for MAM enrollment.
    private static void registerAccountForMAM(String upn, String aadId, String tenantId) {
        IntuneUtils.invokeEnrollmentManagerMethod("registerAccountForMAM",new Class<?>[] {String.class,String.class, String.class},new Object[] {upn, aadId, tenantId});
    }

    public static Result getRegisteredAccountStatus(String upn){
        Result retVal = null;
        Object result = IntuneUtils.invokeEnrollmentManagerMethod("getRegisteredAccountStatus", new Class<?>[] {String.class}, new Object[] {upn});
        retVal = (result == null) ? null : IntuneUtils.getEnrollmentResult(result);
        return retVal;
    }

    /**
     * Needs a primary user; with none, the answer is false and enrollment is not queried.
     */
    public static boolean isMAMEnrolled() {
        String user = IntuneUtils.getPrimaryUser();
        return ((null != user) && isAccountEnrolled(user));
    }

    private static boolean isAccountEnrolled(String upn){
        boolean retval;
        // On v4 only ENROLLMENT_SUCCEEDED counts as enrolled; any other status, or a null one,
        // gives false.
        if(isMamSdkV4) {
            Result enrollmentResult = null;
            Object result = IntuneUtils.invokeEnrollmentManagerMethod("getRegisteredAccountStatus", new Class<?>[]{String.class}, new Object[]{upn});
            enrollmentResult = (result == null) ? null : IntuneUtils.getEnrollmentResult(result);
            retval=(enrollmentResult==Result.ENROLLMENT_SUCCEEDED);
        }
        else {
            retval = (boolean) IntuneUtils.invokeEnrollmentManagerMethod("isApplicationEnrolled", new Class<?>[]{String.class}, new Object[]{upn});
        }
        return retval;
    }

    /**
     * Builds an SDK ADALConnectionDetails from the defaults loaded at startup, not from
     * per-identity values, and registers it for identity. The constructor takes authority, client
     * ID, non-broker redirect URI and the no-app-ADAL skip-broker flag in that order. Errors from
     * the registration call itself are logged inside invokeEnrollmentManagerMethod, so these
     * catches cover lookup and construction.
     */
    public static void registerADALConnectionDetails(String identity)
    {
        try
        {
            Class<?> intuneADALConnectionDetailsClass = Class.forName("com.microsoft.intune.mam.client.app.startup.ADALConnectionDetails");
            Constructor<?> detailsConstructor = intuneADALConnectionDetailsClass.getConstructor(String.class, String.class, String.class, boolean.class);
            Object connectionDetailsObject = detailsConstructor.newInstance(defaultAuthority, defaultClientId, defaultNonBrokerRedirectUri, defaultSkipBrokerNoAppAdal);
            IntuneUtils.invokeEnrollmentManagerMethod("registerADALConnectionDetails", new Class<?>[]{String.class,intuneADALConnectionDetailsClass}, new Object[] {identity,connectionDetailsObject});
        }
        catch(ClassNotFoundException e)
        {
            LoggingPlugin2.getPlugin().Warning("MDX-IntuneUtils", "Failed to get class ADALConnectionDetails", e);
        }
        catch(InstantiationException e)
        {
            LoggingPlugin2.getPlugin().Warning("MDX-IntuneUtils", "Failed to instantiate class ADALConnectionDetails", e);
        }
        catch(IllegalAccessException e)
        {
            LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", e.getMessage(), e);
        }
        catch (NoSuchMethodException e)
        {
            LoggingPlugin2.getPlugin().Warning("MDX-IntuneUtils", "Failed to find method ADALConnectionDetails.registerADALConnectionDetails", e);
        }
        catch (InvocationTargetException e)
        {
            LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", e.getMessage(), e);
        }
    }

    /**
     * Receives notifications forwarded by the proxy; type is the constant name it was registered
     * with, and result can be null when the SDK value could not be mapped.
     */
    public interface MamNotificationResultCallback {
        void onReceiveMAMEnrollmentResult(Result result, Context context, String type);
        void onReceiveAppConfig(Context context, String type);
    }

    /**
     * Supplies a token on the SDK's behalf for the given authority, resource and redirect; the
     * returned string is handed to the SDK unchanged.
     */
    public interface MamServiceAuthenticationCallback{
        String acquireToken(Context context, String authority, String resource, String redirect);
    }

    /**
     * Constant names must match the SDK's enrollment result names exactly, because
     * getEnrollmentResult maps by name; an SDK value without a same-named entry maps to null.
     */
    public enum Result
    {
        AUTHORIZATION_NEEDED,
            NOT_LICENSED,
            ENROLLMENT_SUCCEEDED,
            ENROLLMENT_FAILED,
            WRONG_USER,
            MDM_ENROLLED,
            UNENROLLMENT_SUCCEEDED,
            UNENROLLMENT_FAILED,
            PENDING,
            COMPANY_PORTAL_REQUIRED
    }

    /**
     * Fetches MAMUserInfo on first use and caches it, retrying while it is null. Returns null
     * silently when the SDK is absent and with an error log when the fetch or the call fails.
     */
    private static Object invokeUserInfoMethod(String name, Class<?>[] parameterTypes, Object[] args) {
        Object retVal = null;
        if (null != userInfoClass) {
            if (null == userInfo) {
                LoggingPlugin2.getPlugin().Info("MDX-IntuneUtils", "Trying to get MAMUserInfo from IntuneSDK");
                userInfo = getMAMComponent(userInfoClass);
            }

            if (null != userInfo) {
                try {
                    Method method = userInfoClass.getMethod(name, parameterTypes);
                    retVal = method.invoke(userInfo, args);
                } catch (Exception e){
                    LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", "Failed to invoke MAMUserInfo." + name, e);
                }
            } else {
                LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", "Failed to get MAMUserInfo from IntuneSDK");
            }
        }
        return retVal;
    }

    /**
     * Gives null when the SDK is absent, the call fails or no primary user is set.
     */
    public static String getPrimaryUser() {
        String retVal = null;
        Object result = invokeUserInfoMethod("getPrimaryUser", null, null);
        if(null != result) { retVal = (String)result; }
        return retVal;
    }

    /**
     * All parts stay 0 unless read successfully from the SDK.
     */
    public static class MAMSDKVersion {
        public int major;
        public int minor;
        public int patch;

        public String toString() {
            return major + "." + minor + "." + patch;
        }
    }

    /**
     * Reads the SDK's VER_MAJOR, VER_MINOR and VER_PATCH static ints. Without the version class
     * the result is 0.0.0 and nothing is logged; if the class exists but a field is missing, the
     * parts read so far are kept and a warning is logged.
     */
    public static MAMSDKVersion getMAMSDKVersion() {
        MAMSDKVersion vStruct = new MAMSDKVersion();
        Class<?> versionClass = null;

        try {
            versionClass = Class.forName("com.microsoft.intune.mam.client.MAMSDKVersion");
            vStruct.major = versionClass.getField("VER_MAJOR").getInt(null);
            vStruct.minor = versionClass.getField("VER_MINOR").getInt(null);
            vStruct.patch = versionClass.getField("VER_PATCH").getInt(null);
        } catch (Exception e) {
            if (null != versionClass) LoggingPlugin2.getPlugin().Warning("MDX-IntuneUtils", "Failed to get Intune SDK Version.", e);
        }

        return vStruct;
    }

    public static String getMAMSDKVersionString() {
        // For example, parts 5, 2 and 0 produce "Intune SDK Version = 5.2.0"; without the SDK it
        // reads 0.0.0.
        return "Intune SDK Version = " + getMAMSDKVersion().toString();
    }

    /**
     * Same lazy fetch-and-cache pattern as the other managers, but public so callers can reach any
     * MAMAppConfigManager method by name.
     */
    public static Object invokeMAMAppConfigManagerMethod(String name, Class<?>[] parameterTypes, Object[] args) {
        Object retVal = null;
        if (null != appConfigManagerClass) {
            if (null == appConfigManager) {
                LoggingPlugin2.getPlugin().Info("MDX-IntuneUtils", "Trying to get MAMAppConfigManager from IntuneSDK");
                appConfigManager = getMAMComponent(appConfigManagerClass);
            }

            if (null != appConfigManager) {
                try {
                    Method method = appConfigManagerClass.getMethod(name, parameterTypes);
                    retVal = method.invoke(appConfigManager, args);
                } catch (Exception e){
                    LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", "Failed to invoke MAMAppConfigManager." + name, e);
                }
            } else {
                LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", "Failed to get MAMAppConfigManager from IntuneSDK");
            }
        }
        return retVal;
    }

    /**
     * The returned object is opaque here and is meant to be passed to getFullAppConfigData or
     * hasConflictPolicyValues.
     */
    public static Object getAppConfig(String identity) {
        Object appConfig = invokeMAMAppConfigManagerMethod("getAppConfig", new Class<?>[]{String.class}, new Object[]{identity});
        return appConfig;
    }

    /**
     * A null appConfig or unresolved class returns null without logging; a failed call is logged.
     */
    private static Object invokeAppConfigMethod(Object appConfig, String name, Class<?>[] parameterTypes, Object[] args) {
        Object retVal = null;

        if ((null != appConfigClass) && (null != appConfig)) {
            try {
                Method method = appConfigClass.getMethod(name, parameterTypes);
                retVal = method.invoke(appConfig, args);
            } catch (Exception e){
                LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils", "Failed to invoke MAMAppConfig." + name, e);
            }
        }
        return retVal;
    }

    @SuppressWarnings("unchecked")
    public static List<Map <String,String>> getFullAppConfigData(Object appConfig) {
        List<Map<String, String>> appConfigFullData = null;
        Object result = invokeAppConfigMethod(appConfig, "getFullData", null, null);
        // The generic cast is not checked at runtime, so wrong element types only surface when the
        // list or map entries are read.
        if (null != result) appConfigFullData = (List<Map<String, String>>)result;
        return appConfigFullData;
    }

    public static boolean hasConflictPolicyValues(Object appConfig, String providerPackage) {
        boolean hasConflictPolicyValues = false;
        Object result = invokeAppConfigMethod(appConfig, "hasConflict", new Class<?>[]{String.class}, new Object[]{providerPackage});
        // A null result, from a missing SDK or failed call, counts as no conflict.
        if(null != result) hasConflictPolicyValues = (boolean)result;
        return hasConflictPolicyValues;
    }

    /**
     * Uses getDeclaredMethod with setAccessible so non-public static methods declared on
     * MAMComponents itself can be reached; inherited methods are not found this way.
     */
    private static Object invokeComponentsStaticMethod(String name, Class<?>[] parameterTypes, Object[] args) {
        Object retVal = null;
        if (null != componentsClass) {
            try {
                Method method = componentsClass.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                retVal = method.invoke(null, args);
            } catch (Exception e) {
                LoggingPlugin2.getPlugin().Error("MDX-IntuneUtils",  e.getMessage(), e);
            }
        }
        return retVal;
    }

    public static boolean isAppOffline() {
        // Starts as true, so a missing SDK or a failed call reports the app as offline.
        boolean retVal = true;
        Object result = invokeComponentsStaticMethod("isAppOffline", null, null);
        if (null != result) retVal = (boolean)result;
        return retVal;
    }

    public static boolean checkSignatures(Context context) {
        // Starts as false, so a missing SDK or a failed call reports the signatures as not
        // matching; the outcome is logged at detail level.
        boolean retVal = false;
        Object result = invokeComponentsStaticMethod("checkSignatures", new Class<?>[]{Context.class}, new Object[]{context});
        if (null != result) retVal = (boolean)result;
        LoggingPlugin2.getPlugin().Detail("MDX-IntuneUtils", "Signatures match = " + retVal);
        return retVal;
    }
}

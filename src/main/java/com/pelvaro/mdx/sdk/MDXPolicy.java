/*
 * Holds named policy values as strings and reads them back as ints, booleans, lists or raw text.
 * Construction first fills the map from a managed-application class found by reflection, when that
 * class was resolved. It then parses a policies XML document with this object as the SAX handler
 * and adds the text of each element found inside the Policies tags. The Context constructor
 * resolves the reflected methods first and gets the XML from MDXProvider, while the String
 * constructor relies on whatever an earlier call resolved. Static helpers pass policy writes and
 * refreshes on to MDXProvider's reflected methods when the app is wrapped, and getPolicyValue
 * reads one value directly from the managed-application class.
 */
package com.pelvaro.mdx.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The class extends DefaultHandler so the same instance can be passed to SAXParser.parse. Parse
 * state is kept in the fields below, so one instance must not parse two documents at the same
 * time.
 */
public class MDXPolicy extends DefaultHandler {

    private static final String TAG = "MDXSDK-MDXPolicy";
    /**
     * This class is loaded by name through the context's class loader, and the two method names
     * below must be declared on it directly.
     */
    private static final String CTX_MANAGED_APPLICATION_CLASS_NAME = "com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication";
    private static final String METHOD_GET_POLICIES_HASHMAP = "getPoliciesHashMap";
    private static final String METHOD_GET_POLICY_VALUE = "getPolicyValue";

    /*****************************************************************************************************************************
     *                                                   ***** General Policies *****
     ****************************************************************************************************************************/
    public static final String POLICY_AUTHENTICATION = "Authentication";
    /**
     * These names are the keys used by getString, getInt, getBoolean and getList. HashMap lookups
     * are case-sensitive, so each must exactly equal the element name in the XML or the key in the
     * pre-filled map.
     */
    public static final String POLICY_AUTH_FAILURES_BEFORE_LOCK = "AuthFailuresBeforeLock";
    public static final String POLICY_UPGRADE_GRACE_PERIOD = "UpgradeGracePeriod";
    public static final String POLICY_WIPE_DATA_ON_APP_LOCK = "WipeDataOnAppLock";
    public static final String POLICY_WIFI_ONLY = "WifiOnly";
    public static final String POLICY_NETWORK_ACCESS = "NetworkAccess";
    public static final String POLICY_DISABLE_CAMERA = "DisableCamera";
    public static final String POLICY_DISABLE_LOCATION = "DisableLocation";
    public static final String POLICY_DISABLE_SENSOR = "DisableSensor";
    public static final String POLICY_DISABLE_SMS = "DisableSms";
    public static final String POLICY_MAX_OFFLINE_PERIOD = "MaxOfflinePeriod";
    public static final String POLICY_ENCRYPTION_KEYS = "EncryptionKeys";
    public static final String POLICY_DISABLE_ENCRYPTION = "DisableEncryption";
    public static final String POLICY_CUT_AND_COPY = "CutAndCopy";
    public static final String POLICY_DOCUMENT_EXCHANGE = "DocumentExchange";
    public static final String POLICY_BLOCK_ROOTED_DEVICES = "BlockRootedDevices";
    public static final String POLICY_REQUIRE_DEVICE_PIN_OR_PASSWORD = "RequireDevicePinOrPassword";
    public static final String POLICY_REQUIRE_DEVICE_PATTERN = "RequireDevicePattern";
    public static final String POLICY_REQUIRE_DEVICE_ENCRYPTION = "RequireDeviceEncryption";
    public static final String POLICY_REQUIRE_INTERNAL_NETWORK = "RequireInternalNetwork";

    /*****************************************************************************************************************************
     *                                                   ***** MAM Microphone Setting *****
     ****************************************************************************************************************************/
    public static final String POLICY_DISABLE_MICROPHONE = "DisableMicrophone";

    /*****************************************************************************************************************************
     *                                                   ***** MAM SDK Screen Capture Setting *****
     *****************************************************************************************************************************/
    public static final String POLICY_DISABLE_SCREEN_CAPTURE = "DisableScreenCapture";

    /****************************************************************************************************************************
     *                                                   ***** WIFI Policies *****
     ****************************************************************************************************************************/
    public static final String POLICY_ACTIVE_POLL_PERIOD = "ActivePollPeriod";
    public static final String POLICY_REAUTHENTICATION_PERIOD = "ReauthenticationPeriod";
    public static final String POLICY_SECURITY_GROUP = "SecurityGroup";
    public static final String POLICY_ALLOWED_WIFI_NETWORK = "AllowedWifiNetworks";
    public static final String POLICY_INTERNAL_WIFI_NETWORK = "InternalWifiNetworks";

    /*****************************************************************************************************************************
     *                                                   ***** MDX Policies for File Encryption *****
     *****************************************************************************************************************************/
    public static final String POLICY_FILE_ENCRYPTION_ENABLE_PRIVATE = "EnablePrivateFileEncryption";
    public static final String POLICY_FILE_ENCRYPTION_PRIVATE_EXCLUSION_LIST = "PrivateFileEncryptionExcludeList";
    public static final String POLICY_FILE_ENCRYPTION_ENABLE_PUBLIC = "PublicFileEncryptionEnum";
    public static final String POLICY_FILE_ENCRYPTION_PUBLIC_MIGRATION = "PublicFileEncryptionMigrationEnum";
    public static final String POLICY_FILE_ENCRYPTION_PUBLIC_EXCLUSION_LIST = "PublicFileEncryptionExcludeList";
    public static final String POLICY_FILE_ENCRYPTION_ACCESS_LIMITS = "PublicFileAccessLimitsList";

    /*****************************************************************************************************************************
     *                                                   ***** MDX Policies for WorxWeb*****
     *****************************************************************************************************************************/
    public static final String POLICY_WORXWEB_HOMEPAGE="WorxWebHomePageURL";
    public static final String POLICY_WORXWEB_ENABLE_PASSWORD_CACHING="WorxWebEnableWebPasswordCaching";
    public static final String POLICY_WORXWEB_PRELOADED_BOOKMARKS="WorxWebPreloadBookmarks";
    public static final String POLICY_WORXWEB_UI_CUSTOMIZATION="WorxWebUICustomization";
    public static final String POLICY_WORXWEB_URL_RESTRICTION="WorxWebURLRestrictions";

    /****************************************************************************************************************************
     *                                                   ***** MAM CDM WorkMail policies *****
     ****************************************************************************************************************************/
    public static final String POLICY_WORKMAIL_EXCHANGE_SERVER = "ExchangeServer";
    public static final String POLICY_WORKMAIL_MAIL_DOMAIN = "MailDomain";
    public static final String POLICY_WORKMAIL_BACKGROUND_SERVICES = "BackgroundServices";
    public static final String POLICY_WORKMAIL_BACKGROUND_SERVICES_GATEWAY = "BackgroundServicesGateway";
    public static final String POLICY_WORKMAIL_BACKGROUND_SERVICES_TICKET_EXPIRATION = "BackgroundServicesTicketExpiration";

    /*****************************************************************************************************************************
     *                                                   ***** Policy Values *****
     ****************************************************************************************************************************/
    public static final String VALUE_ENABLED = "Enabled";
    public static final String VALUE_DISABLED = "Disabled";
    public static final String VALUE_BLOCKED = "Blocked";

    /**
     * getBoolean compares only against VALUE_FALSE, ignoring case, so any other stored text,
     * including this one, is read as true.
     */
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";

    public static final String VALUE_ONLINE = "Online";
    public static final String VALUE_OFFLINE = "Offline";         //MAM CDM

    public static final String VALUE_SECURITY_GROUP = "SecurityGroup";
    public static final String VALUE_PRIVATE = "Private";

    public static final String VALUE_NETWORK_ACCESS_BLOCKED = "NetworkAccessBlocked";
    public static final String VALUE_NETWORK_ACCESS_TUNNELED = "NetworkAccessTunneled";

    public static final String VALUE_OFFLINE_ACCESS_PERMITTED = "OfflineAccessPermitted";    //MAM CDM
    public static final String VALUE_OFFLINE_ACCESS_ONLY = "OfflineAccessOnly";    //MAM CDM
    public static final String VALUE_NOT_REQUIRED = "NotRequired";
    public static final String VALUE_ENTERPRISE_LOGON_REQUIRED = "EnterpriseLogonRequired";

    /*****************************************************************************************************************************
     *                                                   ***** MDX Policy Values for MDX Policies OfflineAccess ******
     ****************************************************************************************************************************/
    public static final String VALUE_UNRESTRICTED = "Unrestricted";

    /*****************************************************************************************************************************
     *                                                   ***** MDX Post-initialization WorxWeb Policies *****
     ****************************************************************************************************************************/
    public static final String VALUE_UI_CUSTOMIZATION_ALL_VISIBLE = "WWUX_AllControlsVisible";
    public static final String VALUE_UI_CUSTOMIZATION_HIDE_ADDRESS = "WWUX_HideAddressBar";
    public static final String VALUE_UI_CUSTOMIZATION_READ_ONLY_ADDRESS = "WWUX_ReadOnlyAddressBar";
    public static final String VALUE_UI_CUSTOMIZATION_HIDE_ALL = "WWUX_HideAllControls";

    /**
     * Maps each policy name to its raw text, and every getter reads from it. It is never null once
     * initialize(String) has returned.
     */
    private HashMap<String, String> mPolicyStringHash;

    /**
     * True only between the opening and closing Policies tags; elements outside them are not
     * stored.
     */
    private boolean policiesNodeFound = false;

    /**
     * Text of the current element, built across several characters calls because SAX may deliver
     * one element's text in pieces.
     */
    private String tempValue = "";
    private String tempName = "";

    public MDXPolicy( Context context ) {
        // Order matters here: the static initialize resolves mGetPoliciesHashMap, which the string
        // initializer needs to pre-fill the map.
        initialize( context );
        initialize( MDXProvider.getPoliciesXML( context ) );
    }

    public MDXPolicy( String policiesXML ) {
        // This skips the reflective lookup, so the map is pre-filled only if an earlier call in
        // the process already resolved the method.
        initialize( policiesXML );
    }

    @SuppressWarnings( "unchecked" )
    private void initialize( String policiesXML ) {
        if ( mGetPoliciesHashMap != null ) {
            try {
                // The reflection failures caught here are ignored. The null check below then
                // covers both this case and a target that returned null, falling back to an empty
                // map.
                mPolicyStringHash = ( HashMap<String, String> ) mGetPoliciesHashMap.invoke( null, new Object[]{} );
            } catch ( InvocationTargetException e ) {
            } catch ( IllegalAccessException e ) {
            }
        }

        if ( mPolicyStringHash == null ) {
            mPolicyStringHash = new HashMap<String, String>();
        }

        // Parsed entries go into the map that was already filled, so an XML value replaces a
        // pre-filled value with the same name. A parse error is logged, and entries stored before
        // the error stay in the map.
        if ( ! TextUtils.isEmpty( policiesXML ) ) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                javax.xml.parsers.SAXParser parser = factory.newSAXParser();
                parser.parse( new ByteArrayInputStream( policiesXML.getBytes() ), this );
            } catch ( SAXException e ) {
                Log.e( TAG, " Error while parsing PoliciesXML", e );
            } catch ( ParserConfigurationException e ) {
                Log.e( TAG, " Error while parsing PoliciesXML", e );
            } catch ( IOException e ) {
                Log.e( TAG, " Error while parsing PoliciesXML", e );
            }
        }
    }

    @Override
    public void startElement( String uri, String localName, String qName, Attributes attributes ) {
        // Clearing here drops whitespace collected after the previous end tag, so it never becomes
        // part of this element's value.
        tempValue = "";
        if ( policiesNodeFound ) {
            tempName = qName;
            tempValue = "";
        }

        // This check comes after the branch above, so the Policies element itself never becomes
        // tempName. The match ignores case and works at any depth.
        if ( qName.equalsIgnoreCase( "Policies" ) ) {
            policiesNodeFound = true;
        }
    }

    @Override
    public void characters( char[] ac, int i, int j ) {
        // i is the offset and j the length within ac. Appending rather than assigning keeps text
        // that arrives in several chunks whole.
        tempValue = tempValue + new String( ac, i, j );
    }

    @Override
    public void endElement( String uri, String localName, String qName ) {
        // The flag is cleared before the store check, so the closing Policies tag stores nothing.
        // For example, <Policies><WifiOnly>true</WifiOnly></Policies> stores only WifiOnly ->
        // "true".
        if ( qName.equalsIgnoreCase( "Policies" ) ) {
            policiesNodeFound = false;
        }

        if ( policiesNodeFound ) {
            // A later element with the same name overwrites the earlier value, and an element with
            // no text stores "".
            mPolicyStringHash.put( tempName, tempValue );
        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for null as well as bad text, so a missing
     * name, "", "12a" and " 5" all log and return 0. A result of 0 therefore cannot be told apart
     * from a real zero.
     */
    public int getInt( String name ) {
        String value = mPolicyStringHash.get( name );
        int intValue = 0;
        try {
            intValue = Integer.valueOf( value );
        } catch ( NumberFormatException nfe ) {
            Log.e( TAG, "Trying to read " + name + " as an integer, value = " + value );
        }

        return intValue;
    }

    /**
     * Returns null for a missing name but "" for an element that had no text.
     */
    public String getString( String name ) {
        return mPolicyStringHash.get( name );
    }

    /**
     * The result is true by default: "FALSE" gives false, "no" gives true, and a missing name
     * gives true, because equalsIgnoreCase(null) is false.
     */
    public boolean getBoolean( String name ) {
        String value = mPolicyStringHash.get( name );
        if ( MDXPolicy.VALUE_FALSE.equalsIgnoreCase( value ) ) {
            return false;
        }

        return true;
    }

    /**
     * Only a missing or empty value returns defaultValue; any other text follows the same rule as
     * the one-argument getBoolean.
     */
    public boolean getBoolean( String name, boolean defaultValue ) {
        String value = mPolicyStringHash.get( name );
        if ( value != null && value.length() > 0 ) {
            if ( MDXPolicy.VALUE_FALSE.equalsIgnoreCase( value ) ) {
                return false;
            }

            return true;
        } else {
            return defaultValue;
        }
    }

    /**
     * delimiter is a regular expression passed to String.split, so "|" or "." must be escaped.
     * Trailing empty pieces are dropped, so "a;b;;" split on ";" gives [a, b]. A missing or empty
     * value returns null, not an empty array.
     */
    public String[] getList( String name, String delimiter ) {
        String list = mPolicyStringHash.get( name );
        if ( list != null && list.length() > 0 ) {
            return list.split( delimiter );
        }

        return null;
    }

    /********************************************************************************************************************
     * Policy related methods in MDXProvider
     * *****************************************************************************************************************/
    public static void setPolicies( Context context, String policiesXml ) {
        // Each of the three helpers does nothing unless the app is wrapped and the matching
        // MDXProvider method was resolved. Errors are only logged, so callers get no failure
        // signal.
        if ( MDXProvider.isThisAppWrapped( context ) ) {
            if ( MDXProvider.mSetPolicies != null ) {
                try {
                    MDXProvider.mSetPolicies.invoke( null, new Object[]{context, policiesXml} );
                } catch ( IllegalArgumentException e ) {
                    Log.e( TAG, "Invalid argument", e );
                } catch ( IllegalAccessException e ) {
                    Log.e( TAG, "Illegal access", e );
                } catch ( InvocationTargetException e ) {
                    Log.e( TAG, "Invalid target", e );
                }
            }
        }
    }

    public static void setPolicy( Context context, String policyName, String policyValue ) {
        if ( MDXProvider.isThisAppWrapped( context ) ) {
            if ( MDXProvider.mSetPolicy != null ) {
                try {
                    // Unlike setPolicies, only the name and value are passed here, not the
                    // context.
                    MDXProvider.mSetPolicy.invoke( null, new Object[]{policyName, policyValue} );
                } catch ( IllegalArgumentException e ) {
                    Log.e( TAG, "Invalid argument", e );
                } catch ( IllegalAccessException e ) {
                    Log.e( TAG, "Illegal access", e );
                } catch ( InvocationTargetException e ) {
                    Log.e( TAG, "Invalid target", e );
                }
            }
        }
    }

    public static void refreshPolicies( Context context ) {
        if ( MDXProvider.isThisAppWrapped( context ) ) {
            if ( MDXProvider.mRefreshPolicies != null ) {
                try {
                    MDXProvider.mRefreshPolicies.invoke( null, new Object[]{context} );
                } catch ( IllegalArgumentException e ) {
                    Log.e( TAG, "Invalid argument", e );
                } catch ( IllegalAccessException e ) {
                    Log.e( TAG, "Illegal access", e );
                } catch ( InvocationTargetException e ) {
                    Log.e( TAG, "Invalid target", e );
                }
            }
        }
    }


    /********************************************************************************************************************
     * Class and Method reference for reading MAM policy values
     * *****************************************************************************************************************/
    static Class<?> cCtxManagedApplication = null;
    static Method mGetPolicyValue = null;
    static Method mGetPoliciesHashMap = null;

    /**
     * The flag is set before the lookup, so a failed resolution is not tried again. One flag
     * covers both reflected methods.
     */
    static boolean bInitialized = false;

    static synchronized void initialize( Context context ) {
        if ( !bInitialized ) {
            bInitialized = true;
            try {
                initialize( context.getClassLoader() );
            } catch ( ClassNotFoundException e ) {
                Log.e( TAG, "Failed to find class", e );
            } catch ( NoSuchMethodException e ) {
                Log.e( TAG, "Failed to find method", e );
            } catch ( IllegalArgumentException e ) {
                Log.e( TAG, "Illegal argument", e );
            }
        }
    }

    /**
     * Resolves the methods in order and overwrites them on every call. If getPoliciesHashMap is
     * missing, mGetPolicyValue stays set, so getPolicyValue can still work while constructors use
     * only the XML.
     */
    protected static synchronized void initialize( ClassLoader loader ) throws ClassNotFoundException, NoSuchMethodException {
        cCtxManagedApplication = loader.loadClass( CTX_MANAGED_APPLICATION_CLASS_NAME );
        mGetPolicyValue = cCtxManagedApplication.getDeclaredMethod( METHOD_GET_POLICY_VALUE, new Class[]{Context.class, String.class} );
        mGetPoliciesHashMap = cCtxManagedApplication.getDeclaredMethod( METHOD_GET_POLICIES_HASHMAP );
    }

    /**
     * This method returns currently set policy
     */
    public static String getPolicyValue( Context context, String policyName ) {
        String policyValue = null;
        // This runs the once-only lookup, so this method works without a prior MDXPolicy
        // construction. It returns null when the method is unresolved, when the call fails, or
        // when the target itself returns null.
        initialize( context );
        if ( null != mGetPolicyValue ) {
            try {
                policyValue = ( String ) mGetPolicyValue.invoke( null, new Object[]{context, policyName} );
            } catch ( IllegalArgumentException e ) {
                Log.e( TAG, "Invalid argument", e );
            } catch ( IllegalAccessException e ) {
                Log.e( TAG, "Illegal access", e );
            } catch ( InvocationTargetException e ) {
                Log.e( TAG, "Invalid target", e );
            }
        }

        return policyValue;
    }

}

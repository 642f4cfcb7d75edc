package com.pelvaro.mdx.sdk;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * App-facing entry to the management layer. The layer's statics are reached by reflection through
 * the app's class loader, so an app without the layer sees itself as not wrapped.
 */
public class MDXProvider {

    private static final String TAG = "MDXSDK-MDXProvider";
    private static final String CTX_MANAGED_APPLICATION_CLASS_NAME = "com.pelvaro.MAM.Android.ManagedApp.CtxManagedApplication";
    /** Column of the agent's dataSAMLToken cursor that holds the token XML. */
    public static final String COLUMN_SAML_TOKEN_XML = "DataSAMLTokenXML";
    /** Columns of the agent's getPinnedPublicKeys cursor: one row per public key hash and host name. */
    public static final String COLUMN_PUBLIC_KEY_HASH = "publicKeyHash";
    public static final String COLUMN_HOST_NAME = "hostName";

    static Class<?> cCtxManagedApplication = null;
    static Method mSetPolicies = null;
    static Method mSetPolicy = null;
    static Method mRefreshPolicies = null;
    static Method mGetPoliciesXML = null;
    static Method mGetDataSAMLTokenXMLImpl = null;
    static Method mGetPinnedPublicKeys = null;

    static boolean bInitialized = false;

    static synchronized void initialize( Context context ) {
        if ( !bInitialized ) {
            bInitialized = true;
            try {
                cCtxManagedApplication = context.getClassLoader().loadClass( CTX_MANAGED_APPLICATION_CLASS_NAME );
                mSetPolicies = cCtxManagedApplication.getDeclaredMethod( "setPolicies", Context.class, String.class );
                mSetPolicy = cCtxManagedApplication.getDeclaredMethod( "setPolicy", String.class, String.class );
                mRefreshPolicies = cCtxManagedApplication.getDeclaredMethod( "refreshPolicies", Context.class );
                mGetPoliciesXML = cCtxManagedApplication.getDeclaredMethod( "getPoliciesXML" );
                mGetDataSAMLTokenXMLImpl = cCtxManagedApplication.getDeclaredMethod( "getDataSAMLTokenXMLImpl", Context.class, String.class );
                mGetPinnedPublicKeys = cCtxManagedApplication.getDeclaredMethod( "getPinnedPublicKeys", Context.class, String.class );
            } catch ( ClassNotFoundException e ) {
                Log.i( TAG, "App is not wrapped" );
            } catch ( NoSuchMethodException e ) {
                Log.e( TAG, "Failed to find method", e );
            }
            MDXPolicy.initialize( context );
            MDXEncryption.initialize( context );
        }
    }

    public static boolean isThisAppWrapped( Context context ) {
        initialize( context );
        return cCtxManagedApplication != null;
    }

    private static Object invoke( Method method, Object... args ) {
        if ( method != null ) {
            try {
                return method.invoke( null, args );
            } catch ( IllegalAccessException e ) {
                Log.e( TAG, "Illegal access", e );
            } catch ( InvocationTargetException e ) {
                Log.e( TAG, "Invalid target", e );
            }
        }
        return null;
    }

    public static String getPoliciesXML( Context context ) {
        return isThisAppWrapped( context ) ? ( String ) invoke( mGetPoliciesXML ) : null;
    }

    /**
     * Fetches the SAML token XML for the domain (null for the default) from the agent in the
     * background; null when the app is not wrapped or the agent has none.
     */
    public static String getDataSAMLTokenXML( Context context, String domain ) {
        String xml = null;
        if ( isThisAppWrapped( context ) ) {
            Cursor cursor = ( Cursor ) invoke( mGetDataSAMLTokenXMLImpl, context, domain );
            if ( cursor != null && cursor.moveToFirst() ) {
                int column = cursor.getColumnIndex( COLUMN_SAML_TOKEN_XML );
                if ( column >= 0 ) {
                    xml = cursor.getString( column );
                }
            }
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return xml;
    }

    public static HashMap<String, ArrayList<String>> getPinnedPublicKeys( Context context ) {
        HashMap<String, ArrayList<String>> pins = new HashMap<String, ArrayList<String>>();
        if ( isThisAppWrapped( context ) ) {
            Cursor cursor = ( Cursor ) invoke( mGetPinnedPublicKeys, context, "" );
            if ( cursor != null ) {
                int keyColumn = cursor.getColumnIndex( COLUMN_PUBLIC_KEY_HASH );
                int hostColumn = cursor.getColumnIndex( COLUMN_HOST_NAME );
                cursor.moveToPosition( -1 );
                while ( keyColumn >= 0 && hostColumn >= 0 && cursor.moveToNext() ) {
                    String key = cursor.getString( keyColumn );
                    if ( !pins.containsKey( key ) ) {
                        pins.put( key, new ArrayList<String>() );
                    }
                    pins.get( key ).add( cursor.getString( hostColumn ) );
                }
            }
        }
        return pins;
    }
}

package com.pelvaro.mdx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Fetches the SAML token for a foreground activity: started for result, it asks the agent through
 * MDXProvider and returns the token in the "DataSAMLToken" extra (RESULT_CANCELED when there is none).
 */
public class MDXActivity extends Activity {

    public static final String EXTRA_DATA_SAML_TOKEN = "DataSAMLToken";
    private static final String EXTRA_DOMAIN = "Domain";

    /**
     * @return false when the app is not wrapped, so no activity was started
     */
    public static boolean getDataSAMLToken( Activity activity, int requestCode, String domain ) throws RemoteException {
        if ( !MDXProvider.isThisAppWrapped( activity ) ) {
            return false;
        }
        Intent intent = new Intent( activity, MDXActivity.class );
        intent.putExtra( EXTRA_DOMAIN, domain );
        activity.startActivityForResult( intent, requestCode );
        return true;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        final String domain = getIntent().getStringExtra( EXTRA_DOMAIN );
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground( Void... params ) {
                return MDXProvider.getDataSAMLTokenXML( getApplicationContext(), domain );
            }

            @Override
            protected void onPostExecute( String token ) {
                if ( token != null ) {
                    setResult( RESULT_OK, new Intent().putExtra( EXTRA_DATA_SAML_TOKEN, token ) );
                } else {
                    setResult( RESULT_CANCELED );
                }
                finish();
            }
        }.execute();
    }
}

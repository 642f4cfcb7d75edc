/*
 * Fetches the current location through MAMProviderClient on a background thread. Back on the main
 * thread, it applies the location to the geofence state and posts it to a Handler. A null result
 * skips the state update but is still sent as the message data, so the receiver is notified either
 * way.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.mdx.lib.MAMProviderClient;
import com.pelvaro.mdx.plugins.LoggingPlugin;
import com.pelvaro.mdx.state.ProcessStateManager;

public class GeofenceCheckTask extends AsyncTask<Bundle, Void, Bundle> {

	private int replyWhat;
	Context appContext;
	Handler replyHandler;
	
	 @Override
    protected Bundle doInBackground(Bundle... params) {
	        return getCurrentLocation(params);
	 }

	 @Override
	 protected void onPostExecute(Bundle result) {
	        sendLocationResult(result);
	 }
	
	 public GeofenceCheckTask(Context context,Handler replyHandler2, int replyWhat2){
		 replyHandler=replyHandler2;
		 replyWhat=replyWhat2;
	     appContext=context;	
	}
	 
	protected Bundle getCurrentLocation(Bundle... params) {
		LoggingPlugin.getPlugin().Info("MDX-Geofence", " doInbackgorund");
		return MAMProviderClient.getCurrentLocation(appContext);
    }
	
	protected void sendLocationResult(Bundle result) {
		LoggingPlugin.getPlugin().Info("MDX-Geofence", "GeofenceCheck onPostExecute");
		if(result!=null)
		{
		   // The result is expected to carry "GeofenceCurrentLatitude" and
		   // "GeofenceCurrentLongitude"; if a key is missing, it is logged as null rather than
		   // failing.
		   LoggingPlugin.getPlugin().Debug1("MDX-Geofence","result in async: latitude = "+ result.get("GeofenceCurrentLatitude") + " longitude = "+result.get("GeofenceCurrentLongitude"));
		   ProcessStateManager.handleGeofenceState(appContext, result);
		}
		Message msg = Message.obtain(replyHandler, replyWhat);
        msg.setData(result);
        replyHandler.sendMessage(msg);
    }

}

/*
 * Handles media-category errors for a LockedAppHelper host. A Decrypting code sets up a media
 * decrypt task on the host, and any other code gets the generic unhandled-error alert.
 */
package com.pelvaro.mdx.policy;

import com.pelvaro.MAM.Android.ManagedApp.LockedAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.MediaDecryptTask;
import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;

/**
 * A policy handler for media policy errors.
 * 
 */
final public class MediaPolicy extends PolicyHandler
{
	public MediaPolicy()
	{
		super( PolicyCategory.MediaPolicies, ManagementPlugin2.MediaErrorCode.class );
	}

	@Override
	public void handle( PolicyHost host, PolicyError error )
	{
		LockedAppHelper lockedApp = (LockedAppHelper)host;

		LoggingPlugin2.getPlugin().Info( "MEDIAPLAYERPOLICIES", "Handling media file decryption error." );
		// enumForCode maps a code from another category, or one past the enum's end, to the enum's
		// last constant instead of failing.
		ManagementPlugin2.MediaErrorCode code = ( (ManagementPlugin2.MediaErrorCode)enumForCode( error.getCode() ) );

		switch ( code )
		{
			case Decrypting:
			{
				// Only assigns the resource id and the new task to the host's fields; nothing here
				// runs the task.
				lockedApp.asyncTaskCode = RHelper.get_resource( "CITRIX_MAM_DECRYPTING_MEDIA_FILE" );
				lockedApp.asyncTask = new MediaDecryptTask( lockedApp.lockedActivity, lockedApp.messageHandler,
						606 );
			}
			break;

			default:
			{
				error.showUnhandled( host );
			}
			break;
		}
	}
}

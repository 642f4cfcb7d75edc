/*
 * Serves dictionary requests from AgentManager's enrollment data instead of a provider: only
 * "MDXUserDictionary" can be read, and every save, edit, delete and notification call returns
 * false.
 */
package com.pelvaro.mdx.dictionaries;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;

import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.common.MDXDictionary;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.DictionaryPlugin;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

/*
 * Serves only the user dictionary, filled with the enrollment user name.
 * All other dictionary operations are unsupported.
 */
@MDXPluginAnnotation(pluginName = "MVPNDictionaries")
public class MVPNDictionaries extends DictionaryPlugin
{


	@Override
	public boolean deleteDictionary(Context ctx, String name) {
		// does not support
		return false;
	}

	/**
	 * Builds a fresh Bundle on each call, so the result follows the current enrollment user name.
	 * A null name gives an empty bundle rather than a null dictionary, and the sequence is always
	 * -1 because nothing is stored or versioned here. Any other name, the secure stores included,
	 * gives null.
	 */
	@Override
	public MDXDictionary readDictionary(Context ctx, String name) {
		MDXDictionary dict = null;
		if ("MDXUserDictionary".equals(name))
		{
			Bundle b = new Bundle();
			String username = AgentManager.getInstance().getEnrollmentUsername();
			
			if (null != username) {
				b.putString("EnrollmentUserName", username);
				
				LoggingPlugin2.getPlugin().Detail("MDX-MVPNDictionaries", "Returning dictionary " + name + " with enrollment username = " + username);
			} else {
				LoggingPlugin2.getPlugin().Info("MDX-MVPNDictionaries", "Returning dictionary " + name + " with no enrollment username");
			}
			
			dict = new MDXDictionary(name, b, (long)-1);
		}
		else
		{
		    LoggingPlugin2.getPlugin().Warning("MDX-MVPNDictionaries",  "Not returning dictionary " + name);	
			// only the user dictionary is served
		}
		return dict;
	}
	
	@Override
	public boolean saveDictionary(Context ctx, MDXDictionary dict)
	{
		return false;
	}

	@Override
	public boolean editDictionary(Context ctx, MDXDictionary dict) {
		return false;
	}

	@Override
	public boolean startNotifyDictionary(Context ctx, String name,
			Messenger messenger) {
		return false;
	}

	@Override
	public boolean stopNotifyDictionary(Context ctx, String name) {
		return false;
	}

}

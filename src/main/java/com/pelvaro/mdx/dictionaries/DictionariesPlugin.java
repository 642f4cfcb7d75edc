/*
 * Adapts the dictionary plugin calls onto DictionaryStore, passing the current "SecurityGroup"
 * policy value with every read, save, edit, delete and notification request so that each group
 * gets its own entries. The policy is read again on each call, so a policy change applies from the
 * next operation on. updateFromBundle keeps the last user name it was given and broadcasts a
 * change on the user dictionary when a new one differs.
 */
package com.pelvaro.mdx.dictionaries;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import com.pelvaro.MAM.Android.ManagedApp.CtxAppManager;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.common.MDXDictionary;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.DictionaryPlugin;
import com.pelvaro.mdx.state.AppPolicyState;

@MDXPluginAnnotation(pluginName = "Dictionaries")
public class DictionariesPlugin extends DictionaryPlugin {

	/**
	 * The last "UserName" seen by updateFromBundle; it starts null, so the first bundle that
	 * carries a non-null name counts as a change.
	 */
	private String lastUserName;

	@Override
	public MDXDictionary readDictionary(Context context, String name) {

		String securityGroupPolicy = AppPolicyState.getString("SecurityGroup");
		// A null policy becomes "", so the store always gets a non-null group, and an unset policy
		// and an empty policy map to the same group.
		securityGroupPolicy = TextUtils.isEmpty(securityGroupPolicy) ? "" : securityGroupPolicy;
		MDXDictionary dict = DictionaryStore.loadDictionary(context, name, securityGroupPolicy);
		return dict;

	}

	@Override
	public boolean saveDictionary(Context context, MDXDictionary dict) {

		String securityGroupPolicy = AppPolicyState.getString("SecurityGroup");
		securityGroupPolicy = TextUtils.isEmpty(securityGroupPolicy) ? "" : securityGroupPolicy;
		return DictionaryStore.saveDictionary(context, dict, securityGroupPolicy);
		
	}

	@Override
	public boolean editDictionary(Context context, MDXDictionary dict) {
		
		String securityGroupPolicy = AppPolicyState.getString("SecurityGroup");
		securityGroupPolicy = TextUtils.isEmpty(securityGroupPolicy) ? "" : securityGroupPolicy;
		return DictionaryStore.editDictionary(context, dict, securityGroupPolicy);
		
	}
	
	@Override
	public boolean deleteDictionary(Context context, String name) {

		String securityGroupPolicy = AppPolicyState.getString("SecurityGroup");
		securityGroupPolicy = TextUtils.isEmpty(securityGroupPolicy) ? "" : securityGroupPolicy;
        return DictionaryStore.deleteDictionary(context, name, securityGroupPolicy);

	}

	@Override
	public boolean startNotifyDictionary(Context context, String name, Messenger messenger) {
		
		// Missing arguments are rejected before any policy lookup or service binding, and no
		// registration is made.
		if( context == null || messenger == null || TextUtils.isEmpty(name) ) {
			return false;
		}
		
		String securityGroupPolicy = AppPolicyState.getString("SecurityGroup");
		securityGroupPolicy = TextUtils.isEmpty(securityGroupPolicy) ? "" : securityGroupPolicy;
		// ComponentTracker.processName is sent so that the same process name reaches the service
		// again on stopNotifyDictionary.
		return DictionaryStore.startNotify(context, ComponentTracker.processName, name, securityGroupPolicy, messenger);
		
	}

	@Override
	public boolean stopNotifyDictionary(Context context, String name) {

		if( context == null || TextUtils.isEmpty(name) ) {
			return false;
		}

		String securityGroupPolicy = AppPolicyState.getString("SecurityGroup");
		securityGroupPolicy = TextUtils.isEmpty(securityGroupPolicy) ? "" : securityGroupPolicy;
		return DictionaryStore.stopNotify(context, ComponentTracker.processName, name, securityGroupPolicy);
		
	}

	@Override
	public void updateFromBundle(Context context, Bundle bundle) {

		// notify listeners if the user name changed 
		String newUserName = bundle.getString("UserName");
		// TextUtils.equals treats two nulls as equal, so repeated bundles without "UserName" send
		// nothing, while null to a name, or one name to another, sends FLAG_DICT_CHANGED for
		// USER_DICT.
		if (!TextUtils.equals(lastUserName, newUserName)){
			CtxAppManager.sendNotification(DictionaryStore.USER_DICT, DictionaryStore.FLAG_DICT_CHANGED);
		}
		lastUserName = newUserName; 
		
	}

}

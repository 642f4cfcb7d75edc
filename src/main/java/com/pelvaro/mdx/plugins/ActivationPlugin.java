package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.content.Intent;

import com.pelvaro.mdx.policy.PolicyHandler;

public abstract class ActivationPlugin extends PluginBase {

	public static final String PLUGIN_NAME = "Activation";

	/**
	 * Error code derived from the activation category and UnlockRequired.
	 */
	public static final int ERROR_CODE_UNLOCK_REQUIRED = PolicyHandler
			.toCode(PolicyHandler.PolicyCategory.ActivationPolicies,
					ActivationError.UnlockRequired);

	public enum ActivationError {
		NoError, UnlockRequired, InvalidError
	}

	/**
	 * All Activation plugins must implement this method.
	 * 
	 * @param c
	 *            - application context
	 * @return Intent - the Intent that must be presented for the user to
	 *         complete their activation
	 */
	public abstract Intent getActivationIntent(Context c);

	/**
	 * All Activation plugins must implement this method.
	 * 
	 * @param c
	 *            - application context
	 * @return boolean - true if unlocked (ready to launch app), false if not
	 *         (need Intent to continue)
	 */
	public abstract boolean isUnlocked(Context c);

	/**
	 * Sets the activation plugin.
	 * 
	 * @param p
	 *            The activation plugin to use.
	 * @return true if the plugin was set, false if it was null
	 */
	public synchronized static boolean setPlugin(ActivationPlugin p) {
		// A null plugin leaves the current one active. enabled is set before the plugin is
		// published.
		boolean retVal = true;
		if (p != null) {
			p.enabled = true;
			activePlugin = p;
		} else {
			retVal = false;
		}
		return retVal;
	}

	@Override
	public void uninstallPlugin() {
		// Uninstalling any instance resets to the default stub, even if another plugin is active.
		activePlugin = defaultPlugin;
	}

	/**
	 * The fallback never unlocks and sends the user home. NEW_TASK lets the intent start from a
	 * non-Activity context.
	 */
	private static ActivationPlugin defaultPlugin = new ActivationPlugin() {
		@Override
		public Intent getActivationIntent(Context c) {
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			logStub("MDX-Activation", "STUB Activation plugin returning HOME Intent = "
					+ homeIntent);
			return homeIntent;
		}

		@Override
		public boolean isUnlocked(Context c) {
			logStub("MDX-Activation", "isUnlocked");
			return false;
		}
	};

	/**
	 * Static initializers run in textual order. This must stay below defaultPlugin, or
	 * activePlugin would start as null.
	 */
	private static ActivationPlugin activePlugin = defaultPlugin;

	/**
	 * Gets the currently used activation plugin.
	 * 
	 * @return the active activation plugin
	 */
	public synchronized static ActivationPlugin getPlugin() {
		return activePlugin;
	}
}

/*
 * Plugin entry point. On install it registers ClipboardServiceProxy's class name under a tracker
 * key and records the context's clipboard service objects. On reset it empties both the system
 * clipboard and ProviderClipboard.
 */
package com.pelvaro.mdx.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.hooks.ComponentTracker;

@MDXPluginAnnotation(pluginName = "Clipboard")
public class ClipboardPlugin extends com.pelvaro.mdx.plugins.ClipboardPlugin {
	@Override
	public void installPlugin(Context context) {
		ComponentTracker.getInstance().putString("_secure_invocationHandlerClipboard", ClipboardServiceProxy.class.getCanonicalName());
		ClipboardServiceProxy.registerSystemServices(context);
	}

	@Override
	public void resetClipboard(Context context) {
		ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
	    // An empty plain-text clip overwrites whatever the system clipboard held, rather than
	    // leaving older content behind.
	    clipboardManager.setPrimaryClip(ClipData.newPlainText("",""));
	    ProviderClipboard.clearClipboard();
	}
}

/*
 * Removes every intent extra whose key starts with one of three reserved prefixes.
 */
package com.pelvaro.mdx.util;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;

import java.util.Set;

public class IntentSanitizer {
	public static void stripMdxExtras(Intent intent) {
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				try {
					// getExtras returns a copy, so keys can be removed from the intent while this
					// copy's key set is iterated.
					Set<String> keys = bundle.keySet();
					for (String key : keys) {
						if (key.startsWith("CitrixErrorCode") || key.startsWith("CitrixMDXQuery")
								|| key.startsWith("CitrixPolicy")) {
							intent.removeExtra(key);
						}
					}
				} catch (BadParcelableException ex) {
					// If the extras cannot be unparcelled, the intent is left unchanged.
					ex.printStackTrace();
				}
			}
		}
	}
}

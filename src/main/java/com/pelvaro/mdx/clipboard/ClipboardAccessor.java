/*
 * Common view over one clipboard store, so policy code can read, write, clear and watch the local,
 * provider-backed and system clipboards through a single list of targets.
 */
package com.pelvaro.mdx.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;

public interface ClipboardAccessor {
	void addPrimaryClipChangedListener(
			ClipboardManager.OnPrimaryClipChangedListener listener);

	void removePrimaryClipChangedListener(
			ClipboardManager.OnPrimaryClipChangedListener listener);

	CharSequence getText();

	ClipData getPrimaryClip();

	void setText(CharSequence text);

	void setPrimaryClip(ClipData clip);

	boolean hasPrimaryClip();

	boolean hasText();

	void clearPrimaryClip();

	boolean isAvailable();
}

/*
 * Adapter that exposes the platform ClipboardManager as a ClipboardAccessor. It is created once
 * per process from the first context passed in. A null clip and a clear are both written as an
 * empty plain-text clip.
 */
package com.pelvaro.mdx.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

public class SystemClipboard implements ClipboardAccessor {
	ClipboardManager    manager;
	/**
	 * Shared single instance; later getInstance calls ignore their context argument.
	 */
	static ClipboardAccessor instance = null;
	private SystemClipboard(Context context){
		Class[] paramString = new Class[1];
		paramString[0] = String.class;
		manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	public static ClipboardAccessor getInstance(Context context){
		if (instance == null){
			instance = new SystemClipboard(context);
		}
		return instance;
	}

	@Override public CharSequence getText() {return manager.getText();}

	@Override public ClipData getPrimaryClip() {return manager.getPrimaryClip();}

	@Override public void setText(CharSequence text) {manager.setText(text);}

	@Override 
	public void setPrimaryClip(ClipData clip){
		// Turning null into empty text lets callers pass null to mean clear.
		if (clip != null ){
			manager.setPrimaryClip(clip);
		} else {
			manager.setPrimaryClip(ClipData.newPlainText(null, ""));
		}
	}

	@Override public boolean hasPrimaryClip() {return manager.hasPrimaryClip();}

	@Override public boolean hasText() {return manager.hasText();}

	@Override
	public void clearPrimaryClip() {
		// Exceptions from the platform are logged and swallowed, so a failing clear does not stop
		// the ClipboardStrategy loops from clearing the remaining stores.
		try{
			manager.setPrimaryClip(ClipData.newPlainText(null, ""));
		}catch (Exception e) {
			Log.d("AndroidNewClipboard", "crash in android");
		}
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void addPrimaryClipChangedListener(
			ClipboardManager.OnPrimaryClipChangedListener listener) {
		manager.addPrimaryClipChangedListener(listener);		
	}

	@Override
	public void removePrimaryClipChangedListener(
			ClipboardManager.OnPrimaryClipChangedListener listener) {
		manager.removePrimaryClipChangedListener(listener);	
	}
}

/*
 * Applies the clipboard policy to each operation by walking the store lists from
 * ClipboardServiceProxy. Reads go over the paste targets in order, and writes go to the copy
 * targets and then empty the cut targets. A single lazily created instance is shared by
 * ClipboardServiceHandler and ClipboardServiceProxy. Several reads also clear stores that were
 * empty or skipped.
 */
package com.pelvaro.mdx.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.os.Build;
import android.util.Log;

import com.pelvaro.mdx.intercept.LogUtil;

public class ClipboardStrategy  {
	private static ClipboardStrategy instance = null;

	private ClipboardStrategy(){
	}
	
	
	public static ClipboardStrategy getInstance(){
		if (instance == null) instance = new ClipboardStrategy();
		return instance;
	}
	
	
	/**
	 * Returns the clip of the first paste target with non-empty text and clears every other
	 * target, including those after the match. Example under "Unrestricted" with the system store
	 * empty, provider holding "a" and local holding "b": the system store is cleared, the
	 * provider's clip is returned, and the local store is cleared.
	 */
	public ClipData getPrimaryClip(){
		Log.d("ctxClipboardStrategy", "getPrimaryClip");
		
		ClipData clipData = null;
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getPasteTargets()){
			if (clipboard == null) continue;
			CharSequence text = clipboard.getText();
			if (clipData == null && text != null && text.length() > 0) {
				clipData = clipboard.getPrimaryClip();
			} else {
				clipboard.clearPrimaryClip();
			}
		}
		
		return clipData;
	}
	
	
	/**
	 * Stops at the first target holding a clip and clears the targets before it; that target's
	 * clip is fetched twice.
	 */
	public ClipDescription getPrimaryClipDescription(){
		Log.d("ctxClipboardStrategy", "getPrimaryClipDescription");
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getPasteTargets()){
			if (clipboard == null) continue;
			if (clipboard.getPrimaryClip() != null) {
				return clipboard.getPrimaryClip().getDescription();
			} else {
				clipboard.clearPrimaryClip();
			}
		}
		return null;
	}
	
	
	/**
	 * On SDK 11 and above it reads the first item's text of each target's clip. It stops at the
	 * first non-empty text, clearing the empty targets before it, and returns "" rather than null
	 * when none has text.
	 */
	public CharSequence getText2() {
		Log.d("ctxClipboardStrategy", "getText");
		ClipData clip = null;
		CharSequence ret ="";
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getPasteTargets()){
			if (clipboard == null) continue;
			CharSequence text = null;
			if ( Build.VERSION.SDK_INT >= 11){
				clip= clipboard.getPrimaryClip();
				if (clip != null && clip.getItemCount() > 0) {
					text = clip.getItemAt(0).getText();
				} 
			} else {
				text = clipboard.getText();	 
			}

			if (text != null && text.length() > 0) { 
				ret = text;
				break;
			} else {
				clipboard.clearPrimaryClip();
			}
		}
		return ret;
	}
	
	
	/**
	 * Non-short-circuit OR over every paste target, so each target's hasPrimaryClip is called even
	 * after a true result.
	 */
	public boolean hasPrimaryClip(){
		Log.d("ctxClipboardStrategy", "hasPrimaryClip");
		boolean hasPrimary = false;
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getPasteTargets()){
			if (clipboard != null) 
				hasPrimary = hasPrimary | clipboard.hasPrimaryClip();
		}
		return hasPrimary;
	}
	
	
	public boolean hasText(){
		Log.d("ctxClipboardStrategy", "hasText");
		boolean hasText = false;
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getPasteTargets()){
			if (clipboard != null)
				hasText = hasText | clipboard.hasText();
		}
		return hasText;
	}
	
	
	/**
	 * Targets whose isAvailable is false also get item 0's text, or "" for a null clip. The cut
	 * targets are then emptied, so stores left out of the copy lose their older content.
	 */
	public void setPrimaryClip(ClipData clip){
		Log.d("ctxClipboardStrategy", "setPrimaryClip");
		
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getCopyTargets()){
			if (clipboard != null) {
				clipboard.setPrimaryClip(clip);
				if (clipboard.isAvailable() == false) {
					if (clip != null) 
						clipboard.setText( clip.getItemAt(0).getText());
					else
						clipboard.setText( "");
				}
			}
		}

		
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getCutTargets()){
			if (clipboard != null)
				clipboard.clearPrimaryClip();
		}
	}
	
	/**
	 * Empties every cut target, logging only when at least one non-null target existed.
	 */
	void clearCutAndCopyTargets() {
		boolean cleared = false;
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getCutTargets()){
			if (clipboard != null) {
				cleared = true;
				clipboard.clearPrimaryClip();
			}
		}
		if (cleared) LogUtil.logDebug("CutAndCopy");
	}
	
	/**
	 * Writes to every copy target both as text and, on SDK 11 and above, as a plain-text clip with
	 * a null label.
	 */
	public void setText(CharSequence text) {
		Log.d("ctxClipboardStrategy", "setText");
		for (ClipboardAccessor clipboard : ClipboardServiceProxy.getCopyTargets()){
			if (clipboard != null) {
				clipboard.setText(text);
				if ( Build.VERSION.SDK_INT >= 11){
					clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
				}
			}
		}

		clearCutAndCopyTargets();
	}
	
	
    /**
     * Routes through setPrimaryClip on the shared instance, or through setText below SDK 11. Both
     * paths write the copy targets and clear the cut targets.
     */
    public void setTextSamsung(CharSequence text) {
    	Log.d("ctxClipboardStrategy", "setTextSamsung");
		ClipboardStrategy clipboard = ClipboardStrategy.getInstance();
        if ( Build.VERSION.SDK_INT >= 11){
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        } else {
            clipboard.setText(text);
        }
		clearCutAndCopyTargets();
	}
    
	/**
	 * Listeners go to the system clipboard only. getSystemClipboard returns null until
	 * initStrategies has filled the store map, so that must have run first.
	 */
	public void addPrimaryClipChangedListener(
			ClipboardManager.OnPrimaryClipChangedListener listener) {
		ClipboardServiceProxy.getSystemClipboard().addPrimaryClipChangedListener(listener);
	}
	
	public void removePrimaryClipChangedListener(
			ClipboardManager.OnPrimaryClipChangedListener listener) {
		ClipboardServiceProxy.getSystemClipboard().removePrimaryClipChangedListener(listener);
	}
}

/*
 * Implements ClipboardAccessor on two static fields of ComponentTracker: the text as a String and
 * the clip as the bytes of a Parcel written with writeValue. Setters write those fields, getters
 * read them back, and hasPrimaryClip and hasText are built on the getters. Reads never return a
 * null clip; a missing clip becomes an empty plain-text clip, which isEmptyClip then counts as no
 * clip.
 */
package com.pelvaro.mdx.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

/**
 * Clipboard kept inside this process. Text lives in ComponentTracker.clipboardText and the clip is
 * stored as Parcel bytes in ComponentTracker.clipboardClip, so nothing reaches the system clipboard.
 */
public class LocalClipboard implements ClipboardAccessor {
    private static final String LOGTAG = "CtxLocalClipboard";

    @Override
    public CharSequence getText() {
        LoggingPlugin2.getPlugin().Debug(LOGTAG, "getText called");
        return ComponentTracker.clipboardText;
    }

    @Override
    public ClipData getPrimaryClip() {
        LoggingPlugin2.getPlugin().Debug(LOGTAG, "getPrimaryClip called");
        ClipData cd = null;
        byte [] clipBytes = ComponentTracker.clipboardClip;
        if ( clipBytes != null ) {
            final Parcel parcel = Parcel.obtain();
            parcel.unmarshall(clipBytes, 0, clipBytes.length);
            // unmarshall leaves the read position at the end of the data, so it must be reset to 0
            // or readValue finds nothing to read.
            parcel.setDataPosition(0);
            cd = (ClipData) parcel.readValue(Parcelable.class.getClassLoader());
            parcel.recycle();
        }
        LoggingPlugin2.getPlugin().Debug(LOGTAG, "getPrimaryClip returns clip:"+(cd == null ? "empty" : "non-empty"));
        // Callers always get a non-null clip; with nothing stored they get one item of empty text.
        if ( cd == null )
            cd = ClipData.newPlainText(null, "");
        return cd;
    }

    @Override
    public void setText(CharSequence text) {
    	if ( text == null )
    		text = "";
        LoggingPlugin2.getPlugin().Debug(LOGTAG, "setText Text Len:" + text.length());
        ComponentTracker.clipboardText = text.toString();
    }

    @Override
    public void setPrimaryClip(ClipData clip) {
        LoggingPlugin2.getPlugin().Debug(LOGTAG, "setPrimaryClip Clip content size:" + (clip == null ? 0 : clip.getItemCount()));
        // A null clip is stored as an empty plain-text clip, so clipboardClip is always non-null after
        // this call.
        if ( clip == null )
            clip = ClipData.newPlainText("", "");
        final Parcel parcel = Parcel.obtain();
        parcel.writeValue(clip);
        ComponentTracker.clipboardClip = parcel.marshall();
        parcel.recycle();
    }

    @Override
    public void clearPrimaryClip() {
        LoggingPlugin2.getPlugin().Debug(LOGTAG, "reset called");
        setText("");
        // ClipData needs API 11. Below that only the text is cleared; above it the clip is
        // replaced by an empty plain-text clip rather than removed.
        if (Build.VERSION.SDK_INT >= 11)
            setPrimaryClip(null);
    }

    @Override
    public boolean hasPrimaryClip() {
        boolean retval = false;
        ClipData cd = getPrimaryClip();
        if ( cd != null && !isEmptyClip(cd) ) {
            retval = true;
        }
        LoggingPlugin2.getPlugin().Debug(LOGTAG, "hasPrimaryClip:" + retval);
        return retval;
    }

    /**
     * A single-item clip is empty only if its text is non-null and zero length and it has no
     * intent or URI. For example, the clip stored by clearPrimaryClip has one item with text "",
     * so it is empty and hasPrimaryClip returns false. An item whose text is null counts as
     * non-empty.
     */
    private static boolean isEmptyClip(ClipData cd) {
        if ( cd.getItemCount() == 0 )
            return true;
        if ( cd.getItemCount() > 1 )
            return false;
        ClipData.Item item = cd.getItemAt(0);
        return item.getText() != null && item.getText().length() == 0
                && item.getIntent() == null && item.getUri() == null;
    }
    
    @Override
    public boolean hasText() {
        boolean retval = false;
        // True if the stored text has at least one character, or, on API 11 and above, if the
        // stored clip is not empty.
        CharSequence clip = getText();
        if ( (clip != null && clip.length() > 0) ||
                 (Build.VERSION.SDK_INT >= 11 && hasPrimaryClip()) )
            retval = true;
        LoggingPlugin2.getPlugin().Debug(LOGTAG, "hasText:" + retval);
        return retval;
    }

    @Override
    public boolean isAvailable() { return false; }

    /**
     * Listeners are neither stored nor called, so no change events come from this clipboard.
     */
    @Override
    public void addPrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {}

    @Override
    public void removePrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {}

}

/*
 * Maps each clipboard request onto Handler2's single abstract invoke, tagging it with a
 * ClipboardOperation constant so that one concrete subclass can dispatch on the operation. The
 * context object goes in the instance slot. The set calls pass the new text or clip in the context
 * slot, and every reply is cast to Result.
 */
package com.pelvaro.mdx.hooks;

public abstract class ClipboardHook extends Handler2
{
	public enum ClipboardOperation
	{
		CLIPBOARD_GET_PRIMARY_CLIP,
		CLIPBOARD_GET_PRIMARY_CLIP_DESCRIPTION,
		CLIPBOARD_GET_TEXT,
		CLIPBOARD_HAS_PRIMARY_CLIP,
		CLIPBOARD_HAS_TEXT,
		CLIPBOARD_SET_PRIMARY_CLIP,
		CLIPBOARD_SET_TEXT,
		CLIPBOARD_GET_SYSTEM_SERVICE
	}
	
	public Result getText(Object ctx) 
	{
		return (Result)invoke(ClipboardOperation.CLIPBOARD_GET_TEXT, ctx, null);
	}
	
	public Result setText(Object ctx, CharSequence text) 
	{
		return (Result)invoke(ClipboardOperation.CLIPBOARD_SET_TEXT, ctx, null, null, text);
	}
	
	public Result getPrimaryClip(Object ctx) 
	{
		return (Result)invoke(ClipboardOperation.CLIPBOARD_GET_PRIMARY_CLIP, ctx, null);
	}
	
	public Result getPrimaryClipDescription(Object ctx) 
	{
		return (Result)invoke(ClipboardOperation.CLIPBOARD_GET_PRIMARY_CLIP_DESCRIPTION, ctx, null);
	}
		
	public Result hasText(Object ctx) 
	{
		return (Result)invoke(ClipboardOperation.CLIPBOARD_HAS_TEXT, ctx, null);
	}
	
	public Result hasPrimaryClip(Object ctx) 
	{
		return (Result)invoke(ClipboardOperation.CLIPBOARD_HAS_PRIMARY_CLIP, ctx, null);
	}
	
	public Result setPrimaryClip(Object ctx, Object clip) 
	{
		return (Result)invoke(ClipboardOperation.CLIPBOARD_SET_PRIMARY_CLIP, ctx, null, null, clip);
	}	

	/**
	 * Packs name and then returnValue into a two-element args array, in that order, so the handler
	 * can read them by position. The activity or application object is passed as the instance.
	 */
	public Result getSystemService(Object activityOrApplication, String name, Object returnValue)
	{
		Object[] args = new Object[2];
		args[0] = name;
		args[1] = returnValue;
		return (Result)invoke(ClipboardOperation.CLIPBOARD_GET_SYSTEM_SERVICE, activityOrApplication, null, args, null);
	}
}

/*
 * Turns log calls into Handler2.invoke calls, using the LogLevel constant itself as the operation,
 * so the level reaches the handler as the dispatch key. Every method passes the tag as the
 * instance and the message as the context. The Throwable overloads add the throwable as the only
 * args element, while the plain overloads pass null args.
 */
package com.pelvaro.mdx.hooks;

public abstract class LogHook extends Handler2
{
	/**
	 * Declared from most to least severe, so ordinal() grows as severity falls: LOG_CRITICAL is 0
	 * and LOG_DEBUG is 5.
	 */
	public enum LogLevel
	{
		LOG_CRITICAL,
		LOG_ERROR,
		LOG_WARNING,
		LOG_INFO,
		LOG_DETAIL,
		LOG_DEBUG
	}
	
	public Object logCritical(String tag, String msg)
	{
		return invoke(LogLevel.LOG_CRITICAL, tag, null, null, msg);
	}
	
	public Object logError(String tag, String msg)
	{
		return invoke(LogLevel.LOG_ERROR, tag, null, null, msg);
	}
	
	public Object logWarning(String tag, String msg)
	{
		return invoke(LogLevel.LOG_WARNING, tag, null, null, msg);
	}
	
	public Object logInfo(String tag, String msg)
	{
		return invoke(LogLevel.LOG_INFO, tag, null, null, msg);
	}
	
	public Object logDetail(String tag, String msg)
	{
		return invoke(LogLevel.LOG_DETAIL, tag, null, null, msg);
	}
	
	public Object logDebug(String tag, String msg)
	{
		return invoke(LogLevel.LOG_DEBUG, tag, null, null, msg);
	}
	
	public Object logCritical(String tag, String msg, Throwable tr)
	{
		// A null tr still produces a one-element args array, unlike the overload without tr, which
		// passes null args.
		return invoke(LogLevel.LOG_CRITICAL, tag, null, new Object[] { tr }, msg);
	}
	
	public Object logError(String tag, String msg, Throwable tr)
	{
		return invoke(LogLevel.LOG_ERROR, tag, null, new Object[] { tr }, msg);
	}
	
	public Object logWarning(String tag, String msg, Throwable tr)
	{
		return invoke(LogLevel.LOG_WARNING, tag, null, new Object[] { tr }, msg);
	}
	
	public Object logInfo(String tag, String msg, Throwable tr)
	{
		return invoke(LogLevel.LOG_INFO, tag, null, new Object[] { tr }, msg);
	}
	
	public Object logDetail(String tag, String msg, Throwable tr)
	{
		return invoke(LogLevel.LOG_DETAIL, tag, null, new Object[] { tr }, msg);
	}
	
	public Object logDebug(String tag, String msg, Throwable tr)
	{
		return invoke(LogLevel.LOG_DEBUG, tag, null, new Object[] { tr }, msg);
	}
}

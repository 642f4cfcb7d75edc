/*
 * Declares only the BEFORE and AFTER phases and adds no methods to Handler2.
 */
package com.pelvaro.mdx.hooks;

public abstract class TimingHook extends Handler2
{
	public enum HookPhase
	{
		BEFORE,
		AFTER
	}
}

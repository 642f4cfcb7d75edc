/*
 * Sends intent lookups and activity launches through Handler2.invoke, each tagged with an
 * IntentOperation. The slot each value lands in varies by method, so the handler must read each
 * operation's own layout. The query methods put the intent in instance and the boxed flags in
 * args. The start methods put the activity or fragment in instance and the intent in context or
 * args.
 */
package com.pelvaro.mdx.hooks;

public abstract class IntentHook extends Handler2
{
	public enum IntentOperation
	{
		INTENT_QUERY_ACTIVITIES,
		INTENT_QUERY_SERVICES,
		INTENT_QUERY_PROVIDERS,
		INTENT_QUERY_URI,
		INTENT_BROADCAST,
		INTENT_START_ACTIVITY_FOR_RESULT,
		INTENT_START_ACTIVITY,
		INTENT_START_ACTIVITIES,
		INTENT_START_ACTIVITY_FROM_FRAGMENT,
		INTENT_RESOLVE_ACTIVITY_INFO
	}

	public Object queryActivities(Object intent, int flags, Object context)
	{
		return invoke(IntentOperation.INTENT_QUERY_ACTIVITIES, intent, null, new Object[] {flags}, context);
	}

	public Object queryServices(Object intent, int flags, Object context)
	{
		return invoke(IntentOperation.INTENT_QUERY_SERVICES, intent, null, new Object[] {flags}, context);
	}

	public Object queryProviders(Object intent, int flags, Object context)
	{
		return invoke(IntentOperation.INTENT_QUERY_PROVIDERS, intent, null, new Object[] {flags}, context);
	}

	public Object queryUri(Object intent, String parameter)
	{
		return invoke(IntentOperation.INTENT_QUERY_URI, intent, null, null, parameter);
	}

	public Object broadcast(Object intent)
	{
		return invoke(IntentOperation.INTENT_BROADCAST, intent, null, null, null);
	}

	public Object startActivityForResult(Object activity, int requestCode, Object intent)
	{
		// requestCode is boxed as the only args element, and the intent travels in context, not
		// args.
		return invoke(IntentOperation.INTENT_START_ACTIVITY_FOR_RESULT, activity, null, new Object[] {requestCode}, intent);
	}

	public Object startActivity(Object activity, Object intent)
	{
		return invoke(IntentOperation.INTENT_START_ACTIVITY, activity, null, null, intent);
	}

	/**
	 * There is no instance here: the intent array itself becomes args, and the bundle goes in
	 * context.
	 */
	public Object startActivities(Object[] intent, Object bundle)
	{
		return invoke(IntentOperation.INTENT_START_ACTIVITIES, null, null, intent, bundle);
	}

	public Object startActivityFromFragment(Object fragment, int requestCode, Object intent, Object bundle)
	{
		// args holds requestCode and then intent, and the bundle travels in context.
		return invoke(IntentOperation.INTENT_START_ACTIVITY_FROM_FRAGMENT, fragment, null, new Object[] {requestCode, intent}, bundle);
	}

	public Object resolveActivityInfo(Object intent, Object packageManager, int flags)
	{
		// args holds packageManager, then flags. No context is passed.
		return invoke(IntentOperation.INTENT_RESOLVE_ACTIVITY_INFO, intent, null, new Object[] {packageManager, flags}, null);
	}
}

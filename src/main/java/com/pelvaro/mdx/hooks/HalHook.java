/*
 * Routes hardware-related requests, such as messaging, location, camera and generic features,
 * through Handler2.invoke with a HalOperation tag.
 */
package com.pelvaro.mdx.hooks;

public abstract class HalHook extends Handler2
{
	public enum HalOperation
	{
		HAL_SEND_TEXT_MESSAGE,
		HAL_SEND_MULTIPART_TEXT_MESSAGE,
		HAL_SEND_MULTIMEDIA_MESSAGE,
		HAL_LOCATION_LISTENER,
		HAL_GENERIC_FEATURE,
		HAL_CAMERA
	}
	
	public Result sendMultipartTextMessage(Object instance, Object parts)
	{
		return (Result)invoke(HalOperation.HAL_SEND_MULTIPART_TEXT_MESSAGE, instance, null, null, parts);
	}
	
	public Result sendTextMessage(Object instance, Object text)
	{
		return (Result)invoke(HalOperation.HAL_SEND_TEXT_MESSAGE, instance, null, null, text);
	}
	
	/**
	 * Returns the handler's reply uncast, unlike the other methods in this class.
	 */
	public Object getLocationListener(Object instance)
	{
		return invoke(HalOperation.HAL_LOCATION_LISTENER, instance, null);
	}
	
	/**
	 * camera and getCamera share HAL_CAMERA and differ only in args. Here args holds four values
	 * in this order, while getCamera passes null. A handler therefore tells the two calls apart by
	 * whether args is null.
	 */
	public Result camera(Object instance, Object requestCode, Object intent, Object requestCodeMask, Object activity)
	{
		return (Result)invoke(HalOperation.HAL_CAMERA, instance, new Object[]{requestCode,  intent, requestCodeMask, activity});
	}
	
	public Result getCamera(Object instance)
	{
		return (Result)invoke(HalOperation.HAL_CAMERA, instance, null);
	}
	
	public Result invokeGenericFeature(Object instance, Object[] args)
	{
		return (Result)invoke(HalOperation.HAL_GENERIC_FEATURE, instance, args);
	}
}

/*
 * Defines the dispatch point shared by the hook classes. It has one abstract invoke that takes an
 * operation enum, a target instance, an optional reflective Method, positional args and a context
 * value, plus a Result type for replies. getInstance creates a handler from a class name through
 * reflection.
 */
package com.pelvaro.mdx.hooks;

import java.lang.reflect.Method;

public abstract class Handler2
{
	public static class Result<T>
	{
		public boolean success;
		public T value;
		public Object[] arguments;
		public boolean handled;
		public Exception exception;
		
		public Result()
		{
			success = false;
			value = null;
			arguments = null;
			handled = false;
			exception = null;
		}
		
		public Result(boolean success, T value)
		{
			this.success = success;
			this.value = value;
			this.arguments = null;
			this.handled = false;
			exception = null;
		}
		
		public Result(boolean success, T value, Object[] args)
		{
			this.success = success;
			this.value = value;
			this.arguments = args;
			this.handled = false;
			exception = null;
		}
	}
	
	public abstract Object invoke(Enum<?> operation, Object instance, Method method, Object args[], Object context);
	
	public Object invoke(Enum<?> operation, Object instance, Object args[])
	{
		return invoke(operation, instance, null, args, null);
	}
	
	public static synchronized Handler2 getInstance(String className)
	{
		Handler2 handler = null;
		
		if (className != null)
		{
			try 
			{
				// The class needs an accessible no-argument constructor. A null className, a
				// missing class, a failed instantiation, an access error, or a class that is not a
				// Handler2 each make this return null, so callers must check the result.
				handler = (Handler2)Class.forName(className).newInstance();
			}
			catch (ClassNotFoundException e) { }
			catch (InstantiationException e) { }
			catch (IllegalAccessException e) { }		
			catch (ClassCastException e) { }
	    }
		
	    return handler;
	}
}

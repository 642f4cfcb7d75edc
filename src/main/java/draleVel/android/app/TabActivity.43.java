package draleVel.android.app;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;

import citrix.CtxPluginAnnotation;

import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.APIContainment.aspects.PluginAspect;
import com.pelvaro.mdx.hooks.ContextHolder;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.hooks.TimingHook;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Tab activity whose calls are passed through the handler of the plug-in named in its
 * {@link CtxPluginAnnotation}.
 * 
 * @see android.app.TabActivity
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxActivity")
public class TabActivity extends android.app.TabActivity implements ContextHolder {

	/**
	 * Around advice that passes the window-focus-changed call through the plug-in handler. The
	 * body runs on wrappedObject, while the handler and any reflective call see thisObject. It
	 * returns null unless the handler sets a value.
	 */
	private static final Object adviceWindowFocusChanged(TabActivity wrappedObject, boolean hasFocus, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature sig = null;
		Method method = null;
		TimingHook handler = null;
		Object thisObject = null;
		
		sig = thisJoinPoint.getSignature();
		method = aspect.getMethod(sig);
		thisObject = thisJoinPoint.getThis();
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation(sig);
			
			// With no annotation the body runs directly and handler stays null. The handler block
			// below is then skipped, and the result is returned as it stands.
			if (pluginAnnotation == null) {
				windowFocusChangedBody(wrappedObject, hasFocus, joinPoint);
			} else {
				String pluginname = pluginAnnotation.plugin();
				
				// The plug-in must be loaded before its handler is looked up by name. The lookup
				// casts thisObject to ContextHolder, which this class implements.
				aspect.loadPlugin(pluginname, thisObject, pluginAnnotation);
				handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, pluginname);
				
				// Without a handler the call is logged and still run, so a missing handler never
				// stops the method.
				if (handler == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
					windowFocusChangedBody(wrappedObject, hasFocus, joinPoint);
				}
			}
		} catch (IncompatibleClassChangeError e) {
			// The error is logged with the signature and rethrown as a new error. The body does
			// not run in this case and nothing is returned.
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler may skip the call, replace its arguments or ask to be called again afterwards.
		if (handler != null) {
			Handler2.Result invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, thisJoinPoint.getArgs(), null);
			boolean callAfter;
			
			// A null before-phase result makes the method run with its original arguments. The
			// after phase is then skipped, because callAfter is forced to false.
			if (invoke_result == null) {
				invoke_result = new Handler2.Result();
				windowFocusChangedBody(wrappedObject, hasFocus, joinPoint);
				// The advised method has no return value, so the value is null here. The caller
				// gets null unless a handler phase sets something else.
				invoke_result.value = null;
				callAfter = false;
			} else {
				// handled only decides whether the handler is called again after the method.
				// Whether the method runs is decided by success below.
				callAfter = invoke_result.handled;
				// When success is false the method does not run at all. The caller then gets
				// whatever value the handler set in the before phase.
				if (invoke_result.success) {
					if (invoke_result.arguments != null) {
						try {
							// Replacement arguments are applied by reflection on thisObject, not
							// through the body, so the array must match the advised signature in
							// count and types. Any exception thrown here is logged and kept in the
							// result rather than raised to the caller.
							Object methodResult = method.invoke(thisObject, invoke_result.arguments);
							invoke_result.value = methodResult;
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							invoke_result.exception = e;
						}
					} else {
						windowFocusChangedBody(wrappedObject, hasFocus, joinPoint);
						invoke_result.value = null;
					}
				}
			}
			
			if (callAfter) {
				// The after phase gets the call's original arguments from the join point, not any
				// replacement arguments, plus the result built so far. Whatever it returns
				// replaces that result, so its value is what the caller receives.
				invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, thisJoinPoint.getArgs(), invoke_result);
			}
			result = invoke_result.value;
		}
		return result;
	}

	/**
	 * Around advice for starting an action mode with a callback. Every path that runs the body
	 * returns its result, and the handler can replace that result in either phase.
	 */
	private static final Object adviceStartingActionMode(TabActivity wrappedObject, ActionMode.Callback callback, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature sig = null;
		Method method = null;
		TimingHook handler = null;
		Object thisObject = null;
		
		sig = thisJoinPoint.getSignature();
		method = aspect.getMethod(sig);
		thisObject = thisJoinPoint.getThis();
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation(sig);
			
			if (pluginAnnotation == null) {
				// When no plug-in is named, the body's return value is passed back unchanged.
				result = startingActionModeBody(wrappedObject, callback, joinPoint);
			} else {
				String pluginname = pluginAnnotation.plugin();
				
				aspect.loadPlugin(pluginname, thisObject, pluginAnnotation);
				handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, pluginname);
				
				if (handler == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
					result = startingActionModeBody(wrappedObject, callback, joinPoint);
				}
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler may skip the call, replace its arguments or ask to be called again afterwards.
		if (handler != null) {
			Handler2.Result invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, thisJoinPoint.getArgs(), null);
			Object cf_result = null;
			boolean callAfter;
			
			if (invoke_result == null) {
				invoke_result = new Handler2.Result();
				cf_result = startingActionModeBody(wrappedObject, callback, joinPoint);
				// The body's result is stored in the new result object so the caller still
				// receives it after a null before-phase result.
				invoke_result.value = cf_result;
				callAfter = false;
			} else {
				callAfter = invoke_result.handled;
				if (invoke_result.success) {
					if (invoke_result.arguments != null) {
						try {
							Object methodResult = method.invoke(thisObject, invoke_result.arguments);
							invoke_result.value = methodResult;
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							invoke_result.exception = e;
						}
					} else {
						cf_result = startingActionModeBody(wrappedObject, callback, joinPoint);
						invoke_result.value = cf_result;
					}
				}
			}
			
			if (callAfter) {
				invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, thisJoinPoint.getArgs(), invoke_result);
			}
			result = invoke_result.value;
		}
		return result;
	}

	/**
	 * Follows the same steps as adviceStartingActionMode, but also passes type to the body.
	 * Replacement arguments must therefore carry both the callback and the type, in that order.
	 */
	private static final Object adviceStartingActionModeWithType(TabActivity wrappedObject, ActionMode.Callback callback, int type, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature sig = null;
		Method method = null;
		TimingHook handler = null;
		Object thisObject = null;
		
		sig = thisJoinPoint.getSignature();
		method = aspect.getMethod(sig);
		thisObject = thisJoinPoint.getThis();
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation(sig);
			
			if (pluginAnnotation == null) {
				result = startingActionModeWithTypeBody(wrappedObject, callback, type, joinPoint);
			} else {
				String pluginname = pluginAnnotation.plugin();
				
				aspect.loadPlugin(pluginname, thisObject, pluginAnnotation);
				handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, pluginname);
				
				if (handler == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
					result = startingActionModeWithTypeBody(wrappedObject, callback, type, joinPoint);
				}
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler may skip the call, replace its arguments or ask to be called again afterwards.
		if (handler != null) {
			Handler2.Result invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, thisJoinPoint.getArgs(), null);
			Object cf_result = null;
			boolean callAfter;
			
			if (invoke_result == null) {
				invoke_result = new Handler2.Result();
				cf_result = startingActionModeWithTypeBody(wrappedObject, callback, type, joinPoint);
				invoke_result.value = cf_result;
				callAfter = false;
			} else {
				callAfter = invoke_result.handled;
				if (invoke_result.success) {
					if (invoke_result.arguments != null) {
						try {
							Object methodResult = method.invoke(thisObject, invoke_result.arguments);
							invoke_result.value = methodResult;
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							invoke_result.exception = e;
						}
					} else {
						cf_result = startingActionModeWithTypeBody(wrappedObject, callback, type, joinPoint);
						invoke_result.value = cf_result;
					}
				}
			}
			
			if (callAfter) {
				invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, thisJoinPoint.getArgs(), invoke_result);
			}
			result = invoke_result.value;
		}
		return result;
	}

	/**
	 * Around advice for opening a context menu on view. The method has no return value, so this
	 * returns null unless the handler sets one.
	 */
	private static final Object adviceOpenContextMenu(TabActivity wrappedObject, View view, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature sig = null;
		Method method = null;
		TimingHook handler = null;
		Object thisObject = null;
		
		sig = thisJoinPoint.getSignature();
		method = aspect.getMethod(sig);
		thisObject = thisJoinPoint.getThis();
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation(sig);
			
			if (pluginAnnotation == null) {
				openContextMenuBody(wrappedObject, view, joinPoint);
			} else {
				String pluginname = pluginAnnotation.plugin();
				
				aspect.loadPlugin(pluginname, thisObject, pluginAnnotation);
				handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, pluginname);
				
				if (handler == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
					openContextMenuBody(wrappedObject, view, joinPoint);
				}
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler may skip the call, replace its arguments or ask to be called again afterwards.
		if (handler != null) {
			Handler2.Result invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, thisJoinPoint.getArgs(), null);
			boolean callAfter;
			
			if (invoke_result == null) {
				invoke_result = new Handler2.Result();
				openContextMenuBody(wrappedObject, view, joinPoint);
				invoke_result.value = null;
				callAfter = false;
			} else {
				callAfter = invoke_result.handled;
				if (invoke_result.success) {
					if (invoke_result.arguments != null) {
						try {
							Object methodResult = method.invoke(thisObject, invoke_result.arguments);
							invoke_result.value = methodResult;
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							invoke_result.exception = e;
						}
					} else {
						openContextMenuBody(wrappedObject, view, joinPoint);
						invoke_result.value = null;
					}
				}
			}
			
			if (callAfter) {
				invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, thisJoinPoint.getArgs(), invoke_result);
			}
			result = invoke_result.value;
		}
		return result;
	}

	/**
	 * Declared to throw FileNotFoundException because the direct body paths can raise it to the
	 * caller. On the replacement-argument path, reflection wraps it instead, and it is stored in
	 * the result.
	 */
	private static final Object adviceOpenFileInput(TabActivity wrappedObject, String name, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) throws FileNotFoundException {
		Object result = null;
		Signature sig = null;
		Method method = null;
		TimingHook handler = null;
		Object thisObject = null;
		
		sig = thisJoinPoint.getSignature();
		method = aspect.getMethod(sig);
		thisObject = thisJoinPoint.getThis();
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation(sig);
			
			if (pluginAnnotation == null) {
				result = openFileInputBody(wrappedObject, name, joinPoint);
			} else {
				String pluginname = pluginAnnotation.plugin();
				
				aspect.loadPlugin(pluginname, thisObject, pluginAnnotation);
				handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, pluginname);
				
				if (handler == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
					result = openFileInputBody(wrappedObject, name, joinPoint);
				}
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler may skip the call, replace its arguments or ask to be called again afterwards.
		if (handler != null) {
			Handler2.Result invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, thisJoinPoint.getArgs(), null);
			Object cf_result = null;
			boolean callAfter;
			
			if (invoke_result == null) {
				invoke_result = new Handler2.Result();
				cf_result = openFileInputBody(wrappedObject, name, joinPoint);
				invoke_result.value = cf_result;
				callAfter = false;
			} else {
				callAfter = invoke_result.handled;
				if (invoke_result.success) {
					if (invoke_result.arguments != null) {
						try {
							// Reflection wraps an exception from the method in an
							// InvocationTargetException. The catch below keeps that wrapped
							// exception in the result, so this path does not throw
							// FileNotFoundException.
							Object methodResult = method.invoke(thisObject, invoke_result.arguments);
							invoke_result.value = methodResult;
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							invoke_result.exception = e;
						}
					} else {
						cf_result = openFileInputBody(wrappedObject, name, joinPoint);
						invoke_result.value = cf_result;
					}
				}
			}
			
			if (callAfter) {
				invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, thisJoinPoint.getArgs(), invoke_result);
			}
			result = invoke_result.value;
		}
		return result;
	}

	/**
	 * Follows the same steps as adviceOpenFileInput, with mode passed through to the body.
	 * Replacement arguments must carry the name and the mode.
	 */
	private static final Object adviceOpenFileOutput(TabActivity wrappedObject, String name, int mode, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) throws FileNotFoundException {
		Object result = null;
		Signature sig = null;
		Method method = null;
		TimingHook handler = null;
		Object thisObject = null;
		
		sig = thisJoinPoint.getSignature();
		method = aspect.getMethod(sig);
		thisObject = thisJoinPoint.getThis();
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation(sig);
			
			if (pluginAnnotation == null) {
				result = openFileOutputBody(wrappedObject, name, mode, joinPoint);
			} else {
				String pluginname = pluginAnnotation.plugin();
				
				aspect.loadPlugin(pluginname, thisObject, pluginAnnotation);
				handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, pluginname);
				
				if (handler == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
					result = openFileOutputBody(wrappedObject, name, mode, joinPoint);
				}
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler may skip the call, replace its arguments or ask to be called again afterwards.
		if (handler != null) {
			Handler2.Result invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, thisJoinPoint.getArgs(), null);
			Object cf_result = null;
			boolean callAfter;
			
			if (invoke_result == null) {
				invoke_result = new Handler2.Result();
				cf_result = openFileOutputBody(wrappedObject, name, mode, joinPoint);
				invoke_result.value = cf_result;
				callAfter = false;
			} else {
				callAfter = invoke_result.handled;
				if (invoke_result.success) {
					if (invoke_result.arguments != null) {
						try {
							Object methodResult = method.invoke(thisObject, invoke_result.arguments);
							invoke_result.value = methodResult;
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							invoke_result.exception = e;
						}
					} else {
						cf_result = openFileOutputBody(wrappedObject, name, mode, joinPoint);
						invoke_result.value = cf_result;
					}
				}
			}
			
			if (callAfter) {
				invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, thisJoinPoint.getArgs(), invoke_result);
			}
			result = invoke_result.value;
		}
		return result;
	}

	/**
	 * Around advice for opening the options menu, which takes no arguments. Replacement arguments
	 * are still applied by reflection, so a non-null array must be empty to match.
	 */
	private static final Object adviceOpenOptionsMenu(TabActivity wrappedObject, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature sig = null;
		Method method = null;
		TimingHook handler = null;
		Object thisObject = null;
		
		sig = thisJoinPoint.getSignature();
		method = aspect.getMethod(sig);
		thisObject = thisJoinPoint.getThis();
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation(sig);
			
			if (pluginAnnotation == null) {
				openOptionsMenuBody(wrappedObject, joinPoint);
			} else {
				String pluginname = pluginAnnotation.plugin();
				
				aspect.loadPlugin(pluginname, thisObject, pluginAnnotation);
				handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, pluginname);
				
				if (handler == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
					openOptionsMenuBody(wrappedObject, joinPoint);
				}
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler may skip the call, replace its arguments or ask to be called again afterwards.
		if (handler != null) {
			Handler2.Result invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, thisJoinPoint.getArgs(), null);
			boolean callAfter;
			
			if (invoke_result == null) {
				invoke_result = new Handler2.Result();
				openOptionsMenuBody(wrappedObject, joinPoint);
				invoke_result.value = null;
				callAfter = false;
			} else {
				callAfter = invoke_result.handled;
				if (invoke_result.success) {
					if (invoke_result.arguments != null) {
						try {
							Object methodResult = method.invoke(thisObject, invoke_result.arguments);
							invoke_result.value = methodResult;
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							invoke_result.exception = e;
						}
					} else {
						openOptionsMenuBody(wrappedObject, joinPoint);
						invoke_result.value = null;
					}
				}
			}
			
			if (callAfter) {
				invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, thisJoinPoint.getArgs(), invoke_result);
			}
			result = invoke_result.value;
		}
		return result;
	}

	/**
	 * Around advice for opening or creating a database. name, mode and cursorFactory reach the
	 * body unchanged unless the before phase supplies all three as replacement arguments.
	 */
	private static final Object adviceOpenOrCreateDatabase(TabActivity wrappedObject, String name, int mode, SQLiteDatabase.CursorFactory cursorFactory, JoinPoint joinPoint, PluginAspect aspect, AroundClosure closure, JoinPoint thisJoinPoint) {
		Object result = null;
		Signature sig = null;
		Method method = null;
		TimingHook handler = null;
		Object thisObject = null;
		
		sig = thisJoinPoint.getSignature();
		method = aspect.getMethod(sig);
		thisObject = thisJoinPoint.getThis();
		try {
			CtxPluginAnnotation pluginAnnotation = aspect.getAnnotation(sig);
			
			if (pluginAnnotation == null) {
				result = openOrCreateDatabaseBody(wrappedObject, name, mode, cursorFactory, joinPoint);
			} else {
				String pluginname = pluginAnnotation.plugin();
				
				aspect.loadPlugin(pluginname, thisObject, pluginAnnotation);
				handler = (TimingHook)PluginAspect.getHandlerByName((ContextHolder)thisObject, pluginname);
				
				if (handler == null) {
					LoggingAspect.wtf("MDX-JavaHooks", "Missing handler for " + thisObject.getClass().getCanonicalName());
					result = openOrCreateDatabaseBody(wrappedObject, name, mode, cursorFactory, joinPoint);
				}
			}
		} catch (IncompatibleClassChangeError e) {
			LoggingAspect.wtf("MDX-JavaHooks", "Samsung 5.X bug?  IncompatibleClassChangeError thrown trying to access CtxPluginAnnotation : " + sig);
			throw new IncompatibleClassChangeError("IncompatibleClassChangeError on CtxPluginAnnotation.plugin().  Samsung bug?");
		}
		// The handler may skip the call, replace its arguments or ask to be called again afterwards.
		if (handler != null) {
			Handler2.Result invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.BEFORE, thisObject, method, thisJoinPoint.getArgs(), null);
			Object cf_result = null;
			boolean callAfter;
			
			if (invoke_result == null) {
				invoke_result = new Handler2.Result();
				// The body's result becomes the returned value, because the after phase is skipped
				// on this path.
				cf_result = openOrCreateDatabaseBody(wrappedObject, name, mode, cursorFactory, joinPoint);
				invoke_result.value = cf_result;
				callAfter = false;
			} else {
				callAfter = invoke_result.handled;
				if (invoke_result.success) {
					if (invoke_result.arguments != null) {
						try {
							Object methodResult = method.invoke(thisObject, invoke_result.arguments);
							invoke_result.value = methodResult;
						} catch (Exception e) {
							Log.e("MDX-JavaHooks", "Exception thrown with replacement args", e);
							invoke_result.exception = e;
						}
					} else {
						cf_result = openOrCreateDatabaseBody(wrappedObject, name, mode, cursorFactory, joinPoint);
						invoke_result.value = cf_result;
					}
				}
			}
			
			if (callAfter) {
				invoke_result = (Handler2.Result)handler.invoke(TimingHook.HookPhase.AFTER, thisObject, method, thisJoinPoint.getArgs(), invoke_result);
			}
			result = invoke_result.value;
		}
		return result;
	}
}

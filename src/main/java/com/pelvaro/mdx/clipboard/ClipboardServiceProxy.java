/*
 * Hooks clipboard calls and decides which clipboard stores take part in each one. invoke receives
 * an operation enum from the hook layer, builds the three named stores on first use, and
 * dispatches to a helper. Each helper either lets the original call go ahead (success set to true)
 * or supplies a value from ClipboardStrategy. The static getCopyTargets, getCutTargets and
 * getPasteTargets map the "CutAndCopy" and "Paste" policy strings onto lists of those stores,
 * which ClipboardStrategy walks. For getSystemService it builds and caches a proxy over the real
 * clipboard service class, using services recorded earlier by registerSystemServices.
 */
package com.pelvaro.mdx.clipboard;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Looper;

import com.pelvaro.mdx.hooks.ClipboardHook;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.mdx.intercept.LogUtil;
import com.pelvaro.mdx.loader.DexProxyFactory;
import com.pelvaro.mdx.loader.ProxyBuilderBridge;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.state.AppPolicyState;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClipboardServiceProxy extends ClipboardHook {
	final static private LoggingPlugin2 plugin = LoggingPlugin2.getPlugin();
	/**
	 * Proxies already built, keyed by service name, so each service is normally wrapped once.
	 */
	static private Map<String,Object> proxyCache = new HashMap<String, Object>();
	/**
	 * Real service objects recorded at install, keyed by service name; their runtime classes are
	 * the ones the proxies are built over.
	 */
	static private Map<String,Object> systemServices2 = new HashMap<String, Object>();
	/**
	 * Keyed by "CtxLocalClipboard", "AndroidNewClipboard" and "receiver"; filled once by
	 * initStrategies and read by the three target lists.
	 */
	static private Map<String,ClipboardAccessor> strategies = new HashMap<String, ClipboardAccessor>();

	/**
	 * Fills the store map on first use and reports whether it is usable. Without a Looper on the
	 * current thread it returns false and leaves the map empty, so invoke returns null and a later
	 * call on a thread with a Looper tries again. Once the map is filled, every later call returns
	 * true at once.
	 */
	static boolean initStrategies() {
		if (strategies.isEmpty()) {
			if(Looper.myLooper() == null) return false;
			strategies.put("CtxLocalClipboard", new LocalClipboard());
			strategies.put("AndroidNewClipboard", SystemClipboard.getInstance((Context)ComponentTracker.application));
			strategies.put("receiver", new ProviderClipboard((Context)ComponentTracker.application));
		}
		
		return true;
	}

	@SuppressLint("WrongConstant")
	public static void registerSystemServices(Context context){
		Object o = context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (o != null)
			systemServices2.put(Context.CLIPBOARD_SERVICE, o);
		
		o = context.getSystemService("clipboardEx");
		
		if (o != null)
			systemServices2.put("clipboardEx", o);
		
		o = context.getSystemService("semclipboard");
		
		if (o != null)
			systemServices2.put("semclipboard", o);		
	}

	/**
	 * True when o's class was generated by ProxyBuilder. The helpers below use this to pass calls
	 * whose caller is a generated proxy through unchanged.
	 */
	static boolean isProxyObject(Object o) {
		return ProxyBuilderBridge.isProxyClass(o.getClass());
	}
	
	public static ClipboardAccessor getSystemClipboard(){
		return strategies.get("AndroidNewClipboard");
	}
	
	
	/**
	 * Stores that receive copied data. With "Unrestricted" all three get it; "SecurityGroup"
	 * leaves out the system clipboard. "Blocked", or any other value including null, keeps data in
	 * the local store only. Values other than "Blocked" are also logged as critical.
	 */
	public static List<ClipboardAccessor> getCopyTargets(){
		ArrayList<ClipboardAccessor> receivers = new ArrayList<ClipboardAccessor>();
		
		String cutAndCopyPolicy = AppPolicyState.getString("CutAndCopy");
		
		if("Unrestricted".equalsIgnoreCase(cutAndCopyPolicy)){
				receivers.add(strategies.get("CtxLocalClipboard"));
				receivers.add(strategies.get("receiver"));
				receivers.add(getSystemClipboard());
		} else if ("SecurityGroup".equalsIgnoreCase(cutAndCopyPolicy)){
			receivers.add(strategies.get("CtxLocalClipboard"));
			receivers.add(strategies.get("receiver"));
		} else  {
			if (!"Blocked".equalsIgnoreCase(cutAndCopyPolicy)){
				LoggingPlugin2.getPlugin().Critical("MDX-Clipboard", "Invalid CutAndCopy Policy treated as BLOCKED = " + cutAndCopyPolicy);
			}
			receivers.add(strategies.get("CtxLocalClipboard"));
			LogUtil.logDebug("CutAndCopy");
		}  
		return receivers;
	}

	/**
	 * Stores emptied after a copy, which are exactly those getCopyTargets left out. "Unrestricted"
	 * gives none, "SecurityGroup" gives the system clipboard, and anything else gives both the
	 * provider store and the system clipboard. Old content therefore stays only in stores the
	 * policy allows.
	 */
	public static List<ClipboardAccessor> getCutTargets(){
		ArrayList<ClipboardAccessor> receivers = new ArrayList<ClipboardAccessor>();
		String cutAndCopyPolicy = AppPolicyState.getString("CutAndCopy");
		
		if("Unrestricted".equalsIgnoreCase(cutAndCopyPolicy)){
			//do nothing
		} else if ("SecurityGroup".equalsIgnoreCase(cutAndCopyPolicy)){
			receivers.add(getSystemClipboard());
		} else  {
			if (!"Blocked".equalsIgnoreCase(cutAndCopyPolicy)){
				LoggingPlugin2.getPlugin().Critical("MDX-Clipboard","Invalid CutAndCopy Policy treated as BLOCKED = " + cutAndCopyPolicy);
			}
			receivers.add(strategies.get("receiver"));
			receivers.add(getSystemClipboard());
		}  
		return receivers;
	}
	
	public static List<ClipboardAccessor> getPasteTargets(){
		// The order of the items in the list is important to retrieve clipboard contents
		ArrayList<ClipboardAccessor> receivers = new ArrayList<ClipboardAccessor>();
		String pastePolicy = AppPolicyState.getString("Paste");
		if("Unrestricted".equalsIgnoreCase(pastePolicy)){
			receivers.add(getSystemClipboard());
			receivers.add(strategies.get("receiver"));
			receivers.add(strategies.get("CtxLocalClipboard"));
		} else if ("SecurityGroup".equalsIgnoreCase(pastePolicy)){
			receivers.add(strategies.get("receiver"));
			receivers.add(strategies.get("CtxLocalClipboard"));
		} else  {
			if (!"Blocked".equalsIgnoreCase(pastePolicy)){
				LoggingPlugin2.getPlugin().Critical("MDX-Clipboard","Invalid Paste Policy treated as BLOCKED = " + pastePolicy);
			}
			receivers.add(strategies.get("CtxLocalClipboard"));
			LogUtil.logDebug("Paste");
		}
		return receivers;
	}

	/**
	 * Pattern shared by the helpers below: for a proxy caller, success is set so the hooked call
	 * runs normally. For any other caller, value carries the strategy's answer.
	 */
	private Handler2.Result primaryClipResult(Object caller){
		Handler2.Result result = new Handler2.Result();
		ClipboardStrategy strategy = ClipboardStrategy.getInstance();
		if(isProxyObject(caller)){
			result.success = true;
		}else { 
			result.value = strategy.getPrimaryClip();
		}
		return result;
	}

	private Handler2.Result primaryClipDescriptionResult(Object caller){
		Handler2.Result result = new Handler2.Result();
		ClipboardStrategy strategy = ClipboardStrategy.getInstance();
		if(isProxyObject(caller)){
			result.success = true;
		}else { 
			result.value = strategy.getPrimaryClipDescription();
		}
		return result;
	}
	
	private Handler2.Result textResult(Object caller){
		Handler2.Result result = new Handler2.Result();
		ClipboardStrategy strategy = ClipboardStrategy.getInstance();
		if(isProxyObject(caller)){
			result.success = true;
		}else { 
			result.value = strategy.getText2();
		}
		return result;
	}
	
	private Handler2.Result hasPrimaryClipResult(Object caller){
		Handler2.Result result = new Handler2.Result();
		ClipboardStrategy strategy = ClipboardStrategy.getInstance();
		if(isProxyObject(caller)){
			result.success = true;
		}else { 
			result.value = strategy.hasPrimaryClip();
		}
		return result;
	}
	
	private Handler2.Result hasTextResult(Object caller){
		Handler2.Result result = new Handler2.Result();
		ClipboardStrategy strategy = ClipboardStrategy.getInstance();
		if(isProxyObject(caller)){
			result.success = true;
		}else { 
			result.value = strategy.hasText();
		}
		return result;
	}
	
	/**
	 * For writes from a non-proxy caller the result carries no value; the data has already gone to
	 * the copy targets through the strategy.
	 */
	private Handler2.Result setPrimaryClipResult(Object caller, ClipData clip){
		Handler2.Result result = new Handler2.Result();
		ClipboardStrategy strategy = ClipboardStrategy.getInstance();
		if(isProxyObject(caller)){
			result.success = true;
		}else { 
			strategy.setPrimaryClip(clip);
		}
		return result;
	}
	
	private Handler2.Result setTextResult(Object caller, CharSequence text){
		Handler2.Result result = new Handler2.Result();
		ClipboardStrategy strategy = ClipboardStrategy.getInstance();
		if(isProxyObject(caller)){
			result.success = true;
		}else { 
			strategy.setText(text);
		}
		return result;
	}
	
	/**
	 * Acts only on the three clipboard service names, and only when the AgentManager check is
	 * false; otherwise it sets success so the original getSystemService proceeds. A caller that is
	 * not a Context, or a null argument, leaves the result with neither field set.
	 */
	private Handler2.Result getSystemServiceResult(Object caller, String method, Object argument){
		Handler2.Result result = new Handler2.Result();
		DexProxyFactory factory;
		Class innerClass = null;
		
		if((method.equalsIgnoreCase(Context.CLIPBOARD_SERVICE) || 
			method.equalsIgnoreCase("clipboardEx") || 
			method.equalsIgnoreCase("semclipboard") ) 
				&& (AgentManager.isManagedByIntune() == false))
		{
			if(caller instanceof Context && argument != null){
				Object proxyObject = proxyCache.get(method);
				if (proxyObject != null){
					result.value = proxyObject;
				} else {
					// CLIPBOARD_SERVICE is handled by ClipboardServiceHandler, and the other two
					// names by SamsungClipboardProxy.
					if (method.equalsIgnoreCase(Context.CLIPBOARD_SERVICE)){
						factory = new ClipboardServiceHandler();
					} else {
						factory = new SamsungClipboardProxy();
					}
					String className = null;
					try {
						// If registerSystemServices recorded no object for this name, innerClass
						// stays null and the original call is allowed to proceed.
						Object serviceObject = systemServices2.get(method);
						if (serviceObject != null) {
							className = serviceObject.getClass().getCanonicalName();
							innerClass = Class.forName(className);
						}
					} catch (ClassNotFoundException e) {
					}
	
					if (null == innerClass) {
						LoggingPlugin2.getPlugin().Critical("MDX-Clipboard", "Failed to find Class " + className);
						result.success = true;
					} else {
						// The parameter types of the first declared constructor become the proxy's
						// constructor argument types, so the constructor used depends on
						// reflection order.
						Constructor f1 = innerClass.getDeclaredConstructors()[0];
						f1.setAccessible(true);
						Class<?>[] initargs = f1.getParameterTypes();
						proxyObject = factory.createProxy(initargs, ((Context)caller).getApplicationContext(), innerClass);
						// A null proxy is stored too, but get then returns null, so the next call
						// tries to build it again.
						proxyCache.put(method, proxyObject);
	
						if (proxyObject != null) {
							result.value = proxyObject;
						} else {
							LoggingPlugin2.getPlugin().Critical("MDX-Clipboard", "getSystemService proxy object is null for service " + argument); 
						}
					}					
				}
			}
		} else {
			result.success = true;
		}
		return result;
	}
	
	@Override
	public Object invoke(Enum<?> operationName, Object caller, Method m, Object[] args, Object resultValue) {
		Handler2.Result result = null;
		ClipboardOperation op = (ClipboardOperation)operationName;

		if( !initStrategies()) 
			return result;
		
		switch(op){
			case CLIPBOARD_GET_PRIMARY_CLIP: 
				result =  primaryClipResult(caller);
				break;
			case CLIPBOARD_GET_PRIMARY_CLIP_DESCRIPTION: 
				result =  primaryClipDescriptionResult(caller);
				break;
			case CLIPBOARD_GET_TEXT:
				result =  textResult(caller);
				break;
			case CLIPBOARD_HAS_PRIMARY_CLIP:
				result =  hasPrimaryClipResult(caller);
				break;
			case CLIPBOARD_HAS_TEXT:
				result =  hasTextResult(caller);
				break;
			case CLIPBOARD_SET_PRIMARY_CLIP:
				result =  setPrimaryClipResult(caller, (ClipData)resultValue);
				break;
			case CLIPBOARD_SET_TEXT:
				result =  setTextResult(caller, (CharSequence)resultValue);
				break;
			case CLIPBOARD_GET_SYSTEM_SERVICE:
				// For getSystemService, args[0] is the service name and args[1] must be non-null
				// for a proxy to be returned.
				String methodName = (String) args[0];
				result =  getSystemServiceResult(caller, methodName, args[1]);
				break;
			default:
				plugin.Error("MDX-Clipboard", "Unknown Clipboard Invocation type = " + operationName);
		}
		return result;
	}
	
}

/*
 * Acts as the invocation handler for a proxy made through DexProxyFactory, deciding per method
 * name whether to answer itself or call the superclass method. "isEnabled" answers from the
 * CutAndCopy policy. "setData" pulls text out of the passed data object by reflection, stores it
 * through ClipboardStrategy and keeps the object in lastData. "getData" fills the superclass
 * result, or a fallback object, with the strategy's text. "hasData…" methods ask the strategy, and
 * all other methods go to the superclass.
 */
package com.pelvaro.mdx.clipboard;

import android.util.Log;

import com.pelvaro.mdx.loader.DexProxyFactory;
import com.pelvaro.mdx.loader.ProxyBuilderBridge;
import com.pelvaro.mdx.state.AppPolicyState;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SamsungClipboardProxy extends DexProxyFactory implements InvocationHandler { 

	public SamsungClipboardProxy() {
	}
	
	/**
	 * Strategy instance taken once, when the proxy handler is constructed.
	 */
	ClipboardStrategy delegate = ClipboardStrategy.getInstance();
	
	@Override
	public InvocationHandler createHandler() {
		return this;
	}

	/**
	 * Proxies the android.sec.clipboard.ClipboardManager APIs.
	 */
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Object ret = null;
		if ( method.getName().equals("isEnabled") ) {
			// True only when the CutAndCopy policy is "Unrestricted", in any case; other values
			// give false.
			ret = "Unrestricted".equalsIgnoreCase(AppPolicyState.getString("CutAndCopy"));
		} else {
			// None of these names gets special handling; each goes straight to the superclass call
			// below.
			if ( !method.getName().equals("addClip") && !method.getName().equals("getClip") && !method.getName().equals("getClips") &&
					!method.getName().equals("paste") && !method.getName().equals("pasteClip") &&
					!method.getName().equals("removeAll") && !method.getName().equals("removeClip") && 
					!method.getName().equals("requestPaste") && !method.getName().equals("updateClip")) {
				if ( method.getName().equals("setData") ) {
					//Extract the text from the passed clipboard data object and keep the object for later pastes.
					Class theClass = args[1].getClass();				
					Method getText = null;
					for ( Method m : theClass.getMethods() ) {
						if ( "GetText".equals(m.getName()) || "getText".equals(m.getName()) ) {
							getText = m;
							break;
						}
					}
					if ( getText == null ) {
						Log.e("SamsungClipboardProxy", "Could not find get-text method in " + theClass.getName());
						// Without a getter the call returns false and neither the text nor
						// lastData changes.
						return false;
					}
					getText.setAccessible(true);
					CharSequence theText = (CharSequence)getText.invoke(args[1]);
					delegate.setTextSamsung(theText);
					lastData = args[1];
					return true;
				} else if ( method.getName().equals("getData") ) {
					// The superclass result is used first; lastData or a new data object is used
					// only when that result is null.
					Object data = ProxyBuilderBridge.invokeSuper(proxy, method, args);
					//Append to the data object the required data to paste.
					if ( data == null ) { 
						//Fall back to the last data object set, or a new ClipboardDataText instance.
						if ( lastData == null ) {
							try {
								data = Class.forName("android.sec.clipboard.data.list.ClipboardDataText").newInstance();
							} catch ( Exception e ) {
								Log.w("SamsungClipboardProxy", "Unable to instantiate object of class android.sec.clipboard.data.list.ClipboardDataText", e);
								return ret;
							}
						} else
							data = lastData;
					}
					// Looks up a public "SetText(CharSequence)" by exact name and signature; if it
					// is missing, the catch below handles it.
					Class[] params = {CharSequence.class};
					try {
						Method setText = data.getClass().getMethod("SetText", params);
						CharSequence theText = delegate.getText2();
						// Empty or null strategy text makes getData return null, so there is
						// nothing to paste.
						if ( theText != null && theText.length() > 0 ) {
							setText.setAccessible(true);
							setText.invoke(data, theText);
						} else
							data = null;
					} catch (Exception e) {
						Log.e("SamsungClipboardProxy", "Failure to get setText Method for Paste.", e);
						// After a reflection failure, a Boolean result is returned as it is, and
						// any other object is replaced by null.
						if ( !(data instanceof Boolean) )
							data = null;
					}
					return data;
				} else if ( method.getName().startsWith("hasData") )
					return delegate.hasPrimaryClip();
			}
			ret = ProxyBuilderBridge.invokeSuper(proxy, method, args);
		}
		return ret;
	}
	
	/**
	 * Static, so all instances of this handler share the last object passed to setData.
	 */
	static Object lastData = null;

}

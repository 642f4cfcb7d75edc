/*
 * Invocation handler for a generated clipboard-service proxy. Calls whose method name matches a
 * known clipboard operation are answered by ClipboardStrategy, which applies the cut, copy and
 * paste policy across the clipboard stores. Any other call runs the proxied class's own
 * implementation through ProxyBuilderBridge.invokeSuper. createHandler hands this same instance to
 * the proxy factory.
 */
package com.pelvaro.mdx.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.util.Log;

import com.pelvaro.mdx.loader.DexProxyFactory;
import com.pelvaro.mdx.loader.ProxyBuilderBridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ClipboardServiceHandler extends DexProxyFactory implements InvocationHandler {
	ClipboardStrategy strategy = ClipboardStrategy.getInstance();

	@Override
	public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {
		Object result = null;
		if (strategy != null) {
			// Matching is by method name only, so every overload with one of these names takes the
			// same path and reads args[0] without checking the argument count.
			if (m.getName().equals("setPrimaryClip")) {
				strategy.setPrimaryClip((ClipData) args[0]);
				return null;
			}
			if (m.getName().equals("setText")) {
				strategy.setText((CharSequence) args[0]);
				return null;
			}
			if (m.getName().equals("getText")) {
				return strategy.getText2();
			}
			if (m.getName().equals("getPrimaryClip")) {
				result = strategy.getPrimaryClip();
				if (result == null) {
					// When no paste target has text, callers still get an empty plain-text
					// ClipData instead of null.
					result = ClipData.newPlainText(null, "");
				}
				return result;
			}
			if (m.getName().equals("hasPrimaryClip")) {
				return strategy.hasPrimaryClip();
			}
			if (m.getName().equals("hasText")) {
				return strategy.hasText();
			}
			if (m.getName().equals("getPrimaryClipDescription")){
				result = strategy.getPrimaryClipDescription();
				if(result ==null){
					// The proxied method returns a ClipDescription, so fall back to a plain text one
					result = new ClipDescription(null, new String[]{"text/plain"});
				}
				return result;
			}
			if (m.getName().equals("addPrimaryClipChangedListener")){
				strategy.addPrimaryClipChangedListener((ClipboardManager.OnPrimaryClipChangedListener) args[0]);
				return null;
			}
			if (m.getName().equals("removePrimaryClipChangedListener")){
				strategy.removePrimaryClipChangedListener((ClipboardManager.OnPrimaryClipChangedListener) args[0]);
				return null;
			}
		}
		// Only calls not matched above reach this point, for example methods the branches do not
		// list.
		Log.d("Method: ", m.getName() + " args: " + Arrays.toString(args) + " result: " + "1");
		result = ProxyBuilderBridge.invokeSuper(proxy, m, args);
		return result;
	}

	@Override
	public InvocationHandler createHandler() {
		return this;
	}
}

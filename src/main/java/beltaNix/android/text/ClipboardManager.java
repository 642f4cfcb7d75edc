/*
 * Routes three static clipboard calls (read text, test for text, write text) through a shared
 * handler before a native stub. Each public method passes its arguments to a matching advice
 * method. That method asks the handler from ClipboardAspect, if one is set, and logs the call
 * under the "MDX-Clipboard" tag. It then either runs the native body or returns the handler's
 * value, and the class keeps no state between calls.
 */
package beltaNix.android.text;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.clipboard.ClipboardHandler;
import com.pelvaro.util.JniStubHelper;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Deprecated
public class ClipboardManager {

	@InterceptMethod
	public static CharSequence getText(Object clipboard) {
		// The clipboard argument is passed twice, once as the target the advice actually uses; the
		// closure is null because the body is called directly.
		return (CharSequence) getText_aroundBody1$advice(clipboard, ClipboardAspect.getInstance(), clipboard, null);
	}
    private static final CharSequence getText_aroundBody0(Object clipboard) {
    	// Each argument type gets its own array; here all are empty, so the clipboard object is
    	// not handed to the native call.
    	return (CharSequence) JniStubHelper.invokeObject(new Object[] {
    }, new boolean[]{
    }, new byte[]{
    }, new char[]{
    }, new short[]{
    }, new int[]{
    }, new long[]{
    }, new float[]{
    }, new double[]{
    });
	}
	@InterceptMethod
	public static boolean hasText(Object clipboard) {
		// The advice returns a boxed Boolean, which Conversions unboxes here.
		return Conversions.booleanValue(hasText_aroundBody5$advice(clipboard, ClipboardAspect.getInstance(), clipboard, null));
	}
    private static final boolean hasText_aroundBody4(Object clipboard) {
    	return JniStubHelper.invokeBoolean(new Object[] {
    }, new boolean[]{
    }, new byte[]{
    }, new char[]{
    }, new short[]{
    }, new int[]{
    }, new long[]{
    }, new float[]{
    }, new double[]{
    });
	}
	
	@InterceptMethod
	public static void setText(Object clipboard, CharSequence text) {
		setText_aroundBody3$advice(clipboard, text, ClipboardAspect.getInstance(), clipboard, text, null);
	}
    private static final void setText_aroundBody2(Object clipboard, CharSequence text) {
    	// Only the text reaches the native call, inside the Object array; the clipboard argument
    	// does not.
    	JniStubHelper.invokeVoid(new Object[] { text
    }, new boolean[]{
    }, new byte[]{
    }, new char[]{
    }, new short[]{
    }, new int[]{
    }, new long[]{
    }, new float[]{
    }, new double[]{
    });
	}



    // The clipboard handler may answer the call itself; otherwise the native stub is invoked.
    private static final Object getText_aroundBody1$advice(Object clipboard,  ClipboardAspect aspect, Object target, AroundClosure aroundClosure) {
    	// Stays null when no handler is installed, which selects the native path below.
    	ClipboardHandler.Result result = null;
		if (ClipboardAspect.getClipboardHandler() != null) {
			LoggingAspect.verbose("MDX-Clipboard", ClipboardAspect.getHandlerClassName() + ".getText");
			result = ClipboardAspect.getClipboardHandler().getText(target);
		}
		// The native stub runs when there is no result or its success flag is true; only a result
		// with success false has its value returned, and the caller casts it to CharSequence.
		if ((result == null) || (result.success == true)) return getText_aroundBody0(target);
		return result.value;
    }    
    private static final Object hasText_aroundBody5$advice(Object clipboard,  ClipboardAspect aspect, Object target, AroundClosure aroundClosure) {
    	ClipboardHandler.Result result = null;
		if (ClipboardAspect.getClipboardHandler() != null) {
			LoggingAspect.verbose("MDX-Clipboard", ClipboardAspect.getHandlerClassName() + ".hasText");
			result = ClipboardAspect.getClipboardHandler().hasText(target);
		}
		// The native boolean is boxed so both paths return Object.
		if ((result == null) || (result.success == true)) return Conversions.booleanObject(hasText_aroundBody4(target));
		return result.value;
    }
    private static final Object setText_aroundBody3$advice(Object clipboard, CharSequence text, ClipboardAspect aspect, Object target, CharSequence text1, AroundClosure aroundClosure) {
    	ClipboardHandler.Result result = null;
		// Stays null on the native path; setText discards the return value either way.
		Object retVal = null;
		if (ClipboardAspect.getClipboardHandler() != null) {
			LoggingAspect.verbose("MDX-Clipboard", ClipboardAspect.getHandlerClassName() + ".setText");
			result = ClipboardAspect.getClipboardHandler().setText(target, text1);
		}
		// Same choice as in getText: a false success flag skips the native write.
		if ((result == null) || (result.success == true)) setText_aroundBody2(target, text1);
		else retVal = result.value;
		return retVal;
    }
}

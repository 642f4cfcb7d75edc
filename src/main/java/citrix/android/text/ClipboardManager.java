/*
 * Sends legacy clipboard text calls through an optional clipboard handler before, or instead of,
 * the platform android.text.ClipboardManager. Each public entry point hands its receiver to a
 * matching advice method. That method asks the handler held by ClipboardAspect first, then either
 * falls through to the private method that casts to the platform type and calls it, or returns the
 * handler's value. The handler is looked up again on every call, so setting or clearing it in
 * ClipboardAspect takes effect on the next call.
 */
package citrix.android.text;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.ClipboardHook;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Deprecated
public class ClipboardManager {
    @InterceptMethod
    public static CharSequence getText(Object clipboardManager) {
        // The cast expects the handler's value, when it is used, to be a CharSequence or null.
        return (CharSequence) getTextWithAdvice(clipboardManager, ClipboardAspect.getInstance(), clipboardManager, null);
    }

    private static final CharSequence getTextOriginal(Object clipboardManager) {
        // The cast throws ClassCastException if the receiver is not a platform ClipboardManager.
        return ((android.text.ClipboardManager) clipboardManager).getText();
    }

    @InterceptMethod
    public static boolean hasText(Object clipboardManager) {
        // Conversions.booleanValue unboxes the advice result, so the handler's value must be a
        // Boolean to give its answer.
        return Conversions.booleanValue(hasTextWithAdvice(clipboardManager, ClipboardAspect.getInstance(), clipboardManager, null));
    }

    private static final boolean hasTextOriginal(Object clipboardManager) {
        return ((android.text.ClipboardManager) clipboardManager).hasText();
    }

    @InterceptMethod
    public static void setText(Object clipboardManager, CharSequence text) {
        setTextWithAdvice(clipboardManager, text, ClipboardAspect.getInstance(), clipboardManager, text, null);
    }

    private static final void setTextOriginal(Object clipboardManager, CharSequence text) {
        ((android.text.ClipboardManager) clipboardManager).setText(text);
    }

    private static final Object getTextWithAdvice(Object clipboardManager, ClipboardAspect aspect, Object object, AroundClosure aroundClosure) {
        ClipboardHook.Result mdxResult = null;
        if (ClipboardAspect.getClipboardHandler() != null) {
            // Before the handler runs, its class name plus ".getText" is logged at verbose level
            // under the tag "MDX-Clipboard".
            LoggingAspect.verbose("MDX-Clipboard", new StringBuilder(String.valueOf(ClipboardAspect.getHandlerClassName())).append(".getText").toString());
            mdxResult = ClipboardAspect.getClipboardHandler().getText(object);
        }
        // A null result (no handler set, or the handler returned null) or a result with success
        // set reads the real clipboard. Only a result with success false supplies the answer:
        // success=false with value "x" returns "x" without touching the platform.
        return mdxResult == null || mdxResult.success ? getTextOriginal(object) : mdxResult.value;
    }

    private static final Object hasTextWithAdvice(Object clipboardManager, ClipboardAspect aspect, Object object, AroundClosure aroundClosure) {
        ClipboardHook.Result mdxResult = null;
        if (ClipboardAspect.getClipboardHandler() != null) {
            LoggingAspect.verbose("MDX-Clipboard", new StringBuilder(String.valueOf(ClipboardAspect.getHandlerClassName())).append(".hasText").toString());
            mdxResult = ClipboardAspect.getClipboardHandler().hasText(object);
        }
        // The same rule applies as for getText, with the platform boolean boxed so both branches
        // share the Object type.
        return mdxResult == null || mdxResult.success ? Conversions.booleanObject(hasTextOriginal(object)) : mdxResult.value;
    }

    private static final Object setTextWithAdvice(Object clipboardManager, CharSequence charSequence, ClipboardAspect aspect, Object object, CharSequence text, AroundClosure aroundClosure) {
        ClipboardHook.Result mdxResult;
        Object ret = null;
        if (ClipboardAspect.getClipboardHandler() != null) {
            LoggingAspect.verbose("MDX-Clipboard", new StringBuilder(String.valueOf(ClipboardAspect.getHandlerClassName())).append(".setText").toString());
            mdxResult = ClipboardAspect.getClipboardHandler().setText(object, text);
        } else {
            mdxResult = null;
        }
        // When the result has success false, the platform setText is skipped, so the text never
        // reaches the system clipboard.
        if (mdxResult == null || mdxResult.success) {
            setTextOriginal(object, text);
        } else {
            ret = mdxResult.value;
        }
        return ret;
    }
}

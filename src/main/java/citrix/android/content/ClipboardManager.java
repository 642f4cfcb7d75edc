package citrix.android.content;

import android.content.ClipData;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.ClipboardHook;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Static form of android.content.ClipboardManager.setPrimaryClip, gated by the clipboard hook as
 * in android.text.ClipboardManager's setText.
 */
public class ClipboardManager
{
	@InterceptMethod
	public static void setPrimaryClip(Object clipboardManager, ClipData clip) {
		setPrimaryClipWithAdvice(clipboardManager, clip, ClipboardAspect.aspectOf(), clipboardManager, clip, null);
	}

	private static final void setPrimaryClipOriginal(Object clipboardManager, ClipData clip) {
		((android.content.ClipboardManager) clipboardManager).setPrimaryClip(clip);
	}

	/**
	 * A handler result without success blocks the platform write.
	 */
	private static final Object setPrimaryClipWithAdvice(Object clipboardManager, ClipData clipData, ClipboardAspect aspect, Object object, ClipData clip, AroundClosure aroundClosure) {
		ClipboardHook.Result mdxResult = null;
		if (ClipboardAspect.getClipboardHandler() != null) {
			LoggingAspect.verbose("MDX-Clipboard", String.valueOf(ClipboardAspect.getHandlerClassName()) + ".setPrimaryClip");
			mdxResult = ClipboardAspect.getClipboardHandler().setPrimaryClip(object, clip);
		}
		if (mdxResult == null || mdxResult.success) {
			setPrimaryClipOriginal(object, clip);
			return null;
		}
		return mdxResult.value;
	}
}

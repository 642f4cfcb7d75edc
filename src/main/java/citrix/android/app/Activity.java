package citrix.android.app;

import citrix.InterceptMethod;
import citrix.android.view.ContextThemeWrapper;

import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.mdx.hooks.Handler2;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Static forms of android.app.Activity calls; the activity comes as obj. The Context calls are
 * inherited; startActivityForResult asks the intent handler as startActivity does.
 */
public class Activity extends ContextThemeWrapper
{
	@InterceptMethod public static void startActivityForResult(Object obj, android.content.Intent intent, int requestCode) { if (!IntentAspect.cflowCounter.isValid()) startActivityForResultAdvice(obj, intent, requestCode, IntentAspect.aspectOf(), obj, intent, null); else invokeStartActivityForResult(obj, intent, requestCode);}
	private static final void invokeStartActivityForResult(Object obj, android.content.Intent intent, int requestCode) { ((android.app.Activity)obj).startActivityForResult(intent, requestCode); }

	/**
	 * A null or successful handler result starts the caller's intent; a refusal starts the
	 * replacement intent in its value with the same request code, or nothing.
	 */
	private
	static final Object startActivityForResultAdvice(Object obj, android.content.Intent intent, int requestCode, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				result = (Handler2.Result) IntentAspect.getIntentHandler().startActivityForResult(newIntent, requestCode, object);
			}
			if(result == null || result.success) {
				IntentAspect.handleIntent(newIntent);
				invokeStartActivityForResult(object, newIntent, requestCode);
			} else if (result.value != null) {
				IntentAspect.handleIntent((android.content.Intent) result.value);
				invokeStartActivityForResult(object, (android.content.Intent) result.value, requestCode);
			}
		} finally {
			IntentAspect.cflowCounter.dec();
		}
		return null;
	}
}

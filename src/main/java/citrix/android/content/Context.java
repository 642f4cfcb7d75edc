package citrix.android.content;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.ClipboardAspect;
import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.io.File;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Static forms of android.content.Context calls: the receiver comes as obj and is cast back.
 * getSystemService and startActivity run through the same aspects as in ContextWrapper.
 */
public class Context
{
	@InterceptMethod public static android.content.Context getApplicationContext(Object obj) { return ((android.content.Context)obj).getApplicationContext(); }

	@InterceptMethod public static android.content.ContentResolver getContentResolver(Object obj) { return ((android.content.Context)obj).getContentResolver(); }

	@InterceptMethod public static File getDir(Object obj, String name, int mode) { return ((android.content.Context)obj).getDir(name, mode); }

	@InterceptMethod public static File getExternalFilesDir(Object obj, String type) { return ((android.content.Context)obj).getExternalFilesDir(type); }

	@InterceptMethod public static File getFilesDir(Object obj) { return ((android.content.Context)obj).getFilesDir(); }

	@InterceptMethod public static PackageManager getPackageManager(Object obj) { return ((android.content.Context)obj).getPackageManager(); }

	@InterceptMethod public static String getPackageName(Object obj) { return ((android.content.Context)obj).getPackageName(); }

	@InterceptMethod public static Resources getResources(Object obj) { return ((android.content.Context)obj).getResources(); }

	@InterceptMethod public static Resources.Theme getTheme(Object obj) { return ((android.content.Context)obj).getTheme(); }

	@InterceptMethod public static SharedPreferences getSharedPreferences(Object obj, String name, int mode) { return ((android.content.Context)obj).getSharedPreferences(name, mode); }

	@InterceptMethod public static String getString(Object obj, int resId) { return ((android.content.Context)obj).getString(resId); }

	@InterceptMethod public static String getString(Object obj, int resId, Object... formatArgs) { return ((android.content.Context)obj).getString(resId, formatArgs); }

	@InterceptMethod public static Object getSystemService(Object obj, String name) {{ return getSystemServiceAdvice(obj, name, ClipboardAspect.aspectOf(), null); }}
	private static final Object invokeGetSystemService(Object obj, String name) { return ((android.content.Context)obj).getSystemService(name); }

	@InterceptMethod public static android.content.Intent registerReceiver(Object obj, BroadcastReceiver receiver, IntentFilter filter) { return ((android.content.Context)obj).registerReceiver(receiver, filter); }

	@InterceptMethod public static void startActivities(Object obj, android.content.Intent[] intents) { ((android.content.Context)obj).startActivities(intents); }

	/**
	 * While an advised start runs (the counter is valid) the start goes straight to the platform;
	 * otherwise it goes through the intent handler.
	 */
	@InterceptMethod public static void startActivity(Object obj, android.content.Intent intent) { if (!IntentAspect.cflowCounter.isValid()) startActivityAdvice(obj, intent, IntentAspect.aspectOf(), obj, intent, null); else invokeStartActivity(obj, intent);}
	private static final void invokeStartActivity(Object obj, android.content.Intent intent) { ((android.content.Context)obj).startActivity(intent); }

	private
	static final Object getSystemServiceAdvice(Object obj, String name, ClipboardAspect proceed, AroundClosure aroundClosure) {
		return invokeGetSystemService(obj, name);
	}

	/**
	 * A null or successful handler result starts the caller's intent; a refusal starts the
	 * replacement intent in its value, or nothing when there is none.
	 */
	private
	static final Object startActivityAdvice(Object obj, android.content.Intent intent, IntentAspect proceed, Object object, android.content.Intent newIntent, AroundClosure aroundClosure) {
		Handler2.Result result = null;
		IntentAspect.cflowCounter.inc();
		try {
			if(IntentAspect.getIntentHandler() != null) {
				result = (Handler2.Result) IntentAspect.getIntentHandler().startActivity(newIntent, object);
			}
			if(result == null || result.success) {
				IntentAspect.handleIntent(newIntent);
				invokeStartActivity(object, newIntent);
			} else if (result.value != null) {
				IntentAspect.handleIntent((android.content.Intent) result.value);
				invokeStartActivity(object, (android.content.Intent) result.value);
			}
		} finally {
			IntentAspect.cflowCounter.dec();
		}
		return null;
	}
}

package citrix.android.content;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * Static forms of android.content.Intent calls; createObject stands in for the constructors.
 * resolveActivityInfo asks the intent handler first.
 */
public class Intent
{
	@InterceptMethod public static android.content.Intent createObject() { return new android.content.Intent(); }

	@InterceptMethod public static android.content.Intent createObject(android.content.Intent o) { return new android.content.Intent(o); }

	@InterceptMethod public static android.content.Intent createObject(String action) { return new android.content.Intent(action); }

	@InterceptMethod public static android.content.Intent createObject(String action, Uri uri) { return new android.content.Intent(action, uri); }

	@InterceptMethod public static android.content.Intent createObject(android.content.Context packageContext, Class<?> cls) { return new android.content.Intent(packageContext, cls); }

	@InterceptMethod public static android.content.Intent createChooser(android.content.Intent target, CharSequence title) { return android.content.Intent.createChooser(target, title); }

	@InterceptMethod public static android.content.Intent addCategory(Object obj, String category) { return ((android.content.Intent)obj).addCategory(category); }

	@InterceptMethod public static android.content.Intent addFlags(Object obj, int flags) { return ((android.content.Intent)obj).addFlags(flags); }

	@InterceptMethod public static String getAction(Object obj) { return ((android.content.Intent)obj).getAction(); }

	@InterceptMethod public static boolean getBooleanExtra(Object obj, String name, boolean defaultValue) { return ((android.content.Intent)obj).getBooleanExtra(name, defaultValue); }

	@InterceptMethod public static Set<String> getCategories(Object obj) { return ((android.content.Intent)obj).getCategories(); }

	@InterceptMethod public static ComponentName getComponent(Object obj) { return ((android.content.Intent)obj).getComponent(); }

	@InterceptMethod public static Uri getData(Object obj) { return ((android.content.Intent)obj).getData(); }

	@InterceptMethod public static Bundle getExtras(Object obj) { return ((android.content.Intent)obj).getExtras(); }

	@InterceptMethod public static int getIntExtra(Object obj, String name, int defaultValue) { return ((android.content.Intent)obj).getIntExtra(name, defaultValue); }

	@InterceptMethod public static long getLongExtra(Object obj, String name, long defaultValue) { return ((android.content.Intent)obj).getLongExtra(name, defaultValue); }

	@InterceptMethod public static Parcelable[] getParcelableArrayExtra(Object obj, String name) { return ((android.content.Intent)obj).getParcelableArrayExtra(name); }

	@InterceptMethod public static <T extends Parcelable> T getParcelableExtra(Object obj, String name) { return ((android.content.Intent)obj).getParcelableExtra(name); }

	@InterceptMethod public static String getScheme(Object obj) { return ((android.content.Intent)obj).getScheme(); }

	@InterceptMethod public static Serializable getSerializableExtra(Object obj, String name) { return ((android.content.Intent)obj).getSerializableExtra(name); }

	@InterceptMethod public static String getStringExtra(Object obj, String name) { return ((android.content.Intent)obj).getStringExtra(name); }

	@InterceptMethod public static String getType(Object obj) { return ((android.content.Intent)obj).getType(); }

	@InterceptMethod public static boolean hasExtra(Object obj, String name) { return ((android.content.Intent)obj).hasExtra(name); }

	@InterceptMethod public static android.content.Intent putExtra(Object obj, String name, boolean value) { return ((android.content.Intent)obj).putExtra(name, value); }

	@InterceptMethod public static android.content.Intent putExtra(Object obj, String name, int value) { return ((android.content.Intent)obj).putExtra(name, value); }

	@InterceptMethod public static android.content.Intent putExtra(Object obj, String name, long value) { return ((android.content.Intent)obj).putExtra(name, value); }

	@InterceptMethod public static android.content.Intent putExtra(Object obj, String name, String value) { return ((android.content.Intent)obj).putExtra(name, value); }

	@InterceptMethod public static android.content.Intent putExtra(Object obj, String name, String[] value) { return ((android.content.Intent)obj).putExtra(name, value); }

	@InterceptMethod public static android.content.Intent putExtra(Object obj, String name, Parcelable value) { return ((android.content.Intent)obj).putExtra(name, value); }

	@InterceptMethod public static android.content.Intent putExtra(Object obj, String name, Parcelable[] value) { return ((android.content.Intent)obj).putExtra(name, value); }

	@InterceptMethod public static android.content.Intent putExtra(Object obj, String name, Serializable value) { return ((android.content.Intent)obj).putExtra(name, value); }

	@InterceptMethod public static android.content.Intent putExtras(Object obj, Bundle extras) { return ((android.content.Intent)obj).putExtras(extras); }

	@InterceptMethod public static android.content.Intent putExtras(Object obj, android.content.Intent src) { return ((android.content.Intent)obj).putExtras(src); }

	@InterceptMethod public static android.content.Intent putParcelableArrayListExtra(Object obj, String name, ArrayList<? extends Parcelable> value) { return ((android.content.Intent)obj).putParcelableArrayListExtra(name, value); }

	@InterceptMethod public static android.content.Intent putStringArrayListExtra(Object obj, String name, ArrayList<String> value) { return ((android.content.Intent)obj).putStringArrayListExtra(name, value); }

	/**
	 * A handler result with success set marks the intent as blocked: its value (no activity) is
	 * returned instead of the platform's answer.
	 */
	@InterceptMethod public static ActivityInfo resolveActivityInfo(Object obj, PackageManager pm, int flags) {
		Handler2.Result result = null;
		if (IntentAspect.getIntentHandler() != null) {
			result = (Handler2.Result) IntentAspect.getIntentHandler().resolveActivityInfo(obj, pm, flags);
		}
		return result != null && result.success ? (ActivityInfo) result.value : ((android.content.Intent)obj).resolveActivityInfo(pm, flags);
	}

	@InterceptMethod public static String resolveType(Object obj, android.content.Context context) { return ((android.content.Intent)obj).resolveType(context); }

	@InterceptMethod public static android.content.Intent setAction(Object obj, String action) { return ((android.content.Intent)obj).setAction(action); }

	@InterceptMethod public static android.content.Intent setClassName(Object obj, String packageName, String className) { return ((android.content.Intent)obj).setClassName(packageName, className); }

	@InterceptMethod public static android.content.Intent setComponent(Object obj, ComponentName component) { return ((android.content.Intent)obj).setComponent(component); }

	@InterceptMethod public static android.content.Intent setData(Object obj, Uri data) { return ((android.content.Intent)obj).setData(data); }

	@InterceptMethod public static android.content.Intent setFlags(Object obj, int flags) { return ((android.content.Intent)obj).setFlags(flags); }

	@InterceptMethod public static android.content.Intent setType(Object obj, String type) { return ((android.content.Intent)obj).setType(type); }
}

package citrix.android.content.pm;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.IntentAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.util.List;

/**
 * Static forms of android.content.pm.PackageManager calls; the manager comes as obj.
 * queryIntentActivities asks the intent handler, whose refusal carries the list to return.
 */
public class PackageManager
{
	@InterceptMethod public static ActivityInfo getActivityInfo(Object obj, ComponentName component, int flags) throws android.content.pm.PackageManager.NameNotFoundException { return ((android.content.pm.PackageManager)obj).getActivityInfo(component, flags); }

	@InterceptMethod public static PackageInfo getPackageInfo(Object obj, String packageName, int flags) throws android.content.pm.PackageManager.NameNotFoundException { return ((android.content.pm.PackageManager)obj).getPackageInfo(packageName, flags); }

	@InterceptMethod public static Resources getResourcesForApplication(Object obj, String appPackageName) throws android.content.pm.PackageManager.NameNotFoundException { return ((android.content.pm.PackageManager)obj).getResourcesForApplication(appPackageName); }

	@InterceptMethod public static boolean hasSystemFeature(Object obj, String name) { return ((android.content.pm.PackageManager)obj).hasSystemFeature(name); }

	@InterceptMethod
	public static List<ResolveInfo> queryIntentActivities(Object obj, android.content.Intent intent, int flags) {
		Handler2.Result result = null;
		if (IntentAspect.getIntentHandler() != null) {
			result = (Handler2.Result) IntentAspect.getIntentHandler().queryActivities(intent, flags, obj);
		}
		return result == null || result.success ? ((android.content.pm.PackageManager)obj).queryIntentActivities(intent, flags) : (List<ResolveInfo>) result.value;
	}
}

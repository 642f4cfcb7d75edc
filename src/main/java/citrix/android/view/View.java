package citrix.android.view;

import android.webkit.WebView;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.SecureBrowseAspect;

/**
 * Static forms of android.view.View calls; the view comes as obj. A WebView found by
 * findViewById is handed to the secure browse aspect before it is returned.
 */
public class View
{
	@InterceptMethod
	public static <T extends android.view.View> T findViewById(Object obj, int id) {
		T view = ((android.view.View)obj).findViewById(id);
		if (view instanceof WebView) {
			SecureBrowseAspect.aspectOf().onFindViewById((WebView) view);
		}
		return view;
	}
}

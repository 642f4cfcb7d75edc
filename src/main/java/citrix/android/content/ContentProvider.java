package citrix.android.content;

import citrix.InterceptMethod;

/**
 * Static forms of android.content.ContentProvider calls; the provider comes as obj.
 */
public class ContentProvider
{
	@InterceptMethod public static android.content.Context getContext(Object obj) { return ((android.content.ContentProvider)obj).getContext(); }
}

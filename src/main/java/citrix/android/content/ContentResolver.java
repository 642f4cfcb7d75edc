package citrix.android.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect2;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Static forms of android.content.ContentResolver calls; the resolver comes as obj. query runs
 * through the plug-in that the annotation names.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxResolver")
public class ContentResolver
{
	private static final PluginAspect2 ajc$perTypeWithinAspectInstance = PluginAspect2.create("citrix.android.content.ContentResolver");
	private static JoinPoint.StaticPart ajc$tjp_0;

	static
	{
		Factory factory = new Factory("ContentResolver.java", ContentResolver.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "query", "citrix.android.content.ContentResolver", "java.lang.Object:android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "obj:uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 0);
	}

	@InterceptMethod public static int delete(Object obj, Uri url, String where, String[] selectionArgs) { return ((android.content.ContentResolver)obj).delete(url, where, selectionArgs); }

	@InterceptMethod public static Uri insert(Object obj, Uri url, ContentValues values) { return ((android.content.ContentResolver)obj).insert(url, values); }

	@InterceptMethod public static InputStream openInputStream(Object obj, Uri uri) throws FileNotFoundException { return ((android.content.ContentResolver)obj).openInputStream(uri); }

	@InterceptMethod
	public static Cursor query(Object obj, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		JoinPoint jp = Factory.makeJP(ajc$tjp_0, null, null, new Object[] { obj, uri, projection, selection, selectionArgs, sortOrder });
		return (Cursor) ajc$perTypeWithinAspectInstance.hookAround(new AroundClosure(new Object[] { obj, uri, projection, selection, selectionArgs, sortOrder, jp })
		{
			public Object run(Object[] state)
			{
				return ((android.content.ContentResolver) state[0]).query((Uri) state[1], (String[]) state[2], (String) state[3], (String[]) state[4], (String) state[5]);
			}
		}.linkClosureAndJoinPoint(65536));
	}

	@InterceptMethod public static int update(Object obj, Uri uri, ContentValues values, String where, String[] selectionArgs) { return ((android.content.ContentResolver)obj).update(uri, values, where, selectionArgs); }
}

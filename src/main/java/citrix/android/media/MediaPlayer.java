package citrix.android.media;

import android.content.Context;
import android.net.Uri;

import citrix.CtxPluginAnnotation;
import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.PluginAspect2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Static forms of android.media.MediaPlayer calls; the player comes as obj. Each call runs through
 * the plug-in that the annotation names, which holds back the calls on an encrypted media file
 * until it is decrypted.
 */
@CtxPluginAnnotation(plugin="com.pelvaro.MAM.Android.ManagedApp.CtxMediaMonitor")
public class MediaPlayer
{
	private static final PluginAspect2 ajc$perTypeWithinAspectInstance = PluginAspect2.create("citrix.android.media.MediaPlayer");
	private static final Factory factory = new Factory("MediaPlayer.java", MediaPlayer.class);

	private interface Call { Object run(android.media.MediaPlayer player, Object[] args) throws IOException; }

	@SuppressWarnings("unchecked")
	private static <E extends Throwable> Object around(String name, Class<?>[] types, Object[] args, final Call call) throws E {
		Object[] state = Arrays.copyOf(args, args.length + 1);
		state[args.length] = Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig(9, name, MediaPlayer.class, types, null, null, Object.class), 0), null, null, args);
		try {
			return ajc$perTypeWithinAspectInstance.hookAround(new AroundClosure(state)
			{
				public Object run(Object[] s) throws Throwable
				{
					return call.run((android.media.MediaPlayer) s[0], s);
				}
			}.linkClosureAndJoinPoint(65536));
		} catch (RuntimeException e) {
			if (e.getCause() instanceof IOException) throw (E) e.getCause();
			throw e;
		}
	}

	private static Object around(String name, Object obj, Call call) {
		return around(name, new Class<?>[] { Object.class }, new Object[] { obj }, call);
	}

	@InterceptMethod public static int getCurrentPosition(Object obj) { return Conversions.intValue(around("getCurrentPosition", obj, (p, a) -> p.getCurrentPosition())); }

	@InterceptMethod public static int getDuration(Object obj) { return Conversions.intValue(around("getDuration", obj, (p, a) -> p.getDuration())); }

	@InterceptMethod public static void pause(Object obj) { around("pause", obj, (p, a) -> { p.pause(); return null; }); }

	@InterceptMethod public static void prepare(Object obj) throws IOException { MediaPlayer.<IOException>around("prepare", new Class<?>[] { Object.class }, new Object[] { obj }, (p, a) -> { p.prepare(); return null; }); }

	@InterceptMethod public static void prepareAsync(Object obj) { around("prepareAsync", obj, (p, a) -> { p.prepareAsync(); return null; }); }

	@InterceptMethod public static void release(Object obj) { around("release", obj, (p, a) -> { p.release(); return null; }); }

	@InterceptMethod public static void reset(Object obj) { around("reset", obj, (p, a) -> { p.reset(); return null; }); }

	@InterceptMethod public static void setAudioStreamType(Object obj, int streamtype) { around("setAudioStreamType", new Class<?>[] { Object.class, int.class }, new Object[] { obj, streamtype }, (p, a) -> { p.setAudioStreamType((Integer) a[1]); return null; }); }

	@SuppressWarnings("unchecked")
	@InterceptMethod public static void setDataSource(Object obj, Context context, Uri uri, Map<String, String> headers) throws IOException { MediaPlayer.<IOException>around("setDataSource", new Class<?>[] { Object.class, Context.class, Uri.class, Map.class }, new Object[] { obj, context, uri, headers }, (p, a) -> { p.setDataSource((Context) a[1], (Uri) a[2], (Map<String, String>) a[3]); return null; }); }

	@InterceptMethod public static void start(Object obj) { around("start", obj, (p, a) -> { p.start(); return null; }); }

	@InterceptMethod public static void stop(Object obj) { around("stop", obj, (p, a) -> { p.stop(); return null; }); }
}

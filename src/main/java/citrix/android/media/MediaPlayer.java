package citrix.android.media;

import citrix.InterceptMethod;

import java.io.IOException;

/**
 * Static forms of android.media.MediaPlayer calls; the player comes as obj. Playback is not
 * gated.
 */
public class MediaPlayer
{
	@InterceptMethod public static int getCurrentPosition(Object obj) { return ((android.media.MediaPlayer)obj).getCurrentPosition(); }

	@InterceptMethod public static int getDuration(Object obj) { return ((android.media.MediaPlayer)obj).getDuration(); }

	@InterceptMethod public static void pause(Object obj) { ((android.media.MediaPlayer)obj).pause(); }

	@InterceptMethod public static void prepare(Object obj) throws IOException { ((android.media.MediaPlayer)obj).prepare(); }

	@InterceptMethod public static void prepareAsync(Object obj) { ((android.media.MediaPlayer)obj).prepareAsync(); }

	@InterceptMethod public static void release(Object obj) { ((android.media.MediaPlayer)obj).release(); }

	@InterceptMethod public static void reset(Object obj) { ((android.media.MediaPlayer)obj).reset(); }

	@InterceptMethod public static void setAudioStreamType(Object obj, int streamtype) { ((android.media.MediaPlayer)obj).setAudioStreamType(streamtype); }

	@InterceptMethod public static void start(Object obj) { ((android.media.MediaPlayer)obj).start(); }

	@InterceptMethod public static void stop(Object obj) { ((android.media.MediaPlayer)obj).stop(); }
}

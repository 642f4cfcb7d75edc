/*
 * Wraps each call on an android.media.MediaRecorder in a static method that takes the recorder as
 * a plain Object and casts it back before calling the platform. Most wrappers pass through an
 * advice method first. The advice logs a verbose line, asks the handler held by HALAspect about
 * the "Microphone" feature, and only then runs the matching Body method that makes the real call.
 * setCamera adds a camera check from a static join point built when the class loads, then runs the
 * microphone check. createObject, getAudioSourceMax, getMaxAmplitude, getMetrics, getSurface and
 * pause call the platform directly with no handler check.
 */
package citrix.android.media;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.PersistableBundle;
import android.view.Surface;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.HalHook;
import com.pelvaro.mdx.hooks.Handler2;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds only static members and keeps no per-recorder state, so every call carries its recorder
 * argument and the handler decision is made fresh on each call.
 */
public class MediaRecorder {
    /**
     * Public codes for error and info callbacks; MEDIA_RECORDER_ERROR_UNKNOWN and
     * MEDIA_RECORDER_INFO_UNKNOWN both equal 1, so a listener can tell them apart only by which
     * callback delivered the code, not by the number.
     */
    public static final int MEDIA_RECORDER_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_RECORDER_INFO_MAX_DURATION_REACHED = 800;
    public static final int MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED = 801;
    public static final int MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING = 802;
    public static final int MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED = 803;
    public static final int MEDIA_RECORDER_INFO_UNKNOWN = 1;

    /**
     * Builds a new platform recorder with no handler check; the cast is a no-op, since the
     * constructor already yields that type.
     */
    @InterceptMethod
    public static android.media.MediaRecorder createObject() {
        return (android.media.MediaRecorder) new android.media.MediaRecorder();
    }

    /**
     * Static passthrough that needs no recorder instance and makes no handler check.
     */
    @InterceptMethod
    public static final int getAudioSourceMax() {
        return android.media.MediaRecorder.getAudioSourceMax();
    }

    /**
     * Reads the amplitude straight from the platform object; a recorder that is not an
     * android.media.MediaRecorder fails at the cast with ClassCastException before any platform
     * call.
     */
    @InterceptMethod
    public static int getMaxAmplitude(Object recorder) throws IllegalStateException {
        return ((android.media.MediaRecorder) recorder).getMaxAmplitude();
    }

    /**
     * Passthrough with no handler check; the PersistableBundle cast matches the platform return
     * type and changes nothing.
     */
    @InterceptMethod
    public static PersistableBundle getMetrics(Object recorder) {
        return (PersistableBundle) ((android.media.MediaRecorder) recorder).getMetrics();
    }

    /**
     * Hands back the platform's input Surface directly with no handler check.
     */
    @InterceptMethod
    public static Surface getSurface(Object recorder) {
        return (Surface) ((android.media.MediaRecorder) recorder).getSurface();
    }

    /**
     * Goes straight to the platform with no advice, while resume below is routed through
     * resumeAdvice.
     */
    @InterceptMethod
    public static void pause(Object recorder) throws IllegalStateException {
        ((android.media.MediaRecorder) recorder).pause();
    }

    /**
     * Keeps IOException in its throws clause even though prepareBody never declares it, so that
     * callers still have to handle the checked failure from the platform prepare.
     */
    @InterceptMethod
    public static void prepare(Object recorder) throws IllegalStateException, IOException {
        MediaRecorder.prepareAdvice(recorder, HALAspect.getInstance(), null);
    }

    /**
     * Catches every Throwable so that the checked IOException from the platform prepare can leave
     * through a method with no throws clause, by way of rethrow.
     */
    private static final void prepareBody(Object recorder) {
        try {
            ((android.media.MediaRecorder) recorder).prepare();
        } catch (Throwable undeclared) {
            // rethrow always throws itself, and the outer throw only gives the compiler a definite
            // exit, so the caller sees the original exception object and not a wrapper.
            throw rethrow(undeclared);
        }
    }

    /**
     * Release is gated by the same microphone check as recording calls, so a denied result leaves
     * the platform recorder unreleased.
     */
    @InterceptMethod
    public static void release(Object recorder) {
        MediaRecorder.releaseAdvice(recorder, HALAspect.getInstance(), null);
    }

    /**
     * Called only from releaseAdvice once the handler result allows it.
     */
    private static final void releaseBody(Object recorder) {
        ((android.media.MediaRecorder) recorder).release();
    }

    /**
     * A denied result means the recorder keeps its current configuration, since reset is then
     * never reached.
     */
    @InterceptMethod
    public static void reset(Object recorder) {
        MediaRecorder.resetAdvice(recorder, HALAspect.getInstance(), null);
    }

    /**
     * Called only from resetAdvice.
     */
    private static final void resetBody(Object recorder) {
        ((android.media.MediaRecorder) recorder).reset();
    }

    /**
     * Unlike pause, this goes through the microphone check, so a recorder paused freely can stay
     * paused when the handler denies.
     */
    @InterceptMethod
    public static void resume(Object recorder) throws IllegalStateException {
        MediaRecorder.resumeAdvice(recorder, HALAspect.getInstance(), null);
    }

    /**
     * Called only from resumeAdvice.
     */
    private static final void resumeBody(Object recorder) {
        ((android.media.MediaRecorder) recorder).resume();
    }

    /**
     * The channel count goes unchanged to the platform once the microphone check allows it.
     */
    @InterceptMethod
    public static void setAudioChannels(Object recorder, int numChannels) {
        MediaRecorder.setAudioChannelsAdvice(recorder, numChannels, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setAudioChannelsAdvice.
     */
    private static final void setAudioChannelsBody(Object recorder, int numChannels) {
        ((android.media.MediaRecorder) recorder).setAudioChannels(numChannels);
    }

    /**
     * The encoder constant is not validated here; the platform handles bad values or a wrong call
     * order with its own IllegalStateException.
     */
    @InterceptMethod
    public static void setAudioEncoder(Object recorder, int audio_encoder) throws IllegalStateException {
        MediaRecorder.setAudioEncoderAdvice(recorder, audio_encoder, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setAudioEncoderAdvice.
     */
    private static final void setAudioEncoderBody(Object recorder, int audio_encoder) {
        ((android.media.MediaRecorder) recorder).setAudioEncoder(audio_encoder);
    }

    /**
     * The bit rate goes to the platform unchanged once allowed.
     */
    @InterceptMethod
    public static void setAudioEncodingBitRate(Object recorder, int bitRate) {
        MediaRecorder.setAudioEncodingBitRateAdvice(recorder, bitRate, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setAudioEncodingBitRateAdvice.
     */
    private static final void setAudioEncodingBitRateBody(Object recorder, int bitRate) {
        ((android.media.MediaRecorder) recorder).setAudioEncodingBitRate(bitRate);
    }

    /**
     * The sampling rate goes to the platform unchanged once allowed.
     */
    @InterceptMethod
    public static void setAudioSamplingRate(Object recorder, int samplingRate) {
        MediaRecorder.setAudioSamplingRateAdvice(recorder, samplingRate, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setAudioSamplingRateAdvice.
     */
    private static final void setAudioSamplingRateBody(Object recorder, int samplingRate) {
        ((android.media.MediaRecorder) recorder).setAudioSamplingRate(samplingRate);
    }

    /**
     * The audio source is gated by the same "Microphone" feature as every other advised setter.
     */
    @InterceptMethod
    public static void setAudioSource(Object recorder, int audio_source) throws IllegalStateException {
        MediaRecorder.setAudioSourceAdvice(recorder, audio_source, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setAudioSourceAdvice.
     */
    private static final void setAudioSourceBody(Object recorder, int audio_source) {
        ((android.media.MediaRecorder) recorder).setAudioSource(audio_source);
    }

    /**
     * The only wrapper that builds an AspectJ join point, and it builds a fresh one from the
     * static part on every call.
     */
    @InterceptMethod
    public static void setCamera(Object recorder, Camera c) {
        // Passes null for both the this and target slots and recorder and c as the two arguments,
        // so getThis on this join point returns null.
        JoinPoint thisJoinPoint = Factory.makeJP(setCameraJoinPoint, null, null, recorder, c);

        // Hands the same join point in twice: the first travels down the body chain, and the
        // second is the one setCameraAdvice reads for the camera check.
        MediaRecorder.setCameraAdvice(recorder, c, thisJoinPoint, HALAspect.getInstance(), null, thisJoinPoint);
    }

    /**
     * Accepts the join point only to keep the chain's signature; the platform call uses just
     * recorder and c.
     */
    private static final void setCameraBody(Object recorder, Camera c, JoinPoint thisJoinPoint) {
        ((android.media.MediaRecorder) recorder).setCamera(c);
    }

    // Camera check first; if allowed, the microphone check runs before the actual call.
    private static final Object setCameraAdvice(Object recorder, Camera c, JoinPoint thisJoinPoint, HALAspect aspect, AroundClosure closure, JoinPoint adviceJoinPoint) {
        // Logs under the "camera" label, separate from the microphone checks that follow.
        LoggingAspect.verbose("MDX-HALAspect", "camera");
        Handler2.Result halResult = null;
        // Looks the handler up once to test it and again to use it; a null handler skips the check
        // and lets the call go ahead.
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            // Passes adviceJoinPoint.getThis(), which is null for the join point built in
            // setCamera.
            halResult = handler2.getCamera(adviceJoinPoint.getThis());
        }
        // Only a non-null result whose success flag is false blocks the call; a null result, from
        // no handler or from the handler itself, lets it proceed.
        if (halResult != null && !halResult.success) {
            // setCamera returns void, so this value is dropped and the caller sees a normal return
            // with the camera never set.
            return halResult.value;
        } else {
            // A camera pass does not set the camera yet; the microphone check must also pass
            // before setCameraBody runs.
            setCameraMicBody(recorder, c, thisJoinPoint);
        }
        return null;
    }

    /**
     * Second link in the setCamera chain; it passes the original join point through unchanged and
     * ignores the advice's return value.
     */
    private static final void setCameraMicBody(Object recorder, Camera c, JoinPoint thisJoinPoint) {
        setCameraMicAdvice(recorder, c, thisJoinPoint, HALAspect.getInstance(), null);
    }

    /**
     * Runs only after the camera check has passed, so setCamera needs both checks to succeed
     * before the platform sees the camera.
     */
    private static final Object setCameraMicAdvice(Object recorder, Camera c, JoinPoint thisJoinPoint, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            // Asks about the same "Microphone" feature as the plain recorder setters, with null as
            // the second argument.
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            // Reached only when both handler checks allow the call, or when no handler is
            // installed.
            setCameraBody(recorder, c, thisJoinPoint);
        }
        return null;
    }

    /**
     * The capture rate is gated by the microphone check like every other advised setter.
     */
    @InterceptMethod
    public static void setCaptureRate(Object recorder, double fps) {
        MediaRecorder.setCaptureRateAdvice(recorder, fps, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setCaptureRateAdvice.
     */
    private static final void setCaptureRateBody(Object recorder, double fps) {
        ((android.media.MediaRecorder) recorder).setCaptureRate(fps);
    }

    /**
     * The input surface is attached only when the microphone check allows it.
     */
    @InterceptMethod
    public static void setInputSurface(Object recorder, Surface surface) {
        MediaRecorder.setInputSurfaceAdvice(recorder, surface, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setInputSurfaceAdvice.
     */
    private static final void setInputSurfaceBody(Object recorder, Surface surface) {
        ((android.media.MediaRecorder) recorder).setInputSurface(surface);
    }

    /**
     * The location tag is gated by the "Microphone" feature, so a denial leaves the output without
     * the location.
     */
    @InterceptMethod
    public static void setLocation(Object recorder, float latitude, float longitude) {
        MediaRecorder.setLocationAdvice(recorder, latitude, longitude, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setLocationAdvice.
     */
    private static final void setLocationBody(Object recorder, float latitude, float longitude) {
        ((android.media.MediaRecorder) recorder).setLocation(latitude, longitude);
    }

    /**
     * The duration limit is not checked here; the platform decides what counts as an illegal
     * argument.
     */
    @InterceptMethod
    public static void setMaxDuration(Object recorder, int maxCameraDurationMs) throws IllegalArgumentException {
        MediaRecorder.setMaxDurationAdvice(recorder, maxCameraDurationMs, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setMaxDurationAdvice.
     */
    private static final void setMaxDurationBody(Object recorder, int maxCameraDurationMs) {
        ((android.media.MediaRecorder) recorder).setMaxDuration(maxCameraDurationMs);
    }

    /**
     * The long named maxCameraDurationMs is passed to the platform as the file size limit.
     */
    @InterceptMethod
    public static void setMaxFileSize(Object recorder, long maxCameraDurationMs) throws IllegalArgumentException {
        MediaRecorder.setMaxFileSizeAdvice(recorder, maxCameraDurationMs, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setMaxFileSizeAdvice.
     */
    private static final void setMaxFileSizeBody(Object recorder, long maxCameraDurationMs) {
        ((android.media.MediaRecorder) recorder).setMaxFileSize(maxCameraDurationMs);
    }

    /**
     * Overloaded with a FileDescriptor version; the static type of the argument picks the
     * overload, so a bare null literal will not compile because the call is ambiguous.
     */
    @InterceptMethod
    public static void setNextOutputFile(Object recorder, File path) throws IOException {
        MediaRecorder.setNextOutputFileAdvice(recorder, path, HALAspect.getInstance(), null);
    }

    /**
     * Both overloads share one advice name and reach separate body methods by overload resolution
     * on the second parameter.
     */
    @InterceptMethod
    public static void setNextOutputFile(Object recorder, FileDescriptor fd) throws IOException {
        MediaRecorder.setNextOutputFileAdvice(recorder, fd, HALAspect.getInstance(), null);
    }

    /**
     * Catches Throwable so that the platform's checked IOException can cross this method with no
     * throws clause.
     */
    private static final void setNextOutputFileBody(Object recorder, FileDescriptor fd) {
        try {
            ((android.media.MediaRecorder) recorder).setNextOutputFile(fd);
        } catch (Throwable undeclared) {
            // Same rethrow pattern as prepareBody: the caller gets the original exception object.
            throw rethrow(undeclared);
        }
    }

    /**
     * The File overload of the same rethrow pattern.
     */
    private static final void setNextOutputFileBody(Object recorder, File path) {
        try {
            ((android.media.MediaRecorder) recorder).setNextOutputFile(path);
        } catch (Throwable undeclared) {
            // The exception leaves unchanged, so callers of setNextOutputFile(File) can still
            // catch IOException.
            throw rethrow(undeclared);
        }
    }

    /**
     * Registering the error listener is itself gated, so under a denial no errors from this
     * recorder reach l.
     */
    @InterceptMethod
    public static void setOnErrorListener(Object recorder, android.media.MediaRecorder.OnErrorListener l) {
        MediaRecorder.setOnErrorListenerAdvice(recorder, l, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setOnErrorListenerAdvice.
     */
    private static final void setOnErrorListenerBody(Object recorder, android.media.MediaRecorder.OnErrorListener l) {
        ((android.media.MediaRecorder) recorder).setOnErrorListener(l);
    }

    /**
     * Same gating for info events such as the MEDIA_RECORDER_INFO codes declared above.
     */
    @InterceptMethod
    public static void setOnInfoListener(Object recorder, android.media.MediaRecorder.OnInfoListener l) {
        MediaRecorder.setOnInfoListenerAdvice(recorder, l, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setOnInfoListenerAdvice.
     */
    private static final void setOnInfoListenerBody(Object recorder, android.media.MediaRecorder.OnInfoListener l) {
        ((android.media.MediaRecorder) recorder).setOnInfoListener(l);
    }

    /**
     * The degrees value is not checked here and goes to the platform unchanged once allowed.
     */
    @InterceptMethod
    public static void setOrientationHint(Object recorder, int degrees) {
        MediaRecorder.setOrientationHintAdvice(recorder, degrees, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setOrientationHintAdvice.
     */
    private static final void setOrientationHintBody(Object recorder, int degrees) {
        ((android.media.MediaRecorder) recorder).setOrientationHint(degrees);
    }

    /**
     * One of three overloads (File, FileDescriptor, String); a bare null literal is ambiguous
     * among them at compile time.
     */
    @InterceptMethod
    public static void setOutputFile(Object recorder, File path) {
        MediaRecorder.setOutputFileAdvice(recorder, path, HALAspect.getInstance(), null);
    }

    /**
     * Each overload keeps its argument type all the way through its own advice and body methods.
     */
    @InterceptMethod
    public static void setOutputFile(Object recorder, FileDescriptor fd) throws IllegalStateException {
        MediaRecorder.setOutputFileAdvice(recorder, fd, HALAspect.getInstance(), null);
    }

    /**
     * The String path goes to the platform as given, with no check here.
     */
    @InterceptMethod
    public static void setOutputFile(Object recorder, String path) throws IllegalStateException {
        MediaRecorder.setOutputFileAdvice(recorder, path, HALAspect.getInstance(), null);
    }

    /**
     * Body methods are matched to their advice by overload resolution on the second parameter
     * type.
     */
    private static final void setOutputFileBody(Object recorder, FileDescriptor fd) {
        ((android.media.MediaRecorder) recorder).setOutputFile(fd);
    }

    /**
     * Called only from the File variant of setOutputFileAdvice.
     */
    private static final void setOutputFileBody(Object recorder, File path) {
        ((android.media.MediaRecorder) recorder).setOutputFile(path);
    }

    /**
     * Called only from the String variant of setOutputFileAdvice.
     */
    private static final void setOutputFileBody(Object recorder, String path) {
        ((android.media.MediaRecorder) recorder).setOutputFile(path);
    }

    /**
     * The output format is gated like the other setters, so a denial skips it and every later
     * setting that the platform requires to follow it is applied without the format.
     */
    @InterceptMethod
    public static void setOutputFormat(Object recorder, int output_format) throws IllegalStateException {
        MediaRecorder.setOutputFormatAdvice(recorder, output_format, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setOutputFormatAdvice.
     */
    private static final void setOutputFormatBody(Object recorder, int output_format) {
        ((android.media.MediaRecorder) recorder).setOutputFormat(output_format);
    }

    /**
     * The preview surface is attached only when the microphone check allows it.
     */
    @InterceptMethod
    public static void setPreviewDisplay(Object recorder, Surface sv) {
        MediaRecorder.setPreviewDisplayAdvice(recorder, sv, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setPreviewDisplayAdvice.
     */
    private static final void setPreviewDisplayBody(Object recorder, Surface sv) {
        ((android.media.MediaRecorder) recorder).setPreviewDisplay(sv);
    }

    /**
     * The whole CamcorderProfile is applied in one platform call, so a denial skips every setting
     * it carries.
     */
    @InterceptMethod
    public static void setProfile(Object recorder, CamcorderProfile profile) {
        MediaRecorder.setProfileAdvice(recorder, profile, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setProfileAdvice.
     */
    private static final void setProfileBody(Object recorder, CamcorderProfile profile) {
        ((android.media.MediaRecorder) recorder).setProfile(profile);
    }

    /**
     * The video encoder is gated by the "Microphone" feature like the audio setters.
     */
    @InterceptMethod
    public static void setVideoEncoder(Object recorder, int video_encoder) throws IllegalStateException {
        MediaRecorder.setVideoEncoderAdvice(recorder, video_encoder, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setVideoEncoderAdvice.
     */
    private static final void setVideoEncoderBody(Object recorder, int video_encoder) {
        ((android.media.MediaRecorder) recorder).setVideoEncoder(video_encoder);
    }

    /**
     * The bit rate goes to the platform unchanged once allowed.
     */
    @InterceptMethod
    public static void setVideoEncodingBitRate(Object recorder, int bitRate) {
        MediaRecorder.setVideoEncodingBitRateAdvice(recorder, bitRate, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setVideoEncodingBitRateAdvice.
     */
    private static final void setVideoEncodingBitRateBody(Object recorder, int bitRate) {
        ((android.media.MediaRecorder) recorder).setVideoEncodingBitRate(bitRate);
    }

    /**
     * The profile and level go to the platform as a pair once allowed.
     */
    @InterceptMethod
    public static void setVideoEncodingProfileLevel(Object recorder, int profile, int level) {
        MediaRecorder.setVideoEncodingProfileLevelAdvice(recorder, profile, level, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setVideoEncodingProfileLevelAdvice.
     */
    private static final void setVideoEncodingProfileLevelBody(Object recorder, int profile, int level) {
        ((android.media.MediaRecorder) recorder).setVideoEncodingProfileLevel(profile, level);
    }

    /**
     * The frame rate goes to the platform unchanged once allowed.
     */
    @InterceptMethod
    public static void setVideoFrameRate(Object recorder, int rate) throws IllegalStateException {
        MediaRecorder.setVideoFrameRateAdvice(recorder, rate, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setVideoFrameRateAdvice.
     */
    private static final void setVideoFrameRateBody(Object recorder, int rate) {
        ((android.media.MediaRecorder) recorder).setVideoFrameRate(rate);
    }

    /**
     * Width and height are not checked here; the platform judges them.
     */
    @InterceptMethod
    public static void setVideoSize(Object recorder, int width, int height) throws IllegalStateException {
        MediaRecorder.setVideoSizeAdvice(recorder, width, height, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setVideoSizeAdvice.
     */
    private static final void setVideoSizeBody(Object recorder, int width, int height) {
        ((android.media.MediaRecorder) recorder).setVideoSize(width, height);
    }

    /**
     * The video source is gated by the same microphone check.
     */
    @InterceptMethod
    public static void setVideoSource(Object recorder, int video_source) throws IllegalStateException {
        MediaRecorder.setVideoSourceAdvice(recorder, video_source, HALAspect.getInstance(), null);
    }

    /**
     * Called only from setVideoSourceAdvice.
     */
    private static final void setVideoSourceBody(Object recorder, int video_source) {
        ((android.media.MediaRecorder) recorder).setVideoSource(video_source);
    }

    /**
     * Starting is gated, so under a denial no recording begins and the caller gets no exception
     * that says so.
     */
    @InterceptMethod
    public static void start(Object recorder) throws IllegalStateException {
        MediaRecorder.startAdvice(recorder, HALAspect.getInstance(), null);
    }

    /**
     * Called only from startAdvice.
     */
    private static final void startBody(Object recorder) {
        ((android.media.MediaRecorder) recorder).start();
    }

    /**
     * Stopping is gated too, so a denial that arrives after start leaves the recorder running.
     */
    @InterceptMethod
    public static void stop(Object recorder) throws IllegalStateException {
        MediaRecorder.stopAdvice(recorder, HALAspect.getInstance(), null);
    }

    /**
     * Called only from stopAdvice.
     */
    private static final void stopBody(Object recorder) {
        ((android.media.MediaRecorder) recorder).stop();
    }

    // Each advice asks the HAL handler first; a denied result skips the real call.
    private static final Object prepareAdvice(Object recorder, HALAspect aspect, AroundClosure closure) {
        // The only advice that logs under "audio"; the others use "miscaudiomethods" or "camera".
        LoggingAspect.verbose("MDX-HALAspect", "audio");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            // Every recorder advice sends the same feature name and a null second argument, so the
            // handler cannot tell which recorder method is asking.
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        // A null halResult, from no handler or from the handler itself, counts as allowed; only an
        // explicit false success blocks.
        if (halResult != null && !halResult.success) {
            // The public prepare wrapper returns void, so this value is dropped and no IOException
            // is raised for the skipped prepare.
            return halResult.value;
        } else {
            // Any IOException from the platform prepare passes through here unchanged by way of
            // rethrow.
            prepareBody(recorder);
        }
        return null;
    }

    /**
     * The aspect and closure parameters are not read; the handler always comes from the static
     * HALAspect.getHalHandler.
     */
    private static final Object releaseAdvice(Object recorder, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            // Reached only when the check allows it; a denied release leaves the platform object's
            // resources held.
            releaseBody(recorder);
        }
        return null;
    }

    /**
     * Same check as the other recorder calls, with the "miscaudiomethods" log label.
     */
    private static final Object resetAdvice(Object recorder, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            // Reached only when allowed; otherwise the recorder keeps whatever state it was in.
            resetBody(recorder);
        }
        return null;
    }

    /**
     * Gates resume with the same "Microphone" query used for start and stop.
     */
    private static final Object resumeAdvice(Object recorder, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            // Runs the platform resume, which throws IllegalStateException if the recorder is not
            // paused.
            resumeBody(recorder);
        }
        return null;
    }

    /**
     * Each setter advice repeats this same shape; only the Body call it ends with differs.
     */
    private static final Object setAudioChannelsAdvice(Object recorder, int numChannels, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setAudioChannelsBody(recorder, numChannels);
        }
        return null;
    }

    /**
     * Encoder choice is gated even though it sets up recording and does not start it.
     */
    private static final Object setAudioEncoderAdvice(Object recorder, int audio_encoder, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setAudioEncoderBody(recorder, audio_encoder);
        }
        return null;
    }

    /**
     * Same microphone gate, applied to the audio bit rate.
     */
    private static final Object setAudioEncodingBitRateAdvice(Object recorder, int bitRate, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setAudioEncodingBitRateBody(recorder, bitRate);
        }
        return null;
    }

    /**
     * Same microphone gate, applied to the sampling rate.
     */
    private static final Object setAudioSamplingRateAdvice(Object recorder, int samplingRate, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setAudioSamplingRateBody(recorder, samplingRate);
        }
        return null;
    }

    /**
     * Gates the choice of audio source.
     */
    private static final Object setAudioSourceAdvice(Object recorder, int audio_source, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setAudioSourceBody(recorder, audio_source);
        }
        return null;
    }

    /**
     * Gates the capture rate with the same feature query.
     */
    private static final Object setCaptureRateAdvice(Object recorder, double fps, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setCaptureRateBody(recorder, fps);
        }
        return null;
    }

    /**
     * Gates the attaching of an input surface.
     */
    private static final Object setInputSurfaceAdvice(Object recorder, Surface surface, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setInputSurfaceBody(recorder, surface);
        }
        return null;
    }

    /**
     * Gates the location tag with the microphone feature.
     */
    private static final Object setLocationAdvice(Object recorder, float latitude, float longitude, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setLocationBody(recorder, latitude, longitude);
        }
        return null;
    }

    /**
     * Gates the duration limit.
     */
    private static final Object setMaxDurationAdvice(Object recorder, int maxCameraDurationMs, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setMaxDurationBody(recorder, maxCameraDurationMs);
        }
        return null;
    }

    /**
     * Passes the long value on unchanged to setMaxFileSizeBody.
     */
    private static final Object setMaxFileSizeAdvice(Object recorder, long maxCameraDurationMs, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setMaxFileSizeBody(recorder, maxCameraDurationMs);
        }
        return null;
    }

    /**
     * The FileDescriptor variant of setNextOutputFileAdvice.
     */
    private static final Object setNextOutputFileAdvice(Object recorder, FileDescriptor fd, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            // Any IOException from the platform reaches the caller of
            // setNextOutputFile(FileDescriptor) unchanged.
            setNextOutputFileBody(recorder, fd);
        }
        return null;
    }

    /**
     * The File variant of setNextOutputFileAdvice.
     */
    private static final Object setNextOutputFileAdvice(Object recorder, File path, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            // Any IOException from the platform reaches the caller of setNextOutputFile(File)
            // unchanged.
            setNextOutputFileBody(recorder, path);
        }
        return null;
    }

    /**
     * Gates the registering of the error listener.
     */
    private static final Object setOnErrorListenerAdvice(Object recorder, android.media.MediaRecorder.OnErrorListener l, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setOnErrorListenerBody(recorder, l);
        }
        return null;
    }

    /**
     * Gates the registering of the info listener.
     */
    private static final Object setOnInfoListenerAdvice(Object recorder, android.media.MediaRecorder.OnInfoListener l, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setOnInfoListenerBody(recorder, l);
        }
        return null;
    }

    /**
     * Gates the orientation hint.
     */
    private static final Object setOrientationHintAdvice(Object recorder, int degrees, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setOrientationHintBody(recorder, degrees);
        }
        return null;
    }

    /**
     * The FileDescriptor variant of setOutputFileAdvice.
     */
    private static final Object setOutputFileAdvice(Object recorder, FileDescriptor fd, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setOutputFileBody(recorder, fd);
        }
        return null;
    }

    /**
     * The File variant of setOutputFileAdvice.
     */
    private static final Object setOutputFileAdvice(Object recorder, File path, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setOutputFileBody(recorder, path);
        }
        return null;
    }

    /**
     * The String variant of setOutputFileAdvice.
     */
    private static final Object setOutputFileAdvice(Object recorder, String path, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setOutputFileBody(recorder, path);
        }
        return null;
    }

    /**
     * Gates the output format, which the platform expects before the encoders are set.
     */
    private static final Object setOutputFormatAdvice(Object recorder, int output_format, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setOutputFormatBody(recorder, output_format);
        }
        return null;
    }

    /**
     * Gates the preview display surface.
     */
    private static final Object setPreviewDisplayAdvice(Object recorder, Surface sv, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setPreviewDisplayBody(recorder, sv);
        }
        return null;
    }

    /**
     * Gates the whole profile in a single check.
     */
    private static final Object setProfileAdvice(Object recorder, CamcorderProfile profile, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setProfileBody(recorder, profile);
        }
        return null;
    }

    /**
     * Gates the video encoder with the microphone feature.
     */
    private static final Object setVideoEncoderAdvice(Object recorder, int video_encoder, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setVideoEncoderBody(recorder, video_encoder);
        }
        return null;
    }

    /**
     * Gates the video bit rate.
     */
    private static final Object setVideoEncodingBitRateAdvice(Object recorder, int bitRate, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setVideoEncodingBitRateBody(recorder, bitRate);
        }
        return null;
    }

    /**
     * Gates the profile and level as one call.
     */
    private static final Object setVideoEncodingProfileLevelAdvice(Object recorder, int profile, int level, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setVideoEncodingProfileLevelBody(recorder, profile, level);
        }
        return null;
    }

    /**
     * Gates the video frame rate.
     */
    private static final Object setVideoFrameRateAdvice(Object recorder, int rate, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setVideoFrameRateBody(recorder, rate);
        }
        return null;
    }

    /**
     * Gates the width and height as one call.
     */
    private static final Object setVideoSizeAdvice(Object recorder, int width, int height, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setVideoSizeBody(recorder, width, height);
        }
        return null;
    }

    /**
     * Gates the video source.
     */
    private static final Object setVideoSourceAdvice(Object recorder, int video_source, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            setVideoSourceBody(recorder, video_source);
        }
        return null;
    }

    /**
     * Gates the start of recording; a denial means the platform start is never called.
     */
    private static final Object startAdvice(Object recorder, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            startBody(recorder);
        }
        return null;
    }

    /**
     * Gates stopping; a denial means the platform stop is never called.
     */
    private static final Object stopAdvice(Object recorder, HALAspect aspect, AroundClosure closure) {
        LoggingAspect.verbose("MDX-HALAspect", "miscaudiomethods");
        Handler2.Result halResult = null;
        if (HALAspect.getHalHandler() != null) {
            HalHook handler2 = HALAspect.getHalHandler();
            halResult = handler2.invokeGenericFeature("Microphone", null);
        }
        if (halResult != null && !halResult.success) {
            return halResult.value;
        } else {
            stopBody(recorder);
        }
        return null;
    }

    // Rethrows checked exceptions from the platform calls without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, and T is inferred as RuntimeException at each call
        // site, so a checked exception is thrown as is without the compiler requiring a throws
        // clause.
        throw (T) thrown;
    }

    /**
     * Assigned once in the static initializer and read by every setCamera call to build its join
     * point.
     */
    private static JoinPoint.StaticPart setCameraJoinPoint = null;

    static {
        // Runs after the null initializer above because static initializers execute in textual
        // order; moving this block above the field declaration would let the null initializer
        // overwrite the join point.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The file name and class are recorded in the signatures this factory creates.
        Factory factory = new Factory("MediaRecorder.java", MediaRecorder.class);
        // Describes setCamera as a "method-execution" join point; the modifier string "9" is
        // public plus static, the parameter types and names are colon-separated lists, the
        // exception list is empty, the return type is void, and the trailing 0 is the line number.
        setCameraJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setCamera",
                        "citrix.android.media.MediaRecorder",
                        "java.lang.Object:android.hardware.Camera", "arg0:arg1",
                        "", "void"), 0);
    }
}

/*
 * Static versions of android.media.MediaRecorder methods that mostly take the recorder as a plain
 * Object first argument and carry @InterceptMethod. Most setters and lifecycle calls run a
 * three-step chain: the public method calls an ...Advice method, which logs and asks the HALAspect
 * handler about the Microphone feature, and that in turn calls a ...Body method that packs the
 * arguments into nine typed arrays for JniStubHelper. setCamera first runs a camera check that
 * uses an AspectJ join point built once in the static initializer, and only then runs the
 * microphone check. getMaxAmplitude, pause, createObject, getAudioSourceMax, getMetrics and
 * getSurface call JniStubHelper directly without any check. A missing handler or missing result
 * lets a call through, and a result whose success is false stops it.
 */
package beltaNix.android.media;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.Surface;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.Log;
import com.pelvaro.mdx.hooks.Handler2.Result;
import com.pelvaro.util.JniStubHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every member is static, so the class keeps no per-recorder state; the recorder being acted on
 * arrives as the Object first parameter of the instance-style methods, and one set of methods
 * serves any number of recorders.
 */
public class MediaRecorder {
   /**
    * Unspecified media recorder error.
    */
   public static final int MEDIA_RECORDER_ERROR_UNKNOWN = 1;

   /**
    * These info codes use the same numbers as the same-named constants on
    * android.media.MediaRecorder, so a code delivered to an OnInfoListener can be compared against
    * either set. An info code and an error code can both be 1, so the callback that delivered a
    * number, not the number alone, says which meaning it has.
    */
   public static final int MEDIA_RECORDER_INFO_UNKNOWN = 1;
   public static final int MEDIA_RECORDER_INFO_MAX_DURATION_REACHED = 800;
   public static final int MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED = 801;
   public static final int MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING = 802;
   public static final int MEDIA_RECORDER_INFO_NEXT_OUTPUT_FILE_STARTED = 803;

   /**
    * Same value, 100, as the platform constant of this name; it is compared against the what
    * argument of an OnErrorListener callback.
    */
   public static final int MEDIA_ERROR_SERVER_DIED = 100;
   /**
    * Returns the int from JniStubHelper.callInt unchanged, with all nine typed argument arrays
    * empty. No HALAspect handler is consulted, so the amplitude can be read even when the
    * Microphone check would block the setters.
    */
   @InterceptMethod
   public static int getMaxAmplitude(Object thisMediaRecorder) throws IllegalStateException {
      return JniStubHelper.callInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
            new int[0], new long[0], new float[0], new double[0]);
   }
   
	/**
	 * Sends no arguments and runs no feature check, so a pause is forwarded whatever a handler
	 * would answer, while resume below goes through the Microphone gate.
	 */
	@InterceptMethod
	public static void pause(Object thisMediaRecorder) throws IllegalStateException {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	
	/**
	 * Calls resetAdvice with the aspect instance from HALAspect.aspectOf() and a null closure,
	 * then discards the Object it returns; if the check denies, the method just returns after
	 * resetBody has been skipped.
	 */
	@InterceptMethod
	public static void reset(Object thisMediaRecorder) {
	    resetAdvice(thisMediaRecorder, HALAspect.aspectOf(), null);
	}
	
	/**
	 * This is where a reset leaves the class, through JniStubHelper.callVoid with nine empty
	 * arrays. It is reached only from resetAdvice, after the feature check has allowed the call.
	 */
	private static final void resetBody(Object thisMediaRecorder) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Chooses between a denial value and the forwarded call. Three cases: with no handler
	 * installed, halResult stays null, resetBody runs and null is returned; if the handler answers
	 * with success true, resetBody runs and null is returned; if it answers with success false,
	 * resetBody is skipped and halResult.value is returned.
	 */
	private static final Object resetAdvice(Object thisMediaRecorder, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        // Uses the same tag and label as most other gated methods here, so the log line does not
        // say which method was checked.
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        // The handler is fetched once for the null test and again for the call. Without the test,
        // a missing handler would throw NullPointerException here instead of leaving halResult
        // null.
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        // Both parts are needed: a null result counts as allowed, and only an explicit success of
        // false blocks the call. Swapping them would dereference a null result.
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	resetBody(thisMediaRecorder);
        }
        return result;
	}

	/**
	 * Unlike pause, resume is gated by the Microphone check, so a denial leaves resumeBody
	 * uncalled.
	 */
	@InterceptMethod
	public static void resume(Object thisMediaRecorder) throws IllegalStateException {
	    resumeAdvice(thisMediaRecorder, HALAspect.aspectOf(), null);
	}
	/**
	 * Forwards a resume with no arguments; nothing from the recorder object goes into the arrays.
	 */
	private static final void resumeBody(Object thisMediaRecorder) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Same decision as resetAdvice, ending in resumeBody. For example, a handler answer with
	 * success false and some value v returns v without reaching JniStubHelper.
	 */
	private static final Object resumeAdvice(Object thisMediaRecorder, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	resumeBody(thisMediaRecorder);
        }
        return result;
	}

	/**
	 * The millisecond limit is passed through unchanged. No range check happens in this class, so
	 * zero or negative values reach JniStubHelper exactly as given.
	 */
	@InterceptMethod
	public static void setMaxDuration(Object thisMediaRecorder, int max_duration_ms) throws IllegalArgumentException {
	    setMaxDurationAdvice(thisMediaRecorder, max_duration_ms, HALAspect.aspectOf(), null);
	}
	/**
	 * The limit is the only element of the int array, the sixth of the nine, and the other eight
	 * arrays stay empty; for example, 60000 ms becomes int[]{60000}.
	 */
	private static final void setMaxDurationBody(Object thisMediaRecorder, int max_duration_ms) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{max_duration_ms}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Gates the duration limit on the Microphone feature; if denied, the limit is not forwarded
	 * and halResult.value is returned to a caller that discards it.
	 */
	private static final Object setMaxDurationAdvice(Object thisMediaRecorder, int max_duration_ms, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setMaxDurationBody(thisMediaRecorder, max_duration_ms);
        }
        return result;
	}
	
	/**
	 * The size limit is a long, so its body uses the long slot rather than the int slot used by
	 * setMaxDuration.
	 */
	@InterceptMethod
	public static void setMaxFileSize(Object thisMediaRecorder, long max_filesize_bytes) throws IllegalArgumentException {
	    setMaxFileSizeAdvice(thisMediaRecorder, max_filesize_bytes, HALAspect.aspectOf(), null);
	}
	/**
	 * Puts the byte limit in the long array, the seventh of the nine; for example, 10485760
	 * becomes long[]{10485760}. Moving it to the int slot would need a narrowing cast that changes
	 * any value above Integer.MAX_VALUE.
	 */
	private static final void setMaxFileSizeBody(Object thisMediaRecorder, long max_filesize_bytes) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[]{max_filesize_bytes}, new float[0], new double[0]);
	}
	/**
	 * Same allow-or-deny decision as the other setters, ending in setMaxFileSizeBody with the long
	 * limit untouched.
	 */
	private static final Object setMaxFileSizeAdvice(Object thisMediaRecorder, long max_filesize_bytes, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setMaxFileSizeBody(thisMediaRecorder, max_filesize_bytes);
        }
        return result;
	}
	
	/**
	 * Overload that takes an open descriptor. Its helpers carry Descriptor in their names so they
	 * stay apart from the File overload that shares the public name.
	 */
	@InterceptMethod
	public static void setNextOutputFile(Object thisMediaRecorder, FileDescriptor fd) throws IOException {
	    setNextOutputFileDescriptorAdvice(thisMediaRecorder, fd, HALAspect.aspectOf(), null);
	}
	/**
	 * The descriptor goes in the Object array. A null fd becomes a one-element array holding null,
	 * not an empty array, so JniStubHelper still sees one argument.
	 */
	private static final void setNextOutputFileDescriptorBody(Object thisMediaRecorder, FileDescriptor fd) {
		JniStubHelper.callVoid(new Object[]{fd}, new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Decides whether the next-output descriptor is forwarded. A handler with success true or no
	 * handler at all both lead to setNextOutputFileDescriptorBody.
	 */
	private static final Object setNextOutputFileDescriptorAdvice(Object thisMediaRecorder, FileDescriptor fd, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setNextOutputFileDescriptorBody(thisMediaRecorder, fd);
        }
        return result;
	}
	
	/**
	 * File form of setNextOutputFile; it follows the same path as the descriptor form, but with
	 * File-named helpers.
	 */
	@InterceptMethod
	public static void setNextOutputFile(Object thisMediaRecorder, File path) throws IOException {
	    setNextOutputFileAdvice(thisMediaRecorder, path, HALAspect.aspectOf(), null);
	}
	/**
	 * The File object is put in the Object array as the only element; it is not converted to a
	 * path string first.
	 */
	private static final void setNextOutputFileBody(Object thisMediaRecorder, File path) {
		JniStubHelper.callVoid(new Object[]{path}, new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Microphone gate for the File form; a denial returns halResult.value and the File is not
	 * forwarded.
	 */
	private static final Object setNextOutputFileAdvice(Object thisMediaRecorder, File path, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setNextOutputFileBody(thisMediaRecorder, path);
        }
        return result;
	}
	
	/**
	 * Release is gated too, so if the check answers with success false, the release request is not
	 * forwarded.
	 */
	@InterceptMethod
	public static void release(Object thisMediaRecorder) {
	    releaseAdvice(thisMediaRecorder, HALAspect.aspectOf(), null);
	}
	
	/**
	 * Forwards the release with nine empty arrays once releaseAdvice has allowed it.
	 */
	private static final void releaseBody(Object thisMediaRecorder) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Same three-way decision as resetAdvice; the only difference is that releaseBody is the call
	 * it allows.
	 */
	private static final Object releaseAdvice(Object thisMediaRecorder, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
    	Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	releaseBody(thisMediaRecorder);
        }
        return result;
	}
	
	/**
	 * The channel count goes through unchecked; a value of 0 or 3 reaches JniStubHelper just as it
	 * came in.
	 */
	@InterceptMethod
	public static void setAudioChannels(Object thisMediaRecorder, int num_channels) {
	    setAudioChannelsAdvice(thisMediaRecorder, num_channels, HALAspect.aspectOf(), null);
	}
	/**
	 * Packs the channel count as a single int; for example, stereo with 2 channels becomes
	 * int[]{2}.
	 */
	private static final void setAudioChannelsBody(Object thisMediaRecorder, int num_channels) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{num_channels}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Blocks the channel setting when the Microphone check answers with success false; otherwise
	 * it calls setAudioChannelsBody.
	 */
	private static final Object setAudioChannelsAdvice(Object thisMediaRecorder, int num_channels, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setAudioChannelsBody(thisMediaRecorder, num_channels);
        }
        return result;
	}
	
	/**
	 * The encoder id is passed through unchanged as an int; this class does not check it against
	 * any list.
	 */
	@InterceptMethod
	public static void setAudioEncoder(Object thisMediaRecorder, int audio_encoder) throws IllegalStateException {
	    setAudioEncoderAdvice(thisMediaRecorder, audio_encoder, HALAspect.aspectOf(), null);
	}
	/**
	 * Sends the encoder id as the only int argument, with the eight other arrays empty.
	 */
	private static final void setAudioEncoderBody(Object thisMediaRecorder, int audio_encoder) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{audio_encoder}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Microphone-gated path for the encoder setting, with the same rules as the other setter
	 * advices.
	 */
	private static final Object setAudioEncoderAdvice(Object thisMediaRecorder, int audio_encoder, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setAudioEncoderBody(thisMediaRecorder, audio_encoder);
        }
        return result;
	}
	
	/**
	 * The bit rate is passed in bits per second exactly as given, with no clamping here.
	 */
	@InterceptMethod
	public static void setAudioEncodingBitRate(Object thisMediaRecorder, int bitRate) {
	    setAudioEncodingBitRateAdvice(thisMediaRecorder, bitRate, HALAspect.aspectOf(), null);
	}
	/**
	 * One-element int array; for example, 128000 becomes int[]{128000}.
	 */
	private static final void setAudioEncodingBitRateBody(Object thisMediaRecorder, int bitRate) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{bitRate}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Gate for the audio bit rate; with no handler installed, the value is always forwarded.
	 */
	private static final Object setAudioEncodingBitRateAdvice(Object thisMediaRecorder, int bitRate, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setAudioEncodingBitRateBody(thisMediaRecorder, bitRate);
        }
        return result;
	}
	
	/**
	 * The sampling rate is passed through as an int in hertz, unchanged.
	 */
	@InterceptMethod
	public static void setAudioSamplingRate(Object thisMediaRecorder, int samplingRate) {
	    setAudioSamplingRateAdvice(thisMediaRecorder, samplingRate, HALAspect.aspectOf(), null);
	}
	/**
	 * For example, a rate of 44100 becomes int[]{44100}, and the other eight arrays stay empty.
	 */
	private static final void setAudioSamplingRateBody(Object thisMediaRecorder, int samplingRate) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{samplingRate}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Decides whether the sampling rate is forwarded, using the same Microphone check as the rest
	 * of the audio setters.
	 */
	private static final Object setAudioSamplingRateAdvice(Object thisMediaRecorder, int samplingRate, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setAudioSamplingRateBody(thisMediaRecorder, samplingRate);
        }
        return result;
	}
	
	/**
	 * The audio source id is passed as given; the check below concerns the Microphone feature, not
	 * which source was chosen.
	 */
	@InterceptMethod
	public static void setAudioSource(Object thisMediaRecorder, int audioSource) throws IllegalStateException {
	    setAudioSourceAdvice(thisMediaRecorder, audioSource, HALAspect.aspectOf(), null);
	}
	/**
	 * Sends the source id as the only int argument.
	 */
	private static final void setAudioSourceBody(Object thisMediaRecorder, int audioSource) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{audioSource}, new long[0], new float[0], new double[0]);
	}
	/**
	 * If the handler answers with success false, the audio source is not forwarded, whatever id
	 * was requested.
	 */
	private static final Object setAudioSourceAdvice(Object thisMediaRecorder, int audioSource, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setAudioSourceBody(thisMediaRecorder, audioSource);
        }
        return result;
	}
	
	/**
	 * Static part that describes setCamera as a method-execution join point. initJoinPoints sets
	 * it and setCamera reads it on each call, so it must exist before the first setCamera.
	 */
	private static JoinPoint.StaticPart setCameraJoinPoint = null;

	static {
        // Runs during class initialization, before any static method here can run, so setCamera
        // finds the static part already built.
        initJoinPoints();
    }
    /**
     * Builds the join point metadata that setCamera needs. It runs once, from the static
     * initializer.
     */
    private static void initJoinPoints() {
        // Join points made through this factory report this file name and this class as their
        // source.
        Factory factory = new Factory("MediaRecorder.java", MediaRecorder.class);
        // Records setCamera in this class with parameter types Object and android.hardware.Camera,
        // parameter names arg0 and arg1, no exceptions and a void return; the trailing 0 is the
        // source line stored with it.
        setCameraJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setCamera", "beltaNix.android.media.MediaRecorder", "java.lang.Object:android.hardware.Camera", "arg0:arg1", "", "void"), 0);
    }
	
	/**
	 * The only public method here that builds a join point. It passes the same join point to
	 * setCameraHalAdvice twice, as the one to proceed with and as the generic one.
	 */
	@InterceptMethod
	public static void setCamera(Object thisMediaRecorder, android.hardware.Camera c) {
	    // Built with null this and null target, and with the recorder and camera as its two
	    // arguments, matching the two parameter types declared in initJoinPoints.
	    JoinPoint proceedThisJoinPoint = Factory.makeJP(setCameraJoinPoint, null, null, thisMediaRecorder, c);
	    setCameraHalAdvice(thisMediaRecorder, c, proceedThisJoinPoint, HALAspect.aspectOf(), null, proceedThisJoinPoint);	
	}
	/**
	 * The camera goes in the Object array; the join point parameter is accepted but not packed
	 * into any array.
	 */
	private static final void setCameraBody(Object thisMediaRecorder, android.hardware.Camera c, org.aspectj.lang.JoinPoint thisJoinPoint) {
		JniStubHelper.callVoid(new Object[]{c}, new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
    // Camera check first; when allowed, the microphone check runs before the call goes through
    private static final Object setCameraHalAdvice(Object thisMediaRecorder, Camera c, JoinPoint thisJoinPoint, HALAspect proxy, AroundClosure ac, JoinPoint generic) {

        // An allowed call leaves this null, so a caller can tell a camera denial only by a
        // non-null halResult.value.
        Object result = null;
        Log.verbose("MDX-HALAspect","camera");

        Result halResult = null;
        // checkCamera receives generic.getThis() from the join point setCamera built, not the
        // recorder argument itself.
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkCamera(generic.getThis());
        
        // A camera denial returns at once, so the Microphone check is not asked; only a camera
        // pass, a null result or a missing handler reaches setCameraProceed.
        if (halResult != null && !halResult.success)
            result = halResult.value;
        else
        	setCameraProceed(thisMediaRecorder, c, thisJoinPoint);
        
        return result;
    }
    /**
     * Second stage of setCamera. It fetches the aspect again instead of reusing the proxy that was
     * passed to setCameraHalAdvice.
     */
    private static final void setCameraProceed(Object thisMediaRecorder, android.hardware.Camera c, JoinPoint thisJoinPoint) {
        // Proceed with normal flow
	    setCameraMicAdvice(thisMediaRecorder, c, thisJoinPoint, HALAspect.aspectOf(), null);
	}
	
	/**
	 * Microphone gate for setCamera. A camera that passed the first stage can still be blocked
	 * here: for example, camera allowed but microphone answered with success false leaves
	 * setCameraBody uncalled.
	 */
	private static final Object setCameraMicAdvice(Object thisMediaRecorder, Camera c, JoinPoint thisJoinPoint, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setCameraBody(thisMediaRecorder, c, thisJoinPoint);
        }
        return result;
	}
	
	/**
	 * The capture rate is a double in frames per second, so it takes the double slot, the last of
	 * the nine arrays.
	 */
	@InterceptMethod
	public static void setCaptureRate(Object thisMediaRecorder, double fps) {
	    setCaptureRateAdvice(thisMediaRecorder, fps, HALAspect.aspectOf(), null);
	}
	/**
	 * For example, 0.5 frames per second becomes double[]{0.5}, and the other eight arrays stay
	 * empty.
	 */
	private static final void setCaptureRateBody(Object thisMediaRecorder, double fps) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[]{fps});
	}
	/**
	 * Gates the capture rate on the Microphone feature, like the audio setters.
	 */
	private static final Object setCaptureRateAdvice(Object thisMediaRecorder, double fps, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setCaptureRateBody(thisMediaRecorder, fps);
        }
        return result;
	}
	
	/**
	 * The input surface is passed as an object; this class does not validate it.
	 */
	@InterceptMethod
	public static void setInputSurface(Object thisMediaRecorder, Surface surface) {
	    setInputSurfaceAdvice(thisMediaRecorder, surface, HALAspect.aspectOf(), null);
	}
	/**
	 * The surface is the only element of the Object array; a null surface is forwarded as a null
	 * element.
	 */
	private static final void setInputSurfaceBody(Object thisMediaRecorder, Surface surface) {
		JniStubHelper.callVoid(new Object[]{surface}, new boolean[0], new byte[0], new char[0], new short[0],
				new int[0], new long[0], new float[0], new double[0]);
	}
	/**
	 * Decides whether the input surface reaches setInputSurfaceBody, using the shared Microphone
	 * check.
	 */
	private static final Object setInputSurfaceAdvice(Object thisMediaRecorder, Surface surface, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setInputSurfaceBody(thisMediaRecorder, surface);
        }
        return result;
	}
	
	/**
	 * Coordinates are floats and pass through without any range check, so values outside ±90 or
	 * ±180 go through unchanged.
	 */
	@InterceptMethod
	public static void setLocation(Object thisMediaRecorder, float latitude, float longitude) {
	    setLocationAdvice(thisMediaRecorder, latitude, longitude, HALAspect.aspectOf(), null);
	}
	/**
	 * Latitude comes first and longitude second in the float array; for example, 48.8 and 2.3
	 * become float[]{48.8f, 2.3f}, and reversing the order would swap them downstream.
	 */
	private static final void setLocationBody(Object thisMediaRecorder, float latitude, float longitude) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[]{latitude, longitude}, new double[0]);
	}
	/**
	 * Same decision as the other advices; if denied, neither coordinate is forwarded.
	 */
	private static final Object setLocationAdvice(Object thisMediaRecorder, float latitude, float longitude, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setLocationBody(thisMediaRecorder, latitude, longitude);
        }
        return result;
	}
	
	/**
	 * Even registering an error listener is gated, so a denial means the listener is not
	 * forwarded.
	 */
	@InterceptMethod
	public static void setOnErrorListener(Object thisMediaRecorder, android.media.MediaRecorder.OnErrorListener l) {
	    setOnErrorListenerAdvice(thisMediaRecorder, l, HALAspect.aspectOf(), null);
	}
	/**
	 * The listener object is the only element of the Object array; a null listener is sent as a
	 * null element.
	 */
	private static final void setOnErrorListenerBody(Object thisMediaRecorder, android.media.MediaRecorder.OnErrorListener l) {
		JniStubHelper.callVoid(new Object[]{l}, new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Gate for the error listener, ending in setOnErrorListenerBody when the check allows it.
	 */
	private static final Object setOnErrorListenerAdvice(Object thisMediaRecorder, android.media.MediaRecorder.OnErrorListener l, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setOnErrorListenerBody(thisMediaRecorder, l);
        }
        return result;
	}
	
	/**
	 * The info listener goes through the same Microphone gate as the error listener.
	 */
	@InterceptMethod
	public static void setOnInfoListener(Object thisMediaRecorder, android.media.MediaRecorder.OnInfoListener listener) {
	    setOnInfoListenerAdvice(thisMediaRecorder, listener, HALAspect.aspectOf(), null);
	}
	/**
	 * The listener is packed as the only Object argument.
	 */
	private static final void setOnInfoListenerBody(Object thisMediaRecorder, android.media.MediaRecorder.OnInfoListener listener) {
		JniStubHelper.callVoid(new Object[]{listener}, new boolean[0], new byte[0], new char[0], new short[0],
				new int[0], new long[0], new float[0], new double[0]);
	}
	/**
	 * If the answer is success false, the listener is not forwarded and halResult.value is
	 * returned to a caller that ignores it.
	 */
	private static final Object setOnInfoListenerAdvice(Object thisMediaRecorder, android.media.MediaRecorder.OnInfoListener listener, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setOnInfoListenerBody(thisMediaRecorder, listener);
        }
        return result;
	}
	
	/**
	 * Degrees are passed through unchanged; no check here limits them to 0, 90, 180 or 270.
	 */
	@InterceptMethod
	public static void setOrientationHint(Object thisMediaRecorder, int degrees) {
	    setOrientationHintAdvice(thisMediaRecorder, degrees, HALAspect.aspectOf(), null);
	}
	/**
	 * For example, a hint of 90 becomes int[]{90}, the only int argument.
	 */
	private static final void setOrientationHintBody(Object thisMediaRecorder, int degrees) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{degrees}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Decides whether the orientation hint is forwarded, using the shared Microphone check.
	 */
	private static final Object setOrientationHintAdvice(Object thisMediaRecorder, int degrees, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setOrientationHintBody(thisMediaRecorder, degrees);
        }
        return result;
	}
	
	/**
	 * Descriptor form of setOutputFile. Like the setNextOutputFile pair, its helpers use
	 * Descriptor in their names so the overloads keep separate helpers.
	 */
	@InterceptMethod
	public static void setOutputFile(Object thisMediaRecorder, FileDescriptor fd) throws IllegalStateException {
	    setOutputFileDescriptorAdvice(thisMediaRecorder, fd, HALAspect.aspectOf(), null);
	}
	/**
	 * The descriptor is the only element of the Object array.
	 */
	private static final void setOutputFileDescriptorBody(Object thisMediaRecorder, FileDescriptor fd) {
		JniStubHelper.callVoid(new Object[]{fd}, new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Gate for the descriptor output target; with no handler, the descriptor is always forwarded.
	 */
	private static final Object setOutputFileDescriptorAdvice(Object thisMediaRecorder, FileDescriptor fd, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setOutputFileDescriptorBody(thisMediaRecorder, fd);
        }
        return result;
	}
	
	/**
	 * String path form. The path is not opened or checked here; it is forwarded as given.
	 */
	@InterceptMethod
	public static void setOutputFile(Object thisMediaRecorder, String path) throws IllegalStateException {
	    setOutputFilePathAdvice(thisMediaRecorder, path, HALAspect.aspectOf(), null);
	}
	/**
	 * The path string goes in the Object array, with the eight other arrays empty.
	 */
	private static final void setOutputFilePathBody(Object thisMediaRecorder, String path) {
		JniStubHelper.callVoid(new Object[]{path}, new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * If the Microphone check answers with success false, the path never reaches
	 * setOutputFilePathBody.
	 */
	private static final Object setOutputFilePathAdvice(Object thisMediaRecorder, String path, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setOutputFilePathBody(thisMediaRecorder, path);
        }
        return result;
	}
	
	/**
	 * File form of setOutputFile. Unlike the descriptor and String forms, it declares no checked
	 * or unchecked exceptions.
	 */
	@InterceptMethod
	public static void setOutputFile(Object thisMediaRecorder, File path) {
	    setOutputFileFileAdvice(thisMediaRecorder, path, HALAspect.aspectOf(), null);	
	}
	/**
	 * Packs the File object as the only Object argument.
	 */
	private static final void setOutputFileFileBody(Object thisMediaRecorder, File path) {
		JniStubHelper.callVoid(new Object[]{path}, new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Same Microphone gate as the other two setOutputFile forms.
	 */
	private static final Object setOutputFileFileAdvice(Object thisMediaRecorder, File path, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setOutputFileFileBody(thisMediaRecorder, path);
        }
        return result;
	}
	
	/**
	 * The format id is passed as an int, unchanged.
	 */
	@InterceptMethod
	public static void setOutputFormat(Object thisMediaRecorder, int output_format) throws IllegalStateException {
	    setOutputFormatAdvice(thisMediaRecorder, output_format, HALAspect.aspectOf(), null);
	}
	/**
	 * Sends the format as the only int argument.
	 */
	private static final void setOutputFormatBody(Object thisMediaRecorder, int output_format) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{output_format}, new long[0], new float[0], new double[0]);
	}
	/**
	 * If the check denies, the output format is not forwarded.
	 */
	private static final Object setOutputFormatAdvice(Object thisMediaRecorder, int output_format, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setOutputFormatBody(thisMediaRecorder, output_format);
        }
        return result;
	}
	
	/**
	 * The preview surface passes through unchecked, like setInputSurface.
	 */
	@InterceptMethod
	public static void setPreviewDisplay(Object thisMediaRecorder, Surface surface) {
	    setPreviewDisplayAdvice(thisMediaRecorder, surface, HALAspect.aspectOf(), null);
	}
	/**
	 * The surface is the only element of the Object array.
	 */
	private static final void setPreviewDisplayBody(Object thisMediaRecorder, Surface surface) {
		JniStubHelper.callVoid(new Object[]{surface}, new boolean[0], new byte[0], new char[0], new short[0],
				new int[0], new long[0], new float[0], new double[0]);
	}
	/**
	 * Gate for the preview display. It checks the Microphone feature even though it concerns video
	 * output.
	 */
	private static final Object setPreviewDisplayAdvice(Object thisMediaRecorder, Surface surface, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setPreviewDisplayBody(thisMediaRecorder, surface);
        }
        return result;
	}
	
	/**
	 * The whole profile object is forwarded as one argument instead of being split into its
	 * fields.
	 */
	@InterceptMethod
	public static void setProfile(Object thisMediaRecorder, CamcorderProfile profile) {
	    setProfileAdvice(thisMediaRecorder, profile, HALAspect.aspectOf(), null);
	}
	/**
	 * The CamcorderProfile is the only element of the Object array.
	 */
	private static final void setProfileBody(Object thisMediaRecorder, CamcorderProfile profile) {
		JniStubHelper.callVoid(new Object[]{profile}, new boolean[0], new byte[0], new char[0], new short[0],
				new int[0], new long[0], new float[0], new double[0]);
	}
	/**
	 * If the check denies, the profile and all the settings it carries are left unforwarded.
	 */
	private static final Object setProfileAdvice(Object thisMediaRecorder, CamcorderProfile profile, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setProfileBody(thisMediaRecorder, profile);
        }
        return result;
	}
	
	/**
	 * The video encoder id is passed through unchanged.
	 */
	@InterceptMethod
	public static void setVideoEncoder(Object thisMediaRecorder, int video_encoder) throws IllegalStateException {
	    setVideoEncoderAdvice(thisMediaRecorder, video_encoder, HALAspect.aspectOf(), null);
	}
	/**
	 * Sends the encoder id as the only int argument.
	 */
	private static final void setVideoEncoderBody(Object thisMediaRecorder, int video_encoder) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{video_encoder}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Video encoder setting, gated by the same Microphone check as the audio setters.
	 */
	private static final Object setVideoEncoderAdvice(Object thisMediaRecorder, int video_encoder, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setVideoEncoderBody(thisMediaRecorder, video_encoder);
        }
        return result;
	}
	
	/**
	 * The video bit rate is passed as given, with no clamping.
	 */
	@InterceptMethod
	public static void setVideoEncodingBitRate(Object thisMediaRecorder, int bitRate) {
	    setVideoEncodingBitRateAdvice(thisMediaRecorder, bitRate, HALAspect.aspectOf(), null);
	}
	/**
	 * One-element int array; for example, 2000000 becomes int[]{2000000}.
	 */
	private static final void setVideoEncodingBitRateBody(Object thisMediaRecorder, int bitRate) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{bitRate}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Gate for the video bit rate, using the shared allow-or-deny rules.
	 */
	private static final Object setVideoEncodingBitRateAdvice(Object thisMediaRecorder, int bitRate, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setVideoEncodingBitRateBody(thisMediaRecorder, bitRate);
        }
        return result;
	}
    
	/**
	 * Two ints, profile and level, that travel together in one array.
	 */
	@InterceptMethod
	public static void setVideoEncodingProfileLevel(Object thisMediaRecorder, int profile, int level) {
	    setVideoEncodingProfileLevelAdvice(thisMediaRecorder, profile, level, HALAspect.aspectOf(), null);
	}
	/**
	 * Profile comes first and level second; for example, profile 8 and level 256 become int[]{8,
	 * 256}, and swapping them would reverse their meaning downstream.
	 */
	private static final void setVideoEncodingProfileLevelBody(Object thisMediaRecorder, int profile, int level) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{profile, level}, new long[0], new float[0], new double[0]);
	}
	/**
	 * If the check denies, both values are withheld together, since one body call carries them.
	 */
	private static final Object setVideoEncodingProfileLevelAdvice(Object thisMediaRecorder, int profile, int level, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setVideoEncodingProfileLevelBody(thisMediaRecorder, profile, level);
        }
        return result;
	}
    
	/**
	 * The frame rate is passed as an int, unchanged.
	 */
	@InterceptMethod
	public static void setVideoFrameRate(Object thisMediaRecorder, int rate) throws IllegalStateException {
	    setVideoFrameRateAdvice(thisMediaRecorder, rate, HALAspect.aspectOf(), null);
	}
	/**
	 * For example, 30 frames per second becomes int[]{30}.
	 */
	private static final void setVideoFrameRateBody(Object thisMediaRecorder, int rate) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{rate}, new long[0], new float[0], new double[0]);
	}
	/**
	 * Gate for the video frame rate; it ends in setVideoFrameRateBody when allowed.
	 */
	private static final Object setVideoFrameRateAdvice(Object thisMediaRecorder, int rate, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setVideoFrameRateBody(thisMediaRecorder, rate);
        }
        return result;
	}
	
	/**
	 * Width and height are passed without validation; zero or negative sizes go through as given.
	 */
	@InterceptMethod
	public static void setVideoSize(Object thisMediaRecorder, int width, int height) throws IllegalStateException {
	    setVideoSizeAdvice(thisMediaRecorder, width, height, HALAspect.aspectOf(), null);
	}
	/**
	 * Width comes before height in the int array; for example, 1920 by 1080 becomes int[]{1920,
	 * 1080}.
	 */
	private static final void setVideoSizeBody(Object thisMediaRecorder, int width, int height) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{width, height}, new long[0], new float[0], new double[0]);
	}
	/**
	 * One check covers both dimensions, so they are forwarded together or not at all.
	 */
	private static final Object setVideoSizeAdvice(Object thisMediaRecorder, int width, int height, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setVideoSizeBody(thisMediaRecorder, width, height);
        }
        return result;
	}
	
	/**
	 * The video source id is passed through unchanged.
	 */
	@InterceptMethod
	public static void setVideoSource(Object thisMediaRecorder, int video_source) throws IllegalStateException {
	    setVideoSourceAdvice(thisMediaRecorder, video_source, HALAspect.aspectOf(), null);
	}
	/**
	 * Sends the source id as the only int argument.
	 */
	private static final void setVideoSourceBody(Object thisMediaRecorder, int video_source) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
				new int[]{video_source}, new long[0], new float[0], new double[0]);
	}
	/**
	 * If the check denies, the video source is not forwarded.
	 */
	private static final Object setVideoSourceAdvice(Object thisMediaRecorder, int video_source, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	setVideoSourceBody(thisMediaRecorder, video_source);
        }
        return result;
	}
	
	/**
	 * Starting a recording is gated by the Microphone check, like the setup calls before it.
	 */
	@InterceptMethod
	public static void start(Object thisMediaRecorder) throws IllegalStateException {
	    startAdvice(thisMediaRecorder, HALAspect.aspectOf(), null);
	}
	/**
	 * Forwards the start with nine empty arrays.
	 */
	private static final void startBody(Object thisMediaRecorder) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * If the answer is success false, startBody is skipped and the start request is not forwarded.
	 */
	private static final Object startAdvice(Object thisMediaRecorder, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	startBody(thisMediaRecorder);
        }
        return result;
	}

	/**
	 * Stopping goes through the same Microphone gate as starting.
	 */
	@InterceptMethod
	public static void stop(Object thisMediaRecorder) throws IllegalStateException {
	    stopAdvice(thisMediaRecorder, HALAspect.aspectOf(), null);
	}
	/**
	 * Forwards the stop with no arguments.
	 */
	private static final void stopBody(Object thisMediaRecorder) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	/**
	 * Same three-way decision as startAdvice, ending in stopBody.
	 */
	private static final Object stopAdvice(Object thisMediaRecorder, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        Log.verbose("MDX-HALAspect","miscaudiomethods");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	stopBody(thisMediaRecorder);
        }
        return result;
	}
	
	/**
	 * prepare declares IOException, but prepareAdvice and prepareBody declare no checked
	 * exceptions.
	 */
	@InterceptMethod
	public static void prepare(Object thisMediaRecorder) throws IllegalStateException, IOException {
		prepareAdvice(thisMediaRecorder, HALAspect.aspectOf(), null);
	}
	
	/**
	 * Forwards the prepare with nine empty arrays.
	 */
	private static final void prepareBody(Object thisMediaRecorder) {
		JniStubHelper.callVoid(new Object[0], new boolean[0], new byte[0], new char[0], new short[0], new int[0],
				new long[0], new float[0], new double[0]);
	}
	
	/**
	 * The same gate as the others, but its log line uses a different label, audio.
	 */
	private static final Object prepareAdvice(Object thisMediaRecorder, HALAspect proxy, AroundClosure ac) {
		Object result = null;
        // The audio label here is the only thing that tells prepare apart from the other gated
        // calls in the log.
        Log.verbose("MDX-HALAspect","audio");
        Result halResult = null;
        if (HALAspect.getHalHandler() != null)
       	 	halResult = HALAspect.getHalHandler().checkFeature("Microphone", null);
        if (halResult != null && !halResult.success)
        	result = halResult.value;
        else {
        	prepareBody(thisMediaRecorder);
        }
        return result;
	}
	
    /**
     * Takes no recorder argument because it produces one, and runs no check. The cast throws
     * ClassCastException if newObject returns anything other than a platform recorder; null passes
     * through the cast.
     */
    @InterceptMethod
    public static android.media.MediaRecorder createObject() {
    	return (android.media.MediaRecorder) JniStubHelper.newObject(new Object[0], new boolean[0], new byte[0],
    			new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
    }
    
    /**
     * Static and takes no recorder. It returns JniStubHelper.callInt's value directly, with no
     * feature check.
     */
    @InterceptMethod
    public static final int getAudioSourceMax() {
    	return JniStubHelper.callInt(new Object[0], new boolean[0], new byte[0], new char[0], new short[0],
    			new int[0], new long[0], new float[0], new double[0]);
    }
    
    /**
     * Casts the Object from JniStubHelper.callObject to PersistableBundle; a null result passes
     * the cast unchanged. No feature check is made.
     */
    @InterceptMethod
    public static android.os.PersistableBundle getMetrics(Object thisMediaRecorder) {
    	return (android.os.PersistableBundle) JniStubHelper.callObject(new Object[0], new boolean[0], new byte[0],
    			new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
    }
    
    /**
     * Returns the callObject result cast to Surface, unguarded; a non-Surface value would throw
     * ClassCastException.
     */
    @InterceptMethod
    public static android.view.Surface getSurface(Object thisMediaRecorder) {
        return (android.view.Surface) JniStubHelper.callObject(new Object[0], new boolean[0], new byte[0],
        		new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
    }
    
}

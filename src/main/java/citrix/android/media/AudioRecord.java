package citrix.android.media;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioRouting;
import android.media.AudioTimestamp;
import android.media.MediaSyncEvent;
import android.os.Handler;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.nio.ByteBuffer;

import org.aspectj.runtime.internal.AroundClosure;

public class AudioRecord {
	/**
	 * Integer codes with the same values as the platform AudioRecord constants, so callers can
	 * compare the results of the forwarded calls against them and get the platform's meanings.
	 */
	public static final int ERROR = -1;
	public static final int ERROR_BAD_VALUE = -2;
	public static final int ERROR_DEAD_OBJECT = -6;
	public static final int ERROR_INVALID_OPERATION = -3;
	public static final int READ_BLOCKING = 0;
	public static final int READ_NON_BLOCKING = 1;
	public static final int RECORDSTATE_RECORDING = 3;
	public static final int RECORDSTATE_STOPPED = 1;
	public static final int STATE_INITIALIZED = 1;
	public static final int STATE_UNINITIALIZED = 0;
	public static final int SUCCESS = 0;

	/**
	 * Every wrapper that takes a recorder casts its Object argument to android.media.AudioRecord,
	 * so passing any other type throws ClassCastException and passing null throws
	 * NullPointerException.
	 */
	@InterceptMethod
	public static int getAudioSource(Object recorder){
		return ((android.media.AudioRecord)recorder).getAudioSource();
	}
	@InterceptMethod
	public static int getAudioFormat(Object recorder){
		return ((android.media.AudioRecord)recorder).getAudioFormat();
	}
	@InterceptMethod
	public static int getChannelConfiguration(Object recorder){
		return ((android.media.AudioRecord)recorder).getChannelConfiguration();
	}
	@InterceptMethod
	public static int getChannelCount(Object recorder){
		return ((android.media.AudioRecord)recorder).getChannelCount();
	}
	@InterceptMethod
	public static AudioFormat getFormat(Object recorder){
		return ((android.media.AudioRecord)recorder).getFormat();
	}
	@InterceptMethod
	public static int getNotificationMarkerPosition(Object recorder){
		return ((android.media.AudioRecord)recorder).getNotificationMarkerPosition();
	}
	@InterceptMethod
	public static int getPositionNotificationPeriod(Object recorder){
		return ((android.media.AudioRecord)recorder).getPositionNotificationPeriod();
	}
	@InterceptMethod
	public static int getRecordingState(Object recorder){
		return ((android.media.AudioRecord)recorder).getRecordingState();
	}
	@InterceptMethod
	public static int getSampleRate(Object recorder){
		return ((android.media.AudioRecord)recorder).getSampleRate();
	}
	@InterceptMethod
	public static int getState(Object recorder){
		return ((android.media.AudioRecord)recorder).getState();
	}
	@InterceptMethod
	public static int getAudioSessionId(Object recorder) {
		return ((android.media.AudioRecord)recorder).getAudioSessionId();
	}
	
	//Actions
	@InterceptMethod
	public static int read(Object recorder, byte[] audioData, int offsetInBytes, int sizeInBytes){
		// The platform result is returned unchanged: a count read, or a negative code such as
		// ERROR_INVALID_OPERATION or ERROR_BAD_VALUE. Reads carry no Microphone check, which sits
		// only on starting and on listener registration.
		return ((android.media.AudioRecord)recorder).read(audioData, offsetInBytes, sizeInBytes);
	}
	@InterceptMethod
	public static int read(Object recorder, short[] audioData, int offsetInShorts, int sizeInShorts){
		return ((android.media.AudioRecord)recorder).read(audioData, offsetInShorts, sizeInShorts);
	}
	/**
	 * readMode is meant to be READ_BLOCKING or READ_NON_BLOCKING; it is forwarded unchecked, so
	 * any validation is left to the platform call.
	 */
	@InterceptMethod
	public static int read(Object recorder, byte[] audioData, int offsetInBytes, int sizeInBytes, int readMode){
		return ((android.media.AudioRecord)recorder).read(audioData, offsetInBytes, sizeInBytes, readMode);
	}
	@InterceptMethod
	public static int read(Object recorder, short[] audioData, int offsetInShorts, int sizeInShorts, int readMode){
		return ((android.media.AudioRecord)recorder).read(audioData, offsetInShorts, sizeInShorts, readMode);
	}
	@InterceptMethod
	public static int read(Object recorder, float[] audioData, int offsetInFloats, int sizeInFloats, int readMode){
		return ((android.media.AudioRecord)recorder).read(audioData, offsetInFloats, sizeInFloats, readMode);
	}
	@InterceptMethod
	public static int read(Object recorder, ByteBuffer audioBuffer, int sizeInBytes){
		return ((android.media.AudioRecord)recorder).read(audioBuffer, sizeInBytes);
	}
	@InterceptMethod
	public static int read(Object recorder, ByteBuffer audioBuffer, int sizeInBytes, int readMode){
		return ((android.media.AudioRecord)recorder).read(audioBuffer, sizeInBytes, readMode);
	}
	/**
	 * Goes through startRecordingAdvice rather than the recorder, so a denied Microphone policy
	 * means recording never starts and nothing is thrown here; the recorder keeps whatever record
	 * state it had, which getRecordingState will show.
	 */
	@InterceptMethod
	public static void startRecording(Object recorder) throws IllegalStateException{
		startRecordingAdvice(recorder, HALAspect.aspectOf(), null);
	}
	@InterceptMethod
	public static void startRecording(Object recorder, MediaSyncEvent syncEvent)
			throws IllegalStateException {
		// Same gating as the one-argument form, with syncEvent carried through unchanged to
		// invokeStartRecording.
		startRecordingAdvice(recorder, syncEvent, HALAspect.aspectOf(), null);
	}
	/**
	 * stop and release are forwarded without the policy check, so stopping or freeing a recorder
	 * is never blocked by it.
	 */
	@InterceptMethod
	public static void stop(Object recorder) throws IllegalStateException{
		((android.media.AudioRecord)recorder).stop();
	}
	@InterceptMethod
	public static void release(Object recorder){
		((android.media.AudioRecord)recorder).release();
	}
	
	//Others
	@InterceptMethod
	public static void addOnRoutingChangedListener(Object recorder,
												   AudioRouting.OnRoutingChangedListener listener, Handler handler) {
		((android.media.AudioRecord)recorder).addOnRoutingChangedListener(listener, handler);
	}
	/**
	 * Two overloads exist because the platform accepts both the AudioRouting listener type and
	 * AudioRecord's nested listener type; Java picks one by the static type of the listener
	 * argument.
	 */
	@InterceptMethod
	public static void addOnRoutingChangedListener(Object recorder,
												   android.media.AudioRecord.OnRoutingChangedListener listener, Handler handler) {
		((android.media.AudioRecord)recorder).addOnRoutingChangedListener(listener, handler);
	}
	@InterceptMethod
	public static AudioDeviceInfo getPreferredDevice(Object recorder) {
		AudioDeviceInfo ret;
		ret = ((android.media.AudioRecord)recorder).getPreferredDevice();
		return ret;
	}
	@InterceptMethod
	public static AudioDeviceInfo getRoutedDevice(Object recorder) {
		AudioDeviceInfo ret;
		ret = ((android.media.AudioRecord)recorder).getRoutedDevice();
		return ret;
	}
    /**
     * Stands in for the constructor and builds the recorder with no policy check, so a recorder
     * can exist while Microphone is denied; the check comes later in startRecording. Bad
     * parameters surface as IllegalArgumentException from the platform constructor.
     */
    @InterceptMethod
	public static android.media.AudioRecord createObject(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) throws IllegalArgumentException{
        android.media.AudioRecord ret;
		ret = new android.media.AudioRecord( audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes); 
		return ret;
	}
	@InterceptMethod
	public static int getBufferSizeInFrames(Object recorder)
	{
        int ret;
		ret = ((android.media.AudioRecord)recorder).getBufferSizeInFrames();
		return ret;
	}
	/**
	 * Static, so it needs no recorder; it returns the platform minimum buffer size in bytes, or a
	 * negative code such as ERROR_BAD_VALUE for unsupported parameters.
	 */
	@InterceptMethod
	public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat)
	{
        int ret;
		ret = android.media.AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
		return ret;
	}
	/**
	 * The platform fills outTimestamp in place; the int is SUCCESS or a negative error code.
	 */
	@InterceptMethod
	public static int getTimestamp(Object recorder, AudioTimestamp outTimestamp, int timebase)
	{
        int ret;
		ret = ((android.media.AudioRecord)recorder).getTimestamp(outTimestamp, timebase);
		return ret;
	}
	@InterceptMethod
	public static boolean setPreferredDevice(Object recorder, AudioDeviceInfo deviceInfo)
	{
        boolean ret;
		ret = ((android.media.AudioRecord)recorder).setPreferredDevice(deviceInfo);
		return ret;
	}
	@InterceptMethod
	public static void removeOnRoutingChangedListener(Object recorder,
													  AudioRouting.OnRoutingChangedListener listener) {
		((android.media.AudioRecord)recorder).removeOnRoutingChangedListener(listener);
	}
	@InterceptMethod
	public static void removeOnRoutingChangedListener(Object recorder,
													  android.media.AudioRecord.OnRoutingChangedListener listener) {
		((android.media.AudioRecord)recorder).removeOnRoutingChangedListener(listener);
	}
	@InterceptMethod
	public static int setNotificationMarkerPosition(Object recorder, int markerInFrames)
	{
        int ret;
		ret = ((android.media.AudioRecord)recorder).setNotificationMarkerPosition(markerInFrames);
		return ret;
	}
	@InterceptMethod
	public static int setPositionNotificationPeriod(Object recorder, int periodInFrames)
	{
        int ret;
		ret = ((android.media.AudioRecord)recorder).setPositionNotificationPeriod(periodInFrames);
		return ret;
	}
	@InterceptMethod
	public static void setRecordPositionUpdateListener(Object recorder, android.media.AudioRecord.OnRecordPositionUpdateListener listener)
	{
    	// Listener registration is gated like startRecording: when Microphone is denied the
    	// listener is never set, so marker and period callbacks configured through
    	// setNotificationMarkerPosition and setPositionNotificationPeriod never reach it.
    	setRecordPositionUpdateListenerAdvice(recorder, listener, HALAspect.aspectOf(), null);
	}
	@InterceptMethod
	public static void setRecordPositionUpdateListener(Object recorder,
													   android.media.AudioRecord.OnRecordPositionUpdateListener listener, Handler handler){
		// Same gating as the one-argument form; handler is passed on so that, when allowed,
		// callbacks are posted to that handler's thread.
		setRecordPositionUpdateListenerAdvice(recorder, listener, handler, HALAspect.aspectOf(), null);
	}

   /**
    * The invoke helpers are the only places where the gated platform calls happen, and each advice
    * method reaches its matching helper only on the allow path.
    */
   private static final void invokeSetRecordPositionUpdateListener(Object recorder,
													   android.media.AudioRecord.OnRecordPositionUpdateListener listener){
      ((android.media.AudioRecord)recorder).setRecordPositionUpdateListener(listener);
   }

   private static final void invokeSetRecordPositionUpdateListener(Object recorder,
													   android.media.AudioRecord.OnRecordPositionUpdateListener listener, Handler handler){
	 ((android.media.AudioRecord)recorder).setRecordPositionUpdateListener(listener, handler);
   }

   private static final void invokeStartRecording(Object recorder){
	 ((android.media.AudioRecord)recorder).startRecording();
   }

   private static final void invokeStartRecording(Object recorder, MediaSyncEvent syncEvent){
	 ((android.media.AudioRecord)recorder).startRecording(syncEvent);
   }

   // Microphone policy check: the call runs only when the policy allows it,
   // otherwise the policy's return value is handed back instead.
   private static final Object setRecordPositionUpdateListenerAdvice(Object recorder,
													   android.media.AudioRecord.OnRecordPositionUpdateListener listener, HALAspect aspect, AroundClosure aroundClosure){
	 // ret stays null whenever the call goes ahead and carries result.value only when the policy
	 // denies the call.
	 Object ret = null;
	 // Logged on every call, allowed or denied, with the same tag and message as the
	 // startRecording advice.
	 LoggingAspect.debug("MDX-HALAspect", "audio");
	 Handler2.Result result;
	 // With no handler registered, result stays null, which the check below treats as allowed.
	 if (HALAspect.getHalHandler() != null) {
		 result = HALAspect.getHalHandler().invokeGenericFeature("Microphone", null);
	 } else {
		 result = null;
	 }
	 // Three outcomes: result null, call made and null returned; success true, call made and null
	 // returned; success false, call skipped and result.value returned.
	 if (result != null && !result.success) {
		 ret = result.value;
	 } else {
		 invokeSetRecordPositionUpdateListener(recorder, listener);
	 }
	 return ret;
   }

   /**
    * Same decision as the two-argument advice; the only difference is that handler is passed on to
    * the platform registration.
    */
   private static final Object setRecordPositionUpdateListenerAdvice(Object recorder,
													   android.media.AudioRecord.OnRecordPositionUpdateListener listener, Handler handler, HALAspect aspect,
													   AroundClosure aroundClosure){
	 Object ret = null;
	 LoggingAspect.debug("MDX-HALAspect", "audio");
	 Handler2.Result result;
	 if (HALAspect.getHalHandler() != null) {
		 result = HALAspect.getHalHandler().invokeGenericFeature("Microphone", null);
	 } else {
		 result = null;
	 }
	 if (result != null && !result.success) {
		 ret = result.value;
	 } else {
		 invokeSetRecordPositionUpdateListener(recorder, listener, handler);
	 }
	 return ret;
   }

   /**
    * Gates startRecording on the Microphone feature; on deny the platform startRecording is not
    * called, so no IllegalStateException can come from it either.
    */
   private static final Object startRecordingAdvice(Object recorder, HALAspect aspect, AroundClosure aroundClosure){
	 Object ret = null;
	 LoggingAspect.debug("MDX-HALAspect", "audio");
	 Handler2.Result result;
	 if (HALAspect.getHalHandler() != null) {
		 result = HALAspect.getHalHandler().invokeGenericFeature("Microphone", null);
	 } else {
		 result = null;
	 }
	 if (result != null && !result.success) {
		 ret = result.value;
	 } else {
		 // Any IllegalStateException from the platform, for example on an uninitialized recorder,
		 // propagates out through this advice and the public wrapper.
		 invokeStartRecording(recorder);
	 }
	 return ret;
   }

   /**
    * Same decision as the one-argument advice, with syncEvent passed through on the allow path.
    */
   private static final Object startRecordingAdvice(Object recorder, MediaSyncEvent syncEvent, HALAspect aspect,
													AroundClosure aroundClosure){
	 Object ret = null;
	 LoggingAspect.debug("MDX-HALAspect", "audio");
	 Handler2.Result result;
	 if (HALAspect.getHalHandler() != null) {
		 result = HALAspect.getHalHandler().invokeGenericFeature("Microphone", null);
	 } else {
		 result = null;
	 }
	 if (result != null && !result.success) {
		 ret = result.value;
	 } else {
		 invokeStartRecording(recorder, syncEvent);
	 }
	 return ret;
   }
   
}

/*
 * Mirrors the platform's deprecated android.hardware.Camera API as static methods that take the
 * camera as an Object, cast it back and forward each call to it. Most wrappers forward directly.
 * The three preview-callback setters and the two takePicture overloads instead go through an
 * advice method. That method logs, asks the handler held by HALAspect whether to proceed, and
 * calls the matching body method, which makes the real camera call, only when no handler is set or
 * the handler did not report failure. The preview paths build an AspectJ JoinPoint from static
 * parts that the class's static initializer creates before any wrapper can run.
 */
package citrix.android.hardware;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * MDX wrappers for Camera
 */
@Deprecated
public class Camera
{
      /**
       * Same values as the error codes the platform Camera passes to an ErrorCallback, so codes
       * received from the wrapped camera can be compared against these.
       */
      public final static int CAMERA_ERROR_UNKNOWN = 1;
      public final static int CAMERA_ERROR_EVICTED = 2;
      public final static int CAMERA_ERROR_SERVER_DIED = 100;
      /**
       * Broadcast action strings with the same values as the platform Camera constants; nothing in
       * this class sends or receives them.
       */
      public final static java.lang.String ACTION_NEW_PICTURE = "android.hardware.action.NEW_PICTURE";
      public final static java.lang.String ACTION_NEW_VIDEO = "android.hardware.action.NEW_VIDEO";
      
	  @InterceptMethod
      public static void getCameraInfo(int cameraId, android.hardware.Camera.CameraInfo cameraInfo)
      {
    	  // Fills the caller's CameraInfo in place rather than returning one, so a non-null
    	  // instance must be passed; valid ids run from 0 to getNumberOfCameras() minus one.
    	  android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);
      }

	  @InterceptMethod
      public static int getNumberOfCameras()
      {
       return android.hardware.Camera.getNumberOfCameras();
      }
      
	  @InterceptMethod
      public static android.hardware.Camera.Parameters getParameters(Object cameraObj)
      {
    	  // Any value other than an android.hardware.Camera fails at this cast with
    	  // ClassCastException, and null fails on the following call with NullPointerException;
    	  // every cast-and-call wrapper below behaves the same way.
    	  android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	  android.hardware.Camera.Parameters parameter = (android.hardware.Camera.Parameters) camera.getParameters();
    	  return parameter;
      }
      
      @InterceptMethod
      public static void setParameters(Object cameraObj,android.hardware.Camera.Parameters parameters)
      {
    	  android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	  camera.setParameters(parameters);
      }
      
	  @InterceptMethod
      public static final void setOneShotPreviewCallback(final Object cameraObj,final android.hardware.Camera.PreviewCallback callback)
      {
    	 // Builds a runtime join point from the static part made for setOneShotPreviewCallback,
    	 // with no this or target object and the camera and callback as arguments. The same join
    	 // point is passed twice, as tjp and jp.
    	 JoinPoint jp = Factory.makeJP(ajc$tjp_1,null,null,cameraObj,callback);
    	 setOneShotPreviewCallbackAdvice(cameraObj,callback,jp,HALAspect.getInstance(),null,jp);
      }
      
      @InterceptMethod
      public static final void setPreviewCallbackWithBuffer(final Object cameraObj, final android.hardware.Camera.PreviewCallback callback)
      {
    	 // Uses ajc$tjp_2, whose signature names setPreviewCallbackWithBuffer; each preview
    	 // wrapper must pair with the static part built for its own method, or the join point's
    	 // signature names the wrong method.
    	 JoinPoint jp = Factory.makeJP(ajc$tjp_2,null,null,cameraObj,callback);
    	 setPreviewCallbackWithBufferAdvice(cameraObj,callback,jp,HALAspect.getInstance(),null,jp);
      }
      
	  @InterceptMethod
      public static final void setPreviewCallback(final Object cameraObj, final android.hardware.Camera.PreviewCallback callback)
      {
    	  // The returned value of the advice is dropped, so when the handler refuses, this wrapper
    	  // simply returns without setting the callback.
    	  JoinPoint jp = Factory.makeJP(ajc$tjp_0,null,null,cameraObj,callback);
    	  setPreviewCallbackAdvice(cameraObj,callback,jp,HALAspect.getInstance(),null,jp);
      }
      
      @InterceptMethod
      public static void setAutoFocusMoveCallback(Object cameraObj, android.hardware.Camera.AutoFocusMoveCallback cb)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.setAutoFocusMoveCallback(cb);
      }
      
      @InterceptMethod
      public static android.hardware.Camera open(int cameraId)
      {
    	 // Returns the platform object itself, which callers then pass back as cameraObj to the
    	 // other wrappers; the platform throws RuntimeException when the camera is in use or
    	 // cannot be opened.
    	 return (android.hardware.Camera)android.hardware.Camera.open(cameraId);
      }
      
      @InterceptMethod
      public static android.hardware.Camera open()
      {
    	 // The no-argument platform open returns the first back-facing camera, or null when the
    	 // device has none, in which case later wrappers fail on their cast-and-call.
    	 return (android.hardware.Camera)android.hardware.Camera.open();
      }
      
       @InterceptMethod
      public static final boolean enableShutterSound(Object cameraObj, boolean enabled)
      {
    	  android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	  // True only if the platform actually changed the shutter sound state; false means the
    	  // request was refused and the sound setting is unchanged.
    	  return camera.enableShutterSound(enabled); 
      }
      
      @InterceptMethod
      public static final void setPreviewTexture(Object cameraObj, SurfaceTexture surfaceHolder) throws IOException
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.setPreviewTexture(surfaceHolder);
      }
      
      @InterceptMethod
      public static final void autoFocus(Object cameraObj, android.hardware.Camera.AutoFocusCallback callback)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.autoFocus(callback);
      }
      
      @InterceptMethod
      public static final void addCallbackBuffer(Object cameraObj, byte[] buffer)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 // The platform fills queued buffers with preview frames only for a callback set through
    	 // setPreviewCallbackWithBuffer.
    	 camera.addCallbackBuffer(buffer);
      }
      
      @InterceptMethod
      public static final void stopSmoothZoom(Object cameraObj)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.stopSmoothZoom();
      }
      
      @InterceptMethod
      public static final void setPreviewDisplay(Object cameraObj, SurfaceHolder surfaceHolder) throws IOException
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.setPreviewDisplay(surfaceHolder);
      }
      
      @InterceptMethod
      public static final void release(Object cameraObj)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 // After release the platform object is unusable, so any later wrapper call with the same
    	 // cameraObj throws from the platform.
    	 camera.release();
      }
      
      @InterceptMethod
      public static final void startFaceDetection(Object cameraObj)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.startFaceDetection();
      }
      
      @InterceptMethod
      public static final void reconnect(Object cameraObj) throws IOException
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 // Regains the camera after unlock; the platform throws IOException if the connection
    	 // cannot be re-established.
    	 camera.reconnect();
      }
      
      @InterceptMethod
      public static final void stopPreview(Object cameraObj)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.stopPreview();
      }
      
      @InterceptMethod
      public static final void startPreview(Object cameraObj)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 // Preview needs a surface set first through setPreviewDisplay or setPreviewTexture.
    	 camera.startPreview();
      }
      
      @InterceptMethod
      public static final void setDisplayOrientation(Object cameraObj, int degree)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 // The platform accepts only 0, 90, 180 or 270 degrees.
    	 camera.setDisplayOrientation(degree);
      }
      
      @InterceptMethod
      public static final void setErrorCallback(Object cameraObj, android.hardware.Camera.ErrorCallback errorCallback)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.setErrorCallback(errorCallback);
      }
      
      @InterceptMethod
      public static final void takePicture(final Object cameraObj, final android.hardware.Camera.ShutterCallback shutter, 
    		  final android.hardware.Camera.PictureCallback raw,final android.hardware.Camera.PictureCallback postview)
      {
    	  // The camera and callbacks are passed twice because the advice takes both the advised
    	  // arguments and their bound copies; only the bound copies (c, s, r, p) are used further
    	  // on.
    	  takePictureAdvice(cameraObj,shutter,raw,postview,HALAspect.getInstance(),cameraObj,shutter,raw,postview,null);
      }

      @InterceptMethod
      public static final void takePicture(final Object cameraObj, final android.hardware.Camera.ShutterCallback shutter,
    		  final  android.hardware.Camera.PictureCallback raw, final android.hardware.Camera.PictureCallback postview, final android.hardware.Camera.PictureCallback jpeg)
      {
    	  takePictureWithJpegAdvice(cameraObj,shutter,raw,postview,jpeg,HALAspect.getInstance(),cameraObj,shutter,raw,postview,jpeg,null);
      }
      
      @InterceptMethod
      public static final void setZoomChangeListener(Object cameraObj, android.hardware.Camera.OnZoomChangeListener onZoomChangeListener)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.setZoomChangeListener(onZoomChangeListener);
      }
      
      @InterceptMethod
      public static final void setFaceDetectionListener(Object cameraObj, android.hardware.Camera.FaceDetectionListener listener)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.setFaceDetectionListener(listener);
      }
      
      @InterceptMethod
      public static final void cancelAutoFocus(Object cameraObj)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.cancelAutoFocus();
      }
      
      @InterceptMethod
      public static final void stopFaceDetection(Object cameraObj)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.stopFaceDetection();
      }
      
      @InterceptMethod
      public static final void startSmoothZoom(Object cameraObj, int value)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 // Target value runs from 0 to the maximum reported by the camera's Parameters; the
    	 // platform throws if smooth zoom is unsupported.
    	 camera.startSmoothZoom(value);
      }
      
      @InterceptMethod
      public static final void lock(Object cameraObj)
      {
    	 android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	 camera.lock();
      }
      
      @InterceptMethod
      public static final void unlock(Object cameraObj)
      {
         android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
     	 // Lets another process use the camera until lock or reconnect is called.
     	 camera.unlock();
      }
      
	/**
	 * The platform's three-callback takePicture treats its third callback as the JPEG one, so the
	 * argument named postview is delivered JPEG data.
	 */
	private static final void takePictureBody(Object cameraObj, final android.hardware.Camera.ShutterCallback shutter, 
    		  final android.hardware.Camera.PictureCallback raw,final android.hardware.Camera.PictureCallback postview){
    	android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	// The platform requires preview to be running and throws RuntimeException otherwise;
    	// preview stops after the capture until startPreview is called again.
    	camera.takePicture(shutter,raw,postview);
      }
      
	private static final void takePictureWithJpegBody(Object camera, android.hardware.Camera.ShutterCallback shutter,
            android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback postview, android.hardware.Camera.PictureCallback jpeg){
    	  android.hardware.Camera cameraObj = (android.hardware.Camera)camera;
    	  cameraObj.takePicture(shutter,raw,postview,jpeg);
      }
      
	/**
	 * Runs only after the advice has allowed it; the platform clears this callback after
	 * delivering a single frame.
	 */
	private static final void setOneShotPreviewCallbackBody(Object cameraObj,
			android.hardware.Camera.PreviewCallback callback, JoinPoint tjp){
    	android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	camera.setOneShotPreviewCallback(callback);
      }

	/**
	 * Frames go only into buffers queued through addCallbackBuffer; with none queued, the platform
	 * discards the frame.
	 */
	private static final void setPreviewCallbackWithBufferBody(
			Object cameraObj, android.hardware.Camera.PreviewCallback callback, JoinPoint tjp){
    	android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
    	camera.setPreviewCallbackWithBuffer(callback);
      }

	/**
	 * The callback receives every preview frame until it is replaced or cleared by passing null.
	 */
	private static final void setPreviewCallbackBody(Object cameraObj,
			android.hardware.Camera.PreviewCallback callback, JoinPoint tjp){
    	android.hardware.Camera camera = (android.hardware.Camera)cameraObj;
	  	camera.setPreviewCallback(callback);
      }
      
      //*****************************
      // NORMAL JOINPOINTS FOR ASPECTS
      //*****************************
      private static JoinPoint.StaticPart ajc$tjp_0;
      /**
       * Static parts hold the fixed half of each join point, its kind and method signature, so
       * each call only adds its arguments when the join point is built.
       */
      private static JoinPoint.StaticPart ajc$tjp_1;
      private static JoinPoint.StaticPart ajc$tjp_2;
     static {ajc$preClinit();}
  	 /**
  	  * The fields above have no initializers, so the values set here during class initialization
  	  * are not overwritten afterwards.
  	  */
  	 private static void ajc$preClinit() {
    	 // The factory records the source file name and declaring class on every static part it
    	 // makes.
    	 Factory factory = new Factory("Camera.java", Camera.class);
    	 // Signature parts in order: modifiers as the library encodes them, method name, declaring
    	 // type, parameter types joined by ':', parameter names, no exceptions, and void return;
    	 // the kind marks an execution of the wrapper method itself.
    	 ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("19", "setPreviewCallback", "citrix.android.hardware.Camera", "java.lang.Object:android.hardware.Camera$PreviewCallback", "arg0:arg1", "", "void"), 0);
       	 ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("19", "setOneShotPreviewCallback", "citrix.android.hardware.Camera", "java.lang.Object:android.hardware.Camera$PreviewCallback", "arg0:arg1", "", "void"), 0);
      	 ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("19", "setPreviewCallbackWithBuffer", "citrix.android.hardware.Camera", "java.lang.Object:android.hardware.Camera$PreviewCallback", "arg0:arg1", "", "void"), 0);
  	 }
      //*****************************
      // LINKS TO ASPECTS 
      //*****************************
      private static final Object setPreviewCallbackAdvice(final Object camera, android.hardware.Camera.PreviewCallback callback,
    		  JoinPoint tjp, HALAspect aspect, AroundClosure ajc$aroundClosure,JoinPoint jp){
    	  // Returns null whenever the real setter runs; otherwise it returns the handler's value,
    	  // which the void wrapper discards.
    	  Object returnVal = null;
    	  LoggingAspect.verbose("MDX-HALAspect","camera");
    	  boolean success = true;
    	  Handler2.Result result = null;
    	    // With no handler registered there is no policy check, result stays null and the
    	    // setter runs.
    	    if (HALAspect.getHalHandler() != null){
    	    	Object obj = jp.getThis();
    	    	// The handler is given the join point's this object, and its Result decides the
    	    	// outcome.
    	    	result=HALAspect.getHalHandler().getCamera(obj);
    	    }
    	    // Only an explicit failure blocks. For example, a null result or a result with success
    	    // true both leave success true and reach the body.
    	    if (result != null && !result.success) {
    			success = false;
    		}
    	    // In the else branch result cannot be null, because success only turns false inside
    	    // the null check above.
    	    if(success){
    	    	setPreviewCallbackBody(camera, callback, tjp);
    	    }else
    	    	returnVal = result.value;
	   return returnVal;
      }
       
      private static final Object setPreviewCallbackWithBufferAdvice(Object camera, android.hardware.Camera.PreviewCallback callback,
    		  JoinPoint tjp, HALAspect aspect, AroundClosure ajc$aroundClosure,JoinPoint jp){
    	  // Same decision flow as setPreviewCallbackAdvice, differing only in the body it calls.
    	  Object returnVal = null;
    	  LoggingAspect.verbose("MDX-HALAspect","camera");
    	  boolean success = true;
    	  Handler2.Result result = null;
    	    if (HALAspect.getHalHandler() != null){
    	    	Object obj = jp.getThis();
    	    	result=HALAspect.getHalHandler().getCamera(obj);
    	    }
    	    if (result != null && !result.success) {
    			success = false;
    		}
    	    if(success){
    	    	setPreviewCallbackWithBufferBody(camera, callback, tjp);
    	    }else
    	    	returnVal = result.value;
	   return returnVal;
      }
       
      private static final Object setOneShotPreviewCallbackAdvice(Object camera, android.hardware.Camera.PreviewCallback callback,
    		  JoinPoint tjp, HALAspect aspect, AroundClosure ajc$aroundClosure,JoinPoint jp){
    	  // Same decision flow again; a refusal means the one-shot callback is never registered,
    	  // so no frame is delivered to it.
    	  Object returnVal = null;
    	  LoggingAspect.verbose("MDX-HALAspect","camera");
    	  boolean success = true;
    	  Handler2.Result result = null;
    	    if (HALAspect.getHalHandler() != null){
    	    	Object obj = jp.getThis();
    	    	result=HALAspect.getHalHandler().getCamera(obj);
    	    }
    	    if (result != null && !result.success) {
    			success = false;
    		}
    	    if(success){
    	    	setOneShotPreviewCallbackBody(camera, callback, tjp);
    	    }else
    	    	returnVal = result.value;
	   return returnVal;
      }
       
      private static final Object takePictureAdvice(Object camera, android.hardware.Camera.ShutterCallback shutter,
    		  android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback postview,  HALAspect aspect,
    		  Object c,android.hardware.Camera.ShutterCallback s,  android.hardware.Camera.PictureCallback r, android.hardware.Camera.PictureCallback p, 
    		  AroundClosure ajc$aroundClosure){
    	  Object returnVal = null;
    	  // The "takePicturecamera" message separates picture requests from preview-callback
    	  // checks, which log "camera".
    	  LoggingAspect.verbose("MDX-HALAspect","takePicturecamera");
    	  boolean success = true;
    	  Handler2.Result result = null;
    	    if (HALAspect.getHalHandler() != null){
    	    	// The handler takes (camera, shutter, raw, postview, jpeg); this overload puts
    	    	// null in the postview slot and its third callback in the jpeg slot, matching how
    	    	// the platform treats that callback.
    	    	result=HALAspect.getHalHandler().camera(c,s,r,null,p);
    	    }
    	    // When the handler refuses, the wrapper returns without taking a picture, so none of
    	    // the supplied callbacks fire.
    	    if (result != null && !result.success) {
    			success = false;
    		}
    	    if(success){
    	    	takePictureBody(c, s, r, p);
    	    }else{
    	    	if(result!=null)
    	    		returnVal=result.value;
    	    }
	   return returnVal;
      }
      
      private static final Object takePictureWithJpegAdvice(Object camera, android.hardware.Camera.ShutterCallback shutter,
    		  android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback postview, android.hardware.Camera.PictureCallback jpeg, 
    		  HALAspect aspect,Object c,android.hardware.Camera.ShutterCallback s,  android.hardware.Camera.PictureCallback r, android.hardware.Camera.PictureCallback p, 
    		  android.hardware.Camera.PictureCallback j , AroundClosure ajc$aroundClosure){
    	  Object returnVal = null;
    	  LoggingAspect.verbose("MDX-HALAspect","takePicturecamera");
    	  boolean success = true;
    	  Handler2.Result result = null;
    	    if (HALAspect.getHalHandler() != null){
    	    	// All four callbacks reach the handler in platform order, so a handler sees the
    	    	// same slots as the four-callback platform call.
    	    	result=HALAspect.getHalHandler().camera(c,s,r,p,j);
    	    }
    	    if (result != null && !result.success) {
    			success = false;
    		}
    	    if(success){
    	    	// Same preconditions as the three-callback body: preview must be running, and it
    	    	// stops after the capture.
    	    	takePictureWithJpegBody(c, s, r, p, j);
    	    }else{
    	    	if(result!=null)
    	    		returnVal=result.value;
    	    }
	   return returnVal;
     }

}

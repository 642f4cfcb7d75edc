/*
 * Puts a policy check in front of four camera2 capture-session calls and then forwards each
 * allowed call to a native stub. Each public entry point builds a join point from a static part
 * prepared once in the static initializer, then hands its arguments to a matching advice method.
 * The advice logs the call and, if a HAL handler is registered, asks it to evaluate the call. It
 * then either forwards to the matching native stub or returns -1 when the handler reports failure.
 * The static parts must exist before any entry point runs, which class initialization ensures.
 */
package beltaNix.android.hardware.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.util.JniStubHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * CameraCaptureSession interception class - Public APIs containment support
 */
public class CameraCaptureSession {
  /**
   * Join-point static parts, one per intercepted method, filled by initJoinPoints and reused on
   * every call so the signature metadata is built only once.
   */
  private static JoinPoint.StaticPart captureTjp = null;
  private static JoinPoint.StaticPart captureBurstTjp = null;
  private static JoinPoint.StaticPart setRepeatingBurstTjp = null;
  private static JoinPoint.StaticPart setRepeatingRequestTjp = null;

  static {
    // Runs at class load, so the static parts are set before any public method reads them;
    // otherwise makeJP would be handed null static parts.
    initJoinPoints();
  }

  private static void initJoinPoints() {
    // The signature strings list each method's parameter types, parameter names, thrown exception
    // and int return, matching the public methods, including the leading Object receiver.
    Factory factory = new Factory("CameraCaptureSession.java", CameraCaptureSession.class);
    captureTjp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "capture", "beltaNix.android.hardware.camera2.CameraCaptureSession", "java.lang.Object:android.hardware.camera2.CaptureRequest:android.hardware.camera2.CameraCaptureSession$CaptureCallback:android.os.Handler", "arg0:arg1:arg2:arg3", "android.hardware.camera2.CameraAccessException", "int"), 0);
    captureBurstTjp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "captureBurst", "beltaNix.android.hardware.camera2.CameraCaptureSession", "java.lang.Object:java.util.List:android.hardware.camera2.CameraCaptureSession$CaptureCallback:android.os.Handler", "arg0:arg1:arg2:arg3", "android.hardware.camera2.CameraAccessException", "int"), 0);
    setRepeatingRequestTjp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setRepeatingRequest", "beltaNix.android.hardware.camera2.CameraCaptureSession", "java.lang.Object:android.hardware.camera2.CaptureRequest:android.hardware.camera2.CameraCaptureSession$CaptureCallback:android.os.Handler", "arg0:arg1:arg2:arg3", "android.hardware.camera2.CameraAccessException", "int"), 0);
    setRepeatingBurstTjp = factory.makeSJP("method-execution", factory.makeMethodSig("9", "setRepeatingBurst", "beltaNix.android.hardware.camera2.CameraCaptureSession", "java.lang.Object:java.util.List:android.hardware.camera2.CameraCaptureSession$CaptureCallback:android.os.Handler", "arg0:arg1:arg2:arg3", "android.hardware.camera2.CameraAccessException", "int"), 0);
  }

  /**
   * Wraps all four arguments, receiver o included, in a join point whose this and target are null,
   * then unboxes the advice's Object result to an int; a blocked call yields -1.
   */
  @InterceptMethod
  public static int capture(Object o, CaptureRequest captureRequest, CaptureCallback captureCallback, Handler handler) throws CameraAccessException {
    JoinPoint joinPoint = Factory.makeJP(captureTjp, (Object) null, (Object) null, new Object[]{o, captureRequest, captureCallback, handler});
    // The join point is passed twice because the advice takes it both as context and as the one it
    // evaluates; the around closure is null since the advice calls the native stub itself instead
    // of proceeding.
    return Conversions.intValue(captureAdvice(o, captureRequest, captureCallback, handler, joinPoint, HALAspect.aspectOf(), (AroundClosure) null, joinPoint));
  }

  /**
   * Same flow as capture, but for a list of requests; the list is passed through unchanged and its
   * size is not checked here.
   */
  @InterceptMethod
  public static int captureBurst(Object o, List<CaptureRequest> list, CaptureCallback captureCallback, Handler handler) throws CameraAccessException {
    JoinPoint joinPoint = Factory.makeJP(captureBurstTjp, (Object) null, (Object) null, new Object[]{o, list, captureCallback, handler});
    return Conversions.intValue(captureBurstAdvice(o, list, captureCallback, handler, joinPoint, HALAspect.aspectOf(), (AroundClosure) null, joinPoint));
  }

  /**
   * Passes list, callback and handler as the only object arguments to JniStubHelper.invokeInt,
   * with every primitive array empty; neither the receiver o nor the join point reaches the stub.
   */
  private static final int captureBurstNative(Object o, List list, CaptureCallback captureCallback, Handler handler, JoinPoint joinPoint) {
    return JniStubHelper.invokeInt(new Object[]{list, captureCallback, handler}, new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
  }

  /**
   * Same stub shape as captureBurstNative, carrying a single request instead of a list.
   */
  private static final int captureNative(Object o, CaptureRequest captureRequest, CaptureCallback captureCallback, Handler handler, JoinPoint joinPoint) {
    return JniStubHelper.invokeInt(new Object[]{captureRequest, captureCallback, handler}, new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
  }

  /**
   * Repeating-burst entry point; follows the same join point, advice and unboxing path as
   * captureBurst.
   */
  @InterceptMethod
  public static int setRepeatingBurst(Object o, List<CaptureRequest> list, CaptureCallback captureCallback, Handler handler) throws CameraAccessException {
    JoinPoint joinPoint = Factory.makeJP(setRepeatingBurstTjp, (Object) null, (Object) null, new Object[]{o, list, captureCallback, handler});
    return Conversions.intValue(setRepeatingBurstAdvice(o, list, captureCallback, handler, joinPoint, HALAspect.aspectOf(), (AroundClosure) null, joinPoint));
  }

  private static final int setRepeatingBurstNative(Object o, List list, CaptureCallback captureCallback, Handler handler, JoinPoint joinPoint) {
    return JniStubHelper.invokeInt(new Object[]{list, captureCallback, handler}, new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
  }

  /**
   * Repeating-request entry point; follows the same path as capture, ending in
   * setRepeatingRequestNative when allowed.
   */
  @InterceptMethod
  public static int setRepeatingRequest(Object o, CaptureRequest captureRequest, CaptureCallback captureCallback, Handler handler) throws CameraAccessException {
    JoinPoint joinPoint = Factory.makeJP(setRepeatingRequestTjp, (Object) null, (Object) null, new Object[]{o, captureRequest, captureCallback, handler});
    return Conversions.intValue(setRepeatingRequestAdvice(o, captureRequest, captureCallback, handler, joinPoint, HALAspect.aspectOf(), (AroundClosure) null, joinPoint));
  }

  private static final int setRepeatingRequestNative(Object o, CaptureRequest captureRequest, CaptureCallback captureCallback, Handler handler, JoinPoint joinPoint) {
    return JniStubHelper.invokeInt(new Object[]{captureRequest, captureCallback, handler}, new boolean[0], new byte[0], new char[0], new short[0], new int[0], new long[0], new float[0], new double[0]);
  }

  /**
   * Decides whether the burst capture goes ahead. With no HAL handler registered, or with a
   * handler result whose success is true, it calls the native stub and boxes its int. Otherwise it
   * returns -1 without calling the stub; for example, a result with success false makes
   * captureBurst return -1.
   */
  private static final Object captureBurstAdvice(Object o, List list, CaptureCallback captureCallback, Handler handler, JoinPoint joinPoint, HALAspect halAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
    Handler2.Result result = null;
    LoggingAspect.verbose("MDX-HALAspect", "camera2.capture");
    if (HALAspect.getHalHandler() != null) {
      // The handler is asked to evaluate the join point's this object, which the public entry
      // points set to null.
      result = HALAspect.getHalHandler().evaluate(joinPoint2.getThis());
    }
    // A null result counts as allowed, so only an explicit failure from the handler blocks the
    // call; the -1 is autoboxed to match the Object return type.
    return (result == null || result.success) ? Conversions.intObject(captureBurstNative(o, list, captureCallback, handler, joinPoint)) : -1;
  }

  /**
   * Same gate as captureBurstAdvice, but it forwards a single request to captureNative.
   */
  private static final Object captureAdvice(Object o, CaptureRequest captureRequest, CaptureCallback captureCallback, Handler handler, JoinPoint joinPoint, HALAspect halAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
    Handler2.Result result = null;
    LoggingAspect.verbose("MDX-HALAspect", "camera2.capture");
    if (HALAspect.getHalHandler() != null) {
      result = HALAspect.getHalHandler().evaluate(joinPoint2.getThis());
    }
    return (result == null || result.success) ? Conversions.intObject(captureNative(o, captureRequest, captureCallback, handler, joinPoint)) : -1;
  }

  /**
   * Same gate, forwarding to setRepeatingBurstNative; a denied call returns -1 and never reaches
   * the stub.
   */
  private static final Object setRepeatingBurstAdvice(Object o, List list, CaptureCallback captureCallback, Handler handler, JoinPoint joinPoint, HALAspect halAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
    Handler2.Result result = null;
    LoggingAspect.verbose("MDX-HALAspect", "camera2.capture");
    if (HALAspect.getHalHandler() != null) {
      result = HALAspect.getHalHandler().evaluate(joinPoint2.getThis());
    }
    return (result == null || result.success) ? Conversions.intObject(setRepeatingBurstNative(o, list, captureCallback, handler, joinPoint)) : -1;
  }

  /**
   * Same gate, forwarding to setRepeatingRequestNative; getHalHandler is called again after the
   * null check instead of being held in a local.
   */
  private static final Object setRepeatingRequestAdvice(Object o, CaptureRequest captureRequest, CaptureCallback captureCallback, Handler handler, JoinPoint joinPoint, HALAspect halAspect, AroundClosure aroundClosure, JoinPoint joinPoint2) {
    Handler2.Result result = null;
    LoggingAspect.verbose("MDX-HALAspect", "camera2.capture");
    if (HALAspect.getHalHandler() != null) {
      result = HALAspect.getHalHandler().evaluate(joinPoint2.getThis());
    }
    return (result == null || result.success) ? Conversions.intObject(setRepeatingRequestNative(o, captureRequest, captureCallback, handler, joinPoint)) : -1;
  }
}

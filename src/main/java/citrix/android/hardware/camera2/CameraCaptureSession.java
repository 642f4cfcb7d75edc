/*
 * Intercepts four calls that submit capture work to a camera2 capture session: single capture,
 * burst, repeating request and repeating burst. Each is run through a policy check before it
 * reaches the platform session. Each public static entry takes the session as a plain Object plus
 * the platform arguments, packs them into an AspectJ join point built from a descriptor made once
 * at class load, and hands it to its advice method. The advice logs and asks the HAL handler, if
 * one is registered, for a camera result. It then either calls the matching body method, which
 * casts the target and makes the real platform call, or returns -1; results come back boxed and
 * the entry unboxes them.
 */
package citrix.android.hardware.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.Handler2;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * No instance state: every member is static, and the four descriptor fields are written only
 * during static initialization.
 */
public class CameraCaptureSession {
    /**
     * Holds the descriptor for capture, as the three fields below do for their methods; each stays
     * null until initJoinPoints runs, so the entry methods rely on the class being initialized
     * first.
     */
    private static JoinPoint.StaticPart captureJoinPoint = null;
    private static JoinPoint.StaticPart captureBurstJoinPoint = null;
    private static JoinPoint.StaticPart setRepeatingRequestJoinPoint = null;
    private static JoinPoint.StaticPart setRepeatingBurstJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory makeJP = new Factory("CameraCaptureSession.java", CameraCaptureSession.class);
        // Each signature names its entry method, the four parameter types with placeholder names,
        // the declared CameraAccessException and the int return type.
        captureJoinPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig("9", "capture", "citrix.android.hardware.camera2.CameraCaptureSession", "java.lang.Object:android.hardware.camera2.CaptureRequest:android.hardware.camera2.CameraCaptureSession$CaptureCallback:android.os.Handler", "arg0:arg1:arg2:arg3", "android.hardware.camera2.CameraAccessException", "int"), 0);
        captureBurstJoinPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig("9", "captureBurst", "citrix.android.hardware.camera2.CameraCaptureSession", "java.lang.Object:java.util.List:android.hardware.camera2.CameraCaptureSession$CaptureCallback:android.os.Handler", "arg0:arg1:arg2:arg3", "android.hardware.camera2.CameraAccessException", "int"), 0);
        setRepeatingRequestJoinPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig("9", "setRepeatingRequest", "citrix.android.hardware.camera2.CameraCaptureSession", "java.lang.Object:android.hardware.camera2.CaptureRequest:android.hardware.camera2.CameraCaptureSession$CaptureCallback:android.os.Handler", "arg0:arg1:arg2:arg3", "android.hardware.camera2.CameraAccessException", "int"), 0);
        setRepeatingBurstJoinPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig("9", "setRepeatingBurst", "citrix.android.hardware.camera2.CameraCaptureSession", "java.lang.Object:java.util.List:android.hardware.camera2.CameraCaptureSession$CaptureCallback:android.os.Handler", "arg0:arg1:arg2:arg3", "android.hardware.camera2.CameraAccessException", "int"), 0);
    }

    @InterceptMethod
    public static int capture(Object target, CaptureRequest request, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        // The join point is made with null for both this and target; the session travels only in
        // the argument array and as the separate target parameter, so getThis() later yields null.
        JoinPoint captureJp = Factory.makeJP(captureJoinPoint, (Object) null, (Object) null, new Object[]{target, request, listener, handler});
        // The advice returns an Object; intValue unboxes it, which in the blocked case is the
        // boxed -1.
        return Conversions.intValue(captureAdvice(target, request, listener, handler, captureJp, HALAspect.getInstance(), null, captureJp));
    }

    @InterceptMethod
    public static int captureBurst(Object target, List<CaptureRequest> list, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        // Same pattern as capture, with the request list in place of a single request; the list is
        // passed on as given.
        JoinPoint captureBurstJp = Factory.makeJP(captureBurstJoinPoint, (Object) null, (Object) null, new Object[]{target, list, listener, handler});
        return Conversions.intValue(captureBurstAdvice(target, list, listener, handler, captureBurstJp, HALAspect.getInstance(), null, captureBurstJp));
    }

    /**
     * The cast throws ClassCastException if target is not a platform CameraCaptureSession; that
     * error also leaves through rethrow.
     */
    private static final int captureBurstBody(Object target, List list, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler, JoinPoint thisJoinPoint) {
        try {
            return ((android.hardware.camera2.CameraCaptureSession) target).captureBurst(list, listener, handler);
        } catch (Throwable th) {
            // Any throwable, including the platform's checked CameraAccessException, leaves
            // unchanged through rethrow. The body therefore needs no throws clause, while callers
            // of the public entry still see the declared exception.
            throw rethrow(th);
        }
    }

    private static final int captureBody(Object target, CaptureRequest request, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler, JoinPoint thisjoinPoint) {
        try {
            return ((android.hardware.camera2.CameraCaptureSession) target).capture(request, listener, handler);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @InterceptMethod
    public static int setRepeatingBurst(Object target, List<CaptureRequest> list, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        JoinPoint setRepeatingBurstJp = Factory.makeJP(setRepeatingBurstJoinPoint, (Object) null, (Object) null, new Object[]{target, list, listener, handler});
        // A blocked repeating burst returns -1 without replacing any repeating request already
        // running on the session, since the platform method is never called.
        return Conversions.intValue(setRepeatingBurstAdvice(target, list, listener, handler, setRepeatingBurstJp, HALAspect.getInstance(), null, setRepeatingBurstJp));
    }

    private static final int setRepeatingBurstBody(Object target, List list, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler, JoinPoint thisJoinPoint) {
        try {
            return ((android.hardware.camera2.CameraCaptureSession) target).setRepeatingBurst(list, listener, handler);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @InterceptMethod
    public static int setRepeatingRequest(Object target, CaptureRequest request, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        JoinPoint setRepeatingRequestJp = Factory.makeJP(setRepeatingRequestJoinPoint, (Object) null, (Object) null, new Object[]{target, request, listener, handler});
        // As with the other entries, the int result is either the platform's sequence id or -1
        // from the advice.
        return Conversions.intValue(setRepeatingRequestAdvice(target, request, listener, handler, setRepeatingRequestJp, HALAspect.getInstance(), null, setRepeatingRequestJp));
    }

    private static final int setRepeatingRequestBody(Object target, CaptureRequest request, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler, JoinPoint thisJoinPoint) {
        try {
            return ((android.hardware.camera2.CameraCaptureSession) target).setRepeatingRequest(request, listener, handler);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // A denied policy result blocks the call and reports -1 instead of a sequence id.
    private static final Object captureBurstAdvice(Object target, List list, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler, JoinPoint thisJoinPoint, HALAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint joinPoint) {
        Handler2.Result r = null;
        // All four advice methods log the same "camera2.capture" message under this tag, so the
        // log line does not tell which operation was requested.
        LoggingAspect.verbose("MDX-HALAspect", "camera2.capture");
        // getHalHandler is read twice, once for this null check and once for the call below.
        if (HALAspect.getHalHandler() != null) {
            // joinPoint.getThis() is the null given when the join point was made, so the handler
            // receives null rather than the session.
            r = HALAspect.getHalHandler().getCamera(joinPoint.getThis());
        }
        // The call goes through when no handler is registered or the handler returned null. Only a
        // non-null result whose success is false blocks it.
        if (r == null || r.success) {
            return Conversions.intObject(captureBurstBody(target, list, listener, handler, thisJoinPoint));
        }
        // The boxed -1 reaches the caller as an ordinary int result: no exception is thrown and
        // neither listener nor handler is invoked.
        return Integer.valueOf(-1);
    }

    /**
     * Same flow as captureBurstAdvice: log, optional handler check, then either the real single
     * capture or -1.
     */
    private static final Object captureAdvice(Object target, CaptureRequest request, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler, JoinPoint thisJoinPoint, HALAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint joinPoint) {
        Handler2.Result r = null;
        LoggingAspect.verbose("MDX-HALAspect", "camera2.capture");
        if (HALAspect.getHalHandler() != null) {
            r = HALAspect.getHalHandler().getCamera(joinPoint.getThis());
        }
        if (r == null || r.success) {
            return Conversions.intObject(captureBody(target, request, listener, handler, thisJoinPoint));
        }
        return Integer.valueOf(-1);
    }

    /**
     * Same flow for a repeating burst; a denied check returns -1 before the list reaches the
     * platform.
     */
    private static final Object setRepeatingBurstAdvice(Object target, List list, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler, JoinPoint thisJoinPoint, HALAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint joinPoint) {
        Handler2.Result r = null;
        LoggingAspect.verbose("MDX-HALAspect", "camera2.capture");
        if (HALAspect.getHalHandler() != null) {
            r = HALAspect.getHalHandler().getCamera(joinPoint.getThis());
        }
        if (r == null || r.success) {
            return Conversions.intObject(setRepeatingBurstBody(target, list, listener, handler, thisJoinPoint));
        }
        return Integer.valueOf(-1);
    }

    /**
     * Same flow for a single repeating request; a denied check returns -1 and leaves the session's
     * current repeating state untouched.
     */
    private static final Object setRepeatingRequestAdvice(Object target, CaptureRequest request, android.hardware.camera2.CameraCaptureSession.CaptureCallback listener, Handler handler, JoinPoint thisJoinPoint, HALAspect aspect, AroundClosure ajc$aroundClosure, JoinPoint joinPoint) {
        Handler2.Result r = null;
        LoggingAspect.verbose("MDX-HALAspect", "camera2.capture");
        if (HALAspect.getHalHandler() != null) {
            r = HALAspect.getHalHandler().getCamera(joinPoint.getThis());
        }
        if (r == null || r.success) {
            return Conversions.intObject(setRepeatingRequestBody(target, request, listener, handler, thisJoinPoint));
        }
        return Integer.valueOf(-1);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and checked throwables pass
        // through. The declared RuntimeException return is never produced; it lets call sites
        // write throw rethrow(th) so the compiler treats the catch block as ending there.
        throw (T) thrown;
    }
}

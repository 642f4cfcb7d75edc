/*
 * Intercepts calls to the platform camera API and forwards each one through JniStubHelper, with
 * the camera instance passed in as the first parameter myThis and the call's own arguments sorted
 * into one array per Java type. Most methods go straight to the matching invokeVoid,
 * invokeBoolean, invokeInt or invokeObject call. The three preview-callback setters and the two
 * takePicture overloads first ask the handler held by HALAspect for a decision. They forward the
 * call only when no handler is installed or its result does not report failure. The
 * preview-callback path wraps each call in an AspectJ join point built from static parts that the
 * class's static initializer creates, so those parts exist before any interception can run.
 */
package beltaNix.android.hardware;

import android.graphics.SurfaceTexture;

import citrix.InterceptMethod;

import com.pelvaro.APIContainment.aspects.HALAspect;
import com.pelvaro.APIContainment.aspects.LoggingAspect;
import com.pelvaro.mdx.hooks.Handler2;
import com.pelvaro.util.JniStubHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Has only static members. Each instance call of the platform camera arrives here as a static
 * method whose first parameter, myThis, is the camera object. Static platform calls such as open
 * and getNumberOfCameras arrive without that parameter.
 */
@Deprecated
public class Camera {

    /**
     * These error codes and action names are static final primitives and strings, so Java inlines
     * them into any class that reads them at compile time. Changing a value here therefore needs
     * the callers recompiled before they see it.
     */
    public final static int CAMERA_ERROR_UNKNOWN = 1;

    public final static int CAMERA_ERROR_EVICTED = 2;

    public final static java.lang.String ACTION_NEW_PICTURE = "android.hardware.action.NEW_PICTURE";

    public final static java.lang.String ACTION_NEW_VIDEO = "android.hardware.action.NEW_VIDEO";

    public final static int CAMERA_ERROR_SERVER_DIED = 100;

    /**
     * Forwards the buffer as the single Object argument. A null buffer is packed as-is, because no
     * check happens here.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void addCallbackBuffer(Object myThis, byte[] jni_data) {
        // Every typed array starts empty rather than null, so JniStubHelper always receives nine
        // non-null arrays. A type the call does not use arrives with length zero.
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        // The byte[] goes into arguments because an array is an Object. byteArguments stays empty,
        // since it carries single byte values, not byte arrays.
        arguments = new Object[1];
        arguments[0] = jni_data;

        // myThis is not placed in any of the arrays, so the helper receives only the call's own
        // arguments.
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Packs the callback as the single Object argument, with every primitive array left empty.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void autoFocus(Object myThis, android.hardware.Camera.AutoFocusCallback jni_callback) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = jni_callback;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Takes no arguments besides the receiver, so all nine arrays reach the helper empty.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void cancelAutoFocus(Object myThis) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * The result is whatever boolean invokeBoolean returns. The flag travels in booleanArguments,
     * which leaves arguments empty.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final boolean enableShutterSound(Object myThis, boolean jni_enabled) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        // A primitive argument is passed by replacing the empty array with a one-slot array of its
        // type. For example, enableShutterSound(cam, true) sends booleanArguments = {true} and
        // eight empty arrays.
        booleanArguments = new boolean[1];
        booleanArguments[0] = jni_enabled;

        return JniStubHelper.invokeBoolean(arguments, booleanArguments,
                byteArguments, charArguments, shortArguments,
                intArguments, longArguments, floatArguments,
                doubleArguments);
    }

    /**
     * Mirrors a static platform call, so there is no myThis, and its two parameters land in
     * different arrays.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static void getCameraInfo(int jni_cameraId, android.hardware.Camera.CameraInfo jni_cameraInfo) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        // Arguments are grouped by type, not kept in call order. getCameraInfo(1, info) sends
        // arguments = {info} and intArguments = {1}, so the int that came first sits in a separate
        // array. Order is kept only among values of the same type.
        arguments = new Object[1];
        arguments[0] = jni_cameraInfo;
        intArguments = new int[1];
        intArguments[0] = jni_cameraId;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Static and argument-free. The camera count is exactly the int that invokeInt returns, with
     * no adjustment here.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static int getNumberOfCameras() {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        return JniStubHelper.invokeInt(arguments, booleanArguments,
                byteArguments, charArguments, shortArguments,
                intArguments, longArguments, floatArguments,
                doubleArguments);
    }

    /**
     * The helper's Object result is cast to Camera.Parameters. A result of another type throws
     * ClassCastException at this cast, while null passes through unchanged.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static android.hardware.Camera.Parameters getParameters(Object myThis) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        return (android.hardware.Camera.Parameters) JniStubHelper.invokeObject(arguments,
                booleanArguments, byteArguments,
                charArguments, shortArguments,
                intArguments, longArguments,
                floatArguments, doubleArguments);
    }

    /**
     * No arguments besides the receiver, so the helper sees nine empty arrays.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void lock(Object myThis) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * This no-argument open returns the helper's Object cast to the platform Camera. A null result
     * passes the cast and reaches the caller as null.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static android.hardware.Camera open() {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        return (android.hardware.Camera) JniStubHelper.invokeObject(
                arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Differs from open() only by carrying the id. For example, open(0) sends intArguments = {0}
     * with every other array empty.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static android.hardware.Camera open(int jni_id) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        intArguments = new int[1];
        intArguments[0] = jni_id;

        return (android.hardware.Camera) JniStubHelper.invokeObject(
                arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Declares IOException to keep the platform method's throws clause. No statement in this body
     * throws it directly.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void reconnect(Object myThis) throws java.io.IOException {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * No arguments besides the receiver, so it forwards nine empty arrays.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void release(Object myThis) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Packs cb as the single Object argument. A null cb is forwarded as null.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static void setAutoFocusMoveCallback(Object myThis, android.hardware.Camera.AutoFocusMoveCallback cb) {

        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = cb;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * The degree value travels in intArguments with no range check here. For example, 90 becomes
     * intArguments = {90}, and so would 45 or -90.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setDisplayOrientation(Object myThis, int jni_degrees) {

        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        intArguments = new int[1];
        intArguments[0] = jni_degrees;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Forwards the error callback as the single Object argument.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setErrorCallback(Object myThis, android.hardware.Camera.ErrorCallback jni_cb) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = jni_cb;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Forwards the listener as the single Object argument, with the primitive arrays empty.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setFaceDetectionListener(Object myThis, android.hardware.Camera.FaceDetectionListener listener) {
        Object[] arguments = new Object[] {};
        boolean[] booleanArguments = new boolean[] {};
        byte[] byteArguments = new byte[] {};
        char[] charArguments = new char[] {};
        short[] shortArguments = new short[] {};
        int[] intArguments = new int[] {};
        long[] longArguments = new long[] {};
        float[] floatArguments = new float[] {};
        double[] doubleArguments = new double[] {};
        arguments = new Object[1];
        arguments[0] = listener;

        JniStubHelper.invokeVoid(arguments, booleanArguments,
                byteArguments, charArguments, shortArguments,
                intArguments, longArguments, floatArguments,
                doubleArguments);
    }

    /**
     * Static part for the setOneShotPreviewCallback join point. Field initializers and static
     * blocks run in textual order, so this = null runs first and the static block near the end of
     * the class then sets the field. Moving that block above this declaration would let this
     * initializer reset the field to null.
     */
    private static JoinPoint.StaticPart setOneShotPreviewCallbackJp = null;

    /**
     * The receiver and callback reach the handler check only through the join point built below,
     * and the forwarding happens in setOneShotPreviewCallbackImpl.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setOneShotPreviewCallback(Object myThis, android.hardware.Camera.PreviewCallback callback) {
        // We nest several levels of implementation in this method.

        // The setOneShotPreviewCallbackAdvice asks the HAL handler whether
        // to allow or deny the call.

        // The invocation of setOneShotPreviewCallbackImpl will only execute AFTER
        // setOneShotPreviewCallbackAdvice determines it is OK to do so.

        JoinPoint jp = Factory.makeJP(setOneShotPreviewCallbackJp, null, null, myThis, callback);
        // The same join point is passed as both jp and jp2. The Object the advice returns, which
        // holds the handler's value on denial, is discarded here, so the caller sees a plain void
        // return whether the call was forwarded or denied.
        setOneShotPreviewCallbackAdvice(myThis, callback, jp, HALAspect.getInstance(), null, jp);

    }

    /**
     * Called only from setOneShotPreviewCallbackAdvice after the handler check. It forwards the
     * callback exactly as the plain interceptors do, as the single Object argument.
     */
    private final static void setOneShotPreviewCallbackImpl(Object myThis, android.hardware.Camera.PreviewCallback callback, JoinPoint jp) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = callback;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Returns the handler's value when the call is denied and null when it is forwarded.
     */
    private static final Object setOneShotPreviewCallbackAdvice(final Object myThis, final android.hardware.Camera.PreviewCallback callback, final JoinPoint jp, HALAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        // The log line is written on every call, before the decision, so it appears for both
        // allowed and denied calls.
        LoggingAspect.verbose("MDX-HALAspect", "camera");

        // Let the HAL handler decide whether the call is denied.
        //
        Handler2.Result handled = null;
        // With no handler installed, handled stays null and the call is forwarded. A missing
        // handler therefore means the call is allowed.
        if (HALAspect.getHalHandler() != null) {
            handled = HALAspect.getHalHandler().handlePreviewCallback(jp2.getThis());
        }

        // Only a non-null result with success false denies the call. A result with success true
        // falls through to the forwarding path, just like a missing result.
        if (handled != null && handled.success == false) {
            return handled.value;
        }

        // Allowed: invoke the original call.
        //
        setOneShotPreviewCallbackImpl(myThis, callback, jp);
        // Null marks the forwarded case. A denial whose value is also null returns the same null,
        // so the return value alone cannot tell the two cases apart.
        return null;
    }

    @InterceptMethod
    @SuppressWarnings("unused")
    public static void setParameters(Object myThis, android.hardware.Camera.Parameters jni_params) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = jni_params;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Static part for the setPreviewCallback join point. Like the one-shot field, it holds null
     * until initJoinPoints assigns it during class initialization.
     */
    private static JoinPoint.StaticPart setPreviewCallbackJp = null;

    /**
     * Uses the same allow-or-deny flow as setOneShotPreviewCallback. It also consults
     * handlePreviewCallback, so one handler method decides for all three preview-callback setters.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setPreviewCallback(Object myThis, android.hardware.Camera.PreviewCallback callback) {

        // We nest several levels of implementation in this method.

        // The setPreviewCallbackAdvice asks the HAL handler whether
        // to allow or deny the call.

        // The invocation of setPreviewCallbackImpl will only execute AFTER
        // setPreviewCallbackAdvice determines it is OK to do so.

        JoinPoint jp = Factory.makeJP(setPreviewCallbackJp, null, null, myThis, callback);
        // The advice's return value is dropped, so a denial ends this void call quietly, without
        // forwarding and without any signal to the caller.
        setPreviewCallbackAdvice(myThis, callback, jp, HALAspect.getInstance(), null, jp);

    }

    /**
     * Private and called only by setPreviewCallbackAdvice, so this forwarding is reached only
     * after the handler has had its say.
     */
    private final static void setPreviewCallbackImpl(Object myThis, android.hardware.Camera.PreviewCallback callback, JoinPoint jp) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = callback;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Uses the same decision rule as the one-shot advice: deny only on a non-null result whose
     * success is false, otherwise forward and return null.
     */
    private static final Object setPreviewCallbackAdvice(final Object myThis, final android.hardware.Camera.PreviewCallback callback, final JoinPoint jp, HALAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        LoggingAspect.verbose("MDX-HALAspect", "camera");

        // Let the HAL handler decide whether the call is denied.
        //
        Handler2.Result handled = null;
        // The handler is asked on every call while one is installed, so its decision can differ
        // from one call to the next.
        if (HALAspect.getHalHandler() != null) {
            handled = HALAspect.getHalHandler().handlePreviewCallback(jp2.getThis());
        }

        // On denial setPreviewCallbackImpl never runs, and the callback is not forwarded at all.
        if (handled != null && handled.success == false) {
            return handled.value;
        }

        // Allowed: invoke the original call.
        //
        setPreviewCallbackImpl(myThis, callback, jp);
        // Reached only after forwarding, so null here means the call went through.
        return null;
    }

    /**
     * Static part for the setPreviewCallbackWithBuffer join point, assigned in initJoinPoints like
     * the other two.
     */
    private static JoinPoint.StaticPart setPreviewCallbackWithBufferJp = null;

    /**
     * Follows the same path as the other preview setters: build a join point, let the advice ask
     * handlePreviewCallback, and forward only if not denied.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setPreviewCallbackWithBuffer(Object myThis, android.hardware.Camera.PreviewCallback callback) {

        // The static part passed here is non-null by now, because the static initializer completes
        // before any static method of this class can run.
        JoinPoint jp = Factory.makeJP(setPreviewCallbackWithBufferJp, null, null, myThis, callback);
        // The Object returned by the advice is discarded, as in the other preview setters.
        setPreviewCallbackWithBufferAdvice(myThis, callback, jp, HALAspect.getInstance(), null, jp);
    }

    /**
     * Called only from setPreviewCallbackWithBufferAdvice. It packs the callback as the single
     * Object argument.
     */
    private final static void setPreviewCallbackWithBufferImpl(Object myThis, android.hardware.Camera.PreviewCallback callback, JoinPoint jp) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = callback;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Returns the handler's value on denial and null after forwarding, matching the other two
     * preview-callback advice methods.
     */
    private static final Object setPreviewCallbackWithBufferAdvice(final Object myThis, final android.hardware.Camera.PreviewCallback callback, final JoinPoint jp, HALAspect aspectOf, AroundClosure ajc$aroundClosure, JoinPoint jp2) {
        LoggingAspect.verbose("MDX-HALAspect", "camera");

        // Let the HAL handler decide whether the call is denied.
        //
        Handler2.Result handled = null;
        // Like the other preview advice, it reaches the handler only through the static accessor,
        // checked for null on each call.
        if (HALAspect.getHalHandler() != null) {
            handled = HALAspect.getHalHandler().handlePreviewCallback(jp2.getThis());
        }

        // Denial requires a present result with success false. Everything else forwards.
        if (handled != null && handled.success == false) {
            return handled.value;
        }

        // Allowed: invoke the original call.
        //
        setPreviewCallbackWithBufferImpl(myThis, callback, jp);
        // Null here always follows a forwarded call.
        return null;
    }

    /**
     * Forwards the surface holder as the single Object argument. It declares IOException to match
     * the platform throws clause.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setPreviewDisplay(Object myThis, android.view.SurfaceHolder jni_aspectAdapter) throws java.io.IOException {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = jni_aspectAdapter;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Same forwarding as setPreviewDisplay, but with a SurfaceTexture as the single Object
     * argument.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setPreviewTexture(Object myThis, SurfaceTexture jni_aspectAdapter) throws java.io.IOException {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = jni_aspectAdapter;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Forwards the zoom listener as the single Object argument.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void setZoomChangeListener(Object myThis, android.hardware.Camera.OnZoomChangeListener jni_listener) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[1];
        arguments[0] = jni_listener;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * No arguments besides the receiver, so nine empty arrays are forwarded.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void startFaceDetection(Object myThis) {
        Object[] arguments = new Object[] {};
        boolean[] booleanArguments = new boolean[] {};
        byte[] byteArguments = new byte[] {};
        char[] charArguments = new char[] {};
        short[] shortArguments = new short[] {};
        int[] intArguments = new int[] {};
        long[] longArguments = new long[] {};
        float[] floatArguments = new float[] {};
        double[] doubleArguments = new double[] {};

        JniStubHelper.invokeVoid(arguments, booleanArguments,
                byteArguments, charArguments, shortArguments,
                intArguments, longArguments, floatArguments,
                doubleArguments);
    }

    /**
     * Forwards nine empty arrays. Unlike the preview-callback setters, it makes no handler check.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void startPreview(Object myThis) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * The zoom value goes unchecked into intArguments. For example, startSmoothZoom(cam, 5) sends
     * intArguments = {5}.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void startSmoothZoom(Object myThis, int jni_value) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        intArguments = new int[1];
        intArguments[0] = jni_value;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * No arguments besides the receiver. The call is forwarded with empty arrays.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void stopFaceDetection(Object myThis) {
        Object[] arguments = new Object[] {};
        boolean[] booleanArguments = new boolean[] {};
        byte[] byteArguments = new byte[] {};
        char[] charArguments = new char[] {};
        short[] shortArguments = new short[] {};
        int[] intArguments = new int[] {};
        long[] longArguments = new long[] {};
        float[] floatArguments = new float[] {};
        double[] doubleArguments = new double[] {};

        JniStubHelper.invokeVoid(arguments, booleanArguments,
                byteArguments, charArguments, shortArguments,
                intArguments, longArguments, floatArguments,
                doubleArguments);
    }

    /**
     * Forwards nine empty arrays, with no handler check.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void stopPreview(Object myThis) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * No arguments besides the receiver, so every array stays empty.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void stopSmoothZoom(Object myThis) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Passes each value twice to the advice, which acts on the second copies. The Object it
     * returns is discarded, so a denial ends the call without forwarding any picture request.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void takePicture(Object myThis, android.hardware.Camera.ShutterCallback jni_shutter, android.hardware.Camera.PictureCallback jni_raw, android.hardware.Camera.PictureCallback jni_postview) {
        takePictureThreeAdvice(myThis, jni_shutter, jni_raw, jni_postview, HALAspect.getInstance(), myThis, jni_shutter, jni_raw, jni_postview, null);
    }

    /**
     * Same path as the three-callback overload, but all four callbacks are handed on. jni_post
     * reaches the advice and the forwarding method as their jpeg parameter.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void takePicture(Object myThis, android.hardware.Camera.ShutterCallback jni_shutter, android.hardware.Camera.PictureCallback jni_raw, android.hardware.Camera.PictureCallback jni_postview, android.hardware.Camera.PictureCallback jni_post) {
        takePictureFourAdvice(myThis, jni_shutter, jni_raw, jni_postview, jni_post, HALAspect.getInstance(), myThis, jni_shutter, jni_raw, jni_postview, jni_post, null);
    }

    /**
     * Keeps the three callbacks in call order: shutter at index 0, raw at 1 and postview at 2.
     * Null callbacks are packed as null.
     */
    private final static void takePictureThreeImpl(Object myThis, android.hardware.Camera.ShutterCallback jni_shutter, android.hardware.Camera.PictureCallback jni_raw, android.hardware.Camera.PictureCallback jni_postview) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[3];
        arguments[0] = jni_shutter;
        arguments[1] = jni_raw;
        arguments[2] = jni_postview;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Packs four callbacks in call order. For example, takePicture(cam, s, null, null, j) sends
     * arguments = {s, null, null, j} with the primitive arrays empty.
     */
    private final static void takePictureFourImpl(Object myThis, android.hardware.Camera.ShutterCallback jni_shutter, android.hardware.Camera.PictureCallback jni_raw, android.hardware.Camera.PictureCallback jni_postview,
            android.hardware.Camera.PictureCallback jni_jpeg) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        arguments = new Object[4];
        arguments[0] = jni_shutter;
        arguments[1] = jni_raw;
        arguments[2] = jni_postview;
        arguments[3] = jni_jpeg;

        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * No arguments besides the receiver, so all nine arrays are empty.
     */
    @InterceptMethod
    @SuppressWarnings("unused")
    public static final void unlock(Object myThis) {
        Object[] arguments = new Object[]{};
        boolean[] booleanArguments = new boolean[]{};
        byte[] byteArguments = new byte[]{};
        char[] charArguments = new char[]{};
        short[] shortArguments = new short[]{};
        int[] intArguments = new int[]{};
        long[] longArguments = new long[]{};
        float[] floatArguments = new float[]{};
        double[] doubleArguments = new double[]{};
        JniStubHelper.invokeVoid(arguments, booleanArguments, byteArguments,
                charArguments, shortArguments, intArguments,
                longArguments, floatArguments, doubleArguments);
    }

    /**
     * Builds the three static parts once, each describing a preview-callback setter as a
     * method-execution on this class with parameter types Object and PreviewCallback, names arg0
     * and arg1, no exception types and a void return. Nothing checks these strings against the
     * real methods, so changing a setter's parameters leaves its description stale.
     */
    private static void initJoinPoints() {
        // The file name and Camera.class given here are recorded by the factory as the source of
        // every join point it makes.
        Factory factory = new Factory("Camera.java", Camera.class);
        // makeMethodSig takes modifiers, method name, declaring type, colon-separated parameter
        // types, colon-separated parameter names, exception types and return type. The trailing 0
        // passed to makeSJP is the recorded line.
        setPreviewCallbackJp = factory.makeSJP("method-execution", factory.makeMethodSig("19", "setPreviewCallback", "beltaNix.android.hardware.Camera", "java.lang.Object:android.hardware.Camera$PreviewCallback", "arg0:arg1",
                "", "void"), 0);
        setOneShotPreviewCallbackJp = factory.makeSJP("method-execution", factory.makeMethodSig("19", "setOneShotPreviewCallback", "beltaNix.android.hardware.Camera", "java.lang.Object:android.hardware.Camera$PreviewCallback",
                "arg0:arg1", "", "void"), 0);
        setPreviewCallbackWithBufferJp = factory.makeSJP("method-execution", factory.makeMethodSig("19", "setPreviewCallbackWithBuffer", "beltaNix.android.hardware.Camera", "java.lang.Object:android.hardware.Camera$PreviewCallback",
                "arg0:arg1", "", "void"), 0);
    }

    static {
        // Runs once, when the class initializes and after the = null field initializers above it,
        // so the three static parts are ready before any interceptor can use them.
        initJoinPoints();
    }

    /**
     * Unlike the preview advice, it hands the handler the receiver and callbacks directly instead
     * of a join point. It returns the handler's value on denial and null after forwarding.
     */
    private static final Object takePictureThreeAdvice(Object myThis, final android.hardware.Camera.ShutterCallback jni_shutter, final android.hardware.Camera.PictureCallback jni_raw, final android.hardware.Camera.PictureCallback jni_postview, HALAspect aspectOf, Object myThis2, final android.hardware.Camera.ShutterCallback jni_shutter2,
            final android.hardware.Camera.PictureCallback jni_raw2, final android.hardware.Camera.PictureCallback jni_postview2, AroundClosure ajc$aroundClosure) {
        Object result = null;
        // The log line is written for every takePicture call, before the handler decides.
        LoggingAspect.verbose("MDX-HALAspect", "takePicture" + "camera");

        Handler2.Result handled = null;
        if (HALAspect.getHalHandler() != null) {
            // The handler has five slots. This three-callback form fills them with receiver,
            // shutter, raw, null and postview, while the four-callback form passes postview fourth
            // and jpeg fifth, so this overload always shows the handler a null fourth slot.
            handled = HALAspect.getHalHandler().handleTakePicture(myThis2, jni_shutter2, jni_raw2, null, jni_postview2);
        }

        // If the handler denied the call, return its result instead of
        // invoking the original code.
        //
        if (handled == null || handled.success != false) {
            // Otherwise, invoke the original code
            takePictureThreeImpl(myThis2, jni_shutter2, jni_raw2, jni_postview2);
        } else {
            // Reached only when a handler returned a result with success false. Its value becomes
            // the return value, and takePictureThreeImpl is skipped.
            result = handled.value;
        }

        // Null after forwarding, or the handler's value after a denial.
        return result;
    }

    /**
     * Same rule as the three-callback advice: forward unless a handler result reports success
     * false.
     */
    private static final Object takePictureFourAdvice(Object myThis, final android.hardware.Camera.ShutterCallback jni_shutter, final android.hardware.Camera.PictureCallback jni_raw, final android.hardware.Camera.PictureCallback jni_postview, final android.hardware.Camera.PictureCallback jni_jpeg, HALAspect aspectOf, Object myThis2,
            final android.hardware.Camera.ShutterCallback jni_shutter2, final android.hardware.Camera.PictureCallback jni_raw2, final android.hardware.Camera.PictureCallback jni_postview2, final android.hardware.Camera.PictureCallback jni_jpeg2, AroundClosure ajc$aroundClosure) {
        Object result = null;
        // The log line is written before the decision, so denied calls are logged too.
        LoggingAspect.verbose("MDX-HALAspect", "takePicture" + "camera");
        Handler2.Result handled = null;
        if (HALAspect.getHalHandler() != null) {
            // All four callbacks reach the handler in call order after the receiver, with no null
            // slot as in the three-callback form.
            handled = HALAspect.getHalHandler().handleTakePicture(myThis2, jni_shutter2, jni_raw2, jni_postview2, jni_jpeg2);
        }

        // If the handler denied the call, return its result instead of
        // invoking the original code.
        //
        if (handled == null || handled.success != false) {
            // Reached when no handler is installed, or the handler returned null or a result whose
            // success is true.
            takePictureFourImpl(myThis2, jni_shutter2, jni_raw2, jni_postview2, jni_jpeg2);
        } else {
            // Denial path. The forwarded call never happens, and only this value is returned.
            result = handled.value;
        }

        // Returns null after forwarding or the handler's value after denial, and the public
        // overload discards it either way.
        return result;
    }
}

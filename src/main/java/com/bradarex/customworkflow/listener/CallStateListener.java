package com.bradarex.customworkflow.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Tells the callback when a call rings or starts, so audio can stop.
 */
public class CallStateListener extends PhoneStateListener {

    public interface CallStateCallback {
        void onAudioInterrupted();
    }

    private final CallStateCallback callback;

    public CallStateListener(CallStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE && callback != null) {
            callback.onAudioInterrupted();
        }
    }
}

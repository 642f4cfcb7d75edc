/*
 * Decides whether the calling thread should block until encryption is usable, using the stored
 * error codes, readiness flags and management state.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.os.Looper;

import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;

public class EncryptionHelper {

    public static boolean shouldBlockThread(Context context)
    {
        boolean blockThread = false;
        // If unsupported policy change detected
        if (ErrorCodeStore.contains(EncryptionPlugin2.ERROR_CODE_UNSUPPORTED_POLICY_CHANGE)) {
            // On the main thread it only warns and never blocks.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LoggingPlugin2.getPlugin().Warning("MDX-EncryptionHelper", "Unsupported encryption policy change - app is not UE-compliant and may crash");
            } else {
                LoggingPlugin2.getPlugin().Warning("MDX-EncryptionHelper", "Unsupported encryption policy change - blocking thread");
                blockThread = true;
            }
        }
        
        // Block while encryption is not ready on a managed or unregistered app
        else if ((AppPolicyState.isReady() != true) && 
                 ((EncryptionPlugin2.getHaveEncryptionKeys() == false) || 
                  (EncryptionPlugin.initialized != true) || 
                  (EncryptionPlugin.hooksFailed == true)) &&
                 ((ManagementPlugin2.getManagementState() == ManagementPlugin2.ManagementState.Managed) ||
                  (ManagementPlugin2.getManagementState() == ManagementPlugin2.ManagementState.Unregistered)))
            blockThread = true;

        return blockThread;
    }
}

/*
 * Writes SDK log lines under one tag with a marker prefix and renders byte arrays as length-tagged
 * hex or decimal text. Callers such as ConnectionModel read isON, set by enableExtendedTraces,
 * before building extended traces.
 */
package com.pelvaro.sdk.ssl.androidnative;

import android.util.Log;

/**
 * 
 * Logging helpers. Extended traces are switched on and off with
 * enableExtendedTraces.
 */
public class Debug
{
    private static final String TAG = "SSLSDKJW";

    static boolean isON = false;

    public static void logd(String msg)
    {
        // Debug messages are written at warning level, the same as logw.
        Log.w(TAG, "[===> " + msg);
    }

    public static void logw(String msg)
    {
        Log.w(TAG, "[===> " + msg);
    }

    public static void loge(String msg)
    {
        Log.e(TAG, "[===> " + msg);
    }

    public static void enableExtendedTraces(boolean on)
    {
        isON = on;
    }

    public static String prettyBytes(byte[] p)
    {
        StringBuffer buffer = new StringBuffer(p.length * 2);
        for (int i = 0; i < p.length; ++i)
        {
            // Prints the high nibble, then the low nibble; the mask drops sign extension, so byte
            // 0x1F gives [1|1F].
            buffer.append(hexs.charAt((p[i] >> 4) & 0xf));
            buffer.append(hexs.charAt(p[i] & 0xf));
        }
        
        return "[" + p.length + "|" + buffer.toString() + "]";
    }
    
    public static String prettyDecBytes(byte[] p)
    {
    	StringBuffer buffer = new StringBuffer(p.length * 3);
    	for(byte b : p)
    	{
    		// Masking prints each byte unsigned: bytes -1 and 2 give [2|255 2], with trim removing
    		// the trailing space.
    		buffer.append(b&0xff);
    		buffer.append(' ');
    	}
        return "[" + p.length + "|" + buffer.toString().trim() + "]";
    }

    private static String hexs = "0123456789ABCDEF"; 
}

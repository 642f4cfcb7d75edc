/*
 * Device checks for policy: Wi-Fi connection state and SSID allow-listing, storage encryption,
 * screen-lock state, and a root check that looks for a su binary on the PATH. The check methods
 * return a three-way CheckResult and give CAN_NOT_CHECK when the context, SDK level or settings do
 * not allow a check. isWifiAllowed and isSsidInList compare getCurrentSsid with
 * parseSsidWhitelist's set by exact string equality. checkKeyguard and isPasscodeEnabled combine
 * checkPatternLock with the keyguard state.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecurityChecks
{
    /**
     * CAN_NOT_CHECK is kept separate from FAIL, so an unavailable check is not reported as a
     * failed one.
     */
    public enum CheckResult
    {
        PASS, FAIL, CAN_NOT_CHECK;
    }

    /**
     * A null context, no Wi-Fi NetworkInfo or no connection gives false. A network whose SSID is
     * exactly FakeWifi is also reported as not connected.
     */
    public static boolean isWifiConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo wifi = connectivityMgr.getNetworkInfo(1);
            if (wifi != null)
            {
                boolean connected = wifi.isConnected();

                if (connected && "FakeWifi".equals(getCurrentSsid(context)))
                {
                    connected = false;
                }
                return connected;
            }
        }


        return false;
    }


    /**
     * Only the status values 3, 4 and 5 count as encrypted; every other value returns false.
     */
    @TargetApi(11)
    public static final boolean isStorageEncrypted(Context context)
    {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService("device_policy");

        int status = devicePolicyManager.getStorageEncryptionStatus();
        switch (status)
        {
            case 3:
            case 4:
            case 5:
                return true;
        }
        return false;
    }


    @TargetApi(16)
    public static final boolean isKeyguardSecure(Context context)
    {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");

        return keyguardManager.isKeyguardSecure();
    }


    /**
     * A null context or SDK below 11 gives CAN_NOT_CHECK; otherwise the result is PASS or FAIL
     * from isStorageEncrypted.
     */
    public static CheckResult checkEncryption(Context context)
    {
        CheckResult result = CheckResult.CAN_NOT_CHECK;
        if (context != null)
        {
            if (Build.VERSION.SDK_INT >= 11)
            {
                result = isStorageEncrypted(context) ? CheckResult.PASS : CheckResult.FAIL;
            }
            else
            {
                result = CheckResult.CAN_NOT_CHECK;
            }
        }
        return result;
    }


    /**
     * Does not check the connection or an empty list first: a null SSID or an empty parsed set
     * simply gives false.
     */
    public static boolean isSsidInList(Context context, String whitelist)
    {
        String currentSSID = getCurrentSsid(context);
        if (currentSSID != null)
        {
            Set<String> allowedSSIDs = parseSsidWhitelist(whitelist);
            for (String allowedSSID : allowedSSIDs)
            {
                if (allowedSSID.equals(currentSSID))
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Allows when not on Wi-Fi or when the list is empty. Otherwise it allows only if the current
     * SSID equals an entry, so a null SSID is denied.
     */
    public static boolean isWifiAllowed(Context context, String whitelist)
    {
        String currentSSID;
        if (!isWifiConnected(context))
        {
            LoggingPlugin2.getPlugin().Info("MDX-PolicyCheck", "Not connected to Wifi. Allow");
            return true;
        }

        if (TextUtils.isEmpty(whitelist))
        {
            LoggingPlugin2.getPlugin().Info("MDX-PolicyCheck", "SSID white-list is null or empty. Allow.");
            return true;
        }
        currentSSID = getCurrentSsid(context);
        boolean allow = false;
        Set<String> allowedSSIDs = parseSsidWhitelist(whitelist);
        if (currentSSID != null)
        {
            for (String allowedSSID : allowedSSIDs)
            {
                if (allowedSSID.equals(currentSSID))
                {
                    allow = true;
                    break;
                }
            }
        }
        else
        {
            LoggingPlugin2.getPlugin().Info("MDX-PolicyCheck", "SSID is null");
        }
        LoggingPlugin2.getPlugin().Info("MDX-PolicyCheck", "SSID " + currentSSID + ", white-list Allow: " + allow);
        return allow;
    }


    /**
     * Example: office,"Guest Net","a,b" splits into office, "Guest Net", "a and b". office is
     * plain alphanumeric and kept. "Guest Net" matches pQuoted and keeps the text between its
     * outer quotes. "a opens a quote, so tokens are rejoined with commas until one ends in a
     * quote, which yields a,b. The TreeSet sorts the entries and drops duplicates.
     */
    public static Set<String> parseSsidWhitelist(String whitelist)
    {
        Set<String> allowedSSIDs = new TreeSet<String>();
        if (TextUtils.isEmpty(whitelist))
        {
            LoggingPlugin2.getPlugin().Info("MDX-PolicyCheck", "Allowed network list is null or empty.");
        }
        else
        {
            // Unquoted entries must be 1 to 32 ASCII letters or digits; an SSID with a space,
            // hyphen or other symbol has to be quoted.
            Pattern pUnquoted = Pattern.compile(new String("([a-zA-Z0-9]{1,32})"));


            // A quoted entry may have whitespace around it and holds 1 to 32 characters other than
            // a double quote.
            Pattern pQuoted = Pattern.compile(new String("(^(\\s*)\\\"([^\\\"]{1,32})\\\"(\\s*)$)"));
            Pattern pBeginQuote = Pattern.compile(new String("(^(\\s)*\\\"([^\\\"])*$)"));
            Pattern pEndQuote = Pattern.compile(new String("(^(.)*\\\"(\\s)*$)"));
            String[] tokens = whitelist.split(",");
            int i = 0;
            while (i < tokens.length)
            {
                // An empty token from ",," trims to an empty word, fails pUnquoted and is skipped
                // with a warning.
                if (!tokens[i].contains("\""))
                {
                    String word = tokens[i].trim();
                    if (matchesPattern(word, pUnquoted))
                    {
                        allowedSSIDs.add(word);
                    }
                    else
                    {
                        LoggingPlugin2.getPlugin().Warning("MDX-PolicyCheck", "Skipping invalid token " + tokens[i]);
                    }
                    i++;
                    continue;
                }
                if (matchesPattern(tokens[i], pQuoted))
                {
                    int j, k;
                    j = tokens[i].indexOf("\"") + 1;
                    k = tokens[i].lastIndexOf("\"");
                    allowedSSIDs.add(tokens[i].substring(j, k));
                    i++;
                    continue;
                }
                // A token that opens a quote without closing it starts a multi-token SSID whose
                // commas were consumed by split.
                if (matchesPattern(tokens[i], pBeginQuote))
                {
                    String longSSID = tokens[i];
                    i++;
                    // Consumes tokens up to and including the first one that ends in a quote. If
                    // none does, the rest of the list is absorbed and the combined text fails
                    // pQuoted below.
                    for (; i < tokens.length; i++)
                    {
                        if (matchesPattern(tokens[i], pEndQuote))
                        {
                            longSSID = longSSID + "," + tokens[i];
                            i++;
                            break;
                        }
                        longSSID = longSSID + "," + tokens[i];
                    }
                    if (matchesPattern(longSSID, pQuoted))
                    {
                        int j = longSSID.indexOf("\"") + 1;
                        int k = longSSID.lastIndexOf("\"");
                        allowedSSIDs.add(longSSID.substring(j, k));
                        continue;
                    }
                    LoggingPlugin2.getPlugin().Warning("MDX-PolicyCheck", "Skipping Invalid SSID " + longSSID);
                    continue;
                }
                // A token with a quote that is neither a complete quoted SSID nor an opening one,
                // such as a"b, is skipped.
                LoggingPlugin2.getPlugin().Warning("MDX-PolicyCheck", "Skipping invalid token " + tokens[i]);
                i++;
            }

            LoggingPlugin2.getPlugin().Info("MDX-PolicyCheck", "White-list of allowed WiFi Networks: " + Arrays.asList(new Set[]{allowedSSIDs}).toString());
        }
        return allowedSSIDs;
    }


    /**
     * Returns true only when group 1 of the first match equals the whole word, so find works as a
     * full match. For example, ab-c with pUnquoted finds ab, which differs from ab-c, so the
     * result is false.
     */
    public static boolean matchesPattern(String word, Pattern ptn)
    {
        Matcher matcher = ptn.matcher(word);
        if (matcher != null && matcher.find(0))
        {
            if (matcher.group(1).equals(word))
            {
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Surrounding double quotes are stripped on API 17 and above so the SSID compares with
     * unquoted list entries; returns null when there is no WifiInfo.
     */
    private static String getCurrentSsid(Context context)
    {
        String ssid = null;
        WifiManager wifiMgr = (WifiManager) context.getSystemService("wifi");
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo != null)
        {
            ssid = wifiInfo.getSSID();
            if (!TextUtils.isEmpty(ssid))
            {
                if (Build.VERSION.SDK_INT >= 17 && ssid.startsWith("\"") && ssid.endsWith("\""))
                {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return ssid;
    }


    /**
     * A null context or SDK below 16 gives CAN_NOT_CHECK. A PASS from checkPatternLock maps to
     * FAIL here; for FAIL or CAN_NOT_CHECK, the result is PASS only if the keyguard is secure.
     */
    public static CheckResult checkKeyguard(Context context)
    {
        CheckResult result = CheckResult.CAN_NOT_CHECK;
        if (context != null && Build.VERSION.SDK_INT >= 16)
        {
            CheckResult patternLockResult = checkPatternLock(context);
            switch (patternLockResult)
            {
                case PASS:
                    result = CheckResult.FAIL;
                    break;
                default:
                    if (isKeyguardSecure(context))
                    {
                        result = CheckResult.PASS;
                    }
                    else
                    {
                        result = CheckResult.FAIL;
                    }
                    break;
            }
        }

        return result;
    }


    /**
     * PASS from checkPatternLock means true and FAIL means false. CAN_NOT_CHECK, which is always
     * the answer on SDK 23 and above, defers to isKeyguardSecure. A null context gives false.
     */
    public static boolean isPasscodeEnabled(Context ctx)
    {
        boolean result = false;
        if (ctx != null)
        {
            switch (checkPatternLock(ctx))
            {
                case PASS:
                    result = true;
                    break;
                case CAN_NOT_CHECK:
                    result = isKeyguardSecure(ctx);
                    break;
                default:
                    break;
            }
        }
        return result;
    }


    /**
     * Reads the secure setting only below SDK 23: a value of 1 gives PASS and any other value
     * gives FAIL. A missing setting or a SecurityException leaves CAN_NOT_CHECK.
     */
    public static CheckResult checkPatternLock(Context context)
    {
        CheckResult ret = CheckResult.CAN_NOT_CHECK;
        if (Build.VERSION.SDK_INT < 23)
        {
            try
            {
                int lockPatternEnabled = Settings.Secure.getInt(context.getContentResolver(), "lock_pattern_autolock");
                ret = (lockPatternEnabled == 1) ? CheckResult.PASS : CheckResult.FAIL;
            }
            catch (android.provider.Settings.SettingNotFoundException e1)
            {

            }
            catch (SecurityException e2)
            {

            }
        }
        return ret;
    }


    /**
     * Root is judged only by hasSuBinary.
     */
    public static boolean isRooted()
    {
        return hasSuBinary();
    }

    /**
     * Checks every PATH entry for a file named su without stopping early; for example, PATH
     * /sbin:/system/bin tests /sbin/su and /system/bin/su. A missing environment or PATH gives
     * false.
     */
    public static boolean hasSuBinary()
    {
        Map<String, String> envVar = System.getenv();
        if (envVar != null)
        {
            String path = envVar.get("PATH");
            if (path != null)
            {
                String[] paths = path.split(":");
                boolean result = false;
                for (String p : paths)
                {
                    File file = new File(p + "/su");
                    if (file.exists())
                    {
                        result = true;
                    }
                }
                return result;
            }
        }
        return false;
    }
}

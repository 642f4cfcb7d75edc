package com.pelvaro.mdx.state;

import android.text.TextUtils;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class takes a bracketed list of policy entries, combined with a map of
 * default policies, both loaded in the constructor. It can render the policies
 * as a Policies XML document and log them. The parser can handle entries such
 * as the following: "Default Touch Identifier
 * [<MobileAlert>...</MobileAlert>]" "AppIDVendorSet []" "GenerateReports [1,
 * 0]" "Blocked Applications [2, com.somewhere, com.somewhere-else]"
 */
public class PolicyParser2 {

    /**
     * Static, so all instances and putPolicy share one map, and every constructor replaces it.
     */
    private static ConcurrentHashMap<String, String> policies;
    private String xml;

    /**
     * Reads up to the next unbracketed '=' or ','. The brackets themselves are dropped, and
     * commas and equals signs inside them are kept. For example, "A=[1, 0],B=x" yields "A", "1, 0", "B", "x".
     */
    private String readToken(ByteArrayInputStream s) {
        StringBuilder buf = new StringBuilder();
        boolean inBrackets = false;
        while (s.available() > 0) {
            char c = (char) s.read();
            if (c == '[') {
                inBrackets = true;
            }
            else if (c == ']') {
                inBrackets = false;
            }
            else if (((c == '=') || (c == ',')) && (!inBrackets)) {
                break;
            }
            else {
                buf.append(c);
            }
        }
        return buf.toString().trim();
    }

    private void parseEntries(String entries) {
        // Input not wrapped in square brackets adds no entries.
        if (entries.startsWith("[") && entries.endsWith("]")) {
            entries = entries.substring(1, entries.length() - 1);
            ByteArrayInputStream s = new ByteArrayInputStream(entries
                    .getBytes());
            while (s.available() > 0) {
                // Keys and values alternate. A trailing key with no value is stored with an empty
                // string.
                String key = readToken(s);
                String value = readToken(s);
                policies.put(key, value);
            }
        }
    }

    private void loadPolicies(String starmakerXml, Map<String, String> static_pv_defaults_back) {
        // Parsed entries load first and defaults second, so a non-empty default overwrites a
        // parsed entry with the same key.
        policies = new ConcurrentHashMap<String, String>();
        if (starmakerXml != null) {
            parseEntries(starmakerXml);
        }
        copyPolicies(static_pv_defaults_back);
    }

    private void copyPolicies(Map<String, String> static_pv_defaults) {
        if (static_pv_defaults != null) {
            for (String Key : static_pv_defaults.keySet()) {
                String Value = static_pv_defaults.get(Key);
                if ((Value != null) && (0 != Value.length())) {
                    policies.put(Key.trim(), Value.trim());
                }
            }
            // Checked against the defaults map only, so a parsed value for these keys is still
            // replaced by "Disabled". This happens only when the defaults map is non-null.
            if (!static_pv_defaults.containsKey("PublicFileEncryptionEnum")) {
                policies.put("PublicFileEncryptionEnum", "Disabled");
            }
            if (!static_pv_defaults.containsKey("PrivateFileEncryptionEnum")) {
                policies.put("PrivateFileEncryptionEnum", "Disabled");
            }
            // NetworkAccess is always forced to tunnelled traffic.
            policies.put("NetworkAccess", "NetworkAccessTunneled");
        }
    }

    private void buildXml() {
        StringBuilder xmlBuf = new StringBuilder();
        xmlBuf
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Policies>");
        // Elements follow the map's iteration order, which ConcurrentHashMap does not define.
        for (String policy : ((AbstractMap<String, String>) policies).keySet()) {
            // A key with spaces can't be an element name: it is left out, so the document stays
            // well formed and the other policies are read.
            if (policy.contains(" ")) {
                continue;
            }
            xmlBuf.append("<").append(policy).append(">").append(
                    TextUtils.htmlEncode(policies.get(policy))).append("</").append(policy).append(
                    ">");
        }
        xmlBuf.append("</Policies>");
        xml = xmlBuf.toString();
    }

    public String getXml() {
        // Built once and cached; putPolicy calls made after the first getXml do not appear in it.
        if (xml == null) {
            buildXml();
        }
        return xml;
    }

    public PolicyParser2(String starmakerXml,
            Map<String, String> static_pv_defaults) {
        loadPolicies(starmakerXml, static_pv_defaults);
    }

    public void logPolicies() {
        // Sorted so the log lists policies alphabetically.
        TreeSet<String> sortedKeys = new TreeSet<String>(((AbstractMap<String, String>) policies).keySet());
        for (String policy : sortedKeys) {
            LoggingPlugin2.getPlugin().Detail("MDX-IntunePolicyParser",
                    policy + " = " + policies.get(policy));
        }
    }

    /**
     * Throws NullPointerException if no instance has been constructed yet, and ConcurrentHashMap
     * rejects a null key or value.
     */
    public static void putPolicy(String key, String value) {
        policies.put(key, value);
    }
}

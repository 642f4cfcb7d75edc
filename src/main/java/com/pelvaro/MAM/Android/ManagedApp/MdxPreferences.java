/*
 * Reads and writes one private SharedPreferences store named "ctxmdx_preferences", logging each
 * key and value through LoggingPlugin2. Each static writer opens an editor, applies its changes
 * and commits synchronously, logging a failed commit without returning it. Every static method
 * shares the class lock and does nothing, or returns the default, when the context is null.
 * PreferencesSnapshot instead captures the whole store once and answers typed lookups from that
 * map.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * @exclude 
 */
public class MdxPreferences
{
    /**
     * @exclude
     */
    public static String getPreferencesFileName() {
        // Name of the store's backing file: the name from getPreferencesName with the .xml
        // extension the platform gives SharedPreferences files.
        return "ctxmdx_preferences.xml";
    }

    public static String getPreferencesName() {
        return "ctxmdx_preferences";
    }

    /**
     * @exclude
     */
    public synchronized static void putValue(Context context, String key, Object value) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ctxmdx_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();

            if (value instanceof Boolean) {
                LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "put boolean:  " + key + "=" + value);
                ed.putBoolean(key, (Boolean)value);
            }
            else if (value instanceof Integer) {
                LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "put integer:  " + key + "=" + value);
                ed.putInt(key, (Integer)value);
            }
            else if (value instanceof Long) {
                LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "put long:  " + key + "=" + value);
                ed.putLong(key, (Long)value);
            }
            else  {
                LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "put string:  " + key + "=" + value);
                ed.putString(key, (String)value);
            }

            boolean successful = ed.commit();
            if (!successful) {
                LoggingPlugin2.getPlugin().Error("MDX-Preferences", "failed to commit changes to sp");
            }
        }
    }

    /**
     * @exclude
     */
    public synchronized static void putValues(Context context, Object[] values) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ctxmdx_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();

            // values is a flat key, value, key, value array: {"a", true, "b", 5} stores boolean a
            // and int b in one commit. An odd length throws at values[i+1] before anything is
            // committed, and a non-String key throws ClassCastException.
            for (int i = 0; i < values.length; i+=2) {
                String key = (String)values[i];
                Object value = values[i+1];

                LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "put :  " + key + "=" + value);

                if (value instanceof Boolean) {
                    ed.putBoolean(key, (Boolean)value);
                }
                else if (value instanceof Integer) {
                    ed.putInt(key, (Integer)value);
                }
                else if (value instanceof Long) {
                    ed.putLong(key, (Long)value);
                }
                else  {
                    ed.putString(key, (String)value);
                }
            }

            boolean successful = ed.commit();
            if (!successful) {
                LoggingPlugin2.getPlugin().Error("MDX-Preferences", "failed to commit changes to sp");
            }
        }
    }

    protected synchronized static void removeKeys(Context context, String[] keys) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ctxmdx_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            
            // All removals go into one commit; keys that are not stored are simply ignored.
            for (String key : keys) {
                ed.remove(key);
            }

            boolean successful = ed.commit();
            if (!successful) {
                LoggingPlugin2.getPlugin().Error("MDX-Preferences", "failed to commit changes to sp");
            }
        }
    }

    static synchronized void addDisabledComponents(Context context, String... componentNames) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("ctxmdx_preferences", Context.MODE_PRIVATE);
            // The set returned by the platform must not be modified, so it is copied into a new
            // HashSet before the names are added.
            Set<String> disabledComponents = sp.getStringSet("DisabledComponents", Collections.<String>emptySet());

            SharedPreferences.Editor ed = sp.edit();
            
            Set<String> newComponents = new HashSet<String>(disabledComponents);
            // Set union: names already present or repeated in the arguments appear once, and
            // nothing is ever removed here.
            newComponents.addAll(Arrays.asList(componentNames));

            String key = "DisabledComponents";
            LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "put :  " + key + "=" + newComponents);
            ed.putStringSet(key, newComponents);

            boolean successful = ed.commit();
            if (!successful) {
                LoggingPlugin2.getPlugin().Error("MDX-Preferences", "failed to commit changes to sp");
            }
        }
    }

    /**
     * @exclude
     */
    public synchronized static String getString(Context context, String key, String defaultValue) {
        String value = null;
        if (null != context) {
            SharedPreferences sp = context.getSharedPreferences("ctxmdx_preferences", Context.MODE_PRIVATE);
            // A stored value under key that is not a String makes getString throw
            // ClassCastException.
            value = sp.getString(key, defaultValue);
            LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "get :  " + key + "=" + value);
        } else {
            value = defaultValue;
        }
        return value;
    }
    
    /**
     * @exclude
     */
    public synchronized static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        boolean value = false;
        if (null != context) {
            SharedPreferences sp = context.getSharedPreferences("ctxmdx_preferences", Context.MODE_PRIVATE);
            // A stored non-boolean value under key makes getBoolean throw ClassCastException.
            value = sp.getBoolean(key, defaultValue);
            LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "get :  " + key + "=" + value);
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * @exclude
     */
    public static class PreferencesSnapshot {
        /**
         * Map taken from getAll when the snapshot is built; every getter reads only this map,
         * never the store itself.
         */
        Map<String,?> values;
    
        /**
         * @exclude
         */
        public PreferencesSnapshot(Context context) {
            // Unlike the static helpers, this requires a non-null context.
            SharedPreferences sp = context.getSharedPreferences("ctxmdx_preferences", Context.MODE_PRIVATE);
            values = sp.getAll();
    
            // The getters also check for null and return their defaults when the map is missing.
            if (values != null) {
                //-- dump whole map
                LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "Map has " + values.size() + " entries");
    
                for (String key : values.keySet()) {
                    LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "Map entry:  " + key + "=" + values.get(key));
                }
            }
            else {
                LoggingPlugin2.getPlugin().Debug1("MDX-Preferences", "Map is null");
            }
        }
    
        /**
         * @exclude
         */
        public boolean getBoolean3(String key, boolean defaultValue) {
            boolean result = defaultValue;
            if (values != null) {
                // A present key whose value is not a Boolean throws ClassCastException, and a
                // stored null throws NullPointerException on unboxing; only a missing key yields
                // defaultValue.
                if (values.containsKey(key)) {
                    Boolean value = (Boolean)values.get(key);
                    result = value.booleanValue();
                }
            }
    
            return result;
        }
    
        /**
         * @exclude
         */
        public String getString3(String key, String defaultValue) {
            String result = defaultValue;
            if (values != null) {
                if (values.containsKey(key)) {
                    // A present key mapped to null returns null, not defaultValue.
                    result = (String)values.get(key);
                }
            }
    
            return result;
        }
    
        /**
         * @exclude
         */
        public int getInt(String key, int defaultValue) {
            int result = defaultValue;
            if (values != null) {
                // Same rules as getBoolean3: a value of another type, for example a Long written
                // by putValue, throws ClassCastException.
                if (values.containsKey(key)) {
                    Integer value = (Integer)values.get(key);
                    result = value.intValue();
                }
            }
    
            return result;
        }
    
        /**
         * @exclude
         */
        public long getLong(String key, long defaultValue) {
            long result = defaultValue;
            if (values != null) {
                // Only a value stored as Long works here; an Integer written by putValue makes
                // this cast fail.
                if (values.containsKey(key)) {
                    Long value = (Long)values.get(key);
                    result = value.longValue();
                }
            }
    
            return result;
        }
    }
}

/*
 * Defines the logging plugin contract and a static slot that holds the active implementation,
 * starting with a stub that writes straight to Android's Log. Static helpers read and write the
 * logging settings (disabled flag, level, mode, file limits) in the shared ProcessStateManager
 * store under the KEY_ constants. LoggingParams takes a snapshot of the same keys for configure.
 * Callers get the current implementation from getPlugin; setPlugin swaps it and uninstallPlugin
 * restores the stub.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.util.Log;

import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.policy.PolicyLoader;

import java.io.File;

public abstract class LoggingPlugin2 extends PluginBase {
	public final static String PLUGIN_NAME = "Logging";
	/**
	 * Severity codes run from 1 for the most severe to 6 for the least, so a larger number means
	 * more verbose output.
	 */
	public final static int MSG_CRITICAL = 1;
	public final static int MSG_ERROR = 2;
	public final static int MSG_WARNING = 3;
	public final static int MSG_INFO = 4;
	public final static int MSG_DETAIL = 5;
	public final static int MSG_DEBUG = 6;
	
    /**
     * Store shared by the static accessors, fetched once when the class loads; the values live
     * there rather than in whichever plugin is installed.
     */
    private static final ProcessStateManager settings = ProcessStateManager.getInstance2();
	
	/**
	 * Output-target codes for the mode setting, separate from the MSG_ severity codes even though
	 * both use small ints.
	 */
	public static final int CONSOLE = 2;
    public static final int FILE = 1;
	
	/**
	 * Keys under which the settings live in the ProcessStateManager store; the static accessors
	 * below and LoggingParams must use the same names.
	 */
	public static final String KEY_LOGGING_DISABLED = "loggingDisabled";
	public static final String KEY_LOGGING_LEVEL = "loggingLevel";
    public static final String KEY_LOGGING_MODE = "loggingMode";
    public static final String KEY_LOGGING_MAX_FILES = "loggingMaxFiles";
    public static final String KEY_LOGGING_MAX_FILE_SIZE = "loggingMaxFileSize";
	
	public abstract void initialize(Context args);
	public abstract void configure(LoggingParams params);

	public abstract void enable(boolean param);
	public abstract boolean getEnable();

	public abstract void Info(String s1, String s2);
	public abstract void Info(String s1, String s2, Throwable tb);
	public abstract void Error(String s1, String s2);
	public abstract void Error(String s1, String s2, Throwable tb);
	public abstract void Warning(String s1, String s2);
	public abstract void Warning(String s1, String s2, Throwable tb);
	/**
	 * Debug overloads taking an int, and Debug1 through Debug10, exist alongside plain Debug; the
	 * stub implementation treats them all alike.
	 */
	public abstract void Debug(int level, String s1, String s2);
	public abstract void Debug(String s1, String s2);
	public abstract void Debug(String s1, String s2, Throwable tb);
	public abstract void Debug1(String s1, String s2);
	public abstract void Debug2(String s1, String s2);
	public abstract void Debug3(String s1, String s2);
	public abstract void Debug4(String s1, String s2);
	public abstract void Debug5(String s1, String s2);
	public abstract void Debug6(String s1, String s2);
	public abstract void Debug7(String s1, String s2);
	public abstract void Debug8(String s1, String s2);
	public abstract void Debug9(String s1, String s2);
	public abstract void Debug10(String s1, String s2);
	public abstract void Debug(int level, String s1, String s2, Throwable tb);
	public abstract void Debug1(String s1, String s2, Throwable tb);
	public abstract void Debug2(String s1, String s2, Throwable tb);
	public abstract void Debug3(String s1, String s2, Throwable tb);
	public abstract void Debug4(String s1, String s2, Throwable tb);
	public abstract void Debug5(String s1, String s2, Throwable tb);
	public abstract void Debug6(String s1, String s2, Throwable tb);
	public abstract void Debug7(String s1, String s2, Throwable tb);
	public abstract void Debug8(String s1, String s2, Throwable tb);
	public abstract void Debug9(String s1, String s2, Throwable tb);
	public abstract void Debug10(String s1, String s2, Throwable tb);
	public abstract void Detail(String s1, String s2);
	public abstract void Detail(String s1, String s2, Throwable tb);
	public abstract void Critical(String s1, String s2);
	public abstract void Critical(String s1, String s2, Throwable tb);
	public abstract void addToSupportBundle(String s1, byte[] tb);
	public abstract void setLevel(int level);
    public abstract void resetSettings();

    public abstract void clearLogs();

    public abstract int getLevel();
	public abstract void setMode(int mode);
	public abstract void setMaxFiles(int n);
	public abstract void setMaxFileSize(int n);
	public abstract int getMode();
	public abstract int getMaxFiles();
	public abstract int getMaxFileSize();
	public abstract File zipLogFiles();

	public abstract void setAttribute(String name, String value);

	
    /**
     * Reads from the store on every call rather than caching, so a value written by a setter is
     * returned on the next read.
     */
    public static boolean getLoggingDisabled() {
    	return settings.getBoolean(KEY_LOGGING_DISABLED);
    }

    public static int getLoggingLevel() {
    	return settings.getInt(KEY_LOGGING_LEVEL);
    }
    
    /**
     * Setters are protected, so only subclasses such as an installed plugin change the stored
     * values, while reads are public.
     */
    protected static void setLoggingLevel(int level) {
    	settings.putInt(KEY_LOGGING_LEVEL,level);
	}     
    
    public static int getLoggingMode() {
    	return settings.getInt(KEY_LOGGING_MODE);
    }
    
    /**
     * Converts a policy name into a mode code through PolicyLoader.parseLogOutput and stores that
     * code, so this key only ever holds an int.
     */
    protected static void setLoggingModeFromName(String name) {
    	setLoggingMode(PolicyLoader.parseLogOutput(name));
    }

    protected static void setLoggingMode(int i) {
    	settings.putInt(KEY_LOGGING_MODE,i);
	}     
        
    public static int getLoggingMaxFiles() {
    	return settings.getInt(KEY_LOGGING_MAX_FILES);
    }
    
    protected static void setLoggingMaxFiles(int i) {
    	settings.putInt(KEY_LOGGING_MAX_FILES,i);
	}     
    	
    public static int getLoggingMaxFileSize() {
    	return settings.getInt(KEY_LOGGING_MAX_FILE_SIZE);
    }
    
    protected static void setLoggingMaxFileSize(int i) {
    	settings.putInt(KEY_LOGGING_MAX_FILE_SIZE,i);
	}

  
	/**
	 * Snapshot of the stored logging settings, taken when constructed; later changes to the store
	 * do not update an existing instance.
	 */
	public static class LoggingParams {
		public boolean flag;
		public boolean disabled;
		public int level;
		public int mode;
		public int maxFiles;
		public int maxFileSize;
		
		public LoggingParams() {
			final ProcessStateManager pref = ProcessStateManager.getInstance2();
			// flag starts false and is not read from the store, unlike the other fields.
			flag = false;
			disabled = pref.getBoolean(KEY_LOGGING_DISABLED);
			level = pref.getInt(KEY_LOGGING_LEVEL);
			mode = pref.getInt(KEY_LOGGING_MODE);
			maxFiles = pref.getInt(KEY_LOGGING_MAX_FILES);
			maxFileSize = pref.getInt(KEY_LOGGING_MAX_FILE_SIZE);

		}

        /**
         * Produces e.g. "Logging Params: disabled=false level=4 mode=1 max=5/1024" for level 4,
         * FILE mode, and 5 files of size 1024; flag is left out.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Logging Params:");
            sb.append(" disabled=").append(disabled);
            sb.append(" level=").append(level);
            sb.append(" mode=").append(mode);
            sb.append(" max=").append(maxFiles).append('/').append(maxFileSize);
            return sb.toString();
        }
	}

	
    /**
     * Fallback implementation: the log-writing methods go straight to android.util.Log, using the
     * first string as the tag and the second as the message. The settings and file methods only
     * report through logStub and return 0, false or null.
     */
    private static LoggingPlugin2 stubPlugin = new LoggingPlugin2() {
        
    	public void initialize(Context args) {
    		logStub("MDX-Logging","initialize");
    	}

    	public void configure(LoggingParams params) {
    		// not logging
    	}
    	
    	public void enable(boolean param) {
    		logStub("MDX-Logging","enable");
    	}

    	public boolean getEnable() {
    		logStub("MDX-Logging","getEnable");
    		return false;
    	}

    	public void Info(String tag, String msg) {
    	  	Log.i(tag,msg);
    	}
    	public void Info(String tag, String msg, Throwable tr) {
    	  	Log.i(tag,msg,tr);
    	}

    	public void Error(String tag, String msg) {
    	  	Log.e(tag,msg);
    	}
    	public void Error(String tag, String msg, Throwable tr) {
    	  	Log.e(tag,msg,tr);
    	}

    	public void Warning(String tag, String msg) {
		  	Log.w(tag,msg);
    	}
    	public void Warning(String tag, String msg, Throwable tr) {
		  	Log.w(tag,msg,tr);
    	}

    	// The level argument is ignored; this and every Debug variant write with Log.v, the
    	// verbose level, which sits below the Log.d used by Detail.
    	public void Debug(int param1, String tag, String msg) {
		  	Log.v(tag,msg);
        }
        
    	public void Debug(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug(String tag, String msg, Throwable tr) {
		  	Log.v(tag,msg,tr);
        }
        
    	public void Debug1(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug2(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug3(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug4(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	  			
    	public void Debug5(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug6(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug7(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug8(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug9(String tag, String msg) {
		  	Log.v(tag,msg);
        }
    	public void Debug10(String tag, String msg) {
		  	Log.v(tag,msg);
        }
        

    	public void Debug(int param1, String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug1(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug2(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug3(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug4(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	  			
    	public void Debug5(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug6(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug7(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug8(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug9(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
    	public void Debug10(String tag, String msg, Throwable tr) {
        	Log.v(tag,msg,tr);
        }
        
    	public void Detail(String tag, String msg) {
		  	Log.d(tag,msg);
    	}
    	public void Detail(String tag, String msg, Throwable tr) {
		  	Log.d(tag,msg,tr);
    	}

    	// Critical maps to Log.wtf, above the Log.e used by Error.
    	public void Critical(String tag, String msg) {
		  	Log.wtf(tag,msg);
    	}    	
    	public void Critical(String tag, String msg, Throwable tr) {
		  	Log.wtf(tag,msg,tr);
    	}
  
    	
    	public void addToSupportBundle(String namde, byte[] data) {		
    		logStub("MDX-Logging","addToSupportBundle");
    	}
    	
    	public void setLevel(int level){
    		logStub("MDX-Logging","setLevel");
    	}

        public void clearLogs() {
            logStub("MDX-Logging","clearLogs");
        }

        public void resetSettings() {
            logStub("MDX-Logging","resetSettings");
        }

        // Returns 0, which matches none of the MSG_ codes 1 to 6.
        public int getLevel() {
    		logStub("MDX-Logging","getLevel");
    		return 0;
    	}

    	public void setMode(int mode) {
    		logStub("MDX-Logging","setMode");
    	}

    	public void setMaxFiles(int maxfiles) {
    		logStub("MDX-Logging","setMaxFiles");
    	}

    	public void setMaxFileSize(int maxsize) {
    		logStub("MDX-Logging","setMaxFileSize");    		
    	}

    	public int getMode() {
    		logStub("MDX-Logging","getMode");
    		return 0;    		
    	}

    	public int getMaxFiles() {
    		logStub("MDX-Logging","getMaxFiles");
    		return 0;    		
    	}

    	public int getMaxFileSize() {
    		logStub("MDX-Logging","getMaxFileSize");
    		return 0;
    	}

    	// The stub keeps no log files, so callers must handle a null file here.
    	public File zipLogFiles() {
    		logStub("MDX-Logging","zipLogFiles");
    		return null;		
    	};

    	public void setAttribute(String name, String value) {
    		logStub("MDX-Logging","setAttribute");
    	}
    };

    /**
     * Active implementation, shared by every caller of getPlugin. It is never null: it starts as
     * the stub, uninstallPlugin sets the stub back, and setPlugin rejects null.
     */
    private static LoggingPlugin2 plugin = stubPlugin;
    
	/**
	 * Instance method that resets the static slot, so calling it on any instance, the stub
	 * included, reinstates the stub.
	 */
	public void uninstallPlugin() {
        plugin = stubPlugin;
    }

    public static LoggingPlugin2 getPlugin() {
        return plugin;
    }           
	
    /**
     * Ignores null and returns false; otherwise marks the implementation enabled and makes it
     * current, replacing any earlier plugin without calling it.
     */
    public static boolean setPlugin(LoggingPlugin2 impl) {
    	boolean isSet = false;
    	if (impl != null) {
    		impl.enabled = true;
    		plugin  = impl;
    		isSet = true;
    	}
    	return isSet;
    }

}

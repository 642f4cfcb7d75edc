/*
 * Sends this plugin's logging calls to a CtxLog class found by reflection, or to android.util.Log
 * when no CtxLog is available. initialize picks the backend: selectLogFramework tries the host
 * loader, then the MDX loader, then falls back to android.util.Log. Each resolved Method goes into
 * a static field that every later call reads. Log calls made before configure runs after a
 * successful initialize are held in CachedLogMessage's static list; that configure replays them
 * once and then drops the list for good. Settings are copied into ProcessStateManager and passed
 * on to DiagContentProvider.
 */
package com.pelvaro.mdx.plugins;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.pelvaro.MAM.Android.ManagedApp.DiagContentProvider;
import com.pelvaro.mdx.MDXPluginAnnotation;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.loader.PluginClassLoaders;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Registered under the plugin name Logging. The Method fields below are static, so all instances
 * share one backend choice. A log method uses android.util.Log directly whenever its matching
 * Method is null.
 */
@MDXPluginAnnotation(pluginName = "Logging")
public class LoggingPlugin extends LoggingPlugin2
{
	public LoggingPlugin()
	{
		super();
	}

	/**
	 * Runs the parent setup first. It then records the handler class name under a process-wide key
	 * and seeds the logging state as enabled, with -1 for level, file count, file size and mode.
	 * For level and mode, -1 is the value configure replaces with 4 and 3.
	 */
	@Override
	public void installPlugin(Context context)
	{
		super.installPlugin(context);

		ComponentTracker.getInstance().putString("_secure_invocationHandlerLogging", LoggingInvocationHandler.class.getCanonicalName());

		ProcessStateManager.getInstance2().putBoolean("loggingDisabled", false);
		ProcessStateManager.getInstance2().putInt("loggingLevel", -1);
		ProcessStateManager.getInstance2().putInt("loggingMaxFiles", -1);
		ProcessStateManager.getInstance2().putInt("loggingMaxFileSize", -1);
		ProcessStateManager.getInstance2().putInt("loggingMode", -1);
	}

	private static final String TAG = "MDX-LoggingPlugin";
	/**
	 * Holds the backend class that was found; null until selectLogFramework finds one. While it is
	 * null, initialize skips everything after the framework selection.
	 */
	private static Class<?> logClass = null;
	/**
	 * Only the CtxLog path sets this. Under the android.util.Log fallback it stays null, so
	 * initialize skips native library loading and logs a warning instead.
	 */
	private static Method initializeMethod = null;

	private static Method enableMethod = null;
	private static Method isEnabledMethod = null;
	private static Method clearLogsMethod = null;

	private static Method setLevelMethod = null;
	private static Method setTargetsMethod = null;
	private static Method setMaxFileCountMethod = null;
	private static Method setMaxFileSizeMethod = null;
	private static Method getLevelMethod = null;
	private static Method getTargetsMethod = null;
	private static Method getMaxFileCountMethod = null;
	private static Method getMaxFileSizeMethod = null;
	private static Method zipLogFilesMethod = null;


	private static Method addToSupportBundleMethod = null;
	private static Method setAttributeMethod = null;
	private static Method criticalMethod = null;
	private static Method criticalThrowableMethod = null;
	private static Method errorMethod = null;
	private static Method errorThrowableMethod = null;
	private static Method warningMethod = null;
	private static Method warningThrowableMethod = null;
	private static Method infoMethod = null;
	private static Method infoThrowableMethod = null;
	private static Method detailMethod = null;
	private static Method detailThrowableMethod = null;
	/**
	 * Takes an int level between the tag and the message. The fallback sets it to null, so the
	 * level-taking Debug overloads then write through Log.v.
	 */
	private static Method debugLevelMethod = null;
	private static Method debugLevelThrowableMethod = null;
	private static Method debug1Method = null;
	private static Method debug1ThrowableMethod = null;
	private static Method debug2Method = null;
	private static Method debug2ThrowableMethod = null;
	private static Method debug3Method = null;
	private static Method debug3ThrowableMethod = null;
	private static Method debug4Method = null;
	private static Method debug4ThrowableMethod = null;
	private static Method debug5Method = null;
	private static Method debug5ThrowableMethod = null;
	private static Method debug6Method = null;
	private static Method debug6ThrowableMethod = null;
	private static Method debug7Method = null;
	private static Method debug7ThrowableMethod = null;
	private static Method debug8Method = null;
	private static Method debug8ThrowableMethod = null;
	private static Method debug9Method = null;
	private static Method debug9ThrowableMethod = null;
	private static Method debug10Method = null;
	private static Method debug10ThrowableMethod = null;
	
	/**
	 * Set by initialize once a backend is chosen. configure only forwards settings to
	 * DiagContentProvider and flushes the message cache after this is true.
	 */
	private static boolean initialized = false;

	/**
	 * Looks up CtxLog and every method this plugin calls on it through the given loader; the
	 * suffix only labels the log lines. It runs only on API 21 or later with a non-null loader;
	 * otherwise the fields are left untouched and the next loader or the fallback gets its turn.
	 */
	private void loadCtxLogFramework(final ClassLoader loader, final String i_ClassLoaderSuffix)
	{
		if (loader != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			try
			{
				logClass = loader.loadClass("com.pelvaro.worx.sdk.CtxLog");
				initializeMethod = logClass.getDeclaredMethod("initialize", Context.class, Boolean.TYPE);

				isEnabledMethod = logClass.getDeclaredMethod("isEnabled");
				enableMethod = logClass.getDeclaredMethod("enable", Boolean.TYPE);
				zipLogFilesMethod = logClass.getDeclaredMethod("zipLogFiles");
				getLevelMethod = logClass.getDeclaredMethod("getLevel");
				getTargetsMethod = logClass.getDeclaredMethod("getTargets");

				getMaxFileCountMethod = logClass.getDeclaredMethod("getMaxFileCount");
				getMaxFileSizeMethod = logClass.getDeclaredMethod("getMaxFileSize");

				setLevelMethod = logClass.getDeclaredMethod("setLevel", Integer.TYPE);
				setTargetsMethod = logClass.getDeclaredMethod("setTargets", Integer.TYPE);
				setMaxFileCountMethod = logClass.getDeclaredMethod("setMaxFileCount", Integer.TYPE);
				setMaxFileSizeMethod = logClass.getDeclaredMethod("setMaxFileSize", Integer.TYPE);

				zipLogFilesMethod = logClass.getDeclaredMethod("zipLogFiles");

				addToSupportBundleMethod = logClass.getDeclaredMethod("addToSupportBundle", String.class, byte[].class);
				setAttributeMethod = logClass.getDeclaredMethod("setAttribute", String.class, String.class);
				clearLogsMethod = logClass.getDeclaredMethod("clearLogs");

				criticalMethod = logClass.getDeclaredMethod("Critical", String.class, String.class);
				criticalThrowableMethod = logClass.getDeclaredMethod("Critical", String.class, String.class, Throwable.class);
				errorMethod = logClass.getDeclaredMethod("Error", String.class, String.class);
				errorThrowableMethod = logClass.getDeclaredMethod("Error", String.class, String.class, Throwable.class);
				warningMethod = logClass.getDeclaredMethod("Warning", String.class, String.class);
				warningThrowableMethod = logClass.getDeclaredMethod("Warning", String.class, String.class, Throwable.class);
				infoMethod = logClass.getDeclaredMethod("Info", String.class, String.class);
				infoThrowableMethod = logClass.getDeclaredMethod("Info", String.class, String.class, Throwable.class);
				detailMethod = logClass.getDeclaredMethod("Detail", String.class, String.class);
				detailThrowableMethod = logClass.getDeclaredMethod("Detail", String.class, String.class, Throwable.class);
				debugLevelMethod = logClass.getDeclaredMethod("Debug", String.class, Integer.TYPE, String.class);
				debugLevelThrowableMethod = logClass.getDeclaredMethod("Debug", String.class, Integer.TYPE, String.class, Throwable.class);
				debug1Method = logClass.getDeclaredMethod("Debug1", String.class, String.class);
				debug1ThrowableMethod = logClass.getDeclaredMethod("Debug1", String.class, String.class, Throwable.class);
				debug2Method = logClass.getDeclaredMethod("Debug2", String.class, String.class);
				debug2ThrowableMethod = logClass.getDeclaredMethod("Debug2", String.class, String.class, Throwable.class);
				debug3Method = logClass.getDeclaredMethod("Debug3", String.class, String.class);
				debug3ThrowableMethod = logClass.getDeclaredMethod("Debug3", String.class, String.class, Throwable.class);
				debug4Method = logClass.getDeclaredMethod("Debug4", String.class, String.class);
				debug4ThrowableMethod = logClass.getDeclaredMethod("Debug4", String.class, String.class, Throwable.class);
				debug5Method = logClass.getDeclaredMethod("Debug5", String.class, String.class);
				debug5ThrowableMethod = logClass.getDeclaredMethod("Debug5", String.class, String.class, Throwable.class);
				debug6Method = logClass.getDeclaredMethod("Debug6", String.class, String.class);
				debug6ThrowableMethod = logClass.getDeclaredMethod("Debug6", String.class, String.class, Throwable.class);
				debug7Method = logClass.getDeclaredMethod("Debug7", String.class, String.class);
				debug7ThrowableMethod = logClass.getDeclaredMethod("Debug7", String.class, String.class, Throwable.class);
				debug8Method = logClass.getDeclaredMethod("Debug8", String.class, String.class);
				debug8ThrowableMethod = logClass.getDeclaredMethod("Debug8", String.class, String.class, Throwable.class);
				debug9Method = logClass.getDeclaredMethod("Debug9", String.class, String.class);
				debug9ThrowableMethod = logClass.getDeclaredMethod("Debug9", String.class, String.class, Throwable.class);
				debug10Method = logClass.getDeclaredMethod("Debug10", String.class, String.class);
				debug10ThrowableMethod = logClass.getDeclaredMethod("Debug10", String.class, String.class, Throwable.class);

					Log.i(TAG, "CtxLog Framework found in ClassLoader from " + i_ClassLoaderSuffix);
			}
			catch (NoSuchMethodException nsme)
			{
					// One missing method clears every field. This way no half-filled set of CtxLog
					// methods survives, and selectLogFramework sees logClass as null and tries the
					// next loader.
					Log.w(TAG, "Did not find CtxLog method = " + nsme.getMessage() + " using ClassLoader from " + i_ClassLoaderSuffix);
				logClass = null;
				initializeMethod = null;
				enableMethod = null;
				addToSupportBundleMethod = null;
				clearLogsMethod = null;
				isEnabledMethod = zipLogFilesMethod = setAttributeMethod = null;
				getLevelMethod = getTargetsMethod = getMaxFileCountMethod = getMaxFileSizeMethod = null;
				setLevelMethod = setTargetsMethod = setMaxFileCountMethod = setMaxFileSizeMethod = null;
				criticalMethod = criticalThrowableMethod = errorMethod = errorThrowableMethod = null;
				warningMethod = warningThrowableMethod = infoMethod = infoThrowableMethod = null;
				detailMethod = detailThrowableMethod = debugLevelMethod = debugLevelThrowableMethod = null;
				debug1Method = debug1ThrowableMethod = debug2Method = debug2ThrowableMethod = null;
				debug3Method = debug3ThrowableMethod = debug4Method = debug4ThrowableMethod = null;
				debug5Method = debug5ThrowableMethod = debug6Method = debug6ThrowableMethod = null;
				debug7Method = debug7ThrowableMethod = debug8Method = debug8ThrowableMethod = null;
				debug9Method = debug9ThrowableMethod = debug10Method = debug10ThrowableMethod = null;
			}
			catch (ClassNotFoundException ne)
			{
			}
		}
	}

	/**
	 * The order matters: the host app's CtxLog wins over the MDX copy. android.util.Log is used
	 * only when neither loader yields a complete CtxLog, which is always the case below API 21.
	 */
	private void selectLogFramework(Context context)
	{
		loadCtxLogFramework(PluginClassLoaders.getHostLoader(), "App");

		if (logClass == null)
		{
			loadCtxLogFramework(PluginClassLoaders.getMdxLoader(), "MDX");
		}

		// Fall back to android.util.Log when no CtxLog framework is available
		if (logClass == null)
		{
			try
			{
				Log.i(TAG, "Replacing CtxLog framework with android.util.Log");

				// This branch maps only the critical-to-detail methods, to wtf, e, w, i and d. The
				// DebugN, support-bundle, attribute and settings methods stay null, so those calls
				// go to Log.v or do nothing.
				logClass = Class.forName("android.util.Log");

				criticalMethod = logClass.getDeclaredMethod("wtf", String.class, String.class);
				criticalThrowableMethod = logClass.getDeclaredMethod("wtf", String.class, String.class, Throwable.class);
				errorMethod = logClass.getDeclaredMethod("e", String.class, String.class);
				errorThrowableMethod = logClass.getDeclaredMethod("e", String.class, String.class, Throwable.class);
				warningMethod = logClass.getDeclaredMethod("w", String.class, String.class);
				warningThrowableMethod = logClass.getDeclaredMethod("w", String.class, String.class, Throwable.class);
				infoMethod = logClass.getDeclaredMethod("i", String.class, String.class);
				infoThrowableMethod = logClass.getDeclaredMethod("i", String.class, String.class, Throwable.class);
				detailMethod = logClass.getDeclaredMethod("d", String.class, String.class);
				detailThrowableMethod = logClass.getDeclaredMethod("d", String.class, String.class, Throwable.class);
				debugLevelMethod = null;
				debugLevelThrowableMethod = null;
			}
			catch (ClassNotFoundException e)
			{
				Log.wtf(TAG, "Failed to find Android Log Class " + "android.util.Log");
			}
			catch (NoSuchMethodException e)
			{
				Log.wtf(TAG, "Failed to find Android Log method", e);
			}
		}
	}

	/**
	 * Chooses the backend and starts CtxLog when it is present. It then tags the log with package
	 * and build attributes, applies the policy defaults and calls configure, whose first run
	 * flushes the messages cached so far. A failure while loading the native libraries or starting
	 * CtxLog is rethrown as a RuntimeException, and initialized stays false.
	 */
	@Override
	public void initialize(Context context)
	{
		Log.i(TAG, "LoggingPlugin.initialize() called");
		selectLogFramework(context);

		if (logClass != null)
		{
			if (initializeMethod != null && enableMethod != null)
			{
				try
				{
					// Both native libraries are loaded before CtxLog's initialize and enable are
					// invoked. If either load fails, the exception is wrapped below and CtxLog is
					// never started.
					System.loadLibrary("log4cpp");
					System.loadLibrary("ctxlog");

					initializeMethod.invoke(null, context, false);

					enableMethod.invoke(null, true);

					// The cache is still open at this point, so this line is stored rather than
					// written. It appears in the flush that configure triggers at the end of this
					// method.
					Info(TAG, "CtxLog initialized");
				}
				catch (Exception e) 
				{
					throw new RuntimeException("Failed to initialize CtxLog Framework: ", e);
				}
			}
			else
			{
				// Reached under the android.util.Log fallback, where both methods are null. This
				// warning is cached like any other message.
				Warning(TAG, "CtxLog not initialized! = " + enableMethod + " " + initializeMethod);
			}

			// setAttribute does nothing when setAttributeMethod is null, so under the fallback
			// these package and build values are dropped.
			setAttribute("PackageName", context.getPackageName());
			setAttribute("PackageId", ComponentTracker.appPackageId);
			setAttribute("ToolsVersion", ComponentTracker.toolsVersion);
			setAttribute("ToolsProductVersion", ComponentTracker.toolsProductVersion);
			setAttribute("ToolsChangeList", ComponentTracker.toolsChangeList);
			setAttribute("ToolsSDKVersion", ComponentTracker.toolsSdkChangeList);
			setAttribute("WrapDateTime", ComponentTracker.wrapDate);
			setAttribute("WrapTimeStamp", ComponentTracker.wrapTimestamp);

			// Reads the policy defaults for level, output, file count and file size. They go to
			// the inherited setters before configure runs.
			setLoggingLevel(AppPolicyState.getInt("DefaultLoggerLevel"));
			setLoggingModeFromName(AppPolicyState.getString("DefaultLoggerOutput"));
			setLoggingMaxFiles(AppPolicyState.getInt("MaxLogFiles"));
			setLoggingMaxFileSize(AppPolicyState.getInt("MaxLogFileSize"));

			// initialized must be set before configure is called. Otherwise configure would store
			// the settings but neither forward them to DiagContentProvider nor flush the cache.
			initialized = true;
			configure(new LoggingParams());
		}
	}

	/**
	 * Sends -1 to each inherited setter. This is the same value installPlugin seeds and configure
	 * treats as unset for level and mode.
	 */
	@Override
	public void resetSettings()
	{
		setLoggingLevel(-1);
		setLoggingMode(-1);
		setLoggingMaxFiles(-1);
		setLoggingMaxFileSize(-1);
	}

	/**
	 * Replaces a level of -1 with 4 and a mode of -1 with 3, writing these defaults back into the
	 * caller's params object. It then stores all five values in ProcessStateManager; for example,
	 * level -1 with mode 2 is stored as level 4 and mode 2. maxFiles and maxFileSize are stored
	 * unchanged, -1 included. Only after initialize does it forward the params and flush the
	 * cache.
	 */
	@Override
	public synchronized void configure(LoggingPlugin2.LoggingParams i_Params)
	{
		if (i_Params.level == -1) i_Params.level = 4;
		if (i_Params.mode == -1) i_Params.mode = 3;

		ProcessStateManager.getInstance2().putBoolean("loggingDisabled", i_Params.disabled);
		ProcessStateManager.getInstance2().putInt("loggingLevel", i_Params.level);
		ProcessStateManager.getInstance2().putInt("loggingMaxFiles", i_Params.maxFiles);
		ProcessStateManager.getInstance2().putInt("loggingMaxFileSize", i_Params.maxFileSize);
		ProcessStateManager.getInstance2().putInt("loggingMode", i_Params.mode);

		if (initialized)
		{
			// The flush comes last. After it pendingMessages is null, so later calls here only
			// store and forward settings.
			DiagContentProvider.configureLogging(i_Params);
			CachedLogMessage.flushCachedMessages();
		}
	}

	// Holds log messages written before logging is configured; flushed once and then disabled
	private static class CachedLogMessage
	{
		/**
		 * Non-null only until the first flush, so null serves as the closed flag. Both
		 * cacheLogMessage and flushCachedMessages check it again inside the LoggingPlugin.class
		 * lock.
		 */
		private static ArrayList<CachedLogMessage> pendingMessages = new ArrayList<CachedLogMessage>();
		/**
		 * Uses the same scale as the log methods: 0 critical, 1 error, 2 warning, 3 info, 4
		 * detail, and 5 to 15 debug.
		 */
		private int level;
		private String tag;
		private String message;
		private Throwable throwable;

		private CachedLogMessage(int level, String tag, String message, Throwable throwable)
		{
			this.level = level;
			this.tag = tag;
			this.message = message;
			this.throwable = throwable;
		}

		/**
		 * Returns true when the message was stored, which tells the caller not to log it now. It
		 * returns false below API 21, where no cache is used, and after a flush has set the list
		 * to null. The null check is repeated inside the lock because a flush can null the list
		 * between the two checks.
		 */
		public static boolean cacheLogMessage(int level, String tag, String message, Throwable throwable)
		{
			boolean result = false;

			if (pendingMessages != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			{
				synchronized (LoggingPlugin.class)
				{
					if (pendingMessages != null)
					{
						CachedLogMessage msg = new CachedLogMessage(level, tag, message, throwable);

						pendingMessages.add(msg);
						result = true;
					}
				}
			}

			return result;
		}

		/**
		 * Replays the cached messages in insertion order, between two info lines. For each message
		 * it picks the backend method by level and by whether a throwable was kept. An empty list
		 * is simply discarded with no bracket lines.
		 */
		public static void flushCachedMessages()
		{
			if (pendingMessages != null)
			{
				synchronized (LoggingPlugin.class)
				{
					if (pendingMessages != null)
					{
						if (!pendingMessages.isEmpty())
						{
							invokeCtxLog(infoMethod, TAG, "Flushing cached log messages:");

							for (CachedLogMessage e : pendingMessages)
							{
								switch (e.level)
								{
									case 0:
									{
										if (e.throwable != null)
										{
											invokeCtxLog(criticalThrowableMethod, e.tag, e.message, e.throwable);
										}
										else
										{
											invokeCtxLog(criticalMethod, e.tag, e.message);
										}
										break;
									}
									case 1:
									{
										if (e.throwable != null)
										{
											invokeCtxLog(errorThrowableMethod, e.tag, e.message, e.throwable);
										}
										else
										{
											invokeCtxLog(errorMethod, e.tag, e.message);
										}
										break;
									}
									case 2:
									{
										if (e.throwable != null)
										{
											invokeCtxLog(warningThrowableMethod, e.tag, e.message, e.throwable);
										}
										else
										{
											invokeCtxLog(warningMethod, e.tag, e.message);
										}
										break;
									}
									case 3:
									{
										if (e.throwable != null)
										{
											invokeCtxLog(infoThrowableMethod, e.tag, e.message, e.throwable);
										}
										else
										{
											invokeCtxLog(infoMethod, e.tag, e.message);
										}
										break;
									}
									case 4:
									{
										if (e.throwable != null)
										{
											invokeCtxLog(detailThrowableMethod, e.tag, e.message, e.throwable);
										}
										else
										{
											invokeCtxLog(detailMethod, e.tag, e.message);
										}
										break;
									}
									// Levels 5 to 15 go through the level-taking Debug method with
									// the stored level. For example, a Debug3 call cached as 8 is
									// replayed as Debug(tag, 8, message).
									case 5:
									case 6:
									case 7:
									case 8:
									case 9:
									case 10:
									case 11:
									case 12:
									case 13:
									case 14:
									case 15:
									{
										if (e.throwable != null)
										{
											invokeCtxLog(debugLevelThrowableMethod, e.tag, e.level, e.message, e.throwable);
										}
										else
										{
											invokeCtxLog(debugLevelMethod, e.tag, e.level, e.message);
										}
											break;
										}
									default:
									{
										if (e.throwable != null)
										{
											invokeCtxLog(criticalThrowableMethod, e.tag, e.level, e.message, e.throwable);
										}
										else
										{
											invokeCtxLog(criticalMethod, e.tag, e.level, e.message);
										}
										break;
									}

								}
							}
							invokeCtxLog(infoMethod, TAG, "End of cached log messages");
						}
						// Setting the list to null ends caching for the process. Every later log
						// call goes straight to the backend.
						pendingMessages = null;
					}
				}
			}
		}
	}

	/**
	 * Calls a static two-argument logging method. Any exception from the reflective call is
	 * caught, including one caused by a null method reference, and the text is then written with
	 * Log.wtf so it still reaches the platform log.
	 */
	private static void invokeCtxLog(final Method method, final String i_Tag, final String i_Message)
	{
		try
		{
			method.invoke(null, i_Tag, i_Message);
		}
		catch (Exception e)
		{
			Log.wtf(TAG, "Failed log: " + i_Tag + ": " + i_Message);
		}
	}


	/**
	 * Variant for the level-taking Debug signature. The int is boxed for invoke, and the failure
	 * text includes the level.
	 */
	private static void invokeCtxLog(final Method method, final String i_Tag, final int i_Level, final String i_Message)
	{
		try
		{
			method.invoke(null, i_Tag, i_Level, i_Message);
		}
		catch (Exception e)
		{
			Log.wtf(TAG, "Failed log: " + i_Level + ": " + i_Tag + ": " + i_Message);
		}
	}


	/**
	 * Variant carrying a throwable; the throwable is also passed to Log.wtf when the call fails.
	 */
	private static void invokeCtxLog(final Method method, final String i_Tag, final String i_Message, final Throwable i_Throwable)
	{
		try
		{
			method.invoke(null, i_Tag, i_Message, i_Throwable);
		}
		catch (Exception e)
		{
			Log.wtf(TAG, "Failed log: " + i_Tag + ": " + i_Message, i_Throwable);
		}
	}


	/**
	 * Variant with both a level and a throwable, used when replaying debug messages that carried a
	 * throwable.
	 */
	private static void invokeCtxLog(final Method method, final String i_Tag, final int i_Level, final String i_Message, final Throwable i_Throwable)
	{
		try
		{
			method.invoke(null, i_Tag, i_Level, i_Message, i_Throwable);
		}
		catch (Exception e)
		{
			Log.wtf(TAG, "Failed log: " + i_Level + ": " + i_Tag + ": " + i_Message, i_Throwable);
		}
	}

	/**
	 * Every log method follows one pattern. It first offers the message to the cache with its
	 * level, and only if the cache refuses does it call the backend method, or android.util.Log
	 * when that Method is null. Here the caller's level is cached as given, so a level from 0 to 4
	 * passed to this method is replayed as critical through detail.
	 */
	@Override
	public void Debug(int level, String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(level, tag, msg, null))
		{
			if (debugLevelMethod == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debugLevelMethod, tag, level, msg);
			}
		}
	}


	/**
	 * Debug1 through Debug10 cache as levels 6 through 15 in order; for example, Debug4 caches as
	 * 9. Without CtxLog they write through Log.v.
	 */
	@Override
	public void Debug1(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(6, tag, msg, null))
		{
			if (debug1Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug1Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug2(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(7, tag, msg, null))
		{
			if (debug2Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug2Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug3(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(8, tag, msg, null))
		{
			if (debug3Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug3Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug4(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(9, tag, msg, null))
		{
			if (debug4Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug4Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug5(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(10, tag, msg, null))
		{
			if (debug5Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug5Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug6(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(11, tag, msg, null))
		{
			if (debug6Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug6Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug7(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(12, tag, msg, null))
		{
			if (debug7Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug7Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug8(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(13, tag, msg, null))
		{
			if (debug8Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug8Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug9(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(14, tag, msg, null))
		{
			if (debug9Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug9Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug10(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(15, tag, msg, null))
		{
			if (debug10Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug10Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(5, tag, msg, null))
		{
			if (debug1Method == null)
			{
				Log.v(tag, msg);
			}
			else
			{
				invokeCtxLog(debug1Method, tag, msg);
			}
		}
	}


	@Override
	public void Debug(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(5, tag, msg, tr))
		{
			if (debug1ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug1ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug(int level, String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(level, tag, msg, tr))
		{
			if (debugLevelThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debugLevelThrowableMethod, tag, level, msg, tr);
			}
		}
	}


	@Override
	public void Debug1(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(6, tag, msg, tr))
		{
			if (debug1ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug1ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug2(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(7, tag, msg, tr))
		{
			if (debug2ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug2ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug3(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(8, tag, msg, tr))
		{
			if (debug3ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug3ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug4(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(9, tag, msg, tr))
		{
			if (debug4ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug4ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug5(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(10, tag, msg, tr))
		{
			if (debug5ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug5ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug6(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(11, tag, msg, tr))
		{
			if (debug6ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug6ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug7(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(12, tag, msg, tr))
		{
			if (debug7ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug7ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug8(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(13, tag, msg, tr))
		{
			if (debug8ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug8ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug9(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(14, tag, msg, tr))
		{
			if (debug9ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug9ThrowableMethod, tag, msg, tr);
			}
		}
	}


	@Override
	public void Debug10(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(15, tag, msg, tr))
		{
			if (debug10ThrowableMethod == null)
			{
				Log.v(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(debug10ThrowableMethod, tag, msg, tr);
			}
		}
	}


	/**
	 * Detail is level 4. Under the fallback, detailMethod is Log.d, so output goes to Log.d
	 * whichever branch runs.
	 */
	@Override
	public void Detail(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(4, tag, msg, null))
		{
			if (detailMethod == null)
			{
				Log.d(tag, msg);
			}
			else
			{
				invokeCtxLog(detailMethod, tag, msg);
			}
		}
	}


	@Override
	public void Detail(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(4, tag, msg, tr))
		{
			if (detailThrowableMethod == null)
			{
				Log.d(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(detailThrowableMethod, tag, msg, tr);
			}
		}
	}


	/**
	 * Info is level 3. The flush also uses it for its opening and closing lines.
	 */
	@Override
	public void Info(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(3, tag, msg, null))
		{
			if (infoMethod == null)
			{
				Log.i(tag, msg);
			}
			else
			{
				invokeCtxLog(infoMethod, tag, msg);
			}
		}
	}


	@Override
	public void Info(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(3, tag, msg, tr))
		{
			if (infoThrowableMethod == null)
			{
				Log.i(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(infoThrowableMethod, tag, msg, tr);
			}
		}
	}


	/**
	 * Warning is level 2; it maps to Log.w under the fallback.
	 */
	@Override
	public void Warning(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(2, tag, msg, null))
		{
			if (warningMethod == null)
			{
				Log.w(tag, msg);
			}
			else
			{
				invokeCtxLog(warningMethod, tag, msg);
			}
		}
	}


	@Override
	public void Warning(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(2, tag, msg, tr))
		{
			if (warningThrowableMethod == null)
			{
				Log.w(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(warningThrowableMethod, tag, msg, tr);
			}
		}
	}


	/**
	 * Error is level 1; it maps to Log.e under the fallback.
	 */
	@Override
	public void Error(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(1, tag, msg, null))
		{
			if (errorMethod == null)
			{
				Log.e(tag, msg);
			}
			else
			{
				invokeCtxLog(errorMethod, tag, msg);
			}
		}
	}


	@Override
	public void Error(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(1, tag, msg, tr))
		{
			if (errorThrowableMethod == null)
			{
				Log.e(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(errorThrowableMethod, tag, msg, tr);
			}
		}
	}


	/**
	 * Critical is level 0, the lowest number on the scale. Without a backend method it writes
	 * through Log.wtf.
	 */
	@Override
	public void Critical(String tag, String msg)
	{
		if (!CachedLogMessage.cacheLogMessage(0, tag, msg, null))
		{
			if (criticalMethod == null)
			{
				Log.wtf(tag, msg);
			}
			else
			{
				invokeCtxLog(criticalMethod, tag, msg);
			}
		}
	}


	@Override
	public void Critical(String tag, String msg, Throwable tr)
	{
		if (!CachedLogMessage.cacheLogMessage(0, tag, msg, tr))
		{
			if (criticalThrowableMethod == null)
			{
				Log.wtf(tag, msg, tr);
			}
			else
			{
				invokeCtxLog(criticalThrowableMethod, tag, msg, tr);
			}
		}
	}

	/**
	 * Hands the named bytes to CtxLog; without CtxLog, only a warning naming the file is logged.
	 * This call bypasses the message cache, so it acts at once, even before configure.
	 */
	@Override
	public void addToSupportBundle(String fileName, byte[] bytes)
	{
		try
		{
			if (addToSupportBundleMethod != null)
			{
				addToSupportBundleMethod.invoke(null, fileName, bytes);
			}
			else
			{
				Log.w(TAG, "Unable to add to support bundle (missing CtxLog framework): " + fileName);
			}
		}
		catch (Exception e)
		{
			Log.wtf(TAG, "Failed to add to support bundle: " + fileName);
		}
	}

	/**
	 * Does nothing when CtxLog is absent. A failed call is only reported through Log.wtf.
	 */
	@Override
	public void clearLogs()
	{
		try
		{
			if (clearLogsMethod != null)
			{
				clearLogsMethod.invoke(null);
			}
		}
		catch (Exception e)
		{
			Log.wtf(TAG, "Failed to clear CtxLog logs");
		}
	}

	/**
	 * Acts only if extras carries enableLogging, and extras must be non-null. The flag is inverted
	 * into loggingDisabled: enableLogging=false gives disabled=true. DiagContentProvider is
	 * reconfigured only when the new value differs from the stored one, so a repeated identical
	 * bundle does nothing.
	 */
	@Override
	public void updateFromBundle(Context context, Bundle extras)
	{
		boolean oldLoggingDisabled = ProcessStateManager.getInstance2().getBoolean("loggingDisabled");
		if (extras.containsKey("enableLogging"))
		{
			boolean newLoggingDisabled = extras.getBoolean("enableLogging") ? false : true;
			if (oldLoggingDisabled != newLoggingDisabled)
			{
				ProcessStateManager.getInstance2().putBoolean("loggingDisabled", newLoggingDisabled);
				DiagContentProvider.configureLogging(new LoggingParams());
			}
		}
	}

	/**
	 * Applies the level to CtxLog when it is present. It then always passes the level to the
	 * static LoggingPlugin2.setLoggingLevel, even if the reflective call failed or CtxLog is
	 * absent.
	 */
	@Override
	public void setLevel(int level)
	{
		try
		{
			if (setLevelMethod != null)
			{
				setLevelMethod.invoke(null, level);
			}
		}
		catch (Exception e)
		{
			Log.wtf(TAG, "Failed to set CtxLog level: " + level, e);
		}

		LoggingPlugin2.setLoggingLevel(level);
	}

	/**
	 * Does nothing without CtxLog. A failed call is only reported, and the enabled state is not
	 * recorded anywhere else.
	 */
	@Override
	public void enable(boolean enabled)
	{
		if (enableMethod != null)
		{
			try
			{
				enableMethod.invoke(null, enabled);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to set CtxLog enable to " + enabled);
			}
		}
	}

	/**
	 * Reports false when CtxLog is absent, when the call fails, or when it returns null; otherwise
	 * it unboxes the Boolean that CtxLog returns.
	 */
	@Override
	public boolean getEnable()
	{
		boolean result = false;

		if (isEnabledMethod != null)
		{
			try
			{
				Object ob = isEnabledMethod.invoke(null);
				result = ob != null ? (Boolean)ob : false;
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to get CtxLog enable");
			}
		}

		return result;
	}

	/**
	 * Forwards the mode as CtxLog's targets. A mode of 0 is still applied, but a warning is logged
	 * first, since the warning text treats 0 as no logging.
	 */
	@Override
	public void setMode(int mode)
	{
		if (setTargetsMethod != null)
		{
			if (mode == 0)
			{
				Log.w(TAG, "CtxLog target is about to be set to 0 - no logging!");
			}

			try
			{
				setTargetsMethod.invoke(null, mode);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to set CtxLog targets = " + mode);
			}
		}
	}

	/**
	 * Does nothing without CtxLog, as does setMaxFileSize below; a failure is only reported
	 * through Log.wtf.
	 */
	@Override
	public void setMaxFiles(int maxFiles)
	{
		if (setMaxFileCountMethod != null)
		{
			try
			{
				setMaxFileCountMethod.invoke(null, maxFiles);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to set CtxLog max files = " + maxFiles);
			}
		}
	}

	@Override
	public void setMaxFileSize(int maxFileSize)
	{
		if (setMaxFileSizeMethod != null)
		{
			try
			{
				setMaxFileSizeMethod.invoke(null, maxFileSize);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to set CtxLog max file size = " + maxFileSize);
			}
		}
	}

	/**
	 * Returns 0 when CtxLog is absent or the call fails. A null return also ends in 0, because
	 * unboxing it throws and the catch leaves the result unchanged. The other int getters below
	 * behave the same way.
	 */
	@Override
	public int getLevel()
	{
		int result = 0;

		if (getLevelMethod != null)
		{
			try
			{
				result = (Integer)getLevelMethod.invoke(null);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to get CtxLog level");
			}
		}

		return result;
	}

	/**
	 * Returns null when CtxLog is absent, when the call fails, or when it yields no file.
	 */
	@Override
	public File zipLogFiles()
	{
		File result = null;

		if (zipLogFilesMethod != null)
		{
			try
			{
				Object m = zipLogFilesMethod.invoke(null);
				result = m != null ? (File)m : null;
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to get CtxLog zip");
			}

		}
		return result;
	}

	/**
	 * Reads CtxLog's targets, which is the value setMode writes; 0 if that value cannot be read.
	 */
	@Override
	public int getMode()
	{
		int result = 0;

		if (getTargetsMethod != null)
		{
			try
			{
				result = (Integer)getTargetsMethod.invoke(null);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to get CtxLog mode");
			}
		}

		return result;
	}

	@Override
	public int getMaxFiles()
	{
		int result = 0;

		if (getMaxFileCountMethod != null)
		{
			try
			{
				result = (Integer)getMaxFileCountMethod.invoke(null);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to get CtxLog max files");
			}
		}

		return result;
	}

	@Override
	public int getMaxFileSize()
	{
		int result = 0;

		if (getMaxFileSizeMethod != null)
		{
			try
			{
				result = (Integer)getMaxFileSizeMethod.invoke(null);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to get CtxLog max file size");
			}
		}

		return result;
	}

	/**
	 * Attaches a key/value pair through CtxLog. The pair is silently dropped when the method is
	 * unavailable, as under the android.util.Log fallback.
	 */
	@Override
	public void setAttribute(String key, String attribute)
	{
		if (setAttributeMethod != null)
		{
			try
			{
				setAttributeMethod.invoke(null, key, attribute);
			}
			catch (Exception e)
			{
				Log.wtf(TAG, "Failed to set CtxLog attribute: " + key + " = " + attribute);
			}
		}
	}
}

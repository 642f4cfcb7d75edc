/*
 * Holds the app's process-wide state in one static Bundle with a version counter, and offers typed
 * getters and setters over it. The scalar and int-array setters bump the counter only when the
 * value changes, while the byte, char and Parcelable setters bump it on every call. initialize
 * reads package info and manifest meta-data into ComponentTracker fields, collects plugin class
 * names, and registers an observer that reloads shared state when another process changes it.
 * snapshot, restoreState, serializeState and restoreSerializedState move the Bundle, its error
 * codes and its version in and out of byte form, and also pass any encryption keys to the
 * encryption plugin. Further static helpers decide whether the app counts as active, reset quit
 * state after a timeout, act on geofence results, and stop the process or wipe its data.
 */
package com.pelvaro.mdx.state;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.pelvaro.MAM.Android.ManagedApp.AppStateContentProvider;
import com.pelvaro.MAM.Android.ManagedApp.ManagedAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.MdxPreferences;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.plugins.PluginManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProcessStateManager extends ComponentTracker {
  /**
   * 500 ms window. isAppActive uses it directly and checkQuitTime uses it doubled, which gives
   * 1000 ms.
   */
  private static final long GRACE_PERIOD_MS = TimeUnit.MILLISECONDS.toMillis(500);
  private static final long ONE_MINUTE_MS = TimeUnit.MINUTES.toMillis(1);
  private static final long ONE_DAY_MS = TimeUnit.DAYS.toMillis(1);
  private static final long ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1);

  /**
   * Built when the class loads. The private constructor registers it through
   * ComponentTracker.setInstance, so loading this class installs it as the tracker instance.
   */
  static ProcessStateManager INSTANCE = new ProcessStateManager();
  /**
   * Key bytes keyed by names starting with "Mam_Encryption_Key", filled by storeEncryptionKeys. A
   * later update with the same name replaces the earlier bytes.
   */
  static Map<String, byte[]> encryptionKeys = new HashMap();
  public static Context appContext;
  public static boolean skipEncryptionInit = false;
  private static boolean recovering = false;

  /**
   * Setters hold this lock around the version bump and the write. Getters, remove and contains
   * read or change state without it.
   */
  static final Object stateLock = new Object();
  /**
   * Counts recorded changes. snapshot writes it into state under "stateVersion", restoreState
   * reads it back, and logStateIfChanged compares it with lastLoggedVersion.
   */
  static Long stateVersion = Long.valueOf(0L);
  /**
   * Live state Bundle. snapshot returns this same object, and restoreState swaps in a new
   * reference rather than merging.
   */
  static Bundle state = new Bundle();
  /**
   * The no-argument Handler binds to the looper of the thread that initialises this class, so
   * stateObserver callbacks are posted to that thread.
   */
  static Handler handler = new Handler() {};
  /**
   * initialize appends to this list and never clears it, so a second initialize call adds the same
   * names again.
   */
  static ArrayList<String> pluginClassNames = new ArrayList();

  /**
   * Private so INSTANCE is the only instance.
   */
  private ProcessStateManager() {
    ComponentTracker.setInstance(this);
  }

  public static ArrayList<String> getPluginClassNames() {
    return pluginClassNames;
  }

  /**
   * deliverSelfNotifications returns false, so changes this process posts through the provider are
   * not delivered back to it. For a change from another process, onChange reloads the global state
   * and then logs it if the version moved.
   */
  private static ContentObserver stateObserver = new ContentObserver(handler) {
    @Override
    public boolean deliverSelfNotifications() {
      return false;
    }

    @Override
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      if (!selfChange) {
        LoggingPlugin2.getPlugin()
            .Info("MDX-ProcessStateMgr", "Process " + ComponentTracker.processName + " received an update to app state from another process.");
        AppStateContentProvider.loadGlobalState(ProcessStateManager.appContext);
        ProcessStateManager.logStateIfChanged();
      }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      super.onChange(selfChange, uri);
      if (!selfChange) {
        LoggingPlugin2.getPlugin()
            .Info("MDX-ProcessStateMgr",
                "Process " + ComponentTracker.processName + " received an update to app state from another process.");
        AppStateContentProvider.loadGlobalState(ProcessStateManager.appContext);
        ProcessStateManager.logStateIfChanged();
      }
    }
  };
  /**
   * Version last written to the log. It starts at 0, so logStateIfChanged stays quiet until the
   * version first changes.
   */
  private static long lastLoggedVersion = 0L;

  public static ContentObserver getStateObserver() {
    return stateObserver;
  }

  // Meta-data values may carry a leading "_" so they are kept as strings; strip it.
  private static String getUnprefixedString(Bundle b, String key) {
    String ret = b.getString(key);
    return (ret != null) && (ret.startsWith("_")) ? ret.substring(1) : ret;
  }

  /**
   * Order matters: the provider is set enabled, saved global state is loaded with failures
   * ignored, and the observer is registered before package data is read. Returns true only when
   * package info and meta-data were read without NameNotFoundException or
   * Resources.NotFoundException. Any other exception, including the missing meta-data
   * RuntimeException, propagates to the caller.
   */
  public static boolean initialize(Context context) {
    appContext = context;
    // With false, setAppStateProviderEnabled passes COMPONENT_ENABLED_STATE_ENABLED with
    // DONT_KILL_APP, so the process keeps running.
    setAppStateProviderEnabled(context, false);
    try {
      // Errors are swallowed so that start-up continues when there is no usable saved state.
      AppStateContentProvider.loadGlobalState(context);
    } catch (Exception localException1) {
    }
    AppStateContentProvider.registerObserver(context, stateObserver);

    boolean ret = false;
    try {
      String packageName = context.getPackageName();
      PackageManager pm = context.getPackageManager();
      android.content.pm.PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
      // Without GET_META_DATA appInfo.metaData is null and the check below throws.
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);

      ComponentTracker.application = context;
      ComponentTracker.packageName = packageName;
      ComponentTracker.appLabel = pm.getApplicationLabel(appInfo).toString();
      ComponentTracker.appVersionName = pkgInfo.versionName;
      ComponentTracker.appVersionCode = pkgInfo.versionCode;

      Bundle meta = appInfo.metaData;
      // This RuntimeException is not caught by either catch clause below, so it leaves initialize.
      if (meta == null) {
        throw new RuntimeException("Failed to obtain meta-data from AndroidManifest.xml");
      }

      // A missing key yields null. The leading "_" is removed only when present.
      ComponentTracker.appClassName = getUnprefixedString(meta, "com.pelvaro.mdx.application.classname");

      ComponentTracker.userName = getUnprefixedString(meta, "com.pelvaro.mdx.application.type");
      ComponentTracker.appPackageId = getUnprefixedString(meta, "com.pelvaro.mdx.application.pkgID");
      ComponentTracker.toolsVersion = getUnprefixedString(meta, "com.pelvaro.mdx.tools.version");
      ComponentTracker.toolsProductVersion = getUnprefixedString(meta, "com.pelvaro.mdx.tools.product.version");
      ComponentTracker.toolsChangeList = getUnprefixedString(meta, "com.pelvaro.mdx.tools.changelist");
      ComponentTracker.toolsSdkChangeList = getUnprefixedString(meta, "com.pelvaro.mdx.tools.sdk.changelist");
      ComponentTracker.wrapDate = getUnprefixedString(meta, "com.pelvaro.mdx.application.date");
      ComponentTracker.wrapTimestamp = getUnprefixedString(meta, "com.pelvaro.mdx.application.time");
      ComponentTracker.model = getUnprefixedString(meta, "com.pelvaro.mdx.application.certificate.hash");

      ComponentTracker.processName = getProcessName(context, packageName);
      // mitmProcess is true only when the process name ends with ":mitm".
      ComponentTracker.mitmProcess = ComponentTracker.processName.endsWith(":mitm");

      // Only the text "true", in any case, turns the hooks off. A null or any other value leaves
      // this false.
      ComponentTracker.encryptionHooksDisabled =
          "true".equalsIgnoreCase(getUnprefixedString(meta, "com.pelvaro.mdx.encryption.hooks.disabled"));

      // Plugin entries hold a class descriptor such as "_Lpkg/ClassName;".
      for (String key : meta.keySet()) {
        // Example: the value "_Lpkg/sub/Cls;" becomes "pkg/sub/Cls" after substring(2, length -
        // 1), then "pkg.sub.Cls". Values without the "_L" prefix or ";" suffix are skipped.
        if (key.startsWith("com.pelvaro.mdx.plugin.")) {
          String className = meta.getString(key);
          if ((className != null) && (className.startsWith("_L")) && (className.endsWith(";"))) {
            className = className.substring(2, className.length() - 1);
            className = className.replaceAll("/", ".");
            pluginClassNames.add(className);
            continue;
          }
        }
      }
      // The same meta-data string is parsed twice, once by each parser, to fill the two edition
      // fields.
      ManagedAppHelper.fallbackEdition = ManagedAppHelper.EditionType.parseEdition(ComponentTracker.userName);
      ManagedAppHelper.edition = ManagedAppHelper.EditionType.parseEditionLegacy(ComponentTracker.userName);

      ret = true;
    } catch (PackageManager.NameNotFoundException nnfe) {
      Log.wtf("MDX-ProcessStateMgr", "NameNotFoundException", nnfe);
    } catch (Resources.NotFoundException nnfe) {
      Log.wtf("MDX-ProcessStateMgr", "Resources.NotFoundException", nnfe);
    }

    // Runs even when the try block failed. Example with package "a.b": ".App" becomes "a.b.App",
    // "App" becomes "a.b.App", and "x.y.App" is left as it is.
    if (!TextUtils.isEmpty(ComponentTracker.appClassName)) {
      if (ComponentTracker.appClassName.startsWith(".")) {
        ComponentTracker.appClassName = (ComponentTracker.packageName + ComponentTracker.appClassName);
      } else if (ComponentTracker.appClassName.indexOf('.') < 0) {
        ComponentTracker.appClassName = (ComponentTracker.packageName + "." + ComponentTracker.appClassName);
      }
    }

    return ret;
  }

  /**
   * Looks for this pid among the running processes. It returns packageName when the list is null
   * or no entry with a non-null name matches.
   */
  private static String getProcessName(Context context, String packageName) {
    String returnValue = packageName;
    int pid = android.os.Process.myPid();
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
    if (processInfos != null) {
      for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
        if ((processInfo.pid == pid) && (processInfo.processName != null)) {
          returnValue = processInfo.processName;
          break;
        }
      }
    }

    return returnValue;
  }

  public static ProcessStateManager getInstance2() {
    return INSTANCE;
  }

  @Override
  public String getString(String key) {
    Object val = state.get(key);
    // A value of another type comes back as its toString, so a stored Integer 5 returns "5".
    return val != null ? (val instanceof String ? (String) val : val.toString()) : null;
  }

  @Override
  public void putString(String key, String value) {
    // state.getString returns null for non-String values, so a key holding another type counts as
    // absent here.
    String prevVal = state.getString(key);
    // Writes only when the value differs. null over null and "a" over "a" are skipped, while null
    // over "a" is stored and bumps the version.
    if (((prevVal == null) || (!prevVal.equals(value))) && ((value != null) || (prevVal != null))) {
      synchronized (stateLock) {
        stateVersion = Long.valueOf(stateVersion.longValue() + 1L);
        state.putString(key, value);
      }
    }
  }

  @Override
  public boolean getBoolean(String key) {
    Object val = state.get(key);
    // Returns false for a missing key or a value that is not a Boolean.
    return (val != null) && ((val instanceof Boolean)) && (((Boolean) val).booleanValue());
  }

  @Override
  public void putBoolean(String key, boolean value) {
    // Bundle.getBoolean defaults to false, so putBoolean(key, false) on an absent key stores
    // nothing and leaves contains(key) false.
    boolean prevVal = state.getBoolean(key);
    if (prevVal != value) {
      synchronized (stateLock) {
        stateVersion = Long.valueOf(stateVersion.longValue() + 1L);
        state.putBoolean(key, value);
      }
    }
  }

  public long getLong(String key) {
    Object val = state.get(key);
    // A stored Integer is not widened. Only a Long value returns non-zero.
    return val != null ? (val instanceof Long ? ((Long) val).longValue() : 0L) : 0L;
  }

  public void putLong(String key, long value) {
    // Absent keys read as 0, so putLong(key, 0) on a missing key is a no-op.
    long prevVal = state.getLong(key);
    if (prevVal != value) {
      synchronized (stateLock) {
        stateVersion = Long.valueOf(stateVersion.longValue() + 1L);
        state.putLong(key, value);
      }
    }
  }

  @Override
  public int getInt(String key) {
    Object val = state.get(key);
    return val != null ? (val instanceof Integer ? ((Integer) val).intValue() : 0) : 0;
  }

  @Override
  public void putInt(String key, int value) {
    // As with putLong, writing 0 to an absent key stores nothing.
    int prevVal = state.getInt(key);
    if (prevVal != value) {
      synchronized (stateLock) {
        stateVersion = Long.valueOf(stateVersion.longValue() + 1L);
        state.putInt(key, value);
      }
    }
  }

  public int[] getIntArray(String key) {
    Object val = state.get(key);
    return val != null ? (val instanceof int[] ? (int[]) val : null) : null;
  }

  public void putIntArray(String key, int[] value) {
    int[] prevVal = state.getIntArray(key);
    // Arrays.equals treats two nulls as equal and an empty array as different from null. So null
    // over null is skipped, and an empty array over null is stored.
    if (!Arrays.equals(prevVal, value)) {
      synchronized (stateLock) {
        stateVersion = Long.valueOf(stateVersion.longValue() + 1L);
        state.putIntArray(key, value);
      }
    }
  }

  @Override
  public boolean contains(String key) {
    return state.containsKey(key);
  }

  @Override
  public void remove(String key) {
    // Does not bump stateVersion, so a removal alone does not make logStateIfChanged log again.
    state.remove(key);
  }

  /**
   * Parcelables are kept as marshalled bytes. Any byte[] under the key is unmarshalled and read
   * with ComponentTracker's class loader. A missing key or a non-byte[] value gives null.
   */
  public static Parcelable getParcelable(String key) {
    Parcelable ret = null;
    Object val = state.get(key);
    if ((val != null) && ((val instanceof byte[]))) {
      byte[] binary = (byte[]) val;
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(binary, 0, binary.length);
      parcel.setDataPosition(0);
      ret = parcel.readParcelable((ClassLoader) ComponentTracker.mdxClassLoader);
      parcel.recycle();
    }

    return ret;
  }

  public byte[] getByteArray(String key) {
    byte[] ret = null;
    Object val = state.get(key);
    if ((val != null) && ((val instanceof byte[]))) {
      ret = (byte[]) val;
    }
    return ret;
  }

  public void putByteArray(String key, byte[] value) {
    // Bumps the version on every call, even when the bytes are unchanged.
    synchronized (stateLock) {
      stateVersion = Long.valueOf(stateVersion.longValue() + 1L);
      state.putByteArray(key, value);
    }
  }

  public char[] getCharArray(String key) {
    char[] ret = null;
    Object val = state.get(key);
    if ((val != null) && ((val instanceof char[]))) {
      ret = (char[]) val;
    }
    return ret;
  }

  public void putCharArray(String key, char[] value) {
    synchronized (stateLock) {
      stateVersion = Long.valueOf(stateVersion.longValue() + 1L);
      state.putCharArray(key, value);
    }
  }

  /**
   * Marshals the Parcelable to bytes under the lock, so the state Bundle holds only a byte[] for
   * this key. getParcelable reverses this.
   */
  public static void putParcelable(String key, Parcelable value) {
    synchronized (stateLock) {
      stateVersion = Long.valueOf(stateVersion.longValue() + 1L);
      Parcel parcel = Parcel.obtain();
      parcel.writeParcelable(value, 0);
      byte[] binary = parcel.marshall();
      state.putByteArray(key, binary);
      parcel.recycle();
    }
  }

  /**
   * Refreshes "errorCodes" only when ErrorCodeStore has entries, so an older non-empty array stays
   * in state once the store is empty. Writing "stateVersion" here does not bump the version.
   */
  public static Bundle snapshot() {
    int[] errorCodesArray = ErrorCodeStore.toArray();
    if ((errorCodesArray != null) && (errorCodesArray.length > 0)) {
      state.putIntArray("errorCodes", errorCodesArray);
    }
    state.putLong("stateVersion", stateVersion.longValue());
    return state;
  }

  /**
   * A null bundle is ignored. Otherwise the version comes from the bundle's "stateVersion", or 0
   * when it is absent. ErrorCodeStore gets the bundle's codes added, or is cleared when the bundle
   * has none.
   */
  public static void restoreState(Bundle aState) {
    if (aState != null) {
      state = aState;
      recovering = true;
      stateVersion = Long.valueOf(state.getLong("stateVersion"));
      int[] errorCodesArray = state.getIntArray("errorCodes");
      if ((errorCodesArray != null) && (errorCodesArray.length > 0)) {
        ErrorCodeStore.addAll(errorCodesArray);
      } else {
        ErrorCodeStore.clear();
      }
    }
  }

  /**
   * Keys are logged in sorted order. "_secure_" keys are shown without the prefix and their values
   * are masked. For example, "_secure_pin" holding "1234" logs "pin = ********", and an empty
   * value logs "pin = <null>".
   */
  public static void logState(Bundle aState) {
    List<String> keys = new ArrayList(aState.keySet());
    Collections.sort(keys);
    for (String key : keys) {
      Object val = aState.get(key);
      if (key.startsWith("_secure_")) {
        String shortKey = key.substring("_secure_".length());
        if ((val == null)
            || (((val instanceof String)) && (TextUtils.isEmpty((String) val)))
            || (((val instanceof String[])) && (((String[]) val).length == 0))
            || (((val instanceof int[])) && (((int[]) val).length == 0))
            || (((val instanceof Bundle)) && (((Bundle) val).size() == 0))) {
          LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", shortKey + " = <null>");
        } else {
          LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", shortKey + " = ********");
        }
      } else if ((val instanceof Bundle)) {
        LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", key + " = {...Bundle...}");
      } else if ((val instanceof Parcelable)) {
        LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", key + " = {...Parcelable...}");
      } else if ((val instanceof int[])) {
        StringBuilder sb = new StringBuilder();
        sb.append(key + " = [ ");
        boolean first = true;
        for (int entry : (int[]) val) {
          if (!first) {
            sb.append(", ");
          }
          sb.append(entry);
          first = false;
        }
        sb.append(" ]");
        LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", sb.toString());
      } else if ((val instanceof String[])) {
        StringBuilder sb = new StringBuilder();
        sb.append(key + " = [ ");
        boolean first = true;
        for (String entry : (String[]) val) {
          if (!first) {
            sb.append(", ");
          }
          sb.append(entry);
          first = false;
        }
        sb.append(" ]");
        LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", sb.toString());
      } else {
        LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", key + " = " + val);
      }
    }
  }

  /**
   * Logs at most once per version. snapshot writes into state without bumping the version, so the
   * log call does not itself cause another log.
   */
  public static void logStateIfChanged() {
    if (lastLoggedVersion != stateVersion.longValue()) {
      lastLoggedVersion = stateVersion.longValue();
      LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", "Process State: " + stateVersion);
      logState(snapshot());
    }
  }

  /**
   * Marshals the snapshot Bundle, version and error codes included. restoreSerializedState reads
   * these bytes back.
   */
  public static byte[] serializeState() {
    Parcel parcel = Parcel.obtain();
    parcel.writeBundle(snapshot());
    byte[] binary = parcel.marshall();
    parcel.recycle();
    return binary;
  }

  /**
   * Encryption keys in the decoded bundle are stored and handed to the encryption plugin before
   * the bundle replaces the state. Returns false for null input or when no bundle is read.
   */
  public static boolean restoreSerializedState(byte[] binary) {
    boolean ret = false;
    if (binary != null) {
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(binary, 0, binary.length);
      parcel.setDataPosition(0);
      // This local shadows the static state field until restoreState assigns it.
      Bundle state = parcel.readBundle();
      storeEncryptionKeys(appContext, state);
      if (state != null) {
        restoreState(state);
        ret = true;
      }
      parcel.recycle();
    }
    return ret;
  }

  /**
   * Takes only "lastOnPause" from the bytes and keeps the later time. Example: current 5000 and
   * saved 7000 give 7000, while a missing saved key reads as 0 and leaves 5000.
   */
  public static void mergeLastOnPause(byte[] binary) {
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(binary, 0, binary.length);
    parcel.setDataPosition(0);
    Bundle state = parcel.readBundle();
    parcel.recycle();
    long savedLastOnPause = Math.max(ManagementPlugin2.getLastOnPause(), state.getLong("lastOnPause"));
    ManagementPlugin2.setLastOnPause(savedLastOnPause);
  }

  /**
   * Active when enforced, or when the last pause is within 500 ms of now. Example: now 10000 with
   * lastOnPause 9700 gives a gap of 300, so active; 9400 gives 600, so inactive. The currentTime
   * >= 500 test makes the first 500 ms after boot inactive even when lastOnPause is 0.
   */
  public static boolean isAppActive() {
    long currentTime = SystemClock.elapsedRealtime();
    boolean ret = (ComponentTracker.enforced) || ((currentTime >= GRACE_PERIOD_MS) && (currentTime - ManagementPlugin2.getLastOnPause() <= GRACE_PERIOD_MS));

    LoggingPlugin2.getPlugin()
        .Info("MDX-ProcessStateMgr",
            "lastOnPause = " + ManagementPlugin2.getLastOnPause() + " appStateVersion = " + AppStateContentProvider.mStateVersion);
    return ret;
  }

  /**
   * Both stored strings must be present. If either is missing the result is null.
   */
  public static ComponentName getLastComponent() {
    String activity = getInstance2().getString("lastComponentStarted");
    String pkgName = getInstance2().getString("lastComponentPkgStarted");
    return (activity != null) && (pkgName != null) ? new ComponentName(pkgName, activity) : null;
  }

  /**
   * True once the state was restored from a saved or shared copy rather than built fresh.
   */
  public static boolean isRecovering() {
    return recovering;
  }

  /**
   * A quitting app finishes each activity as it resumes; the finished one gives up its
   * last-component record.
   */
  public static void completeFinishRequest(android.app.Activity activity) {
    LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", "Finished " + activity.getComponentName() + " for quit");
    // ComponentName.equals(null) is false, so nothing is cleared when no last component is
    // recorded.
    if (activity.getComponentName().equals(getLastComponent())) {
      clearLastComponent();
    }
  }

  /**
   * Shares the state of the lock screen now in the foreground with the other processes.
   */
  public static void refreshForegroundState() {
    // Writes the current global state through AppStateContentProvider, which other processes
    // observe, then logs it if the version changed.
    AppStateContentProvider.saveGlobalState(appContext);
    logStateIfChanged();
  }

  public static int[] getErrorCodes() {
    // Reads the copy kept in state. This can lag ErrorCodeStore until saveErrorCodes or snapshot
    // runs.
    return INSTANCE.getIntArray("errorCodes");
  }

  public static void saveErrorCodes() {
    // putIntArray bumps the version only when the array differs from the stored one.
    INSTANCE.putIntArray("errorCodes", ErrorCodeStore.toArray());
  }

  public static PolicyParser getPolicies() {
    // Returns null when no policies are stored. A different Parcelable under "policies" would
    // throw ClassCastException.
    return (PolicyParser) getParcelable("policies");
  }

  public static void setPolicies(PolicyParser manifest) {
    putParcelable("policies", manifest);
  }

  private static void setAppStateProviderEnabled(Context context, boolean enable) {
    // The numbers are PackageManager constants. enable = true means
    // COMPONENT_ENABLED_STATE_DISABLED (2) without DONT_KILL_APP, which lets the system stop the
    // app. false means COMPONENT_ENABLED_STATE_ENABLED (1) with DONT_KILL_APP (1).
    int componentEnabledSetting = enable ? 2 : 1;
    int flags = enable ? 0 : 1;

    ComponentName componentName = null;
    try {
      // A package context for this app's own package is used to build the provider's
      // ComponentName.
      Context targetContext = context.createPackageContext(context.getPackageName(), 0);
      componentName = new ComponentName(targetContext, AppStateContentProvider.class);

      PackageManager pm = context.getPackageManager();
      pm.setComponentEnabledSetting(componentName, componentEnabledSetting, flags);
    } catch (Exception e) {
      LoggingPlugin2.getPlugin().Critical("MDX-ProcessStateMgr", "Could not set the AppStateContentProvider startup state");
    }
  }

  /**
   * Escalates step by step. A null context goes straight to killProcess. Otherwise tasks are
   * finished (API 21+), background processes are killed, the provider is disabled without
   * DONT_KILL_APP, and killProcess runs last. Each log after a step is reached only if the process
   * is still alive.
   */
  public static void killApp(Context context) {
    if (context == null) {
      LoggingPlugin2.getPlugin().Critical("MDX-ProcessStateMgr", "Process is still not killed, using android.os.Process.killProcess()");
      android.os.Process.killProcess(android.os.Process.myPid());
      LoggingPlugin2.getPlugin().Critical("MDX-ProcessStateMgr",
          "Android.os.Process.killProcess() still did not terminate process. Expect unexpected behavior");
    } else {
      // "activity" is the value of Context.ACTIVITY_SERVICE.
      ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
      if (activityManager != null) {
        LoggingPlugin2.getPlugin().Warning("MDX-ProcessStateMgr", "Finishing and removing all activities.");
        if (Build.VERSION.SDK_INT >= 21) {
          for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
            appTask.finishAndRemoveTask();
          }
        }
        LoggingPlugin2.getPlugin().Critical("MDX-ProcessStateMgr", "Killing all background processes.");
        activityManager.killBackgroundProcesses(ComponentTracker.packageName);
      }
      LoggingPlugin2.getPlugin().Critical("MDX-ProcessStateMgr",
          "Killing background processes failed, killing the process using PackageManager.setComponentEnabledSetting()");

      setAppStateProviderEnabled(context, true);

      LoggingPlugin2.getPlugin().Critical("MDX-ProcessStateMgr", "Process is still not killed, using android.os.Process.killProcess()");
      android.os.Process.killProcess(android.os.Process.myPid());
      LoggingPlugin2.getPlugin()
          .Critical("MDX-ProcessStateMgr", "Android.os.Process.killProcess() still did not terminate process. Expect unexpected behavior");
    }
  }

  /**
   * Clears the quit time once more than 1000 ms have passed. Example: quitTime 20000 at now 21200
   * is 1200 ms old, so it is reset, the tunnel-failure ack is dropped, networking and logon error
   * codes are removed, and 0 is returned. At now 20800 it returns 20000. A quit time of 0 or less
   * is returned unchanged.
   */
  public static long checkQuitTime() {
    long quitTime = ManagementPlugin2.getQuitTime();

    if ((quitTime > 0L) && (SystemClock.elapsedRealtime() - quitTime > 2L * GRACE_PERIOD_MS)) {
      quitTime = 0L;
      ManagementPlugin2.setQuitTime(0L);
      NetworkingPlugin2.setTunnelFailedAck(false);

      ErrorCodeStore.removeAll(NetworkingPlugin2.getErrorCodes());
      ErrorCodeStore.removeAll(ManagementPlugin2.getLogonFailureErrorCodes());
    }
    return quitTime;
  }

  public static void handleGeofenceState(Context context, Bundle mdxConfig) {
    // A missing "GeofenceState" reads as 0 and takes the default branch. Only the case-7 check
    // removes the breach code; the other cases only add codes.
    switch (mdxConfig.getInt("GeofenceState")) {
      case 6:
        LoggingPlugin2.getPlugin().Warning("MDX-ProcessStateMgr", "Location services are disabled.");

        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOCATION_SERVICES_DISABLED);
        break;
      case 7:
        // Missing latitude or longitude keys read as 0.0.
        Location currentLocation = new Location("CurrentLocation");
        currentLocation.setLatitude(mdxConfig.getDouble("GeofenceCurrentLatitude"));
        currentLocation.setLongitude(mdxConfig.getDouble("GeofenceCurrentLongitude"));

        boolean geofenceBreached = AppPolicyState.isGeofenceBreached(currentLocation);
        if (geofenceBreached) {
          LoggingPlugin2.getPlugin().Warning("MDX-ProcessStateMgr", "Geofence is breached.");

          ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_GEOFENCE_BREACHED);
        } else {
          ErrorCodeStore.remove(ManagementPlugin2.ERROR_CODE_GEOFENCE_BREACHED);

          LoggingPlugin2.getPlugin().Info("MDX-ProcessStateMgr", "Geofence is not breached.");
        }

        break;
      case 8:
        LoggingPlugin2.getPlugin().Warning("MDX-ProcessStateMgr", "Location is not available");

        ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_LOCATION_NOT_AVAILABLE);
        break;
      default:
        LoggingPlugin2.getPlugin()
            .Error("MDX-ProcessStateMgr", " Cannot handle unknown geofence error case, " + mdxConfig.getInt("GeofenceState"));
        break;
    }
  }

  public static void handleStateUpdate(Context context, Bundle stateUpdate, String callingPackage) {
    // Keys are recorded and passed to the encryption plugin before the update reaches the plugins.
    storeEncryptionKeys(context, stateUpdate);

    PluginManager.updateAllPlugins(context, stateUpdate, callingPackage);
  }

  /**
   * Bytes under each "Mam_Encryption_Key"-prefixed key are saved, and null values are skipped.
   * When at least one is found, the plugin gets every key collected so far, including ones from
   * earlier updates.
   */
  private static void storeEncryptionKeys(Context context, Bundle stateUpdate) {
    boolean foundKey = false;
    for (String element : stateUpdate.keySet()) {
      if (element.startsWith("Mam_Encryption_Key")) {
        byte[] keyData = stateUpdate.getByteArray(element);
        if (keyData != null) {
          foundKey = true;
          encryptionKeys.put(element, keyData);
        }
      }
    }

    if (foundKey) {
      Bundle bundleKeys = new Bundle();
      addEncryptionKeys(bundleKeys);
      EncryptionPlugin2.getPlugin().completeInitialization(context, bundleKeys);
    }
  }

  /**
   * Fills only missing or null entries, so key bytes already in bundleKeys take priority over the
   * saved ones.
   */
  public static void addEncryptionKeys(Bundle bundleKeys) {
    for (String key : encryptionKeys.keySet()) {
      if ((!bundleKeys.containsKey(key)) || (bundleKeys.getByteArray(key) == null)) {
        byte[] keyBytes = encryptionKeys.get(key);
        if (keyBytes != null) {
          bundleKeys.putByteArray(key, keyBytes);
        }
      }
    }
  }

  /**
   * Order: cancel notifications, wipe data, clear logs, update the logon flag, persist
   * preferences, add the wiped error code, then share global state. The log in wipeAppData warns
   * the app will be killed, so the later steps run only while the process survives.
   */
  public static void wipeData(Context context, boolean networkLogonRequired) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
    if (notificationManager != null) {
      notificationManager.cancelAll();
    }
    wipeAppData(context);

    LoggingPlugin2.getPlugin().clearLogs();

    // The flag can only be raised here. Current false with argument true becomes true, while
    // current true stays true whatever the argument is.
    if (!ManagementPlugin2.getNetworkLogonRequired()) {
      ManagementPlugin2.setNeworkLogonRequired(networkLogonRequired);
    }
    MdxPreferences.putValues(context,
        new Object[] { "KeyNetworkLogonRequired", Boolean.valueOf(ManagementPlugin2.getNetworkLogonRequired()), "DataIsWiped",
            Boolean.valueOf(true) });

    ErrorCodeStore.add(ManagementPlugin2.ERROR_CODE_DATA_IS_WIPED);

    AppStateContentProvider.saveGlobalState(context);
  }

  /**
   * Runs "pm clear" for this package and waits for it. IO and interrupt failures are logged, and
   * the data directory is then cleared directly in both cases.
   */
  public static void wipeAppData(Context context) {
    if (context != null) {
      String pkg = context.getPackageName();
      if (pkg != null) {
        try {
          LoggingPlugin2.getPlugin().Warning("MDX-ProcessStateMgr", "Wiping " + pkg + " with 'pm clear'. This app will get killed soon.");

          new ProcessBuilder(new String[] { "pm", "clear", pkg }).start().waitFor();
        } catch (IOException e) {
          LoggingPlugin2.getPlugin().Error("MDX-ProcessStateMgr", "Could not wipe " + pkg + " with 'pm clear'", e);
        } catch (InterruptedException e) {
          LoggingPlugin2.getPlugin().Error("MDX-ProcessStateMgr", "Could not wipe " + pkg + " with 'pm clear'", e);
        }
      }
      clearDataDirectory(context);
    }
  }

  /**
   * The data directory is taken as the parent of the cache directory. Every child except "lib" is
   * deleted recursively, and each failure is logged by path.
   */
  private static void clearDataDirectory(Context context) {
    File cacheDir = context.getCacheDir();
    File dataDir = new File(cacheDir.getParent());
    if (dataDir.exists()) {
      String[] children = dataDir.list();
      for (String child : children) {
        if (!child.equals("lib")) {
          if (!deleteRecursively(new File(dataDir, child))) {
            LoggingPlugin2.getPlugin().Error("MDX-ProcessStateMgr", "Failed to clear " + dataDir.getPath() + File.separator + child);
          }
        }
      }
    }
  }

  /**
   * Returns false for a missing path. A file named like the preferences file is kept and reports
   * false. A directory's result is the AND of its children's results, and its own delete result is
   * ignored, so a folder holding the preferences file stays and returns false.
   */
  public static boolean deleteRecursively(File aFileOrDirectory) {
    boolean result = true;
    if (!aFileOrDirectory.exists()) {
      result = false;
    } else if ((aFileOrDirectory.isFile()) && (!aFileOrDirectory.getName().equals(MdxPreferences.getPreferencesFileName()))) {
      result = aFileOrDirectory.delete();
    } else if (aFileOrDirectory.isDirectory()) {
      File[] files = aFileOrDirectory.listFiles();
      if (files != null) {
        for (File file : files) {
          result &= deleteRecursively(file);
        }
      }
      aFileOrDirectory.delete();
    } else {
      result = false;
    }
    return result;
  }
}

/*
 * Drives the startup of an Android app whose real Application class is loaded by name and run
 * behind a wrapper Application (mdxBoundCtxApp). mdxAttachBaseContext is expected first: it
 * records startTime, initializes process state and the error store, loads plugins and installs
 * class loaders. applicationAttachBaseContext then creates the real Application by reflection and
 * keeps its class in appClass. It installs network and encryption hooks and attaches the real
 * app's base context along the agent-1 path (attachXmApp) or the other path (attachIntuneApp).
 * onCreate initializes the remaining plugins, runs the real onCreate and logs a report built from
 * launchTimes; later lifecycle calls and the view, drawable and transition callbacks reach the
 * real app through appClass.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.mdx.annotation.proguard.KeepPublicClassPublicMembers;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.lib.LoggerUtils;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.loader.PluginClassLoaders;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2;
import com.pelvaro.mdx.plugins.ContainmentPlugin2;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.FeaturesPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.plugins.ManagementPlugin2;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.pelvaro.mdx.plugins.PacPlugin;
import com.pelvaro.mdx.plugins.PluginManager;
import com.pelvaro.mdx.policy.PolicyHandler;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.state.AppPolicyState;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members, and shared static state (appClass, launchTimes, startTime) ties the
 * startup methods together, so they depend on running in order within one process.
 */
@KeepPublicClassPublicMembers
public class CtxProxyAppHelper
{
    /**
     * Result of ManagedAppHelper.hasOnlyAllowedDataDirs taken in mdxAttachBaseContext; onCreate
     * prints it as "MDX Wiped".
     */
    public static boolean isDataWiped;

    /**
     * Wall-clock milliseconds set at the start of mdxAttachBaseContext.
     * applicationAttachBaseContext measures its total from here, so if that method has not run
     * this stays 0 and the total equals the current epoch time.
     */
    private static long startTime;

    private static long launchBaseTime = 0;

    /**
     * Maps a phase name to elapsed milliseconds. Each timed step puts its own key, a repeated step
     * replaces its earlier value, and onCreate prints the entries sorted by key.
     */
    protected static HashMap<String, Long> launchTimes = new HashMap<String, Long>();

    /**
     * Empty parameter list shared by the lookups of the no-argument lifecycle methods onCreate,
     * onLowMemory and onTerminate.
     */
    private static final Class<?>[] noArgTypes = new Class<?>[] {};

    public static final String TAG = "MDX-Application";

    /**
     * Class of the real Application, set by createApplication and null before it; every reflective
     * lookup in this class starts its search here.
     */
    private static Class<?> appClass;

    private static Object lock = new Object();
    /**
     * Becomes true once completeApplicationInitialization sees the real app with a base context;
     * while it is false, that method retries on each call.
     */
    private static Boolean contextAttached = false;

    private static void attachXmApp(
            Application mdxBoundCtxApp,
            Application realApp,
            ContextWrapper contextWrapper,
            Context mdxBaseContext)
    {
        // Attach path for agent ID 1: encryption, policies and management state are set up first,
        // and only then is the real app's attachBaseContext called, so code there already runs
        // with hooks and policies in place.
        LoggingPlugin2.getPlugin().Info(TAG, "abcXM");
        // When the wrap setting disables encryption hooks, the whole hook decision is skipped,
        // though the policy and state work below still runs.
        if (ComponentTracker.encryptionHooksDisabled == false)
        {
            if (EncryptionPlugin2.getPlugin().isPluginEnabled() == false)
            {
                LoggingPlugin2.getPlugin().Warning(TAG, "Encryption Plugin not available in this build of MDX!");
            }
            else
            {
                // A stored ERROR_CODE_WORX_HOME_IPC_FAILURE forces the hooks on whatever the
                // policy values say.
                boolean shimHooksPreviouslyInstalled = ErrorCodeStore.contains(ManagementPlugin2.ERROR_CODE_WORX_HOME_IPC_FAILURE);

                // Policies are parsed here only for the hook decision; they are fetched again
                // below for loadPolicies.
                byte[] policyBlob = AgentManager.getInstance().getPolicies();
                PolicyParser parser = new PolicyParser(policyBlob);
                // Install when any setting asks for it. A missing enum value counts as on:
                // equalsIgnoreCase(null) is false, so its negation is true, e.g. an absent
                // PrivateFileEncryptionEnum gives shouldInstall true. A missing exclude list
                // counts as off because TextUtils.isEmpty(null) is true.
                boolean shouldInstall = shimHooksPreviouslyInstalled
                        || !"Disabled".equalsIgnoreCase(parser.getString("PrivateFileEncryptionEnum"))
                        || !"Disabled".equalsIgnoreCase(parser.getString("PublicFileEncryptionEnum"))
                        || !TextUtils.isEmpty(parser.getString("PublicFileEncryptionExcludeList"))
                        || !TextUtils.isEmpty(parser.getString("PrivateFileEncryptionExcludeList"));

                if (shouldInstall)
                {
                    // Only when IntuneUtils.getMAMSDKVersion reports a major version below 5 does
                    // the real app get invokeAttachBaseContext, and that happens before the hooks
                    // are enabled; version 5 and up, or a null version, skip it.
                    if (IntuneUtils.bIntuneFound)
                    {
                        IntuneUtils.MAMSDKVersion intuneVersion = IntuneUtils.getMAMSDKVersion();

                        if (intuneVersion != null && intuneVersion.major < 5)
                        {
                            IntuneUtils.invokeAttachBaseContext(realApp, mdxBaseContext);
                        }
                    }

                    EncryptionPlugin2.getPlugin().enableHooks(mdxBaseContext);
                    LoggingPlugin2.getPlugin().Info(TAG, "Encryption hooks enabled");

                    // Runs only on the install path, after enableHooks, so the clearing happens
                    // with the hooks already active.
                    SharedPrefUtil util = new SharedPrefUtil(mdxBaseContext);
                    util.clearSharedPrefs();
                }
            }
        }

        Bundle initialAppInfoBundle;
        byte[] initialPolicies;

        initialAppInfoBundle = AgentManager.getInstance().getBundle();
        initialPolicies = AgentManager.getInstance().getPolicies();

        //Initialize the policy data from the App Info
        AppPolicyState.getInstance().loadPolicies(mdxBaseContext, initialPolicies);

        ManagementPlugin2.getPlugin().initialize(mdxBaseContext);
        ManagementPlugin2.ManagementState managementState = ManagementPlugin2.getManagementState();

        // Encryption init is skipped when AppPolicyState or ProcessStateManager blocks it;
        // otherwise it runs only for the Managed and Unregistered states, so any other state
        // leaves encryption uninitialized.
        if (AppPolicyState.isEncryptionInitBlocked() || ProcessStateManager.skipEncryptionInit)
        {
            // we do not need to initialize the encryption here
        }
        else if (ManagementPlugin2.ManagementState.Managed == managementState
                || ManagementPlugin2.ManagementState.Unregistered == managementState)
        {
            EncryptionPlugin2.getPlugin().initialize(mdxBaseContext, initialAppInfoBundle);
        }

        // Without an AppInfo bundle from the agent, neither the state update nor the preference
        // values are written.
        if (initialAppInfoBundle != null)
        {
            ProcessStateManager.handleStateUpdate(mdxBaseContext, initialAppInfoBundle, "XM: Initial state");

            if (initialPolicies != null)
            {
                // Keys and values alternate in this array as four pairs: KeyIsManaged is set true
                // and the other three keys false.
                MdxPreferences.putValues(mdxBaseContext, new Object[] {
                        "KeyIsManaged", Boolean.valueOf(true),
                        "KeyNetworkLogonRequired", Boolean.valueOf(false),
                        "Transitioning", Boolean.valueOf(false),
                        "0", Boolean.valueOf(false)
                });
            }
        }

        // The real app's attachBaseContext runs last on this path; its time is stored apart from
        // the generic "Application.attachBaseContext()" entry that attachRealBaseContext also
        // writes.
        long sta = System.currentTimeMillis();
        attachRealBaseContext(mdxBoundCtxApp, realApp, contextWrapper);
        long stop = System.currentTimeMillis();
        launchTimes.put("XM Application.attachBaseContext()", stop - sta);
    }

    private static void attachIntuneApp(
            Application mdxBoundCtxApp,
            Application realApp,
            ContextWrapper contextWrapper,
            Context mdxBaseContext)
    {
        // Attach path for every agent ID other than 1. Unlike attachXmApp, it attaches the real
        // base context before the agent is set and before policies are loaded, so the real app's
        // attachBaseContext runs without them; this method does no encryption initialization.
        LoggingPlugin2.getPlugin().Info(TAG, "abcIntune");

        if (IntuneUtils.bIntuneFound)
        {
            IntuneUtils.MAMSDKVersion intuneVersion = IntuneUtils.getMAMSDKVersion();

            // Same version rule as attachXmApp: only a major version below 5 gets
            // invokeAttachBaseContext.
            if (intuneVersion != null && intuneVersion.major < 5)
            {
                IntuneUtils.invokeAttachBaseContext(realApp, mdxBaseContext);
            }
        }

        long sta = System.currentTimeMillis();
        attachRealBaseContext(mdxBoundCtxApp, realApp, contextWrapper);
        long stop = System.currentTimeMillis();
        launchTimes.put("Intune Application.attachBaseContext()", stop - sta);

        // When checkSignatures passes, agent ID 2 is tried; a failed setAgent only logs a warning
        // and startup continues.
        if (IntuneUtils.checkSignatures(mdxBaseContext))
        {
            if (AgentManager.setAgent(mdxBaseContext, 2, false))
            {
                LoggingPlugin2.getPlugin().Info(TAG, "Intune is managing " + mdxBaseContext.getPackageName());
            }
            else
            {
                LoggingPlugin2.getPlugin().Warning(TAG, "Neither XM nor Intune is managing " + mdxBaseContext.getPackageName());
            }
        }

        // Perform application initialization specific to managed apps.
        ManagementPlugin2.getPlugin().initialize(mdxBaseContext);

        Bundle initialAppInfoBundle = AgentManager.getInstance().getBundle();

        byte[] policyBlob = AgentManager.getInstance().getPolicies();

        AppPolicyState.getInstance().loadPolicies(mdxBaseContext, policyBlob);

        if (initialAppInfoBundle != null)
        {
            ProcessStateManager.handleStateUpdate(mdxBaseContext, initialAppInfoBundle, "Intune: Initial state");
            // Policies are read again after handleStateUpdate, and the preference values are
            // written only if this second read returns data.
            byte[] policies = AgentManager.getInstance().getPolicies();

            if (policies != null)
            {
                MdxPreferences.putValues(mdxBaseContext, new Object[] {
                        "KeyIsManaged", Boolean.valueOf(true),
                        "KeyNetworkLogonRequired", Boolean.valueOf(false),
                        "Transitioning", Boolean.valueOf(false),
                        "0", Boolean.valueOf(false)
                });
            }
        }
    }

    /**
     * Application Attach Base Context support.
     */
    public static Application kitkatApplicationAttachBaseContext(Application mdxBoundCtxApp, Context baseContext)
    {
        // This variant only creates and registers the real app; it installs no hooks, sets no
        // agent and does not call the real app's attachBaseContext.
        Application realApp = null;

        realApp = createApplication(baseContext);

        ComponentTracker.realApplication = realApp;

        return realApp;
    }

    public static Application applicationAttachBaseContext(Application mdxBoundCtxApp, Context baseContext)
    {
        // The real app is attached to this wrapper of baseContext rather than to baseContext
        // itself; attachXmApp and attachIntuneApp receive both.
        ContextWrapper contextWrapper = new ContextWrapper(baseContext);

        // Create the actual Application instance and assign ComponentTracker realApplication
        Application realApp = createApplication(contextWrapper);
        ComponentTracker.realApplication = realApp;

        AgentManager.restoreAgentID(baseContext);
        // Agent IDs 0 and 1 both try agent 1. agentID is read again at the attach step after this
        // attempt, so the branch there sees whatever setAgent left.
        if (AgentManager.agentID == 0 || AgentManager.agentID == 1)
        {
            if (AgentManager.setAgent(baseContext, 1, false))
            {
                LoggingPlugin2.getPlugin().Info(TAG, "XM is managing " + baseContext.getPackageName());
            }
        }

        // A network hook install failure is only logged as Critical, and startup continues.
        if (NetworkingPlugin2.getPlugin().installNetworkHooks())
        {
            LoggingPlugin2.getPlugin().Info(TAG, "Network hooks installed in pass-thru mode");
        }
        else
        {
            LoggingPlugin2.getPlugin().Critical(TAG, "Failed to install Network hooks");
        }

        // Hooks disabled by the wrap setting are not installed either. A failed install records
        // ERROR_CODE_ENCRYPTION_INIT_FAILED, which locks the app.
        if (EncryptionPlugin2.getPlugin().isPluginEnabled() && !ComponentTracker.encryptionHooksDisabled)
        {
            // Hooks are installed here with the raw baseContext in pass-thru mode; attachXmApp
            // later decides whether to enable them.
            if (EncryptionPlugin2.getPlugin().installHooks(baseContext) == false)
            {
                LoggingPlugin2.getPlugin().Critical(TAG, "Failed to install Encryption hooks");
            }
            else {
                LoggingPlugin2.getPlugin().Info(TAG, "Encryption hooks installed in pass-thru mode");
            }
        }

        // Attach real base context using appropriate method based on managing agent
        if (AgentManager.agentID == 1)
            attachXmApp(mdxBoundCtxApp, realApp, contextWrapper, baseContext);
        else
            attachIntuneApp(mdxBoundCtxApp, realApp, contextWrapper, baseContext);

        // Total runs from the startTime set in mdxAttachBaseContext, e.g. a start at 1000 and a
        // stop at 1450 store 450 ms.
        long stop = System.currentTimeMillis();
        launchTimes.put("Total.attachBaseContext()", stop - startTime);

        return realApp;
    }

    private static Application createApplication(Context baseContext)
    {
        Application realApp;
        try
        {
            // Loads ComponentTracker.appClassName through the host class loader and builds it with
            // its no-argument constructor. Each failure, including a ClassCastException from the
            // cast (caught by the final Exception clause), is rethrown as a RuntimeException whose
            // message starts with the exception name, so startup stops.
            long sta = System.currentTimeMillis();

            // ComponentTracker.appClassName is used as the class name to load. The class is kept in
            // appClass because every later reflective call relies on it. newInstance needs an
            // accessible no-argument constructor.
            appClass = PluginClassLoaders.getHostLoader().loadClass(ComponentTracker.appClassName);
            // appClass is assigned before newInstance, so it stays set even when instantiation
            // fails.
            realApp = (Application) appClass.newInstance();

            long stop = System.currentTimeMillis();
            launchTimes.put("Application.newInstance()", stop - sta);
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException(
                    "ClassNotFoundException: " + ComponentTracker.appClassName,
                    e);
        }
        catch (InstantiationException e)
        {
            throw new RuntimeException(
                    "InstantiationException: " + ComponentTracker.appClassName,
                    e);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(
                    "IllegalAccessException: " + ComponentTracker.appClassName,
                    e);
        }
        catch (IllegalStateException e)
        {
            throw new RuntimeException(
                    "IllegalStateException: " + ComponentTracker.appClassName,
                    e);
        }
        catch (Exception e)
        {
            throw new RuntimeException(
                    "Exception: " + ComponentTracker.appClassName,
                    e);
        }
        return realApp;
    }

    private static void attachRealBaseContext(Application mdxBoundCtxApp, Application realApp, Context strt)
    {
        try
        {
            // Calls attachBaseContext(Context) on the real app with strt. The search climbs
            // superclasses, so a class that does not override it still reaches the declaration in
            // ContextWrapper. Reflection failures and exceptions from the app's own method, which
            // arrive wrapped in InvocationTargetException, become RuntimeExceptions.
            long sta = System.currentTimeMillis();

            // With appClass null nothing is called, but the timing entry is still written.
            if (appClass != null)
            {
                Class<?>[] clsarrar = new Class<?>[] { Context.class };
                Method attachMethod = findDeclaredMethod(appClass, clsarrar, "attachBaseContext");

                if (attachMethod != null)
                {
                    // Needed because ContextWrapper declares attachBaseContext as protected.
                    attachMethod.setAccessible(true);
                    attachMethod.invoke(realApp, strt);
                }
                else
                {
                    LoggingPlugin2.getPlugin().Detail(TAG, "Did not find attachBaseContext method to call in " + ComponentTracker.appClassName);
                }
            }

            long stop = System.currentTimeMillis();
            launchTimes.put("Application.attachBaseContext()", stop - sta);
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(
                    "IllegalAccessException: " + ComponentTracker.appClassName,
                    e);
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(
                    "InvocationTargetException: " + ComponentTracker.appClassName,
                    e);
        }
        catch (IllegalStateException e)
        {
            throw new RuntimeException(
                    "IllegalStateException: " + ComponentTracker.appClassName,
                    e);
        }
        catch (Exception e)
        {
            throw new RuntimeException(
                    "Exception: " + ComponentTracker.appClassName,
                    e);
        }
    }

    /*
     * Adds the wrap log shipped in the assets to the support bundle, if it exists.
     */
    private static void addWrapLogToSupportBundle(Context context)
    {
        try
        {
            // Copies the asset into memory in 4096-byte chunks and stores it in the support bundle
            // under the name WrapLog.txt; a missing asset raises IOException and nothing is added.
            InputStream in = context.getAssets().open("mdx/wrapLog.txt");
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (true)
            {
                int read = in.read(buffer);
                // read returns -1 at the end of the stream; a return of 0 is also treated as the
                // end.
                if (read <= 0)
                {
                    break;
                }
                out.write(buffer, 0, read);
            }
            LoggingPlugin2.getPlugin().addToSupportBundle("WrapLog.txt", out.toByteArray());
        }
        catch (IOException e)
        {
            // No wrap log available
        }
    }

    public static void completeApplicationInitialization(Application mdxBoundCtxApp, Application realApp)
    {
        // Links the real app to the wrapper app once and then, on API 21 and up, starts logging
        // and adds Policy.xml and the wrap log to the support bundle. Any failure leaves
        // contextAttached false, so a later call tries again.
        if (!contextAttached)
        {
            // Only a non-null real app is handled; otherwise the flag stays false and the support
            // bundle is not built.
            if (realApp != null && realApp instanceof ContextWrapper)
            {
                // ContextWrapper.attachBaseContext throws IllegalStateException when a base is
                // already set, so an app that has one is only marked as attached.
                if (realApp.getBaseContext() != null)
                {
                    contextAttached = true;
                }
                else if (mdxBoundCtxApp.getBaseContext() != null)
                {
                    // Attach the MDX application as the base context of the real application
                    try
                    {
                        Method attachMethod = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                        attachMethod.setAccessible(true);
                        // The wrapper Application itself, not its base context, becomes the real
                        // app's base, so the real app's context calls delegate to the wrapper.
                        attachMethod.invoke(realApp, mdxBoundCtxApp);
                        contextAttached = true;
                    }
                    catch (NoSuchMethodException e)
                    {
                        // Reflection failures are only printed; contextAttached stays false.
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                    catch (InvocationTargetException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // Below API 21 the flag can still become true, and then this block never runs, because
            // the outer check skips all later calls.
            if (Build.VERSION.SDK_INT >= 21 && contextAttached)
            {
                LoggingPlugin2.getPlugin().initialize(mdxBoundCtxApp);
                String xml = AppPolicyState.getPolicyParser().getXML();
                if (!TextUtils.isEmpty(xml))
                {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    LoggingPlugin2.getPlugin().addToSupportBundle("Policy.xml", xml.getBytes());
                }
                addWrapLogToSupportBundle(mdxBoundCtxApp);
            }
        }
    }

    public static long getProcessStartTime()
    {
        // 0 until mdxAttachBaseContext has run.
        return startTime;
    }

    public static void mdxAttachBaseContext(Context baseContext)
    {
        // Steps run in a set order: the error store is initialized before plugins load, and
        // plugins load before the class loader is installed and the encryption plugin's VFS shim
        // is enabled. A failed ProcessStateManager.initialize aborts startup with a
        // RuntimeException.
        final String ENTRYPOINT = "MDX.attachBaseContext()";
        // Base for the Total.attachBaseContext() figure and for getProcessStartTime.
        startTime = System.currentTimeMillis();

        Log.i(TAG, "########################################################################################\n"
                + "### Process started = " + baseContext.getPackageName() + "\n"
                + "########################################################################################\n");

        ProcessStateManager.getInstance2();

        ComponentTracker.mdxClassLoader = PluginClassLoaders.getMdxLoader();

        // Taken before ProcessStateManager.initialize and plugin loading, so it reflects the data
        // directories as found at process start.
        isDataWiped = ManagedAppHelper.hasOnlyAllowedDataDirs(baseContext);

        if(!ProcessStateManager.initialize(baseContext)) {
            throw new RuntimeException("Failed to initialize ProcessState");
        }

        ErrorCodeStore.init();

        PluginManager.loadAllPlugins(baseContext);

        PluginClassLoaders.installClassLoader(baseContext);

        // Enable VFS Shimming
        EncryptionPlugin2.getPlugin().enableVFSShim(baseContext);

        CtxProvider.cleanupTempFiles(baseContext);

        // Initialize Application Version
        ManagedAppHelper.initAppVersion(baseContext);

        launchTimes.put(ENTRYPOINT, System.currentTimeMillis() - startTime);
    }

    /*
     * Plugin initializations in MDX's onCreate are made here.
     */
    private static void initPlugins(Context baseContext)
    {
        // Called from onCreate before the real app's onCreate, so these plugins are initialized by
        // the time app code starts.
        ManagedAppHelper.setCrashlyticsKeys(baseContext);

        PacPlugin.getPlugin().initialize(baseContext);
        AnalyticsPlugin2.getPlugin().initialize(baseContext);
        FeaturesPlugin2.getPlugin().initialize(baseContext);
        ContainmentPlugin2.getPlugin().initialize(baseContext);

        // onCreate replaces this entry as soon as the call returns.
        launchTimes.put("MDX.onCreate()", System.currentTimeMillis() - launchBaseTime);
    }

    /** (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    public static void onCreate(Application realApp, Context baseContext)
    {

        // Needs appClass from createApplication, because invokeMethod finds the real onCreate
        // through it; the times of plugin init, the real onCreate and the whole method are
        // recorded.
        long launchStart = System.currentTimeMillis();

        /*
         * For XM or Intune Plugin Initialization...
         */
        initPlugins(baseContext);
        long sta = System.currentTimeMillis();
        // Replaces the entry initPlugins stored under the same key, so the report shows the time
        // measured here.
        launchTimes.put("MDX.onCreate()", sta - launchStart);

        /*
         * Invoke public void onCreate() on the application
         */
        CtxProxyApp.invokeMethod(appClass, realApp, "onCreate", noArgTypes, null, true);

        long stop = System.currentTimeMillis();
        launchTimes.put("Application.onCreate()", stop - sta);
        long wrapTime;

        try {
            // ComponentTracker.wrapTimestamp is read as epoch milliseconds. Null or non-numeric text
            // gives 0.
            wrapTime = Long.valueOf(ComponentTracker.wrapTimestamp);
        } catch (NumberFormatException ignore) {
            wrapTime = 0;
        }

        // One multi-line report of identity, wrap, agent and state values, followed by every
        // launchTimes entry.
        StringBuilder features = new StringBuilder();
        features.append("\n")
                .append("MDX Application = ").append(ComponentTracker.appLabel).append('\n')
                .append("MDX Application Version = ").append(ComponentTracker.appVersionName)
                .append(" (").append(ComponentTracker.appVersionCode).append(")\n")
                .append("MDX Package = ").append(ComponentTracker.packageName).append('\n')
                .append("MDX Process = ").append(android.os.Process.myPid()).append('\n')
                .append("MDX Process Name = ").append(ComponentTracker.processName).append('\n')
                .append("MDX App Pkg ID = ").append(ComponentTracker.appPackageId).append('\n')
                .append("MDX Application Type = ").append(ManagedAppHelper.fallbackEdition).append('\n')
                .append("MDX Tools Version = ").append(ComponentTracker.toolsVersion).append('\n')
                .append("MDX Tools Product Version = ").append(ComponentTracker.toolsProductVersion).append('\n')
                .append("MDX Tools Change List = ").append(ComponentTracker.toolsChangeList).append('\n')
                .append("MDX Tools SDK Version = ").append(ComponentTracker.toolsSdkChangeList).append('\n')
                .append("MDX Wrap DateTime = ").append(ComponentTracker.wrapDate).append('\n')
                .append("MDX Wrapped Timestamp = ").append(ComponentTracker.wrapTimestamp).append(" = ")
                .append(LoggerUtils.epochToLocalTime(new Date(), wrapTime)).append('\n')
                .append("MDX Signatures match = ")
                .append(ManagedAppHelper.isSignatureBlocked(baseContext, ComponentTracker.packageName)).append('\n')
                .append("MDX Build = ").append("Release").append('\n')
                .append("MDX Wiped = ").append(isDataWiped).append('\n')
                .append("MDX Managed by = ").append(AgentManager.getInstance().getName()).append('\n')
                .append("MDX Management State = ").append(ManagementPlugin2.getManagementState().name()).append('\n')
                .append("MDX Management Agent discovered = ").append(AgentManager.getInstance().isAgentPresent()).append('\n')
                .append("MDX Management Agent version = ").append(AgentManager.getInstance().getVersion()).append('\n')
                .append("MDX Initial AppInfo = ").append(AgentManager.getInstance().getBundle() == null ?
                        "not available\n" : "available\n")
                .append("MDX Initial Policies = ").append(AgentManager.getInstance().getPolicies() == null ?
                        "not available\n" : "available\n")
                .append("MDX Launch times:\n");

        // Total.onCreate() is written before the keys are copied, so it appears in the list.
        stop = System.currentTimeMillis();
        launchTimes.put("Total.onCreate()", stop - launchStart);

        List<String> keys = new ArrayList<String>(launchTimes.keySet());
        // Natural String order, e.g. "Application.newInstance()" before "MDX.onCreate()" before
        // "Total.onCreate()"; each entry prints as "  key = N ms".
        Collections.sort(keys);
        for (String key : keys)
        {
            Long value = launchTimes.get(key);
            features.append("  ").append(key).append(" = ").append(value).append(" ms\n");
        }

        features.append('\n');

        LoggingPlugin2.getPlugin().Info(TAG, features.toString());

        PolicyHandler.describeAll();
    }

    /** (non-Javadoc)
     * @see android.app.Application#onLowMemory()
     */
    public static void onLowMemory(Application app)
    {
        // Forwards to the real app's method found through appClass; onTrimMemory and
        // onConfigurationChanged do the same with one argument.
        CtxProxyApp.invokeMethod(appClass, app, "onLowMemory", noArgTypes, null, false);
    }

    /** (non-Javadoc)
     * @see android.app.Application#onTerminate()
     */
    public static void onTerminate(Application app)
    {
        CtxProxyApp.invokeMethod(appClass, app, "onTerminate", noArgTypes, null, false);
    }

    /** (non-Javadoc)
     * @see android.app.Application#onTrimMemory(int)
     */
    public static void onTrimMemory(Application app, int level)
    {
        // level is boxed into an Integer for the argument array, while the lookup uses int.class.
        CtxProxyApp.invokeMethod(appClass, app, "onTrimMemory", new Class<?>[] { int.class }, new Object[] { level }, false);
    }

    /** (non-Javadoc)
     * @see android.app.Application#onConfigurationChanged(android.content.res.Configuration)
     */
    public static void onConfigurationChanged(Application app, Configuration config)
    {
        CtxProxyApp.invokeMethod(appClass, app, "onConfigurationChanged", new Class<?>[] { Configuration.class }, new Object[] { config }, false);
    }

    private static Method findDeclaredMethod(Class<?> passedClazz, Class<?>[] params, String methodName)
    {
        // Walks from passedClazz up the superclass chain and returns the first declaration of
        // methodName with exactly these parameter types, of any visibility. Returns null when no
        // class declares it, and also when passedClazz is null, since the loop then never runs.
        Method foundMethod = null;
        Class<?> clazz = passedClazz;

        while (clazz != null)
        {
            try
            {
                foundMethod = clazz.getDeclaredMethod(methodName, params);
                break;
            }
            catch (NoSuchMethodException e)
            {
                clazz = clazz.getSuperclass();
            }
        }

        return foundMethod;
    }

    public static View getAppSpecificView(Activity activity)
    {
        // Asks the real app for a view through an optional getAppSpecificView(Context), passing
        // the activity. A missing method, a null result or a caught reflection failure falls back
        // to getAppDefaultView; other runtime exceptions, such as a ClassCastException when the
        // result is not a View, propagate.
        View returnView = null;
        try
        {
            Class<?>[] params = new Class<?>[] { Context.class };
            Method method = findDeclaredMethod(appClass, params, "getAppSpecificView");
            if (method != null)
            {
                method.setAccessible(true);
                // Invoked on CtxProxyApp.getRealApplication(), not on an instance held by this
                // class.
                Application app = CtxProxyApp.getRealApplication();
                returnView = (View) method.invoke(app, activity);
            }
            else
            {
                LoggingPlugin2.getPlugin().Detail(TAG, "NoSuchMethod: " + ComponentTracker.appClassName + ".getAppSpecificView");
            }
        }
        catch (IllegalAccessException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "IllegalAccessException: " + ComponentTracker.appClassName + ".getAppSpecificView");
        }
        catch (InvocationTargetException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "InvocationTargetException: " + ComponentTracker.appClassName + ".getAppSpecificView");
        }
        catch (IllegalStateException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "IllegalStateException: " + ComponentTracker.appClassName + ".getAppSpecificView");
        }

        if (returnView == null)
        {
            returnView = getAppDefaultView(activity);
        }

        return returnView;
    }

    public static Drawable getAppSpecificDrawable(Activity activity)
    {
        // Same lookup as getAppSpecificView but with no log when the method is absent; the
        // fallback getAppDefaultDrawable can itself return null.
        Drawable retDrawable = null;
        try
        {
            Class<?>[] params = new Class<?>[] { Context.class };
            Method method = findDeclaredMethod(appClass, params, "getAppSpecificDrawable");
            if (method != null)
            {
                method.setAccessible(true);
                Application app = CtxProxyApp.getRealApplication();
                retDrawable = (Drawable) method.invoke(app, activity);
            }
        }
        catch (IllegalAccessException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "IllegalAccessException: " + ComponentTracker.appClassName + ".getAppSpecificDrawable");
        }
        catch (InvocationTargetException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "InvocationTargetException: " + ComponentTracker.appClassName + ".getAppSpecificDrawable");
        }
        catch (IllegalStateException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "IllegalStateException: " + ComponentTracker.appClassName + ".getAppSpecificDrawable");
        }

        if (retDrawable == null)
        {
            retDrawable = getAppDefaultDrawable(activity);
        }

        return retDrawable;
    }

    public static void onTransitionToManaged(Activity activity)
    {
        // No fallback here. A missing method is only logged, and exceptions thrown inside the
        // app's method arrive wrapped in InvocationTargetException and are logged, not rethrown.
        try
        {
            Class<?>[] params = new Class<?>[] { Context.class };
            Method method = findDeclaredMethod(appClass, params, "onTransitionToManaged");
            if (method != null)
            {
                method.setAccessible(true);
                Application app = CtxProxyApp.getRealApplication();
                method.invoke(app, activity);
            }
            else
            {
                LoggingPlugin2.getPlugin().Detail(TAG, "NoSuchMethod: " + ComponentTracker.appClassName + ".onTransitionToManaged");
            }
        }
        catch (IllegalAccessException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "IllegalAccessException: " + ComponentTracker.appClassName + ".onTransitionToManaged");
        }
        catch (InvocationTargetException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "InvocationTargetException: " + ComponentTracker.appClassName + ".onTransitionToManaged");
        }
        catch (IllegalStateException e)
        {
            LoggingPlugin2.getPlugin().Warning(TAG, "IllegalStateException: " + ComponentTracker.appClassName + ".onTransitionToManaged");
        }
    }

    /**
     * Label and icon of the current package, as filled in by buildAppInfo.
     */
    public static class AppInfo
    {
        public CharSequence label;
        public Drawable icon;
    }

    private static AppInfo buildAppInfo(Context ctx)
    {
        // Stays null when the package manager does not know the package; flags 0 requests no extra
        // data.
        AppInfo appInfo = null;
        PackageManager pm = ctx.getPackageManager();
        String packageName = ctx.getPackageName();

        try
        {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            Drawable icon = pm.getApplicationIcon(packageName);
            appInfo = new AppInfo();
            appInfo.icon = icon;
            appInfo.label = pm.getApplicationLabel(ai);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // appInfo stays null when the package cannot be found
        }

        return appInfo;
    }

    public static View getAppDefaultView(Activity activity)
    {
        // Inflates the resource named ctxmam_appicon with no parent and expects its root to be a
        // LinearLayout whose first child is a TextView; only the label is set, and the icon in
        // AppInfo is not used here.
        AppInfo appInfo = buildAppInfo(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(RHelper.get_resource("ctxmam_appicon"), null);
        TextView label = (TextView) layout.getChildAt(0);
        label.setText(appInfo.label);

        return layout;
    }

    /**
     * Kept separate so the API 21 call is marked for lint; getAppDefaultDrawable calls it only
     * when SDK_INT is at least LOLLIPOP.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(Context context, int id) {
        return context.getDrawable(id);
    }

    public static Drawable getAppDefaultDrawable(Activity activity) {
        final int platformVersion = Build.VERSION.SDK_INT;
        Drawable retDrawable = null;
        // A resId of 0 skips loading and returns null.
        int resId = RHelper.get_resource("ctxmam_unlock_drawable");

        if (resId != 0) {
            // Below API 21 the older Resources.getDrawable(int) is used, because
            // Context.getDrawable(int) only exists from API 21.
            retDrawable = (platformVersion >= Build.VERSION_CODES.LOLLIPOP) ?
                    getDrawableCompat(activity, resId) : activity.getResources().getDrawable(resId);
        }

        return retDrawable;
    }
}

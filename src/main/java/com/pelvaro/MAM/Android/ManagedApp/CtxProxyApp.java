/*
 * Acts as the app's Application but hands nearly all work to a helper class that it loads through
 * a separate class loader and calls by reflection. In attachBaseContext the helper builds the real
 * Application, which is kept in a static field. Later lifecycle callbacks pass that object to
 * static helper methods of the same name. attachBaseContext must run first, because every other
 * method reads the statics it sets: ctxProxyAppHelper, ctxProxyApp and mApplication.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.pelvaro.mdx.annotation.proguard.KeepPublicClass;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.state.ProcessStateManager;
import com.pelvaro.mdx.hooks.ComponentTracker;
import com.pelvaro.mdx.loader.PluginClassLoaders;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.lang.reflect.Method;

@KeepPublicClass
public class CtxProxyApp extends Application {

	private static final String TAG = "MDX-Application";

	private static Application mApplication;

	private static CtxProxyApp ctxProxyApp;
	private static Class<?> ctxProxyAppHelper;

	/**
	 * Setup path for API levels below 21, run in this class rather than in the helper. It throws
	 * if ProcessStateManager.initialize returns false. MultiDex.install runs before
	 * ManagedAppHelper.initAppVersion, so secondary dex files are installed before that call.
	 */
	private void kitkatAttachBaseContext(Context context) {
		Log.i(TAG,
				"########################################################################################\n"
						+ "### KitKat Process started = "
						+ context.getPackageName()
						+ "\n"
						+ "########################################################################################\n");
		ProcessStateManager.getInstance();
		ComponentTracker.mdxClassLoader = PluginClassLoaders.getMdxLoader();
		if (!ProcessStateManager.initialize(context)) {
			throw new RuntimeException("Failed to initialize ProcessState");
		}
		ErrorCodeStore.init();

		MultiDex.install(context);

		ManagedAppHelper.initAppVersion(context);
	}

	@Override
	protected void attachBaseContext(Context context) {

		// The loaders must be initialized before getMdxLoader on the next line is read and used to
		// load the helper.
		PluginClassLoaders.initLoaders(context);

		ClassLoader classLoader = PluginClassLoaders.getMdxLoader();
		try {
			ctxProxyAppHelper = classLoader
					.loadClass("com.pelvaro.MAM.Android.ManagedApp.CtxProxyAppHelper");
		} catch (Exception e) {
			// Without the helper class every later reflective call has no target, so startup is
			// aborted here.
			throw new RuntimeException(
					"Failed to find CtxProxyApp Helper class", e);
		}

		// Set before any helper call so that the helper receives a non-null proxy.
		ctxProxyApp = this;

		String helperMethod;
		// On API 21 and above the helper does the process setup. Below 21, kitkatAttachBaseContext
		// does it, and a different helper method then builds the application.
		if (Build.VERSION.SDK_INT >= 21) {
			invokeMethod(ctxProxyAppHelper, null, "mdxAttachBaseContext",
					new Class<?>[] { Context.class }, new Object[] { context },
					true);
			helperMethod = "applicationAttachBaseContext";
		} else {
			kitkatAttachBaseContext(context);
			helperMethod = "kitkatApplicationAttachBaseContext";
		}

		// The proxy gets its base context before the helper is handed the proxy on the next call.
		super.attachBaseContext(context);

		// A null result leaves getApplication and getApplicationContext returning the proxy
		// itself.
		mApplication = (Application) invokeMethod(ctxProxyAppHelper, null,
				helperMethod,
				new Class<?>[] { Application.class, Context.class },
				new Object[] { ctxProxyApp, context }, true);
	}

	/**
	 * Static hook that takes a provider. The provider is used only for the log line. The method
	 * depends on attachBaseContext having already filled the static fields.
	 */
	public static void attachInfo(ContentProvider ctxProxyAppAttachInfoHelper,
			ProviderInfo info) {
		LoggingPlugin2
				.getPlugin()
				.Detail(TAG,
						"Provider.attachInfo() = "
								+ ctxProxyAppAttachInfoHelper.getClass()
										.getCanonicalName());

		invokeMethod(ctxProxyAppHelper, null,
				"completeApplicationInitialization", new Class<?>[] {
						Application.class, Application.class }, new Object[] {
						ctxProxyApp, mApplication }, true);
	}

	@Override
	public void onCreate() {
		// Same helper call as in attachInfo, so the helper can be reached by this method and by
		// attachInfo.
		invokeMethod(ctxProxyAppHelper, null,
				"completeApplicationInitialization", new Class<?>[] {
						Application.class, Application.class }, new Object[] {
						ctxProxyApp, mApplication }, true);

		super.onCreate();
		// The helper gets the real application plus the proxy as its context.
		invokeMethod(ctxProxyAppHelper, null, "onCreate", new Class<?>[] {
				Application.class, Context.class }, new Object[] {
				mApplication, this }, true);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// throwException is false, so a failure in the helper is logged and super still runs.
		invokeMethod(ctxProxyAppHelper, null, "onConfigurationChanged",
				new Class<?>[] { Application.class, Configuration.class },
				new Object[] { mApplication, newConfig }, false);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		invokeMethod(ctxProxyAppHelper, null, "onLowMemory",
				new Class<?>[] { Application.class }, new Object[] { mApplication }, false);
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		invokeMethod(ctxProxyAppHelper, null, "onTerminate",
				new Class<?>[] { Application.class }, new Object[] { mApplication }, false);
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		invokeMethod(ctxProxyAppHelper, null, "onTrimMemory",
				new Class<?>[] { Application.class, Integer.TYPE }, new Object[] { mApplication,
				 level }, false);
		super.onTrimMemory(level);
	}

	@Override
	public void registerActivityLifecycleCallbacks(
			ActivityLifecycleCallbacks callback) {
		super.registerActivityLifecycleCallbacks(callback);
	}

	@Override
	public void registerComponentCallbacks(ComponentCallbacks callback) {
		super.registerComponentCallbacks(callback);
	}

	@Override
	public void unregisterActivityLifecycleCallbacks(
			ActivityLifecycleCallbacks callback) {
		super.unregisterActivityLifecycleCallbacks(callback);
	}

	@Override
	public void unregisterComponentCallbacks(ComponentCallbacks callback) {
		super.unregisterComponentCallbacks(callback);
	}

	public Application getApplication() {
		if (mApplication != null)
			return mApplication;
		else
			return this;
	}

	@Override
	public Context getApplicationContext() {
		if (mApplication != null)
			return mApplication;
		return super.getApplicationContext();
	}

	public static Application getRealApplication() {
		return mApplication;
	}

	public static CtxProxyApp getProxyApplication() {
		return ctxProxyApp;
	}

	/**
	 * Uses getMethod, so only public methods are found. obj is null for static targets. A missing
	 * or inaccessible method is logged as a warning and yields null whatever throwException says.
	 * Any other exception, such as the helper's own exception wrapped by invoke, is rethrown as a
	 * RuntimeException when throwException is true. Otherwise it is logged as critical. Every
	 * failure returns null.
	 */
	public static Object invokeMethod(Class<?> clz, Object obj,
			String methodName, Class<?>[] methodParamTypes,
			Object[] methodParams, boolean throwException) {
		Object ret = null;
		String methodFullName = clz.getCanonicalName() + ".";
		try {
			Method method = clz
					.getMethod(methodName, methodParamTypes);
			LoggingPlugin2.getPlugin().Detail(TAG,
					methodFullName + methodName + "()");
			ret = method.invoke(obj, methodParams);
		} catch (NoSuchMethodException e) {
			LoggingPlugin2.getPlugin().Warning(TAG,
					"Failed to find " + methodFullName + methodName + "()");
		} catch (IllegalAccessException e) {
			LoggingPlugin2.getPlugin().Warning(TAG,
					"Failed to access " + methodFullName + methodName + "()", e);
		} catch (Exception e) {
			if (throwException) {
				throw new RuntimeException("Exception thrown by "
						+ methodFullName + methodName + "()", e);
			}
			LoggingPlugin2.getPlugin().Critical(TAG,
					"Exception thrown by " + methodFullName + methodName + "()",
					e);
		}
		return ret;
	}
}

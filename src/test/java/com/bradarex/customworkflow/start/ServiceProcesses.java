package com.bradarex.customworkflow.start;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part for a service that the manifest puts in another process (android:process), used by the runner and
 * the tests: Robolectric runs one process, so, as Android does, such a service runs on that process's own main thread,
 * a looper thread of the host (one per process): it is created there once, and each start (onStartCommand) and the
 * first bind of each intent (onBind) are handed to it there; a bind is answered with the binder it returned, on the
 * main looper of the app that bound it. A shadow of the context (ContextImpl); services of the app's own process stay
 * Robolectric's (the runner starts them on the main thread).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ServiceProcesses extends ShadowContextImpl {
    private static final Map<String, HandlerThread> processes = new HashMap<>();
    private static final Map<String, Service> services = new HashMap<>();
    private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
    private static int starts;

    @Override
    @Implementation
    protected ComponentName startService(Intent intent) {
        Handler process = processOf(intent);
        if (process == null) {
            return super.startService(intent);
        }
        process.post(() -> service(intent).onStartCommand(intent, 0, ++starts));
        return intent.getComponent();
    }

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Handler process = processOf(intent);
        if (process == null) {
            return super.bindService(intent, connection, flags);
        }
        Handler caller = new Handler(Looper.getMainLooper());
        process.post(() -> {
            IBinder binder = binders.computeIfAbsent(new Intent.FilterComparison(intent), bind -> service(intent).onBind(intent));
            caller.post(() -> connection.onServiceConnected(intent.getComponent(), binder));
        });
        return true;
    }

    /** The main thread of the service's process, if the manifest puts it in another process than the app's; else null. */
    private static synchronized Handler processOf(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        String process;
        try {
            ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(component, 0);
            process = info.processName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (process == null || process.equals(app.processName != null ? app.processName : app.packageName)) {
            return null;
        }
        HandlerThread thread = processes.get(process);
        if (thread == null) {
            thread = new HandlerThread(process);
            thread.start();
            processes.put(process, thread);
        }
        return new Handler(thread.getLooper());
    }

    /** The service, created on its process's thread the first time a start or a bind reaches it. */
    private static synchronized Service service(Intent intent) {
        String name = intent.getComponent().getClassName();
        Service service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, service);
            service.onCreate();
        }
        return service;
    }

    @Resetter
    public static synchronized void reset() {
        for (HandlerThread thread : processes.values()) {
            thread.quit();
        }
        processes.clear();
        services.clear();
        binders.clear();
        starts = 0;
    }
}

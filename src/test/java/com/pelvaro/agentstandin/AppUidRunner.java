package com.pelvaro.agentstandin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's part for tests whose app needs its own uid, as Android runs every app (never uid 0, the system's, whose
 * sockets the layer's local proxies refuse): on a host running as root each test runs again in a child JVM whose uid
 * is mapped to an app uid (unshare -U --map-user); the device gives the app the uid its process runs under (runAsProcessUid).
 */
public class AppUidRunner extends RobolectricTestRunner {

    public static final int APP_UID = 10123;

    public AppUidRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    static int processUid() {
        try {
            return (Integer) Files.getAttribute(Paths.get("/proc/self"), "unix:uid");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's package and process take the uid the host runs this process under. */
    public static void runAsProcessUid(Context base) {
        int uid = processUid();
        ShadowProcess.setUid(uid);
        shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).applicationInfo.uid = uid;
    }

    /** On a root host each test runs in its child, and so does the class's own set-up (@BeforeClass, @AfterClass). */
    @Override
    protected Statement classBlock(RunNotifier notifier) {
        return processUid() != 0 ? super.classBlock(notifier) : childrenInvoker(notifier);
    }

    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        if (processUid() != 0) {
            super.runChild(method, notifier);
            return;
        }
        Description description = describeChild(method);
        notifier.fireTestStarted(description);
        List<String> command = new ArrayList<>(List.of("unshare", "-U", "--map-user=" + APP_UID,
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"));
        for (Map.Entry<Object, Object> p : System.getProperties().entrySet()) {
            String key = p.getKey().toString();
            if (key.startsWith("robolectric.") || key.endsWith(".endpoint") || key.equals("user.home") || key.equals("java.security.properties")) {
                command.add("-D" + key + "=" + p.getValue());
            }
        }
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), AppUidRunner.class.getName(),
                getTestClass().getName(), method.getName()));
        try {
            Process child = new ProcessBuilder(command).inheritIO().start();
            if (child.waitFor() != 0) {
                notifier.fireTestFailure(new Failure(description, new AssertionError("failed under uid " + APP_UID + " (its output is above)")));
            }
        } catch (IOException | InterruptedException e) {
            notifier.fireTestFailure(new Failure(description, e));
        }
        notifier.fireTestFinished(description);
    }

    /** The child: runs one test method and exits with its result. */
    public static void main(String[] args) throws ClassNotFoundException {
        Result result = new JUnitCore().run(Request.method(Class.forName(args[0]), args[1]));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

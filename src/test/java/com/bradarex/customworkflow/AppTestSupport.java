package com.bradarex.customworkflow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bradarex.customworkflow.concurrent.TaskEnums;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.DatabaseHelper;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInLogin;
import standin.StandInServer;

/** Test helper: a fresh app state per test, and waiting for background tasks. */
public class AppTestSupport {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Each test's app has its own database; the process-wide holders forget the last one. */
    public static void freshApp() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountSession.getInstance().setAccount(null);
    }

    public static Account signIn(String username, String password) throws Exception {
        Account account = StandInLogin.login(username, password);
        AccountSession.getInstance().saveAccount(context(), account);
        return account;
    }

    /** Rule: a fresh app with ann signed in against the stand-in server, stopped after each test. */
    public static class SignedIn extends ExternalResource {
        public StandInServer server;

        @Override
        protected void before() throws Throwable {
            freshApp();
            server = StandInLogin.start();
            signIn("ann@example.com", "ann-secret");
        }

        @Override
        protected void after() {
            StandInLogin.stop(server);
        }
    }

    /** Waits for the task's work, then delivers its result on the main thread. */
    public static <R> R await(BackgroundTask<?, ?, R> task) throws Exception {
        R result = task.waitForResult();
        until(() -> task.getStatus() == TaskEnums.TaskState.FINISHED);
        return result;
    }

    /** Waits (at most 5 s) for the app's background tasks to end, so that none runs on into the next test's app. */
    public static void settle() {
        try {
            Field executor = BackgroundTask.class.getDeclaredField("EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
            for (int i = 0; i < 500 && pool.getActiveCount() > 0; i++) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main thread until the condition holds (at most 5 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

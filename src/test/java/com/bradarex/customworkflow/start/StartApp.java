package com.bradarex.customworkflow.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.fragments.PageListFragment;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.MAM.Android.ManagedAppHelper.Interface.MAMAppInfo;
import com.pelvaro.agentstandin.AgentHost;
import com.pelvaro.agentstandin.AgentStandInProvider;
import com.pelvaro.agentstandin.AppUidRunner;
import com.bradarex.workspacestandin.WorkspaceHost;
import com.bradarex.workspacestandin.WorkspaceStandInProvider;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelvaro.mdx.feature.launchdarkly.LaunchDarklyFeatureStore;
import com.pelvaro.mdx.plugins.NetworkingPlugin2;
import com.bradarex.customworkflow.view.custom.DrawingView;
import com.bradarex.customworkflow.view.custom.FingerPaintView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.CompanyPortalHost;
import standin.GatewayStandIn;
import standin.StandInLogin;
import standin.StandInServer;

/**
 * Starts the app as Android does, with Robolectric as the host and the stand-in server on 127.0.0.1:
 * the manifest's Application, then the MAIN/LAUNCHER activity, and every activity the app starts after it.
 * Prints each screen and reads the next step from stdin (main()); without input it takes the default step.
 * The host's part only: starting activities from the app's intents, running the main looper, and what the
 * browser does for the web login page (Robolectric runs no page JavaScript).
 */
@RunWith(RobolectricTestRunner.class)
// The device: the manifest's Application with the agent stand-in installed; own sandbox, as the layer keeps statics.
@Config(application = StartApp.Device.class, instrumentedPackages = "isolated.start", shadows = {ShadowScriptWebView.class, Microphone.class, VideoDecoder.class,
        GeocodingService.class, TypedTextFilter.class, ServiceProcesses.class, ResultCallers.class})
public class StartApp {
    static final String INPUT = "start.input";
    private static final Pattern INPUT_TAG = Pattern.compile("<input([^>]*)>");
    private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>", Pattern.DOTALL);
    /** The settings that point the app at its servers (sharefile, the location field's map, the feature flags). */
    private static final String[] ENDPOINTS = {LoginEnvironment.ENDPOINT_PROPERTY, PageListFragment.STATIC_MAP_PROPERTY,
            LaunchDarklyFeatureStore.ENDPOINT_PROPERTY};
    private static final Map<String, String> given = new HashMap<>();
    private static StandInServer server;
    static final String POLICIES = "agent.policies";
    static final String LOCATION = "device.location";
    static final String INTUNE_USER = "intune.user";
    static GatewayStandIn gateway;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Intent> forResult = new HashMap<>();
    private final Map<Activity, Runnable> results = new HashMap<>();
    private final List<String> visits = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int serviceStarts;
    private BufferedReader in;
    private String lastScreen;
    private String browsed;
    private WebView browser;
    private int toasts;
    private boolean submitted;
    private boolean pulled;
    private AutoCompleteTextView typedInto;
    private String lastDefault;
    private String screen;
    private int listsShown;
    private Intent workspaceLogin;
    private final List<Notification> notifications = new ArrayList<>();
    private final List<Notification> tapped = new ArrayList<>();
    private String webPage;
    private String webPageUrl;

    /** The manifest's Application (CtxProxyApp), on a device where the management agent (its stand-in) is installed. */
    public static class Device extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            String policies = policies();
            String intuneUser = System.getProperty(INTUNE_USER);
            if (intuneUser != null) {
                // The Company Portal's stand-in in place of the agent's: the user signed in there with the password
                // typed (-Dintune.password, else the seed's), the policies the administrator's app config.
                CompanyPortalHost.install(base, intuneUser, System.getProperty("intune.password", intuneUser.replaceAll("@.*", "-secret")), policies);
                if (policies.contains("NsgAuthentication")) {
                    gatewayForIntune();
                }
            } else {
                AgentHost.install(base, MAMAppInfo.DeviceState.UNKNOWN, policies);
            }
            // Android runs the app under its own uid: the uid the host runs this process under (main() maps it).
            AppUidRunner.runAsProcessUid(base);
            if (policies.contains("NetworkAccessTunneled") && intuneUser == null) {
                enrolAtGateway();
            }
            // No SAML sign-on is set up for the app at the agent: the app signs in on its web login.
            AgentStandInProvider.samlTokenXml = null;
            // The workspace app's stand-in too, set up with the user of -Dworkspace.user signed in there, if given.
            WorkspaceHost.install(base, System.getProperty("workspace.user"));
            super.attachBaseContext(base);
            if (intuneUser != null && gateway != null) {
                // No agent tells the layer its gateway under Intune: its gateway setting is set to the stand-in's.
                NetworkingPlugin2.putGatewayFQDN(gateway.getUrl());
            }
        }

        /** The administrator's policies that the agent pushes. */
        protected String policies() {
            return readPolicies();
        }
    }

    /** The device's location fix of -Ddevice.location=LAT,LON (its GPS has it); not given: the device has no fix. */
    public static void locate(Context app, String latLon) {
        if (latLon == null) {
            return;
        }
        String[] at = latLon.split(",");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(at[0].trim()));
        fix.setLongitude(Double.parseDouble(at[1].trim()));
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        System.out.println("Device location: " + fix.getLatitude() + "," + fix.getLongitude());
    }

    /** The administrator's policies for the agent to push: the file of -Dagent.policies (${standin}: the stand-in server), else none. */
    private static String readPolicies() {
        String file = System.getProperty(POLICIES);
        try {
            return file == null ? "<Policies></Policies>"
                    : Files.readString(Paths.get(file)).replace("${standin}", server.getUrl());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Secure browse: the agent is enrolled for its user at the gateway's stand-in (started here on 127.0.0.1, its
     * address the agent's gateway setting); the map is asked for by name, as a loopback address is never tunneled.
     */
    private static void enrolAtGateway() {
        try {
            gateway = new GatewayStandIn().addUser(AgentStandInProvider.userName, "gateway-secret").start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Gateway stand-in on " + gateway.getUrl());
        AgentStandInProvider.password = "gateway-secret";
        AgentStandInProvider.gatewayUrl = gateway.getUrl();
        AgentStandInProvider.acceptedCerts = gateway.getKeyStore();
        AgentStandInProvider.acceptedCertsPassword = GatewayStandIn.PASSWORD;
        try {
            // The administrator gave the gateway the stand-in server's certificate, for its https requests.
            gateway.trust(StandInServer.getCertificate());
            // The agent hands its user a client certificate from the gateway's authority, issued at the enrolment.
            AgentStandInProvider.certificateAuthority = gateway;
            android.database.Cursor issued = AgentStandInProvider.clientCert(null);
            if (issued != null) {
                issued.close();
            }
        } catch (java.security.KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        mapByName();
    }

    private static void mapByName() {
        if (given.get(PageListFragment.STATIC_MAP_PROPERTY) == null) {
            System.setProperty(PageListFragment.STATIC_MAP_PROPERTY, server.getUrl().replace("127.0.0.1", "localhost"));
            System.out.println("   " + PageListFragment.STATIC_MAP_PROPERTY + " = " + System.getProperty(PageListFragment.STATIC_MAP_PROPERTY));
        }
    }

    /**
     * Intune's tunnel: the gateway's stand-in (on 127.0.0.1) takes the tokens the app's token service issued, and the device
     * trusts its certificate (its CA store: the JVM's trust store); the map is asked for by name.
     */
    private static void gatewayForIntune() {
        try {
            gateway = new GatewayStandIn().acceptTokensOf(System.getProperty(LoginEnvironment.ENDPOINT_PROPERTY)).start();
            CompanyPortalHost.trust(gateway.getKeyStore(), GatewayStandIn.PASSWORD);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Gateway stand-in on " + gateway.getUrl());
        mapByName();
    }

    public static void main(String[] args) throws Exception {
        if (System.getenv("DEVICE_LOG") == null) {
            System.exit(withHostTools());
        }
        System.setProperty(INPUT, "stdin");
        Result result = new JUnitCore().run(Request.method(StartApp.class, "walk"));
        for (Failure failure : result.getFailures()) {
            System.out.println("The walk stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs the host with the device's tools as the tests do: stubs/host (logcat) first on its PATH, and the device
     * log that Robolectric writes (robolectric.logging) in DEVICE_LOG, where logcat reads it.
     */
    private static int withHostTools() throws Exception {
        String log = new File("target/device.log").getAbsolutePath();
        ClassLoader loader = StartApp.class.getClassLoader();
        String classPath = !(loader instanceof URLClassLoader) ? System.getProperty("java.class.path")
                : Stream.of(((URLClassLoader) loader).getURLs()).map(url -> URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8))
                        .collect(Collectors.joining(File.pathSeparator));
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", classPath, "-Drobolectric.logging=" + log,
                "-Djava.security.properties=" + new File("build/host.security").getAbsolutePath()));
        for (String name : System.getProperties().stringPropertyNames()) {
            // The settings given on the command line go on to the host; the JVM's own it sets itself.
            if (!name.matches("(java|jdk|sun|os|user|file|line|path|native)\\..*")) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        command.add(StartApp.class.getName());
        if ((Integer) Files.getAttribute(Paths.get("/proc/self"), "unix:uid") == 0) {
            // As root (uid 0, the system's): the host runs the app under an app uid, as AppUidRunner does.
            command.addAll(0, List.of("unshare", "-U", "--map-user=" + AppUidRunner.APP_UID));
            command.add(command.size() - 1, "-Duser.home=" + System.getProperty("user.home"));
        }
        ProcessBuilder host = new ProcessBuilder(command).inheritIO();
        host.environment().put("PATH", new File("stubs/host").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        host.environment().put("DEVICE_LOG", log);
        return host.start().waitFor();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        for (String name : ENDPOINTS) {
            given.put(name, System.getProperty(name));
        }
        server = StandInLogin.start();
        System.out.println("Stand-in server on " + server.getUrl());
        for (String name : ENDPOINTS) {
            // A given setting may name the stand-in server's HTTPS port, by name: ${standin-https}.
            System.setProperty(name, given.get(name) != null
                    ? given.get(name).replace("${standin-https}", server.getHttpsUrl().replace("127.0.0.1", "localhost")) : server.getUrl());
            System.out.println("   " + name + " = " + System.getProperty(name));
        }
    }

    static StandInServer server() {
        return server;
    }

    @AfterClass
    public static void stopServer() {
        // The auto values (the device's location) the server keeps with each submission.
        for (JsonElement kept : JsonParser.parseString(server.get("submissions")).getAsJsonArray()) {
            JsonObject submission = kept.getAsJsonObject();
            if (submission.has("autoValues")) {
                System.out.println("Submission " + submission.get("id").getAsString() + " \"" + submission.get("title").getAsString()
                        + "\" auto values: " + submission.get("autoValues"));
            }
        }
        StandInLogin.stop(server);
        if (gateway != null) {
            System.out.println("Gateway stand-in relayed: " + gateway.relayed());
            gateway.stop();
            gateway = null;
            if (System.getProperty(INTUNE_USER) != null) {
                try {
                    CompanyPortalHost.trust(null, null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (String name : ENDPOINTS) {
            if (given.get(name) != null) {
                System.setProperty(name, given.get(name));
            } else {
                System.clearProperty(name);
            }
        }
    }

    @Test
    public void walk() throws Exception {
        walk("stdin".equals(System.getProperty(INPUT)) ? new BufferedReader(new InputStreamReader(System.in)) : null);
    }

    /** The walk; returns the screens seen, one "Activity: texts" line each. */
    public List<String> walk(BufferedReader input) throws Exception {
        in = input;
        ShadowView.setUseRealViewAnimations(true);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + (app instanceof Device ? app.getClass().getSuperclass() : app.getClass()).getName() + ", the app: "
                + (app instanceof CtxProxyApp ? CtxProxyApp.getRealApplication() : app).getClass().getName());
        // The person has allowed the app the device's location (the system's permission prompt is not shown).
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        locate(app, System.getProperty(LOCATION));
        // The push service's part: on the app's first start it hands the app the device's token.
        push(new String[] {"token=device-token-1"});
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app.getPackageName(), launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(main, null);
        while (step()) {
        }
        return visits;
    }

    // ---- the host: activities, their lifecycle and results

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent, Integer requestCode) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            name = info == null ? null : info.activityInfo.name;
        }
        if (name == null && requestCode != null && AgentStandInProvider.PACKAGE.equals(intent.getPackage()) && top() != null
                && RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(AgentStandInProvider.PACKAGE + ".mdx", 0) != null) {
            // The agent's logon: the agent answers at once, and the app's screen comes back with the result.
            Intent result = AgentStandInProvider.logon(intent);
            System.out.println("-> the agent's logon: " + result.getSerializableExtra("AuthResult"));
            ActivityController<? extends Activity> caller = stack.get(stack.size() - 1).pause().stop().restart();
            shadowOf(caller.get()).receiveResult(intent, Activity.RESULT_OK, result);
            caller.resume();
            return;
        }
        if (name == null || info(name) == null) {
            System.out.println("-> outside the app: " + intent);
            workspaceLogin = requestCode != null && WorkspaceStandInProvider.ACTION_LOGIN.equals(intent.getAction()) ? intent : workspaceLogin;
            return;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        System.out.println("-> " + type.getSimpleName() + (intent.getExtras() == null ? "" : " " + new TreeSet<>(intent.getExtras().keySet())));
        int flags = intent.getFlags();
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if ((flags & newTask) == newTask) {
            // The task is cleared: every activity in it finishes, and the new one is its root.
            for (ActivityController<? extends Activity> controller : stack) {
                controller.get().finish();
            }
            while (!stack.isEmpty()) {
                close(stack.get(stack.size() - 1));
            }
        }
        for (int i = stack.size() - 1; i >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; i--) {
            if (stack.get(i).get().getClass() == type) {
                while (stack.size() > i + 1) {
                    stack.get(stack.size() - 1).get().finish();
                    close(stack.get(stack.size() - 1));
                }
                break;
            }
        }
        Activity previous = top();
        if (previous != null && previous.getClass() == type
                && ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info(name).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            stack.get(stack.size() - 1).pause().newIntent(intent).resume();
            return;
        }
        if (previous != null) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
        stack.add(next);
        if (requestCode != null && previous != null) {
            Activity asked = ResultCallers.ASKED_BY.remove(intent);
            callers.put(next.get(), asked != null ? asked : previous);
            forResult.put(next.get(), intent);
        }
        next.setup();
        if (previous != null && !previous.isFinishing()) {
            controllerOf(previous).stop();
        }
    }

    /** The manifest's entry of the activity; null for one the app does not declare. */
    private static ActivityInfo info(String name) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), name), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /** A finishing activity goes; its result waits for the one that asked for it; the one below comes back (with a waiting result). */
    private void close(ActivityController<? extends Activity> controller) {
        boolean wasTop = controller.get() == top();
        Activity activity = controller.get();
        stack.remove(controller);
        controller.pause().stop().destroy();
        System.out.println("<- " + activity.getClass().getSimpleName() + " finished");
        Activity caller = callers.remove(activity);
        if (caller != null) {
            ShadowActivity shadow = shadowOf(activity);
            Intent asked = forResult.get(activity);
            results.put(caller, () -> shadowOf(caller).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent()));
        }
        if (wasTop && top() != null) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (!below.get().isFinishing()) {
                below.restart();
                Runnable result = results.remove(below.get());
                if (result != null) {
                    result.run();
                }
                below.resume();
            }
        }
        forResult.remove(activity);
    }

    /** A started service of the app: created once, then each start handed to it, as Android does. */
    private void startService(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            System.out.println("-> outside the app: " + intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> running = services.get(name);
        if (running == null) {
            running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, running);
            System.out.println("-> service " + running.get().getClass().getSimpleName());
        }
        running.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** Runs the main looper (its clock in step with real time) and the app's intents, until the screen rests. */
    private void settle(long quietMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long restSince = System.currentTimeMillis();
        String screen = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (!stack.isEmpty()) {
                draw(top().getWindow().getDecorView());
            }
            // Robolectric hands the started intents last-first; they open in the order the app started them.
            List<Intent> started = new ArrayList<>();
            List<Integer> codes = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                ShadowActivity.IntentForResult forResultIntent = stack.isEmpty() ? null : shadowOf(top()).peekNextStartedActivityForResult();
                Integer code = null;
                if (forResultIntent != null && forResultIntent.intent == next) {
                    code = shadowOf(top()).getNextStartedActivityForResult().requestCode;
                }
                started.add(0, next);
                codes.add(0, code != null && code >= 0 ? code : null);
            }
            for (int i = 0; i < started.size(); i++) {
                open(started.get(i), codes.get(i));
            }
            if (!started.isEmpty()) {
                restSince = System.currentTimeMillis();
                continue;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
                restSince = System.currentTimeMillis();
                continue;
            }
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                    System.out.println("<- service " + name.substring(name.lastIndexOf('.') + 1) + " stopped");
                }
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    close(controller);
                    restSince = System.currentTimeMillis();
                }
            }
            if (stack.isEmpty()) {
                return;
            }
            String now = describe();
            if (!now.equals(screen)) {
                screen = now;
                restSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - restSince > quietMillis && !busy(restSince)) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** The display's part: the screen is drawn at the frame's time (this runs the views' animations). */
    private static void draw(View view) throws ReflectiveOperationException {
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(view);
        if (info != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, SystemClock.uptimeMillis());
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** A progress bar shows, or (for a while) the main looper has a task due soon. */
    private boolean busy(long restSince) {
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(top().getWindow().getDecorView(), ProgressBar.class) != null
                || dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), ProgressBar.class) != null
                || next > 0 && next - SystemClock.uptimeMillis() < 1100 && System.currentTimeMillis() - restSince < 3000;
    }

    // ---- what the screen shows

    private String describe() {
        Activity activity = top();
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        text.append(" \"").append(activity.getTitle()).append("\":");
        texts(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append(" | dialog:");
            texts(dialog.getWindow().getDecorView(), text);
        }
        for (View window : systemWindows(activity)) {
            text.append(" | window:");
            texts(window, text);
        }
        List<View> rows = dropDown(activity);
        if (!rows.isEmpty()) {
            text.append(" | drop-down:");
            rows.forEach(row -> texts(row, text));
        }
        return text.toString();
    }

    /** The system windows shown over the app (e.g. the in-app banner). */
    private static List<View> systemWindows(Activity activity) {
        WindowManager windows = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                shown.add(window);
            }
        }
        return shown;
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append(" {").append(field.getHint() == null ? "" : field.getHint()).append(": ").append(field.getText()).append("}");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            boolean tappable = view.isClickable() && view.isEnabled();
            out.append(tappable ? " [" : " \"").append(((TextView) view).getText()).append(tappable ? "]" : "\"");
        } else if (view instanceof WebView) {
            out.append(" <web page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append(">");
        } else if (view instanceof VideoView) {
            String video = shadowOf((VideoView) view).getVideoPath();
            out.append(" <video").append(video == null ? "" : " " + new File(video).getName())
                    .append(shadowOf((VideoView) view).getCurrentVideoState() == ShadowVideoView.START ? " playing>" : ">");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap image = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            out.append(" <image ").append(image.getWidth()).append("x").append(image.getHeight()).append(">");
        } else if (view.hasOnClickListeners() && !(view instanceof ViewGroup) && entryName(view) != null) {
            out.append(" [").append(entryName(view)).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void show() {
        String screen = describe();
        Menu menu = optionsMenu(top());
        String items = "";
        for (int i = 0; i < menu.size(); i++) {
            items += menu.getItem(i).isVisible() ? " [" + menu.getItem(i).getTitle() + "]" : "";
        }
        screen += items.isEmpty() ? "" : " | menu:" + items;
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            visits.add(screen);
            System.out.println("== " + screen);
        }
        // Each toast shown since the last screen, in order (two shown together are two toasts).
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        while (shown.size() > toasts) {
            System.out.println("   toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts++)), "text"));
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            if (!notifications.contains(posted)) {
                notifications.add(posted);
                System.out.println("   notification " + notifications.size() + ": " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    // ---- the person's steps

    private String ask(String prompt, String byDefault) throws Exception {
        System.out.print(prompt + " [" + byDefault + "]: ");
        String line = in == null ? null : in.readLine();
        if (line == null) {
            in = null;
            System.out.println(byDefault + "  (default)");
            return byDefault;
        }
        return line.trim().isEmpty() ? byDefault : line.trim();
    }

    private boolean step() throws Exception {
        settle(700);
        if (stack.isEmpty()) {
            System.out.println("The app has no screen left.");
            // As on a device, the person may still tap a posted notification.
            String line = notifications.isEmpty() ? "quit" : ask("notification [n] or quit", "quit");
            return line.matches("notification( \\d+)?") && tapNotification(line);
        }
        Activity activity = top();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        if (web != null && shadowOf(web).getLastLoadedUrl() != null
                && (web != browser || !shadowOf(web).getLastLoadedUrl().equals(browsed))) {
            return browse(web, shadowOf(web).getLastLoadedUrl(), null);
        }
        show();
        String name = activity.getClass().getSimpleName();
        String byDefault = "quit";
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button positive = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) : null;
        if (dialog != null && dialog.isShowing()) {
            byDefault = positive != null && positive.getVisibility() == View.VISIBLE ? positive.getText().toString() : "back";
        } else if (name.equals("AllInOneActivity")) {
            AdapterView<?> list = find(activity.getWindow().getDecorView(), AdapterView.class);
            byDefault = (list == null || list.getCount() == 0) && !pulled ? "pull" : !submitted ? "Site inspection"
                    : listsShown == 0 ? "In progress" : listsShown == 1 ? "Submitted" : "quit";
        } else if (name.equals("FormsPageActivity")) {
            EditText empty = firstEmptyField(activity.getWindow().getDecorView());
            byDefault = empty != null ? label(empty) + "=" + (isNumber(empty) ? "42" : "Pier 4") : "SUBMIT";
        } else if (web != null && web == browser && webPage != null && FORM.matcher(webPage).find()) {
            byDefault = null;
        }
        // On a web page with a form, the person fills it in; a step taken instead comes back here.
        String line = byDefault == null ? fill(activity, web) : ask("next (a text to tap, label=value, pull, draw, back, push key=value..., notification [n], quit)", byDefault);
        if (line == null) {
            return true;
        }
        if (in == null && line.equals(lastDefault) && java.util.Objects.equals(screen, lastScreen)) {
            System.out.println("The default step changed nothing; the walk ends here.");
            return false;
        }
        lastDefault = line;
        screen = lastScreen;
        List<View> suggestions = dropDown(activity);
        typedInto = null;
        if (line.equals("quit")) {
            return false;
        } else if (line.equals("pull")) {
            pulled = true;
            pull(activity);
        } else if (line.equals("draw")) {
            stroke(activity);
        } else if (line.equals("back")) {
            // The back key goes to the window in front: a shown dialog, else the activity.
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (line.startsWith("workspace ")) {
            workspace(activity, line.substring(10).trim());
        } else if (line.equals("away")) {
            away(() -> { });
        } else if (line.equals("uninstall agent")) {
            // The person removes the agent's app in the system's settings meanwhile; the system broadcasts it.
            away(() -> AgentHost.remove(RuntimeEnvironment.getApplication()));
        } else if (line.startsWith("agent sign in ")) {
            // The runner enrols the agent's new user at the gateway too, as the first one.
            if (gateway != null) {
                gateway.addUser(line.substring(14).trim(), AgentStandInProvider.password);
            }
            AgentStandInProvider.signIn(activity, line.substring(14).trim());
        } else if (line.equals("gateway drop")) {
            if (gateway == null) {
                System.out.println("   no gateway (its policy file: -D" + POLICIES + "=stubs/standin/policies-securebrowse.xml)");
            } else {
                gateway.dropSessions();
                System.out.println("   the gateway stand-in ended its sessions");
            }
        } else if (line.equals("revoke certificate") && gateway != null) {
            // The gateway's administrator revokes the user's client certificate.
            gateway.revoke(AgentStandInProvider.userName);
            System.out.println("   the gateway revoked " + AgentStandInProvider.userName + "'s client certificate");
        } else if (line.startsWith("push ")) {
            push(line.substring(5).trim().split("\\s+"));
        } else if (line.matches("notification( \\d+)?")) {
            tapNotification(line);
        } else if (line.contains("=")) {
            EditText field = fieldFor(activity.getWindow().getDecorView(), line.substring(0, line.indexOf('=')).trim());
            if (field == null) {
                System.out.println("   no field " + line);
            } else {
                field.requestFocus();
                field.setText(line.substring(line.indexOf('=') + 1).trim());
                typedInto = field instanceof AutoCompleteTextView ? (AutoCompleteTextView) field : null;
            }
        } else {
            tap(activity, line, suggestions);
        }
        return true;
    }

    /** The person taps the notification n ("notification n"), the latest by default; true once tapped. */
    private boolean tapNotification(String line) throws Exception {
        int n = line.equals("notification") ? notifications.size() : Integer.parseInt(line.substring(13));
        if (n < 1 || n > notifications.size() || tapped.contains(notifications.get(n - 1))) {
            System.out.println("   no notification " + n);
            return false;
        }
        // The system removes an auto-cancel notification from the shade once it is tapped.
        if ((notifications.get(n - 1).flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            tapped.add(notifications.get(n - 1));
        }
        notifications.get(n - 1).contentIntent.send();
        return true;
    }

    /**
     * The person in the workspace app (its stand-in): "sign in NAME" or "sign out" there, then back to the app;
     * a login the app asked the workspace for ends with the sign-in.
     */
    private void workspace(Activity activity, String step) {
        if (step.startsWith("sign in ")) {
            WorkspaceStandInProvider.signIn(step.substring(8).trim());
        } else if (step.equals("sign out")) {
            WorkspaceStandInProvider.signOut();
        } else {
            System.out.println("   the workspace has no step \"" + step + "\" (sign in NAME, sign out)");
            return;
        }
        ActivityController<? extends Activity> app = controllerOf(activity).pause().stop();
        if (workspaceLogin != null && WorkspaceStandInProvider.isSignedIn()) {
            shadowOf(activity).receiveResult(workspaceLogin, Activity.RESULT_OK, new Intent());
            workspaceLogin = null;
        }
        app.restart().resume();
    }

    /** The screen turns off for a second and on again: the app's screen stops, then comes back to the front. */
    private void away(Runnable meanwhile) throws InterruptedException {
        ActivityController<? extends Activity> front = stack.get(stack.size() - 1);
        front.pause().stop();
        meanwhile.run();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        front.restart().resume();
    }

    /**
     * The push service's part: hands the app's push service (the manifest's MESSAGING_EVENT service) a data message
     * of key=value entries, or with token=... the device's new token.
     */
    private static void push(String[] entries) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(message, 0);
        for (String entry : entries) {
            String[] pair = entry.split("=", 2);
            message.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
        }
        if (entries.length == 1 && message.hasExtra("token")) {
            message.setAction(FirebaseMessagingService.ACTION_NEW_TOKEN);
        }
        System.out.println("-> push service: " + String.join(" ", entries));
        Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), message).create().startCommand(0, 1).destroy();
    }

    /** The person's pull-down gesture on the list. */
    private static void pull(Activity activity) {
        View list = find(activity.getWindow().getDecorView(), SwipeRefreshLayout.class);
        if (list == null) {
            System.out.println("   nothing to pull");
            return;
        }
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 805, 0));
    }

    /** The person's finger drawing one stroke on the screen's drawing or signature surface. */
    private static void stroke(Activity activity) {
        View surface = find(activity.getWindow().getDecorView(), FingerPaintView.class);
        surface = surface != null ? surface : find(activity.getWindow().getDecorView(), DrawingView.class);
        if (surface == null) {
            System.out.println("   nothing to draw on");
            return;
        }
        long t = SystemClock.uptimeMillis();
        float w = surface.getWidth(), h = surface.getHeight();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4, h / 4, 0));
        for (int i = 1; i <= 10; i++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w / 4 + i * w / 20, h / 4 + i * h / 40, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 3 / 4, h / 2, 0));
    }

    private void tap(Activity activity, String text, List<View> suggestions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View target = viewWithText(root, text);
        for (View row : suggestions) {
            target = target != null ? target : viewWithText(row, text);
        }
        for (View window : systemWindows(activity)) {
            target = target != null ? target : viewWithText(window, text);
        }
        if (target == null) {
            MenuItem item = root == activity.getWindow().getDecorView() ? menuItem(activity, text) : null;
            if (item != null) {
                // The person opens the options menu and picks the item; the window hands it to the activity.
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            } else {
                System.out.println("   nothing shows \"" + text + "\"");
            }
            return;
        }
        if (text.equalsIgnoreCase("SUBMIT")) {
            submitted = true;
        } else if (text.equals("In progress") || text.equals("Submitted")) {
            listsShown++;
        }
        for (View view = target; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                if (!view.hasOnClickListeners() && list.performItemClick(view, position, list.getItemIdAtPosition(position))) {
                    return;
                }
            }
            if (view.hasOnClickListeners() || view.isClickable()) {
                if (view.isEnabled()) { // a disabled view takes the touch and does nothing
                    view.performClick();
                }
                return;
            }
        }
    }

    private static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)
                || text.equals(entryName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The suggestions dropped down under the field the last step typed into (Robolectric's ListPopupWindow shows none):
     * the rows of the field's adapter that have a text, as the drop-down's list shows them; the next step closes it.
     */
    private List<View> dropDown(Activity activity) {
        List<View> rows = new ArrayList<>();
        if (typedInto != null && typedInto.getRootView() == activity.getWindow().getDecorView() && typedInto.enoughToFilter()) {
            for (int i = 0; i < typedInto.getAdapter().getCount(); i++) {
                View row = typedInto.getAdapter().getView(i, null, (ViewGroup) typedInto.getParent());
                if (row instanceof TextView && ((TextView) row).length() > 0) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The options menu as the window builds it from the activity (the action bar's overflow). */
    private static Menu optionsMenu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        if (!activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                || !activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            menu.clear();
        }
        return menu;
    }

    private static MenuItem menuItem(Activity activity, String title) {
        Menu menu = optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && menu.getItem(i).getTitle().toString().equalsIgnoreCase(title)) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private static String entryName(View view) {
        if (view.getId() <= 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first shown view of the type. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The form's fields: each EditText with the text shown before it (its label) or its hint. */
    private static void fields(View view, String[] label, Map<EditText, String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            if (view.isEnabled() && !(view.getParent() != null && entryName((View) view.getParent()) != null
                    && "action_bar".equals(entryName((View) view.getParent())))) {
                CharSequence hint = ((EditText) view).getHint();
                out.put((EditText) view, label[0] != null ? label[0] : hint == null ? "" : hint.toString());
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            label[0] = ((TextView) view).getText().toString().replaceAll("\\s*\\*$", "");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), label, out);
            }
        }
    }

    private static Map<EditText, String> fields(View root) {
        Map<EditText, String> out = new LinkedHashMap<>();
        fields(root, new String[1], out);
        return out;
    }

    private static EditText fieldFor(View root, String label) {
        for (Map.Entry<EditText, String> field : fields(root).entrySet()) {
            // A field is named by the text before it or by its hint, as the screen shows it ({hint: value}).
            CharSequence hint = field.getKey().getHint();
            if (field.getValue().equalsIgnoreCase(label) || hint != null && hint.toString().equalsIgnoreCase(label)) {
                return field.getKey();
            }
        }
        return null;
    }

    private static EditText firstEmptyField(View root) {
        for (Map.Entry<EditText, String> field : fields(root).entrySet()) {
            if (field.getKey().length() == 0 && !field.getValue().isEmpty() && !"Search".equals(field.getValue())) {
                return field.getKey();
            }
        }
        return null;
    }

    private static String label(EditText field) {
        return fields(field.getRootView()).get(field);
    }

    private static boolean isNumber(EditText field) {
        return (field.getInputType() & android.text.InputType.TYPE_MASK_CLASS) == android.text.InputType.TYPE_CLASS_NUMBER;
    }

    // ---- the browser's part of the web login

    /** Loads a page as the WebView would (following redirects) and tells the app's WebViewClient; false ends the walk. */
    private boolean browse(WebView web, String url, String post) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        boolean sent = post != null;
        if (!sent) {
            browsed = url;
            browser = web;
        }
        String page = "";
        String failed = null;
        while (url.startsWith("http")) {
            client.onPageStarted(web, url, null);
            String[] answer;
            try {
                answer = load(url, post);
            } catch (IOException e) {
                // The browser's error page; the app's client is told, as the browser does.
                failed = " (no page: " + e.getMessage() + ")";
                client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
                break;
            }
            post = null;
            if (answer[0] != null) {
                url = new URL(new URL(url), answer[0]).toString();
                continue;
            }
            page = answer[1];
            break;
        }
        visits.add("web page " + url.replaceAll("\\?.*", "") + ":" + (failed != null ? failed
                : " " + page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()));
        System.out.println("== " + visits.get(visits.size() - 1));
        client.onPageFinished(web, url);
        settle(700);
        if (in == null && sent && page.equals(webPage)) {
            System.out.println("The default step changed nothing; the walk ends here.");
            return false;
        }
        webPage = page;
        webPageUrl = url;
        return true;
    }

    /**
     * One request of the browser, on its network thread (not the UI thread: the PAC server evaluates its script on the
     * main looper, which turns meanwhile), through the proxy the browser was handed (ShadowScriptWebView.proxy()):
     * {redirect location or null, page}.
     */
    private static String[] load(String url, String post) throws Exception {
        String[][] answer = new String[1][];
        Exception[] failure = new Exception[1];
        Thread network = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(ShadowScriptWebView.proxy());
                connection.setInstanceFollowRedirects(false);
                if (post != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(post.getBytes(StandardCharsets.UTF_8));
                    }
                }
                String location = connection.getHeaderField("Location");
                if (connection.getResponseCode() / 100 == 3 && location != null) {
                    answer[0] = new String[] {location, null};
                    return;
                }
                try (InputStream body = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    answer[0] = new String[] {null, new String(body.readAllBytes(), StandardCharsets.UTF_8)};
                }
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "browser network");
        network.start();
        while (network.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            network.join(10);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        return answer[0];
    }

    /** The person fills in the page's form and the browser posts it; returns the step they took instead, or null. */
    private String fill(Activity activity, WebView web) throws Exception {
        Matcher form = FORM.matcher(webPage);
        form.find();
        boolean first = true;
        StringBuilder body = new StringBuilder();
        Matcher input = INPUT_TAG.matcher(form.group(2));
        while (input.find()) {
            Map<String, String> attrs = new HashMap<>();
            Matcher attr = ATTR.matcher(input.group(1));
            while (attr.find()) {
                attrs.put(attr.group(1), attr.group(2).replace("&amp;", "&").replace("&quot;", "\""));
            }
            String name = attrs.get("name");
            String value = attrs.getOrDefault("value", "");
            if (!"hidden".equals(attrs.get("type"))) {
                boolean password = "password".equals(attrs.get("type"));
                value = ask("web page: " + name + (first ? " (or an address, a text to tap, back, quit)" : ""),
                        password ? "ann-secret" : value.isEmpty() ? "ann@example.com" : value);
                if (first && value.matches("https?://\\S+")) {
                    // An address typed into the browser: it loads that page.
                    web.loadUrl(value);
                    return null;
                }
                if (first && (value.equals("back") || value.equals("quit")
                        || viewWithText(activity.getWindow().getDecorView(), value) != null || menuItem(activity, value) != null)) {
                    return value;
                }
                first = false;
            }
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        return browse(web, new URL(new URL(webPageUrl), form.group(1)).toString(), body.toString()) ? null : "quit";
    }
}



package standin;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.activity.login.LoginUrls;
import com.bradarex.customworkflow.controller.Sharefile;
import com.bradarex.customworkflow.database.model.Account;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test helper: the stand-in server as the app's endpoint, and a sign-in through its web login. */
public class StandInLogin {
    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty(LoginEnvironment.ENDPOINT_PROPERTY, server.getUrl());
        return server;
    }

    /** Stops the server once the app's background work (such as an upload) has ended. */
    public static void stop(StandInServer server) {
        AppTestSupport.settle();
        System.clearProperty(LoginEnvironment.ENDPOINT_PROPERTY);
        server.stop();
    }

    /** Submits the login page's form and hands its finish URL to the app's account factory. */
    public static Account login(String username, String password) throws Exception {
        LoginEnvironment environment = new LoginEnvironment(LoginEnvironment.Environment.PRODUCTION);
        return Sharefile.AccountFactory.getInstance(environment.getDomain()).createAccount(finishUrl(username, password), environment);
    }

    /** The URL the web login ends on: {base}/oauthcomplete.aspx?code=... */
    public static String finishUrl(String username, String password) throws Exception {
        LoginEnvironment environment = new LoginEnvironment(LoginEnvironment.Environment.PRODUCTION);
        String base = LoginUrls.getBaseUrl(environment.getApiControlPlane());
        HttpURLConnection form = (HttpURLConnection) new URL(base + "/oauth/authorize").openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            out.write(("username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
                    + "&redirect_uri=" + URLEncoder.encode(base + "/oauthcomplete.aspx", "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        return form.getHeaderField("Location");
    }
}

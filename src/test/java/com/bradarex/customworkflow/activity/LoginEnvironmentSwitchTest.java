package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.fragments.LoginFragment;
import com.bradarex.customworkflow.view.DomainListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInLogin;
import standin.StandInServer;

/** JOBS 2: seven taps on the login title open the environment list; the picked one becomes the login's start URL. */
@RunWith(RobolectricTestRunner.class)
public class LoginEnvironmentSwitchTest {

    private StandInServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
        activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createLoginIntent()).setup().get();
    }

    @After
    public void tearDown() {
        ((LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).resetEnvironment();
        StandInLogin.stop(server);
    }

    private DomainListDialog tapTitle(int times) {
        View title = activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title_view);
        for (int i = 0; i < times; i++) {
            title.performClick();
        }
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (DomainListDialog) activity.getSupportFragmentManager().findFragmentByTag("loginDomainListDialogue");
    }

    @Test
    public void seventhTitleTapOpensTheListAndThePickedEnvironmentIsLoaded() {
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("workflows-android-us", Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("client_id"));
        assertNull(tapTitle(6));

        DomainListDialog dialog = tapTitle(1);
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        assertEquals("EUROPE", list.getAdapter().getItem(1));
        assertTrue(list.isItemChecked(0));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowLooper.idleMainLooper();

        Uri start = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertTrue(start.toString().startsWith(server.getUrl() + "/oauth/authorize"));
        assertEquals("workflows-android-eu", start.getQueryParameter("client_id"));

        dialog = tapTitle(7);
        assertTrue(((AlertDialog) dialog.getDialog()).getListView().isItemChecked(1));
    }
}

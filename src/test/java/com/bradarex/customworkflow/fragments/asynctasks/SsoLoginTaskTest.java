package com.bradarex.customworkflow.fragments.asynctasks;

import static com.bradarex.customworkflow.AppTestSupport.await;
import static com.bradarex.customworkflow.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.utils.LaunchUtils;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import standin.StandInLogin;
import standin.StandInServer;

/** JOBS 4: the workspace host's session token signs the app in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class SsoLoginTaskTest implements SsoLoginTask.SsoCallback {
    /** The workspace host app's session, as its provider answers it. */
    public static class WorkspaceHost extends ContentProvider {
        static final Map<String, String> session = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = session.get(projection[i]);
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StandInServer server;
    private String outcome;

    @Before
    public void start() throws Exception {
        AppTestSupport.freshApp();
        server = StandInLogin.start();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.bradarex.workspace.provider";
        Robolectric.buildContentProvider(WorkspaceHost.class).create(info);
        LaunchUtils.prepareLogin(context());
    }

    @After
    public void stop() {
        WorkspaceHost.session.clear();
        StandInLogin.stop(server);
    }

    @Override
    public void onSsoResult(boolean success) {
        outcome = "result " + success;
    }

    @Override
    public void onLoginRequired() {
        outcome = "login required";
    }

    private String signIn(String dsToken) throws Exception {
        WorkspaceHost.session.put("ssoData",
                "{\"platformId\": \"us\", \"encryptionKey\": \"k1\", \"customerContext\": {\"customerId\": \"c1\", \"geoId\": \"us\"}}");
        WorkspaceHost.session.put("dsAuthToken", dsToken);
        await(new SsoLoginTask(this, true, context()).start(10));
        return outcome;
    }

    @Test
    public void workspaceTokenSignsTheAccountIn() throws Exception {
        assertEquals("result true", signIn("ds-token-ann"));
        Account stored = AccountDao2.getInstance().queryAll().get(0);
        assertEquals("u1", stored.getSharefileUserId());
        assertTrue(stored.isWorkspaceSSO());
    }

    @Test
    public void refusedTokenAsksForTheHostsLogin() throws Exception {
        assertEquals("login required", signIn("ds-token-forged"));
        assertTrue(AccountDao2.getInstance().queryAll().isEmpty());
    }
}

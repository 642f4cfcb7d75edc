package com.pelvaro.uicomponents.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.pelvaro.commons.net.ConnectivityReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibsConnectivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void network(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(state == null ? null : ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, state));
    }

    @Test
    public void checksAnswerFromTheConnectivityState() {
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertTrue(ConnectivityUtils.isConnected(context));
        assertTrue(ConnectivityUtils.isNetworkConnected(context));
        assertTrue(NetworkUtils.isOnMobileNetwork(context));

        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertFalse(ConnectivityUtils.isConnected(context));
        assertFalse(NetworkUtils.isOnMobileNetwork(context));

        network(0, null);
        assertFalse(ConnectivityUtils.isConnected(context));
        assertFalse(ConnectivityUtils.isConnected(null));
    }

    @Test
    public void receiverReportsConnectAndDisconnect() {
        final List<String> events = new ArrayList<String>();
        ConnectivityReceiver receiver = new ConnectivityReceiver(context, "libs-test") {
            @Override
            public void onConnected(int type) {
                events.add("connected " + type);
            }

            @Override
            public void onDisconnected(int type) {
                events.add("disconnected " + type);
            }
        };
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", false);

        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        context.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        network(0, null);
        context.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[connected 1, disconnected -1]", events.toString());
        assertFalse(receiver.isConnected());
    }
}

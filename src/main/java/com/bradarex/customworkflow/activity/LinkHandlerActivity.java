/*
 * Has no layout of its own: ctx_onCreate posts forwardShareLink to a Handler, which builds an
 * explicit broadcast to PushNotificationBroadcastReceiver with the share link action and the
 * opening intent's data URI, sends it and finishes the activity.
 */
package com.bradarex.customworkflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import draleVel.android.support.v7.app.AppCompatActivity;

import com.bradarex.customworkflow.notifications.push.PushNotificationBroadcastReceiver;

/**
 * Forwards the data of the opening intent to {@link PushNotificationBroadcastReceiver} as a share link broadcast.
 */
public class LinkHandlerActivity extends AppCompatActivity {

    @Override
    protected void ctx_onCreate(@Nullable Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                forwardShareLink(getIntent());
            }
        });
    }

    /**
     * Only the data URI is copied; extras and other fields of the incoming intent aren't
     * forwarded.
     */
    final void forwardShareLink(Intent intent) {
        Intent newIntent = citrix.android.content.Intent.createObject(citrix.android.app.Activity.getApplicationContext(this), PushNotificationBroadcastReceiver.class);
        citrix.android.content.Intent.setAction(newIntent, "com.bradarex.customworkflow.SHARE_LINK");
        citrix.android.content.Intent.setData(newIntent, citrix.android.content.Intent.getData(intent));
        citrix.android.app.Activity.sendBroadcast(this, newIntent);
        finish();
    }
}

package com.microsoft.intune.mam.client.app;

/* Stand-in for the Intune app SDK's application base (see MAMComponents): an Application that attaches its context. */

import android.app.Application;
import android.content.Context;

public class MAMApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}

package com.bradarex.customworkflow.start;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The system's record of a start for a result, as a shadow: which activity asked (its result goes to that one, as
 * Android's activity manager does); Robolectric keeps the started intents without the activity that started them.
 */
@Implements(Instrumentation.class)
public class ResultCallers extends ShadowInstrumentation {
    static final Map<Intent, Activity> ASKED_BY = Collections.synchronizedMap(new IdentityHashMap<>());

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        if (requestCode >= 0 && target != null) {
            ASKED_BY.put(intent, target);
        }
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }
}

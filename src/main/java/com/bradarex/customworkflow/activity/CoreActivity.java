package com.bradarex.customworkflow.activity;

import android.os.Bundle;

import com.bradarex.customworkflow.utils.ActivityStack;

import draleVel.android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's screens: the wrapped support activity with its ctx_* hooks, support action
 * bar and fragment manager. The first screen starts the tracking of the top activity.
 */
public class CoreActivity extends AppCompatActivity {

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance(this);
        super.ctx_onCreate(savedInstanceState);
    }

    /**
     * Leaves the current screen the way the back key does.
     */
    public void navigateBack() {
        onBackPressed();
    }
}

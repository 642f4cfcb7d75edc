/*
 * Shows a full-screen entry screen for an eight-character unlock code, with eight indicator views
 * that light up as characters are typed. When the eighth character arrives, the code goes to
 * LicenseManager.tryUnlock: on success the screen finishes, and on failure the field is cleared
 * and an error line is shown. The typed code is kept in the static currentPin, which the text
 * watcher, the save/restore pair and onResume write and refreshPinIndicators reads, together with
 * pinRejected, to redraw the screen. onResume closes the screen unless the app is unmanaged, still
 * locked and the policy error is the unlock-required code.
 */
package com.pelvaro.mdx.activation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyAppHelper;
import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.LoggingPlugin2;
import com.pelvaro.mdx.policy.PolicyError;
import com.pelvaro.mdx.state.AppPolicyState;

public class ActivateActivity extends Activity {

    /**
     * Static, so it outlives any one activity instance. refreshPinIndicators reads only this
     * value, never the field, so every path that changes the text must update it before
     * refreshing.
     */
    private static CharSequence currentPin;
    // Set when the last entered unlock code was rejected.
    private boolean pinRejected;
    private EditText pinField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, RHelper.get_resource("ctxmam_activate"), null);
        setContentView(view);

        final boolean isTablet = getResources().getBoolean(RHelper.get_resource("ctxmam_isTablet"));

        LinearLayout activateLayout = (LinearLayout) findViewById(RHelper.get_resource("ctxmam_activateLayout"));
        Drawable background = CtxProxyAppHelper.getAppSpecificDrawable(this);
        if (background != null) {
            // setBackground only exists from API 16, so older devices use the older setter.
            if (Build.VERSION.SDK_INT < 16) {
                activateLayout.setBackgroundDrawable(background);
            } else {
                activateLayout.setBackground(background);
            }
        }

        LinearLayout activateCenterLayout = (LinearLayout) findViewById(RHelper.get_resource("ctxmam_activateCenterLayout"));
        // Tablets get a coloured centre panel, while phones stretch the panel to fill the whole
        // screen.
        if (isTablet) {
            activateCenterLayout.setBackgroundColor(Color.parseColor("#55515c"));
        } else {
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            activateCenterLayout.setLayoutParams(linearLayoutParam);
        }

        TextView unlockTextView = (TextView) findViewById(RHelper.get_resource("ctxmam_activateText"));
        unlockTextView.setText(getText(RHelper.get_resource("CITRIX_MAM_ENTER_UNLOCK_CODE")));

        TextView appAvailTextView = (TextView) findViewById(RHelper.get_resource("ctxmam_appavailText"));
        appAvailTextView.setText(getText(RHelper.get_resource("CITRIX_MAM_APP_AVAILABILITY")));

        TextView invalidAccessTextView = (TextView) findViewById(RHelper.get_resource("ctxmam_invalidAccessTextView"));
        // Stays hidden until refreshPinIndicators shows it after a rejected code.
        invalidAccessTextView.setVisibility(View.INVISIBLE);

        View appSpecificView = CtxProxyAppHelper.getAppSpecificView(this);
        if (appSpecificView != null) {
            LinearLayout iconLayout = (LinearLayout) findViewById(RHelper.get_resource("ctxmam_iconLayout"));
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The default icon content is cleared so that only the app-supplied view remains.
            iconLayout.removeAllViews();
            iconLayout.addView(appSpecificView, linearLayoutParam);
        }

        pinField = (EditText) findViewById(RHelper.get_resource("ctxmam_pinText"));
        pinField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(final CharSequence text, int start, int before, int count) {
                // Stored before refreshing so the indicators match the new length.
                ActivateActivity.currentPin = text;
                refreshPinIndicators();
                // The check is posted to a Handler on the current (UI) looper, so it runs after
                // this callback returns rather than changing the text from inside the watcher. On
                // a wrong code, setText(null) fires this watcher again with an empty text, so
                // length 0 with pinRejected true shows the error. The next typed character gives
                // length 1, which hides the error and clears the flag.
                if (text.length() == 8) {
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (LicenseManager.tryUnlock(ActivateActivity.this, text.toString())) {
                                ActivateActivity.this.pinRejected = false;
                                ActivateActivity.this.finish();
                            } else {
                                ActivateActivity.this.pinRejected = true;
                                pinField.setText(null);
                            }
                        }
                    });
                }
            }
        });

        // Done, Next or a hardware Enter press is handled here. Fewer than eight characters counts
        // as a rejection and clears the field; otherwise the screen finishes directly, with no
        // unlock attempt made here.
        pinField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // event is null when the action comes from the soft keyboard, so only a real
                // key-down Enter counts.
                boolean enterPressed = event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || enterPressed) {
                    handled = true;
                    if (v.getText().toString().length() < 8) {
                        ActivateActivity.this.pinRejected = true;
                        pinField.setText(null);
                    } else {
                        ActivateActivity.this.finish();
                    }
                }
                return handled;
            }
        });

        // A finger lifted anywhere on the root view asks for the soft keyboard for the field.
        // Returning true consumes every touch on the root.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(pinField, InputMethodManager.SHOW_IMPLICIT);
                }
                return true;
            }
        });

        // The indicators must exist first, because refreshPinIndicators calls getChildAt for
        // positions 0 to 7 and would fail on a missing child.
        addPinIndicators();
        refreshPinIndicators();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Key "0" holds the code and "1" the rejection flag; onRestoreInstanceState reads the same
        // keys.
        ActivateActivity.currentPin = pinField.getText().toString();
        if (ActivateActivity.currentPin != null) {
            savedInstanceState.putCharSequence("0", ActivateActivity.currentPin);
        }

        savedInstanceState.putBoolean("1", pinRejected);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restoring runs after onCreate, so the indicators are redrawn here from the restored
        // values.
        ActivateActivity.currentPin = savedInstanceState.getCharSequence("0");

        pinRejected = savedInstanceState.getBoolean("1");

        refreshPinIndicators();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The offline state is refreshed before register, and the policy error is read after both,
        // so the decision below uses current state.
        AgentManager.getInstance().refreshOffline(this);
        boolean managed = AgentManager.getInstance().register(this);

        AppPolicyState policyState = AppPolicyState.getInstance();
        PolicyError error = policyState.getPolicyError(this);

        // Runs on every resume. The request code 8 it uses is the same value that onActivityResult
        // accepts without logging.
        LicenseManager.requestStoragePermission(this);

        // Managed or unlocked apps have nothing to unlock. Any policy error other than
        // unlock-required (or none) also closes the screen, so it stays open only for that one
        // code.
        if (managed || LicenseManager.isUnlocked(this)) {
            finish();
        } else if (error != null && error.getCode() == ActivationPlugin.ERROR_CODE_UNLOCK_REQUIRED) {
            ActivateActivity.currentPin = pinField.getText().toString();
            refreshPinIndicators();
        } else {
            finish();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Focus is requested after resume so that typed input goes straight to the code field.
        pinField.setFocusableInTouchMode(true);
        pinField.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * super is not called, so the activity is not finished. The user is sent to the home screen
     * and the lock screen stays in the task.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 is ignored; any other code is only logged.
        switch (requestCode) {
            case 8:
                break;
            default:
                LoggingPlugin2.getPlugin().Error("MDX-Activation", "Unknown request code sent to onActivityResult = " + requestCode);
        }
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ActivateActivity.class);
        return intent;
    }

    /**
     * Adds views from the layout's current child count up to eight; for example, a layout that
     * already has 3 children gets 5 more. The 10dp side margins are converted to pixels, so a
     * density of 2.0 gives 20 px.
     */
    private void addPinIndicators() {
        LinearLayout topLayout = (LinearLayout) findViewById(RHelper.get_resource("ctxmam_linearLayout"));
        LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
        childParam.setMargins(margin, 0, margin, 0);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int index = topLayout.getChildCount(); index < 8; index++) {
            topLayout.addView(inflater.inflate(RHelper.get_resource("ctxmam_pin"), null), childParam);
        }
    }

    /**
     * Marks the first currentPinLength indicators as pressed; for example, a length of 3 presses
     * indicators 0 to 2 and releases 3 to 7. While pinRejected is set, the error stays visible for
     * every length except 1. Reaching length 1 hides the error and ends the rejected state.
     */
    private void refreshPinIndicators() {
        int currentPinLength = 0;
        if (ActivateActivity.currentPin != null) {
            currentPinLength = ActivateActivity.currentPin.length();
        }

        LinearLayout topLayout = (LinearLayout) findViewById(RHelper.get_resource("ctxmam_linearLayout"));
        for (int i = 0; i < 8; i++) {
            View pinIndicator = topLayout.getChildAt(i);
            pinIndicator.setPressed(i < currentPinLength);
        }
        if (pinRejected) {
            TextView view = (TextView) findViewById(RHelper.get_resource("ctxmam_invalidAccessTextView"));
            if (currentPinLength != 1) {
                view.setText(getText(RHelper.get_resource("CITRIX_MAM_INVALID_UNLOCK_CODE")));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
                pinRejected = false;
            }
        }
    }
}

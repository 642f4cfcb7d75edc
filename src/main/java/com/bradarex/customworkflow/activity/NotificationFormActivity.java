/*
 * Screen that, when reopened by a new intent with a true "notificationMode" extra, shows a message
 * dialog about opening a new form; other intents get only the base behaviour.
 */
package com.bradarex.customworkflow.activity;

import android.content.Intent;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.helpers.DialogHelper;

public class NotificationFormActivity extends BaseActivity {

    @Override
    protected void ctx_onNewIntent(Intent intent) {
        super.ctx_onNewIntent(intent);

        if(citrix.android.content.Intent.getBooleanExtra(intent, "notificationMode", false)){
            DialogHelper.showMessageDialog(this, R.string.open_new_form, R.string.open_new_form_message, R.string.action_ok);
        }
    }
}

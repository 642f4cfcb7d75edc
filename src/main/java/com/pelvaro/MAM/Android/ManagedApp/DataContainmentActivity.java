/*
 * Activity that shows a blocking alert with the message from the intent's contentText extra, and
 * finishes itself when the close button is pressed. onCreate removes the title bar and makes the
 * activity window ignore touches before it builds the dialog. The dialog's title and button text
 * are string resources whose ids come from RHelper.get_resource.
 */
package com.pelvaro.MAM.Android.ManagedApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class DataContainmentActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getStringExtra returns null when the extra is absent, and that null goes straight to
        // setMessage.
        String featureBlockMessage = getIntent().getStringExtra(
                "contentText");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog has its own window, so this flag does not stop its close button from taking
        // touches.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        showContainmentDialog(featureBlockMessage);
    }

    private void showContainmentDialog(final String featureBlockMessage) {
        final Resources res = getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(res.getString(RHelper.get_resource("CITRIX_MAM_FeatureAppRestrictionsDialogTitle")));
        alertDialogBuilder.setMessage(featureBlockMessage);
        alertDialogBuilder.setPositiveButton(res.getString(RHelper.get_resource("CITRIX_MAM_AlertButtonCLOSE")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is cancelled before finish() so it does not stay attached to the
                // closing activity.
                dialog.cancel();
                finish();
            }
        });

        // Back presses and outside touches cannot dismiss the dialog, so the user leaves through
        // the close button.
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

}

/*
 * Builds a multi-send email intent and launches it, showing a toast when no app can handle it.
 */
package com.bradarex.customworkflow.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.pelvaro.workflows.android.R;

import java.util.ArrayList;

/*
  This class contains utility methods for share intent
 */

public class ShareUtils {
    public static Intent createShareIntent(String[] emailIds, String subject, String body, ArrayList<Parcelable> fileUri) {
        Intent sendIntent = citrix.android.content.Intent.createObject(Intent.ACTION_SEND_MULTIPLE);
        // message/rfc822 narrows the chooser to apps that handle email.
        citrix.android.content.Intent.setType(sendIntent, "message/rfc822");

        if (emailIds != null)
            citrix.android.content.Intent.putExtra(sendIntent, Intent.EXTRA_EMAIL, emailIds);
        citrix.android.content.Intent.putExtra(sendIntent, Intent.EXTRA_SUBJECT, subject);
        citrix.android.content.Intent.putExtra(sendIntent, Intent.EXTRA_TEXT, body);
        // EXTRA_STREAM is added only when there is at least one attachment.
        if (fileUri != null && !fileUri.isEmpty()) {
            citrix.android.content.Intent.putParcelableArrayListExtra(sendIntent, Intent.EXTRA_STREAM, fileUri);
        }
        return sendIntent;
    }

    /**
     * A null fileUri sends the message without an attachment.
     */
    public static void shareViaEmail(Activity activity, String[] emailIds, String subject, String body, Uri fileUri) {
        ArrayList<Parcelable> parcelables = new ArrayList<Parcelable>();
        if (fileUri != null)
            parcelables.add(fileUri);
        Intent intent = createShareIntent(emailIds, subject, body, parcelables);
        try {
            // The result comes back to the activity's onActivityResult with request code 9002.
            citrix.android.app.Activity.startActivityForResult(activity, intent, 9002);
        } catch (ActivityNotFoundException e) {
            // When no activity matches, the user gets a short toast instead of a crash.
            Toast.makeText(activity, citrix.android.app.Activity.getString(activity, R.string.wv_missing_app), Toast.LENGTH_SHORT).show();
        }
    }
}

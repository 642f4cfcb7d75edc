/*
 * Turns two broadcast actions into activity launches: the form push action built by
 * createFormIntent, and a share-link action carrying a URI. Both handlers ask ActivityStack for
 * the name of the top activity. When a name is known, resolveIntent picks the target: some screens
 * keep their own activity, the device-locked screen gets nothing, and otherwise the forms page or
 * tab list opens. When no name is known, the app is started fresh. The form mode travels as an
 * enum ordinal and the form id as a long, with -1 meaning no specific form.
 */
package com.bradarex.customworkflow.notifications.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import draleVel.android.content.BroadcastReceiver;

import com.pelvaro.commons.logger.Logger;
import com.bradarex.customworkflow.activity.AllInOneActivity;
import com.bradarex.customworkflow.activity.DeviceLockedActivity;
import com.bradarex.customworkflow.activity.DrawingActivity;
import com.bradarex.customworkflow.activity.DrawingImagePreviewActivity;
import com.bradarex.customworkflow.activity.FormsPageActivity;
import com.bradarex.customworkflow.activity.ImageSlideShowActivity;
import com.bradarex.customworkflow.activity.ListContactActivity;
import com.bradarex.customworkflow.activity.SignatureFieldActivity;
import com.bradarex.customworkflow.activity.VideoPlayerActivity;
import com.bradarex.customworkflow.database.EntityState;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormOrigin;
import com.bradarex.customworkflow.utils.ActivityStack;

public class PushNotificationBroadcastReceiver extends BroadcastReceiver {

    private static final Logger logger = Logger.getLogger(PushNotificationBroadcastReceiver.class);

    /**
     * Used both as the action written by createFormIntent and as the action checked in
     * ctx_onReceive, which keeps the two sides in step.
     */
    private static final String FORM_PUSH_NOTIFICATION_BROADCAST = "com.bradarex.customworkflow.notifications.push.FORM_PUSH_NOTIFICATION";

    private static final String EXTRA_FORM_MODE_ACTION = "formMode";
    private static final String EXTRA_FORM_ID_ACTION = "formId";

    @Override
    public void ctx_onReceive(Context context, Intent intent) {
        // Actions are compared ignoring case; any other action is dropped silently.
        if (FORM_PUSH_NOTIFICATION_BROADCAST.equalsIgnoreCase(citrix.android.content.Intent.getAction(intent))) {
            handleFormPush(context, intent);
        } else if ("com.bradarex.customworkflow.SHARE_LINK".equalsIgnoreCase(citrix.android.content.Intent.getAction(intent))) {
            handleShareLink(context, intent);
        }

    }

    private void handleShareLink(Context context, Intent intent) {
        // The link URI is copied as data onto whichever intent ends up being launched.
        Uri uri = citrix.android.content.Intent.getData(intent);
        ActivityStack stack = ActivityStack.getInstance(context);
        String topActivityName = stack.getTopActivityName();
        if(!TextUtils.isEmpty(topActivityName)) {
            // resolveDefaultIntent passes NEW mode and id 0 rather than -1, so links reach the
            // forms page rather than the list.
            Intent fireIntent = resolveDefaultIntent(context, topActivityName, FormOrigin.LINK);
            // A null intent means the device-locked screen is on top, and the link is not opened.
            if(null != fireIntent) {
                // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP with
                // SINGLE_TOP reuses an existing instance instead of stacking another one.
                citrix.android.content.Intent.setFlags(fireIntent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                citrix.android.content.Intent.setData(fireIntent, uri);
                citrix.android.content.Context.startActivity(context,fireIntent);
            }
        } else {
            // With no activity in front, the forms page opens directly in NEW mode with id 0 and
            // LINK origin.
            Intent newFormIntent = FormsPageActivity.createIntent(context, FormMode.NEW, 0L, true,FormOrigin.LINK);
            citrix.android.content.Intent.setData(newFormIntent, uri);
            citrix.android.content.Intent.setFlags(newFormIntent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            citrix.android.content.Context.startActivity(context, newFormIntent);
        }
    }

    private void handleFormPush(Context context, Intent intent) {
        logger.d("PushServer", " Notification received on Broadcast Receiver");
        if(null != intent) {

            // Missing extras fall back to -1 for both the id and the mode.
            long formId = citrix.android.content.Intent.getLongExtra(intent, EXTRA_FORM_ID_ACTION, -1);
            int ordinal = citrix.android.content.Intent.getIntExtra(intent, EXTRA_FORM_MODE_ACTION, -1);

            FormMode formMode = FormMode.NEW;
            if(ordinal != -1) {
                // The ordinal must be within FormMode.values(). Sender and receiver rely on the
                // same enum order, since createFormIntent writes ordinal().
                formMode = FormMode.values()[ordinal];
            }

            ActivityStack stack = ActivityStack.getInstance(context);
            String topActivityName = stack.getTopActivityName();
            if(!TextUtils.isEmpty(topActivityName)) {
                // Push taps pass APP as the origin, whereas share links pass LINK.
                Intent fireIntent = resolveIntent(context, topActivityName, FormOrigin.APP, formMode, formId);
                if(null != fireIntent) {
                    citrix.android.content.Intent.setFlags(fireIntent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    citrix.android.content.Context.startActivity(context, fireIntent);
                }
            } else {

                Intent formsIntent = FormsPageActivity.createIntent(context, formMode, formId, true);
                // Submitted forms go to the SUBMITTED tab and everything else to TEMPLATES. For
                // example, an approval tap (SUBMITTED) lands on the submitted tab.
                Intent listIntent = AllInOneActivity.createTabIntent(context, (formMode == FormMode.SUBMITTED) ? EntityState.SUBMITTED.toString() : EntityState.TEMPLATES.toString());
                // Only the first intent of the array needs NEW_TASK; the later ones join that
                // task.
                citrix.android.content.Intent.setFlags(listIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

                // Start the list screen with the form screen on top of it; the default
                // notification (form id -1) names no form and opens the list alone.
                citrix.android.content.Context.startActivities(context, formId == -1 ? new Intent[] {listIntent} : new Intent[] {
                    listIntent,
                    formsIntent
                });
            }
        }
    }

    private Intent resolveDefaultIntent(Context context, String topActivityName, FormOrigin shareFileOrigin) {
        return resolveIntent(context, topActivityName,shareFileOrigin, FormMode.NEW, 0);
    }

    // Builds the intent for the activity currently on top; the forms page (the list for no form,
    // id -1) is the fallback
    private Intent resolveIntent(Context context, String topActivityName, FormOrigin origin, FormMode mode, long formId) {
        // With DeviceLockedActivity on top this returns null, and the callers then launch nothing.
        if (!topActivityName.equals(DeviceLockedActivity.class.getSimpleName())) {
            // Each of these six activities gets an intent to itself with a true flag; mode, form
            // id and origin are not used for them.
            if (topActivityName.equals(DrawingActivity.class.getSimpleName())) {
                return DrawingActivity.createIntent(context, true);
            } else if (topActivityName.equals(DrawingImagePreviewActivity.class.getSimpleName())) {
                return DrawingImagePreviewActivity.createIntent(context, true);
            } else if (topActivityName.equals(ImageSlideShowActivity.class.getSimpleName())) {
                return ImageSlideShowActivity.createIntent(context, true);
            } else if (topActivityName.equals(SignatureFieldActivity.class.getSimpleName())) {
                return SignatureFieldActivity.createIntent(context, true);
            } else if (topActivityName.equals(VideoPlayerActivity.class.getSimpleName())) {
                return VideoPlayerActivity.createIntent(context,Boolean.TRUE);
            } else if (topActivityName.equals(ListContactActivity.class.getSimpleName())) {
                return ListContactActivity.createIntent(context, true);
            }
            // Form id -1, from the default notification, selects the tab list instead of a
            // specific form.
            if (formId == -1) {
                return AllInOneActivity.createTabIntent(context, (mode == FormMode.SUBMITTED) ? EntityState.SUBMITTED.toString() : EntityState.TEMPLATES.toString());
            }
            return FormsPageActivity.createIntent(context, mode, formId, true, origin);
        } else return null;
    }


    /**
     * Only the action and extras are set here; PushMessagingService.createPendingIntent adds the
     * receiver component before wrapping the intent.
     */
    public static Intent createFormIntent(FormMode formMode, long formId) {

        Intent intent = citrix.android.content.Intent.createObject(FORM_PUSH_NOTIFICATION_BROADCAST);
        // The ordinal is stored rather than the enum, and handleFormPush indexes FormMode.values()
        // with it.
        citrix.android.content.Intent.putExtra(intent, EXTRA_FORM_MODE_ACTION, formMode.ordinal());
        citrix.android.content.Intent.putExtra(intent, EXTRA_FORM_ID_ACTION, formId);

        return intent;
    }

}

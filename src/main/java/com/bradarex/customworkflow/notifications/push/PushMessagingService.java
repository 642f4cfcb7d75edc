/*
 * Handles Firebase messaging callbacks. A refreshed token is passed to a PushNotificationHelper2
 * run. Each data message is parsed into a CustomWorkflowNotification, checked against the
 * signed-in account and given a title fetched from the server, then shown as a system
 * notification. showNotification picks the title and message strings by NotificationType and
 * builds a broadcast PendingIntent aimed at PushNotificationBroadcastReceiver. It posts through
 * the shared PushNotificationHelper and, when an app activity is in front, also shows an in-app
 * banner. One random id ties each notification to its PendingIntent request code.
 */
package com.bradarex.customworkflow.notifications.push;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import citrix.android.content.Context;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.workflows.android.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.backend.ServerSync;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.InAppNotificationManager;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.utils.ActivityStack;
import com.bradarex.cwpn.model.ApprovalStepCompleted;
import com.bradarex.cwpn.model.CustomWorkflowNotification;
import com.bradarex.cwpn.model.TemplateWithFormPublished;

import java.util.Random;

public class PushMessagingService extends FirebaseMessagingService {

    /**
     * Built once per service instance from the application context rather than from the service
     * itself.
     */
    private PushNotificationHelper notificationHelper;
    private final static Logger logger = Logger.getLogger(PushMessagingService.class);

    public PushMessagingService(){
        this.notificationHelper = new PushNotificationHelper(SecureForm.getAppContext());
    }

    @Override
    public void onNewToken(String token) {
        // Each refreshed token starts a new PushNotificationHelper2 run at priority 10.
        new PushNotificationHelper2(this, token).executeWithPriority(10);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages with no data entries are ignored entirely.
        if(
            message.getData() != null &&
                message.getData().size() > 0
        ){
            // parseNotification returns null when deserialization fails; the identity check below
            // turns that into an early return.
            CustomWorkflowNotification notification = PushRegistrationManager.getInstance().parseNotification(message.getData());
            // If no title fetch happens, this placeholder is what the title check below sees.
            NotificationTitle result = new NotificationTitle();
            Account account = AccountSession.getInstance().getAccount();
            String userId, accountId;

            //Skip the notification when there is no account, the account is locked,
            // or the notification belongs to a different identity.
            if(
                account != null &&
                    !account.isAccountLocked()
            ){
                userId = account.getSharefileUserId();
                accountId = account.getSharefileAccountId();

                // Both stored ids must be non-empty and equal to the notification's. For example,
                // a matching user id with a different account id still drops the message.
                if(
                    notification == null ||
                        TextUtils.isEmpty(userId) ||
                        !userId.equals(notification.getUserId()) ||
                        TextUtils.isEmpty(accountId) ||
                        !accountId.equals(notification.getAccountId())
                ) {
                    return;
                }
            } else {
                return;
            }

            // Any other notification subtype matches neither branch, so nothing is shown.
            if(notification instanceof TemplateWithFormPublished) {

                String templateId = ((TemplateWithFormPublished) notification).getTemplateId();
                String formId = ((TemplateWithFormPublished) notification).getFormId();

                // Fetch Workflow Template Title
                if (!TextUtils.isEmpty(templateId)) {
                    // A null result here is handled by the default-notification branch below.
                    result = ServerSync.getInstance().fetchTemplateTitle(templateId, formId);
                }

                // If a title was fetched show a specific notification, otherwise a default one
                if (result != null && !TextUtils.isEmpty(result.getTitle())) {
                    // The result is cast to TemplateNotificationTitle to read the form id, so
                    // fetchTemplateTitle must return that subtype whenever the title is non-empty.
                    showNotification(result.getTitle(), ((TemplateNotificationTitle) result).getFormId(), NotificationType.NEW_WORKFLOW);
                } else {
                    // A form id of -1 marks "no form". The message builder then uses the default
                    // text, and the receiver opens the list alone.
                    showNotification(null, -1, NotificationType.NEW_WORKFLOW);
                    logger.error("PushServer", "error fetching title for workflow " + ((TemplateWithFormPublished) notification).getTemplateId());
                }
            } else if(notification instanceof ApprovalStepCompleted) {

                String instanceId = ((ApprovalStepCompleted) notification).getInstanceId();
                String status = ((ApprovalStepCompleted) notification).getStatus();
                // UNKNOWN remains only when the status is empty. showNotification has no case for
                // it, so nothing is posted and no banner appears. Any non-empty status other than
                // exactly "Approved" (case-sensitive) counts as rejected.
                NotificationType notificationType = NotificationType.UNKNOWN;

                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("Approved")) {
                        notificationType = NotificationType.APPROVAL_APPROVED;
                    } else {
                        notificationType = NotificationType.APPROVAL_REJECTED;
                    }
                }

                // Fetch Approval Template Title
                if (!TextUtils.isEmpty(instanceId)) {

                    // With an empty instance id nothing is shown at all, whereas the template
                    // branch falls back to a default notification.
                    if (!TextUtils.isEmpty(instanceId)) {
                        result = ServerSync.getInstance().fetchInstanceTitle(instanceId);
                    }

                    if (result != null && !TextUtils.isEmpty(result.getTitle())) {
                        // The cast to InstanceNotificationTitle supplies the form id, as in the
                        // template branch.
                        showNotification(result.getTitle(), ((InstanceNotificationTitle) result).getFormId(), notificationType);
                    } else {
                        showNotification(null, -1, notificationType);
                        logger.error("PushServer", "error fetching title for instance " + ((ApprovalStepCompleted) notification).getInstanceId());
                    }
                }
            }
        }
    }

    private void showNotification(String title, long formId, NotificationType type){

        // The id serves as both the notification id and the PendingIntent request code. Two draws
        // that coincide make the later notification replace the earlier one.
        int num = randomNotificationId();
        String messagedTitle ;
        String message = null;

        switch (type){

            case NEW_WORKFLOW:
                // Defining title for either default message or message for specific template identified by formid
                messagedTitle = Context.getString(SecureForm.getAppContext(), R.string.default_workflow_title);

                // Custom text needs both a non-empty title and a form id other than -1. A title of
                // "Expense" with form id 42 gives the formatted custom message; the same title
                // with -1 gives the default message.
                message = (!TextUtils.isEmpty(title) &&  formId != -1) ? String.format(Context.getString(SecureForm.getAppContext(), R.string.custom_workflow_message), title) :
                        Context.getString(SecureForm.getAppContext(), R.string.default_workflow_message);
                // New-workflow taps open the form in NEW mode, while both approval outcomes open
                // it in SUBMITTED mode.
                PendingIntent actionPending = createPendingIntent(PushNotificationBroadcastReceiver.createFormIntent(FormMode.NEW, formId), num);

                //Show notification
                this.notificationHelper.showNewWorkflowNotification(messagedTitle, message, actionPending, num);
                break;

            case APPROVAL_APPROVED:
                // Defining title for either default message or message for specific template identified by formid
                messagedTitle = Context.getString(SecureForm.getAppContext(), R.string.default_approval_title);

                message = (!TextUtils.isEmpty(title) && formId != -1) ? String.format(Context.getString(SecureForm.getAppContext(), R.string.custom_approval_message), title) :
                        Context.getString(SecureForm.getAppContext(), R.string.default_approval_message);

                PendingIntent actionPendingA = createPendingIntent(PushNotificationBroadcastReceiver.createFormIntent(FormMode.SUBMITTED, formId), num);

                //Show notification
                this.notificationHelper.showApprovedNotification(messagedTitle, message, actionPendingA, num);
                break;

            case APPROVAL_REJECTED:
                // Defining title for either default message or message for specific template identified by formid
                messagedTitle = Context.getString(SecureForm.getAppContext(), R.string.default_rejected_title);

                message = (!TextUtils.isEmpty(title) && formId != -1) ? String.format(Context.getString(SecureForm.getAppContext(), R.string.custom_rejected_message), title) :
                        Context.getString(SecureForm.getAppContext(), R.string.default_rejected_message);

                PendingIntent actionPendingIntent = createPendingIntent(PushNotificationBroadcastReceiver.createFormIntent(FormMode.SUBMITTED, formId), num);

                //Show notification
                this.notificationHelper.showRejectedNotification(messagedTitle, message, actionPendingIntent, num);
                break;
        }
        // While an activity of the app is in front, the message also shows as an in-app banner.
        if (message != null && !ActivityStack.getInstance(SecureForm.getAppContext()).getTopActivityName().isEmpty()) {
            InAppNotificationManager.getInstance(SecureForm.getAppContext()).show(message);
        }
    }

    private int randomNotificationId(){
        Random r = new Random();
        // nextInt(8999) yields 0 to 8998, so ids range from 1000 to 9998.
        return r.nextInt(8999) + 1000;
    }

    private PendingIntent createPendingIntent(Intent intent, int num) {
        // The explicit component ensures the broadcast is delivered to this app's receiver class.
        citrix.android.content.Intent.setComponent(intent, new ComponentName(this, PushNotificationBroadcastReceiver.class));
        // Intent equality ignores extras, so the request code keeps each notification's
        // PendingIntent distinct. FLAG_ONE_SHOT lets each one fire only once.
        return PendingIntent.getBroadcast(this, num, intent, PendingIntent.FLAG_ONE_SHOT);
    }
}

/*
 * Wraps a Context to post two kinds of system notification. The workflow, approved and rejected
 * show methods share one builder: the notification auto-cancels, plays the default notification
 * sound, uses fixed small and large icons and is posted under the caller's id through a lazily
 * fetched NotificationManager. showOngoingNotification posts a notification that cannot be swiped
 * away and reopens the context's own class. The notificationShown flag allows only one such
 * notification per helper until cancelOngoingNotification clears it.
 */
package com.bradarex.customworkflow.notifications.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.workflows.android.R;

public class PushNotificationHelper extends ContextWrapper {
    private final static Logger logger = Logger.getLogger(PushNotificationHelper.class);
    /**
     * Fetched on the first post and reused afterwards.
     */
    private NotificationManager notificationManager;

    private Uri defaultSoundUri;
    /**
     * Read and written only by the ongoing-notification pair; the three regular show methods
     * ignore it.
     */
    private boolean notificationShown;
    private Context context;

    public PushNotificationHelper(Context base) {
        super(base);

        this.context = base;
        // Resolved once at construction to the system default notification sound.
        this.defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    public void showNewWorkflowNotification(String title, String message, PendingIntent pendingIntent, int num) {
        Notification.Builder notification = buildNotification(title, message, pendingIntent, num);
        postNotification(num, notification);
    }

    /**
     * Builds the same notification as showNewWorkflowNotification; the title, message and target
     * come entirely from the caller.
     */
    public void showApprovedNotification(String title, String message, PendingIntent pendingIntent, int num) {
        Notification.Builder notification = buildNotification(title, message, pendingIntent, num);
        postNotification(num, notification);
    }

    public void showRejectedNotification(String title, String message, PendingIntent pendingIntent, int num) {
        Notification.Builder notification = buildNotification(title, message, pendingIntent, num);
        postNotification(num, notification);
    }

    private Notification.Builder buildNotification(String title, String message, PendingIntent pendingIntent, int num) {

        Notification.Builder builder =
                new Notification.Builder(citrix.android.content.ContextWrapper.getApplicationContext(this))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(getSmallIconRes())
                    .setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(citrix.android.content.ContextWrapper.getResources(this), getLargeIconRes()));

        return builder;
    }

    public void postNotification(int num, Notification.Builder builder) {
        // A null builder is skipped without any log.
        if(null != builder) {
            NotificationManager manager = getNotificationManager();
            Notification notification = builder.build();
            // Posting under an id that is already showing replaces that notification.
            manager.notify(num, notification);
        }
    }

    private NotificationManager getNotificationManager() {
        if(null == notificationManager) {
            notificationManager =  (NotificationManager) citrix.android.content.ContextWrapper.getSystemService(this, Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * @return Drawable resource id of the small notification icon.
     */
    private int getSmallIconRes() {
        return R.drawable.ic_push_notification;
    }

    /**
     * @return Resource id of the large notification icon.
     */
    private int getLargeIconRes() {
        return R.mipmap.ic_launcher;
    }

    public boolean showOngoingNotification(int id, int iconId, int ticketStringID, int titleStringID, int descriptionStringID, String group) {
        boolean isSuccess = false;
        // Returns false and only logs when the context is null or an ongoing notification from
        // this helper is still shown.
        if((null != context) && (!notificationShown)) {


            // Targets the context's runtime class, so a tap returns to that activity. CLEAR_TOP
            // with SINGLE_TOP reuses the existing instance.
            Intent intent = citrix.android.content.Intent.createObject(context, context.getClass());

            citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            NotificationManager manager = (NotificationManager) citrix.android.content.Context
                    .getSystemService(context, Context.NOTIFICATION_SERVICE);
            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses and updates the same
            // pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(context);

            builder.setContentTitle(citrix.android.content.Context.getString(context, titleStringID));
            builder.setContentText(citrix.android.content.Context.getString(context, descriptionStringID));
            builder.setSmallIcon(iconId);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(false);
            // Ongoing and not auto-cancelled, so the notification stays until
            // cancelOngoingNotification removes it.
            builder.setOngoing(true);
            builder.setTicker(citrix.android.content.Context.getString(context, ticketStringID));

            // Notification.Builder.build() exists only from JELLY_BEAN onward; older releases need
            // getNotification().
            Notification notification = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                    ? builder.getNotification()
                    : builder.build();

            manager.notify(id, notification);

            notificationShown = true;
            isSuccess = true;
        } else {
            logger.error("Forms", "Setting notification failed.");
        }
        return isSuccess;
    }

    public void cancelOngoingNotification(int id) {
        // Cancels only after this helper has posted one; the id must match the one given to
        // showOngoingNotification.
        if (notificationShown) {
            NotificationManager manager = (NotificationManager) citrix.android.content.Context
                    .getSystemService(this.context, Context.NOTIFICATION_SERVICE);
            manager.cancel(id);
            notificationShown = false;
        }
    }
}

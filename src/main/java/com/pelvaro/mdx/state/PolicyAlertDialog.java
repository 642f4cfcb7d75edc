package com.pelvaro.mdx.state;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.pelvaro.MAM.Android.ManagedApp.RHelper;
import com.pelvaro.mdx.plugins.AnalyticsPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

/**
 * Extension of the Android AlertDialog class for MDX policy alerts. Every
 * alert is non-cancelable, is reported to the analytics plugin as a screen
 * view hit and is logged through the logging plugin.
 */
public class PolicyAlertDialog extends AlertDialog {

    /**
     * Null unless the custom-layout constructor was used and that layout contains the
     * don't-ask-again check box.
     */
    public CheckBox dontAskAgainBox = null;
    /**
     * Holds the last text passed to setMessage, so callers can read back the body of the alert.
     */
    public CharSequence message = null;

    /**
     * Shared by every constructor, so no policy alert can be dismissed with the back key or by
     * touching outside it.
     */
    private void setButtons(Context context, int positiveButtonId,
            OnClickListener positiveListener, int negativeButtonId,
            OnClickListener negativeListener) {
        setCancelable(false);
        // A button is added only when its label id is nonzero and its listener is non-null;
        // otherwise that button is left out.
        if ((0 != positiveButtonId) && (null != positiveListener)) {
            setButton(AlertDialog.BUTTON_POSITIVE,
                    context.getString(positiveButtonId), positiveListener);
        }
        if ((0 != negativeButtonId) && (null != negativeListener)) {
            setButton(AlertDialog.BUTTON_NEGATIVE,
                    context.getString(negativeButtonId), negativeListener);
        }
    }

    /**
     * Constructor for use when a custom dialog is *not* required
     *
     * @param context             the context the dialog will be launched from
     * @param messageId           a string resource id for the main body message of the
     *                            alert
     * @param positiveButtonId    a string resource id for the positive button label
     *                            (0 to disable)
     * @param positiveButtonClick an handler for the positive button
     * @param negativeButtonId    a string resource id for the negative button label
     *                            (0 to disable)
     * @param negativeButtonClick an handler for the negative button
     */
    public PolicyAlertDialog(Context context, int messageId,
            int positiveButtonId, OnClickListener positiveButtonClick,
            int negativeButtonId, OnClickListener negativeButtonClick) {
        super(context);

        // Resolved once, so the shown body, the analytics hit and the log line all carry the same
        // text.
        String string = context.getString(messageId);
        setMessage(string);

        setButtons(context, positiveButtonId, positiveButtonClick,
                negativeButtonId, negativeButtonClick);

        // The hit name is the message prefixed with "MDX-PolicyAlert: ", which lets alert views be
        // told apart from other screen views.
        AnalyticsPlugin2.getPlugin().saveScreenViewHit(context,
                AnalyticsPlugin2.AnalyticsLevel.MDX, "MDX-PolicyAlert: " + string);

        LoggingPlugin2.getPlugin().Info("MDX-PolicyAlert", string);

    }

    /**
     * Constructor for use when the message is given as a string
     *
     * @param context             the context the dialog will be launched from
     * @param message             a string for the body message of the alert
     * @param positiveButtonId    a string resource id for the positive button label
     *                            (0 to disable)
     * @param positiveButtonClick an handler for the positive button
     * @param negativeButtonId    a string resource id for the negative button label
     *                            (0 to disable)
     * @param negativeButtonClick an handler for the negative button
     */
    public PolicyAlertDialog(Context context, String message,
            int positiveButtonId, OnClickListener positiveButtonClick,
            int negativeButtonId, OnClickListener negativeButtonClick) {
        super(context);

        // The text is used as given; no resource lookup happens in this constructor.
        String string = message;
        setMessage(string);

        setButtons(context, positiveButtonId, positiveButtonClick,
                negativeButtonId, negativeButtonClick);

        AnalyticsPlugin2.getPlugin().saveScreenViewHit(context,
                AnalyticsPlugin2.AnalyticsLevel.MDX, "MDX-PolicyAlert: " + string);

        LoggingPlugin2.getPlugin().Info("MDX-PolicyAlert", string);

    }

    /**
     * Constructor for use when a custom dialog *is* required
     *
     * @param context             the context the dialog will be launched from
     * @param messageId           a string resource id for the main body message of the
     *                            alert
     * @param layoutId            an id for the resource representing the custom layout
     *                            to use in the body of the dialog. Once created, its
     *                            don't-ask-again check box, if present, is available
     *                            via the dontAskAgainBox member
     * @param positiveButtonId    a string resource id for the positive button label
     *                            (0 to disable)
     * @param positiveButtonClick an handler for the positive button
     * @param negativeButtonId    a string resource id for the negative button label
     *                            (0 to disable)
     * @param negativeButtonClick an handler for the negative button
     */
    public PolicyAlertDialog(Context context, int messageId, int layoutId,
            int positiveButtonId, OnClickListener positiveButtonClick,
            int negativeButtonId, OnClickListener negativeButtonClick) {
        super(context);

        // Handle the view that extends our layout
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with no parent; the view becomes the dialog's custom body.
        View view = inflater.inflate(layoutId, null);
        setView(view);

        // DONT_ASK_BUTTON
        dontAskAgainBox = (CheckBox) view
                .findViewById(RHelper.get_resource("ctxmam_dontaskagain_checkBox"));
        // The layout may omit the check box, and the member then stays null.
        if (dontAskAgainBox != null) {
            // Always starts unchecked, whatever state the layout declares.
            dontAskAgainBox.setChecked(false);
        }

        String string = context.getString(messageId);
        setMessage(string);

        setButtons(context, positiveButtonId, positiveButtonClick,
                negativeButtonId, negativeButtonClick);

        AnalyticsPlugin2.getPlugin().saveScreenViewHit(context,
                AnalyticsPlugin2.AnalyticsLevel.MDX, "MDX-PolicyAlert: " + string);

        LoggingPlugin2.getPlugin().Info("MDX-PolicyAlert", string);

    }

    /**
     * Overridden so that every call to setMessage on this dialog also keeps the message field
     * current.
     */
    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        this.message = message;
    }

}

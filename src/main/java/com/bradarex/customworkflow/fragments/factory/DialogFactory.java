package com.bradarex.customworkflow.fragments.factory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bradarex.customworkflow.fragments.DialogCallback;

/**
 * Builds the app's alert dialogs. A button whose text is absent is left out; the callback may be
 * null.
 */
public class DialogFactory {

    public static AlertDialog create(Context context, int title, int message, int positive, int negative, DialogCallback callback) {
        return build(context, context.getString(title), context.getString(message), context.getString(positive), context.getString(negative), true, callback);
    }

    public static AlertDialog create(Context context, int title, int message, int positive, DialogCallback callback) {
        return build(context, context.getString(title), context.getString(message), context.getString(positive), null, true, callback);
    }

    public static AlertDialog create(Context context, int title, int message, DialogCallback callback) {
        return build(context, context.getString(title), context.getString(message), context.getString(android.R.string.ok), null, true, callback);
    }

    public static AlertDialog create(Context context, String title, String message, String positive, String negative, boolean cancelable, DialogCallback callback) {
        return build(context, title, message, positive, negative, cancelable, callback);
    }

    public static AlertDialog createDialog(Context context, int title, int message, int positive, int negative, DialogCallback callback) {
        return create(context, title, message, positive, negative, callback);
    }

    public static AlertDialog createDialog(Context context, int title, int message, DialogCallback callback) {
        return create(context, title, message, callback);
    }

    public static AlertDialog createTwoButtonDialog(Context context, int title, int message, int positive, int negative, DialogCallback callback) {
        return create(context, title, message, positive, negative, callback);
    }

    public static AlertDialog createTwoButtonDialog(Context context, String title, String message, String positive, String negative, DialogCallback callback) {
        return build(context, title, message, positive, negative, true, callback);
    }

    public static AlertDialog createOneButtonDialog(Context context, int title, int message, int positive, DialogCallback callback) {
        return create(context, title, message, positive, callback);
    }

    public static AlertDialog createOneButtonDialog(Context context, String title, String message, String positive, DialogCallback callback) {
        return build(context, title, message, positive, null, true, callback);
    }

    public static AlertDialog createAlertDialog(Context context, int title, int message, int positive, DialogCallback callback) {
        return create(context, title, message, positive, callback);
    }

    private static AlertDialog build(Context context, String title, String message, String positive, String negative,
                                     boolean cancelable, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onDialogPositive();
                }
            }
        });
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onDialogNegative();
                    }
                }
            });
        }
        return builder.create();
    }
}

/*
 * Backs a cursor-driven list of forms, shown either as in-progress or as submitted according to
 * the mode fixed in the constructor. newView inflates a row and caches a ViewHolder in its tag.
 * bindView takes the entity id from cursor column 0, calls the progress or submitted binder to set
 * the status icons from the stored syncState and submitState ordinals, and then attaches the click
 * listeners. Each click reloads the entity from EntityDao by holder.entityId, so it acts on
 * current data to open, delete, share, explain an error or resubmit. The shareLinkTask field is
 * shared by the share menu action, the progress dialog's cancel listener and requestShareLink, so
 * a new link request starts only when none is pending or the last one has finished or been
 * cancelled.
 */
package com.bradarex.customworkflow.fragments.viewadapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import citrix.android.app.Activity;

import com.pelvaro.common.ProgressDialogFragment;
import com.pelvaro.commons.logger.Logger;
import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.uicomponents.utility.ConnectivityUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.activity.BaseActivity;
import com.bradarex.customworkflow.backend.ApiClient2;
import com.bradarex.customworkflow.backend.FormSubmitTask;
import com.bradarex.customworkflow.backend.ServerSync;
import com.bradarex.customworkflow.backend.SubmitState;
import com.bradarex.customworkflow.concurrent.TaskEnums;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.dictionary.DictionaryStore;
import com.bradarex.customworkflow.encryption.EncryptionStatus;
import com.bradarex.customworkflow.errorhandler.ErrorHandler;
import com.bradarex.customworkflow.errorhandler.ErrorReason;
import com.bradarex.customworkflow.fragments.DialogCallback;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.fragments.factory.DialogFactory;
import com.bradarex.customworkflow.helpers.DialogHelper;
import com.bradarex.customworkflow.helpers.FormHelper2;
import com.bradarex.customworkflow.listener.DebouncedClickListener;
import com.bradarex.customworkflow.utils.AccountUtils;
import com.bradarex.customworkflow.utils.DateUtils;
import com.bradarex.customworkflow.utils.IntentUtils;
import com.bradarex.customworkflow.utils.NetworkUtils;
import com.bradarex.customworkflow.utils.ViewAnimUtils;
import com.bradarex.customworkflow.view.custom.sheet.BottomSheet;
import com.bradarex.customworkflow.view.custom.sheet.BottomSheetMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormListAdapter extends BaseCursorAdapter {
    private static final Logger LOG = Logger.forClass(FormListAdapter.class);
    /**
     * Set from the form type: IN_PROGRESS maps to PROGRESS and every other type maps to SUBMITTED.
     * It chooses the row binder, whether the error and pending views get click listeners, and the
     * mode passed when a form is opened.
     */
    private final FormMode formMode;
    private EntityDao entityDao = EntityDao.getInstance();
    /**
     * The link request currently in flight, or null when none has started or the last one was
     * cancelled. The cancel listener and requestShareLink both read and write it.
     */
    BackgroundTask shareLinkTask;
    private BaseActivity activity;

    public FormListAdapter(final BaseActivity activity, final FormsEntity.FormType formType) {
        super(activity, null, 0);
        this.activity = activity;
        formMode = formType == FormsEntity.FormType.IN_PROGRESS ? FormMode.PROGRESS :
                FormMode.SUBMITTED;
    }

    /**
     * Soft-deletes the form. It sets the delete flag and UPSYNC, persists only those two columns,
     * notifies the DAO's content URI so cursor-backed lists reload, and asks ServerSync to delete
     * the server copy when the form has a URL. It returns null only to fit the Void result of the
     * background task.
     */
    private Void markForDeletion(FormsEntity entity) {
        entity.setMarkedForDelete(true);
        entity.setSyncState(BaseEntity.SyncState.UPSYNC);
        // These strings must match the DAO's column names. Only these two fields are written, so
        // any other in-memory change to the entity is not saved here.
        final List<String> updateColumns = new ArrayList<>(Arrays.asList("syncState",
                "markedForDelete"));
        final long updated = entityDao.updateFields(entity, updateColumns);
        // Observers are notified only when at least one row changed; a count of zero leaves the
        // list as it is.
        if (updated > 0) {
            Activity.getContentResolver(activity).notifyChange(entityDao.getContentUri(),
                    null, false);
        }
        // A form with a null or empty URL is only flagged locally and makes no server delete call.
        if (!TextUtils.isEmpty(entity.getUrl())) {
            ServerSync.getInstance().delete(entity, entityDao);
        }
        return null;
    }

    @NonNull
    private BackgroundTask deleteInBackground(final FormsEntity entity) {
        final BackgroundTask<Void, Void, Void> task = new BackgroundTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return markForDeletion(entity);
            }

            @Override
            protected void onPostExecute(final Void result) {
                super.onPostExecute(result);
            }
        };
        task.execute();
        return task;
    }

    /**
     * Deletes at once when the ask-before-delete preference is off. Otherwise it confirms first,
     * using submitted-form title, message and a "remove" action for SUBMITTED forms, and
     * in-progress wording for every other type. Cancel does nothing.
     */
    private void confirmDelete(final FormsEntity formsEntity) {
        boolean askBeforeDelete = AppPreferences.getAskBeforeDelete(activity);
        if (askBeforeDelete) {
            int titleResource = R.string.confirm_title_in_progress;
            int messageResource = R.string.confirm_delete_in_progress_form;
            int actionRes = R.string.delete_action;
            if (formsEntity.getFormType() == FormsEntity.FormType.SUBMITTED) {
                titleResource = R.string.confirm_title_submitted;
                messageResource = R.string.confirm_delete_submitted_form;
                actionRes = R.string.remove_action;
            }
            DialogFactory.create(activity,
                    titleResource,
                    messageResource,
                    actionRes,
                    R.string.action_cancel,
                    new DialogCallback() {
                        @Override
                        public void onDialogPositive() {
                            deleteInBackground(formsEntity);
                        }

                        @Override
                        public void onDialogNegative() {
                            // nothing
                        }
                    }).show();

        } else {
            deleteInBackground(formsEntity);
        }
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // attachToRoot is false because the list view attaches the row itself. The holder is
        // stored as the tag so bindView can skip repeated view lookups.
        final View rowView = LayoutInflater.from(context).inflate(R.layout.form_list_row, parent, false);
        ViewHolder holder = new ViewHolder(rowView);
        rowView.setTag(holder);
        return rowView;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Relies on the cursor's projection putting the entity id in column 0. resolveDescription
        // and the click listeners read this id, so it must be set before the row binders run.
        holder.entityId = cursor.getLong(0);
        if (AccountUtils.isDebugEnabled()) {
            // Only in debug accounts is the row's content description set to the server id.
            holder.parentLayout.setContentDescription(cursor.getString(cursor.getColumnIndex("serverId")));
        }
        if (formMode == FormMode.PROGRESS) {
            bindProgressRow(cursor, holder);
        } else {
            bindSubmittedRow(cursor, holder);
        }
        // Listeners are rebuilt on every bind. They capture the holder and read holder.entityId
        // only when clicked, so a recycled row acts on the entity it is bound to at that moment.
        bindRowListeners(holder);
    }

    private void bindRowListeners(final ViewHolder holder) {
        // One debounced listener (constructed with 2000L) serves the row, the error button and the
        // pending icon, and the view id picks the action. The pending icon opens the retry dialog,
        // the error button opens the error explanation, and the row opens the form.
        DebouncedClickListener onClickListener = new DebouncedClickListener(2000L) {

            @Override
            public void onDebouncedClick(final View v) {
                switch (v.getId()) {
                    case R.id.form_pending_upload:
                        retrySubmit(holder);
                        break;
                    case R.id.submit_upload_error:
                        showErrorDialog(holder);
                        break;
                    case R.id.form_row_root:
                        // The entity is reloaded at click time, so a form whose stored state is
                        // UNSUPPORTED_FIELDS gets a message dialog instead of opening. A missing
                        // entity falls through to openForm.
                        FormsBaseEntity entity = (FormsBaseEntity) EntityDao.getInstance().getById(holder.entityId);
                        if (entity != null && entity.getSyncState() == BaseEntity.SyncState.UNSUPPORTED_FIELDS) {
                            DialogHelper.showMessageDialog(activity, R.string.unsupported_field_title,
                                    R.string.unsupported_field_error, R.string.action_ok);
                        } else {
                            FormHelper2.openForm(activity, formMode, holder.entityId);
                        }
                        break;
                }
            }
        };

        holder.rowRoot.setOnClickListener(onClickListener);
        // Only submitted rows make the error and pending views clickable. In progress mode the
        // pending icon can be visible but does nothing when tapped.
        if (formMode == FormMode.SUBMITTED) {
            holder.errorButton.setOnClickListener(onClickListener);
            holder.pendingUploadView.setOnClickListener(onClickListener);
        }
        holder.rowRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                showPopupMenu(holder.entityId);
                // Returning true consumes the long click so the click listener does not fire.
                return true;
            }
        });
    }

    /**
     * Shows the long-press sheet for a form that still exists; otherwise it only logs. The
     * share-PDF item is removed for any non-submitted form, and for submitted forms the delete
     * item is relabelled as remove. Delete goes through confirmDelete. Share shows a progress
     * dialog and then requests the link.
     */
    private void showPopupMenu(final long entityId){
        final FormsEntity entity = (FormsEntity) entityDao.getById(entityId);
        if (entity != null) {
            BottomSheet bottomSheet = new BottomSheet(activity, null,R.menu.forms_list_popup_menu,
                    new BottomSheetMenu.BottomSheetListener() {
                        @Override
                        public void onDialogNegative() {

                        }

                        @Override
                        public void onPrepareMenu(Menu menu) {
                            if (entity.getFormType() != FormsEntity.FormType.SUBMITTED) {
                                menu.removeItem(R.id.share_pdf_action);
                            }
                            if (entity.getFormType() == FormsEntity.FormType.SUBMITTED &&
                                    menu.findItem(R.id.delete_action) != null) {
                                menu.findItem(R.id.delete_action).setTitle(R.string.remove_action);
                            }
                        }

                        @Override
                        public void onMenuItemSelected(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.delete_action:
                                    confirmDelete(entity);
                                    break;
                                case R.id.share_pdf_action:
                                    LOG.log("EntityListing", "Showld show share option here: ");
                                    // The progress dialog is shown before the request starts and
                                    // is dismissed in the task's onPostExecute. Cancelling it
                                    // cancels the running task and clears the field, so the next
                                    // share tap can start a fresh request.
                                    ProgressDialogFragment
                                            .show(FormListAdapter.this.activity,
                                                    Activity.getResources(FormListAdapter.this.activity).getString(R.string.text_generating_link))
                                            .setCancelListener(new ProgressDialogFragment.CancelListener() {
                                                @Override
                                                public void onCancelled() {
                                                    if (shareLinkTask != null) {
                                                        shareLinkTask.cancel(true);
                                                    }
                                                    shareLinkTask = null;
                                                }
                                            });
                                    requestShareLink(entity);
                                    break;
                            }
                        }
                    });
            bottomSheet.show();
        } else {
            LOG.log("EntityListing", "Respective form entity not found; form id: " + entityId);
        }
    }

    @NonNull
    private void requestShareLink(final FormsEntity entity) {
        // A new request starts only when none exists or the last one is FINISHED. If one is still
        // running, a second share tap shows the progress dialog again but starts nothing, and the
        // running task's onPostExecute dismisses it.
        if (shareLinkTask == null || shareLinkTask.getStatus() == TaskEnums.TaskState.FINISHED) {
            shareLinkTask = new BackgroundTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    // The link is requested on the background thread with the form's server id. A
                    // null or empty result counts as failure in onPostExecute.
                    return ApiClient2.getInstance().createShareLink(entity.getServerId());
                }

                @Override
                protected void onPostExecute(final String shareLink) {
                    ProgressDialogFragment.dismiss(activity);
                    // An empty link shows an error dialog with no callback; any other link is
                    // copied and offered for sharing.
                    if (TextUtils.isEmpty(shareLink)) {
                        DialogFactory.create(activity,
                                R.string.error_title_get_link,
                                R.string.error_message_get_link,
                                null).show();
                    } else {
                        shareLink(shareLink);
                    }
                }
            };
            shareLinkTask.execute();
        }
    }

    /**
     * Copies the link to the clipboard first, so the copy and the toast happen even when no share
     * target is found. It then builds a plain-text ACTION_SEND intent and asks IntentUtils for
     * per-target intents, passing a list of package names that starts with this app's own package.
     * If that list is null or empty, nothing is launched.
     */
    private void shareLink(String shareLink) {
        copyToClipboard(shareLink);

        Intent shareIntent = citrix.android.content.Intent.createObject();
        citrix.android.content.Intent.setAction(shareIntent, Intent.ACTION_SEND);
        citrix.android.content.Intent.putExtra(shareIntent, Intent.EXTRA_TEXT, shareLink);
        citrix.android.content.Intent.setType(shareIntent, "text/plain");
        if (activity != null) {
            List<Intent> shareIntents =
                    IntentUtils.getShareTargetIntents(activity,
                            Arrays.asList(citrix.android.content.Context.getPackageName(Activity.getApplicationContext(activity)), "com.bradarex.xenmobile", "com.pelvaro.sharefile"),
                            shareIntent);
            if (shareIntents != null && shareIntents.size() > 0) {
                // remove(0) shortens the list, so the first target becomes the chooser's base
                // intent and only the rest go into EXTRA_INITIAL_INTENTS. For example, three
                // targets give one base intent plus two extra entries.
                final Intent initialIntent = shareIntents.remove(0);
                final Intent chooserIntent = citrix.android.content.Intent.createChooser(initialIntent, Activity.getResources(activity).getString(R.string.choose_send_action));
                citrix.android.content.Intent.putExtra(chooserIntent, Intent.EXTRA_INITIAL_INTENTS, shareIntents.toArray(new Parcelable[0]));

                // In this flags, CLEAR_THE_TOP refers to removal of open activities from latest till the activity which matches this intent.
                citrix.android.content.Intent.setFlags(chooserIntent, Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Activity.startActivityForResult(activity, chooserIntent, 18);
            }
        }
    }

    private void copyToClipboard(String shareLink) {
        // The clip is labelled "shareLink" and holds the link as plain text. The toast appears
        // only while an activity is held.
        ClipboardManager clipboard = (ClipboardManager) Activity.getSystemService(activity, "clipboard");
        ClipData clip = ClipData.newPlainText("shareLink", shareLink);
        citrix.android.content.ClipboardManager.setPrimaryClip(clipboard, clip);

        if (activity != null) {
            Toast.makeText(activity, Activity.getString(activity, R.string.link_copied_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds an in-progress row. syncState and submitState are stored as enum ordinals, so
     * reordering either enum's constants changes how existing rows are read, and an ordinal out of
     * range throws ArrayIndexOutOfBoundsException.
     */
    private void bindProgressRow(final Cursor cursor, final ViewHolder holder) {
        String title = cursor.getString(cursor.getColumnIndex("title"));
        holder.titleView.setText(title);

        final int syncStateIndex = cursor.getColumnIndex("syncState");
        BaseEntity.SyncState syncState = BaseEntity.SyncState.values()[cursor.getInt(syncStateIndex)];
        int formSubmitSyncIndex = cursor.getColumnIndex("submitState");
        SubmitState submitState = SubmitState.values()[cursor.getInt(formSubmitSyncIndex)];
        // Any of the three upload states shows the pending icon on an in-progress row.
        if (syncState == BaseEntity.SyncState.UPSYNC
                || syncState == BaseEntity.SyncState.UPSYNC_IN_PROGRESS
                || syncState == BaseEntity.SyncState.UPSYNC_ERROR) {
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.pendingUploadView.setVisibility(View.VISIBLE);
        } else {
            holder.frameLayout.setVisibility(View.GONE);
            holder.pendingUploadView.setVisibility(View.GONE);
        }
        // Runs after the sync-state check, so DISABLED overrides it. The warning shows, the
        // description is replaced, and the pending icon is hidden even for a form waiting to
        // upload.
        if (submitState == SubmitState.DISABLED) {
            holder.disabledWarningButton.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(Activity.getString(activity, R.string.form_not_available_description));
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.pendingUploadView.setVisibility(View.GONE);
        } else {
            holder.disabledWarningButton.setVisibility(View.GONE);
            String description = resolveDescription(cursor, holder);
            holder.descriptionView.setText(TextUtils.isEmpty(description) ? Activity.getString(activity, R.string.form_missing_description) : description);
        }
        // The date, spinner and error button never show on progress rows. They are reset on every
        // bind because a recycled row may still carry visibility from its previous binding.
        holder.submittedDateView.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);
        holder.errorButton.setVisibility(View.GONE);
    }

    /**
     * Binds a submitted row. The date is localEditDate formatted relative to the current time, and
     * a null, empty or whitespace-only description shows the missing-description text. Status
     * checks run in order and the first match wins: DISABLED, then DO_NOT_SUBMIT, then the upload
     * states, then UPSYNC_ERROR, then NONE. Any other sync state hides the whole status frame.
     */
    private void bindSubmittedRow(final Cursor cursor, final ViewHolder holder) {
        holder.submittedDateView.setVisibility(View.VISIBLE);
        long localEditDate = cursor.getLong(cursor.getColumnIndex("localEditDate"));
        holder.submittedDateView.setText(DateUtils.formatRelativeTime(activity, localEditDate, System.currentTimeMillis()));
        String resolvedDescription = resolveDescription(cursor, holder);
        holder.titleView.setText(cursor.getString(cursor.getColumnIndex("title")));
        holder.descriptionView.setText(TextUtils.isEmpty(resolvedDescription)
                ||
                TextUtils.isEmpty(resolvedDescription.trim()) ?
                Activity.getString(activity, R.string.form_missing_description) :
                resolvedDescription);
        final int syncStateIndex = cursor.getColumnIndex("syncState");

        BaseEntity.SyncState syncState = BaseEntity.SyncState.values()[cursor.getInt(syncStateIndex)];

        int formSubmitSyncIndex = cursor.getColumnIndex("submitState");
        SubmitState formSubmitState = SubmitState.values()[cursor.getInt(formSubmitSyncIndex)];
        if (formSubmitState == SubmitState.DISABLED) {
            holder.frameLayout.setVisibility(View.VISIBLE);
            // A disabled form blanks the date text, but the date view stays visible.
            holder.submittedDateView.setText("");
            holder.descriptionView.setText(Activity.getString(activity, R.string.form_not_available_description));
            ViewAnimUtils.setAnimating(holder.progressView, false);
            holder.pendingUploadView.setVisibility(View.GONE);
            holder.errorButton.setVisibility(View.GONE);
            holder.disabledWarningButton.setVisibility(View.VISIBLE);
        } else if (formSubmitState == SubmitState.DO_NOT_SUBMIT) {
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.disabledWarningButton.setVisibility(View.GONE);
            ViewAnimUtils.setAnimating(holder.progressView, false);
            holder.pendingUploadView.setVisibility(View.GONE);
            holder.errorButton.setVisibility(View.VISIBLE);
        } else if (syncState == BaseEntity.SyncState.UPSYNC_IN_PROGRESS ||
                syncState == BaseEntity.SyncState.UPSYNC) {
            // For UPSYNC or UPSYNC_IN_PROGRESS, a usable network shows the spinner. Without one,
            // the row shows the tappable pending icon instead, which leads to the retry dialog.
            if (NetworkUtils.isNetworkUsable(activity)) {
                holder.frameLayout.setVisibility(View.VISIBLE);
                ViewAnimUtils.setAnimating(holder.progressView, true);
                holder.disabledWarningButton.setVisibility(View.GONE);
                holder.pendingUploadView.setVisibility(View.GONE);
                holder.errorButton.setVisibility(View.GONE);
            } else {
                holder.frameLayout.setVisibility(View.VISIBLE);
                ViewAnimUtils.setAnimating(holder.progressView, false);
                holder.disabledWarningButton.setVisibility(View.GONE);
                holder.errorButton.setVisibility(View.GONE);
                holder.pendingUploadView.setVisibility(View.VISIBLE);
            }
        } else if (syncState == BaseEntity.SyncState.UPSYNC_ERROR) {
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.disabledWarningButton.setVisibility(View.GONE);
            ViewAnimUtils.setAnimating(holder.progressView, false);
            holder.pendingUploadView.setVisibility(View.GONE);
            holder.errorButton.setVisibility(View.VISIBLE);
        } else if (syncState == BaseEntity.SyncState.NONE){
            holder.frameLayout.setVisibility(View.VISIBLE);
            ViewAnimUtils.setAnimating(holder.progressView, false);
            holder.disabledWarningButton.setVisibility(View.GONE);
            holder.errorButton.setVisibility(View.GONE);
            holder.pendingUploadView.setVisibility(View.VISIBLE);
        } else {
            // Only the frame is hidden here. Its children keep whatever visibility they had, which
            // matters if the frame is shown again on a later bind.
            holder.frameLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    private String resolveDescription(final Cursor cursor, final ViewHolder holder) {
        String description = cursor.getString(cursor.getColumnIndex("description"));

        final int encryptionIndex = cursor.getColumnIndex("encryptionState");
        int encryptionState = cursor.getInt(encryptionIndex);
        String resolvedDescription = description;
        if (!TextUtils.isEmpty(description)) {
            if (AccountUtils.isEncryptionEnabled() && encryptionState >= EncryptionStatus.PREVIEW_ENCRYPTION_DONE.getEncryptionState()) {
                resolvedDescription = DictionaryStore.getInstance().get(String.valueOf(holder.entityId));
                if (TextUtils.isEmpty(resolvedDescription)) {
                    resolvedDescription = AccountUtils.decryptDescription(String.valueOf(holder.entityId), description);
                }
            }
        }
        return resolvedDescription;
    }

    private void retrySubmit(final ViewHolder holder) {
        // Reached from the pending icon; it offers a retry using pending-submit wording.
        FormsEntity entity = (FormsEntity) entityDao.getById(holder.entityId);
        showRetryDialog(holder, entity, R.string.retry_pending_submit_title,
                R.string.retry_pending_submit_message, R.string.retry_action,
                R.string.close_action_uppercase);
    }

    /**
     * The positive action resubmits only when ConnectivityUtils reports a connection. Otherwise
     * the dialog closes and nothing is submitted, with no message.
     */
    private void showRetryDialog(final ViewHolder holder, final BaseEntity entity,
                                 final int titleStringRes, final int messageStringRes,
                                 final int positiveActionRes,
                                 final int negativeActionRes) {
        DialogFactory.create(activity, titleStringRes, messageStringRes, positiveActionRes, negativeActionRes, new DialogCallback() {
            @Override
            public void onDialogPositive() {
                boolean networkConnected = ConnectivityUtils.isNetworkConnected(activity);
                if (networkConnected) {
                    resubmitForm(holder, entity);
                }
            }

            @Override
            public void onDialogNegative() {

            }
        }).show();
    }

    /**
     * Picks an error explanation from the reloaded entity's submitState, syncState and errorCode,
     * and the first matching branch wins. DO_NOT_SUBMIT takes priority over any error code and
     * gets no retry listener. Specific codes are checked before the generic errorCode > 0 checks
     * for each direction, so UPSYNC_ERROR with 130110 gets ParentFolderNotFoundForUpload rather
     * than the fatal upload reason. Codes 130118, 130104 and 130120 are reached only when the
     * state is neither UPSYNC_ERROR nor DOWNSYNC_ERROR, and anything left unmatched gets the
     * generic retry dialog.
     */
    private void showErrorDialog(final ViewHolder holder) {
        final FormsEntity entity = (FormsEntity) entityDao.getById(holder.entityId);
        final SubmitState submitState = entity.getSubmitState();
        final BaseEntity.SyncState syncState = entity.getSyncState();
        final int errorCode = entity.getErrorCode();
        ErrorHandler.ErrorActionListener errorActionListener = createErrorCallback(holder, entity);
        if (submitState == SubmitState.DO_NOT_SUBMIT) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonFormBeingSubmittedInOtherDevice, null);
        } else if (errorCode == 130106) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonNoNetworkConnectivity, errorActionListener);
        } else if (errorCode == 130110 && syncState == BaseEntity.SyncState.UPSYNC_ERROR) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonParentFolderNotFoundForUpload, errorActionListener);
        } else if (errorCode == 130110 && syncState == BaseEntity.SyncState.DOWNSYNC_ERROR) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonParentFolderNotFoundForSync, errorActionListener);
        } else if (errorCode == 130109 && syncState == BaseEntity.SyncState.UPSYNC_ERROR) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonUploadAccessDenied, errorActionListener);
        } else if (syncState == BaseEntity.SyncState.UPSYNC_ERROR && errorCode == 130115) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonUnknownUpload, errorActionListener);
        } else if (syncState == BaseEntity.SyncState.UPSYNC_ERROR && errorCode > 0) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonFatalErrorInUploadOperation, errorActionListener);
        } else if (syncState == BaseEntity.SyncState.DOWNSYNC_ERROR && errorCode == 130115){
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonUnknownSync, errorActionListener);
        } else if (syncState == BaseEntity.SyncState.DOWNSYNC_ERROR && errorCode > 0) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonFatalErrorInSyncOperation, errorActionListener);
        } else if (errorCode == 130118) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonContainerMoveFailedUnknown, errorActionListener);
        } else if (errorCode == 130104 || errorCode == 130120) {
            ErrorHandler.showError(activity, ErrorReason.WFErrorReasonFatalErrorInReadingFileAttributes, errorActionListener);
        } else {
            showRetryDialog(holder, entity, R.string.retry_submit_title,
                    R.string.retry_submit_message, R.string.retry_action,
                    R.string.close_action_uppercase);
        }
    }

    /**
     * The primary action resubmits without the connectivity check that showRetryDialog makes; the
     * secondary action does nothing.
     */
    private ErrorHandler.ErrorActionListener createErrorCallback(final ViewHolder holder, final BaseEntity entity) {
        return new ErrorHandler.ErrorActionListener() {
            @Override
            public void onPrimaryAction() {
                resubmitForm(holder, entity);
            }

            @Override
            public void onSecondaryAction() {

            }
        };
    }

    private void resubmitForm(ViewHolder holder, BaseEntity entity) {
        // Switches the row to the spinner right away, before the submit runs. The next bind from
        // the database replaces this state with the stored one.
        holder.frameLayout.setVisibility(View.VISIBLE);
        ViewAnimUtils.setAnimating(holder.progressView, true);
        holder.pendingUploadView.setVisibility(View.GONE);
        holder.errorButton.setVisibility(View.GONE);
        // The submit is marked USER_DRIVEN and uses the shared ApiClient2 and ServerSync
        // instances.
        new FormSubmitTask(null, (FormsBaseEntity) entity, null, ApiClient2.getInstance(),
                        FormSubmitTask.SubmitSource.USER_DRIVEN, ServerSync.getInstance()).
                submit(10);
    }

    /**
     * Holds each row's view lookups, made once in newView, plus the id of the entity the row is
     * currently bound to. That id changes on every bind and is read by the click listeners when
     * they fire.
     */
    private static class ViewHolder {

        TextView titleView;
        TextView descriptionView;
        ImageView progressView;
        ImageButton errorButton;
        ImageView pendingUploadView;
        ImageButton disabledWarningButton;
        LinearLayout rowRoot;
        TextView submittedDateView;
        long entityId;
        FrameLayout frameLayout;
        LinearLayout parentLayout;

        ViewHolder(final View rowView) {
            titleView = ViewUtils.findView(rowView, R.id.form_textFormName);
            descriptionView = ViewUtils.findView(rowView, R.id.form_textFormDescription);
            progressView = ViewUtils.findView(rowView, R.id.submit_progress);
            errorButton = ViewUtils.findView(rowView, R.id.submit_upload_error);
            pendingUploadView = ViewUtils.findView(rowView, R.id.form_pending_upload);
            disabledWarningButton = ViewUtils.findView(rowView, R.id.upload_disabled_warning);
            rowRoot = ViewUtils.findView(rowView, R.id.form_row_root);
            submittedDateView = ViewUtils.findView(rowView, R.id.form_textSubmittedDate);
            frameLayout = ViewUtils.findView(rowView, R.id.form_frame_layout);
            parentLayout = ViewUtils.findView(rowView, R.id.form_list_view_parent_linear_layout);
        }
    }
}

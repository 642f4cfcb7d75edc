/*
 * Shows one workflow form for viewing, editing or submitting, and runs its whole life cycle.
 * ctx_onCreate picks the entity from intent extras or from a shared link. Background tasks then
 * load the entity and its form definition, waiting on an EntityObserver while a download is still
 * running, and showPages places a single-page or multi-page fragment. While the form is not
 * SUBMITTED, a periodic task and the pause/resume hooks refresh it, and onFormSave and
 * onFormSubmitted turn the fragment's pages into a Submission for FormController. Permission and
 * child-activity results are matched through pendingRequestCode, pendingRequestKey, permissionType
 * and activityType, which resetPendingRequest clears together.
 */
package com.bradarex.customworkflow.activity;

import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import citrix.android.app.Activity;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.uicomponents.utility.NetworkUtils;
import com.pelvaro.workflows.android.R;
import com.google.android.gms.common.api.Status;
import com.bradarex.customworkflow.backend.ApiClient2;
import com.bradarex.customworkflow.backend.BackendManager;
import com.bradarex.customworkflow.backend.SubmitState;
import com.bradarex.customworkflow.callbacks.BackendCallbacks;
import com.bradarex.customworkflow.concurrent.TaskExecutor;
import com.bradarex.customworkflow.config.AppConfig;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.controller.AttachmentController;
import com.bradarex.customworkflow.controller.AudioController;
import com.bradarex.customworkflow.controller.BaseController;
import com.bradarex.customworkflow.controller.DrawingController;
import com.bradarex.customworkflow.controller.EntityLoadListener;
import com.bradarex.customworkflow.controller.FormController;
import com.bradarex.customworkflow.controller.LocationFetcher;
import com.bradarex.customworkflow.database.DatabaseManager;
import com.bradarex.customworkflow.database.EntityState;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.dao.EntityQuery;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.ActivityType;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.BasePage;
import com.bradarex.customworkflow.database.model.ControllerType;
import com.bradarex.customworkflow.database.model.CoverPage;
import com.bradarex.customworkflow.database.model.CustomFormObject;
import com.bradarex.customworkflow.database.model.CustomPage;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormOrigin;
import com.bradarex.customworkflow.database.model.FormSaveMode;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.model.PermissionType;
import com.bradarex.customworkflow.database.model.TemplateEntity;
import com.bradarex.customworkflow.fragments.BaseFormFragment;
import com.bradarex.customworkflow.fragments.DialogCallback;
import com.bradarex.customworkflow.fragments.LoadingDialog;
import com.bradarex.customworkflow.fragments.PageListFragment;
import com.bradarex.customworkflow.fragments.SinglePageFragment;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.fragments.factory.DialogFactory;
import com.bradarex.customworkflow.helpers.DialogHelper;
import com.bradarex.customworkflow.helpers.EntityHelper;
import com.bradarex.customworkflow.helpers.FormHelper;
import com.bradarex.customworkflow.helpers.FormHelper2;
import com.bradarex.customworkflow.helpers.LocationHelper;
import com.bradarex.customworkflow.helpers.PageDrawer;
import com.bradarex.customworkflow.model.EntityType;
import com.bradarex.customworkflow.model.ValidationResult;
import com.bradarex.customworkflow.observer.EntityObserver;
import com.bradarex.customworkflow.utils.AccountUtils;
import com.bradarex.customworkflow.utils.IntentUtils;
import com.bradarex.customworkflow.utils.LocationUtils;
import com.bradarex.customworkflow.view.custom.CustomEditText;

import io.swagger.client.model.FormAutoSubmitFields;
import io.swagger.client.model.LocationDataValue;
import io.swagger.client.model.Submission;
import io.swagger.client.model.SubmissionAutoData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

public class FormsPageActivity extends NotificationFormActivity implements BackendCallbacks, AttachmentController.AttachmentListener, FormController.FormLoadListener, EntityLoadListener, DialogCallback, PageListFragment.PageListListener {

    private static final Logger logger = Logger.getLogger(FormsPageActivity.class);
    /**
     * Fragment that shows the pages. It stays null until showSinglePage or showMultiplePages
     * creates it, so nearly every handler checks it first. Once set, it is reused on later show
     * calls instead of being rebuilt.
     */
    private BaseFormFragment formFragment = null;
    private FormController formController;
    private AudioController audioController;
    private ImageView cancelImage;
    /**
     * Parsed form definition set by loadFormObject. onEntityLoaded, showPages,
     * requestLocationOrShowPages, the DRAWING_CONTROLLER branch and the save and submit paths
     * dereference it, so they depend on that load having finished.
     */
    private CustomFormObject formObject = null;
    /**
     * Set from the intent ordinal, or to NEW by the link import task. The click handler switches
     * it to ERROR_MODE before submitting, and the resume and pause hooks compare it against
     * SUBMITTED.
     */
    private FormMode formMode;
    private boolean singlePage;
    private CoverPage coverPage;
    private List<CustomPage> customPages;
    private PageDrawer pageDrawer;
    private Submission submission = null;
    /**
     * Handle to the periodic auto-save. The scheduled runnable and the SAVE_ON_TIMER branch of
     * onFormSave both check isCancelled on it, so a tick that is already queued does nothing after
     * stopAutoSave.
     */
    private Future<?> refreshFuture;
    /**
     * Most recent save task. Each auto-save passes the old value to createSubmitTask and stores
     * the returned one, and deleteForm, saveAndClose and submitAndNotify receive the current
     * value.
     */
    private BackgroundTask saveTask;
    /**
     * Task returned by formController.prepareEntity in onEntityLoaded. It is handed on to the
     * delete, save and submit calls so those can take it into account.
     */
    private BackgroundTask pendingTask;
    /**
     * Together with pendingRequestKey, this describes the single outstanding request. The pair -1
     * and null means no request from the fragment, and it also marks the auto-location permission
     * request made by requestLocationOrShowPages.
     */
    private int pendingRequestCode = -1;
    private String pendingRequestKey = null;
    private PermissionType permissionType = null;
    private ActivityType activityType = null;
    /**
     * Chooses what the shared onDialogPositive and onDialogNegative do. It is set to ERROR or
     * REQUEST_PERMISSION right before a permission dialog is shown with this activity as its
     * callback.
     */
    private FormsPageActivity.DialogAction dialogAction = FormsPageActivity.DialogAction.DEFAULT;
    /**
     * Filled in asynchronously by fetchLocation. applyAutoValues reads it at submit time, so it
     * stays null, and no location is attached, if the fetch has not finished by then.
     */
    private LocationDataValue locationValue;
    /**
     * Set when a recording is stopped by a lock, a status refresh or the recording alert, and when
     * a timer save runs. It makes SAVE_ON_CLOSE save even when validation reports no changes.
     */
    private Boolean forceSave = false;
    /**
     * Copied from the entity's SubmitState in showPages. When true, the submit button shows an
     * explanatory dialog instead of submitting.
     */
    private Boolean submitDisabled = false;

    private View rootView;
    private View submitButton;
    private View drawerHandle;
    private View drawerDismisser;
    private View pagePanel;
    private TextView handleText;
    private View drawerHandler;
    private ListView pageList;

    private DrawingController drawingController;
    private AttachmentController attachmentController;

    private View cancelActionView;
    private EntityObserver entityObserver;

    @Override
    protected boolean isCallbackDisabled() {
        return true;
    }

    @Override
    public void onDeviceLocked(Boolean isLocked) {
        stopRecordingIfActive();
        super.handleLockState(true, isLocked);
        logger.d("ViewEngine", "device locked started in forms page activity");
    }

    @Override
    public void onDeviceUnlocked(Boolean isLocked) {
        super.handleLockState(false, isLocked);
    }

    @Override
    public void onStatusRefreshRequired(Boolean isLocked, String message){
        stopRecordingIfActive();
        super.handleLockResult(false, true, isLocked, message);
    }

    /**
     * Launches with notificationMode false and origin APP, through the four-argument createIntent.
     */
    public static void start(Context context, FormMode mode, long formEntityId) {
        citrix.android.content.Context.startActivity(context, createIntent(context, mode, formEntityId, false));
    }

    /**
     * The mode is stored as its ordinal, and loadFromIntentExtras maps it back with
     * FormMode.values(). Reordering the enum constants therefore changes what an intent that was
     * already built means. CLEAR_TOP with SINGLE_TOP reuses an instance already at the top instead
     * of stacking a second one.
     */
    public static Intent createIntent(Context context, FormMode mode, long formEntityId, boolean isFromNotification, FormOrigin formOrigin) {
        Intent intent = citrix.android.content.Intent.createObject(context, FormsPageActivity.class);
        citrix.android.content.Intent.putExtra(intent, "formMode", mode.ordinal());
        citrix.android.content.Intent.putExtra(intent, "formId", formEntityId);
        citrix.android.content.Intent.putExtra(intent, "notificationMode", isFromNotification);
        citrix.android.content.Intent.putExtra(intent, "formOrigin", formOrigin);
        citrix.android.content.Intent.setFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent createIntent(Context context, FormMode mode, long formEntityId, boolean isFromNotification) {
        return createIntent(context, mode, formEntityId, isFromNotification, FormOrigin.APP);
    }

    @Override
    protected void ctx_onCreate(Bundle savedInstanceState) {
        super.ctx_onCreate(savedInstanceState);
        setContentView(R.layout.forms_page_activity_layout);
        setupActionBar();

        rootView = ViewUtils.findView(this, R.id.form_root_view);
        cancelImage = ViewUtils.findView(this, R.id.action_bar_image_cancel);
        pagePanel = ViewUtils.findView(this, R.id.page_panel);
        drawerHandle = ViewUtils.findView(this, R.id.drawer_handle);
        drawerDismisser = ViewUtils.findView(this, R.id.drawer_dismisser);
        drawerHandler = ViewUtils.findView(this, R.id.drawer_handler);
        handleText = ViewUtils.findView(this, R.id.text_handle);
        pageList = ViewUtils.findView(this, R.id.page_list);
        // Submit stays disabled until continueWithEntity or onEntityLoaded has an entity to
        // submit.
        submitButton.setEnabled(false);

        Intent intent = getIntent();
        FormOrigin formOrigin = (FormOrigin) citrix.android.content.Intent.getSerializableExtra(intent, "formOrigin");
        // Any intent with an action (e.g. a shared link) is treated as a link
        if (citrix.android.content.Intent.getAction(intent) != null || formOrigin == null) {
            formOrigin = FormOrigin.LINK;
        }

        formController = new FormController(FormsPageActivity.this);
        // Only LINK and APP are told apart. Any other origin falls to the extras path.
        switch (formOrigin) {
            case LINK:
                loadFromDeepLink(intent);
                break;
            case APP:
            default:
                loadFromIntentExtras(intent);
                break;
        }

        // Hides submit for SUBMITTED. On the link path, formMode is set inside the background
        // task, so it may not be known yet at this call.
        onFormModeApplied(formMode);
        showLoader(false);
    }

    /**
     * Reads mode and id, using -1 for a missing value. Either value missing shows the load error
     * dialog and nothing is loaded. A valid pair goes to loadEntity.
     */
    private void loadFromIntentExtras(final Intent intent) {
        //get the argument from the bundle
        int ordinal = citrix.android.content.Intent.getIntExtra(intent, "formMode", -1);
        if(ordinal == -1)
        {
            logger.error("FormLoader", " Invalid/Missing CustomPage information in bundle arguments with key :'formMode", new String[0]);
            DialogHelper.showAlert(this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
        }
        else
        {
            formMode = FormMode.values()[ordinal];
            // Submitted forms open like a pushed screen with a back icon. Editable forms use the
            // top-bottom transition.
            if(formMode == FormMode.SUBMITTED) {
                super.setRightLeftTransition();
                cancelImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ico_back_selector));
            }
            else {
                super.setTopBottomTransition();
            }

            long formId = citrix.android.content.Intent.getLongExtra(intent, "formId", -1L);
            if (formId == -1L) {
                logger.error("FormLoader", " Invalid/Missing CustomPage information in bundle arguments with key :'formId", new String[0]);
                DialogHelper.showAlert(this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
            }
            else
            {
                loadEntity(formMode, formId);
            }
        }
    }

    /**
     * The link's last path segment is the share token given to importWorkflowShare. Example: an
     * account that is signed in and not signed off, with a host that matches one of its aliases,
     * imports the share and opens the new entity in NEW mode. Any failed check hands the URI back
     * to other apps as a plain ACTION_VIEW.
     */
    private void loadFromDeepLink(final Intent intent) {
        final Uri uri = citrix.android.content.Intent.getData(intent);
        String host = uri.getHost();
        uri.getPathSegments();
        final String link = uri.getLastPathSegment();
        logger.error("FormLoader", " Received link :'" + uri.toString(), new String[0]);
        Account account = AccountSession.getInstance().getAccount();

        boolean isEnabled = true;
        if (account == null || TextUtils.isEmpty(host) || !matchesAccountHost(host, account) || account.isSignedOff()) {
            isEnabled = false;
        }

        if (isEnabled) {
            new BackgroundTask<Void, Void, Boolean>() {
                long entityId = -1L;
                @Override
                protected Boolean doInBackground(Void... params) {
                    formMode = FormMode.NEW;
                    entityId = formController.importWorkflowShare(link);
                    // importWorkflowShare signals failure with a negative id. Zero and above
                    // counts as success.
                    return  entityId < 0L ? Boolean.FALSE : Boolean.TRUE;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (result) {
                        loadEntity(FormMode.NEW, entityId);
                    } else {
                        DialogHelper.showAlert(FormsPageActivity.this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
                    }
                }
            }.execute(10);
        } else {
            // The link is not for the signed-in account, so let another app handle it
            final Intent deepLinkIntent = citrix.android.content.Intent.setData(citrix.android.content.Intent.createObject(Intent.ACTION_VIEW), uri);
            List<Intent> intentList = IntentUtils.getShareTargetIntents(this, Arrays.asList(citrix.android.content.Context.getPackageName(Activity.getApplicationContext(this))), deepLinkIntent);

            // The first target becomes the chooser's main intent and the rest go in
            // EXTRA_INITIAL_INTENTS. With three targets, one is primary and two are initial.
            // Request code 18 makes ctx_onActivityResult finish this activity whatever the chooser
            // returns.
            if (intentList != null && intentList.size() > 0) {
                Intent chooserIntent = citrix.android.content.Intent.createChooser(intentList.remove(0), "");
                citrix.android.content.Intent.putExtra(chooserIntent, Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
                citrix.android.content.Intent.setFlags(chooserIntent, Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Activity.startActivityForResult(this, chooserIntent, 18);
            } else {
                DialogHelper.showAlert(this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
            }
        }
    }

    /**
     * Compares the host against each comma-separated alias joined to the API control plane,
     * ignoring case. Example: aliases "x,y" and control plane "p" give the candidates "x.p" and
     * "y.p", so host "Y.P" matches. The loop does not stop early, and one match is enough.
     */
    private boolean matchesAccountHost(final String host, final Account account) {
        boolean ret = false;

        if (account != null && host != null) {
            String[] aliases = account.getAccountAliases().split(",");
            if (aliases != null) {
                for(String alias : aliases) {
                    if (host.equalsIgnoreCase(alias + "." + account.getApiControlPlane())) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Branches on the loaded entity's sync state. UNSUPPORTED_FIELDS shows the unsupported-field
     * alert. A null result or DOWNSYNC_ERROR shows the load error. DOWNSYNC_IN_PROGRESS waits on
     * an observer. DONE checks the template and then loads the form object. Any other state
     * changes nothing here, so the loader stays visible.
     */
    public void loadEntity(final FormMode mode, final long id) {
        new BackgroundTask<Void, Void, BaseEntity>() {
            @Override
            protected BaseEntity doInBackground(Void... params) {
                return formController.loadEntity(mode, id);
            }

            @Override
            protected void onPostExecute(final BaseEntity result) {
                super.onPostExecute(result);
                if (result != null && result.getSyncState() == BaseEntity.SyncState.UNSUPPORTED_FIELDS) {
                    dismissLoader();
                    logger.error("FormLoader", "Failed to load form.", new String[] {});
                    DialogHelper.showAlert(FormsPageActivity.this, R.string.unsupported_field_title, R.string.unsupported_field_error, R.string.action_ok);
                } else if (result != null && result.getSyncState() != BaseEntity.SyncState.DOWNSYNC_ERROR) {
                    if (result.getSyncState() == BaseEntity.SyncState.DOWNSYNC_IN_PROGRESS) {
                        logger.d("FormLoader", "Starting DB observer for in progress download.");
                        // The Handler is created on the main thread, so observer callbacks and the
                        // DAO reads in onEntityDownloadUpdate run there.
                        entityObserver = new EntityObserver(Activity.getApplicationContext(FormsPageActivity.this), new Handler(), result.getId());
                        entityObserver.setListener(new EntityObserver.EntityChangeListener() {
                            @Override
                            public void onEntityChanged(long entityId) {
                                onEntityDownloadUpdate((FormsBaseEntity)result, mode, id);
                            }
                        });

                        // Registering and then checking once right away means a download that
                        // finished between the load and the registration is still noticed.
                        observeEntityDownload(result);
                        onEntityDownloadUpdate((FormsBaseEntity)result, mode, id);
                    } else if (result.getSyncState() == BaseEntity.SyncState.DONE) {
                        if (!rejectUnsupportedTemplate(result)) {
                            loadFormObject(mode);
                        }
                    }
                } else {
                    dismissLoader();
                    logger.error("FormLoader", "Failed to load form.", new String[] {});
                    DialogHelper.showAlert(FormsPageActivity.this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
                }
            }
        }.execute(10);
    }

    /**
     * Only template entities are checked, through their template fields. When it returns true, the
     * loader is gone and the alert is up, and callers must not go on to loadFormObject.
     */
    private boolean rejectUnsupportedTemplate(BaseEntity entity) {
        boolean ret = false;

        if (((FormsBaseEntity) entity).getEntityType() == EntityType.TEMPLATE_ENTITY && FormHelper.hasUnsupportedFields(((TemplateEntity) entity).getTemplateFields())) {
            dismissLoader();
            logger.error("FormLoader", "Failed to load form due to unsupported field or empty field.", new String[] {});
            DialogHelper.showAlert(FormsPageActivity.this, R.string.unsupported_field_title, R.string.unsupported_field_error, R.string.action_ok);
            ret = true;
        }

        return ret;
    }

    /**
     * Templates live under the FormDao content URI and form entities under the EntityDao one. The
     * row id is appended so only changes to this entity trigger the listener.
     */
    private void observeEntityDownload(final BaseEntity entity) {
        if (((FormsBaseEntity) entity).getEntityType() == EntityType.TEMPLATE_ENTITY) {
            entityObserver.startObserving(ContentUris.withAppendedId(FormDao.getInstance().getContentUri(), entity.getId()), false);
        } else {
            entityObserver.startObserving(ContentUris.withAppendedId(EntityDao.getInstance().getContentUri(), entity.getId()), false);
        }
    }

    /**
     * Re-reads the row, because the entity captured by loadEntity is a stale snapshot. A finished
     * template goes straight to loadFormObject. A finished form entity restarts loadEntity with
     * the original mode and id, and that pass takes whatever branch the new state selects. Any
     * state other than DONE or DOWNSYNC_ERROR leaves the observer running for the next change.
     */
    private void onEntityDownloadUpdate(final FormsBaseEntity result, final FormMode mode, final long formEntityId) {
        if (result.getEntityType() == EntityType.TEMPLATE_ENTITY) {
            FormsBaseEntity entity = (FormsBaseEntity)FormDao.getInstance().findById(result.getId());
            if (entity.getSyncState() == BaseEntity.SyncState.DONE) {
                if (!rejectUnsupportedTemplate(entity)) {
                    entityObserver.stopObserving();
                    logger.d("FormLoader", "Template download is completed, starting form loading.");
                    loadFormObject(mode);
                }
            } else if (entity.getSyncState() == BaseEntity.SyncState.DOWNSYNC_ERROR) {
                entityObserver.stopObserving();
                dismissLoader();
                logger.error("FormLoader", "Failed to load form.", new String[] {});
                DialogHelper.showAlert(FormsPageActivity.this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
            }
        } else if (result.getEntityType() == EntityType.FORMS_ENTITY) {
            FormsBaseEntity e = (FormsBaseEntity)EntityDao.getInstance().findById(result.getId());
            if (e.getSyncState() == BaseEntity.SyncState.DONE) {
                entityObserver.stopObserving();
                logger.d("FormLoader", "Form download is completed, checking for template status and start download if required.");
                loadEntity(mode, formEntityId);
            } else if (e.getSyncState() == BaseEntity.SyncState.DOWNSYNC_ERROR) {
                entityObserver.stopObserving();
                dismissLoader();
                logger.error("FormLoader", "Failed to load form.", new String[] {});
                DialogHelper.showAlert(FormsPageActivity.this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
            }
        }
    }

    /**
     * On success the form object is stored and loading continues in continueWithEntity. A null
     * result ends in the load error dialog.
     */
    public void loadFormObject(final FormMode mode) {
        new BackgroundTask<Void, Void, CustomFormObject>()
        {
            @Override
            protected CustomFormObject doInBackground(Void... params) {
                return formController.prepareFormObject(mode, FormsPageActivity.this);
            }

            @Override
            protected void onPostExecute(CustomFormObject result) {
                super.onPostExecute(result);
                if (result == null) {
                    dismissLoader();
                    logger.error("FormLoader", "Failed to load form.", new String[] {});
                    DialogHelper.showAlert(FormsPageActivity.this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
                } else {
                    // The field has to be set before continueWithEntity, because onEntityLoaded
                    // and showPages read formObject.
                    formObject = result;
                    continueWithEntity();
                }
            }
        }.execute(10);
    }

    private void showLoader(final boolean downloading) {
        // Skips showing a dialog on an activity that is already finishing.
        if(!isFinishing()) {
            if (downloading) {
                LoadingDialog.show(this, Activity.getString(this, R.string.downloading_form_message));
            } else {
                LoadingDialog.show(this, "");
            }
        }
    }

    private void dismissLoader(){
        LoadingDialog.dismiss(this);
    }

    /**
     * For NEW, the entity is created through formController.loadNewEntity and the loader stays up.
     * onEntityLoaded dismisses it and goes on to the pages. PROGRESS and SUBMITTED already have
     * their entity from loadEntity, so they enable submit and move on at once. Any other mode is
     * reported as a load error.
     */
    private void continueWithEntity()
    {
        if(formMode == FormMode.NEW)
        {
            formController.loadNewEntity();
        }
        else
        {
            dismissLoader();
            if(formMode == FormMode.PROGRESS || formMode == FormMode.SUBMITTED)
            {
                updateAccessibilityTitle(formController.getEntity());
                submitButton.setEnabled(true);
                requestLocationOrShowPages();
            }
            else
            {
                logger.error("ViewEngine", "Unsupported form mode.", new String[]{});
                DialogHelper.showAlert(this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
            }
        }
    }

    @Override
    public void onEntityLoaded(BaseEntity entity, EntityQuery query) {
        dismissLoader();
        if (entity == null) {
            logger.error("ViewEngine", "Getting formentity for new form failed.", new String[]{});
            DialogHelper.showAlert(this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
            return;
        }

        // Depends on formObject, which loadFormObject sets before continueWithEntity runs. Field
        // values and pendingTask are applied before the type check below, so they are set even
        // when that check fails.
        EntityHelper.applyFieldValues((FormsBaseEntity) entity, FormHelper2.getFieldValues((FormsBaseEntity) entity, formObject.getFormObject()));
        updateAccessibilityTitle(entity);
        submitButton.setEnabled(true);
        // The returned task is kept so later delete, save and submit calls can be given it.
        pendingTask = formController.prepareEntity(entity, ApiClient2.getInstance(), query, AccountSession.getInstance().getAccount());
        // A non-forms entity still had its field values, title, submit state and pendingTask
        // applied above. Only the page display is skipped.
        if(((FormsBaseEntity) entity).getEntityType() != EntityType.FORMS_ENTITY) {
            logger.error("ViewEngine", "Unexpected entityType: " + ((FormsBaseEntity) entity).getEntityType(), new String[]{});
            DialogHelper.showAlert(this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
            return;
        }

        requestLocationOrShowPages();
    }

    private void updateAccessibilityTitle(BaseEntity entity) {
        if (AccountUtils.isAccessibilityEnabled()) {
            cancelActionView.setContentDescription(((FormsBaseEntity)entity).getTitle());
        }
    }

    /**
     * Location is skipped when policy disables it, when there is no network, or in SUBMITTED mode.
     * Example: policy on, network connected, mode PROGRESS and an auto-submit location flag set
     * lead to onPermissionRequired(-1, null, LOCATION). That pending pair is how the permission
     * handlers and ctx_onNewIntent recognise the auto-location request. Every other case shows the
     * pages right away.
     */
    private void requestLocationOrShowPages() {
        boolean isLocationPolicyDisabled = AppConfig.isLocationPolicyDisabled(this);
        boolean isLocationEnabled = isLocationPolicyDisabled || !NetworkUtils.isNetworkConnected(this) || formMode == FormMode.SUBMITTED ? false : true;
        if (!isLocationEnabled) {
            logger.d("FormLoader", "Location policy is disabled or network unavailable");
            showPages();
        } else {
            FormAutoSubmitFields autoSubmitFields = formObject.getFormObject().getAutoSubmitFields();
            if(!(autoSubmitFields != null && autoSubmitFields.getLocation())){
                showPages();
            } else {
                onPermissionRequired(-1, null, PermissionType.LOCATION);
            }
        }
    }

    @Override
    protected void ctx_onNewIntent(final Intent intent) {
        // A new intent that arrives while the auto-location request is still pending is treated as
        // a denial. The pages are shown without location so the form does not stay blank.
        super.ctx_onNewIntent(intent);
        if(null != permissionType && pendingRequestKey == null && -1 == pendingRequestCode)
        {
            logger.warn("FormLoader", "User denied location permission for auto location data");
            showPages();
            resetPendingRequest();
        }
    }
    /**
     * The casts require the controller's entity to be a FormsEntity. Example: three custom pages
     * plus the cover give a four-entry drawer in the multi-page layout. One page hides the drawer.
     * Zero pages report an error, and a NEW draft is deleted so no empty entity is left behind.
     */
    private void showPages(){
        FormsBaseEntity entity = (FormsBaseEntity) formController.getEntity();
        submitDisabled = ((FormsEntity) entity).getSubmitState() == SubmitState.DISABLED;
        customPages = FormHelper2.getCustomPages(formObject, formMode);
        coverPage = FormHelper2.getCoverPage(FormsPageActivity.this, formObject.getFormObject());
        int customPageSize = customPages.size();

        if (customPages != null && coverPage != null) {
            if (customPageSize > 1) { // More than one custom page
                singlePage = false;
                showMultiplePages();
                logger.d("ViewEngine", "Multiple Pages in the Form.");

                drawerHandle.setVisibility(View.VISIBLE);
                ArrayList<BasePage> pages = new ArrayList<>();
                pages.add(coverPage);
                pages.addAll(customPages);
                pageDrawer = new PageDrawer(pages, pagePanel, drawerHandle,
                        drawerHandler, handleText, pageList, formFragment, drawerDismisser);
                pageDrawer.setup();

                // Only the multi-page layout has a drawer to hide, so the keyboard watcher is set
                // up only here.
                watchKeyboard();
            } else if (customPageSize == 1) { // One custom page
                singlePage = true;
                showSinglePage();
                logger.d("ViewEngine", "Single page in the Form.");

                drawerHandle.setVisibility(View.GONE);
                pagePanel.setVisibility(View.GONE);
            } else { // No page found
                logger.error("ViewEngine", "No page found in the Form.", new String[0]);
                if (formMode == FormMode.NEW) {
                    formController.deleteForm(saveTask, pendingTask);
                }
                DialogHelper.showAlert(this, R.string.form_load_error_title, R.string.form_load_error, R.string.action_ok);
                drawerHandle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An existing formFragment is reused. commitAllowingStateLoss lets the commit go through even
     * after instance state was saved, at the cost of the transaction not being restored.
     */
    private void showSinglePage() {
        if (!isDestroyed() && !isFinishing()) {
            if(formFragment == null) {
                formFragment = SinglePageFragment.newInstance(coverPage, customPages.get(0), formMode);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, formFragment);
            transaction.commitAllowingStateLoss();
        } else {
            // When no UI can be attached, a NEW form's draft entity is deleted, so none stays
            // behind for a form that was never shown.
            if (formMode == FormMode.NEW) {
                formController.deleteForm(saveTask, pendingTask);
            }
            logger.d("FormLoader", "Activity is destroyed or is finishing");
        }
    }

    /**
     * Same flow as showSinglePage, but with the page list fragment. The cast requires
     * FormHelper2.getCustomPages to return an ArrayList.
     */
    private void showMultiplePages() {
        if (!isDestroyed() && !isFinishing()) {
            if(formFragment == null) {
                formFragment = PageListFragment.newInstance(coverPage, (ArrayList<CustomPage>)customPages, formMode);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, formFragment);
            transaction.commitAllowingStateLoss();
        } else {
            if (formMode == FormMode.NEW) {
                formController.deleteForm(saveTask, pendingTask);
            }
            logger.d("FormLoader", "Activity is destroyed or is finishing");
        }
    }

    /**
     * Schedules repeated calls to the fragment's onSubmitSuccess on TaskExecutor, with 20 as both
     * the initial delay and the period. The isCancelled check skips a tick that starts after
     * stopAutoSave.
     */
    private void startAutoSave()
    {
        refreshFuture = TaskExecutor.getInstance().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if(formFragment != null && !refreshFuture.isCancelled()) {
                    formFragment.onSubmitSuccess();
                }
            }
        }, 20L, 20L);
    }

    /**
     * cancel(false) lets a tick that is already running finish. TaskExecutor is then asked to
     * purge. A null future, before the first resume, is a no-op.
     */
    private void stopAutoSave()
    {
        if(refreshFuture != null) {
            refreshFuture.cancel(false);
            TaskExecutor.getInstance().purge();
        }
    }

    @Override
    public void ctx_onResume() {
        super.ctx_onResume();
        if(formMode != FormMode.SUBMITTED) {
            startAutoSave();
            refreshForm();
        }
        BackendManager.getInstance().register(this);
        setActionListeners(clickListener);
    }

    @Override
    public void ctx_onPause() {
        super.ctx_onPause();
        if(formMode != FormMode.SUBMITTED) {
            stopAutoSave();
            refreshForm();
        }
        setActionListeners(null);
        BackendManager.getInstance().unregister(this);
    }

    /**
     * Triggers the same fragment call as an auto-save tick, once, right away.
     */
    private void refreshForm() {
        if (formFragment != null) {
            formFragment.onSubmitSuccess();
        }
    }

    @Override
    public void ctx_onBackPressed() {
        hideKeyboard();

        if (pageDrawer != null && pagePanel.getTranslationY() == 0) {
            pageDrawer.close();
        } else if (!singlePage && formFragment != null && formFragment.getPageCount() > 0) {
            formFragment.onReset();
        } else {
            onCloseClicked();
        }
    }

    @Override
    public void onFormSave(ArrayList<CustomPage> formPages, FormSaveMode mode) {
        if(formMode != FormMode.SUBMITTED) {
            ValidationResult validationResult = FormHelper2.validatePages(this, formPages);
            submission = FormHelper2.buildSubmission(formPages, (FormsBaseEntity) formController.getEntity(), formObject.getFormObject());
            boolean isValid = validationResult.hasChanges();

            if(mode == FormSaveMode.SAVE_ON_TIMER) {
                if(!refreshFuture.isCancelled() && isValid) {
                    FormHelper2.markPagesForSave(formPages);
                    forceSave = true;
                    autoSave(mode, validationResult);
                }
            } else if(mode == FormSaveMode.SAVE_ON_CLOSE){
                stopAutoSave();
                if(validationResult.isEmpty()) {
                    logger.info("DB", "Deleting entity if exists as the new form is empty.");
                    formController.deleteForm(saveTask, pendingTask);
                    finish();
                }
                else if(!isValid && !forceSave && !formFragment.hasUnsavedChanges()) {
                    FormsEntity entity = (FormsEntity) formController.getEntity();
                    entity.setIsEditing(false);
                    // Only the isEditing column is written, so no other stored field of the entity
                    // is touched.
                    EntityDao.getInstance().updateColumns(entity, new ArrayList<>(Arrays.asList(new String[]{"isEditing"})));
                    finish();
                }
                else {
                    FormHelper2.markPagesForSave(formPages);
                    confirmMobileSave(validationResult);
                }
                formController.release();
            }
        } else {
            formController.release();
            finish();
        }
    }

    private void confirmMobileSave(final ValidationResult validationResult) {
        // The prompt appears only on a mobile network when the network setting is not
        // "networkSettingWiFiAndMobileData". The answer decides whether pending uploads start
        // now, and either answer saves the form as a draft and closes.
        if (NetworkUtils.isOnMobileNetwork(this) && !AppPreferences.getSubmitMediaData(this).equals("networkSettingWiFiAndMobileData")) {
            DialogFactory.create(this, R.string.on_mobile_network_title, R.string.on_mobile_network_message_for_save, R.string.yes_action_uppercase, R.string.no_action_uppercase, new DialogCallback() {
                @Override
                public void onDialogPositive() {
                    // The positive action of DialogCallback.
                    saveAndExit(true, validationResult);
                }
                @Override
                public void onDialogNegative() {
                    saveAndExit(false, validationResult);
                }
            }).show();
        } else {
            saveAndExit(true, validationResult);
        }
    }

    /**
     * The draft is saved and then the in-progress list opens before this activity finishes. isSync
     * carries the answer from confirmMobileSave.
     */
    private void saveAndExit(final boolean isSync, final ValidationResult validationResult) {
        formController.saveAndClose(pendingTask, saveTask, submission, FormSaveMode.SAVE_ON_CLOSE, isSync, validationResult);
        AllInOneActivity.start(this, EntityState.IN_PROGRESS.toString());
        finish();
    }

    /**
     * Passing the previous saveTask and storing the returned one links each timer save to the
     * last.
     */
    private void autoSave(FormSaveMode mode, ValidationResult validationResult) {
        saveTask = formController.createSubmitTask(saveTask, submission, mode, false, validationResult, null,  false);
    }

    /**
     * Attaches location only when fetchLocation has already delivered one. Otherwise the
     * submission keeps whatever auto values buildSubmission gave it.
     */
    private void applyAutoValues() {
        if(locationValue != null){
            SubmissionAutoData autoData = new SubmissionAutoData();
            autoData.setLocationValue(locationValue);
            submission.setAutoValues(autoData);
        }
    }

    @Override
    public void onFormSubmitted(ArrayList<CustomPage> formPages, FormMode mode) {
        submission = FormHelper2.buildSubmission(formPages, (FormsBaseEntity) formController.getEntity(), formObject.getFormObject());
        applyAutoValues();
        ValidationResult validationResult = FormHelper2.validatePages(this, formPages);
        stopAutoSave();
        formController.submitAndNotify(saveTask, pendingTask, submission, validationResult);
        AllInOneActivity.start(this, EntityState.SUBMITTED.toString());
        formController.release();
        finish();
    }

    @Override
    public void onPermissionRequired(int requestCode, String key, PermissionType permissionType) {
        this.pendingRequestCode = requestCode;
        this.pendingRequestKey = key;
        this.permissionType = permissionType;
        FormHelper2.requestPermission(this, permissionType);
    }

    /**
     * Returns false and shows a dialog when location services are off. The positive button opens
     * the system location settings. The method does not wait for the user, so callers only learn
     * the state at the time of the call.
     */
    public boolean checkLocationServices(final Context context) {
        boolean isEnabled = true;
        if(!LocationUtils.isLocationEnabled(context)) {
            DialogFactory.create(this,
                    R.string.enable_location_services_title,
                    R.string.enable_location_services_content,
                    R.string.settings_action,
                    R.string.close_action_uppercase,
                    new DialogCallback() {
                        @Override
                        public void onDialogPositive() {
                            Intent myIntent = citrix.android.content.Intent.createObject(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            citrix.android.content.Context.startActivity(context, myIntent);
                        }

                        @Override
                        public void onDialogNegative() {

                        }
                    }).show();
            isEnabled = false;
        }
        return isEnabled;
    }

    @Override
    public void onActivityRequested(int requestCode, String key, ActivityType activityType, Bundle bundle) {
        this.pendingRequestKey = key;
        this.pendingRequestCode = requestCode;
        this.activityType = activityType;
        hideKeyboard();

        FormHelper2.launchActivity(this, activityType, bundle);
    }

    @Override
    public void setSubmitEnabled(Boolean isEnabled) {
        submitButton.setEnabled(isEnabled);
    }

    @Override
    public BaseController getController(ControllerType type) {
        Account account = AccountSession.getInstance().getAccount();
        switch (type) {
            case AUDIO_CONTROLLER:
                if(audioController == null)
                    audioController = new AudioController(this, attachmentController);
                return audioController;
            case ATTACHMENT_CONTROLLER:
                if(attachmentController == null) {
                    if (formController != null && formController.getEntity() != null) {
                        FormsBaseEntity entity = (FormsBaseEntity) formController.getEntity();
                        if (account != null && !TextUtils.isEmpty(account.getApiControlPlane())
                                && entity.getEntityType() == EntityType.FORMS_ENTITY) {
                            this.attachmentController = new AttachmentController(formController.getEntity(), this, account.getApiControlPlane());
                        } else {
                            logger.error("ViewEngine", "Account object is null or domainName is empty. EntityType: " + entity.getEntityType(), new String[]{});
                        }
                    } else {
                        logger.error("ViewEngine", "Form controller not initialized or parent entity is not available.", new String[]{});
                    }
                }
                return attachmentController;
            case DRAWING_CONTROLLER:
                if(drawingController == null){
                    drawingController = new DrawingController(formObject.getFormObject().getId());
                }
                return drawingController;
        }
        return null;
    }

    public void requestPermissionIfNeeded(final String permission, final int requestCode) {
        // Before API 23, or when the permission is already held, the result path runs right away
        // with isGranted true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && !hasPermission(permission)) {
            requestPermission(permission, requestCode);
        } else {
            handlePermissionResult(requestCode, true);
        }
    }

    /**
     * Three routes. Code 6 with the auto-location pending pair fetches location and shows the
     * pages. A fragment request whose permission type matches the code is answered through
     * onRequestResult, with the pending state cleared before the call so the fragment can start a
     * new request. Anything else just clears the pending state.
     */
    private void handlePermissionResult(int requestCode, Boolean isGranted) {
        if(pendingRequestKey == null && -1 == pendingRequestCode && requestCode == 6)
        {
            fetchLocation();
            showPages();
            resetPendingRequest();
        }
        else if (formFragment != null && permissionType != null
                && permissionType == FormHelper2.getPermissionType(requestCode)) {
            if(pendingRequestKey != null && -1 != pendingRequestCode) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPermissionReturned", isGranted);
                int pendingRequest = pendingRequestCode;
                String pendingKey = pendingRequestKey;
                resetPendingRequest();
                formFragment.onRequestResult(pendingRequest, pendingKey, bundle);
            }
        } else {
            resetPendingRequest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            String permString = permissions.length > 0 ? permissions[0] : null;
            if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                logger.d("Forms", "permission granted: " + Arrays.toString(permissions));
                handlePermissionResult(requestCode, true);
            } else if(grantResults[0] == android.content.pm.PackageManager.PERMISSION_DENIED) {
                if(pendingRequestKey == null && -1 == pendingRequestCode && requestCode == 6)
                {
                    logger.warn("FormLoader", "User denied location permission for auto location data");
                    showPages();
                    resetPendingRequest();
                } else if (permString != null)
                {
                    int messageId = -1;
                    boolean shouldShowRationale = shouldShowPermissionRationale(permString);
                    if (!shouldShowRationale) {
                        messageId = FormHelper2.getPermissionDeniedMessage(permissionType);
                        dialogAction = FormsPageActivity.DialogAction.ERROR;
                        DialogFactory.create(this, R.string.request_permission_denied, messageId, R.string.request_permission_settings, R.string.request_permission_close, this).show();
                        logger.d("Forms", " show rationale is false");
                    } else {
                        messageId = FormHelper2.getPermissionRationaleMessage(permissionType);
                        dialogAction = FormsPageActivity.DialogAction.REQUEST_PERMISSION;
                        DialogFactory.create(this, R.string.request_permission_denied, messageId,
                                R.string.request_field_retry_action, R.string.yes_action_uppercase, this).show();
                        logger.d("Forms", " show rationale is true");
                    }
                }
                logger.error("Forms", "permission denied: " + Arrays.toString(permissions), new String[]{});
            }
        }
    }

    @Override
    public void scrollToPage(int index) {
        pageDrawer.selectPage(index);
    }

    @Override
    public void onDialogPositive() {
        switch(dialogAction) {
            case DEFAULT:
                onBackPressed();
                break;
            case ERROR:
                openAppSettings();
                break;
            case REQUEST_PERMISSION:
                onPermissionRequired(pendingRequestCode, pendingRequestKey, permissionType);
                break;
        }
    }

    /**
     * The package URI makes the settings screen open on this app's details. It is started with
     * request code 7, and its return goes through the RESULT_CANCELED branch of
     * ctx_onActivityResult.
     */
    private void openAppSettings() {
        Intent intent = citrix.android.content.Intent.createObject(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", Activity.getPackageName(this), null);
        citrix.android.content.Intent.setData(intent, uri);
        Activity.startActivityForResult(this, intent, 7);
    }

    @Override
    public void onDialogNegative() {
        switch(dialogAction) {
            case DEFAULT:
                onBackPressed();
                break;
            case ERROR:
                dialogAction = FormsPageActivity.DialogAction.DEFAULT;
                resetPendingRequest();
                break;
            case REQUEST_PERMISSION:
                dialogAction = FormsPageActivity.DialogAction.DEFAULT;
                resetPendingRequest();
                break;
        }
    }

    /**
     * The fetch is asynchronous and errors are ignored. If no address arrives before submit, the
     * form is submitted without a location value.
     */
    private void fetchLocation() {
        new LocationFetcher(new LocationFetcher.LocationFetchListener() {
            @Override
            public void onLocationError(Status status) {
            }

            @Override
            public void onLocationFetched(Address locationResult) {
                if (locationResult != null) {
                    locationValue = LocationHelper.toLocationDataValue(locationResult);
                    logger.d("FormLoader", "Location value fetched: " + locationValue.getUserEntry());
                }
            }
        }, this).fetch();
    }

    @Override
    protected void ctx_onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.ctx_onActivityResult(requestCode, resultCode, data);

        if (requestCode == 18) {
            finish();
        } else if (resultCode == RESULT_OK) {
            if(requestCode == 10) {
                handlePageResult(data);
            }

            if (formFragment != null && activityType != null
                    && activityType == FormHelper2.getActivityType(requestCode)) {
                if(pendingRequestKey != null && -1 != pendingRequestCode)
                {
                    Bundle extras = new Bundle();
                    if(null != data) {
                        extras = citrix.android.content.Intent.getExtras(data);
                        if(null == extras) {
                            extras = new Bundle();
                        }
                        if(activityType == ActivityType.BARCODE_ACTIVITY) {
                            extras.putString("intentDataUri", com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data).getContents());
                        } else if(citrix.android.content.Intent.getData(data) != null) {
                            extras.putParcelable("intentDataUri", citrix.android.content.Intent.getData(data));
                        }
                    }
                    extras.putBoolean("isResultCancelled", false);
                    //Get pending values and call form fragment
                    int passedRequestCode = pendingRequestCode;
                    String passedRequestKey = pendingRequestKey;
                    // The pending values are copied and cleared before the fragment call, so the
                    // fragment can start a new request from within onRequestResult.
                    resetPendingRequest();
                    formFragment.onRequestResult(passedRequestCode, passedRequestKey, extras);
                } else {
                    resetPendingRequest();
                }
            }
        } else if(resultCode == RESULT_CANCELED) {
            if (formFragment != null && permissionType != null
                    && pendingRequestKey != null && -1 != pendingRequestCode) {
                if (dialogAction == FormsPageActivity.DialogAction.ERROR) {
                    dialogAction = FormsPageActivity.DialogAction.DEFAULT;
                    onPermissionRequired(pendingRequestCode, pendingRequestKey, permissionType);
                }
            }

            // Unlike the OK branch, the pending state is not cleared here.
            if (formFragment != null && activityType != null
                    && pendingRequestKey != null && -1 != pendingRequestCode) {
                Bundle extras = new Bundle();
                extras.putBoolean("isResultCancelled", true);
                formFragment.onRequestResult(pendingRequestCode, pendingRequestKey, extras);
            }
        }
    }

    /**
     * A missing pageSelectedResult key reads as 0 through Bundle.getInt, which selects the first
     * page.
     */
    private void handlePageResult(final Intent data) {
        Bundle extras = null;
        if (null != data) {
            extras = citrix.android.content.Intent.getExtras(data);
        }
        if(null != extras)
        {
            formFragment.selectPage(extras.getInt("pageSelectedResult"));
        }
    }

    /**
     * Clears all four pieces of request state together, so no later result is matched to an older
     * request.
     */
    private void resetPendingRequest() {
        pendingRequestKey = null;
        pendingRequestCode = -1;
        activityType = null;
        permissionType = null;
    }

    @Override
    protected void ctx_onDestroy() {
        super.ctx_onDestroy();
        NotificationManager notificationManager = (NotificationManager) Activity.getSystemService(this, Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(333);

        if (audioController != null) {
            if (audioController.isRecording()) {
                audioController.stopRecording(audioController.getActiveRecording());
            }
            if (audioController.isPlaying()) {
                audioController.stopPlaying(audioController.getActivePlayback());
            }
            audioController.unregisterPhoneListener();
        }
        // The observer is stopped on every destroy. A recreated activity loads the entity again
        // and registers its own observer if the download is still running.
        if (entityObserver != null) {
            entityObserver.stopObserving();
        }

        if(attachmentController != null){
            attachmentController.cleanUp();
        }
        DatabaseManager.close();

        audioController = null;
        attachmentController = null;
    }

    /**
     * isSave picks the message and the action label. If a fragment tagged SaveSubmitAlert is
     * already present, nothing new is shown. Keep recording does nothing. The other button sets
     * forceSave, stops the recording and goes on with the close or submit that started this.
     */
    private  void showRecordingAlert(final boolean isSave) {
        int subMsgId, actionId;
        if (!isSave) {
            subMsgId = R.string.audio_recording_in_progress_message_for_submit;
            actionId = R.string.submit_action_uppercase;
        }
        else {
            subMsgId = R.string.audio_recording_in_progress_message_for_save;
            actionId = R.string.save_and_close_action;
        }
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("SaveSubmitAlert");
        if (fragment != null) {
            if (fragment.isHidden()) {
                logger.error("ViewEngine", "save submit alert is hidden", new String[]{});
            } else {
                logger.d("ViewEngine", "save submit alert is visible");
            }
        } else {
            DialogFactory.create(this, Activity.getString(this, R.string.audio_recording_in_progress_title),
                    Activity.getString(this, subMsgId),
                    Activity.getString(this, R.string.keep_recording),
                    Activity.getString(this, actionId),
                    true,
                    new DialogCallback() {
                        @Override
                        public void onDialogPositive() {
                        }

                        @Override
                        public void onDialogNegative() {
                            forceSave = true;
                            audioController.stopRecording(audioController.getActiveRecording());
                            if (isSave) {
                                if (formFragment != null)
                                    formFragment.refreshForm();
                            } else {
                                if (formFragment != null) {
                                    formFragment.submitForm(FormsPageActivity.this);
                                }
                            }
                        }
                    }
            ).show();
        }
    }

    /**
     * Passing null clears both listeners, which ctx_onPause relies on.
     */
    private void setActionListeners(final View.OnClickListener onClickListener) {
        submitButton.setOnClickListener(onClickListener);
        cancelActionView.setOnClickListener(onClickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKeyboard();
            switch (view.getId()) {
                case R.id.action_bar_image_cancel:
                    onCloseClicked();
                    break;

                case R.id.action_bar_submit:
                    // formMode is switched to ERROR_MODE before the submit flow. After that, the
                    // resume and pause hooks no longer treat the form as SUBMITTED.
                    if(!submitDisabled) {
                        formMode = FormMode.ERROR_MODE;
                        onSubmitClicked();
                    } else {
                        showSubmitDisabledDialog();
                    }
                    break;
            }
        }
    };

    private void showSubmitDisabledDialog() {
        DialogFactory.create(this, R.string.secure_forms_title, R.string.submission_disabled_message,
                R.string.action_ok, new DialogCallback() {
                    @Override
                    public void onDialogNegative() {

                    }

                    @Override
                    public void onDialogPositive() {
                        logger.e("ViewEngine", " User trying to submit a disabled form.");
                    }
                }).show();
    }

    /**
     * Playback is stopped and the submit goes on. An active recording shows the recording alert
     * instead, and the submit is left to that dialog.
     */
    private void onSubmitClicked() {
        if(audioController != null){
            if(audioController.isPlaying())
                audioController.stopPlaying(audioController.getActivePlayback());
            else if(audioController.isRecording()){
                showRecordingAlert(false);
                return;
            }
        }
        if (formFragment != null) {
            formFragment.submitForm(this);
        }
    }

    /**
     * With no fragment, the activity simply finishes. Otherwise audio is handled as on submit, and
     * the fragment's refreshForm is called.
     */
    private void onCloseClicked() {
        if (formFragment != null) {
            if(audioController != null) {
                if (audioController.isPlaying()) {
                    audioController.stopPlaying(audioController.getActivePlayback());
                } else if (audioController.isRecording()) {
                    showRecordingAlert(true);
                    return;
                }
            }
            formFragment.refreshForm();
        } else {
            finish();
        }
    }

    /**
     * forceSave makes the next SAVE_ON_CLOSE keep the recording even if validation finds no
     * changes.
     */
    private void stopRecordingIfActive() {
        if (formFragment != null && audioController != null) {
            if (audioController.isPlaying()) {
                audioController.stopPlaying(audioController.getActivePlayback());
            } else if (audioController.isRecording()) {
                forceSave = true;
                audioController.stopRecording(audioController.getActiveRecording());
            }
        }
    }

    private enum DialogAction {
        DEFAULT, REQUEST_PERMISSION, ERROR
    }

    protected void onFormModeApplied(FormMode formMode) {
        // Only SUBMITTED changes anything here: the submit button is removed. The null check
        // covers a call made before setupActionBar.
        if (formMode == FormMode.SUBMITTED && submitButton != null) {
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null && view instanceof CustomEditText) {
                hideKeyboard();
            }
        }

        return super.dispatchTouchEvent(event);
    }

    private void setupActionBar() {
        // Assigns submitButton and cancelActionView from the custom action bar view. Any code that
        // uses them has to run after this.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.page_activity_actionbar, null, false);
        submitButton = ViewUtils.findView(view, R.id.action_bar_submit);
        cancelActionView = ViewUtils.findView(view, R.id.action_bar_image_cancel);
        actionBar.setCustomView(view);
        actionBar.setTitle("");
    }

    @Override
    public void onPageCountChanged(int pageCount) {
        if (formFragment != null) {
            if (pageCount < 1) {
                formFragment.setEditable(false);
            } else {
                formFragment.setEditable(true);
            }
        }
    }

    /**
     * A listener is added on each call. Example: root height 2000 and visible frame bottom 1400
     * give a keypad height of 600, above the 300 threshold, so the drawer hides. Once the keyboard
     * closes, it comes back after a 100 ms delay.
     */
    public void watchKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                // Hide the page drawer while the soft keyboard is shown
                if (keypadHeight > screenHeight * 0.15) {
                    drawerHandle.setVisibility(View.GONE);
                    pagePanel.setVisibility(View.GONE);
                } else {
                    drawerHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            drawerHandle.setVisibility(View.VISIBLE);
                            pagePanel.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });
    }
}

/*
 * Drives one form's lifecycle for a screen: loading or creating its database entity, preparing it
 * for display, saving, submitting, deleting, syncing it with the server, and importing a shared
 * workflow. The controller keeps the current entity, the DAO it came from, a server id and a share
 * folder id as fields. loadEntity or loadFormAsync fills them, and prepareFormObject, encryptForm,
 * performDelete and the submit tasks then act on them, so one of those loaders must run first.
 * Background work runs in BackgroundTask instances started with start(10), and several methods
 * first block on a pending task through waitForTask. Async load results reach the screen through
 * FormLoadListener until release clears it.
 */
package com.bradarex.customworkflow.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.uicomponents.utility.ConnectivityUtils;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.asynctasks.SubmitFormTask;
import com.bradarex.customworkflow.asynctasks.UpsyncManager;
import com.bradarex.customworkflow.backend.ApiClient2;
import com.bradarex.customworkflow.backend.EntityMapper;
import com.bradarex.customworkflow.backend.FormSubmitTask;
import com.bradarex.customworkflow.backend.ServerSync;
import com.bradarex.customworkflow.backend.SubmitState;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.dao.EntityQuery;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.CustomFormObject;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormSaveMode;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.encryption.CryptoHelper;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.helpers.EntityHelper;
import com.bradarex.customworkflow.helpers.FormHelper;
import com.bradarex.customworkflow.model.EntityType;
import com.bradarex.customworkflow.model.ValidationResult;
import com.bradarex.customworkflow.utils.AccountUtils2;
import com.bradarex.customworkflow.utils.Analytics;
import com.bradarex.customworkflow.utils.EntityTypeChecker;
import com.bradarex.customworkflow.utils.NetworkUtils;

import io.swagger.client.model.Form;
import io.swagger.client.model.FormSFItemsShare;
import io.swagger.client.model.FormSubmissionTrigger;
import io.swagger.client.model.Submission;
import io.swagger.client.model.WorkflowTemplate;
import io.swagger.client.model.WorkflowTemplateShare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class FormController {
    private static final Logger log = Logger.getLogger(FormController.class);

    /**
     * Set to null by release; onComplete of loadFormAsync checks for that before reporting.
     */
    private FormLoadListener callback;

    /**
     * Set by setShareFolderId or importWorkflowShare. loadEntity applies it to a NEW entity, and
     * loadFormAsync passes it to createFormEntity in the parameter named name.
     */
    private String shareFolderId;

    /**
     * Replaced by loadEntity, createFormEntity, the reload in performDelete and onComplete of
     * updateEntityAsync; several of these run on background tasks.
     */
    private FormsBaseEntity entity;
    private EntityQuery dao;
    /**
     * Captured in loadEntity for NEW mode from the stored row before entity is replaced, then
     * passed on by loadFormAsync.
     */
    private String serverId;

    public FormController(FormLoadListener callback) {
        this.callback = callback;
    }

    /**
     * May be null before loading, after a failed fetch, or after performDelete finds the row gone.
     */
    public BaseEntity getEntity() {
        return entity;
    }

    public interface FormLoadListener {
        void onEntityLoaded(BaseEntity entity, EntityQuery dao);
    }

    public void setShareFolderId(String id) {
        shareFolderId = id;
    }
    /**
     * Selects the DAO for the mode, fetches the row and returns the mode-prepared entity. It
     * returns null when the mode has no DAO, leaving entity as it was, or when the row is missing,
     * leaving entity null.
     */
    public BaseEntity loadEntity(FormMode formMode, long id) {
        BaseEntity result = null;
        dao = FormHelper.getDao(formMode);
        if (dao == null) {
            log.e("FormLoader", "Unexpected BaseEntityDao.", new String[0]);
        } else {
            entity = (FormsBaseEntity)dao.getById(id);
            if (entity == null) {
                log.e("FormLoader", "Failed to fetch entity from DB.", new String[0]);
            } else {
                result = EntityHelper.prepareForMode(entity, formMode);

                // Only in NEW mode does the field switch to the prepared copy, after its server id
                // is saved, and the share folder id is applied. setShareFolderId must therefore be
                // called before this. In other modes the field keeps the stored row and the caller
                // gets the prepared one.
                if (formMode == FormMode.NEW) {
                    serverId = entity.getServerId();
                    entity = (FormsBaseEntity)result;
                    entity.setShareFolderId(shareFolderId);
                }
            }
        }

        return result;
    }

    /**
     * Deserializes the current entity for the mode and returns null on failure without touching
     * the DB. Only columns changed here are written, in one update, and nothing is written when
     * neither condition applies. Example: PROGRESS mode with an empty description updates both
     * description and isEditing.
     */
    public CustomFormObject prepareFormObject(FormMode formMode, Context context) {
        CustomFormObject formObject = FormHelper.deserialize(entity, formMode);
        if (formObject == null) {
            log.e("DB", "Error getting deserialized object.", new String[0]);
            return null;
        } else {
            List<String> updatableColumnNames = new ArrayList<>();
            // NEW mode skips the description back-fill even when it is empty.
            if (TextUtils.isEmpty(entity.getDescription()) && formMode != FormMode.NEW) {
                updatableColumnNames.add("description");
                entity.setDescription(FormHelper.buildDescription(formObject.getSubmissionObject(), formObject.getFormObject(), context));
            }

            if (formMode == FormMode.PROGRESS) {
                ((FormsEntity)entity).setIsEditing(true);
                updatableColumnNames.add("isEditing");
            }

            if (updatableColumnNames.size() > 0) {
                dao.update(entity, updatableColumnNames);
            }

            return formObject;
        }
    }

    /**
     * Fire-and-forget: no result is reported. The listener task is cancelled with true before the
     * delete starts, and the delete then blocks on deleteTask inside the background task.
     */
    public void deleteForm(final BackgroundTask listener, final BackgroundTask deleteTask) {
        new BackgroundTask<Void, Void, Void>() {
            @Override
            protected Void runInBackground(Void... params) {
                if (listener != null) {
                    listener.cancelTask(true);
                }

                performDelete(deleteTask);
                return null;
            }
        }.start(10);
    }

    /**
     * Encrypts whatever entity the field holds at call time; both save callbacks call it only
     * after a successful save.
     */
    public void encryptForm() {
        CryptoHelper.encrypt(entity);
    }

    /**
     * Order matters: the delete mark is stored first, then the pending task is awaited, then the
     * row is reloaded so the branch below sees what that task wrote.
     */
    private void performDelete(BackgroundTask currentTask) {
        log.d("ViewEngine", "starting form delete task");

        // Update state in DB
        ArrayList<String> dbUpdateColumns = new ArrayList<>(Arrays.asList("markedForDelete"));
        // The flag reaches the DB before the wait, so it is stored even while the pending task is
        // still running.
        if (entity != null) {
            ((FormsEntity)entity).setMarkedForDelete(true);
            dao.update(entity, dbUpdateColumns);
        }
        waitForTask(currentTask); // wait on same thread for pending task to finish

        // A null entity here means nothing was loaded; the wait above has still run.
        if (entity == null) {
            log.e("ViewEngine", "Form is closed when it was in downloading state", new String[0]);
            return;
        }

        // Reloading picks up a url or sync state the finished task may have set, and those values
        // decide the branch below.
        entity = (FormsBaseEntity)dao.getById(entity.getId());

        if (entity == null) {
            return; // form is no longer in the DB
        }

        // If form was never submitted to server and is not being uploaded right now,
        // then delete form from DB only
        if (TextUtils.isEmpty(entity.getUrl()) && entity.getSyncState() != BaseEntity.SyncState.UPSYNC_IN_PROGRESS) { // was not submitted to server
            // processEntity runs on the entity before its row is deleted.
            EntityHelper.processEntity(entity);
            dao.delete(entity);
        } else {
            if (NetworkUtils.isNetworkUsable(SecureForm.getAppContext())) {
                deleteFromServer();
            } else {
                log.d("SubmitEngine", "Skipping delete from server as user either has no network or is not in expected network.");
            }
        }
    }

    private void deleteFromServer() {
        ServerSync.getInstance().deleteForm(entity, dao);
    }

    /**
     * The task wraps the entity held at this moment and starts at once; it is returned so callers
     * can wait on or cancel it.
     */
    public BackgroundTask createSubmitTask(BackgroundTask parent, Submission editedSubmissionObject,
                                           FormSaveMode formSaveMode, boolean published, ValidationResult validationResult,
                                           SubmitFormTask.SubmitListener listener, Boolean isUserInitiated) {
        SubmitFormTask submitFormTask = new SubmitFormTask(parent, entity, listener, formSaveMode, validationResult, editedSubmissionObject, published, isUserInitiated);
        submitFormTask.start(10);
        return submitFormTask;
    }

    /**
     * Blocks the calling thread until the task finishes; null is a no-op. Interruption or failure
     * is only logged, so callers carry on as if the task had finished.
     */
    private void waitForTask(BackgroundTask task) {
        if (task != null) {
            try {
                task.waitForResult();
            } catch (InterruptedException | ExecutionException e) {
                log.e("DB", "Waiting for task completion failed. Error: " + e.getMessage(), new String[0]);
            }
        }
    }

    /**
     * Blocks on currentTask first, then starts a user-initiated submit with no listener and passes
     * published through.
     */
    public BackgroundTask submitForm(BackgroundTask parent, BackgroundTask currentTask, Submission editedSubmissionObject,
                                      FormSaveMode formSaveMode, boolean published, ValidationResult validationResult) {
        waitForTask(currentTask); // wait on same thread for pending task to finish
        return createSubmitTask(parent, editedSubmissionObject, formSaveMode, published, validationResult, null, true);
    }

    /**
     * Saves the form closed as a draft: kept in In progress and never submitted, so it is done once
     * saved and opens again; its files are then stored encrypted. With isSync the upload of the
     * forms waiting for it starts now.
     */
    public BackgroundTask saveAndClose(BackgroundTask parent, BackgroundTask currentTask, Submission editedSubmissionObject,
                                       FormSaveMode formSaveMode, final boolean isSync, ValidationResult validationResult) {
        // Blocks until the pending task finishes before the save starts.
        waitForTask(currentTask);
        // published is always false here, whatever the caller wants.
        return createSubmitTask(parent, editedSubmissionObject, formSaveMode, false, validationResult, new SubmitFormTask.SubmitListener() {
            @Override
            public void onSubmitResult(Boolean saved) {
                // On success only the syncState column is written, set to DONE, and then the files
                // are encrypted.
                if (saved) {
                    entity.setSyncState(BaseEntity.SyncState.DONE);
                    dao.update(entity, Arrays.asList("syncState"));
                    encryptForm();
                }
                // The upsync starts when isSync is set, whether or not the save succeeded.
                if (isSync) {
                    UpsyncManager.getInstance().startUpsync(SecureForm.getAppContext());
                }
            }
        }, true);
    }

    /**
     * Creates and inserts a new entity in the background from the entity, serverId and
     * shareFolderId that loadEntity left. The result, null if creation failed, goes to the
     * callback on the main path.
     */
    public void loadFormAsync() {
        new BackgroundTask<Void, Void, BaseEntity>() {
            @Override
            protected BaseEntity runInBackground(Void... params) {
                // dao switches to EntityDao here, so later updates through dao go to that DAO.
                dao = EntityDao.getInstance();
                return createFormEntity(AccountUtils2.getLoginId(), entity, serverId, shareFolderId, dao);
            }

            @Override
            protected void onComplete(BaseEntity result) {
                super.onComplete(result);
                // After release the result is dropped and only logged; the new row has still been
                // inserted.
                if (callback != null) {
                    callback.onEntityLoaded(result, dao);
                } else {
                    log.e("FormLoader", "callback is null. activity might have been destroyed", new String[0]);
                }
            }
        }.start(10);
    }

    /**
     * Syncs formEntity with the server when connected and writes back only the columns the outcome
     * touched. The task is started before it is returned. On completion the controller's entity
     * becomes formEntity even if it was offline or the sync failed.
     */
    public BackgroundTask updateEntityAsync(final BaseEntity formEntity, final ApiClient2 apiClient, final EntityQuery entityDao, final Account account) {
        BackgroundTask task = new BackgroundTask<Void, Void, BaseEntity>() {
            @Override
            protected BaseEntity runInBackground(Void... params) {
                List<String> updatableColumnNames = null;
                if (ConnectivityUtils.isConnected(SecureForm.getAppContext())) {
                    // The template id is read before the sync so that a change made by the sync
                    // can be detected afterwards.
                    String serverTemplateId = ((FormsEntity)formEntity).getServerTemplateId();
                    boolean result = apiClient.syncEntity(formEntity, account);
                    if (formEntity != null && result) {
                        updatableColumnNames = null;

                        // A disabled submit resets syncState to NONE. A set url writes the server
                        // fields. In every other case the column list stays null and update
                        // receives null.
                        if (((FormsEntity)formEntity).getSubmitState() == SubmitState.DISABLED) {
                            formEntity.setSyncState(BaseEntity.SyncState.NONE);
                            updatableColumnNames = new ArrayList<>(Arrays.asList("submitState", "syncState"));
                        } else if (!TextUtils.isEmpty(formEntity.getUrl())) {
                            updatableColumnNames =
                                    new ArrayList<>(
                                            Arrays.asList("serverId", "version", "serverEditDate", "itemId", "url"));

                            // Example: template id t1 before and t2 after triggers
                            // syncTemplate(t2) and adds templateId; an empty id before always
                            // triggers it.
                            if (TextUtils.isEmpty(serverTemplateId) ||
                                    !serverTemplateId.equals(((FormsEntity)formEntity).getServerTemplateId())) {
                                ServerSync.getInstance().syncTemplate(((FormsEntity)formEntity).getServerTemplateId());
                                updatableColumnNames.add("templateId");
                            }
                        }

                        entityDao.update(formEntity, updatableColumnNames);
                    }
                }

                return formEntity;
            }

            @Override
            protected void onComplete(BaseEntity result) {
                super.onComplete(result);
                entity = (FormsBaseEntity)formEntity;
            }
        };

        task.start(10);
        return task;
    }

    /**
     * Same as updateEntityAsync, including its start and its effect on entity.
     */
    public BackgroundTask prepareEntity(BaseEntity formEntity, ApiClient2 apiClient, EntityQuery entityDao, Account account) {
        return updateEntityAsync(formEntity, apiClient, entityDao, account);
    }

    /**
     * Same as loadFormAsync.
     */
    public void loadNewEntity() {
        loadFormAsync();
    }

    /**
     * The screen is gone: loads that finish later are no longer reported.
     */
    public void release() {
        // Only the callback is cleared; running tasks continue and can still replace entity and
        // dao.
        callback = null;
    }

    /**
     * Builds the entity, rejects non-forms types and inserts it, giving it the id from the insert.
     * The field is assigned before these checks, so when null is returned for a wrong type or an
     * insert result of zero or less, entity still holds the rejected object.
     */
    public FormsBaseEntity createFormEntity(String loginId, FormsBaseEntity formsBaseEntity, String id, String name, EntityQuery dao) {
        entity = FormHelper.createEntity(loginId, formsBaseEntity, id, name);
        if (entity != null) {
            if (!EntityTypeChecker.isOfType(EntityType.FORMS_ENTITY, entity)) {
                return null;
            }

            long entityId = dao.insert(entity);
            if (entityId > 0L) {
                entity.setId(entityId);
            } else {
                log.e("DB", "Failed to create DB entry for formentity.", new String[0]);
                return null;
            }
        }

        return entity;
    }

    /**
     * Saves with SAVE_ON_SUBMIT, published false and not user-initiated, using activityTask as
     * parent. Unlike submitForm it does not wait on currentTask; it only passes it as parent of
     * the server submit that follows a successful save.
     */
    public void submitAndNotify(final BackgroundTask activityTask, final BackgroundTask currentTask, Submission submission, ValidationResult validationResult) {
        Analytics.logEvent("submission_initiated", (Bundle) null);

        createSubmitTask(
                activityTask, submission, FormSaveMode.SAVE_ON_SUBMIT, false, validationResult, new SubmitFormTask.SubmitListener() {
                    @Override
                    public void onSubmitResult(Boolean result) {
                        if (result) {
                            // Uses the entity held when the save finishes, not the one held when
                            // the submit was requested. Its files are stored encrypted as well.
                            encryptForm();
                            submitToServer(currentTask, entity);
                        }
                    }
                }, false);
    }

    /**
     * Submit FormsEntity to server
     *
     * @param parent             parent task
     * @param formsBaseEntity    entity to submit
     */
    private void submitToServer(BackgroundTask parent, FormsBaseEntity formsBaseEntity) {
        // The submit runs as USER_DRIVEN. Its outcome is only logged, so no caller learns whether
        // it reached the server.
        FormSubmitTask task = new FormSubmitTask(parent, formsBaseEntity,
                new BackgroundTask.TaskCallback<Integer>() {
                    @Override
                    public void onError(Exception exception) {
                        log.e("SubmitEngine", "Failed to submit form. Error: " + exception.getMessage(), new String[0]);
                    }

                    @Override
                    public void onSuccess(Integer taskState) {
                        log.d("SubmitEngine", "Form submit completed." + taskState);
                    }
                }, ApiClient2.getInstance(), FormSubmitTask.SubmitSource.USER_DRIVEN, ServerSync.getInstance());

        task.start(10);
    }

    /**
     * Returns the local id of the shared workflow template, reusing an existing row or inserting
     * one, and makes sure the form exists locally with the share's folder id. It returns -1 for an
     * expired share, an unpublished template, or any exception, which is printed and swallowed.
     */
    public long importWorkflowShare(String id) {
        WorkflowTemplateShare workflowTemplateShare = null;
        try {
            workflowTemplateShare = ApiClient2.getInstance().getWorkflowTemplateShare(id);
            if (workflowTemplateShare.getExpiredAt() != null)
                return -1;
            WorkflowTemplate workflowTemplate = workflowTemplateShare.getWorkflowTemplate();
            if (workflowTemplate != null &&
                    workflowTemplate.getState() == WorkflowTemplate.StateEnum.UNPUBLISHED)
                return -1;

            FormSubmissionTrigger formSubmissionTrigger = (FormSubmissionTrigger)workflowTemplate.getTrigger();
            Form form = formSubmissionTrigger.getForm();

            FormSFItemsShare sfShareInfo = (FormSFItemsShare)workflowTemplateShare.getSfItemsShare();

            String shareId = sfShareInfo.getFolderShareId();

            // The controller field gets the share's own id, while the form entity below gets the
            // folder share id; the two values come from different objects.
            setShareFolderId(workflowTemplateShare.getId());
            long entityId = 0;
            // An existing row with the template's server id is reused, taking the first match.
            List<BaseEntity> result = DaoRegistry.getInstance().query("serverId = ? ", new String[]{workflowTemplate.getId()}, null);
            if (result != null && result.size() > 0) {
                entityId = result.get(0).getId();
            } else {
                BaseEntity entity = new EntityMapper().fromWorkflowTemplate(workflowTemplate);
                // A newly mapped template is marked DONE before insert, and the insert result
                // becomes the returned id without a check.
                entity.setSyncState(BaseEntity.SyncState.DONE);
                entityId = DaoRegistry.getInstance().insert(entity);
            }

            List<BaseEntity> formEntities = FormDao.getInstance().query("serverId = ? ", new String[]{form.getId()},  null);
            if (formEntities != null && formEntities.size() > 0) {
                BaseEntity formsBaseEntity = formEntities.get(0);
                // Updates the folder id only when the share has a non-empty one that differs,
                // ignoring case, and writes only that column.
                if (!TextUtils.isEmpty(shareId) && !shareId.equalsIgnoreCase(formsBaseEntity.getshareFolderId())) {
                    formsBaseEntity.setShareFolderId(shareId);
                    FormDao.getInstance().update(formsBaseEntity, Arrays.asList("shareFolderid"));
                }
            } else {
                // This branch does not insert directly; the mapped form, with its fetched data and
                // folder id, is handed to EntityHelper.processEntity.
                BaseEntity entity = new EntityMapper().fromForm(form, ApiClient2.getInstance().fetchFormData(form));
                entity.setShareFolderId(shareId);
                EntityHelper.processEntity(entity);
            }

            // The returned id is the template's; the form branch does not affect it.
            return entityId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
}

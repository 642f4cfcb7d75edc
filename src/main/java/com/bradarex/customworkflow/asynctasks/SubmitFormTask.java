/*
 * Applies a submission to a stored form record, reports whether it succeeded, and can delete the
 * form afterwards. runInBackground sequences the steps: wait for a parent task, write the form's
 * fields through updateFormRecord, then optionally delete through ServerSync. skipWait moves the
 * wait from before the write to after it. A failed write marks the record with an upsync error
 * instead. The final Boolean goes to the listener in onTaskFinished.
 */
package com.bradarex.customworkflow.asynctasks;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.backend.ServerSync;
import com.bradarex.customworkflow.database.dao.BaseEntityDao;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormSaveMode;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.fragments.asynctasks.BackgroundTask;
import com.bradarex.customworkflow.helpers.EntityHelper;
import com.bradarex.customworkflow.helpers.FormHelper;
import com.bradarex.customworkflow.model.ValidationResult;

import io.swagger.client.model.Submission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SubmitFormTask extends BackgroundTask<Void, Void, Boolean> {

  public interface SubmitListener {
    void onSubmitResult(Boolean submitResult);
  }

  private static final com.pelvaro.commons.logger.Logger logger = com.pelvaro.commons.logger.Logger.getLogger(SubmitFormTask.class);

  private final BaseEntityDao formDao = EntityDao.getFormDao();
  private final BackgroundTask parentTask;
  private ValidationResult formDescriptionSource;
  private FormsBaseEntity form;
  private final SubmitListener listener;
  private FormSaveMode saveMode;
  private Submission submission;
  private boolean deleteAfterSubmit;
  private boolean skipWait;

  /**
   * deleteAfterSubmit and skipWait are unboxed into primitive fields, so passing null for either
   * throws NullPointerException here.
   */
  public SubmitFormTask(BackgroundTask parentTask, FormsBaseEntity form, SubmitListener listener, FormSaveMode saveMode, ValidationResult formDescriptionSource, Submission submission, Boolean deleteAfterSubmit, Boolean skipWait) {
    this.parentTask = parentTask;
    this.form = form;
    this.listener = listener;
    this.saveMode = saveMode;
    this.formDescriptionSource = formDescriptionSource;
    this.submission = submission;
    this.deleteAfterSubmit = deleteAfterSubmit;
    this.skipWait = skipWait;
  }

  @Override
  protected Boolean runInBackground(Void... params) {
    Boolean result = false;
    if (!this.skipWait) {
      awaitPendingTask();
    }

    // With skipWait false the parent task has already finished by now; with it true the write runs
    // alongside the parent, and the wait comes only after a successful write.
    result = updateFormRecord();

    if (result) {
      if (this.skipWait) {
        awaitPendingTask();
      }
      if (deleteAfterSubmit) {
        final Uri formUri = ContentUris.withAppendedId(formDao.getContentUri(), this.form.getId());
        // The overall result becomes the delete outcome, so a successful write followed by a
        // failed delete reports false.
        result = ServerSync.getInstance().deleteForm(formUri, false);
      }
    } else {
      // Records the failure on the entity and persists just the syncState and errorCode fields.
      final List<String> fieldList = new ArrayList<>(Arrays.asList("syncState", "errorCode"));
      form.setSyncState(BaseEntity.SyncState.UPSYNC_ERROR);
      form.setErrorCode(130108);
      formDao.updateEntityFields(form, fieldList);
    }

    return result;
  }

  /**
   * Updates the form record with the editedDate and update the state to UPSYNC
   *
   * @return true if successful update
   */
  private boolean updateFormRecord() {
    boolean success = EntityHelper.applySubmission(form, submission);

    boolean wipePending = FormHelper.isWipePending(SecureForm.getInstance());
    // With any other save mode and no pending wipe, nothing is written and the applySubmission
    // outcome is returned unchanged.
    if (saveMode == FormSaveMode.SAVE_ON_CLOSE || saveMode == FormSaveMode.SAVE_ON_SUBMIT || wipePending) {
      // Save the entity irrespective of its dirty state, including isEditing
      final List<String> dirtyFieldList = new ArrayList<>();

      ((FormsEntity) form).setIsEditing(false);
      // isEditing is cleared and written even when applySubmission failed; the casts require form
      // to be a FormsEntity or they throw ClassCastException.
      dirtyFieldList.add("isEditing");
      if (!TextUtils.isEmpty(form.getshareFolderId())) {
        dirtyFieldList.add("shareFolderid");
      }

      if (success) {
        ((FormsEntity) form).setLocalEditDate(System.currentTimeMillis());
        dirtyFieldList.add("localEditDate");

        if (saveMode == FormSaveMode.SAVE_ON_SUBMIT) {
          ((FormsEntity) form).setFormType(FormsEntity.FormType.SUBMITTED);
          dirtyFieldList.add("formType");
        }

        // The description comes from the validation result, so formDescriptionSource must be
        // non-null whenever the submission applied.
        String desc = formDescriptionSource.getDescription().toString();
        logger.e("SubmitEngine", "Current form description: " + desc);
        form.setDescription(desc);

        dirtyFieldList.add("description");

        form.setSyncState(BaseEntity.SyncState.UPSYNC);
        dirtyFieldList.add("syncState");
      }

      // From here, success also requires that at least one row was updated.
      int affectedRows = formDao.updateEntityFields(form, dirtyFieldList);
      // Example: applySubmission returns true but zero rows are updated, which gives false, and
      // runInBackground then flags the record with UPSYNC_ERROR.
      if (success && affectedRows > 0) {
        success = true;
      } else {
        success = false;
      }
      if (success) {
        logger.d("SubmitEngine", "Update Succesful");
      } else {
        logger.d("SubmitEngine", " Update failed");
      }
    }
    return success;
  }

  private void awaitPendingTask() {
    if (parentTask != null) {
      try {
        parentTask.waitForResult();
      } catch (InterruptedException | ExecutionException e) {
        // Failures are only logged; the caller carries on as if the parent task had finished.
        logger.error("DB", "Waiting for task completion failed. Error: " + e.getMessage());
      }
    }
  }

  @Override
  protected void onTaskFinished(Boolean result) {
    super.onTaskFinished(result);

    if (listener != null) {
      listener.onSubmitResult(result);
    }
  }
}

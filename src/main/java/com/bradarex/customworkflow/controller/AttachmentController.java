package com.bradarex.customworkflow.controller;

import android.os.Bundle;

import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.database.model.ActivityType;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.ControllerType;
import com.bradarex.customworkflow.database.model.CustomPage;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormSaveMode;
import com.bradarex.customworkflow.database.model.PermissionType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The files that a form's fields record (paths relative to the form's attachment folder),
 * by field key.
 */
public class AttachmentController extends BaseController {

    /**
     * What the fields of a form ask of the screen that shows it.
     */
    public interface AttachmentListener {
        void onFormSave(ArrayList<CustomPage> formPages, FormSaveMode mode);

        void onFormSubmitted(ArrayList<CustomPage> formPages, FormMode mode);

        void onPermissionRequired(int requestCode, String key, PermissionType permissionType);

        void onActivityRequested(int requestCode, String key, ActivityType activityType, Bundle bundle);

        void setSubmitEnabled(Boolean isEnabled);

        BaseController getController(ControllerType type);
    }

    private final BaseEntity entity;
    private final Map<String, String> recordings = new HashMap<>();

    public AttachmentController(BaseEntity entity, AttachmentListener listener, String apiControlPlane) {
        this.entity = entity;
    }

    public String getBasePath() {
        File folder = new File(StoragePaths.getBaseDir() + StoragePaths.FORM_FILES_DIR + entity.getId());
        folder.mkdirs();
        return folder.getPath();
    }

    public void saveRecording(String key, String filePath) {
        recordings.put(key, filePath);
    }

    /**
     * The partly written file is removed.
     */
    public void markRecordingFailed(String key, String filePath) {
        recordings.remove(key);
        new File(getBasePath(), filePath).delete();
    }

    public void cleanUp() {
        recordings.clear();
    }
}

/*
 * Holds the stored state of one template: its published or draft type, favorite flag, field data
 * kept as a string, server-deleted flag and server template id. getFile works as in FormsEntity
 * but under the templates folder. On first call, when the inherited localFilePath is empty, it
 * creates an empty file and stores its path relative to the storage base directory. Afterwards it
 * rebuilds the File from that stored path.
 */
package com.bradarex.customworkflow.database.model;

import android.text.TextUtils;


import com.pelvaro.commons.logger.Logger;
import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.model.EntityType;

import java.io.File;
import java.io.IOException;

/**
 * TemplateEntity represents a template PDF file of the forms service. It saves information
 * about the local file and the template's state, so that the local copy can be reused or updated.
 */
public class TemplateEntity extends FormsBaseEntity {

    private static final Logger sLogger = Logger.getLogger(TemplateEntity.class);
    /**
     * Each type carries a fixed number, 0 for PUBLISHED and 1 for DRAFT, read through getValue.
     */
    public enum TemplateType {
        PUBLISHED(0),
        DRAFT(1);

        private final int value;

        private TemplateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private boolean isFavorite;

    private String templateFields;

    /**
     * Defaults to PUBLISHED, so a template whose type is never set counts as published.
     */
    private TemplateType templateType = TemplateType.PUBLISHED;

    /**
     * Starts false; only setDeletedOnServer changes it.
     */
    private boolean deletedOnServer = false;

    private String serverTemplateId;

    public TemplateEntity(){
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * mkdirs creates the templates folder and missing parents, and createNewFile leaves an already
     * existing file as it is. An IOException is logged with the item id under the "Forms" tag, and
     * the method then falls back to the File built from the stored path.
     */
    public File getFile() {
        File fileToBeCreated = null;

        if(TextUtils.isEmpty(this.localFilePath)) {
            try {
                File folder = new File(StoragePaths.getBaseDir() + StoragePaths.TEMPLATES_DIR + getLocalFolderName());
                folder.mkdirs();
                fileToBeCreated = new File(folder, getLocalFileName());
                fileToBeCreated.createNewFile();
            } catch (IOException e) {
                sLogger.logException("Forms", "File creation error: " + this.getItemId(), e);
                fileToBeCreated = null;
            }
        }

        if(fileToBeCreated != null) {
            String path = fileToBeCreated.getAbsolutePath();
            // Stores the path minus the base directory prefix, e.g. "<base>/templates/3/t.pdf"
            // becomes "/templates/3/t.pdf", which the else branch later appends to getBaseDir()
            // again.
            this.localFilePath = path.substring(StoragePaths.getBaseDir().getAbsolutePath().length());
        } else {
            fileToBeCreated = new File(StoragePaths.getBaseDir() + this.localFilePath);
        }
        return fileToBeCreated;
    }

    public TemplateType getTemplateType() {
        return templateType;
    }

    public void setTemplateType(TemplateType templateType) {
        this.templateType = templateType;
    }

    public boolean getDeletedOnServer() {
        return deletedOnServer;
    }

    public void setDeletedOnServer(boolean deletedOnServer) {
        this.deletedOnServer = deletedOnServer;
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.TEMPLATE_ENTITY;
    }

    public String getTemplateFields() {
        return templateFields;
    }

    public void setTemplateFields(String templateFields) {
        this.templateFields = templateFields;
    }

    /** For a workflow row: the server id of the template its form is filled from. */
    public String getServerTemplateId() {
        return serverTemplateId;
    }

    public void setServerTemplateId(String serverTemplateId) {
        this.serverTemplateId = serverTemplateId;
    }

}

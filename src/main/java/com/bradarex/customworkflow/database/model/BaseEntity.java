package com.bradarex.customworkflow.database.model;

import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.encryption.EncryptionStatus;

/**
 * Columns shared by every file-backed row: local and server file details and the sync state.
 */
public abstract class BaseEntity {

    /** Stored as the ordinal, so new states go at the end. */
    public enum SyncState {
        NONE,
        DOWNSYNC_IN_PROGRESS,
        DONE,
        DOWNSYNC_ERROR,
        UPSYNC,
        UPSYNC_IN_PROGRESS,
        UPSYNC_ERROR,
        UNSUPPORTED_FIELDS;

        public int getSyncState() {
            return ordinal();
        }
    }

    protected long id;
    protected String creationDate;
    protected String url;
    protected String itemId;
    protected String streamId;
    protected String serverFileName;
    protected String localFileName;
    protected String localFilePath;
    protected SyncState syncState = SyncState.NONE;
    protected int errorCode;
    protected int retryCount;
    protected EncryptionStatus encryptionState;
    protected String shareFolderId;

    public long getId() {
        return id;
    }

    public String getIdString() {
        return String.valueOf(id);
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getServerFileName() {
        return serverFileName;
    }

    public void setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /** The folder of this row's local file: one per row id. */
    public String getLocalFolderName() {
        return getIdString();
    }

    /** The local file's absolute path: the stored path under the base directory. */
    public String getFullPath() {
        return StoragePaths.getBaseDir() + localFilePath;
    }

    public SyncState getSyncState() {
        return syncState;
    }

    public void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public EncryptionStatus getEncryptionState() {
        return encryptionState;
    }

    public void setEncryptionState(EncryptionStatus encryptionState) {
        this.encryptionState = encryptionState;
    }

    public String getshareFolderId() {
        return shareFolderId;
    }

    public void setShareFolderId(String shareFolderId) {
        this.shareFolderId = shareFolderId;
    }
}

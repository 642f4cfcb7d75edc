package com.bradarex.customworkflow.encryption;

/**
 * How far a row's files are encrypted. Stored as its number, which grows with the progress.
 */
public enum EncryptionStatus {
    NONE(0),
    PREVIEW_ENCRYPTION_DONE(1),
    FILE_ENCRYPTION_DONE(2);

    private final int encryptionState;

    EncryptionStatus(int encryptionState) {
        this.encryptionState = encryptionState;
    }

    public int getEncryptionState() {
        return encryptionState;
    }

    public static EncryptionStatus fromValue(int value) {
        for (EncryptionStatus status : values()) {
            if (status.encryptionState == value) {
                return status;
            }
        }
        return NONE;
    }
}

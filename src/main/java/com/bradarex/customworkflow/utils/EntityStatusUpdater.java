package com.bradarex.customworkflow.utils;

import com.bradarex.customworkflow.database.dao.BaseEntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.encryption.EncryptionStatus;

import java.util.Collections;

/**
 * Writes an entity's encryption state, only that column.
 */
public class EntityStatusUpdater {

    public static int updateStatus(BaseEntityDao dao, BaseEntity entity, EncryptionStatus status) {
        entity.setEncryptionState(status);
        return dao.updateEntityFields(entity, Collections.singletonList("encryptionState"));
    }
}

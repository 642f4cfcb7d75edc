package com.bradarex.customworkflow.database.model;

import com.bradarex.customworkflow.model.EntityType;

/**
 * A form-service row (workflow, template or form) with its server id, title and version.
 */
public abstract class FormsBaseEntity extends BaseEntity {

    private String serverId;
    private String title;
    private String description;
    private String version;
    private long serverEditDate;

    public abstract EntityType getEntityType();

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getServerEditDate() {
        return serverEditDate;
    }

    public void setServerEditDate(long serverEditDate) {
        this.serverEditDate = serverEditDate;
    }
}

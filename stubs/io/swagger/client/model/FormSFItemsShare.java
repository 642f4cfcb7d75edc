package io.swagger.client.model;

/* Stand-in for the workflows service's generated API client (outside code that no registry serves): the file-service folder share that a shared form's submissions go to. */
public class FormSFItemsShare {
    private String folderShareId;

    public String getFolderShareId() {
        return folderShareId;
    }

    public void setFolderShareId(String folderShareId) {
        this.folderShareId = folderShareId;
    }
}

package com.bradarex.customworkflow.database.model;

/**
 * The first page of a form, before its field pages.
 */
public class CoverPage extends BasePage {
    private String title;
    private String description;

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
}

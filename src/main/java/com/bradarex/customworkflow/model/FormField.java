package com.bradarex.customworkflow.model;

import java.io.Serializable;
import java.util.List;

/**
 * One field of a form page, as the form definition describes it, with the value entered.
 * Types: text, number, date, location, signature, drawing, image, video, audio, barcode, contact.
 */
public class FormField implements Serializable {

    private String id;
    private String type;
    private String label;
    private boolean required;
    private String value;
    /** The form's files the definition gives the field (file-service item ids), e.g. an image field's pictures. */
    private List<String> files;
    private transient boolean changed;

    public FormField() {
    }

    public FormField(String id, String type, String label, boolean required) {
        this.id = id;
        this.type = type;
        this.label = label;
        this.required = required;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public String getValue() {
        return value;
    }

    /**
     * Sets the value as loaded, without marking a change.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets the value the user entered; marks the field changed when it differs.
     */
    public void enterValue(String value) {
        if (value == null ? this.value != null : !value.equals(this.value)) {
            changed = true;
        }
        this.value = value;
    }

    public List<String> getFiles() {
        return files;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isEmpty() {
        return value == null || value.trim().isEmpty();
    }
}

package com.bradarex.customworkflow.database.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bradarex.customworkflow.model.FormField;

/**
 * A page of form fields, with one error flag per field.
 */
public class CustomPage extends BasePage {

    private final List<Boolean> errorFieldList = Collections.synchronizedList(new ArrayList<Boolean>());
    private String title;
    private final List<FormField> fields = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FormField> getFields() {
        return fields;
    }

    public boolean getContainsError() {
        return errorFieldList.contains(Boolean.TRUE);
    }

    public List<Boolean> geterrorFieldList() {
        return errorFieldList;
    }
}

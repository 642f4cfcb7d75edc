package com.bradarex.customworkflow.database.model;

/**
 * The stored body of a form, one row of the FormBody table.
 */
public class FormBodyEntity {

    private String formBody;

    public String getFormBody() {
        return formBody;
    }

    public void setFormBody(String formBody) {
        this.formBody = formBody;
    }
}

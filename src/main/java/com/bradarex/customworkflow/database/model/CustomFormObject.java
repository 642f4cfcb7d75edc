package com.bradarex.customworkflow.database.model;

import io.swagger.client.model.Form;
import io.swagger.client.model.Submission;

/**
 * A form definition together with the submission that fills it.
 */
public class CustomFormObject {

    private final Form formObject;
    private final Submission submissionObject;

    public CustomFormObject(Form formObject, Submission submissionObject) {
        this.formObject = formObject;
        this.submissionObject = submissionObject;
    }

    public Form getFormObject() {
        return formObject;
    }

    public Submission getSubmissionObject() {
        return submissionObject;
    }
}

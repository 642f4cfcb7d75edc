package com.bradarex.customworkflow.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.activity.DrawingActivity;
import com.bradarex.customworkflow.activity.DrawingImagePreviewActivity;
import com.bradarex.customworkflow.activity.FormsPageActivity;
import com.bradarex.customworkflow.activity.ImageSlideShowActivity;
import com.bradarex.customworkflow.activity.ListContactActivity;
import com.bradarex.customworkflow.activity.SignatureFieldActivity;
import com.bradarex.customworkflow.activity.VideoPlayerActivity;
import com.bradarex.customworkflow.database.model.ActivityType;
import com.bradarex.customworkflow.database.model.CoverPage;
import com.bradarex.customworkflow.database.model.CustomFormObject;
import com.bradarex.customworkflow.database.model.CustomPage;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormsBaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.model.PermissionType;
import com.bradarex.customworkflow.model.FormField;
import com.bradarex.customworkflow.model.ValidationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.swagger.client.model.Form;
import io.swagger.client.model.Submission;

/**
 * The pages of an open form: building them from the form object, checking them, turning them
 * into a submission, and the screens and permissions their fields ask for.
 */
public class FormHelper2 {

    static final int LOCATION_PERMISSION_REQUEST = 6;

    public static ArrayList<CustomPage> getCustomPages(CustomFormObject formObject, FormMode formMode) {
        ArrayList<CustomPage> pages = new ArrayList<>();
        FormHelper.Definition definition = FormHelper.parseDefinition(formObject.getFormObject().getFormData());
        if (definition == null) {
            return pages;
        }
        Map<String, Object> values = formObject.getSubmissionObject() == null ? null
                : formObject.getSubmissionObject().getFieldValues();
        for (FormHelper.PageDefinition pageDefinition : definition.pages) {
            CustomPage page = new CustomPage();
            page.setTitle(pageDefinition.title);
            if (pageDefinition.fields != null) {
                for (FormField field : pageDefinition.fields) {
                    FormField copy = new FormField(field.getId(), field.getType(), field.getLabel(), field.isRequired());
                    Object value = values == null ? null : values.get(field.getId());
                    copy.setValue(value == null ? null : value.toString());
                    page.getFields().add(copy);
                    page.geterrorFieldList().add(Boolean.FALSE);
                }
            }
            pages.add(page);
        }
        return pages;
    }

    public static CoverPage getCoverPage(Context context, Form form) {
        CoverPage cover = new CoverPage();
        cover.setTitle(form.getName());
        cover.setDescription(form.getDescription());
        return cover;
    }

    /**
     * The values stored for the form so far, else every field of the definition without a value.
     */
    public static Map<String, Object> getFieldValues(FormsBaseEntity entity, Form form) {
        Submission stored = FormHelper.readSubmission(entity);
        if (stored != null && stored.getFieldValues() != null) {
            return stored.getFieldValues();
        }
        Map<String, Object> values = new HashMap<>();
        FormHelper.Definition definition = FormHelper.parseDefinition(form.getFormData());
        if (definition != null) {
            for (FormHelper.PageDefinition page : definition.pages) {
                if (page.fields != null) {
                    for (FormField field : page.fields) {
                        values.put(field.getId(), null);
                    }
                }
            }
        }
        return values;
    }

    /**
     * Empty: no field has a value; changes: a field was edited since the last save; the
     * description: the filled text values.
     */
    public static ValidationResult validatePages(Context context, List<CustomPage> pages) {
        boolean empty = true;
        boolean changes = false;
        StringBuilder description = new StringBuilder();
        for (CustomPage page : pages) {
            for (FormField field : page.getFields()) {
                empty &= field.isEmpty();
                changes |= field.isChanged();
                if (!field.isEmpty() && FormHelper.isTextType(field.getType())) {
                    if (description.length() > 0) {
                        description.append(", ");
                    }
                    description.append(field.getValue().trim());
                }
            }
        }
        return new ValidationResult(empty, changes, !empty, description);
    }

    public static ValidationResult validate(Activity activity, List<CustomPage> pages) {
        return validatePages(activity, pages);
    }

    public static Submission buildSubmission(List<CustomPage> pages, FormsBaseEntity entity, Form form) {
        Submission submission = new Submission();
        submission.setFormId(form.getId());
        submission.setTitle(entity.getTitle());
        if (entity instanceof FormsEntity) {
            submission.setWorkflowTemplateId(((FormsEntity) entity).getWorkflowId());
        }
        Map<String, Object> values = new HashMap<>();
        for (CustomPage page : pages) {
            for (FormField field : page.getFields()) {
                values.put(field.getId(), field.getValue());
            }
        }
        submission.setFieldValues(values);
        return submission;
    }

    public static void markPagesForSave(List<CustomPage> pages) {
        for (CustomPage page : pages) {
            for (FormField field : page.getFields()) {
                field.setChanged(false);
            }
        }
    }

    public static void openForm(Activity activity, FormMode formMode, long entityId) {
        FormsPageActivity.start(activity, formMode, entityId);
    }

    public static void requestPermission(FormsPageActivity activity, PermissionType permissionType) {
        if (permissionType == PermissionType.LOCATION) {
            activity.requestPermissionIfNeeded(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_PERMISSION_REQUEST);
        }
    }

    public static PermissionType getPermissionType(int requestCode) {
        return requestCode == LOCATION_PERMISSION_REQUEST ? PermissionType.LOCATION : null;
    }

    public static int getPermissionDeniedMessage(PermissionType permissionType) {
        return R.string.location_permission_denied;
    }

    public static int getPermissionRationaleMessage(PermissionType permissionType) {
        return R.string.location_permission_rationale;
    }

    /**
     * Opens the screen of a field; each answers under its own request code (see getActivityType).
     */
    public static void launchActivity(Activity activity, ActivityType activityType, Bundle bundle) {
        switch (activityType) {
            case BARCODE_ACTIVITY:
                new IntentIntegrator(activity).initiateScan();
                break;
            case SIGNATURE_ACTIVITY:
                SignatureFieldActivity.startForResult(activity, bundle);
                break;
            case DRAWING_ACTIVITY:
                DrawingActivity.start(activity, bundle);
                break;
            case DRAWING_PREVIEW_ACTIVITY:
                DrawingImagePreviewActivity.start(activity, bundle.getString("DRAWING_IMAGE_PATH"), R.string.header_drawing);
                break;
            case IMAGE_SLIDESHOW_ACTIVITY:
                ImageSlideShowActivity.start(activity, bundle);
                break;
            case CONTACT_ACTIVITY:
                ListContactActivity.startForResult(activity, bundle);
                break;
            case VIDEO_ACTIVITY:
                Intent intent = VideoPlayerActivity.createIntent(activity, false);
                citrix.android.content.Intent.setData(intent, Uri.parse(bundle.getString("videoUri")));
                citrix.android.app.Activity.startActivity(activity, intent);
                break;
        }
    }

    public static ActivityType getActivityType(int requestCode) {
        switch (requestCode) {
            case IntentIntegrator.REQUEST_CODE:
                return ActivityType.BARCODE_ACTIVITY;
            case 11:
                return ActivityType.SIGNATURE_ACTIVITY;
            case 13:
                return ActivityType.DRAWING_ACTIVITY;
            case 2:
                return ActivityType.IMAGE_SLIDESHOW_ACTIVITY;
            case 17:
                return ActivityType.CONTACT_ACTIVITY;
            default:
                return null;
        }
    }
}

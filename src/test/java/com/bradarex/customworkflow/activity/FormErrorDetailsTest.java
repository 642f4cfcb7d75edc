package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.backend.SubmitState;
import com.bradarex.customworkflow.database.EntityState;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 10: a submitted form whose upload failed shows its error details from the list. */
@RunWith(RobolectricTestRunner.class)
public class FormErrorDetailsTest {

    @Test
    public void failedUploadShowsItsErrorWithRetry() throws Exception {
        AppTestSupport.freshApp();
        FormsEntity form = new FormsEntity();
        form.setTitle("Inspection 2");
        form.setFormType(FormsEntity.FormType.SUBMITTED);
        form.setSubmitState(SubmitState.NONE);
        form.setSyncState(BaseEntity.SyncState.UPSYNC_ERROR);
        form.setErrorCode(130108);
        form.setLocalEditDate(System.currentTimeMillis());
        EntityDao.getInstance().insert(form);
        AllInOneActivity activity = Robolectric.buildActivity(AllInOneActivity.class,
                AllInOneActivity.createTabIntent(AppTestSupport.context(), EntityState.SUBMITTED.toString())).setup().get();
        final ListView list = activity.findViewById(R.id.baseList);
        AppTestSupport.until(() -> list.getAdapter().getCount() == 1);
        View error = list.getAdapter().getView(0, null, list).findViewById(R.id.submit_upload_error);
        assertEquals(View.VISIBLE, error.getVisibility());

        error.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.submit_form_error_title1), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.error_string2, 13054), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.retry_action), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}

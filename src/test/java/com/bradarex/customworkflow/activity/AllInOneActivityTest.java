package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.backend.SubmitState;
import com.bradarex.customworkflow.database.EntityState;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.fragments.FormListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AllInOneActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
    }

    @Test
    public void listsWorkflowsFiltersThemAndOpensOneAsNewForm() throws Exception {
        long id = ScreenTestSupport.storeWorkflow("Expense claim", "f2", "{\"pages\":[]}");
        ScreenTestSupport.storeWorkflow("Site inspection", "f1", "{\"pages\":[]}");
        AllInOneActivity activity = Robolectric.buildActivity(AllInOneActivity.class,
                AllInOneActivity.createIntent(AppTestSupport.context(), null)).setup().get();
        final ListView list = activity.findViewById(R.id.baseList);
        AppTestSupport.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        EditText search = activity.getSupportActionBar().getCustomView().findViewById(R.id.main_search);
        search.setText("expense");
        AppTestSupport.until(() -> list.getAdapter().getCount() == 1);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("Expense claim form", title.getText().toString());

        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormsPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FormMode.NEW.ordinal(), next.getIntExtra("formMode", -1));
        assertEquals(id, next.getLongExtra("formId", -1));
    }

    @Test
    public void tabIntentOpensTheSubmittedList() {
        AllInOneActivity activity = Robolectric.buildActivity(AllInOneActivity.class,
                AllInOneActivity.createTabIntent(AppTestSupport.context(), EntityState.SUBMITTED.toString())).setup().get();
        assertEquals(EntityState.SUBMITTED.toString(), activity.getCurrentTab());
        assertEquals(FormListFragment.class, activity.getCurrentList().getClass());
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title);
        assertEquals(activity.getString(R.string.tab_submitted), title.getText().toString());
    }

    @Test
    public void inProgressListOpensAFormAndDeletesItAfterConfirming() throws Exception {
        FormsEntity form = new FormsEntity();
        form.setTitle("Inspection 1");
        form.setFormType(FormsEntity.FormType.IN_PROGRESS);
        form.setSubmitState(SubmitState.NONE);
        form.setSyncState(BaseEntity.SyncState.DONE);
        form.setLocalEditDate(System.currentTimeMillis());
        long id = EntityDao.getInstance().insert(form);
        AllInOneActivity activity = Robolectric.buildActivity(AllInOneActivity.class,
                AllInOneActivity.createTabIntent(AppTestSupport.context(), EntityState.IN_PROGRESS.toString())).setup().get();
        final ListView list = activity.findViewById(R.id.baseList);
        AppTestSupport.until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Inspection 1", ((TextView) row.findViewById(R.id.form_textFormName)).getText().toString());

        row.findViewById(R.id.form_row_root).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormMode.PROGRESS.ordinal(), open.getIntExtra("formMode", -1));
        assertEquals(id, open.getLongExtra("formId", -1));

        row.findViewById(R.id.form_row_root).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.until(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(((FormsEntity) EntityDao.getInstance().getById(id)).isMarkedForDelete());
    }
}

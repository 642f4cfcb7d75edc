package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.EntityState;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.fragments.FormListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}

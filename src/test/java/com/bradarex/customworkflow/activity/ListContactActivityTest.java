package com.bradarex.customworkflow.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.model.ContactEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListContactActivityTest {

    @Rule
    public final AppTestSupport.SignedIn session = new AppTestSupport.SignedIn();

    @Test
    public void searchesContactsAndReturnsThePickedOne() throws Exception {
        ListContactActivity activity = Robolectric.buildActivity(ListContactActivity.class,
                ListContactActivity.createIntent(AppTestSupport.context(), false)).setup().get();
        final ListView list = activity.findViewById(R.id.contacts_picker_listView);
        AppTestSupport.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());

        EditText search = activity.findViewById(R.id.contacts_picker_search);
        search.setText("dev");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        activity.findViewById(R.id.contacts_picker_done_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ContactEntity picked = (ContactEntity) shadowOf(activity).getResultIntent().getSerializableExtra("selectedContact");
        assertEquals("dev@example.com", picked.getPrimaryEmail());
    }

    @Test
    public void scrollingToTheEndOfAFullPageAppendsTheNextPage() throws Exception {
        // With the seed's two personal contacts, 205 in all: a full first page of 200 and 5 more.
        StringBuilder more = new StringBuilder("[");
        for (int i = 1; i <= 203; i++) {
            more.append(i > 1 ? "," : "").append("{\"Id\":\"p").append(i).append("\",\"FullName\":\"Person ").append(i)
                    .append("\",\"Email\":\"p").append(i).append("@example.com\",\"Scope\":\"personal\"}");
        }
        session.server.add("contacts", more.append("]").toString());
        ListContactActivity activity = Robolectric.buildActivity(ListContactActivity.class,
                ListContactActivity.createIntent(AppTestSupport.context(), false)).setup().get();
        final ListView list = activity.findViewById(R.id.contacts_picker_listView);
        AppTestSupport.until(() -> list.getAdapter().getCount() == 200);
        assertEquals(200, list.getAdapter().getCount());

        // Scroll down a little at a time, as a finger would, until the list's last row shows.
        for (int i = 0; i < 2000 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppTestSupport.until(() -> list.getAdapter().getCount() == 205);
        assertEquals(205, list.getAdapter().getCount());
        assertEquals("cara@example.com", ((ContactEntity) list.getAdapter().getItem(0)).getPrimaryEmail());
        assertEquals("p203@example.com", ((ContactEntity) list.getAdapter().getItem(204)).getPrimaryEmail());
    }
}

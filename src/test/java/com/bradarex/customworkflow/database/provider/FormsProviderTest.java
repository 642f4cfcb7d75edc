package com.bradarex.customworkflow.database.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bradarex.customworkflow.database.DatabaseHelper;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.dao.ContactDao;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.ContactEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** JOBS 26: the content provider serves, changes and wipes the local data (the app started through its proxy app). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class FormsProviderTest {

    private static final String BASE = ProviderConstants.BASE_URI;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // The helper is a process singleton; each test's app gets its own database.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DatabaseHelper) instance.get(null)).close();
        }
        instance.set(null, null);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private int count(String path) {
        Cursor cursor = resolver.query(Uri.parse(BASE + "/" + path), new String[]{"_id"}, null, null, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    private long contact(String name) {
        ContactEntity contact = new ContactEntity();
        contact.setDisplayName(name);
        contact.setLastUpdatedAt(42);
        return ContactDao.getInstance().insert(contact);
    }

    @Test
    public void insertsQueriesAndUpdatesRowsThroughTheDaos() {
        FormsEntity form = new FormsEntity();
        form.setTitle("Expenses");
        form.setFormType(FormsEntity.FormType.SUBMITTED);
        form.setServerTemplateId("t1");
        form.setSyncState(BaseEntity.SyncState.UPSYNC);
        long id = EntityDao.getInstance().insert(form);
        assertTrue(id > 0);

        FormsEntity read = (FormsEntity) EntityDao.getInstance().getById(id);
        assertEquals("Expenses", read.getTitle());
        assertEquals(FormsEntity.FormType.SUBMITTED, read.getFormType());
        assertEquals("t1", read.getServerTemplateId());
        assertEquals(BaseEntity.SyncState.UPSYNC, read.getSyncState());

        // Only the named column is written.
        read.setIsEditing(true);
        read.setTitle("Changed");
        assertEquals(1, EntityDao.getInstance().updateColumns(read, Collections.singletonList("isEditing")));
        FormsEntity updated = (FormsEntity) EntityDao.getInstance().findById(id);
        assertTrue(updated.isEditing());
        assertEquals("Expenses", updated.getTitle());

        Cursor item = resolver.query(ContentUris.withAppendedId(Uri.parse(BASE + "/forms"), id),
                new String[]{"title"}, null, null, null);
        assertTrue(item.moveToFirst());
        assertEquals("Expenses", item.getString(0));
        assertEquals(1, item.getCount());
        item.close();

        Account account = new Account();
        account.setDomain("acme");
        account.setAccessToken("token");
        assertTrue(AccountDao2.getInstance().insert(account) > 0);
        account.setAccountLocked(true);
        account.setDomain("ignored");
        AccountDao2.getInstance().updateColumns(account, Collections.singletonList("sharefileIsAccountLocked"));
        Account stored = AccountDao2.getInstance().queryAll().get(0);
        assertTrue(stored.isAccountLocked());
        assertEquals("acme", stored.getDomain());
        assertTrue(stored.isValid());
    }

    @Test
    public void workflowsFormsJoinsEachWorkflowToItsTitledTemplate() {
        TemplateEntity template = new TemplateEntity();
        template.setServerId("t1");
        template.setTitle("Form A");
        FormDao.getInstance().insert(template);

        TemplateEntity workflow = new TemplateEntity();
        workflow.setTitle("Travel");
        workflow.setServerId("w1");
        workflow.setServerTemplateId("t1");
        workflow.setStreamId("s1");
        workflow.setIsFavorite(true);
        long workflowId = DaoRegistry.getInstance().insert(workflow);
        TemplateEntity orphan = new TemplateEntity();
        orphan.setServerTemplateId("missing");
        orphan.setStreamId("s2");
        orphan.setIsFavorite(true);
        DaoRegistry.getInstance().insert(orphan);

        // The favourites list query of the template list.
        Cursor cursor = resolver.query(DaoRegistry.getInstance().getContentUri(),
                DaoRegistry.getInstance().getProjection(), "isFavourite = ? AND ( formTitle LIKE ? OR Workflows.title LIKE ? )",
                new String[]{"1", "%form%", "%form%"}, "Workflows.serverEditDate DESC");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Form A", cursor.getString(cursor.getColumnIndex("formTitle")));
        TemplateEntity listed = (TemplateEntity) DaoRegistry.getInstance().toEntity(cursor);
        cursor.close();
        assertEquals(workflowId, listed.getId());
        assertEquals("Travel", listed.getTitle());

        assertEquals(workflowId, DaoRegistry.getInstance().query("serverId = ? ", new String[]{"w1"}, null).get(0).getId());

        // "/#": the join's row of that workflow only.
        Uri row = ContentUris.withAppendedId(DaoRegistry.getInstance().getContentUri(), workflowId);
        cursor = resolver.query(row, DaoRegistry.getInstance().getProjection(), "isFavourite = ?", new String[]{"1"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Form A", cursor.getString(cursor.getColumnIndex("formTitle")));
        cursor.close();
        cursor = resolver.query(ContentUris.withAppendedId(DaoRegistry.getInstance().getContentUri(), workflowId + 1),
                DaoRegistry.getInstance().getProjection(), null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void maxValueIdWipesItsTableAndOnAccountEveryTable() {
        long kept = contact("Ann");
        contact("Bob");
        FormsEntity form = new FormsEntity();
        form.setTitle("Expenses");
        EntityDao.getInstance().insert(form);

        // An ordinary id removes that row only.
        assertEquals(1, ContactDao.getInstance().deleteById(String.valueOf(kept)));
        assertEquals(1, count("contacts"));

        ContactDao.getInstance().deleteById(String.valueOf(Long.MAX_VALUE));
        assertEquals(0, count("contacts"));
        assertEquals(1, count("forms"));

        contact("Cid");
        Account account = new Account();
        AccountDao2.getInstance().insert(account);
        account.setId(Long.MAX_VALUE);
        assertTrue(AccountDao2.getInstance().delete(account));
        for (String path : new String[]{"account", "contacts", "forms", "templates", "workflows"}) {
            assertEquals(path, 0, count(path));
        }
        assertFalse(AccountDao2.getInstance().delete(account));
    }

    @Test
    public void applyBatchCommitsAllOperationsOrNone() throws Exception {
        Uri contacts = Uri.parse(BASE + "/contacts");
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(contacts).withValue("displayName", "Ann").build());
        batch.add(ContentProviderOperation.newInsert(contacts).withValue("displayName", "Bob").build());
        ContentProviderResult[] results = ContactDao.getInstance().applyBatch(batch);
        assertEquals(2, results.length);
        assertNotNull(results[1].uri);
        assertEquals(2, count("contacts"));

        batch.clear();
        batch.add(ContentProviderOperation.newInsert(contacts).withValue("displayName", "Cid").build());
        batch.add(ContentProviderOperation.newInsert(Uri.parse(BASE + "/unknown")).withValue("a", "b").build());
        try {
            ContactDao.getInstance().applyBatch(batch);
            fail("an unknown uri in a batch must fail it");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(2, count("contacts"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void queryOnAnUnknownUriIsRefused() {
        resolver.query(Uri.parse(BASE + "/unknown"), null, null, null, null);
    }
}

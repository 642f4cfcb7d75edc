package com.bradarex.customworkflow.backend;

import static com.bradarex.customworkflow.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.asynctasks.UpsyncManager;
import com.bradarex.customworkflow.controller.AppPreferences;
import com.bradarex.customworkflow.controller.FormController;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;
import com.bradarex.customworkflow.encryption.CryptoHelper;
import com.bradarex.customworkflow.helpers.EntityHelper;
import com.bradarex.customworkflow.model.ValidationResult;
import com.bradarex.customworkflow.utils.AccountUtils2;

import io.swagger.client.model.Submission;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** JOBS 11 and 10: a form is saved and submitted through its controller or the upsync, then shared by link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class FormSubmitTaskTest {
    @Rule
    public final AppTestSupport.SignedIn session = new AppTestSupport.SignedIn();

    /** Submits a new form of the given server form as the form screen does; returns its row once uploaded or failed. */
    private FormsEntity submit(String formId) throws Exception {
        TemplateEntity template = new TemplateEntity();
        template.setServerId(formId);
        template.setTitle("Site inspection");
        FormController controller = new FormController(null);
        final long id = controller.createFormEntity(AccountUtils2.getLoginId(), template, "t1", null, EntityDao.getInstance()).getId();
        Submission submission = new Submission();
        submission.setFormId(formId);
        submission.setWorkflowTemplateId("t1");
        submission.setFieldValues(Collections.<String, Object>singletonMap("site", "North yard"));

        controller.submitAndNotify(null, null, submission, new ValidationResult(false, true, true, "North yard"));
        until(() -> {
            FormsEntity row = (FormsEntity) EntityDao.getInstance().getById(id);
            return row.getServerId() != null || row.getSyncState() == BaseEntity.SyncState.UPSYNC_ERROR;
        });
        return (FormsEntity) EntityDao.getInstance().getById(id);
    }

    @Test
    public void submittedFormIsHeldByTheServer() throws Exception {
        FormsEntity sent = submit("f1");

        assertEquals(BaseEntity.SyncState.DONE, sent.getSyncState());
        assertEquals(FormsEntity.FormType.SUBMITTED, sent.getFormType());
        assertEquals("North yard", CryptoHelper.decrypt(sent.getDescription()));
        assertTrue(session.server.get("submissions").contains("\"id\":\"" + sent.getServerId() + "\""));
        assertTrue(session.server.get("submissions").contains("North yard"));
    }

    @Test
    public void formTheServerRefusesIsMarkedFailed() throws Exception {
        FormsEntity refused = submit("no-such-form");

        assertEquals(BaseEntity.SyncState.UPSYNC_ERROR, refused.getSyncState());
        assertEquals(130115, refused.getErrorCode());
        assertEquals("[]", session.server.get("submissions"));
    }

    /** A form of f2 waiting for upload with the amount given, submitted or a draft. */
    private FormsEntity waiting(int amount, FormsEntity.FormType type) {
        TemplateEntity template = new TemplateEntity();
        template.setServerId("f2");
        FormsEntity form = (FormsEntity) new FormController(null).createFormEntity(AccountUtils2.getLoginId(),
                template, "t2", null, EntityDao.getInstance());
        Submission submission = new Submission();
        submission.setFormId("f2");
        submission.setFieldValues(Collections.<String, Object>singletonMap("amount", amount));
        EntityHelper.applySubmission(form, submission);
        form.setSyncState(BaseEntity.SyncState.UPSYNC);
        form.setFormType(type);
        EntityDao.getInstance().update(form, Arrays.asList("syncState", "formType"));
        return form;
    }

    @Test
    public void upsyncSendsTheSubmissionAndKeepsTheDraft() throws Exception {
        final FormsEntity draft = waiting(7, FormsEntity.FormType.IN_PROGRESS);
        final FormsEntity form = waiting(12, FormsEntity.FormType.SUBMITTED);

        AppPreferences.setSubmitMediaData(AppTestSupport.context(), "networkSettingWiFiAndMobileData");
        UpsyncManager.getInstance().startUpsync(AppTestSupport.context());
        until(() -> ((FormsEntity) EntityDao.getInstance().getById(form.getId())).getServerId() != null);
        UpsyncManager.getInstance().stopUpsync();

        assertEquals(BaseEntity.SyncState.DONE, EntityDao.getInstance().getById(form.getId()).getSyncState());
        assertTrue(session.server.get("submissions").contains("\"amount\":12"));
        assertEquals(null, ((FormsEntity) EntityDao.getInstance().getById(draft.getId())).getServerId());
        assertFalse(session.server.get("submissions").contains("\"amount\":7"));
    }

    @Test
    public void submittedFormIsSharedByLink() throws Exception {
        FormsEntity sent = submit("f1");

        String link = ApiClient2.getInstance().createShareLink(sent.getServerId());
        assertTrue(link.startsWith(session.server.getUrl() + "/share/"));
        assertTrue(session.server.get("shares").contains("\"folderShareId\":\"" + sent.getServerId() + "\""));
    }
}

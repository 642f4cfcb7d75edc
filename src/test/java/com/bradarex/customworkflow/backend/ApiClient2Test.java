package com.bradarex.customworkflow.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import io.swagger.client.ApiException;
import io.swagger.client.model.Submission;
import io.swagger.client.model.WorkflowTemplate;
import io.swagger.client.model.WorkflowTemplateShare;
import standin.StandInLogin;
import standin.StandInServer;

/** The workflows service through the app's client, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInLogin.start();
        StandInLogin.login("ann@example.com", "ann-secret");
    }

    @After
    public void stop() {
        StandInLogin.stop(server);
    }

    @Test
    public void favouriteTemplateFormDataAndSharedLink() throws Exception {
        ApiClient2 client = ApiClient2.getInstance();
        List<WorkflowTemplate> favourites = client.getWorkflowTemplates(true);
        assertEquals(1, favourites.size());
        WorkflowTemplate template = favourites.get(0);
        assertEquals("Site inspection", template.getName());
        assertTrue(template.getTrigger().getForm().getAutoSubmitFields().getLocation());
        assertTrue(client.fetchFormData(template.getTrigger().getForm()).contains("Site name"));

        WorkflowTemplateShare expired = client.getWorkflowTemplateShare("share-old");
        assertNotNull(expired.getExpiredAt());
        assertEquals(WorkflowTemplate.StateEnum.PUBLISHED, expired.getWorkflowTemplate().getState());
    }

    @Test
    public void submissionIsStoredSharedAndDeleted() throws Exception {
        ApiClient2 client = ApiClient2.getInstance();
        Submission submission = new Submission();
        submission.setFormId("f1");
        submission.setWorkflowTemplateId("t1");
        submission.setFieldValues(Collections.<String, Object>singletonMap("site", "North yard"));
        Submission stored = client.submit(submission);
        assertEquals("Site inspection", client.getSubmission(stored.getId()).getTitle());

        String link = client.createShareLink(stored.getId());
        WorkflowTemplateShare share = client.getWorkflowTemplateShare(link.substring(link.lastIndexOf('/') + 1));
        assertEquals("t1", share.getWorkflowTemplate().getId());
        assertEquals(stored.getId(), share.getSfItemsShare().getFolderShareId());

        client.deleteSubmission(stored.getId());
        assertNull(client.createShareLink(stored.getId()));
        try {
            client.getSubmission(stored.getId());
            fail();
        } catch (ApiException e) {
            assertEquals(404, e.getCode());
        }
    }
}

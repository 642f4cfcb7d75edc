package com.bradarex.customworkflow.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.AppTestSupport;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.TemplateEntity;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** JOBS 12: a shared workflow link brings its workflow and form into the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class FormControllerTest {
    @Rule
    public final AppTestSupport.SignedIn session = new AppTestSupport.SignedIn();

    @Test
    public void sharedWorkflowIsImported() {
        long id = new FormController(null).importWorkflowShare("share-t1");

        TemplateEntity workflow = (TemplateEntity) DaoRegistry.getInstance().findById(id);
        assertEquals("Site inspection", workflow.getTitle());
        TemplateEntity form = (TemplateEntity) FormDao.getInstance().query("serverId = ?", new String[]{"f1"}, null).get(0);
        assertTrue(form.getTemplateFields().contains("Site name"));
        assertEquals("fs-1", form.getshareFolderId());
    }

    @Test
    public void expiredShareImportsNothing() {
        assertEquals(-1, new FormController(null).importWorkflowShare("share-old"));
        assertTrue(DaoRegistry.getInstance().getAll().isEmpty());
    }
}

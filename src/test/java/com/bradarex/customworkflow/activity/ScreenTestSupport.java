package com.bradarex.customworkflow.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.model.BaseEntity;
import com.bradarex.customworkflow.database.model.TemplateEntity;

/** Test helper for the screens: a stored workflow with its form, and a finger stroke on a view. */
class ScreenTestSupport {

    /** Stores a workflow and its form (definition formData); returns the workflow's row id. */
    static long storeWorkflow(String title, String formId, String formData) {
        TemplateEntity form = new TemplateEntity();
        form.setServerId(formId);
        form.setTitle(title + " form");
        form.setTemplateFields(formData);
        form.setSyncState(BaseEntity.SyncState.DONE);
        FormDao.getInstance().insert(form);
        TemplateEntity workflow = new TemplateEntity();
        workflow.setServerId("w-" + formId);
        workflow.setTitle(title);
        workflow.setServerTemplateId(formId);
        workflow.setStreamId("s-" + formId);
        workflow.setSyncState(BaseEntity.SyncState.DONE);
        return DaoRegistry.getInstance().insert(workflow);
    }

    static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}

package com.bradarex.customworkflow.fragments.viewadapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradarex.customworkflow.activity.FormsPageActivity;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.TemplateEntity;

/**
 * Rows of the workflow templates list; a tap opens a new form of that workflow.
 */
public class WorkflowListAdapter extends BaseCursorAdapter {

    private final Activity activity;
    private final DaoRegistry dao;

    public WorkflowListAdapter(Activity activity, DaoRegistry dao) {
        super(activity, null, 0);
        this.activity = activity;
        this.dao = dao;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final TemplateEntity entity = (TemplateEntity) dao.toEntity(cursor);
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndex("formTitle")));
        ((TextView) view.findViewById(android.R.id.text2)).setText(entity.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormsPageActivity.start(activity, FormMode.NEW, entity.getId());
            }
        });
    }
}

package com.bradarex.customworkflow.fragments;

import android.os.Bundle;

import com.bradarex.customworkflow.database.model.CoverPage;
import com.bradarex.customworkflow.database.model.CustomPage;
import com.bradarex.customworkflow.database.model.FormMode;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A form of one page: its fields show at once.
 */
public class SinglePageFragment extends PageListFragment {

    public static SinglePageFragment newInstance(CoverPage coverPage, CustomPage page, FormMode formMode) {
        SinglePageFragment fragment = new SinglePageFragment();
        fragment.setArguments(arguments(coverPage, new ArrayList<>(Collections.singletonList(page)), formMode));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openFirstPage();
    }

    @Override
    public void selectPage(int index) {
        super.selectPage(1);
    }
}

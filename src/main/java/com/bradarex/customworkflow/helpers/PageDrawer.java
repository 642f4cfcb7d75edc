package com.bradarex.customworkflow.helpers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradarex.customworkflow.database.model.BasePage;
import com.bradarex.customworkflow.database.model.CoverPage;
import com.bradarex.customworkflow.database.model.CustomPage;
import com.bradarex.customworkflow.fragments.BaseFormFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pull-down list of a form's pages (cover first). The panel is open while its translationY
 * is 0; the handle toggles it, a tap beside it or a picked page closes it.
 */
public class PageDrawer {

    private final List<BasePage> pages;
    private final View pagePanel;
    private final View drawerHandle;
    private final View drawerHandler;
    private final TextView handleText;
    private final ListView pageList;
    private final BaseFormFragment formFragment;
    private final View drawerDismisser;

    public PageDrawer(List<BasePage> pages, View pagePanel, View drawerHandle, View drawerHandler,
                      TextView handleText, ListView pageList, BaseFormFragment formFragment, View drawerDismisser) {
        this.pages = pages;
        this.pagePanel = pagePanel;
        this.drawerHandle = drawerHandle;
        this.drawerHandler = drawerHandler;
        this.handleText = handleText;
        this.pageList = pageList;
        this.formFragment = formFragment;
        this.drawerDismisser = drawerDismisser;
    }

    public void setup() {
        List<String> titles = new ArrayList<>();
        for (BasePage page : pages) {
            titles.add(titleOf(page));
        }
        pageList.setAdapter(new ArrayAdapter<>(pageList.getContext(), android.R.layout.simple_list_item_1, titles));
        pageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
            }
        });
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen()) {
                    close();
                } else {
                    open();
                }
            }
        };
        drawerHandle.setOnClickListener(toggle);
        drawerHandler.setOnClickListener(toggle);
        drawerDismisser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        pagePanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!isOpen() && bottom - top != oldBottom - oldTop) {
                    close();
                }
            }
        });
        pagePanel.setVisibility(View.VISIBLE);
        close();
        handleText.setText(titles.isEmpty() ? "" : titles.get(0));
    }

    private String titleOf(BasePage page) {
        if (page instanceof CoverPage) {
            return ((CoverPage) page).getTitle();
        }
        String title = page instanceof CustomPage ? ((CustomPage) page).getTitle() : null;
        return title == null ? String.valueOf(pages.indexOf(page)) : title;
    }

    public boolean isOpen() {
        return pagePanel.getTranslationY() == 0;
    }

    public void open() {
        pagePanel.setTranslationY(0);
        drawerDismisser.setVisibility(View.VISIBLE);
    }

    public void close() {
        pagePanel.setTranslationY(-Math.max(pagePanel.getHeight(), 1));
        drawerDismisser.setVisibility(View.GONE);
    }

    /**
     * Shows the page at the index (0 the cover) and closes the list.
     */
    public void selectPage(int index) {
        if (index >= 0 && index < pages.size()) {
            handleText.setText(titleOf(pages.get(index)));
            formFragment.onPageChanged(index);
        }
        close();
    }
}

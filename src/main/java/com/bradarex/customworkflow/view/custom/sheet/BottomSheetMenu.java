package com.bradarex.customworkflow.view.custom.sheet;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Callbacks of a BottomSheet's menu.
 */
public class BottomSheetMenu {

    public interface BottomSheetListener {
        /**
         * The sheet was dismissed without a choice.
         */
        void onDialogNegative();

        void onPrepareMenu(Menu menu);

        void onMenuItemSelected(MenuItem item);
    }
}

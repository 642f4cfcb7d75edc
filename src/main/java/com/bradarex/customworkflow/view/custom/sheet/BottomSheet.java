package com.bradarex.customworkflow.view.custom.sheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu shown as a list at the bottom of the screen. The listener may change the menu before it
 * shows, and hears the picked item or the dismissal.
 */
public class BottomSheet {

    private final Activity activity;
    private final String title;
    private final int menuRes;
    private final BottomSheetMenu.BottomSheetListener listener;
    private AlertDialog dialog;

    public BottomSheet(Activity activity, String title, int menuRes, BottomSheetMenu.BottomSheetListener listener) {
        this.activity = activity;
        this.title = title;
        this.menuRes = menuRes;
        this.listener = listener;
    }

    public AlertDialog show() {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        listener.onPrepareMenu(menu);
        final List<MenuItem> items = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i));
                titles.add(menu.getItem(i).getTitle());
            }
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(titles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onMenuItemSelected(items.get(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onDialogNegative();
                    }
                })
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        return dialog;
    }
}

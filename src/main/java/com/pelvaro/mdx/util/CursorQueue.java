/*
 * Holds a static queue of cursor holders and moves the head cursor forward one row per call,
 * closing and removing it once it runs out of rows.
 */
package com.pelvaro.mdx.util;

import android.database.Cursor;

import java.util.ArrayList;

public class CursorQueue {
	public static class CursorHolder {
		Cursor cursor;
	}

	private static ArrayList<CursorHolder> cursors = new ArrayList<CursorHolder>();

	public static void advanceCursors() {
		if (!cursors.isEmpty()) {
			CursorHolder h = cursors.get(0);
			// A head holder whose cursor is null is left as it is.
			if (h.cursor != null) {
				if (!h.cursor.moveToNext()) {
					h.cursor.close();
					h.cursor = null;
					cursors.remove(0);
				}
			}
		}
	}
}

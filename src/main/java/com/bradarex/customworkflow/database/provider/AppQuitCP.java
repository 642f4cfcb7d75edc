/*
 * Content provider whose every operation does nothing: the create hook returns false, query,
 * getType and insert return null, and delete and update report zero rows. It keeps no state and
 * reads no URI, so any caller gets the same empty answer.
 */
package com.bradarex.customworkflow.database.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import draleVel.android.content.ContentProvider;

public class AppQuitCP extends ContentProvider {
	@Override
	public boolean ctx_onCreate() {
		return false;
	}

	@Override
	public Cursor ctx_query(@NonNull Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(@NonNull Uri uri) {
		return null;
	}

	@Override
	public Uri ctx_insert(@NonNull Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int ctx_delete(@NonNull Uri uri, String selection,
			String[] selectionArgs) {
		return 0;
	}

	@Override
	public int ctx_update(@NonNull Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		return 0;
	}

}

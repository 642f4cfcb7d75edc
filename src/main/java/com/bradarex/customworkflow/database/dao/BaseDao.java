/*
 * Shared data-access base that sends every insert, update, delete and query to the content URI its
 * subclass returns from getContentUri, and batches to that URI's authority. Each call fetches the
 * resolver anew from Context.getContentResolver(SecureForm.a()) and keeps no state of its own.
 * Subclasses supply the column projection used by queryById, queryAll and queryWhere, plus
 * toEntity, which maps one cursor row in that column order. Single-row update, delete and query
 * match on the _id column through a bound "?" argument.
 */
package com.bradarex.customworkflow.database.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import citrix.android.content.ContentResolver;
import citrix.android.content.Context;

import com.bradarex.customworkflow.SecureForm;

import java.util.ArrayList;

public abstract class BaseDao {
	
	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	BaseDao() {
		
	}

	public long insert(ContentValues values) {
		Uri uri = ContentResolver.insert(Context.getContentResolver(SecureForm.a()), getContentUri(), values);
		if (uri != null) {
			// The new row id is read from the last segment of the returned URI, e.g.
			// ".../contacts/42" gives 42; a non-numeric segment makes parseLong throw
			// NumberFormatException.
			return Long.parseLong(uri.getLastPathSegment());
		}
		// -1 means the provider returned no URI, so no row id is known.
		return -1;
	}

	public int update(ContentValues values, String primaryKey) {
		// Returns how many rows changed, which is 0 when no row has this _id.
		return ContentResolver.update(Context.getContentResolver(SecureForm.a()), getContentUri(), values,
				"_id = ?", new String[]{primaryKey});
	}
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Delete
	// ////////////////////////////////////////////////////////////////////////////////////////////

	public int deleteById(String primaryKey) {
		// Long.MAX_VALUE as key is deleted through the item URI instead of a selection
		if (primaryKey.equalsIgnoreCase(Long.toString(Long.MAX_VALUE))) {
			return ContentResolver.delete(Context.getContentResolver(SecureForm.a()), ContentUris.withAppendedId(getContentUri(), Long.MAX_VALUE), null, null);
		} else {
			// Any other key is matched as a bound argument, so the string is never spliced into
			// SQL.
			return ContentResolver.delete(Context.getContentResolver(SecureForm.a()), getContentUri(),
					"_id = ?", new String[]{primaryKey});
		}
	}


	public int deleteAll() {
		// A null selection matches every row under this URI; the return value is the count
		// removed.
		return ContentResolver.delete(Context.getContentResolver(SecureForm.a()), getContentUri(), null, null);
	}

	public int deleteWhere(String selection, String[] selectionArgs) {
		// A null selection here behaves like deleteAll.
		return ContentResolver.delete(Context.getContentResolver(SecureForm.a()), getContentUri(),
				selection, selectionArgs);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Query
	// ////////////////////////////////////////////////////////////////////////////////////////////

	Cursor queryById(long primaryKey) {
		// The key is turned into a string for the bound argument; the columns come back in
		// getProjection order, which is what toEntity indexes into.
		return ContentResolver.query(Context.getContentResolver(SecureForm.a()), getContentUri(), getProjection(),
				"_id = ?", new String[] { String.valueOf(primaryKey) },
				null);
	}

	Cursor queryAll() {
		// No sort order is given, so rows arrive in whatever order the provider chooses.
		return ContentResolver.query(Context.getContentResolver(SecureForm.a()), getContentUri(), getProjection(), null, null,
				null);
	}

	Cursor queryWhere(String selection, String[] selectionArgs, String sortOrder) {
		return ContentResolver.query(Context.getContentResolver(SecureForm.a()), getContentUri(), getProjection(),
				selection, selectionArgs, sortOrder);
	}

	Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The caller's projection replaces getProjection, so toEntity's index-based reads only
		// line up if the same columns come in the same order.
		return ContentResolver.query(Context.getContentResolver(SecureForm.a()), getContentUri(), projection,
				selection, selectionArgs, sortOrder);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// applyBatch
	// ////////////////////////////////////////////////////////////////////////////////////////////

	ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> list) {
		try {
			// The whole list goes to one authority, so any operation in it may target any URI
			// under that authority.
			return Context.getContentResolver(SecureForm.a()).applyBatch(getContentUri().getAuthority(), list);
		} catch (Throwable undeclared$) {
			// Checked exceptions from applyBatch pass out unchanged and unwrapped; the throw
			// keyword only tells the compiler that the method ends here.
			throw rethrow(undeclared$);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// ContentValues helper
	// ////////////////////////////////////////////////////////////////////////////////////////////

	void putString(ContentValues values, String key, String value, boolean isDatabaseField) {
		// With the flag set, a null is stored and becomes a NULL column; without it a null is
		// skipped, so an update leaves that column as it was.
		if (isDatabaseField) {
			values.put(key, value);
		} else {
			if (value != null) {
				values.put(key, value);
			}
		}
	}

	void putLong(ContentValues values, String key, long value, boolean isDatabaseField) {
		// A primitive long is never null, so both branches store the value.
		if (isDatabaseField) {
			values.put(key, Long.valueOf(value));
		} else {
			values.put(key, Long.valueOf(value));
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Abstract members
	// ////////////////////////////////////////////////////////////////////////////////////////////

	protected abstract String[] getProjection();

	/**
	 * Base table URI; item URIs are built by appending a row id to it.
	 */
	public abstract Uri getContentUri();
	/**
	 * Reads only the row the cursor is on; callers move the cursor first.
	 */
	public abstract Object toEntity(Cursor cursor);

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
		// The cast is erased at runtime, so the original throwable is thrown as-is, and T is
		// inferred as an unchecked type at the call site, so no throws clause is needed.
		throw (T) paramThrowable;
	}
}

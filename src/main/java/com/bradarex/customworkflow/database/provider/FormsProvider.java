/*
 * Serves the app's SQLite tables through content URIs under one authority. A static UriMatcher
 * maps each path to a code: shifted right by 12, the code picks the table group, and its low bit
 * marks a "/#" single-row URI. getTableGroup turns the group into an index into TABLE_NAMES.
 * Insert, update and delete write through one lazily opened writable database, then notify the
 * request URI and DaoRegistry's notification URI. Inside applyBatch a thread-local ChangeNotifier
 * defers these notifications until the single transaction ends, and query also offers a Workflows
 * and Templates join.
 */
package com.bradarex.customworkflow.database.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import draleVel.android.content.ContentProvider;

import com.pelvaro.commons.logger.Logger;
import com.bradarex.customworkflow.AppConfig;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.database.DatabaseHelper;
import com.bradarex.customworkflow.database.dao.DaoRegistry;

import java.util.ArrayList;
import java.util.HashSet;

import lombok.SneakyThrows;

public class FormsProvider extends ContentProvider {

  private static final Logger logger = Logger.getLogger(FormsProvider.class);
  private static final String AUTHORITY = "com.bradarex.customworkflow.provider";
  /**
   * Order matters because getTableGroup's result indexes this array: "Account" is group 0,
   * "Templates" 1, "TemplateFiles" 2, "Forms" 3, and the groups above 8 shift down one, making
   * contacts (9) "Contacts" and serverConstants (10) "ServerConstants".
   */
  private static final String[] TABLE_NAMES = {
          "Account",
          "Templates",
          "TemplateFiles",
          "Forms",
          "FormFiles",
          "FormBody",
          "Credentials",
          "Workflows",
          "Contacts",
          "ServerConstants"
  };

  private DatabaseHelper dbHelper;
  private SQLiteDatabase database;

  /**
   * Each code is group << 12, plus 1 for the single-row form; for example forms is 0x3000 (12288)
   * and forms/# is 0x3001 (12289), while group 0 is the account table.
   */
  private static final int MATCH_INBOX = 0x0;
  private static final int MATCH_INBOX_ITEM = 0x0 | 1;
  private static final int MATCH_TEMPLATES =0x1 << 12;
  private static final int MATCH_TEMPLATES_ITEM = (0x1 << 12)| 1;
  private static final int MATCH_FORMS = 0x3 << 12;
  private static final int MATCH_FORMS_ITEM = (0x3 << 12)| 1;
  private static final int MATCH_TEMPLATE_FILES = 0x2 << 12;
  private static final int MATCH_TEMPLATE_FILES_ITEM = (0x2 << 12)| 1;
  private static final int MATCH_FORMS_FILES = 0x4 << 12;
  private static final int MATCH_FORMS_FILES_ITEM = (0x4 << 12)| 1;
  private static final int MATCH_FORMS_BODY = 0x5 << 12;
  private static final int MATCH_FORMS_BODY_ITEM = (0x5 << 12)| 1;
  private static final int MATCH_CREDENTIALS = 0x6 << 12;
  private static final int MATCH_CREDENTIALS_ITEM = (0x6 << 12)| 1;
  private static final int MATCH_WOTKFLOWS = 0x7 << 12;
  private static final int MATCH_WOTKFLOWS_ITEM = (0x7 << 12) | 1;

  private static final int MATCH_WORKFLOWS_FORMS = 0x8 << 12;
  private static final int MATCH_WORKFLOWS_FORMS_ITEM = (0x8 << 12) | 1;
  private static final int MATCH_CONTACTS = 0x9 << 12;
  private static final int MATCH_CONTACTS_ITEM = (0x9 << 12) | 1;

  private static final int MATCH_SERVER_CONST = 0xA << 12;
  private static final int MATCH_SERVER_CONST_ITEM = (0xA << 12) | 1;

  /**
   * Each of the eleven paths is registered twice, as a collection path and a "/#" path;
   * UriMatcher's "#" matches only digits, so the id segment read later is always numeric text.
   */
  private static final UriMatcher URI_MATCHER;
  static {
    UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    matcher.addURI(AUTHORITY, "account", MATCH_INBOX);
    matcher.addURI(AUTHORITY, "account/#", MATCH_INBOX_ITEM);

    matcher.addURI(AUTHORITY, "templates", MATCH_TEMPLATES);
    matcher.addURI(AUTHORITY, "templates/#", MATCH_TEMPLATES_ITEM);

    matcher.addURI(AUTHORITY, "forms", MATCH_FORMS);
    matcher.addURI(AUTHORITY, "forms/#", MATCH_FORMS_ITEM);

    matcher.addURI(AUTHORITY, "templateFiles", MATCH_TEMPLATE_FILES);
    matcher.addURI(AUTHORITY, "templateFiles/#", MATCH_TEMPLATE_FILES_ITEM);

    matcher.addURI(AUTHORITY, "formFiles", MATCH_FORMS_FILES);
    matcher.addURI(AUTHORITY, "formFiles/#", MATCH_FORMS_FILES_ITEM);

    matcher.addURI(AUTHORITY, "formBody", MATCH_FORMS_BODY);
    matcher.addURI(AUTHORITY, "formBody/#", MATCH_FORMS_BODY_ITEM);

    matcher.addURI(AUTHORITY, "credentials", MATCH_CREDENTIALS);
    matcher.addURI(AUTHORITY, "credentials/#", MATCH_CREDENTIALS_ITEM);

    matcher.addURI(AUTHORITY, "workflows", MATCH_WOTKFLOWS);
    matcher.addURI(AUTHORITY, "workflows/#", MATCH_WOTKFLOWS_ITEM);

    matcher.addURI(AUTHORITY, "workflowsForms", MATCH_WORKFLOWS_FORMS);
    matcher.addURI(AUTHORITY, "workflowsForms/#", MATCH_WORKFLOWS_FORMS_ITEM);

    matcher.addURI(AUTHORITY, "contacts", MATCH_CONTACTS);
    matcher.addURI(AUTHORITY, "contacts/#", MATCH_CONTACTS_ITEM);

    matcher.addURI(AUTHORITY, "serverConstants", MATCH_SERVER_CONST);
    matcher.addURI(AUTHORITY, "serverConstants/#", MATCH_SERVER_CONST_ITEM);

    URI_MATCHER = matcher;
  }

  /**
   * NO_MATCH is -1, so any negative result means the URI is not registered. Such a URI is logged
   * and throws IllegalArgumentException, which stops insert, query, update and delete before the
   * database is opened.
   */
  public static int getMatchCode(Uri uri) {
    int match = URI_MATCHER.match(uri);
    if (match < 0) {
      String why = "Unknown uri: " + uri;
      logger.logError("Forms", why);
      throw new IllegalArgumentException(why);
    } else {
      return match;
    }
  }

  public FormsProvider() {}

  @Override
  public boolean ctx_onCreate() {
    // AppConfig is initialized before the DatabaseHelper singleton is fetched; the database itself
    // is opened only on first use, by getDatabase.
    AppConfig.init(SecureForm.getAppContext());

    dbHelper = DatabaseHelper.getInstance(citrix.android.content.ContentProvider.getContext(this));
    return true;
  }

  /**
   * No MIME type is reported for any URI.
   */
  @Nullable
  @Override
  public String getType(@NonNull Uri uri) {
    return null;
  }

  /**
   * Only collection URIs insert; a single-row or join URI leaves result null. Notifications are
   * then sent, immediately or deferred inside applyBatch, first for the result and then for the
   * registry URI.
   */
  @Nullable
  @Override
  public Uri ctx_insert(@NonNull Uri uri, ContentValues values) {
    int match = getMatchCode(uri);
    int tableGroup = getTableGroup(match);
    SQLiteDatabase db = getDatabase();

    ChangeNotifier notifier = getBatchNotifier();
    Uri result = null;
    switch(match) {
      case MATCH_INBOX:
      case MATCH_TEMPLATES:
      case MATCH_TEMPLATE_FILES:
      case MATCH_FORMS:
      case MATCH_FORMS_FILES:
      case MATCH_FORMS_BODY:
      case MATCH_CREDENTIALS:
      case MATCH_WOTKFLOWS:
      case MATCH_CONTACTS:
      case MATCH_SERVER_CONST:
        // CONFLICT_REPLACE removes a row that clashes on a unique key and inserts the new one; the
        // returned row id is appended to the URI, e.g. forms with id 42 gives .../forms/42.
        final long _id = db.insertWithOnConflict(TABLE_NAMES[tableGroup], null, values, SQLiteDatabase.CONFLICT_REPLACE);
        result = ContentUris.withAppendedId(uri, _id);
    }
    notifier.notifyOrDefer(citrix.android.content.ContentProvider.getContext(this), match, result);
    notifyRegistryChange(uri, match, notifier);

    return result;
  }

  @Nullable
  @Override
  public Cursor ctx_query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    int match = getMatchCode(uri);
    final int tableGroup = getTableGroup(match);
    SQLiteDatabase db = getDatabase();
    Cursor cursor = null;

    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

    switch(match) {
      case MATCH_INBOX:
      case MATCH_TEMPLATES:
      case MATCH_TEMPLATE_FILES:
      case MATCH_FORMS:
      case MATCH_FORMS_FILES:
      case MATCH_FORMS_BODY:
      case MATCH_CREDENTIALS:
      case MATCH_WOTKFLOWS:
      case MATCH_CONTACTS:
      case MATCH_SERVER_CONST:
        cursor = db.query(TABLE_NAMES[tableGroup], projection, selection, selectionArgs, null, null, sortOrder, null);
        break;
      case MATCH_INBOX_ITEM :
      case MATCH_TEMPLATES_ITEM:
      case MATCH_TEMPLATE_FILES_ITEM:
      case MATCH_FORMS_ITEM:
      case MATCH_FORMS_FILES_ITEM:
      case MATCH_FORMS_BODY_ITEM:
      case MATCH_CREDENTIALS_ITEM:
      case MATCH_WOTKFLOWS_ITEM:
      case MATCH_CONTACTS_ITEM:
      case MATCH_SERVER_CONST_ITEM:
        // The id is path segment 1, e.g. "42" for forms/42; buildIdSelection puts it ahead of the
        // caller's selection, whose arguments are passed on unchanged.
        final String serial = uri.getPathSegments().get(1);
        cursor = db.query(TABLE_NAMES[tableGroup], projection, buildIdSelection(serial, selection), selectionArgs, null, null, sortOrder, null);
        break;
      // Joins each workflow to its template by server id and skips templates with no title.
      // Grouping by Workflows.streamId gives one row per stream, with columns mapped through
      // DaoRegistry's projection map. The "/#" URI is the join's row of that workflow.
      case MATCH_WORKFLOWS_FORMS:
      case MATCH_WORKFLOWS_FORMS_ITEM:
        qb.setTables("Workflows, Templates");
        qb.appendWhere("Workflows.serverTemplateId = Templates.serverId");
        qb.appendWhere(" AND Templates.title IS NOT NULL");
        // The id is added as a bound argument after the caller's own, e.g. selection "a=?" with
        // ["x"] on workflowsForms/5 becomes "(a=?) AND (Workflows._id = ?)" with ["x", "5"].
        if (match == MATCH_WORKFLOWS_FORMS_ITEM) {
          selection = DatabaseUtils.concatenateWhere(selection, "Workflows._id = ?");
          selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        qb.setProjectionMap(DaoRegistry.getInstance().getProjectionMap());
        cursor = qb.query(db,
                DaoRegistry.getInstance().getProjection(),
                selection,
                selectionArgs,
                "Workflows.streamId",
                null,
                sortOrder);
        break;
    }

    return cursor;
  }

  /**
   * The shift drops the single-row bit: forms/# 0x3001 gives 3, "Forms", while contacts/# 0x9001
   * gives 9, and 9 - 1 = 8 indexes "Contacts".
   */
  private int getTableGroup(int match) {
    final int matchGroup = match >> 12;
    // group 8 (workflowsForms) has no table of its own
    return matchGroup > 8
            ? matchGroup - 1
            : matchGroup;
  }

  /**
   * Single-row URIs add the _id test to the caller's selection. The join URIs match no case,
   * update nothing and return 0, but still notify. Notification uses the request URI itself, then
   * the registry URI.
   */
  @Override
  public int ctx_update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int nRowsEffected = 0;
    int match = getMatchCode(uri);
    int tableGroup = getTableGroup(match);
    SQLiteDatabase db = getDatabase();
    ChangeNotifier notifier = getBatchNotifier();

    switch(match) {
      case MATCH_INBOX:
      case MATCH_TEMPLATES:
      case MATCH_TEMPLATE_FILES:
      case MATCH_FORMS:
      case MATCH_FORMS_FILES:
      case MATCH_FORMS_BODY:
      case MATCH_CREDENTIALS:
      case MATCH_WOTKFLOWS:
      case MATCH_CONTACTS:
      case MATCH_SERVER_CONST:
        nRowsEffected = db.update(TABLE_NAMES[tableGroup], values, selection, selectionArgs);
        break;

      case MATCH_INBOX_ITEM :
      case MATCH_TEMPLATES_ITEM:
      case MATCH_TEMPLATE_FILES_ITEM:
      case MATCH_FORMS_ITEM:
      case MATCH_FORMS_FILES_ITEM:
      case MATCH_FORMS_BODY_ITEM:
      case MATCH_CREDENTIALS_ITEM:
      case MATCH_WOTKFLOWS_ITEM:
      case MATCH_CONTACTS_ITEM:
      case MATCH_SERVER_CONST_ITEM:
        String serial = uri.getPathSegments().get(1);
        nRowsEffected = db.update(TABLE_NAMES[tableGroup], values, buildIdSelection(serial, selection), selectionArgs);
        break;
    }

    notifier.notifyOrDefer(citrix.android.content.ContentProvider.getContext(this), match, uri);
    notifyRegistryChange(uri, match, notifier);
    return nRowsEffected;
  }

  @Override
  public int ctx_delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
    int nRowsEffected = 0;
    int match = getMatchCode(uri);
    int tableGroup = getTableGroup(match);
    SQLiteDatabase db = getDatabase();
    ChangeNotifier notifier = getBatchNotifier();

    switch(match) {
      case MATCH_INBOX:
      case MATCH_TEMPLATES:
      case MATCH_TEMPLATE_FILES:
      case MATCH_FORMS:
      case MATCH_FORMS_FILES:
      case MATCH_FORMS_BODY:
      case MATCH_CREDENTIALS:
      case MATCH_WOTKFLOWS:
      case MATCH_CONTACTS:
      case MATCH_SERVER_CONST:
        nRowsEffected = db.delete(TABLE_NAMES[tableGroup], selection, selectionArgs);
        break;

      // account/# is handled apart from the other single-row URIs because a Long.MAX_VALUE id
      // there empties all ten tables, sums their deleted counts and ignores selection and
      // arguments. A digit string too long for a long makes Long.parseLong throw
      // NumberFormatException.
      case MATCH_INBOX_ITEM:
      {
        String serial = uri.getPathSegments().get(1);
        if(Long.parseLong(serial) == Long.MAX_VALUE) {
          // an id of Long.MAX_VALUE clears every table
          for(int i = 0; i < TABLE_NAMES.length; i ++) {
            nRowsEffected += db.delete(TABLE_NAMES[i], null, null);
          }
        } else {
          // all other cases
          nRowsEffected = db.delete(TABLE_NAMES[tableGroup], buildIdSelection(serial, selection), selectionArgs);
        }
        break;
      }

      case MATCH_TEMPLATES_ITEM:
      case MATCH_TEMPLATE_FILES_ITEM:
      case MATCH_FORMS_ITEM:
      case MATCH_FORMS_FILES_ITEM:
      case MATCH_FORMS_BODY_ITEM:
      case MATCH_CREDENTIALS_ITEM:
      case MATCH_WOTKFLOWS_ITEM:
      case MATCH_CONTACTS_ITEM:
      case MATCH_SERVER_CONST_ITEM:
      {
        String serial = uri.getPathSegments().get(1);
        if(Long.parseLong(serial) == Long.MAX_VALUE) {
          // an id of Long.MAX_VALUE clears the whole table
          nRowsEffected = db.delete(TABLE_NAMES[tableGroup], null, null);
        } else {
          // all other cases
          nRowsEffected = db.delete(TABLE_NAMES[tableGroup], buildIdSelection(serial, selection), selectionArgs);
        }
        break;
      }
    }

    notifier.notifyOrDefer(citrix.android.content.ContentProvider.getContext(this), match, uri);
    notifyRegistryChange(uri, match, notifier);
    return nRowsEffected;
  }

  /**
   * Sends DaoRegistry's notification URI through the same notifier, so inside a batch it joins the
   * deferred set once instead of firing for each operation.
   */
  private void notifyRegistryChange(@NonNull Uri uri,  int match, ChangeNotifier notifier) {
    notifier.notifyOrDefer(citrix.android.content.ContentProvider.getContext(this), match, DaoRegistry.getInstance().getNotificationUri());
  }

  @NonNull
  @Override
  @SneakyThrows
  public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) {
    Context context = citrix.android.content.ContentProvider.getContext(this);
    SQLiteDatabase db = getDatabase();
    // Determine which of the affected URIs need to be notified at end.
    ChangeNotifier notifier = new ChangeNotifier(true);
    db.beginTransaction();
    try {
      // Perform all operations in a single transaction. If any operation
      // fails, all changes will be rolled back.
      batchNotifier.set(notifier);
      final int operationSize = operations.size();
      final ContentProviderResult[] results = new ContentProviderResult[operationSize];
      for (int i = 0; i < operationSize; i++) {
        final ContentProviderOperation operation = operations.get(i);
        // apply receives the results array filled so far, so an operation can take back-references
        // to results before index i.
        results[i] = operation.apply(this, results, i);
        // Determine which URIs should be notified at end.
        notifier.notifyOrDefer(citrix.android.content.ContentProvider.getContext(this), -1, operation.getUri());
      }
      db.setTransactionSuccessful();
      return results;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. The thread-local is then
      // cleared so later calls on this thread notify at once, and flush sends the queued URIs,
      // which happens after a rollback too.
      db.endTransaction();
      batchNotifier.remove();
      notifier.flush(context);
    }
  }

  /** Returns a single access to this database */
  private SQLiteDatabase getDatabase() {
    // Locking on the class object means two threads arriving first still open only one handle,
    // which is then reused for the life of this provider.
    synchronized (FormsProvider.class) {
      if (database == null)
        database = dbHelper.getWritableDatabase();
      return database;
    }
  }

  /**
   * Example: serial "7" with selection "title=?" gives "_id=7 AND (title=?)", and the parentheses
   * keep an OR in the caller's selection inside the _id test. A null selection gives just "_id=7".
   */
  private String buildIdSelection(@NonNull String serial, String selection) {
    final StringBuilder idBuilder = new StringBuilder(256);
    idBuilder.append("_id=");
    idBuilder.append(serial);
    if (selection != null) {
      idBuilder.append(" AND (");
      idBuilder.append(selection);
      idBuilder.append(')');
    }
    return idBuilder.toString();
  }

  /**
   * One slot per thread, which holds a notifier only while applyBatch runs on that thread.
   */
  private static final ThreadLocal<ChangeNotifier> batchNotifier = new ThreadLocal<>();
  /**
   * Outside a batch each call gets a fresh non-batching notifier, so its notifyOrDefer calls go
   * straight to the ContentResolver.
   */
  private ChangeNotifier getBatchNotifier() {
    ChangeNotifier notifier = batchNotifier.get();
    return (notifier == null) ? new ChangeNotifier(false) : notifier;
  }

  /**
   * Helper class to batch up change notifications until the end of a batch.
   */
  public static class ChangeNotifier {
    /** Determine if we are in a batch */
    private boolean batching = false;
    /** Collection of URIs that after the batch to be notified */
    private final HashSet<Uri> pendingUris = new HashSet<>();

    public ChangeNotifier(boolean batching) {
      this.batching = batching;
    }

    private boolean isBatching() {
      return this.batching;
    }

    /**
     * Each queued URI is notified with no observer excluded and sync-to-network off.
     */
    public void flush(Context context) {
      ContentResolver mContentResolver = citrix.android.content.Context.getContentResolver(context);
      for (Uri uri : pendingUris) {
        // Pending notifications are held in a HashSet, so the URIs here
        // are always unique.
        mContentResolver.notifyChange(uri, null, false);
      }
    }

    /*
    * Add the provided URI to a set of pending change notifications. The actual
    * notification will occur either right now, or when the outermost batch is
    * finished.
    * @param uri The URI to be notified
    */
    public void notifyOrDefer(Context context, int match, Uri uri) {
      // Only the notifier made by applyBatch is batching; its URIs wait in the set until flush.
      if (isBatching()) {
        pendingUris.add(uri);
      } else {
        final ContentResolver mContentResolver = citrix.android.content.Context.getContentResolver(context);
        mContentResolver.notifyChange(uri, null, false);
      }
    }

  }

}

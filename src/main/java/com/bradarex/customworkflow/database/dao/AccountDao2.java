package com.bradarex.customworkflow.database.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import citrix.android.content.ContentResolver;
import citrix.android.content.Context;

import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.provider.ProviderConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton DAO for the Account table. The column indexes in toAccount follow the projection.
 */
public class AccountDao2 implements AccountDao {
    private static AccountDao2 instance;
    private static final Object lock = new Object();
    private static final Uri contentUri = Uri.parse(ProviderConstants.BASE_URI + "/account");
    private static final String[] projection = {
            "_id", "username", "password", "domain", "apiControlPlane", "appControlPlane", "accessToken",
            "refreshToken", "tokenType", "sharefileUserId", "sharefileAccountId", "accountAliases",
            "deviceToken", "sharefileIsAccountLocked", "signedOff", "isWorkspaceSSO"
    };

    private AccountDao2() {
    }

    public static AccountDao2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AccountDao2();
                }
            }
        }
        return instance;
    }

    /** Inserts the account and sets its new id; returns -1 when the provider adds no row. */
    public long insert(Account account) {
        Uri uri = ContentResolver.insert(resolver(), contentUri, toContentValues(account));
        long id = uri == null ? -1 : ContentUris.parseId(uri);
        if (id >= 0) {
            account.setId(id);
        }
        return id;
    }

    @Override
    public List<Account> queryAll() {
        List<Account> accounts = new ArrayList<>();
        Cursor cursor = ContentResolver.query(resolver(), contentUri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                accounts.add(toAccount(cursor));
            }
            cursor.close();
        }
        return accounts;
    }

    @Override
    public int update(Account account) {
        return update(toContentValues(account), account);
    }

    /** Writes only the named columns. */
    public int update(Account account, List<String> columns) {
        ContentValues values = toContentValues(account);
        for (String key : new ArrayList<>(values.keySet())) {
            if (!columns.contains(key)) {
                values.remove(key);
            }
        }
        return update(values, account);
    }

    public int updateColumns(Account account, List<String> columns) {
        return update(account, columns);
    }

    @Override
    public boolean delete(Account account) {
        return ContentResolver.delete(resolver(), ContentUris.withAppendedId(contentUri, account.getId()), null, null) > 0;
    }

    private int update(ContentValues values, Account account) {
        return ContentResolver.update(resolver(), contentUri, values, "_id = ?",
                new String[]{String.valueOf(account.getId())});
    }

    private static ContentValues toContentValues(Account account) {
        ContentValues values = new ContentValues();
        values.put("username", account.getUsername());
        values.put("password", account.getPassword());
        values.put("domain", account.getDomain());
        values.put("apiControlPlane", account.getApiControlPlane());
        values.put("appControlPlane", account.getAppControlPlane());
        values.put("accessToken", account.getAccessToken());
        values.put("refreshToken", account.getRefreshToken());
        values.put("tokenType", account.getTokenType());
        values.put("sharefileUserId", account.getSharefileUserId());
        values.put("sharefileAccountId", account.getSharefileAccountId());
        values.put("accountAliases", account.getAccountAliases());
        values.put("deviceToken", account.getDeviceToken());
        values.put("sharefileIsAccountLocked", account.isAccountLocked());
        values.put("signedOff", account.isSignedOff());
        values.put("isWorkspaceSSO", account.isWorkspaceSSO());
        return values;
    }

    private static Account toAccount(Cursor cursor) {
        Account account = new Account();
        account.setId(cursor.getLong(0));
        account.setUsername(cursor.getString(1));
        account.setPassword(cursor.getString(2));
        account.setDomain(cursor.getString(3));
        account.setApiControlPlane(cursor.getString(4));
        account.setAppControlPlane(cursor.getString(5));
        account.setAccessToken(cursor.getString(6));
        account.setRefreshToken(cursor.getString(7));
        account.setTokenType(cursor.getString(8));
        account.setSharefileUserId(cursor.getString(9));
        account.setSharefileAccountId(cursor.getString(10));
        account.setAccountAliases(cursor.getString(11));
        account.setDeviceToken(cursor.getString(12));
        account.setAccountLocked(cursor.getInt(13) != 0);
        account.setSignedOff(cursor.getInt(14) != 0);
        account.setWorkspaceSSO(cursor.getInt(15) != 0);
        return account;
    }

    private static android.content.ContentResolver resolver() {
        return Context.getContentResolver(SecureForm.a());
    }
}

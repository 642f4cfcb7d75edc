/*
 * Manages the single signed-in account: getAccount lazily caches the first stored row, and the
 * saveAccount overloads write to that row or insert the first one. logout and signOff both run
 * clearAccountState first, which stops upsync and, unless a kill-app wipe is requested, resets
 * backend state, push flags and notifications. logout then deletes the row, its keys and all
 * related form, contact and item data, while signOff keeps the row but blanks its tokens. The
 * remaining methods map the account onto an Android system account so the content provider can
 * sync it.
 */
package com.bradarex.customworkflow.controller;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.asynctasks.UpsyncManager;
import com.bradarex.customworkflow.backend.BackendState;
import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.database.dao.AccountDao;
import com.bradarex.customworkflow.database.dao.AccountDao2;
import com.bradarex.customworkflow.database.dao.ContactDao;
import com.bradarex.customworkflow.database.dao.DaoRegistry;
import com.bradarex.customworkflow.database.dao.DraftDao;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.dao.FormBodyDao;
import com.bradarex.customworkflow.database.dao.FormDao;
import com.bradarex.customworkflow.database.dao.ItemDao;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.encryption.CipherFactory;
import com.bradarex.customworkflow.notifications.push.PushRegistrationManager;
import com.bradarex.customworkflow.utils.AccountUtils;

import java.util.List;

public class AccountSession {

    private Account cachedAccount;
    private AccountDao accountDao = AccountDao2.getInstance();

    private static final com.pelvaro.commons.logger.Logger logger = com.pelvaro.commons.logger.Logger.getLogger(AccountSession.class);
    private static AccountSession instance;
    private static final Object instanceLock = new Object();

    private AccountSession() {
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each building their own session.
     */
    public static AccountSession getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new AccountSession();
                }
            }
        }

        return instance;
    }

    public boolean logout(Account account) {
        return logout(account, false);
    }

    /**
     * Returns false when the account row cannot be deleted, even though clearAccountState has
     * already run. On a null account it still reports the storage check result.
     */
    public boolean logout(Account account, boolean killAppRLMWipe) {

        boolean success = false;

        clearAccountState(account, true, killAppRLMWipe);

        if (account != null) {
            account.setId(Long.MAX_VALUE);
            if (accountDao.delete(account)) {

                // Encryption keys are kept during a kill-app wipe, matching clearAccountState,
                // which skips its resets in that case too.
                if (!killAppRLMWipe) {
                    new CipherFactory(SecureForm.getAppContext()).clearKeys();
                }

                // Deleting all relevant metadata information
                ContactDao.getInstance().deleteAll();
                DaoRegistry.getInstance().deleteAll();
                EntityDao.getInstance().deleteAll();
                FormDao.getInstance().deleteAll();
                DraftDao.getInstance().deleteAll();
                ItemDao.getInstance().deleteAll();
                FormBodyDao.getInstance().deleteAll();

                // Dropping the cache makes the next getAccount query the now empty table and
                // return null.
                cachedAccount = null;
                success = StoragePaths.hasWritableBase() || AccountUtils.isCleared();
            }
        } else {
            success = StoragePaths.hasWritableBase() || AccountUtils.isCleared();
        }

        return success;
    }

    /**
     * Unlike logout, keeps the account row and marks it signed off, and passes false so the
     * device-registered flag survives. Fails when the account is null or the update changes no
     * rows.
     */
    public boolean signOff(Account account, boolean killAppRLMWipe) {
        boolean success = true;

        clearAccountState(account, false, killAppRLMWipe);

        if (account != null) {
            account.setAccessToken("");
            account.setRefreshToken("");
            account.setTokenType("");
            account.setSignedOff(true);
            if (accountDao.update(account) <= 0) {
                logger.error("DB", "Unable to logout of Account", new String[0]);
                success = false;
            }
        }
        else {
            logger.error("DB", "account is null.Unable to log out of account", new String[0]);
            success = false;
        }
        return success;
    }

    /**
     * Upsync is stopped on every path; the other steps run only when killAppRLMWipe is false.
     */
    private void clearAccountState(Account account, boolean clearDeviceState, boolean killAppRLMWipe) {
        UpsyncManager.getInstance().stopUpsync();

        if(!killAppRLMWipe) {
            BackendState.reset();

            AppPreferences.setPushServiceRegistered(SecureForm.getAppContext(), false);
            if (clearDeviceState) {
                AppPreferences.setDeviceRegistered(SecureForm.getAppContext(), false);
            }
            NotificationManager notificationManager = (NotificationManager) citrix.android.content.Context.getSystemService(SecureForm.getAppContext(), Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            // When push unregistration fails, the device token and user and account ids are saved
            // to preferences, so they remain after the account itself is cleared. Nothing is saved
            // if the built string is empty.
            if (!PushRegistrationManager.getInstance().unregisterDevice(account)) {
                if (account != null) {
                    String deletionAccountDetails = AccountUtils.buildDeletionDetails(account.getDeviceToken(), account.getSharefileUserId(), account.getSharefileAccountId());

                    if (!TextUtils.isEmpty(deletionAccountDetails)) {
                        AppPreferences.setPushServiceDeletionAccountDetails(SecureForm.getAppContext(), deletionAccountDetails);
                        logger.d("PushServer", "Unable to unregister from push notification service while deletion.");
                    }
                }
            }
        }
    }

    /**
     * Caches only a found account, so while the table is empty each call queries again and returns
     * null. With several rows, only the first is used.
     */
    public Account getAccount() {
        if (null == cachedAccount) {
            List<Account> accounts = accountDao.queryAll();
            if (null != accounts && accounts.size() > 0) {
                cachedAccount = accounts.get(0);
            }
        }
        return cachedAccount;
    }

    public void setAccount(Account account) {
        cachedAccount = account;
    }

    /**
     * The cache is updated before the write, and the update's row count is ignored, so the cache
     * can hold a change that was not stored.
     */
    public void saveAccount(Account account) {
        setAccount(account);
        accountDao.update(account);
    }

    /**
     * Stores a newly signed-in account in the one account row, which it replaces; the row's push
     * device token stays, so its registration can still be replaced or removed.
     */
    public void saveAccount(Context context, Account account) {
        List<Account> stored = accountDao.queryAll();
        if (stored != null && !stored.isEmpty()) {
            account.setId(stored.get(0).getId());
            if (TextUtils.isEmpty(account.getDeviceToken())) {
                account.setDeviceToken(stored.get(0).getDeviceToken());
            }
            saveAccount(account);
        } else {
            // The id returned by insert becomes the account's id, so later saveAccount(account)
            // updates hit this row.
            account.setId(AccountDao2.getInstance().insert(account));
            setAccount(account);
        }
    }

    /**
     * addAccountExplicitly's result is ignored here, so the sync flag is set whether the system
     * account is new or already present. Nothing happens when the username is empty.
     */
    public void setSyncEnabled(Context context, Boolean sync, Account account) {
        if (account != null) {
            android.accounts.Account androidAccount = toAndroidAccount(account);
            if (androidAccount != null) {
                android.accounts.AccountManager am = (android.accounts.AccountManager) citrix.android.content.Context.getSystemService(context, android.content.Context.ACCOUNT_SERVICE);
                if (null != am) {
                    am.addAccountExplicitly(androidAccount, null, null);
                    ContentResolver.setSyncAutomatically(androidAccount, "com.bradarex.customworkflow.provider", sync);
                }
            }
        }
    }

    public android.accounts.Account addAndroidAccount(Context context, Account account) {
        android.accounts.Account androidAccount = toAndroidAccount(account);
        if (androidAccount != null) {
            android.accounts.AccountManager am = (android.accounts.AccountManager) citrix.android.content.Context.getSystemService(context, android.content.Context.ACCOUNT_SERVICE);
            // Syncable and auto-sync are set only when the system account is newly added. The
            // mapped account is returned either way, or null for a missing username.
            if (null != am && am.addAccountExplicitly(androidAccount, null, null)) {
                ContentResolver.setIsSyncable(androidAccount, "com.bradarex.customworkflow.provider", 1);
                ContentResolver.setSyncAutomatically(androidAccount, "com.bradarex.customworkflow.provider", true);
            }
        }
        return androidAccount;
    }

    /**
     * The username becomes the system account name, under this app's account type; a null account
     * or empty username yields null.
     */
    public static android.accounts.Account toAndroidAccount(Account account) {
        android.accounts.Account androidAccount = null;
        if (account != null) {
            String userName = account.getUsername();
            if (!TextUtils.isEmpty(userName)) {
                androidAccount = new android.accounts.Account(userName, "com.bradarex.customworkflow");
            }
        }
        return androidAccount;
    }
}

package com.bradarex.customworkflow.controller;

import com.bradarex.customworkflow.SecureForm;
import com.pelvaro.uicomponents.utility.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens listening when the stored account gets locked or unlocked.
 */
public class AccountEvents {

    private static final AccountEvents instance = new AccountEvents();

    private final List<AccountLockListener> listeners = new CopyOnWriteArrayList<>();

    public static AccountEvents getInstance() {
        return instance;
    }

    public void addListener(AccountLockListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountLockListener listener) {
        listeners.remove(listener);
    }

    public void notifyLockChanged(int accountId, boolean locked) {
        for (AccountLockListener listener : listeners) {
            if (locked) {
                listener.onAccountLocked(accountId);
            } else {
                listener.onAccountUnlocked(accountId);
            }
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected(SecureForm.getAppContext());
    }
}

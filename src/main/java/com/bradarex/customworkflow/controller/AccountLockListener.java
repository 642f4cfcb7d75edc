package com.bradarex.customworkflow.controller;

/**
 * Told by AccountEvents when the stored account is locked or unlocked; id is the account row id.
 */
public interface AccountLockListener {
    void onAccountLocked(int id);

    void onAccountUnlocked(int id);
}

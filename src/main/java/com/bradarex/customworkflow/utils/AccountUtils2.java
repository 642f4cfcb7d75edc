package com.bradarex.customworkflow.utils;

import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;

import java.util.UUID;

public class AccountUtils2 {

    /**
     * The signed-in user's id, or null without an account.
     */
    public static String getLoginId() {
        Account account = AccountSession.getInstance().getAccount();
        return account != null ? account.getSharefileUserId() : null;
    }

    public static String newFileName() {
        return UUID.randomUUID().toString();
    }
}

package com.bradarex.customworkflow.database.dao;

import com.bradarex.customworkflow.database.model.Account;

import java.util.List;

/**
 * Access to the stored account.
 */
public interface AccountDao {

    List<Account> queryAll();

    int update(Account account);

    /** Deleting the id Long.MAX_VALUE wipes every table. */
    boolean delete(Account account);
}

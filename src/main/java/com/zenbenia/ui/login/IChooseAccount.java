/*
 * Callback through which removeSavedAccount passes on the user number of a removed saved account.
 */
package com.zenbenia.ui.login;

public interface IChooseAccount {
    void deleteAccount(String account);
}

/*
 * Contract for storing and restoring the token pair and the signed-in account, checking whether
 * each exists, removing the account and setting its name, phone and email.
 */
package com.ralvevex.app397.component;

import com.ralvevex.app397.model.account.Account;

public interface AccountManager {

    void storeToken(String token, String tokenSecret);
    String restoreAccessToken();
    String restoreRefreshToken();
    boolean isTokenExist();

    void storeAccount(Account account);
    Account restoreAccount();
    void removeAccount();
    boolean isAccountExist();

    void setAccountUserName(String firstName, String lastName);
    void setAccountPhoneNumber(String phoneNumber);
    void setAccountEmail(String email);

}

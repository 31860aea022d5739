/*
 * Builds an AuthResult from 36, null, a fixed text and the account, and adds a list of accounts.
 * getAccounts returns that same list object.
 */
package app.event;

import account.Account;
import auth.AuthResult;

import java.util.ArrayList;
import java.util.List;

public final class MultipleAccountsResult extends AuthResult {
    public final ArrayList accounts;

    public MultipleAccountsResult(ArrayList accounts, Account account) {
        super(36, null, "multiple accounts assigned to an email", account);
        this.accounts = accounts;
    }

    public final List getAccounts() {
        return accounts;
    }
}

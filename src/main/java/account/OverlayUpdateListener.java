/*
 * An account change listener that keeps an AccountManager2 in step with account changes. It can
 * first refresh the manager's local state. Then, for an account the manager already knows, it
 * copies the changed data into the current account if they match, and it reports that the accounts
 * changed. Both switch branches run the same steps, so the value of mode does not change what
 * happens.
 */
package account;

import app.account3.Account2;

public final class OverlayUpdateListener implements AccountChangeListener {
    public final int mode;
    public final AccountManager2 manager;

    public OverlayUpdateListener(AccountManager2 accountManager2, int mode) {
        this.mode = mode;
        this.manager = accountManager2;
    }

    @Override
    public final void notifyAccountChanged(Account2 account2, boolean local, boolean saveIfNotLoaded) {
        switch (this.mode) {
            case 0: {
                AccountManager2 manager = this.manager;
                // The refresh of local state depends only on the local flag and runs whether or
                // not the save branch below runs.
                if (local) {
                    manager.refreshLocal();
                }
                if (saveIfNotLoaded) {
                    // An account the manager cannot find is ignored, so no update is made and no
                    // change is reported for it.
                    if (manager.findAccount(account2) != null) {
                        ServerAccount current = manager.currentAccount;
                        // Only the current account is updated in place. onAccountsChanged still
                        // fires for any known account, even one that is not the current account.
                        if (current.matchesAccount(account2)) {
                            current.update(account2);
                        }
                        manager.onAccountsChanged();
                    }
                }
                break;
            }
            default: {
                AccountManager2 manager = this.manager;
                if (local) {
                    manager.refreshLocal();
                }
                if (saveIfNotLoaded) {
                    if (manager.findAccount(account2) != null) {
                        ServerAccount current = manager.currentAccount;
                        if (current.matchesAccount(account2)) {
                            current.update(account2);
                        }
                        manager.onAccountsChanged();
                    }
                }
                break;
            }
        }
    }
}

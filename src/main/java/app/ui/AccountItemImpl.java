package app.ui;

import app.account3.Account2;

/**
 * A concrete implementation of {@link AccountItem}.
 */
public final class AccountItemImpl extends AccountItem {

    /**
     * Constructs a new {@code AccountItemImpl} instance.
     *
     * @param account The account passed on to {@link AccountItem}.
     */
    public AccountItemImpl(Account2 account) {
        // Adds no state of its own; the account is held by AccountItem.
        super(account);
    }
}

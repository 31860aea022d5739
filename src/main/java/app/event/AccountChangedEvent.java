/*
 * Carries an account and an active flag as event type 22. The account reference is stored as
 * given, not copied.
 */
package app.event;

import account.Account;

public final class AccountChangedEvent extends BaseEvent {
    public final boolean active;
    public final Account account;

    public AccountChangedEvent(Account account, boolean active) {
        super(22);
        this.active = active;
        this.account = account;
    }
}

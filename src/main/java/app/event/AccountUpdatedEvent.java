/*
 * Carries the updated account as event type 23. It holds the object returned by its copy() at
 * construction.
 */
package app.event;

import account.Account;

public final class AccountUpdatedEvent extends BaseEvent {
    public final Account account;

    public AccountUpdatedEvent(Account account) {
        super(23);
        // A null account throws NullPointerException here.
        this.account = account.copy();
    }
}

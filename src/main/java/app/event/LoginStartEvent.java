/*
 * Announces a sign-in attempt as event type 0. It holds a copy of the account and whether the
 * attempt was automatic.
 */
package app.event;

import account.Account;

public final class LoginStartEvent extends BaseEvent {
    public final boolean automatic;
    public final Account account;

    public LoginStartEvent(Account account, boolean automatic) {
        super(0);
        this.automatic = automatic;
        // A null account throws NullPointerException here.
        this.account = account.copy();
    }
}

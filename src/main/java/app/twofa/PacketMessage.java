/*
 * Event carrying a label together with a sign-in context, a sign-in mode and an account, and
 * passing the fixed value 173 to the Event constructor.
 */
package app.twofa;

import app.account3.Account2;

import app.auth.SignInContext;

import app.ui.SignInMode;

import app.event.Event;

public final class PacketMessage extends Event {
    public final String label;
    public final SignInContext payload;
    public final SignInMode session;
    public final Account2 callback;

    public PacketMessage(String label, SignInContext signInContext,
                         SignInMode signInMode, Account2 account2) {
        super(173);
        this.label = label;
        this.payload = signInContext;
        this.session = signInMode;
        this.callback = account2;
    }
}

/*
 * Immutable bundle of an account, its sign-in context and its SSO session state, all set once in
 * the constructor and then passed around together.
 */
package app.ui;

import app.account3.Account2;
import app.auth.SignInContext;

public final class XmppRequest {
    public final Account2 account;
    public final SignInContext store;
    public final SsoSessionState sessionState;

    public XmppRequest(Account2 account2, SignInContext signInContext, SsoSessionState ssoSessionState) {
        this.account = account2;
        this.store = signInContext;
        this.sessionState = ssoSessionState;
    }
}

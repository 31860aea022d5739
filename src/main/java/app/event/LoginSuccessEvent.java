package app.event;

import account.Account;
import app.account3.Account2;
import app.auth.SignInContext;
import app.chat.AccountState;
import eventapi.LoginSuccess;
import login.LoginResponse;

/** Bus event 1: an account signed in; its listeners read it as the account's state (AccountState), online. */
public final class LoginSuccessEvent extends BaseEvent implements LoginSuccess, AccountState {
    public final Account account;
    public final boolean silent;
    public final LoginResponse info;
    /** The context that the sign-in began in, whose method the listeners check. */
    public final SignInContext context;

    /**
     * Stores the account as given, unlike the login start and account updated events, which keep a
     * copy.
     */
    public LoginSuccessEvent(Account account, boolean silent, LoginResponse info) {
        this(account, silent, info, null);
    }

    /** The event of a sign-in that began in the given context. */
    public LoginSuccessEvent(Account account, boolean silent, LoginResponse info, SignInContext context) {
        super(1);
        this.context = context;
        this.account = account;
        this.silent = silent;
        this.info = info;
    }

    @Override
    public final Account2 getAccount() {
        return (Account2) account;
    }

    @Override
    public final SignInContext getSettings() {
        return context;
    }

    @Override
    public final boolean isOnline() {
        return true;
    }

    @Override
    public final LoginResponse getLoginInfo() {
        return info;
    }

    @Override
    public final boolean isSilent() {
        return silent;
    }
}

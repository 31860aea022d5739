package app.event;

import account.Account;
import eventapi.LoginSuccess;
import login.LoginResponse;

public final class LoginSuccessEvent extends BaseEvent implements LoginSuccess {
    public final Account account;
    public final boolean silent;
    public final LoginResponse info;

    /**
     * Stores the account as given, unlike the login start and account updated events, which keep a
     * copy.
     */
    public LoginSuccessEvent(Account account, boolean silent, LoginResponse info) {
        super(1);
        this.account = account;
        this.silent = silent;
        this.info = info;
    }

    @Override
    public final Account getAccount() {
        return account;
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

package eventapi;

import account.Account;
import login.LoginResponse;

/** The event that app.event.LoginSuccessEvent is, as its listeners read it. */
public interface LoginSuccess {
    Account getAccount();

    LoginResponse getLoginInfo();

    boolean isSilent();
}

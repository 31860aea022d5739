package eventapi;

import account.Account;
import login.LoginInfo;

/** The event that app.event.LoginSuccessEvent is, as its listeners read it. */
public interface LoginSuccess {
    Account getAccount();

    LoginInfo getLoginInfo();

    boolean isSilent();
}

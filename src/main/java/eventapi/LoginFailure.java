package eventapi;

import account.Account;

/** The event that app.event.LoginFailedEvent is, as its listeners read it. */
public interface LoginFailure {
    Account getAccount();

    int getErrorCode();

    String getErrorDetails();
}

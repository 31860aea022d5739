/*
 * Reports a failed sign-in as event type 2, with the error code, the details and the account.
 * LoginFailure returns each of them unchanged. Unlike LoginStartEvent, this event stores the
 * account as given rather than copying it.
 */
package app.event;

import account.Account;
import eventapi.LoginFailure;

public final class LoginFailedEvent extends BaseEvent implements LoginFailure {
    public final int errorCode;
    public final String errorDetails;
    public final Account account;

    public LoginFailedEvent(int errorCode, String errorDetails, Account account) {
        super(2);
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
        this.account = account;
    }

    @Override
    public final Account getAccount() {
        return account;
    }

    @Override
    public final int getErrorCode() {
        return errorCode;
    }

    @Override
    public final String getErrorDetails() {
        return errorDetails;
    }
}

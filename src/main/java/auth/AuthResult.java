package auth;

import account.Account;

/**
 * The outcome of a sign-in attempt: an error code (0 for success), an optional detail, a
 * readable message and the account it concerns.
 */
public class AuthResult {
    public final int code;
    public final String detail;
    public final String message;
    public final Account account;

    public AuthResult(int code, String detail, String message, Account account) {
        this.code = code;
        this.detail = detail;
        this.message = message;
        this.account = account;
    }

    public final boolean isSuccess() {
        return code == 0;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final Account getAccount() {
        return account;
    }
}

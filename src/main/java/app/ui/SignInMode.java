package app.ui;

/**
 * Sign-in variants: normal, reconnect, new account, or adding another account.
 */
public enum SignInMode {
    NORMAL,
    RECONNECT,
    NEW_ACCOUNT,
    ADD_ACCOUNT;

    SignInMode() {
    }
}

/*
 * Wraps either a credentials delivery or a sign-in in a Runnable to run later. Each constructor
 * fixes the mode and packs its arguments into the shared slots, and run unpacks them from the same
 * slots.
 */
package app.session;

import app.account3.Account2;
import account.TokenType;
import app.auth.SignInContext;
import app.functions.Callback;
import app.ui.SignInMode;
import app.ui.SignInState;
import app.ui.SsoSessionState;
import java.io.Serializable;

/**
 * A single Runnable for two deferred calls, chosen by mode. Mode 0 delivers credentials to a
 * CredentialsListener, and mode 1 signs in through a ChatSession. The fields are reused as generic
 * slots, so the casts in run must match each constructor's assignments.
 */
public final class DeferredCall implements Runnable {
    public final int mode;
    public final Object target;
    public final String id;
    public final Object arg1;
    public final Object arg2;
    public final Serializable arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;

    /**
     * Mode 0 keeps the arguments in call order: networkStatus in id, then host, result, username,
     * inputMode, password and extra in arg1 through arg6.
     */
    public DeferredCall(CredentialsListener target, String networkStatus,
                        String host, String result, String username, TokenType inputMode, String password,
                        String extra) {
        this.mode = 0;
        this.target = target;
        this.id = networkStatus;
        this.arg1 = host;
        this.arg2 = result;
        this.arg3 = username;
        this.arg4 = inputMode;
        this.arg5 = password;
        this.arg6 = extra;
    }

    /**
     * Mode 1 stores format in id and swaps the callback slots, a in arg6 and b in arg4. run passes
     * them back to signIn with a before b.
     */
    public DeferredCall(ChatSession target,
            Account2 account2, String format,
            SignInMode host,
            SignInContext inputMode,
            SsoSessionState result,
            Callback a, Callback b) {
        this.mode = 1;
        this.target = target;

        this.arg1 = account2;
        this.id = format;
        this.arg2 = host;
        this.arg3 = inputMode;
        this.arg5 = result;
        this.arg6 = a;
        this.arg4 = b;
    }

    @Override
    public void run() {
        // Any mode other than 0 takes the sign-in branch.
        switch (mode) {
            case 0:
                ((CredentialsListener) this.target).onCredentials(id, (String) arg1,
                        (String) arg2, (String) arg3, (TokenType) arg4, (String) arg5, (String) arg6);
                break;
            default:
                ChatSession session = (ChatSession) this.target;
                session.signIn((Account2) arg1,
                        this.id, (SignInMode) arg2, true, (SignInContext) arg3,
                        (SsoSessionState) arg5, (Callback) arg6, (Callback) arg4);
                // The connection state becomes SigningIn only after signIn returns, and the fourth
                // signIn argument is always true.
                SignInState signIn = SignInState.SigningIn;
                session.connectionState.setValue(signIn);
                break;
        }
    }

}

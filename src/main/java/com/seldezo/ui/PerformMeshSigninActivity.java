/*
 * Abstract sign-in screen that turns the result of another activity into an account sign-in. A
 * result with code 16 is read from the intent: username, password, network URL and an optional
 * session token are built into an account. That account is copied into the view model and handed
 * to the subclass through applyCredentials, then signed in with the method named in the extras.
 * Separately, a chat event of type 1 or 141 that arrives while the screen is active moves
 * navigation on and closes the screen with RESULT_OK. The injected fields are filled once, on the
 * first call to injectIfNeeded.
 */
package com.seldezo.ui;

import android.content.Intent;

import app.account3.Account2;
import app.account3.AccountManager2;
import account.TokenType;
import app.auth.SignInContext;
import app.auth.SignInMethod;
import app.text.Charset2;
import app.chat.ChatItem;
import app.core3.Disabled;
import encoding.DefaultCharsets;
import app.ui.PermissionsManager;
import app.ui.SignInManager;
import app.context.ContextVariantD;
import app.context.Navigator2;
import app.photo.ImageUtils;
import signin.SignInMethodParser;

@dagger.hilt.android.AndroidEntryPoint
public abstract class PerformMeshSigninActivity extends SeldezoActivity {
    public SignInManager signInStore;
    public Navigator2 dispatcher;
    public AccountManager2 accountFactory;
    public PermissionsManager signInFlow;

    public abstract void applyCredentials(String accountName, String password, String networkUrl);

    public abstract AccountViewModel getViewModel();

    /**
     * Guards injectIfNeeded so the component injects the four public fields at most once per
     * instance.
     */
    public boolean injected = false;

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((PerformMeshSigninInjector) generatedComponent()).injectPerformMeshSigninActivity(
                (PerformMeshSigninActivity) this
            );
        }
    }

    /** Shows an error of the sign-up or sign-in form as a toast. */
    public void showError(CharSequence message) {
        showToast(message);
    }

    /** Takes down the error toast that showError put up. */
    public void clearError() {
        dismissPopupAndCallbacks();
    }

    public PerformMeshSigninActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 20));
    }

    @Override
    public void handleEvent(ChatItem item) {
        // call super
        super.handleEvent(item);

        // if object reference is null, return early
        if (kotlin.reflect.d0_2.h == null) return;

        int type = item.getType();

        // only event types 1 and 141 are handled
        if (type != 1 && type != 141) return;

        // Matching events that arrive while the activity is not active are dropped without
        // navigating or finishing.
        if (!isActive()) return;

        dispatcher.navigateTo(new ContextVariantD(), null);

        // The sign-in succeeded: the screen that opened this one hears so.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 16 is handled here; every other code, RESULT_OK and RESULT_CANCELED
        // included, goes to the superclass.
        if (resultCode == 16) {
            String password = (String) ImageUtils.nullIfEmpty(data.getStringExtra("password"));
            // The view model gets the password before the account is built, so it holds it even if
            // sign-in later fails.
            getViewModel().pendingPassword = password;
            String username = data.getStringExtra("username");
            String networkUrl = data.getStringExtra("com.seldezo.networkUrl");

            Account2 account = accountFactory.create(
                username,
                password,
                networkUrl,
                Disabled.INSTANCE
            );
            Charset2 defaultCharset = DefaultCharsets.DEFAULT;

            String token = data.getStringExtra("token");
            // The token branch runs only when io.valnetra.d_2.p returns false for the token extra;
            // otherwise the account keeps no session token or token type.
            if (!io.valnetra.d_2.p(token)) {
                TokenType tokenType = (TokenType) data.getSerializableExtra("tokenType");
                account.setSessionToken(token);
                // A missing token type falls back to TokenType.Seldezo. The single sign-on flag is
                // only ever set here, never cleared.
                if (tokenType == null) tokenType = TokenType.Seldezo;
                account.setDialog(tokenType);
                if (account.isSso()) {
                    account.setSingleSignOn(true);
                }
            }

            // The stored account takes the new values before the subclass sees the credentials and
            // before sign-in starts.
            getViewModel().storedAccount.copyFrom(account);
            applyCredentials(username, password, networkUrl);

            // The method comes from the signInMethod extra; a null parse result falls back to
            // QR_ASO below.
            SignInMethod method = SignInMethodParser.parse(data.getStringExtra("signInMethod"));
            if (method == null) method = SignInMethod.QR_ASO;

            SignInContext signInCtx = new SignInContext(method);
            getViewModel().signInWithAccount(account, networkUrl, signInCtx, null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Injects the SigninActivity once, on the first injectIfNeeded call; subclasses must be
 * SigninActivity for the cast.
 */
package com.seldezo.ui;

public abstract class InjectedPerformMeshSigninActivity extends PerformMeshSigninActivity {

    public boolean injected;

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            this.injected = true;
            ((SigninActivityInjector) generatedComponent()).injectSigninActivity((SigninActivity) this);
        }
    }
}

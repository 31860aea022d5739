/*
 * Injects WelcomeActivity's dependencies at most once through generatedComponent(). The flag is
 * set before the call, so a failure is not retried. An InjectionListener is registered at
 * construction for context availability.
 */
package com.seldezo.ui;

public abstract class Hilt_WelcomeActivity extends SeldezoActivity {
    public boolean injected = false;

    public Hilt_WelcomeActivity() {
        addOnContextAvailableListener( new app.settings.behavior.InjectionListener( this, 5 ) );
    }

    @Override
    public final void injectIfNeeded() {
        if( injected ) {
            return;
        }
        injected = true;
        (( WelcomeActivityInjector ) generatedComponent() ).injectWelcomeActivity( ( WelcomeActivity ) this );
    }
}

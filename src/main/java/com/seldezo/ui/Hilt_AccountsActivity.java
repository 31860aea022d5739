/*
 * Injects AccountsActivity's dependencies at most once through generatedComponent(). The flag is
 * set before the call, so a failed injection is not retried. The constructor registers a listener
 * for when the context becomes available.
 */
package com.seldezo.ui;

public abstract class Hilt_AccountsActivity extends SeldezoActivity {
    public boolean injected = false;

    public Hilt_AccountsActivity() {
        addOnContextAvailableListener( new ContextAvailableListener( this, 0 ) );
    }

    @Override
    public final void injectIfNeeded() {
        if( injected ) {
            return;
        }
        injected = true;
        (( AccountsActivityInjector ) generatedComponent() ).injectAccountsActivity( ( AccountsActivity ) this );
    }
}

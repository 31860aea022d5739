/*
 * Injects ImportUsersActivity's dependencies at most once through generatedComponent(). The flag
 * is set before the call, so a failed injection is not retried. A context-available listener is
 * registered at construction.
 */
package com.seldezo.ui;

public abstract class Hilt_ImportUsersActivity extends AddressBookActivity {
    public boolean injected = false;

    public Hilt_ImportUsersActivity() {
        addOnContextAvailableListener( new ContextAvailableListener( this, 15 ) );
    }

    @Override
    public final void injectIfNeeded() {
        if( injected ) {
            return;
        }
        injected = true;
        (( ImportUsersInjector ) generatedComponent() ).injectImportUsersActivity( ( ImportUsersActivity ) this );
    }
}

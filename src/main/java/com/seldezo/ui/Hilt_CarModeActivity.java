/*
 * Injects CarModeActivity's dependencies at most once through generatedComponent(). The flag is
 * set before the call, so a failed injection is not retried. A context-available listener is
 * registered at construction.
 */
package com.seldezo.ui;

public abstract class Hilt_CarModeActivity extends SeldezoActivityBase {
    public boolean injected = false;

    public Hilt_CarModeActivity() {
        addOnContextAvailableListener( new ContextAvailableListener( this, 9 ) );
    }

    @Override
    public final void injectIfNeeded() {
        if( injected ) {
            return;
        }
        injected = true;
        (( CarModeActivityInjector ) generatedComponent() ).injectCarModeActivity( ( CarModeActivity ) this );
    }
}

/*
 * Injects AdvancedViewModelActivity's dependencies at most once through generatedComponent(). The
 * flag is set before the injection call, so a failure is not retried. A context-available listener
 * is registered at construction.
 */
package com.seldezo.ui;

public abstract class Hilt_AdvancedViewModelActivity extends SeldezoActivity {
    public boolean injected = false;

    public Hilt_AdvancedViewModelActivity() {
        addOnContextAvailableListener( new ContextAvailableListener( this, 8 ) );
    }

    @Override
    public void injectIfNeeded() {
        if( injected ) {
            return;
        }
        injected = true;
        (( AdvancedViewModelActivityInjector ) generatedComponent() ).injectAdvancedViewModelActivity( ( AdvancedViewModelActivity ) this );
    }
}

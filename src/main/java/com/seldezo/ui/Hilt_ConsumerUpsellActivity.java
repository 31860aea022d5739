/*
 * Injects ConsumerUpsellActivity's dependencies at most once through generatedComponent(). The
 * flag is set before the call, so a failed injection is not retried. A context-available listener
 * is registered at construction.
 */
package com.seldezo.ui;

public abstract class Hilt_ConsumerUpsellActivity extends SeldezoActivity {
    public boolean injected = false;

    public Hilt_ConsumerUpsellActivity() {
        addOnContextAvailableListener( new ContextAvailableListener( this, 11 ) );
    }

    @Override
    public final void injectIfNeeded() {
        if( injected ) {
            return;
        }
        injected = true;
        (( ConsumerUpsellActivityInjector ) generatedComponent() ).inject( ( ConsumerUpsellActivity ) this );
    }
}

/*
 * Injects MeshUserProfileActivity's dependencies at most once through generatedComponent(), for
 * any profile helper type. The flag is set before the call, so a failure is not retried. A
 * context-available listener is registered at construction.
 */
package com.seldezo.ui;

public abstract class Hilt_MeshUserProfileActivity<Helper extends MeshProfileHelper> extends MeshBaseProfileActivity<Helper> {
    public boolean injected = false;

    public Hilt_MeshUserProfileActivity() {
        addOnContextAvailableListener( new ContextAvailableListener( this, 18 ) );
    }

    @Override
    public final void injectIfNeeded() {
        if( injected ) {
            return;
        }
        injected = true;
        (( MeshUserProfileInjector ) generatedComponent() ).injectMeshUserProfileActivity( ( MeshUserProfileActivity ) this );
    }
}

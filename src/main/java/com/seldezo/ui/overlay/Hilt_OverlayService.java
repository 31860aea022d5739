/*
 * Lazily creates one ServiceComponentManager per service, exposes its generated component, and
 * uses that component in onCreate to inject the OverlayService's fields before the platform's own
 * creation runs.
 */
package com.seldezo.ui.overlay;

import android.app.Service;

import components.ComponentHolder;
import managers.ServiceComponentManager;
import overlay.OverlayInjector;

public abstract class Hilt_OverlayService extends Service implements ComponentHolder {
    /**
     * Volatile, so a manager assigned under the lock is seen fully built by threads that read it
     * without the lock.
     */
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked: the unlocked check skips the lock once a manager exists, and the second
        // check inside the lock keeps two racing threads from each building a manager.
        if( componentManager == null ) {
            synchronized( componentManagerLock ) {
                if( componentManager == null ) {
                    componentManager = new ServiceComponentManager( this );
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so injected fields are ready while the service
        // starts. The flag keeps a repeat from injecting twice.
        if( !injected ) {
            injected = true;
            ( (OverlayInjector) generatedComponent() ).inject( ( OverlayService ) this );
        }
        super.onCreate();
    }
}

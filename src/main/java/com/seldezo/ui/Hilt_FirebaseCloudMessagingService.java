/*
 * Gives the messaging service a lazily created ServiceComponentManager and uses its component to
 * inject FirebaseCloudMessagingService's dependencies in onCreate, before the base class's
 * creation step runs.
 */
package com.seldezo.ui;

import com.google.firebase.messaging.FirebaseMessagingService;

import components.ComponentHolder;
import managers.ServiceComponentManager;

public abstract class Hilt_FirebaseCloudMessagingService extends FirebaseMessagingService implements ComponentHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Double-checked lazy creation: the volatile field lets later calls skip the lock, and the
     * second check inside the lock ensures only one manager is ever built, even when threads race.
     */
    @Override
    public final ServiceComponentManager componentManager() {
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
    public final void onCreate() {
        // Injection runs before super.onCreate(), so the injected fields are already set when the
        // base creation step runs. The flag is set first, so a failed injection is not repeated.
        if( !injected ) {
            injected = true;
            ( (FirebaseMessagingServiceInjector) generatedComponent() ).injectFirebaseCloudMessagingService( ( FirebaseCloudMessagingService ) this );
        }
        super.onCreate();
    }
}

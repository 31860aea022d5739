/*
 * Base service that creates its Hilt component manager lazily and injects itself once on creation.
 * componentManager uses double-checked locking on a volatile field and a lock object, so
 * concurrent callers share one manager. onCreate injects through that component before the
 * platform's onCreate runs. The injected flag stops a repeated onCreate from injecting again, and
 * the cast requires the instance to be a Svc.
 */
package com.seldezo.ui;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class InjectedService extends Service implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ((SvcInjector) generatedComponent()).injectSvc((Svc) this);
        }
        super.onCreate();
    }
}

/*
 * Application base that owns the Hilt application component manager. On the first onCreate it
 * injects the concrete application, and only then runs the platform's own onCreate.
 */
package com.seldezo.ui;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder, generated.ComponentContract {
    /**
     * Guards the injection, so a repeated onCreate call does not inject the fields a second time.
     */
    public boolean injectorInitialized = false;
    public final ApplicationComponentManager component = new ApplicationComponentManager(new SeldezoActivityHost(this));

    @Override
    public final GeneratedComponentManager componentManager() {
        return component;
    }

    @Override
    public final Object generatedComponent() {
        return component.generatedComponent();
    }

    @Override // android.app.Application
    public void onCreate() {
        if (!injectorInitialized) {
            injectorInitialized = true;
            // This cast assumes the concrete subclass is SeldezoApplication. Any other subclass
            // throws ClassCastException here.
            SeldezoApplicationComponent applicationComponent = (SeldezoApplicationComponent) component.generatedComponent();
            applicationComponent.injectSeldezoApplication((SeldezoApplication) this);
        }
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // platform's creation logic runs.
        super.onCreate();
    }
}

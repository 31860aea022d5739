package com.seldezo.ui;

import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;

/**
 * Hilt base of SeldezoBaseApplication: it holds the application component manager, built on a
 * SeldezoActivityHost for this application, and hands out its component. SeldezoBaseApplication
 * has no generated injector, so nothing is injected into it here.
 */
public abstract class Hilt_SeldezoBaseApplication extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager component = new ApplicationComponentManager(new SeldezoActivityHost(this));

    @Override
    public final GeneratedComponentManager componentManager() {
        return component;
    }

    @Override
    public final Object generatedComponent() {
        return component.generatedComponent();
    }
}

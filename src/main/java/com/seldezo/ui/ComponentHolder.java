package com.seldezo.ui;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import app.di.BindingProvider;
import app.di.DoubleCheckProvider;
import app.settings2.SettingsEnvironment;
import browser.TabLauncher;
import generated.GeneratedComponent;
import managers.ActivityBuilderEntryPoint;
import managers.RetainedLifecycleEntryPoint;
import retained.RetainedComponent;

/**
 * Retained-scope component. The second ServiceFactory2 argument selects which binding a factory
 * produces, and each index from 0 to 7 is used once.
 */
public final class ComponentHolder implements RetainedComponent, dagger.hilt.android.components.ActivityRetainedComponent, ActivityBuilderEntryPoint, RetainedLifecycleEntryPoint, GeneratedComponent {

    public final ComponentHolder self = this;
    public final ApplicationComponent app;
    public final BindingProvider lifecycleProvider;
    public final BindingProvider provider1;
    public final ServiceFactory2 factory2;
    public final BindingProvider provider3;
    public final BindingProvider provider4;
    public final BindingProvider provider5;
    public final ServiceFactory2 factory6;
    public final ServiceFactory2 factory7;
    /** Index 1: the settings environment (a SettingsNavigator) of the screens of this scope. */
    public final BindingProvider<SettingsEnvironment> menuState;
    /** Same as menuState. */
    public final BindingProvider<SettingsEnvironment> menuStateProvider;
    /** Same as menuState. */
    public final BindingProvider<SettingsEnvironment> settingsEnvironmentProvider;
    /**
     * The contact list's states: the device sessions (the application's DeviceSessionManager),
     * whose connection and notification flows the contact list follows.
     */
    public final BindingProvider<queue.DeviceSessionManager> contactListStateProvider;
    /** Index 3: the custom-tabs launcher of the sign-in screens. */
    public final BindingProvider<TabLauncher> customTabs;
    /**
     * The single sign-on flow of the sign-in screens (an id.SignInNavigatorImpl), kept once for this
     * retained scope; the SSO view model reads it as its identity provider.
     */
    public final BindingProvider<id.SignInNavigator> identityProvider = DoubleCheckProvider.provider(() -> new id.SignInNavigatorImpl(
        (app.ui.SignInManager) ComponentHolder.this.app.signInManagerProvider.get(), (app.account3.AccountSupplier) ComponentHolder.this.app.accountSupplierProvider.get(),
        (app.lifecycle.AppLifecycleMonitor) ComponentHolder.this.app.appLifecycle.get()));

    /** The SSO sign-in session that the SSO sign-in screen shares with its activity, one per retained scope. */
    public final BindingProvider<sso.SsoSession> ssoSessionProvider = DoubleCheckProvider.provider(() -> new sso.SsoSession());

    public ComponentHolder(ApplicationComponent app) {
        this.app = app;
        // Index 0 is the object retainedLifecycle returns, so renumbering the factories changes
        // what that method hands out.
        lifecycleProvider = DoubleCheckProvider.provider(new ServiceFactory2(app, 0, 0));
        provider1 = DoubleCheckProvider.provider(new ServiceFactory2(app, 1, 0));
        factory2 = new ServiceFactory2(app, 2, 0);
        // Like indices 0, 1, 4 and 5, this one goes through DoubleCheckProvider. Indices 2, 6 and
        // 7 are kept as bare factories.
        provider3 = DoubleCheckProvider.provider(new ServiceFactory2(app, 3, 0));
        provider4 = DoubleCheckProvider.provider(new ServiceFactory2(app, 4, 0));
        provider5 = DoubleCheckProvider.provider(new ServiceFactory2(app, 5, 0));
        factory6 = new ServiceFactory2(app, 6, 0);
        factory7 = new ServiceFactory2(app, 7, 0);
        menuState = provider1;
        menuStateProvider = provider1;
        settingsEnvironmentProvider = provider1;
        customTabs = provider3;
        contactListStateProvider = app.deviceSessionManagerProvider;
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Every call returns a new builder bound to this holder.
        return new QrSignInBuilder(app, self);
    }

    @Override
    public final dagger.hilt.android.ActivityRetainedLifecycle retainedLifecycle() {
        return (dagger.hilt.android.ActivityRetainedLifecycle) lifecycleProvider.get();
    }
}

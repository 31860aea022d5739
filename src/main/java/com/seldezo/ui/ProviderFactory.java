/*
 * Serves six bindings through one Provider class, chosen by index. Index 0 builds an
 * AccountRemover from the application's account registry, 1 a NavigationHandler for the
 * dependency's activity, and 2 to 5 factories that receive this provider itself. Each get call
 * returns a new object, and any other index throws AssertionError.
 */
package com.seldezo.ui;

import app.account3.AccountManager2;
import account.AccountRemover;
import app.di.BindingProvider;

public final class ProviderFactory implements dagger.internal.Provider<Object>, BindingProvider<Object> {
    public final ApplicationComponent owner;
    public final ActivityInjector dependency;
    public final int index;

    public ProviderFactory(ApplicationComponent owner, ActivityInjector dependency, int kind) {
        this.owner = owner;
        this.dependency = dependency;
        this.index = kind;
    }

    @Override
    public Object get() {
        switch (index) {
            case 0:
                return new AccountRemover((AccountManager2) owner.accountRegistryProvider.get());

            case 1:
                return new NavigationHandler(dependency.getActivity());

            case 2:
                return new ComponentFactory2(this);

            case 3:
                return new PresenterFactory(this);

            case 4:
                return new ReaderFactory(this);

            case 5:
                return new ServiceFactory(this);

            default:
                throw new AssertionError(index);
        }
    }
}

/*
 * Factory that builds a fresh DispatchViewModel3 on each create call. It pulls every dependency
 * from the providers of the component it was given, mostly from that component's owner and one
 * from its dependency. It holds no state beyond that component.
 */
package com.seldezo.ui;

import app.calls.ChannelLookup;
import app.calls2.DispatchCallApi;
import app.contacts.ChannelNavigator;
import app.account3.AccountSupplier;
import app.di.DoubleCheckProvider;
import app.dispatch4.DispatchFactory;
import app.dispatch4.CallModelFactory;
import app.dispatch4.DispatchViewModel3;
import app.localization.LocalizedStrings;
import app.ui.AppController;
import app.ui.LogSink;

public final class ComponentFactory2 implements DispatchFactory {
    public final ProviderFactory component;

    public ComponentFactory2(ProviderFactory providerFactory) {
        this.component = providerFactory;
    }

    @Override // app.dispatch4.DispatchFactory
    public final DispatchViewModel3 create() {
        ProviderFactory providerFactory = this.component;
        // Most arguments are fetched now with get(). Dispatch service and dispatch helper are
        // passed as ::get references on DoubleCheckProvider.lazy wrappers, so their get runs only
        // when the view model calls them. The AppController provider's value is cast to UiManager.
        return new DispatchViewModel3((AccountSupplier) providerFactory.owner.accountSupplierProvider.get(), (CallModelFactory) providerFactory.dependency.getLazyProvider3().get(), (LocalizedStrings) providerFactory.owner.stringsProvider.get(), (ChannelNavigator) providerFactory.owner.channelNavigatorProvider.get(), DoubleCheckProvider.lazy(providerFactory.owner.dispatchServiceProvider)::get, DoubleCheckProvider.lazy(providerFactory.owner.dispatchHelperProvider)::get, (LogSink) providerFactory.owner.logSinkProvider.get(), (DispatchCallApi) providerFactory.owner.dispatchCallApiProvider.get(), (ChannelLookup) providerFactory.owner.channelLookupProvider.get(), (app.ui.UiManager) providerFactory.owner.appControllerProvider.get());
    }
}

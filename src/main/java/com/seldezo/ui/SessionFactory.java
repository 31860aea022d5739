/*
 * Builds a new CallEventReporter for the given channel name on each call. It takes the analytics
 * sink, crypto engine and account supplier from the application component's providers, and the
 * customizations provider passed through jf.e_2.a.
 */
package com.seldezo.ui;

import app.account3.AccountSupplier;
import app.analytics.KeyedAnalyticsSink;
import app.calls.CallEventReporter;
import app.calls.ChannelLookup;
import app.crypto.CryptoEngine;

public final class SessionFactory implements ChannelLookup {
    public final ServiceFactory2 component;

    public SessionFactory(ServiceFactory2 component) {
        this.component = component;
    }

    @Override
    public final CallEventReporter findChannel(String name) {
        ServiceFactory2 serviceFactory2 = this.component;
        ApplicationComponent applicationComponent = serviceFactory2.container;

        return new CallEventReporter(
                (KeyedAnalyticsSink) applicationComponent.analyticsSinkProvider.get(),
                (CryptoEngine) applicationComponent.cryptoEngineProvider.get(),
                (AccountSupplier) applicationComponent.accountSupplierProvider.get(),
                jf.e_2.a(applicationComponent.customizationsProvider),
                name
        );
    }
}

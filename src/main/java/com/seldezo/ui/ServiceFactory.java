/*
 * Builds a new DispatchViewModel2 on every create call. Strings, channel navigator, settings, UI
 * runner, avatar renderer, name formatter and call API come from the application component's
 * providers, and each call adds a fresh audio focus handler.
 */
package com.seldezo.ui;

import app.calls2.DispatchCallApi;
import app.clock.UiRunner;
import app.contacts.ChannelNavigator;
import app.dispatch2.ConfigStore;
import app.dispatch4.BannerFactory;
import app.dispatch4.DispatchViewModel2;
import app.localization.LocalizedStrings;
import app.profile.AvatarRenderer;
import app.ui.ContactNameFormatter;

public final class ServiceFactory implements BannerFactory {
    public final ProviderFactory component;

    public ServiceFactory(ProviderFactory component) {
        this.component = component;
    }

    @Override
    public final DispatchViewModel2 create() {
        ProviderFactory factory;
        ApplicationComponent owner;
        // The inline assignments only keep the factory and its owner for the later arguments; each
        // provider's get is called once per create, in the constructor's argument order.
        return new DispatchViewModel2((LocalizedStrings) (factory = this.component).owner.localizedStringsProvider.get(),
                (ChannelNavigator) (owner = factory.owner).channelNavigatorProvider.get(), (ConfigStore) owner.configStore.get(),
                (UiRunner) owner.uiRunner.get(), (AvatarRenderer) owner.avatarRendererProvider.get(),
                (ContactNameFormatter) owner.contactNameFormatterProvider.get(), owner.createAudioFocusHandler(),
                (DispatchCallApi) owner.dispatchCallApiProvider.get());
    }
}

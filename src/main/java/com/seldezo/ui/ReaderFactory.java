/*
 * Builds a new ActiveDispatchViewModel on each create call, taking its dependencies from the
 * application component reached through the owning ProviderFactory. All of them but one come from
 * that component's providers and are cast to the constructor's parameter types. The audio focus
 * handler is instead built by a component method.
 */
package com.seldezo.ui;

import app.dispatch4.ActiveCallFactory;
import app.dispatch4.ActiveDispatchViewModel;
import app.contacts.ChannelNavigator;
import app.dispatch2.ConfigStore;
import app.localization.LocalizedStrings;
import app.profile.AvatarRenderer;
import app.calls2.DispatchCallApi;
import app.ui.AppController;
import app.ui.DisplayNameProvider;

public final class ReaderFactory implements ActiveCallFactory {
	public final ProviderFactory owner;

	public ReaderFactory(ProviderFactory component) {
		this.owner = component;
	}

	@Override
	public final ActiveDispatchViewModel create() {
		ApplicationComponent component = this.owner.owner;
		return new ActiveDispatchViewModel((ChannelNavigator) component.channelNavigatorProvider.get(), component.createAudioFocusHandler(),
				(app.ui.ContactNameFormatter) component.contactNameFormatterProvider.get(), (LocalizedStrings) component.stringsProvider.get(),
				(AvatarRenderer) component.avatarRendererProvider.get(), (ConfigStore) component.configStoreProvider.get(),
				(app.ui.UiManager) component.appControllerProvider.get(), (DispatchCallApi) component.dispatchCallApiProvider.get());
	}
}

package com.seldezo.ui;

import app.ui.PlaybackBridge;
import app.calls2.Call;
import app.calls2.CallChannel;
import app.calls2.CallEventListener;
import app.calls2.DispatchCallApi;
import app.dispatch2.ConfigStore;
import app.profile.AvatarRenderer;
import app.ui.ContactNameFormatter;
import app.dispatch4.CallModel;
import app.dispatch4.CallModelFactory;
import app.bus.CodeEventSource;
import app.clock.UiRunner;
import app.localization.LocalizedStrings;

/**
 * Builds a new CallModel per call. The provider values are fetched again on each create; only the
 * channel and call come from the caller.
 */
public final class PresenterFactory implements CallModelFactory {
    public final ProviderFactory component;

    public PresenterFactory(final ProviderFactory component) {
        this.component = component;
    }

    @Override
    public final CallModel create(final CallChannel callChannel, final Call call) {
        // The argument order must match the CallModel constructor. callState is passed directly
        // rather than through a provider, and callSettings() is evaluated on each creation.
        return new CallModel((LocalizedStrings) this.component.owner.stringsProvider.get(), (ContactNameFormatter) this.component.owner.contactNameFormatterProvider.get(),
                (PlaybackBridge) this.component.owner.playbackBridgeProvider.get(), component.owner.callState,
                (AvatarRenderer) component.owner.avatarRendererProvider.get(), (UiRunner) component.owner.uiRunnerProvider.get(),
                (CodeEventSource) component.owner.codeEventSourceProvider.get(), (ConfigStore) component.owner.configStoreProvider.get(),
                (DispatchCallApi) component.owner.dispatchCallApiProvider.get(), (CallEventListener) component.owner.callEventListenerProvider.get(),
                component.owner.callSettings(), callChannel, call);
    }
}

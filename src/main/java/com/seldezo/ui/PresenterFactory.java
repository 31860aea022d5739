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
        // The argument order must match the CallModel constructor: the PTT bus is its event
        // source, the voice controller its message manager, the playback bridge (the timer
        // service) its power manager and the call dispatcher its call event listener.
        return new CallModel((LocalizedStrings) this.component.owner.stringsProvider.get(), (ContactNameFormatter) this.component.owner.contactNameFormatterProvider.get(),
                (CodeEventSource) component.owner.pttBusProvider.get(), component.owner.voiceControllerProvider,
                (app.ui.PowerManager) component.owner.playbackBridgeProvider.get(), (UiRunner) component.owner.uiRunnerProvider.get(),
                (AvatarRenderer) component.owner.avatarRendererProvider.get(), (ConfigStore) component.owner.configStoreProvider.get(),
                (CallEventListener) component.owner.callDispatcherProvider.get(), (DispatchCallApi) component.owner.dispatchCallApiProvider.get(),
                component.owner.createAudioFocusHandler(), callChannel, call);
    }
}

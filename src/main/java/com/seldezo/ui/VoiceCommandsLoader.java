package com.seldezo.ui;

/**
 * Rebuilds all voice command labels from localized strings and the current voice state, then hands
 * them to commandsState.
 */
public final class VoiceCommandsLoader extends ch.k implements nh.p_2 {

    public final VoiceCommandsViewModel viewModel;

    public VoiceCommandsLoader(VoiceCommandsViewModel voiceCommandsViewModel, ah.g continuation) {
        super(2, continuation);
        this.viewModel = voiceCommandsViewModel;
    }

    @Override
    public final ah.g create(Object obj, ah.g completion) {
        // Each run gets a fresh instance bound to the same view model.
        return new VoiceCommandsLoader(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoiceCommandsLoader loader = (VoiceCommandsLoader) create((kotlinx.coroutines.CoroutineScope) obj, (ah.g) obj2);
        ug.m0_2 unit = ug.m0_2.a;
        // The body never suspends, so invoke runs it directly and returns the value it passed in.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        mh.b_2.X(obj);
        VoiceCommandsViewModel voiceCommandsViewModel = this.viewModel;
        kk.c2 commandsState = voiceCommandsViewModel.commandsState;
        TextLabels currentLabels = (TextLabels) commandsState.getValue();
        app.localization.LocalizedStrings localizedStrings = voiceCommandsViewModel.localization;
        String voiceCommandsListeningTitle = localizedStrings.getString("voice_commands_listening");
        String voiceCommandErrorTitle = localizedStrings.getString("voice_commands_error");
        String voiceCommandErrorRetry = localizedStrings.getString("voice_commands_retry");
        kk.a2_2 voiceState = voiceCommandsViewModel.voiceState;
        app.core2.CommandResult commandResult = (app.core2.CommandResult) voiceState.getValue();
        // Only initialization and recording errors get a critical error title; any other result
        // leaves it null.
        String criticalErrorTitle = commandResult instanceof voice.InitializationError
                ? localizedStrings.getString("voice_commands_initialization_error")
                : commandResult instanceof voice.RecordingError ? localizedStrings.getString("voice_commands_recording_error") : null;
        String assetsStatusTitle = voiceCommandsViewModel.getAssetsStatusTitle((app.core2.CommandResult) voiceState.getValue());
        String assetsDownloadButtonTitle = localizedStrings.getString("voice_commands_assets_download_button");
        String voiceCommandsAssetsDownloadingTitle = localizedStrings.getString("voice_commands_assets_downloading");
        // A complete new TextLabels is built on each run; no field of the previous value is
        // reused.
        TextLabels textLabels = new TextLabels(voiceCommandsListeningTitle, voiceCommandErrorTitle, voiceCommandErrorRetry, criticalErrorTitle, assetsStatusTitle, assetsDownloadButtonTitle, voiceCommandsAssetsDownloadingTitle);
        commandsState.k(null, textLabels);
        return ug.m0_2.a;
    }
}

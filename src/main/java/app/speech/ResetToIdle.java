package app.speech;

import kotlinx.coroutines.CoroutineScope;

import app.flow.c2;

import ug.m0_2;

public final class ResetToIdle extends ch.k implements nh.p_2 {
    public final TtsEngine engine;

    public ResetToIdle(TtsEngine ttsEngine, ah.g continuation) {
        super(2, continuation);
        this.engine = ttsEngine;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        return new ResetToIdle(this.engine, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetToIdle) create((CoroutineScope) obj, (ah.g) obj2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        mh.b_2.X(obj);
        TtsEngine ttsEngine = this.engine;
        // reset runs whatever the current state is.
        TtsEngine.reset(ttsEngine);
        c2 stateFlow = ttsEngine.state;
        PlaybackState value = (PlaybackState) stateFlow.getValue();
        // Only a working engine drops to Idle. Initializing, Uninitialized and Error are kept, so
        // a reset does not hide a failed or unfinished init.
        if (value != PlaybackState.Initializing && value != PlaybackState.Uninitialized && value != PlaybackState.Error) {
            PlaybackState playbackState = PlaybackState.Idle;
            stateFlow.getClass();
            stateFlow.k(null, playbackState);
        }
        return m0_2.a;
    }
}

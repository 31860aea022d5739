package app.speech;

import android.speech.tts.TextToSpeech;

import kotlinx.coroutines.CoroutineScope;

import app.flow.c2;

import ug.m0_2;

public final class ShutdownSpeech extends ch.k implements nh.p_2 {
    public final TtsEngine engine;

    public ShutdownSpeech(TtsEngine ttsEngine, ah.g continuation) {
        super(2, continuation);
        this.engine = ttsEngine;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        return new ShutdownSpeech(this.engine, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShutdownSpeech) create((CoroutineScope) obj, (ah.g) obj2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        mh.b_2.X(obj);
        TtsEngine ttsEngine = this.engine;
        // reset runs before the engine is released.
        TtsEngine.reset(ttsEngine);
        TextToSpeech textToSpeech = ttsEngine.tts;
        if (textToSpeech != null) {
            // The listener is detached before shutdown so that later callbacks no longer reach
            // this engine.
            textToSpeech.setOnUtteranceProgressListener(null);
            textToSpeech.shutdown();
        }
        // With tts null, rate and pause calls skip the engine. Uninitialized plus ready FALSE
        // means a new init is required.
        ttsEngine.tts = null;
        PlaybackState playbackState = PlaybackState.Uninitialized;
        c2 stateFlow = ttsEngine.state;
        stateFlow.getClass();
        stateFlow.k(null, playbackState);
        ttsEngine.ready = Boolean.FALSE;
        return m0_2.a;
    }
}

package app.speech;

import kotlinx.coroutines.CoroutineScope;

import ug.m0_2;

/**
 * Restarts speech at currentOffset, but only while the state is Playing and some text was spoken
 * before. Otherwise it does nothing.
 */
public final class PlaybackResumer extends ch.k implements nh.p_2 {
    public final TtsEngine engine;

    public PlaybackResumer(TtsEngine ttsEngine, ah.g continuation) {
        super(2, continuation);
        this.engine = ttsEngine;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        return new PlaybackResumer(this.engine, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaybackResumer) create((CoroutineScope) obj, (ah.g) obj2)).invokeSuspend(m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bh.a_2 coroutineSingletons = bh.a_2.COROUTINE_SUSPENDED;
        mh.b_2.X(obj);
        TtsEngine ttsEngine = this.engine;
        if (ttsEngine.state.getValue() == PlaybackState.Playing) {
            String lastText = ttsEngine.lastText;
            if (lastText != null) {
                // It reuses the last stream, language and callback, so the restart matches the
                // interrupted utterance.
                TtsEngine.speakFrom(ttsEngine, lastText, ttsEngine.lastStream, ttsEngine.lastLanguage, ttsEngine.doneCallback, ttsEngine.currentOffset);
            }
        }
        return m0_2.a;
    }
}
